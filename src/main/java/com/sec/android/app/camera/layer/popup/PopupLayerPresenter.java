/*
 * Builds, caches and drives the popups of the camera's popup layer, and holds back smart tips
 * asked for while a preview animation runs. createPopupView builds a view/presenter pair once per
 * id, through the builder for the id's style, and keeps it in mPopupMap. onShowPopup and
 * onHidePopup then start and stop that pair and update layout, indicators and visibility events.
 * Counts and enabled flags go to a PopupConditionManager, except that writes for a parked popup
 * are queued until it is shown. start registers this object as a preview state listener so that
 * setPreviewEnabled can settle parked popups. stop keeps the built popups, while clear clears and
 * drops them.
 */
package com.sec.android.app.camera.layer.popup;

import android.content.res.TypedArray;
import android.graphics.Rect;
import android.util.Log;

import com.sec.android.app.camera.AppResources;
import com.sec.android.app.camera.engine.core.request.RequestHelper;
import com.sec.android.app.camera.interfaces.AspectRatio;
import com.sec.android.app.camera.interfaces.CameraContext;
import com.sec.android.app.camera.interfaces.CameraSettings;
import com.sec.android.app.camera.interfaces.PopupLayerManager;
import com.sec.android.app.camera.interfaces.PreviewAnimationLayerManager;
import com.sec.android.app.camera.interfaces.ViewVisibilityEventManager;
import com.sec.android.app.camera.layer.popup.abstraction.AbstractPopupPresenter;
import com.sec.android.app.camera.layer.popup.abstraction.AbstractPopupView;
import com.sec.android.app.camera.layer.popup.addingfiltersbuttonguide.AddingFiltersButtonGuidePresenter;
import com.sec.android.app.camera.layer.popup.addingfiltersbuttonguide.AddingFiltersButtonGuideView;
import com.sec.android.app.camera.layer.popup.overlayquickview.OverlayQuickView;
import com.sec.android.app.camera.layer.popup.overlayquickview.OverlayQuickViewPresenter;
import com.sec.android.app.camera.layer.popup.protips.ProTipsPresenter;
import com.sec.android.app.camera.layer.popup.protips.ProTipsView;
import com.sec.android.app.camera.layer.popup.qrcode.QrCodePresenter;
import com.sec.android.app.camera.layer.popup.qrcode.QrCodeView;
import com.sec.android.app.camera.layer.popup.smarttips.SmartTipsPresenter;
import com.sec.android.app.camera.layer.popup.smarttips.SmartTipsView;
import com.sec.android.app.camera.layer.popup.toast.ToastPresenter;
import com.sec.android.app.camera.layer.popup.toast.ToastView;
import com.sec.android.app.camera.layer.previewanimation.PreviewAnimationLayerView;
import com.sec.android.app.camera.util.SystemSettingsUtil;
import com.sec.android.app.camera.util.factory.RectFactory;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.Objects;
import java.util.Optional;
import java.util.function.BiConsumer;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

import app.camera.filter.PopupStyle;
import app.camera.filter.PopupStyleRegistry;
import app.camera.control.PreviewStateListener;

