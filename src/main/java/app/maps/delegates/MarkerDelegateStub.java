/*
 * Service-side base for markers that registers the marker descriptor; asInterface returns null for
 * a null binder, then the in-process implementation if there is one, and otherwise a
 * MarkerDelegateProxy wrapping the binder.
 */
package app.maps.delegates;

import android.os.IBinder;
import android.os.IInterface;

public abstract class MarkerDelegateStub extends RemoteStub implements MarkerDelegate {
    protected MarkerDelegateStub() {
        super("com.google.android.gms.maps.model.internal.IMarkerDelegate");
    }

    public static MarkerDelegate asInterface(IBinder remote) {
        if (remote == null) {
            return null;
        }
        IInterface queryLocalInterface = remote.queryLocalInterface("com.google.android.gms.maps.model.internal.IMarkerDelegate");
        if (queryLocalInterface instanceof MarkerDelegate) {
            return (MarkerDelegate) queryLocalInterface;
        }
        return new MarkerDelegateProxy(remote);
    }
}
