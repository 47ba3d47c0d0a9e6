/*
 * Predicate over map entries that checks each entry against the HardwareBuffer captured at
 * construction, using DetachableSurfaceReadChannel.a for kind 0 and SurfaceChannelImpl.f for every
 * other kind.
 */
package com.samsung.vcore.sum.core.channel;

import android.hardware.HardwareBuffer;

import java.util.Map;
import java.util.function.Predicate;

public final class HardwareBufferEntryPredicate implements Predicate {
   public final int kind;
   public final HardwareBuffer buffer;

   public HardwareBufferEntryPredicate(HardwareBuffer buffer, int kind) {
      this.kind = kind;
      this.buffer = buffer;
   }

   @Override
   public final boolean test(Object value) {
      boolean result;
      switch (this.kind) {
         case 0:
            // Tested values must be Map.Entry instances; anything else throws ClassCastException.
            result = DetachableSurfaceReadChannel.a(this.buffer, (Map.Entry)value);
            break;
         default:
            result = SurfaceChannelImpl.f(this.buffer, (Map.Entry)value);
      }

      return result;
   }
}
