/*
 * Routes gesture callbacks from one GestureDetector listener to one of several targets, chosen by
 * the integer kind given at construction. Kind 0 drives a ZoomableImageView: it toggles zoom on
 * double tap through an AnimatorUpdateDispatcher, and it clicks on a confirmed single tap. Kinds 1
 * and 2 turn the filter effect setting off on long press, and kind 2 also switches filters on a
 * horizontal swipe. Kind 3 reads and clears the active state of a PelveRoController, and kind 4
 * zooms the mirror preview in or out on double tap.
 */
package app.camera.ui

import app.analytics.SaLogUtil
import app.analytics.SettingRegistry
import android.animation.ValueAnimator
import android.graphics.Point
import android.util.Log
import android.view.GestureDetector
import android.view.MotionEvent
import com.sec.android.app.camera.Camera
import com.sec.android.app.camera.R
import com.sec.android.app.camera.layer.menu.effects.createmyfilter.CreateMyFilterMenuPresenter
import com.sec.android.app.camera.layer.menu.effects.createmyfilter.CreateMyFilterMenuView
import com.sec.android.app.camera.widget.ZoomableImageView
import com.sec.android.app.camera.engine.CommonEngine
import filtermenu.FilterMenuV2Presenter
import filtermenu.FilterTouchHandler
import app.pelvero.PelveRoController
import app.mirror.MirrorPresenter
import app.mirror.MirrorView
import app.mirror.MirrorZoomController
import panestate.TapGestureState
import app.camera.settings.SettingKey
import com.sec.android.app.camera.interfaces.SaLogEventId
import app.camera.settings2.CameraSettings
import java.util.Objects

/**
 * Each callback casts target to the type that its kind expects, so a target of the wrong type for
 * its kind throws ClassCastException on the first matching gesture.
 */
