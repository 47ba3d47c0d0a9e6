/*
 * Callbacks for double clicks, single clicks and raw touch events on the pip rectangle.
 */
package accessibility;

import android.view.MotionEvent;

public interface PipRectListener {

    public void onPipRectDoubleClick();

    public void onPipRectSingleClick();

    public void onPipRectTouch(MotionEvent motionEvent);
}
