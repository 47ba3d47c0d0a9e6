@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.util

import analytics.BaseDialer
import analytics.SaEventBuilder
import android.content.Context
import android.util.Log
import android.view.View
import android.view.ViewGroup
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.widget.NestedScrollView
import androidx.core.widget.SeslScrollable
import androidx.recyclerview.widget.RecyclerView
import scroll.ScrollHelper
import app.scroll.NestedScrollViewScrollable
import app.scroll.RecyclerViewScrollable
import app.scroll.ScrollHost
import floatingtoolbar.FloatingToolbarHolder

abstract class AppUtils {
    abstract val scrollRange: Int
    abstract val totalHeight: Int
    abstract fun canFling(velocityX: Float, velocityY: Float): Boolean
    abstract fun getChildOffset(view: View?): Int
    abstract fun getLayoutOffset(coordinatorLayout: CoordinatorLayout): Int
    abstract fun getMarginTop(marginLayoutParams: ViewGroup.MarginLayoutParams?): Int
    abstract fun getProgress(position: Int): Float
    abstract fun isChildVisible(view: View): Boolean
    abstract fun isFlingable(velocity: Float): Boolean
    abstract fun setMarginTop(marginLayoutParams: ViewGroup.MarginLayoutParams, margin: Int)
    abstract fun shouldSnap(view: View?, offset: Float): Boolean
    abstract fun setMarginVertical(marginLayoutParams: ViewGroup.MarginLayoutParams, topMargin: Int, bottomMargin: Int)

    abstract fun getScrollState(): Int
    abstract fun getMarginBottom(marginLayoutParams: ViewGroup.MarginLayoutParams?): Int

    abstract val tag: String

    abstract fun getMaxHeight(): Int
    abstract fun getMinHeight(): Int

    companion object {
        @JvmField
        var appContext: Context? = null

        @JvmField
        var enabled: Boolean? = null

        @JvmField
        var screenId: String = "701"

        @JvmStatic
        fun sendSaLog(eventId: String?) {
            Log.d("SALogUtil", "sendSALog screenID = " + screenId + ", eventId = " + eventId)
            val dialer = BaseDialer.getInstance()
            val builder = SaEventBuilder(0)
            builder.screenId(screenId)
            builder.eventId(eventId)
            dialer.send(builder.build())
        }

        @JvmStatic
        fun sendSaLogDetail(detail: String?) {
            Log.d(
                "SALogUtil",
                "sendSALog screenID = " + screenId + ", eventId = 7055, detail = " + detail
            )
            val hashMap = HashMap<String, String?>()
            // A null detail is stored as a null value under "det", not omitted.
            hashMap["det"] = detail
            val dialer = BaseDialer.getInstance()
            val builder = SaEventBuilder(0)
            builder.screenId(screenId)
            // This always uses the fixed event id "7055", whatever screen is current.
            builder.eventId("7055")
            builder.details(hashMap)
            dialer.send(builder.build())
        }

        @JvmStatic
        fun setScreenId(str: String) {
            Log.d("SALogUtil", "setSAScreenId screenID = " + str)
            // screenId is updated before the screen-view event is sent. Both that event and later
            // sendSaLog calls use the new id.
            screenId = str
            val dialer = BaseDialer.getInstance()
            val builder = SaEventBuilder(1)
            builder.screenView(screenId)
            dialer.send(builder.build())
        }

        @JvmStatic
        fun unregisterScrollable(helper: FloatingToolbarHolder?, scrollTarget: SeslScrollable?) {
            synchronized(ScrollHelper.LOCK) {
                val helpers = ScrollHelper.NavigationBarInset
                helpers.remove(helper)
                // The target's ScrollHelper is disposed only when no remaining helper maps to that
                // target. While two holders share one target, removing one of them keeps the
                // helper alive.
                if (!helpers.containsValue(scrollTarget)) {
                    val matchingHelpers = ScrollHelper.WindowInsetsAnimationCompat
                    val matchingHelper = matchingHelpers.remove(scrollTarget) as ScrollHelper?
                    if (matchingHelper != null) {
                        matchingHelper.dispose()
                    }
                }
            }
        }

        @JvmStatic
        fun getOrCreateScrollHelper(
            helper: FloatingToolbarHolder?,
            scrollTarget: SeslScrollable?,
            scrollHost: ScrollHost?
        ): ScrollHelper {

            if (scrollTarget == null) {
                return ScrollHelper.EMPTY
            }
            val matchingHelper: ScrollHelper
            // The helper-to-target map and the per-target cache are changed together under
            // ScrollHelper.LOCK, so unregisterScrollable never sees one updated without the other.
            synchronized(ScrollHelper.LOCK) {
                val keyedHelpers = ScrollHelper.NavigationBarInset
                // The helper is mapped to its target even when a cached ScrollHelper already
                // exists. unregisterScrollable relies on this mapping to decide when the target's
                // helper can be disposed.
                keyedHelpers.put(helper, scrollTarget)

                val matchingHelpers = ScrollHelper.WindowInsetsAnimationCompat
                var existing: Any? = matchingHelpers.get(scrollTarget)
                if (existing == null) {
                    var host: ScrollHost? = scrollHost
                    // A RecyclerView or NestedScrollView target always gets its own adapter, and
                    // the passed scrollHost is ignored for it.
                    if (scrollTarget is RecyclerView) {
                        host = RecyclerViewScrollable(scrollTarget)
                    } else if (scrollTarget is NestedScrollView) {
                        host = NestedScrollViewScrollable(scrollTarget)
                    }
                    existing = if (host != null) {
                        ScrollHelper(host)
                    } else {
                        // A target with no host is cached as EMPTY. Later calls for the same
                        // target return EMPTY even if they pass a scrollHost, until the target is
                        // unregistered.
                        ScrollHelper.EMPTY
                    }
                    matchingHelpers.put(scrollTarget, existing)
                }
                matchingHelper = existing as ScrollHelper
            }
            return matchingHelper
        }

    }
}
