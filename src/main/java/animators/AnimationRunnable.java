package animators;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Handler;
import android.util.Log;
import android.util.Property;
import android.util.SizeF;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;

import com.sec.android.app.camera.R;
import com.sec.android.app.camera.layer.scananimation.ScanAnimationView;
import com.sec.android.app.camera.scanner.multi.SingleScanImageEditActivity;

import app.animation.ViewAnimationListener;
import app.interpolator.PresetPathInterpolator;
import app.scan.crop.Haptics;
import app.scan.crop.HapticTask;
import app.scananimation.FiveFieldRecord;
import app.scananimation.ScanAnimationListener;
import app.scananimation.StarLayoutAnimationListener;
import elrelia.ElreLiaAnimationCallback;

import java.util.List;

/**
 * The six Object slots mean different things per taskType, and run casts them to the types its
 * branch expects. Types 0, 1 and 2 have their own branches; every other value runs the multi-scan
 * transition.
 */
public final class AnimationRunnable implements Runnable {
    public final int taskType;

    @Override
    public final void run() {
        int taskType = this.taskType;
        Object payload = this.payload;
        Object area = this.area;
        Object params = this.params;
        Object secondaryView = this.secondaryView;
        Object primaryView = this.primaryView;
        Object owner = this.owner;
        switch (taskType) {
            case 0: {
                SingleScanImageEditActivity activity = (SingleScanImageEditActivity) owner;
                View measuredView = (View) primaryView;
                View revealedView = (View) secondaryView;
                View slidingView = (View) params;
                View extraHeightView = (View) area;
                View finishView = (View) payload;
                List itemList = SingleScanImageEditActivity.ITEM_LIST;
                // A height of 0 means the view is not laid out yet. The whole step is then
                // skipped, so nothing is revealed or animated.
                if (measuredView.getHeight() != 0) {
                    revealedView.setVisibility(0);
                    View cropImageView = activity.findViewById(R.id.crop_image_view);
                    int[] values = new int[2];
                    values[0] = 0;
                    int height = measuredView.getHeight();
                    // Animates from 0 to the measured height plus the extra view's height. For
                    // example, 120 + 40 gives a range of 0 to 160.
                    values[1] = extraHeightView.getHeight() + height;
                    ValueAnimator animator = ValueAnimator.ofInt(values);
                    // When skipping, the animator still starts with zero duration so its update
                    // and end listeners run and the views reach their final state. The haptic
                    // below is skipped in that case.
                    if (activity.skipAnimation) {
                        animator.setDuration(0L);
                    } else {
                        animator.setDuration(activity.getResources()
                                .getInteger(R.integer.animation_duration_bar_translate));
                    }
                    animator.setInterpolator(new PresetPathInterpolator(3));
                    animator.addUpdateListener(new TranslateUpdateListener(activity, measuredView, cropImageView, slidingView, extraHeightView, 0));
                    animator.addListener(new ViewAnimationListener(measuredView, cropImageView, finishView));
                    animator.start();
                    if (!activity.skipAnimation) {
                        Haptics haptics = activity.haptics;
                        Handler handler = haptics.handler;
                        // No haptic is posted when the Haptics handler is null.
                        if (handler != null) {
                            handler.post(new HapticTask(haptics, 1));
                        }
                    }
                }
                return;
            }
            case 2: {
                ScanAnimationView view = (ScanAnimationView) owner;
                View contentView = (View) primaryView;
                Rect rect = (Rect) secondaryView;
                float[] points = (float[]) params;
                RectF startRect = (RectF) area;
                ScanAnimationListener listener = (ScanAnimationListener) payload;
                int scanMode = ScanAnimationView.SCAN_MODE;
                // Skipped until contentView has a size, which also keeps scaleX and scaleY below
                // from dividing by zero.
                if (contentView.getWidth() != 0 && contentView.getHeight() != 0) {
                    int orientation = view.orientation;
                    View targetArea;
                    // Orientations -90 and 90 use the matching rotated preview area; any other
                    // value uses the unrotated one.
                    if (orientation != -90) {
                        if (orientation != 90) {
                            targetArea = view.binding.previewArea;
                        } else {
                            targetArea = view.binding.previewAreaRotated90;
                        }
                    } else {
                        targetArea = view.binding.previewAreaRotatedMinus90;
                    }
                    int width = contentView.getWidth();
                    int height = contentView.getHeight();
                    int rotationSteps = ScanAnimationView.getRotationSteps(points, rect.left, rect.top);
                    SizeF quadSize = ScanAnimationView.getQuadSize(points);
                    int oddRotation = rotationSteps % 2;
                    // A quarter turn swaps width and height
                    float sourceWidth;
                    if (oddRotation != 0) {
                        sourceWidth = quadSize.getHeight();
                    } else {
                        sourceWidth = quadSize.getWidth();
                    }
                    float sourceHeight;
                    if (oddRotation != 0) {
                        sourceHeight = quadSize.getWidth();
                    } else {
                        sourceHeight = quadSize.getHeight();
                    }
                    // Aspect-preserving fit inside the target area. For example, a 400x300 quad in
                    // a 1000x900 area gives min(2.5, 3.0) = 2.5, which is 1000x750.
                    float scale = Math.min(targetArea.getWidth() / sourceWidth, targetArea.getHeight() / sourceHeight);
                    SizeF fittedSize = new SizeF(sourceWidth * scale, sourceHeight * scale);
                    // Scale factors are relative to contentView's current size, not to the quad.
                    float scaleX = fittedSize.getWidth() / width;
                    float scaleY = fittedSize.getHeight() / height;
                    float x = targetArea.getX();
                    // Centres the fitted box in the target area. With the numbers above, left = x
                    // + 0 and top = y + 75.
                    float left = (targetArea.getWidth() - fittedSize.getWidth()) / 2.0F + x;
                    float y = targetArea.getY();
                    float top = (targetArea.getHeight() - fittedSize.getHeight()) / 2.0F + y;
                    FiveFieldRecord transform = new FiveFieldRecord(rotationSteps, scaleX, scaleY, left, top);
                    Log.i("ScanAnimationView", "startStarLayoutAnimation");
                    Animator[] animators = new Animator[2];
                    FrameLayout starLayout = view.binding.starLayout;
                    Property<View, Float> property = View.ALPHA;
                    // Star fade-in then fade-out, played in sequence. The fade-out's start delay
                    // counts from the end of the fade-in.
                    ObjectAnimator showAlpha = ObjectAnimator.ofFloat(starLayout, property, new float[]{0.0F, 1.0F});
                    animators[0] = showAlpha;
                    showAlpha.setDuration(view.getResources()
                            .getInteger(R.integer.animation_duration_star_show_animation));
                    showAlpha.setInterpolator(new PresetPathInterpolator(0.9F, 0.0F, 0.83F, 0.83F));
                    showAlpha.addListener(new StarLayoutAnimationListener(starLayout, transform, contentView));
                    ObjectAnimator hideAlpha = ObjectAnimator.ofFloat(starLayout, property, new float[]{1.0F, 0.0F});
                    animators[1] = hideAlpha;
                    hideAlpha.setDuration(view.getResources()
                            .getInteger(R.integer.animation_duration_star_hide_animation));
                    hideAlpha.setInterpolator(new LinearInterpolator());
                    hideAlpha.setStartDelay(view.getResources()
                            .getInteger(R.integer.animation_duration_star_hide_animation_delay));
                    (view.hideAnimator = new AnimatorSet()).playSequentially(animators);
                    // Both references are kept on the view. The transition animator starts right
                    // after and runs alongside the star animation.
                    view.hideAnimator.addListener(new ScanAnimationListener(view, starLayout, 1));
                    view.hideAnimator.start();
                    (view.transitionAnimator = view.createTransitionAnimator(startRect, points, transform,
                            R.integer.animation_duration_scan_dummy, new PresetPathInterpolator(4), listener))
                            .start();
                }
                return;
            }
            default: {
                ScanAnimationView view = (ScanAnimationView) owner;
                View contentView = (View) primaryView;
                Rect rect = (Rect) secondaryView;
                float[] points = (float[]) params;
                RectF startRect = (RectF) area;
                ElreLiaAnimationCallback callback = (ElreLiaAnimationCallback) payload;
                int scanMode = ScanAnimationView.SCAN_MODE;
                if (contentView.getWidth() != 0 && contentView.getHeight() != 0) {
                    int width = contentView.getWidth();
                    int height = contentView.getHeight();
                    int rotationSteps = ScanAnimationView.getRotationSteps(points, rect.left, rect.top);
                    SizeF quadSize = ScanAnimationView.getQuadSize(points);
                    int oddRotation = rotationSteps % 2;
                    // A quarter turn swaps width and height
                    float sourceWidth;
                    if (oddRotation != 0) {
                        sourceWidth = quadSize.getHeight();
                    } else {
                        sourceWidth = quadSize.getWidth();
                    }
                    float sourceHeight;
                    if (oddRotation != 0) {
                        sourceHeight = quadSize.getWidth();
                    } else {
                        sourceHeight = quadSize.getHeight();
                    }
                    // The fit box is the rect minus padding on both sides, truncated to int before
                    // dividing. For example, a width of 1080 with 24 padding gives 1032 /
                    // sourceWidth.
                    float scale = Math.min((int) (rect.width() - view.getResources()
                            .getDimension(R.dimen.multi_scan_image_crop_image_horizontal_padding) * 2.0F) / sourceWidth,
                            (int) (rect.height() - view.getResources()
                            .getDimension(R.dimen.multi_scan_image_crop_image_vertical_padding) * 2.0F) / sourceHeight);
                    SizeF fittedSize = new SizeF(sourceWidth * scale, sourceHeight * scale);
                    float scaleX = fittedSize.getWidth() / width;
                    float scaleY = fittedSize.getHeight() / height;
                    float rectLeft = rect.left;
                    // Centred in the full rect; because the padding is equal on both sides, this
                    // is also centred in the padded box.
                    float left = (rect.width() - fittedSize.getWidth()) / 2.0F + rectLeft;
                    float rectTop = rect.top;
                    float top = (rect.height() - fittedSize.getHeight()) / 2.0F + rectTop;
                    (view.transitionAnimator = view.createTransitionAnimator(startRect, points,
                            new FiveFieldRecord(rotationSteps, scaleX, scaleY, left, top),
                            R.integer.animation_duration_multi_scan_dummy, new PresetPathInterpolator(0.33F, 0.0F, 0.4F, 1.0F), callback))
                            .start();
                }
                return;
            }
        }
    }

    public AnimationRunnable(Object obj_owner, Object obj_primaryView, Object obj_secondaryView, Object obj_params, Object obj_area, Object obj_payload, int taskType) {
        super();
        this.taskType = taskType;
        this.owner = obj_owner;
        this.primaryView = obj_primaryView;
        this.secondaryView = obj_secondaryView;
        this.params = obj_params;
        this.area = obj_area;
        this.payload = obj_payload;
    }

    public final Object area;
    public final Object owner;
    public final Object params;
    public final Object payload;
    public final Object primaryView;
    public final Object secondaryView;
}
