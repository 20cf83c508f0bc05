/*
 * Client base for the map delegate proxies: obtainRequestParcel starts each request with the
 * interface token, transactAndRead returns the reply for calls that produce a result, and
 * transactOneway handles void calls by waiting for the reply only to rethrow any remote exception.
 */
package app.maps.delegates;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public class MapRemoteProxy implements IInterface {
    private final IBinder remote;
    private final String descriptor;

    protected MapRemoteProxy(IBinder remote, String descriptor) {
        this.remote = remote;
        this.descriptor = descriptor;
    }

    @Override
    public IBinder asBinder() {
        return this.remote;
    }

    protected final Parcel obtainRequestParcel() {
        Parcel parcel = Parcel.obtain();
        parcel.writeInterfaceToken(this.descriptor);
        return parcel;
    }

    /**
     * Returns the reply still open, so the caller must read and then recycle it; the request is
     * recycled on every path.
     */
    protected final Parcel transactAndRead(int corp, Parcel parcel) throws RemoteException {
        Parcel obtain = Parcel.obtain();
        try {
            this.remote.transact(corp, parcel, obtain, 0);
            obtain.readException();
            return obtain;
        } catch (RuntimeException exception) {
            obtain.recycle();
            throw exception;
        } finally {
            parcel.recycle();
        }
    }

    /**
     * Passes flags 0, so the call blocks until the remote replies; both parcels are recycled
     * whether or not it throws.
     */
    protected final void transactOneway(int corp, Parcel parcel) throws RemoteException {
        Parcel parcel2 = Parcel.obtain();
        try {
            this.remote.transact(corp, parcel, parcel2, 0);
            parcel2.readException();
        } finally {
            parcel.recycle();
            parcel2.recycle();
        }
    }
}
