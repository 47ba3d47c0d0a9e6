/*
 * Runs before each draw to keep floating background rects in line with their reference views. Kind
 * 0 only asks the ControlSetter to refresh. Any other kind first replaces the setter's
 * pendingSlots with current provider slots. Then, for each slot, it measures the bounding box of
 * the slot's views relative to the setter, applies the inset and passes the rect to
 * applyTransition. Each frame's rects are compared with lastRects, and after three identical
 * frames the listener removes itself through stubRule.
 */
package app.floating

import android.graphics.Rect
import android.view.View
import android.view.ViewTreeObserver
import androidx.core.oneui.common.internal.debug.SeslLogCategory
import androidx.core.oneui.common.internal.debug.SeslPropLog
import androidx.core.oneui.common.internal.debug.seslDebugName
import androidx.core.oneui.common.internal.log.debug

class FloatingPreDrawListener(private val controlSetter: ControlSetter, private val kind: Int) :
    ViewTreeObserver.OnPreDrawListener {
    override fun onPreDraw(): Boolean {
        // Kind 0 never removes itself and always lets the draw go ahead.
        if (kind == 0) {
            controlSetter.refreshOnPreDraw()
            return true
        }
        val slotProvider = controlSetter.slotProvider
        val pendingSlots = controlSetter.pendingSlots
        // Refreshes only when a provider exists and slots are pending. The provider's matched
        // slots that keep a pending id replace pendingSlots, so their views and insets come fresh
        // from the provider. Example: pending ids a and b with provider slots b and c leave only
        // b.
        if (slotProvider != null && pendingSlots.isNotEmpty()) {
            val pendingIds = LinkedHashSet<String>()
            for (pendingSlot in pendingSlots) {
                pendingIds.add(pendingSlot.id)
            }
            val providerSlots = controlSetter.matchSlots(slotProvider.slots())
            val filteredSlots = mutableListOf<FloatingBackgroundSlot>()
            for (slot in providerSlots) {
                if (slot.id in pendingIds) {
                    filteredSlots.add(slot)
                }
            }
            // If the provider dropped every pending id, the old pending slots stay as they are and
            // only a log line is written.
            if (filteredSlots.isNotEmpty()) {
                controlSetter.pendingSlots = filteredSlots
            } else {
                val category = SeslLogCategory.FLOATING_SLOT
                if (SeslPropLog.isEnabled(category)) {
                    val sb = StringBuilder()
                    sb.append("[")
                    sb.append(category.key)
                    sb.append("] ")
                    sb.append("refreshPendingFallbackSlots provider dropped every pending id=")
                    sb.append(pendingIds)
                    controlSetter.debug(sb.toString())
                }
            }
        }
        val slots = controlSetter.pendingSlots
        val immediateSync = controlSetter.immediateFlag
        // pendingIds holds the slots that should sync without animation. Entries are removed below
        // once their rect settles.
        val immediateSyncIds = controlSetter.pendingIds
        // Positions are relative to the setter's own screen location. Index 0 holds x and index 1
        // holds y.
        val containerLoc = IntArray(2)
        controlSetter.getLocationOnScreen(containerLoc)
        val loc = IntArray(2)
        // Only slots that are measured get an entry here. A slot skipped now but measured before
        // therefore makes the frame count as changed against lastRects.
        val nextRects = mutableMapOf<String, Rect>()
        outer@for (slot in slots) {
            val refs = slot.referenceViews
            val inset = slot.inset
            val slotId = slot.id
            // A slot with no reference views is skipped without a rect and without a hide call.
            if (refs.isEmpty()) {
                val category = SeslLogCategory.FLOATING_SLOT
                if (SeslPropLog.isEnabled(category)) {
                    val sb = StringBuilder()
                    sb.append("[")
                    sb.append(category.key)
                    sb.append("] ")
                    sb.append("fallbackPath skip id=")
                    sb.append(slotId)
                    sb.append(" reason=")
                    sb.append("noRefViews")
                    controlSetter.debug(sb.toString())
                }
                continue
            }
            // When collectViews returns nothing, the slot is hidden rather than just skipped.
            val views = ControlSetter.collectViews(slot, immediateSync)
            if (views.isEmpty()) {
                val category = SeslLogCategory.FLOATING_SLOT
                if (SeslPropLog.isEnabled(category)) {
                    val sb = StringBuilder()
                    sb.append("[")
                    sb.append(category.key)
                    sb.append("] ")
                    sb.append("fallbackPath skip id=")
                    sb.append(slotId)
                    sb.append(" reason=")
                    sb.append("hidden->hide")
                    controlSetter.debug(sb.toString())
                }
                controlSetter.hideSlot(slot)
                continue
            }
            // Skip the slot until every view is attached and laid out.
            for (view in views) {
                if (!view.isAttachedToWindow || view.width <= 0 || view.height <= 0) {
                    val category = SeslLogCategory.FLOATING_SLOT
                    if (SeslPropLog.isEnabled(category)) {
                        val sb = StringBuilder()
                        sb.append("[")
                        sb.append(category.key)
                        sb.append("] ")
                        val notAttached = mutableListOf<View>()
                        for (notAttachedView in views) {
                            if (!notAttachedView.isAttachedToWindow || notAttachedView.width <= 0 || notAttachedView.height <= 0) {
                                notAttached.add(notAttachedView)
                            }
                        }
                        // The reason is notAttached if any failing view is detached. Otherwise it
                        // is size0, for a zero or negative width or height.
                        val reason = if (notAttached.any { !it.isAttachedToWindow }) "notAttached" else "size0"
                        val refNames = mutableListOf<String?>()
                        for (notAttachedView in notAttached) {
                            refNames.add(notAttachedView.seslDebugName())
                        }
                        sb.append("fallbackPath skip id=")
                        sb.append(slotId)
                        sb.append(" reason=")
                        sb.append(reason)
                        sb.append(" refs=")
                        sb.append(refNames)
                        controlSetter.debug(sb.toString())
                    }
                    // Abandons the whole slot for this frame, so applyTransition is not called for
                    // it.
                    continue@outer
                }
            }
            // Starting from the extreme Int values lets the first view set all four edges.
            // Example: views at (10,20) sized 50x30 and at (40,5) sized 30x30 give left 10, top 5,
            // right 70 and bottom 50.
            var minLeft = Int.MAX_VALUE
            var minTop = Int.MAX_VALUE
            var maxRight = Int.MIN_VALUE
            var maxBottom = Int.MIN_VALUE
            for (view in views) {
                ControlSetter.captureLocation(view, loc)
                val metadata = controlSetter.viewMetadata[view]
                val left = loc[0] - containerLoc[0]
                val top = loc[1] - containerLoc[1]
                minLeft = if (left < minLeft) left else minLeft
                minTop = if (top < minTop) top else minTop
                maxRight = if (left + view.width > maxRight) left + view.width else maxRight
                maxBottom = if (top + view.height > maxBottom) top + view.height else maxBottom
            }
            // When layoutDirection is 1, the left and right insets swap sides. Example: a box from
            // 10 to 70 with inset left 4 and right 6 gives 14 to 64 normally and 16 to 66 when
            // swapped.
            val rect = Rect(minLeft + if (controlSetter.layoutDirection == 1) inset.right else inset.left, minTop + inset.top, maxRight - if (controlSetter.layoutDirection == 1) inset.left else inset.right, maxBottom - inset.bottom)
            nextRects[slotId] = rect
            // A slot syncs without animation if its id is pending for immediate sync or if the
            // setter skips animations.
            val immediate = immediateSyncIds.contains(slotId) || controlSetter.skipAnimations()
            val transition = controlSetter.transitionFor(slotId, immediate)
            // stable is true when this id's rect equals the one stored in lastRects.
            val stable = controlSetter.lastRects[slotId] == rect
            val category = SeslLogCategory.FLOATING_SLOT
            if (SeslPropLog.isEnabled(category)) {
                val sb = StringBuilder()
                sb.append("[")
                sb.append(category.key)
                sb.append("] ")
                sb.append("fallbackPath id=")
                sb.append(slotId)
                sb.append(" rect=")
                sb.append(rect)
                sb.append(" inset=")
                sb.append(inset)
                sb.append(" stable=")
                sb.append(stable)
                sb.append(" immediate=")
                sb.append(immediate)
                sb.append(" pending=")
                var containsml = immediateSyncIds.contains(slotId)
                sb.append(containsml)
                sb.append(" skipAnimation=")
                sb.append(controlSetter.skipAnimations())
                sb.append(" ")
                sb.append(controlSetter.seslDebugName())
                controlSetter.debug(sb.toString())
            }
            controlSetter.applyTransition(transition, rect, views, immediate, stable)
            // An immediate-sync id is cleared only when its transition is suspended and its rect
            // is unchanged, so it keeps syncing immediately until it settles.
            if (transition.suspended) {
                if (stable) {
                    immediateSyncIds.remove(slotId)
                }
            }
        }
        // The listener removes itself after three frames with unchanged rects.
        if (nextRects == controlSetter.lastRects) {
            // stableFrames counts consecutive frames whose whole rect map equals lastRects. Any
            // difference stores the new map and resets the count to 0.
            controlSetter.stableFrames++
            if (controlSetter.stableFrames >= 3) {
                val category = SeslLogCategory.FLOATING_SLOT
                if (SeslPropLog.isEnabled(category)) {
                    val sb = StringBuilder()
                    sb.append("[")
                    sb.append(category.key)
                    sb.append("] ")
                    sb.append("fallback predraw listener removed stableFrames=")
                    sb.append(controlSetter.stableFrames)
                    sb.append(" slots=")
                    sb.append(controlSetter.slotsById.entries.joinToString { "${it.key}" })
                    controlSetter.debug(sb.toString())
                }
                val listener = controlSetter.stubRule
                if (listener != null) {
                    controlSetter.viewTreeObserver.removeOnPreDrawListener(listener)
                }
                controlSetter.stubRule = null
            }
        } else {
            controlSetter.lastRects = nextRects
            controlSetter.stableFrames = 0
        }
        // Every path returns true, so the draw is never cancelled.
        return true
    }
}
