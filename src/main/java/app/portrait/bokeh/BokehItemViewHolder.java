/*
 * Shows one bokeh effect as a Lottie animation view: the selected item plays an animation picked
 * from the bokeh settings maps, and any other item shows the entry's static icon. An item counts
 * as selected only when the adapter's selectedPosition equals this holder's position and the
 * adapter's selectionActive flag is set.
 */
package app.portrait.bokeh;

import androidx.recyclerview.widget.RecyclerView;

import app.accessibility.delegate.ModeInfo;
import app.camera.command2.MenuOptionRegistry;
import app.camera.settings.SettingKey;
import app.camera2.BokehSettings;
import app.camera4.BaseEntry;
import app.common.ViewClickListener;
import app.databinding.LottieFrameBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.sec.android.app.camera.R;

import java.util.Objects;

public final class BokehItemViewHolder extends RecyclerView.ViewHolder {
    public final BokehItemAdapter adapter;
    public final LottieFrameBinding binding;

    public BokehItemViewHolder(BokehItemAdapter adapter, LottieFrameBinding lottieFrameBinding) {
        super(lottieFrameBinding.getRoot());
        this.adapter = adapter;
        this.binding = lottieFrameBinding;
        // Clicks on the animation view go to a ViewClickListener built with this holder and kind
        // 3.
        lottieFrameBinding.animation.setOnClickListener(new ViewClickListener(this, 3));
    }

    public final void bind(ModeInfo modeInfo) {
        BaseEntry baseEntry = modeInfo.source;
        LottieAnimationView lottieAnimationView = this.binding.animation;
        lottieAnimationView.setSelected(this.adapter.selectedPosition == getBindingAdapterPosition() && this.adapter.selectionActive);
        if (lottieAnimationView.isSelected()) {
            SettingKey settingKey = MenuOptionRegistry.getSetting(modeInfo.mode);
            int value = MenuOptionRegistry.getValue(baseEntry.getImage());
            Integer defaultResId = R.raw.lottie_ico_portrait_blur;
            Integer resId;
            // Back or front video bokeh keys look up frontVideoLottieMap; every other key uses
            // photoLottieMap, and a value with no entry falls back to the portrait blur animation.
            if (settingKey != SettingKey.BACK_VIDEO_BOKEH_EFFECT_TYPE && settingKey != SettingKey.FRONT_VIDEO_BOKEH_EFFECT_TYPE) {
                resId = (Integer) BokehSettings.photoLottieMap.getOrDefault(value, defaultResId);
                // Fails only when the photo map holds null for this value, since a missing key
                // already yields the default.
                Objects.requireNonNull(resId, "There is no matched lottie resource id with : " + value);
            } else {
                resId = (Integer) BokehSettings.frontVideoLottieMap.getOrDefault(value, defaultResId);
            }
            lottieAnimationView.setAnimation(resId.intValue());
            lottieAnimationView.e();
        } else {
            // In the unselected state the animation is cleared and the entry's static icon is
            // shown instead.
            lottieAnimationView.b();
            lottieAnimationView.clearAnimation();
            lottieAnimationView.setImageResource(baseEntry.getIconRes());
        }
    }
}
