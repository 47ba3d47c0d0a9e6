/*
 * Works out the sizing data for a home-screen widget: per-level font sizes, per-level paddings and
 * a row-span-to-height map, grouped as SizeTable values, and picks the table that fits the
 * widget's current size. WidgetSizeSupplier is a function object whose selector decides which
 * value one call returns. Selector 2 does the real work. It reuses tables cached in SharedState
 * for the same widget id, or reads them through a reflective AppWidgetManager call, or builds one
 * table from the widget's options. It stores the result back in SharedState, then picks the table
 * whose grid height is closest to the target height.
 */
package app.lorrolio

import android.appwidget.AppWidgetManager
import android.content.res.Configuration
import android.os.Bundle
import android.util.Log
import android.util.SizeF
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.unit.times
import androidx.glance.appwidget.AppWidgetId
import app.layoutspec.PhoneLayoutSpec
import app.layoutspec.TabletLayoutSpec
import kotlin.math.abs

/**
 * Lazily evaluated values of [AppWidgetSizeHelper]: the maps of its size table, or the size table
 * that fits the widget's current size best.
 */
class WidgetSizeSupplier(
    private val holder: AppWidgetSizeHelper,
    private val selector: Int,
) : () -> Any {
    /**
     * Selectors 0, 1 and 3 or more only read one map out of holder.widthLevels.value, which must
     * already hold a SizeTable or the cast throws; selector 2 does the loading and matching.
     */
    override fun invoke(): Any {
        return when (selector) {
            0 -> (holder.widthLevels.value as SizeTable).fontLevelMap
            1 -> (holder.widthLevels.value as SizeTable).gridHeightMap
            2 -> loadSizeTable()
            else -> (holder.widthLevels.value as SizeTable).paddingLevelMap
        }
    }

    /**
     * Returns one table from a list that is never empty: a cached snapshot is taken only when
     * non-empty, and an empty platform result is replaced by a single fallback table.
     */
    private fun loadSizeTable(): SizeTable {
        val context = holder.context
        val appWidgetId = holder.appWidgetId
        // option bundle null 일 경우 대비
        val options = holder.appWidgetOptions ?: Bundle()
        val packedSize = holder.packedSize

        // Reuse the cached size tables of the same widget unless a reload was requested
        var cachedSizeTables: List<SizeTable>? = null
        // The unlocked check only skips taking the lock; both conditions are checked again inside
        // it.
        if (SharedState.pending.isNotEmpty() && appWidgetId == SharedState.failureCount) {
            var snapshot: Any? = null
            // The flag is read and cleared in one locked step, so only one call sees it set. The
            // cache is used only when the flag was already false.
            val exclusive = synchronized(SharedState.INSTANCE) {
                val pendingInit = SharedState.isAvailable
                SharedState.isAvailable = false
                if (appWidgetId == SharedState.failureCount && SharedState.pending.isNotEmpty()) {
                    snapshot = SharedState.pending
                }
                pendingInit
            }
            if (!exclusive && snapshot != null) {
                @Suppress("UNCHECKED_CAST")
                cachedSizeTables = snapshot as List<SizeTable>
            }
        }

        val fallbackSizeTables = cachedSizeTables ?: run {
            val sizeTables = if (appWidgetId != AppWidgetManager.INVALID_APPWIDGET_ID && appWidgetId >= 0) {
                val awm = AppWidgetManager.getInstance(context)
                // Size info is only available through a hidden platform method
                val getAppWidgetSizeInfo: List<Bundle> = try {
                    // Each declared method is made accessible while searching. A missing method,
                    // or any exception from the call, gives an empty list and so leads to the
                    // fallback table below.
                    val method = awm.javaClass.declaredMethods
                        .firstOrNull {
                            it.isAccessible = true
                            it.name == "hidden_semGetAppWidgetSizeInfo"
                        }
                    if (method == null) {
                        emptyList()
                    } else {
                        @Suppress("UNCHECKED_CAST")
                        method.invoke(awm, appWidgetId) as List<Bundle>
                    }
                } catch (e: Exception) {
                    Log.e("AppWidgetManager", "getAppWidgetSizeInfo $e")
                    emptyList()
                }

                // Bundles are patched in list order: one without "hostKey" takes the last non-zero
                // key seen before it, and a missing "isPortrait" becomes true, so the grouping
                // below puts such bundles with the preceding host.
                var hostKey = 0
                getAppWidgetSizeInfo.forEach { bundle ->
                    if (bundle.containsKey("hostKey")) {
                        hostKey = bundle.getInt("hostKey", 0)
                    }
                    else {
                        if (hostKey != 0) {
                            bundle.putInt("hostKey", hostKey)
                        }
                    }
                    if (!bundle.containsKey("isPortrait")) {
                        bundle.putBoolean("isPortrait", true)
                    }
                }

                // Each (hostKey, isPortrait) group becomes one SizeTable, so a host that reports
                // both orientations yields two tables.
                getAppWidgetSizeInfo
                    .groupBy { it.getInt("hostKey", 0) to it.getBoolean("isPortrait", true) }
                    .map { (_, bundles) ->
                        val gridHeightMap = bundles.filter { it.containsKey("semAppWidgetRowSpan") }
                            .distinctBy { it.getInt("semAppWidgetRowSpan") }
                            .associate {
                                // The first bundle per row span wins. If no size is stored the
                                // height becomes 0dp, and any unspecified height makes the whole
                                // map empty.
                                val h = it.getParcelable("appWidgetSizes", SizeF::class.java)
                                it.getInt("semAppWidgetRowSpan") to
                                    (h?.let { size -> DpSize(Dp(size.width), Dp(size.height)).height }
                                        ?: DpSize.Zero.height)
                            }
                            .takeUnless { it.values.any { h -> h == Dp.Unspecified } }
                            ?.takeIf { it.isNotEmpty() }
                            ?.let { gridHeightMap ->
                                // Derive the missing one- and two-row heights; give up if that's impossible
                                gridHeightMap.toMutableMap().let fill@{
                                    // Example: a map holding only {3: 180dp} gets 1 -> 60dp (180 /
                                    // 3) and then 2 -> 120dp. If the first key is zero or negative
                                    // the map is dropped.
                                    if (it[1] == null) {
                                        val firstRowSpan = it.keys.firstOrNull()
                                        if (firstRowSpan == null || firstRowSpan <= 0) {
                                            return@fill null
                                        }
                                        val firstHeight = it[firstRowSpan] ?: return@fill null

                                        it[1] = Dp(firstHeight.value / firstRowSpan)
                                    }
                                    if (it[2] == null) {
                                        val height = it[1] ?: return@fill null

                                        it[2] = Dp(height.value * 2F)
                                    }
                                    it
                                }
                            } ?: emptyMap()

                        // Only an array of exactly 20 values is used, mapped to levels 1 to 20 in
                        // order. Otherwise sizes are scaled from the one-row height.
                        val fontLevels = bundles.firstOrNull { it.containsKey("semFontSizes") }
                            ?.let { bundle: Bundle ->
                            bundle.getFloatArray("semFontSizes")?.takeIf { it.count() == 20 }
                                ?.mapIndexed { level, dp ->
                                    FontLevel(
                                        FontLevel.fontLevelValue(level + 1)
                                    ) to Dp(dp)
                                }?.toMap()
                        } ?: run {
                            // 62dp is used when the group produced no one-row height.
                            val base = gridHeightMap[1] ?: Dp(62f)
                            fontLevelsFor(base.value)
                        }

                        // The platform array lacks the last key, which is level 0 per
                        // defaultPaddingKeys, so 0F is appended to pair every key with a value.
                        val paddingLevels = bundles.firstOrNull { it.containsKey("semPaddingSizes") }?.let { bundle: Bundle ->
                            bundle.getFloatArray("semPaddingSizes")
                                ?.takeIf { it.count() == defaultPaddingKeys().count() - 1 }
                                ?.plus(0F)?.mapIndexed { index, expected ->
                                    val expectedLevel = defaultPaddingKeys()[index]
                                    expectedLevel to Dp(expected)
                                }?.toMap()
                        } ?: run {
                            val base = gridHeightMap[1] ?: Dp(62f)
                            paddingLevelsFor(base.value)
                        }

                        // Host key and orientation come from the group's first bundle; every group
                        // has at least one.
                        SizeTable(
                            bundles.first().getInt("hostKey", 0),
                            bundles.first().getBoolean("isPortrait", true),
                            fontLevels,
                            paddingLevels,
                            gridHeightMap
                        )
                    }
            } else {
                emptyList()
            }

            LogPrefix.P("SizeInfo", "loadAppWidgetSizeInfo-$appWidgetId sizeTables ${sizeTables.size}")

            // Without size tables from the platform, build a single table from the widget's own size
            val loadedSizeTables = if (sizeTables.isEmpty()) {
                LogPrefix.P("SizeInfo", "empty size table - make fallback size table")

                val gridHeightMap = AppWidgetManager.getInstance(context)
                    .let {
                        // When the id is that of WidgetIds.NO_WIDGET, fixed PreviewSizeResolver
                        // sizes are used instead of reading options.
                        if (appWidgetId == (WidgetIds.NO_WIDGET as AppWidgetId).appWidgetId) {
                            mapOf(
                                1 to PreviewSizeResolver.baseSize,
                                2 to PreviewSizeResolver.tallSize
                            )
                        } else {
                            val info = it.getAppWidgetOptions(appWidgetId)
                            if (info.containsKey("semAppWidgetRowSpan")) {
                                val dpSize = context.resolveDpSize(info).takeIf { it != DpSize.Unspecified }
                                val parentHeight = dpSize?.height ?: WidgetDimens.scaledWidgetSize(context)
                                val rowSpan = info.getInt("semAppWidgetRowSpan")
                                // The gap is a fraction of the even per-row height.
                                val baseGridHeight = parentHeight / rowSpan.toFloat()

                                val labelEnabled = info.getBoolean("hsWidgetLabelEnabled", false)
                                val verticalGap = run {
                                    try {
                                        // If reading the configuration field fails, the code takes
                                        // the branch for a value of 0.
                                        Configuration::class.java.getField("semDisplayDeviceType")
                                            .getInt(context.resources.configuration) == 0
                                    } catch (e: Throwable) {
                                        true
                                    }.let {
                                        if (it) {
                                            if (labelEnabled) 0.57f else 0.47f
                                        } else {
                                            if (labelEnabled) 0.45f else 0.42f
                                        }
                                    }
                                }.let { baseGridHeight * it }
                                // Example: 300dp over 3 rows, no label, first branch: gap = 100 *
                                // 0.47 = 47dp, one row = (300 - 2*47) / 3 ≈ 68.7dp, two rows =
                                // 2*68.7 + 47 ≈ 184.3dp.
                                val newBaseHeight =
                                    (parentHeight - (rowSpan - 1) * verticalGap) / rowSpan.toFloat()
                                val newDoubleHeight = 2 * newBaseHeight + verticalGap
                                mapOf(
                                    1 to newBaseHeight,
                                    2 to newDoubleHeight
                                )

                            } else {
                                val dpSize = context.resolveDpSize(info)
                                val base = WidgetDimens.scaledWidgetSize(context)
                                val tall = run {
                                    val orientation = context.resources.configuration.orientation
                                    val isPortrait = orientation == Configuration.ORIENTATION_PORTRAIT
                                    val isLargeScreen =
                                        context.resources.configuration.smallestScreenWidthDp >= 800
                                    val sizingScale =
                                        if (isLargeScreen) 1.3f else 1f
                                    // Portrait takes TabletLayoutSpec.TOP_BOUND and landscape
                                    // PhoneLayoutSpec.TOP_BOUND; screens at least 800dp at their
                                    // smallest width scale it by 1.3.
                                    val topBound = if (isPortrait) {
                                        Dp(TabletLayoutSpec.TOP_BOUND)
                                    } else {
                                        Dp(PhoneLayoutSpec.TOP_BOUND)
                                    }
                                    topBound * sizingScale
                                }

                                // A widget smaller than the base in either dimension uses its
                                // smallest side as the one-row height. Example: 50x120dp with a
                                // 70dp base gives 1 -> 50dp and 2 -> 100dp.
                                if (dpSize != DpSize.Unspecified
                                    && (dpSize.width < base || dpSize.height < base)
                                ) {
                                    val minSize = minOf(dpSize.width, dpSize.height, base)
                                    mapOf(
                                        1 to minSize,
                                        2 to minSize * 2f)
                                } else {
                                    mapOf(
                                        1 to base,
                                        2 to tall
                                    )
                                }
                            }
                        }
                    }

                // The fallback table always uses host key 1 and portrait.
                val baseHeight = gridHeightMap[1] ?: WidgetDimens.scaledWidgetSize(context)
                listOf(
                    SizeTable(
                        1,
                        true,
                        fontLevelsFor(baseHeight.value),
                        paddingLevelsFor(baseHeight.value),
                        gridHeightMap
                    )
                )

            } else {
                sizeTables
            }

            // Recording the widget id with the tables lets the next call for the same id reuse
            // them at the cache check above.
            synchronized(SharedState.INSTANCE) {
                SharedState.failureCount = appWidgetId
                SharedState.pending = loadedSizeTables
            }
            val message = "loadAppWidgetSizeInfo-$appWidgetId $loadedSizeTables"
            Log.i("GWT:SizeInfo", "${LogPrefix.value} $message")
            loadedSizeTables
        }

        val initial = fallbackSizeTables.first()
        // With one table there is nothing to choose, so the size lookups below are skipped.
        if (fallbackSizeTables.size == 1) {
            return initial
        }

        // A packed size from the holder wins over the size resolved from the options bundle.
        val dpSize = if (packedSize != DpSize.Unspecified) packedSize else context.resolveDpSize(options)

        val sizeAttributes = options.getAppWidgetSizeAttributes(dpSize)

        // A unit height counts only if it is above zero. Otherwise the code finds the
        // "appWidgetSizes" entry equal to dpSize and takes the unit height at the same index. No
        // match gives index -1, and getOrNull returns null for it.
        val unitHeight = sizeAttributes?.unitHeight?.value.takeIf { it?.let { it > 0f } ?: false } ?: run {
            val widths = options.getParcelableArrayList("appWidgetSizes", SizeF::class.java)
                ?.takeIf { it.isNotEmpty() }
            val candidates = widths?.indexOfFirst {
                it.width == dpSize.width.value && it.height == dpSize.height.value
            } ?: -1
            val heights = options.getFloatArray("semAppWidgetUnitHeights")
            heights?.getOrNull(candidates)?.takeIf { it > 0f }
        }

        // With a unit height the search compares one-row heights. Without one it compares the full
        // height against the height stored for the option's row span; a missing key reads as 0.
        val rowSpan = if (unitHeight == null) { // fallback to rowSpan
            options.getInt("semAppWidgetRowSpan")
        } else {
            1
        }
        val targetHeight = (unitHeight ?: dpSize.height.value)

        // Pick the table whose grid height for the row span is closest to the target height
        var bestTable = initial
        var bestDiff = Float.POSITIVE_INFINITY
        // Tables without an entry for the row span are skipped. Strict less-than keeps the earlier
        // table on ties. If no table matches, the first one is returned. Example: target 70dp with
        // one-row heights 62dp and 75dp picks the 75dp table, since its gap is 5 rather than 8.
        for (currentTable in fallbackSizeTables) {
            @Suppress("UNCHECKED_CAST")
            val currentHeight = (currentTable.gridHeightMap as Map<Int, Dp>)[rowSpan] ?: continue
            val currentDiff = abs(currentHeight.value - targetHeight)
            if (currentDiff < bestDiff) {
                bestTable = currentTable
                bestDiff = currentDiff
            }
        }
        return bestTable
    }
}

/** Font sizes by level: the one-row height times each level's factor in FontLevel.FONT_SCALES. */
@Suppress("UNCHECKED_CAST")
private fun fontLevelsFor(base: Float): Map<FontLevel, Dp> =
    (FontLevel.FONT_SCALES as Map<FontLevel, Float>).mapValues { Dp(base * it.value) }

/** Padding sizes by level: the one-row height times each level's factor in PaddingLevel.PADDING_SCALES. */
@Suppress("UNCHECKED_CAST")
private fun paddingLevelsFor(base: Float): Map<PaddingLevel, Dp> =
    (PaddingLevel.PADDING_SCALES as Map<PaddingLevel, Float>).mapValues { Dp(base * it.value) }

/** The padding levels in PaddingLevel.PADDING_SCALES' order, level 0 last. */
@Suppress("UNCHECKED_CAST")
private fun defaultPaddingKeys(): List<PaddingLevel> =
    (PaddingLevel.PADDING_SCALES as Map<PaddingLevel, Float>).keys.toList()
