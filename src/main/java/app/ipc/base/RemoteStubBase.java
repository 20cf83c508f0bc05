/*
 * Service-side Binder base that registers itself under a descriptor, so local queries return this
 * object directly, and routes incoming calls to dispatchTransaction after checking the interface
 * token.
 */
package app.ipc.base;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public class RemoteStubBase extends Binder implements IInterface {
    protected RemoteStubBase(String descriptor) {
        attachInterface(this, descriptor);
    }

    @Override
    public IBinder asBinder() {
        return this;
    }

    /**
     * By default every code is reported as unhandled; subclasses override this to read from in and
     * write to out.
     */
    protected boolean dispatchTransaction(int code, Parcel in, Parcel out, int flags) throws RemoteException {
        return false;
    }

    @Override
    public boolean onTransact(int code, Parcel in, Parcel out, int flags) throws RemoteException {
        boolean handled;
        // Codes above LAST_CALL_TRANSACTION belong to Binder itself.
        if (code > 16777215) {
            handled = super.onTransact(code, in, out, flags);
        } else {
            // Throws SecurityException when the caller's token differs from this descriptor, so
            // ordinary codes reach dispatchTransaction only after a matching token.
            in.enforceInterface(getInterfaceDescriptor());
            handled = false;
        }
        if (handled) {
            return true;
        }
        return dispatchTransaction(code, in, out, flags);
    }
}
