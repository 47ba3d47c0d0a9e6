package com.bumptech.glide

import logging.AnalyticsLogger
import logging.LogBuilder
import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Rect
import android.util.Log
import android.util.Size
import android.view.View
import android.view.animation.PathInterpolator
import androidx.compose.ui.unit.Dp
import builtins.ArraySerializer
import builtins.BuiltinSerializers
import builtins.CollectionSerializer
import builtins.KeyValueSerializer
import builtins.MapSerializer
import builtins.NullableSerializer
import builtins.PrimitiveDescriptor
import builtins.SerializerLookup
import builtins.TripleSerializer
import cameraview.ViewSize
import com.samsung.android.camera.core2.container.WatermarkIngredients
import com.sec.android.app.camera.R
import coroutines.AwaitAllNode
import coroutines.AwaitAllState
import coroutines.CancellableCont
import coroutines.CompletionHandlers
import coroutines.DeferredValue
import coroutines.DisposeNodesOnCancel
import coroutines.JobBase
import coroutines.Joinable
import coroutines.NotCompleted
import descriptors.Descriptor
import descriptors.DescriptorBuilder
import descriptors.DescriptorImpl
import descriptors.PrimitiveKindBase
import descriptors.StructureKinds
import descriptors.WrappedDescriptor
import design.DimensionToken
import imaging.BitmapUtils
import jsonbuilder.ObjectBuilder
import jsonelements.LiteralElement
import jvmproto.JvmExtensions
import jvmsignature.JvmSignatures
import keywords.KotlinKeywords
import metadata.NameResolver
import metadata.RequirementTable
import modules.SerializerModule
import names.SimpleName
import org.json.JSONException
import org.json.JSONObject
import org.w3c.dom.Attr
import org.w3c.dom.Node
import pattern.PatternHolder
import platform.FilePath
import platform.FileStore
import proto.PropertyProto
import proto.RequirementTableProto
import protoutil.getExtensionOrNull
import app.filter.QuickSettingLayout
import registry.SharedRegistry
import serialization.SerializationError
import serialization.Serializer
import signatures.MemberSignature
import storage.LazyValue
import text.TextPattern
import textcase.AsciiCase
import types.TypeTable
import watermark.FrameColor
import watermark.FrameConfig
import watermark.FrameType
import camera.watermark.FrameWatermarkBuilder
import camera.watermark.FrameWatermarkData
import watermark.FrameWatermarkInfo
import watermark.OverlayConfig
import watermark.OverlayWatermarkBuilder
import watermark.OverlayWatermarkInfo
import watermark.TextAlign
import watermark.WatermarkFont
import watermark.WatermarkInfo
import xmp.XmpMetaFactory
import xmp.XmpParseException
import xmpcore.XmpMeta
import xmpcore.XmpNode
import xmpcore.XmpUtils
import xmpoptions.XmpParseOptions
import xmpoptions.XmpPropertyOptions
import java.lang.reflect.Constructor
import java.lang.reflect.Field
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Method
import java.text.DateFormat
import java.util.Collections
import java.util.Date
import java.util.Locale
import kotlin.coroutines.intrinsics.intercepted
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import kotlin.math.roundToInt
import kotlin.reflect.KClass
import kotlin.reflect.KProperty
import kotlin.reflect.KType

abstract class c_2 {

    abstract fun w(clazz: Class<*>, field: Field): Method
    abstract fun x(clazz: Class<*>): Constructor<*>
    abstract fun J(clazz: Class<*>): Array<String>?
    abstract fun M(clazz: Class<*>): Boolean

