/*
 * Converts JSON text into typed Parameter objects. fromJsonString reads the {type, jsonContents}
 * envelope as a RawParameter, then toParameter dispatches on its ParameterType and decodes
 * jsonContents into the matching class. ENUM content is flattened through collectIdentifiers into
 * either one EnumerationParameter or an EnumListParameter. fromSchemaCompatibleJsonString takes a
 * bare value plus a caller-supplied type. For most types it builds an envelope and feeds it back
 * through fromJsonString, while a few types are constructed directly. Errors raised while
 * converting are caught, logged and turned into null; matchingType and toJsonString stand apart
 * from that parsing path.
 */
package com.samsung.android.sdk.routines.v3.data.parameter

import b4.o
import b4.u_2

import com.google.gson.reflect.TypeToken
import com.samsung.android.sdk.routines.v3.data.parameter.type.AlarmListParameter
import com.samsung.android.sdk.routines.v3.data.parameter.type.AlarmParameter
import com.samsung.android.sdk.routines.v3.data.parameter.type.AudioFileListParameter
import com.samsung.android.sdk.routines.v3.data.parameter.type.AudioFileParameter
import com.samsung.android.sdk.routines.v3.data.parameter.type.BooleanListParameter
import com.samsung.android.sdk.routines.v3.data.parameter.type.BooleanParameter
import com.samsung.android.sdk.routines.v3.data.parameter.type.DateTimeParameter
import com.samsung.android.sdk.routines.v3.data.parameter.type.EnumListParameter
import com.samsung.android.sdk.routines.v3.data.parameter.type.EnumerationParameter
import com.samsung.android.sdk.routines.v3.data.parameter.type.EventListParameter
import com.samsung.android.sdk.routines.v3.data.parameter.type.EventParameter
import com.samsung.android.sdk.routines.v3.data.parameter.type.FileListParameter
import com.samsung.android.sdk.routines.v3.data.parameter.type.FileParameter
import com.samsung.android.sdk.routines.v3.data.parameter.type.ImageListParameter
import com.samsung.android.sdk.routines.v3.data.parameter.type.ImageParameter
import com.samsung.android.sdk.routines.v3.data.parameter.type.LocationParameter
import com.samsung.android.sdk.routines.v3.data.parameter.type.MatchType
import com.samsung.android.sdk.routines.v3.data.parameter.type.NoteListParameter
import com.samsung.android.sdk.routines.v3.data.parameter.type.NoteParameter
import com.samsung.android.sdk.routines.v3.data.parameter.type.NumberListParameter
import com.samsung.android.sdk.routines.v3.data.parameter.type.NumberParameter
import com.samsung.android.sdk.routines.v3.data.parameter.type.ObjectListParameter
import com.samsung.android.sdk.routines.v3.data.parameter.type.ObjectParameter
import com.samsung.android.sdk.routines.v3.data.parameter.type.Parameter
import com.samsung.android.sdk.routines.v3.data.parameter.type.ParameterType
import com.samsung.android.sdk.routines.v3.data.parameter.type.RawParameter
import com.samsung.android.sdk.routines.v3.data.parameter.type.StringListParameter
import com.samsung.android.sdk.routines.v3.data.parameter.type.StringParameter
import com.samsung.android.sdk.routines.v3.data.parameter.type.TaskListParameter
import com.samsung.android.sdk.routines.v3.data.parameter.type.TaskParameter
import com.samsung.android.sdk.routines.v3.data.parameter.type.TimeOfDayParameter
import com.samsung.android.sdk.routines.v3.internal.GsonWrapper
import com.samsung.android.sdk.routines.v3.internal.Log
import norrotro.e
import rm.c_2
import rm.m
import sm.c0_2

import java.lang.reflect.Type
import java.util.ArrayList

/**
 * Holds no state besides the TAG constant, so its methods can be called in any order and from any
 * caller.
 */
object ParameterFactory {
    private const val TAG = "ParameterFactory"

