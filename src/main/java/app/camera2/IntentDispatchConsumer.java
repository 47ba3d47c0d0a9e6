/*
 * Receives an Android Handler and posts to it a BroadcastRunnable built from the stored Context
 * and Intent, with the kind remapped: 0 becomes 2, 1 becomes 0, and any other value becomes 1.
 */
package app.camera2;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;

import java.util.function.Consumer;

public final class IntentDispatchConsumer implements Consumer {
   // Selects which broadcast runnable kind is posted
   public final int kind;

   public final Context context;

   public final Intent intent;

   public IntentDispatchConsumer(int kind, Context context, Intent intent) {
      this.kind = kind;
      this.context = context;
      this.intent = intent;
   }

   @Override
   public final void accept(Object obj) {
      int n = this.kind;
      // The argument must be a Handler or the cast throws ClassCastException; post only queues the
      // runnable on the handler's thread, so the work runs later, not inside accept.
      Handler handler = (Handler) obj;
      switch (n) {
         case 0 -> handler.post(new BroadcastRunnable(2, context, intent));
         case 1 -> handler.post(new BroadcastRunnable(0, context, intent));
         default -> handler.post(new BroadcastRunnable(1, context, intent));
      }
   }
}
