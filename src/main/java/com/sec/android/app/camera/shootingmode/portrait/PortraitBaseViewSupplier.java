/*
 * Supplier whose get returns a static PortraitBaseView result: kind 0 calls getTrueValue and any
 * other kind calls returnTrue.
 */
package com.sec.android.app.camera.shootingmode.portrait;

public final class PortraitBaseViewSupplier implements java.util.function.Supplier {
  public final int kind;

  public PortraitBaseViewSupplier(int kind) {
    this.kind = kind;
  }

  @Override
  public final Object get() {
    if (kind == 0)
      return PortraitBaseView.getTrueValue();
    else
      return PortraitBaseView.returnTrue();
  }
}
