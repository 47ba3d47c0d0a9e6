/*
 * Sends one media broadcast for the stored Uri when run: kind 0 builds a new-picture intent and
 * every other kind a new-video intent, each carrying the Uri as its data and sent through
 * Context.sendBroadcast.
 */
package app.camera2;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public final class BroadcastNewMediaRunnable implements Runnable {
   // 0 broadcasts a new picture, anything else a new video
   public final int kind;

   public final Context context;

   public final Uri uri;

   public BroadcastNewMediaRunnable(Context context, Uri uri, int kind) {
      this.kind = kind;
      this.context = context;
      this.uri = uri;
   }

   @Override
   public final void run() {
      // Each run sends exactly one broadcast, because each branch sends one and the default branch
      // catches every nonzero kind.
      switch (this.kind) {
         case 0 -> {
            Intent pictureIntent = new Intent("android.hardware.action.NEW_PICTURE", uri);
            context.sendBroadcast(pictureIntent);
         }
         default -> {
            Intent videoIntent = new Intent("android.hardware.action.NEW_VIDEO", uri);
            context.sendBroadcast(videoIntent);
         }
      }
   }
}
