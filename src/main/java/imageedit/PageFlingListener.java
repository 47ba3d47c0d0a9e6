/*
 * Turns a fling on a zoomed-in page into a page change in the edit activity's pager. This happens
 * only when the image is at the matching horizontal edge and was already there when a finger last
 * lifted. It reads the holder's touching and edge flags and the adapter's scales. Before moving
 * the pager, it starts the minimize animation on a page holder, with a completion runnable.
 */
package imageedit;

import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;

import animators.ElreLiaRunnable;

import com.sec.android.app.camera.scanner.multi.ElreLiaImageEditActivity;

public final class PageFlingListener extends GestureDetector.SimpleOnGestureListener {
    public final ImageViewHolder holder;
    public final CaptureResultNotifier callback;

    public PageFlingListener(ImageViewHolder holder, CaptureResultNotifier callback) {
        this.holder = holder;
        this.callback = callback;
    }

    @Override
    public final boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        // Flings are ignored without a callback or either event, at or below the fit scale, and
        // once a pinch has cleared touching.
        if (callback == null || e1 == null || e2 == null) {
            return false;
        }
        ImageViewHolder holder = this.holder;
        ImagePagerAdapter vh = holder.adapter;
        if (vh.currentScale <= vh.minScale) {
            return false;
        }
        if (!holder.touching) {
            return false;
        }
        float deltaX = e2.getX() - e1.getX();
        float deltaY = e2.getY() - e1.getY();
        // The page branches run for any fling that is not both mostly horizontal and slower than
        // 100 px/s on x.
        if (!(Math.abs(deltaX) > Math.abs(deltaY)) || !(Math.abs(velocityX) < 100.0f)) {
            // Leftward motion at the end edge advances one page. The count check keeps the move in
            // range: with 3 pages and current item 2, nextPage is 3, so nothing happens.
            if (deltaX < 0 && holder.atEndEdge && holder.wasAtEndEdge) {
                ElreLiaImageEditActivity activity = (ElreLiaImageEditActivity) callback;
                int nextPage = activity.imageViewPager.getCurrentItem() + 1;
                int count = activity.imageAdapter.items.size();
                Log.v("ElreLiaImageEditActivity", "onNextImageRequest: page=" + nextPage + "/" + count);
                if (count > nextPage) {
                    Log.v("ElreLiaImageEditActivity", "onNextImageRequest: go to next page");
                    ImageViewHolder nextHolder = activity.getPageViewHolder(nextPage - 1);
                    if (nextHolder != null) {
                        int position = nextPage - 1;
                        nextHolder.startMinimizeAnimation2(position, new ElreLiaRunnable(activity, 1));
                    }
                    activity.imageViewPager.setCurrentItem(nextPage, true);
                    return false;
                }
            } else if (deltaX >= 0 && holder.atStartEdge && holder.wasAtStartEdge) {
                ElreLiaImageEditActivity activity = (ElreLiaImageEditActivity) callback;
                int nextPage = activity.imageViewPager.getCurrentItem();
                int count = activity.imageAdapter.items.size();
                Log.v("ElreLiaImageEditActivity", "onPreviousImageRequest: page=" + (nextPage + 1) + "/" + count);
                if (nextPage > 0) {
                    Log.v("ElreLiaImageEditActivity", "onPreviousImageRequest: go to previous page");
                    int targetIndex = nextPage - 1;
                    ImageViewHolder prevHolder = activity.getPageViewHolder(targetIndex + 1);
                    if (prevHolder != null) {
                        int position = nextPage - 1;
                        prevHolder.startMinimizeAnimation2(position + 1, new ElreLiaRunnable(activity, 1));
                    }
                    activity.imageViewPager.setCurrentItem(nextPage - 1, true);
                }
            }
        }
        // Every path returns false, so the fling is never reported as consumed.
        return false;
    }
}
