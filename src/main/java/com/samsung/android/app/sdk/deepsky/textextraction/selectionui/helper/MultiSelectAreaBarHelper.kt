/*
 * Shows a floating panel window over teView's window with a pluralised count of selected areas and
 * a reset button. show() inflates the bar once, adds it to the WindowManager once, and registers a
 * global layout listener on teView so the bar is moved on each layout pass. hide() removes the
 * listener and the window and drops the view references, so the next show() inflates a new bar.
 * The bar is centred over the visible part of the image inside teView, unless a provider gives a
 * fixed left. Its bottom sits above the image bottom or the capsule, or at a fixed bottom offset,
 * and is clamped to the window bottom.
 */
package com.samsung.android.app.sdk.deepsky.textextraction.selectionui.helper

import android.content.Context
import android.graphics.Insets
import android.graphics.PixelFormat
import android.graphics.Rect
import android.graphics.RectF
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewTreeObserver
import android.view.WindowInsets
import android.view.WindowManager
import android.widget.ImageButton
import android.widget.TextView
import com.samsung.android.app.sdk.deepsky.textextraction.R
import com.samsung.android.app.sdk.deepsky.textextraction.util.TaskBarUtils
import kotlin.math.max
import kotlin.math.min

// 멀티 선택된 영역 개수를 표시하는 UI와 Reset 버튼을 관리하는 헬퍼
class MultiSelectAreaBarHelper(
    private val context: Context,
    private val teView: View,
    private val imageRectProvider: () -> RectF,
    private val capsuleTopOnScreenProvider: () -> Int?,
    private val bottomMarginProvider: () -> Int?,
    private val horizontalPositionProvider: () -> Int?,
) {
    private val windowManager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager

    private var overlayView: View? = null
    private var areaCountText: TextView? = null

    private var onResetClickListener: (() -> Unit)? = null

    private var viewTreeObserver: ViewTreeObserver? = null
    /**
     * Runs on every layout pass of teView's tree, so the bar follows teView while an overlay
     * exists.
     */
    private val globalLayoutListener = ViewTreeObserver.OnGlobalLayoutListener {
        overlayView?.let { updatePosition(it) }
    }

    fun show(areaCount: Int) {
        // A detached teView has no window token for the panel, so nothing is shown.
        if (!teView.isAttachedToWindow) return

        val view = overlayView ?: createOverlayView().also { overlayView = it }

        areaCountText?.text = context.resources.getQuantityString(
            R.plurals.multi_select_areas_selected,
            areaCount,
            areaCount
        )

        if (view.parent == null) {
            // If addView throws, the call returns before registering the listener or posting.
            // overlayView stays set but has no parent, so the next show() retries the add.
            runCatching { windowManager.addView(view, createLayoutParams()) }
                .getOrElse { return }

            // Any earlier registration is cleared first, so the listener is not added twice.
            removeGlobalLayoutListener()
            viewTreeObserver = teView.viewTreeObserver.also {
                it.addOnGlobalLayoutListener(globalLayoutListener)
            }
        }

        // Posted so the bar has been measured; updatePosition needs view.width and view.height.
        view.post { updatePosition(view) }
    }

    fun hide() {
        // The listener goes first, so no layout callback works on a view that is being removed.
        removeGlobalLayoutListener()

        overlayView?.let { view ->
            runCatching {
                // removeView on a view that was never added would throw; runCatching also swallows
                // any other failure.
                if (view.parent != null) {
                    windowManager.removeView(view)
                }
            }
        }

        overlayView = null
        areaCountText = null
    }

    fun refreshPosition() {
        overlayView?.takeIf { it.parent != null }?.let { updatePosition(it) }
    }

    /**
     * Reset 버튼 클릭 시 동작을 정의
     */
    fun setOnResetClickListener(listener: () -> Unit) {
        onResetClickListener = listener
    }

    /**
     * TYPE_APPLICATION_PANEL ties the bar to teView's window token. NOT_FOCUSABLE and
     * NOT_TOUCH_MODAL let keys and outside touches reach the window behind. TOP|LEFT gravity makes
     * x and y screen offsets from the top-left.
     */
    private fun createLayoutParams(): WindowManager.LayoutParams {
        return WindowManager.LayoutParams(
            WindowManager.LayoutParams.WRAP_CONTENT,
            WindowManager.LayoutParams.WRAP_CONTENT,
            WindowManager.LayoutParams.TYPE_APPLICATION_PANEL,
            WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE or
                    WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL,
            PixelFormat.TRANSLUCENT
        ).apply {
            token = teView.windowToken
            gravity = Gravity.TOP or Gravity.LEFT
        }
    }

    private fun createOverlayView(): View {
        val view =
            LayoutInflater.from(context).inflate(R.layout.multi_select_bar, null)
        areaCountText = view.findViewById(R.id.multi_select_areas_selected_text)
        // The listener is read at click time, so setting it after show() still takes effect.
        view.findViewById<ImageButton>(R.id.multi_select_reset_button)!!
            .setOnClickListener { onResetClickListener?.invoke() }
        return view
    }

    private fun updatePosition(view: View) {
        if (view.parent == null || !teView.isAttachedToWindow) return

        val layoutParams = view.layoutParams as WindowManager.LayoutParams
        val location = IntArray(2)
        teView.getLocationOnScreen(location)
        val imageRect = imageRectProvider()
        val marginBottom = context.resources.getDimensionPixelSize(
            R.dimen.multi_select_bar_margin_bottom
        )

        val currentWindowBounds = getCurrentWindowBoundsWithoutInsets()
        val horizontal = resolveBarLeft(view, location, imageRect, currentWindowBounds)
        val bottom = resolveBarBottom(location, imageRect, marginBottom)
        val vertical = (bottom - view.height).toInt()

        // Keeps the bar inside the window. For example, a bottom of 2000, a bar height of 100 and
        // a margin of 40 give 1860, so a computed y of 1900 becomes 1860.
        val clampedVertical = currentWindowBounds.bottom - view.height - marginBottom
        val finalVertical = if (vertical > clampedVertical) clampedVertical else vertical

        // This runs on every layout of teView, so the window is updated only when the bar actually
        // moves.
        if (layoutParams.x != horizontal || layoutParams.y != finalVertical) {
            layoutParams.x = horizontal
            layoutParams.y = finalVertical
            runCatching { windowManager.updateViewLayout(view, layoutParams) }
        }
    }

    private fun resolveBarLeft(barView: View, teViewLocation: IntArray, imageRect: RectF, availableBounds: Rect): Int {
        horizontalPositionProvider()?.let { return it }
        val (imageLeft, imageRight) = resolveImageRange(teViewLocation, imageRect, resolveViewRange(availableBounds))
        // Centres the bar on the range. For example, a range of 100..700 and a bar width of 200
        // give 400 - 100 = 300.
        return ((imageLeft + imageRight) / 2f - barView.width / 2).toInt()
    }

    private fun resolveBarBottom(teViewLocation: IntArray, imageRect: RectF, marginBottom: Int): Float {
        bottomMarginProvider()?.let { fixedBottom ->
            // 스케일/이동 변환을 제외한 teView의 상단 위치
            val teViewScreenTop = teViewLocation[1] -
                (teView.translationY + (1 - teView.scaleY) * teView.pivotY)
            return teViewScreenTop + teView.height - fixedBottom
        }

        val capsuleUIHalfHeight = context.resources.getDimensionPixelSize(
            R.dimen.multi_select_bar_margin_bottom_capsule
        )

        // With no image rect, the scaled bottom edge of teView is used instead.
        val imageBottomOnScreen = if (imageRect.isEmpty) {
            (teViewLocation[1] + teView.height * teView.scaleY)
        } else {
            (teViewLocation[1] + imageRect.bottom * teView.scaleY)
        }

        val preferredBottom = (imageBottomOnScreen - marginBottom).toFloat()
        val capsuleTopOnScreen = capsuleTopOnScreenProvider() ?: return preferredBottom
        val limitedBottom = (capsuleTopOnScreen - capsuleUIHalfHeight).toFloat()

        // Takes the higher of the two edges. For example, a preferred bottom of 1500, a capsule
        // top of 1400 and a half height of 30 give 1370.
        return min(preferredBottom, limitedBottom)
    }

    private fun getCurrentWindowBoundsWithoutInsets(): Rect {
        val windowMetrics = windowManager.currentWindowMetrics
        val windowInsets = windowMetrics.windowInsets
            .getInsetsIgnoringVisibility(
                WindowInsets.Type.navigationBars() or WindowInsets.Type.systemBars()
            )

        return Rect(windowMetrics.bounds).apply {
            // When a taskbar mode is active, the bottom inset is replaced with the taskbar's
            // current size; the left, top and right insets come from the system bars.
            if (TaskBarUtils.isTaskBarAvailable(context) != TaskBarUtils.TaskBarMode.None) {
                val taskbarIconEdgeSize = TaskBarUtils.getTaskBarCurrentSize(context)
                val insetsWithoutTaskbar = Insets.of(
                    windowInsets.left,
                    windowInsets.top,
                    windowInsets.right,
                    taskbarIconEdgeSize
                )
                inset(insetsWithoutTaskbar)
            } else {
                inset(windowInsets)
            }
        }
    }

    private fun resolveViewRange(availableBounds: Rect): Pair<Float, Float> {
        // teView's unscaled box comes from the parent's screen position plus teView.left, clipped
        // to the window bounds. If the parent is not a View, the offset stays 0,0.
        val indent = IntArray(2)
        (teView.parent as? View)?.getLocationOnScreen(indent)

        val leftOnScreen = max(indent[0] + teView.left, availableBounds.left)
        val rightOnScreen = min(indent[0] + teView.left + teView.width, availableBounds.right)

        return leftOnScreen.toFloat() to rightOnScreen.toFloat()
    }

    private fun resolveImageRange(
        teViewLocation: IntArray,
        imageRect: RectF,
        viewRange: Pair<Float, Float>
    ): Pair<Float, Float> {
        if (imageRect.isEmpty) return viewRange

        val imageLeftOnScreen = teViewLocation[0] + imageRect.left * teView.scaleX
        val imageRightOnScreen = teViewLocation[0] + imageRect.right * teView.scaleX

        val left = max(viewRange.first, imageLeftOnScreen)
        val right = min(viewRange.second, imageRightOnScreen)

        // If the image lies wholly outside the visible range, the whole view range is used
        // instead.
        return if (left < right) left to right else viewRange
    }

    private fun removeGlobalLayoutListener() {
        // Removing a listener from an observer that is no longer alive throws, so a dead observer
        // is just dropped.
        viewTreeObserver?.takeIf { it.isAlive }
            ?.removeOnGlobalLayoutListener(globalLayoutListener)
        viewTreeObserver = null
    }
}
