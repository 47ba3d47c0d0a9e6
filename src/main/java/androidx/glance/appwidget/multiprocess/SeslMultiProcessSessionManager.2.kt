package androidx.glance.appwidget.multiprocess

import android.app.Application
import android.content.Context
import androidx.glance.sesl.utils.SeslAppWidgetLog
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.DelicateCoroutinesApi
import kotlinx.coroutines.launch
import kotlinx.coroutines.newFixedThreadPoolContext

/**
 * Evaluated once when this file's class loads, so it holds that thread's name, not the caller's.
 */
internal val currentThread: String = Thread.currentThread().name

private const val TAG = "MultiProcessContext"

internal inline fun Context.isMainProcess(): Boolean =
    packageName == Application.getProcessName()

@OptIn(DelicateCoroutinesApi::class)
private fun sessionThread(
    key: String
) = newFixedThreadPoolContext(1, "sessionT-${key}")

suspend fun withMultiProcessContext(
    key: String,
    block: suspend (String) -> Unit
) {
    // Each call creates its own single-thread pool; the finally below closes it so the thread does
    // not leak.
    val dispatcher = sessionThread(key)
    SeslAppWidgetLog.i(TAG, "Start $key coroutine at multi-process context / $dispatcher")
    // Launches and returns at once; the caller does not wait for block, and its exceptions are
    // only logged.
    CoroutineScope(dispatcher).launch {
        try {
            block(key)
        } catch (e: Exception) {
            //Not use error
            SeslAppWidgetLog.i(TAG, "End $key multi-process coroutine block / $dispatcher")
        } finally {
            SeslAppWidgetLog.i(TAG, "$key thread is closed")
            dispatcher.close()
        }
    }
}
