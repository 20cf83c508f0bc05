/*
 * Service-side base for polylines; asInterface returns null for null, the in-process
 * implementation when the descriptor lookup finds a PolylineDelegate, and otherwise a new
 * PolylineDelegateProxy over the binder.
 */
package app.maps.delegates;

import android.os.IBinder;
import android.os.IInterface;

public abstract class PolylineDelegateStub extends RemoteStub implements PolylineDelegate {
    protected PolylineDelegateStub() {
        super("com.google.android.gms.maps.model.internal.IPolylineDelegate");
    }

    public static PolylineDelegate asInterface(IBinder remote) {
        if (remote == null) {
            return null;
        }
        IInterface queryLocalInterface = remote.queryLocalInterface("com.google.android.gms.maps.model.internal.IPolylineDelegate");
        if (queryLocalInterface instanceof PolylineDelegate) {
            return (PolylineDelegate) queryLocalInterface;
        }
        return new PolylineDelegateProxy(remote);
    }
}
