/*
 * Client proxy for a remote polyline: remove (1) and setPoints (3) are void calls through
 * transactOneway, while equalsRemote (15) and remoteHashCode (16) read a boolean or an int from
 * the reply before recycling it.
 */
package app.maps.delegates;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.maps.model.LatLng;

import java.util.List;

public final class PolylineDelegateProxy extends MapRemoteProxy implements PolylineDelegate {
    PolylineDelegateProxy(IBinder remote) {
        super(remote, "com.google.android.gms.maps.model.internal.IPolylineDelegate");
    }

    @Override
    public void remove() throws RemoteException {
        Parcel parcel = obtainRequestParcel();
        transactOneway(1, parcel);
    }

    @Override
    public void setPoints(List<LatLng> list) throws RemoteException {
        Parcel parcel = obtainRequestParcel();
        // The list size is written first and then each point through its Parcelable writer; a null
        // list becomes size -1.
        parcel.writeTypedList(list);
        transactOneway(3, parcel);
    }

    @Override
    public boolean equalsRemote(PolylineDelegate delegate) throws RemoteException {
        Parcel parcel = obtainRequestParcel();
        ParcelHelper.writeStrongInterface(parcel, delegate);
        // transactAndRead recycles the request, so the same variable is reused for the reply.
        parcel = transactAndRead(15, parcel);
        boolean equal = ParcelHelper.readBoolean(parcel);
        parcel.recycle();
        return equal;
    }

    @Override
    public int remoteHashCode() throws RemoteException {
        Parcel transactAndRead = transactAndRead(16, obtainRequestParcel());
        int id = transactAndRead.readInt();
        transactAndRead.recycle();
        return id;
    }
}
