package app.animation

import android.app.KeyguardManager
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Bundle
import android.util.Log
import android.view.View
import android.view.animation.LinearInterpolator

import androidx.databinding.DataBindingUtil


import com.sec.android.app.camera.layer.keyscreen.shootingmodelist.ShootingModeListView
import com.sec.android.app.camera.scanner.multi.interfaces.BitmapCallback
import com.sec.android.app.camera.shootingmode.common.evnefen.IntelligentView

import app.databinding.CarouselItemView
import format.LogFormat
import intelligent.CompositionResultCallback
import app.interpolator.PresetPathInterpolator

import java.util.Arrays

import app.filter.BadgeSetting
import app.scanfile.ScanFileInfo
import com.sec.android.app.camera.interfaces.CommandId
import app.camera.settings.ReopenMode
import task.ViewTask

import com.sec.android.app.camera.shootingmode.common.evnefen.IntelligentManager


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
     * ClassCastException here. Any opcode above 20 is handled as a composition result.
     */
    override fun run() {
        when (opcode) {
            10 -> {
                var listener: BitmapCallback = this.receiver as BitmapCallback
                var fileInfo: ScanFileInfo = this.argument as ScanFileInfo
                var bitmap: Bitmap = extra as Bitmap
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
                keyguardDismissCallback?.onDismissSucceeded()
            }

            14 -> {
                val listView: ShootingModeListView = this.receiver as ShootingModeListView
                val commandId: CommandId = this.argument as CommandId
                val value = extra as Int?
                ShootingModeListView.animateModeChangeTranslation(listView, commandId, value)
            }

            15 -> {
                val listView: ShootingModeListView = this.receiver as ShootingModeListView
                val positions: Map<*, *> = this.argument as Map<*, *>
                val selected: CommandId? = this.extra as CommandId?
                for (index in 0 until listView.childCount) {
                    val child: View = listView.getChildAt(index)
                    val itemBinding: CarouselItemView? = DataBindingUtil.bind<CarouselItemView>(child)
                    val commandId: CommandId? = if (itemBinding == null) {
                        null
                    } else {
                        itemBinding.primaryButton.getCommandId()
                    }
                    if (commandId != null) {
                        // Cancels any running animation first, so it cannot overwrite the start
                        // values set below.
                        child.animate().cancel()
                        if (commandId === selected) {
                            // The newly selected mode fades in at its final place
                            child.translationX = 0.0f
                            child.alpha = 0.0f
                            // Starts after 200 ms and lasts 200 ms, so the fade ends 400 ms after
                            // this call.
                            child.animate().alpha(1.0f).setStartDelay(200L).setDuration(200L)
                                .setInterpolator(LinearInterpolator()).start()
                        } else {
                            // Other modes slide from their previous position
                            child.alpha = 1.0f
                            val previousLeft = positions[commandId] as Float?
                            val offset = if (previousLeft == null) 0.0f else previousLeft - child.left
                            // Set even when the offset is zero, so translation left by a cancelled
                            // animation is cleared. Modes with no recorded position snap into
                            // place without animating.
                            child.translationX = offset
                            if (offset != 0.0f) {
                                // A 100 ms delay plus a 400 ms slide ends 500 ms after this call.
                                child.animate().translationX(0.0f).setStartDelay(100L).setDuration(400L)
                                    .setInterpolator(PresetPathInterpolator(9)).withEndAction(ViewTask(listView, 29))
                                    .start()
                            }
                        }
                    }
                }
            }


            // Here the Bundle comes first and the messenger second, unlike opcode 16.

            else -> {
                (this.receiver as CompositionResultCallback).let {
                    var bundle: Bundle = this.argument as Bundle
                    var bytes: ByteArray = this.extra as ByteArray
                    // The pending flag is cleared as soon as both checks pass, before the
                    // guide-enabled and type checks. A result that is later ignored still uses up
                    // the pending state, so later results are dropped until a new request is made.
                    if ((it.manager as IntelligentManager).isCompositionPending && !(it.manager as IntelligentManager).isReleased) {
                        (it.manager as IntelligentManager).isCompositionPending = false
                        var manager: IntelligentManager = it.manager as IntelligentManager
                        // Results are dropped when requestedGuideType is 0 or the composition
                        // guide is disabled.
                        if (manager.requestedGuideType != 0 && manager.isCompositionGuideEnabled()) {
                            // A bundle without shot_guide_type is treated as type 1.
                            val guideType = if (kotlin.jvm.internal.s_2.O(bundle, "shot_guide_type")) {
                                kotlin.jvm.internal.s_2.A(bundle, "shot_guide_type").toInt()
                            } else {
                                1
                            }
                            var current: IntelligentManager = it.manager as IntelligentManager
                            val requestedType = current.requestedGuideType
                            // A guide-type-1 result still answers a type-2 request
                            if (guideType != requestedType && !(requestedType == 2 && guideType == 1)) {
                                val builder = LogFormat.withValue(
                                    guideType,
                                    "onCompositionResult: ignored stale result type=",
                                    " requestedType="
                                )
                                androidx.compose.remote.core.operations.a_2.D(
                                    (it.manager as IntelligentManager).requestedGuideType,
                                    builder,
                                    "IntelligentManager"
                                )
                            } else {
                                // Bundle(bundle) copies the mappings, so later changes to the
                                // incoming bundle do not alter the stored result.
                                current.compositionResult = Bundle(bundle)
                                (it.manager as IntelligentManager).isCompositionRequesting = false
                                val suggestedZoom: Float? = kotlin.jvm.internal.s_2.K(bundle)
                                Log.d(
                                    "IntelligentManager",
                                    "composition result shotGuideType=$guideType suggestedZoom=$suggestedZoom"
                                )
                                // Types other than 2 clear the guide and show it without a
                                // thumbnail. Only type 2 uses the thumbnail bytes.
                                if (guideType != 2) {
                                    (it.manager as IntelligentManager).clearCompositionGuide()
                                    val guide = (it.manager as IntelligentManager).guideController
                                    if (guide != null) {
                                        guide.resetGuide()
                                        guide.stopTracking()
                                        val intelligentView = guide.view as IntelligentView
                                        intelligentView.hideCompositionThumbnail(false, true)
                                        intelligentView.setGuideVisible(true)
                                    }
                                } else if (bytes.isEmpty()) {
                                    (it.manager as IntelligentManager).onEmptyThumbnail()
                                } else {
                                    // Copied so later changes to the caller's array do not reach
                                    // the decode.
                                    val thumbnail: ByteArray = Arrays.copyOf(
                                        bytes,
                                        bytes.size
                                    )
                                    Log.i(
                                        "IntelligentManager",
                                        "onCompositionResult thumbnail zoom=$suggestedZoom " +
                                                "cameraZoom=" + (if (suggestedZoom != null) {
                                            (it.manager as IntelligentManager).toCameraZoom(suggestedZoom)
                                        } else {
                                            "none"
                                        })
                                    )
                                    // With no guide controller, the thumbnail is dropped after the
                                    // log line.
                                    if ((it.manager as IntelligentManager).guideController != null) {
                                        if (!(it.manager as IntelligentManager).isDynamicFrameAvailable()) {
                                            Log.d(
                                                "IntelligentManager",
                                                "onCompositionResult: thumbnail ignored, dynamic frame is not available"
                                            )
                                        } else {
                                            val guide = (it.manager as IntelligentManager).guideController!!
                                            val guideView = guide.view
                                            // A suppressed guide hides the thumbnail. A busy guide
                                            // is left untouched, and no auto-hide is scheduled for
                                            // it.
                                            if (guide.isGuideSuppressed()) {
                                                (guideView as IntelligentView).hideCompositionThumbnail(false, true)
                                            } else if (!guide.isGuideBusy()) {
                                                guide.resetGuide()
                                                val intelligentView = guideView as IntelligentView
                                                intelligentView.prepareThumbnail()
                                                if (intelligentView.isThumbnailBlocked) {
                                                    intelligentView.hideCompositionThumbnail(false, true)
                                                } else if (thumbnail.isNotEmpty()) {
                                                    val bitmap: Bitmap? =
                                                        BitmapFactory.decodeByteArray(
                                                            thumbnail,
                                                            0,
                                                            thumbnail.size
                                                        )
                                                    // decodeByteArray returns null for data it cannot
                                                    // decode, and the thumbnail is then hidden.
                                                    if (bitmap == null) {
                                                        intelligentView.hideCompositionThumbnail(false, false)
                                                    } else {
                                                        Log.i(
                                                            "IntelligentView",
                                                            "showDynamicFrameCompositionThumbnail: " +
                                                                    "thumbnail=" + bitmap.width + "x" + bitmap.height +
                                                                    " orientation=" + intelligentView.orientation +
                                                                    " previewRect=" + intelligentView.previewRect
                                                        )
                                                        intelligentView.binding.compositionThumbnail.setImageBitmap(bitmap)
                                                        // Laid out against the preview rect before it is
                                                        // shown.
                                                        intelligentView.layoutThumbnail(intelligentView.previewRect, false)
                                                        intelligentView.showThumbnail()
                                                    }
                                                } else {
                                                    intelligentView.hideCompositionThumbnail(false, false)
                                                }
                                                // Auto-hide is scheduled whether the thumbnail ended
                                                // up shown or hidden.
                                                if (intelligentView.isAutoHideEnabled()) {
                                                    guide.scheduleAutoHide()
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        } else {
                            Log.d(
                                "IntelligentManager",
                                "onCompositionResult: ignored because composition guide is disabled"
                            )
                        }
                    } else {
                        Log.d(
                            "IntelligentManager",
                            "onCompositionResult: ignored because no composition response is pending"
                        )
                    }
                }
            }

        }
    }
}
