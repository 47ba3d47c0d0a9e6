/*
 * Static helpers for the capture view list. They build share intents from recent media, format
 * durations, content descriptions and count strings, animate a RecyclerView scroll, and test
 * touch, layout-state and aspect-ratio conditions. showShareViaDialog builds on buildShareIntent
 * and adds chooser extras, and isNotGreaterThan is the negation of isGreaterThan. The class holds
 * only constants and cannot be instantiated.
 */
package com.sec.android.app.camera.layer.captureview.util;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.graphics.Rect;
import android.net.Uri;
import android.util.Log;
import android.util.Size;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.PathInterpolator;

import androidx.recyclerview.widget.RecyclerView;

import com.sec.android.app.camera.R;
import com.sec.android.app.camera.interfaces.AspectRatio;
import com.sec.android.app.camera.interfaces.CameraContext;
import com.sec.android.app.camera.interfaces.LayoutState;
import com.sec.android.app.camera.interfaces.RecentMedia;
import com.sec.android.app.camera.util.RecordingUtil;
import com.sec.android.app.camera.util.factory.RectFactory;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;
import java.util.function.Predicate;

public final class CaptureViewUtil {
    private static final String TAG = "CaptureViewUtil";
    private static final String THEME_CHOOSER = "theme";
    private static final int THEME_DEVICE_DEFAULT_LIGHT = 2;

    /**
     * Private so the class stays a pure static holder.
     */
    private CaptureViewUtil() {
    }

