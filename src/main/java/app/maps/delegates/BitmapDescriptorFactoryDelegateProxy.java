/*
 * Client proxy that turns each factory call into a Binder transaction: fromResource sends code 1
 * with the resource id, fromBitmap sends code 6 with the bitmap, and both read a strong binder
 * from the reply and wrap it as an IObjectWrapper.
 */
package app.maps.delegates;

import android.graphics.Bitmap;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.dynamic.IObjectWrapper;

public final class BitmapDescriptorFactoryDelegateProxy extends MapRemoteProxy implements BitmapDescriptorFactoryDelegate {
    BitmapDescriptorFactoryDelegateProxy(IBinder remote) {
        super(remote, "com.google.android.gms.maps.model.internal.IBitmapDescriptorFactoryDelegate");
    }

    @Override
    public IObjectWrapper fromResource(int resourceId) throws RemoteException {
        Parcel parcel = obtainRequestParcel();
        parcel.writeInt(resourceId);
        parcel = transactAndRead(1, parcel);
        // transactAndRead has already recycled the request, so only the reply is recycled here,
        // after the binder is read.
        IObjectWrapper result = IObjectWrapper.Stub.asInterface(parcel.readStrongBinder());
        parcel.recycle();
        return result;
    }

    @Override
    public IObjectWrapper fromBitmap(Bitmap bitmap) throws RemoteException {
        Parcel parcel = obtainRequestParcel();
        ParcelHelper.writeParcelable(parcel, bitmap);
        parcel = transactAndRead(6, parcel);
        IObjectWrapper result = IObjectWrapper.Stub.asInterface(parcel.readStrongBinder());
        parcel.recycle();
        return result;
    }
}
