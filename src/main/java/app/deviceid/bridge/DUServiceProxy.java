/*
 * Every method goes through call, which builds the request parcel, sends it synchronously and
 * checks the reply's status. The typed helpers then read one value and recycle the reply. The
 * request parcel is always recycled inside call. The reply stays with call on failure and passes
 * to the caller on success, so each path recycles it exactly once.
 */
package app.deviceid.bridge;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import java.util.Map;

/**
 * Client side of the IDUService binder (DUServiceStub.asInterface gives it for a binder of another
 * process): each call writes its arguments in the order DUServiceStub.onTransact reads them and
 * reads the reply's status and result.
 */
public class DUServiceProxy implements DUServiceApi {

    private final IBinder remote;

    public DUServiceProxy(IBinder remote) {
        this.remote = remote;
    }

    @Override
    public IBinder asBinder() {
        return remote;
    }

    /** Sends one transaction of the strings (and the callback's binder, if any); gives the reply. */
    private Parcel call(int code, IdResultCallback callback, boolean withCallback, String... args) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken(DUServiceStub.DESCRIPTOR);
            for (String arg : args) {
                data.writeString(arg);
            }
            // withCallback reserves a binder slot even for a null callback, which asBinder turns
            // into a null binder, so the layout is the same either way. For example,
            // fetchMapWithCallback("k", "t", "p", cb) sends the token, "k", "t", "p", then cb's
            // binder.
            if (withCallback) {
                data.writeStrongBinder(CallbackBinderHelper.asBinder(callback));
            }
            // Flag 0 blocks the calling thread until the service has written its reply.
            remote.transact(code, data, reply, 0);
            // Throws an exception that the service recorded in the reply, before any result is
            // read.
            reply.readException();
            return reply;
        } catch (RemoteException | RuntimeException e) {
            reply.recycle();
            throw e;
        } finally {
            data.recycle();
        }
    }

    private static int readInt(Parcel reply) {
        try {
            return reply.readInt();
        } finally {
            reply.recycle();
        }
    }

    private static Map readMap(Parcel reply) {
        try {
            // The class loader of this class is used to rebuild the map's values.
            return reply.readHashMap(DUServiceProxy.class.getClassLoader());
        } finally {
            reply.recycle();
        }
    }

    @Override
    public Map fetchMap(String key, String value, String pkg) throws RemoteException {
        return readMap(call(DUServiceStub.TRANSACTION_fetchMap, null, false, key, value, pkg));
    }

    @Override
    public Map fetchMapAsync(String key, String type, IdResultCallback handler) throws RemoteException {
        return readMap(call(DUServiceStub.TRANSACTION_fetchMapAsync, handler, true, key, type));
    }

    @Override
    public Map fetchMapWithCallback(String key, String type, String pkg, IdResultCallback callback) throws RemoteException {
        return readMap(call(DUServiceStub.TRANSACTION_fetchMapWithCallback, callback, true, key, type, pkg));
    }

    @Override
    public String getValue(String value, String key) throws RemoteException {
        Parcel reply = call(DUServiceStub.TRANSACTION_getValue, null, false, value, key);
        try {
            return reply.readString();
        } finally {
            reply.recycle();
        }
    }

    @Override
    public void notifyEvent(String key, String value) throws RemoteException {
        // Although there is no result, call has already checked the reply's status before the
        // reply is recycled here.
        call(DUServiceStub.TRANSACTION_notifyEvent, null, false, key, value).recycle();
    }

    @Override
    public int queryCode(String type, String key) throws RemoteException {
        return readInt(call(DUServiceStub.TRANSACTION_queryCode, null, false, type, key));
    }

    @Override
    public int queryStatus() throws RemoteException {
        // Sends only the interface token.
        return readInt(call(DUServiceStub.TRANSACTION_queryStatus, null, false));
    }

    @Override
    public void submitAsync(String key, String value) throws RemoteException {
        call(DUServiceStub.TRANSACTION_submitAsync, null, false, key, value).recycle();
    }

    @Override
    public int setCode(String key, String value) throws RemoteException {
        return readInt(call(DUServiceStub.TRANSACTION_setCode, null, false, key, value));
    }
}