    /**
     * Returns null when the type is missing and, with a log, for ANY. For every other type it
     * returns whatever the decoder gives for that class. Exceptions are not caught here, so
     * callers wrap it in runCatching, as fromJsonString does.
     */
    private fun toParameter(rawParameter: RawParameter): Parameter? {
        val typeValue = rawParameter.type
        if (typeValue == null) {
            Log.e("ParameterFactory", "toParameter: type is null. parsing might be failed.")
            return null
        }
        val parameterType = ParameterType.fromValue(typeValue)
        val jsonContents = rawParameter.jsonContents
        return when (parameterType) {
            ParameterType.BOOLEAN -> {
                GsonWrapper.fromJson(jsonContents, BooleanParameter::class.java)
            }
            ParameterType.NUMBER -> {
                GsonWrapper.fromJson(jsonContents, NumberParameter::class.java)
            }
            ParameterType.STRING -> {
                GsonWrapper.fromJson(jsonContents, StringParameter::class.java)
            }
            // ENUM payloads are read as a tree first instead of being mapped straight onto one
            // class, because several shapes are accepted.
            ParameterType.ENUM -> {
                var result: Parameter? = null
                // A null payload makes toParameter itself return null, leaving the when early.
                if (jsonContents == null) {
                    return null
                }
                // Malformed or non-object JSON leaves jObject null, so this branch yields null
                // instead of throwing.
                val jObject = runCatching { com.google.gson.JsonParser.parseString(jsonContents).asJsonObject }.getOrNull()
                if (jObject != null) {
                    // A "value" object is a single enumeration; otherwise identifiers are collected
                    // from the "values" array or from the object itself.
                    if (jObject.s("value") is u_2) {
                        // The decoded single enumeration is kept only if its own isValid passes;
                        // otherwise result stays null.
                        result = GsonWrapper.fromJson(jsonContents, EnumerationParameter::class.java)?.takeIf { it.isValid() }
                    } else {
                        val jValues = jObject.s("values")
                        // Entries of "values" that are not u_2 are dropped instead of failing the
                        // parse.
                        val list: List<u_2> = if (jValues is o) {
                            jValues.i().a.mapNotNull { (it as? u_2)?.j() }
                        } else {
                            // Without a "values" o, the object itself is the only item, and only
                            // if it has an "identifier" key; otherwise nothing is collected and
                            // the branch yields null.
                            listOf(jObject).takeIf {
                                jObject.a.containsKey("identifier")
                            } ?: emptyList()
                        }
                        val identifiers = ArrayList<String>()
                        for (jEnumItem in list) {
                            identifiers.addAll(collectIdentifiers(jEnumItem))
                        }
                        // Each collected identifier becomes its own single-value
                        // EnumerationParameter, in the order of the depth-first walk.
                        val enumList = identifiers.map { EnumerationParameter(EnumerationParameter.Enum(it)) }
                        // Example: identifiers [A] give one EnumerationParameter, [A, B] give an
                        // EnumListParameter of two, and none give null.
                        result = when (enumList.size) {
                            0 -> null
                            1 -> enumList.first()
                            else -> EnumListParameter(enumList)
                        }
                    }
                }
                result
            }
            ParameterType.IMAGE -> {
                GsonWrapper.fromJson(jsonContents, ImageParameter::class.java)
            }
            ParameterType.FILE -> {
                GsonWrapper.fromJson(jsonContents, FileParameter::class.java)
            }
            ParameterType.AUDIO_FILE -> {
                GsonWrapper.fromJson(jsonContents, AudioFileParameter::class.java)
            }
            ParameterType.LOCATION -> {
                GsonWrapper.fromJson(jsonContents, LocationParameter::class.java)
            }
            ParameterType.NOTE -> {
                GsonWrapper.fromJson(jsonContents, NoteParameter::class.java)
            }
            ParameterType.TASK -> {
                GsonWrapper.fromJson(jsonContents, TaskParameter::class.java)
            }
            ParameterType.EVENT -> {
                GsonWrapper.fromJson(jsonContents, EventParameter::class.java)
            }
            ParameterType.ALARM -> {
                GsonWrapper.fromJson(jsonContents, AlarmParameter::class.java)
            }
            // ObjectParameter.fromJson takes a non-null String, so a null payload is replaced
            // before the call.
            ParameterType.OBJECT -> {
                ObjectParameter.fromJson(jsonContents ?: "")
            }
            ParameterType.DATE_TIME -> {
                GsonWrapper.fromJson(jsonContents, DateTimeParameter::class.java)
            }
            ParameterType.TIME_OF_DAY -> {
                // Decodes into TimeOfDayParameter.Impl, while matchingType reports
                // TimeOfDayParameter for the same type.
                GsonWrapper.fromJson(jsonContents, TimeOfDayParameter.Impl::class.java)
            }
            ParameterType.LIST_BOOLEAN -> {
                GsonWrapper.fromJson(jsonContents, BooleanListParameter::class.java)
            }
            ParameterType.LIST_NUMBER -> {
                GsonWrapper.fromJson(jsonContents, NumberListParameter::class.java)
            }
            ParameterType.LIST_STRING -> {
                GsonWrapper.fromJson(jsonContents, StringListParameter::class.java)
            }
            ParameterType.LIST_ENUM -> {
                // Unlike ENUM, a LIST_ENUM payload is mapped directly onto EnumListParameter, with
                // no identifier walk.
                GsonWrapper.fromJson(jsonContents, EnumListParameter::class.java)
            }
            ParameterType.LIST_FILE -> {
                GsonWrapper.fromJson(jsonContents, FileListParameter::class.java)
            }
            ParameterType.LIST_AUDIO_FILE -> {
                GsonWrapper.fromJson(jsonContents, AudioFileListParameter::class.java)
            }
            ParameterType.LIST_IMAGE -> {
                GsonWrapper.fromJson(jsonContents, ImageListParameter::class.java)
            }
            ParameterType.LIST_NOTE -> {
                GsonWrapper.fromJson(jsonContents, NoteListParameter::class.java)
            }
            ParameterType.LIST_TASK -> {
                GsonWrapper.fromJson(jsonContents, TaskListParameter::class.java)
            }
            ParameterType.LIST_EVENT -> {
                GsonWrapper.fromJson(jsonContents, EventListParameter::class.java)
            }
            ParameterType.LIST_ALARM -> {
                GsonWrapper.fromJson(jsonContents, AlarmListParameter::class.java)
            }
            ParameterType.LIST_OBJECT -> {
                GsonWrapper.fromJson(jsonContents, ObjectListParameter::class.java)
            }
            // ANY has no concrete class to decode into.
            ParameterType.ANY -> {
                Log.e("ParameterFactory", "fromJsonString: not supported type=$parameterType")
                null
            }
        }
    }

