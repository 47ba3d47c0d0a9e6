package com.samsung.android.sdk.scs.ai.language

import android.os.Bundle
import com.samsung.android.app.sdk.deepsky.textextraction.translate.TextTranslator
import com.samsung.android.sdk.scs.ai.language.service.LlmServiceObserver2
import com.samsung.android.sdk.scs.ai.translation.NeuralTranslationErrorCode
import com.samsung.vcore.sum.core.graph.GraphNode
import com.samsung.vcore.sum.core.graph.MFDescriptorGraph
import com.samsung.vcore.sum.core.graph.MFGraph
import com.sec.android.app.camera.executor.AssistantActionActivity
import com.sec.android.app.camera.executor.WelnetixExecutor
import com.sec.android.app.camera.executor.action.ActionIds
import com.sec.android.app.camera.executor.action.ActionParamIds
import app.camera2.ShootingModeUtil
import welnetix.CaptureMode
import welnetix.ShotMode
import kotlin.jvm.internal.m0_2
import java.io.Serializable
import java.util.concurrent.CountDownLatch
import java.util.function.Consumer

/**
 * Consumer that forwards the captured values and the accepted argument to the handler selected by [kind].
 */
class DispatchConsumer : Consumer<Any?> {

    /**
     * Selects the handler run in accept. Values 0 to 14 each call one named method, and any other
     * value runs the assistant camera action. The last two constructors fix it at 13 and 14.
     */
    @JvmField
    val kind: Int

    /**
     * Receiver of the dispatched call, passed first. For the camera action it holds the activity.
     */
    @JvmField
    val target: Any?

    @JvmField
    val input: Any?

    @JvmField
    val request: Any?

    @JvmField
    val appInfo: Any?

    @JvmField
    val extras: Any?

    constructor(
        extractor: Extractor?,
        input: Any?,
        type: AppInfo.RequestType?,
        info: AppInfo?,
        extras: Map<*, *>?,
        kind: Int
    ) {
        // The extractor goes into target, the request type into request and the info into appInfo.
        // Kinds 1 and 2 read these slots back in that layout.
        this.kind = kind
        target = extractor
        this.input = input
        request = type
        appInfo = info
        this.extras = extras
    }

    /**
     * General form for every other kind. Each field must hold the type that the kind's cast in
     * accept expects, or accept throws ClassCastException.
     */
    constructor(
        target: Any?,
        appInfo: Any?,
        input: String?,
        request: Serializable?,
        extras: Any?,
        kind: Int
    ) {
        this.kind = kind
        this.target = target
        this.appInfo = appInfo
        this.input = input
        this.request = request
        this.extras = extras
    }

    constructor(
        inputTypes: List<*>?,
        options: Map<*, *>?,
        outputTypes: Map<*, *>?,
        graphBuilder: MFGraph.Builder?,
        node: GraphNode?
    ) {
        // The slots follow the argument order of connectNode, which receives the accepted value as
        // an Int.
        kind = 13
        target = inputTypes
        extras = options
        appInfo = outputTypes
        input = graphBuilder
        request = node
    }

    constructor(
        resultHolder: m0_2?,
        translator: TextTranslator?,
        result: StringBuilder?,
        text: String?,
        latch: CountDownLatch?
    ) {
        // The accepted value is passed to onTranslationResult as a NeuralTranslationErrorCode.
        kind = 14
        target = resultHolder
        appInfo = translator
        request = result
        input = text
        extras = latch
    }

