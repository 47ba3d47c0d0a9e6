/*
 * Wraps JSON conversion so that failures return null instead of throwing. Every call builds a new
 * n settings object, sets its j_2 flag to true and passes it to a new m before converting. The r_2
 * and toJson overloads catch only z_2 or s_2, while the String overloads catch any Exception.
 */
package com.samsung.android.sdk.routines.v3.internal

import b4.m
import b4.n
import b4.r_2
import b4.s_2
import b4.z_2
import com.google.gson.reflect.TypeToken
import com.samsung.android.sdk.routines.v3.data.parameter.type.ParameterType
import com.samsung.android.sdk.routines.v3.data.parameter.type.RawParameter
import java.lang.reflect.Type

object GsonWrapper {

    /**
     * The anonymous TypeToken subclass carries the full generic type, type arguments included,
     * into the String and Type overload below.
     */
    inline fun <reified T> fromJson(json: String?): T? {
        return fromJson(json, object : TypeToken<T>() {}.type)
    }

    /**
     * Only z_2 is caught, so any other exception from the conversion still reaches the caller.
     */
    fun <T> fromJson(json: r_2, classOfT: Class<T>): T? {
        return try {
            val settings = n()
            settings.j_2 = true
            val parser = m(settings)
            parser.a(json, TypeToken.get(classOfT))
        } catch (e: z_2) {
            return null
        }
    }


    fun <T> toJson(data: T): String? {
        return try {
            val settings = n()
            settings.j_2 = true
            val parser = m(settings)
            parser.k(data)
        } catch (e: s_2) {
            return null
        }
    }

    /**
     * A null value and a failed conversion both give an empty string, so callers cannot tell them
     * apart.
     */
    fun <T : Any> toJsonDirectly(value: T?): String {
        return if (value != null) toJson(value) ?: "" else ""
    }


    fun <T> fromJson(json: r_2, typeOfT: Type): T? {
        return try {
            val settings = n()
            settings.j_2 = true
            val parser = m(settings)
            // The cast is unchecked, so a result of the wrong type fails only later, where the
            // caller uses it.
            parser.a(json, TypeToken.get(typeOfT)) as T
        } catch (e: z_2) {
            return null
        }
    }


    fun <T> toJson(data: T, type: Type): String? {
        return try {
            val settings = n()
            settings.j_2 = true
            val parser = m(settings)
            parser.l(data, type)
        } catch (e: s_2) {
            return null
        }
    }

    @JvmStatic
    fun String.isRawParameterConvertableJsonString(): Boolean {
        val data = fromJson(this, RawParameter::class.java)
        return data != null && data.type != null && (ParameterType.Companion.fromValue(data.type) !== ParameterType.ANY)

    }

    /**
     * A null input returns null before any settings object is built.
     */
    fun <T> fromJson(json: String?, classOfT: Class<T>): T? {
        if (json == null) return null
        return try {
            val settings = n()
            settings.j_2 = true
            val parser = m(settings)
            parser.d(json, classOfT)
        } catch (e: Exception) {
            null
        }
    }

    fun <T> fromJson(json: String?, typeOfT: Type): T? {
        if (json == null) return null
        return try {
            val settings = n()
            settings.j_2 = true
            val parser = m(settings)
            parser.e<T>(json, typeOfT)
        } catch (e: Exception) {
            null
        }
    }
}
