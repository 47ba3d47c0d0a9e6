/*
 * Supplier bound to one ReceiveChannelRouter: kind 0 returns ReceiveChannelRouter.h(router) and
 * any other kind ReceiveChannelRouter.g(router), called again on every get with nothing cached.
 */
package com.samsung.vcore.sum.core.channel;

import java.util.function.Supplier;

public final class RouterSupplier implements Supplier {
   public final int kind;
   public final ReceiveChannelRouter router;

   public RouterSupplier(ReceiveChannelRouter router, int kind) {
      this.kind = kind;
      this.router = router;
   }

   @Override
   public final Object get() {
      Object result;
      switch (this.kind) {
         case 0:
            result = ReceiveChannelRouter.h(this.router);
            break;
         default:
            result = ReceiveChannelRouter.g(this.router);
      }

      return result;
   }
}
