/*
 * Holds one of two kinds of state, chosen by kind. Kind 2 keeps a weak set of requests and a hash
 * set. Other kinds keep a lock object, and initialize opens an ImageWriter under that lock.
 * writeRMDataToImageWriter is static and takes the writer as a parameter. It fills one image with
 * a count followed by the long values and queues it, returning false when the data does not fit or
 * an exception occurs.
 */
package device

import android.media.ImageWriter
import android.util.Log
import android.view.Surface
import java.util.Collections
import java.util.WeakHashMap

/**
 * Kind decides how holder, query and active are used: 2 request sets, 1 the STP RM data writer
 * (initialize, writeRMDataToImageWriter).
 */
class RmDataManager {
    @JvmField
    val kind: Int
    /**
     * For kind 2 this is a HashSet. After initialize gets a surface, it is the ImageWriter.
     */
    @JvmField
    var query: Any? = null
    /**
     * For kind 2 this is a weakly held set that toString counts. For the other kinds it is a plain
     * object that initialize locks on.
     */
    @JvmField
    val holder: Any
    /**
     * Set by initialize. For kind 2, toString reports it as isPaused.
     */
    @JvmField
    var active: Boolean = false

    public constructor(kind: Int) {
        this.kind = kind
        when (kind) {
            2 -> {
                // Entries drop out once nothing else refers to them, so the size can shrink
                // without any removal.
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

    public companion object {
        @JvmField
        @Volatile
        var fallbackInstance: RmDataManager? = null

        @JvmStatic
        fun getFallbackInstance(): RmDataManager {
            if (fallbackInstance == null) {
                // The instance is made on the first call, and the same one is returned afterwards.
                fallbackInstance = RmDataManager(1)
            }
            return fallbackInstance!!
        }

        @JvmStatic
        public fun writeRMDataToImageWriter(rmData: LongArray, mSurfaceWriter: ImageWriter): Boolean {
            try {
                val localImage = mSurfaceWriter.dequeueInputImage()
                val byteBuffer = localImage.planes[0].buffer
                byteBuffer.putInt(rmData.size)
                // The long view starts after the 4-byte count. In a 1000-byte plane, 996 bytes
                // leave room for 124 longs, so 125 values are refused.
                val rmMetaDataLongBuffer = byteBuffer.asLongBuffer()
                if (rmMetaDataLongBuffer.remaining() < rmData.size) {
                    Log.e(
                        "STPRMDataManager",
                        "RM data size " + rmData.size + " greater than image can carry " +
                            rmMetaDataLongBuffer.remaining() + " Increase Image size"
                    )
                    // The unused image is closed rather than queued.
                    localImage.close()
                    return false
                }

                rmMetaDataLongBuffer.put(rmData)
                val currentTimeMillis = System.currentTimeMillis()
                // The timestamp is the wall-clock millisecond value that the next log line
                // reports.
                localImage.timestamp = currentTimeMillis
                mSurfaceWriter.queueInputImage(localImage)
                Log.i("STPRMDataManager", "writeRMDataToImageWriter:" + " Sent data of size " + rmData.size + " for epoch timestamp " + currentTimeMillis)
                return true
            } catch (e: Exception) {
                // Any exception, including a failed dequeue, is only logged and turns into false.
                Log.d("STPRMDataManager", "writeRMDataToImageWriter:" + " Cannot Write to writer")
                return false
            }
        }
    }

    public fun initialize(surface: Surface?) {
        Log.i("STPRMDataManager", "initialize: rmDataSurface" + surface)
        // Locks on holder; the writer holds at most 3 images. Any earlier writer is closed; a
        // null surface then marks the manager inactive.
        synchronized(holder) {
            (query as? ImageWriter)?.close()
            if (surface != null) {
                query = ImageWriter.newInstance(surface, 3, 538982489)
                active = true
            } else {
                active = false
            }
        }
    }

    override fun toString(): String {
        return when (kind) {
            // With two live requests and active false, the text ends "{numRequests=2,
            // isPaused=false}".
            2 -> super.toString() + "{numRequests=" + (holder as Set<*>).size + ", isPaused=" + active + "}"
            else -> super.toString()
        }
    }
}
