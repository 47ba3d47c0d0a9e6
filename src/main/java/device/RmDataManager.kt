package device

import android.content.Context
import android.media.ImageWriter
import android.net.ConnectivityManager
import android.util.Log
import android.view.Surface
import dispatch.TaskRunnable
import net.ConnectivityHandler
import tasks.ListenerTask
import camera.scan.ScanUtils
import java.util.ArrayDeque
import java.util.Collections
import java.util.WeakHashMap

/**
 * Kind decides how holder, query and active are used: 2 request sets, 0 connectivity monitoring,
 * 1 the STP RM data writer (initialize, writeRMDataToImageWriter), others a task queue.
 */
class RmDataManager {
    @JvmField
    val kind: Int
    @JvmField
    var query: Any? = null
    @JvmField
    val holder: Any
    @JvmField
    var active: Boolean = false

    public constructor(kind: Int) {
        this.kind = kind
        when (kind) {
            2 -> {
                holder = Collections.newSetFromMap(WeakHashMap<Any, Boolean>())
                query = HashSet<Any?>()
            }
            3 -> {
                holder = Any()
            }
            else -> {
                query = null
                holder = Any()
            }
        }
    }

    public constructor(context: Context) {
        this.kind = 0
        this.query = HashSet<Any?>()
        val connectivityHolder = ConnectivityHolder(context, 0)
        val connectivityHandler = ConnectivityHandler(connectivityHolder)
        val networkListener = NetworkListener(this)
        this.holder = DragHandlerController(connectivityHandler, networkListener)
    }

    public companion object {
        @JvmField
        @Volatile
        var instance: RmDataManager? = null
        @JvmField
        @Volatile
        var fallbackInstance: RmDataManager? = null

        @JvmStatic
        fun getInstance(context: Context): RmDataManager {
            // Double-checked locking on a volatile field; only the application context is kept.
            if (instance == null) {
                synchronized(RmDataManager::class.java) {
                    if (instance == null) {
                        instance = RmDataManager(context.applicationContext)
                    }
                }
            }
            return instance!!
        }

        @JvmStatic
        fun getFallbackInstance(): RmDataManager {
            if (fallbackInstance == null) {
                fallbackInstance = RmDataManager(1)
            }
            return fallbackInstance!!
        }

        @JvmStatic
        public fun writeRMDataToImageWriter(rmData: LongArray, mSurfaceWriter: ImageWriter): Boolean {
            try {
                val localImage = mSurfaceWriter.dequeueInputImage()
                val byteBuffer = localImage.planes[0].buffer
                // Layout is an int count followed by the longs; the long view starts after that
                // int. Example: a 1024-byte plane leaves 1020 bytes, so 127 longs fit.
                byteBuffer.putInt(rmData.size)
                val rmMetaDataLongBuffer = byteBuffer.asLongBuffer()
                if (rmMetaDataLongBuffer.remaining() < rmData.size) {
                    Log.e(
                        "STPRMDataManager",
                        "RM data size " + rmData.size + " greater than image can carry " +
                            rmMetaDataLongBuffer.remaining() + " Increase Image size"
                    )
                    // The dequeued image is closed so it is not left held when nothing is sent.
                    localImage.close()
                    return false
                }

                rmMetaDataLongBuffer.put(rmData)
                val currentTimeMillis = System.currentTimeMillis()
                // Wall-clock milliseconds, the same value that is logged.
                localImage.timestamp = currentTimeMillis
                mSurfaceWriter.queueInputImage(localImage)
                Log.i("STPRMDataManager", "writeRMDataToImageWriter:" + " Sent data of size " + rmData.size + " for epoch timestamp " + currentTimeMillis)
                return true
            } catch (e: Exception) {
                Log.d("STPRMDataManager", "writeRMDataToImageWriter:" + " Cannot Write to writer")
                return false
            }
        }
    }

    public fun initialize(surface: Surface?) {
        Log.i("STPRMDataManager", "initialize: rmDataSurface" + surface)
        // Locks on holder; the writer holds at most 3 images. A null surface only marks the
        // manager inactive.
        synchronized(holder) {
            if (surface != null) {
                query = ImageWriter.newInstance(surface, 3, 538982489)
                active = true
            } else {
                active = false
            }
        }
    }

    public fun register() {
        // Registers only when there are listeners and no callback is registered yet.
        if (!active && !(query as HashSet<*>).isEmpty()) {
            val monitor = holder as DragHandlerController
            val handler = monitor.payload as ConnectivityHandler
            val activeNetwork = (handler.get() as ConnectivityManager).activeNetwork
            var registered = false
            // Seeds the connected state from the current active network before any callback
            // arrives.
            monitor.touchInside = activeNetwork != null
            try {
                (handler.get() as ConnectivityManager).registerDefaultNetworkCallback(monitor.delegate as DefaultNetworkCallback)
                registered = true
            } catch (e: RuntimeException) {
                // Level 5 is WARN.
                if (Log.isLoggable("ConnectivityMonitor", 5)) {
                    Log.w("ConnectivityMonitor", "Failed to register callback", e)
                }
            }
            // Stays false on failure, so a later call retries.
            active = registered
        }
    }

    @Suppress("UNCHECKED_CAST")
    public fun enqueue(task: ListenerTask) {
        synchronized(holder) {
            if (query == null) {
                // The queue is created lazily on first enqueue.
                query = ArrayDeque<ListenerTask>()
            }
            (query as ArrayDeque<ListenerTask>).add(task)
        }
    }

    @Suppress("UNCHECKED_CAST")
    public fun drain(result: ScanUtils) {
        synchronized(holder) {
            // Active marks a drain in progress; a second caller returns and leaves the queue to
            // the running drain.
            if (query == null || active) {
                return
            }
            active = true
        }
        while (true) {
            val task = synchronized(holder) {
                val next = (query as ArrayDeque<ListenerTask>).poll()
                if (next == null) {
                    // Cleared under the same lock as the empty poll, so a later drain call can
                    // start.
                    active = false
                    return
                }
                next
            }
            // Tasks run outside the lock. Kind 0 runs even when canceled; other kinds are skipped
            // on cancellation, and tasks without a listener are dropped.
            when (task.kind) {
                0 -> {
                    val hasListener = synchronized(task.lock) { task.listener != null }
                    if (!hasListener) {
                        continue
                    }
                    task.executor.execute(TaskRunnable(1, task, false, result))
                }
                else -> {
                    if (!result.isCanceled()) {
                        val hasListener = synchronized(task.lock) { task.listener != null }
                        if (!hasListener) {
                            continue
                        }
                        task.executor.execute(TaskRunnable(2, task, false, result))
                    }
                }
            }
        }
    }

    override fun toString(): String {
        return when (kind) {
            // Kind 2 reports the request count and whether it is paused.
            2 -> super.toString() + "{numRequests=" + (holder as Set<*>).size + ", isPaused=" + active + "}"
            else -> super.toString()
        }
    }
}