public class PopupLayerPresenter implements PopupLayerContract.Presenter, PreviewStateListener {
    private static final String TAG = "PopupLayerPresenter";
    private final CameraContext mCameraContext;
    private final PopupConditionManager mPopupConditionManager;
    /**
     * One builder per style, looked up by createPopupView. A style with no entry makes get return
     * null, so build fails with a NullPointerException.
     */
    private final EnumMap<PopupLayerManager.PopupStyle, Builder> mPopupBuilderMap = new EnumMap<PopupLayerManager.PopupStyle, Builder>(PopupLayerManager.PopupStyle.class) {
        {
            // Only the toast builder uses the second text. Smart tips and QR code take the first
            // text, and the others use neither.
            put(PopupLayerManager.PopupStyle.SMART_TIPS, (cameraContext, popupId, charSequence, charSequence2) -> makeSmartTipsTextBoxPopup(cameraContext, popupId, charSequence));
            put(PopupLayerManager.PopupStyle.ADDING_FILTERS_BUTTON_GUIDE, (cameraContext, popupId, charSequence, charSequence2) -> makeSmartTipsAddingFiltersButtonGuidePopup(cameraContext, popupId));
            put(PopupLayerManager.PopupStyle.QR_CODE, (cameraContext, popupId, charSequence, charSequence2) -> makeQRCodePopup(cameraContext, popupId, charSequence));
            put(PopupLayerManager.PopupStyle.TOAST, (cameraContext, popupId, charSequence, charSequence2) -> makeToastPopup(cameraContext, popupId, charSequence, charSequence2));
            put(PopupLayerManager.PopupStyle.PRO_TIPS, (cameraContext, popupId, charSequence, charSequence2) -> makeProTipsPopup(cameraContext, popupId));
            put(PopupLayerManager.PopupStyle.OVERLAY_QUICK_VIEW, (cameraContext, popupId, charSequence, charSequence2) -> makeOverlayQuickViewPopup(cameraContext, popupId));
        }
    };
    /**
     * Built popups keyed by id. Only createPopupView fills it and only clear empties it, so popups
     * survive a stop and start.
     */
    private final EnumMap<PopupLayerManager.PopupId, Popup> mPopupMap = new EnumMap<>(PopupLayerManager.PopupId.class);
    /**
     * Smart tips asked for while a preview animation runs wait here until the preview is enabled
     * again (setPreviewEnabled).
     */
    private final EnumMap<PopupLayerManager.PopupId, PendingPopup> mPendingPopups = new EnumMap<>(PopupLayerManager.PopupId.class);
    /**
     * Set by start and reset by stop and clear. While false, setPreviewEnabled ignores preview
     * changes.
     */
    private boolean mIsStarted;
    /**
     * Re-read from system settings on each start and passed to updatePopupLayout.
     */
    private boolean mIsReduceTransparency;
    /**
     * Preview layout captured in onShowPopup. The ratio checks read it, so they reflect the
     * preview at the latest show; an empty rect makes both ratio checks false.
     */
    private Rect mPreviewRect = RectFactory.create();
    private final PopupLayerContract.View mView;

    /**
     * Makes a view/presenter pair. Every builder receives both texts, even when its style ignores
     * them.
     */
    @FunctionalInterface
    public interface Builder {
        Popup build(CameraContext cameraContext, PopupLayerManager.PopupId popupId, CharSequence charSequence, CharSequence charSequence2);
    }

    /**
     * The condition manager is bound to the application context and lives as long as this
     * presenter.
     */
    public PopupLayerPresenter(CameraContext cameraContext, PopupLayerContract.View view) {
        this.mCameraContext = cameraContext;
        this.mView = view;
        this.mPopupConditionManager = new PopupConditionManager(cameraContext.getApplicationContext());
        view.setFixedOrientation(cameraContext.getCameraSettings().isResizableMode());
    }

    @Override
    public void start() {
        this.mIsStarted = true;
        // Registration lets setPreviewEnabled settle parked popups. stop and clear undo it.
        getPreviewAnimationLayerView().addStateListener(this);
        // Re-read on every start rather than kept from construction.
        this.mView.setFixedOrientation(this.mCameraContext.getCameraSettings().isResizableMode());
        this.mView.enableRotateAction(true);
        this.mIsReduceTransparency = SystemSettingsUtil.isReduceTransparencyOn(this.mCameraContext.getApplicationContext());
    }

    @Override
    public void stop() {
        this.mIsStarted = false;
        getPreviewAnimationLayerView().removeStateListener(this);
        this.mView.enableRotateAction(false);
        // The popups on screen go with the layer.
        this.mCameraContext.getLayerManager().getPopupLayerManager().hideAllPopup();
        // Waiting popups are dropped; the built popups are kept for the next start.
        this.mPendingPopups.clear();
    }