    /**
     * For kinds 0 to 14 the accepted value is the last argument of the selected call. For any
     * other kind it must be a non-null Bundle of assistant extras.
     */
    override fun accept(arg: Any?) {
        val cb = arg
        when (kind) {
            0 -> Corrector.correctWithObserver(
                target as Corrector?,
                appInfo as AppInfo?,
                input as String?,
                request as CorrectionSubTask?,
                extras as Map<*, *>?,
                cb as LlmServiceObserver2?
            )
            1 -> Extractor.extractWithObserver(
                target as Extractor?,
                input as ExtractionInputParams?,
                request as AppInfo.RequestType?,
                appInfo as AppInfo?,
                extras as Map<*, *>?,
                cb as LlmServiceObserver2?
            )
            2 -> Extractor.extractMultiWithObserver(
                target as Extractor?,
                input as ExtractionMultiInputParams?,
                request as AppInfo.RequestType?,
                appInfo as AppInfo?,
                extras as Map<*, *>?,
                cb as LlmServiceObserver2?
            )
            3 -> Extractor.extractCategoryWithObserver(
                target as Extractor?,
                appInfo as AppInfo?,
                input as String?,
                request as ExtractionCategory?,
                extras as Map<*, *>?,
                cb as LlmServiceObserver2?
            )
            4 -> FormatConverter.convertFormatWithObserver(
                target as FormatConverter?,
                appInfo as AppInfo?,
                input as String?,
                request as FormatConversionType?,
                extras as Map<*, *>?,
                cb as LlmServiceObserver2?
            )
            5 -> Generic.generateWithObserver(
                target as Generic?,
                appInfo as AppInfo?,
                input as String?,
                request as String?,
                extras as Map<*, *>?,
                cb as LlmServiceObserver2?
            )
            6 -> McpClient.requestWithObserver(
                target as McpClient?,
                appInfo as AppInfo?,
                input as String?,
                request as String?,
                extras as String?,
                cb as LlmServiceObserver2?
            )
            7 -> NotesOrganizer.organizeNotesWithObserver(
                target as NotesOrganizer?,
                appInfo as AppInfo?,
                input as String?,
                request as NotesOrganizationFormatType?,
                extras as Map<*, *>?,
                cb as LlmServiceObserver2?
            )
            8 -> SmartReplyer.smartReplyWithObserver(
                target as SmartReplyer?,
                appInfo as AppInfo?,
                input as String?,
                request as SmartReplyCategory?,
                extras as Map<*, *>?,
                cb as LlmServiceObserver2?
            )
            9 -> Suggester.suggestWithObserver(
                target as Suggester?,
                appInfo as AppInfo?,
                input as String?,
                request as String?,
                extras as Map<*, *>?,
                cb as LlmServiceObserver2?
            )
            10 -> Summarizer.summarizeWithObserver(
                target as Summarizer?,
                appInfo as AppInfo?,
                input as String?,
                request as SummaryOnDeviceType?,
                extras as Map<*, *>?,
                cb as LlmServiceObserver2?
            )
            11 -> ToneConverter.convertToneWithObserver(
                target as ToneConverter?,
                appInfo as AppInfo?,
                input as String?,
                request as ToneType?,
                extras as Map<*, *>?,
                cb as LlmServiceObserver2?
            )
            12 -> ToneConverter.convertToneByNameWithObserver(
                target as ToneConverter?,
                appInfo as AppInfo?,
                input as String?,
                request as String?,
                extras as Map<*, *>?,
                cb as LlmServiceObserver2?
            )
            13 -> MFDescriptorGraph.connectNode(
                target as List<*>?,
                extras as Map<*, *>?,
                appInfo as Map<*, *>?,
                input as MFGraph.Builder?,
                request as GraphNode?,
                cb as Int?
            )
            14 -> TextTranslator.onTranslationResult(
                target as m0_2?,
                appInfo as TextTranslator?,
                request as StringBuilder?,
                input as String?,
                extras as CountDownLatch?,
                cb as NeuralTranslationErrorCode?
            )
            else -> {
                // Assistant camera action: resolves the extras into camera executor parameters
                val activity = target as AssistantActionActivity?
                val appInfo = this.appInfo as Bundle?
                val action = input as String?
                val mapInfo = request as java.util.HashMap<Any?, Any?>?
                val lastExtrasBundle = extras as Bundle?
                val assistantExtras = cb as Bundle

                val CAMERA_OPEN_ONLY: String
                val CAMERA_MODE: String
                val USE_FRONT_CAMERA: String
                val TIMER_DURATION_SECONDS: String

                // Each key is chosen on its own: the assistant name if the accepted extras contain
                // it, otherwise the camera's own name. One request can therefore mix both sets.
                if (assistantExtras.containsKey("com.google.assistant.extra.CAMERA_OPEN_ONLY")) {
                    CAMERA_OPEN_ONLY = "com.google.assistant.extra.CAMERA_OPEN_ONLY"
                } else {
                    CAMERA_OPEN_ONLY = "com.sec.android.app.camera.extra.CAMERA_OPEN_ONLY"
                }

                if (assistantExtras.containsKey("com.google.assistant.extra.CAMERA_MODE")) {
                    CAMERA_MODE = "com.google.assistant.extra.CAMERA_MODE"
                } else {
                    CAMERA_MODE = "com.sec.android.app.camera.extra.CAMERA_MODE"
                }

                if (assistantExtras.containsKey("com.google.assistant.extra.USE_FRONT_CAMERA")) {
                    USE_FRONT_CAMERA = "com.google.assistant.extra.USE_FRONT_CAMERA"
                } else {
                    USE_FRONT_CAMERA = "com.sec.android.app.camera.extra.USE_FRONT_CAMERA"
                }

                if (assistantExtras.containsKey("com.google.assistant.extra.TIMER_DURATION_SECONDS")) {
                    TIMER_DURATION_SECONDS = "com.google.assistant.extra.TIMER_DURATION_SECONDS"
                } else {
                    TIMER_DURATION_SECONDS = "com.sec.android.app.camera.extra.TIMER_DURATION_SECONDS"
                }

                // This log reads the appInfo bundle, not the accepted extras. A null appInfo
                // throws here, before any action runs.
                android.util.Log.d("AssistantActionActivity", "extras - camera mode : " + appInfo!!.getString(CAMERA_MODE)
                        + ", front camera : " + appInfo.getBoolean(USE_FRONT_CAMERA)
                        + ", timer duration seconds : " + appInfo.getInt(TIMER_DURATION_SECONDS)
                        + ", camera open only : " + appInfo.getBoolean(CAMERA_OPEN_ONLY))

                val cameraOpenOnly = assistantExtras.getBoolean(CAMERA_OPEN_ONLY, false)
                // A null action throws here. Video requests default to camera type 1 and all other
                // actions to 0.
                val defaultCameraMode = if (action!! == "android.media.action.VIDEO_CAMERA") 1 else 0

                // The assistant key is resolved by ShotMode name through shootingModeMap, and the
                // camera key by CaptureMode name through captureModeMap. A missing value becomes
                // DEFAULT, an unknown name makes valueOf throw IllegalArgumentException, and an
                // unmapped mode uses the default type.
                val cameraType: Int = if (CAMERA_MODE == "com.google.assistant.extra.CAMERA_MODE") {
                    activity!!.shootingModeMap.getOrDefault(
                        ShotMode.valueOf(assistantExtras.getString(CAMERA_MODE, ShotMode.DEFAULT.name)),
                        defaultCameraMode
                    ) as Int
                } else {
                    activity!!.captureModeMap.getOrDefault(
                        CaptureMode.valueOf(assistantExtras.getString(CAMERA_MODE, CaptureMode.DEFAULT.name)),
                        defaultCameraMode
                    ) as Int
                }

                val useFrontCamera = assistantExtras.getBoolean(USE_FRONT_CAMERA, false)
                var shootingSelect = "0"
                var cameraMode = ""
                val isSubCamera = if (useFrontCamera) "1" else "0"

                // The mode name is taken only if the id is enabled for either flag value.
                // Otherwise it stays empty and the action's fallback below applies.
                if (ShootingModeUtil.isEnabledForId(cameraType, false) ||
                    ShootingModeUtil.isEnabledForId(cameraType, true)
                ) {
                    cameraMode = ShootingModeUtil.getModeNameById(cameraType)
                }

                // Any action other than still image or video logs a warning and returns before the
                // map is filled or anything executes.
                if (action == "android.media.action.STILL_IMAGE_CAMERA") {
                    if (cameraMode.isEmpty()) {
                        cameraMode = "Photo"
                    }
                } else if (action == "android.media.action.VIDEO_CAMERA") {
                    shootingSelect = "1"
                    if (cameraMode.isEmpty()) {
                        cameraMode = "Video"
                    }
                } else {
                    android.util.Log.w("AssistantActionActivity", "unknown action!")
                    return
                }

                android.util.Log.d("AssistantActionActivity", "shootingMode : $cameraMode, cameraFacing : $isSubCamera")

                // Every parameter value is stored as a single-element list.
                mapInfo!!.put(ActionParamIds.PARAM_ID_MODE_NAME.id, java.util.List.of(cameraMode))
                mapInfo.put(ActionParamIds.PARAM_ID_CAMERA_FACING.id, java.util.List.of(isSubCamera))

                var actionId = ActionIds.ACTION_CAPTURE_MODE
                // Open-only requests just change mode, with no shooting select and no timer.
                if (cameraOpenOnly) {
                    actionId = ActionIds.ACTION_CHANGE_MODE
                } else {
                    mapInfo.put(ActionParamIds.PARAM_ID_SHOOTING_SELECT.id, java.util.List.of(shootingSelect))

                    // Without a timer extra the default of 3 applies, so types 0, 28 and 18 get a
                    // timer. A zero or negative value turns the timer off.
                    val timerValue = assistantExtras.getInt(TIMER_DURATION_SECONDS, 3)
                    val isTimerEnabled = timerValue > 0 &&
                            (cameraType == 0 ||
                                    cameraType == 28 ||
                                    cameraType == 18)

                    if (isTimerEnabled) {
                        // 1 to 3 seconds give "2", 4 to 8 give "5", and 9 or more give "10". For
                        // example, the default 3 becomes "2".
                        val timerDurationSeconds = when {
                            timerValue < 4 -> "2"
                            timerValue < 9 -> "5"
                            else -> "10"
                        }
                        mapInfo.put(ActionParamIds.PARAM_ID_TIMER.id, java.util.List.of(timerDurationSeconds))
                    }

                    actionId = if (isTimerEnabled) ActionIds.ACTION_CAPTURE_TIMER else ActionIds.ACTION_CAPTURE_MODE
                    android.util.Log.d("AssistantActionActivity", "timerValue : $timerValue, isTimerEnabled : $isTimerEnabled")
                }

                // The filled map goes into the bundle under "params", and that bundle is passed to
                // the executor with the chosen action id.
                lastExtrasBundle!!.putSerializable("params", mapInfo)
                WelnetixExecutor.getInstance().runAction(activity!!.applicationContext, actionId.id, lastExtrasBundle, null)
            }
        }
    }
}
