/*
 * Supplier whose kind, fixed at construction, picks the product: kind 0 returns, not throws, a new
 * IllegalArgumentException on each call, and any other kind returns SurfaceChannelImpl.i().
 */
package com.samsung.vcore.sum.core.channel;

import java.util.function.Supplier;

public final class ChannelSupplier implements Supplier {
   public final int kind;

   public ChannelSupplier(int kind) {
      this.kind = kind;
   }

   @Override
   public final Object get() {
      Object result;
      switch (this.kind) {
         case 0:
            result = new IllegalArgumentException();
            break;
         default:
            result = SurfaceChannelImpl.i();
      }

      return result;
   }
}
