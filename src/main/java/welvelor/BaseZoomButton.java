/*
 * Base for zoom and mode buttons; subclasses supply highlighting, data binding and state updates.
 * bind stores the command, zoom value, feature type, list position and item count, and reads the
 * layout direction. It then reveals the dynamic background view dbv, either at once or after
 * layout. dbv is shared by the reveal, scale and baseline calls. The command stored by bind feeds
 * the content description and the accessibility text, so both expect bind to have run first.
 */
package welvelor;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.accessibility.AccessibilityNodeInfo;
import android.view.animation.PathInterpolator;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.bumptech.glide.Glide;

import app.camera4.ShootingModeTable;
import app.camera.settings.CameraCommand;
import app.camera.settings.CameraFeatureType;
import app.camera.ui.LayoutChangeOneShot;
import app.camera.ui.StateAnimatorListener;
import app.camera2.CameraUtil;
import app.camera2.DeviceUtils;

import com.sec.android.app.camera.R;
import com.sec.android.app.camera.widget.DynamicBackgroundView;

public abstract class BaseZoomButton extends RelativeLayout {
    /**
     * Holds the list position, not a size: bind and setPosition write it and getPosition returns
     * it.
     */
    public int arg_size;
    public int count;
    public DynamicBackgroundView dbv;
    public CameraCommand mode;
    public CameraFeatureType modeType;
    public boolean rtl;
    public int zoom;

    /**
     * Sets one factor on both axes, so 0.9 shrinks the view evenly to 90 percent of its size.
     */
    public static void scaleView(View view, float scaleView) {
        view.setScaleX(scaleView);
        view.setScaleY(scaleView);
    }

    public void bind(CameraCommand mode, int zoom, CameraFeatureType modeType, boolean selected, int arg_size, boolean isInitialBind, int position, int count) {
        this.mode = mode;
        this.zoom = zoom;
        this.modeType = modeType;
        this.arg_size = position;
        this.count = count;
        rtl = DeviceUtils.isRtl(getContext());
        // The reveal runs at once only on a laid-out view. Before the first layout, the same
        // isInitialBind flag goes to a layout-change listener instead.
        if (isLaidOut()) {
            dbv.reveal(isInitialBind);
        } else addOnLayoutChangeListener(new LayoutChangeOneShot(this, isInitialBind, 1));
    }


    public boolean isTouchEnabled() {
        return false;
    }

    public boolean isDragging() {
        return false;
    }

    public final void animateToNormalScale() {
        View view = dbv;
        // Returns early when there is no background, or when its X scale already matches 1.0 by
        // CameraUtil.isFloatEqual, so no animation is started needlessly.
        if (view == null || CameraUtil.isFloatEqual(view.getScaleX(), 1.0f)) {
            return;
        }
        // Cancelling first stops an earlier scale animation from still driving the view while this
        // one runs.
        dbv.animate().cancel();
        dbv.animate().scaleX(1.0f).scaleY(1.0f).setDuration(getResources().getInteger(R.integer.animation_duration_zoom_button_move)).setInterpolator(new PathInterpolator(0.22f, 0.25f, 0.0f, 1.0f)).setListener(new StateAnimatorListener(this, 7)).start();
    }

    public CameraCommand getCommandId() {
        return mode;
    }

    public int getPosition() {
        return arg_size;
    }

    public int getZoomValue() {
        return zoom;
    }

    public void clearImageView() {
        Glide.with(getContext()).clear(this);
    }

    public void onShown() {
    }

    public void onHidden() {
    }

    public void updateContentDescription() {
        Context context = getContext();
        // Reads the title resource of the command stored by bind and appends the button string,
        // giving "title, button".
        setContentDescription(context.getString(ShootingModeTable.getModeInfo(mode).getTitleRes()) + ", " + context.getString(R.string.button));
    }

    public abstract void setHighlighted(boolean z, boolean z2);

    public final void onInitializeAccessibilityNodeInfo(AccessibilityNodeInfo accessibilityNodeInfo) {
        super.onInitializeAccessibilityNodeInfo(accessibilityNodeInfo);
        accessibilityNodeInfo.setText(getResources().getString(ShootingModeTable.getModeInfo(mode).getTitleRes()));
    }

    public void setBackground(Drawable drawable) {
        super.setBackground(drawable);
    }

    /**
     * Unlike setBaseLine, this returns quietly when the background view is missing.
     */
    public void setBackgroundScale(float f) {
        View view = dbv;
        if (view == null) {
            return;
        }
        view.setScaleX(f);
        dbv.setScaleY(f);
    }

    public void setBaseLine(int progress) {
        // Needs dbv to be set, because there is no null check here.
        dbv.setBaseLine(progress);
    }

    public void setPosition(int arrayindex) {
        arg_size = arrayindex;
    }

    public abstract void setViewBinding(@NonNull ViewDataBinding viewDataBinding);

    public abstract void updateState(int direction, boolean forceUpdate);

    public BaseZoomButton(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }
}
