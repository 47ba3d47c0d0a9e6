/*
 * A FrameLayout that keeps its content upright on a cover display by rotating and translating
 * itself while it measures. It gets the device orientation in degrees from
 * CameraOrientationEventManager, registering on attach and unregistering on detach. It works out
 * the display's natural shape from window metrics on attach and on every configuration change.
 * onMeasure picks an effective display rotation and maps it to a view rotation. When the container
 * is landscape it swaps the measure specs and centres the rotated box with translations, then
 * tells an optional listener when the angle changes.
 */
package com.sec.android.app.camera;

import android.content.Context;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Display;
import android.view.Surface;
import android.view.WindowManager;
import android.view.WindowMetrics;
import android.widget.FrameLayout;

import format.StringFormatter;
import app.feature2.CameraFeature;
import feature.FeatureChecker;
import com.sec.android.app.camera.provider.CameraOrientationEventManager;
import com.sec.android.app.camera.util.FoldUtil;
import com.sec.android.app.camera.util.Util;

public class CoverLayout extends FrameLayout implements CameraOrientationEventManager.CameraOrientationEventListener {
    private static final String TAG = "CoverLayout";
    /**
     * View rotation in degrees, set in onMeasure to 0, 180, -90 or 90, and compared with
     * getRotation() to detect a change.
     */
    private int mRotation = 0;
    /**
     * Last orientation in degrees from the orientation manager; getDisplayRotation turns it into a
     * Surface constant.
     */
    private int mOrientation = 0;
    private OrientationEventListener mOrientationEventListener;
    /**
     * True when the display's natural orientation is portrait; isPortrait inverts its test when
     * this is false.
     */
    private boolean mIsDefaultPortraitDisplay = true;

    public interface OrientationEventListener {
        /** Called when the rotation angle changed. */
        void onOrientationChanged(int orientation);
    }

    public CoverLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CoverLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * With large cover screen support, if the measured shape contradicts the reported rotation (a
     * portrait spec at 90/270, or a landscape spec at 0/180), the sensor-derived rotation from
     * getDisplayRotation is used instead; otherwise the display's own rotation is returned.
     */
    private int getCoverScreenOrientation(int widthMeasureSpec, int heightMeasureSpec) {
        if (FeatureChecker.isSupported(CameraFeature.SUPPORT_LARGE_COVER_SCREEN)) {
            if (isPortrait(widthMeasureSpec, heightMeasureSpec) && (getDisplay().getRotation() == Surface.ROTATION_90
                    || getDisplay().getRotation() == Surface.ROTATION_270)) {
                Log.w(TAG, "this is portrait - wrong rotation.");
                return getDisplayRotation();
            }
            if (!isPortrait(widthMeasureSpec, heightMeasureSpec)
                    && (getDisplay().getRotation() == Surface.ROTATION_0
                    || getDisplay().getRotation() == Surface.ROTATION_180)) {
                Log.w(TAG, "this is not portrait - wrong rotation.");
                return getDisplayRotation();
            }
        } else {
            return getDisplay().getRotation();
        }

        return getDisplay().getRotation();
    }

    /**
     * Maps sensor degrees to a Surface constant: 0 gives ROTATION_180, 180 gives ROTATION_0, 270
     * gives ROTATION_90, and 90 or any unlisted value falls to ROTATION_270.
     */
    private int getDisplayRotation() {
        int rotation;
        switch (mOrientation) {
            case 0:
                rotation = Surface.ROTATION_180;
                break;
            case 90:
            default:
                rotation = Surface.ROTATION_270;
                break;
            case 180:
                rotation = Surface.ROTATION_0;
                break;
            case 270:
                rotation = Surface.ROTATION_90;
                break;
        }

        return rotation;
    }

    /**
     * Portrait is judged relative to the natural orientation. For example, a 1080x2400 spec is
     * portrait on a natural-portrait display but not on a natural-landscape one, where width
     * greater than height counts as portrait.
     */
    private boolean isPortrait(int widthMeasureSpec, int heightMeasureSpec) {
        boolean ret;

        if (!mIsDefaultPortraitDisplay) {
            ret = MeasureSpec.getSize(widthMeasureSpec) > MeasureSpec.getSize(heightMeasureSpec);
        } else {
            ret = MeasureSpec.getSize(widthMeasureSpec) < MeasureSpec.getSize(heightMeasureSpec);
        }

        return ret;
    }

