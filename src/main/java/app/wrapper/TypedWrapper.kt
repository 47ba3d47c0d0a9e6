package app.wrapper

import actions.Action
import android.content.Context
import android.content.Intent
import android.os.Parcel
import android.util.Log
import android.view.View
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat
import app.camera.settings2.ContextPathConsumer
import binder.BaseProxy
import binder.ParcelHelper
import bytes.ByteSequence
import bytes.RopeSequence
import com.sec.android.app.camera.cropper.DocumentScanActivity
import com.sec.android.app.camera.cropper.MyFilterActivity
import com.sec.android.app.camera.cropper.WidgetCropActivity
import contexts.ContextHolder
import declarations.ContainingDeclaration
import encoding.DataEncoder
import encoding.EncodeOptions
import functions.FloatConsumer
import gmsclient.ServiceClient
import gmsclient.ServiceProxy
import graph.NeighborProvider
import holders.CameraListenerHolder
import holders.ViewHolderCallback
import ids.ClassId
import imageheader.EndOfStreamException
import imageheader.HeaderReader
import app.dispatch.ClientHelper
import instances.WrapperInstances
import java.io.EOFException
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream
import java.util.Arrays
import java.util.HashSet
import java.util.Stack
import java.util.concurrent.ConcurrentHashMap
import javax.net.ssl.SSLContext
import kotlin.jvm.internal.Ref
import loaders.DataDecoder
import loaders.DataLoader
import loaders.DeliveryTask
import loaders.Loader
import loaders.LoaderRegistry
import loaders.ModelCache
import location.LocationCallbackHolder
import mapping.DeclarationMapper
import modules.ModuleCollector
import modules.ProviderEntry
import modules.SerializerEntry
import nodes.Node
import nodes.NodeFactory
import nodes.NodeTable
import nodes.RoutineNode
import app.panorama.PanoramaWarningListener
import parcels.ServiceRequest
import velsanix.ArgumentVisitor
import velsanix.ByteBufferInfoTask
import reflection.TypeClass
import results.ResultCallback
import schema.SchemaKey
import security.SslContextProvider
import serialdescriptors.Descriptor
import serializers.Serializer
import sources.SourceInfo
import types.KotlinType
import urlloaders.CachedUrlLoader

