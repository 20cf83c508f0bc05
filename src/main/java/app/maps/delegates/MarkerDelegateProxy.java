/*
 * Client proxy for a remote marker; each method builds a request that starts with the token,
 * writes its arguments and sends a fixed transaction code. Setters, remove and showInfoWindow go
 * through transactOneway and discard the reply, while getPosition, equalsRemote and getRemoteIndex
 * read a LatLng, a boolean or an int from the reply and then recycle it.
 */
package app.maps.delegates;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.maps.model.LatLng;

public final class MarkerDelegateProxy extends MapRemoteProxy implements MarkerDelegate {
    MarkerDelegateProxy(IBinder remote) {
        super(remote, "com.google.android.gms.maps.model.internal.IMarkerDelegate");
    }

    @Override
    public void remove() throws RemoteException {
        Parcel parcel = obtainRequestParcel();
        // No arguments: the request holds only the interface token.
        transactOneway(1, parcel);
    }

    @Override
    public void setPosition(LatLng position) throws RemoteException {
        Parcel parcel = obtainRequestParcel();
        ParcelHelper.writeParcelable(parcel, position);
        transactOneway(3, parcel);
    }

    @Override
    public LatLng getPosition() throws RemoteException {
        // The request parcel is built inline and recycled inside transactAndRead.
        Parcel transactAndRead = transactAndRead(4, obtainRequestParcel());
        LatLng latLng = ParcelHelper.readParcelable(transactAndRead, LatLng.CREATOR);
        transactAndRead.recycle();
        return latLng;
    }

    @Override
    public void setDraggable(boolean draggable) throws RemoteException {
        Parcel parcel = obtainRequestParcel();
        ParcelHelper.writeBoolean(parcel, draggable);
        transactOneway(9, parcel);
    }

    @Override
    public void showInfoWindow() throws RemoteException {
        Parcel parcel = obtainRequestParcel();
        transactOneway(11, parcel);
    }

    @Override
    public boolean equalsRemote(MarkerDelegate delegate) throws RemoteException {
        Parcel parcel = obtainRequestParcel();
        ParcelHelper.writeStrongInterface(parcel, delegate);
        parcel = transactAndRead(16, parcel);
        // Reads must follow the order in which the remote wrote its reply, here a single boolean.
        boolean equal = ParcelHelper.readBoolean(parcel);
        parcel.recycle();
        return equal;
    }

    @Override
    public int getRemoteIndex() throws RemoteException {
        Parcel transactAndRead = transactAndRead(17, obtainRequestParcel());
        // The reply stays open after transactAndRead, so it is read here first and recycled after.
        int id = transactAndRead.readInt();
        transactAndRead.recycle();
        return id;
    }

    @Override
    public void setVisible(boolean flag) throws RemoteException {
        Parcel parcel = obtainRequestParcel();
        ParcelHelper.writeBoolean(parcel, flag);
        this.transactOneway(14, parcel);
    }

    @Override
    public void setFloatValue(float value) throws RemoteException {
        Parcel parcel = obtainRequestParcel();
        // Written directly with writeFloat, unlike the boolean setters, which go through
        // ParcelHelper.
        parcel.writeFloat(value);
        transactOneway(22, parcel);
    }
}
