package app.camera.dispatch

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.util.Log
import android.view.View
import app.analytics.SaLogUtil
import app.camera.ui.NudgeAlphaUpdater
import app.camera2.DeviceUtils
import app.camera2.ShootingModeNudgeUtils
import app.camera2.ShootingModeUtil
import app.camera4.ShootingModeTable
import com.sec.android.app.camera.Camera
import com.sec.android.app.camera.R
import com.sec.android.app.camera.interfaces.SaLogEventId
import com.sec.android.app.camera.layer.keyscreen.shootingmodelist.ShootingModeListContainerView
import com.sec.android.app.camera.layer.menu.MenuLayerView

/**
 * The presenter's nudge check, posted as its hideNudgeRunnable: moved here from
 * app.dispatch2.DispatchTask kind 28, which only [ShootingModeListContainerPresenter] built.
 */
class NudgeCheckTask(val target: ShootingModeListContainerPresenter) : Runnable {
    override fun run() {
        val modePresenter = target as ShootingModeListContainerPresenter
        val cameraContext = modePresenter.context
        val layerManager = (cameraContext as Camera).layerManagerView.menuLayerManager
        if ((layerManager as MenuLayerView).isMenuActive()) {
            Log.i(
                "ShootingModeListContainerPresenter",
                "showNudgeIfNeeded : wait until the menu is closed"
            )
            return
        }
        // The selected mode is consumed before the remaining checks, so each selection
        // gets at most one nudge attempt. The early return above leaves it in place while
        // the menu is open, so the check can run again after the menu closes.
        val nudgeCommandId = modePresenter.commandId
        modePresenter.commandId = null
        if (nudgeCommandId == null) {
            return
        }
        val camera = cameraContext as Camera
        // The nudge is skipped while the activity is paused, another mode is active, or
        // settings are attached or active.
        if (!camera.isRunning || !camera.isShootingModeActive() || camera.cameraSettings2.isAttached() || camera.cameraSettings2.settingsStore.isActive()) {
            Log.i(
                "ShootingModeListContainerPresenter",
                "showNudgeIfNeeded : not available in the current state"
            )
            return
        }
        val infoValues = camera.layerManagerView.keyScreenLayerManager
        // The nudge needs the shooting mode list (view 32) to be on screen.
        if (!infoValues.isViewVisible(32)) {
            Log.i(
                "ShootingModeListContainerPresenter",
                "showNudgeIfNeeded : shooting mode list is hidden"
            )
            return
        }
        val appContext = cameraContext.applicationContext
        var shouldShow = false
        if (ShootingModeNudgeUtils.isNudgeEnabled(appContext)) {
            if (ShootingModeUtil.isCommandInOrder(appContext, nudgeCommandId)) {
                val storedData = DeviceUtils.getStringPref(
                    appContext, "pref_shooting_mode_nudge_declined_count", ""
                )
                val declinedPairs = ShootingModeNudgeUtils.parseModes(storedData)
                val declinedRow = ShootingModeNudgeUtils.findRow(
                    declinedPairs, nudgeCommandId
                )
                // A missing row or a non-numeric count counts as zero declines.
                val declinedCount: Int = if (declinedRow != null) {
                    try {
                        Integer.parseInt(declinedRow[1])
                    } catch (e: NumberFormatException) {
                        0
                    }
                } else {
                    0
                }
                // Three or more declines stop the nudge for this mode for good. For
                // example, 2 declines and 5 recent launches show it, but 3 declines never
                // do.
                if (declinedCount < 3) {
                    val nowMs = System.currentTimeMillis()
                    val launchData = DeviceUtils.getStringPref(
                        appContext,
                        "pref_shooting_mode_nudge_launch_history",
                        ""
                    )
                    val launchPairs = ShootingModeNudgeUtils.parseModes(launchData)
                    val launchRow = ShootingModeNudgeUtils.findRow(
                        launchPairs,
                        nudgeCommandId
                    )
                    val recentCount = if (launchRow == null) {
                        0
                    } else {
                        ShootingModeNudgeUtils.parseEntriesAfter(
                            nowMs,
                            launchRow[1]
                        ).size
                    }
                    Log.i(
                        "ShootingModeNudgeHelper",
                        "isNudgeAvailable : $nudgeCommandId launch count $recentCount"
                    )
                    // The nudge needs at least 5 entries returned by parseEntriesAfter for
                    // this mode at the current time. With 4 it stays hidden.
                    shouldShow = recentCount >= 5
                } else {
                    Log.i(
                        "ShootingModeNudgeHelper",
                        "isNudgeAvailable : $nudgeCommandId is declined 3 times"
                    )
                }
            }
        }
        if (!shouldShow) return

        val modeInfo = ShootingModeTable.getModeInfo(nudgeCommandId)
        val nodeRes = modeInfo.getTitleRes()
        val shootingMode = appContext.getString(nodeRes)
        val nudgeText = appContext.getString(
            R.string.shooting_mode_nudge_add_to_modes_list,
            shootingMode
        )
        val containerView = modePresenter.view as ShootingModeListContainerView
        val hideNudgeRunnable = containerView.hideNudgeTask
        val showNudgeRunnable = containerView.showNudgeTask
        // Nothing happens without a nudge button or while the container is not visible.
        if (containerView.nudgeButton != null && containerView.visibility == View.VISIBLE) {
            Log.i("ShootingModeListContainerView", "showNudge : $nudgeCommandId")
            // Pending show and hide callbacks are cleared first, so a repeated show
            // restarts both timers instead of running the old ones early.
            containerView.removeCallbacks(showNudgeRunnable)
            containerView.removeCallbacks(hideNudgeRunnable)
            containerView.pendingCommandId = nudgeCommandId
            containerView.nudgeShown = false
            containerView.nudgeButton.setText(nudgeText)
            val button = containerView.nudgeButton
            button.resetViews()
            // The button starts transparent and at 0.8 scale, then animates to full alpha
            // and scale.
            button.setAlpha(0.0f)
            button.setScaleX(0.8f)
            button.setScaleY(0.8f)
            button.setVisibility(View.VISIBLE)
            // Registers the pre-draw listener only once while the observer is alive.
            if (!button.attachedListenerRegistered && button.viewTreeObserver.isAlive) {
                button.viewTreeObserver.addOnPreDrawListener(button.preDrawListener)
                button.attachedListenerRegistered = true
            }
            button.cancelAnimations()
            val alphaAnimator = DeviceUtils.createFloatAnimator(200, button, 0.0f, 1.0f)
            button.animator = alphaAnimator
            alphaAnimator.addUpdateListener(NudgeAlphaUpdater(button, 1))
            button.animator.start()
            button.scaleXAnimation.setStartValue(0.8f)
            button.scaleXAnimation.start()
            button.scaleYAnimation.setStartValue(0.8f)
            button.scaleYAnimation.start()
            // The nudge counts as shown after 1800 ms (from then an outside tap declines it)
            // and hides after 3500 ms, both measured from this show.
            containerView.postDelayed(showNudgeRunnable, 1800L)
            containerView.postDelayed(hideNudgeRunnable, 3500L)
            // The shown event is logged only while a presenter is attached.
            if (containerView.presenter != null) {
                SaLogUtil.sendSaLog(SaLogEventId.NUDGE_ADD_MODE_SHOWN, nudgeCommandId)
            }
        }
        return
    }
}

