package com.sec.android.app.camera.layer.popup;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import app.databinding.ProPanelBaseBinding;

import accessibility.OrientationCallback;

import com.sec.android.app.camera.R;
import com.sec.android.app.camera.interfaces.CameraContext;
import com.sec.android.app.camera.interfaces.PopupLayerManager;
import com.sec.android.app.camera.layer.listener.LayerKeyEventListener;
import com.sec.android.app.camera.layer.popup.abstraction.AbstractPopupView;
import com.sec.android.app.camera.widget.RotatableConstraintLayout;
import app.feature2.CameraLayoutParam;
import feature.FeatureChecker;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.EnumSet;
import java.util.Map;

/**
 * Holds at most one popup view per PopupId. The views are made by the presenter on first use
 * (createPopupView) and kept in popupViews; showing one attaches it here and hands it to the
 * presenter (onShowPopup), which lays it out through updatePopupLayout and starts it.
 */
public class PopupLayerView extends RotatableConstraintLayout implements PopupLayerManager, PopupLayerContract.View, View.OnTouchListener, OrientationCallback {
    public static final int INITIAL_STATE = 0;
    private static final String TAG = "PopupLayerView";
    /**
     * The pro toasts that sit between the preview top and the shutter area (or the indicator in
     * portrait).
     */
    private static final EnumSet<PopupId> TOAST_CONSTRAINT_POPUPS = EnumSet.of(PopupId.PRO_PANEL_DIMMED_REASON_TOAST,
            PopupId.PRO_EXPOSURE_MONITOR_TOAST, PopupId.PRO_EXPOSURE_MONITOR_SLIDER_TOAST);
    public PopupLayerContract.Presenter presenter;
    public ProPanelBaseBinding binding;
    public int sideInset;
    /**
     * An EnumMap holds at most one view per popup id.
     */
    public final EnumMap<PopupId, AbstractPopupView> popupViews = new EnumMap<>(PopupId.class);
    /**
     * Popups taken off before a rotation, shown again once the layout follows it.
     */
    public final ArrayList<PopupId> pendingPopups = new ArrayList<>();
    public final StringBuilder logBuilder = new StringBuilder();
    public Runnable pendingTask;
    public boolean fixedOrientation = false;
    public boolean flipped;

