/*
 * Receives an Android Handler and posts to it a BroadcastTask built from the stored Context and
 * Intent, with the kind remapped: 0 becomes 1, 1 becomes 2, and any other value becomes 0.
 */
package app.camera2;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;

import java.util.function.Consumer;

public final class ScanIntentConsumer implements Consumer {
   // Selects which broadcast task kind is posted
   public final int kind;

   public final Context context;

   public final Intent intent;

   public ScanIntentConsumer(int kind, Context context, Intent intent) {
      this.kind = kind;
      this.context = context;
      this.intent = intent;
   }

   @Override
   public final void accept(Object obj) {
      int n = this.kind;
      // Passing anything other than a Handler makes this cast throw ClassCastException.
      Handler handler = (Handler) obj;
      switch (n) {
         case 0 -> handler.post(new BroadcastTask(1, context, intent));
         case 1 -> handler.post(new BroadcastTask(2, context, intent));
         default -> handler.post(new BroadcastTask(0, context, intent));
      }
   }
}
