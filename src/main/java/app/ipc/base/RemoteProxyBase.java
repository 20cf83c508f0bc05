/*
 * Client-side base for Binder proxies: a subclass gets a request Parcel that already starts with
 * the interface token, fills in its arguments, and hands it to transactAndRead, which sends it and
 * returns the reply for the subclass to read.
 */
package app.ipc.base;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public class RemoteProxyBase implements IInterface {
    private final IBinder remote;
    private final String descriptor;

    protected RemoteProxyBase(IBinder remote, String descriptor) {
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
     * The request is recycled on every path; the reply is recycled here only when transact or
     * readException throws, otherwise the caller owns it and must recycle it.
     */
    protected final Parcel transactAndRead(int transactionCode, Parcel request) throws RemoteException {
        Parcel reply = Parcel.obtain();
        try {
            this.remote.transact(transactionCode, request, reply, 0);
            reply.readException();
        } catch (RuntimeException | RemoteException exception) {
            reply.recycle();
            throw exception;
        } finally {
            request.recycle();
        }
        return reply;
    }
}
