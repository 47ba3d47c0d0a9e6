/*
 * Defers a single view update until the next global layout pass, then unregisters itself so later
 * layouts do not repeat it. The variant selects the target view type and method, and the stored
 * int is passed through as the update argument.
 */
package app.dralatia;

import android.view.ViewTreeObserver;

import com.sec.android.app.camera.layer.menu.beauty.maualbeautylist.ManualBeautyListView;
import com.sec.android.app.camera.shootingmode.pro.audiocontrolpanel.AudioControlPanelView;
import com.sec.android.app.camera.shootingmode.pro.proslidercontainer.DralaTiaContainerView;

public final class OneShotLayoutListener
implements ViewTreeObserver.OnGlobalLayoutListener {
    public final int variant;
    public final Object target;
    public final int value;

    public OneShotLayoutListener(Object object, int n, int n2) {
        this.variant = n2;
        this.target = object;
        this.value = n;
    }

    @Override
    public final void onGlobalLayout() {
        // Variant 0 updates a DralaTiaContainerView slider layout and variant 2 a
        // ManualBeautyListView indicator; any other variant, such as 1, treats the target as an
        // AudioControlPanelView.
        switch (this.variant) {
            case 0: {
                DralaTiaContainerView dralaTiaContainerView = (DralaTiaContainerView)this.target;
                // Removing first means a layout pass caused by the update below cannot call this
                // listener again.
                dralaTiaContainerView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                dralaTiaContainerView.updateSliderLayout(this.value);
                return;
            }
            case 2: {
                ManualBeautyListView manualBeautyListView = (ManualBeautyListView)this.target;
                manualBeautyListView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                manualBeautyListView.updateIndicatorPosition(this.value);
                return;
            }
        }
        AudioControlPanelView audioControlPanelView = (AudioControlPanelView)this.target;
        audioControlPanelView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        // The panel's own bottomPosition is passed alongside the stored value.
        audioControlPanelView.updateBottomPosition(audioControlPanelView.bottomPosition, this.value);
    }
}
