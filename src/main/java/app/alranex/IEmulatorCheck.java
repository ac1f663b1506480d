/*
 * Binder interface with two calls: checkEmulator, which returns an int, and terminate. Stub is the
 * receiving side: it attaches itself under the descriptor, and onTransact maps codes 1 and 2 to
 * the abstract methods. Proxy2 is the calling side: each method writes the descriptor as an
 * interface token, sends the matching code, and reads back any exception and result. asInterface
 * picks between the local object and a proxy, so callers use the same methods in or out of
 * process.
 */
package app.alranex;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IEmulatorCheck extends IInterface {
    abstract class Stub extends Binder implements IEmulatorCheck {
        public static final String DESCRIPTOR = "com.webank.mbank.securecheck.IEmulatorCheck";
        public static final int TRANSACTION_checkEmulator = 1;
        public static final int TRANSACTION_terminate = 2;

        public Stub() {
            // Registering the descriptor lets queryLocalInterface on this binder return this
            // object, so asInterface skips the proxy when caller and service share a process.
            attachInterface(this, "com.webank.mbank.securecheck.IEmulatorCheck");
        }

        public static IEmulatorCheck asInterface(final IBinder binder) {
            if (binder == null) {
                return null;
            }
            final IInterface queryLocalInterface = binder.queryLocalInterface("com.webank.mbank.securecheck.IEmulatorCheck");
            // A missing or foreign local interface means the binder belongs to another process, so
            // calls are marshalled through a proxy.
            if (queryLocalInterface == null || !(queryLocalInterface instanceof IEmulatorCheck)) {
                return new Proxy2(binder);
            }
            return (IEmulatorCheck)queryLocalInterface;
        }

        @Override
        public boolean onTransact(final int code, final Parcel data, final Parcel reply, final int flags) throws RemoteException {
            switch (code) {
                default: {
                    return super.onTransact(code, data, reply, flags);
                }
                // Answers a descriptor query by writing the descriptor string, without calling
                // either method.
                case 1598968902: {
                    reply.writeString("com.webank.mbank.securecheck.IEmulatorCheck");
                    return true;
                }
                case 1: {
                    // enforceInterface throws if the caller's token differs from the descriptor,
                    // so a mismatched client fails before the method runs.
                    data.enforceInterface("com.webank.mbank.securecheck.IEmulatorCheck");
                    final int checkEmulator = checkEmulator();
                    // The no-exception marker must come before the int, because the proxy reads
                    // the exception header before readInt.
                    reply.writeNoException();
                    reply.writeInt(checkEmulator);
                    return true;
                }
                case 2: {
                    data.enforceInterface("com.webank.mbank.securecheck.IEmulatorCheck");
                    this.terminate();
                    reply.writeNoException();
                    return true;
                }
            }
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        private static class Proxy2 implements IEmulatorCheck {
            public IBinder remote;

            public Proxy2(final IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return this.remote;
            }

            @Override
            public int checkEmulator() throws RemoteException {
                final Parcel obtain = Parcel.obtain();
                final Parcel obtain2 = Parcel.obtain();
                try {
                    obtain.writeInterfaceToken("com.webank.mbank.securecheck.IEmulatorCheck");
                    this.remote.transact(1, obtain, obtain2, 0);
                    // readException rethrows an exception reported by the remote side; the finally
                    // block recycles both parcels on every path.
                    obtain2.readException();
                    return obtain2.readInt();
                } finally {
                    obtain2.recycle();
                    obtain.recycle();
                }
            }

            public String getInterfaceDescriptor() {
                return "com.webank.mbank.securecheck.IEmulatorCheck";
            }

            @Override
            public void terminate() throws RemoteException {
                final Parcel obtain = Parcel.obtain();
                final Parcel obtain2 = Parcel.obtain();
                try {
                    obtain.writeInterfaceToken("com.webank.mbank.securecheck.IEmulatorCheck");
                    this.remote.transact(2, obtain, obtain2, 0);
                    obtain2.readException();
                } finally {
                    obtain2.recycle();
                    obtain.recycle();
                }
            }
        }
    }

    int checkEmulator() throws RemoteException;

    void terminate() throws RemoteException;
}
