@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.util

import analytics.BaseDialer
import analytics.SaEventBuilder
import android.content.Context
import android.util.Log
import android.view.View
import android.view.ViewGroup
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.widget.NestedScrollView
import androidx.core.widget.SeslScrollable
import androidx.recyclerview.widget.RecyclerView
import java.lang.reflect.Method
import java.util.Collections
import java.util.SequencedCollection
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.reflect.KClass
import kotlin.time.DurationUnit
import scroll.ScrollHelper
import app.scroll.NestedScrollViewScrollable
import app.scroll.RecyclerViewScrollable
import app.scroll.ScrollHost
import floatingtoolbar.FloatingToolbarHolder

abstract class AppUtils {
    abstract val scrollRange: Int
    abstract val totalHeight: Int
    abstract fun canFling(velocityX: Float, velocityY: Float): Boolean
    abstract fun getChildOffset(view: View?): Int
    abstract fun getLayoutOffset(coordinatorLayout: CoordinatorLayout): Int
    abstract fun getMarginTop(marginLayoutParams: ViewGroup.MarginLayoutParams?): Int
    abstract fun getProgress(position: Int): Float
    abstract fun isChildVisible(view: View): Boolean
    abstract fun isFlingable(velocity: Float): Boolean
    abstract fun setMarginTop(marginLayoutParams: ViewGroup.MarginLayoutParams, margin: Int)
    abstract fun shouldSnap(view: View?, offset: Float): Boolean
    abstract fun setMarginVertical(marginLayoutParams: ViewGroup.MarginLayoutParams, topMargin: Int, bottomMargin: Int)

    abstract fun getScrollState(): Int
    abstract fun getMarginBottom(marginLayoutParams: ViewGroup.MarginLayoutParams?): Int

    abstract val tag: String

    abstract fun getMaxHeight(): Int
    abstract fun getMinHeight(): Int

