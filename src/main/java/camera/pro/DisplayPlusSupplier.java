/*
 * Supplies, on each get call, the DisplayPlus point that the holder's displayPlusView computes for
 * the stored flag, casting the view field every time.
 */
package camera.pro;

import java.util.function.Supplier;

import listeners.CameraListenerHolder;

public final class DisplayPlusSupplier implements Supplier {

  public final CameraListenerHolder source;
  public final boolean flag;

  public DisplayPlusSupplier(CameraListenerHolder source, boolean flag) {
    this.source = source;
    this.flag = flag;
  }

  @Override
  public final Object get() {
    var ctx = this.source;
    return ((DisplayPlusView) ctx.displayPlusView).getDisplayPlusPoint(flag);
  }
}
