package app.maps.delegates;

import android.graphics.Bitmap;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.dynamic.b_2;

/**
 * Codes 1 and 6 must match the remote method numbering.
 */
public final class BitmapDescriptorFactoryDelegateProxy extends MapRemoteProxy implements BitmapDescriptorFactoryDelegate {
    BitmapDescriptorFactoryDelegateProxy(IBinder remote) {
        super(remote, "com.google.android.gms.maps.model.internal.IBitmapDescriptorFactoryDelegate");
    }

    @Override
    public b_2 fromResource(int resourceId) throws RemoteException {
        Parcel parcel = obtainRequestParcel();
        parcel.writeInt(resourceId);
        parcel = transactAndRead(1, parcel);
        // The strong binder must be read before the reply is recycled.
        b_2 result = b_2.a_2.a(parcel.readStrongBinder());
        parcel.recycle();
        return result;
    }

    @Override
    public b_2 fromBitmap(Bitmap bitmap) throws RemoteException {
        Parcel parcel = obtainRequestParcel();
        ParcelHelper.writeParcelable(parcel, bitmap);
        parcel = transactAndRead(6, parcel);
        b_2 result = b_2.a_2.a(parcel.readStrongBinder());
        parcel.recycle();
        return result;
    }
}
