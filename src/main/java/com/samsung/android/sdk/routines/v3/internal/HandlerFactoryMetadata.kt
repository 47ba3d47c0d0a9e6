/*
 * Reads handler bindings from the app's manifest meta-data, from an XML resource or an asset or
 * both, for the action and condition kinds. load collects every entry into one map keyed by kind
 * and tag, then registerBindings checks them, resolves each factory class by reflection and
 * registers creators with the registry. The classes are checked at load time, but factory
 * instances are built only when a registered creator runs, with one new instance per call. Any
 * failure during loading surfaces as an IllegalStateException naming the package.
 */
package com.samsung.android.sdk.routines.v3.internal

import android.content.Context
import android.content.pm.PackageManager
import android.util.Log
import android.util.Xml
import com.samsung.android.sdk.routines.v3.interfaces.RoutineActionHandler
import com.samsung.android.sdk.routines.v3.interfaces.RoutineActionHandlerFactory
import com.samsung.android.sdk.routines.v3.interfaces.RoutineConditionHandler
import com.samsung.android.sdk.routines.v3.interfaces.RoutineConditionHandlerFactory
import com.samsung.android.sdk.routines.v3.interfaces.RoutineHandlerRegistry
import com.samsung.android.sdk.routines.v3.interfaces.UnifiedToolHandler
import com.samsung.android.sdk.routines.v3.interfaces.UnifiedToolHandlerFactory
import com.samsung.android.sdk.routines.v3.interfaces.UnifiedToolTags
import org.xmlpull.v1.XmlPullParser
import java.lang.reflect.Modifier

internal class HandlerFactoryMetadata private constructor() : RoutineHandlerRegistry() {
    /**
     * One parsed XML element; group and operation are empty strings when their attributes are
     * missing, and unified is true only for handlerFactoryType="unified".
     */
    data class Binding(
        val kind: String,
        val tag: String,
        val factory: String,
        val unified: Boolean,
        val group: String,
        val operation: String,
    )

    /**
     * Plain bindings are grouped by kind and factory class, so tags sharing a factory register
     * once; for example, action tags A and B that both name factory F give one addActions call
     * with tags A and B.
     */
    private fun registerBindings(context: Context, bindings: List<Binding>) {
        bindings.filter { !it.unified }
            .groupBy { it.kind to it.factory }
            .forEach { (key, values) ->
                val tags = values.map { it.tag }.toTypedArray()
                if (key.first == "action") {
                    val factory = loadFactoryClass(context, key.second, RoutineActionHandlerFactory::class.java)
                    addActions(tags) { createActionHandler(key, tags, factory, it) }
                } else {
                    val factory = loadFactoryClass(context, key.second, RoutineConditionHandlerFactory::class.java)
                    addConditions(tags) { createConditionHandler(key, tags, factory, it) }
                }
            }
        /**
         * Unified bindings are grouped by toolGroupId alone, so one group can hold actions and a
         * condition together.
         */
        bindings.filter { it.unified }
            .groupBy { it.group }
            .forEach { (group, values) ->
                require(group.isNotBlank()) { "Unified factory requires toolGroupId: ${values.first().tag}" }
                require(values.map { it.factory }.toSet().size == 1) { "Conflicting factories for toolGroupId: $group" }
                // associateBy keeps the last binding per operation, so two GET entries give a map
                // of size 1 against 2 values and fail the check below.
                val tools = values.associateBy { it.operation }
                require(tools.size == values.size) { "Duplicate unified operation: $group" }
                // NOTIFY must go with condition and the other three operations with action; for
                // example, a condition with GET or an action with NOTIFY fails.
                values.forEach { binding ->
                    require(
                        binding.operation in setOf("GET", "SET", "NAVIGATE", "NOTIFY") &&
                            (binding.kind == "condition") == (binding.operation == "NOTIFY"),
                    ) { "Invalid unified operation for ${binding.kind}/${binding.tag}: ${binding.operation}" }
                }
                val factory = loadFactoryClass(context, values.first().factory, UnifiedToolHandlerFactory::class.java)
                // Each operation slot gets the tag of its binding, or null when the group has no
                // binding for that operation.
                add(UnifiedToolTags(tools["GET"]?.tag, tools["SET"]?.tag, tools["NAVIGATE"]?.tag, tools["NOTIFY"]?.tag)) {
                    createUnifiedHandler(values, group, factory, it)
                }
            }
    }