    companion object {
        @JvmField
        var a: SharedRegistry? = null

        @JvmField
        var b_2: Boolean? = null

        @JvmField
        var c: Boolean? = null

        @JvmField
        var d_2: Boolean? = null

        @JvmField
        var e_2: Boolean? = null

        /**
         * The screen id attached to every event; m0 replaces it.
         */
        @JvmField
        var f: String = "701"

        // Scales the size down so that its longer side is at most 2048 pixels.
        @JvmStatic
        fun A(size: Size): Size {
            val width = size.width
            val height = size.height
            val max = Math.max(width, height)
            if (max <= 2048) {
                return size
            }
            // For example, 4000x3000 gives 2048x1536. Math.max(1, …) keeps a very thin side above
            // zero: 10000x2 gives 2048x1 instead of 2048x0. width * 2048 is an Int product, so it
            // is exact only while a side stays below 1,048,576.
            return Size(
                Math.max(1, Math.round((width * 2048).toFloat() / max)),
                Math.max(1, Math.round((height * 2048).toFloat() / max))
            )
        }

        @JvmStatic
        fun B(source: TextPattern): PatternHolder {
            return PatternHolder(source)
        }

        @JvmStatic
        fun C() {
            RequirementTable.EMPTY
        }

        @JvmStatic
        fun <E : Enum<E>> D(enumType: Class<E>, name: String): E {
            return java.lang.Enum.valueOf(enumType, name)
        }

        /**
         * Returns the lens size as a fraction of the preview size, in thousandths, measured along
         * the axis that fills the viewport. For example, a 1920x1080 preview in a 1080x1920
         * viewport is wider, so heights are used: a lens 540 high gives 540 / 1080 × 1000 = 500.
         */
        @JvmStatic
        fun E(lensSize: Rect, previewSize: Rect, viewPort: ViewSize): Int {
            // compare aspect ratio of preview and viewport to check filling scenario
            val size: Float
            val reference: Int
            if (previewSize.width().toFloat() / previewSize.height() > viewPort.width.toFloat() / viewPort.height) {
                size = lensSize.height().toFloat()
                reference = previewSize.height()
            } else {
                size = lensSize.width().toFloat()
                reference = previewSize.width()
            }
            return Math.round(size / reference * 1000.0f)
        }

        /**
         * An already nullable serializer is returned unchanged, so it is never wrapped twice.
         */
        @JvmStatic
        fun F(serializer: Serializer): Serializer {
            if (serializer.descriptor.isNullable) {
                return serializer
            }
            return NullableSerializer(serializer)
        }

        @JvmStatic
        fun G(
            proto: PropertyProto,
            nameResolver: NameResolver,
            typeTable: TypeTable,
            field: Boolean,
            synthetic: Boolean,
            requireFieldFlag: Boolean
        ): MemberSignature? {
            val signature = proto.getExtensionOrNull(JvmExtensions.propertySignature) ?: return null
            // When field is true the synthetic method is never tried, even if no field signature
            // is found.
            if (field) {
                JvmSignatures.getFieldSignature(proto, nameResolver, typeTable, requireFieldFlag)?.let {
                    return kotlin.jvm.internal.s_2.z(it)
                }
            } else if (synthetic && (signature.bitField and 2) == 2) {
                val method = signature.syntheticMethod
                // The signature is the name followed by the descriptor: name "a" with desc "()V"
                // gives "a()V". It requires bit 2 in bitField.
                return MemberSignature(nameResolver.getString(method.name) + nameResolver.getString(method.desc))
            }
            return null
        }

        /**
         * A clear bit 8 in mask selects the field signature. Otherwise a clear bit 0x10 selects
         * the synthetic method.
         */
        @JvmStatic
        fun H(proto: PropertyProto, nameResolver: NameResolver, typeTable: TypeTable, mask: Int): MemberSignature? {
            return G(proto, nameResolver, typeTable, (mask and 8) == 0, (mask and 0x10) == 0, true)
        }

        @JvmStatic
        fun I(node: Node): Int {
            // Maps an RDF term to a small code: 1 RDF, 2 ID, 3 about, 4 parseType, 5 resource, 6
            // nodeID, 7 datatype, 8 Description, 9 li, 10 aboutEach, 11 aboutEachPrefix, 12 bagID.
            // Anything outside the RDF namespace, or an unknown RDF name, gives 0. The parse
            // methods compare against these numbers, so the mapping must not change.
            val localName: String? = node.localName
            val uri: String? = node.namespaceURI
            val rdfUri = "http://www.w3.org/1999/02/22-rdf-syntax-ns#"
            // An unprefixed about or ID attribute has no namespace of its own. It is counted as
            // RDF when its owner element is in the RDF namespace.
            val ns = if (uri == null && ("about" == localName || "ID" == localName) && node is Attr && rdfUri == node.ownerElement.namespaceURI) {
                rdfUri
            } else {
                uri
            }

            if (rdfUri == ns) {
                return when (localName) {
                    "li" -> 9
                    "parseType" -> 4
                    "Description" -> 8
                    "about" -> 3
                    "resource" -> 5
                    "RDF" -> 1
                    "ID" -> 2
                    "nodeID" -> 6
                    "datatype" -> 7
                    "aboutEach" -> 10
                    "aboutEachPrefix" -> 11
                    "bagID" -> 12
                    else -> 0
                }
            }
            return 0
        }

        @JvmStatic
        fun K(value: LazyValue, p: KProperty<*>): Any? = value.invoke()

        /**
         * The four Class methods are looked up together. If any one is missing, all four are
         * stored as null, and Q, R and S then return null.
         */
        @JvmStatic
        fun L(): SharedRegistry {
            val cached = a
            if (cached == null) {
                val created: SharedRegistry = try {
                    SharedRegistry(
                        Class::class.java.getMethod("isSealed"),
                        Class::class.java.getMethod("getPermittedSubclasses"),
                        Class::class.java.getMethod("isRecord"),
                        Class::class.java.getMethod("getRecordComponents"),
                        0
                    )
                } catch (ex: NoSuchMethodException) {
                    SharedRegistry(null, null, null, null, 0)
                }
                a = created
                return created
            }
            return cached
        }

        /**
         * Both feature flags are cached in static fields on the first call, so later Contexts are
         * never queried again.
         */
        @JvmStatic
        fun N(context: Context): Boolean {
            val packageManager = context.packageManager
            if (b_2 == null) {
                b_2 = packageManager.hasSystemFeature("android.hardware.type.watch")
            }
            if (c == null) {
                c = context.packageManager.hasSystemFeature("cn.google")
            }
            return c!!
        }

        /**
         * An empty text node also counts as whitespace only.
         */
        @JvmStatic
        fun O(propNode: Node): Boolean {
            if (propNode.nodeType != Node.TEXT_NODE) return false
            val str = propNode.nodeValue
            for (i in 0 until str.length) {
                if (!Character.isWhitespace(str[i])) return false
            }
            return true
        }

        /**
         * The jobs are joined one after another. The call returns only when every job has
         * completed, and it stops early if the caller is cancelled.
         */
        @JvmStatic
        suspend fun P(jobs: ArrayList<Joinable>) {
            for (job in jobs) {
                job.join()
            }
        }

        @JvmStatic
        fun Q(clazz: Class<*>): Array<Any?>? {
            val method = L().recordComponentsMethod as Method? ?: return null
            return method.invoke(clazz) as Array<Any?>?
        }

        @JvmStatic
        fun R(clazz: Class<*>): Boolean? {
            val method = L().isRecordMethod as Method? ?: return null
            return method.invoke(clazz) as Boolean
        }

        @JvmStatic
        fun S(clazz: Class<*>): Boolean? {
            val method = L().isSealedMethod as Method? ?: return null
            return method.invoke(clazz) as Boolean
        }

        /**
         * Each value is scaled and rounded to two decimals: 13 × 1.07 = 13.91, and 16 × 1.15 =
         * 18.4. The LinkedHashMap keeps the key order of DimensionToken.DP_VALUES.
         */
        @JvmStatic
        fun T(scale: Float): LinkedHashMap<Any?, Dp> {
            val originalMap = DimensionToken.DP_VALUES
            val convertedMap = LinkedHashMap<Any?, Dp>(originalMap.size)
            for ((key, value) in originalMap) {
                convertedMap[key] = Dp((value.toFloat() * scale * 100.0f).roundToInt() / 100.0f)
            }
            return convertedMap
        }

        /**
         * Expects one type-argument serializer for the collection and set classes and for arrays,
         * two for maps, Map.Entry and Pair, and three for Triple. A shorter list throws
         * IndexOutOfBoundsException. HashSet and HashMap get a variant number distinct from the
         * rest of their group.
         */
        @JvmStatic
        fun U(
            kClass: KClass<*>,
            typeArgumentsSerializers: ArrayList<Serializer>,
            elementClassifierIfArray: () -> Any?
        ): Serializer? {
            val serializer: Serializer? = when (kClass) {
                Collection::class,
                List::class,
                MutableList::class,
                ArrayList::class
                -> CollectionSerializer(typeArgumentsSerializers[0], 0)
                HashSet::class -> CollectionSerializer(typeArgumentsSerializers[0], 1)
                Set::class,
                MutableSet::class,
                LinkedHashSet::class
                -> CollectionSerializer(typeArgumentsSerializers[0], 2)
                HashMap::class -> MapSerializer(
                    typeArgumentsSerializers[0],
                    typeArgumentsSerializers[1],
                    0
                )
                Map::class,
                MutableMap::class,
                LinkedHashMap::class
                -> MapSerializer(
                    typeArgumentsSerializers[0],
                    typeArgumentsSerializers[1],
                    1
                )
                Map.Entry::class -> KeyValueSerializer(
                    typeArgumentsSerializers[0],
                    typeArgumentsSerializers[1],
                    0
                )
                Pair::class -> KeyValueSerializer(
                    typeArgumentsSerializers[0],
                    typeArgumentsSerializers[1],
                    1
                )
                Triple::class -> TripleSerializer(
                    typeArgumentsSerializers[0],
                    typeArgumentsSerializers[1],
                    typeArgumentsSerializers[2]
                )
                else -> if (kClass.java.isArray) {
                    // The element classifier is only invoked for array classes.
                    a(elementClassifierIfArray() as KClass<Any>, typeArgumentsSerializers[0])
                } else {
                    null
                }
            }
            // Classes not listed above are looked up with all of the type-argument serializers.
            if (serializer != null) return serializer
            val args = typeArgumentsSerializers.toTypedArray()
            return SerializerLookup.constructSerializer(kClass, *args)
        }

        @JvmStatic
        @Throws(JSONException::class)
        fun V(config: JSONObject): FrameConfig {
            val frameType = config.getString("frameType")
            val frameColor = config.getString("frameColor")
            return FrameConfig(
                config.getString("brandName"),
                config.getString("date"),
                config.getString("time"),
                if ("left" == frameType) FrameType.LEFT_ALIGN else FrameType.CENTER_ALIGN,
                if ("white" == frameColor) FrameColor.WHITE else FrameColor.BLACK,
                config.getInt("orientation")
            )
        }

        @JvmStatic
        fun W(className: String) {
            val clazz: Class<*> = try {
                Class.forName(className)
            } catch (ex: ClassNotFoundException) {
                throw IllegalArgumentException("Unable to find GlideModule implementation", ex)
            }
            val module: Any = try {
                clazz.getDeclaredConstructor().newInstance()
            } catch (ex: InstantiationException) {
                n0(clazz, ex)
                throw NullPointerException()
            } catch (ex: IllegalAccessException) {
                n0(clazz, ex)
                throw NullPointerException()
            } catch (ex: NoSuchMethodException) {
                n0(clazz, ex)
                throw NullPointerException()
            } catch (ex: InvocationTargetException) {
                n0(clazz, ex)
                throw NullPointerException()
            }
            throw RuntimeException(
                androidx.compose.remote.core.operations.a_2.m(module, "Expected instanceof GlideModule, but found: ")
            )
        }

        @JvmStatic
        @Throws(JSONException::class)
        fun X(config: JSONObject): OverlayConfig {
            val text = config.getString("text")
            val textHeight = config.getDouble("textHeight").toFloat()
            val textColor = config.getInt("textColor")
            val fontName = config.getString("font")
            // An unknown font or alignment name is logged and replaced by the default rather than
            // thrown. Missing keys still throw JSONException.
            val font = try {
                WatermarkFont.valueOf(fontName)
            } catch (ex: IllegalArgumentException) {
                androidx.appcompat.app.g_2.z("Unknown font : ", fontName, "WatermarkFactory")
                WatermarkFont.DEFAULT
            }
            val fontSize = config.getDouble("fontSize").toFloat()
            val fontStroke = config.getBoolean("fontStroke")
            val sideMargin = config.getDouble("sideMargin").toFloat()
            val topMargin = config.getDouble("topMargin").toFloat()
            val alignName = config.getString("align")
            val align = try {
                TextAlign.valueOf(alignName)
            } catch (ex: IllegalArgumentException) {
                androidx.appcompat.app.g_2.z("Unknown alignment : ", alignName, "WatermarkFactory")
                TextAlign.LEFT
            }
            val backgroundOrientation = config.getInt("backgroundOrientation")
            return OverlayConfig(
                text, textHeight, textColor, font, fontSize, fontStroke, sideMargin, topMargin, align,
                backgroundOrientation
            )
        }

        /**
         * Bit 4 of mask turns on case conversion and bit 8 drops receiverParameterName. The name
         * must start with prefix, be longer than it, and continue with a character that is not a
         * lowercase ASCII letter. So with prefix "get", "getter" gives null.
         */
        @JvmStatic
        fun Y(name: SimpleName, prefix: String, receiverParameterName: String?, mask: Int): SimpleName? {
            val convertCase = (mask and 4) != 0
            var addedPrefix = receiverParameterName
            if ((mask and 8) != 0) {
                addedPrefix = null
            }
            if (!name.isSpecial) {
                val fullName = name.getIdentifier()
                if (fullName.startsWith(prefix) && fullName.length != prefix.length) {
                    val nextChar = fullName[prefix.length]
                    if (nextChar !in 'a'..'z') {
                        // With a replacement prefix, only the prefix is swapped: "getFoo" with
                        // "set" becomes "setFoo".
                        if (addedPrefix != null) {
                            return SimpleName.identifier(addedPrefix + fullName.removePrefix(prefix))
                        }
                        if (!convertCase) return name
                        var propertyName = fullName.removePrefix(prefix)
                        if (propertyName.length != 0 && AsciiCase.isUpperCaseCharAt(0, propertyName)) {
                            // A leading run of capitals is lowered, except for the capital that
                            // starts the next word. "getURLValue" becomes "urlValue", and a name
                            // made only of capitals, such as "getURL", becomes "url".
                            if (propertyName.length != 1 && AsciiCase.isUpperCaseCharAt(1, propertyName)) {
                                val endFirstUppercaseSequence =
                                    propertyName.indices.firstOrNull { !AsciiCase.isUpperCaseCharAt(it, propertyName) }
                                propertyName = if (endFirstUppercaseSequence != null) {
                                    val end = endFirstUppercaseSequence - 1
                                    AsciiCase.toLowerCaseAsciiOnly(propertyName.substring(0, end)) +
                                            propertyName.substring(end)
                                } else {
                                    AsciiCase.toLowerCaseAsciiOnly(propertyName)
                                }
                            } else if (propertyName.length != 0) {
                                val first = propertyName[0]
                                if ('A' <= first && first < '[') {
                                    val lowered = Character.toLowerCase(first)
                                    propertyName = "$lowered${propertyName.substring(1)}"
                                }
                            }
                        }
                        // A result that SimpleName.isValidIdentifier rejects gives null rather
                        // than a name.
                        if (SimpleName.isValidIdentifier(propertyName)) {
                            return SimpleName.identifier(propertyName)
                        }
                    }
                }
            }
            return null
        }

        @JvmStatic
        fun Z(builder: ObjectBuilder, key: String, value: Boolean?) {
            builder.put(key, LiteralElement(value, false, null))
        }

        @JvmStatic
        fun a(kClass: KClass<*>, elementSerializer: Serializer): ArraySerializer {
            return ArraySerializer(kClass, elementSerializer)
        }

        /** Parses a property element without content, described by its attributes only. */
        @JvmStatic
        @Throws(XmpParseException::class)
        fun a0(meta: XmpMeta, parentNode: XmpNode, propNode: Node, isTopLevel: Boolean) {
            if (propNode.hasChildNodes()) throw XmpParseException(
                "Nested content not allowed with rdf:resource or property attributes",
                202
            )
            // The first pass only checks which attributes are present and rejects illegal
            // combinations: rdf:resource with rdf:nodeID, and rdf:value with rdf:resource, in
            // either order. The second pass adds qualifiers or fields, so nothing is added to the
            // tree when the first pass throws.
            var valueNode: Node? = null
            var hasValueAttr = false
            var hasResourceAttr = false
            var hasPropertyAttrs = false
            var hasNodeIdAttr = false
            // Look for rdf:ID, rdf:nodeID, rdf:resource and rdf:value attributes.
            for (i in 0 until propNode.attributes.length) {
                val attr = propNode.attributes.item(i)
                if ("xmlns" == attr.prefix || attr.prefix == null && "xmlns" == attr.nodeName) continue
                when (I(attr)) {
                    0 -> {
                        if ("value" == attr.localName && "http://www.w3.org/1999/02/22-rdf-syntax-ns#" == attr.namespaceURI) {
                            if (hasResourceAttr) throw XmpParseException(
                                "Empty property element can't have both rdf:value and rdf:resource",
                                203
                            )
                            valueNode = attr
                            hasValueAttr = true
                        } else if ("xml:lang" != attr.nodeName) {
                            hasPropertyAttrs = true
                        }
                    }

                    2 -> {}
                    5 -> {
                        if (hasNodeIdAttr) throw XmpParseException(
                            "Empty property element can't have both rdf:resource and rdf:nodeID",
                            202
                        )
                        if (hasValueAttr) throw XmpParseException(
                            "Empty property element can't have both rdf:value and rdf:resource",
                            203
                        )
                        if (!hasValueAttr) valueNode = attr
                        hasResourceAttr = true
                    }

                    6 -> {
                        if (hasResourceAttr) throw XmpParseException(
                            "Empty property element can't have both rdf:resource and rdf:nodeID",
                            202
                        )
                        hasNodeIdAttr = true
                    }

                    else -> throw XmpParseException(
                        "Unrecognized attribute of empty property element",
                        202
                    )
                }
            }

            // The node is created with an empty value. It becomes a struct only when plain
            // property attributes are present and there is no rdf:value or rdf:resource.
            val childNode = e(meta, parentNode, propNode, "", isTopLevel)
            val childIsStruct: Boolean
            if (!hasValueAttr && !hasResourceAttr) {
                if (hasPropertyAttrs) {
                    childNode.options.setStruct(true)
                    childIsStruct = true
                } else {
                    childIsStruct = false
                }
            } else {
                // rdf:value wins as the node value. When only rdf:resource is present its text
                // becomes the value and option 2 is set on the node.
                childNode.value = if (valueNode != null) valueNode.nodeValue else ""
                if (!hasValueAttr) {
                    childNode.options.setOption(2, true)
                }
                childIsStruct = false
            }

            // Process the remaining attributes as qualifiers or fields of the new node.
            for (i in 0 until propNode.attributes.length) {
                val attr = propNode.attributes.item(i)
                // The attribute that supplied the value is skipped by identity, so it is not also
                // stored as a qualifier.
                if (attr === valueNode || "xmlns" == attr.prefix || attr.prefix == null && "xmlns" == attr.nodeName) continue
                when (I(attr)) {
                    0 -> {
                        if (!childIsStruct) {
                            f(childNode, attr.nodeName, attr.nodeValue)
                        } else if ("xml:lang" == attr.nodeName) {
                            f(childNode, "xml:lang", attr.nodeValue)
                        } else {
                            e(meta, childNode, attr, attr.nodeValue, false)
                        }
                    }

                    // rdf:ID and rdf:nodeID were only checked in the first pass and add nothing to
                    // the node.
                    2, 6 -> {}
                    5 -> f(childNode, "rdf:resource", attr.nodeValue)
                    else -> throw XmpParseException(
                        "Unrecognized attribute of empty property element",
                        202
                    )
                }
            }
        }

        @JvmStatic
        fun b(elementSerializer: Serializer): CollectionSerializer {
            return CollectionSerializer(elementSerializer, 0)
        }

        /** Parses a property element whose content is plain text. */
        @JvmStatic
        @Throws(XmpParseException::class)
        fun b0(meta: XmpMeta, parentNode: XmpNode, propNode: Node, isTopLevel: Boolean) {
            // The only attributes allowed are xml:lang, rdf:ID and rdf:datatype. Anything else
            // throws before any text is read, but the child node has already been added to the
            // parent by then.
            val childNode = e(meta, parentNode, propNode, null, isTopLevel)
            for (i in 0 until propNode.attributes.length) {
                val attr = propNode.attributes.item(i)
                if ("xmlns" == attr.prefix || attr.prefix == null && "xmlns" == attr.nodeName) continue
                val attrNS = attr.namespaceURI
                val attrLocal = attr.localName
                if ("xml:lang" == attr.nodeName) {
                    addLangQualifier(childNode, attr)
                } else if (!("http://www.w3.org/1999/02/22-rdf-syntax-ns#" == attrNS && ("ID" == attrLocal || "datatype" == attrLocal))) {
                    throw XmpParseException(
                        "Invalid attribute for literal property element",
                        202
                    )
                }
            }
            // An element with no children gets the empty string as its value, not null.
            var textValue = ""

            // Accumulate the text of the child nodes, which must all be text nodes.
            for (i in 0 until propNode.childNodes.length) {
                val currChild = propNode.childNodes.item(i)
                if (currChild.nodeType != Node.TEXT_NODE) {
                    throw XmpParseException("Invalid child of literal property element", 202)
                }
                textValue = StringBuilder(textValue).append(currChild.nodeValue).toString()
            }
            childNode.value = textValue
        }

        private fun addLangQualifier(node: XmpNode, attr: Node) {
            f(node, "xml:lang", attr.nodeValue)
        }

        /**
         * A serial name must not be blank and must not equal the descriptor name of any built-in
         * serializer. trimIndent strips the layout whitespace from the error text.
         */
        @JvmStatic
        fun c(serialName: String, kind: PrimitiveKindBase): PrimitiveDescriptor {
            if (serialName.isBlank()) {
                throw IllegalArgumentException("Blank serial names are prohibited")
            }
            for (serializer in BuiltinSerializers.MAP.values) {
                if (serialName == serializer.descriptor.serialName) {
                    val message = StringBuilder()
                        .append("\n                The name of serial descriptor should uniquely identify associated serializer.\n                For serial name ")
                        .append(serialName)
                        .append(" there already exists ")
                        .append(serializer::class.simpleName)
                        .append(".\n                Please refer to SerialDescriptor documentation for additional information.\n            ")
                        .toString()
                        .trimIndent()
                    throw IllegalArgumentException(message)
                }
            }
            return PrimitiveDescriptor(serialName, kind)
        }

        /** Parses an rdf:Description or typed node element and its property elements. */
        @JvmStatic
        @Throws(XmpParseException::class)
        fun c0(meta: XmpMeta, parentNode: XmpNode, xmlNode: Node, isTopLevel: Boolean, options: XmpParseOptions) {
            val nodeTermKind = I(xmlNode)
            if (nodeTermKind != 8 && nodeTermKind != 0) {
                throw XmpParseException("Node element must be rdf:Description or typed node", 202)
            }
            if (isTopLevel && nodeTermKind == 0) {
                throw XmpParseException("Top level typed node not allowed", 203)
            }
            // At most one of rdf:about, rdf:ID and rdf:nodeID may appear. Other non-xmlns
            // attributes become property nodes of parentNode, using the attribute value as the
            // property value.
            var foundNodeIdAttr = 0
            for (i in 0 until xmlNode.attributes.length) {
                val attr = xmlNode.attributes.item(i)
                if ("xmlns" == attr.prefix || attr.prefix == null && "xmlns" == attr.nodeName) continue
                val attrTermKind = I(attr)
                if (attrTermKind != 0) {
                    if (attrTermKind != 6 && attrTermKind != 2 && attrTermKind != 3) {
                        throw XmpParseException("Invalid nodeElement attribute", 202)
                    }
                    if (foundNodeIdAttr > 0) {
                        throw XmpParseException("Mutally exclusive about, ID, nodeID attributes", 202)
                    }
                    ++foundNodeIdAttr
                    if (isTopLevel && attrTermKind == 3) {
                        // All top level rdf:about values must be the same.
                        val about = parentNode.name
                        // The first non-empty top level rdf:about names the tree root. Every later
                        // top level rdf:about must equal it exactly.
                        if (about != null && about.length > 0) {
                            if (parentNode.name != attr.nodeValue) {
                                throw XmpParseException("Mismatched top level rdf:about values", 203)
                            }
                        } else {
                            parentNode.name = attr.nodeValue
                        }
                    }
                } else {
                    e(meta, parentNode, attr, attr.nodeValue, isTopLevel)
                }
            }
            d0(meta, parentNode, xmlNode, isTopLevel, options)
        }

        /**
         * The wrapper must have a non-blank name of its own and must not wrap a primitive
         * descriptor.
         */
        @JvmStatic
        fun d(serialName: String, original: Descriptor): WrappedDescriptor {
            require(!serialName.isBlank()) { "Blank serial names are prohibited" }
            require(original.kind !is PrimitiveKindBase) { "For primitive descriptors please use 'PrimitiveSerialDescriptor' instead" }
            require(serialName != original.serialName) {
                "The name of the wrapped descriptor ($serialName) cannot be the same as the name of the original descriptor (${original.serialName})"
            }
            return WrappedDescriptor(serialName, original)
        }

        /** Processes the property element children of a node element. */
        @JvmStatic
        @Throws(XmpParseException::class)
        fun d0(meta: XmpMeta, parentNode: XmpNode, xmlNode: Node, isTopLevel: Boolean, options: XmpParseOptions) {
            // Children are walked in document order, and every child must either be whitespace
            // text or an element. Each element is handed to exactly one of a0, b0, the parseType
            // Resource branch or the resource branch, and then the loop moves on to the next
            // child.
            outer@ for (i in 0 until xmlNode.childNodes.length) {
                val propNode = xmlNode.childNodes.item(i)
                if (O(propNode)) continue
                if (propNode.nodeType != Node.ELEMENT_NODE) {
                    throw XmpParseException("Expected property element node not found", 202)
                }
                // Stop when the item limit of the parent array is exceeded.
                if (parentNode.options.arrayItemLimit != -1 && i > parentNode.options.arrayItemLimit) {
                    return
                }
                val propTermKind = I(propNode)
                // Only codes 0 (a non-RDF name) and 9 (rdf:li) pass this test. Description, the
                // syntax terms 1 to 7 and the old terms 10 to 12 cannot name a property element.
                val isPropertyElementName =
                    propTermKind != 8 && (propTermKind < 10 || propTermKind > 12) && propTermKind !in 1..7
                if (!isPropertyElementName) {
                    throw XmpParseException("Invalid property element name", 202)
                }
                val definedAttrs = propNode.attributes
                // Remove the xmlns attributes after collecting them.
                var xmlnsAttrs: MutableList<String>? = null
                // The xmlns names are collected first and removed afterwards. The attribute map is
                // indexed live, so removing entries inside this loop would shift the indices and
                // skip attributes.
                for (j in 0 until definedAttrs.length) {
                    val attrib = definedAttrs.item(j)
                    if ("xmlns" == attrib.prefix || attrib.prefix == null && "xmlns" == attrib.nodeName) {
                        if (xmlnsAttrs == null) {
                            xmlnsAttrs = ArrayList()
                        }
                        xmlnsAttrs.add(attrib.nodeName)
                    }
                }
                if (xmlnsAttrs != null) {
                    for (attrName in xmlnsAttrs) {
                        definedAttrs.removeNamedItem(attrName)
                    }
                }
                // An element with more than three attributes is always parsed as an empty property
                // element. With three or fewer, the first attribute other than xml:lang decides
                // the form.
                if (definedAttrs.length <= 3) {
                    var j = 0
                    while (j < definedAttrs.length) {
                        val attrNode = definedAttrs.item(j)
                        val attrLocal = attrNode.localName
                        val attrNS = attrNode.namespaceURI
                        val attrValue = attrNode.nodeValue
                        // xml:lang alone never decides the form of the element, so the scan moves
                        // on to the next attribute.
                        if ("xml:lang" == attrNode.nodeName && !("ID" == attrLocal && "http://www.w3.org/1999/02/22-rdf-syntax-ns#" == attrNS)) {
                            j++
                            continue
                        }
                        if ("datatype" == attrLocal && "http://www.w3.org/1999/02/22-rdf-syntax-ns#" == attrNS) {
                            b0(meta, parentNode, propNode, isTopLevel)
                            continue@outer
                        }
                        if ("parseType" == attrLocal && "http://www.w3.org/1999/02/22-rdf-syntax-ns#" == attrNS) {
                            if ("Literal" == attrValue) {
                                throw XmpParseException("ParseTypeLiteral property element not allowed", 203)
                            }
                            if ("Resource" == attrValue) {
                                // Add an empty struct node and process the child nodes into it.
                                val newCompound = e(meta, parentNode, propNode, "", isTopLevel)
                                newCompound.options.setStruct(true)
                                for (k in 0 until propNode.attributes.length) {
                                    val currAttr = propNode.attributes.item(k)
                                    if ("xmlns" == currAttr.prefix || currAttr.prefix == null && "xmlns" == currAttr.nodeName) continue
                                    val currLocal = currAttr.localName
                                    val currNS = currAttr.namespaceURI
                                    if ("xml:lang" == currAttr.nodeName) {
                                        f(newCompound, "xml:lang", currAttr.nodeValue)
                                    } else if (!("http://www.w3.org/1999/02/22-rdf-syntax-ns#" == currNS && ("ID" == currLocal || "parseType" == currLocal))) {
                                        throw XmpParseException(
                                            "Invalid attribute for ParseTypeResource property element",
                                            202
                                        )
                                    }
                                }
                                d0(meta, newCompound, propNode, false, options)
                                if (newCompound.hasValueChild) {
                                    t(newCompound)
                                }
                                continue@outer
                            }
                            if ("Collection" == attrValue) {
                                throw XmpParseException("ParseTypeCollection property element not allowed", 203)
                            }
                            throw XmpParseException("ParseTypeOther property element not allowed", 203)
                        }
                        a0(meta, parentNode, propNode, isTopLevel)
                        continue@outer
                    }
                    // Reached when only xml:lang attributes, or none, are left. Any non-text child
                    // makes this a resource element. Children that are all text make it a literal.
                    // No children make it an empty property.
                    if (propNode.hasChildNodes()) {
                        for (k in 0 until propNode.childNodes.length) {
                            if (propNode.childNodes.item(k).nodeType != Node.TEXT_NODE) {
                                // A top level iX:changes element with element content is skipped
                                // completely, and no node is created for it.
                                if (isTopLevel && "iX:changes" == propNode.nodeName) {
                                    continue@outer
                                }
                                // A resource property element: exactly one element child holds the value.
                                val newCompound = e(meta, parentNode, propNode, "", isTopLevel)
                                for (m in 0 until propNode.attributes.length) {
                                    val currAttr = propNode.attributes.item(m)
                                    if ("xmlns" == currAttr.prefix || currAttr.prefix == null && "xmlns" == currAttr.nodeName) continue
                                    val currLocal = currAttr.localName
                                    val currNS = currAttr.namespaceURI
                                    if ("xml:lang" == currAttr.nodeName) {
                                        f(newCompound, "xml:lang", currAttr.nodeValue)
                                    } else if (!("ID" == currLocal && "http://www.w3.org/1999/02/22-rdf-syntax-ns#" == currNS)) {
                                        throw XmpParseException(
                                            "Invalid attribute for resource property element",
                                            202
                                        )
                                    }
                                }
                                var found = false
                                // Whitespace text is ignored. Exactly one element child must
                                // remain. A second element, or any other kind of node, throws.
                                for (m in 0 until propNode.childNodes.length) {
                                    val currChild = propNode.childNodes.item(m)
                                    if (O(currChild)) continue
                                    if (currChild.nodeType != Node.ELEMENT_NODE || found) {
                                        if (found) {
                                            throw XmpParseException("Invalid child of resource property element", 202)
                                        }
                                        throw XmpParseException(
                                            "Children of resource property element must be XML elements",
                                            202
                                        )
                                    }
                                    val isRdf = "http://www.w3.org/1999/02/22-rdf-syntax-ns#" == currChild.namespaceURI
                                    val currChildLocal = currChild.localName
                                    if (isRdf && "Bag" == currChildLocal) {
                                        newCompound.options.setOption(512, true)
                                    } else if (isRdf && "Seq" == currChildLocal) {
                                        val seqOptions = newCompound.options
                                        seqOptions.setOption(512, true)
                                        seqOptions.setArrayOrdered()
                                    } else if (isRdf && "Alt" == currChildLocal) {
                                        val altOptions = newCompound.options
                                        altOptions.setOption(512, true)
                                        altOptions.setOption(1024, true)
                                        altOptions.setOption(2048, true)
                                    } else {
                                        newCompound.options.setStruct(true)
                                        // A typed node, meaning an element that is neither in the
                                        // RDF namespace nor named Description, is recorded as an
                                        // rdf:type qualifier of the form "namespace:localName".
                                        if (!isRdf && "Description" != currChildLocal) {
                                            val typeNS = currChild.namespaceURI
                                                ?: throw XmpParseException(
                                                    "All XML elements must be in a namespace",
                                                    203
                                                )
                                            f(newCompound, "rdf:type", typeNS + ":" + currChildLocal)
                                        }
                                    }
                                    // The per-name limit from the parse options is applied only to
                                    // nodes that have option 512 set, which are the Bag, Seq and
                                    // Alt branches above. The limit is looked up by the node name
                                    // built in e, including its prefix.
                                    if (newCompound.options.getOption(512)) {
                                        val limit = Collections.unmodifiableMap(options.arrayItemLimits)[newCompound.name]
                                        if (limit != null) {
                                            newCompound.options.arrayItemLimit = limit
                                        }
                                    }
                                    c0(meta, newCompound, currChild, false, options)
                                    // An rdf:value child takes priority. Otherwise, for a node
                                    // with option 2048, the first child with option 64 sets option
                                    // 4096 on the node and stops the scan.
                                    if (newCompound.hasValueChild) {
                                        t(newCompound)
                                    } else if (newCompound.options.getOption(2048) &&
                                        newCompound.options.getOption(2048) && newCompound.hasChildren()
                                    ) {
                                        val children = newCompound.iterateChildren()
                                        while (children.hasNext()) {
                                            if ((children.next() as XmpNode).options.getOption(64)) {
                                                newCompound.options.setOption(4096, true)
                                                d.W(newCompound)
                                                break
                                            }
                                        }
                                    }
                                    found = true
                                }
                                if (!found) {
                                    throw XmpParseException("Missing child of resource property element", 202)
                                }
                                continue@outer
                            }
                        }
                        b0(meta, parentNode, propNode, isTopLevel)
                        continue
                    }
                    a0(meta, parentNode, propNode, isTopLevel)
                    continue
                }
                a0(meta, parentNode, propNode, isTopLevel)
            }
        }

        /** Adds an RDF property element as a child node of [parentNode]. */
        @JvmStatic
        @Throws(XmpParseException::class)
        fun e(meta: XmpMeta, parentNode: XmpNode, propNode: Node, value: String?, isTopLevel: Boolean): XmpNode {
            val root = meta.root
            val registry = XmpMetaFactory.schemaRegistry
            var ns: String = propNode.namespaceURI
                ?: throw XmpParseException("XML namespace required for all elements and attributes", 202)

            // Map the old Dublin Core namespace to the current one.
            if ("http://purl.org/dc/1.1/" == ns) ns = "http://purl.org/dc/elements/1.1/"

            val prefix = registry.getNamespacePrefix(ns)
            // A namespace with no registered prefix is registered here, using the element's own
            // prefix as the suggestion, or "_dflt" when it has none.
            val name = StringBuilder(prefix ?: registry.registerNamespace(ns, propNode.prefix ?: "_dflt"))
                .append(propNode.localName).toString()

            val options = XmpPropertyOptions()
            var realParent = parentNode
            var isAlias = false
            if (isTopLevel) {
                // Top level properties are attached to their schema node.
                realParent = d.z(root, ns, "_dflt", true)
                realParent.implicit = false
                if (registry.findAlias(name) != null) {
                    root.hasAliases = true
                    realParent.hasAliases = true
                    isAlias = true
                }
            }

            // rdf:li and rdf:_N name array items.
            var isArrayName = name == "rdf:li"
            // "rdf:_1" and "rdf:_12" count as array item names, but "rdf:_x" does not, because
            // every character after "rdf:_" must be a decimal digit.
            if (name.startsWith("rdf:_")) {
                isArrayName = true
                for (i in 5 until name.length) {
                    isArrayName = isArrayName && name[i] >= '0' && name[i] <= '9'
                }
            }
            val isValueNode = name == "rdf:value"

            // Create the new child node and append it to the parent node.
            val childNode = XmpNode(name, value, options)
            childNode.isAlias = isAlias

            // rdf:value is inserted at position 1 so that t can find it with getChild(1), whatever
            // order the siblings come in.
            if (!isValueNode) {
                realParent.addChild(childNode)
            } else {
                realParent.addChild(1, childNode)
            }

            // rdf:value is only accepted below a non-top-level parent that has option 256.
            // Otherwise it throws after the node has already been attached.
            if (isValueNode) {
                if (isTopLevel || !realParent.options.getOption(256)) {
                    throw XmpParseException("Misplaced rdf:value element", 202)
                }
                realParent.hasValueChild = true
            }

            // Direct children of an array are named "[]".
            val parentIsArray = realParent.options.getOption(512)
            // Below a parent with option 512 every child must be rdf:li or rdf:_N and is renamed
            // "[]". Anywhere else those names throw.
            if (parentIsArray && isArrayName) {
                childNode.name = "[]"
            } else if (!parentIsArray && isArrayName) {
                throw XmpParseException("Misplaced rdf:li element", 202)
            } else if (parentIsArray && !isArrayName) {
                throw XmpParseException("Arrays cannot have arbitrary child names", 202)
            }
            return childNode
        }

        /**
         * Keywords, empty names and names containing anything other than letters, digits and '_'
         * are wrapped in backticks: "class" becomes `class`. f0 joins the parts with dots.
         */
        @JvmStatic
        fun e0(name: SimpleName): String {
            val asString = name.asString()
            val isIdentifier = asString.all { it.isLetterOrDigit() || it == '_' } &&
                    asString.isNotEmpty() &&
                    Character.isJavaIdentifierStart(asString.codePointAt(0))
            if (KotlinKeywords.KEYWORDS.contains(asString) || !isIdentifier) {
                return "`" + name.asString() + "`"
            } else {
                return name.asString()
            }
        }

        @JvmStatic
        @Throws(XmpParseException::class)
        fun f(parent: XmpNode, name: String, value: String?) {
            // Only xml:lang values are normalized before they are stored. Every other value is
            // stored as given, including null.
            val childValue = if ("xml:lang" == name) {
                XmpUtils.normalizeLangValue(value)
            } else {
                value
            }
            val newChild = XmpNode(name, childValue, null)
            parent.addQualifier(newChild)
        }

        @JvmStatic
        fun f0(names: List<SimpleName>): String {
            val sb = StringBuilder()
            for (name in names) {
                if (sb.isNotEmpty()) sb.append(".")
                sb.append(e0(name))
            }
            return sb.toString()
        }

        // Suspends until all deferred values have completed.
        @JvmStatic
        suspend fun g(deferreds: Collection<DeferredValue>): Any? {
            // An empty collection returns an empty list at once, without suspending.
            if (deferreds.isEmpty()) {
                return emptyList<Any?>()
            }
            val array = deferreds.toTypedArray()
            val state = AwaitAllState(array)
            return suspendCoroutineUninterceptedOrReturn { uCont ->
                val cont = CancellableCont(1, uCont.intercepted())
                cont.initCancellability()
                val size = array.size
                val nodes = arrayOfNulls<AwaitAllNode>(size)
                for (i in 0 until size) {
                    val deferred = array[i]
                    (deferred as JobBase).start()
                    val node = AwaitAllNode(state, cont)
                    node.handle = CompletionHandlers.invokeOnCompletion(deferred, true, node)
                    nodes[i] = node
                }
                // All nodes share one disposer, and it is attached before the state check. If the
                // continuation already completed while the handlers were being installed, every
                // handler is disposed at once. Otherwise they are disposed on cancellation.
                val disposer = DisposeNodesOnCancel(nodes)
                for (node in nodes) {
                    AwaitAllNode.DISPOSER.set(node, disposer)
                }
                if (CancellableCont.STATE.get(cont) !is NotCompleted) {
                    disposer.disposeAll()
                } else {
                    cont.invokeOnCancellation(disposer)
                }
                cont.getResult()
            }
        }

        /**
         * For example, lowerPrefix "A", upperPrefix "B" and foldedPrefix "C" fold "AList" and
         * "BList" into "CList". "AList" with "BList?" becomes "CList!". Mismatched prefixes or
         * inner text give null.
         */
        @JvmStatic
        fun g0(
            lowerRendered: String,
            lowerPrefix: String,
            upperRendered: String,
            upperPrefix: String,
            foldedPrefix: String
        ): String? {
            if (lowerRendered.startsWith(lowerPrefix) && upperRendered.startsWith(upperPrefix)) {
                val lowerInner = lowerRendered.substring(lowerPrefix.length)
                val upperInner = upperRendered.substring(upperPrefix.length)
                val folded = foldedPrefix + lowerInner
                if (lowerInner == upperInner) return folded
                if (o0(lowerInner, upperInner)) return "$folded!"
            }
            return null
        }

        @JvmStatic
        fun h(
            serialName: String,
            vararg typeParameters: Descriptor,
            builderAction: DescriptorBuilder.() -> Unit
        ): DescriptorImpl {
            require(!serialName.isBlank()) { "Blank serial names are prohibited" }
            val sdBuilder = DescriptorBuilder(serialName)
            sdBuilder.builderAction()
            return DescriptorImpl(
                serialName,
                StructureKinds.CLASS,
                sdBuilder.elementNames.size,
                typeParameters.toList(),
                sdBuilder
            )
        }

        @JvmStatic
        fun h0(eventId: String) {
            Log.d("SALogUtil", "sendSALog screenID = $f, eventId = $eventId")
            val logger = AnalyticsLogger.getInstance()
            val builder = LogBuilder(0)
            builder.setScreenView(f)
            builder.setEventName(eventId)
            logger.sendLog(builder.build())
        }

        @JvmStatic
        fun i(serialName: String, vararg typeParameters: Descriptor): DescriptorImpl {
            require(!serialName.isBlank()) { "Blank serial names are prohibited" }
            val sdBuilder = DescriptorBuilder(serialName)
            return DescriptorImpl(
                serialName,
                StructureKinds.CLASS,
                sdBuilder.elementNames.size,
                typeParameters.toList(),
                sdBuilder
            )
        }

        @JvmStatic
        fun i0(detail: String) {
            Log.d("SALogUtil", "sendSALog screenID = $f, eventId = 7055, detail = $detail")
            val param = HashMap<String, String>()
            param["det"] = detail
            val logger = AnalyticsLogger.getInstance()
            val builder = LogBuilder(0)
            builder.setScreenView(f)
            builder.setEventName("7055")
            builder.setDimension(param)
            logger.sendLog(builder.build())
        }

        /**
         * j and k reject StructureKinds.CLASS. h and i always build a CLASS descriptor, and i
         * never runs a builder, so it has no elements.
         */
        @JvmStatic
        fun j(
            serialName: String,
            kind: d,
            vararg typeParameters: Descriptor,
            builderAction: DescriptorBuilder.() -> Unit
        ): DescriptorImpl {
            require(!serialName.isBlank()) { "Blank serial names are prohibited" }
            require(kind != StructureKinds.CLASS) { "For StructureKind.CLASS please use 'buildClassSerialDescriptor' instead" }
            val sdBuilder = DescriptorBuilder(serialName)
            sdBuilder.builderAction()
            return DescriptorImpl(serialName, kind, sdBuilder.elementNames.size, typeParameters.toList(), sdBuilder)
        }

        @JvmStatic
        fun j0(module: SerializerModule, type: KType): Serializer {
            // simpleName is null for local and anonymous classes, so the message uses a
            // placeholder in that case.
            val serializer = d.k0(module, type, true)
            if (serializer == null) {
                val className = SerializerLookup.classOf(type).simpleName
                val message = androidx.compose.animation.b.p(
                    "Serializer for class '",
                    className ?: "<local class name not available>",
                    "' is not found.\nPlease ensure that class is marked as '@Serializable' and that the serialization compiler plugin is applied.\n"
                )
                throw SerializationError(message)
            }
            return serializer
        }

        @JvmStatic
        fun k(serialName: String, kind: d, vararg typeParameters: Descriptor): DescriptorImpl {
            require(!serialName.isBlank()) { "Blank serial names are prohibited" }
            require(kind != StructureKinds.CLASS) { "For StructureKind.CLASS please use 'buildClassSerialDescriptor' instead" }
            val sdBuilder = DescriptorBuilder(serialName)
            return DescriptorImpl(
                serialName,
                kind,
                sdBuilder.elementNames.size,
                typeParameters.toList(),
                sdBuilder
            )
        }

        /**
         * A compiled serializer is preferred. The built-in map is only consulted when none is
         * found.
         */
        @JvmStatic
        fun k0(kClass: KClass<*>): Serializer? {
            return SerializerLookup.compiledSerializer(kClass) ?: BuiltinSerializers.MAP[kClass] as Serializer?
        }

        /**
         * Heights count items plus the gaps between them. With item 100, gap 20, a maximum of 4
         * visible items and 6 items, the list is 3 × 20 + 4 × 100 = 460. In a 600 container the
         * padding is (600 − 460) / 2 = 70.
         */
        @JvmStatic
        fun l(context: Context, itemCount: Int, containerHeight: Int): QuickSettingLayout {
            val itemSize = context.resources.getDimensionPixelSize(R.dimen.quick_setting_main_item_layout_size)
            val itemGap = context.resources.getDimensionPixelSize(R.dimen.quick_setting_main_item_gap)
            val maxVisibleCount = context.resources.getInteger(R.integer.quick_setting_list_visible_item_count)
            val visibleCount = Math.min(itemCount, maxVisibleCount)
            // Math.max(0, …) keeps an empty list at height 0 instead of −gap.
            val visibleHeight = Math.max(0, visibleCount - 1) * itemGap + visibleCount * itemSize
            val listHeight = if (itemCount <= maxVisibleCount) {
                Math.max(0, itemCount - 1) * itemGap + itemCount * itemSize
            } else {
                visibleHeight
            }
            val entryButtonTopMargin =
                context.resources.getDimensionPixelSize(R.dimen.quick_setting_entry_button_top_margin)
            // The padding is clamped at 0 when the list is taller than the container. Integer
            // division drops an odd pixel.
            val verticalPadding = Math.max(0, (containerHeight - listHeight) / 2)
            return QuickSettingLayout(listHeight, itemSize, itemSize, entryButtonTopMargin, verticalPadding)
        }

        /**
         * With failOnMissing, the first missing serializer throws through j0. Otherwise it makes
         * the whole result null, and the partly built list is discarded.
         */
        @JvmStatic
        fun l0(module: SerializerModule, typeArguments: List<KType>, failOnMissing: Boolean): ArrayList<Serializer>? {
            if (failOnMissing) {
                val list = ArrayList<Serializer>(typeArguments.size)
                for (argument in typeArguments) {
                    list.add(j0(module, argument))
                }
                return list
            }
            val list = ArrayList<Serializer>(typeArguments.size)
            for (argument in typeArguments) {
                val serializerOrNull = d.k0(module, argument, false) ?: return null
                list.add(serializerOrNull)
            }
            return list
        }

        @JvmStatic
        fun m(path: FilePath, fileStore: FileStore): Boolean {
            return fileStore.metadataOrNull(path) != null
        }

        /**
         * Later h0 and i0 events report this screen id until the next call.
         */
        @JvmStatic
        fun m0(screenId: String) {
            Log.d("SALogUtil", "setSAScreenId screenID = $screenId")
            f = screenId
            val logger = AnalyticsLogger.getInstance()
            val builder = LogBuilder(1)
            builder.setScreenName(f)
            logger.sendLog(builder.build())
        }

        /**
         * An empty requirement list maps to the shared EMPTY table.
         */
        @JvmStatic
        fun n(table: RequirementTableProto): RequirementTable {
            if (table.requirementList.size == 0) return RequirementTable.EMPTY
            val requirements = table.requirementList
            return RequirementTable(requirements)
        }

        @JvmStatic
        fun n0(clazz: Class<*>, ex: ReflectiveOperationException) {
            throw RuntimeException(
                androidx.compose.remote.core.operations.a_2.l(clazz, "Unable to instantiate GlideModule implementation for "),
                ex
            )
        }

        /**
         * Missing or mistyped JSON keys surface as IllegalArgumentException. An unknown watermark
         * type throws it directly.
         */
        @JvmStatic
        fun o(context: Context, watermarkConfig: JSONObject, ingredients: WatermarkIngredients): WatermarkInfo {
            try {
                val watermarkType = watermarkConfig.getString("watermarkType")
                Log.i("WatermarkFactory", "create : watermarkType = $watermarkType")
                return when (watermarkType) {
                    "FRAME" -> p(context, V(watermarkConfig), ingredients)
                    "OVERLAY" -> q(context, X(watermarkConfig), ingredients)
                    else -> throw IllegalArgumentException("Invalid watermark type: $watermarkType")
                }
            } catch (ex: JSONException) {
                throw IllegalArgumentException("Invalid watermark config: ${ex.message}")
            }
        }

        /**
         * Returns true when upper is lower with its '?' marks added: "Int" and "Int?", "A" and
         * "(A)?", or the two are equal once every '?' is removed.
         */
        @JvmStatic
        fun o0(lower: String, upper: String): Boolean {
            return lower == upper.replace("?", "") ||
                    upper.endsWith("?") && lower + "?" == upper ||
                    "($lower)?" == upper
        }

        @JvmStatic
        fun p(context: Context, config: FrameConfig, ingredients: WatermarkIngredients): FrameWatermarkInfo {
            val builder = FrameWatermarkBuilder(context).apply {
                brandName = config.brandName
                date = config.date
                time = config.time
                alignment = config.alignment
                color = config.color
                orientation = config.orientation
            }
            val data = FrameWatermarkData(builder)
            synchronized(data) {
                Log.i(
                    "FrameWatermarkData",
                    "createWatermarkInfo : [FrameWatermarkData@" + Integer.toHexString(System.identityHashCode(data)) +
                            "] " + ingredients
                )
                val key = data.buildKey(ingredients)
                val lastIngredients = data.lastIngredients
                // Lay out and draw the whole frame again when the image size changed.
                if (lastIngredients == null || lastIngredients.imageSize != ingredients.imageSize || key == null) {
                    data.lastIngredients = ingredients
                    data.lastKey = key
                    val size = ingredients.imageSize
                    val orientation = data.orientation
                    // Any orientation other than 0 or 180 swaps width and height.
                    if (orientation != 0 && orientation != 180) {
                        data.frameWidth = size.height
                        data.frameHeight = size.width
                    } else {
                        data.frameWidth = size.width
                        data.frameHeight = size.height
                    }
                    // One unit is 1% of the shorter image side, so a 4000x3000 image gives 30.0.
                    data.unitSize = Math.min(size.width, size.height) / 100.0f
                    data.computeLayout()
                    data.render(data.prepareBitmap())
                    return FrameWatermarkInfo(data.frameBitmap(), data.frameBounds(), ArrayList(), data.frameInfo())
                }
                data.lastIngredients = ingredients
                data.lastKey = key
                val canvas = Canvas(data.bitmap)
                data.drawBackground(canvas)
                data.drawContent(canvas)
                return FrameWatermarkInfo(data.frameBitmap(), data.frameBounds(), ArrayList(), data.frameInfo())
            }
        }

        /**
         * The config is checked first, so r0 cannot throw its own message. Rows must have no
         * padding: a 1000-pixel-wide ARGB_8888 bitmap needs rowBytes of 4000.
         */
        @JvmStatic
        fun p0(bitmap: Bitmap) {
            require(bitmap.config == Bitmap.Config.ARGB_8888 || bitmap.config == Bitmap.Config.ALPHA_8) {
                "RenderScript Toolkit. resize supports only ARGB_8888 and ALPHA_8 bitmaps. ${bitmap.config} provided."
            }
            val w = bitmap.width
            require(r0(bitmap) * w == bitmap.rowBytes) {
                "RenderScript Toolkit resize. Only bitmaps with rowSize equal to the width * vectorSize are currently supported. " +
                        "Provided were rowBytes=${bitmap.rowBytes}, width={${bitmap.width}, and vectorSize=${r0(bitmap)}."
            }
        }

        @JvmStatic
        fun q(context: Context, config: OverlayConfig, ingredients: WatermarkIngredients): OverlayWatermarkInfo {
            val builder = OverlayWatermarkBuilder(context).apply {
                setText(config.text)
                textHeight = config.textHeight
                textColor = config.textColor
                font = config.font
                fontSize = config.fontSize
                fontStroke = config.fontStroke
                margin.x = config.sideMargin
                margin.y = config.topMargin
                align = config.align
                backgroundOrientation = config.backgroundOrientation
            }
            return builder.build().createWatermarkInfo(ingredients)
        }

        @JvmStatic
        fun q0(): List<DimensionToken> {
            return listOf(
                DimensionToken(1),
                DimensionToken(2),
                DimensionToken(3),
                DimensionToken(10),
                DimensionToken(11),
                DimensionToken(12),
                DimensionToken(13),
                DimensionToken(0),
            )
        }

        // Decodes the RGBA data, rotates it by 90 degrees and flips it vertically.
        @JvmStatic
        fun r(data: ByteArray): Bitmap? {
            val decoded = s(data) ?: return null
            val rotated = BitmapUtils.rotate(decoded, 90, false) ?: return null
            val matrix = Matrix()
            // Scaling y by −1 mirrors the image top to bottom.
            matrix.postScale(1.0f, -1.0f)
            val flipped = Bitmap.createBitmap(rotated, 0, 0, rotated.width, rotated.height, matrix, true)
            // createBitmap can return its source unchanged. Recycling in that case would free the
            // bitmap being returned.
            if (flipped !== rotated) {
                rotated.recycle()
            }
            return flipped
        }

        /**
         * Bytes per pixel: 4 for ARGB_8888 and 1 for ALPHA_8.
         */
        @JvmStatic
        fun r0(bitmap: Bitmap): Int {
            return when (bitmap.config) {
                Bitmap.Config.ARGB_8888 -> 4
                Bitmap.Config.ALPHA_8 -> 1
                else -> throw IllegalArgumentException("RenderScript Toolkit. Only ARGB_8888 and ALPHA_8 Bitmap are supported.")
            }
        }

        @JvmStatic
        fun s(data: ByteArray): Bitmap? {
            val bitmap = BitmapUtils.decode(data, arrayOfNulls<Int>(1), false)
            // A null bitmap, or one with zero width or height, counts as a failed decode.
            if (bitmap != null && bitmap.width >= 1 && bitmap.height >= 1) {
                return bitmap
            }
            Log.w("DualPanoramaFrameDecoder", "decodeRgba : failed to decode the RGBA data, return null.")
            return null
        }

        /** Moves the content of the rdf:value child into [xmpParent] and turns its other children into qualifiers. */
        @JvmStatic
        @Throws(XmpParseException::class)
        fun t(xmpParent: XmpNode) {
            // Children are 1-based, and position 1 holds the rdf:value node that e inserted first.
            val valueNode = xmpParent.getChild(1)
            // The value node's xml:lang qualifier is moved first, and it fails if the parent
            // already has one. After that, the remaining qualifiers of the value node and the
            // parent's other children (position 2 onward) all become qualifiers of the parent.
            if (valueNode.options.getOption(64)) {
                if (xmpParent.options.getOption(64)) {
                    throw XmpParseException("Redundant xml:lang for rdf:value element", 203)
                }
                val langQualifier = valueNode.getQualifier(1)
                valueNode.removeQualifier(langQualifier)
                xmpParent.addQualifier(langQualifier)
            }
            var i = 1
            while (i <= valueNode.getQualifierLength()) {
                xmpParent.addQualifier(valueNode.getQualifier(i))
                i++
            }
            var j = 2
            while (j <= xmpParent.getChildrenLength()) {
                xmpParent.addQualifier(xmpParent.getChild(j))
                j++
            }
            xmpParent.hasValueChild = false
            xmpParent.options.setStruct(false)
            val parentOptions = xmpParent.options
            val valueOptions = valueNode.options
            if (valueOptions != null) {
                // The parent keeps its own flags combined with those of the value node.
                // assertConsistency is checked on the combined set before it is stored.
                val merged = valueOptions.flags or parentOptions.flags
                parentOptions.assertConsistency(merged)
                parentOptions.flags = merged
            }
            xmpParent.value = valueNode.value
            // The parent's children are replaced by the value node's children, so the value node
            // itself drops out of the tree.
            xmpParent.children = null
            val children = valueNode.iterateChildren()
            while (children.hasNext()) {
                xmpParent.addChild(children.next() as XmpNode)
            }
        }

        /**
         * A non-positive time gives "". Otherwise the localized long date is followed by ", ", so
         * text can be appended directly. A formatting failure also gives "".
         */
        @JvmStatic
        fun u(createTime: Long): String {
            if (createTime <= 0L) {
                return ""
            }
            return try {
                DateFormat.getDateInstance(DateFormat.LONG, Locale.getDefault()).format(Date(createTime)) + ", "
            } catch (ex: Exception) {
                ""
            }
        }

        @JvmStatic
        fun v(tag: String): String = "liteMirroring[1.0.29]-$tag"

        /**
         * For value ≤ 1000, the range start..1000 is mapped linearly onto 1000..target. For
         * example, start 500, target 2000 and value 750 give 250 × 1000 / 500 + 1000 = 1500. Above
         * 1000 the value is scaled by target / 1000, so 1500 gives 3000. Both parts meet at value
         * 1000, which gives target.
         */
        @JvmStatic
        fun y(value: Int, start: Int, target: Int): Int {
            if (value <= 1000) {
                val range = 1000 - start
                // When start is 1000 or more there is no range to map, so target is returned.
                if (range <= 0) {
                    return target
                }
                return Math.round(((value - start) * (target - 1000)).toFloat() / range + 1000.0f)
            }
            // value * target is computed as an Int before the float division.
            return Math.round(value * target / 1000.0f)
        }

        /**
         * Both scales animate from 1 to scale, and the rotation animates from the view's current
         * angle to rotation.
         */
        @JvmStatic
        fun z(view: View, rotation: Int, scale: Float, duration: Long): ObjectAnimator {
            val animator = ObjectAnimator.ofPropertyValuesHolder(
                view,
                PropertyValuesHolder.ofFloat(View.SCALE_X, 1.0f, scale),
                PropertyValuesHolder.ofFloat(View.SCALE_Y, 1.0f, scale),
                PropertyValuesHolder.ofFloat(View.ROTATION, view.rotation, rotation.toFloat())
            )
            animator.duration = duration
            animator.interpolator = PathInterpolator(0.22f, 0.25f, 0.0f, 1.0f)
            return animator
        }
    }
}
