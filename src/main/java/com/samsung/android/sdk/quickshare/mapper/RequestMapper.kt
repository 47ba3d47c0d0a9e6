/*
 * Maps each session request type to a flat Bundle and back, using MappingConstants keys. Writers
 * store enums by name. Readers fetch every key, reject absent ones through this package's require,
 * which throws ShareException, and then rebuild enums with valueOf. A writer and its reader must
 * agree on keys and enum names; an unknown name fails in valueOf with IllegalArgumentException.
 */
package com.samsung.android.sdk.quickshare.mapper

import android.os.Bundle
import com.samsung.android.sdk.quickshare.entity.ActionType
import com.samsung.android.sdk.quickshare.entity.CancelSessionRequest
import com.samsung.android.sdk.quickshare.entity.CloseSessionRequest
import com.samsung.android.sdk.quickshare.entity.Device
import com.samsung.android.sdk.quickshare.entity.DeviceCategory
import com.samsung.android.sdk.quickshare.entity.DeviceType
import com.samsung.android.sdk.quickshare.entity.DiscoveryRequest
import com.samsung.android.sdk.quickshare.entity.OpenSessionOption
import com.samsung.android.sdk.quickshare.entity.OpenSessionRequest
import com.samsung.android.sdk.quickshare.entity.PreconditionRequest
import com.samsung.android.sdk.quickshare.entity.SessionType
import com.samsung.android.sdk.quickshare.entity.TransferCancelOption
import com.samsung.android.sdk.quickshare.entity.TransferCompleteAction
import com.samsung.android.sdk.quickshare.entity.TransferRequest
import com.samsung.android.sdk.quickshare.entity.ViewerType

/**
 * Stores the cancel option by enum name, so renaming a TransferCancelOption constant changes what
 * toCloseSessionRequest must parse.
 */
fun CloseSessionRequest.toBundle(): Bundle {
    return Bundle().apply {
        putLong(MappingConstants.SESSION_ID, this@toBundle.sessionId)
        putString(
            MappingConstants.TRANSFER_CANCEL_OPTION,
            this@toBundle.transferCancelOption.name
        )
    }
}

/**
 * Only the request id is sent; toCancelSessionRequest reads it back under REQUEST_ID.
 */
fun CancelSessionRequest.toBundle(): Bundle {
    return Bundle().apply {
        putString(MappingConstants.REQUEST_ID, this@toBundle.requestId)
    }
}

/**
 * Categories and types go as two string arrays of enum names; empty lists give empty arrays, which
 * the reader accepts.
 */
fun DiscoveryRequest.toBundle(): Bundle {
    return Bundle().apply {
        putStringArray(
            MappingConstants.CATEGORIES,
            this@toBundle.categories.map { it.name }.toTypedArray()
        )
        putStringArray(MappingConstants.TYPES, this@toBundle.types.map { it.name }.toTypedArray())
    }
}

/**
 * Flattens the device, session option and completion action into ten top-level string entries;
 * toOpenSessionRequest requires all ten, so if any of these values is null here, reading the
 * Bundle back throws.
 */
fun OpenSessionRequest.toBundle(): Bundle {
    return Bundle().apply {
        putString(MappingConstants.DEVICE_ID, this@toBundle.device.id)
        putString(MappingConstants.DEVICE_NAME, this@toBundle.device.name)
        putString(MappingConstants.DEVICE_CATEGORY, this@toBundle.device.category.name)
        putString(MappingConstants.DEVICE_TYPE, this@toBundle.device.type.name)
        putString(MappingConstants.SESSION_TYPE, this@toBundle.sessionType.name)
        putString(
            MappingConstants.SENDER_SESSION_TITLE,
            this@toBundle.openSessionOption.senderSessionTitle
        )
        putString(
            MappingConstants.RECEIVER_SESSION_TITLE,
            this@toBundle.openSessionOption.receiverSessionTitle
        )
        putString(
            MappingConstants.ACTION_TYPE,
            this@toBundle.openSessionOption.transferCompleteAction.actionType.name
        )
        putString(
            MappingConstants.VIEWER_TYPE,
            this@toBundle.openSessionOption.transferCompleteAction.viewerType.name
        )
        putString(
            MappingConstants.DEEP_LINK,
            this@toBundle.openSessionOption.transferCompleteAction.deepLink
        )
    }
}

/**
 * The uriList strings are stored as given; if downloadFolderName is null, toTransferRequest
 * rejects the Bundle.
 */
fun TransferRequest.toBundle(): Bundle {
    return Bundle().apply {
        putLong(MappingConstants.SESSION_ID, this@toBundle.sessionId)
        putStringArray(MappingConstants.URI_LIST, this@toBundle.uriList.toTypedArray())
        putString(MappingConstants.DOWNLOAD_FOLDER_NAME, this@toBundle.downloadFolderName)
    }
}

/**
 * Uses the same CATEGORIES encoding as DiscoveryRequest.toBundle.
 */
fun PreconditionRequest.toBundle(): Bundle {
    return Bundle().apply {
        putStringArray(
            MappingConstants.CATEGORIES,
            this@toBundle.categories.map { it.name }.toTypedArray()
        )
    }
}

/**
 * A missing array throws ShareException, but an unrecognised category name throws
 * IllegalArgumentException from valueOf.
 */
fun Bundle.toPreconditionRequest(): PreconditionRequest {
    val categories: Array<String>? = getStringArray(MappingConstants.CATEGORIES)
    require(
        (categories != null),
        "categories should not be null"
    )

    // The ?. and ?: emptyList() only satisfy null typing. This package's require has no contract,
    // so Kotlin draws no smart cast from it, yet categories is already non-null here.
    val deviceCategoryList = categories?.asList()?.map {
        DeviceCategory.valueOf(it)
    }?.toList() ?: emptyList()

    return PreconditionRequest(deviceCategoryList)
}

