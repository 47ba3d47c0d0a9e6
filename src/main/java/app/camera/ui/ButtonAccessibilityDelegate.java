/*
 * Fills in accessibility node info and handles accessibility actions for several camera key-screen
 * controls, with the branch picked by an int mode fixed at construction. Mode 0 presents the view
 * as a scrollable SeekBar-style slider and turns scroll forward and backward actions into
 * ConsumerDispatcher calls on a NightShutterCallback held in target. Modes 1 to 4 and the default
 * branch set a "button" role description from the target's resources, mode 2 also orders the node
 * after the last zoom list item, and mode 5 sets a usage hint instead. Accessibility focus (action
 * 64) passes the view to FaceFocusDispatcher.updateFocusedView in every mode before the default
 * handling runs.
 */
package app.camera.ui;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;

import androidx.core.view.AccessibilityDelegateCompat;
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.camera.pro.MultiTypeHolder;
import app.camera2.FaceFocusDispatcher;
import app.dispatch.ConsumerDispatcher;

import com.sec.android.app.camera.R;
import com.sec.android.app.camera.layer.keyscreen.centerbutton.CenterButtonView;
import com.sec.android.app.camera.layer.keyscreen.quicksetting.QuickSettingView;
import com.sec.android.app.camera.layer.keyscreen.sidebutton.LeftButtonView;
import com.sec.android.app.camera.layer.keyscreen.sidebutton.RightButtonView;
import com.sec.android.app.camera.layer.lanroria.floatingshutterbutton.FloatingShutterButtonView;
import com.sec.android.app.camera.shootingmode.common.evnefen.ScanButton;

import java.util.Optional;

public class ButtonAccessibilityDelegate extends AccessibilityDelegateCompat {
    /**
     * Chooses the branch in both overrides and never changes after construction.
     */
    public final int mode;
    /**
     * Cast by mode: NightShutterCallback for 0, CenterButtonView 1, QuickSettingView 2,
     * LeftButtonView 3, RightButtonView 4, FloatingShutterButtonView 5, ScanButton for any other
     * value; a target of the wrong type throws ClassCastException when the node is initialised or
     * an action arrives.
     */
    public Object target;

    /**
     * Mode 0 with a null target: the slider node is still described, but scroll actions reach no
     * callback until target is assigned.
     */
    public ButtonAccessibilityDelegate() {
        this.mode = 0;
    }

    public ButtonAccessibilityDelegate(ViewGroup viewGroup, int mode) {
        this.mode = mode;
        this.target = viewGroup;
    }