    public static Intent buildShareIntent(List<RecentMedia> list) {
        Intent intent = new Intent();
        ArrayList<Uri> arrayList = new ArrayList<>();
        int imageCount = 0;
        int videoCount = 0;
        for (RecentMedia recentMedia : list) {
            arrayList.add(recentMedia.getSourceInfo().getUri());
            if (recentMedia.getFileType().isVideo()) {
                videoCount++;
            } else {
                imageCount++;
            }
        }
        if (arrayList.size() == 1) {
            intent.setAction(Intent.ACTION_SEND);
            intent.putExtra(Intent.EXTRA_STREAM, arrayList.get(0));
        } else {
            intent.setAction(Intent.ACTION_SEND_MULTIPLE);
            intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, arrayList);
        }
        if (imageCount > 0 && videoCount > 0) {
            intent.setType("*/*");
        } else if (videoCount > 0) {
            intent.setType("video/*");
        } else {
            intent.setType("image/*");
        }
        return intent;
    }

    public static String convertTimeFormat(int seconds) {
        // The boundary is one hour. 3599 seconds uses the minute-second format, while 3600 and
        // above use the hour-minute-second format.
        return seconds >= 3600 ? RecordingUtil.convertToHMSFormat(seconds) : RecordingUtil.convertToMSFormat(seconds);
    }

    /**
     * Returns an unstarted 400 ms animator that runs a fraction from 0 to 1. At start it jumps the
     * list by the full point, and the first update listener then scrolls back by -point over the
     * animation, so the content eases back to where it was. The runnable runs once: at the end if
     * the animation was not cancelled, or on the first frame where the predicate holds. In the
     * second case the end listener is detached first.
     */
    public static Animator createScrollAnimation(final RecyclerView recyclerView, final Point point, final Runnable runnable, final Predicate<RecyclerView> predicate) {
        ValueAnimator duration = ValueAnimator.ofFloat(0.0f, 1.0f).setDuration(400L);
        duration.setInterpolator(new PathInterpolator(0.22f, 0.25f, 0.0f, 1.0f));
        duration.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            private int mPreviousScrollX = 0;
            private int mPreviousScrollY = 0;

            @Override // android.animation.ValueAnimator.AnimatorUpdateListener
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                // These are the cumulative offsets the list should have moved so far. Scrolling by
                // the difference from the previous frame keeps truncation from adding up. For
                // example, with point.x = 100 at fraction 0.5 the target is -50; if the previous
                // offset was -30, it scrolls by -20.
                int iAnimatedFraction = (int) (valueAnimator.getAnimatedFraction() * (-point.x));
                int iAnimatedFraction2 = (int) (valueAnimator.getAnimatedFraction() * (-point.y));
                recyclerView.scrollBy(iAnimatedFraction - this.mPreviousScrollX, iAnimatedFraction2 - this.mPreviousScrollY);
                this.mPreviousScrollX = iAnimatedFraction;
                this.mPreviousScrollY = iAnimatedFraction2;
            }
        });
        // Android calls onAnimationEnd after onAnimationCancel too, so the flag stops the runnable
        // from firing on a cancelled animation.
        final Animator.AnimatorListener listener = new AnimatorListenerAdapter() {
            private boolean mIsCancelled = false;

            @Override
            public void onAnimationCancel(Animator animator) {
                super.onAnimationCancel(animator);
                this.mIsCancelled = true;
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                super.onAnimationEnd(animator);
                if (!this.mIsCancelled) {
                    runnable.run();
                }
            }

            @Override
            public void onAnimationStart(Animator animator) {
                super.onAnimationStart(animator);
                // Jump by the full distance first; the update listener scrolls back over the animation.
                recyclerView.scrollBy(point.x, point.y);
            }
        };
        duration.addListener(listener);
        // This listener is registered after the scrolling listener, so on each frame the scroll
        // step is applied before the predicate is tested.
        duration.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override // android.animation.ValueAnimator.AnimatorUpdateListener
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                if (predicate.test(recyclerView)) {
                    // Removing itself and the end listener keeps the runnable from running a
                    // second time when the animation finishes. The scrolling listener stays
                    // attached and keeps animating.
                    valueAnimator.removeUpdateListener(this);
                    valueAnimator.removeListener(listener);
                    runnable.run();
                }
            }
        });
        return duration;
    }

    /**
     * Builds "date, mime type" and, for videos, appends the duration as HH:MM:SS. The date uses
     * the "yyyy-MM-dd h:mm a" pattern in the default locale. Hours are not wrapped. For example,
     * 3,725,000 ms gives 1 hour, 62 % 60 = 2 minutes and 3725 % 60 = 5 seconds, so the result is
     * "01:02:05".
     */
    public static CharSequence getItemContentDescription(RecentMedia recentMedia) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd h:mm a");
        StringBuilder builder = new StringBuilder();
        builder.append(simpleDateFormat.format(Long.valueOf(recentMedia.getTimeInfo().getDateTime())));
        builder.append(", ");
        builder.append(recentMedia.getSourceInfo().getMimeType());
        if (recentMedia.getFileType().isVideo()) {
            long recordingDuration = recentMedia.getTimeInfo().getRecordingDuration();
            builder.append(", ");
            builder.append(String.format(Locale.getDefault(), "%02d:%02d:%02d", Long.valueOf(TimeUnit.MILLISECONDS.toHours(recordingDuration)), Long.valueOf(TimeUnit.MILLISECONDS.toMinutes(recordingDuration) % TimeUnit.HOURS.toMinutes(1L)), Long.valueOf(TimeUnit.MILLISECONDS.toSeconds(recordingDuration) % TimeUnit.MINUTES.toSeconds(1L))));
        }
        return builder;
    }

    public static String getItemCountString(Context context, int imageCount, int videoCount) {
        // The checks run in this order: images only gives the image plural; videos only gives the
        // video plural. With images present and exactly one video, the one-video plural is keyed
        // on the image count. Exactly one image with more than one video gives the one-image
        // plural keyed on the video count. Anything else uses the combined string with both
        // counts, including both above one and both zero. For example, 1 image and 1 video selects
        // the one-video plural with a count of 1.
        return (imageCount < 1 || videoCount != 0) ? (imageCount != 0 || videoCount < 1) ? (imageCount < 1 || videoCount != 1) ? (imageCount != 1 || videoCount < 1) ? context.getResources().getString(R.string.capture_view_image_video_items_count, Integer.valueOf(imageCount), Integer.valueOf(videoCount)) : context.getResources().getQuantityString(R.plurals.capture_view_video_one_image_item_count, videoCount, Integer.valueOf(videoCount)) : context.getResources().getQuantityString(R.plurals.capture_view_image_one_video_item_count, imageCount, Integer.valueOf(imageCount)) : context.getResources().getQuantityString(R.plurals.capture_view_video_item_count, videoCount, Integer.valueOf(videoCount)) : context.getResources().getQuantityString(R.plurals.capture_view_image_item_count, imageCount, Integer.valueOf(imageCount));
    }

    public static String getMultipleDeleteDialogString(Context context, int imageCount, int videoCount) {
        // Images only uses the image plural and videos only uses the video plural. Otherwise the
        // generic item plural is keyed on the total, which also covers 0 and 0.
        return (imageCount < 1 || videoCount != 0) ? (imageCount != 0 || videoCount < 1) ? context.getResources().getQuantityString(R.plurals.move_items_to_the_trash_plural, imageCount + videoCount, Integer.valueOf(imageCount + videoCount)) : context.getResources().getQuantityString(R.plurals.move_videos_to_the_trash_plural, videoCount, Integer.valueOf(videoCount)) : context.getResources().getQuantityString(R.plurals.move_images_to_the_trash_plural, imageCount, Integer.valueOf(imageCount));
    }

    /**
     * True only when the list view exists, is VISIBLE and contains the event's raw screen
     * point in its on-screen visible rect.
     */
    public static boolean isCaptureViewAreaTouch(View view, MotionEvent motionEvent) {
        View viewById = view.findViewById(R.id.capture_view_list_view);
        Rect rectCreate = RectFactory.create();
        if (viewById == null) {
            return false;
        }
        // The rect is filled even for a hidden view, which is why visibility is also tested before
        // the containment check.
        viewById.getGlobalVisibleRect(rectCreate);
        return viewById.getVisibility() == View.VISIBLE && rectCreate.contains((int) motionEvent.getRawX(), (int) motionEvent.getRawY());
    }

    /**
     * Requires both support for the capture view and a current layout state of CAPTURE_VIEW or
     * FLEX_VERTICAL.
     */
    public static boolean isCaptureViewAvailableState(CameraContext cameraContext) {
        if (!cameraContext.isCaptureViewSupported()) {
            return false;
        }
        LayoutState.Type type = cameraContext.getLayoutStateManager().getLayoutState().getType();
        return type == LayoutState.Type.CAPTURE_VIEW || type == LayoutState.Type.FLEX_VERTICAL;
    }

    /**
     * Compares height/width with the aspect ratio. Ratios within 0.0111 count as equal, so they
     * are not greater. For example, 1080x1920 gives 1.7778 against 1.3333, which is true. A zero
     * width yields Infinity, which counts as greater, or NaN for 0x0, which does not.
     */
    public static boolean isGreaterThan(Size size, AspectRatio aspectRatio) {
        float sizeRatio = (float) size.getHeight() / size.getWidth();
        boolean isSimilar = Math.abs(sizeRatio - aspectRatio.getRatio()) < 0.0111f;
        return !isSimilar && sizeRatio > aspectRatio.getRatio();
    }

    public static boolean isNotGreaterThan(Size size, AspectRatio aspectRatio) {
        // Because near-equal ratios count as not greater, this returns true for them.
        return !isGreaterThan(size, aspectRatio);
    }

    /**
     * A null context is only logged. Otherwise the chooser opens with no title.
     */
    public static void showShareViaDialog(Context context, List<RecentMedia> list) {
        if (context == null) {
            Log.e(TAG, "Activity context is null");
            return;
        }
        Intent intentBuildShareIntent = buildShareIntent(list);
        // Puts the same key and value held by THEME_CHOOSER and THEME_DEVICE_DEFAULT_LIGHT.
        intentBuildShareIntent.putExtra("theme", 2);
        // FLAG_GRANT_READ_URI_PERMISSION lets the chosen app read the shared content URIs.
        intentBuildShareIntent.addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT | Intent.FLAG_ACTIVITY_PREVIOUS_IS_TOP | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        context.startActivity(Intent.createChooser(intentBuildShareIntent, null));
    }
}
