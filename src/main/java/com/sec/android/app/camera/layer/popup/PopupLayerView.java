package com.sec.android.app.camera.layer.popup;

import app.animation.DispatchRunnable;

import app.popup.BoundConsumer;
import app.popup.CustomSettingCondition;
import app.popup.DispatchConsumer;
import app.popup.DispatchTask;
import app.popup.FixedOrientationCallback;
import app.popup.FlagDispatchTask;
import app.popup.KeyListenerAdapter;
import app.popup.PendingPopup;
import app.popup.PopupAction;
import app.popup.PopupAction2;
import app.popup.PopupCallback;
import popup.PopupConditionEntry;
import app.popup.PopupConditionManager;
import app.popup.PopupEntry;
import app.popup.PopupHolder;
import app.popup.PopupManager;
import app.popup.PopupVisibleCondition;
import app.popup.ToastTypeMapping;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import databinding.PopupSmartTipsBinding;
import databinding.ProPanelBaseBinding;

import app.camera.ui.ToggleController;

import com.sec.android.app.camera.interfaces.CameraContext;
import app.camera.settings.PendingAction;
import app.camera.settings.PreviewController;
import app.camera.settings.SettingConstants;
import app.camera.settings.SettingKey;
import app.camera.settings.Startable;
import app.camera.settings.TipType;
import app.camera.settings.TipType2;

import com.sec.android.app.camera.Camera;
import com.sec.android.app.camera.R;
import com.sec.android.app.camera.layer.previewanimation.PreviewAnimationLayerView;
import com.sec.android.app.camera.widget.RotatableConstraintLayout;
import settingscore.CameraSettings;
import app.feature2.CameraLayoutParam;
import feature.FeatureChecker;
import app.camera2.CameraUtil;
import util.PreferenceUtil;
import app.camera2.TypefaceUtil;
import app.popup2.AbstractPopupView;
import com.sec.android.app.camera.layer.popup.protips.ProTipsPresenter;
import camera.protips.ProTipsView;
import qrcode.QrCodePopupView;
import app.qrcode.QrCodePresenter;
import app.tip.ToastLayerPresenter;
import app.tip.ToastView;
import com.sec.android.app.camera.layer.popup.smarttips.SmartTipsClickListener;
import app.layer.smarttips.SmartTipsPresenter;
import app.layer.smarttips.SmartTipsView;
import com.sec.android.app.camera.layer.listener.LayerKeyEventListener;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

public class PopupLayerView extends RotatableConstraintLayout implements SettingConstants, FixedOrientationCallback, View.OnTouchListener, ToggleController {
    public static final int INITIAL_STATE = 0;
    public PopupCallback presenter;
    public ProPanelBaseBinding binding;
    public int sideInset;
    public boolean childrenReady;
    /**
     * An EnumMap holds at most one view per tip type.
     */
    public final EnumMap<TipType, AbstractPopupView> popupViews = new EnumMap<>(TipType.class);
    /**
     * These types wait for setOn. They are separate from the presenter's map of deferred popups.
     */
    public final ArrayList<TipType> pendingPopups = new ArrayList<>();
    public final StringBuilder logBuilder = new StringBuilder();
    public DispatchRunnable pendingTask;
    public boolean fixedOrientation = false;
    public boolean flipped;

