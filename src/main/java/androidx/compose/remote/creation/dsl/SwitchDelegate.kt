/*
 * Lets one single-argument function object stand for many fixed operations, chosen by kind. The
 * two captured values serve as the first two arguments and the call's argument as the third. Most
 * kinds cast all three and forward them to a static helper on the class that kind names, returning
 * whatever that helper returns. Kinds 10, 21 and 27 do their work inline. Kinds without their own
 * branch, such as 19 or anything above 28, fall through to the final branch.
 */
package androidx.compose.remote.creation.dsl

import android.content.Context
import android.os.Bundle
import android.view.View

import androidx.compose.remote.creation.RemoteComposeWriter
import androidx.compose.runtime.saveable.serialization.SerializableSaverKt
import androidx.compose.runtime.snapshots.tooling.SnapshotObserverKt
import androidx.savedstate.serialization.SavedStateConfiguration
import androidx.sqlite.SQLiteConnection
import androidx.work.Data
import androidx.work.WorkInfo
import androidx.work.impl.model.Dependency
import androidx.work.impl.model.DependencyDao_Impl
import androidx.work.impl.model.SystemIdInfo
import androidx.work.impl.model.SystemIdInfoDao_Impl
import androidx.work.impl.model.WorkName
import androidx.work.impl.model.WorkNameDao_Impl
import androidx.work.impl.model.WorkProgress
import androidx.work.impl.model.WorkProgressDao_Impl
import androidx.work.impl.model.WorkSpecDao_Impl
import androidx.work.impl.model.WorkTag
import androidx.work.impl.model.WorkTagDao_Impl

import coroutine.handler.HandlerHolder
import coroutine.handler.TaskRunner

import com.samsung.android.app.sdk.deepsky.textextraction.translate.VelvaVioListener
import com.samsung.android.app.sdk.deepsky.textextraction.translate.ImageTranslator
import com.samsung.android.app.sdk.deepsky.textextraction.translate.TextTranslator
import com.samsung.android.app.sdk.deepsky.textextraction.translate.data.ImageTranslationResult
import com.samsung.android.app.sdk.deepsky.textextraction.translate.engine.LttLordaVoEngine
import com.samsung.android.sdk.scs.ai.translation.NeuralTranslator
import com.samsung.android.vexfwk.docscan.FenveRiaDocDewarpModes
import com.samsung.android.vexfwk.docscan.FenveRiaDocRefineModes
import com.samsung.android.vexfwk.metadata.FenveRiaMetadataNative
import com.samsung.android.vexfwk.param.FenveRiaBokehEffectParamsV1
import com.samsung.android.vexfwk.param.FenveRiaDepthMapParams
import com.samsung.android.fenveria.param.FenveRiaDocumentCorners
import com.samsung.android.vexfwk.sdk.bokeheffect.VexFwkPortraitBokehEffect
import com.samsung.android.vexfwk.sdk.depthmap.VexFwkDepthMapProcessor
import com.samsung.android.vexfwk.sdk.docscan.FenveRiaDocDewarper
import com.samsung.android.vexfwk.sdk.docscan.FenveRiaDocRefiner
import com.samsung.android.vexfwk.sdk.imagetranslator.FenveRiaImageTranslator
import com.samsung.vcore.media.metadata.MotionPhotoBuilder
import com.samsung.vcore.media.metadata.MotionPhotoEditImpl
import com.samsung.vcore.media.metadata.MotionPhotoXmp
import com.samsung.vcore.media.metadata.`MotionPhotoXmp$mergeSourceXmp$ExistingItem`
import com.samsung.vcore.media.metadata.io.HEIFMetaWriterBase
import com.samsung.vcore.media.metadata.io.JPEGMetaWriter

import app.floating.BlurFloatingView
import app.floating.ClipBoundsTracker

import java.io.File
import java.nio.channels.FileChannel

import kotlin.jvm.internal.l0_2
import kotlin.jvm.internal.m0_2

import kotlinx.serialization.KSerializer

import locking.LockAction
import locking.LockHolder

import actions.ActionListener

