/*
 * Turns a fling on a zoomed page into a page change once the image already touches the matching
 * edge. It reads the zoom and edge flags kept by ImageViewHolder, minimizes the current page with
 * its animation, and then moves the activity's ViewPager one page forward or back with smooth
 * scrolling. It returns false on every path, so the fling is never reported as consumed.
 */
package solverex;

import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;

import com.sec.android.app.camera.scanner.multi.ElreLiaImageEditActivity;

public final class PageFlingListener extends GestureDetector.SimpleOnGestureListener {
    public final ImageViewHolder holder;

    /**
     * When this is null, flings never page.
     */
    public final ElreLiaImageEditActivity host;

    public PageFlingListener(ImageViewHolder imageViewHolder, ElreLiaImageEditActivity solveRexHost) {
        this.holder = imageViewHolder;
        this.host = solveRexHost;
    }

    @Override // android.view.GestureDetector.SimpleOnGestureListener, android.view.GestureDetector.OnGestureListener
    public final boolean onFling(MotionEvent event, MotionEvent event2, float velocityX, float velocityY) {
        ElreLiaImageEditActivity solveRexHost = this.host;
        if (solveRexHost != null && event != null && event2 != null) {
            ImageViewHolder imageViewHolder = this.holder;
            ImagePagerAdapter imagePagerAdapter = imageViewHolder.pagerState;
            // Paging only applies while zoomed in, once a touch has been seen on this page
            if (!(imagePagerAdapter.zoomX <= imagePagerAdapter.zoomY) && imageViewHolder.flingEnabled) {
                float dx = event2.getX() - event.getX();
                float dy = event2.getY() - event.getY();
                // A fling is skipped only when it is mostly horizontal yet velocityX is under 100
                // px/s. Any other fling goes on to the direction test, which looks at dx alone.
                if (!(Math.abs(dx) > Math.abs(dy)) || !(Math.abs(velocityX) < 100.0f)) {
                    // A leftward fling asks for the next page. It needs the right edge at the
                    // frame both now and when the previous gesture ended, so a drag that only just
                    // reached the edge does not also turn the page.
                    if (dx < 0.0f && imageViewHolder.atEndEdge && imageViewHolder.wasAtEnd) {
                        ElreLiaImageEditActivity activity = (ElreLiaImageEditActivity) solveRexHost;
                        int currentItem = activity.viewPager.getCurrentItem();
                        int size = activity.pagerAdapter.items.size();
                        int next = currentItem + 1;
                        Log.v("ElreLiaImageEditActivity", "onNextImageRequest: page=" + next + "/" + size);
                        // With 3 items and the current item 2, next is 3 and the test fails, so
                        // nothing happens on the last page.
                        if (size > next) {
                            Log.v("ElreLiaImageEditActivity", "onNextImageRequest: go to next page");
                            // The current page is minimized before the switch, so it shows at its
                            // fit scale when the user comes back.
                            ImageViewHolder pageViewHolder = activity.getPageViewHolder(currentItem);
                            if (pageViewHolder != null) {
                                pageViewHolder.startMinimizeAnimation2(currentItem);
                            }
                            activity.viewPager.setCurrentItem(next, true);
                            return false;
                        }
                    } else if (dx > 0.0f && imageViewHolder.atStartEdge && imageViewHolder.wasAtStart) {
                        ElreLiaImageEditActivity activity = (ElreLiaImageEditActivity) solveRexHost;
                        int currentItem = activity.viewPager.getCurrentItem();
                        Log.v("ElreLiaImageEditActivity", "onPreviousImageRequest: page=" + (currentItem + 1) + "/" + activity.pagerAdapter.items.size());
                        // On the first page nothing happens. The log shows 1-based page numbers.
                        if (currentItem > 0) {
                            Log.v("ElreLiaImageEditActivity", "onPreviousImageRequest: go to previous page");
                            ImageViewHolder pageViewHolder = activity.getPageViewHolder(currentItem);
                            if (pageViewHolder != null) {
                                pageViewHolder.startMinimizeAnimation2(currentItem);
                            }
                            activity.viewPager.setCurrentItem(currentItem - 1, true);
                        }
                    }
                }
            }
        }
        return false;
    }
}
