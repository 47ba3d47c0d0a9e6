/*
 * Rotates itself by 90 or -90 degrees to follow the display rotation, measuring its children
 * against a base size taken from the incoming specs, with width and height swapped when sideways,
 * and translating itself so the rotated box stays centered where the original was. Rotation is
 * applied only when an OrientationCallback is set, a display exists and rotation is enabled. After
 * each change it either refreshes the callback's layout at once or records the configuration
 * orientation it awaits; the receiver, registered while attached, completes the refresh when a
 * matching orientation broadcast arrives. shouldIgnoreRotation reports when nothing is pending and
 * the current rotation already matches the display.
 */
package com.sec.android.app.camera.widget;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Surface;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.room.coroutines.b;

import accessibility.OrientationCallback;

import app.camera.device.ReceiverUtils;

import com.sec.android.app.camera.R;

public class RotatableConstraintLayout extends ConstraintLayout {
    /**
     * Read from the styleable's first attribute: true recaptures the base size from every measure
     * spec instead of only when both values are zero.
     */
    public boolean captureSizeOnMeasure;
    /**
     * Both zero means not captured yet; onMeasure then takes them from the next specs.
     */
    public int baseWidth;
    public int baseHeight;
    /**
     * Configuration orientation the receiver waits for before refreshing; null when nothing is
     * pending.
     */
    public Integer pendingOrientation;
    public OrientationCallback rotateAction;
    public boolean rotateEnabled = true;
    /**
     * Registered on attach and unregistered on detach. Finishes a pending rotation once the
     * broadcast reports the awaited orientation.
     */
    public final BroadcastReceiver configurationReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (!"camera.action.CONFIGURATION_ORIENTATION".equals(intent.getAction())) {
                return;
            }
            // A missing "orientation" extra reads as -1, so it only matches a pending value of -1.
            if (rotateAction != null && pendingOrientation != null && intent.getIntExtra("orientation", -1) == pendingOrientation.intValue()) {
                rotateAction.refreshLayout(getRotation() == -90f);
                pendingOrientation = null;
            }
        }
    };

    public RotatableConstraintLayout(Context context) {
        super(context);
        captureSizeOnMeasure = false;
    }

    public RotatableConstraintLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        captureSizeOnMeasure = false;
        if (attrs == null) {
            return;
        }
        try (TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.RotateConstraintLayout)) {
            captureSizeOnMeasure = typedArray.getBoolean(0, false);
        }
    }

    public void setRotateAction(@Nullable OrientationCallback action) {
        Log.i("RotatableConstraintLayout", "setRotateAction");
        rotateAction = action;
    }

    public void setRotateActionEnabled(boolean enabled) {
        b.logVerboseFlag("enableRotateAction : ", "RotatableConstraintLayout", enabled);
        // Only a real change acts; re-enabling zeroes the base size so it is recaptured. The
        // immediate measure passes UNSPECIFIED specs of size 0, so the base stays 0 until the
        // requested layout measures with real specs.
        if (rotateEnabled != enabled) {
            rotateEnabled = enabled;
            if (enabled) {
                // reset base size
                baseHeight = baseWidth = 0;
                measure(MeasureSpec.UNSPECIFIED, MeasureSpec.UNSPECIFIED);
                requestLayout();
            }
        }
    }

    public final boolean shouldIgnoreRotation() {
        // Example: rotation -90 with display ROTATION_270 and nothing pending returns true; with
        // an orientation pending it returns false even when the angles match.
        return rotateAction == null
                || getDisplay() == null
                || !rotateEnabled
                || (pendingOrientation == null && (int) getRotation() == getDisplayRotation());
    }

    private int getDisplayRotation() {
        // ROTATION_180 falls to the default and maps to 0, the same as onMeasure, which also
        // treats upside-down as unrotated.
        switch (getDisplay().getRotation()) {
            case Surface.ROTATION_90:
                return 90;
            case Surface.ROTATION_270:
                return -90;
            case Surface.ROTATION_0:
            default:
                return 0;
        }
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        IntentFilter filter = new IntentFilter();
        filter.addAction("camera.action.CONFIGURATION_ORIENTATION");
        // Paired with the unregister in onDetachedFromWindow, so broadcasts are handled only while
        // attached.
        ReceiverUtils.registerReceiver(getContext(), configurationReceiver, filter);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        ReceiverUtils.unregisterReceiver(getContext(), configurationReceiver);
    }

    @Override
    public void onMeasure(int originalWidthMeasureSpec, int originalHeightMeasureSpec) {
        // Without a callback, a display or enabled rotation this measures as a plain
        // ConstraintLayout and leaves rotation and translation as they are.
        if (rotateAction == null || getDisplay() == null || !rotateEnabled) {
            super.onMeasure(originalWidthMeasureSpec, originalHeightMeasureSpec);
            return;
        }

        if (captureSizeOnMeasure || (baseWidth == 0f && baseHeight == 0f)) {
            baseWidth = MeasureSpec.getSize(originalWidthMeasureSpec);
            baseHeight = MeasureSpec.getSize(originalHeightMeasureSpec);
        }

        int rotationDegrees;
        boolean shouldSwapDimensions;
        switch (getDisplay().getRotation()) {
            case Surface.ROTATION_90:
                rotationDegrees = 90;
                shouldSwapDimensions = true;
                break;
            case Surface.ROTATION_180:
                rotationDegrees = 0;
                shouldSwapDimensions = false;
                break;
            case Surface.ROTATION_270:
                rotationDegrees = -90;
                shouldSwapDimensions = true;
                break;
            case Surface.ROTATION_0:
            default:
                rotationDegrees = 0;
                shouldSwapDimensions = false;
                break;
        }

        int effectiveWidthSpec;
        int effectiveHeightSpec;
        int offsetX = 0;
        int offsetY = 0;

        if (shouldSwapDimensions) {
            // Example: a 1080 by 2340 base measures as 2340 by 1080, with offsetX -630 and offsetY
            // 630, moving the center from (1170, 540) back to (540, 1170).
            offsetX = (baseWidth - baseHeight) / 2;
            offsetY = (baseHeight - baseWidth) / 2;
            effectiveWidthSpec = MeasureSpec.makeMeasureSpec(baseHeight, MeasureSpec.EXACTLY);
            effectiveHeightSpec = MeasureSpec.makeMeasureSpec(baseWidth, MeasureSpec.EXACTLY);
        } else {
            effectiveWidthSpec = MeasureSpec.makeMeasureSpec(baseWidth, MeasureSpec.EXACTLY);
            effectiveHeightSpec = MeasureSpec.makeMeasureSpec(baseHeight, MeasureSpec.EXACTLY);
        }

        super.onMeasure(effectiveWidthSpec, effectiveHeightSpec);

        // Translation is set on every measure, so returning to an unswapped rotation resets it to
        // 0.
        setTranslationX(offsetX);
        setTranslationY(offsetY);
        // Only a change of angle rebuilds; the int is compared with the float rotation. When
        // prepareRotation returns true all children are removed before the view turns.
        if (rotationDegrees != getRotation()) {
            if (rotateAction.prepareRotation()) {
                removeAllViews();
            }

            setRotation(rotationDegrees);
            // A sideways rotation under portrait configuration waits for landscape, and the
            // reverse case waits for portrait. Otherwise the layout is refreshed, as landscape only for -90.
            if ((rotationDegrees == 90 || rotationDegrees == -90) && getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                pendingOrientation = Configuration.ORIENTATION_LANDSCAPE;
            } else if (rotationDegrees == 0 && getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                pendingOrientation = Configuration.ORIENTATION_PORTRAIT;
            } else {
                rotateAction.refreshLayout(getRotation() == -90);
            }
        }
    }
}