/**
 * The presenter's intentReceiver: moved here from app.animation.BroadcastDispatcher kind 6, which
 * only [ShootingModeListContainerPresenter] built.
 */
class ModeActivationReceiver(val target: ShootingModeListContainerPresenter) : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        if ("camera.action.ACTIVATE_SHOOTING_MODE" == intent.action) {
            val shootingModeListContainerPresenter = target as ShootingModeListContainerPresenter
            val hideRunnable = shootingModeListContainerPresenter.hideNudgeRunnable
            val handler = shootingModeListContainerPresenter.handler
            // The flag is cleared first, so a repeated activation broadcast does nothing.
            // The pending nudge mode is consumed exactly once and then nulled.
            if (shootingModeListContainerPresenter.nudgeShown) {
                shootingModeListContainerPresenter.nudgeShown = false
                handler.removeCallbacks(hideRunnable)
                shootingModeListContainerPresenter.commandId = shootingModeListContainerPresenter.pendingCommandId
                shootingModeListContainerPresenter.pendingCommandId = null
                Log.i("ShootingModeListContainerPresenter", "scheduleNudgeIfNeeded : ${shootingModeListContainerPresenter.commandId}")
                // Any earlier hide is cancelled before the new one is scheduled, so at
                // most one `hideRunnable` is queued. It is posted for 2000 ms only when no
                // menu is open.
                handler.removeCallbacks(hideRunnable)
                if (!((shootingModeListContainerPresenter.context as Camera).getLayerManagerView().getMenuLayerManager() as MenuLayerView).isMenuActive()) {
                    handler.postDelayed(hideRunnable, 2000L)
                }
            }
        }
    }
}
