/*
 * Binds the audio control panel layout. inflateBindings runs mapBindings over the root to fill 18
 * view slots and casts them. It builds the binding through the public constructor, clears the root
 * layout's tag, tags the root with the binding and schedules the first rebind. The constructor
 * itself only forwards views to AudioControlPanelBinding. No expressions are bound, so the dirty
 * flag only moves between 1 after invalidateAll and 0 after executeBindings.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;

import com.sec.android.app.camera.R;
import com.sec.android.app.camera.shootingmode.pro.widget.AudioInputLevelIndicator;
import com.sec.android.app.camera.widget.FloatingContainerWidget;
import android.widget.ImageView;
import androidx.databinding.ViewDataBinding;

public final class AudioControlPanelBindingImpl extends AudioControlPanelBinding {

    // View ids mapped to their binding indices
    public static final SparseIntArray sViewsWithIds;
    static {
        // Slot 0 has no entry here yet inflateBindings reads it as a ConstraintLayout; with ids on
        // slots 1 to 17 this gives the 18 slots passed to mapBindings.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.audio_level_meter_title, 1);
        sViewsWithIds.put(R.id.audio_source_button, 2);
        sViewsWithIds.put(R.id.audio_source_button_title, 3);
        sViewsWithIds.put(R.id.audio_source_button_value, 4);
        sViewsWithIds.put(R.id.audio_direction_button, 5);
        sViewsWithIds.put(R.id.audio_direction_button_title, 6);
        sViewsWithIds.put(R.id.audio_direction_button_value, 7);
        sViewsWithIds.put(R.id.close_button, 8);
        sViewsWithIds.put(R.id.audio_input_level_layout, 9);
        sViewsWithIds.put(R.id.audio_input_level_left_image, 10);
        sViewsWithIds.put(R.id.audio_input_level_right_image, 11);
        sViewsWithIds.put(R.id.audio_input_level_expanded_indicator, 12);
        sViewsWithIds.put(R.id.audio_input_level_divider, 13);
        sViewsWithIds.put(R.id.mic_slider_container, 14);
        sViewsWithIds.put(R.id.mic_slider, 15);
        sViewsWithIds.put(R.id.audio_slider_touch_blocker, 16);
        sViewsWithIds.put(R.id.audio_option_list, 17);
    }

    /**
     * Zero until inflateBindings sets it, so a binding built directly through the constructor
     * reports no pending bindings until invalidateAll is called.
     */
    public long mDirtyFlags;

    /**
     * Only forwards the views to the superclass; it neither sets the dirty flag nor requests a
     * rebind, which inflateBindings does afterwards.
     */
    public AudioControlPanelBindingImpl(DataBindingComponent bindingComponent,
                            View root,
                            FrameLayout audioSourceButton,
                                                TextView audioLevelMeterTitle,
                                                TextView audioSourceButtonTitle,
                                                View audioSourceButtonValue,
                                                AudioInputLevelIndicator audioInputLevelExpandedIndicator,
                                                LinearLayout audioInputLevelLayout,
                                                View audioInputLevelDivider,
                                                FrameLayout audioDirectionButton,
                                                TextView audioDirectionButtonTitle,
                                                TextView audioDirectionButtonValue,
                                                ImageButton closeButton,
                                                ConstraintLayout micSliderContainer,
                                                FloatingContainerWidget audioSliderTouchBlocker,
                                                FrameLayout audioOptionList
        ) {
        super(bindingComponent, root, audioSourceButton, audioLevelMeterTitle, audioSourceButtonTitle, audioSourceButtonValue, audioInputLevelExpandedIndicator, audioInputLevelLayout, audioInputLevelDivider, audioDirectionButton, audioDirectionButtonTitle, audioDirectionButtonValue, closeButton, micSliderContainer, audioSliderTouchBlocker, audioOptionList
        );
    }

    /**
     * Writes the flag under this object's monitor, the same lock hasPendingBindings and
     * executeBindings take, then asks ViewDataBinding to schedule executeBindings.
     */
    @Override
    public final void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Reports success for any variableId and stores nothing.
     */
    @Override
    public final boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        return variableSet;
    }

    /**
     * With no observed fields, this always returns false, so no field change leads to a rebind.
     */
    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Only clears the flag under the lock; there are no expressions to evaluate, so afterwards
     * hasPendingBindings returns false.
     */
    @Override
    public final void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }

    public static AudioControlPanelBindingImpl inflateBindings(DataBindingComponent bindingComponent, View root) {
          Object viewsWithIds = AudioControlPanelBindingImpl.sViewsWithIds;
          // A slot whose view is not found stays null and its cast below yields null; a view of
          // another type in a slot makes its cast throw ClassCastException.
          Object[] objects = ViewDataBinding.mapBindings(bindingComponent, root, 18, null, AudioControlPanelBindingImpl.sViewsWithIds);
          FrameLayout layout = (FrameLayout) objects[5];
          TextView view1 = (TextView) objects[6];
          TextView view2 = (TextView) objects[7];
          View view3 = (View) objects[13];
          AudioInputLevelIndicator indicator = (AudioInputLevelIndicator) objects[12];
          ConstraintLayout layout1 = (ConstraintLayout) objects[9];
          ImageView view4 = (ImageView) objects[10];
          ImageView view5 = (ImageView) objects[11];
          TextView view6 = (TextView) objects[1];
          LinearLayout layout2 = (LinearLayout) objects[17];
          View view7 = (View) objects[16];
          FrameLayout layout3 = (FrameLayout) objects[2];
          TextView view8 = (TextView) objects[3];
          TextView view9 = (TextView) objects[4];
          ImageButton button = (ImageButton) objects[8];
          ConstraintLayout layout4 = (ConstraintLayout) objects[0];
          FloatingContainerWidget widget = (FloatingContainerWidget) objects[15];
          FrameLayout layout5 = (FrameLayout) objects[14];
          // Arguments go by the constructor's parameter order, not slot order: slot 5 becomes
          // audioSourceButton, slot 12 audioInputLevelExpandedIndicator, slot 8 closeButton and
          // slot 14 audioOptionList, so a change to the id map must be matched here.
          AudioControlPanelBindingImpl binding = new AudioControlPanelBindingImpl(bindingComponent, root, layout, view1, view2, view3, indicator, layout2, view7, layout3, view8, view9, button, layout4, widget, layout5);
          // All bits set, then replaced by 1 when invalidateAll runs two lines later.
          binding.mDirtyFlags = -1L;
          // Clears the tag mapBindings used to locate the root layout.
          binding.rootLayout.setTag(null);
          // Stores this binding on root so it can be looked up from the view later.
          binding.setRootTag(root);
          // Leaves mDirtyFlags at 1, so hasPendingBindings is true until the scheduled
          // executeBindings runs.
          binding.invalidateAll();
          return binding;
    }
}
