package com.samsung.vcore.sum.solution.uniimgp

import com.samsung.vcore.platform.SLog
import com.samsung.vcore.sum.core.plugin.ImgpPlugin
import com.samsung.vcore.sum.core.types.ImgpType

import java.io.BufferedReader
import java.io.InputStreamReader
import java.util.EnumMap

import org.json.JSONObject

/**
 * Defines the strategy for image processing plugin selection based on quality/performance trade-offs.
 */
enum class ImgpMode {
    /**
     * Default strategy.
     */
    DEFAULT,

    /**
     * Optimized for speed over quality.
     */
    FAST,

    /**
     * Optimized for quality over speed.
     */
    QUALITY;

    /**
     * Retrieves the default plugin ordering for a specific operation and quality mode.
     *
     * Plugin ordering is loaded from strategies configuration file and defines
     * the fallback sequence for each combination of operation and quality strategy.
     *
     * @param imgpType The image processing operation
     * @return Ordered list of plugin types to try, or an empty list if none is configured
     */
    fun getDefaultPluginOrdering(imgpType: ImgpType): List<ImgpPlugin.Type> {
        // Empty when the type or mode is absent from the config, or when loading failed.
        return DEFAULT_PLUGIN_ORDERINGS[imgpType]?.get(this) ?: emptyList()
    }

    companion object {
        /**
         * Classpath resource path for ClassLoader.getResourceAsStream, so it has no leading slash.
         */
        private const val CONFIG_FILE = "com/samsung/vcore/sum/solution/uniimgp/plugin_orderings.json"
        private val TAG = SLog.tagOf(ImgpMode::class.java)

        /**
         * Default plugin orderings for all operation types, loaded lazily on first use.
         * Each [ImgpType] maps to a set of quality strategies, each with an ordered list of plugin types.
         */
        private val DEFAULT_PLUGIN_ORDERINGS by lazy {
            // Loaded once on first access. Load errors are caught inside, so a failed load leaves
            // this map empty or partial for the life of the process.
            EnumMap<ImgpType, Map<ImgpMode, List<ImgpPlugin.Type>>>(ImgpType::class.java).also { pluginOrderings ->
                loadPluginOrderings(pluginOrderings)
            }
        }

        /**
         * Loads plugin orderings from JSON configuration file.
         *
         * The configuration maps each operation type to its available quality strategies,
         * each with an ordered list of plugin types for fallback priority.
         *
         * @param pluginOrderings Target map to populate with loaded configurations
         */
        private fun loadPluginOrderings(pluginOrderings: EnumMap<ImgpType, Map<ImgpMode, List<ImgpPlugin.Type>>>) {
            try {
                // Load JSON config file from the classpath
                val configFileStream = ImgpMode::class.java.classLoader?.getResourceAsStream(CONFIG_FILE)
                // A missing file makes every lookup return an empty list.
                if (configFileStream == null) {
                    SLog.w(TAG, "Plugin orderings config file not found: $CONFIG_FILE")
                    return
                }

                configFileStream.use { stream ->
                    BufferedReader(InputStreamReader(stream)).use { reader ->
                        val configJson = readConfigFile(reader)
                        // Each type is read independently. A JSONException is not caught here, so
                        // it ends the whole load at the outer catch and keeps the types already
                        // stored.
                        configJson.keys().forEach { imgpTypeName ->
                            try {
                                val pluginTypeMap = loadStrategyOrdering(configJson, imgpTypeName)
                                // A type with no usable strategy is left out rather than stored as
                                // an empty map.
                                if (pluginTypeMap.isNotEmpty()) {
                                    // valueOf needs the exact enum name; an unknown name throws
                                    // IllegalArgumentException after its strategies have already
                                    // been parsed.
                                    pluginOrderings[ImgpType.valueOf(imgpTypeName)] = pluginTypeMap
                                }
                            } catch (e: IllegalArgumentException) {
                                SLog.w(TAG, "Unknown ImgpType: $imgpTypeName")
                            }
                        }
                        SLog.i(TAG, "Loaded plugin orderings for ${pluginOrderings.size} operation types")
                    }
                }
            } catch (e: Exception) {
                SLog.e(TAG, "Failed to load plugin orderings config", e)
            }
        }

        /**
         * Builds the ordered plugin list for a single strategy.
         *
         * @param strategies JSON object with strategy names as keys, each containing a JSON array of ordered plugin names
         * @return Ordered list of known plugin types; unknown plugin names are skipped
         */
        private fun loadPluginTypesFromStrategyName(strategies: JSONObject, strategyName: String): List<ImgpPlugin.Type> {
            val pluginTypes = strategies.getJSONArray(strategyName)
            SLog.d(TAG, "strategyName=$strategyName")
            // Array order is the fallback priority; names that safeValueOf rejects are dropped,
            // and duplicates are kept.
            return (0 until pluginTypes.length()).map { idx ->
                val pluginName = pluginTypes.getString(idx)
                SLog.d(TAG, "pluginName=$pluginName")
                ImgpPlugin.Type.safeValueOf(pluginName)
            }.filterNotNull()
        }

        private fun loadStrategyOrdering(configJson: JSONObject, imgpTypeName: String): Map<ImgpMode, List<ImgpPlugin.Type>> {
            val strategies = configJson.getJSONObject(imgpTypeName)
            return EnumMap<ImgpMode, List<ImgpPlugin.Type>>(ImgpMode::class.java).also { pluginTypeMap ->
                strategies.keys().forEach { strategyName ->
                    try {
                        val pluginTypes = loadPluginTypesFromStrategyName(strategies, strategyName)
                        if (pluginTypes.isNotEmpty()) {
                            // The strategy key must be an exact ImgpMode name such as "FAST"; a
                            // mode with an empty list is not stored.
                            pluginTypeMap[ImgpMode.valueOf(strategyName)] = pluginTypes
                        }
                    } catch (e: IllegalArgumentException) {
                        SLog.w(TAG, "Unknown strategy: $strategyName")
                    }
                }
            }
        }

        /**
         * Reads JSON configuration file as string.
         *
         * @param reader Buffered reader for the configuration file
         * @return JSONObject containing the parsed configuration
         */
        private fun readConfigFile(reader: BufferedReader): JSONObject {
            // The reader is closed here and again by the caller's use block.
            return reader.use { br ->
                val jsonContent = StringBuilder()
                // Line breaks are dropped; valid JSON needs no whitespace between tokens, so the
                // joined text still parses.
                br.lineSequence().forEach { line ->
                    jsonContent.append(line)
                }
                JSONObject(jsonContent.toString())
            }
        }
    }
}
