/*
 * Shows status indicator texts (AE/AF lock, divided AE/AF lock, tracking AF lock, storage, remain
 * count, remain time, scan count) in a rotatable layout inflated through data binding, with a
 * presenter deciding some of the visibility. refreshLayout throws away the inflated views and
 * inflates them again, carrying visibilities, texts, the center background and click listeners
 * across from snapshots and fields. For display-plus alignment, showDialog hides the group and
 * bumps a sequence counter, then a pre-draw pass measures the group against a supplied point,
 * reports margins through AlignRectUpdater and, if no newer request came in, fades the group back
 * in.
 */
package com.sec.android.app.camera.layer.keyscreen.indicator;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewParent;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.core.view.OneShotPreDrawListener;
import androidx.databinding.DataBindingUtil;

import app.databinding.RotatableInfoBinding;

import accessibility.OrientationCallback;

import com.sec.android.app.camera.R;
import com.sec.android.app.camera.interfaces.CameraContext;
import com.sec.android.app.camera.interfaces.IndicatorManager;
import com.sec.android.app.camera.util.SystemSettingsUtil;
import com.sec.android.app.camera.widget.RotatableConstraintLayout;

import java.util.Locale;
import java.util.function.Supplier;

/**
 * Indicator texts laid out in binding.rotatableLayout: AE/AF lock (leftTopText), divided AE/AF
 * lock (rightTopText), tracking AF lock (bottomLabel), storage (bottomText), remain count
 * (leftBottomText), remain time (centerText) and scan count (rightBottomText). The binding is
 * rebuilt whenever refreshLayout() runs, so state that must survive a rebuild is kept in fields, not only
 * in the views.
 */
public class IndicatorView extends RotatableConstraintLayout implements IndicatorManager, IndicatorContract.View, OrientationCallback {
    public static final int DEFAULT_VALUE = 0;
    public IndicatorContract.Presenter presenter;
    public RotatableInfoBinding binding;
    public View.OnClickListener aeListener;
    /**
     * Click listener of rightTopText; the field exists so refreshLayout can attach it to the newly
     * inflated view.
     */
    public View.OnClickListener remainListener;
    public boolean displayPlusMode;
    /**
     * Once true, remain count updates hide the indicator instead of reaching the presenter;
     * setting it back to false does not show it again until the next update.
     */
    public boolean remainCountSuppressed;
    /**
     * Generation counter bumped by showCountdown and hideFocus; a queued alignment pass runs only
     * if the value it captured still matches.
     */
    public int sequence;
    /**
     * True while the group is held at alpha 0 waiting for alignment; refreshLayout reapplies it to
     * the newly inflated layout.
     */
    public boolean displayPlusAlignHidden;

    /**
     * Takes the indicator margins that line the group up with the display-plus point, for the
     * rotation they were measured in.
     */
    public interface AlignRectUpdater {
        /**
         * x and y are the group's base margin offsets plus the measured distance to the
         * display-plus point, already turned for the given rotation.
         */
        void updateRect(int rotation, int x, int y);
    }

