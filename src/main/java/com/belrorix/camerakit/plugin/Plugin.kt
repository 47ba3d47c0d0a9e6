/*
 * Declares the plugin contract for camera processing and the loader that finds an implementation
 * in a separately installed package. Convenience overloads fill in default rotation, front-facing,
 * field-of-view, audio and timeout values, then call the abstract overloads that implementations
 * provide. Loading happens in two stages: from(context, packageName, signers) checks permissions,
 * major version and signatures and returns a Loader at once. Only that Loader's load() patches the
 * host class loader with the plugin's dex and native paths. It then finds the Plugin through
 * ServiceLoader, attaches it to a wrapped context and checks that the device is supported.
 */
package com.belrorix.camerakit.plugin

import android.content.Context
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.SurfaceTexture
import android.media.Image
import android.os.Build
import android.util.Log
import android.view.Surface
import android.view.TextureView
import androidx.lifecycle.LifecycleOwner
import com.belrorix.camerakit.AudioProcessor
import com.belrorix.camerakit.ImageProcessor
import com.belrorix.camerakit.Session
import com.belrorix.camerakit.Source
import com.belrorix.camerakit.Version
import com.belrorix.camerakit.lenses.LensesComponent
import nativesupport.BaseFeatureConfig
import pluginsupport.LifecyclePluginContextWrapper
import pluginsupport.PluginContextWrapper
import utils.GeometryUtils
import java.io.Closeable
import java.io.File
import java.io.IOException
import java.security.NoSuchAlgorithmException
import java.util.ServiceLoader
import java.util.concurrent.Callable
import java.util.concurrent.ExecutorService
import java.util.concurrent.TimeUnit

/**
 * Contract that a loaded implementation fulfils; callers reach it through
 * Loader.Result.Success.plugin rather than constructing it directly.
 */
abstract class Plugin {
    abstract fun version(): Version
    abstract fun supported(): Boolean
    /**
     * Called by the ServiceLoader-based loader before supported(), and the returned instance, not
     * the discovered one, is what Success holds.
     */
    abstract fun attach(context: Context): Plugin

    abstract fun newSessionBuilder(): Session.Builder
    abstract fun newLensLaunchDataBuilder(): LensesComponent.Lens.LaunchData.Builder

    /**
     * Passes Integer.MIN_VALUE as the rotation, true for facingFront, and the companion's default
     * 42 and 59 degree fields of view to the full abstract overload.
     */
    fun imageProcessorSourceFrom(
        file: File
    ): Source<ImageProcessor> = imageProcessorSourceFrom(
        file,
        Integer.MIN_VALUE,
        true,
        DEFAULT_HORIZONTAL_FIELD_OF_VIEW_DEGREES,
        DEFAULT_VERTICAL_FIELD_OF_VIEW_DEGREES
    )

    abstract fun imageProcessorSourceFrom(
        file: File,
        rotationDegrees: Int,
        facingFront: Boolean,
        horizontalFieldOfView: Float,
        verticalFieldOfView: Float
    ): Source<ImageProcessor>

    /**
     * Wraps each fixed field-of-view value in a Callable so that implementations only handle the
     * Callable form, which can also supply values that change between reads.
     */
    fun imageProcessorInputFrom(
        surfaceTexture: SurfaceTexture,
        width: Int,
        height: Int,
        rotationDegrees: Int,
        facingFront: Boolean,
        horizontalFieldOfView: Float,
        verticalFieldOfView: Float
    ): ImageProcessor.Input = imageProcessorInputFrom(
        surfaceTexture,
        width,
        height,
        rotationDegrees,
        facingFront,
        Callable { horizontalFieldOfView },
        Callable { verticalFieldOfView }
    )

    abstract fun imageProcessorInputFrom(
        surfaceTexture: SurfaceTexture,
        width: Int,
        height: Int,
        rotationDegrees: Int,
        facingFront: Boolean,
        horizontalFieldOfView: Callable<Float>,
        verticalFieldOfView: Callable<Float>
    ): ImageProcessor.Input

    /**
     * Forwards Integer.MIN_VALUE as the rotation to the three-argument overload, in the same way
     * as the SurfaceTexture variant below.
     */
    fun imageProcessorOutputFrom(
        surface: Surface,
        purpose: ImageProcessor.Output.Purpose
    ): ImageProcessor.Output = imageProcessorOutputFrom(surface, purpose, Integer.MIN_VALUE)

