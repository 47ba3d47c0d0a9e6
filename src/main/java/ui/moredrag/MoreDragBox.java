/*
 * Shows the floating box used while an item is dragged: a background box plus icon, label and
 * caption views from a data-bound layout. The collapsed flag chooses between a full-size
 * background with the caption, and a circular background with the icon and the stored rotation.
 * Animators drive alpha, colour and background size through the DragBoxUpdateListener and
 * DragBoxSizeUpdateListener helpers. The scroll helpers turn a drag position near the edges into
 * scroll offsets. setBackgroundSize must be called before updateContent or resetAnimation, because
 * both read backgroundWidth.
 */
package ui.moredrag;

import app.animation.AnimatorDispatchListener;
import app.camera4.BaseEntry;
import app.databinding.MoreDragBoxBinding;
import app.interpolator.PresetPathInterpolator;
import app.popup.ComposeMath;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Point;
import android.graphics.Rect;
import android.util.Log;
import android.view.DragEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.RelativeLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Constraints;
import androidx.databinding.DataBindingUtil;

import com.sec.android.app.camera.R;

import java.util.Locale;

public final class MoreDragBox extends RelativeLayout {
    public boolean collapsed;
    public final MoreDragBoxBinding binding;
    /**
     * Holds the most recent hideBox animator so that a new hide can cancel it and start from the
     * current alpha.
     */
    public ValueAnimator fadeAnimator = null;
    public int backgroundWidth;
    public int backgroundHeight;
    public int rotation = 0;
    /**
     * Title and icon resource ids read by updateContent; set a real entry before calling it.
     */
    public BaseEntry draggingResourceIds = new BaseEntry(0, 0, 0);
    /**
     * Depth of the left and right edge bands in which computeHorizontalScroll starts scrolling.
     */
    public final int scrollZoneSize;
    public final int maxScrollSpeed;
    /**
     * Reused across resetAnimation calls; starting at 0.1 means the resize begins a tenth of the
     * way through its deltas.
     */
    public final ValueAnimator expandAnimator = ValueAnimator.ofFloat(0.1f, 1.0f);
    public final ValueAnimator shrinkAnimator = ValueAnimator.ofFloat(0.1f, 1.0f);
    public ValueAnimator fadeInAnimator = ValueAnimator.ofFloat(0.1f, 1.0f);

