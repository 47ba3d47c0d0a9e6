/*
 * Holds the metadata for a stored motion photo and converts it between three forms: a kotlinx JSON
 * string, an Android Bundle, and the Flattenable string contract. flatten delegates to toJson.
 * unflatten parses through fromJson and copies every field into this existing instance. The Bundle
 * round trip through toBundle and createFrom does not carry captureEvents.
 */
package com.samsung.android.apex.motionphoto.model

import android.graphics.Rect
import android.os.Bundle
import com.samsung.android.motionphoto.core.Flattenable
import kotlinx.serialization.Serializable
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json

@Serializable
data class MPStoreData(
    var id:Long,
    var token:Int,
    var path:String,
    var timestamp:Long,
    var latitude:Long,
    var longitude:Long,
    var rotation:Int,
    var effectRect: RectSurrogate,
    @Serializable(with = CaptureEventListSerializer::class)
    var captureEvents: List<CaptureEvent> = listOf()
) : Flattenable {
    /**
     * Wraps the platform Rect in RectSurrogate so the class stays serializable, and leaves
     * captureEvents as an empty list.
     */
    constructor(
        id: Long,
        token: Int,
        path: String,
        timestamp: Long,
        latitude: Long,
        longitude: Long,
        rotation: Int,
        rect: Rect
    ): this(id, token, path, timestamp, latitude, longitude, rotation, RectSurrogate(rect))

    override fun flatten(): String {
        return toJson()
    }

    fun hasLocation(): Boolean {
        // Only strictly positive values count, so latitude 0 with longitude -5 returns false.
        return latitude > 0 || longitude > 0
    }

    /**
     * captureEvents is not written here, so createFrom on this Bundle rebuilds an empty event
     * list.
     */
    fun toBundle(): Bundle {
        return Bundle().apply {
            putLong("id", id)
            putInt("token", token)
            putString("path", path)
            putLong("timestamp", timestamp)
            putInt("rotation", rotation)
            putParcelable("effectRect", effectRect.toRect())
            putLong("latitude", latitude)
            putLong("longitude", longitude)
        }
    }

    fun toJson(): String {
        return Json.encodeToString(this)
    }

    override fun unflatten(param: String) {
        // If the JSON is malformed, parsing throws before any field is assigned, so this instance
        // is left unchanged.
        val mpSavedData = fromJson(param)
        this.id = mpSavedData.id
        this.token = mpSavedData.token
        this.path = mpSavedData.path
        this.timestamp = mpSavedData.timestamp
        this.latitude = mpSavedData.latitude
        this.longitude = mpSavedData.longitude
        this.rotation = mpSavedData.rotation
        this.effectRect = mpSavedData.effectRect
        this.captureEvents = mpSavedData.captureEvents
    }

    companion object {
        private val TAG = MPStoreData::class.java.simpleName

        @JvmStatic
        fun createFrom(b: Bundle): MPStoreData {
            // Missing keys fall back to -1 for id and token, 0 for timestamp, coordinates and
            // rotation, and an empty Rect for effectRect.
            return MPStoreData(
                b.getLong("id", -1L),
                b.getInt("token", -1),
                b.getString("path", ""),
                b.getLong("timestamp"),
                b.getLong("latitude"),
                b.getLong("longitude"),
                b.getInt("rotation"),
                b.getParcelable("effectRect", Rect::class.java) ?: Rect()
            )
        }

        @JvmStatic
        fun fromJson(json: String): MPStoreData {
            // The default Json configuration rejects unknown keys, so extra fields in the input
            // cause a decoding exception.
            return Json.decodeFromString<MPStoreData>(json)
        }
    }
}