    /**
     * Unlike stop, it neither hides popups nor disables rotation. It clears each built popup's
     * presenter and then drops them all, so the next createPopupView builds them again.
     */
    @Override
    public void clear() {
        this.mIsStarted = false;
        getPreviewAnimationLayerView().removeStateListener(this);
        this.mPendingPopups.clear();
        this.mPopupMap.forEach(new BiConsumer() {
            @Override // java.util.function.BiConsumer
            public final void accept(Object obj, Object obj2) {
                PopupLayerPresenter.clearPopup((PopupLayerManager.PopupId) obj, (PopupLayerPresenter.Popup) obj2);
            }
        });
        this.mPopupMap.clear();
    }

    @Override // com.sec.android.app.camera.layer.popup.PopupLayerContract.Presenter
    public AbstractPopupView createPopupView(PopupLayerManager.PopupId popupId, CharSequence title, CharSequence desc) {
        // Only the first request for an id builds. Later calls return the cached view and ignore
        // the new title and description; updatePopupData changes those instead.
        if (!this.mPopupMap.containsKey(popupId)) {
            Popup popup = this.mPopupBuilderMap.get(popupId.getPopupStyle()).build(this.mCameraContext, popupId, title, desc);
            if (popup != null) {
                this.mPopupMap.put(popupId, popup);
            } else {
                // A builder returning null is reported as an invalid id, and nothing is cached.
                throw new IllegalArgumentException("Invalid Popup ID : " + popupId);
            }
        }
        return Popup.viewOf(this.mPopupMap.get(popupId));
    }

    private void sendViewHiddenEvent(ViewVisibilityEventManager.ViewId viewId) {
        this.mCameraContext.getLayerManager().getViewVisibilityEventManager().sendViewVisibilityEvent(viewId, false);
    }

    @Override // com.sec.android.app.camera.layer.popup.PopupLayerContract.Presenter
    public boolean isPopupEnabled(PopupLayerManager.PopupId popupId) {
        // Gates in order: the camera is not running gives false; priority 1 while a camera dialog
        // is visible gives false; otherwise the condition manager decides. Example: priority 2
        // with a dialog visible still goes to the condition manager.
        int priority = popupId.getPriority();
        if (!this.mCameraContext.isRunning()) {
            return false;
        }
        if (1 == priority && this.mCameraContext.getCameraDialogManager().isCameraDialogVisible()) {
            return false;
        }
        return this.mPopupConditionManager.isPopupEnabled(popupId);
    }

    @Override // com.sec.android.app.camera.layer.popup.PopupLayerContract.Presenter
    public int getPopupCount(PopupLayerManager.PopupId popupId) {
        return this.mPopupConditionManager.getPopupCount(popupId);
    }

    /**
     * While the popup waits for a preview animation, the value is written once it has been shown.
     */
    @Override // com.sec.android.app.camera.layer.popup.PopupLayerContract.Presenter
    public void setPopupCount(PopupLayerManager.PopupId popupId, int count) {
        // Queued writes run in order after a successful show, so the last value set while the
        // popup was parked wins. If the show fails or the popup is dropped, nothing is written.
        PendingPopup pendingPopup = this.mPendingPopups.get(popupId);
        if (pendingPopup != null) {
            pendingPopup.onShownActions.add(() -> this.mPopupConditionManager.setPopupCount(popupId, count));
            return;
        }
        this.mPopupConditionManager.setPopupCount(popupId, count);
    }

    @Override // com.sec.android.app.camera.layer.popup.PopupLayerContract.Presenter
    public void setAllowToShowAgain(PopupLayerManager.PopupId popupId, boolean allow) {
        // Unlike the count and enabled writes, this one is never queued for a parked popup.
        this.mPopupConditionManager.setAllowToShowAgain(popupId, allow);
    }

    /**
     * While the popup waits for a preview animation, the flag is written once it has been shown.
     */
    @Override // com.sec.android.app.camera.layer.popup.PopupLayerContract.Presenter
    public void setPopupEnabled(PopupLayerManager.PopupId popupId, boolean enabled) {
        // Queued the same way as setPopupCount.
        PendingPopup pendingPopup = this.mPendingPopups.get(popupId);
        if (pendingPopup != null) {
            pendingPopup.onShownActions.add(() -> this.mPopupConditionManager.setPopupEnabled(popupId, enabled));
            return;
        }
        this.mPopupConditionManager.setPopupEnabled(popupId, enabled);
    }