/**
 * Categories are checked before types, and both are checked before any parsing; an empty array is
 * accepted and yields an empty list.
 */
fun Bundle.toDiscoveryRequest(): DiscoveryRequest {
    val deviceCategories: Array<String>? = getStringArray(MappingConstants.CATEGORIES)
    require(
        (deviceCategories != null),
        "Category list should not be null"
    )

    val deviceTypes: Array<String>? = getStringArray(MappingConstants.TYPES)
    require(
        (deviceTypes != null),
        "Type list should not be null"
    )

    // valueOf matches names exactly, including case.
    val deviceCategoryList = deviceCategories?.asList()?.map {
        DeviceCategory.valueOf(it)
    }?.toList() ?: emptyList()
    val typeList = deviceTypes?.asList()?.map {
        DeviceType.valueOf(it)
    }?.toList() ?: emptyList()

    return DiscoveryRequest(deviceCategoryList, typeList)
}

fun Bundle.toCloseSessionRequest(): CloseSessionRequest {
    // -1 stands for an absent key, so a Bundle without a session id, or one whose id is -1, throws
    // INVALID_PARAMETERS; for example, an empty Bundle gives -1 here and fails with the session id
    // message.
    val sessionId = getLong(MappingConstants.SESSION_ID, -1)
    val transferCancelOptionName = getString(MappingConstants.TRANSFER_CANCEL_OPTION)

    require(
        (sessionId != -1L),
        "session id should not be -1"
    )
    require(
        (transferCancelOptionName != null),
        "transferCancelOption should not be null"
    )

    return CloseSessionRequest(
        sessionId,
        TransferCancelOption.valueOf(transferCancelOptionName ?: "")
    )
}

fun Bundle.toTransferRequest(): TransferRequest {
    val sessionId = getLong(MappingConstants.SESSION_ID, -1)
    val uriList = getStringArray(MappingConstants.URI_LIST)
    val downloadFolderName = getString(MappingConstants.DOWNLOAD_FOLDER_NAME)

    // Checks run after all three reads, in the order session id, uri list, folder name, and the
    // first failure's message is the one thrown.
    require(
        (sessionId != -1L),
        "session id should not be -1"
    )
    require(
        (uriList != null),
        "uri list should not be null"
    )
    require(
        (downloadFolderName != null),
        "download folder name should not be null"
    )

    // Only an absent uri array is rejected; an empty one gives an empty list.
    return TransferRequest(sessionId, uriList?.toList() ?: emptyList(), downloadFolderName ?: "")
}

/**
 * Reads all ten keys, then checks them in a fixed order, so the ShareException message names the
 * first absent key in that order; enum names are parsed only after every check passes.
 */
fun Bundle.toOpenSessionRequest(): OpenSessionRequest {
    val deviceId = getString(MappingConstants.DEVICE_ID)
    val deviceName = getString(MappingConstants.DEVICE_NAME)
    val deviceCategoryName = getString(MappingConstants.DEVICE_CATEGORY)
    val deviceTypeName = getString(MappingConstants.DEVICE_TYPE)
    val sessionTypeName = getString(MappingConstants.SESSION_TYPE)
    val senderSessionTitle = getString(MappingConstants.SENDER_SESSION_TITLE)
    val receiverSessionTitle = getString(MappingConstants.RECEIVER_SESSION_TITLE)
    val actionTypeString = getString(MappingConstants.ACTION_TYPE)
    val viewerTypeString = getString(MappingConstants.VIEWER_TYPE)
    val deepLink = getString(MappingConstants.DEEP_LINK)

    require(
        (deviceId != null),
        "device id should not be null"
    )
    require(
        (deviceName != null),
        "device name should not be null"
    )
    require(
        (deviceCategoryName != null),
        "device category should not be null"
    )
    require(
        (deviceTypeName != null),
        "device type should not be null"
    )
    require(
        (sessionTypeName != null),
        "session type should not be null"
    )
    require(
        (senderSessionTitle != null),
        "senderSessionTitle should not be null"
    )
    require(
        (receiverSessionTitle != null),
        "receiverSessionTitle should not be null"
    )
    require(
        (actionTypeString != null),
        "actionTypeString should not be null"
    )
    require(
        (viewerTypeString != null),
        "viewerTypeString should not be null"
    )
    require(
        (deepLink != null),
        "deepLink should not be null"
    )

    // Rebuilds the nesting that OpenSessionRequest.toBundle flattened; each ?: "" exists only for
    // typing, since the checks above have already thrown on null.
    return OpenSessionRequest(
        device = Device(
            id = deviceId ?: "",
            name = deviceName ?: "",
            category = (deviceCategoryName ?: "").let { DeviceCategory.valueOf(it) },
            type = (deviceTypeName ?: "").let { DeviceType.valueOf(it) }
        ),
        sessionType = (sessionTypeName ?: "").let { SessionType.valueOf(it) },
        openSessionOption = OpenSessionOption(
            senderSessionTitle = senderSessionTitle ?: "",
            receiverSessionTitle = receiverSessionTitle ?: "",
            transferCompleteAction = TransferCompleteAction(
                actionType = (actionTypeString ?: "").let { ActionType.valueOf(it) },
                viewerType = (viewerTypeString ?: "").let { ViewerType.valueOf(it) },
                deepLink = deepLink ?: ""
            )
        )
    )
}

fun Bundle.toCancelSessionRequest(): CancelSessionRequest {
    val requestId = getString(MappingConstants.REQUEST_ID)
    require(
        (requestId != null),
        "request id should not be null"
    )
    // A missing id has already thrown, so "" is never passed on.
    return CancelSessionRequest(requestId ?: "")
}
