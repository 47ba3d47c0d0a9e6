/*
 * Keeps a camera cover-screen layout upright and centred when the size it is measured at disagrees
 * with the display rotation. Device orientation arrives through the orientation callback, which is
 * registered on attach and removed on detach. Whether the window's natural shape is portrait is
 * refreshed on attach and on configuration change. Each measure pass picks a display rotation from
 * the size and the stored state. When the size is not portrait it measures with swapped width and
 * height, then shifts and rotates the view. Any rotation change is also pushed to the optional
 * listener, with the sign of ±90 flipped.
 */
package com.sec.android.app.camera.widget;

import app.feature2.CameraFeature;
import feature.FeatureChecker;

import android.content.Context;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Display;
import android.view.Surface;
import android.view.WindowManager;
import android.widget.FrameLayout;

import androidx.activity.a_2;

import f5.FeatureFlag;

import oi.BinderHolder;

import qe.OrientationCallback;
import qe.OrientationRegistry;

import ti.RotationListener;

import l9.OrientationSink;

public class CoverLayout extends FrameLayout implements OrientationCallback {
    /**
     * View rotation in degrees given to setRotation in onMeasure; the switch only ever assigns
     * -90, 90, 0 or 180.
     */
    public int rotation = 0;
    /**
     * Last device orientation from onOrientationChanged, read by getDisplayRotation on the next
     * measure pass.
     */
    public int orientation = 0;
    /**
     * True when the window bounds agree with the display rotation: tall at 0/180, or wide at
     * 90/270. It also decides which side must be longer for isPortraitSize to count a size as
     * portrait. Falls back to true when no display or WindowManager is available.
     */
    public boolean isPortrait = true;
    /**
     * Cast to OrientationSink whenever a rotation is pushed to it.
     */
    public RotationListener orientationListener;

    public CoverLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    // Display rotation expected for the last reported device orientation.
    private int getDisplayRotation() {
        // The mapping is half a turn from the orientation: 0 gives ROTATION_180, 90 gives
        // ROTATION_270, 180 gives ROTATION_0 and 270 gives ROTATION_90. Any other value, such as
        // -1 before a real reading, gives ROTATION_270.
        switch (orientation) {
            case 0: return Surface.ROTATION_180;
            case 90: return Surface.ROTATION_270;
            case 180: return Surface.ROTATION_0;
            case 270: return Surface.ROTATION_90;
            default: return Surface.ROTATION_270;
        }
    }

    public final int getRotationForSize(int widthMeasureSpec, int heightMeasureSpec) {
        // Without the large-cover-screen feature the display's own rotation is used unchanged.
        if (!FeatureChecker.isEnabled(CameraFeature.SUPPORT_LARGE_COVER_SCREEN)) {
            return getDisplay().getRotation();
        }

        // If the size's shape contradicts the display rotation, the orientation-based rotation is
        // used instead. For example, with isPortrait true, a 1080x2400 spec and a display
        // reporting ROTATION_90, this returns getDisplayRotation().
        if (isPortraitSize(widthMeasureSpec, heightMeasureSpec) &&
                (getDisplay().getRotation() == Surface.ROTATION_90 || getDisplay().getRotation() == Surface.ROTATION_270)) {
            Log.w("CoverLayout", "this is portrait - wrong rotation.");
            return getDisplayRotation();
        } else if (!isPortraitSize(widthMeasureSpec, heightMeasureSpec) &&
                (getDisplay().getRotation() == Surface.ROTATION_0 || getDisplay().getRotation() == Surface.ROTATION_180)) {
            Log.w("CoverLayout", "this is not portrait - wrong rotation.");
            return getDisplayRotation();
        }

        return getDisplay().getRotation();
    }

    /**
     * Equal width and height count as not portrait in both modes. When isPortrait is false the
     * test flips, so a wide size counts as portrait.
     */
    public final boolean isPortraitSize(int widthMeasureSpec, int heightMeasureSpec) {
        return isPortrait ? MeasureSpec.getSize(widthMeasureSpec) < MeasureSpec.getSize(heightMeasureSpec)
                : MeasureSpec.getSize(widthMeasureSpec) > MeasureSpec.getSize(heightMeasureSpec);
    }