    companion object {
        @JvmField
        var appContext: Context? = null

        @JvmField
        var enabled: Boolean? = null

        @JvmField
        var screenId: String = "701"

        @JvmStatic
        fun <T> createLazy(mode: LazyThreadSafetyMode, initializer: Function0<T>): Lazy<T> {
            return when (mode) {
                LazyThreadSafetyMode.SYNCHRONIZED -> {
                    SynchronizedLazyImpl(initializer)
                }
                LazyThreadSafetyMode.PUBLICATION -> {
                    SafePublicationLazyImpl(initializer)
                }
                LazyThreadSafetyMode.NONE -> {
                    UnsafeLazyImpl(initializer)
                }
            }
        }

        @JvmStatic
        fun <T> synchronizedLazy(initializer: Function0<T>): SynchronizedLazyImpl<T> {
            return SynchronizedLazyImpl(initializer)
        }

        @JvmStatic
        fun minusKey(
            contextElement: CoroutineContext.Element,
            key: CoroutineContext.Key<*>
        ): CoroutineContext {
            // This treats the element as a one-element context. Removing its own key leaves an
            // empty context, and any other key leaves the element unchanged.
            return if (contextElement.key == key) EmptyCoroutineContext else contextElement
        }

        @JvmStatic
        fun plusContext(element: CoroutineContext.Element,
                        context: CoroutineContext): CoroutineContext {
            return l6.k_2.D(element, context)
        }

        @JvmStatic
        fun lazyAnnotations(storageManager: N2.a_2,
                        annotationsOwner: l5.b
        ): h5.c_2 {
            return h5.c_2(storageManager, annotationsOwner, false)
        }

        @JvmStatic
        fun sendSaLog(eventId: String?) {
            Log.d("SALogUtil", "sendSALog screenID = " + screenId + ", eventId = " + eventId)
            val dialer = BaseDialer.getInstance()
            val builder = SaEventBuilder(0)
            builder.screenId(screenId)
            builder.eventId(eventId)
            dialer.send(builder.build())
        }

        @JvmStatic
        fun sendSaLogDetail(detail: String?) {
            Log.d(
                "SALogUtil",
                "sendSALog screenID = " + screenId + ", eventId = 7055, detail = " + detail
            )
            val hashMap = HashMap<String, String?>()
            // A null detail is stored as a null value under "det", not omitted.
            hashMap["det"] = detail
            val dialer = BaseDialer.getInstance()
            val builder = SaEventBuilder(0)
            builder.screenId(screenId)
            // This always uses the fixed event id "7055", whatever screen is current.
            builder.eventId("7055")
            builder.details(hashMap)
            dialer.send(builder.build())
        }

        @JvmStatic
        fun singletonSet(obj: Any?): Set<Any?> {
            // The returned set is immutable and holds exactly one element, which may be null.
            return Collections.singleton(obj)
        }

        @JvmStatic
        fun setScreenId(str: String) {
            Log.d("SALogUtil", "setSAScreenId screenID = " + str)
            // screenId is updated before the screen-view event is sent. Both that event and later
            // sendSaLog calls use the new id.
            screenId = str
            val dialer = BaseDialer.getInstance()
            val builder = SaEventBuilder(1)
            builder.screenView(screenId)
            dialer.send(builder.build())
        }

        @JvmStatic
        fun getJavaClassForType(type: L5.w_2): Class<*>? {
            val descForType: Class<*>? =
                getJavaClassForDescriptor(type.s0().g())
            // A null is returned when x5.i_2.i gives no type for one accepted by L5.Z_2.e, or
            // gives one that is itself rejected.
            if (descForType != null) {
                if (L5.Z_2.e(type)) {
                    val underlyingType = x5.i_2.i(type)
                    if (underlyingType == null || L5.Z_2.e(underlyingType) || S4.i_2.F(underlyingType)) {
                        return null
                    }
                }
                return descForType
            }
            return null
        }

        @JvmStatic
        fun getJavaClassForDescriptor(descriptor: V4.l_2?): Class<*>? {
            if (descriptor is V4.f_2 && x5.i_2.b(descriptor)) {
                // Once the descriptor passes the check, a failed class lookup throws instead of
                // returning null. Null is returned only for descriptors that fail the check.
                return P4.D0_2.k(descriptor)
                    ?: throw E4.a_2(
                        "Class object for the class " + descriptor.name + " cannot be found (classId=" +
                        B5.e.f(descriptor) + ")"
                    )
            }
            return null
        }

        @JvmStatic
        fun loadClassOrNull(classLoader: ClassLoader?, fqName: String): Class<*>? {
            try {
                // Passing false means the class is loaded without running its static initializers.
                // A null loader makes Class.forName use the bootstrap loader.
                return Class.forName(fqName, false, classLoader)
            } catch (e: ClassNotFoundException) {
                return null
            }
        }

        @JvmStatic
        @Throws(j.b::class)
        fun checkPropertyName(str: String?) {
            // Null and empty strings are both rejected with code 4.
            if (str == null || str.length == 0) {
                throw j.b("Empty property name", 4)
            }
        }

        @JvmStatic
        @Throws(j.b::class)
        fun checkNamespaceUri(str: String?) {
            if (str == null || str.length == 0) {
                throw j.b("Empty schema namespace URI", 4)
            }
        }

        @JvmStatic
        fun normalizeEmpty(list: t4.j_2): t4.j_2 {
            // list.a.c() runs even for an empty list, before the shared t4.j_2.b is returned in
            // its place.
            list.a.c()
            return if (list.size > 0)
            {
                list
            }
            else
            {
                t4.j_2.b
            }
        }

        @JvmStatic
        fun checkCast(expectedType: KClass<*>, value: Any?) {
            if (!expectedType.isInstance(value)) {
                throw ClassCastException("Value cannot be cast to ${expectedType.qualifiedName}")
            }
        }

        @JvmStatic
        fun checkFieldSet(type: Class<*>?, value: Any?) {
            if (value == null) {
                throw IllegalStateException("${type!!.canonicalName} must be set")
            }
        }

        @JvmStatic
        fun checkNotNull(value: Any?, message: String?) {
            if (value == null) {
                throw NullPointerException(message)
            }
        }

        @JvmStatic
        fun unregisterScrollable(helper: FloatingToolbarHolder?, scrollTarget: SeslScrollable?) {
            synchronized(ScrollHelper.LOCK) {
                val helpers = ScrollHelper.NavigationBarInset
                helpers.remove(helper)
                // The target's ScrollHelper is disposed only when no remaining helper maps to that
                // target. While two holders share one target, removing one of them keeps the
                // helper alive.
                if (!helpers.containsValue(scrollTarget)) {
                    val matchingHelpers = ScrollHelper.WindowInsetsAnimationCompat
                    val matchingHelper = matchingHelpers.remove(scrollTarget) as ScrollHelper?
                    if (matchingHelper != null) {
                        matchingHelper.dispose()
                    }
                }
            }
        }

        @JvmStatic
        fun unboxInlineValue(
            value: Any?,
            directMember: V4.d
        ): Any? {
            // The value is returned unchanged whenever no backing type, Java class or unbox method
            // is found.
            if (directMember !is V4.O_2 || !x5.i_2.e(directMember)) {
                val backingType = getBackingType(directMember)
                if (backingType != null) {
                    val inlineClass = getJavaClassForType(backingType)
                    if (inlineClass != null) {
                        val unboxMethod = getUnboxMethod(inlineClass, directMember)
                        if (unboxMethod != null) {
                            return unboxMethod.invoke(value)
                        }
                    }
                }
            }
            return value
        }

        @JvmStatic
        fun convertTimeUnit(
            sourceDuration: Long,
            sourceUnit: DurationUnit,
            targetUnit: DurationUnit
        ): Long {
            // TimeUnit.convert truncates toward zero and saturates at Long.MIN_VALUE or
            // Long.MAX_VALUE on overflow. For example, 1500 milliseconds converts to 1 second.
            val javaDest = targetUnit.timeUnit
            val javaSrc = sourceUnit.timeUnit
            return javaDest.convert(sourceDuration, javaSrc)
        }

        @JvmStatic
        fun combineTypes(
            message: String,
            types: SequencedCollection<L5.w_2>
        ): E5.p_2 {
            val scopes = types.map { it.x() }
            val nonEmptyScopes = M4.I_2.E(scopes)
            // Zero scopes give the shared E5.o_2.b and one scope is returned as is. Only a
            // combination of two or more is wrapped in E5.l_2.
            val scope: E5.p_2 = when (nonEmptyScopes.a) {
                0 -> E5.o_2.b
                1 -> nonEmptyScopes.get(0) as E5.p_2
                else -> E5.a_2(message, nonEmptyScopes.toArray(arrayOfNulls<E5.p_2>(0)))
            }
            if (nonEmptyScopes.a <= 1) {
                return scope
            }
            return E5.l_2(scope)
        }

        @JvmStatic
        fun wrapForInline(
            annotations: Q4.g_2,
            descriptor: V4.d,
            useDeclarationSite: Boolean
        ): Q4.g_2 {
            // When x5.i_2.a accepts the descriptor, it is always wrapped. Otherwise any matching
            // context receiver, value parameter, return type or backing type causes wrapping.
            if (!x5.i_2.a(descriptor)) {

                val contextReceiverParameters = descriptor.d0()
                if (contextReceiverParameters.any { crd -> x5.i_2.g(crd.type) }) {
                    return Q4.C_2(annotations, descriptor, useDeclarationSite)
                }

                val valueParameters = descriptor.y()
                if (valueParameters.any { vpd -> x5.i_2.g(vpd.type) }) {
                    return Q4.C_2(annotations, descriptor, useDeclarationSite)
                }

                val returnType: L5.w_2? = descriptor.returnType
                if (returnType == null || !x5.i_2.c(returnType)) {
                    val backingType = getBackingType(descriptor)
                    if (backingType == null || !x5.i_2.g(backingType)) {
                        return annotations
                    }
                }
            }
            return Q4.C_2(annotations, descriptor, useDeclarationSite)
        }

        @JvmStatic
        fun findMetadataClass(
            metadataFinder: a5.b,
            classId: u5.b,
            jvmMetadataVersion: t5.f_2
        ): a5.c_2? {
            // Returns null when the finder has no result for this class id and metadata version.
            val result = metadataFinder.a(classId, jvmMetadataVersion)
            if (result != null) {
                return result.b_2 as a5.c_2?
            }
            return null
        }

        @JvmStatic
        fun <T> fold(
            contextElement: CoroutineContext.Element,
            initial: T,
            operation: Function2<T, CoroutineContext.Element, T>
        ): T {
            // A single element folds into exactly one call of the operation.
            return operation.invoke(initial, contextElement)
        }

        @JvmStatic
        fun getElement(
            contextElement: CoroutineContext.Element,
            key: CoroutineContext.Key<*>
        ): CoroutineContext.Element? {
            // Returns the element only when the key matches exactly, otherwise null.
            return if (contextElement.key == key) contextElement else null
        }

        @JvmStatic
        fun getBackingType(callableDescriptor: V4.d): L5.w_2? {
            val extensionReceiverParameter = callableDescriptor.F()
            val dispatchReceiverParameter = callableDescriptor.B()
            // The extension receiver takes precedence over the dispatch receiver. For a V4.k_2 the
            // dispatch receiver's own type is used. Otherwise the declaring class's type is used.
            if (extensionReceiverParameter != null) {
                return extensionReceiverParameter.type
            }
            if (dispatchReceiverParameter != null) {
                if (callableDescriptor is V4.k_2) {
                    return dispatchReceiverParameter.type
                }
                val declaringClass = callableDescriptor.g_3() as? V4.f_2
                if (declaringClass != null) {
                    return declaringClass.i()
                }
            }
            return null
        }

        @JvmStatic
        fun getUnboxMethod(cls: Class<*>, descriptor: V4.d): Method? {
            // This never returns null. A missing "unbox-impl" becomes E4.a_2, and descriptor is
            // used only in its message.
            return try {
                cls.getDeclaredMethod("unbox-impl")
            } catch (noSuchMethodException: NoSuchMethodException) {
                throw E4.a_2("No unbox method found in inline class: $cls (calling $descriptor)")
            }
        }

        @JvmStatic
        fun getOrCreateScrollHelper(
            helper: FloatingToolbarHolder?,
            scrollTarget: SeslScrollable?,
            scrollHost: ScrollHost?
        ): ScrollHelper {

            if (scrollTarget == null) {
                return ScrollHelper.EMPTY
            }
            val matchingHelper: ScrollHelper
            // The helper-to-target map and the per-target cache are changed together under
            // ScrollHelper.LOCK, so unregisterScrollable never sees one updated without the other.
            synchronized(ScrollHelper.LOCK) {
                val keyedHelpers = ScrollHelper.NavigationBarInset
                // The helper is mapped to its target even when a cached ScrollHelper already
                // exists. unregisterScrollable relies on this mapping to decide when the target's
                // helper can be disposed.
                keyedHelpers.put(helper, scrollTarget)

                val matchingHelpers = ScrollHelper.WindowInsetsAnimationCompat
                var existing: Any? = matchingHelpers.get(scrollTarget)
                if (existing == null) {
                    var host: ScrollHost? = scrollHost
                    // A RecyclerView or NestedScrollView target always gets its own adapter, and
                    // the passed scrollHost is ignored for it.
                    if (scrollTarget is RecyclerView) {
                        host = RecyclerViewScrollable(scrollTarget)
                    } else if (scrollTarget is NestedScrollView) {
                        host = NestedScrollViewScrollable(scrollTarget)
                    }
                    existing = if (host != null) {
                        ScrollHelper(host)
                    } else {
                        // A target with no host is cached as EMPTY. Later calls for the same
                        // target return EMPTY even if they pass a scrollHost, until the target is
                        // unregistered.
                        ScrollHelper.EMPTY
                    }
                    matchingHelpers.put(scrollTarget, existing)
                }
                matchingHelper = existing as ScrollHelper
            }
            return matchingHelper
        }

        @JvmStatic
        fun getBoxedMethods(type: L5.A_2): ArrayList<Method>? {
            // Returns null before any reflection when the type yields no unbox names.
            val boxedNames = collectUnboxNames(L5.c_2.b(type)) ?: return null

            val boxedMethodNames = ArrayList<String>(boxedNames.size)
            for (name in boxedNames) {
                // With the names above, the methods looked up are "unbox-impl-a-x",
                // "unbox-impl-a-y" and "unbox-impl-b". getDeclaredMethod throws
                // NoSuchMethodException if any of them is absent.
                boxedMethodNames.add("unbox-impl-$name")
            }
            val jCls = P4.D0_2.k(type.s0().g() as V4.f_2)!!

            val declaredMethods = ArrayList<Method>(boxedMethodNames.size)
            for (methodName in boxedMethodNames) {
                declaredMethods.add(jCls.getDeclaredMethod(methodName))
            }
            return declaredMethods
        }

        @JvmStatic
        fun collectUnboxNames(type: L5.A_2): ArrayList<String>? {
            // Returns null when x5.i_2.h rejects the type. Callers read null as "no unbox names",
            // which is different from an empty list.
            if (x5.i_2.h(type)) {
                val classDescriptor = type.s0().g() as V4.f_2
                // the value read here is not used
                B5.e.a
                // The !! throws if J() is not a V4.D_2, so only types accepted by x5.i_2.h may
                // reach this point.
                val mcr = (classDescriptor.J() as? V4.D_2)!!
                val names = ArrayList<String>()

                // Names are built depth-first. For example, a field "a" whose type has fields "x"
                // and "y" yields "a-x" and "a-y", and a leaf field "b" yields just "b".
                for (entry in mcr.a) {
                    val identifier = entry.first as u5.g_2
                    val collectUnboxNames = collectUnboxNames(entry.second as L5.A_2)
                    val list: List<String> = if (collectUnboxNames != null) {
                        val prefixed = ArrayList<String>(collectUnboxNames.size)
                        for (name in collectUnboxNames) {
                            prefixed.add(identifier.c() + "-" + name)
                        }
                        prefixed
                    } else {
                        listOf(identifier.c())
                    }
                    names.addAll(list)
                }
                return names
            }
            return null
        }
    }
}
