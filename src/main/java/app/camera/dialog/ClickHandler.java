package app.camera.dialog;

import android.util.Log;
import android.view.View;

import app.analytics.SaLogUtil;

import anim.AnimationEndListener;



import com.sec.android.app.camera.interfaces.SaLogEventId;
import app.camera.settings.DialogType2;
import app.camera.settings.SettingKey;
import app.camera.settings.TipType;



import britelio.BriteLioContractView;
import britelio.BriteLioPresenter;
import britelio.LensMode;

import app.evnefen.KeyScreenHolder;


import quicksetting.SwitchConsumer;

import app.camera.settings2.CameraSettings;

import app.camera4.StyleRef;
import app.camera4.TipStyleRegistry;

import zoom.LensItemViewHolder;

import com.sec.android.app.camera.Camera;
import com.sec.android.app.camera.R;
import com.sec.android.app.camera.layer.popup.PopupLayerView;
import com.sec.android.app.camera.shootingmode.common.britelio.BriteLioView;
import com.sec.android.app.camera.shootingmode.common.evnefen.IntelligentView;

import java.util.ArrayList;
import java.util.Optional;

/**
 * One click listener serves several views. Kind selects the type that target must have, and a
 * mismatched pair throws ClassCastException; any other kind does nothing.
 * There are no kinds 1, 2 and 4: nothing builds them (kind 1 only the other version's key screen,
 * which stays out; the key screen's quick settings and floating shutter take their own clicks).
 * Nor kinds 6, 8 and the old default (the detail enhancer, scan and text scan buttons): those
 * buttons take their own clicks, and the kinds reached their presenters only through the other
 * version's app.evnefen.IntelligentViewCallbacks.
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
            case 7:
                ((KeyScreenHolder) ((IntelligentView) obj).presenter).handleViewClick();
                return;
        }
    }
}