    /**
     * With no display or window manager (for example when not attached), this falls back to
     * assuming a natural-portrait display.
     */
    private void updateDefaultPortraitDisplay() {
        Display display = getDisplay();
        WindowManager windowManager = getContext().getSystemService(WindowManager.class);

        if (display == null || windowManager == null) {
            mIsDefaultPortraitDisplay = true;
            return;
        }
        final WindowMetrics metrics = windowManager.getCurrentWindowMetrics();
        final Rect bounds = metrics.getBounds();
        boolean isSetPortrait = display.getRotation() == Surface.ROTATION_0
                || display.getRotation() == Surface.ROTATION_180;
        // && binds tighter than ||, so the natural orientation is portrait when tall bounds meet
        // rotation 0/180, or wide bounds meet 90/270. For example, 2400x1080 bounds at ROTATION_90
        // count as portrait.
        mIsDefaultPortraitDisplay = bounds.height() >= bounds.width()
                && isSetPortrait || (bounds.width() > bounds.height() && !isSetPortrait);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        updateDefaultPortraitDisplay();

        final IntentFilter configurationFilter = new IntentFilter();
        configurationFilter.addAction("camera.action.CONFIGURATION_ORIENTATION");

        CameraOrientationEventManager listener = CameraOrientationEventManager.getInstance(getContext());
        listener.registerListener(this);
    }

    @Override
    public void onCameraOrientationChanged(int orientation) {
        this.mOrientation = orientation;
        StringFormatter.logWithValue("orientation:", orientation, TAG);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        updateDefaultPortraitDisplay();
        StringFormatter.logAppended(new StringBuilder("onConfigurationChanged : "), newConfig.orientation, TAG);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        CameraOrientationEventManager listener = CameraOrientationEventManager.getInstance(getContext());
        listener.unregisterListener(this);
    }

    @Override
    public void onMeasure(int widthSpec, int heightSpec) {
        // getDisplay() is null before attach, so the view measures normally without any rotation.
        if (getDisplay() == null) {
            super.onMeasure(widthSpec, heightSpec);
            return;
        }

        boolean needRotation = false;
        // A mismatch here is only logged; the rotation actually used comes from
        // getCoverScreenOrientation below.
        if (getDisplayRotation() != getDisplay().getRotation()) {
            Log.w(TAG, "wrong display rotation");
        }

        final int displayRotation = getCoverScreenOrientation(widthSpec, heightSpec);
        int translationX = 0;
        int translationY = 0;
        switch (displayRotation) {
            case Surface.ROTATION_0:
            case Surface.ROTATION_180:
                if (mIsDefaultPortraitDisplay) {
                    mRotation = 0;
                } else {
                    // On a natural-landscape display, 0 and 180 are told apart so the content can
                    // be flipped upside down.
                    mRotation = getCoverScreenOrientation(widthSpec, heightSpec) == Surface.ROTATION_0 ? 0 : 180;
                }
                needRotation = !isPortrait(widthSpec, heightSpec);
                break;
            case Surface.ROTATION_90:
                mRotation = -90;
                needRotation = !isPortrait(widthSpec, heightSpec);
                break;
            case Surface.ROTATION_270:
                mRotation = 90;
                needRotation = !isPortrait(widthSpec, heightSpec);
                break;
            default:
                break;
        }
        if (needRotation) {
            int width = MeasureSpec.getSize(widthSpec);
            int height = MeasureSpec.getSize(heightSpec);
            int temp;
            // On fold devices, an odd width rotated by 90 shifts the Y offset up by one pixel to
            // make up for the truncated integer halving.
            if (FoldUtil.isDeviceTypeFold() && width % 2 != 0 && mRotation == 90) {
                temp = -1;
            } else {
                temp = 0;
            }

            // These offsets move the centre of the swapped box onto the original area, since
            // rotation pivots about the view centre. For example, width 1080 and height 2400 give
            // X -660 and Y 660, which moves the centre of the 2400x1080 box from (1200,540) to
            // (540,1200).
            translationX = (width - height) / 2;
            translationY = (height - width) / 2;
            // In right-to-left locales the X offset is mirrored.
            if (Util.isLocaleRTL()) {
                translationX = translationX * -1;
            }
            translationY += temp;
            // Swap width and height
            int oldWidthSpec = widthSpec;
            // Children are measured in the rotated frame, so the parent's height becomes this
            // view's width and the reverse.
            widthSpec = heightSpec;
            heightSpec = oldWidthSpec;
        }
        super.onMeasure(widthSpec, heightSpec);

        setTranslationX(translationX);
        setTranslationY(translationY);

        int viewRotation = (int) getRotation();
        // Rotation and the listener call happen only on a change, so repeated measure passes don't
        // notify again.
        if (mRotation != viewRotation) {
            setRotation(mRotation);
            if (mOrientationEventListener != null) {
                int orientation = mRotation;
                // The listener gets ±90 with its sign flipped, so -90 is reported as 90, while 0
                // and 180 pass through unchanged.
                if (orientation == -90 || orientation == 90) {
                    orientation = orientation * -1;
                }
                mOrientationEventListener.onOrientationChanged(orientation);
            }
        }
    }

    public void setOrientationEventListener(OrientationEventListener listener) {
        mOrientationEventListener = listener;
    }

}
