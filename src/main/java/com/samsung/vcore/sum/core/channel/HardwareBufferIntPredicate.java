/*
 * Int predicate that tests each int against the HardwareBuffer captured at construction, using
 * DetachableSurfaceReadChannel.e for kind 0 and SurfaceChannelImpl.h for every other kind.
 */
package com.samsung.vcore.sum.core.channel;

import android.hardware.HardwareBuffer;

import java.util.function.IntPredicate;

public final class HardwareBufferIntPredicate implements IntPredicate {
   public final int kind;
   public final HardwareBuffer buffer;

   public HardwareBufferIntPredicate(HardwareBuffer buffer, int kind) {
      this.kind = kind;
      this.buffer = buffer;
   }

   @Override
   public final boolean test(int value) {
      // Kind is final, so a given instance always takes the same branch.
      boolean result;
      switch (this.kind) {
         case 0:
            result = DetachableSurfaceReadChannel.e(this.buffer, value);
            break;
         default:
            result = SurfaceChannelImpl.h(this.buffer, value);
      }

      return result;
   }
}