    private PreviewAnimationLayerView getPreviewAnimationLayerView() {
        // Casts the layer manager to the concrete view; any other implementation fails here with a
        // ClassCastException.
        return (PreviewAnimationLayerView) this.mCameraContext.getLayerManager().getPreviewAnimationLayerManager();
    }

    /**
     * Smart tips that arrive while a preview animation runs are parked instead of shown. Document
     * scan and seamless ratio change animations are the exceptions and show at once. The first
     * request of an id during an animation is kept with a snapshot of the custom setting, the
     * facing and the setting the tip is about; it is shown later only if these are unchanged.
     */
    @Override // com.sec.android.app.camera.layer.popup.PopupLayerContract.Presenter
    public boolean deferPopup(PopupLayerManager.PopupId popupId, BooleanSupplier showAction) {
        PreviewAnimationLayerView previewAnimationLayer = getPreviewAnimationLayerView();
        // A false result tells the caller to show now. That happens for non-smart-tip styles, when
        // nothing is animating, and for the two excepted animation types.
        if (popupId.getPopupStyle() != PopupLayerManager.PopupStyle.SMART_TIPS || !previewAnimationLayer.isPreviewAnimating()
                || previewAnimationLayer.isPreviewAnimationType(PreviewAnimationLayerManager.PreviewAnimationType.DOCUMENT_SCAN)
                || previewAnimationLayer.isPreviewAnimationType(PreviewAnimationLayerManager.PreviewAnimationType.SEAMLESS_PREVIEW_RATIO_CHANGE)) {
            return false;
        }
        // The snapshot is taken at request time; readyCheck compares the current settings against
        // these values when the preview returns.
        CameraSettings settings = this.mCameraContext.getCameraSettings();
        int customType = settings.get(CameraSettings.Key.MODE_CUSTOM_SETTING);
        int facing = settings.getCameraFacing();
        CameraSettings.Key relatedKey;
        // Only these tip ids tie the snapshot to an extra setting. Example:
        // ULTRA_HIGH_RESOLUTION_TIPS is shown later only if CAMERA_RESOLUTION still reads the
        // value it had now.
        switch (popupId) {
            case HIGH_RESOLUTION_ZOOMING_TIPS:
            case ULTRA_HIGH_RESOLUTION_TIPS:
                relatedKey = CameraSettings.Key.CAMERA_RESOLUTION;
                break;
            case LOG_VIDEO_TIPS_IN_VIDEO:
                relatedKey = CameraSettings.Key.LOG_VIDEO_INDICATOR;
                break;
            case LOG_VIDEO_TIPS_IN_PRO_VIDEO:
            case LOG_VIDEO_TIPS_FOR_PREVIEW_LUT_SUPPORT_IN_PRO_VIDEO:
                relatedKey = CameraSettings.Key.LOG_PRO_VIDEO_INDICATOR;
                break;
            default:
                relatedKey = null;
                break;
        }
        // Ids without a related setting key store 0 as the snapshot value.
        int relatedValue = relatedKey != null ? settings.get(relatedKey) : 0;
        // putIfAbsent keeps the first request's snapshot and show action. A repeat request during
        // the same animation still returns true, but its showAction is discarded.
        this.mPendingPopups.putIfAbsent(popupId, new PendingPopup(showAction,
                () -> settings.get(CameraSettings.Key.MODE_CUSTOM_SETTING) == customType && settings.getCameraFacing() == facing
                        && (relatedKey == null || settings.get(relatedKey) == relatedValue)));
        return true;
    }

    @Override // com.sec.android.app.camera.layer.popup.PopupLayerContract.Presenter
    public boolean isPopupDeferred(PopupLayerManager.PopupId popupId) {
        return this.mPendingPopups.containsKey(popupId);
    }

    @Override // com.sec.android.app.camera.layer.popup.PopupLayerContract.Presenter
    public boolean cancelDeferredPopup(PopupLayerManager.PopupId popupId) {
        // True only when an entry was removed. Its queued writes are dropped with it.
        return this.mPendingPopups.remove(popupId) != null;
    }