    abstract fun imageProcessorOutputFrom(
        surface: Surface,
        purpose: ImageProcessor.Output.Purpose,
        rotationDegrees: Int
    ): ImageProcessor.Output

    fun imageProcessorOutputFrom(
        surfaceTexture: SurfaceTexture,
        purpose: ImageProcessor.Output.Purpose
    ): ImageProcessor.Output = imageProcessorOutputFrom(surfaceTexture, purpose, Integer.MIN_VALUE)

    abstract fun imageProcessorOutputFrom(
        surfaceTexture: SurfaceTexture,
        purpose: ImageProcessor.Output.Purpose,
        rotationDegrees: Int
    ): ImageProcessor.Output

    /**
     * These are member extensions on any ImageProcessor subtype, so callers can only invoke them
     * where a Plugin is in scope as a dispatch receiver, for example inside with(plugin) { ... }.
     */
    fun <P : ImageProcessor> P.imageProcessorConnectInput(
        file: File
    ): Closeable = imageProcessorConnectInput(
        file,
        Integer.MIN_VALUE,
        true,
        DEFAULT_HORIZONTAL_FIELD_OF_VIEW_DEGREES,
        DEFAULT_VERTICAL_FIELD_OF_VIEW_DEGREES
    )

    abstract fun <P : ImageProcessor> P.imageProcessorConnectInput(
        file: File,
        rotationDegrees: Int,
        facingFront: Boolean,
        horizontalFieldOfView: Float,
        verticalFieldOfView: Float
    ): Closeable

    /**
     * Delegates with captureAudio set to false, so output written to the file through this
     * overload never asks for audio.
     */
    fun <P : ImageProcessor> P.imageProcessorConnectOutput(
        file: File,
        width: Int,
        height: Int
    ): Closeable = imageProcessorConnectOutput(file, width, height, false)

    abstract fun <P : ImageProcessor> P.imageProcessorConnectOutput(
        file: File,
        width: Int,
        height: Int,
        captureAudio: Boolean
    ): Closeable

    abstract fun <P : ImageProcessor> P.imageProcessorConnectOutput(
        textureView: TextureView
    ): Closeable

    /**
     * Applies DEFAULT_IMAGE_PROCESSING_TIMEOUT_SECONDS, which is 10, with TimeUnit.SECONDS as the
     * wait bound for the result Bitmap.
     */
    fun <P : ImageProcessor> P.imageProcessorProcessImage(
        connectedInput: ImageProcessor.Input,
        image: Image
    ): Bitmap = imageProcessorProcessImage(
        connectedInput,
        image,
        DEFAULT_IMAGE_PROCESSING_TIMEOUT_SECONDS,
        TimeUnit.SECONDS
    )

    abstract fun <P : ImageProcessor> P.imageProcessorProcessImage(
        connectedInput: ImageProcessor.Input,
        image: Image,
        timeout: Long,
        timeoutUnit: TimeUnit
    ): Bitmap

    /**
     * Same defaults as above, but keeps the caller's output rotation and forwards it to the
     * five-argument abstract overload.
     */
    fun <P : ImageProcessor> P.imageProcessorProcessImage(
        connectedInput: ImageProcessor.Input,
        image: Image,
        outputRotationDegrees: Int
    ): Bitmap = imageProcessorProcessImage(
        connectedInput,
        image,
        outputRotationDegrees,
        DEFAULT_IMAGE_PROCESSING_TIMEOUT_SECONDS,
        TimeUnit.SECONDS
    )

    abstract fun <P : ImageProcessor> P.imageProcessorProcessImage(
        connectedInput: ImageProcessor.Input,
        image: Image,
        outputRotationDegrees: Int,
        timeout: Long,
        timeoutUnit: TimeUnit
    ): Bitmap

    /**
     * Most complete Image overload; the shorter abstract overloads are separate members, so an
     * implementation must define each one rather than relying on this one.
     */
    abstract fun <P : ImageProcessor> P.imageProcessorProcessImage(
        connectedInput: ImageProcessor.Input,
        image: Image,
        mirrorHorizontally: Boolean,
        mirrorVertically: Boolean,
        outputRotationDegrees: Int,
        timeout: Long,
        timeoutUnit: TimeUnit
    ): Bitmap