    public MoreDragBox(Context context) {
        super(context);
        this.collapsed = true;
        this.binding = (MoreDragBoxBinding) DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.more_dragging_area, this, true, DataBindingUtil.getDefaultComponent());
        this.scrollZoneSize = (int) getResources().getDimension(R.dimen.shooting_mode_chooser_scroll_zone_size);
        this.maxScrollSpeed = (int) getResources().getDimension(R.dimen.shooting_mode_chooser_max_scroll_speed);
    }

    public void setBackgroundAlpha(float f) {
        this.binding.dragBox.setAlpha(f);
    }

    public final void showBox() {
        // Each call replaces fadeInAnimator, so resetAnimation can only cancel the latest fade-in.
        ValueAnimator animator = ValueAnimator.ofFloat(0.0f, 1.0f).setDuration(100L);
        this.fadeInAnimator = animator;
        ComposeMath.setLinearInterpolator(animator);
        this.fadeInAnimator.addUpdateListener(new DragBoxUpdateListener(this, 2));
        this.fadeInAnimator.addListener(new AnimatorDispatchListener(this, 11));
        this.fadeInAnimator.start();
    }

    public final void hideBox() {
        float alpha = 1.0f;
        // Continue fading from the current alpha if a fade is already running
        if (this.fadeAnimator != null && this.fadeAnimator.isStarted()) {
            this.fadeAnimator.cancel();
            alpha = this.binding.dragBox.getAlpha();
        }
        ValueAnimator animator = ValueAnimator.ofFloat(alpha, 0.0f).setDuration(200L);
        this.fadeAnimator = animator;
        ComposeMath.setLinearInterpolator(animator);
        this.fadeAnimator.addUpdateListener(new DragBoxUpdateListener(this, 0));
        this.fadeAnimator.start();
    }

    public final void animateColor(int i, int i2, long j) {
        // Interpolates in ARGB space between the two colours over j milliseconds.
        ValueAnimator animator = ValueAnimator.ofArgb(i, i2).setDuration(j);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(new DragBoxUpdateListener(this, 1));
        animator.start();
    }

    public final void resetAnimation() {
        Log.d("MoreDragBox", "cancelAnimation");
        this.fadeInAnimator.cancel();
        ValueAnimator expand = this.expandAnimator;
        expand.cancel();
        this.shrinkAnimator.cancel();
        this.binding.captionText.setAlpha(0.0f);
        this.binding.iconImage.setVisibility(View.VISIBLE);
        this.binding.iconImage.setColorFilter(getResources().getColor(R.color.more_mode_drag_box_item_selected, null));
        this.binding.iconImage.setAlpha(0.0f);
        // The icon is made visible at alpha 0 and then animated to 1 over the normal duration.
        this.binding.iconImage.animate().withLayer().setDuration(getResources().getInteger(R.integer.animation_duration_normal)).alpha(1.0f).setInterpolator(new LinearInterpolator());
        this.binding.labelText.setVisibility(View.INVISIBLE);
        this.binding.labelText.setTextColor(getResources().getColor(R.color.more_mode_drag_box_item_selected, null));
        this.binding.labelText.setAlpha(0.0f);
        this.binding.labelText.animate().withLayer().alpha(1.0f).setDuration(getResources().getInteger(R.integer.animation_duration_normal)).setInterpolator(new LinearInterpolator());
        int itemHeight = (int) getResources().getDimension(R.dimen.shooting_mode_shortcut_item_height);
        // Twice the background radius, which is the side of the circle the box resizes into.
        int diameter = ((int) getResources().getDimension(R.dimen.more_shooting_mode_item_background_radius)) * 2;
        int widthDelta = this.backgroundWidth - diameter;
        expand.setDuration(getResources().getInteger(R.integer.animation_duration_more_menu_long));
        expand.setInterpolator(new PresetPathInterpolator(9));
        // Listeners are cleared first because the animator is shared, so repeated calls do not
        // stack size listeners.
        expand.removeAllUpdateListeners();
        expand.addUpdateListener(new DragBoxSizeUpdateListener(this, itemHeight, diameter - itemHeight, widthDelta, 0));
        expand.start();
    }

    public final int getViewOffsetX(View view) {
        return (int) (view.getX() - getDeltaWidth());
    }

    public final float getViewOffsetY(View view) {
        return (view.getY() + getResources().getDimension(R.dimen.more_shooting_mode_shortcut_list_item_margin_top)) - getDeltaHeight();
    }

    public int getDeltaHeight() {
        // Half the space left around the caption inside the square drag area; example: an area of
        // 200 px with a 40 px caption gives 80.
        return ((int) getResources().getDimension(R.dimen.more_drag_area_size) - this.binding.captionText.getHeight()) / 2;
    }

    public float getDeltaWidth() {
        // Same centring offset horizontally, reduced by the item's inner margin.
        return ((getResources().getDimension(R.dimen.more_drag_area_size) - this.binding.captionText.getWidth()) / 2.0f) - getResources().getDimension(R.dimen.shooting_mode_shortcut_item_inner_margin);
    }

    public ConstraintLayout.LayoutParams getDragBoxLayoutParams() {
        int areaSize = (int) getResources().getDimension(R.dimen.more_drag_area_size);
        Constraints.LayoutParams layoutParams = new Constraints.LayoutParams(areaSize, areaSize);
        // ConstraintLayout uses 0 as the parent id, which pins the square to the parent's left and
        // top edges.
        layoutParams.leftToLeft = 0;
        layoutParams.topToTop = 0;
        return layoutParams;
    }

    public void setDraggingViewResourceIdSet(BaseEntry baseEntry) {
        this.draggingResourceIds = baseEntry;
    }

    public BaseEntry getDraggingViewResourceIdSet() {
        return this.draggingResourceIds;
    }

    public final void updateContent() {
        // The title is upper-cased using the device's default locale.
        String title = getResources().getString(this.draggingResourceIds.getTitleRes()).toUpperCase(Locale.getDefault());
        this.binding.captionText.setText(title);
        this.binding.labelText.setText(title);
        this.binding.iconImage.setImageResource(this.draggingResourceIds.getIconRes());
        // Collapsed shows the full background and only the caption; otherwise the background
        // becomes a circle and only the rotated icon is shown.
        if (this.collapsed) {
            this.binding.dragBox.setBackgroundWidth(this.backgroundWidth);
            this.binding.dragBox.setBackgroundHeight(this.backgroundHeight);
            this.binding.iconImage.setTranslationY(0.0f);
            this.binding.iconImage.setVisibility(View.INVISIBLE);
            this.binding.captionText.setVisibility(View.VISIBLE);
            this.binding.labelText.setVisibility(View.INVISIBLE);
            return;
        }
        int diameter = ((int) getResources().getDimension(R.dimen.more_shooting_mode_item_background_radius)) * 2;
        this.binding.dragBox.setBackgroundWidth(diameter);
        this.binding.dragBox.setBackgroundHeight(diameter);
        this.binding.itemLayout.setRotation(this.rotation);
        this.binding.iconImage.setVisibility(View.VISIBLE);
        this.binding.captionText.setVisibility(View.INVISIBLE);
        this.binding.labelText.setVisibility(View.INVISIBLE);
    }

    public final boolean isExpanded() {
        return !this.collapsed;
    }

    public final boolean isCollapsed() {
        return this.collapsed;
    }

    public final void setBackgroundSize(int i, int i2) {
        this.backgroundWidth = i;
        this.backgroundHeight = i2;
    }

    public final void collapse() {
        // Clears the flag and applies the stored rotation; expand sets the flag and resets the
        // rotation to 0.
        this.collapsed = false;
        this.binding.itemLayout.setRotation(this.rotation);
    }

    public final void expand() {
        this.collapsed = true;
        this.binding.itemLayout.setRotation(0.0f);
    }

    public final void setShortcutRotation(int i) {
        this.rotation = i;
        MoreDragBoxBinding moreDragBoxBinding = this.binding;
        // The rotation is always stored, but it is applied only when not collapsed; otherwise the
        // layout stays at 0.
        if (this.collapsed) {
            i = 0;
        }
        moreDragBoxBinding.itemLayout.setRotation(i);
    }

    public static Point computeVerticalScroll(DragEvent dragEvent, int i, Rect rect) {
        float y = dragEvent.getY();
        // Integer halving. Example: with i = 100 and rect.top = 0, y = 30 gives 30 - 50 < 0, so
        // the result is (0, -50); a y within 50 of the bottom gives (0, 50).
        int i2 = i / 2;
        if (y - i2 < rect.top) {
            return new Point(0, -i2);
        }
        float y2 = dragEvent.getY();
        float f = i2;
        if (y2 + f > rect.bottom) {
            return new Point(0, i2);
        }
        return new Point(0, 0);
    }

    // Scroll speed grows with how deep the drag is inside the left or right scroll zone
    public final Point computeHorizontalScroll(DragEvent dragEvent, Rect rect) {
        float x = dragEvent.getX();
        float rightEdge = rect.right - this.scrollZoneSize;
        int speed;
        if (x > rightEdge) {
            // Example: with zone 100, max speed 40 and rect.right 1000, x = 950 gives 0.5 * 40 =
            // 20, and any x beyond 1000 is capped at 40.
            speed = (int) (Math.min((x - rightEdge) / this.scrollZoneSize, 1.0f) * this.maxScrollSpeed);
        } else {
            float leftEdge = rect.left + this.scrollZoneSize;
            if (!(x < leftEdge)) {
                speed = 0;
            } else {
                float f = -this.maxScrollSpeed;
                // Example: with rect.left 0, x = 25 gives (75 / 100) * -40 = -30. The int cast
                // truncates toward zero.
                speed = (int) (Math.min((leftEdge - x) / this.scrollZoneSize, 1.0f) * f);
            }
        }
        return new Point(speed, 0);
    }
}
