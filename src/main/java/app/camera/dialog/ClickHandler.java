package app.camera.dialog;

import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.util.Log;
import android.view.View;
import android.view.animation.PathInterpolator;

import app.analytics.SaLogUtil;

import anim.AnimationEndListener;

import boundary.BoundaryProvider;

import app.camera.command2.CommandDispatcher2;

import com.sec.android.app.camera.interfaces.SaLogEventId;
import app.camera.settings.CameraCommand;
import app.camera.settings.ContextProvider;
import app.camera.settings.DialogType2;
import app.camera.settings.HapticPattern;
import app.camera.settings.SettingKey;
import app.camera.settings.TipType;



import britelio.BriteLioContractView;
import britelio.BriteLioPresenter;
import britelio.LensMode;

import app.evnefen.DetailEnhancerAnimListener;
import evnefen.DetailEnhancerEventListener;
import app.evnefen.DetailEnhancerScaleListener;
import evnefen.IntelligentPresenterContract;
import app.evnefen.IntelligentViewCallbacks;
import app.evnefen.KeyScreenHolder;
import evnefen.ScanButtonListener;
import evnefen.SmartScanController;
import evnefen.TextScanButtonListener;


import quicksetting.SwitchConsumer;

import app.camera.settings2.CameraSettings;

import app.camera4.StyleRef;
import app.camera4.TipStyleRegistry;

import zoom.LensItemViewHolder;

import com.sec.android.app.camera.Camera;
import com.sec.android.app.camera.R;
import com.sec.android.app.camera.layer.popup.PopupLayerView;
import com.sec.android.app.camera.shootingmode.common.britelio.BriteLioView;
import com.sec.android.app.camera.shootingmode.common.evnefen.DetailEnhancerButton;
import com.sec.android.app.camera.shootingmode.common.evnefen.IntelligentContract$SmartScanCapturingType;
import com.sec.android.app.camera.shootingmode.common.evnefen.IntelligentView;
import com.sec.android.app.camera.shootingmode.common.evnefen.ScanButton;
import com.sec.android.app.camera.shootingmode.common.evnefen.TextScanButton;

import java.util.ArrayList;
import java.util.Optional;

/**
 * One click listener serves several views. Kind selects the type that target must have, and a
 * mismatched pair throws ClassCastException. Any kind above 8 is treated as a text scan button.
 * There are no kinds 1, 2 and 4: nothing builds them (kind 1 only the other version's key screen,
 * which stays out; the key screen's quick settings and floating shutter take their own clicks).
 */
public final class ClickHandler implements View.OnClickListener {
    public final int kind;
    public final Object target;

