/*
 * Client proxy for a remote polygon built on the shared request and reply helpers: remove,
 * setPoints and setFillColor are void calls with codes 1, 3 and 11, while equalsRemote (19) and
 * getMaxIndex (20) read a boolean or an int from the reply.
 */
package app.maps.delegates;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.maps.model.LatLng;

import java.util.List;

public final class PolygonDelegateProxy extends MapRemoteProxy implements PolygonDelegate {
    PolygonDelegateProxy(IBinder remote) {
        super(remote, "com.google.android.gms.maps.model.internal.IPolygonDelegate");
    }

    @Override
    public void remove() throws RemoteException {
        Parcel parcel = obtainRequestParcel();
        transactOneway(1, parcel);
    }

    @Override
    public void setPoints(List<LatLng> list) throws RemoteException {
        Parcel parcel = obtainRequestParcel();
        // writeTypedList writes the list size and then each LatLng; a null list is written as size
        // -1.
        parcel.writeTypedList(list);
        transactOneway(3, parcel);
    }

    @Override
    public boolean equalsRemote(PolygonDelegate polygonDelegate) throws RemoteException {
        Parcel parcel = obtainRequestParcel();
        ParcelHelper.writeStrongInterface(parcel, polygonDelegate);
        parcel = transactAndRead(19, parcel);
        boolean equal = ParcelHelper.readBoolean(parcel);
        parcel.recycle();
        return equal;
    }

    @Override
    public int getMaxIndex() throws RemoteException {
        // The request is built inline; the int is read before the reply is recycled, then
        // returned.
        Parcel transactAndRead = transactAndRead(20, obtainRequestParcel());
        int id = transactAndRead.readInt();
        transactAndRead.recycle();
        return id;
    }

    @Override
    public void setFillColor(int color) throws RemoteException {
        Parcel parcel = obtainRequestParcel();
        parcel.writeInt(color);
        transactOneway(11, parcel);
    }
}
