/*
 * Service-side Binder base for the map delegates: the constructor attaches the object under its
 * descriptor, and onTransact passes reserved codes to Binder, checks the interface token on all
 * other codes, and then falls through to dispatchTransaction.
 */
package app.maps.delegates;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public class RemoteStub extends Binder implements IInterface {
    protected RemoteStub(String descriptor) {
        attachInterface(this, descriptor);
    }

    @Override
    public IBinder asBinder() {
        return this;
    }

    // Subclasses are expected to override this; the base always throws.
    protected boolean dispatchTransaction(int code, Parcel in, Parcel out, int flags) {
        throw null;
    }

    @Override
    public boolean onTransact(int code, Parcel in, Parcel out, int flags) throws RemoteException {
        boolean handled;
        // Codes above LAST_CALL_TRANSACTION belong to Binder itself.
        if (code > 16777215) {
            handled = super.onTransact(code, in, out, flags);
        } else {
            // enforceInterface throws SecurityException on a mismatched token, which stops the
            // call before dispatch.
            in.enforceInterface(getInterfaceDescriptor());
            handled = false;
        }
        if (handled) {
            return true;
        }
        return dispatchTransaction(code, in, out, flags);
    }
}
