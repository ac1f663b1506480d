/*
 * Server-side binder base for the service interface. A subclass implements the nine calls, and
 * onTransact unpacks each incoming Parcel, calls the matching method and writes the result back.
 * asInterface gives clients a DUServiceApi: the local object when it lives in the same process,
 * otherwise a DUServiceProxy around the binder. Arguments are read in the order the interface
 * declares them, so the sending side must write them in that order and use the same transaction
 * codes.
 */
package app.deviceid.bridge;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import java.util.Map;

public abstract class DUServiceStub extends Binder implements DUServiceApi {

    /**
     * Interface token checked by enforceInterface and returned for the interface query; the remote
     * side must write exactly this string.
     */
    public static final String DESCRIPTOR = "cn.shuzilm.core.IDUService";

    /**
     * Codes start at 1, the first code available to user calls; a peer using a different numbering
     * would invoke the wrong method.
     */
    public static final int TRANSACTION_queryCode = 1;
    public static final int TRANSACTION_setCode = 2;
    public static final int TRANSACTION_notifyEvent = 3;
    public static final int TRANSACTION_submitAsync = 4;
    public static final int TRANSACTION_getValue = 5;
    public static final int TRANSACTION_fetchMap = 6;
    public static final int TRANSACTION_fetchMapWithCallback = 7;
    public static final int TRANSACTION_fetchMapAsync = 8;
    public static final int TRANSACTION_queryStatus = 9;

    /**
     * Registers this object under DESCRIPTOR so that queryLocalInterface finds it within the same
     * process.
     */
    public DUServiceStub() {
        attachInterface(this, DESCRIPTOR);
    }

    /**
     * A null binder gives null; an in-process object of the right type is returned directly,
     * skipping parcel marshalling; anything else is wrapped in a proxy.
     */
    public static DUServiceApi asInterface(IBinder obj) {
        if (obj == null) {
            return null;
        }
        IInterface local = obj.queryLocalInterface(DESCRIPTOR);
        if (local != null && local instanceof DUServiceApi) {
            return (DUServiceApi) local;
        }
        return new DUServiceProxy(obj);
    }

    @Override
    public IBinder asBinder() {
        return this;
    }

    @Override
    public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        switch (code) {
            // INTERFACE_TRANSACTION：返回接口描述符
            case 1598968902:
                reply.writeString(DESCRIPTOR);
                return true;
            case TRANSACTION_queryCode:
                // Rejects a parcel whose interface token is not DESCRIPTOR before any argument is
                // read.
                data.enforceInterface(DESCRIPTOR);
                int r1 = queryCode(data.readString(), data.readString());
                // The exception header must come before the result, because the reading side
                // checks it first.
                reply.writeNoException();
                reply.writeInt(r1);
                return true;
            case TRANSACTION_setCode:
                data.enforceInterface(DESCRIPTOR);
                int r2 = setCode(data.readString(), data.readString());
                reply.writeNoException();
                reply.writeInt(r2);
                return true;
            case TRANSACTION_notifyEvent:
                data.enforceInterface(DESCRIPTOR);
                // Void call, so only the exception header is written back.
                notifyEvent(data.readString(), data.readString());
                reply.writeNoException();
                return true;
            case TRANSACTION_submitAsync:
                data.enforceInterface(DESCRIPTOR);
                submitAsync(data.readString(), data.readString());
                reply.writeNoException();
                return true;
            case TRANSACTION_getValue:
                data.enforceInterface(DESCRIPTOR);
                String r3 = getValue(data.readString(), data.readString());
                reply.writeNoException();
                reply.writeString(r3);
                return true;
            case TRANSACTION_fetchMap:
                data.enforceInterface(DESCRIPTOR);
                // Three strings are read in declared order; the returned map is flattened with
                // writeMap, so its values must be types a Parcel can write.
                Map r4 = fetchMap(data.readString(), data.readString(), data.readString());
                reply.writeNoException();
                reply.writeMap(r4);
                return true;
            case TRANSACTION_fetchMapWithCallback:
                data.enforceInterface(DESCRIPTOR);
                // The callback arrives as a strong binder and is turned back into a callback
                // object before the call.
                Map r5 = fetchMapWithCallback(data.readString(), data.readString(), data.readString(),
                        CallbackBinderHelper.asCallback(data.readStrongBinder()));
                reply.writeNoException();
                reply.writeMap(r5);
                return true;
            case TRANSACTION_fetchMapAsync:
                data.enforceInterface(DESCRIPTOR);
                Map r6 = fetchMapAsync(data.readString(), data.readString(),
                        CallbackBinderHelper.asCallback(data.readStrongBinder()));
                reply.writeNoException();
                reply.writeMap(r6);
                return true;
            case TRANSACTION_queryStatus:
                data.enforceInterface(DESCRIPTOR);
                int r7 = queryStatus();
                reply.writeNoException();
                reply.writeInt(r7);
                return true;
            default:
                // Unknown codes go to Binder, which handles the system codes it knows and returns
                // false for the rest.
                return super.onTransact(code, data, reply, flags);
        }
    }
}
