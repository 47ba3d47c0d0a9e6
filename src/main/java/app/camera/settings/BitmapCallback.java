/*
 * Single-method callback that receives a Bitmap when one is delivered.
 */
package app.camera.settings;

import android.graphics.Bitmap;

public interface BitmapCallback {
    void onBitmapReady( Bitmap bitmap );
}
