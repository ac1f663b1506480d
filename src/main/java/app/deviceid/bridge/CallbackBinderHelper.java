/*
 * The two factory methods mirror each other. asCallback writes the interface token and one string,
 * then sends transaction 1. The binder from asBinder accepts only that code, checks the token,
 * reads the string and calls the wrapped callback. Null maps to null in both directions.
 */
package app.deviceid.bridge;

import android.os.Binder;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Carries an IdResultCallback over the IDUService binder: DUServiceProxy writes the callback as a
 * binder (asBinder), DUServiceStub reads it back as a callback that calls it (asCallback).
 */
public final class CallbackBinderHelper {

    public static final String DESCRIPTOR = "cn.shuzilm.core.IDUCallback";
    public static final int TRANSACTION_onIdResult = 1;

    private CallbackBinderHelper() {
    }

    /** The binder whose transaction hands the result to the callback; null for no callback. */
    public static IBinder asBinder(final IdResultCallback callback) {
        if (callback == null) {
            return null;
        }
        return new Binder() {
            @Override
            protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
                if (code != TRANSACTION_onIdResult) {
                    return super.onTransact(code, data, reply, flags);
                }
                // enforceInterface throws SecurityException when the sender's token differs from
                // DESCRIPTOR.
                data.enforceInterface(DESCRIPTOR);
                callback.onIdResult(data.readString());
                // This lets the sender's readException return without throwing.
                reply.writeNoException();
                return true;
            }
        };
    }

    /** The callback that sends its result through the binder; null for no binder. */
    public static IdResultCallback asCallback(final IBinder binder) {
        if (binder == null) {
            return null;
        }
        return result -> {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            try {
                data.writeInterfaceToken(DESCRIPTOR);
                data.writeString(result);
                // Flag 0 makes this a two-way call that waits for the receiving onTransact to
                // finish. A RemoteException, such as from a dead process, is printed, and the
                // result is lost.
                binder.transact(TRANSACTION_onIdResult, data, reply, 0);
                reply.readException();
            } catch (RemoteException e) {
                e.printStackTrace();
            } finally {
                reply.recycle();
                data.recycle();
            }
        };
    }
}