    fun <P : ImageProcessor> P.imageProcessorProcessBitmap(
        connectedInput: ImageProcessor.Input,
        bitmap: Bitmap
    ): Bitmap = imageProcessorProcessBitmap(
        connectedInput,
        bitmap,
        DEFAULT_IMAGE_PROCESSING_TIMEOUT_SECONDS,
        TimeUnit.SECONDS
    )

    abstract fun <P : ImageProcessor> P.imageProcessorProcessBitmap(
        connectedInput: ImageProcessor.Input,
        bitmap: Bitmap,
        timeout: Long,
        timeoutUnit: TimeUnit
    ): Bitmap

    fun <P : ImageProcessor> P.imageProcessorProcessBitmap(
        connectedInput: ImageProcessor.Input,
        bitmap: Bitmap,
        outputRotationDegrees: Int
    ): Bitmap = imageProcessorProcessBitmap(
        connectedInput,
        bitmap,
        outputRotationDegrees,
        DEFAULT_IMAGE_PROCESSING_TIMEOUT_SECONDS,
        TimeUnit.SECONDS
    )

    abstract fun <P : ImageProcessor> P.imageProcessorProcessBitmap(
        connectedInput: ImageProcessor.Input,
        bitmap: Bitmap,
        outputRotationDegrees: Int,
        timeout: Long,
        timeoutUnit: TimeUnit
    ): Bitmap

    abstract fun <P : ImageProcessor> P.imageProcessorProcessBitmap(
        connectedInput: ImageProcessor.Input,
        bitmap: Bitmap,
        mirrorHorizontally: Boolean,
        mirrorVertically: Boolean,
        outputRotationDegrees: Int,
        timeout: Long,
        timeoutUnit: TimeUnit
    ): Bitmap

    /**
     * Forwards Integer.MIN_VALUE as the rotation, matching the other rotation-less overloads in
     * this class.
     */
    fun <P : ImageProcessor> P.imageProcessorToBitmap(
        width: Int,
        height: Int
    ): Bitmap = imageProcessorToBitmap(width, height, Integer.MIN_VALUE)

    abstract fun <P : ImageProcessor> P.imageProcessorToBitmap(
        width: Int,
        height: Int,
        rotationDegrees: Int
    ): Bitmap

    abstract fun audioProcessorInputFrameFrom(
        buffer: ByteArray,
        samplesCount: Int
    ): AudioProcessor.Input.Frame

    abstract fun audioProcessorMicrophoneSourceFor(executorService: ExecutorService): Source<AudioProcessor>

    /**
     * Load is split from construction so that package checks can run up front and the returned
     * object can be kept and loaded later.
     */
    interface Loader {
        @Throws(PackageManager.NameNotFoundException::class)
        fun load(): Result

        // Success carries the attached plugin; every failure path carries a readable message
        // instead of throwing.
        sealed class Result {
            class Success(val plugin: Plugin) : Result()

            sealed class Failure(open val message: String) : Result() {
                /**
                 * Subclasses inherit this, so every failure prints as "Failure(message=...)"
                 * without its concrete type name; callers must use type checks to tell them apart.
                 */
                override fun toString(): String = "Failure(message=$message)"

                class MissingInstallation(override val message: String) : Failure(message)
                class MissingImplementation(override val message: String) : Failure(message)
                class MissingSignature(override val message: String) : Failure(message)
                class UnknownSignature(override val message: String) : Failure(message)
                class UnexpectedClasspath(override val message: String) : Failure(message)
                class UnsupportedVersion(override val message: String) : Failure(message)
                class UnsupportedDevice(override val message: String) : Failure(message)
                class MissingPermissions(override val message: String) : Failure(message)
            }
        }

