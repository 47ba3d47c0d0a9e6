/*
 * Converts the SDK's response objects to and from Android Bundles under fixed string keys, so each
 * toBundle writer has a matching Bundle reader that must use the same keys. Devices in a discovery
 * response travel as an array of JSON object strings, which the reader parses back field by field
 * and turns into enums by constant name. The session and transfer readers fall back to empty
 * strings and -1 when a key is missing. The device-history reader turns each nested Bundle into a
 * MyDevice through toMyDevice.
 */
package com.samsung.android.sdk.quickshare.mapper

import android.content.Intent
import android.os.Bundle
import com.samsung.android.sdk.quickshare.entity.Device
import com.samsung.android.sdk.quickshare.entity.DeviceCategory
import com.samsung.android.sdk.quickshare.entity.DeviceType
import com.samsung.android.sdk.quickshare.entity.MyDevice
import com.samsung.android.sdk.quickshare.response.CompleteResponse
import com.samsung.android.sdk.quickshare.response.DiscoveryResponse
import com.samsung.android.sdk.quickshare.response.DiscoveryStatus
import com.samsung.android.sdk.quickshare.response.IntentResponse
import com.samsung.android.sdk.quickshare.response.OpenSessionResponse
import com.samsung.android.sdk.quickshare.response.TransferResponse
import org.json.JSONObject

internal fun Bundle.toIntentResponse(): IntentResponse {
    // The Intent is read as a Parcelable under the same "intent" key that IntentResponse.toBundle
    // writes.
    val intent: Intent? = this.getParcelable("intent")
    require(intent != null, "intent should not be null")
    return IntentResponse(
        intent = intent!!,
    )
}

internal fun IntentResponse.toBundle(): Bundle {
    return Bundle().apply {
        putParcelable("intent", intent)
    }
}

internal fun Bundle.toDiscoveryResponse(): DiscoveryResponse {
    val discoveryString: String? = this.getString("discovery_status")
    require(discoveryString != null, "discoveryString should not be null")
    // The status is restored by enum name, matching discoveryStatus.name written by toBundle; a
    // string naming no constant makes valueOf throw IllegalArgumentException.
    return DiscoveryResponse(
        discoveryStatus = DiscoveryStatus.valueOf(discoveryString ?: ""),
        deviceList = this.getStringArray("device_list")?.asIterable()?.map {
            // Each entry is one device's JSON text; JSONObject throws JSONException on malformed
            // text, and getString throws when a field is absent.
            JSONObject(it)
        }?.map {
            // type and category go through valueOf, so their stored strings must equal constant
            // names; toBundle writes category with name and type with toString().
            Device(
                name = it.getString("name"),
                id = it.getString("id"),
                type = DeviceType.valueOf(it.getString("type")),
                category = DeviceCategory.valueOf(it.getString("category"))
            )
        }.orEmpty()
    )
}

internal fun DiscoveryResponse.toBundle(): Bundle {
    // Strings are built in list order, so device_list keeps the order of deviceList for
    // toDiscoveryResponse.
    val deviceListString: Array<String> = this.deviceList.map {
        val name: String = it.name
        val id: String = it.id
        val type: DeviceType = it.type
        val category: String = it.category.name
        // Each device is sent as a JSON object string; values are quoted and escaped
        """{
            "name" : ${JSONObject.quote(name)},
            "id" : ${JSONObject.quote(id)},
            "type" : ${JSONObject.quote(type.toString())},
            "category" : ${JSONObject.quote(category)}
        }
        """.trimIndent()
    }.toTypedArray()
    return Bundle().apply {
        putString("discovery_status", discoveryStatus.name)
        putStringArray("device_list", deviceListString)
    }
}

internal fun Bundle.toMyDevicesResponse(): List<MyDevice> {
    // A missing transfer_logs list yields an empty result; present entries map one to one in
    // order.
    val transferLogListBundle: List<Bundle> = this.getParcelableArrayList("transfer_logs")
        ?: return emptyList()

    return transferLogListBundle.map { it.toMyDevice() }
}

internal fun Bundle.toOpenSessionResponse(): OpenSessionResponse {
    // Missing keys fall back to defaults: an empty request id, session id -1 and not disconnected,
    // so a Bundle without session data still yields a response.
    val requestId = this.getString("request_id", "")
    val sessionId = this.getLong("session_id", -1)
    val isDisconnected: Boolean = this.getBoolean("is_disconnected", false)
    return OpenSessionResponse(
        requestId = requestId!!,
        sessionId = sessionId,
        isDisconnected = isDisconnected
    )
}

internal fun OpenSessionResponse.toBundle(): Bundle {
    return Bundle().apply {
        // These keys must stay identical to those read in toOpenSessionResponse.
        putString("request_id", requestId)
        putLong("session_id", sessionId)
        putBoolean("is_disconnected", isDisconnected)
    }
}

internal fun Bundle.toTransferResponse(): TransferResponse {
    // A missing uri becomes an empty string and a missing id or byte count becomes -1, which keeps
    // an absent value apart from a real count of 0.
    val transferComplete = this.getBoolean("transfer_complete", false)
    val uri = this.getString("uri", "")
    val requestTransferId = this.getLong("request_transfer_id", -1)
    val transferred = this.getLong("transferred", -1)
    val total = this.getLong("total", -1)
    return TransferResponse(
        transferComplete = transferComplete,
        transferredUri = uri!!,
        requestTransferId = requestTransferId,
        bytesTransferred = transferred,
        totalBytes = total
    )
}

internal fun TransferResponse.toBundle(): Bundle {
    return Bundle().apply {
        // These keys must stay identical to those read in toTransferResponse.
        putBoolean("transfer_complete", transferComplete)
        putString("uri", transferredUri)
        putLong("request_transfer_id", requestTransferId)
        putLong("transferred", bytesTransferred)
        putLong("total", totalBytes)
    }
}

internal fun Bundle.toCompleteResponse(): CompleteResponse {
    // getBoolean without a default returns false when "success" is absent.
    return CompleteResponse(
        success = this.getBoolean("success")
    )
}

internal fun CompleteResponse.toBundle(): Bundle {
    return Bundle().apply {
        putBoolean("success", success)
    }
}