    public PopupLayerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        Log.i(TAG, "inflate : Start[" + System.currentTimeMillis() + "]");
    }

    @Override
    public void setFixedOrientation(boolean fixed) {
        fixedOrientation = fixed;
    }

    @Override
    public void enableRotateAction(boolean enable) {
        setRotateActionEnabled(enable);
    }

    /**
     * With a fixed orientation the rotate action is always removed, whatever the flag.
     */
    @Override
    public final void setRotateActionEnabled(boolean enabled) {
        if (fixedOrientation) {
            setRotateAction(null);
        } else {
            if (enabled) {
                measure(MeasureSpec.UNSPECIFIED, MeasureSpec.UNSPECIFIED);
            }
            super.setRotateActionEnabled(enabled);
        }
    }

    /**
     * The layer follows the display through its rotate action (prepareRotation/refreshLayout), so the device
     * orientation changes nothing here.
     */
    @Override
    public void onOrientationChanged(int degree) {
    }

    /**
     * Each popup sees the event. Returning false leaves the touch unconsumed.
     */
    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        popupViews.forEach(new PopupViewBiConsumer(event, 3));
        return false;
    }

    @Override
    public void setPresenter(PopupLayerContract.Presenter presenter) {
        this.presenter = presenter;
    }

    /**
     * setOnTouchListener lets this view forward touches to its popups. The rotate action follows
     * the current fixed orientation.
     */
    public void setViewBinding(ViewDataBinding viewDataBinding) {
        Log.i(TAG, "inflate : End[" + System.currentTimeMillis() + "]");
        this.binding = (ProPanelBaseBinding) viewDataBinding;
        updateGuidelines();
        updateIndicatorLayout();
        setOnTouchListener(this);
        if (!fixedOrientation) {
            setRotateAction(this);
        } else {
            setRotateAction(null);
        }
    }

    /**
     * Before a rotation: the popups on screen (or asked to show) are taken off and remembered.
     * The guidelines stay, so this returns false and the layout keeps its children.
     */
    @Override
    public final boolean prepareRotation() {
        removeCallbacks(pendingTask);
        popupViews.forEach(new PopupViewBiConsumer(this, 1));
        return false;
    }

    /**
     * After a rotation: stores the flip state that the guides use, lays the guides and the
     * indicator out for the new rotation and shows the remembered popups again.
     */
    @Override
    public final void refreshLayout(boolean on) {
        flipped = on;
        updateGuidelines();
        updateIndicatorLayout();
        // Pending ids are copied and the list is cleared before posting. Ids added while the task
        // is queued start a new list instead of being dispatched twice. The task is kept so that
        // clear and hideAllPopup can cancel it.
        if (pendingPopups.size() > 0) {
            ArrayList<PopupId> popupIds = new ArrayList<>(pendingPopups);
            pendingPopups.clear();
            pendingTask = () -> updatePopupList(this, popupIds);
            post(pendingTask);
        }
    }

    @Override
    public final void clear() {
        // The posted task is cancelled first, so it cannot reopen popups after the views are
        // dropped.
        removeCallbacks(pendingTask);
        pendingPopups.clear();
        popupViews.forEach(PopupLayerView::clearPopup);
        popupViews.clear();
    }

    @Override
    public final void initialize() {
    }

    public static void clearPopup(PopupId popupId, AbstractPopupView popupView) {
        popupView.clear();
    }

    /**
     * A popup of another id that is visible or asked to show is taken off when it has a lower
     * priority than the one coming, or when both are immediate. PRIORITY_NONE popups are never
     * taken off this way.
     */
    private void hideLowerPriorityPopups(PopupId comingPopupId) {
        for (Map.Entry<PopupId, AbstractPopupView> entry : new ArrayList<>(popupViews.entrySet())) {
            PopupId popupId = entry.getKey();
            AbstractPopupView popupView = entry.getValue();
            if (popupId == comingPopupId || !(popupView.getVisibility() == VISIBLE || popupView.isShowRequested())) {
                continue;
            }
            int priority = popupId.getPriority();
            if ((PRIORITY_IMMEDIATE == priority && priority == comingPopupId.getPriority())
                    || (PRIORITY_NONE != priority && priority < comingPopupId.getPriority())) {
                Log.i(TAG, "hideLowPriorityPopups : " + popupId);
                hidePopup(popupId);
            }
        }
    }

    public static void hideLowPriorityPopupIfVisible(PopupId popupId, PopupLayerView view, AbstractPopupView popupView) {
        if (popupId.getPriority() == PRIORITY_LOW && (popupView.getVisibility() == VISIBLE || popupView.isShowRequested())) {
            Log.i(TAG, "hideLowPriorityPopups : " + popupId);
            view.hidePopup(popupId);
        }
    }

    /**
     * A popup on screen or asked to show is remembered for after the rotation and detached
     * without its fade.
     */
    public static void prepareRotationForPopup(PopupId popupId, PopupLayerView view, AbstractPopupView popupView) {
        if (popupView.getVisibility() == VISIBLE || popupView.isShowRequested()) {
            view.pendingPopups.add(popupId);
            popupView.clearHideAnimation();
            AbstractPopupView.hideViewImmediately(popupView);
            view.removeView(popupView);
        }
    }

    public static void hideAllPopupEntry(PopupId popupId, PopupLayerView view, AbstractPopupView popupView) {
        if (popupView.getVisibility() == VISIBLE || popupView.isShowRequested()) {
            view.logBuilder.append(popupId).append(' ');
            view.hidePopup(popupId);
        }
    }

    /**
     * Only a visible popup reacts to a touch on the preview.
     */
    public static void dispatchTouchToPopup(MotionEvent event, PopupId popupId, AbstractPopupView popupView) {
        if (popupView.getVisibility() == VISIBLE) {
            popupView.onPreviewTouch(event);
        }
    }

    public static void showPopup(PopupLayerView view, PopupId popupId) {
        view.showPopup(popupId);
    }

    /**
     * Each popup is marked as refreshing because of orientation before it is shown again, so it
     * comes back without its fade and without a second visibility event.
     */
    public static void updatePopupList(PopupLayerView view, ArrayList<PopupId> popupIds) {
        for (PopupId popupId : popupIds) {
            AbstractPopupView popupView = view.popupViews.get(popupId);
            if (popupView != null) {
                popupView.setIsPopupRefreshingByOrientation(true);
            }
            showPopup(view, popupId);
        }
    }

    /**
     * The view for the id, made by the presenter with the texts on first use. An existing popup
     * takes new texts only when a title is given.
     */
    private AbstractPopupView createPopup(PopupId popupId, CharSequence title, CharSequence subTitle) {
        AbstractPopupView popupView = popupViews.get(popupId);
        if (popupView == null) {
            popupView = presenter.createPopupView(popupId, title, subTitle);
            popupView.initialize();
            popupViews.put(popupId, popupView);
        } else if (title != null) {
            presenter.updatePopupData(popupId, title, subTitle);
        }
        return popupView;
    }

    private boolean displayPopup(PopupId popupId, AbstractPopupView popupView) {
        if (popupView == null) {
            return false;
        }
        // PRIORITY_NONE popups skip the pass over the other popups. hasOtherVisiblePopup also
        // ignores them, so these popups neither block nor are blocked.
        if (popupId.getPriority() != PRIORITY_NONE) {
            hideLowerPriorityPopups(popupId);
        }
        // A parked popup still returns true although nothing is on screen. One that is already
        // attached is hidden and detached, so it cannot stay on screen during the animation. The
        // show request flag is set even so, so hasOtherVisiblePopup and hideVisiblePopup treat it
        // as occupying its slot.
        if (presenter.deferPopup(popupId, () -> displayPopup(popupId, popupView))) {
            if (popupView.getParent() != null) {
                popupView.hideView();
                binding.popupLayerView.removeView(popupView);
                presenter.onHidePopup(popupId);
            }
            popupView.setIsShowRequested(true);
            return true;
        }
        // The view is added to the layer only once. Its orientation is taken from the current
        // rotation, truncated to int, only at that moment.
        if (popupView.getParent() == null) {
            binding.popupLayerView.addView(popupView);
            popupView.setOrientation((int) getRotation());
        }
        popupView.setIsShowRequested(true);
        presenter.onShowPopup(popupId);
        return true;
    }

    private boolean showOrUpdatePopup(PopupId popupId, CharSequence title, CharSequence subTitle) {
        Log.i(TAG, "showPopup : " + popupId);
        return displayPopup(popupId, createPopup(popupId, title, subTitle));
    }

    @Override
    public boolean showPopup(PopupId popupId) {
        return showOrUpdatePopup(popupId, null, null);
    }

    @Override
    public boolean showPopup(PopupId popupId, int messageId) {
        return showOrUpdatePopup(popupId, getResources().getString(messageId), null);
    }

    /**
     * The title resource with a text of its own below it.
     */
    @Override
    public boolean showPopup(PopupId popupId, int messageId, String arg) {
        return showOrUpdatePopup(popupId, getResources().getString(messageId), arg);
    }

    @Override
    public boolean showPopup(PopupId popupId, CharSequence message) {
        return showOrUpdatePopup(popupId, message, null);
    }

    /**
     * A title and a value, both resources (a setting's name and its "on"/"off").
     */
    @Override
    public boolean showPopup(PopupId popupId, int titleId, int valueId) {
        return showOrUpdatePopup(popupId, getResources().getString(titleId), getResources().getString(valueId));
    }

    @Override
    public boolean showPopupWithStyleResource(PopupId popupId, int styleId) {
        Log.i(TAG, "showPopup : " + popupId);
        AbstractPopupView popupView = createPopup(popupId, null, null);
        presenter.updatePopupStyleResource(popupId, styleId);
        return displayPopup(popupId, popupView);
    }

    @Override
    public void updatePopupWithStyleResource(PopupId popupId, int styleId) {
        Log.i(TAG, "updatePopupWithStyleResource() called with: id = [" + popupId + "]");
        createPopup(popupId, null, null);
        presenter.updatePopupStyleResource(popupId, styleId);
    }

    /**
     * The popup is hidden and detached and the presenter is told. An id with no view does
     * nothing. A popup that was still parked and never attached is only hidden.
     */
    @Override
    public void hidePopup(PopupId popupId) {
        AbstractPopupView popupView = popupViews.get(popupId);
        if (popupView == null) {
            return;
        }
        if (presenter.cancelDeferredPopup(popupId) && popupView.getParent() == null) {
            popupView.hideView();
            return;
        }
        pendingPopups.remove(popupId);
        popupView.hideView();
        binding.popupLayerView.removeView(popupView);
        presenter.onHidePopup(popupId);
    }

    /**
     * Popups that are only show-requested are removed as well.
     */
    @Override
    public void hideVisiblePopup(PopupId... popupIds) {
        for (PopupId popupId : popupIds) {
            AbstractPopupView popupView = popupViews.get(popupId);
            if (popupView != null && (popupView.getVisibility() == VISIBLE || popupView.isShowRequested())) {
                hidePopup(popupId);
            }
        }
    }

    /**
     * The log prefix ends in a space, so the final character removed is never out of range even
     * with no popups.
     */
    @Override
    public void hideAllPopup() {
        pendingPopups.clear();
        removeCallbacks(pendingTask);
        logBuilder.setLength(0);
        logBuilder.append("hideAllPopup ");
        new EnumMap<>(popupViews).forEach(new PopupViewBiConsumer(this, 2));
        logBuilder.deleteCharAt(logBuilder.length() - 1);
        Log.i(TAG, logBuilder.toString());
    }

    @Override
    public void hideLowPriorityPopups() {
        new EnumMap<>(popupViews).forEach(new PopupViewBiConsumer(this, 0));
    }

    /**
     * True when any of the ids has a visible view; an id with no view counts as not visible.
     */
    @Override
    public boolean isPopupVisible(PopupId... popupIds) {
        for (PopupId popupId : popupIds) {
            AbstractPopupView popupView = popupViews.get(popupId);
            if (popupView != null && popupView.getVisibility() == VISIBLE) {
                return true;
            }
        }
        return false;
    }

    /**
     * True when a popup above PRIORITY_LOW is visible or asked to show.
     */
    @Override
    public boolean isPriorityPopupVisible() {
        for (Map.Entry<PopupId, AbstractPopupView> entry : popupViews.entrySet()) {
            AbstractPopupView popupView = entry.getValue();
            if ((popupView.getVisibility() == VISIBLE || popupView.isShowRequested()) && entry.getKey().getPriority() > PRIORITY_LOW) {
                return true;
            }
        }
        return false;
    }

    /**
     * Immediate popups skip the check for other visible popups. A parked popup is not enabled;
     * otherwise the presenter decides.
     */
    @Override
    public boolean isPopupEnabled(PopupId popupId) {
        if (popupId.getPriority() == PRIORITY_IMMEDIATE || !hasOtherVisiblePopup(popupId)) {
            return !presenter.isPopupDeferred(popupId) && presenter.isPopupEnabled(popupId);
        }
        return false;
    }

    @Override
    public void setPopupEnabled(PopupId popupId, boolean enabled) {
        presenter.setPopupEnabled(popupId, enabled);
    }

    @Override
    public void setPopupCount(PopupId popupId, int count) {
        presenter.setPopupCount(popupId, count);
    }

    @Override
    public int getPopupCount(PopupId popupId) {
        return presenter.getPopupCount(popupId);
    }

    @Override
    public void setAllowToShowAgain(PopupId popupId, boolean allowToShow) {
        presenter.setAllowToShowAgain(popupId, allowToShow);
    }

    @Override
    public void updateLatestMedia() {
        presenter.updateLatestMedia();
    }

    /**
     * Moves the popup of the id to the given offset; an id with no view does nothing.
     */
    @Override
    public void translateAbsolute(PopupId popupId, float x, float y) {
        AbstractPopupView popupView = popupViews.get(popupId);
        if (popupView != null) {
            popupView.setTranslationX(x);
            popupView.setTranslationY(y);
        }
    }

    /**
     * The area between the layer's guidelines, in this view's coordinates: top and bottom
     * guidelines in portrait, the vertical ones sideways.
     */
    @Override
    public RectF getPopupLayerGuidelineRect() {
        if (getRotation() == 90.0F || getRotation() == -90.0F) {
            return new RectF(binding.topVerticalGuideline.getLeft(), 0, binding.bottomVerticalGuideline.getLeft(), getHeight());
        }
        return new RectF(0, binding.topGuideline.getTop(), getWidth(), binding.bottomGuideline.getTop());
    }

    /**
     * The top guide is the preview top as a fraction of the longer screen side. It is never
     * above the layout's top guide value. Example: top 240 on a 2400 screen gives 0.1. If the
     * guide value is 0.05, 0.1 is used, and a flipped layout gets 0.9.
     */
    @Override
    public void updatePreviewTopGuideline(float ratio) {
        float topPercent = Math.max(ratio, FeatureChecker.getFloat(CameraLayoutParam.TOP_GUIDE_LINE));
        if (flipped) {
            binding.previewTopVerticalGuideline.setGuidelinePercent(1.0F - topPercent);
        } else {
            binding.previewTopGuideline.setGuidelinePercent(topPercent);
            binding.previewTopVerticalGuideline.setGuidelinePercent(topPercent);
        }
    }

    /**
     * The bottom ratio is not clamped to any guide value, unlike the top ratio.
     */
    @Override
    public void updatePreviewBottomGuideline(float ratio) {
        if (flipped) {
            binding.previewBottomVerticalGuideline.setGuidelinePercent(1.0F - ratio);
        } else {
            binding.previewBottomGuideline.setGuidelinePercent(ratio);
            binding.previewBottomVerticalGuideline.setGuidelinePercent(ratio);
        }
    }

    @Override
    public boolean isPreviewRectInBottomGuideLine(int bottom) {
        return isInsideScreen(bottom);
    }

    /**
     * sideInset is the gap beside the preview: on the left when the display is turned to 90, on
     * the right in every other case, never below 0. Example: window width 2400 and preview
     * right 2200 give 200.
     */
    private int getPreviewSideInset() {
        CameraContext cameraContext = (CameraContext) getContext();
        Rect previewRect = cameraContext.getPreviewManager().getPreviewLayoutRect();
        boolean turnedLeft = getDisplay() != null && getDisplay().getRotation() == Surface.ROTATION_90;
        return Math.max(0, turnedLeft ? previewRect.left : cameraContext.getCurrentWindowWidth() - previewRect.right);
    }

    /**
     * useShutterArea: the popup may reach into the shutter area. cameraBottomInPreviewProportion:
     * the popup's bottom anchors to the preview bottom guide instead of the layout bottom guide.
     */
    @Override
    public void updatePopupLayout(PopupId popupId, boolean useShutterArea, boolean cameraBottomInPreviewProportion, boolean reduceTransparency) {
        PopupLayerView layerView = this;
        layerView.sideInset = getPreviewSideInset();
        AbstractPopupView popupView = layerView.popupViews.get(popupId);
        if (popupView != null) {
            // All four edges are reset to the parent first. This keeps anchors from an earlier
            // show, possibly in another rotation, from carrying over. The code below overrides
            // only the edges it needs.
            ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) popupView.getLayoutParams();
            layoutParams.leftToLeft = ConstraintLayout.LayoutParams.PARENT_ID;
            layoutParams.rightToRight = ConstraintLayout.LayoutParams.PARENT_ID;
            layoutParams.topToTop = ConstraintLayout.LayoutParams.PARENT_ID;
            layoutParams.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID;
            // With a fixed orientation only the parent anchors apply, and width and height are
            // left as they are.
            if (!layerView.fixedOrientation) {
                PopupStyle style = popupId.getPopupStyle();
                switch (style) {
                    case OVERLAY_HELP:
                    case PRO_TIPS:
                        layoutParams.width = ConstraintLayout.LayoutParams.MATCH_PARENT;
                        layoutParams.height = ConstraintLayout.LayoutParams.MATCH_PARENT;
                        break;

                    default: {
                        if (!TOAST_CONSTRAINT_POPUPS.contains(popupId)) {
                            // Each break in this block leaves the whole style switch. The generic
                            // rotation anchoring below is then skipped for this popup.
                            if (popupId == PopupId.LOG_VIDEO_TIPS_FOR_PREVIEW_LUT_SUPPORT_IN_PRO_VIDEO && useShutterArea) {
                                // Rotation is compared as an exact float. Any value other than 90
                                // or -90 takes the portrait path.
                                if (layerView.getRotation() == 90.0F) {
                                    layoutParams.leftToLeft = layerView.binding.topVerticalGuideline.getId();
                                    layoutParams.rightToRight = ConstraintLayout.LayoutParams.UNSET;
                                    layoutParams.leftMargin = (int) layerView.getResources().getDimension(R.dimen.preview_lut_tips_description_top_margin);
                                    break;
                                }
                                if (layerView.getRotation() == -90.0F) {
                                    layoutParams.leftToLeft = ConstraintLayout.LayoutParams.UNSET;
                                    layoutParams.rightToRight = layerView.binding.bottomVerticalGuideline.getId();
                                    layoutParams.rightMargin = (int) layerView.getResources().getDimension(R.dimen.preview_lut_tips_description_top_margin);
                                    break;
                                }
                                layoutParams.leftMargin = ConstraintLayout.LayoutParams.UNSET;
                                layoutParams.rightMargin = ConstraintLayout.LayoutParams.UNSET;
                                layoutParams.topToTop = layerView.binding.topGuideline.getId();
                                layoutParams.bottomToBottom = cameraBottomInPreviewProportion ? layerView.binding.previewBottomGuideline.getId() : layerView.binding.bottomGuideline.getId();
                                break;
                            }

                            if (layerView.getRotation() == 90.0F) {
                                layoutParams.leftToLeft = layerView.binding.topVerticalGuideline.getId();
                                layoutParams.rightToRight = useShutterArea ? layerView.binding.shutterAreaVerticalGuideline.getId() : layerView.binding.bottomVerticalGuideline.getId();
                            } else if (layerView.getRotation() == -90.0F) {
                                layoutParams.leftToLeft = useShutterArea ? layerView.binding.shutterAreaVerticalGuideline.getId() : layerView.binding.topVerticalGuideline.getId();
                                layoutParams.rightToRight = layerView.binding.bottomVerticalGuideline.getId();
                            } else {
                                layoutParams.topToTop = layerView.binding.topGuideline.getId();
                                layoutParams.bottomToBottom = cameraBottomInPreviewProportion ? layerView.binding.previewBottomGuideline.getId() : layerView.binding.bottomGuideline.getId();
                            }

                            // The manual color tune title has no bottom margin in portrait. In
                            // landscape, a side inset adds the inset to its own margin; without an
                            // inset a fixed landscape margin is used.
                            if (popupId == PopupId.MANUAL_COLOR_TUNE_TITLE) {
                                if (layerView.getRotation() == 0.0F) {
                                    layoutParams.bottomMargin = 0;
                                    break;
                                }
                                layoutParams.bottomMargin = layerView.sideInset > 0 ?
                                        layerView.getResources().getDimensionPixelSize(R.dimen.overlay_layout_toast_manual_color_tune_display_plus_margin) + layerView.sideInset :
                                        layerView.getResources().getDimensionPixelSize(R.dimen.overlay_layout_toast_manual_color_tune_landscape_bottom_margin);
                            }
                            break;
                        }
                        if (PopupId.PRO_PANEL_DIMMED_REASON_TOAST.equals(popupId)) {
                            layerView.setToastConstraints(layoutParams);
                            break;
                        }
                        // In portrait the exposure monitor toast is pinned to the bottom guide
                        // instead of sitting above the indicator.
                        if (PopupId.PRO_EXPOSURE_MONITOR_TOAST.equals(popupId)) {
                            layerView.setToastConstraints(layoutParams);
                            if (layerView.getRotation() == 0.0F) {
                                layoutParams.bottomToTop = ConstraintLayout.LayoutParams.UNSET;
                                layoutParams.bottomToBottom = layerView.binding.bottomGuideline.getId();
                            }
                            layoutParams.bottomMargin = 0;
                            break;
                        }
                        // The slider toast: in portrait it sits above the dialer by the dialer
                        // height. In landscape it has no margin.
                        layerView.setToastConstraints(layoutParams);
                        if (layerView.getRotation() == 0.0F) {
                            layoutParams.bottomToTop = ConstraintLayout.LayoutParams.UNSET;
                            layoutParams.bottomToBottom = layerView.binding.bottomGuideline.getId();
                            layoutParams.bottomMargin = layerView.getResources().getDimensionPixelSize(R.dimen.pro_exposure_monitor_dialer_height);
                            break;
                        }
                        layoutParams.bottomMargin = 0;
                        break;
                    }
                }
            }
            // Bias is applied before setLayoutParams so that the single layout request includes
            // it.
            popupView.applyBias();
            popupView.setLayoutParams(layoutParams);
            popupView.setReduceTransparency(reduceTransparency);
        }
    }

    /**
     * Only rotations 0, 90 and -90 are checked, and any other rotation counts as outside. At -90
     * the distance is measured from the far window edge. Example: window width 2400 and bottom
     * 2000 give 400, which is compared with the top vertical guide.
     */
    public final boolean isInsideScreen(int bottom) {
        int rotation = (int) getRotation();
        boolean contains = false;
        switch (rotation) {
            case 90:
                contains = bottom <= binding.bottomVerticalGuideline.getRight();
                break;
            case -90:
                int windowWidth = ((CameraContext) getContext()).getCurrentWindowWidth();
                contains = windowWidth - bottom >= binding.topVerticalGuideline.getRight();
                break;
            case 0:
                contains = bottom <= binding.bottomGuideline.getTop();
                break;
        }
        return contains;
    }

    /**
     * In 90 degree rotation the right anchor is whichever of the preview bottom and shutter area
     * guides has the smaller percent. In -90 degree rotation the left anchor is the other one.
     * Example: 0.8 and 0.75 give the shutter guide at 90 and the preview bottom guide at -90. When
     * the two are equal, 90 uses the preview bottom guide and -90 uses the shutter guide. In
     * portrait the toast sits between the top guide and the indicator.
     */
    public final void setToastConstraints(ConstraintLayout.LayoutParams p) {
        if (getRotation() == 90.0F) {
            p.leftToLeft = ConstraintLayout.LayoutParams.UNSET;
            p.leftToRight = binding.previewTopVerticalGuideline.getId();
            View bottomGuide = binding.previewBottomVerticalGuideline;
            View shutterGuide = binding.shutterAreaVerticalGuideline;
            p.rightToLeft = ((ConstraintLayout.LayoutParams) bottomGuide.getLayoutParams()).guidePercent
                    <= ((ConstraintLayout.LayoutParams) shutterGuide.getLayoutParams()).guidePercent ? bottomGuide.getId() : shutterGuide.getId();
            p.rightToRight = ConstraintLayout.LayoutParams.UNSET;
            p.bottomToTop = ConstraintLayout.LayoutParams.UNSET;
        } else if (getRotation() == -90.0F) {
            p.leftToLeft = ConstraintLayout.LayoutParams.UNSET;
            View bottomGuide = binding.previewBottomVerticalGuideline;
            View shutterGuide = binding.shutterAreaVerticalGuideline;
            p.leftToRight = (((ConstraintLayout.LayoutParams) bottomGuide.getLayoutParams()).guidePercent
                    <= ((ConstraintLayout.LayoutParams) shutterGuide.getLayoutParams()).guidePercent ? bottomGuide.getId() : shutterGuide.getId())
                    == bottomGuide.getId() ? shutterGuide.getId() : bottomGuide.getId();
            p.rightToLeft = binding.previewTopVerticalGuideline.getId();
            p.rightToRight = ConstraintLayout.LayoutParams.UNSET;
            p.bottomToTop = ConstraintLayout.LayoutParams.UNSET;
        } else {
            p.leftToRight = ConstraintLayout.LayoutParams.UNSET;
            p.rightToLeft = ConstraintLayout.LayoutParams.UNSET;
            p.topToTop = binding.topGuideline.getId();
            p.bottomToBottom = ConstraintLayout.LayoutParams.UNSET;
            p.bottomToTop = binding.indicatorView.getId();
        }
    }

    /**
     * A popup counts when it is visible or only show-requested, has a priority other than
     * PRIORITY_NONE, and is of a different id.
     */
    public final boolean hasOtherVisiblePopup(PopupId currentPopup) {
        for (Map.Entry<PopupId, AbstractPopupView> entry : popupViews.entrySet()) {
            PopupId otherPopupId = entry.getKey();
            AbstractPopupView popupView = entry.getValue();
            if ((popupView.getVisibility() == View.VISIBLE || popupView.isShowRequested()) && otherPopupId.getPriority() != PRIORITY_NONE
                    && !otherPopupId.equals(currentPopup)) {
                return true;
            }
        }
        return false;
    }

    /**
     * A flipped layout mirrors only the vertical guides and swaps top and bottom. Example: top 0.1
     * and bottom 0.85 give a top vertical guide of 0.15 and a bottom vertical guide of 0.9.
     * Horizontal guides keep their earlier values.
     */
    public final void updateGuidelines() {
        if (flipped) {
            binding.topVerticalGuideline.setGuidelinePercent(1.0F - FeatureChecker.getFloat(CameraLayoutParam.BOTTOM_GUIDE_LINE));
            binding.bottomVerticalGuideline.setGuidelinePercent(1.0F - FeatureChecker.getFloat(CameraLayoutParam.TOP_GUIDE_LINE));
            binding.shutterAreaVerticalGuideline.setGuidelinePercent(1.0F - FeatureChecker.getFloat(CameraLayoutParam.SHUTTER_AREA_GUIDE_LINE));
        } else {
            binding.topGuideline.setGuidelinePercent(FeatureChecker.getFloat(CameraLayoutParam.TOP_GUIDE_LINE));
            binding.bottomGuideline.setGuidelinePercent(FeatureChecker.getFloat(CameraLayoutParam.BOTTOM_GUIDE_LINE));
            binding.topVerticalGuideline.setGuidelinePercent(FeatureChecker.getFloat(CameraLayoutParam.TOP_GUIDE_LINE));
            binding.bottomVerticalGuideline.setGuidelinePercent(FeatureChecker.getFloat(CameraLayoutParam.BOTTOM_GUIDE_LINE));
            binding.shutterAreaVerticalGuideline.setGuidelinePercent(FeatureChecker.getFloat(CameraLayoutParam.SHUTTER_AREA_GUIDE_LINE));
        }
    }

    /**
     * The indicator sits against the bottom guide of each rotation. Its other anchor for that
     * rotation is cleared.
     */
    public final void updateIndicatorLayout() {
        ConstraintLayout.LayoutParams indicatorLayoutParams = (ConstraintLayout.LayoutParams) binding.indicatorView.getLayoutParams();
        if (getRotation() == 90.0F) {
            indicatorLayoutParams.leftToRight = ConstraintLayout.LayoutParams.UNSET;
            indicatorLayoutParams.rightToLeft = binding.bottomVerticalGuideline.getId();
        } else if (getRotation() == -90.0F) {
            indicatorLayoutParams.leftToRight = binding.topVerticalGuideline.getId();
            indicatorLayoutParams.rightToLeft = ConstraintLayout.LayoutParams.UNSET;
        } else {
            indicatorLayoutParams.topToTop = ConstraintLayout.LayoutParams.UNSET;
            indicatorLayoutParams.bottomToBottom = binding.bottomGuideline.getId();
        }
        binding.indicatorView.setLayoutParams(indicatorLayoutParams);
    }

    /**
     * Only KEYCODE_BACK, KEYCODE_CAMERA and KEYCODE_MEDIA_RECORD are handled. A visible QR popup
     * consumes the key down, and the matching key up then hides it. Otherwise every popup is
     * hidden on key down, but the key still passes on.
     */
    public LayerKeyEventListener getKeyEventListener() {
        return new LayerKeyEventListener() {
            @Override
            public boolean onKeyDown(int keyCode, KeyEvent event) {
                if (keyCode != KeyEvent.KEYCODE_BACK && keyCode != KeyEvent.KEYCODE_CAMERA && keyCode != KeyEvent.KEYCODE_MEDIA_RECORD) {
                    return false;
                }
                if (isPopupVisible(PopupId.QR_CODE)) {
                    return true;
                }
                hideAllPopup();
                return false;
            }

            @Override
            public boolean onKeyUp(int keyCode, KeyEvent event) {
                if (keyCode != KeyEvent.KEYCODE_BACK && keyCode != KeyEvent.KEYCODE_CAMERA && keyCode != KeyEvent.KEYCODE_MEDIA_RECORD) {
                    return false;
                }
                if (isPopupVisible(PopupId.QR_CODE)) {
                    hidePopup(PopupId.QR_CODE);
                    return true;
                }
                return false;
            }
        };
    }
}