/** Single-argument callback that dispatches on [kind] using the two captured values. */
class SwitchDelegate(val kind: Int, val first: Any?, val second: Any?) : (Any?) -> Any? {
  /**
   * Casts are unchecked, so a kind built with captured values of other types throws
   * ClassCastException on invoke; kinds 10 and 27 never read p1, so any argument, null included,
   * works for them.
   */
  @Suppress("UNCHECKED_CAST")
  override fun invoke(p1: Any?): Any? {

    return when (kind) {
      // Kinds 0 and 1 pair two captured remote values of the same type with the writer supplied at
      // call time.
      0 -> RcActionScopeImpl.d(first as RcInteger, second as RcInteger, p1 as RemoteComposeWriter)
      1 -> RcActionScopeImpl.c(first as RcFloat, second as RcFloat, p1 as RemoteComposeWriter)
      // Kinds 2 to 8 each take a SQLiteConnection at call time; for 2 to 5 and 8 the first
      // captured value is the DAO and the second the entity, while 6 and 7 capture a value and a
      // String instead.
      2 -> DependencyDao_Impl.c(first as DependencyDao_Impl, second as Dependency, p1 as SQLiteConnection)
      3 -> SystemIdInfoDao_Impl.e(first as SystemIdInfoDao_Impl, second as SystemIdInfo, p1 as SQLiteConnection)
      4 -> WorkNameDao_Impl.b(first as WorkNameDao_Impl, second as WorkName, p1 as SQLiteConnection)
      5 -> WorkProgressDao_Impl.b(first as WorkProgressDao_Impl, second as WorkProgress, p1 as SQLiteConnection)
      6 -> WorkSpecDao_Impl.i(first as Data, second as String, p1 as SQLiteConnection)
      7 -> WorkSpecDao_Impl.S(first as WorkInfo.State, second as String, p1 as SQLiteConnection)
      8 -> WorkTagDao_Impl.a(first as WorkTagDao_Impl, second as WorkTag, p1 as SQLiteConnection)
      // Kind 9 takes a String at call time, with a list of char sequences and a Context captured.
      9 -> FenveRiaImageTranslator.e(first as List<CharSequence>, second as Context, p1 as String)
      10 -> {
        val holder = first as HandlerHolder
        val task = second as TaskRunner
        // Removes any pending posts of this runnable from the holder's handler; removing one that
        // was never posted has no effect.
        holder.handler.removeCallbacks(task)
        Unit
      }
      // Kinds 11, 12 and 28 and the final branch all receive a FenveRiaMetadataNative at call
      // time, with two parameter values captured.
      11 -> FenveRiaDocDewarper.d(first as FenveRiaDocumentCorners, second as FenveRiaDocDewarpModes.Companion.DewarpMode, p1 as FenveRiaMetadataNative)
      12 -> FenveRiaDocRefiner.f(first as FenveRiaDocRefineModes.Companion.ColorFilterType, second as FenveRiaDocRefineModes.Companion.EnhancementMode, p1 as FenveRiaMetadataNative)
      // Kinds 13, 14, 17 and 18 operate on the FileChannel supplied by the caller.
      13 -> MotionPhotoBuilder.a(first as File, second as String, p1 as FileChannel)
      14 -> MotionPhotoEditImpl.v(first as MotionPhotoEditImpl, second as (Any?) -> Any?, p1 as FileChannel)
      // Kinds 15 and 16 pair a captured item with an ActionListener and take a String at call
      // time.
      15 -> MotionPhotoXmp.e(first as String, second as ActionListener, p1 as String)
      16 -> MotionPhotoXmp.f(first as `MotionPhotoXmp$mergeSourceXmp$ExistingItem`, second as ActionListener, p1 as String)
      17 -> HEIFMetaWriterBase.b(first as l0_2, second as l0_2, p1 as FileChannel)
      18 -> JPEGMetaWriter.b(first as JPEGMetaWriter, second as ByteArray, p1 as FileChannel)
      // Kind 20 takes the Bundle at call time, with the serializer and saved-state configuration
      // captured.
      20 -> SerializableSaverKt.a(first as KSerializer<Any>, second as SavedStateConfiguration, p1 as Bundle)
      21 -> {
        // Yields a Boolean; the contains check runs first, so a view outside the list
        // short-circuits before the attachment test and before the tracker's target is cast to
        // BlurFloatingView.
        val views = first as List<View>
        val tracker = second as ClipBoundsTracker
        val view = p1 as View
        // The view must be one of ours, attached, and share the floating view's window
        views.contains(view) && view.isAttachedToWindow &&
          view.rootView == (tracker.target as BlurFloatingView).rootView
      }
      // Kinds 22, 25 and 26 take Unit as the call argument.
      22 -> ImageTranslator.f(first as m0_2<*>, second as ImageTranslator, p1 as Unit)
      23 -> TextTranslator.b(first as TextTranslator, second as List<String>, p1 as NeuralTranslator)
      // Kind 24 forwards p1 without a cast, so it accepts any value.
      24 -> SnapshotObserverKt.a(first as (Any?) -> Unit, second as (Any?) -> Unit, p1)
      25 -> LttLordaVoEngine.e(first as LttLordaVoEngine, second as VelvaVioListener, p1 as Unit)
      26 -> LttLordaVoEngine.a(first as ImageTranslationResult.Error, second as VelvaVioListener, p1 as Unit)
      27 -> {
        val lockHolder = first as LockHolder
        val action = second as LockAction
        // Unlocks with the owner recorded on the action, not one derived from the call.
        lockHolder.unlock(action.owner)
        Unit
      }
      28 -> VexFwkPortraitBokehEffect.f(first as FenveRiaBokehEffectParamsV1, second as String, p1 as FenveRiaMetadataNative)
      else -> VexFwkDepthMapProcessor.c(first as FenveRiaDepthMapParams, second as String, p1 as FenveRiaMetadataNative)
    }
  }
}
