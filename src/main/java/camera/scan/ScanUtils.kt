package camera.scan

import analytics.Configuration
import analytics.PolicyListener
import android.content.Context
import android.content.Intent
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.Matrix
import android.graphics.PointF
import android.graphics.RectF
import android.hardware.camera2.CameraCharacteristics
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.util.Size
import anim.Composition
import animatable.AnimatableFloatValue
import animatable.AnimatableValue
import app.imageutil.BitmapUtil
import app.imageutil.FileUtil
import app.scanfile.ScanFileInfo
import aspect.RatioComparator
import characteristics.CharacteristicsKeyReader
import com.samsung.android.camera.core2.CamCapability
import com.samsung.android.camera.core2.container.EmptyArraySupplier
import com.samsung.android.camera.core2.local.capability.AvailableFeature
import com.samsung.android.camera.core2.local.capability.ControlCapabilityType
import com.samsung.context.sdk.samsunganalytics.internal.sender.b
import com.sec.android.app.camera.R
import com.sec.android.app.camera.cropper.util.PointEqualsPredicate
import com.sec.android.app.camera.scanner.multi.interfaces.ImageResolution
import content.GradientColor
import device.DeviceInfo
import diagnostics.DiagnosticsUtils
import feature.CameraFeatureInfo
import helper.Helpers
import imaging.AspectRatioUtils
import imaging.BitmapScaler
import io.reactivex.Scheduler
import io.reactivex.exceptions.CompositeException
import io.reactivex.exceptions.OnErrorNotImplementedException
import io.reactivex.exceptions.UndeliverableException
import io.reactivex.internal.functions.ObjectHelper
import io.reactivex.internal.util.ExceptionHelper
import json.JsonParseException
import json.JsonReader
import json.JsonStreamReader
import keyframe.Keyframe
import kotlin.jvm.internal.ClassBasedDeclarationContainer
import kotlin.jvm.internal.Reflection
import kotlin.reflect.KClass
import kotlin.reflect.KClassifier
import kotlin.reflect.KType
import kotlin.reflect.KTypeParameter
import kotlin.reflect.KTypeProjection
import kotlin.reflect.KVariance
import kotlin.reflect.jvm.internal.KClassifierImpl
import kotlin.reflect.jvm.internal.KTypeImpl
import kotlin.reflect.jvm.internal.KotlinReflectionInternalError
import kotlin.reflect.jvm.internal.calls.Caller
import kotlin.reflect.jvm.internal.calls.ValueClassAwareCaller
import kotlin.reflect.jvm.internal.impl.builtins.KotlinBuiltIns
import kotlin.reflect.jvm.internal.impl.descriptors.CallableDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.CallableMemberDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.ClassDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.ClassKind
import kotlin.reflect.jvm.internal.impl.descriptors.ConstructorDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.DeclarationDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.MultiFieldValueClassRepresentation
import kotlin.reflect.jvm.internal.impl.descriptors.PropertyAccessorDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.PropertyDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.SimpleFunctionDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.annotations.Annotations
import kotlin.reflect.jvm.internal.impl.descriptors.annotations.FilteredAnnotations
import kotlin.reflect.jvm.internal.impl.load.java.BuiltinMethodsWithDifferentJvmName
import kotlin.reflect.jvm.internal.impl.load.java.BuiltinMethodsWithSpecialGenericSignature
import kotlin.reflect.jvm.internal.impl.load.java.BuiltinSpecialProperties
import kotlin.reflect.jvm.internal.impl.load.java.ClassicBuiltinSpecialProperties
import kotlin.reflect.jvm.internal.impl.load.java.SpecialGenericSignatures
import kotlin.reflect.jvm.internal.impl.load.java.descriptors.JavaClassDescriptor
import kotlin.reflect.jvm.internal.impl.protobuf.GeneratedMessageLite
import kotlin.reflect.jvm.internal.impl.resolve.DescriptorUtils
import kotlin.reflect.jvm.internal.impl.resolve.descriptorUtil.classId
import kotlin.reflect.jvm.internal.impl.resolve.descriptorUtil.firstOverridden
import kotlin.reflect.jvm.internal.impl.resolve.descriptorUtil.propertyIfAccessor
import kotlin.reflect.jvm.internal.impl.resolve.isGetterOfUnderlyingPropertyOfValueClass
import kotlin.reflect.jvm.internal.impl.resolve.isInlineClass
import kotlin.reflect.jvm.internal.impl.resolve.isInlineClassType
import kotlin.reflect.jvm.internal.impl.resolve.isUnderlyingPropertyOfInlineClass
import kotlin.reflect.jvm.internal.impl.resolve.isValueClassType
import kotlin.reflect.jvm.internal.impl.resolve.needsMfvcFlattening
import kotlin.reflect.jvm.internal.impl.resolve.unsubstitutedUnderlyingType
import kotlin.reflect.jvm.internal.impl.types.FlexibleType
import kotlin.reflect.jvm.internal.impl.types.KotlinType
import kotlin.reflect.jvm.internal.impl.types.KotlinTypeFactory
import kotlin.reflect.jvm.internal.impl.types.SimpleType
import kotlin.reflect.jvm.internal.impl.types.StarProjectionImpl
import kotlin.reflect.jvm.internal.impl.types.TypeAttributes
import kotlin.reflect.jvm.internal.impl.types.TypeProjection
import kotlin.reflect.jvm.internal.impl.types.TypeProjectionImpl
import kotlin.reflect.jvm.internal.impl.types.TypeUtils
import kotlin.reflect.jvm.internal.impl.types.Variance
import kotlin.reflect.jvm.internal.impl.types.checker.TypeCheckingProcedure
import kotlin.reflect.jvm.internal.impl.types.error.ErrorType
import kotlin.reflect.jvm.internal.impl.types.replaceAnnotations
import kotlin.reflect.jvm.internal.toJavaClass
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.channels.BufferedChannel
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.ConflatedBufferedChannel
import org.json.JSONException
import org.json.JSONObject
import parser.GradientColorParser
import parser.KeyframesParser
import parser.ValueParsers
import policy.PolicyRequest
import security.HashSalt
import stream.AnalyticsPreferences
import stream.InputStreamSource
import stream.RealBufferedSource
import stream.Source
import stream.Timeout
import task.TaskExecutor
import utils.Utils
import peltenor.atl.gallery_scan.VZGalleryScan
import peltenor.atl.gallery_scan.VZImageDecoder
import java.io.InputStream
import java.lang.reflect.Member
import java.lang.reflect.Method
import java.util.ArrayList
import java.util.Arrays
import java.util.Collections
import java.util.HashMap
import java.util.Optional
import java.util.concurrent.Callable
import java.util.concurrent.ConcurrentHashMap

abstract class ScanUtils {

