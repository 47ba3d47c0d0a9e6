/*
 * Runs one of four deferred tasks, chosen by an integer opcode: reporting a saved bitmap with its
 * file's original path, passing a keyguard dismiss success to an optional callback, starting a
 * mode-change translation on a shooting mode list, and animating that list's items. The caller
 * packs each task's inputs into receiver, argument and extra when it creates the object. run reads
 * them, casts them to the types its opcode expects, and keeps no state between calls.
 */
package app.animation

import android.app.KeyguardManager
import android.graphics.Bitmap
import android.util.Log
import android.view.View
import android.view.animation.LinearInterpolator

import androidx.databinding.DataBindingUtil


import com.sec.android.app.camera.layer.keyscreen.shootingmodelist.ShootingModeListView
import com.sec.android.app.camera.scanner.multi.interfaces.BitmapCallback

import app.databinding.CarouselItemView
import app.interpolator.PresetPathInterpolator


import app.filter.BadgeSetting
import app.scanfile.ScanFileInfo
import com.sec.android.app.camera.interfaces.CommandId
import app.camera.settings.ReopenMode



/**
 * Runs one of several deferred tasks; [opcode] selects the task and
 * [receiver], [argument] and [extra] carry its inputs.
 */
class SwitchRunnable(
    @JvmField val receiver: Any?,
    @JvmField val opcode: Int,
    @JvmField val argument: Any?,
    @JvmField val extra: Any?
) : Runnable {
    /**
     * Each opcode expects fixed types in receiver, argument and extra, and a mismatch throws
     * ClassCastException here.
     */
    override fun run() {
        // Opcodes other than 10, 12, 14 and 15 match no branch, so run does nothing for them.
        when (opcode) {
            10 -> {
                var listener: BitmapCallback = this.receiver as BitmapCallback
                var fileInfo: ScanFileInfo = this.argument as ScanFileInfo
                var bitmap: Bitmap = extra as Bitmap
                // The listener is called directly inside run, on whatever thread executes this
                // Runnable.
                listener.onBitmapSaved(bitmap, fileInfo.getOriginalPath())
            }


            12 -> {
                // KeyguardDismissWrapper posts the keyguard controller, the reopen mode its caller
                // asked for and the caller's callback. Every caller asks for ReopenMode.NONE, so
                // no close-and-reopen step runs before the callback.
                var keyguardController: BadgeSetting = this.receiver as BadgeSetting
                var reopenMode: ReopenMode = this.argument as ReopenMode
                var keyguardDismissCallback: KeyguardManager.KeyguardDismissCallback? =
                    this.extra as KeyguardManager.KeyguardDismissCallback?
                Log.i("KeyguardController", "onDismissSucceeded : reopenMode = " + reopenMode)
                // When the callback is null, nothing is notified, but the log line above is still
                // written.
                keyguardDismissCallback?.onDismissSucceeded()
            }

            14 -> {
                val listView: ShootingModeListView = this.receiver as ShootingModeListView
                val commandId: CommandId = this.argument as CommandId
                // A null extra is passed through as a null Int.
                val value = extra as Int?
                ShootingModeListView.animateModeChangeTranslation(listView, commandId, value)
            }

            15 -> {
                val listView: ShootingModeListView = this.receiver as ShootingModeListView
                // Values are looked up by CommandId and cast to Float, so a non-Float value throws
                // at the lookup below.
                val positions: Map<*, *> = this.argument as Map<*, *>
                val selected: CommandId? = this.extra as CommandId?
                for (index in 0 until listView.childCount) {
                    val child: View = listView.getChildAt(index)
                    // Children with no binding or no command id keep their current animation and
                    // properties.
                    val itemBinding: CarouselItemView? = DataBindingUtil.bind<CarouselItemView>(child)
                    val commandId: CommandId? = if (itemBinding == null) {
                        null
                    } else {
                        itemBinding.primaryButton.getCommandId()
                    }
                    if (commandId != null) {
                        // Cancelling first stops a running animation from overwriting the
                        // translation and alpha set next.
                        child.animate().cancel()
                        // This is an identity check, so only the exact instance in extra fades in,
                        // and a null extra matches no child.
                        if (commandId === selected) {
                            // The newly selected mode fades in at its final place
                            child.translationX = 0.0f
                            child.alpha = 0.0f
                            // The fade starts after 200 ms and ends 400 ms in.
                            child.animate().alpha(1.0f).setStartDelay(200L).setDuration(200L)
                                .setInterpolator(LinearInterpolator()).start()
                        } else {
                            // Other modes slide from their previous position
                            child.alpha = 1.0f
                            val previousLeft = positions[commandId] as Float?
                            val offset = if (previousLeft == null) 0.0f else previousLeft - child.left
                            child.translationX = offset
                            // A child with no offset gets no slide. Otherwise the slide runs from
                            // 100 ms to 500 ms.
                            if (offset != 0.0f) {
                                child.animate().translationX(0.0f).setStartDelay(100L).setDuration(400L)
                                    .setInterpolator(PresetPathInterpolator(9)).start()
                            }
                        }
                    }
                }
            }


        }
    }
}
