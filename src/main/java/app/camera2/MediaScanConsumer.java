/*
 * Receives an Android Handler and posts to it a BroadcastNewMediaRunnable for the stored Context
 * and Uri, so the picture or video broadcast runs later on that handler's thread.
 */
package app.camera2;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;

import java.util.function.Consumer;

public final class MediaScanConsumer implements Consumer {
   // 0 posts a new-picture broadcast, anything else a new-video broadcast
   public final int kind;

   public final Context context;

   public final Uri uri;

   public MediaScanConsumer(Context context, Uri uri, int kind) {
      this.kind = kind;
      this.context = context;
      this.uri = uri;
   }

   @Override
   public final void accept(Object obj) {
      int n = this.kind;
      Handler handler = (Handler) obj;
      // A nonzero kind is passed on as 1; the runnable treats every nonzero kind as video, so the
      // outcome matches passing the kind through unchanged.
      switch (n) {
         case 0 -> handler.post(new BroadcastNewMediaRunnable(context, uri, 0));
         default -> handler.post(new BroadcastNewMediaRunnable(context, uri, 1));
      }
   }
}
