package app.maps.delegates;

import android.graphics.Bitmap;
import android.os.IInterface;
import android.os.RemoteException;

import com.google.android.gms.dynamic.IObjectWrapper;

/**
 * Both calls return IObjectWrapper handles wrapping binders from the remote side.
 */
public interface BitmapDescriptorFactoryDelegate extends IInterface {
    IObjectWrapper fromBitmap(Bitmap bitmap) throws RemoteException;

    IObjectWrapper fromResource(int resourceId) throws RemoteException;
}
