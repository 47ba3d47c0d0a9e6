package app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.sec.android.app.camera.R;
import com.sec.android.app.camera.shootingmode.pro.widget.AudioInputLevelIndicator;
import com.sec.android.app.camera.widget.FloatingContainerWidget;

/**
 * Views of the pro video mode's audio control panel (shooting_mode_pro_audio_control_panel). The
 * mapper hands the bound views to the constructor in its order (audio_direction_button ...
 * mic_slider_container); the fields carry the names the audio control panel view reads them under
 * (the source and direction buttons as options, the mic slider and its container as the audio
 * slider). The panel container (the option buttons' panel, dimmed while the slider shows) is looked
 * up in the layout by id, as the mapper does not bind it.
 */
public abstract class AudioControlPanelBinding extends ViewDataBinding {
    public final TextView audioDirectionButtonTitle;
    public final TextView audioDirectionButtonValue;
    public final FrameLayout audioDirectionOption;
    public final View audioInputLevelDivider;
    public final AudioInputLevelIndicator audioInputLevelExpandedIndicator;
    public final FrameLayout audioSliderContainer;
    public final View audioSliderTouchBlocker;
    public final FloatingContainerWidget audioSliderView;
    public final TextView audioSourceButtonTitle;
    public final TextView audioSourceButtonValue;
    public final FrameLayout audioSourceOption;
    public final ImageButton closeButton;
    public final LinearLayout optionListContainer;
    public final View panelContainer;
    public final ConstraintLayout rootLayout;

    public AudioControlPanelBinding(DataBindingComponent bindingComponent, View root,
            FrameLayout audioDirectionButton, TextView audioDirectionButtonTitle,
            TextView audioDirectionButtonValue, View audioInputLevelDivider,
            AudioInputLevelIndicator audioInputLevelExpandedIndicator, LinearLayout audioOptionList,
            View audioSliderTouchBlocker, FrameLayout audioSourceButton, TextView audioSourceButtonTitle,
            TextView audioSourceButtonValue, ImageButton closeButton, ConstraintLayout rootLayout,
            FloatingContainerWidget micSlider, FrameLayout micSliderContainer) {
        super((Object) bindingComponent, root, 0);
        this.audioDirectionOption = audioDirectionButton;
        this.audioDirectionButtonTitle = audioDirectionButtonTitle;
        this.audioDirectionButtonValue = audioDirectionButtonValue;
        this.audioInputLevelDivider = audioInputLevelDivider;
        this.audioInputLevelExpandedIndicator = audioInputLevelExpandedIndicator;
        this.optionListContainer = audioOptionList;
        this.audioSliderTouchBlocker = audioSliderTouchBlocker;
        this.audioSourceOption = audioSourceButton;
        this.audioSourceButtonTitle = audioSourceButtonTitle;
        this.audioSourceButtonValue = audioSourceButtonValue;
        this.closeButton = closeButton;
        this.rootLayout = rootLayout;
        this.audioSliderView = micSlider;
        this.audioSliderContainer = micSliderContainer;
        this.panelContainer = root.findViewById(R.id.audio_control_panel);
    }
}
