/*
 * Service-side base for the bitmap factory interface; asInterface returns null for a null binder,
 * the local object when the binder is in this process and implements the interface, and otherwise
 * a proxy that marshals each call.
 */
package app.maps.delegates;

import android.os.IBinder;
import android.os.IInterface;

public abstract class BitmapDescriptorFactoryDelegateStub extends RemoteStub implements BitmapDescriptorFactoryDelegate {
    protected BitmapDescriptorFactoryDelegateStub() {
        super("com.google.android.gms.maps.model.internal.IBitmapDescriptorFactoryDelegate");
    }

    public static BitmapDescriptorFactoryDelegate asInterface(IBinder remote) {
        if (remote == null) {
            return null;
        }
        IInterface queryLocalInterface = remote.queryLocalInterface("com.google.android.gms.maps.model.internal.IBitmapDescriptorFactoryDelegate");
        if (queryLocalInterface instanceof BitmapDescriptorFactoryDelegate) {
            return (BitmapDescriptorFactoryDelegate) queryLocalInterface;
        }
        return new BitmapDescriptorFactoryDelegateProxy(remote);
    }
}
