/*
 * Marker operations callable across a Binder boundary, each able to throw RemoteException;
 * equalsRemote compares against another marker by passing that marker to the remote side.
 */
package app.maps.delegates;

import android.os.IInterface;
import android.os.RemoteException;

import com.google.android.gms.maps.model.LatLng;

public interface MarkerDelegate extends IInterface {
    void remove() throws RemoteException;

    void setDraggable(boolean draggable) throws RemoteException;

    void setFloatValue(float value) throws RemoteException;

    void setPosition(LatLng position) throws RemoteException;

    void setVisible(boolean visible) throws RemoteException;

    void showInfoWindow() throws RemoteException;

    boolean equalsRemote(MarkerDelegate delegate2) throws RemoteException;

    LatLng getPosition() throws RemoteException;

    int getRemoteIndex() throws RemoteException;

}
