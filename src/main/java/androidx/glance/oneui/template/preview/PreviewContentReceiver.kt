package androidx.glance.oneui.template.preview

import androidx.compose.runtime.Composable
import kotlin.coroutines.CoroutineContext

/**
 * A delegator Interface that provide preview content of container
 */

internal interface PreviewContentReceiver : CoroutineContext.Element {
    /**
     * Lets the receiver be found in a coroutine context as context[PreviewContentReceiver].
     */
    companion object Key : CoroutineContext.Key<PreviewContentReceiver>

    override val key: CoroutineContext.Key<*>
        get() = Key

    suspend fun providePreviewContent(content: @Composable () -> Unit)
}
