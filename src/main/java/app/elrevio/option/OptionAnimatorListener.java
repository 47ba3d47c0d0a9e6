/*
 * Drives an option row's state change from animator events, chosen by mode. Mode 0 listens to the
 * row's animation view and, when it ends, brings back the static icon and rewinds the animation.
 * Mode 1 listens to the release set: at its start it toggles the option in the presenter and logs
 * it, and at its end it rebuilds the row's spoken description.
 */
package app.elrevio.option;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import app.accessibility.delegate.StateCopy;
import app.analytics.SaLogUtil;
import com.sec.android.app.camera.interfaces.SaLogEventId;
import app.camera2.CameraSettingsManager;
import app.databinding.IndicatorLayoutBinding;

import com.sec.android.app.camera.R;

import java.util.AbstractMap;

import menu.MenuLayout;

public final class OptionAnimatorListener extends AnimatorListenerAdapter {
    public final int mode;
    public final OptionViewHolder holder;

    public OptionAnimatorListener(OptionViewHolder holder2, int i) {
        this.mode = i;
        this.holder = holder2;
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        switch (this.mode) {
            case 0:
                super.onAnimationEnd(animator);
                // This matches what bind sets for an enabled option: the icon is visible and the
                // animation view is hidden at frame 0.
                this.holder.binding.iconView.setAlpha(1.0f);
                this.holder.binding.animationView.setAlpha(0.0f);
                this.holder.binding.animationView.setProgress(0.0f);
                return;
            default:
                super.onAnimationEnd(animator);
                // Runs after the start handler has toggled the option, so the description
                // announces the new on or off state.
                this.holder.binding.rootView.setContentDescription(this.holder.binding.titleView.getText() + " " + this.holder.adapter.context.getResources().getString(this.holder.option.enabled ? R.string.tts_on : R.string.tts_off) + ", " + CameraSettingsManager.getString2(R.string.button));
                return;
        }
    }

    @Override
    public void onAnimationStart(Animator animator) {
        switch (this.mode) {
            case 1:
                super.onAnimationStart(animator);
                OptionViewHolder optionViewHolder = this.holder;
                IndicatorLayoutBinding binding = optionViewHolder.binding;
                int position = optionViewHolder.getBindingAdapterPosition();
                // Read before the toggle below. An option that was off is turning on, so its
                // animation plays; one turning off gets the crossfade built in onRowTouch instead.
                if (!optionViewHolder.option.enabled) {
                    binding.animationView.playAnimation();
                }
                MenuLayout menuLayout = optionViewHolder.adapter.listener;
                // -1 is RecyclerView.NO_POSITION, returned when the holder is not bound to a
                // position; the toggle is skipped then, and also when no listener is set.
                if (menuLayout != null && position != -1) {
                    // Toggle the clicked option and log the change
                    ElreVioOptionPresenter elreVioOptionPresenter = (ElreVioOptionPresenter) menuLayout.presenter;
                    AbstractMap settingValues = elreVioOptionPresenter.settingValues;
                    androidx.room.coroutines.b.logInfoInt(position, "onItemClick: ", "STCustomizedOptionMenuPresenter");
                    StateCopy stateCopy = (StateCopy) elreVioOptionPresenter.items.get(position);
                    // Writes 0 for an option that was on and 1 for one that was off, the values
                    // toItem reads. For example, the BOOMERANG option that is on gets the value 0
                    // and logs "3".
                    if (stateCopy.enabled) {
                        settingValues.put(stateCopy.source, (Object) Integer.valueOf(0));
                    } else {
                        settingValues.put(stateCopy.source, (Object) Integer.valueOf(1));
                    }
                    // The item's flag is flipped right after the map so both agree; settings
                    // themselves change only when the presenter stops.
                    stateCopy.enabled = !stateCopy.enabled;
                    SaLogUtil.sendDetailString(SaLogEventId.SINGLE_TAKE_SET_SHOOTING_OPTION, String.valueOf(elreVioOptionPresenter.orderValues.get(stateCopy.source)));
                }
                // The click sound plays even when the toggle was skipped.
                binding.rootView.playSoundEffect(0);
                return;
            default:
                super.onAnimationStart(animator);
                return;
        }
    }
}
