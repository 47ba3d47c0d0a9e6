/*
 * Defines an abstract contract of scroll, fling, margin and height queries for subclasses, plus a
 * companion that sends analytics logs through AnalyticsLogger. The companion keeps one mutable
 * screenId that all three logging helpers share. setScreenId replaces it and sends a log of its
 * own, and the two event helpers stamp each event with whatever screenId holds when they are
 * called. Events sent before setScreenId therefore carry the previous id or the default.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.util

import android.content.Context
import android.util.Log
import android.view.View
import android.view.ViewGroup
import androidx.coordinatorlayout.widget.CoordinatorLayout
import logging.AnalyticsLogger
import logging.LogBuilder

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
            // Each call builds a fresh LogBuilder and sends exactly one log.
            Log.d("SALogUtil", "sendSALog screenID = " + screenId + ", eventId = " + eventId)
            val dialer = AnalyticsLogger.getInstance()
            val builder = LogBuilder(0)
            builder.setEventScreenView(screenId)
            builder.setEventName(eventId)
            dialer.sendLog(builder.build())
        }

        @JvmStatic
        fun sendSaLogDetail(detail: String?) {
            Log.d(
                "SALogUtil",
                "sendSALog screenID = " + screenId + ", eventId = 7055, detail = " + detail
            )
            // The detail is stored under the key det; every call uses the same event name, so the
            // detail value is the only thing that tells these events apart.
            val hashMap = HashMap<String, String?>()
            hashMap["det"] = detail
            val dialer = AnalyticsLogger.getInstance()
            val builder = LogBuilder(0)
            builder.setEventScreenView(screenId)
            builder.setEventName("7055")
            builder.setDimension(hashMap)
            dialer.sendLog(builder.build())
        }

        @JvmStatic
        fun setScreenId(str: String) {
            Log.d("SALogUtil", "setSAScreenId screenID = " + str)
            // The id is assigned before the builder reads it, so this log already carries the new
            // value.
            screenId = str
            val dialer = AnalyticsLogger.getInstance()
            // This uses LogBuilder(1) and setScreenView, where the event helpers use LogBuilder(0)
            // and setEventScreenView.
            val builder = LogBuilder(1)
            builder.setScreenView(screenId)
            dialer.sendLog(builder.build())
        }
    }
}