class GestureDispatcher(
    val target: Any,
    val kind: Int,
) : GestureDetector.SimpleOnGestureListener() {

    override fun onDoubleTap(e: MotionEvent): Boolean {
        when (kind) {
            0 -> {
                val view = target as ZoomableImageView
                // Toggles the zoom: a level of 3.0 animates back to 1.0, and 1.0 (or anything up
                // to 1.01) animates to 5.0.
                val newZoom = if (view.zoomLevel > 1.01f) 1.0f else 5.0f
                val focusX = e.x
                val focusY = e.y

                // Each update scales relative to the current zoomLevel, so a second running
                // animator would keep rescaling the matrix; only one is kept.
                if (view.zoomAnimator != null && view.zoomAnimator.isRunning) {
                    view.zoomAnimator.cancel()
                }

                view.zoomAnimator = ValueAnimator.ofFloat(view.zoomLevel, newZoom)
                view.zoomAnimator.setDuration(200L)
                // The tap coordinates travel as the from and to values, which the kind 0 update
                // uses as the pivot of postScale.
                view.zoomAnimator.addUpdateListener(
                    AnimatorUpdateDispatcher(0, view, focusX, focusY)
                )
                view.zoomAnimator.start()
                return true
            }
            4 -> {
                val mirrorView = target as MirrorView
                val presenter = mirrorView.presenter as MirrorPresenter
                presenter.doubleTapped = true
                (presenter.engine as CommonEngine).controller.reset()
                // Any zoom other than exactly 1000 zooms out, and only 1000 zooms in at the tapped
                // point, mapped by rotatePoint from screen coordinates.
                if ((presenter.zoomController as MirrorZoomController).currentZoom != 1000) {
                    Log.d("MirrorPresenter", "onDoubleTapEvent : handleZoomOut")
                    (presenter.zoomController as MirrorZoomController).zoomOut()
                } else {
                    val pt: Point = presenter.rotatePoint(e.rawX.toInt(), e.rawY.toInt())
                    Log.d("MirrorPresenter", "onDoubleTapEvent : handleZoomIn")
                    (presenter.zoomController as MirrorZoomController).zoomIn(pt)
                }
                return true
            }
        }
        // Kinds without a case here get the superclass result, false.
        return super.onDoubleTap(e)
    }

    override fun onLongPress(e: MotionEvent) {
        when (kind) {
            1 -> {
                val menu = target as CreateMyFilterMenuView
                menu.filterEffectPending = true
                val presenter = menu.presenter as CreateMyFilterMenuPresenter
                val cameraSettings = presenter.settings as CameraSettings
                // Both long-press kinds write 0 to FILTER_EFFECT_ENABLED after setting their own
                // pending flag, but only kind 1 logs an event.
                cameraSettings.setSettingValue(SettingKey.FILTER_EFFECT_ENABLED, 0)
                SaLogUtil.sendEvent(SaLogEventId.CREATE_MY_FILTER_PREVIEW_LONG_PRESSED)
            }
            2 -> {
                val touchHandler = target as FilterTouchHandler
                touchHandler.enablePending = true
                val settings = (touchHandler.host.getState() as FilterMenuV2Presenter).settings as CameraSettings
                settings.setSettingValue(SettingKey.FILTER_EFFECT_ENABLED, 0)
            }
            else -> super.onLongPress(e)
        }
    }

    override fun onDown(e: MotionEvent): Boolean {
        return when (kind) {
            // Returning true reports the down event as handled for the zoomable image; kind 3
            // reports whatever the child's active flag holds.
            0 -> true
            3 -> {
                val pelveRo = target as PelveRoController
                val state = pelveRo.child
                state.active
            }
            else -> super.onDown(e)
        }
    }

    override fun onScroll(
        e1: MotionEvent?,
        e2: MotionEvent,
        distanceX: Float,
        distanceY: Float,
    ): Boolean {
        when (kind) {
            2 -> {
                val touchHandler = target as FilterTouchHandler
                val host = touchHandler.host
                // Skips a missing start event and multi-finger moves, yet kind 2 still returns
                // true.
                if (e1 != null && e2.pointerCount <= 1) {
                    val touchSlop = host.menuView.resources.getDimension(R.dimen.scroll_threshold_distance)
                    val deltaX = e2.x - e1.x
                    val deltaY = e2.y - e1.y
                    // Acts only on a mostly horizontal move past the slop. For example, deltaX
                    // -120, deltaY 30 and slop 50 give a left scroll.
                    if (Math.abs(deltaX) > Math.abs(deltaY) && Math.abs(deltaX) > touchSlop) {
                        var newIndex = 0
                        val scrollingLeft = !(deltaX > 0.0f)
                        // Once consumed is true, later scroll events skip this block. It is set
                        // even when a capture blocks the switch, and visibility 0 is View.VISIBLE.
                        if (!touchHandler.consumed && host.menuView.visibility == 0) {
                            touchHandler.presenter.clickEnabled = false
                            val presenter = host.getState() as FilterMenuV2Presenter
                            val filterMenuView = presenter.filterList
                            val activity = presenter.activity as Camera
                            if (!activity.isCapturing()) {
                                val currentIndex = presenter.getCurrentIndex()

                                // With the menu open the scroll starts from the first position
                                if (filterMenuView.isMenuShowing()) {
                                    presenter.hideImagePicker()
                                } else {
                                    // With the menu open, newIndex stays 0, so the target becomes
                                    // position 1 or -1. With it closed and currentIndex 3, a left
                                    // scroll targets 4 and a right scroll targets 2.
                                    newIndex = currentIndex
                                }

                                if (filterMenuView.popup.isShowing()) {
                                    filterMenuView.popup.dismiss()
                                }

                                if (newIndex > 0) {
                                    // Only a closed menu with a current index above 0 requests a
                                    // restore.
                                    presenter.restorePending = true
                                }

                                filterMenuView.setSmoothScrollToPosition(
                                    if (scrollingLeft) newIndex + 1 else newIndex - 1
                                )

                                val menuId = presenter.currentMenu
                                // requireNonNull throws NullPointerException naming the menu id
                                // when the looked-up value is null, so no event is sent then.
                                val saEventId = SettingRegistry.settingMenuMap.getOrDefault(menuId, SaLogEventId.INVALID) as SaLogEventId?
                                Objects.requireNonNull(saEventId, "Invalid commandId : $menuId")
                                SaLogUtil.sendEvent(saEventId)
                            }
                            touchHandler.consumed = true
                        }
                    }
                }
                return true
            }
        }
        return super.onScroll(e1, e2, distanceX, distanceY)
    }

    override fun onSingleTapConfirmed(e: MotionEvent): Boolean {
        when (kind) {
            0 -> {
                val view = target as ZoomableImageView
                view.performClick()
                return true
            }
            3 -> {
                val pelveRo = target as PelveRoController
                val state = pelveRo.child
                // Clears the active state only for an active TapGestureState, then still returns
                // the superclass result.
                if (state is TapGestureState && state.active) {
                    pelveRo.setActive(false)
                }
                return super.onSingleTapConfirmed(e)
            }
        }
        return super.onSingleTapConfirmed(e)
    }
}