    public final void updatePortraitState() {
        Display display = getDisplay();
        WindowManager windowManager = getContext().getSystemService(WindowManager.class);
        if (display == null || windowManager == null) {
            isPortrait = true;
            return;
        }

        Rect boundsRect = windowManager.getCurrentWindowMetrics().getBounds();
        boolean isPortraitRotation = (display.getRotation() == Surface.ROTATION_0 || display.getRotation() == Surface.ROTATION_180);
        // With 1080x2400 bounds, ROTATION_0 gives true and ROTATION_90 gives false. With 2400x1080
        // bounds, ROTATION_90 gives true and ROTATION_0 gives false.
        isPortrait = (boundsRect.height() >= boundsRect.width() && isPortraitRotation)
                || (boundsRect.width() > boundsRect.height() && !isPortraitRotation);
    }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Must run before the first measure so isPortraitSize uses the current window shape.
        updatePortraitState();

        IntentFilter filter = new IntentFilter();
        filter.addAction("camera.action.CONFIGURATION_ORIENTATION");
        // Paired with unregister in onDetachedFromWindow, so callbacks only arrive while attached.
        OrientationRegistry.getInstance().register(this);
    }

    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // Bounds and rotation may have changed, so isPortrait is recomputed before the next
        // measure pass.
        updatePortraitState();

        a_2.logAppendInt(new StringBuilder("onConfigurationChanged : ")
                .append("orientation=").append(newConfig.orientation)
                .append(", ").append("sw").append(newConfig.smallestScreenWidthDp).append("dp")
                .append(", ").append("w").append(newConfig.screenWidthDp).append("dp")
                .append(", ").append("h").append(newConfig.screenHeightDp).append("dp")
                .append(" densityDpi:"), "CoverLayout", newConfig.densityDpi);
    }

    @Override
    public final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        OrientationRegistry.getInstance().unregister(this);
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Before attach there is no display, so the view measures plainly and keeps its current
        // rotation and translation.
        if (getDisplay() == null) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }

        // Only logs the mismatch; the rotation is still chosen by getRotationForSize below.
        if (getDisplayRotation() != getDisplay().getRotation()) {
            Log.w("CoverLayout", "wrong display rotation");
        }

        int spaceX = 0;
        int spaceY = 0;
        int oddSizeOffset;

        // When the size does not match the rotation, the content is measured with swapped sides
        // and translated back into place.
        switch (getRotationForSize(widthMeasureSpec, heightMeasureSpec)) {
            case Surface.ROTATION_90:
                // Display ROTATION_90 rotates the content -90 degrees. A portrait-sized spec needs
                // no swap, so its translations stay zero.
                rotation = -90;
                if (isPortraitSize(widthMeasureSpec, heightMeasureSpec)) {
                    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
                    break;
                }
                oddSizeOffset = FeatureChecker.isEnabled(CameraFeature.DEVICE_TYPE_FOLD) && ((MeasureSpec.getSize(widthMeasureSpec) % 2) != 0) && rotation == 90
                        ? -1 : 0;
                // Half the difference between the sides, truncated. For a 2400x1080 spec this is
                // (2400-1080)/2 = 660 px.
                spaceX = (MeasureSpec.getSize(widthMeasureSpec) - MeasureSpec.getSize(heightMeasureSpec)) / 2;

                spaceY = a_2.centerOffset(MeasureSpec.getSize(heightMeasureSpec), MeasureSpec.getSize(widthMeasureSpec), 2, oddSizeOffset);

                // When BinderHolder.isRtl() is true the horizontal shift is negated.
                spaceX = BinderHolder.isRtl()
                        ? spaceX * -1
                        : spaceX;

                // Width and height specs are swapped so that, once rotated by a quarter turn, the
                // content fills the original slot.
                super.onMeasure(heightMeasureSpec, widthMeasureSpec);
                break;
            case Surface.ROTATION_270:
                // Display ROTATION_270 rotates the content +90 degrees.
                rotation = 90;
                if (isPortraitSize(widthMeasureSpec, heightMeasureSpec)) {
                    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
                    break;
                }

                // The offset is -1 only on fold devices with an odd width while rotation is 90,
                // e.g. a width of 2401; otherwise it is 0.
                oddSizeOffset = FeatureChecker.isEnabled(CameraFeature.DEVICE_TYPE_FOLD) && ((MeasureSpec.getSize(widthMeasureSpec) % 2) != 0) && rotation == 90
                        ? -1 : 0;
                spaceX = (MeasureSpec.getSize(widthMeasureSpec) - MeasureSpec.getSize(heightMeasureSpec)) / 2;

                spaceY = a_2.centerOffset(MeasureSpec.getSize(heightMeasureSpec), MeasureSpec.getSize(widthMeasureSpec), 2, oddSizeOffset);

                spaceX = BinderHolder.isRtl()
                        ? spaceX * -1
                        : spaceX;

                super.onMeasure(heightMeasureSpec, widthMeasureSpec);
                break;
            case Surface.ROTATION_0:
            case Surface.ROTATION_180:
                // Natural-portrait windows use 0, or 180 when the full-cover-screen flag is set.
                // Otherwise getRotationForSize is asked again with the same specs: ROTATION_0
                // gives 0 and anything else gives 180.
                if (isPortrait) {
                    rotation = !FeatureChecker.isEnabled(FeatureFlag.IS_FULL_COVER_SCREEN) ? 0 : 180;
                } else {
                    rotation = getRotationForSize(widthMeasureSpec, heightMeasureSpec) == Surface.ROTATION_0 ? 0 : 180;
                }

                if (isPortraitSize(widthMeasureSpec, heightMeasureSpec)) {
                    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
                    break;
                }

                oddSizeOffset = FeatureChecker.isEnabled(CameraFeature.DEVICE_TYPE_FOLD) && ((MeasureSpec.getSize(widthMeasureSpec) % 2) != 0) && rotation == 90
                        ? -1 : 0;
                spaceX = (MeasureSpec.getSize(widthMeasureSpec) - MeasureSpec.getSize(heightMeasureSpec)) / 2;

                spaceY = a_2.centerOffset(MeasureSpec.getSize(heightMeasureSpec), MeasureSpec.getSize(widthMeasureSpec), 2, oddSizeOffset);

                spaceX = BinderHolder.isRtl()
                        ? spaceX * -1
                        : spaceX;

                super.onMeasure(heightMeasureSpec, widthMeasureSpec);
                break;
            default:
                super.onMeasure(widthMeasureSpec, heightMeasureSpec);
                break;
        }

        // Set on every pass, so a plain measure resets any earlier shift to zero.
        setTranslationX(spaceX);
        setTranslationY(spaceY);
        // Rotation is applied and reported only when it differs from the view's current rotation.
        // This keeps repeated measure passes from renotifying the listener.
        if (rotation != (int) this.getRotation()) {
            this.setRotation(rotation);
            if (orientationListener != null) {
                int r = rotation;
                // The listener gets the opposite sign for quarter turns: -90 becomes 90 and 90
                // becomes -90, while 0 and 180 pass through unchanged.
                if (r == -90 || r == 90) r *= -1;
                ((OrientationSink) orientationListener).setOrientation(r);
            }
        }
    }

    public void setOrientationEventListener(RotationListener listener) {
        orientationListener = listener;
        // A new listener receives the current rotation at once, with the same sign flip, instead
        // of waiting for the next change. Passing null only clears the field.
        if (listener != null) {
            int r = rotation;
            if (r == -90 || r == 90) r *= -1;
            ((OrientationSink) listener).setOrientation(r);
        }
    }

    @Override
    public final void onOrientationChanged(int orientation) {
        // Only stored and logged; it takes effect on the next measure pass.
        this.orientation = orientation;
        a_2.logInt(orientation, "orientation:", "CoverLayout");
    }
}
