package app.delegate

import androidx.room.SharedSQLiteStatement
import androidx.room.coroutines.AndroidSQLiteDriverConnectionPool
import androidx.viewpager2.widget.ViewPager2
import androidx.work.impl.WorkContinuationImpl
import androidx.work.impl.WorkDatabase
import androidx.work.impl.WorkManagerImpl
import androidx.work.impl.utils.CancelWorkRunnable
import androidx.work.impl.utils.PreferenceUtils
import androidx.work.impl.utils.PruneWorkRunnableKt

import app.floating.DispatchFunction
import app.floating.FloatingToolbar
import animation.RectAnimator
import serialization.PolymorphicClassSerializer
import serialization.SealedDescriptorBuilder
import serialization.SealedPolymorphicSerializer

import com.samsung.android.app.sdk.deepsky.textextraction.action.data.CouponAction
import com.samsung.android.app.sdk.deepsky.textextraction.action.data.WalletAction
import com.samsung.android.app.sdk.deepsky.textextraction.selectionui.actionmode.TextExtractionActionModeHelper
import com.samsung.android.gallery.assistant.pdf.content.TextPdfDocumentWriterPdfBox
import com.samsung.android.fenveria.param.FenveRiaParamBaseParcelable
import com.samsung.android.vexfwk.sdk.common.FenveRiaHelperBase
import com.samsung.vcore.media.metadata.ExifEditImpl
import com.samsung.vcore.media.metadata.ExifInfoImpl
import com.samsung.vcore.media.metadata.MediaFile
import com.samsung.vcore.media.metadata.MotionPhotoSEFEditDelegate
import com.samsung.vcore.media.metadata.MotionPhotoXmpFormat
import com.samsung.vcore.media.metadata.SEFEditImpl
import com.samsung.vcore.media.metadata.XMPInfo
import com.samsung.vcore.media.metadata.XMPInfoImpl
import com.samsung.vcore.media.metadata.io.HEIFMetaWriterBase
import com.samsung.vcore.media.metadata.io.MP4MetaReader

import functions.AlphaListener
import common.NoResult

import kotlin.jvm.internal.q0_2

import types.BitrateConfig

import descriptor.BuiltDescriptor
import descriptor.ContextualDescriptor
import descriptor.Descriptor
import descriptor.DescriptorKind

import settings.SettingKeyResolver

import xmp.XmpDocument

/**
 * Runs one of several deferred computations on [target].
 *
 * @property target The object the computation works on.
 * @property targetMethodFun Selects which computation [invoke] runs.
 */
class ThunkInvoker(
    private val target: Any,
    private val targetMethodFun: Int
) : AlphaListener
{
    // targetMethodFun picks the branch, and target must have the type that branch casts to, or a
    // ClassCastException is thrown. Any value outside 0..28 takes the else branch, which needs an
    // array target.
    override fun invoke(): Any? = when(targetMethodFun)
    {
        0 -> TextExtractionActionModeHelper.a(target as TextExtractionActionModeHelper)
        1 -> SharedSQLiteStatement.a(target as SharedSQLiteStatement)
        2 -> AndroidSQLiteDriverConnectionPool.b(target as AndroidSQLiteDriverConnectionPool)
        3 -> ViewPager2.a(target as ViewPager2)
        4 -> WorkContinuationImpl.a(target as WorkContinuationImpl)
        5 -> (target as PreferenceUtils).getLastCancelAllTimeMillis()
        // This branch expects a WorkManagerImpl target, not a CancelWorkRunnable.
        6 -> CancelWorkRunnable.e(target as WorkManagerImpl)
        7 -> PruneWorkRunnableKt.a(target as WorkDatabase)

        8 ->
        {
            // Each entry is invoked in list order. The result is always NoResult.INSTANCE, even
            // when the list is empty.
            for (aListener in (target as RectAnimator).springAnimations)
                aListener.invoke()
            NoResult.INSTANCE
        }

        9 -> TextPdfDocumentWriterPdfBox.c(target as TextPdfDocumentWriterPdfBox)
        10 -> FenveRiaHelperBase.b(target as FenveRiaHelperBase)
        11 -> ExifEditImpl.b(target as ExifEditImpl)
        12 -> ExifInfoImpl.a(target as ExifInfoImpl)
        13 -> MediaFile.d(target as MediaFile)
        14 -> MotionPhotoSEFEditDelegate.e(target as MotionPhotoSEFEditDelegate)
        // These companion functions take the XMP object as target, not a MotionPhotoXmpFormat.
        15 -> MotionPhotoXmpFormat.Companion.a(target as XmpDocument)
        16 -> MotionPhotoXmpFormat.Companion.c(target as XMPInfo)
        17 -> SEFEditImpl.a(target as SEFEditImpl)
        18 -> XMPInfoImpl.a(target as XMPInfoImpl)
        19 -> HEIFMetaWriterBase.d(target as HEIFMetaWriterBase)
        20 -> MP4MetaReader.a(target as MP4MetaReader)

        21 -> (target as FloatingToolbar).`getSyncReferenceViewAppearWithBackground$material_release`()

        22 ->
        {
            val targetT = target as PolymorphicClassSerializer
            // Builds an OPEN descriptor named "kotlinx.serialization.Polymorphic" with an empty
            // Descriptor array. It is then wrapped in a ContextualDescriptor whose context is the
            // serializer's baseClass.
            val descriptor = com.bumptech.glide.c_2.j(
                "kotlinx.serialization.Polymorphic",
                DescriptorKind.OPEN,
                arrayOf<Descriptor>(),
                DispatchFunction(targetT, 5)
            )
            val context = targetT.baseClass
            ContextualDescriptor(descriptor, context)
        }

        23 ->
        {
            val targetT = target as SealedPolymorphicSerializer
            // Unlike branch 22, this SEALED descriptor is returned as built, without a contextual
            // wrapper.
            com.bumptech.glide.c_2.j(
                "com.samsung.android.sdk.routines.v3.capability.RoutineItemDescription",
                DescriptorKind.SEALED,
                arrayOf<Descriptor>(),
                SealedDescriptorBuilder(targetT, 0)
            )
        }

        // Only the first element is read, so an empty list throws IndexOutOfBoundsException.
        24 -> ((target as ArrayList<*>)[0] as BitrateConfig).value()

        25 ->
        {
            val aTarget = target as BuiltDescriptor
            // The descriptor is passed together with its own typeParameters.
            SettingKeyResolver.resolve(aTarget, aTarget.typeParameters)
        }

        26 -> FenveRiaParamBaseParcelable.a(target as FenveRiaParamBaseParcelable)
        27 -> CouponAction.b(target as CouponAction)
        28 -> WalletAction.a(target as WalletAction)

        else -> q0_2.g(target as Array<out Any>)
    }
}