    public PopupLayerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        Log.i("PopupLayerView", "inflate : Start[" + System.currentTimeMillis() + "]");
    }

    @Override
    public void setFixedOrientation(boolean fixed) {
        fixedOrientation = fixed;
    }

    @Override
    public final void onIndexChanged(int index) {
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
     * Each popup sees the event. Returning false leaves the touch unconsumed.
     */
    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        popupViews.forEach(new DispatchConsumer(event, 0));
        return false;
    }

    public void setPresenter(PopupCallback presenter) {
        this.presenter = presenter;
    }

    @Override
    public void setPresenter(Startable startable) {
        setPresenter((PopupCallback) startable);
    }

    /**
     * setOnTouchListener lets this view forward touches to its popups. The rotate action follows
     * the current fixed orientation.
     */
    public void setViewBinding(ViewDataBinding viewDataBinding) {
        Log.i("PopupLayerView", "inflate : End[" + System.currentTimeMillis() + "]");
        this.binding = (ProPanelBaseBinding) viewDataBinding;
        updateGuidelines();
        updateIndicatorLayout();
        setOnTouchListener(this);
        if (!fixedOrientation) {
            setRotateAction(this);
        } else {
            setRotateAction(null);
        }
        childrenReady = false;
    }

    /**
     * This re-inflates the layout into this view and stores the flip state that the guides use.
     */
    @Override
    public final void setOn(boolean on) {
        flipped = on;
        LayoutInflater layoutInflater = LayoutInflater.from(getContext());
        binding = ProPanelBaseBinding.inflate(layoutInflater, this, true);
        updateGuidelines();
        updateIndicatorLayout();
        setOnTouchListener(this);
        // Pending types are copied and the list is cleared before posting. Types added while the
        // task is queued start a new list instead of being dispatched twice. The task is kept so
        // that clear and hideAllPopups can cancel it.
        if (pendingPopups.size() > 0) {
            ArrayList<TipType> tipTypes = new ArrayList<>(pendingPopups);
            pendingPopups.clear();
            pendingTask = new DispatchRunnable(2, this, tipTypes);
            post(pendingTask);
        }
    }

    @Override
    public final void clear() {
        // The posted task is cancelled first, so it cannot reopen popups after the views are
        // dropped.
        removeCallbacks(pendingTask);
        popupViews.forEach(new PopupAction2(this, 2));
        popupViews.clear();
    }

    @Override
    public final void initialize() {
    }

    /**
     * This does nothing when a view already exists for the type. A holder is built once per type
     * and cached in the presenter, so it is reused after clear drops the view. The subtitle is
     * used only by pro tips.
     */
    public final void createPopup(TipType style, CharSequence title, CharSequence subTitle) {
        if (popupViews.get(style) != null) {
            return;
        }
        PopupManager popupManager = (PopupManager) presenter;
        EnumMap popupHolders = popupManager.popupHolders;
        if (!popupHolders.containsKey(style)) {
            PopupEntry entry = (PopupEntry) popupManager.popupEntries.get(style.getStyle());
            CameraContext cameraContext = popupManager.cameraContext;
            PopupHolder holder;
            switch (entry.type) {
                // Smart tips start collapsed and closable. Each button gets a listener with its
                // own action index.
                case 0: {
                    SmartTipsView smartTipsView = new SmartTipsView(Objects.requireNonNull((Camera) cameraContext), style);
                    smartTipsView.isExpanded = false;
                    smartTipsView.isClosable = true;
                    LayoutInflater inflater = LayoutInflater.from(smartTipsView.getContext());
                    smartTipsView.binding = PopupSmartTipsBinding.inflate(inflater, smartTipsView, true);
                    smartTipsView.binding.closeButton.setOnClickListener(new SmartTipsClickListener(smartTipsView, 0));
                    smartTipsView.binding.actionButton.setOnClickListener(new SmartTipsClickListener(smartTipsView, 1));
                    smartTipsView.binding.settingButton.setOnClickListener(new SmartTipsClickListener(smartTipsView, 2));
                    SmartTipsPresenter smartTipsPresenter = new SmartTipsPresenter(cameraContext, smartTipsView, style);
                    smartTipsPresenter.isActive = false;
                    smartTipsPresenter.prepare();
                    smartTipsView.setData(title);
                    smartTipsView.setPresenter(smartTipsPresenter);
                    holder = new PopupHolder(smartTipsView, smartTipsPresenter);
                    break;
                }
                // QR entries call toString on the title, so they need a non-null title.
                case 1: {
                    AbstractPopupView qrCodeView = new QrCodePopupView(Objects.requireNonNull((Camera) cameraContext), style);
                    QrCodePresenter qrCodePresenter = new QrCodePresenter(cameraContext, qrCodeView, style);
                    qrCodePresenter.isShown = false;
                    qrCodePresenter.isExpanded = false;
                    qrCodePresenter.isDismissed = false;
                    qrCodePresenter.message = title.toString();
                    qrCodeView.setPresenter(qrCodePresenter);
                    holder = new PopupHolder(qrCodeView, qrCodePresenter);
                    break;
                }
                case 2: {
                    ProTipsView proTipsView = new ProTipsView(Objects.requireNonNull((Camera) cameraContext), style);
                    ProTipsPresenter proTipsPresenter = new ProTipsPresenter(cameraContext, proTipsView, style, title, subTitle);
                    proTipsView.setPresenter(proTipsPresenter);
                    holder = new PopupHolder(proTipsView, proTipsPresenter);
                    break;
                }
                default: {
                    AbstractPopupView toastView = new ToastView(Objects.requireNonNull((Camera) cameraContext), style);
                    ToastLayerPresenter toastPresenter = new ToastLayerPresenter(cameraContext, toastView, style);
                    toastPresenter.type = "2";
                    toastPresenter.isActive = false;
                    toastView.setPresenter(toastPresenter);
                    holder = new PopupHolder(toastView, toastPresenter);
                    break;
                }
            }
            popupHolders.put(style, holder);
        }
        AbstractPopupView popup = ((PopupHolder) popupHolders.get(style)).popup;
        popup.initialize();
        if (popupViews.get(style) == null) {
            popupViews.put(style, popup);
        } else {
            popup.clear();
        }
    }

    public final boolean displayPopup(TipType tipType, AbstractPopupView inst) {
        if (inst == null) {
            return false;
        }
        // Popups with priority -1 skip the pass over the other popups. hasOtherVisiblePopup also
        // ignores priority -1 entries, so these popups neither block nor are blocked.
        if (tipType.getPriority() != -1) {
            popupViews.forEach(new BoundConsumer(0, this, tipType));
        }
        PopupCallback presenter = this.presenter;
        PopupVisibleCondition condition = new PopupVisibleCondition(this, tipType, inst);
        PopupManager popupLayerPresenter = (PopupManager) presenter;
        Camera cameraContext = (Camera) popupLayerPresenter.cameraContext;
        PreviewController layer = cameraContext.getLayerManagerView().getPreviewAnimationLayerManager();
        // Smart tips that arrive while a preview animation runs are deferred instead of shown.
        // Document scan and seamless ratio change animations are the exceptions and show at once.
        // The request is parked in the presenter's pending map, and the method still returns true
        // although nothing is on screen.
        if (tipType.getStyle() == TipType2.SMART_TIPS && (((PreviewAnimationLayerView) layer).isPreviewAnimating() && !((PreviewAnimationLayerView) layer).isPreviewAnimationType(PendingAction.DOCUMENT_SCAN) && !((PreviewAnimationLayerView) layer).isPreviewAnimationType(PendingAction.SEAMLESS_PREVIEW_RATIO_CHANGE))) {
            CameraSettings settingsCore = cameraContext.cameraSettings;
            int customType = settingsCore.getEffectiveValue(SettingKey.MODE_CUSTOM_SETTING);
            int facing = settingsCore.getFacing();
            SettingKey donationKey;
            switch (tipType) {
                case HIGH_RESOLUTION_ZOOMING_TIPS:
                case MEDIUM_RESOLUTION_TIPS:
                case ULTRA_HIGH_RESOLUTION_TIPS: {
                    donationKey = SettingKey.CAMERA_RESOLUTION;
                    break;
                }
                case SUPER_STEADY_HORIZONTAL_LOCK_TIPS:
                case SUPER_STEADY_HORIZONTAL_LEVELING_TIPS: {
                    donationKey = SettingKey.SUPER_VIDEO_STABILIZATION;
                    break;
                }
                case LOG_VIDEO_TIPS_IN_VIDEO: {
                    donationKey = SettingKey.LOG_VIDEO_INDICATOR;
                    break;
                }
                case LOG_VIDEO_TIPS_IN_PRO_VIDEO:
                case LOG_VIDEO_TIPS_FOR_PREVIEW_LUT_SUPPORT_IN_PRO_VIDEO: {
                    donationKey = SettingKey.LOG_PRO_VIDEO_INDICATOR;
                    break;
                }
                case OPEN_GATE_TIPS: {
                    donationKey = SettingKey.OPEN_GATE_PRO_VIDEO_INDICATOR;
                    break;
                }
                default: {
                    donationKey = null;
                    break;
                }
            }
            // Types without a related setting key store 0 as the snapshot value.
            int donationValue = donationKey != null ? settingsCore.getEffectiveValue(donationKey) : 0;
            // putIfAbsent keeps the first deferred request for a type. A repeat request during the
            // same animation does not replace its condition or its snapshot of custom setting,
            // facing and the related setting value.
            popupLayerPresenter.pendingPopups.putIfAbsent(tipType, new PendingPopup(condition, new CustomSettingCondition(settingsCore, customType, facing, donationKey, donationValue)));
            // A deferred popup that is already attached is hidden and detached, so it cannot stay
            // on screen during the animation. The presenter is told the tip is hidden.
            if (inst.getParent() != null) {
                inst.hidePopup();
                binding.popupContainer.removeView(inst);
                ((PopupManager) this.presenter).hideTip(tipType);
            }
            // The show request flag is set even for a deferred popup, so hasOtherVisiblePopup and
            // hidePopups still treat it as occupying its slot.
            inst.setIsShowRequested(true);
            return true;
        }
        // The view is added to the container only once. Its orientation is taken from the current
        // rotation, truncated to int, only at that moment.
        if (inst.getParent() == null) {
            binding.popupContainer.addView(inst);
            inst.setOrientation((int) getRotation());
        }
        inst.setIsShowRequested(true);
        EnumMap popupHolders = popupLayerPresenter.popupHolders;
        PopupLayerView layerView = popupLayerPresenter.view;
        // Indicator handling is skipped for restriction indicator types while the preview layout
        // is restricted. Otherwise it needs an existing holder and runs only when the style's
        // alpha is 0.
        if (!SettingConstants.restrictionIndicators.contains(tipType) || !cameraContext.previewLayout.isRestricted) {
            if ((PopupHolder) popupHolders.get(tipType) == null) {
                Log.w("PopupLayerPresenter", "hideIndicators: Popup is null. Need to check");
            } else if (popupLayerPresenter.getAlphaFromStyle(tipType) == 0.0f) {
                com.samsung.android.sdk.scs.ai.core.a_2.s(cameraContext, 16);
            }
        }
        popupLayerPresenter.previewRect = cameraContext.previewLayout.getPreviewRect();
        // The top guide is the preview top as a fraction of the longer screen side. It is never
        // above the layout's top guide value. Example: top 240 on a 2400 screen gives 0.1. If the
        // guide value is 0.05, 0.1 is used, and a flipped layout gets 0.9.
        float topRatio = (float) cameraContext.previewLayout.getPreviewRect().top / Math.max(cameraContext.getScreenHeight(), cameraContext.getScreenWidth());
        float topPercent = Math.max(topRatio, FeatureChecker.getFloat(CameraLayoutParam.TOP_GUIDE_LINE));
        if (layerView.flipped) {
            layerView.binding.previewTopVerticalGuideline.setGuidelinePercent(1.0F - topPercent);
        } else {
            layerView.binding.previewTopGuideline.setGuidelinePercent(topPercent);
            layerView.binding.previewTopVerticalGuideline.setGuidelinePercent(topPercent);
        }
        // The bottom ratio is not clamped to any guide value, unlike the top ratio.
        float bottomRatio = (float) cameraContext.previewLayout.getPreviewRect().bottom / Math.max(cameraContext.getScreenHeight(), cameraContext.getScreenWidth());
        if (layerView.flipped) {
            layerView.binding.previewBottomVerticalGuideline.setGuidelinePercent(1.0F - bottomRatio);
        } else {
            layerView.binding.previewBottomGuideline.setGuidelinePercent(bottomRatio);
            layerView.binding.previewBottomVerticalGuideline.setGuidelinePercent(bottomRatio);
        }
        Rect previewRect = cameraContext.previewLayout.getPreviewRect();
        // sideInset is 0 when the preview fills the full preview rect. Otherwise it is the gap on
        // the left when display rotation is 1, and on the right in every other case, never below
        // 0. Example: window width 2400 and preview right 2200 give 200.
        layerView.sideInset = previewRect.equals(cameraContext.previewLayout.getFullPreviewRect()) ? 0
                : Math.max(0, cameraContext.getDisplayRotation() == 1 ? previewRect.left : cameraContext.getWindowWidth() - previewRect.right);
        boolean useShutterArea;
        // The shutter area is never used while the preview bottom lies inside the guides. Outside
        // them, the listed types use it only when the mode is neither square nor 4:3. The LUT and
        // metering types also need preview LUT support. All other types follow whether the preview
        // is overlapped.
        if (layerView.isInsideScreen(cameraContext.previewLayout.getPreviewRect().bottom)) {
            useShutterArea = false;
        } else if (tipType == TipType.PRO_LONG_EXPOSURE_WAIT_TOAST ||
                ((tipType == TipType.QUICK_SETTING_INDICATOR || tipType == TipType.QUICK_SETTING || tipType == TipType.EDIT_FILTERS_DOWNLOAD_TIPS || tipType == TipType.EDIT_CUSTOM_FILTERS_TIPS)
                        && !popupLayerPresenter.isSquareMode() && !popupLayerPresenter.is4x3Mode()) ||
                ((tipType == TipType.LOG_VIDEO_TIPS_FOR_PREVIEW_LUT_SUPPORT_IN_PRO_VIDEO || tipType == TipType.QUICK_SETTING) && !popupLayerPresenter.isSquareMode() && !popupLayerPresenter.is4x3Mode()) ||
                ((tipType == TipType.PRO_LOCK_TOAST || tipType == TipType.PRO_UNLOCK_TOAST || tipType == TipType.PRO_TOUCH_LOCK_TOAST) && !popupLayerPresenter.isSquareMode() && !popupLayerPresenter.is4x3Mode()) ||
                ((tipType == TipType.LUT_INDICATOR_TOAST || tipType == TipType.LUT_QUICK_SETTING_TOAST || tipType == TipType.MANUAL_COLOR_TUNE_TITLE ||
                        tipType == TipType.PRO_METERING_TOAST) && cameraContext.capability.overlay.isSupportPreviewLut() && !popupLayerPresenter.isSquareMode() && !popupLayerPresenter.is4x3Mode())) {
            useShutterArea = true;
        } else {
            useShutterArea = cameraContext.isPreviewOverlapped();
        }
        // This is 1 only for the three listed tips while the preview bottom lies inside the
        // guides. Their bottom then anchors to the preview bottom guide instead of the layout
        // bottom guide.
        int cameraBottomInPreviewProportion = layerView.isInsideScreen(cameraContext.previewLayout.getPreviewRect().bottom)
                && (tipType == TipType.RECORDING_360_BT_MIC_TIPS || tipType == TipType.SELFIE_TONE_V2_TIPS || tipType == TipType.SELFIE_TONE_V3_TIPS) ? 1 : 0;
        boolean reduceTransparency = popupLayerPresenter.reduceTransparency;
        AbstractPopupView popupView = layerView.popupViews.get(tipType);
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
                TipType2 style = tipType.getStyle();
                switch (style) {
                    case OVERLAY_HELP:
                    case PRO_TIPS:
                        layoutParams.width = ConstraintLayout.LayoutParams.MATCH_PARENT;
                        layoutParams.height = ConstraintLayout.LayoutParams.MATCH_PARENT;
                        break;

                    default: {
                        // index of each tip type in the shared tip type switch table
                        int[] tipTypeIndex = ToastTypeMapping.TIP_TYPE_INDEX;
                        boolean useToastConstraints;
                        // Table values 5 to 9 always take toast constraints. Any other type takes
                        // them only when it is a pro lock toast that qualifies.
                        switch (tipTypeIndex[tipType.ordinal()]) {
                            case 5:
                            case 6:
                            case 7:
                            case 8:
                            case 9:
                                useToastConstraints = true;
                                break;
                            default:
                                useToastConstraints = layerView.isProLockToast(tipType);
                                break;
                        }
                        if (!useToastConstraints) {
                            // Table values 1 to 3 drop their cross anchors, so only the edge
                            // anchors set below remain.
                            switch (tipTypeIndex[tipType.ordinal()]) {
                                case 1:
                                case 2:
                                case 3:
                                    layoutParams.leftToRight = ConstraintLayout.LayoutParams.UNSET;
                                    layoutParams.rightToLeft = ConstraintLayout.LayoutParams.UNSET;
                                    layoutParams.bottomToTop = ConstraintLayout.LayoutParams.UNSET;
                                    break;
                                default:
                                    break;
                            }
                            // Each break in this block leaves the whole style switch. The generic
                            // rotation anchoring below is then skipped for this tip.
                            if (tipType == TipType.LOG_VIDEO_TIPS_FOR_PREVIEW_LUT_SUPPORT_IN_PRO_VIDEO && useShutterArea) {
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
                                layoutParams.bottomToBottom = cameraBottomInPreviewProportion != 0 ? layerView.binding.previewBottomGuideline.getId() : layerView.binding.bottomGuideline.getId();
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
                                layoutParams.bottomToBottom = cameraBottomInPreviewProportion != 0 ? layerView.binding.previewBottomGuideline.getId() : layerView.binding.bottomGuideline.getId();
                            }

                            // The manual color tune title has no bottom margin in portrait. In
                            // landscape, a side inset adds the inset to its own margin; without an
                            // inset a fixed landscape margin is used.
                            if (tipType == TipType.MANUAL_COLOR_TUNE_TITLE) {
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
                        if (TipType.PRO_PANEL_DIMMED_REASON_TOAST.equals(tipType)) {
                            layerView.setToastConstraints(layoutParams);
                            break;
                        }
                        // In portrait the exposure monitor toast is pinned to the bottom guide
                        // instead of sitting above the indicator.
                        if (TipType.PRO_EXPOSURE_MONITOR_TOAST.equals(tipType)) {
                            layerView.setToastConstraints(layoutParams);
                            if (layerView.getRotation() == 0.0F) {
                                layoutParams.bottomToTop = ConstraintLayout.LayoutParams.UNSET;
                                layoutParams.bottomToBottom = layerView.binding.bottomGuideline.getId();
                            }
                            layoutParams.bottomMargin = 0;
                            break;
                        }
                        if (TipType.PRO_EXPOSURE_MONITOR_SLIDER_TOAST.equals(tipType)) {
                            layerView.setToastConstraints(layoutParams);
                            // In portrait the slider toast sits above the dialer by the dialer
                            // height. In landscape it has no margin.
                            if (layerView.getRotation() == 0.0F) {
                                layoutParams.bottomToTop = ConstraintLayout.LayoutParams.UNSET;
                                layoutParams.bottomToBottom = layerView.binding.bottomGuideline.getId();
                                layoutParams.bottomMargin = layerView.getResources().getDimensionPixelSize(R.dimen.pro_exposure_monitor_dialer_height);
                                break;
                            }
                            layoutParams.bottomMargin = 0;
                            break;
                        }
                        // The custom toast, the AE lock toast and qualifying lock toasts reach the
                        // shared toast constraints below with no margin. Other types keep the
                        // parent anchors, except the custom button guide toast. That toast gets a
                        // manual setting height margin outside portrait.
                        if (!TipType.PRO_CUSTOM_TOAST.equals(tipType) && !TipType.PRO_AE_LOCK_TOAST.equals(tipType)
                                && !layerView.isProLockToast(tipType)) {
                            if (TipType.PRO_CUSTOM_BUTTON_GUIDE_TOAST.equals(tipType)) {
                                layerView.setToastConstraints(layoutParams);
                                layoutParams.bottomMargin = (layerView.getRotation() == 0.0F) ? 0 : layerView.getResources().getDimensionPixelSize(R.dimen.pro_manual_setting_height);
                            }
                            break;
                        }
                        layerView.setToastConstraints(layoutParams);
                        layoutParams.bottomMargin = 0;
                        break;
                    }
                }
            }
            // Bias is applied before setLayoutParams so that the single layout request includes
            // it.
            popupView.applyLayoutBias();
            popupView.setLayoutParams(layoutParams);
            popupView.setReduceTransparency(reduceTransparency);
        }

        // Active tips are updated before the controller starts. The holder must exist by now,
        // since createPopup stores it before the view.
        popupLayerPresenter.updateActiveTips(tipType, true);
        ((PopupHolder) popupHolders.get(tipType)).controller.start();
        if (!childrenReady) {
            for (int i = 0; i < binding.popupContainer.getChildCount(); i++) {
                binding.popupContainer.getChildAt(i);
            }
        }

        return true;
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
                int windowWidth = CameraUtil.getWindowSize(getContext()).getWidth();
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
     * A popup counts when it is visible or only show-requested, has a priority other than -1, and
     * is of a different type.
     */
    public final boolean hasOtherVisiblePopup(TipType currentPopup) {
        AbstractPopupView popupView;
        Set<Map.Entry<TipType, AbstractPopupView>> entries = popupViews.entrySet();
        for (Map.Entry<TipType, AbstractPopupView> entry : entries) {
            TipType otherTipType = entry.getKey();
            popupView = entry.getValue();
            if (
                    ((popupView.getVisibility() == View.VISIBLE || popupView.showRequested) && otherTipType.getPriority() != -1) &&
                            !otherTipType.equals(currentPopup)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Only the three lock toasts can qualify, and the result also depends on whether rotation is
     * 0.
     */
    public final boolean isProLockToast(TipType tipType) {
        switch (tipType) {
            case PRO_LOCK_TOAST:
            case PRO_UNLOCK_TOAST:
            case PRO_TOUCH_LOCK_TOAST:
                return !com.bumptech.glide.e.a0(((PopupManager) presenter).cameraContext, getRotation() == 0.0F);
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
     * This always returns true after running the action over every popup.
     */
    @Override
    public final boolean isOn() {
        PopupAction2 action = new PopupAction2(this, 0);
        popupViews.forEach(action);
        return true;
    }

    /**
     * A type with no view counts as not visible.
     */
    public final boolean isPopupVisible(TipType tipType) {
        return popupViews.get(tipType) != null && popupViews.get(tipType).getVisibility() == VISIBLE;
    }

    public final boolean isAnyPopupVisible(TipType... tipTypes) {
        for (TipType tipType : tipTypes) {
            if (isPopupVisible(tipType)) {
                return true;
            }
        }
        return false;
    }

    /**
     * The log prefix ends in a space, so the final character removed is never out of range even
     * with no popups.
     */
    public final void hideAllPopups() {
        pendingPopups.clear();
        removeCallbacks(pendingTask);
        logBuilder.setLength(0);
        logBuilder.append("hideAllPopup ");
        popupViews.forEach(new PopupAction2(this, 1));
        logBuilder.deleteCharAt(logBuilder.length() - 1);
        Log.i("PopupLayerView", logBuilder.toString());
    }

    /**
     * A popup that was still deferred and never attached is only hidden. Otherwise it is also
     * detached, dropped from the local pending list and reported hidden to the presenter.
     */
    public final void removePopup(TipType tipType) {
        AbstractPopupView popupView = popupViews.get(tipType);
        if (popupView == null) {
            return;
        }

        if (((PopupManager) presenter).pendingPopups.remove(tipType) != null && popupView.getParent() == null) {
            popupView.hidePopup();
            return;
        }

        popupView.hidePopup();
        binding.popupContainer.removeView(popupView);
        pendingPopups.remove(tipType);
        ((PopupManager) presenter).hideTip(tipType);
    }

    /**
     * Popups that are only show-requested, including deferred ones, are removed as well.
     */
    public final void hidePopups(TipType... tipTypes) {
        for (TipType tipType : tipTypes) {
            if (
                    isPopupVisible(tipType) ||
                            (popupViews.get(tipType) != null && popupViews.get(tipType).showRequested)
            ) {
                removePopup(tipType);
            }
        }
    }

    /**
     * Priority 1000 skips the check for other visible popups. Every type also needs the camera
     * started and no pending deferral. Priority 1 is refused during capture.
     */
    public final boolean canShowPopup(TipType tipType) {
        if (tipType.getPriority() == 1000 || !hasOtherVisiblePopup(tipType)) {
            PopupManager popupManager = (PopupManager) presenter;
            int priority = tipType.getPriority();
            Camera camera = (Camera) popupManager.cameraContext;
            if (camera.isCameraStarted && !popupManager.pendingPopups.containsKey(tipType) && (1 != priority || !camera.captureState.isCapturing())) {
                PopupConditionManager conditionManager = popupManager.conditionManager;
                Context context = conditionManager.context;
                PopupConditionEntry entry = (PopupConditionEntry) conditionManager.conditions.get(tipType);
                // Types without a condition entry can always be shown once the checks above pass.
                if (entry != null) {
                    String prefKey = entry.prefKey;
                    if (!entry.enabled) {
                        return false;
                    }
                    PopupAction rule = entry.rule;
                    if (rule != null) {
                        switch (rule.type) {
                            case 0:
                                return PopupConditionManager.isBelowLimit(rule.conditionManager.getCount(tipType), 3);
                            case 1:
                                return PopupConditionManager.isBelowLimit(rule.conditionManager.getCount(tipType), 2);
                            // The first checks are counted and return false. Once the count
                            // reaches exactly 10 it stops growing, and every later check returns
                            // true. A count of -1 never changes and is never shown.
                            case 2: {
                                PopupConditionManager ruleConditions = rule.conditionManager;
                                int count = ruleConditions.getCount(tipType);
                                boolean limitReached = count == 10;
                                if (!limitReached && count != -1) {
                                    ruleConditions.setCount(count + 1, tipType);
                                }
                                return limitReached;
                            }
                            case 3:
                                return PopupConditionManager.isBelowLimit(rule.conditionManager.getCount(tipType), 3);
                            case 4:
                                return PopupConditionManager.isBelowLimit(rule.conditionManager.getCount(tipType), 3);
                            case 5:
                                return PopupConditionManager.isBelowLimit(rule.conditionManager.getCount(tipType), 1);
                            case 6:
                                return PopupConditionManager.isBelowLimit(rule.conditionManager.getCount(tipType), 3);
                            case 7:
                                return PopupConditionManager.isBelowLimit(rule.conditionManager.getCount(tipType), 3);
                            // A count below 3 allows showing. The same applies to 2 in rule 13 and
                            // to 6 in rule 14. A count of -1 always refuses.
                            case 8: {
                                int count = rule.conditionManager.getCount(tipType);
                                if (count < 3 && count != -1) {
                                    break;
                                }
                                return false;
                            }
                            case 9:
                                return PopupConditionManager.isBelowLimit(rule.conditionManager.getCount(tipType), 1);
                            case 10:
                                return PopupConditionManager.isBelowLimit(rule.conditionManager.getCount(tipType), 1);
                            case 11:
                                return PopupConditionManager.isBelowLimit(rule.conditionManager.getCount(tipType), 2);
                            case 12:
                                return PopupConditionManager.isBelowLimit(rule.conditionManager.getCount(tipType), 1);
                            case 13: {
                                int count = rule.conditionManager.getCount(tipType);
                                if (count < 2 && count != -1) {
                                    break;
                                }
                                return false;
                            }
                            case 14: {
                                int count = rule.conditionManager.getCount(tipType);
                                if (count < 6 && count != -1) {
                                    break;
                                }
                                return false;
                            }
                            case 15: {
                                PopupConditionManager ruleConditions = rule.conditionManager;
                                int count = ruleConditions.getCount(tipType);
                                boolean limitReached = count == 10;
                                if (!limitReached && count != -1) {
                                    ruleConditions.setCount(count + 1, tipType);
                                }
                                return limitReached;
                            }
                            case 16:
                                return PopupConditionManager.isBelowLimit(rule.conditionManager.getCount(tipType), 2);
                            case 17:
                                return PopupConditionManager.isBelowLimit(rule.conditionManager.getCount(tipType), 2);
                            case 18:
                                return PopupConditionManager.isBelowLimit(rule.conditionManager.getCount(tipType), 1);
                            case 19:
                                return PopupConditionManager.isBelowLimit(rule.conditionManager.getCount(tipType), 2);
                            case 20:
                                return PopupConditionManager.isBelowLimit(rule.conditionManager.getCount(tipType), 3);
                            case 21:
                                return PopupConditionManager.isBelowLimit(rule.conditionManager.getCount(tipType), 3);
                            case 22: {
                                // This stored time is compared with the current time.
                                long lastShownTime = PreferenceUtil.getLong(rule.conditionManager.context, "pref_camera_lens_dirty_popup_timer");
                                // shown again only after one day has passed
                                if (System.currentTimeMillis() - lastShownTime >= 86400000L) {
                                    break;
                                }
                                return false;
                            }
                            case 23:
                                return PopupConditionManager.isBelowLimit(rule.conditionManager.getCount(tipType), 3);
                            default:
                                return PopupConditionManager.isBelowLimit(rule.conditionManager.getCount(tipType), 3);
                        }
                        return true;
                    }
                    // When the default is true, the preference value is returned as stored. When
                    // the default is false, the value is inverted, so a stored true suppresses the
                    // tip.
                    if (prefKey != null) {
                        if ((Boolean) entry.defaultValue) {
                            return PreferenceUtil.getBoolean(context, prefKey, true);
                        }
                        return !PreferenceUtil.getBoolean(context, prefKey, false);
                    }
                }
                return true;
            }
        }
        return false;
    }

    public final boolean showPopup(TipType tipType) {
        Log.i("PopupLayerView", "showPopup : " + tipType);
        return showOrUpdatePopup(tipType, null, null);
    }

    public final boolean showPopupWithStyle(int id, TipType style) {
        Log.i("PopupLayerView", "showPopup : " + style);
        AbstractPopupView inst = popupViews.get(style);
        if (inst == null) {
            createPopup(style, null, null);
            inst = popupViews.get(style);
        }
        ((PopupManager) presenter).setPopupStyle(id, style);
        return displayPopup(style, inst);
    }

    public final void updatePopupStyle(int id, TipType style) {
        Log.i("PopupLayerView", "updatePopupWithStyleResource() called with: id = [" + style + "]");
        if (popupViews.get(style) == null)
            createPopup(style, null, null);
        ((PopupManager) presenter).setPopupStyle(id, style);
    }

    public final boolean showPopupWithResId(int resId, TipType tipType) {
        Log.i("PopupLayerView", "showPopup : " + tipType);
        return showOrUpdatePopup(tipType, getResources().getString(resId), null);
    }

    public final boolean showPopupWithText(TipType tipType, CharSequence text) {
        Log.i("PopupLayerView", "showPopup : " + tipType);
        return showOrUpdatePopup(tipType, text, null);
    }

    /**
     * The title bolds the argument inside the formatted string. The subtitle is the resource text
     * without the argument.
     */
    public final boolean showPopupWithArgs(TipType tipType, int resId, String args) {
        Log.i("PopupLayerView", "showPopup : " + tipType);
        CharSequence text = TypefaceUtil.boldSubstring(getResources().getString(resId, args), args);
        return showOrUpdatePopup(tipType, text, getResources().getString(resId));
    }

    public final boolean showPopupWithFormat(TipType tipType, int resId, int appName) {
        Log.i("PopupLayerView", "showPopup : " + tipType);
        CharSequence text = TypefaceUtil.buildBoldFormattedText(getContext(), resId, appName);
        return showOrUpdatePopup(tipType, text, getResources().getString(resId));
    }

    /**
     * New popups receive the text at creation. Existing ones are updated only when a title is
     * given and fail with a message if no holder exists.
     */
    public final boolean showOrUpdatePopup(TipType tipType, CharSequence titleText, String subTitleText) {
        AbstractPopupView inst = popupViews.get(tipType);
        if (inst == null) {
            createPopup(tipType, titleText, subTitleText);
            inst = popupViews.get(tipType);
        } else if (titleText != null) {
            PopupHolder holder = (PopupHolder) ((PopupManager) presenter).popupHolders.get(tipType);
            Objects.requireNonNull(holder, "There is no popup matched with : " + tipType).controller.updateText(titleText, subTitleText);
        }
        return displayPopup(tipType, inst);
    }

    /**
     * While the type is deferred, the count update is queued on the pending entry, so it runs when
     * the deferral resolves instead of now.
     */
    public final void hidePopup(TipType style) {
        PopupManager popupManager = (PopupManager) presenter;
        PendingPopup pendingPopup = (PendingPopup) popupManager.pendingPopups.get(style);
        if (pendingPopup != null) {
            PendingPopup.getActions(pendingPopup).add(new DispatchRunnable(1, popupManager, style));
            return;
        }
        popupManager.conditionManager.increaseCount(style);
    }

    /**
     * While the type is deferred, the value is queued on the pending entry instead of being
     * written now.
     */
    public final void setPopupStyle(int id, TipType style) {
        PopupManager popupManager = (PopupManager) presenter;
        PendingPopup pendingPopup = (PendingPopup) popupManager.pendingPopups.get(style);
        if (pendingPopup != null) {
            PendingPopup.getActions(pendingPopup).add(new DispatchTask(popupManager, style, id, 0));
            return;
        }
        popupManager.conditionManager.setCount(id, style);
    }

    /**
     * While the type is deferred, the enabled flag is queued on the pending entry instead of being
     * written now.
     */
    public final void setPopupEnabled(TipType style, boolean isEnabled) {
        PopupManager popupManager = (PopupManager) presenter;
        PendingPopup pendingPopup = (PendingPopup) popupManager.pendingPopups.get(style);
        if (pendingPopup != null) {
            PendingPopup.getActions(pendingPopup).add(new FlagDispatchTask(popupManager, style, isEnabled, 0));
            return;
        }
        popupManager.conditionManager.setEnabled(style, isEnabled);
    }

    /**
     * This returns the stored count for the type.
     */
    public final int getPopupPriority(TipType tipType) {
        return ((PopupManager) presenter).conditionManager.getCount(tipType);
    }

    public LayerKeyEventListener getKeyEventListener() {
        return new KeyListenerAdapter(this, 0);
    }
}