    /**
     * Parked popups are settled once no preview animation runs any more: when the preview is
     * enabled again, each one whose snapshot still holds is shown (and the values set while it
     * waited are written); the others, and all of them when the preview is disabled, are hidden.
     */
    @Override // app.camera.control.PreviewStateListener
    public void setPreviewEnabled(boolean enable) {
        // Ignored when not started. An enable that arrives while an animation still runs waits for
        // a later call; a disable is acted on at once.
        if (!this.mIsStarted || (enable && getPreviewAnimationLayerView().isPreviewAnimating())) {
            return;
        }
        // Iterates over a copy because showing or hiding changes the map during the loop; the
        // null check skips ids already dropped.
        for (PopupLayerManager.PopupId popupId : new ArrayList<>(this.mPendingPopups.keySet())) {
            PendingPopup pendingPopup = this.mPendingPopups.get(popupId);
            if (pendingPopup == null) {
                continue;
            }
            // Three things must all hold: the preview is enabled, the camera is running and the
            // snapshot is unchanged. Otherwise the popup is hidden through the layer manager.
            if (enable && this.mCameraContext.isRunning() && pendingPopup.readyCheck.getAsBoolean()) {
                // Removed before showing so it cannot be shown twice; the waiting values are
                // written only when showing succeeds.
                this.mPendingPopups.remove(popupId);
                if (pendingPopup.showAction.getAsBoolean()) {
                    pendingPopup.onShownActions.forEach(Runnable::run);
                }
                continue;
            }
            this.mCameraContext.getLayerManager().getPopupLayerManager().hidePopup(popupId);
        }
    }

    @Override // com.sec.android.app.camera.layer.popup.PopupLayerContract.Presenter
    public void updatePopupStyleResource(PopupLayerManager.PopupId popupId, int resourceId) {
        // Does nothing when the popup has not been built. The resource goes to its presenter, and
        // hideIndicators then prefers it over the registry style.
        Optional.ofNullable(this.mPopupMap.get(popupId)).ifPresent(new Consumer() {
            @Override // java.util.function.Consumer
            public final void accept(Object obj) {
                PopupLayerPresenter.updatePopupResource(resourceId, (PopupLayerPresenter.Popup) obj);
            }
        });
    }

    @Override // com.sec.android.app.camera.layer.popup.PopupLayerContract.Presenter
    public void updateLatestMedia() {
        // Does nothing until the overlay quick view has been built. Its presenter is cast to
        // OverlayQuickViewPresenter, the type its builder creates.
        Optional.ofNullable(this.mPopupMap.get(PopupLayerManager.PopupId.OVERLAY_QUICK_VIEW)).ifPresent(new Consumer() {
            @Override // java.util.function.Consumer
            public final void accept(Object obj) {
                PopupLayerPresenter.updateOverlayLatestMedia((PopupLayerPresenter.Popup) obj);
            }
        });
    }

    @Override // com.sec.android.app.camera.layer.popup.PopupLayerContract.Presenter
    public boolean updatePopupData(PopupLayerManager.PopupId popupId, CharSequence title, CharSequence desc) {
        Popup popup = this.mPopupMap.get(popupId);
        // Unlike the other update methods, this one requires the popup to exist. An unbuilt id
        // throws a NullPointerException naming the id.
        Objects.requireNonNull(popup, "There is no popup matched with : " + popupId);
        return Popup.presenterOf(popup).updateData(title, desc);
    }