class TypedWrapper : Action, remote.ServiceCall, PanoramaWarningListener, ResultCallback, ViewHolderCallback,
    ByteBufferInfoTask, DeliveryTask, DataEncoder, ModuleCollector, OnApplyWindowInsetsListener, NodeFactory,
    NeighborProvider, HeaderReader, SslContextProvider {

    @JvmField
    val kind: Int

    @JvmField
    var target: Any? = null

    constructor(target: Any?, kind: Int) {
        this.kind = kind
        this.target = target
    }

    /**
     * flag is not read, and target stays null.
     */
    constructor(kind: Int, flag: Boolean) {
        this.kind = kind
    }

    constructor(context: Context?) {
        kind = 0
        target = ContextHolder(context, 1)
    }

    constructor(kind: Int) {
        this.kind = kind
        // Each kind gets the target its methods cast to. Kind 18 wraps a kind-15 wrapper whose
        // target is ModelCache(500L).
        when (kind) {
            29 -> target = Stack<Any?>()
            18 -> target = TypedWrapper(15)
            14 -> target = DataDecoder(7)
            26 -> target = HashSet<Any?>()
            15 -> target = ModelCache(500L)
            else -> target = ConcurrentHashMap<Any, Any>(16)
        }
    }

    private fun doNothing() {}

    private fun doNothingElse() {}

    override fun perform() {}

    override fun accept(client: Any?, callback: Any?) {
        val serviceClient: com.google.android.gms.common.internal.a_2 = client as ServiceClient
        val completion = callback as LocationCallbackHolder
        val proxy: BaseProxy = serviceClient.q() as ServiceProxy
        val request = target as ServiceRequest?

        val parcel = Parcel.obtain()
        // The parcel carries the interface token, then a 0/1 presence flag, then the request only
        // when it is non-null.
        parcel.writeInterfaceToken(proxy.descriptor)

        val initMarker = ParcelHelper.INIT_MARKER
        if (request == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            request.writeToParcel(parcel, 0)
        }

        try {
            // Flag 1 is IBinder.FLAG_ONEWAY: the call does not wait and no reply parcel is read.
            // The parcel is recycled even if transact throws.
            proxy.remote.transact(1, parcel, null, 1)
        } finally {
            parcel.recycle()
        }
        // Reached only if transact did not throw.
        completion.setResult(null)
    }

    override fun neighbors(descriptor: Any?): Iterable<Any?> {
        val mapper = target as DeclarationMapper
        val supertypes = (descriptor as ContainingDeclaration).getTypeConstructor().getSupertypes()
        val list = ArrayList<Any?>()
        for (type in supertypes as Iterable<KotlinType>) {
            val classifier = type.getConstructor().getDeclarationDescriptor()
            val original = classifier?.getOriginal()
            val declaration = original as? ContainingDeclaration
            var result: ContainingDeclaration? = null
            if (declaration != null) {
                // When the mapper has no mapping, the supertype's own declaration is used.
                // Supertypes whose classifier is null or not a ContainingDeclaration are skipped.
                result = mapper.map(declaration) ?: declaration
            }
            if (result != null) {
                list.add(result)
            }
        }
        return list
    }

    @Throws(IOException::class)
    override fun readUInt16(): Int {
        // Big-endian: the first byte read is the high byte, so 0x12 then 0x34 gives 0x1234.
        val high = readUInt8().toInt() shl 8
        return readUInt8().toInt() or high
    }

    @Throws(EOFException::class)
    override fun create(method: String): Node {
        // For kind 8 the method name is ignored and the routine's first node is returned.
        return if (kind != 8) {
            (target as NodeTable).lookup(method)
        } else {
            (target as RoutineNode).nodeAt(0)
        }
    }

    override fun registerDefaultSerializer(baseClass: TypeClass, function: FloatConsumer?) {
        (target as CameraListenerHolder).addDefaultSerializer(baseClass, function, true)
    }

    override fun registerContextualProvider(kClass: TypeClass, function: FloatConsumer) {
        (target as CameraListenerHolder).addContextual(kClass, ProviderEntry(function), true)
    }

    override fun registerDefaultDeserializer(baseClass: TypeClass, function: FloatConsumer?) {
        (target as CameraListenerHolder).addDefaultDeserializer(baseClass, function, true)
    }

    override fun registerContextual(block: TypeClass, serializer: Serializer) {
        (target as CameraListenerHolder).addContextual(block, SerializerEntry(serializer), true)
    }

    override fun build(delivery: LoaderRegistry): Loader {
        // Kind 14 decodes through the DataDecoder set in the constructor. Any other kind expects
        // target to be a TypedWrapper, as kind 18 sets up.
        return if (kind != 14) {
            CachedUrlLoader(target as TypedWrapper)
        } else {
            DataLoader(target as DataDecoder, 1)
        }
    }

    override fun registerPolymorphic(baseClass: TypeClass, actualClass: TypeClass, json: Serializer) {
        (target as CameraListenerHolder).addPolymorphic(baseClass, actualClass, json, true)
    }

    @Throws(IOException::class)
    override fun read(data: ByteArray, len: Int): Int {
        var offset = 0
        var count = 0

        // InputStream.read may return fewer bytes than asked, so reading repeats until len bytes
        // arrive or the stream ends.
        while (offset < len) {
            count = (target as InputStream).read(data, offset, len - offset)
            if (count == -1) break
            offset += count
        }

        // Throws only when the stream ended before any byte was read. A short read returns the
        // partial count, so 6 bytes then end of stream with len 10 returns 6. With len 0 nothing
        // is read and 0 is returned.
        if (offset == 0 && count == -1) {
            throw EndOfStreamException()
        }

        return offset
    }

    @Throws(IOException::class)
    override fun readUInt8(): Short {
        val read = (target as InputStream).read()
        if (read == -1) {
            throw EndOfStreamException()
        }
        // Always in 0..255, because -1 has been excluded.
        return read.toShort()
    }

    override fun encode(obj: Any?, file: File, options: EncodeOptions): Boolean {
        var outputStream: OutputStream? = null

        var read: Int

        val inputStream = obj as InputStream
        val pool = target as BufferPool

        // The 64 KiB buffer is put back into the pool on every exit path below.
        val parcelByteBufferCopy: ByteArray = pool.get(ByteArray::class.java, 65536) as ByteArray

        try {
            outputStream = FileOutputStream(file)

            do {
                read = inputStream.read(parcelByteBufferCopy)
                if (read == -1) break

                outputStream.write(parcelByteBufferCopy, 0, read)

            } while (true)

            // Closing inside the try means a failing close also reports false.
            outputStream.close()
        } catch (e: IOException) {
            // Level 3 is Log.DEBUG.
            if (Log.isLoggable("StreamEncoder", 3)) {
                Log.d("StreamEncoder", "Failed to encode data onto the OutputStream", e)
            }
            if (outputStream != null) {
                try {
                    outputStream.close()
                } catch (e3: IOException) {
                }
            }
            pool.put(parcelByteBufferCopy)
            return false
        } catch (e: Throwable) {
            if (outputStream != null) {
                try {
                    outputStream.close()
                } catch (e3: IOException) {
                }
            }
            pool.put(parcelByteBufferCopy)
            throw e
        }

        try {
            outputStream?.close()
        } catch (e: IOException) {
        }
        pool.put(parcelByteBufferCopy)
        return true
    }

    override fun visitAnnotation(enumClassId: ClassId, source: SourceInfo): ArgumentVisitor? {
        if (enumClassId == ContextPathConsumer.markerClassId) {
            (target as Ref.BooleanRef).element = true
        }
        // Returning null visits no annotation arguments. Only the marker annotation's presence is
        // recorded.
        return null
    }

    /**
     * Adds a new segment to the Rope.
     */
    fun addSegment(byteString: ByteSequence) {
        if (byteString.isBalanced()) {
            val size = byteString.size()

            val innerArray = RopeSequence.MIN_LENGTH_BY_DEPTH
            // Arrays.binarySearch returns -(insertion point) - 1 when size is absent, so this maps
            // it to the index of the largest entry not above size. For [1, 2, 3, 5, 8] and size 4
            // it returns -4, giving idx 2 (entry 3).
            val idx = Arrays.binarySearch(innerArray, size).let {
                if (it < 0) -(it + 1) - 1 else it
            }
            // minLength is the next element in the innerArray
            val minLength = innerArray[idx + 1]

            val target_ = target as Stack<ByteSequence>

            // Push the segment as is unless the top of the stack is shorter than minLength,
            // in which case the shorter segments are combined with it into one.
            if (target_.isEmpty() || target_.peek().size() >= minLength) {
                target_.push(byteString)
            } else {
                // Despite its name, this holds a length threshold: stacked segments shorter than
                // innerArray[idx] are joined into left before byteString is attached.
                var newTreeDepth = innerArray[idx]
                var left = target_.pop()
                while (!target_.isEmpty() && target_.peek().size() < newTreeDepth) {
                    val left2 = target_.pop()
                    // The popped segment lies earlier in the byte order, so it goes on the left.
                    left = RopeSequence(
                        left2,
                        left
                    )
                }
                var newNode = RopeSequence(
                    left,
                    byteString
                )

                // Keeps merging downward while the top of the stack is shorter than the threshold
                // for the new node's total length, so sizes stay ordered on the stack.
                while (!target_.isEmpty()) {
                    newTreeDepth = Arrays.binarySearch(innerArray, newNode.totalLength).let {
                        if (it < 0) -(it + 1) - 1 else it
                    }
                    if (target_.peek().size() >= innerArray[newTreeDepth + 1]) {
                        break
                    }
                    val left3 = target_.pop()
                    newNode = RopeSequence(left3, newNode)
                }
                target_.push(newNode)
            }
        } else if (byteString is RopeSequence) {
            // An unbalanced rope is split and its halves added left before right, keeping byte
            // order.
            addSegment(byteString.left)
            addSegment(byteString.right)
        } else {
            val className: String = byteString::class.java.toString()
            val errorMessage: String = androidx.compose.animation.b.t(
                StringBuilder(className.length + 49),
                "Has a new type of ByteString been created? Found ", className
            )
            throw IllegalArgumentException(errorMessage)
        }
    }

    fun findExtension(descriptor: Descriptor, extensionProto: SchemaKey?): Any? {
        // Null when the descriptor has no entry or the entry lacks extensionProto.
        val map =
            (target as ConcurrentHashMap<Any, Any>)[descriptor] as Map<Any?, Any?>?
        return map?.get(extensionProto)
    }

    override fun onApplyWindowInsets(view: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        val v = target as ClientHelper
        v.insetBottom = insets.getSystemWindowInsetBottom()
        v.insetLeft = insets.getSystemWindowInsetLeft()
        v.insetRight = insets.getSystemWindowInsetRight()
        v.applyInsets()
        // The insets are returned unconsumed, so they still reach other handlers. The top inset is
        // not copied.
        return insets
    }

    fun getSslContext() = target as SSLContext

    @Throws(IOException::class)
    override fun skip(n: Long): Long {
        val inputStream = target as InputStream

        // A negative count skips nothing.
        if (n < 0) {
            return 0
        }

        var toSkip: Long = n

        while (toSkip > 0) {
            var skippedNow: Long = inputStream.skip(toSkip)

            // InputStream.skip may return 0 before the end. Reading one byte tells a stall apart
            // from the end of the stream.
            if (skippedNow <= 0) {
                val c = inputStream.read()
                if (c == -1) {
                    break
                }
                // read one byte
                skippedNow = 1L
            }

            toSkip -= skippedNow
        }

        // Less than n only when the stream ended first.
        return n - toSkip
    }

    override fun toString(): String {
        val result =
            if (kind == 24) {
                val indexArray = (target as IntArray)
                String.format(
                    "FeatureTable[lookupListIndiciesCount=%d]",
                    indexArray.size,
                )
            } else {
                super.toString()
            }
        return result
    }

    fun finishWithSave(intent: Intent?) {
        when (kind) {
            20 -> {
                Log.i("DocumentScanActivity", "onSaveCompleted")
                val activity = target as DocumentScanActivity
                activity.saveButton.visibility = View.VISIBLE
                activity.loadingView.visibility = View.INVISIBLE
                activity.loadingView.stopProgress()
                com.bumptech.glide.c_2.h0("7054")
                // -1 is Activity.RESULT_OK.
                activity.setResult(-1, intent)
                activity.finish()
                // Called after finish() so that the exit uses the fade animations.
                activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out)
            }

            21 -> {
                Log.i("MyFilterActivity", "onSaveCompleted")
                val activity = target as MyFilterActivity
                activity.setResult(-1, intent)
                activity.finish()
            }

            else -> {
                Log.i("WidgetCropActivity", "onSaveCompleted : $intent")
                val activity = target as WidgetCropActivity
                // For this kind the intent must be non-null.
                intent!!.putExtra("imagePath", activity.target.originalImagePath)
                activity.setResult(-1, intent)
                activity.finish()
            }
        }
    }

    fun finishWithRetake() {
        // Only kind 20 reacts; any other kind returns without finishing.
        when (kind) {
            20 -> {
                Log.i("DocumentScanActivity", "onRetakeCompleted")
                com.bumptech.glide.c_2.h0("7053")
                val activity = target as DocumentScanActivity
                // 200 is a result code distinct from RESULT_OK and RESULT_CANCELED, so the caller
                // can tell a retake apart from them.
                activity.setResult(200, Intent())
                activity.finish()
                activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out)
            }
        }
    }

    fun finishWithCancel(intent: Intent?) {
        when (kind) {
            20 -> {
                Log.i("DocumentScanActivity", "onCancelCompleted")
                com.bumptech.glide.c_2.h0("7062")
                val activity = target as DocumentScanActivity
                // 0 is Activity.RESULT_CANCELED.
                activity.setResult(0, intent)
                activity.finish()
                activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out)
            }

            21 -> {
                Log.i("MyFilterActivity", "onCancelCompleted")
                val activity = target as MyFilterActivity
                activity.setResult(0, intent)
                activity.finish()
            }

            else -> {
                Log.i("WidgetCropActivity", "onCancelCompleted")
                val activity = target as WidgetCropActivity
                // The gallery flag from the launching intent is passed back in the result. This
                // intent must be non-null.
                intent!!.putExtra("widgetFromGallery", activity.intent.getBooleanExtra("widgetFromGallery", false))
                activity.setResult(0, intent)
                activity.finish()
            }
        }
    }

    companion object {
        @JvmStatic
        fun getInstance(): TypedWrapper {
            return WrapperInstances.INSTANCE
        }
    }

}
