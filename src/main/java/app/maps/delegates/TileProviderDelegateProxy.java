/*
 * Proxy that binds a remote binder to the tile provider descriptor; it adds no calls of its own,
 * only asBinder and the inherited helpers.
 */
package app.maps.delegates;

import android.os.IBinder;

public final class TileProviderDelegateProxy extends MapRemoteProxy implements TileProviderDelegate {
    TileProviderDelegateProxy(IBinder remote) {
        super(remote, "com.google.android.gms.maps.model.internal.ITileProviderDelegate");
    }
}