    // Leaf identifiers are returned; an inner node's own identifier is kept only when it names a MatchType.
    private fun collectIdentifiers(jObject: u_2): List<String> {
        // A node without an "identifier" contributes nothing, and its children are not visited
        // either.
        val value = jObject.s("identifier")?.m()
        if (value == null) {
            return emptyList()
        }
        // "child" counts only when it is an o; any other value is treated as having no children.
        val child = jObject.s("child")?.let {
            if (it is o) it else null
        }?.i()
        // Recurses into each u_2 element of child and skips other elements, so recursion depth
        // follows the nesting depth of the input.
        val lowers = child?.let {
            val destination = ArrayList<String>()
            for (element in it.a) {
                val orEmpty: List<String> =
                    if (element is u_2) collectIdentifiers(element.j()) else emptyList()
                destination.addAll(orEmpty)
            }
            destination
        }
        val result: List<String> = lowers ?: emptyList()
        // Example: {identifier A, child [{identifier B}, {identifier C}]} returns [B, C], or [A,
        // B, C] when MatchType.from(A) is non-null. A node whose children yield nothing, or that
        // has none, returns [A].
        return if (result.isEmpty()) {
            listOf(value)
        } else if (MatchType.from(value) != null) {
            listOf(value) + result
        } else result
    }

    @JvmStatic
    fun fromJsonString(jsonString: String): Parameter? {
        if (jsonString.isEmpty()) {
            Log.e("ParameterFactory", "fromJsonString: jsonString is empty.")
            return null
        }
        val rawParameter = RawParameter.fromJsonString(jsonString)
        if (rawParameter == null) {
            Log.e(
                "ParameterFactory",
                "fromJsonString: failed to parse as RawParameter. jsonString=$jsonString"
            )
            return null
        }
        // A successful call may still give null, when toParameter itself returns null.
        return kotlin.runCatching { toParameter(rawParameter) }.onFailure {
            Log.e(
                "ParameterFactory",
                "fromJsonString: " + it.message + ", rawParameter=" + rawParameter + ", jsonString=" + jsonString
            )
        }.getOrDefault(null)
    }

