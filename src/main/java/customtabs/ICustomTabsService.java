/*
 * Declares a Binder interface with two calls, newSession and warmup, and a Proxy that forwards
 * each call over a remote IBinder. Each Proxy call writes the interface token and its arguments
 * into a pooled Parcel and runs a numbered transaction. It then rethrows any exception the remote
 * side wrote and reads an int as the boolean result.
 */
package customtabs;

import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

import android.support.customtabs.ICustomTabsCallback;

public interface ICustomTabsService extends IInterface {

    boolean newSession(ICustomTabsCallback.Stub callback);

    boolean warmup();

    abstract class Stub extends android.os.Binder implements ICustomTabsService {

        public static final int DEFAULT_CODE = 0;

        public static final class Proxy implements ICustomTabsService {
            public IBinder remote;

            public Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public final IBinder asBinder() {
                return remote;
            }

            @Override
            public final boolean newSession(ICustomTabsCallback.Stub callback) {
                android.os.Parcel parcel = android.os.Parcel.obtain();
                android.os.Parcel reply = android.os.Parcel.obtain();
                boolean re = false;
                try {
                    // Must match the descriptor that the receiving side expects.
                    parcel.writeInterfaceToken("android.support.customtabs.ICustomTabsService");
                    parcel.writeStrongBinder(callback);
                    // Transaction 3 is newSession and 2 is warmup; these codes must agree with the
                    // service's dispatch.
                    remote.transact(3, parcel, reply, 0);
                    reply.readException();
                    // Any nonzero int reads as true.
                    re = reply.readInt() != 0;
                    return re;
                } catch (RemoteException remoteException) {
                    throw sneakyThrow(remoteException);
                } finally {
                    // Both parcels go back to the pool on every path, including a rethrown
                    // RemoteException.
                    reply.recycle();
                    parcel.recycle();
                }

            }

            @Override
            public final boolean warmup() {
                android.os.Parcel parcel = android.os.Parcel.obtain();
                android.os.Parcel reply = android.os.Parcel.obtain();
                boolean re = false;
                try {
                    parcel.writeInterfaceToken("android.support.customtabs.ICustomTabsService");
                    // warmup sends a fixed long of 0 as its only argument.
                    parcel.writeLong(0L);
                    remote.transact(2, parcel, reply, 0);
                    reply.readException();
                    re = reply.readInt() != 0;
                    return re;
                } catch (RemoteException remoteException) {
                    throw sneakyThrow(remoteException);
                } finally {
                    reply.recycle();
                    parcel.recycle();
                }

            }

            // Rethrows a checked exception without declaring it.
            @SuppressWarnings("unchecked")
            private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
                throw (T) thrown;
            }

        }
    }

}
