package app.camera.dialog;

import android.util.Log;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.analytics.SaLogUtil;




import com.sec.android.app.camera.interfaces.SaLogEventId;
import app.camera.settings.DialogType2;



import britelio.LensMode;



import quicksetting.SwitchConsumer;



import zoom.LensItemViewHolder;

import com.sec.android.app.camera.R;
import com.sec.android.app.camera.shootingmode.common.britelio.BriteLioButtonState;
import com.sec.android.app.camera.shootingmode.common.britelio.BriteLioView;

import java.util.ArrayList;
import java.util.Optional;

/**
 * One click listener serves several views. Kind selects the type that target must have, and a
 * mismatched pair throws ClassCastException. Kinds 0, 3 and 5 act; any other kind does nothing.
 */
public final class ClickHandler implements View.OnClickListener {
    public final int kind;
    public final Object target;

    public ClickHandler(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int kind = this.kind;
        Object target = this.target;
        switch (kind) {
            case 0:
                CameraDialog cameraDialog = (CameraDialog) target;
                ArrayList listeners = CameraDialog.listeners;
                cameraDialog.dismissSafely();
                cameraDialog.showDialog(DialogType2.GPS_EULA);
                SaLogUtil.sendEvent(SaLogEventId.LEARN_MORE_DIALOG_LOCATION_TAG_FIRST_LAUNCH);
                return;
            case 3:
                LensItemViewHolder lensItemViewHolder = (LensItemViewHolder) target;
                // The holder is being rebound or was removed, so there is no item to report.
                if (lensItemViewHolder.getBindingAdapterPosition() == RecyclerView.NO_POSITION) {
                    Log.w("ZoomLensListAdapter", "onClick : Returned because the view is not bound.");
                    return;
                } else {
                    // The adapter's front list view is its item click listener; without one, the
                    // click does nothing.
                    Optional.ofNullable(lensItemViewHolder.adapter.frontLensListView).ifPresent(new SwitchConsumer(view, 23));
                    return;
                }
            case 5:
                BriteLioView briteLioView = (BriteLioView) target;
                LensMode lensMode = briteLioView.buttonState;
                // The view's presenter toggles the mode: it ignores a click during capture, and
                // otherwise stores the setting, updates the controller and the button state, shows
                // the toast and sends the analytics (NONE turns the mode on, any other state off).
                briteLioView.contractPresenter.onBriteLioButtonClick(BriteLioButtonState.valueOf(lensMode.name()));
                // Only a click the presenter took changes the button state; then the on or off
                // animation plays.
                if (briteLioView.buttonState != lensMode) {
                    boolean turnedOn = lensMode == LensMode.NONE;
                    int animationRes = turnedOn ? R.raw.lottie_scene_focus_enhancer_on : R.raw.lottie_scene_focus_enhancer_off;
                    briteLioView.binding.animationView.setAnimation(animationRes);
                    briteLioView.binding.animationView.cancelAnimation();
                    briteLioView.binding.animationView.playAnimation();
                }
                return;
        }
    }
}