    /**
     * Decodes a bare JSON value whose meaning comes from the caller-supplied type rather than from
     * the text. The text is parsed in full first, and malformed input or trailing characters log
     * and return null. Most types are then wrapped as an envelope and sent through fromJsonString,
     * so they share toParameter's decoding; the remaining types are constructed here.
     */
    @JvmStatic
    fun fromSchemaCompatibleJsonString(type: ParameterType, jsonString: String): Parameter? {
        val jSchemaCompatibleParameter = runCatching {
            val lexer = e(jsonString)
            val jElement = sm.x_2(c_2.d, c0_2.OBJ, lexer, rm.o.b, null).decodeSerializableValue(rm.o.a)
            // The whole input has to be consumed, 10 being the lexer's end-of-input token.
            if (lexer.f() != 10) {
                e.n(lexer, "Expected EOF after parsing, but had " + jsonString[lexer.b - 1] + " instead", 0, null, 6)
                throw IllegalStateException()
            }
            // The cast makes a parsed value that is not an m fail inside runCatching, so it is
            // handled like malformed input.
            jElement as m
        }.getOrElse {
            Log.e("ParameterFactory", "fromSchemaCompatibleJsonString: malformed JSON input.", it)
            return null
        }
        // A top-level rm.u_2 value is turned down with null before any type-specific step, without
        // a log.
        if (jSchemaCompatibleParameter is rm.u_2) {
            return null
        }
        return runCatching {
            when (type) {
                ParameterType.BOOLEAN, ParameterType.NUMBER, ParameterType.STRING -> {
                    val jParameter = jSchemaCompatibleParameter

                    // Example for NUMBER with input 5: the envelope gets "type" from type.value
                    // and "jsonContents" holding the text of {"value": 5}. The inner object goes
                    // through toString, so toParameter receives it as text, as it expects.
                    val parameterJson = rm.x_2(
                        mapOf(
                            "type" to rm.n.b(type.value),
                            "jsonContents" to rm.n.b(rm.x_2(
                                mapOf(
                                    "value" to jParameter
                                )
                            ).toString())
                        )
                    )

                    fromJsonString(parameterJson.toString())
                }
                ParameterType.ENUM -> {
                    // ENUM skips the envelope and wraps the value in one EnumerationParameter
                    // directly, so neither toParameter's identifier walk nor its isValid check
                    // applies.
                    EnumerationParameter(
                        EnumerationParameter.Enum(rm.n.f(jSchemaCompatibleParameter).a())
                    )
                }
                ParameterType.IMAGE,
                ParameterType.FILE,
                ParameterType.AUDIO_FILE,
                ParameterType.LOCATION,
                ParameterType.NOTE,
                ParameterType.TASK,
                ParameterType.EVENT,
                ParameterType.ALARM,
                ParameterType.OBJECT -> {
                    // The value's own text becomes jsonContents unchanged, so it is decoded
                    // exactly as a payload supplied inside an envelope would be.
                    rm.x_2(
                        mapOf(
                            "type" to rm.n.b(type.value),
                            "jsonContents" to rm.n.b(jSchemaCompatibleParameter.toString())
                        )
                    ).toString().let(::fromJsonString)
                }
                // DATE_TIME and TIME_OF_DAY are constructed directly from the value, bypassing the
                // envelope path.
                ParameterType.DATE_TIME -> {
                    DateTimeParameter(
                        rm.n.f(jSchemaCompatibleParameter).a()
                    )
                }
                ParameterType.TIME_OF_DAY -> {
                    TimeOfDayParameter.Impl(
                        rm.n.f(jSchemaCompatibleParameter).a()
                    )
                }
                ParameterType.LIST_BOOLEAN,
                ParameterType.LIST_NUMBER,
                ParameterType.LIST_STRING -> {
                    // Example for LIST_NUMBER with input [1, 2]: each element is wrapped as its
                    // own {"value": element}, giving a "parameters" array of {"value": 1} and
                    // {"value": 2} inside jsonContents.
                    val list = rm.n.e(jSchemaCompatibleParameter)

                    val parameterJson = rm.x_2(
                        mapOf(
                            "type" to rm.n.b(type.value),
                            "jsonContents" to rm.n.b(rm.x_2(
                                mapOf(
                                    "parameters" to rm.e(
                                        list.map { each ->
                                            rm.x_2(
                                                mapOf(
                                                    "value" to each
                                                )
                                            )
                                        }
                                    )
                                )
                            ).toString())
                        )
                    )

                    fromJsonString(parameterJson.toString())
                }
                ParameterType.LIST_ENUM -> {
                    // Each element becomes its own EnumerationParameter. An empty array gives an
                    // empty EnumListParameter rather than null, unlike toParameter's ENUM branch.
                    EnumListParameter(
                        rm.n.e(jSchemaCompatibleParameter).map { each ->
                            EnumerationParameter(
                                EnumerationParameter.Enum(rm.n.f(each).a())
                            )
                        }
                    )
                }
                ParameterType.LIST_FILE,
                ParameterType.LIST_AUDIO_FILE,
                ParameterType.LIST_IMAGE,
                ParameterType.LIST_NOTE,
                ParameterType.LIST_TASK,
                ParameterType.LIST_EVENT,
                ParameterType.LIST_ALARM,
                -> {
                    // Elements go under "parameters" as they are, without the {"value": ...}
                    // wrapper used for the scalar lists above.
                    val list = rm.n.e(jSchemaCompatibleParameter)

                    val parameterJson = rm.x_2(
                        mapOf(
                            "type" to rm.n.b(type.value),
                            "jsonContents" to rm.n.b(rm.x_2(
                                mapOf(
                                    "parameters" to rm.e(
                                        list
                                    )
                                )
                            ).toString())
                        )
                    )

                    fromJsonString(parameterJson.toString())
                }
                ParameterType.LIST_OBJECT -> {
                    // An element that ObjectParameter.fromJson cannot decode throws, which fails
                    // the whole list and returns null through onFailure and getOrNull.
                    rm.n.e(jSchemaCompatibleParameter).map { each ->
                        ObjectParameter.fromJson(each.toString()) ?: throw IllegalArgumentException("SDK failed to decode JSON value as ${type}")
                    }.let(::ObjectListParameter)
                }
                // ANY yields null here without a log, while the other paths log it as unsupported.
                ParameterType.ANY -> null
            }
        }.onFailure {
            Log.e(TAG, "fromSchemaCompatibleJsonString: failed to decode ${type}.", it)
        }.getOrNull()
    }

