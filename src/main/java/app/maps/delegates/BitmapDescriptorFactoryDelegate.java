package app.maps.delegates;

import android.graphics.Bitmap;
import android.os.IInterface;
import android.os.RemoteException;

import com.google.android.gms.dynamic.b_2;

/**
 * Both calls return b_2 handles wrapping binders from the remote side.
 */
public interface BitmapDescriptorFactoryDelegate extends IInterface {
    b_2 fromBitmap(Bitmap bitmap) throws RemoteException;

    b_2 fromResource(int resourceId) throws RemoteException;
}
