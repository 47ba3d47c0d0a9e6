/*
 * Gives several camera scan and zoom controls a spoken "button" role and reports accessibility
 * focus on them to FaceFocusDispatcher. One delegate class serves all these views: the integer
 * kind picks the branch in each override, and target is cast to the view type that goes with that
 * kind. Node setup runs the default first and then sets the role string from target's resources.
 * Event setup is always the default. Actions go to the default handler, but for kinds 0–4 and 6 a
 * focus request first notifies the dispatcher.
 */
package app.accessibility.delegate

import android.os.Bundle
import android.view.View
import android.view.accessibility.AccessibilityEvent
import androidx.core.view.AccessibilityDelegateCompat
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat
import app.camera2.FaceFocusDispatcher
import com.sec.android.app.camera.R
import com.sec.android.app.camera.data.ScanMenuItem
import com.sec.android.app.camera.shootingmode.common.zoomrocker.ZoomRockerView
import com.sec.android.app.camera.shootingmode.scan.DoneButton
import com.sec.android.app.camera.shootingmode.scan.GalleryButton
import com.sec.android.app.camera.shootingmode.scan.ScanZoomButton
import com.sec.android.app.camera.shootingmode.scan.quickview.ScanQuickViewButtonView

// Shared accessibility delegate; kind selects which view type target holds.
class ViewAccessibilityDelegate(
    val target: Any,
    val kind: Int,
) : AccessibilityDelegateCompat() {
    /**
     * Every branch fills in the default node first and then overrides it. target must be the type
     * cast for this kind, or the cast throws ClassCastException. Kind 9 and the catch-all stand in
     * their only builders, calnelia/duration/CalneLiaDurationSliderView and app/camera/pip/MultiRecordingView.
     */
    override fun onInitializeAccessibilityNodeInfo(host: View, info: AccessibilityNodeInfoCompat) {
        // Kind 5 and any value outside 0–4 and 6 reach the else branch. For example, kind 5 gets
        // the default node with no role description.
        when (kind) {
            0 -> {
                super.onInitializeAccessibilityNodeInfo(host, info)
                // The role string is read from target's resources, not host's. If target has the
                // wrong type, super has already filled the node when the cast throws, so the role
                // is never set.
                info.setRoleDescription((target as ScanMenuItem).resources.getString(R.string.tts_element_name_button))
            }

            1 -> {
                super.onInitializeAccessibilityNodeInfo(host, info)
                info.setRoleDescription((target as ZoomRockerView).resources.getString(R.string.tts_element_name_button))
            }

            2 -> {
                super.onInitializeAccessibilityNodeInfo(host, info)
                info.setRoleDescription((target as DoneButton).resources.getString(R.string.tts_element_name_button))
            }

            3 -> {
                super.onInitializeAccessibilityNodeInfo(host, info)
                info.setRoleDescription((target as GalleryButton).resources.getString(R.string.tts_element_name_button))
            }

            4 -> {
                super.onInitializeAccessibilityNodeInfo(host, info)
                info.setRoleDescription((target as ScanZoomButton).resources.getString(R.string.tts_element_name_button))
            }

            6 -> {
                super.onInitializeAccessibilityNodeInfo(host, info)
                info.setRoleDescription((target as ScanQuickViewButtonView).resources.getString(R.string.tts_element_name_button))
            }

            // Any other kind gets the default node.
            else -> super.onInitializeAccessibilityNodeInfo(host, info)
        }
    }

    override fun onInitializeAccessibilityEvent(host: View, event: AccessibilityEvent) {
        // The when holds only an else branch, so kind is never consulted here and every delegate
        // gives the default event setup.
        when (kind) {

            else -> {
                super.onInitializeAccessibilityEvent(host, event)
            }
        }
    }

    /**
     * Every branch returns what super returns. Notifying the dispatcher never changes whether the
     * action is reported as handled, and actions other than focus pass straight through.
     */
    override fun performAccessibilityAction(host: View, action: Int, args: Bundle?): Boolean {
        // 64 is the accessibility focus action
        return when (kind) {
            0 -> {
                if (action == 64) {
                    // host is passed, not target, so target's type is never checked in this
                    // method. The dispatcher is told before super runs, on every focus request,
                    // even if super then returns false.
                    FaceFocusDispatcher.updateFocusedView(host)
                }
                super.performAccessibilityAction(host, action, args)
            }

            1 -> {
                if (action == 64) {
                    FaceFocusDispatcher.updateFocusedView(host)
                }
                super.performAccessibilityAction(host, action, args)
            }

            2 -> {
                if (action == 64) {
                    FaceFocusDispatcher.updateFocusedView(host)
                }
                super.performAccessibilityAction(host, action, args)
            }

            3 -> {
                if (action == 64) {
                    FaceFocusDispatcher.updateFocusedView(host)
                }
                super.performAccessibilityAction(host, action, args)
            }

            4 -> {
                if (action == 64) {
                    FaceFocusDispatcher.updateFocusedView(host)
                }
                super.performAccessibilityAction(host, action, args)
            }

            6 -> {
                if (action == 64) {
                    FaceFocusDispatcher.updateFocusedView(host)
                }
                // Kind 6 follows the same path as kinds 0–4. Only the view type cast in node setup
                // differs between these kinds.
                super.performAccessibilityAction(host, action, args)
            }

            else -> super.performAccessibilityAction(host, action, args)
        }
    }
}