    /**
     * Maps a type to the reflective Type of its Parameter class, taken from anonymous TypeToken
     * subclasses so the full type survives at runtime. OBJECT yields null silently, and ANY yields
     * null with a log. Nothing is parsed here.
     */
    fun matchingType(type: ParameterType): Type? {
        return when (type) {
            ParameterType.BOOLEAN -> object : TypeToken<BooleanParameter>() {}.type
            ParameterType.NUMBER -> object : TypeToken<NumberParameter>() {}.type
            ParameterType.STRING -> object : TypeToken<StringParameter>() {}.type
            ParameterType.ENUM -> object : TypeToken<EnumerationParameter>() {}.type
            ParameterType.DATE_TIME -> object : TypeToken<DateTimeParameter>() {}.type
            ParameterType.TIME_OF_DAY -> object : TypeToken<TimeOfDayParameter>() {}.type
            ParameterType.IMAGE -> object : TypeToken<ImageParameter>() {}.type
            ParameterType.FILE -> object : TypeToken<FileParameter>() {}.type
            ParameterType.AUDIO_FILE -> object : TypeToken<AudioFileParameter>() {}.type
            ParameterType.LOCATION -> object : TypeToken<LocationParameter>() {}.type
            ParameterType.NOTE -> object : TypeToken<NoteParameter>() {}.type
            ParameterType.TASK -> object : TypeToken<TaskParameter>() {}.type
            ParameterType.EVENT -> object : TypeToken<EventParameter>() {}.type
            ParameterType.ALARM -> object : TypeToken<AlarmParameter>() {}.type
            ParameterType.OBJECT -> null
            ParameterType.LIST_BOOLEAN -> object : TypeToken<BooleanListParameter>() {}.type
            ParameterType.LIST_NUMBER -> object : TypeToken<NumberListParameter>() {}.type
            ParameterType.LIST_STRING -> object : TypeToken<StringListParameter>() {}.type
            ParameterType.LIST_ENUM -> object : TypeToken<EnumListParameter>() {}.type
            ParameterType.LIST_FILE -> object : TypeToken<FileListParameter>() {}.type
            ParameterType.LIST_AUDIO_FILE -> object : TypeToken<AudioFileListParameter>() {}.type
            ParameterType.LIST_IMAGE -> object : TypeToken<ImageListParameter>() {}.type
            ParameterType.LIST_NOTE -> object : TypeToken<NoteListParameter>() {}.type
            ParameterType.LIST_TASK -> object : TypeToken<TaskListParameter>() {}.type
            ParameterType.LIST_EVENT -> object : TypeToken<EventListParameter>() {}.type
            ParameterType.LIST_ALARM -> object : TypeToken<AlarmListParameter>() {}.type
            ParameterType.LIST_OBJECT -> object : TypeToken<ObjectListParameter>() {}.type
            ParameterType.ANY -> {
                Log.e("ParameterFactory", "matchingType: not supported type=$type")
                null
            }
        }
    }

    /**
     * Delegates entirely to the parameter's own serializer and adds no {type, jsonContents}
     * envelope around the output.
     */
    fun toJsonString(parameter: Parameter): String? {
        return parameter.toJsonString()
    }
}
