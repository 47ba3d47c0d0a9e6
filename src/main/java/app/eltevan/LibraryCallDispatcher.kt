package app.eltevan

import android.animation.Animator
import android.content.Context
import android.graphics.RectF

import androidx.compose.runtime.saveable.SaverKt
import androidx.compose.runtime.snapshots.GlobalSnapshot
import androidx.core.animation.AnimatorKt
import androidx.datastore.core.FileStorage
import androidx.datastore.preferences.PreferenceDataStoreDelegateKt
import androidx.datastore.preferences.core.MutablePreferences
import androidx.room.RoomRawQuery
import androidx.savedstate.serialization.SavedStateConfig_androidKt
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.SQLiteStatement
import androidx.work.Data
import androidx.work.impl.WorkerUpdater
import androidx.work.impl.model.WorkSpec
import androidx.work.impl.model.WorkSpecDao_Impl
import androidx.work.impl.utils.PreferenceUtils

import com.samsung.android.vexfwk.imagetranslation.VexFwkTranslationCommandType
import com.samsung.android.vexfwk.metadata.FenveRiaMetadataKey
import com.samsung.android.vexfwk.metadata.FenveRiaMetadataNative
import com.samsung.android.vexfwk.sdk.common.runtime.FenveRiaSessionConfigRequest
import com.samsung.android.vexfwk.sdk.imagetagger.VexFwkImageTagger
import com.samsung.android.vexfwk.sdk.imagetranslator.FenveRiaImageTranslator

import java.io.File

/**
 * Single-argument function that forwards its argument to one of several targets,
 * chosen by [functionId].
 */
class LibraryCallDispatcher(val functionId: Int) : (Any?) -> Any? {

    /**
     * Each branch casts the argument to the type its target takes. A null or wrongly typed
     * argument throws before any target runs.
     */
    override fun invoke(o: Any?): Any? {
        when (functionId) {
            0 -> return VexFwkImageTagger.f(o as FenveRiaSessionConfigRequest.Builder)
            1 -> return VexFwkImageTagger.d(o as VexFwkImageTagger)
            2 -> return SaverKt.b(o)
            3 -> return GlobalSnapshot.a(o)
            4 -> return AnimatorKt.b(o as Animator)
            5 -> return AnimatorKt.a(o as Animator)
            6 -> return FileStorage.b(o as File)
            7 -> return PreferenceDataStoreDelegateKt.a(o as Context)
            8 -> return MutablePreferences.a(o as Map.Entry<*, *>)
            9 -> return RoomRawQuery.a(o as SQLiteStatement)
            10 -> return SavedStateConfig_androidKt.a(o as List<*>)
            11 -> return Data.a(o as Map.Entry<*, *>)
            12 -> return WorkerUpdater.c(o as WorkSpec)
            13 -> return WorkSpecDao_Impl.c(o as SQLiteConnection)
            14 -> return WorkSpecDao_Impl.F(o as SQLiteConnection)
            15 -> return WorkSpecDao_Impl.L(o as SQLiteConnection)
            16 -> return WorkSpecDao_Impl.g(o as SQLiteConnection)
            17 -> return WorkSpecDao_Impl.a(o as SQLiteConnection)
            18 -> return WorkSpecDao_Impl.v(o as SQLiteConnection)
            19 -> return WorkSpecDao_Impl.x(o as SQLiteConnection)
            20 -> return WorkSpecDao_Impl.W(o as SQLiteConnection)
            21 -> return PreferenceUtils.a(o as Long)
            22 -> return FenveRiaImageTranslator.q(o as FenveRiaSessionConfigRequest.Builder)
            23 -> return FenveRiaImageTranslator.g(o as FenveRiaMetadataNative)
            24 -> return FenveRiaImageTranslator.u(o as FenveRiaImageTranslator)
            25 -> return FenveRiaImageTranslator.m(o as FenveRiaMetadataNative)
            26 -> return FenveRiaImageTranslator.f(o as FenveRiaSessionConfigRequest.Builder)
            // Only sets the command type on the given metadata. It returns Unit rather than the
            // metadata.
            27 -> {
                (o as FenveRiaMetadataNative).set(
                    FenveRiaMetadataKey.TRANSLATION_COMMAND_TYPE,
                    VexFwkTranslationCommandType.COMMAND_TYPE_LANGUAGE_LIST.value,
                )
                return Unit
            }
            // Marks the metadata as a string-resource command and sets the resource name to
            // "translate". Both values are written to the same object.
            28 -> {
                val metadata = o as FenveRiaMetadataNative
                metadata.set(
                    FenveRiaMetadataKey.TRANSLATION_COMMAND_TYPE,
                    VexFwkTranslationCommandType.COMMAND_TYPE_STRING_RESOURCE.value,
                )
                metadata.set(FenveRiaMetadataKey.STRING_RESOURCE_NAME, "translate")
                return Unit
            }
            else -> {
                // Accepts a rectangle and ignores it.
                o as RectF
                // Every id outside 0..28, negative ones included, ends here. The cast still throws
                // unless the argument is a non-null RectF.
                return Unit
            }
        }
    }
}