        companion object {
            private const val TAG = "Loader"

            private const val NATIVE_CACHE_DIR_NAME = "camera_kit_native_cache"
            /**
             * Fully qualified name probed on the host class loader; if the host can already load
             * it, loading the plugin is refused.
             */
            private const val KNOWN_API_CLASS_NAME = "com.belrorix.camerakit.Session"

            // keys are identity hash codes of ClassLoaders
            private val TAINTED_CLASS_LOADERS = hashMapOf<Int, Boolean>()

            /**
             * Default hex strings accepted for the plugin's signers; an entry in pluginSignatures
             * passes only if it matches one of these strings exactly.
             */
            private val KNOWN_SIGNERS: List<String> = arrayListOf(
                "B6BC922024898FF10485CE443297D41150B54743E9659F1B4E8B89263F7D32E4",
                "5CEF4AA98AB8CE1FDB609722791742448808C8E808342176FBD2356526127FA2",
                "AD254ED980DB1F7BF632A6BEC0CDFA05606735C6ABF7549D317EBFE391166578"
            )

            /**
             * Constructs a [Loader] which always responds with the given [failure].
             */
            @JvmStatic
            fun failing(failure: Result.Failure): Loader {
                // Result is fixed at construction, so load() never throws and returns the same
                // failure on every call.
                return object : Loader {
                    override fun load(): Result = failure
                }
            }

            /**
             * Loads the [Plugin] from a separately installed package with the given [pluginPackageName], after
             * checking its requested permissions, its major version and its signatures against [knownSigners].
             *
             * @param context [Context]
             * @return [Loader]
             */
            @JvmStatic
            @JvmOverloads
            @Throws(NoSuchAlgorithmException::class)
            fun from(
                context: Context,
                pluginPackageName: String = "com.belrorix.camerakit.plugin.v1",
                knownSigners: List<String> = KNOWN_SIGNERS
            ): Loader {
                // Only the eager checks run inside this try; a missing host or plugin package
                // becomes a MissingInstallation loader instead of an exception.
                return try {
                    val pm: PackageManager = context.packageManager
                    // Host expectation; only its major component is compared with the installed
                    // plugin's version further down.
                    val targetApiClassVersionName = "1.15.2"
                    val targetApiClassVersion = GeometryUtils.parseVersion(targetApiClassVersionName)
                        ?: throw IllegalArgumentException("Could not parse version from: $targetApiClassVersionName")
                    val hostRequestedPermissions = listOf(
                        *pm.getPackageInfo(context.packageName, PackageManager.GET_PERMISSIONS)
                            .requestedPermissions!!
                    )

                    // Throws NameNotFoundException when the plugin package is absent, which the
                    // outer catch turns into MissingInstallation.
                    val pluginPackageInfo = pm.getPackageInfo(pluginPackageName, PackageManager.GET_PERMISSIONS)
                    val pluginApplicationInfo = pm.getApplicationInfo(pluginPackageName, 0)
                    val pluginVersionName = pluginPackageInfo.versionName
                    // May be null, which is reported as UnsupportedVersion rather than thrown.
                    val pluginVersion = GeometryUtils.parseVersion(pluginVersionName)
                    val pluginSignatures = com.bumptech.glide.d.i(context, pluginPackageName)

                    // An empty knownSigners list turns off signer matching, so any non-empty
                    // signature list is accepted.
                    val unknownSignatures = when {
                        knownSigners.isEmpty() -> emptyList()
                        else -> pluginSignatures.filterNot { it in knownSigners }
                    }
                    // Set difference of plugin permissions minus host permissions; for example,
                    // plugin {CAMERA, RECORD_AUDIO} and host {CAMERA} leave {RECORD_AUDIO}, which
                    // fails below.
                    val pluginRequestedPermissions = pluginPackageInfo.requestedPermissions!!
                        .toCollection(LinkedHashSet())
                        .apply { removeAll(hostRequestedPermissions) }
                        .apply {
                            // POST_NOTIFICATIONS is only required from plugins targeting TIRAMISU or later
                            if (pluginApplicationInfo.targetSdkVersion < Build.VERSION_CODES.TIRAMISU) {
                                // Plugins targeting an SDK below TIRAMISU do not require this
                                // permission from the host.
                                remove(android.Manifest.permission.POST_NOTIFICATIONS)
                            }
                        }

                    when {
                        // Checks run in this order and the first match wins, so a plugin missing
                        // both permissions and signatures reports only MissingPermissions.
                        pluginRequestedPermissions.isNotEmpty() -> {
                            failing(
                                Result.Failure.MissingPermissions(
                                    "Host application is missing permissions required by the plugin: $pluginRequestedPermissions"
                                )
                            )
                        }

                        // Smart-casts pluginVersion to non-null for the major-version comparison
                        // that follows.
                        pluginVersion == null -> {
                            failing(
                                Result.Failure.UnsupportedVersion(
                                    "Failed to determine plugin version from the provided package: $pluginPackageName"
                                )
                            )
                        }

                        // Minor and patch parts are ignored: with the host's 1.15.2, a plugin at
                        // 1.20.0 passes, while 2.0.0 or 0.9.0 fails.
                        pluginVersion.major != targetApiClassVersion.major -> {
                            failing(
                                Result.Failure.UnsupportedVersion(
                                    "Host built against the plugin version [$targetApiClassVersion], " +
                                        "while the available plugin version is [$pluginVersion]. " +
                                        "Plugin and its host must share the same major version!"
                                )
                            )
                        }

                        // Checked before unknown signatures because an empty list would otherwise
                        // give an empty unknownSignatures and slip through.
                        pluginSignatures.isEmpty() -> {
                            failing(
                                Result.Failure.MissingSignature(
                                    "Could not find signature to validate authenticity of the provided package: $pluginPackageName"
                                )
                            )
                        }

                        unknownSignatures.isNotEmpty() -> {
                            failing(
                                Result.Failure.UnknownSignature(
                                    "Plugin installed as the provided package [$pluginPackageName] contains unknown signature(s): $unknownSignatures"
                                )
                            )
                        }

                        else -> {
                            // All checks passed; the class loader patching and plugin discovery
                            // are deferred until load() is called.
                            object : Loader {
                                @Throws(PackageManager.NameNotFoundException::class)
                                override fun load(): Result {
                                    // Can throw NameNotFoundException here, outside the outer try,
                                    // which is why load() declares it.
                                    val packageContext = context.createPackageContext(
                                        pluginPackageName, // pluginPackageName
                                        Context.CONTEXT_INCLUDE_CODE or
                                            Context.CONTEXT_IGNORE_SECURITY
                                    )
                                    // The plugin's APK path, used both as the dex path for
                                    // patching and as the archive to extract native libraries
                                    // from.
                                    val pluginDexFile = File(pluginApplicationInfo.sourceDir)
                                    // Uses the installed native library directory when it is
                                    // readable and has files; otherwise falls back to extracting
                                    // the libraries into the host cache.
                                    val pluginNativeLibsDir = File(pluginApplicationInfo.nativeLibraryDir).let { nativeLibsDir ->
                                        val nativeLibs = when {
                                            // listFiles() returns null on I/O error or when the
                                            // path is not a directory, which takes the extraction
                                            // branch in the same way as an empty list.
                                            nativeLibsDir.canRead() -> nativeLibsDir.listFiles()?.toList()
                                            else -> null
                                        }

                                        when {
                                            nativeLibs.isNullOrEmpty() -> {
                                                // fall back to extracting the native libraries from the plugin package
                                                try {
                                                    // Extracts for SUPPORTED_ABIS[0], the device's most
                                                    // preferred ABI, into a subdirectory of the host
                                                    // cache dir named by NATIVE_CACHE_DIR_NAME.
                                                    BaseFeatureConfig.extractNativeLibraries(
                                                        pluginDexFile,
                                                        Build.SUPPORTED_ABIS[0],
                                                        File(context.cacheDir, NATIVE_CACHE_DIR_NAME)
                                                    )
                                                } catch (e: IOException) {
                                                    // A non-local return out of the inline let, so
                                                    // load() itself returns this failure and no class
                                                    // loader is patched.
                                                    return Result.Failure.UnsupportedDevice(
                                                        "CameraKit Plugin native libraries cannot be loaded due to: $e"
                                                    )
                                                }
                                            }

                                            else -> nativeLibsDir
                                        }
                                    }
                                    val hostClassLoader = context.classLoader
                                    // also returns its receiver, so pluginClassLoader is the
                                    // host's own class loader, which the patch step below changes
                                    // in place.
                                    val pluginClassLoader = hostClassLoader.also {
                                        // Shared lock on the cache so that concurrent loads do not
                                        // probe the same class loader twice or race on the
                                        // HashMap.
                                        synchronized(TAINTED_CLASS_LOADERS) {
                                            val hostClassLoaderHash = System.identityHashCode(it)
                                            // The probe result is cached per loader identity, so a
                                            // later load() with the same loader skips loadClass
                                            // and reuses the stored answer.
                                            val containsClasspathTaint = TAINTED_CLASS_LOADERS.getOrPut(hostClassLoaderHash) {
                                                try {
                                                    // Runs before patching, so success means the host's
                                                    // own classpath already contains the API class.
                                                    hostClassLoader.loadClass(KNOWN_API_CLASS_NAME)
                                                    true
                                                } catch (e: LinkageError) {
                                                    false
                                                } catch (e: ClassNotFoundException) {
                                                    false
                                                }
                                            }
                                            // Another non-local return from load(); the cached
                                            // true makes every later load() through this loader
                                            // fail the same way.
                                            if (containsClasspathTaint) {
                                                return Result.Failure.UnexpectedClasspath(
                                                    "Host application unexpectedly includes [$KNOWN_API_CLASS_NAME class " +
                                                        "which must be loaded from the Plugin package: $pluginPackageName"
                                                )
                                            }
                                        }
                                    }.also {
                                        try {
                                            // Adds the plugin dex path and native library
                                            // directory to the host loader so that ServiceLoader
                                            // below can see the plugin's classes and libraries.
                                            PluginContextWrapper.patchClassLoader(
                                                it,
                                                pluginDexFile.absolutePath,
                                                pluginNativeLibsDir.absolutePath
                                            )
                                        } catch (e: Exception) {
                                            // Concatenates the pieces with an empty separator; the
                                            // File objects are rendered through their toString
                                            // paths.
                                            listOf(
                                                "Failed to patch provided context ClassLoader with dex path: [",
                                                pluginDexFile,
                                                "] and native path: [",
                                                pluginNativeLibsDir,
                                                "]"
                                            ).joinTo(StringBuilder(), "").toString().also {
                                                Log.e(TAG, it, e)
                                            }
                                            // The logged detail stays in Logcat, and the caller
                                            // gets only this generic message.
                                            return Result.Failure.UnsupportedDevice(
                                                "CameraKit Plugin libraries cannot be loaded on this device"
                                            )
                                        }
                                    }
                                    // Discovery is delegated to the ClassLoader-based loader,
                                    // which is loaded right away so that this load() returns its
                                    // result directly.
                                    return from(
                                        PluginContextWrapper(
                                            packageContext, // pluginContext
                                            pluginClassLoader, // target classLoader
                                            context // host context
                                        ).let {
                                            // expose the host lifecycle when the host context provides one
                                            if (context is LifecycleOwner) {
                                                // The lifecycle wrapper is chosen only when the host
                                                // context is itself a LifecycleOwner, for example an
                                                // activity, and passes that same object as the
                                                // lifecycle.
                                                LifecyclePluginContextWrapper(it, context)
                                            } else {
                                                it
                                            }
                                        },
                                        pluginClassLoader
                                    ).load()
                                }
                            }
                        }
                    }
                } catch (e: PackageManager.NameNotFoundException) {
                    failing(
                        Result.Failure.MissingInstallation(
                            message = "Provided package is not installed: $pluginPackageName"
                        )
                    )
                }
            }

            /**
             * Constructs a [Loader] which responds with [Result.Success] holding the first [Plugin] returned by the
             * [ServiceLoader] for the given [classLoader], attached to the given [context], if it is
             * [supported][Plugin.supported] on the current device.
             */
            @JvmStatic
            fun from(
                context: Context,
                classLoader: ClassLoader
            ): Loader {
                // Discovery runs on each load() call, so every call may create and attach a new
                // Plugin instance.
                return object : Loader {
                    override fun load(): Result {
                        // ServiceLoader looks up Plugin provider entries through the given loader,
                        // which for the package path is the patched host loader.
                        val iterator = ServiceLoader
                            .load(Plugin::class.java, classLoader)
                            .iterator()
                        return when {
                            // Only the first provider found is used; any further implementations
                            // on the classpath are ignored.
                            iterator.hasNext() -> {
                                // attach must come before supported() so that the support check
                                // runs against the context-bound instance.
                                val plugin = iterator.next().attach(context)
                                if (plugin.supported()) {
                                    Result.Success(plugin)
                                } else {
                                    Result.Failure.UnsupportedDevice(
                                        message = "CameraKit is not supported on this device"
                                    )
                                }
                            }

                            else -> {
                                // Returned when the loader lists no Plugin provider, for example
                                // when patching succeeded but the dex contains no service entry.
                                Result.Failure.MissingImplementation(
                                    message = "Could not find ${Plugin::class.java.name} implementation"
                                )
                            }
                        }
                    }
                }
            }
        }
    }

    protected companion object {
        /**
         * Wait bound used by the Image and Bitmap processing overloads that take no timeout.
         */
        const val DEFAULT_IMAGE_PROCESSING_TIMEOUT_SECONDS: Long = 10
        /**
         * Paired with the vertical default below in every overload that takes no field of view.
         */
        const val DEFAULT_HORIZONTAL_FIELD_OF_VIEW_DEGREES: Float = 42f
        const val DEFAULT_VERTICAL_FIELD_OF_VIEW_DEGREES: Float = 59f
    }
}
