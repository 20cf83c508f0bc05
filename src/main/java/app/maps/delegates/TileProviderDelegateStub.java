/*
 * Service-side base for tile providers; asInterface returns null for a null binder, the local
 * object when queryLocalInterface finds a TileProviderDelegate under the descriptor, and otherwise
 * a TileProviderDelegateProxy.
 */
package app.maps.delegates;

import android.os.IBinder;
import android.os.IInterface;

public abstract class TileProviderDelegateStub extends RemoteStub implements TileProviderDelegate {
    protected TileProviderDelegateStub() {
        super("com.google.android.gms.maps.model.internal.ITileProviderDelegate");
    }

    public static TileProviderDelegate asInterface(IBinder remote) {
        if (remote == null) {
            return null;
        }
        IInterface queryLocalInterface = remote.queryLocalInterface("com.google.android.gms.maps.model.internal.ITileProviderDelegate");
        if (queryLocalInterface instanceof TileProviderDelegate) {
            return (TileProviderDelegate) queryLocalInterface;
        }
        return new TileProviderDelegateProxy(remote);
    }
}
