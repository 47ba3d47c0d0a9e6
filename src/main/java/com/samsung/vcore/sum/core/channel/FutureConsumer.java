/*
 * Consumer that casts each value to a Future and hands it to ReceiveChannelRouter.e.
 */
package com.samsung.vcore.sum.core.channel;

import java.util.concurrent.Future;
import java.util.function.Consumer;

public final class FutureConsumer implements Consumer {
   @Override
   public final void accept(Object value) {
      ReceiveChannelRouter.e((Future)value);
   }
}
