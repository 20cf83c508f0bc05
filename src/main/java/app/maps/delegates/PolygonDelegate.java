/*
 * Polygon operations callable over Binder: fill colour, removal, the point list, an integer query
 * and remote equality.
 */
package app.maps.delegates;

import android.os.IInterface;
import android.os.RemoteException;

import com.google.android.gms.maps.model.LatLng;

import java.util.List;

public interface PolygonDelegate extends IInterface {
    void setFillColor(int color) throws RemoteException;

    void remove() throws RemoteException;

    void setPoints(List<LatLng> points) throws RemoteException;

    int getMaxIndex() throws RemoteException;

    boolean equalsRemote(PolygonDelegate other) throws RemoteException;

}
