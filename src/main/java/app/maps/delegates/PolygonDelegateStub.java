/*
 * Service-side base for polygons; asInterface maps a null binder to null, returns the local object
 * when it already implements PolygonDelegate, and otherwise wraps the binder in a
 * PolygonDelegateProxy.
 */
package app.maps.delegates;

import android.os.IBinder;
import android.os.IInterface;

public abstract class PolygonDelegateStub extends RemoteStub implements PolygonDelegate {
   protected PolygonDelegateStub() {
      super("com.google.android.gms.maps.model.internal.IPolygonDelegate");
   }

   public static PolygonDelegate asInterface(IBinder remote) {
      if (remote == null) {
         return null;
      } else {
         IInterface localInterface = remote.queryLocalInterface("com.google.android.gms.maps.model.internal.IPolygonDelegate");
         return !(localInterface instanceof PolygonDelegate) ? new PolygonDelegateProxy(remote) : (PolygonDelegate)localInterface;
      }
   }
}