    companion object {
        /**
         * The pair's second item is the factory class name, used here only for logging;
         * factoryProvider builds a new factory on every call.
         */
        private fun createActionHandler(
            factory: Pair<String, String>,
            tags: Array<String>,
            factoryProvider: () -> Any,
            context: Context,
        ): RoutineActionHandler {
            Log.i(
                "HandlerFactoryMetadata",
                "create: action factory=${factory.second}, tags=${tags.joinToString()}",
            )
            return (factoryProvider() as RoutineActionHandlerFactory).create(context)
        }

        private fun createConditionHandler(
            factory: Pair<String, String>,
            tags: Array<String>,
            factoryProvider: () -> Any,
            context: Context,
        ): RoutineConditionHandler {
            Log.i(
                "HandlerFactoryMetadata",
                "create: condition factory=${factory.second}, tags=${tags.joinToString()}",
            )
            return (factoryProvider() as RoutineConditionHandlerFactory).create(context)
        }

        private fun createUnifiedHandler(
            bindings: List<Binding>,
            group: String,
            factoryProvider: () -> Any,
            context: Context,
        ): UnifiedToolHandler {
            Log.i(
                "HandlerFactoryMetadata",
                "create: unified factory=${bindings.first().factory}, group=$group",
            )
            return (factoryProvider() as UnifiedToolHandlerFactory).create(context)
        }

        /**
         * The resource key and its _ASSET variant are both read into the same map, so a tag
         * declared in both sources fails as a duplicate.
         */
        @JvmStatic
        fun load(context: Context): RoutineHandlerRegistry {
            Log.i("HandlerFactoryMetadata", "load: package=${context.packageName}")
            try {
                val bindings = mutableMapOf<Pair<String, String>, Binding>()
                val info = context.packageManager.getApplicationInfo(
                    context.packageName,
                    PackageManager.GET_META_DATA,
                )
                listOf("action" to "ACTION", "condition" to "CONDITION").forEach { metadata ->
                    val (kind, metaSuffix) = metadata
                    val key = "com.samsung.android.sdk.routines.v3.meta.$metaSuffix"
                    // Comparing with true treats a missing metaData bundle the same as a missing
                    // key.
                    val resourceTag = info.metaData?.containsKey(key) == true
                    if (resourceTag) {
                        Log.i("HandlerFactoryMetadata", "load: resource metadata=$metaSuffix")
                        // A null parser from loadXmlMetaData fails here, and the catch below wraps
                        // that failure.
                        val parser = requireNotNull(info.loadXmlMetaData(context.packageManager, key)) {
                            "Cannot open handler metadata: $metaSuffix"
                        }
                        parser.use { parseBindings(it, kind, bindings) }
                    }
                    val assetKey = "${key}_ASSET"
                    if (info.metaData?.containsKey(assetKey) == true) {
                        // Fails when the key is present but Bundle.getString returns null for its
                        // value.
                        val path = requireNotNull(info.metaData?.getString(assetKey))
                        Log.i("HandlerFactoryMetadata", "load: asset metadata=$metaSuffix, path=$path")
                        // A null encoding lets the pull parser determine the stream's encoding
                        // itself.
                        context.assets.open(path).use { stream ->
                            parseBindings(Xml.newPullParser().apply { setInput(stream, null) }, kind, bindings)
                        }
                    }
                }
                // Registration runs inside the try, so reflection and validation failures from
                // registerBindings are wrapped as well; the logged counts include unified
                // bindings.
                return HandlerFactoryMetadata().apply { registerBindings(context, bindings.values.toList()) }
                    .also {
                        Log.i(
                            "HandlerFactoryMetadata",
                            "load: complete, actions=${bindings.values.count { it.kind == "action" }}, conditions=${bindings.values.count { it.kind == "condition" }}",
                        )
                    }
            } catch (e: Exception) {
                throw IllegalStateException(
                    "Cannot initialize handler metadata for ${context.packageName}: ${e.message}",
                    e,
                )
            }
        }

        /**
         * Class.forName with initialize set to false loads the class without running its static
         * initializers; checks happen now, but instances are created later by the returned
         * provider.
         */
        private fun loadFactoryClass(
            context: Context,
            className: String,
            contract: Class<*>,
        ): () -> Any {
            return try {
                // asSubclass throws ClassCastException when the class does not implement contract,
                // and that exception is turned into the type error below.
                val value = Class.forName(className, false, context.classLoader).asSubclass(contract)
                // The factory class and every class enclosing it must be public.
                require(
                    generateSequence<Class<*>>(value) { it.enclosingClass }.all { Modifier.isPublic(it.modifiers) } &&
                        !Modifier.isAbstract(value.modifiers),
                ) {
                    "Factory must be public and concrete: $className"
                }
                // getConstructor requires a public no-argument constructor; when one is missing,
                // NoSuchMethodException is wrapped by the catch below.
                val constructor = value.getConstructor()
                // Each call creates a new instance, and a reflective failure at that time becomes
                // an IllegalStateException naming the class.
                val provider: () -> Any = {
                    try {
                        constructor.newInstance()
                    } catch (e: ReflectiveOperationException) {
                        throw IllegalStateException(
                            "Cannot create handler factory: $className",
                            e,
                        )
                    }
                }
                provider
            } catch (e: ReflectiveOperationException) {
                throw IllegalStateException("Cannot initialize handler factory: $className", e)
            } catch (e: ClassCastException) {
                throw IllegalStateException(
                    "Invalid handler factory type: $className; expected ${contract.name}",
                    e,
                )
            }
        }

        /**
         * Walks events from the parser's current position to the end, and acts only on start tags
         * at depth 2 named after kind, the children of the root element; elements without
         * handlerFactory are skipped silently.
         */
        private fun parseBindings(
            parser: XmlPullParser,
            kind: String,
            bindings: MutableMap<Pair<String, String>, Binding>,
        ) {
            while (parser.eventType != XmlPullParser.END_DOCUMENT) {
                if (parser.eventType == XmlPullParser.START_TAG && parser.depth == 2 && parser.name == kind) {
                    // A missing tag becomes an empty string so that the blank check below rejects
                    // it.
                    val tag = parser.getAttributeValue(null, "tag").orEmpty()
                    val factory = parser.getAttributeValue(null, "handlerFactory")
                    if (factory != null) {
                        require(tag.isNotBlank() && factory.isNotBlank()) {
                            "Empty handler factory or tag: $kind/$tag"
                        }
                        val factoryType = parser.getAttributeValue(null, "handlerFactoryType")
                        // Only an absent value or "unified" is accepted; any other value is
                        // rejected.
                        require(factoryType == null || factoryType == "unified") {
                            "Unknown handler factory type: $factoryType"
                        }
                        val isUnified = factoryType == "unified"
                        val binding = Binding(
                            kind = kind,
                            tag = tag,
                            factory = factory,
                            unified = isUnified,
                            group = parser.getAttributeValue(null, "toolGroupId").orEmpty(),
                            operation = parser.getAttributeValue(null, "toolOperation").orEmpty(),
                        )
                        // put returns the earlier binding for the same key, so any repeat of a
                        // kind and tag fails; the same tag may still appear once as an action and
                        // once as a condition.
                        require(bindings.put(kind to tag, binding) == null) {
                            "Duplicate handler factory: $kind/$tag"
                        }
                    }
                }
                // Advancing on every event, including skipped ones, is what lets the loop reach
                // END_DOCUMENT.
                parser.next()
            }
        }

    }
}