    @Override // com.sec.android.app.camera.layer.popup.PopupLayerContract.Presenter
    public void onHidePopup(PopupLayerManager.PopupId popupId) {
        // Stops the presenter only if the popup was built; the key-screen and visibility steps
        // below run either way.
        Optional.ofNullable(this.mPopupMap.get(popupId)).ifPresent(new Consumer() {
            @Override // java.util.function.Consumer
            public final void accept(Object obj) {
                PopupLayerPresenter.stopPopup((PopupLayerPresenter.Popup) obj);
            }
        });
        if (this.mCameraContext.isRunning()) {
            // Uses the same value 16 that hideIndicators may pass when hiding.
            RequestHelper.showKeyScreenView(this.mCameraContext, 16);
        }
        // Ids without a view id send no hidden event.
        Optional.ofNullable(popupId.getViewId()).ifPresent(new Consumer() {
            @Override // java.util.function.Consumer
            public final void accept(Object obj) {
                PopupLayerPresenter.this.sendViewHiddenEvent((ViewVisibilityEventManager.ViewId) obj);
            }
        });
    }

    private void hideIndicators(PopupLayerManager.PopupId popupId) {
        // Chooses which style to read: the presenter's resource id when it is nonzero, otherwise
        // the registry style resource.
        PopupStyle popupStyle = PopupStyleRegistry.getStyle(popupId);
        Popup popup = this.mPopupMap.get(popupId);
        if (popup == null) {
            // Happens when onShowPopup runs for an id that createPopupView never built; the
            // indicators are then left as they are.
            Log.w(TAG, "hideIndicators: Popup is null. Need to check");
            return;
        }
        int popupResourceId = Popup.presenterOf(popup).getPopupResourceId() != 0 ? Popup.presenterOf(popup).getPopupResourceId() : popupStyle.styleResource;
        TypedArray obtainStyledAttributes = this.mCameraContext.getApplicationContext().obtainStyledAttributes(popupResourceId, AppResources.styleable.Popup);
        float verticalBias = obtainStyledAttributes.getFloat(AppResources.styleable.Popup_portraitVerticalBias, 0.5f);
        // TypedArray must be recycled after the single read.
        obtainStyledAttributes.recycle();
        // Example: a bias of 0.0 hides the key screen view. The 0.5 default, or any other value,
        // leaves it visible.
        if (verticalBias == 0.0f) {
            RequestHelper.hideKeyScreenView(this.mCameraContext, 16);
        }
    }

    @Override // com.sec.android.app.camera.layer.popup.PopupLayerContract.Presenter
    public void onShowPopup(PopupLayerManager.PopupId popupId) {
        // Order matters: indicators first, then the preview snapshot, then guidelines and layout,
        // and the popup's presenter starts last.
        hideIndicators(popupId);
        // Must run before updatePopupLayout, because the ratio checks inside
        // isChangeSidePositionRequired read mPreviewRect.
        this.mPreviewRect = this.mCameraContext.getPreviewManager().getPreviewLayoutRect();
        // Float division of an edge by the longer window side. Example: top 200 in a 1080×2400
        // window gives 200/2400 ≈ 0.083.
        this.mView.updatePreviewTopGuideline((float) this.mCameraContext.getPreviewManager().getPreviewLayoutRect().top / Math.max(this.mCameraContext.getCurrentWindowWidth(), this.mCameraContext.getCurrentWindowHeight()));
        this.mView.updatePreviewBottomGuideline((float) this.mCameraContext.getPreviewManager().getPreviewLayoutRect().bottom / Math.max(this.mCameraContext.getCurrentWindowWidth(), this.mCameraContext.getCurrentWindowHeight()));
        this.mView.updatePopupLayout(popupId, isChangeSidePositionRequired(popupId), isChangeBottomPositionRequired(popupId), this.mIsReduceTransparency);
        Optional.ofNullable(this.mPopupMap.get(popupId)).ifPresent(new Consumer() {
            @Override // java.util.function.Consumer
            public final void accept(Object obj) {
                PopupLayerPresenter.startPopup((PopupLayerPresenter.Popup) obj);
            }
        });
    }

