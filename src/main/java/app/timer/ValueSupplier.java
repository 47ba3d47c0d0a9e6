/*
 * Supplies a value chosen by kind, casting source to a different type for each kind. Kind 0 yields
 * the camera's zoom manager, kind 3 an exception object naming a command, kind 7 the first
 * resolution, and any other kind null.
 */
package app.timer;


import app.camera.settings.CameraCommand;
import com.sec.android.app.camera.interfaces.Resolution;

import com.sec.android.app.camera.Camera;

import java.util.Arrays;
import java.util.function.Supplier;



public final class ValueSupplier implements Supplier {
   public final int kind;
   public final Object source;

   public ValueSupplier(Object source, int kind) {
      this.kind = kind;
      this.source = source;
   }

   @Override
   public final Object get() {
      switch(this.kind) {
         case 0:
            Camera camera = ((BleAccessoryManager)this.source).camera;
            // Returns null until the camera's layer manager is ready; the manager's timer uses
            // this kind.
            return camera.isLayerManagerReady() ? camera.getLayerManagerView().getKeyScreenLayerManager().getZoomManager() : null;
         case 3:
            CameraCommand command = (CameraCommand)this.source;
            // The exception is returned, not thrown, so the caller decides whether to raise it.
            return new UnsupportedOperationException("buildCommand : No menu command for " + command);
         case 7:
            // An empty array yields an empty Optional.
            return Arrays.stream((Resolution[])this.source).findFirst();
         default:
            // Kind 2 (FoodColorTuneView's left-button condition) and the white-balance tint
            // condition stand in their only builders; other kinds have no value.
            return null;
      }
   }
}
