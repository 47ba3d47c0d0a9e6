/*
 * Wraps one configured Json instance in extension functions that convert objects to and from
 * JsonElement trees and JSON strings.
 */
package com.samsung.android.sdk.routines.v3.util

import kotlinx.serialization.decodeFromString
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.decodeFromJsonElement
import kotlinx.serialization.json.encodeToJsonElement

internal object JsonSerializer {
    /**
     * Unknown keys in the input are skipped, properties left at their default value are still
     * written, and the output is indented.
     */
    val json: Json = Json {
        ignoreUnknownKeys = true
        encodeDefaults = true
        prettyPrint = true
    }

    /**
     * The reified T lets the serializer be resolved at each call site, so these functions must
     * stay inline.
     */
    inline fun <reified T: Any> T.encodeToJsonElement(): JsonElement {
        return json.encodeToJsonElement(this)
    }

    inline fun <reified T: Any> T.encodeToJsonString(): String {
        return json.encodeToString(this)
    }

    fun JsonElement.encodeToJsonString(): String {
        return json.encodeToString(this)
    }

    /**
     * Invalid JSON throws a SerializationException.
     */
    fun String.parseToJsonElement(): JsonElement {
        return json.parseToJsonElement(this)
    }

    inline fun <reified T: Any> JsonElement.decodeFromJsonElement(): T {
        return json.decodeFromJsonElement(this)
    }

    inline fun <reified T: Any> String.decodeFromJsonString(): T {
        return json.decodeFromString(this)
    }
}