    private boolean isChangeSidePositionRequired(PopupLayerManager.PopupId popupId) {
        // When the preview bottom lies in the bottom guideline, no popup moves sideways.
        if (this.mView.isPreviewRectInBottomGuideLine(this.mCameraContext.getPreviewManager().getPreviewLayoutRect().bottom)) {
            return false;
        }
        if (popupId == PopupLayerManager.PopupId.PRO_LONG_EXPOSURE_WAIT_TOAST) {
            return true;
        }
        // True for QUICK_SETTING_INDICATOR, QUICK_SETTING or
        // LOG_VIDEO_TIPS_FOR_PREVIEW_LUT_SUPPORT_IN_PRO_VIDEO on a preview that is neither 4:3 nor
        // square, and for any id while recording. Example: QUICK_SETTING on a 1080×1920 preview
        // moves, but on a 1080×1080 one it does not unless recording.
        return ((popupId == PopupLayerManager.PopupId.QUICK_SETTING_INDICATOR || popupId == PopupLayerManager.PopupId.QUICK_SETTING) && !isFourThreeRatio() && !isSquareRatio()) || ((popupId == PopupLayerManager.PopupId.LOG_VIDEO_TIPS_FOR_PREVIEW_LUT_SUPPORT_IN_PRO_VIDEO || popupId == PopupLayerManager.PopupId.QUICK_SETTING) && !isFourThreeRatio() && !isSquareRatio()) || this.mCameraContext.isRecording();
    }

    private boolean isChangeBottomPositionRequired(PopupLayerManager.PopupId popupId) {
        // Requires the very condition that makes the side check return false, and applies only to
        // these four tip ids.
        return this.mView.isPreviewRectInBottomGuideLine(this.mCameraContext.getPreviewManager().getPreviewLayoutRect().bottom) && (popupId == PopupLayerManager.PopupId.RECORDING_360_BT_MIC_TIPS || popupId == PopupLayerManager.PopupId.ZOOM_ROCKER_TIPS || popupId == PopupLayerManager.PopupId.SELFIE_TONE_V2_TIPS || popupId == PopupLayerManager.PopupId.SELFIE_TONE_V3_TIPS);
    }

    private boolean isFourThreeRatio() {
        // True only for a non-empty rect that AspectRatio.getAspectRatio reports as RATIO_4x3.
        return (this.mPreviewRect.height() == 0 || this.mPreviewRect.width() == 0 || AspectRatio.getAspectRatio(this.mPreviewRect.width(), this.mPreviewRect.height()) != AspectRatio.RATIO_4x3) ? false : true;
    }

    private boolean isSquareRatio() {
        // Example: 1080×1080 gives true; 0×0 gives false through the emptiness check.
        return (this.mPreviewRect.height() == 0 || this.mPreviewRect.width() == 0 || this.mPreviewRect.height() != this.mPreviewRect.width()) ? false : true;
    }

    private Popup makeSmartTipsTextBoxPopup(CameraContext cameraContext, PopupLayerManager.PopupId popupId, CharSequence charSequence) {
        // Each builder wires the pair both ways: the view receives its presenter through
        // setPresenter before the Popup is returned.
        SmartTipsView smartTipsView = new SmartTipsView(cameraContext.getContext(), popupId);
        SmartTipsPresenter smartTipsPresenter = new SmartTipsPresenter(cameraContext, smartTipsView, popupId, charSequence);
        smartTipsView.setPresenter(smartTipsPresenter);
        return new Popup(smartTipsView, smartTipsPresenter);
    }

    private Popup makeSmartTipsAddingFiltersButtonGuidePopup(CameraContext cameraContext, PopupLayerManager.PopupId popupId) {
        AddingFiltersButtonGuideView addingFiltersButtonGuideView = new AddingFiltersButtonGuideView(cameraContext.getContext(), popupId);
        AddingFiltersButtonGuidePresenter addingFiltersButtonGuidePresenter = new AddingFiltersButtonGuidePresenter(cameraContext, addingFiltersButtonGuideView, popupId);
        addingFiltersButtonGuideView.setPresenter(addingFiltersButtonGuidePresenter);
        return new Popup(addingFiltersButtonGuideView, addingFiltersButtonGuidePresenter);
    }

    private Popup makeQRCodePopup(CameraContext cameraContext, PopupLayerManager.PopupId popupId, CharSequence charSequence) {
        QrCodeView qrCodeView = new QrCodeView(cameraContext.getContext(), popupId);
        QrCodePresenter qrCodePresenter = new QrCodePresenter(cameraContext, qrCodeView, popupId, charSequence);
        qrCodeView.setPresenter(qrCodePresenter);
        return new Popup(qrCodeView, qrCodePresenter);
    }