    @Override
    public final void onInitializeAccessibilityNodeInfo(View view, AccessibilityNodeInfoCompat accessibilityNodeInfoCompat) {
        switch (mode) {
            case 0:
                // Announce the view as an adjustable slider
                super.onInitializeAccessibilityNodeInfo(view, accessibilityNodeInfoCompat);
                accessibilityNodeInfoCompat.setClassName(SeekBar.class.getName());
                accessibilityNodeInfoCompat.setScrollable(true);
                // Advertising scroll forward (4096) and backward (8192) is what lets accessibility
                // services send the actions that performAccessibilityAction consumes in mode 0.
                accessibilityNodeInfoCompat.addAction(4096);
                accessibilityNodeInfoCompat.addAction(8192);
                return;
            case 1:
                super.onInitializeAccessibilityNodeInfo(view, accessibilityNodeInfoCompat);
                accessibilityNodeInfoCompat.setRoleDescription(((CenterButtonView) this.target).getResources().getString(R.string.tts_element_name_button));
                return;
            case 2:
                super.onInitializeAccessibilityNodeInfo(view, accessibilityNodeInfoCompat);
                accessibilityNodeInfoCompat.setRoleDescription(((QuickSettingView) this.target).getResources().getString(R.string.tts_element_name_button));
                // The zoom list is found from the root view, so it only resolves while the view is
                // attached to the same hierarchy; a missing id or a view that isn't a RecyclerView
                // leaves lastItem null.
                View zoomList = view.getRootView().findViewById(R.id.zoom_button_list);
                View lastItem = null;
                if (zoomList instanceof RecyclerView) {
                    lastItem = MultiTypeHolder.findLastItemView((RecyclerView) zoomList);
                }
                // With no last item, for example an empty zoom list, the default traversal order
                // is kept.
                if (lastItem != null) {
                    accessibilityNodeInfoCompat.setTraversalAfter(lastItem);
                    return;
                }
                return;
            case 3:
                super.onInitializeAccessibilityNodeInfo(view, accessibilityNodeInfoCompat);
                accessibilityNodeInfoCompat.setRoleDescription(((LeftButtonView) this.target).getResources().getString(R.string.tts_element_name_button));
                return;
            case 4:
                super.onInitializeAccessibilityNodeInfo(view, accessibilityNodeInfoCompat);
                accessibilityNodeInfoCompat.setRoleDescription(((RightButtonView) this.target).getResources().getString(R.string.tts_element_name_button));
                return;
            case 5:
                super.onInitializeAccessibilityNodeInfo(view, accessibilityNodeInfoCompat);
                // This mode gives a hint text rather than a role description.
                accessibilityNodeInfoCompat.setHintText(((FloatingShutterButtonView) this.target).getResources().getString(R.string.floating_shutter_usage_hint));
                return;
            // Every mode other than 0 to 5 lands here and treats target as a ScanButton.
            default:
                super.onInitializeAccessibilityNodeInfo(view, accessibilityNodeInfoCompat);
                accessibilityNodeInfoCompat.setRoleDescription(((ScanButton) this.target).getResources().getString(R.string.tts_element_name_button));
                return;
        }
    }

    @Override
    public boolean performAccessibilityAction(View view, int action, Bundle bundle) {
        // 64: accessibility focus, 4096: scroll forward, 8192: scroll backward
        switch (mode) {
            case 0:
                // Scroll actions are consumed and return true without calling super; every other
                // action in mode 0 falls through to the default handling.
                if (action != 64) {
                    if (action != 4096) {
                        if (action != 8192) {
                            return super.performAccessibilityAction(view, action, bundle);
                        }
                        // Backward scroll dispatches code 20 and forward scroll code 19; Optional
                        // skips the call when target is null, yet true is still returned.
                        Optional.ofNullable((NightShutterCallback) this.target).ifPresent(new ConsumerDispatcher(20));
                        return true;
                    }
                    Optional.ofNullable((NightShutterCallback) this.target).ifPresent(new ConsumerDispatcher(19));
                    return true;
                }
                // Focus is recorded first, then the default handling decides the returned result.
                FaceFocusDispatcher.updateFocusedView(view);
                return super.performAccessibilityAction(view, action, bundle);
            case 1:
                // Modes 1 to 5 and the default branch behave identically here, so a change to
                // focus handling must be made in each case.
                if (action == 64) {
                    FaceFocusDispatcher.updateFocusedView(view);
                }
                return super.performAccessibilityAction(view, action, bundle);
            case 2:
                if (action == 64) {
                    FaceFocusDispatcher.updateFocusedView(view);
                }
                return super.performAccessibilityAction(view, action, bundle);
            case 3:
                if (action == 64) {
                    FaceFocusDispatcher.updateFocusedView(view);
                }
                return super.performAccessibilityAction(view, action, bundle);
            case 4:
                if (action == 64) {
                    FaceFocusDispatcher.updateFocusedView(view);
                }
                return super.performAccessibilityAction(view, action, bundle);
            case 5:
                if (action == 64) {
                    FaceFocusDispatcher.updateFocusedView(view);
                }
                return super.performAccessibilityAction(view, action, bundle);
            default:
                if (action == 64) {
                    FaceFocusDispatcher.updateFocusedView(view);
                }
                return super.performAccessibilityAction(view, action, bundle);
        }
    }
}
