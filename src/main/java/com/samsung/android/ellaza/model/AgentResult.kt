/*
 * Wraps an agent operation's outcome as a success flag, message, error code and extra Bundle,
 * passed across Parcel boundaries. The companion factories build instances, the getters read typed
 * values from the Bundle, and Creator rebuilds an instance from a Parcel.
 */
package com.samsung.android.ellaza.model

import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable

/**
 * Generic result class for agent operations
 */
data class AgentResult(
    val isSuccess: Boolean,
    val message: String = "",
    val data: Bundle = Bundle(),
    val errorCode: Int = -1
) : Parcelable {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // isSuccess is written as 1 or 0, and Creator reads the four fields back in this same
        // order, so both must change together.
        dest.writeInt(if (isSuccess) 1 else 0)
        dest.writeString(message)
        dest.writeBundle(data)
        dest.writeInt(errorCode)
    }

    override fun describeContents(): Int = 0

    /**
     * Bundle.getString already returns defaultValue for a missing key or a null value; the elvis
     * operator also satisfies Kotlin's non-null return type.
     */
    @JvmOverloads
    fun getString(key: String, defaultValue: String = ""): String = data.getString(key, defaultValue) ?: defaultValue

    @JvmOverloads
    fun getInt(key: String, defaultValue: Int = 0): Int = data.getInt(key, defaultValue)

    fun <T : Parcelable> getParcelable(key: String): T? = data.getParcelable(key)

    class Creator : Parcelable.Creator<AgentResult> {
        override fun createFromParcel(parcel: Parcel): AgentResult {
            return AgentResult(
                parcel.readInt() != 0,
                parcel.readString()!!,
                parcel.readBundle(AgentResult::class.java.classLoader)!!,
                parcel.readInt()
            )
        }

        override fun newArray(size: Int): Array<AgentResult?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AgentResult> = Creator()

        @JvmStatic
        fun success(message: String = "Success", data: Bundle? = null): AgentResult {
            // A null data becomes an empty Bundle, and errorCode keeps its default of -1.
            return AgentResult(true, message, data ?: Bundle())
        }

        @JvmStatic
        fun error(message: String, errorCode: Int = -1, data: Bundle? = null): AgentResult {
            return AgentResult(false, message, data ?: Bundle(), errorCode)
        }

        @JvmStatic
        fun fromException(e: Exception): AgentResult {
            // Only the message survives; the exception type and stack trace are dropped.
            return AgentResult(false, e.message ?: "Unknown error")
        }
    }
}