    companion object {
        /**
         * These process-wide caches are read and written without locking. Two threads racing on
         * first use may both run the lookup, and the last write is kept.
         */
        @JvmField
        var cachedVersionName: String? = null

        @JvmField
        var cachedPackageInfo: PackageInfo? = null

        @JvmField
        var cachedState: Int = -1

        /**
         * An inline class exposes its underlying value through a method compiled as "unbox-impl".
         * A class without that method is reported as an internal reflection error that names the
         * call.
         */
        @JvmStatic
        fun getUnboxMethod(c: Class<*>, descriptor: CallableMemberDescriptor): Method {
            try {
                return c.getDeclaredMethod("unbox-impl")
            } catch (e: NoSuchMethodException) {
                throw KotlinReflectionInternalError("No unbox method found in inline class: $c (calling $descriptor)")
            }
        }

        /**
         * Builds the query map for a policy request and passes it, together with listener, to
         * TaskExecutor.execute.
         */
        @JvmStatic
        fun requestPolicy(
            context: Context,
            configuration: Configuration,
            executor: TaskExecutor,
            deviceInfo: DeviceInfo,
            listener: PolicyListener
        ) {
            DiagnosticsUtils.logDebug("Build policy client, trid: 000-000, uv: 19.0")
            val preferences = AnalyticsPreferences.getPreferences(context)
            val api = com.samsung.context.sdk.samsunganalytics.internal.connection.a_2.GET_POLICY
            val map = HashMap<String, String?>()
            map["pkn"] = context.packageName
            // mcc, mnc, csc and cc are added only when non-empty, so absent values never appear as
            // empty parameters.
            map["dm"] = deviceInfo.deviceModel as String?
            if (!TextUtils.isEmpty(deviceInfo.mcc as String?)) {
                map["mcc"] = deviceInfo.mcc as String?
            }
            if (!TextUtils.isEmpty(deviceInfo.mnc as String?)) {
                map["mnc"] = deviceInfo.mnc as String?
            }
            map["uv"] = "19.0"
            map["sv"] = "6.05.079"
            map["tid"] = "000-000-000000"
            val timestamp = System.currentTimeMillis().toString()
            map["ts"] = timestamp
            // hc hashes tid, the same timestamp sent as ts, and HashSalt.VALUE. Reusing timestamp
            // keeps ts and hc consistent, and the hash changes on every call.
            map["hc"] = AnalyticsPreferences.makeHash("000-000-000000" + timestamp + HashSalt.VALUE)
            // getSystemProperty returns "" on failure, so a failed read is dropped by the same
            // emptiness check.
            val salesCode = getSystemProperty("ro.csc.sales_code")
            if (!TextUtils.isEmpty(salesCode)) {
                map["csc"] = salesCode
            }
            val countryCode = getSystemProperty("ro.csc.countryiso_code")
            if (!TextUtils.isEmpty(countryCode)) {
                map["cc"] = countryCode
            }
            val request = PolicyRequest(api, map, preferences, listener)
            TaskExecutor.execute(request)
        }

        /**
         * A KClass not backed by ClassBasedDeclarationContainer throws ClassCastException.
         */
        @JvmStatic
        fun getJavaClass(kClass: KClass<*>): Class<*> {
            return (kClass as ClassBasedDeclarationContainer).jClass
        }

        /**
         * Adds size to wifi_used when networkType is 1 and to data_used when it is 0; any other
         * type is ignored. isPolicyExpired clears both counters once a day.
         */
        @JvmStatic
        fun addDataUsage(context: Context, networkType: Int, size: Int) {
            val preferences = AnalyticsPreferences.getPreferences(context)
            if (networkType == 1) {
                val used = preferences.getInt("wifi_used", 0)
                preferences.edit().putInt("wifi_used", used + size).apply()
                return
            }
            if (networkType == 0) {
                val used = AnalyticsPreferences.getPreferences(context).getInt("data_used", 0)
                preferences.edit().putInt("data_used", used + size).apply()
            }
        }

        /**
         * Primitive classes map to their wrappers, so Int::class gives java.lang.Integer;
         * non-primitive classes come back unchanged.
         */
        @JvmStatic
        fun getJavaObjectType(kClass: KClass<*>): Class<*> {
            val jClass = (kClass as ClassBasedDeclarationContainer).jClass
            if (!jClass.isPrimitive) {
                return jClass
            }
            return when (jClass.name) {
                "double" -> java.lang.Double::class.java
                "int" -> java.lang.Integer::class.java
                "byte" -> java.lang.Byte::class.java
                "char" -> java.lang.Character::class.java
                "long" -> java.lang.Long::class.java
                "void" -> java.lang.Void::class.java
                "boolean" -> java.lang.Boolean::class.java
                "float" -> java.lang.Float::class.java
                "short" -> java.lang.Short::class.java
                else -> jClass
            }
        }

        /**
         * Wrapper classes map to their primitives, so java.lang.Integer gives int; anything else,
         * such as String, gives null.
         */
        @JvmStatic
        fun getJavaPrimitiveType(kClass: KClass<*>): Class<*>? {
            val jClass = (kClass as ClassBasedDeclarationContainer).jClass
            if (jClass.isPrimitive) {
                return jClass
            }
            return when (jClass.name) {
                "java.lang.Integer" -> Integer.TYPE
                "java.lang.Float" -> java.lang.Float.TYPE
                "java.lang.Short" -> java.lang.Short.TYPE
                "java.lang.Character" -> Character.TYPE
                "java.lang.Boolean" -> java.lang.Boolean.TYPE
                "java.lang.Byte" -> java.lang.Byte.TYPE
                "java.lang.Long" -> java.lang.Long.TYPE
                "java.lang.Void" -> Void.TYPE
                "java.lang.Double" -> java.lang.Double.TYPE
                else -> null
            }
        }

        /**
         * Erases a type parameter to its first bound that is a class (not an interface or
         * annotation), falling back to its first bound. When that bound is another type parameter,
         * erasure recurses into it. No bounds gives Any, and any other classifier kind throws.
         */
        @JvmStatic
        fun getClassifierErasure(classifier: KClassifier): KClass<*> {
            if (classifier is KClass<*>) {
                return classifier
            }
            if (classifier !is KTypeParameter) {
                throw KotlinReflectionInternalError("Cannot calculate JVM erasure for type: $classifier")
            }
            val bounds = classifier.upperBounds
            // Prefer a bound that is a real class rather than an interface or annotation
            val bound = bounds.firstOrNull {
                val classDescriptor = (it as KTypeImpl).type.constructor.declarationDescriptor as? ClassDescriptor
                classDescriptor != null && classDescriptor.kind != ClassKind.INTERFACE &&
                        classDescriptor.kind != ClassKind.ANNOTATION_CLASS
            } ?: bounds.firstOrNull()
            if (bound != null) {
                return getTypeErasure(bound)
            }
            return Any::class
        }

        /**
         * A type without a classifier cannot be erased and throws.
         */
        @JvmStatic
        fun getTypeErasure(type: KType): KClass<*> {
            val classifier = type.classifier
                ?: throw KotlinReflectionInternalError("Cannot calculate JVM erasure for type: $type")
            return getClassifierErasure(classifier)
        }

        /**
         * Gives the JVM name of a builtin member whose Kotlin name differs on the JVM. Returns
         * null when descriptor is not a builtin or no special name applies.
         */
        @JvmStatic
        fun getJvmMethodNameIfSpecial(descriptor: CallableMemberDescriptor): String? {
            val overriddenBuiltin = if (KotlinBuiltIns.isBuiltIn(descriptor)) {
                getOverriddenBuiltinWithDifferentJvmName(descriptor)
            } else {
                null
            }
            if (overriddenBuiltin != null) {
                val builtin = overriddenBuiltin.propertyIfAccessor
                if (builtin is PropertyDescriptor) {
                    return Helpers.getSpecialPropertyGetterName(builtin)
                }
                if (builtin is SimpleFunctionDescriptor) {
                    val jvmName = BuiltinMethodsWithDifferentJvmName.getJvmName(builtin)
                    if (jvmName != null) {
                        return jvmName.asString()
                    }
                }
            }
            return null
        }

        @JvmStatic
        fun getKotlinClass(c: Class<*>): KClass<*> {
            return Reflection.getOrCreateKotlinClass(c)
        }

        /**
         * Returns one unbox method per flattened leaf property of a multi-field value class. Take
         * properties x and y, where y is itself such a class with a and b: the names are
         * unbox-impl-x, unbox-impl-y-a and unbox-impl-y-b. A missing method throws
         * NoSuchMethodException.
         */
        @JvmStatic
        fun getMfvcUnboxMethods(type: SimpleType): ArrayList<Method>? {
            val suffixes = getUnboxMethodNameSuffixes(asSimpleType(type)) ?: return null
            val methodNames = suffixes.mapTo(ArrayList(suffixes.size)) { "unbox-impl-$it" }
            val classDescriptor = type.constructor.declarationDescriptor as ClassDescriptor
            val javaClass = classDescriptor.toJavaClass()!!
            return methodNames.mapTo(ArrayList(methodNames.size)) { javaClass.getDeclaredMethod(it) }
        }

        /**
         * Returns null when the type is not flattened. Nested flattened properties are prefixed
         * with the outer property's name and "-".
         */
        @JvmStatic
        fun getUnboxMethodNameSuffixes(type: SimpleType): ArrayList<String>? {
            if (!type.needsMfvcFlattening()) {
                return null
            }
            val classDescriptor = type.constructor.declarationDescriptor as ClassDescriptor
            val representation = classDescriptor.valueClassRepresentation as? MultiFieldValueClassRepresentation
            val result = ArrayList<String>()
            for ((name, innerType) in representation!!.underlyingPropertyNamesToTypes) {
                val innerSuffixes = getUnboxMethodNameSuffixes(innerType)
                val names = innerSuffixes?.map { name.identifier + "-" + it } ?: listOf(name.identifier)
                result.addAll(names)
            }
            return result
        }

        /**
         * Width and height are normalised to (short, long). The image is shrunk only when both
         * sides exceed size, scaling by the ratio of the long sides; otherwise the result is 1.0,
         * so it never enlarges. For example, 3000 x 4000 against 1080 x 1920 gives 1920 / 4000 =
         * 0.48. size is compared as given, so it has to be in the same short-by-long orientation.
         */
        @JvmStatic
        fun getOriginalResizeRatio(size: Size, width: Int, height: Int): Float {
            val originalSize = Size(Math.min(width, height), Math.max(width, height))
            val ratio = if (originalSize.width > size.width && originalSize.height > size.height) {
                size.height.toFloat() / originalSize.height
            } else {
                1.0f
            }
            Log.i("ScanImageUtil", "getOriginalResizeRatio " + ratio + "," + originalSize.width + "," + originalSize.height)
            return ratio
        }

        /**
         * The name sets act as a cheap filter, so overridden descriptors are walked only for names
         * that can match.
         */
        @JvmStatic
        fun getOverriddenBuiltinWithDifferentJvmName(descriptor: CallableMemberDescriptor): CallableMemberDescriptor? {
            if (SpecialGenericSignatures.ORIGINAL_SHORT_NAMES.contains(descriptor.name) ||
                BuiltinSpecialProperties.SPECIAL_SHORT_NAMES.contains(descriptor.propertyIfAccessor.name)
            ) {
                if (descriptor is PropertyDescriptor || descriptor is PropertyAccessorDescriptor) {
                    return descriptor.firstOverridden {
                        ClassicBuiltinSpecialProperties.hasBuiltinSpecialPropertyFqName(it.propertyIfAccessor)
                    }
                }
                if (descriptor is SimpleFunctionDescriptor) {
                    return descriptor.firstOverridden {
                        BuiltinMethodsWithDifferentJvmName.isBuiltinFunctionWithDifferentNameInJvm(it as SimpleFunctionDescriptor)
                    }
                }
            }
            return null
        }

        /**
         * Tries builtins with a different JVM name first, then builtins whose signature has erased
         * parameters. Returns null when neither applies.
         */
        @JvmStatic
        fun getOverriddenSpecialBuiltin(descriptor: CallableMemberDescriptor): CallableMemberDescriptor? {
            val overridden = getOverriddenBuiltinWithDifferentJvmName(descriptor)
            if (overridden != null) {
                return overridden
            }
            val name = descriptor.name
            val sameAsBuiltin = with(BuiltinMethodsWithSpecialGenericSignature) {
                name.sameAsBuiltinMethodWithErasedValueParameters
            }
            if (!sameAsBuiltin) {
                return null
            }
            return descriptor.firstOverridden {
                KotlinBuiltIns.isBuiltIn(it) && BuiltinMethodsWithSpecialGenericSignature.getSpecialSignatureInfo(it) != null
            }
        }

        /**
         * When package info is unavailable, "" is cached so the lookup is not repeated. A null
         * versionName leaves the cache null, so it is looked up again on the next call.
         */
        @JvmStatic
        fun getAppVersionName(context: Context): String? {
            if (cachedVersionName == null) {
                val info = getPackageInfo(context)
                cachedVersionName = if (info != null) info.versionName else ""
            }
            return cachedVersionName
        }

        /**
         * Runs document detection on the bitmap and returns four corners reordered by
         * rotateToTopLeft. The result is non-null, because a four-point list is always passed on.
         */
        @JvmStatic
        fun detectDocumentCorners(inputImage: Bitmap): ArrayList<PointF>? {
            Log.v("ScanImageUtil", "getPolygonPointList E")

            val startTime = System.currentTimeMillis()
            val cornerPoints = FloatArray(8)

            val scan = VZGalleryScan(3, "/vendor/etc/saiv/image_understanding/db/")
            val success = scan.execute(VZImageDecoder.decodeImage(inputImage, 2), inputImage.width, inputImage.height, 0, 2,
                    cornerPoints)

            // When detection fails, the corners become the unit square (0,0), (1,0), (1,1), (0,1),
            // so callers still get four points.
            if (!success) {
                cornerPoints[0] = 0.0f
                cornerPoints[1] = 0.0f
                cornerPoints[2] = 1.0f
                cornerPoints[3] = 0.0f
                cornerPoints[4] = 1.0f
                cornerPoints[5] = 1.0f
                cornerPoints[6] = 0.0f
                cornerPoints[7] = 1.0f

            } else {
                Log.v("ScanImageUtil", "Document Detection Success")
            }

            Log.d("ScanImageUtil", "corners : " + cornerPoints[0] + ", " + cornerPoints[1] + ", " + cornerPoints[2] + ", " +
                    cornerPoints[3] + cornerPoints[4] + ", " + cornerPoints[5] + ", " +
                    cornerPoints[6] + ", " + cornerPoints[7])

            // The detector is released once the corner array is filled; nothing after this point
            // uses it.
            scan.release()

            val detectedPolygon = ArrayList<PointF>()
            for (i in 0..3) {
                detectedPolygon.add(PointF(cornerPoints[i * 2], cornerPoints[i * 2 + 1]))
            }
            val rotatedPolygon = rotateToTopLeft(detectedPolygon)

            Log.v("ScanImageUtil", "getPolygonPointList X [" + (System.currentTimeMillis() - startTime) + "]")
            return rotatedPolygon
        }

        /**
         * Maps source through matrix and returns the top-left corner at which an image of
         * document_scan_corner_point_image_size is drawn centred on the mapped point. Only the
         * centre of the mapped rectangle is used, so the image keeps its unscaled size whatever
         * scale or rotation the matrix applies. With a half size of 20 and a point that maps to
         * (100, 200), the result is (80, 180).
         */
        @JvmStatic
        fun mapCornerPoint(resources: Resources, source: PointF, matrix: Matrix): PointF {
            val point = PointF(source.x, source.y)
            val dimension = resources.getDimension(R.dimen.document_scan_corner_point_image_size)
            val halfSize = dimension / 2.0f
            val rect = RectF(point.x - halfSize, point.y - halfSize, point.x + halfSize, point.y + halfSize)
            matrix.mapRect(rect)
            val centerX = rect.width() / 2.0f + rect.left
            val centerY = rect.height() / 2.0f + rect.top
            rect.left = centerX - halfSize
            rect.top = centerY - halfSize
            return PointF(rect.left, rect.top)
        }

        /**
         * The draft width is matched against the width the image will have after rotation. A 4000
         * x 3000 bitmap rotated by 90 is scaled by draftWidth / 3000 and then turned. Any multiple
         * of 180, including negative ones, leaves the sides unswapped.
         */
        @JvmStatic
        fun resizeToDraftAndRotate(bitmap: Bitmap, rotate: Int): Bitmap {
            val width = bitmap.width
            val height = bitmap.height
            var displaySize = Size(width, height)
            if (rotate % 180 != 0) {
                displaySize = Size(height, width)
            }
            val ratio = ImageResolution.DRAFT.getSize().width.toFloat() / displaySize.width
            val targetBitmap = BitmapUtil.scaleBitmap(bitmap, ratio)
            val rotateFilter = Matrix()
            rotateFilter.postRotate(rotate.toFloat())
            return Bitmap.createBitmap(targetBitmap, 0, 0, targetBitmap.width, targetBitmap.height, rotateFilter, true)
        }

        @JvmStatic
        fun getResizedAndRotateBitmap(bitmap: Bitmap, cropArea: ArrayList<PointF>?, rotate: Int): Bitmap {
            // The size is normalised to (short side, long side), so the base ratio fits the draft
            // width to the short side whatever the bitmap's orientation.
            val imageSize = Size(Math.min(bitmap.width, bitmap.height), Math.max(bitmap.width, bitmap.height))
            val draftSize = ImageResolution.DRAFT.getSize()
            var ratio = draftSize.width.toFloat() / imageSize.width
            val originRatio = AspectRatioUtils.getRatio(bitmap.width, bitmap.height)
            val targetRatio = AspectRatioUtils.getRatio(draftSize.width, draftSize.height)
            // Only normalized crop points (all coordinates within 0..1) are used to refine the ratio
            if (cropArea != null && !cropArea.isEmpty() && RatioComparator.compare(originRatio, targetRatio) == 0 &&
                    cropArea.none { it.x > 1.0f || it.y > 1.0f }) {
                val scaledPoints = scalePoints(cropArea, draftSize.width.toFloat(), draftSize.height.toFloat())
                val quadSize = getQuadSize(pointsToFloatArray(scaledPoints), pointsToFloatArray(scaledPoints).size)
                val outSize = ImageResolution.DRAFT.getSize()
                val width = imageSize.width.toDouble()
                val height = imageSize.height.toDouble()
                val outWidth = outSize.width.toDouble()
                val outHeight = outSize.height.toDouble()
                val quadWidth = quadSize.width.toDouble()
                val quadHeight = quadSize.height.toDouble()
                // This is how far the draft-scaled crop quad could be enlarged to fill the draft
                // frame. The second pair reduces to outWidth / quadWidth and outHeight /
                // quadHeight, so newRatio is the smaller of those two quotients.
                val newRatio = Math.min(Math.min(outWidth / quadWidth, outHeight / quadHeight),
                        Math.min(width * (outWidth / width) / quadWidth, height * (outHeight / height) / quadHeight)).toFloat()
                // Suppose the draft width is 1000, the short side is 4000 and the crop covers half
                // the draft in each direction. Then ratio starts at 0.25, newRatio is 2, and
                // newTargetRatio is 1000 * 2 / 4000 = 0.5, so the bitmap is scaled by 0.5 rather
                // than 0.25.
                val newTargetRatio = draftSize.width * newRatio / imageSize.width
                var target = 0.85f
                // A result above 0.85 is capped at 0.85; otherwise the larger of the two ratios
                // wins, so this step never lowers the ratio. Because the test is a negated
                // comparison, a NaN newTargetRatio falls into this branch and keeps the original
                // ratio. A quad whose sides are both 0 makes the quotients infinite and ends at
                // the 0.85 cap.
                if (!(newTargetRatio > 0.85f)) {
                    target = if (newTargetRatio > ratio) newTargetRatio else ratio
                }
                Log.i("ScanImageUtil", "getResizedAndRotateBitmap ratio=" + newRatio + ",target=" + target +
                        ",newTargetRatio=" + newTargetRatio + ",old=" + ratio)
                ratio = target
            }
            // Scaling happens before rotation, so the ratio applies to unrotated pixels.
            val resizedBitmap = BitmapUtil.scaleBitmap(bitmap, ratio)
            val rotateFilter = Matrix()
            rotateFilter.postRotate(rotate.toFloat())
            return Bitmap.createBitmap(resizedBitmap, 0, 0, resizedBitmap.width, resizedBitmap.height, rotateFilter, true)
        }

        /**
         * bitmapSize width and height are crossed with the preview's, so the bitmap is fitted as
         * if turned by 90 degrees. A 4000 x 3000 bitmap in a 1080 x 1440 preview gives min(1080 /
         * 3000, 1440 / 4000) = 0.36.
         */
        @JvmStatic
        fun getFitScale(bitmapSize: Size, previewSize: Size): Float {
            val scaleX = previewSize.width.toFloat() / bitmapSize.height.toFloat()
            val scaleY = previewSize.height.toFloat() / bitmapSize.width.toFloat()
            return Math.min(scaleX, scaleY)
        }

        /**
         * The info is cached once found. A NameNotFoundException or a missing PackageManager
         * leaves the cache null, so the next call retries. GET_PERMISSIONS makes the cached info
         * include the requested permissions.
         */
        @JvmStatic
        fun getPackageInfo(context: Context): PackageInfo? {
            if (cachedPackageInfo == null) {
                val pkgName = context.packageName
                val pm = context.packageManager
                if (pm != null) {
                    try {
                        cachedPackageInfo = pm.getPackageInfo(pkgName, PackageManager.GET_PERMISSIONS)
                    } catch (e: PackageManager.NameNotFoundException) {
                        b.x("$pkgName is not found")
                    }
                }
            }
            return cachedPackageInfo
        }

        @JvmStatic
        fun getQuadSize(corners: FloatArray, cornerCount: Int): Size {
            // A length that differs from cornerCount yields 0 x 0 instead of an index error. The
            // body always reads indices 0..7, so cornerCount has to be at least 8.
            if (corners.size != cornerCount) {
                return Size(0, 0)
            }
            // Corners are x,y pairs in the order p0..p3. Width is the mean of edge p0–p1 and edge
            // p3–p2, and height is the mean of edge p0–p3 and edge p1–p2; both are then truncated
            // to Int. The square (0,0), (100,0), (100,50), (0,50) gives 100 x 50, and a skewed
            // quad gives the mean length of its two opposite sides.
            val totalWidth = (Math.hypot((corners[2] - corners[0]).toDouble(), (corners[3] - corners[1]).toDouble()) + Math.hypot((corners[4] - corners[6]).toDouble(), (corners[5] - corners[7]).toDouble())).toFloat() / 2.toDouble().toFloat()
            val totalHeight = (Math.hypot((corners[6] - corners[0]).toDouble(), (corners[7] - corners[1]).toDouble()) + Math.hypot((corners[4] - corners[2]).toDouble(), (corners[5] - corners[3]).toDouble())).toFloat() / 2.toDouble().toFloat()
            return Size(totalWidth.toInt(), totalHeight.toInt())
        }

        /**
         * android.os.SystemProperties is reached through reflection. Any failure is logged and
         * returns "" rather than null, and a successful read may still be empty.
         */
        @JvmStatic
        fun getSystemProperty(name: String): String? {
            return try {
                Class.forName("android.os.SystemProperties").getMethod("get", String::class.java).invoke(null, name) as String?
            } catch (e: Exception) {
                DiagnosticsUtils.logError("failed to get system properties : " + name + ", error : " + e.message)
                ""
            }
        }

        /**
         * Walks only the superclass chain and skips Java classes. The first Kotlin superclass that
         * is a subtype of the callable's container decides: the answer is true unless that class
         * is a builtin. No such class gives false.
         */
        @JvmStatic
        fun hasRealKotlinSuperClassWithOverrideOf(
            classDescriptor: ClassDescriptor,
            specialCallableDescriptor: CallableDescriptor
        ): Boolean {
            val targetType = (specialCallableDescriptor.containingDeclaration as ClassDescriptor).defaultType
            var superClass = DescriptorUtils.getSuperClassDescriptor(classDescriptor)
            while (superClass != null) {
                if (superClass !is JavaClassDescriptor &&
                        TypeCheckingProcedure.findCorrespondingSupertype(superClass.defaultType, targetType) != null) {
                    return !KotlinBuiltIns.isBuiltIn(superClass)
                }
                superClass = DescriptorUtils.getSuperClassDescriptor(superClass)
            }
            return false
        }

        /**
         * A null list counts as matching.
         */
        @JvmStatic
        fun allPointsMatch(points: ArrayList<PointF>?): Boolean {
            return points == null || points.stream().allMatch(PointEqualsPredicate(points, 1))
        }

        /**
         * First, once isDaysPassed(1, quota_reset_date) holds, it clears wifi_used and data_used
         * and stores now as the new reset date; this runs on every call, whatever the result. The
         * policy then counts as expired after "rint" days (1 when unset) since
         * policy_received_date.
         */
        @JvmStatic
        fun isPolicyExpired(context: Context): Boolean {
            val preferences = AnalyticsPreferences.getPreferences(context)
            if (DiagnosticsUtils.isDaysPassed(1, preferences.getLong("quota_reset_date", 0L))) {
                preferences.edit().putLong("quota_reset_date", System.currentTimeMillis()).putInt("data_used", 0)
                        .putInt("wifi_used", 0).apply()
            }
            return DiagnosticsUtils.isDaysPassed(preferences.getInt("rint", 1), preferences.getLong("policy_received_date", 0L))
        }

        /**
         * Maps a capacity and overflow policy onto the two channel implementations. The default
         * capacity of 0 is Channel.RENDEZVOUS.
         */
        @JvmStatic
        fun <E> createChannel(capacity: Int = 0, onBufferOverflow: BufferOverflow = BufferOverflow.SUSPEND): BufferedChannel<E> {
            return when (capacity) {
                Channel.BUFFERED -> {
                    // A non-suspending policy with BUFFERED produces a one-slot channel with that
                    // policy, not a default-sized buffer.
                    if (onBufferOverflow == BufferOverflow.SUSPEND) {
                        BufferedChannel(Channel.CHANNEL_DEFAULT_CAPACITY)
                    } else {
                        ConflatedBufferedChannel(1, onBufferOverflow)
                    }
                }
                Channel.CONFLATED -> {
                    // CONFLATED already means one slot with drop-oldest, so only the default
                    // SUSPEND is accepted.
                    if (onBufferOverflow != BufferOverflow.SUSPEND) {
                        throw IllegalArgumentException("CONFLATED capacity cannot be used with non-default onBufferOverflow")
                    }
                    ConflatedBufferedChannel(1, BufferOverflow.DROP_OLDEST)
                }
                Channel.RENDEZVOUS -> {
                    // A rendezvous channel has no buffer to drop from, so a dropping policy turns
                    // it into a one-slot buffer.
                    if (onBufferOverflow == BufferOverflow.SUSPEND) {
                        BufferedChannel(0)
                    } else {
                        ConflatedBufferedChannel(1, onBufferOverflow)
                    }
                }
                // UNLIMITED never overflows, so onBufferOverflow is ignored.
                Channel.UNLIMITED -> BufferedChannel(Int.MAX_VALUE)
                else -> {
                    if (onBufferOverflow == BufferOverflow.SUSPEND) {
                        BufferedChannel(capacity)
                    } else {
                        ConflatedBufferedChannel(capacity, onBufferOverflow)
                    }
                }
            }
        }

        /**
         * Formats length elements starting at offset in the form "[a, b]"; a length of 0 gives
         * "[]". An element that is the collection itself prints as "(this Collection)", so a
         * self-containing collection does not recurse without end.
         */
        @JvmStatic
        fun subarrayContentToString(array: Array<Any?>, offset: Int, length: Int, thisCollection: Collection<*>): String {
            val builder = StringBuilder(length * 3 + 2)
            builder.append("[")
            for (i in 0 until length) {
                if (i > 0) {
                    builder.append(", ")
                }
                val element = array[offset + i]
                if (element === thisCollection) {
                    builder.append("(this Collection)")
                } else {
                    builder.append(element)
                }
            }
            return builder.append("]").toString()
        }

        /**
         * Checks the fields in order and logs the first one missing; a missing key counts as
         * empty. serviceAgreeType must be exactly "D" or "S", and "D" must not come with a
         * deviceId.
         */
        @JvmStatic
        fun isValidConfiguration(bundle: Bundle): Boolean {
            if (bundle.getString("serviceId", "").isEmpty()) {
                b.q0("Service ID has to be set")
                return false
            }
            if (bundle.getString("serviceVersion", "").isEmpty()) {
                b.q0("No service version")
                return false
            }
            if (bundle.getString("sdkVersion", "").isEmpty()) {
                b.q0("No SDK version")
                return false
            }
            if (bundle.getString("sdkType", "").isEmpty()) {
                b.q0("No SDK type")
                return false
            }
            if (bundle.getString("serviceAgreeType", "").isEmpty()) {
                b.q0("You have to agree to terms and conditions")
                return false
            }
            val agreeType = bundle.getString("serviceAgreeType", "")
            b.O("Agreement value: $agreeType")
            if ("D" != agreeType && "S" != agreeType) {
                b.q0("Undefined agreement: $agreeType")
                return false
            }
            if ("D" == agreeType && !bundle.getString("deviceId", "").isEmpty()) {
                b.q0("You can't use setDeviceId API if you used setAgree as Diagnostic agreement")
                return false
            }
            return true
        }

        /**
         * A byteCount of 0 always returns true. A range that runs past either array throws
         * ArrayIndexOutOfBoundsException from the indexing.
         */
        @JvmStatic
        fun arrayRangeEquals(a: ByteArray, aOffset: Int, b: ByteArray, bOffset: Int, byteCount: Int): Boolean {
            for (i in 0 until byteCount) {
                if (a[i + aOffset] != b[i + bOffset]) {
                    return false
                }
            }
            return true
        }

        /**
         * SYNCHRONIZED locks so the initializer runs once. PUBLICATION may run it on several
         * threads but keeps only the first value. NONE has no synchronization and belongs to a
         * single thread.
         */
        @JvmStatic
        fun <T> createLazy(mode: LazyThreadSafetyMode, initializer: () -> T): Lazy<T> {
            return when (mode) {
                LazyThreadSafetyMode.SYNCHRONIZED -> SynchronizedLazyImpl(initializer)
                LazyThreadSafetyMode.PUBLICATION -> SafePublicationLazyImpl(initializer)
                LazyThreadSafetyMode.NONE -> UnsafeLazyImpl(initializer)
            }
        }

        /**
         * A flexible type does not unwrap to a SimpleType and throws IllegalStateException.
         */
        @JvmStatic
        fun asSimpleType(type: KotlinType): SimpleType {
            return type.unwrap() as? SimpleType
                ?: throw IllegalStateException("This is should be simple type: $type")
        }

        @JvmStatic
        fun <T> createSynchronizedLazy(initializer: () -> T): SynchronizedLazyImpl<T> {
            return SynchronizedLazyImpl(initializer)
        }

        /**
         * With a bitmap, it is resized through getResizedAndRotateBitmap using the crop points and
         * orientation. Without one, the original file is decoded at scale 1.0 with
         * fileInfo.orientation and scaled to the draft width. Returns null when decoding fails.
         */
        @JvmStatic
        fun makeDraftImage(fileInfo: ScanFileInfo, originBitmap: Bitmap?): String? {
            if (originBitmap != null) {
                val resizedBitmap = getResizedAndRotateBitmap(originBitmap, fileInfo.cropPoints, fileInfo.orientation)
                val uri = FileUtil.saveDraftImage(resizedBitmap, fileInfo.getOriginalPath())
                Log.i("ScanImageUtil", "makeDraftImage resized : " + resizedBitmap.width + "x" + resizedBitmap.height)
                return uri
            }

            val originalPath = fileInfo.getOriginalPath()
            ConcurrentHashMap<Any, Any>()
            val tempBitmap = BitmapUtil.decodeScaledBitmap(originalPath, 1.0f, fileInfo.orientation)
            if (tempBitmap == null) {
                Log.i("ScanImageUtil", "makeDraftImage : fail to get original bitmap")
                return null
            }

            // A 3000-wide decode is scaled by draftWidth / 3000.
            val ratio = ImageResolution.DRAFT.getSize().width.toFloat() / tempBitmap.width
            return FileUtil.saveDraftImage(BitmapScaler.scale(tempBitmap, ratio), originalPath)
        }

        @JvmStatic
        fun buffer(source: Source): RealBufferedSource {
            return RealBufferedSource(source)
        }

        /**
         * Reports an error that has no subscriber to receive it. The error is printed and then
         * handed to the current thread's uncaught-exception handler rather than thrown back to the
         * caller.
         */
        @JvmStatic
        fun onError(error: Throwable?) {
            var throwable: Throwable
            if (error == null) {
                throwable = NullPointerException("onError called with null. Null values are generally not allowed in 2.x operators and sources.")
            } else {
                throwable = error
                // The listed exception types are delivered unchanged. Any other cause is wrapped
                // in UndeliverableException.
                if (throwable !is OnErrorNotImplementedException && throwable !is IllegalStateException &&
                        throwable !is NullPointerException && throwable !is IllegalArgumentException &&
                        throwable !is CompositeException) {
                    throwable = UndeliverableException(throwable)
                }
            }
            throwable.printStackTrace()
            val thread = Thread.currentThread()
            // Thread.getUncaughtExceptionHandler falls back to the thread group when no handler is
            // set, so the result is non-null for the running thread.
            thread.uncaughtExceptionHandler.uncaughtException(thread, throwable)
        }

        @JvmStatic
        fun callRequireNonNull(callable: Callable<*>): Scheduler {
            // The null check and the cast both run inside the try, so their exceptions also pass
            // through wrapOrThrow. Errors are rethrown, RuntimeExceptions are returned to be
            // thrown, and checked exceptions are wrapped.
            try {
                val result = callable.call()
                ObjectHelper.requireNonNull(result, "Scheduler Callable result can't be null")
                return result as Scheduler
            } catch (e: Throwable) {
                throw ExceptionHelper.wrapOrThrow(e)
            }
        }

        @JvmStatic
        @Throws(JsonParseException::class)
        fun parseInteger(reader: JsonReader, composition: Composition): AnimatableValue {
            return AnimatableValue(KeyframesParser.parse(reader, composition, 1.0f, ValueParsers.INTEGER, false), 0)
        }

        @JvmStatic
        fun checkOffsetAndCount(size: Long, offset: Long, byteCount: Long) {
            // OR-ing offset and byteCount gives a negative value whenever either one is negative.
            // Comparing against size - offset instead of offset + byteCount avoids Long overflow.
            // With size 10, offset 8 and byteCount 3, the check fails because only 2 bytes remain.
            if ((offset or byteCount) < 0L || offset > size || size - offset < byteCount) {
                throw ArrayIndexOutOfBoundsException("size=$size offset=$offset byteCount=$byteCount")
            }
        }

        @JvmStatic
        @Throws(JsonParseException::class)
        fun parseFloat(reader: JsonStreamReader, composition: Composition, isDp: Boolean): AnimatableFloatValue {
            return AnimatableFloatValue(KeyframesParser.parse(reader, composition, if (isDp) Utils.dpScale() else 1.0f,
                    ValueParsers.FLOAT, false))
        }

        /**
         * Cuts value to maxLength UTF-16 chars. Null and short values pass through unchanged, and
         * the log line prints the full value.
         */
        @JvmStatic
        fun trimString(maxLength: Int, value: String?): String? {
            if (value != null && value.length > maxLength) {
                DiagnosticsUtils.logDebug("length over, target: $value, limit: $maxLength")
                return value.substring(0, maxLength)
            }
            return value
        }

        @JvmStatic
        @Throws(JsonParseException::class)
        fun parseGradientColor(reader: JsonReader, composition: Composition, colorPoints: Int): AnimatableValue {
            val parser = GradientColorParser()
            parser.colorPoints = colorPoints
            val keyframes = KeyframesParser.parse(reader, composition, 1.0f, parser, false)
            for (i in 0 until keyframes.size) {
                var keyframe = keyframes[i] as Keyframe
                val startValue = keyframe.startValue as GradientColor?
                val endValue = keyframe.endValue as GradientColor?
                // Give both ends the same set of stop positions so they can be interpolated
                if (startValue != null && endValue != null && startValue.getPositions().size != endValue.getPositions().size) {
                    // When stop counts differ, both ends receive the union of their positions.
                    // Start stops [0, 0.5, 1] and end stops [0, 1] merge and sort to [0, 0, 0.5,
                    // 1, 1], which collapses to [0, 0.5, 1]. Ends whose counts already match are
                    // left as they are, even when the positions differ.
                    val startPositions = startValue.getPositions()
                    val endPositions = endValue.getPositions()
                    val totalSize = startPositions.size + endPositions.size
                    val merged = FloatArray(totalSize)
                    System.arraycopy(startPositions, 0, merged, 0, startPositions.size)
                    System.arraycopy(endPositions, 0, merged, startPositions.size, endPositions.size)
                    Arrays.sort(merged)
                    // NaN is unequal to every float, so the first merged position is always kept.
                    // Duplicates are dropped only because the array is sorted.
                    var lastValue = Float.NaN
                    var uniqueCount = 0
                    for (j in 0 until totalSize) {
                        val position = merged[j]
                        if (position != lastValue) {
                            merged[uniqueCount] = position
                            uniqueCount++
                            lastValue = merged[j]
                        }
                    }
                    val positions = Arrays.copyOfRange(merged, 0, uniqueCount)
                    keyframe = Keyframe(startValue.copyWithPositions(positions), endValue.copyWithPositions(positions))
                }
                keyframes[i] = keyframe
            }
            return AnimatableValue(keyframes, 1)
        }

        /**
         * Keys are cut to 100 chars and values to 1024; null or empty keys are skipped. Keys that
         * become equal after cutting overwrite each other, and the last one in the map's iteration
         * order is kept. A non-String key or value throws ClassCastException.
         */
        @JvmStatic
        fun trimMap(map: Map<*, *>): HashMap<String?, String?> {
            val result = HashMap<String?, String?>()
            for ((entryKey, entryValue) in map) {
                val key = entryKey as String?
                val value = entryValue as String?
                if (TextUtils.isEmpty(key)) {
                    DiagnosticsUtils.logDebug("key is empty")
                    continue
                }
                result[trimString(100, key)] = trimString(1024, value)
            }
            return result
        }

        @JvmStatic
        @Throws(JsonParseException::class)
        fun parseScale(reader: JsonReader, composition: Composition): AnimatableValue {
            return AnimatableValue(KeyframesParser.parse(reader, composition, 1.0f, ValueParsers.SCALE, false), 2)
        }

        /**
         * Rejects a size or step that is zero or negative.
         */
        @JvmStatic
        fun checkWindowSizeStep(size: Int, step: Int) {
            if (size <= 0 || step <= 0) {
                val message = if (size != step) {
                    "Both size $size and step $step must be greater than zero."
                } else {
                    "size $size must be greater than zero."
                }
                throw IllegalArgumentException(message)
            }
        }

        @JvmStatic
        @Throws(JsonParseException::class)
        fun parsePoint(reader: JsonReader, composition: Composition): AnimatableValue {
            return AnimatableValue(KeyframesParser.parse(reader, composition, Utils.dpScale(), ValueParsers.POINT, true), 3)
        }

        /**
         * value passes through unchanged when the callable reads the inline class's own underlying
         * property, or when its receiver is not an inline class. Otherwise the receiver is unboxed
         * through unbox-impl.
         */
        @JvmStatic
        fun coerceToExpectedReceiverType(value: Any?, descriptor: CallableMemberDescriptor): Any? {
            if (descriptor is PropertyDescriptor && descriptor.isUnderlyingPropertyOfInlineClass()) {
                return value
            }
            val expectedReceiverType = getExpectedReceiverType(descriptor) ?: return value
            val inlineClass = toInlineClass(expectedReceiverType) ?: return value
            return getUnboxMethod(inlineClass, descriptor).invoke(value)
        }

        /**
         * Reorders a four-point polygon so the point nearest the origin (smallest x² + y²) comes
         * first, keeping the cyclic order. For example, [(1,0),(1,1),(0,1),(0,0)] becomes
         * [(0,0),(1,0),(1,1),(0,1)]. On a tie the earlier index wins, because only a strictly
         * smaller value replaces the minimum.
         */
        @JvmStatic
        fun rotateToTopLeft(detectedPolygon: ArrayList<PointF>?): ArrayList<PointF>? {
            var rotatePoints = detectedPolygon

            // A null list, or one of any size other than four, is returned unchanged.
            if (rotatePoints == null || rotatePoints.size != 4) {
                return detectedPolygon
            }

            var minIndex = 0
            var minValue = java.lang.Double.MAX_VALUE

            for (idx in rotatePoints.indices) {
                val point = rotatePoints[idx]

                val value = (point.y * point.y + point.x * point.x).toDouble()
                if (value < minValue) {
                    minIndex = idx
                    minValue = value
                }
            }

            if (minIndex == 0) {
                return rotatePoints
            }

            // A copy is rotated, so the caller's list is untouched. When the first point is
            // already the nearest, the same list instance is returned.
            rotatePoints = ArrayList(rotatePoints)
            Collections.rotate(rotatePoints, -minIndex)

            return rotatePoints
        }

        /**
         * Scales each point per axis; (0.5, 0.25) with 1000 and 800 gives (500, 200).
         */
        @JvmStatic
        fun scalePoints(points: ArrayList<PointF>, scaleX: Float, scaleY: Float): ArrayList<PointF> {
            val scaledPoints = ArrayList<PointF>()
            for (point in points) {
                val scaledX = point.x * scaleX
                val scaledY = point.y * scaleY
                scaledPoints.add(PointF(scaledX, scaledY))
            }
            return scaledPoints
        }

        /**
         * Keeps the same instance when nothing changes, and swaps only the attributes when the
         * arguments are empty. With the default arguments on a generic type, a new type is always
         * built.
         */
        @JvmStatic
        fun replaceSimpleType(
            type: SimpleType,
            newArguments: List<TypeProjection> = type.arguments,
            newAttributes: TypeAttributes = type.attributes
        ): SimpleType {
            if (newArguments.isEmpty() && newAttributes === type.attributes) {
                return type
            }
            if (newArguments.isEmpty()) {
                return type.replaceAttributes(newAttributes)
            }
            if (type is ErrorType) {
                return type.replaceArguments(newArguments)
            }
            return KotlinTypeFactory.simpleType(newAttributes, type.constructor, newArguments, type.isMarkedNullable)
        }

        /**
         * Only the upper bound is checked; toIndex equal to size is allowed as an exclusive end.
         */
        @JvmStatic
        fun checkToIndex(toIndex: Int, size: Int) {
            if (toIndex > size) {
                throw IndexOutOfBoundsException("toIndex ($toIndex) is greater than size ($size).")
            }
        }

        @JvmStatic
        fun replaceType(
            type: KotlinType,
            newArguments: List<TypeProjection>,
            newAnnotations: Annotations = type.annotations
        ): KotlinType {
            // && binds tighter than ||, so the type is rebuilt when the arguments are a different
            // non-empty list, or when the annotations differ by identity. An empty
            // FilteredAnnotations collapses to Annotations.EMPTY, and both bounds of a flexible
            // type are replaced.
            if (!newArguments.isEmpty() && newArguments !== type.arguments || newAnnotations !== type.annotations) {
                val annotations = if (newAnnotations is FilteredAnnotations && newAnnotations.isEmpty()) {
                    Annotations.EMPTY
                } else {
                    newAnnotations
                }
                val newAttributes = type.attributes.replaceAnnotations(annotations)
                return when (val unwrapped = type.unwrap()) {
                    is FlexibleType -> KotlinTypeFactory.flexibleType(
                        replaceSimpleType(unwrapped.lowerBound, newArguments, newAttributes),
                        replaceSimpleType(unwrapped.upperBound, newArguments, newAttributes)
                    )
                    is SimpleType -> replaceSimpleType(unwrapped, newArguments, newAttributes)
                }
            }
            return type
        }

        /**
         * Every flag starts false and is then set from capability. Values not yet read from the
         * characteristics are fetched and stored back into capability, so later calls reuse them.
         */
        @JvmStatic
        fun getCameraFeatureInfo(capability: CamCapability): CameraFeatureInfo {
            val controlCapability = capability.controlCapability
            val info = CameraFeatureInfo()
            info.isFixedFocus = false
            info.isAutoAfSupported = false
            info.isContinuousAfSupported = false
            info.isAeRegionSupported = false
            info.isAfRegionSupported = false
            info.isFullFaceDetectSupported = false
            info.isSimpleFaceDetectSupported = false
            info.unihalModeTwoSupported = false
            info.unihalMode101Supported = false
            info.unihalModeOneSupported = false
            info.isDistortionCorrectionSupported = false
            info.handGestureTypeZeroSupported = false
            info.handGestureTypeOneSupported = false
            info.aeMode104Supported = false
            info.colorCorrectionModeThreeSupported = false
            info.typeOneSupported = false
            info.typeTwoSupported = false
            info.capability = capability
            val lensCapability = capability.lensCapability
            if (lensCapability.minimumFocusDistance == null) {
                lensCapability.minimumFocusDistance = lensCapability.characteristicsProvider.getCharacteristics()
                        .get(CameraCharacteristics.LENS_INFO_MINIMUM_FOCUS_DISTANCE)
            }
            val minimumFocusDistance = lensCapability.minimumFocusDistance
            if (controlCapability.maxRegionsAf == null) {
                controlCapability.maxRegionsAf = controlCapability.characteristicsProvider.getCharacteristics()
                        .get(CameraCharacteristics.CONTROL_MAX_REGIONS_AF)
            }
            val maxRegionsAf = controlCapability.maxRegionsAf
            // The camera counts as fixed focus when the minimum focus distance is at most 0 or no
            // AF regions are allowed. A value that is still null counts for neither.
            if (minimumFocusDistance != null && minimumFocusDistance <= 0.0f || maxRegionsAf != null && maxRegionsAf <= 0) {
                info.isFixedFocus = true
            }
            for (mode in controlCapability.getIntArray(ControlCapabilityType.AF_AVAILABLE_MODES)) {
                if (mode != 1) {
                    if (mode == 4) {
                        info.isContinuousAfSupported = true
                    }
                } else {
                    info.isAutoAfSupported = true
                }
            }
            // This is the same controlCapability as above, so maxRegionsAf is already filled in.
            val afControl = info.capability.controlCapability
            if (afControl.maxRegionsAf == null) {
                afControl.maxRegionsAf = afControl.characteristicsProvider.getCharacteristics()
                        .get(CameraCharacteristics.CONTROL_MAX_REGIONS_AF)
            }
            if (afControl.maxRegionsAf > 0) {
                info.isAfRegionSupported = true
            }
            val aeControl = info.capability.controlCapability
            if (aeControl.maxRegionsAe == null) {
                aeControl.maxRegionsAe = aeControl.characteristicsProvider.getCharacteristics()
                        .get(CameraCharacteristics.CONTROL_MAX_REGIONS_AE)
            }
            if (aeControl.maxRegionsAe > 0) {
                info.isAeRegionSupported = true
            }
            val distortionModes = info.capability.controlCapability
                    .getIntArray(ControlCapabilityType.LENS_DISTORTION_CORRECTION_AVAILABLE_MODES)
            for (mode in distortionModes) {
                if (mode == 1) {
                    info.isDistortionCorrectionSupported = true
                }
            }
            val statisticsCapability = info.capability.statisticsCapability
            if (statisticsCapability.availableModes == null) {
                statisticsCapability.availableModes = Optional.of(statisticsCapability.characteristicsProvider.getCharacteristics())
                        .map(CharacteristicsKeyReader(18))
                        .orElseGet(EmptyArraySupplier(15)) as IntArray
            }
            for (mode in statisticsCapability.availableModes) {
                if (mode != 1) {
                    if (mode == 2) {
                        info.isFullFaceDetectSupported = true
                    }
                } else {
                    info.isSimpleFaceDetectSupported = true
                }
            }
            val unihalCapability = info.capability.unihalCapability
            if (unihalCapability.availableModes == null) {
                unihalCapability.availableModes = Optional.of(unihalCapability.characteristicsProvider.getCharacteristics())
                        .map(CharacteristicsKeyReader(19))
                        .orElseGet(EmptyArraySupplier(16)) as IntArray
            }
            for (mode in unihalCapability.availableModes) {
                if (mode != 1) {
                    if (mode != 2) {
                        if (mode == 101) {
                            info.unihalMode101Supported = true
                        }
                    } else {
                        info.unihalModeTwoSupported = true
                    }
                } else {
                    info.unihalModeOneSupported = true
                }
            }
            val featureCapability = info.capability
            // Gesture types are read only when HAND_GESTURE is available; otherwise both gesture
            // flags stay false.
            if (featureCapability.availableFeatures.isAvailable(AvailableFeature.HAND_GESTURE)) {
                val gestureControl = featureCapability.controlCapability
                for (type in gestureControl.getIntArray(ControlCapabilityType.HAND_GESTURE_AVAILABLE_TYPES)) {
                    if (type == 1) {
                        info.handGestureTypeOneSupported = true
                    }
                    if (type == 0) {
                        info.handGestureTypeZeroSupported = true
                    }
                }
            }
            val aeModes = info.capability.controlCapability.getIntArray(ControlCapabilityType.AE_AVAILABLE_MODES)
            for (mode in aeModes) {
                if (mode == 104) {
                    info.aeMode104Supported = true
                    break
                }
            }
            for (type in info.capability.getAvailableTypes()) {
                if (type == 1) {
                    info.typeOneSupported = true
                } else if (type == 2) {
                    info.typeTwoSupported = true
                }
            }
            val colorCorrectionCapability = info.capability.colorCorrectionCapability
            if (colorCorrectionCapability.availableModes == null) {
                colorCorrectionCapability.availableModes = Optional.of(colorCorrectionCapability.characteristicsProvider.getCharacteristics())
                        .map(CharacteristicsKeyReader(11))
                        .orElseGet(EmptyArraySupplier(9)) as IntArray
            }
            val colorCorrectionModes = colorCorrectionCapability.availableModes
            for (mode in colorCorrectionModes) {
                if (mode == 3) {
                    info.colorCorrectionModeThreeSupported = true
                    // Returning here skips nothing, because colour correction is the last check.
                    return info
                }
            }
            return info
        }

        /**
         * The number of arguments must equal the number of type parameters. A null variance means
         * a star projection; every other variance needs a type, and a missing one throws
         * NullPointerException.
         */
        @JvmStatic
        fun createType(
            classifier: KClassifier,
            arguments: List<KTypeProjection>,
            nullable: Boolean,
            annotations: List<Annotation>
        ): KTypeImpl {
            val descriptor = (classifier as? KClassifierImpl)?.descriptor
                ?: throw KotlinReflectionInternalError(
                    "Cannot create type for an unsupported classifier: " + classifier + " (" + classifier.javaClass + ")"
                )
            val typeConstructor = descriptor.typeConstructor
            val parameters = typeConstructor.parameters
            if (parameters.size != arguments.size) {
                throw IllegalArgumentException(
                    "Class declares " + parameters.size + " type parameters, but " + arguments.size + " were provided."
                )
            }
            // Type annotations are not applied: both branches use empty attributes
            val attributes = if (annotations.isEmpty()) TypeAttributes.Empty else TypeAttributes.Empty
            val typeParameters = typeConstructor.parameters
            val projections = arguments.mapIndexed { index, projection ->
                val type = (projection.type as KTypeImpl?)?.type
                when (projection.variance) {
                    null -> StarProjectionImpl(typeParameters[index])
                    KVariance.INVARIANT -> TypeProjectionImpl(Variance.INVARIANT, type!!)
                    KVariance.IN -> TypeProjectionImpl(Variance.IN_VARIANCE, type!!)
                    KVariance.OUT -> TypeProjectionImpl(Variance.OUT_VARIANCE, type!!)
                }
            }
            val simpleType = KotlinTypeFactory.simpleType(attributes, typeConstructor, projections, nullable)
            return KTypeImpl(simpleType, null)
        }

        /**
         * Clears the slots from fromIndex up to toIndex so the array no longer references them. An
         * empty or reversed range does nothing.
         */
        @JvmStatic
        fun resetRange(fromIndex: Int, toIndex: Int, array: Array<Any?>) {
            for (i in fromIndex until toIndex) {
                array[i] = null
            }
        }

        /**
         * Wraps caller when any receiver, parameter or return type involves a value class, because
         * those are passed unboxed or flattened on the JVM.
         */
        @JvmStatic
        fun <M : Member?> createValueClassAwareCallerIfNeeded(
            caller: Caller<M>,
            descriptor: CallableMemberDescriptor,
            isDefault: Boolean
        ): Caller<M> {
            val needsValueClassAwareCaller = descriptor.isGetterOfUnderlyingPropertyOfValueClass() ||
                    descriptor.contextReceiverParameters.any { it.type.isValueClassType() } ||
                    descriptor.valueParameters.any { it.type.isValueClassType() } ||
                    descriptor.returnType?.isInlineClassType() == true ||
                    getExpectedReceiverType(descriptor)?.isValueClassType() == true
            if (needsValueClassAwareCaller) {
                return ValueClassAwareCaller(caller, descriptor, isDefault)
            }
            return caller
        }

        @JvmStatic
        fun roundDoubleToInt(value: Double): Int {
            // Math.round would turn NaN into 0 without complaint, so NaN is rejected explicitly.
            if (java.lang.Double.isNaN(value)) {
                throw IllegalArgumentException("Cannot round NaN value.")
            }
            // Out-of-range values clamp to the Int limits instead of wrapping; 3.0E9, for example,
            // gives Int.MAX_VALUE. Math.round rounds halves up, so -2.5 gives -2.
            if (value > 2.147483647E09) {
                return Int.MAX_VALUE
            }
            if (value < -2.147483648E09) {
                return Int.MIN_VALUE
            }
            return Math.round(value).toInt()
        }

        /**
         * annotationType() is used because a runtime annotation instance is a proxy, not the
         * annotation class itself.
         */
        @JvmStatic
        fun getAnnotationClass(annotation: Annotation): KClass<*> {
            val annotationType = (annotation as java.lang.annotation.Annotation).annotationType()
            return getKotlinClass(annotationType)
        }

        /**
         * Math.round(Float) already saturates at the Int limits, so only NaN needs checking here.
         */
        @JvmStatic
        fun roundFloatToInt(value: Float): Int {
            if (java.lang.Float.isNaN(value)) {
                throw IllegalArgumentException("Cannot round NaN value.")
            }
            return Math.round(value)
        }

        /**
         * Works on a clone, so info.cameraIntrinsics is left unmodified. The size read from
         * indices 4 and 5 is swapped for 90 or 270 degrees, and the scale factors computed here
         * are only logged.
         */
        @JvmStatic
        fun adjustCameraIntrinsics(info: ScanFileInfo, bitmap: Bitmap): FloatArray? {
            val src = info.cameraIntrinsics?.clone()
            val correctionDegree = info.orientation
            val width = bitmap.width
            val height = bitmap.height
            val rotatedIntrinsics = Helpers.rotateCameraIntrinsics(src, correctionDegree, width, height)

            if (rotatedIntrinsics != null) {
                val originalWidth = src!![4].toInt()
                val originalHeight = src[5].toInt()
                var rotatedSize = Size(originalWidth, originalHeight)
                if (correctionDegree % 180 != 0) {
                    rotatedSize = Size(originalHeight, originalWidth)
                }

                val scaleXAfter = width.toDouble() / rotatedSize.width
                val scaleYAfter = height.toDouble() / rotatedSize.height
                Log.i("ScanImageUtil", "camera_intrinsics resize : orientation=" + correctionDegree + ", rotatedSize=" + rotatedSize + ", bitmapSize=" + width + "x" + height + ", scaleX=" + scaleXAfter + ", scaleY=" + scaleYAfter + ", before=" + Arrays.toString(src) + ", after=" + Arrays.toString(rotatedIntrinsics))
            }

            return rotatedIntrinsics
        }

        /**
         * Math.round(Double) saturates at the Long limits, and NaN would otherwise round to 0.
         */
        @JvmStatic
        fun roundDoubleToLong(value: Double): Long {
            if (java.lang.Double.isNaN(value)) {
                throw IllegalArgumentException("Cannot round NaN value.")
            }
            return Math.round(value)
        }

        /**
         * Returns the two points 50 units either side of center along a line with the given slope.
         * Dividing by sqrt(slope² + 1) keeps that distance constant; for slope 1, both offsets are
         * about 35.36.
         */
        @JvmStatic
        fun getLinePoints(slope: Float, center: PointF): Array<PointF> {
            // Zero and infinite slopes use exact axis-aligned offsets and list the smaller
            // coordinate first, while the general case lists center + offset first. Float.compare
            // treats -0.0f as different from 0.0f, so negative zero takes the general formula,
            // which still yields a horizontal pair. A NaN slope produces NaN points.
            if (java.lang.Float.compare(slope, 0.0f) == 0) {
                return arrayOf(PointF(center.x - 50.0f, center.y), PointF(center.x + 50.0f, center.y))
            }
            if (slope.isInfinite()) {
                return arrayOf(PointF(center.x, center.y - 50.0f), PointF(center.x, center.y + 50.0f))
            }
            val length = (slope * slope + 1.0f).toDouble()
            val offsetX = (50.0f / Math.sqrt(length)).toFloat()
            val offsetY = (50.0f * slope / Math.sqrt(length)).toFloat()
            return arrayOf(
                PointF(center.x + offsetX, center.y + offsetY),
                PointF(center.x - offsetX, center.y - offsetY)
            )
        }

        @JvmStatic
        fun sendDqaLog(context: Context, errorCode: Int, message: String?, detail: String?) {
            val packageName = context.packageName
            val json = JSONObject()
            try {
                // If message and detail are both null, JSONObject.put with null removes CAMM, so
                // only CAME is sent. A non-null detail with a null message yields "null, detail".
                json.put("CAMM", if (detail != null) "$message, $detail" else message)
                json.put("CAME", Integer.toString(errorCode))
            } catch (e: JSONException) {
                Log.e("DQALogUtil", "sendDQALog fail : JSONException")
            }
            // Strips every brace and leaves bare "key":"value" pairs; {"CAMM":"x","CAME":"5"}
            // becomes "CAMM":"x","CAME":"5". Braces inside the message text are removed as well.
            val dataSet = json.toString().replace("\\{".toRegex(), "").replace("\\}".toRegex(), "")
            val intent = Intent("com.sec.android.intent.action.APP_HQM_SEND_REQ")
            intent.putExtra("Type", 0)
            intent.putExtra("Id", "Camera")
            intent.putExtra("HitType", "ph")
            intent.putExtra("Ver", "0.1")
            intent.putExtra("MFG", "sec")
            intent.putExtra("Feature", "CAMF")
            intent.putExtra("BDataSet", dataSet)
            intent.putExtra("appID", packageName)
            // Only receivers holding the given permission receive the broadcast.
            context.sendBroadcast(intent, "com.samsung.permission.HQM_NOTIFICATION_PERMISSION")
        }

        /**
         * Returns 0 when that package is not installed.
         */
        @JvmStatic
        fun getDmaVersionCode(context: Context): Int {
            return try {
                context.packageManager.getPackageInfo("com.sec.android.diagmonagent", 0).versionCode
            } catch (e: PackageManager.NameNotFoundException) {
                b.x("DMA Client is not exist")
                0
            }
        }

        @JvmStatic
        fun createSource(input: InputStream): InputStreamSource {
            return InputStreamSource(input, Timeout())
        }

        /**
         * Maps 0..1 corner coordinates into pixels: rotate first, then scale by size, then shift
         * by half the corner image size. Because scaling comes after rotation, width and height
         * apply to the rotated axes.
         */
        @JvmStatic
        fun getCornerMatrix(resources: Resources, size: Size, rotation: Int): Matrix {
            val width = size.width
            val height = size.height
            val dimension = resources.getDimension(R.dimen.document_scan_corner_point_image_size)
            val matrix = Matrix()
            matrix.postScale(1.0f, 1.0f)
            matrix.postRotate(rotation.toFloat())
            matrix.postScale(width.toFloat(), height.toFloat())
            val halfSize = dimension / 2.0f
            // The half-size shift leaves room for a corner image centred on an edge point, and
            // mapCornerPoint subtracts the same half size. With size 1000 x 800, rotation 0 and a
            // half size of 20, (1, 0) maps to (1020, 20), and mapCornerPoint then returns (1000,
            // 0).
            matrix.postTranslate(halfSize, halfSize)
            return matrix
        }

        @JvmStatic
        fun <A, B> createPair(first: A, second: B): Pair<A, B> {
            return Pair(first, second)
        }

        /**
         * Returns the JVM class for an inline class type, or null. A nullable inline type whose
         * underlying type is nullable or primitive also gives null, because such values stay
         * boxed.
         */
        @JvmStatic
        fun toInlineClass(type: KotlinType): Class<*>? {
            val inlineClass = getInlineClass(type.constructor.declarationDescriptor) ?: return null
            if (TypeUtils.isNullableType(type)) {
                val underlyingType = type.unsubstitutedUnderlyingType()
                if (underlyingType == null || TypeUtils.isNullableType(underlyingType) ||
                        KotlinBuiltIns.isPrimitiveType(underlyingType)) {
                    return null
                }
            }
            return inlineClass
        }

        /**
         * An extension receiver takes precedence over a dispatch receiver. A constructor with a
         * dispatch receiver uses the outer type, and a member uses its containing class's default
         * type. The result is null when there is neither receiver.
         */
        @JvmStatic
        fun getExpectedReceiverType(descriptor: CallableMemberDescriptor): KotlinType? {
            val extensionReceiver = descriptor.extensionReceiverParameter
            val dispatchReceiver = descriptor.dispatchReceiverParameter

            if (extensionReceiver != null) {
                return extensionReceiver.type
            }

            if (dispatchReceiver != null) {
                if (descriptor is ConstructorDescriptor) {
                    return dispatchReceiver.type
                }

                val container = descriptor.containingDeclaration as? ClassDescriptor
                if (container != null) {
                    return container.defaultType
                }
            }

            return null
        }

        /**
         * Only inline classes map to a Class. When the Class for one cannot be found, this throws
         * instead of returning null.
         */
        @JvmStatic
        fun getInlineClass(descriptor: DeclarationDescriptor?): Class<*>? {
            if (descriptor is ClassDescriptor && descriptor.isInlineClass()) {
                return descriptor.toJavaClass() ?: throw KotlinReflectionInternalError(
                    "Class object for the class " + descriptor.name + " cannot be found (classId=" + descriptor.classId + ")"
                )
            }
            return null
        }

        @JvmStatic
        fun <M : GeneratedMessageLite.ExtendableMessage<M>, T> getExtensionOrNull(
            message: M,
            extension: GeneratedMessageLite.GeneratedExtension<M, T>
        ): T? {
            if (message.hasExtension(extension)) {
                return message.getExtension(extension)
            }
            return null
        }

        /**
         * Interleaves the points as x0, y0, x1, y1, and so on, which is the layout getQuadSize
         * reads.
         */
        @JvmStatic
        fun pointsToFloatArray(points: ArrayList<PointF>): FloatArray {
            val floatArray = FloatArray(points.size * 2)
            for (i in points.indices) {
                val point = points[i]
                floatArray[i * 2] = point.x
                floatArray[i * 2 + 1] = point.y
            }
            return floatArray
        }

        @JvmStatic
        fun <M : GeneratedMessageLite.ExtendableMessage<M>, T> getRepeatedExtensionOrNull(
            message: M,
            extension: GeneratedMessageLite.GeneratedExtension<M, List<T>>,
            index: Int
        ): T? {
            // An index at or beyond the extension count gives null instead of throwing.
            if (index < message.getExtensionCount(extension)) {
                return message.getExtension(extension, index)
            }
            return null
        }

        /**
         * Passing false loads the class without running its static initialisers. A missing class
         * gives null.
         */
        @JvmStatic
        fun tryLoadClass(loader: ClassLoader?, fqName: String): Class<*>? {
            return try {
                Class.forName(fqName, false, loader)
            } catch (e: ClassNotFoundException) {
                null
            }
        }
    }

    abstract fun getResult(): Any?

    abstract fun isSuccessful(): Boolean

    abstract fun getMessage(): String?

    abstract fun getException(): Exception?
}
