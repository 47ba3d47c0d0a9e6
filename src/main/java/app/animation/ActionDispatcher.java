/*
 * Acts as a two-role callback whose owner and arg are cast to match the method that is called.
 * onValueChanged treats item 7 as a reset of the panel view. It halts pending animations,
 * runnables and scrolling, marks the reset as running, and flags and refreshes the adapter row
 * once. It then schedules the cancel runnable and forwards the event to the wrapped listener.
 * onCancel stores a command's setting, reconnects the engine and shows the matching on/off popup.
 */
package app.animation;

import android.os.Handler;
import android.view.animation.PathInterpolator;

import app.camera.settings.CameraCommand;
import app.camera.settings.ResultListener;
import app.camera.settings.TipType;
import app.camera.settings2.CameraSettings;
import app.camera.command.CommandReceiver;
import app.camera.command2.MenuOptionRegistry;
import app.camera4.StyleRef;
import app.camera4.TipStyleRegistry;

import com.sec.android.app.camera.engine.CommonEngine;

import quatavik.AnimationState;
import quatavik.QuataVikAdapter;
import quatavik.OnValueChangedListener;

import com.sec.android.app.camera.Camera;
import com.sec.android.app.camera.R;
import com.sec.android.app.camera.layer.popup.PopupLayerView;
import com.sec.android.app.camera.shootingmode.pro.manualsetting.quatavik.QuataVikPanelView;

public final class ActionDispatcher implements ResultListener, OnValueChangedListener {
    public final int kind;
    /**
     * This is the panel view for onValueChanged and the CommandReceiver for onCancel; any other
     * type throws ClassCastException at the cast.
     */
    public final Object owner;
    /**
     * This is the downstream listener for onValueChanged and the CameraCommand for onCancel.
     */
    public final Object arg;

    public ActionDispatcher(int kind, Object owner, Object arg) {
        this.kind = kind;
        this.owner = owner;
        this.arg = arg;
    }

    @Override
    public final void onValueChanged(int itemId, boolean value) {
        QuataVikPanelView quataVikView = (QuataVikPanelView) this.owner;
        OnValueChangedListener onValueChangedListener = (OnValueChangedListener) this.arg;
        PathInterpolator pathInterpolator = QuataVikPanelView.restingInterpolator;
        // Only id 7 runs the reset path; every other id goes straight to forwarding.
        if (itemId == 7) {
            // Everything pending is stopped before the reset state is set, so no queued
            // transition, runnable, settle animation or scroll can later overwrite it.
            quataVikView.cancelTransition();
            quataVikView.cancelReset();
            Handler handler = quataVikView.handler;
            handler.removeCallbacks(quataVikView.startRunnable);
            handler.removeCallbacks(quataVikView.holdRunnable);
            quataVikView.cancelSettleAnimator();
            quataVikView.stopScroll();
            quataVikView.squeezing = false;
            quataVikView.resetPhase = AnimationState.NONE;
            quataVikView.resetInProgress = true;
            QuataVikAdapter quataVikAdapter = quataVikView.adapter;
            // The flag lets only the first reset refresh the row until the flag is cleared;
            // indexOfId returns -1 when item 7 is absent, and then no refresh happens.
            if (!quataVikAdapter.flag) {
                quataVikAdapter.flag = true;
                int indexOfId = quataVikAdapter.indexOfId(7);
                if (indexOfId != -1) {
                    quataVikAdapter.notifyItemChanged(indexOfId, "reset_state_payload");
                }
            }
            // The delay is the reset button's animation duration, read from resources in
            // milliseconds.
            handler.postDelayed(quataVikView.cancelRunnable, quataVikView.getResources().getInteger(R.integer.animation_duration_pro_color_tune_reset_button_duration));
        }
        // Forwarding happens for every id, including 7 after its reset is set up.
        onValueChangedListener.onValueChanged(itemId, value);
    }

    @Override
    public final void onCancel() {
        // Stores a command's setting and shows the detail enhancer on/off popup (kind 0, the chooser
        // copy's resolution apply, stands in VideoResolutionChooserMenuView).
        switch (this.kind) {
            // The switch has only this branch, so every kind takes it.
            default:
                CommandReceiver commandContext = (CommandReceiver) this.owner;
                CameraCommand cameraCommand = (CameraCommand) this.arg;
                Camera camera = (Camera) commandContext.camera;
                int settingValue = MenuOptionRegistry.getSettingValue(cameraCommand);
                ((CameraSettings) commandContext.cameraSettings).setSettingValue(MenuOptionRegistry.getSettingKey(cameraCommand), settingValue);
                ((CommonEngine) commandContext.engine).reconnectMaker();
                boolean enabled;
                // Only a stored value of 1 counts as on; 0 or any other value gives the off style
                // and off text.
                if (settingValue == 1) {
                    enabled = true;
                } else {
                    enabled = false;
                }
                TipType tipType = TipType.DETAIL_ENHANCER_SETTING;
                StyleRef styleRef = enabled ? TipStyleRegistry.getEnabledStyle(tipType) : TipStyleRegistry.getDisabledStyle(tipType);
                ((PopupLayerView) camera.getLayerManagerView().getPopupLayerManager()).updatePopupStyle(styleRef.styleId, TipType.DETAIL_ENHANCER_SETTING);
                ((PopupLayerView) camera.getLayerManagerView().getPopupLayerManager()).showPopupWithFormat(TipType.DETAIL_ENHANCER_SETTING, R.string.detail_enhancer_setting_toast, enabled ? R.string.toast_on : R.string.toast_off);
                break;
        }
    }
}