    public ClickHandler(Object obj, int kind) {
        this.kind = kind;
        this.target = obj;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int i = this.kind;
        Object obj = this.target;
        switch (i) {
            case 0:
                CameraDialog cameraDialog = (CameraDialog) obj;
                ArrayList listeners = CameraDialog.listeners;
                cameraDialog.dismissSafely();
                cameraDialog.showDialog(DialogType2.GPS_EULA);
                SaLogUtil.sendEvent(SaLogEventId.LEARN_MORE_DIALOG_LOCATION_TAG_FIRST_LAUNCH);
                return;
            case 3:
                LensItemViewHolder lensItemViewHolder = (LensItemViewHolder) obj;
                // -1 is RecyclerView.NO_POSITION. The holder is being rebound or was removed, so
                // there is no item to report.
                if (lensItemViewHolder.getBindingAdapterPosition() == -1) {
                    Log.w("ZoomLensListAdapter", "onClick : Returned because the view is not bound.");
                    return;
                } else {
                    // If the adapter has no item listener, the click does nothing.
                    Optional.ofNullable(lensItemViewHolder.adapter.itemClickListener).ifPresent(new SwitchConsumer(view, 23));
                    return;
                }
            case 5:
                BriteLioView briteLioView = (BriteLioView) obj;
                BriteLioPresenter briteLioPresenter = (BriteLioPresenter) briteLioView.presenter;
                LensMode lensMode = briteLioView.buttonState;
                // This check comes before any setting changes, so a click during capture leaves
                // the mode untouched.
                if (((Camera) briteLioPresenter.activity).isCapturing()) {
                    Log.w("BriteLioPresenter", "onBriteLioButtonClick : Returned because capturing.");
                    return;
                }
                // NONE turns the mode on (1), and any other state turns it off (0). The setting,
                // controller, animation, button state, toast and analytics all follow this one
                // value.
                boolean z2 = lensMode == LensMode.NONE;
                ((CameraSettings) briteLioPresenter.settings).setSettingValue(SettingKey.FOCUS_ENHANCER_MODE, z2 ? 1 : 0);
                briteLioPresenter.controller.updateMode(z2 ? 1 : 0);
                BriteLioContractView briteLioContractView = briteLioPresenter.view;
                BriteLioView presenterView = (BriteLioView) briteLioContractView;
                int animationRes = z2 ? R.raw.lottie_scene_focus_enhancer_on : R.raw.lottie_scene_focus_enhancer_off;
                presenterView.binding.lottieView.setAnimation(animationRes);
                presenterView.binding.lottieView.f();
                presenterView.binding.lottieView.a(new AnimationEndListener(presenterView, 4, z2));
                presenterView.binding.lottieView.e();
                briteLioContractView.setBriteLioButtonState(z2 ? LensMode.WIDE_AUTO : LensMode.NONE);
                Camera camera2 = (Camera) briteLioPresenter.activity;
                // The video first-use guide is shown only a limited number of times
                if (camera2.captureCapability.isRecordingMode()) {
                    int popupPriority = ((PopupLayerView) camera2.getLayerManager().getPopupLayerManager()).getPopupPriority(TipType.VIDEO_FOCUS_ENHANCER_FIRST_USE_GUIDE);
                    // The priority rises by one per use while it is at most 3. For example, 3
                    // becomes 4, and after that it is not raised again.
                    if (popupPriority <= 3) {
                        ((PopupLayerView) camera2.getLayerManager().getPopupLayerManager()).setPopupStyle(popupPriority + 1, TipType.VIDEO_FOCUS_ENHANCER_FIRST_USE_GUIDE);
                    }
                }
                ((PopupLayerView) camera2.getLayerManager().getPopupLayerManager()).hidePopups(new TipType[]{TipType.BACK_NIGHT_MODE_SUGGESTION_TIPS});
                StyleRef toggleStyle = z2 ? TipStyleRegistry.getToggleOnStyle(TipType.FOCUS_ENHANCER_SETTING) : TipStyleRegistry.getToggleOffStyle(TipType.FOCUS_ENHANCER_SETTING);
                ((PopupLayerView) camera2.getLayerManager().getPopupLayerManager()).updatePopupStyle(toggleStyle.styleId, TipType.FOCUS_ENHANCER_SETTING);
                ((PopupLayerView) camera2.getLayerManager().getPopupLayerManager()).showPopupWithFormat(TipType.FOCUS_ENHANCER_SETTING, R.string.adaptive_lens_setting_toast, z2 ? R.string.toast_on : R.string.toast_off);
                // Analytics receives "1" for on and "0" for off.
                SaLogUtil.sendDetailString(SaLogEventId.FOCUS_ENHANCER, String.valueOf(z2 ? 1 : 0));
                return;
            case 6:
                DetailEnhancerButton detailEnhancerButton = (DetailEnhancerButton) obj;
                DetailEnhancerEventListener eventListener = detailEnhancerButton.eventListener;
                // Without an event listener the click does nothing, not even the press animation.
                if (eventListener != null) {
                    IntelligentView intelligentView = ((IntelligentViewCallbacks) eventListener).view;
                    IntelligentPresenterContract presenter = intelligentView.presenter;
                    // The selection is read before dispatch, and the command requests the opposite
                    // state.
                    boolean isSelected = intelligentView.binding.detailEnhancerLayout.content.detailEnhancerButton.isSelected();
                    KeyScreenHolder keyScreenHolder = (KeyScreenHolder) presenter;
                    CameraCommand cameraCommand = isSelected ? CameraCommand.DETAIL_ENHANCER_MODE_BUTTON_DISABLED : CameraCommand.DETAIL_ENHANCER_MODE_BUTTON_ENABLED;
                    if (CommandDispatcher2.dispatch(((Camera) keyScreenHolder.cameraContext).cameraRuntime, cameraCommand, null).isSuccess()) {
                        // The selection flips only when dispatch succeeds.
                        keyScreenHolder.view.setDetailEnhancerButtonSelect(!isSelected);
                    }
                    // The press animation runs whether or not the command succeeded. It scales
                    // from 1.0 to 0.9, then back to 1.0.
                    ValueAnimator ofFloat = ValueAnimator.ofFloat(1.0f, 0.9f);
                    ofFloat.setDuration(detailEnhancerButton.getContext().getResources().getInteger(R.integer.animation_duration_detail_enhancer_scale_down));
                    // A control point y of 1.4 lets the eased value overshoot before it settles.
                    ofFloat.setInterpolator(new PathInterpolator(0.4f, 0.4f, 0.0f, 1.4f));
                    ofFloat.addUpdateListener(new DetailEnhancerScaleListener(detailEnhancerButton, 0));
                    ofFloat.addListener(new DetailEnhancerAnimListener(detailEnhancerButton, 2));
                    ValueAnimator ofFloat2 = ValueAnimator.ofFloat(0.9f, 1.0f);
                    ofFloat2.setDuration(detailEnhancerButton.getContext().getResources().getInteger(R.integer.animation_duration_detail_enhancer_scale_up));
                    ofFloat2.setInterpolator(new PathInterpolator(0.4f, 0.4f, 0.0f, 1.4f));
                    ofFloat2.addUpdateListener(new DetailEnhancerScaleListener(detailEnhancerButton, 1));
                    AnimatorSet animatorSet = new AnimatorSet();
                    // The scale-up starts only after the scale-down ends.
                    animatorSet.play(ofFloat2).after(ofFloat);
                    animatorSet.start();
                    return;
                }
                return;
            case 7:
                ((KeyScreenHolder) ((IntelligentView) obj).presenter).handleViewClick();
                return;
            case 8:
                ScanButtonListener scanButtonListener = ((ScanButton) obj).eventListener;
                // If there is no listener, the click is ignored.
                if (scanButtonListener != null) {
                    ((KeyScreenHolder) ((IntelligentViewCallbacks) scanButtonListener).view.presenter).handleScanButtonClick();
                    return;
                }
                return;
            default:
                TextScanButtonListener textScanButtonListener = ((TextScanButton) obj).eventListener;
                if (textScanButtonListener != null) {
                    KeyScreenHolder keyScreenHolder2 = (KeyScreenHolder) ((IntelligentViewCallbacks) textScanButtonListener).view.presenter;
                    ContextProvider contextProvider = keyScreenHolder2.cameraContext;
                    HapticPattern hapticPattern = HapticPattern.TEXT_BUTTON_CLICK;
                    Camera camera3 = (Camera) contextProvider;
                    // The haptic plays even when the checks below reject the click.
                    camera3.performHaptic(hapticPattern);
                    BoundaryProvider[] boundaryProviderArr = keyScreenHolder2.boundaries;
                    // The vertices are read before the capture checks. With no boundary, eight
                    // zeros are passed.
                    float[] fArr = boundaryProviderArr.length > 0 ? boundaryProviderArr[0].getVertices() : new float[8];
                    Log.i("IntelligentPresenter", "handleTextScanButtonClicked");
                    if (camera3.isCapturing()) {
                        Log.w("IntelligentPresenter", "handleTextScanButtonClicked : Returned because capture is now in progress.");
                        return;
                    }
                    if (keyScreenHolder2.smartScanController.isSmartScanCapturing()) {
                        Log.w("IntelligentPresenter", "handleTextScanButtonClicked : Returned because smart scan capture is now in progress.");
                        return;
                    }
                    camera3.postWindowUpdate(4000);
                    SaLogUtil.sendEvent(SaLogEventId.DOCUMENT_SCAN_BUTTON);
                    camera3.getLayerManager().getKeyScreenLayerManager().setVisibilityAnimated(false, true);
                    keyScreenHolder2.guideController.dismiss();
                    SmartScanController smartScanController = keyScreenHolder2.smartScanController;
                    // The type is set before requestCapture, so the capture is tagged as started
                    // from this button.
                    smartScanController.smartScanCapturingType = IntelligentContract$SmartScanCapturingType.T_BUTTON;
                    smartScanController.setEllaZaEnabled(keyScreenHolder2.isEllaZaAvailable());
                    keyScreenHolder2.smartScanController.setSmartScanVertices(fArr);
                    keyScreenHolder2.requestCapture();
                    // If the capture did not start, the type returns to NONE. Otherwise it would
                    // stay T_BUTTON.
                    if (!keyScreenHolder2.smartScanState.isCapturing()) {
                        keyScreenHolder2.smartScanController.smartScanCapturingType = IntelligentContract$SmartScanCapturingType.NONE;
                    }
                }
                return;
        }
    }
}