    private Popup makeOverlayQuickViewPopup(CameraContext cameraContext, PopupLayerManager.PopupId popupId) {
        OverlayQuickView overlayQuickView = new OverlayQuickView(cameraContext.getContext(), popupId);
        OverlayQuickViewPresenter overlayQuickViewPresenter = new OverlayQuickViewPresenter(cameraContext, overlayQuickView, popupId);
        overlayQuickView.setPresenter(overlayQuickViewPresenter);
        return new Popup(overlayQuickView, overlayQuickViewPresenter);
    }

    private Popup makeToastPopup(CameraContext cameraContext, PopupLayerManager.PopupId popupId, CharSequence charSequence, CharSequence charSequence2) {
        ToastView toastView = new ToastView(cameraContext.getContext(), popupId);
        // The only presenter that is given both texts.
        ToastPresenter toastPresenter = new ToastPresenter(cameraContext, toastView, popupId, charSequence, charSequence2);
        toastView.setPresenter(toastPresenter);
        return new Popup(toastView, toastPresenter);
    }

    private Popup makeProTipsPopup(CameraContext cameraContext, PopupLayerManager.PopupId popupId) {
        ProTipsView proTipsView = new ProTipsView(cameraContext.getContext(), popupId);
        ProTipsPresenter proTipsPresenter = new ProTipsPresenter(cameraContext, proTipsView, popupId);
        proTipsView.setPresenter(proTipsPresenter);
        return new Popup(proTipsView, proTipsPresenter);
    }

    /**
     * Static helpers called from the forEach and Optional callbacks above.
     */
    static void startPopup(Popup popup) {
        Popup.presenterOf(popup).start();
    }

    static void stopPopup(Popup popup) {
        Popup.presenterOf(popup).stop();
    }

    static void updateOverlayLatestMedia(Popup popup) {
        ((OverlayQuickViewPresenter) Popup.presenterOf(popup)).updateLatestMedia();
    }

    private static void updatePopupResource(int resourceId, Popup popup) {
        Popup.presenterOf(popup).updatePopupResource(resourceId);
    }

    /**
     * Immutable view/presenter pair. The private constructor leaves creation to the enclosing
     * presenter's builders, and others reach the parts through the static accessors.
     */
    public static class Popup {
        private final AbstractPopupPresenter mPresenter;
        private final AbstractPopupView mView;

        private Popup(AbstractPopupView abstractPopupView, AbstractPopupPresenter abstractPopupPresenter) {
            this.mView = abstractPopupView;
            this.mPresenter = abstractPopupPresenter;
        }

        public static AbstractPopupPresenter presenterOf(Popup popup) {
            return popup.getPresenter();
        }

        public static AbstractPopupView viewOf(Popup popup) {
            return popup.getView();
        }

        private AbstractPopupPresenter getPresenter() {
            return this.mPresenter;
        }

        private AbstractPopupView getView() {
            return this.mView;
        }
    }

    /**
     * A popup waiting for a preview animation to end: how to show it, whether it may still be
     * shown, and what to do once it has been.
     */
    private static class PendingPopup {
        /**
         * Returns whether the popup was shown; onShownActions run only when it returns true.
         */
        private final BooleanSupplier showAction;
        /**
         * Compares the deferPopup snapshot with the current settings.
         */
        private final BooleanSupplier readyCheck;
        /**
         * Writes from setPopupCount and setPopupEnabled, run in insertion order after a successful
         * show.
         */
        private final ArrayList<Runnable> onShownActions = new ArrayList<>();

        private PendingPopup(BooleanSupplier showAction, BooleanSupplier readyCheck) {
            this.showAction = showAction;
            this.readyCheck = readyCheck;
        }
    }

    /**
     * Called by clear for each built popup before the map is emptied.
     */
    static void clearPopup(PopupLayerManager.PopupId popupId, Popup popup) {
        Popup.presenterOf(popup).clear();
    }
}
