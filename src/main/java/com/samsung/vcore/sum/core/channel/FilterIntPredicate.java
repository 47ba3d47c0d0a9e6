/*
 * Int predicate that sends each test to one of four checks chosen by kind. The target given at
 * construction is passed along, cast to the type that check expects, so a target of the wrong type
 * throws ClassCastException only when test runs.
 */
package com.samsung.vcore.sum.core.channel;

import com.samsung.vcore.sum.core.buffer.MutableMediaBuffer;
import com.samsung.vcore.sum.core.filter.ImgpDecorateFilter;
import com.samsung.vcore.sum.core.utils.dump.DumpConfig;

import java.util.List;
import java.util.function.IntPredicate;

public final class FilterIntPredicate implements IntPredicate {
   public final int kind;
   public final Object target;

   public FilterIntPredicate(Object target, int kind) {
      this.kind = kind;
      this.target = target;
   }

   @Override
   public final boolean test(int value) {
      boolean result;
      switch (this.kind) {
         case 0:
            result = ReceiveChannelRouter.i(value, (List)this.target);
            break;
         case 1:
            result = ImgpDecorateFilter.h((MutableMediaBuffer)this.target, value);
            break;
         case 2:
            result = DumpConfig.a((DumpConfig)this.target, value);
            break;
         default:
            // Kind 3 and above treat the target as an Integer and compare by value: target 5
            // accepts 5 and rejects 4, and a null target throws NullPointerException on unboxing.
            Integer expected = (Integer)this.target;
            int expectedValue = expected;
            if (value == expectedValue) {
               result = true;
            } else {
               result = false;
            }
      }

      return result;
   }
}
