/*
 * Holds one capture's outcome and converts it to and from JSON with the default kotlinx Json
 * instance, so fromJson can read back what toJson writes.
 */
package com.samsung.android.apex.motionphoto.model

import kotlinx.serialization.Serializable
import kotlinx.serialization.json.Json

@Serializable
data class MPCaptureResult(
    val token: Int,
    val tempPath: String,
    val camId: String,
    val skipShutterSound: Boolean,
    val storedDatas: List<MPStoreData>,
    val canceledDatas: List<MPStoreData>,
    val shutterTrimTimes: List<Long>
) {
    companion object {
        private val TAG: String = MPCaptureResult::class.java.simpleName

        @JvmStatic
        fun fromJson(json : String) : MPCaptureResult {
            // The default Json throws a SerializationException if the text is malformed, is
            // missing any field, or has a key the class lacks.
            return Json.decodeFromString(serializer(), json)
        }
    }

    fun toJson() : String {
        return Json.encodeToString(serializer(), this)
    }
}
