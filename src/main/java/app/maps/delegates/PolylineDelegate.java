/*
 * Polyline operations callable over Binder: removal, the point list, remote equality and a hash
 * code computed by the remote side.
 */
package app.maps.delegates;

import android.os.IInterface;
import android.os.RemoteException;

import com.google.android.gms.maps.model.LatLng;

import java.util.List;

public interface PolylineDelegate extends IInterface {
   void remove() throws RemoteException;

   void setPoints(List<LatLng> points) throws RemoteException;

   boolean equalsRemote(PolylineDelegate other) throws RemoteException;

   int remoteHashCode() throws RemoteException;

}