    public IndicatorView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // Inflating here means binding is never null after construction, while presenter stays
        // null until setPresenter.
        initViews(context);
    }

    @Override
    public void setPresenter(IndicatorContract.Presenter presenter) {
        this.presenter = presenter;
    }

    public void setRemainCountIndicatorSuppressed(boolean suppressed) {
        remainCountSuppressed = suppressed;
        if (remainCountSuppressed) {
            hideRemainCountIndicator();
        }
    }

    public void setDisplayPlusMode(boolean displayPlusMode) {
        this.displayPlusMode = displayPlusMode;
        // Only has an effect while the view's rotation is exactly 90.
        applyDisplayPlusConstraints();
    }

    /**
     * The presenter decides from the count and the mode whether it is shown.
     */
    @Override
    public void setRemainCountIndicator(int remainCount) {
        if (remainCountSuppressed) {
            hideRemainCountIndicator();
            return;
        }
        // setPresenter must have run before this call, or the presenter call throws a
        // NullPointerException.
        presenter.onSetRemainCountIndicatorRequested(remainCount);
    }

    /**
     * "%03d" pads to three digits, e.g. 7 -> "007".
     */
    @Override
    public void showRemainCountIndicator(int remainCount) {
        binding.leftBottomText.setText(String.format(Locale.getDefault(), "%03d", remainCount));
        binding.leftBottomText.setVisibility(VISIBLE);
    }

    @Override
    public final void hideRemainCountIndicator() {
        binding.leftBottomText.setVisibility(GONE);
    }

    /**
     * Backgrounds follow the high-contrast setting read at inflate time. A later change only takes
     * effect on the next inflate, i.e. the next refreshLayout(), except that showRemainTimeIndicator
     * reads it again for the center text.
     */
    public final void initViews(Context context) {
        // Attaches the inflated layout to this view, so each call adds a new copy unless the old
        // children were removed first.
        binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.key_screen_indicator, this, true);
        int itemBackground = getItemBackgroundResId();
        binding.bottomText.setBackgroundResource(itemBackground);
        binding.leftBottomText.setBackgroundResource(itemBackground);
        binding.centerText.setBackgroundResource(itemBackground);
        binding.rightBottomText.setBackgroundResource(itemBackground);
    }

    private int getItemBackgroundResId() {
        return SystemSettingsUtil.isHighContrastFontOn(getContext())
                ? R.drawable.indicator_item_background_high_contrast : R.drawable.indicator_item_background;
    }

    /**
     * Empties outRect first, then unions the window bounds of each visible child of the group;
     * children with zero width or height add nothing, and the method returns false when no child
     * contributed.
     */
    public final boolean isInPreviewArea(Rect outRect) {
        outRect.setEmpty();
        Rect itemRect = new Rect();
        for (int i = 0; i < binding.rotatableLayout.getChildCount(); i++) {
            View child = binding.rotatableLayout.getChildAt(i);
            if (child.getVisibility() != VISIBLE) {
                continue;
            }
            if (getAbsoluteRect(child, itemRect)) {
                outRect.union(itemRect);
            }
        }
        return !outRect.isEmpty();
    }

    @Override
    public final void initialize() {
        // Passes this view, as its OrientationCallback, to the base layout's setRotateAction.
        setRotateAction(this);
    }

    @Override
    public final void showRemainTimeIndicator(int remainTime) {
        String remainTimeText = null;
        // remainTime is in seconds; above ten hours only whole hours are shown, e.g. 40000 gives
        // 11 since 40000 / 3600 truncates 11.1.
        if (remainTime > 36000) { // ~ hours
            remainTimeText = String.format(Locale.getDefault(), getContext().getString(R.string.remain_time_hours_only), remainTime / 3600);
        } else if (remainTime >= 3600) { // hours minutes
            // Example: 5430 gives hour 1 and minute (5430 % 3600) / 60 = 30; an exact 7200 gives
            // "2" in the hours only string.
            int minute = (remainTime % 3600) / 60;
            int hour = remainTime / 3600;
            if (minute == 0) {
                remainTimeText = String.format(Locale.getDefault(), getContext().getString(R.string.remain_time_hours_only), hour);
            } else {
                remainTimeText = String.format(Locale.getDefault(), getContext().getString(R.string.remain_time_hours_minutes), hour, minute);
            }
        } else if (remainTime < 3600) { // ~ minutes
            // Integer division truncates, so 125 shows 2 minutes and anything under 60, including
            // a negative value, shows 0.
            remainTimeText = String.format(Locale.getDefault(), getContext().getString(R.string.remain_time_minutes_only), remainTime / 60);
        }
        binding.centerText.setText(remainTimeText);
        binding.centerText.setVisibility(VISIBLE);
        // Under ten minutes the low-time background is used; otherwise the high-contrast setting
        // is read again so recovering from low time restores the matching normal background.
        if (remainTime < 600) {
            binding.centerText.setBackgroundResource(R.drawable.indicator_low_time_item_background);
        } else {
            binding.centerText.setBackgroundResource(getItemBackgroundResId());
        }
    }

    @Override
    public final void hideRemainTimeIndicator() {
        binding.centerText.setVisibility(GONE);
    }

    @Override
    public final boolean prepareRotation() {
        // Always allows rotation.
        return true;
    }

    @Override
    public final void showStorageIndicator() {
        binding.bottomText.setVisibility(VISIBLE);
    }

    @Override
    public final void hideStorageIndicator() {
        binding.bottomText.setVisibility(GONE);
    }

    /**
     * The indicator layout the binding mapper builds has no aperture indicator (its slots are AE/AF
     * lock, divided AE/AF lock, tracking AF lock, storage, remain count, remain time and scan
     * count), so there is nothing to show.
     */
    @Override
    public final void showApertureIndicator(float value) {
    }

    @Override
    public final void hideApertureIndicator() {
    }

    /**
     * A null listener leaves the indicator without a click action.
     */
    public final void showAeAfLockIndicator(View.OnClickListener listener) {
        aeListener = listener;
        // Stored in aeListener as well so refreshLayout can reattach it.
        setClickAction(binding.leftTopText, listener);
        // With no listener the combined AE color is used; with one, the AE color, and
        // refreshLayout repeats this choice from aeListener.
        binding.leftTopText.setTextColor(getContext().getColor(listener == null ? R.color.combined_ae_indicator_text_color : R.color.ae_indicator_text_color));
        binding.leftTopText.setVisibility(VISIBLE);
    }

    public final void hideAeAfLockIndicator() {
        binding.leftTopText.setVisibility(GONE);
    }

    public final void showDivideAeAfIndicator(View.OnClickListener listener) {
        remainListener = listener;
        setClickAction(binding.rightTopText, listener);
        binding.rightTopText.setVisibility(VISIBLE);
    }

    public final void hideDivideAeAfIndicator() {
        binding.rightTopText.setVisibility(GONE);
    }

    /**
     * The tracking AF lock label (bottomLabel) has no click action.
     */
    public final void hideAll() {
        setClickAction(binding.bottomLabel, null);
        // Makes the tracking AF lock label visible; startAnimation is the call that sets it to
        // GONE.
        binding.bottomLabel.setVisibility(VISIBLE);
    }

    public final void startAnimation() {
        binding.bottomLabel.setVisibility(GONE);
    }

    public final void showCountdown() {
        // Invalidates any queued alignment pass before hiding the group at alpha 0.
        sequence++;
        setDisplayPlusAlignHidden(true);
    }

    public final void hideFocus() {
        // Invalidates any queued alignment pass and shows the group at full alpha immediately.
        sequence++;
        setDisplayPlusAlignHidden(false);
    }

    public final boolean isShowingGuide() {
        // True while the group is hidden waiting for an alignment pass.
        return displayPlusAlignHidden;
    }

    /**
     * The scan counter: scanned pages over the maximum, shown in scan mode once the count passes
     * 300 and not while retaking a page.
     */
    public final void setCropLayout(int scanCount, int maxCount, boolean isRetake) {
        // Does nothing before a presenter is set; the context must be a CameraContext.
        if (presenter != null) {
            if (!isRetake && ((CameraContext) getContext()).getCameraSettings().isScanMode() && scanCount > 300) {
                // Example: scanCount 301 and maxCount 50 give "301/050".
                binding.rightBottomText.setText(String.format(Locale.getDefault(), "%02d/%03d", scanCount, maxCount));
                binding.rightBottomText.setVisibility(VISIBLE);
            } else {
                binding.rightBottomText.setVisibility(GONE);
            }
        }
    }

    public final void showDialog(Supplier<?> displayPlusSupplier, int shortSide, AlignRectUpdater updateRectImpl) {
        // Hides the group and bumps sequence, so the value captured next belongs to this request
        // only.
        showCountdown();
        int currentSequence = sequence;
        OneShotPreDrawListener.add(this,
                () -> measureDisplayPlusAlign(this, currentSequence, displayPlusSupplier, shortSide, updateRectImpl));
        // Forces a draw so the pre-draw listener fires.
        invalidate();
    }

    public static void measureDisplayPlusAlign(IndicatorView view, int sequence, Supplier<?> displayPlusSupplier, int shortSide, AlignRectUpdater updateRectImpl) {
        // A newer align request has superseded this one.
        if (sequence != view.sequence) {
            return;
        }
        // Alignment is measured only when the view's normalized rotation equals shortSide.
        boolean mode = view.getRotationOrientation() == shortSide;
        // The supplier must return a Point or null; null skips the measurement without logging.
        Point displayPoint = (Point) displayPlusSupplier.get();
        Rect indicatorRect = new Rect();
        if (mode && displayPoint != null && getAbsoluteRect(view.binding.rotatableLayout, indicatorRect)) {
            // dx and dy run from the group's top-right corner in window coordinates to the
            // display-plus point.
            int dx = displayPoint.x - indicatorRect.right;
            int dy = displayPoint.y - indicatorRect.top;
            ConstraintLayout.LayoutParams p = (ConstraintLayout.LayoutParams) view.getLayoutParams();
            // Base values are how far the current margins differ from the default group margins,
            // e.g. right dimension 24 with marginEnd 24 gives baseX 0.
            int baseX = view.getResources().getDimensionPixelSize(R.dimen.indicator_group_right_margin)
                    - p.getMarginEnd();
            int baseY = p.topMargin
                    - view.getResources().getDimensionPixelSize(R.dimen.indicator_group_top_margin);
            // The offsets are measured on screen, so at 90 and -90 they are swapped and signed to
            // match the rotated margins; e.g. at 90, dx 5 and dy -3 change baseX by +3 and baseY
            // by +5.
            if (shortSide == 90) {
                baseX -= dy;
                baseY += dx;
            } else if (shortSide == -90) {
                baseX += dy;
                baseY -= dx;
            } else {
                baseX += dx;
                baseY += dy;
            }
            updateRectImpl.updateRect(shortSide, baseX, baseY);
        } else if (displayPoint != null) {
            Log.w("IndicatorView", "measureDisplayPlusAlign: skipped, rotation=" + view.getRotation() + " orientation=" + shortSide);
        }
        // Queued on every path that gets past the sequence check, including when alignment is
        // skipped: only the run whose value equals the current sequence shows the group again.
        OneShotPreDrawListener.add(view, () -> {
            if (sequence == view.sequence) {
                view.displayPlusAlignHidden = false;
                view.binding.rotatableLayout.animate().alpha(1.0f).setDuration(150L).start();
            }
        });
        // Forces another draw so the queued fade-in check runs.
        view.invalidate();
    }

    /**
     * Anchors the view to the parent end when displayPlusMode is true and to the parent start
     * otherwise, clearing the opposite side so the two do not pull against each other.
     */
    public static void setEndAnchor(ConstraintSet set, int id, boolean displayPlusMode) {
        if (displayPlusMode) {
            set.clear(id, ConstraintSet.START);
            set.connect(id, ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END);
        } else {
            set.clear(id, ConstraintSet.END);
            set.connect(id, ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START);
        }
    }

    public static boolean getAbsoluteRect(View child, Rect outRect) {
        // A view not yet laid out has no bounds; outRect is left untouched and false is returned.
        if (child.getWidth() == 0 || child.getHeight() == 0) {
            return false;
        }
        // Starts from the view's local bounds, applies its own transform matrix, then moves into
        // the parent's space by its left and top.
        RectF rectF = new RectF(0, 0, child.getWidth(), child.getHeight());
        Matrix matrix = child.getMatrix();
        matrix.mapRect(rectF);
        rectF.offset(child.getLeft(), child.getTop());
        ViewParent parent = child.getParent();
        // Walks up while the parent is a View, removing each parent's scroll, applying its matrix
        // and adding its position, ending in the root's coordinates; e.g. a 100x50 child at (10,
        // 20) in an untransformed parent at (200, 300) gives (210, 320, 310, 370).
        while (parent instanceof View) {
            View parentView = (View) parent;
            rectF.offset(-parentView.getScrollX(), -parentView.getScrollY());
            matrix = parentView.getMatrix();
            matrix.mapRect(rectF);
            rectF.offset(parentView.getLeft(), parentView.getTop());
            parent = parentView.getParent();
        }
        outRect.set(Math.round(rectF.left), Math.round(rectF.top), Math.round(rectF.right), Math.round(rectF.bottom));
        return true;
    }

    private int getRotationOrientation() {
        // Normalizes into the range -179 to 180: 270 gives -90, -270 gives 90, 450 gives 90 and
        // -180 gives 180.
        int rotation = Math.round(getRotation()) % 360;
        if (rotation > 180) {
            return rotation - 360;
        }
        return rotation <= -180 ? rotation + 360 : rotation;
    }

    private void setDisplayPlusAlignHidden(boolean hide) {
        displayPlusAlignHidden = hide;
        // Cancels a running fade so it cannot overwrite the alpha set next.
        binding.rotatableLayout.animate().cancel();
        binding.rotatableLayout.setAlpha(hide ? 0.0f : 1.0f);
    }

    public final void applyDisplayPlusConstraints() {
        // Compares the float rotation exactly, so any other angle leaves the constraints as they
        // are.
        if (getRotation() != 90) {
            return;
        }
        final boolean displayPlus = this.displayPlusMode;
        ConstraintSet set = new ConstraintSet();
        // Clones the current constraints so only the start and end anchors of the seven texts
        // change.
        set.clone(binding.rotatableLayout);
        setEndAnchor(set, binding.leftTopText.getId(), displayPlus);
        setEndAnchor(set, binding.rightTopText.getId(), displayPlus);
        setEndAnchor(set, binding.bottomLabel.getId(), displayPlus);
        setEndAnchor(set, binding.bottomText.getId(), displayPlus);
        setEndAnchor(set, binding.leftBottomText.getId(), displayPlus);
        setEndAnchor(set, binding.centerText.getId(), displayPlus);
        setEndAnchor(set, binding.rightBottomText.getId(), displayPlus);
        set.applyTo(binding.rotatableLayout);
    }

    @Override
    public final void refreshLayout(boolean on) {
        // Snapshots state from the old views because removeAllViews and initViews below replace
        // every view in the binding.
        int leftTopTextVisibility = binding.leftTopText.getVisibility();
        int rightTopTextVisibility = binding.rightTopText.getVisibility();
        int bottomLabelVisibility = binding.bottomLabel.getVisibility();
        int bottomTextVisibility = binding.bottomText.getVisibility();
        int leftBottomTextVisibility = binding.leftBottomText.getVisibility();
        int centerTextVisibility = binding.centerText.getVisibility();
        int rightBottomTextVisibility = binding.rightBottomText.getVisibility();
        CharSequence leftBottomText = binding.leftBottomText.getText();
        CharSequence centerText = binding.centerText.getText();
        CharSequence rightBottomText = binding.rightBottomText.getText();
        // The background is kept so a low-time background survives the rebuild instead of
        // reverting to the normal one.
        Drawable centerTextBackground = binding.centerText.getBackground();

        removeAllViews();
        initViews(getContext());

        // Listeners come from fields, as the new views have none.
        View.OnClickListener aeAfInfoListener = aeListener;
        setClickAction(binding.leftTopText, aeAfInfoListener);
        binding.leftTopText.setTextColor(getContext().getColor(aeAfInfoListener == null ? R.color.combined_ae_indicator_text_color : R.color.ae_indicator_text_color));
        setClickAction(binding.rightTopText, remainListener);
        setClickAction(binding.bottomLabel, null);

        // With on, all seven texts are anchored to the parent end and the group is moved up by the
        // window height minus its own height.
        if (on) {
            ConstraintSet set = new ConstraintSet();
            set.clone(binding.rotatableLayout);
            set.clear(binding.leftTopText.getId(), ConstraintSet.START);
            set.connect(binding.leftTopText.getId(), ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END);
            set.clear(binding.rightTopText.getId(), ConstraintSet.START);
            set.connect(binding.rightTopText.getId(), ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END);
            set.clear(binding.bottomLabel.getId(), ConstraintSet.START);
            set.connect(binding.bottomLabel.getId(), ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END);
            set.clear(binding.bottomText.getId(), ConstraintSet.START);
            set.connect(binding.bottomText.getId(), ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END);
            set.clear(binding.leftBottomText.getId(), ConstraintSet.START);
            set.connect(binding.leftBottomText.getId(), ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END);
            set.clear(binding.centerText.getId(), ConstraintSet.START);
            set.connect(binding.centerText.getId(), ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END);
            set.clear(binding.rightBottomText.getId(), ConstraintSet.START);
            set.connect(binding.rightBottomText.getId(), ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END);
            set.applyTo(binding.rotatableLayout);

            // Example: right margin 24 gives 48, plus group size 100 gives 148, so a 2000 pixel
            // window yields translationY -1852.
            final float topMargin = getResources().getDimension(R.dimen.indicator_group_right_margin) * 2;
            final float indHeight = topMargin + getResources().getDimension(R.dimen.indicator_group_size);
            final float terminateY = -(((CameraContext) getContext()).getCurrentWindowHeight() - indHeight);
            binding.rotatableLayout.setTranslationY(terminateY);
        }

        binding.leftTopText.setVisibility(leftTopTextVisibility);
        binding.rightTopText.setVisibility(rightTopTextVisibility);
        binding.bottomLabel.setVisibility(bottomLabelVisibility);
        binding.bottomText.setVisibility(bottomTextVisibility);
        binding.leftBottomText.setText(leftBottomText);
        binding.leftBottomText.setVisibility(leftBottomTextVisibility);
        binding.centerText.setText(centerText);
        binding.centerText.setVisibility(centerTextVisibility);
        binding.centerText.setBackground(centerTextBackground);
        binding.rightBottomText.setText(rightBottomText);
        binding.rightBottomText.setVisibility(rightBottomTextVisibility);

        // Runs after the on branch, so at rotation 90 the anchors follow displayPlusMode, whatever
        // on set.
        applyDisplayPlusConstraints();
        // The new views do not carry the old alpha, so the hidden state is applied again.
        binding.rotatableLayout.setAlpha(displayPlusAlignHidden ? 0.0f : 1.0f);
    }

    @Override
    public final void clear() {
    }

    /**
     * On tablets the indicator group sits in the preview's top end corner: pinned to the parent
     * top and end, with the preview's offsets added to the group margins.
     */
    @Override
    public void updateTabletIndicatorMargin() {
        CameraContext cameraContext = (CameraContext) getContext();
        Rect previewRect = cameraContext.getPreviewManager().getPreviewLayoutRect();
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) getLayoutParams();
        // Drops the start-side constraints so only the top and end pins decide the position.
        layoutParams.startToStart = ConstraintLayout.LayoutParams.UNSET;
        layoutParams.startToEnd = ConstraintLayout.LayoutParams.UNSET;
        layoutParams.endToStart = ConstraintLayout.LayoutParams.UNSET;
        layoutParams.topToTop = ConstraintLayout.LayoutParams.PARENT_ID;
        layoutParams.endToEnd = ConstraintLayout.LayoutParams.PARENT_ID;
        // Negative preview offsets are clamped to 0; e.g. preview top 200 gives topMargin 200 plus
        // the top dimension.
        layoutParams.topMargin = Math.max(0, previewRect.top) + getResources().getDimensionPixelSize(R.dimen.indicator_group_top_margin);
        // The end margin is the gap between the preview's right edge and the window's right edge,
        // e.g. width 1600 and preview right 1500 give 100 plus the right dimension.
        layoutParams.setMarginEnd(Math.max(0, cameraContext.getCurrentWindowWidth() - previewRect.right) + getResources().getDimensionPixelSize(R.dimen.indicator_group_right_margin));
        setLayoutParams(layoutParams);
    }

    public static void setClickAction(View view, View.OnClickListener listener) {
        view.setOnClickListener(listener);
        // View.setOnClickListener makes the view clickable even for a null listener, so
        // clickability is set again afterwards to match whether a listener exists.
        view.setClickable(listener != null);
    }
}
