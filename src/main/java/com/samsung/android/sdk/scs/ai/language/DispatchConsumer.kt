/*
 * Bundles a call's receiver and leading arguments into five untyped fields plus a kind number.
 * When accept receives the final argument, it completes and runs that call. Each constructor fills
 * the fields. Accept switches on kind, casts every field to the parameter type that kind's static
 * method expects, and passes the accepted value last. The fields are generic slots: which argument
 * each one holds depends on the kind and the constructor, so for kinds 13 and 14 fields named
 * input or extras carry graph or translation values. Values are stored unchecked, and a wrong type
 * surfaces as a ClassCastException only when accept runs.
 */
package com.samsung.android.sdk.scs.ai.language

import com.samsung.android.app.sdk.deepsky.textextraction.translate.TextTranslator
import com.samsung.android.sdk.scs.ai.language.service.LlmServiceObserver2
import com.samsung.android.sdk.scs.ai.translation.NeuralTranslationErrorCode
import com.samsung.vcore.sum.core.graph.GraphNode
import com.samsung.vcore.sum.core.graph.MFDescriptorGraph
import com.samsung.vcore.sum.core.graph.MFGraph
import kotlin.jvm.internal.m0_2
import java.io.Serializable
import java.util.concurrent.CountDownLatch
import java.util.function.Consumer

/**
 * Consumer that forwards the captured values and the accepted argument to the handler selected by [kind].
 */
class DispatchConsumer : Consumer<Any?> {

    /**
     * Selects the handler run in accept. Values 0 to 14 each call one named method. The last two
     * constructors fix it at 13 and 14.
     */
    @JvmField
    val kind: Int

    /**
     * Receiver of the dispatched call, passed first.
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
        // This field layout suits kinds 1 and 2, whose calls cast input to extraction parameters
        // and request to AppInfo.RequestType, the values this constructor stores from input and
        // type. Kind is taken as given, so any other value would route these fields into a call
        // expecting different types.
        this.kind = kind
        target = extractor
        this.input = input
        request = type
        appInfo = info
        this.extras = extras
    }

    /**
     * The parameters line up with the calls of kinds 0 and 3 to 12: target is the feature object,
     * input is the text and request is a mode whose type varies by kind, e.g. a String for kind 5
     * and SummaryOnDeviceType for kind 10.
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

    /**
     * The values land in slots whose names do not match: options go to extras, outputTypes to
     * appInfo, graphBuilder to input and node to request. Accept reads them back in this order, so
     * connectNode receives them in constructor order.
     */
    constructor(
        inputTypes: List<*>?,
        options: Map<*, *>?,
        outputTypes: Map<*, *>?,
        graphBuilder: MFGraph.Builder?,
        node: GraphNode?
    ) {
        kind = 13
        target = inputTypes
        extras = options
        appInfo = outputTypes
        input = graphBuilder
        request = node
    }

    /**
     * The translation state is spread over slots the same way: the translator goes to appInfo, the
     * StringBuilder to request, the text to input and the latch to extras. Branch 14 restores the
     * constructor order.
     */
    constructor(
        resultHolder: m0_2?,
        translator: TextTranslator?,
        result: StringBuilder?,
        text: String?,
        latch: CountDownLatch?
    ) {
        kind = 14
        target = resultHolder
        appInfo = translator
        request = result
        input = text
        extras = latch
    }

    /**
     * For kinds 0 to 14 the accepted value is the last argument of the selected call.
     */
    override fun accept(arg: Any?) {
        val cb = arg
        // A kind outside 0 to 14 matches no branch, so accept returns without calling anything.
        // Null fields pass the nullable casts and reach the handler as null.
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
            // Unlike the other text kinds, which take a map, kind 6 reads extras as a String.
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
            // Example: for an object built with the graph constructor, accept(2) calls
            // connectNode(inputTypes, options, outputTypes, graphBuilder, node, 2). A non-Int
            // argument throws at this cast.
            13 -> MFDescriptorGraph.connectNode(
                target as List<*>?,
                extras as Map<*, *>?,
                appInfo as Map<*, *>?,
                input as MFGraph.Builder?,
                request as GraphNode?,
                cb as Int?
            )
            // The accepted error code goes last, after the translation state captured at
            // construction.
            14 -> TextTranslator.onTranslationResult(
                target as m0_2?,
                appInfo as TextTranslator?,
                request as StringBuilder?,
                input as String?,
                extras as CountDownLatch?,
                cb as NeuralTranslationErrorCode?
            )
        }
    }
}
