/*
 * Interface for a tile provider across Binder; it declares no methods beyond asBinder.
 */
package app.maps.delegates;

import android.os.IInterface;

public interface TileProviderDelegate extends IInterface {
}
