/*
 * Customises accessibility for one of two toggle views. After the superclass fills the node, it
 * reports the node as unselected and sets its text to a title followed by an on or off word. That
 * word comes from whether the view's animated child is selected. Click and selected events are
 * dropped for both types, and every other event passes through unchanged.
 */
package britelio;

import android.view.View;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.RelativeLayout;

import com.sec.android.app.camera.R;
import com.sec.android.app.camera.shootingmode.common.britelio.BriteLioView;
import com.sec.android.app.camera.shootingmode.common.evnefen.DetailEnhancerButton;

/**
 * Type 0 describes a BriteLioView and any other type a DetailEnhancerButton. The view must be
 * of that class or the cast fails.
 */
public final class BriteLioAccessibilityDelegate extends View.AccessibilityDelegate {
    /**
     * Cast to the concrete view class in each callback, so the class must agree with the type
     * given to the constructor.
     */
    public final RelativeLayout view;

    /**
     * Only 0 is matched explicitly; every other value takes the default branch.
     */
    public final int type;

    public BriteLioAccessibilityDelegate(RelativeLayout view, int type) {
        this.type = type;
        this.view = view;
    }

    @Override
    public void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfo info) {

        switch (type) {
            case 0:
                super.onInitializeAccessibilityNodeInfo(host, info);

                // Selection is cleared after the superclass call, so the on/off state reaches
                // accessibility services only through the text built below.
                info.setSelected(false);
                StringBuilder descriptionBuilder = new StringBuilder();
                // The text is the title, a space, then the on or off string picked from
                // animationView.isSelected(); a selected child yields the title followed by the on
                // word.
                descriptionBuilder.append(((BriteLioView) view).getResources().getString(R.string.adaptive_lens_title))
                        .append(" ")
                        .append(((BriteLioView) view).getResources().getString(((BriteLioView) view).binding.animationView.isSelected() ? R.string.tts_on : R.string.tts_off));
                info.setText(descriptionBuilder.toString());
                break;
            default:
                // Same steps as type 0 but reads the title and the lottieView selection from the
                // other view class.
                super.onInitializeAccessibilityNodeInfo(host, info);

                info.setSelected(false);
                StringBuilder descriptionBuilder2 = new StringBuilder();
                descriptionBuilder2.append(((DetailEnhancerButton) view).getResources().getString(R.string.detail_enhancer_button))
                        .append(" ")
                        .append(((DetailEnhancerButton) view).getResources().getString(((DetailEnhancerButton) view).binding.lottieView.isSelected() ? R.string.tts_on : R.string.tts_off));
                info.setText(descriptionBuilder2.toString());
        }
    }

    @Override
    public void sendAccessibilityEventUnchecked(View host, AccessibilityEvent event) {
        switch (type) {
            case 0:
                // Click and selected events return early and are never passed to the superclass;
                // all other event types go through.
                if (event.getEventType() == AccessibilityEvent.TYPE_VIEW_CLICKED || event.getEventType() == AccessibilityEvent.TYPE_VIEW_SELECTED) {
                    return;
                }

                super.sendAccessibilityEventUnchecked(host, event);
                break;
            default:
                if (event.getEventType() == AccessibilityEvent.TYPE_VIEW_CLICKED || event.getEventType() == AccessibilityEvent.TYPE_VIEW_SELECTED) {
                    return;
                }

                super.sendAccessibilityEventUnchecked(host, event);
                break;
        }


    }
}
