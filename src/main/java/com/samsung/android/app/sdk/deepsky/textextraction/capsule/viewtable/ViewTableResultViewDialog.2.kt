/*
 * Shows OCR-extracted tables in a full-screen dialog whose floating pane holds one horizontally
 * scrollable grid per table, and lets the user select cells, copy or share all tables as Markdown
 * and HTML, and drag or fling the pane. The constructor builds the views, wires listeners and
 * queues a one-shot layout listener that applies the pane mode and starts the open animation. The
 * action mode state is shared by all grids, and only one grid owns it at a time. Configuration
 * changes either dismiss the dialog at once or re-run applyPaneMode and applyTableAreaLayout.
 * dismiss animates the pane away and then closes the dialog after a delay.
 */
package com.samsung.android.app.sdk.deepsky.textextraction.capsule.viewtable

import android.animation.AnimatorSet
import android.app.Activity
import android.content.ComponentCallbacks
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.graphics.Rect
import android.view.ActionMode
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.WindowManager
import android.widget.Button
import android.widget.FrameLayout
import android.widget.HorizontalScrollView
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.appcompat.app.AppCompatDelegate
import androidx.appcompat.app.AppCompatDialog
import androidx.core.graphics.Insets
import androidx.core.oneui.common.internal.log.info
import androidx.core.oneui.common.internal.log.warn
import androidx.core.view.ViewCompat
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.core.widget.NestedScrollView
import androidx.dynamicanimation.animation.SpringAnimation
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import com.google.android.material.oneui.floatingdock.FloatingPaneLayout
import com.samsung.android.app.sdk.deepsky.textextraction.R
import com.samsung.android.app.sdk.deepsky.textextraction.logger.LibLogger
import com.samsung.android.app.sdk.deepsky.textextraction.result.OcrData
import com.samsung.android.app.sdk.deepsky.textextraction.selectionui.actionmode.ActionModeListener
import com.samsung.android.app.sdk.deepsky.textextraction.selectionui.actionmode.TextActionModeCallback
import com.samsung.android.app.sdk.deepsky.textextraction.selectionui.util.ClipboardUtil
import com.samsung.android.app.sdk.deepsky.textextraction.util.Rune
import app.bounds.CaptureResultNotifier
import app.floating.FloatingAnimationUpdateListener
import app.pelvero.AnimationEndHandler
import app.pelvero.PelveRoAnimatorListener
import app.pelvero.PelveRoController
import app.pelvero.PelveRoMode
import app.pelvero.PaneListener
import kotlin.jvm.internal.i0_2
import kotlin.math.max
import kotlin.math.roundToInt

/**
 * Floating dialog that shows extracted tables and lets the user select, copy and share them.
 */
class ViewTableResultViewDialog(
    /** Context the dialog is created in; also used to start the share chooser. */
    val ctx: Context,
    /** All table results for this pass, possibly covering multiple source tables. */
    private val tableList: List<OcrData.TableInfo>,
    forceDarkMode: Boolean,
) : AppCompatDialog(ctx, R.style.ViewTableResultViewDialog), LifecycleOwner {

    /**
     * Backs the lifecycle property; it is set to INITIALIZED in init, RESUMED in show and
     * DESTROYED in onStop.
     */
    private val lifecycleRegistry = LifecycleRegistry(this)

    /**
     * Full-screen root hosting the floating pane. A tap on it dismisses the dialog.
     */
    val root: FrameLayout

    /**
     * The floating pane inflated from `view_table_result_view`, holding the tables and the
     * footer buttons.
     */
    val pane: FloatingPaneLayout

    /**
     * The pane's result content view; its window position feeds the drag helper, its height drives
     * fling decisions and it receives the bottom bar inset as padding.
     */
    private val content: View
    /**
     * Vertical scroller around tableContainer; its scrollY positions the sticky selection icons.
     */
    private val verticalScrollView: NestedScrollView
    /**
     * Holds one wrapper per table in tableList order; its start and end padding come from
     * applyTableAreaLayout.
     */
    private val tableContainer: LinearLayout

    /** All TableGridViews managed by this dialog, indexed for selection clearing. */
    private val gridViews = ArrayList<TableGridView>()

    /**
     * Each table's selection icon paired with the table it stays pinned to while scrolling.
     */
    private val tableSelectionIcons = ArrayList<Pair<View, View>>()

    /**
     * LinearLayout wrapping each table's selection icon and HorizontalScrollView; its width is
     * updated by [applyTableAreaLayout].
     */
    private val tableWrappers = ArrayList<LinearLayout>()

    /**
     * Source of every width, margin and collapse-height figure used for layout and status-bar
     * decisions.
     */
    private val areaSpec = TableAreaSpec(ctx.resources)

    /**
     * The pane's collapsed height, captured after each mode apply and reused when flinging down.
     */
    private var bottomDefaultHeightPx = 0

    /**
     * Becomes true once the first layout pass has run with the dialog showing; until then dismiss
     * closes the dialog without the hide animation, and flings and the drag viewport are ignored.
     */
    private var paneShown = false

    /**
     * Set when the pane animates during the current gesture, so that the fling on release is
     * ignored. Cleared on ACTION_UP.
     */
    private var paneAnimatedOnRelease = false

    /** Whether [dismiss] has kicked off the pane hide animation. */
    private var hiding = false

    /**
     * These three fields describe the single active action mode and are always cleared together,
     * so a stale grid or callback is never left behind.
     */
    private var currentActionMode: ActionMode? = null
    private var currentActionModeGridView: TableGridView? = null
    private var currentActionModeCallback: TextActionModeCallback? = null

    /** Host activity's status-bar visibility when this dialog was triggered. */
    private val hostStatusBarVisible: Boolean?

    /** Handles dragging and flinging the pane. */
    private val paneDragHelper: PaneDragHelper
    /**
     * Registered in show and unregistered in onStop, so configuration changes are only handled
     * while the dialog is up.
     */
    private val configCallbacks: ComponentCallbacks

    /**
     * The order matters: the host insets are read first, the window flags and content view come
     * next, and the views are looked up only after setContentView has attached the inflated pane.
     */
    init {
        // Capture host window state before this dialog's window overrides it.
        hostStatusBarVisible = (ctx as? Activity)?.window?.decorView
            ?.let { ViewCompat.getRootWindowInsets(it) }
            ?.isVisible(WindowInsetsCompat.Type.statusBars())
        // The viewport lambda reports content's top y in window coordinates, and only while the
        // pane is shown, not hiding, in portrait and pane.b() is false; otherwise it returns null.
        paneDragHelper = PaneDragHelper(
            activity = ctx,
            currentTableViewportTop = {
                if (paneShown && !hiding && isPortrait() && !pane.b()) {
                    // getLocationInWindow fills x into index 0 and y into index 1; only y is
                    // returned.
                    val location = IntArray(2)
                    content.getLocationInWindow(location)
                    location[1]
                } else {
                    null
                }
            },
            getHeaderHeightPx = { pane.findViewById<View>(R.id.view_table_header).height },
            onFlingSnap = ::onPaneFling,
        )
        // Compares each new configuration against the density and font scale captured when the
        // dialog was built.
        configCallbacks = object : ComponentCallbacks {
            private val densityDpi = ctx.resources.configuration.densityDpi
            private val fontScale = ctx.resources.configuration.fontScale
            override fun onConfigurationChanged(newConfig: Configuration) {
                // A change in density or font scale makes the inflated sizes stale, so the dialog
                // closes at once without the hide animation.
                if (
                    newConfig.densityDpi != densityDpi ||
                    newConfig.fontScale != fontScale
                ) {
                    super@ViewTableResultViewDialog.dismiss()
                } else {
                    // Other changes, such as rotation, keep the dialog: the status bar and insets
                    // are reapplied now, and pane mode and table widths are applied after the next
                    // layout so they use the new metrics.
                    applyStatusBarVisibility()
                    ViewCompat.requestApplyInsets(root)
                    pane.post {
                        applyPaneMode()
                        applyTableAreaLayout()
                    }
                }
            }
            override fun onLowMemory() {
            }
        }

        // Dark mode is forced twice: through the AppCompat delegate for the dialog, and through a
        // night context for the inflater, so the inflated pane also resolves night resources.
        if (forceDarkMode) {
            delegate.localNightMode = AppCompatDelegate.MODE_NIGHT_YES
        }
        val inflater = if (forceDarkMode) {
            LayoutInflater.from(forcedNightContext(ctx))
        } else {
            LayoutInflater.from(ctx)
        }
        // Lets the window draw edge to edge; insets are then applied by hand in applyInsets.
        window?.let {
            WindowCompat.setDecorFitsSystemWindows(it, false)
        }
        // Lets the dialog window extend under the system bars.
        window?.addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS)

        // Inflated without a parent, so root supplies its layout params when it adds the pane.
        pane = inflater.inflate(R.layout.view_table_result_view, null) as FloatingPaneLayout
        root = FrameLayout(ctx).also {
            it.addView(
                pane,
                FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.MATCH_PARENT,
                )
            )
        }

        // root fills the dialog, and the window is then sized to the full screen, so taps outside
        // the pane land on root.
        setContentView(
            root,
            ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        )
        // Size the dialog window to the full screen.
        window?.setLayout(-1, -1)
        // The status bar is set up before the first show, and its light or dark appearance is
        // copied from the host window.
        applyStatusBarVisibility()
        matchHostStatusBarAppearance()
        lifecycleRegistry.currentState = Lifecycle.State.INITIALIZED

        // These lookups use ids inside the inflated layout, and the casts fail if the layout uses
        // other view types.
        content = pane.findViewById(R.id.result_layout_content)
        verticalScrollView = pane.findViewById<View>(R.id.view_table_scroll_container) as NestedScrollView
        tableContainer = pane.findViewById<View>(R.id.view_table_container) as LinearLayout

        // Builds one wrapped grid per table; an empty tableList leaves the container empty.
        for (tableInfo in tableList) {
            tableContainer.addView(createTableView(tableInfo))
        }

        // Both scrolling and relayout change where each table sits, so both recompute the sticky
        // icon offsets.
        verticalScrollView.setOnScrollChangeListener(
            NestedScrollView.OnScrollChangeListener { _, _, _, _, _ ->
                updateStickyTableSelectionIcons()
            }
        )
        tableContainer.addOnLayoutChangeListener { _, _, _, _, _, _, _, _, _ ->
            updateStickyTableSelectionIcons()
        }

        // Runs once before the first layout so the wrappers start with the right width; the config
        // callback repeats it.
        applyTableAreaLayout()
        attachFooter()

        // The close button and a tap on root, the area around the pane, both go through the
        // animated dismiss.
        pane.findViewById<View>(R.id.view_table_close_button).setOnClickListener { dismiss() }
        root.setOnClickListener {
            dismiss()
        }
        // Insets are returned unconsumed, so child views still receive them.
        ViewCompat.setOnApplyWindowInsetsListener(root) { _, insets ->
            applyInsets(insets)
            insets
        }

        // Taps beside the cells clear the current selection.
        val clearSelectionsOnClick = View.OnClickListener { clearAllSelections() }
        // Making these containers clickable lets taps between cells reach the clear-selection
        // listener instead of falling through to root and dismissing.
        content.isClickable = true
        content.setOnClickListener(clearSelectionsOnClick)
        verticalScrollView.isClickable = true
        verticalScrollView.setOnClickListener(clearSelectionsOnClick)
        tableContainer.isClickable = true
        tableContainer.setOnClickListener(clearSelectionsOnClick)

        pane.setBlurDisable(true)
        // Any pre-insert or resize animation sets paneAnimatedOnRelease, so a fling in the same
        // gesture is ignored by onPaneFling.
        val pal = object : PaneListener {
            override fun onPreInsert(rect: Rect) {
                paneAnimatedOnRelease = true
            }

            override fun onResizeAnimate(from: Rect, to: Rect, duration: Long) {
                paneAnimatedOnRelease = true
            }

            // The pane going GONE after it was shown closes the dialog directly, which can happen
            // before the delayed dismiss posted by dismiss.
            override fun onVisibilityChanged(visibility: Int) {
                if (paneShown && visibility == View.GONE) {
                    super@ViewTableResultViewDialog.dismiss()
                }
            }
        }
        info(pane, "addCallback $pal")
        // When pane.b_2 is non-null, pal is added to its callbacks at most once thanks to the
        // contains check; otherwise only a warning is logged and pal is never registered.
        val floatingView = pane.b_2
        if (floatingView != null) {
            val callbacks = floatingView.callbacks
            if (!callbacks.contains(pal)) {
                callbacks.items.add(pal)
            }
        } else {
            warn(pane, "Floating not added yet")
        }

        // A one-shot listener: it removes itself on the first layout and does nothing if the
        // dialog is no longer showing.
        pane.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                pane.viewTreeObserver.removeOnGlobalLayoutListener(this)
                if (!isShowing) return

                // Pane mode and widths are set before the open animation so that the target bounds
                // reflect them.
                applyPaneMode()

                // Shows the floating pane with its open animation.
                info(pane, "show animate=true floatingView=${pane.b_2 != null}")
                val floating = pane.b_2
                if (floating != null) {
                    val paneLayout = floating.paneLayout
                    // The open animation runs only if the pane is not already shown; alpha, scale
                    // and translation are reset to identity first so it starts from a known state.
                    if (!floating.isPaneShown()) {
                        floating.alpha = 1.0f
                        floating.scaleX = 1.0f
                        floating.scaleY = 1.0f
                        floating.translationY = 0.0f
                        floating.translationX = 0.0f
                        floating.visibility = View.VISIBLE
                        floating.currentSpec.prepare(paneLayout)
                        floating.refreshLayout()
                        // Applies the spec's target bounds before animating.
                        CaptureResultNotifier.applyBounds(
                            floating,
                            floating.currentSpec.targetBounds(paneLayout, true)
                        )
                        // Prefers a spring animation; if the spec has none it falls back to an
                        // AnimatorSet, and if neither exists the pane stays at the applied bounds.
                        val spring: SpringAnimation? =
                            floating.currentSpec.createSpring(floating.context, floating)
                        if (spring != null) {
                            val frameCount = i0_2(0)
                            spring.addUpdateListener(FloatingAnimationUpdateListener(1, frameCount, floating))
                            spring.addEndListener(AnimationEndHandler(floating, 1))
                            spring.start()
                        } else {
                            val animatorSet: AnimatorSet? =
                                floating.currentSpec.createAnimator(floating.context, floating)
                            if (animatorSet != null) {
                                animatorSet.addListener(PelveRoAnimatorListener(floating, 3))
                                animatorSet.addListener(PelveRoAnimatorListener(floating, 2))
                                animatorSet.start()
                            }
                        }
                    }
                } else {
                    warn(pane, "Floating not added yet")
                }
                // Set even when pane.b_2 is null, which enables fling handling and the animated
                // dismiss path.
                paneShown = true
            }
        })
    }

    /**
     * Keeps the pane clear of side bars and cutouts. Example: in landscape with bar.top = 80 and
     * the status bar not covered, topMargin is 80; in portrait it is 0. The bottom inset becomes
     * padding on content instead of a margin, so the pane can reach the bottom edge.
     */
    private fun applyInsets(insets: WindowInsetsCompat) {
        val bar = barInsets(insets)
        val statusBarAlreadyHidden = areaSpec.coversStatusBar(ctx.resources.configuration.screenWidthDp, isPortrait())
        (pane.layoutParams as FrameLayout.LayoutParams).apply {
            leftMargin = bar.left
            rightMargin = bar.right
            topMargin = if (isPortrait() || statusBarAlreadyHidden) 0 else bar.top
            bottomMargin = 0
        }
        pane.requestLayout()
        content.setPadding(0, 0, 0, bar.bottom)
    }

    /**
     * Applies the current orientation's pane mode. The pane is created once and retained
     * across orientation changes; this method updates mode, minimum width, side width,
     * landscape-panel width, and portrait collapse height.
     */
    internal fun applyPaneMode() {
        // Reads the live window bounds and insets rather than the configuration, so values are
        // current right after a rotation.
        val metrics = ctx.getSystemService(WindowManager::class.java).currentWindowMetrics
        val bounds = metrics.bounds
        val bar = barInsets(
            WindowInsetsCompat.toWindowInsetsCompat(metrics.windowInsets)
        )
        // Side widths are computed from the full window width.
        val sideMin = areaSpec.sideMinWidthPx(bounds.width())
        val sideMax = areaSpec.sideMaxWidthPx(ctx.resources.configuration.screenWidthDp, bounds.width())
        // Portrait uses mode 1, landscape mode 2; the widths below are set for mode 2.
        pane.setPaneMode(if (isPortrait()) 1 else 2)

        info(pane, "setMinWidth mode=${PelveRoMode.nameOf(2)}, width=$sideMin")
        // The min and max widths are set on mode 2's spec whichever mode is active, so they are
        // ready when the device turns to landscape.
        pane.b_2?.let { it.specFor(2).setMinWidth(sideMin) }

        info(pane, "setMaxWidth mode=${PelveRoMode.nameOf(2)}, width=$sideMax")
        pane.b_2?.let { it.specFor(2).setMaxWidth(sideMax) }

        // The landscape panel width is rounded and clamped. Example: 900.4 with sideMin 600 and
        // sideMax 800 gives 800. Using max(sideMin, sideMax) as the upper bound keeps the range
        // non-empty, since coerceIn throws when the minimum exceeds the maximum.
        val resultWidth = areaSpec.landscapePanelWidthPx.roundToInt()
            .coerceIn(sideMin, max(sideMin, sideMax))
        info(pane, "setResultWidth mode=${PelveRoMode.nameOf(2)}, width=$resultWidth")
        val floatingView = pane.b_2
        if (floatingView != null) {
            val sideSpec = floatingView.specFor(2)
            sideSpec.setResultWidth(resultWidth)
            // Bounds are re-animated only if the width actually changes and mode 2's spec is the
            // one currently shown.
            if (floatingView.width != resultWidth) {
                sideSpec.setResultWidth(resultWidth)
                if (floatingView.isPaneShown() && sideSpec == floatingView.currentSpec) {
                    PelveRoController.animateBounds(
                        floatingView,
                        floatingView.currentSpec.targetBounds(floatingView.paneLayout, true),
                        0L,
                        6,
                    )
                }
            }
        }

        // The collapse height is derived from the window height, the button row measured at the
        // usable width and the bottom inset, then stored for reuse by onPaneFling and passed to
        // pane.e.
        bottomDefaultHeightPx = areaSpec.bottomDefaultHeightPx(
            areaHeightPx = bounds.height(),
            buttonAreaHeightPx = buttonAreaHeightPx(bounds.width() - bar.left - bar.right),
            bottomInsetPx = bar.bottom,
        )
        pane.e(bottomDefaultHeightPx)
    }

    /**
     * Runs at creation and after each non-density configuration change.
     */
    internal fun applyStatusBarVisibility() {
        val hostWindow = window ?: return
        val hideSystemStatusBar =
            areaSpec.coversStatusBar(ctx.resources.configuration.screenWidthDp, isPortrait())
        val controller = WindowInsetsControllerCompat(hostWindow, hostWindow.decorView)
        // The status bar is hidden when the table area covers it or when the host had hidden it; a
        // null host state counts as visible. Hidden bars can be revealed briefly by a swipe.
        if (hideSystemStatusBar || hostStatusBarVisible == false) {
            controller.systemBarsBehavior =
                WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
            controller.hide(WindowInsetsCompat.Type.statusBars())
        } else {
            controller.show(WindowInsetsCompat.Type.statusBars())
        }
    }

    /**
     * Recomputes screen margins, sticky-icon offset, and fixed table-area width from
     * live [TableAreaSpec] output. Runs at creation and after each configuration change.
     */
    internal fun applyTableAreaLayout() {
        // Start padding leaves room for the selection icon next to the tables, and end padding is
        // the plain side margin.
        val screenWidthDp = ctx.resources.configuration.screenWidthDp
        val sideMarginPx = areaSpec.sideMarginPx(screenWidthDp, isPortrait()).roundToInt()
        val offsetPx =
            areaSpec.tableStartPaddingPx(screenWidthDp, isPortrait(), tableIconSizePx()).roundToInt()
        tableContainer.setPaddingRelative(
            offsetPx,
            tableContainer.paddingTop,
            sideMarginPx,
            tableContainer.paddingBottom,
        )
        // Writes the width back through layoutParams so each wrapper is laid out again.
        val tableWrapperWidthPx = tableWrapperWidthPx()
        for (wrapper in tableWrappers) {
            val wrapperLp = wrapper.layoutParams as LinearLayout.LayoutParams
            wrapperLp.width = tableWrapperWidthPx
            wrapper.layoutParams = wrapperLp
        }
    }

    /**
     * The Markdown and HTML are rebuilt from tableList on every click, so copy and share always
     * cover all tables and ignore the cell selection.
     */
    private fun attachFooter() {
        pane.findViewById<Button>(R.id.view_table_copy_button).setOnClickListener {
            ClipboardUtil.copyHtmlClipboard(
                ctx,
                TableMarkdownConverter.toMarkdown(tableList),
                TableHtmlConverter.toHtml(tableList))
        }
        pane.findViewById<Button>(R.id.view_table_share_button).setOnClickListener {
            shareTable(TableMarkdownConverter.toMarkdown(tableList),
                TableHtmlConverter.toHtml(tableList))
        }
    }

    /** System bars plus display cutout regardless of visibility, the areas unavailable to the pane. */
    private fun barInsets(insets: WindowInsetsCompat): Insets =
        insets.getInsetsIgnoringVisibility(
            WindowInsetsCompat.Type.systemBars() or WindowInsetsCompat.Type.displayCutout()
        )

    /**
     * Measures the button row at [paneWidthPx] to derive the collapse height.
     */
    private fun buttonAreaHeightPx(paneWidthPx: Int): Int {
        // Measures the row without a parent pass. Example: paneWidthPx 1080 with 24 px side
        // margins measures the row at exactly 1032 px with unlimited height.
        val buttonArea = pane.findViewById<View>(R.id.view_table_button_row)
        val buttonAreaLayoutParams = buttonArea.layoutParams as ViewGroup.MarginLayoutParams
        buttonArea.measure(
            View.MeasureSpec.makeMeasureSpec(
                paneWidthPx - buttonAreaLayoutParams.leftMargin - buttonAreaLayoutParams.rightMargin,
                View.MeasureSpec.EXACTLY,
            ),
            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
        )
        return buttonArea.measuredHeight
    }

    /**
     * Finishes the current action mode and clears every grid's selection.
     */
    private fun clearAllSelections() {
        // Finishing the mode may also fire the callback's destroy listener; the fields are cleared
        // here as well in any case.
        currentActionMode?.finish()
        currentActionMode = null
        currentActionModeGridView = null
        currentActionModeCallback = null
        gridViews.forEach { it.clearSelection() }
    }

    /**
     * Builds one table as a vertical wrapper with the select-all icon above the grid's horizontal
     * scroller.
     */
    private fun createTableView(tableInfo: OcrData.TableInfo): View {
        // lateinit lets the selection lambdas refer to gridView before the constructor call
        // returns.
        lateinit var gridView: TableGridView
        gridView = TableGridView(
            ctx, tableInfo,
            onSelectionActiveChanged = { active ->
                if (active) {
                    // Starting the action mode is posted so that it runs after the current touch
                    // handling and layout.
                    gridView.rootView.post { startTableActionMode(gridView) }
                } else {
                    currentActionMode?.finish()
                    currentActionMode = null
                    currentActionModeGridView = null
                    currentActionModeCallback = null
                }
            },
            onBeforeSelectionChange = {
                // Another grid owns the action mode: close it before this grid's selection changes.
                val actionModeGrid = currentActionModeGridView
                if (actionModeGrid != null && actionModeGrid !== gridView) {
                    currentActionMode?.finish()
                    currentActionMode = null
                    currentActionModeGridView = null
                    currentActionModeCallback = null
                }
            },
        )
        // Registered so that clearAllSelections reaches this grid.
        gridViews.add(gridView)
        val tableHorizontalScrollView = gridView.rootView as HorizontalScrollView

        // Touches on the rows drive cell selection as well as both scroll views.
        gridView.rowsContainer.setOnTouchListener(CellSelectionTouchListener(
            container = gridView,
            horizontalScrollView = tableHorizontalScrollView,
            verticalScrollView = verticalScrollView,
        ))

        // A 16 dp square icon; the same size is used as the scroller's start margin and added to
        // the wrapper width.
        val iconSizePx = tableIconSizePx().toInt()
        val selectionIcon = ImageView(ctx).apply {
            this.layoutParams = LinearLayout.LayoutParams(
                iconSizePx, iconSizePx
            )
            this.setImageResource(R.drawable.ic_table_selection)
            setContentDescription(ctx.getString(android.R.string.selectAll))
            setOnClickListener { gridView.selectAll() }
        }
        // Pairs the icon with the scroller so updateStickyTableSelectionIcons can keep it within
        // the table's height.
        tableSelectionIcons.add(Pair(selectionIcon, tableHorizontalScrollView))
        (tableHorizontalScrollView.layoutParams as LinearLayout.LayoutParams).setMarginStart(iconSizePx)

        // Wrapper width comes from tableWrapperWidthPx and is updated later by
        // applyTableAreaLayout through tableWrappers.
        val tableScrollContainer = LinearLayout(ctx).apply {
            orientation = LinearLayout.VERTICAL
            layoutParams = LinearLayout.LayoutParams(
                tableWrapperWidthPx(), LinearLayout.LayoutParams.WRAP_CONTENT
            ).apply { gravity = Gravity.CENTER_HORIZONTAL }
            addView(selectionIcon)
            addView(tableHorizontalScrollView)
            tableWrappers.add(this)
        }
        return tableScrollContainer
    }

    /**
     * Closes the dialog immediately, with no pane animation, after dropping any selection.
     */
    fun dismissNow() {
        clearAllSelections()
        super.dismiss()
    }

    /**
     * Guarded by hiding so repeated taps start only one hide. If the pane was never shown or the
     * dialog is gone, it closes at once.
     */
    override fun dismiss() {
        if (hiding) return
        clearAllSelections()
        if (!paneShown || !isShowing) {
            super.dismiss()
            return
        }
        hiding = true
        info(pane, "hide animate=true floatingView=${pane.b_2 != null}")
        val floatingView = pane.b_2
        if (floatingView != null) {
            floatingView.hide(true)
        } else {
            warn(pane, "Floating not added yet")
        }
        // Dismisses the dialog once the pane hide animation has had time to run.
        pane.postDelayed({
            if (isShowing) super.dismiss()
        }, 1000L)
    }

    /**
     * Resets the animation flag at the end of every gesture, then routes the event through
     * paneDragHelper, which receives the normal dispatch as a lambda.
     */
    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        if (ev.actionMasked == MotionEvent.ACTION_UP) {
            paneAnimatedOnRelease = false
        }
        return paneDragHelper.dispatchTouchEvent(ev) { super.dispatchTouchEvent(it) }
    }

    /**
     * Exposes the manually driven registry as this dialog's lifecycle.
     */
    override val lifecycle: Lifecycle get() = lifecycleRegistry

    /**
     * Unregisters the config callbacks and moves the lifecycle to DESTROYED when the dialog stops.
     */
    override fun onStop() {
        ctx.unregisterComponentCallbacks(configCallbacks)
        lifecycleRegistry.currentState = Lifecycle.State.DESTROYED
        super.onStop()
    }

    /**
     * Unregistering before registering leaves a single registration even if show is called more
     * than once.
     */
    override fun show() {
        super.show()
        lifecycleRegistry.currentState = Lifecycle.State.RESUMED
        ctx.unregisterComponentCallbacks(configCallbacks)
        ctx.registerComponentCallbacks(configCallbacks)
    }

    private fun isPortrait(): Boolean =
        ctx.resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT

    /**
     * Called by the drag helper on a fling. Up passes Int.MAX_VALUE to pane.e. Down collapses or
     * closes: with bottomDefaultHeightPx 600 and touchSlop 24, a content height of 700 collapses
     * to 600, while a height of 610 dismisses.
     */
    internal fun onPaneFling(upward: Boolean) {
        if (!paneShown || hiding) return
        val floatingShown = pane.b_2?.isPaneShown() ?: false
        // No-op if the floating pane isn't shown, an animation already ran in this gesture, or
        // pane.b() is true.
        if (!floatingShown || paneAnimatedOnRelease || pane.b()) return
        val touchSlop = ViewConfiguration.get(ctx).scaledTouchSlop
        if (upward) {
            pane.e(Int.MAX_VALUE)
        } else if (content.height > bottomDefaultHeightPx + touchSlop) {
            pane.e(bottomDefaultHeightPx)
        } else {
            dismiss()
        }
    }

    /** Sets the dialog status-bar appearance to match the host window background. */
    private fun matchHostStatusBarAppearance() {
        // Returns early when the dialog has no window or ctx is not an Activity.
        val thisWindow = window ?: return
        val hostWindow = (ctx as? Activity)?.window ?: return
        val hostDecorView = hostWindow.decorView ?: return
        val hostController = WindowInsetsControllerCompat(hostWindow, hostDecorView)
        val thisController = WindowInsetsControllerCompat(thisWindow, thisWindow.decorView)
        thisController.isAppearanceLightStatusBars = hostController.isAppearanceLightStatusBars
        thisController.isAppearanceLightNavigationBars = hostController.isAppearanceLightNavigationBars
    }

    /**
     * The HTML is logged line by line only when the privacy debug flag is on.
     */
    private fun shareTable(markdown: String, html: String) {
        if (Rune.SHOW_PRIVACY_LOG_FOR_DEBUG) {
            for (line in html.lines()) LibLogger.i(TAG, "share html: $line")
        }

        // Sends Markdown as the plain text and HTML as the HTML extra of a single text/plain
        // share.
        val intent = Intent(Intent.ACTION_SEND).apply {
            type = "text/plain"
            putExtra(Intent.EXTRA_TEXT, markdown)
            putExtra(Intent.EXTRA_HTML_TEXT, html)
        }
        // A chooser with no title; FLAG_ACTIVITY_NEW_TASK lets the start succeed even if ctx is
        // not an Activity.
        val shareIntent = Intent.createChooser(intent, null).apply {
            flags = Intent.FLAG_ACTIVITY_NEW_TASK
        }
        ctx.startActivity(shareIntent)
    }

    /**
     * Returns null when the host has no parent or is not attached, so callers must allow a missing
     * action mode.
     */
    private fun startActionModeForHostView(hostView: ViewGroup, callback: TextActionModeCallback): ActionMode? {
        val parent = hostView.parent ?: return null
        if (!hostView.isAttachedToWindow) return null
        // Tries the typed overload first; a ViewParent that doesn't implement it raises
        // AbstractMethodError, and the old two-argument form is used instead.
        return try {
            parent.startActionModeForChild(hostView, callback, 99)
        } catch (e: AbstractMethodError) {
            @Suppress("DEPRECATION")
            parent.startActionModeForChild(hostView, callback)
        }
    }

    /**
     * Runs from a posted task, so it rechecks that the dialog is still up and that the grid still
     * has a selection.
     */
    private fun startTableActionMode(gridView: TableGridView) {
        if (!isShowing || hiding) return
        if (gridView.selectionMarkdown == null) return

        // If the same grid already owns a live mode, only the text and rect are refreshed and the
        // popup is repositioned.
        if (currentActionModeGridView === gridView && currentActionMode != null) {
            currentActionModeCallback?.let { updateActionModeSelection(it, gridView) }
            currentActionMode?.invalidateContentRect()
            return
        }

        // Closes another grid's mode before this grid takes ownership.
        currentActionMode?.finish()
        currentActionModeGridView = gridView

        val hostView = gridView.rootView as ViewGroup
        // Copy and share only close the mode; the other actions do nothing here.
        val noOpListener = object : ActionModeListener {
            override fun onCopyClicked() { currentActionMode?.finish() }
            override fun onSelectAllClicked() {}
            override fun onShareClicked() { currentActionMode?.finish() }
            override fun onMultiSelectClicked() {}
            override fun onTranslateClicked() {}
            override fun onAssistMenuClicked() {}
        }
        val callback = TextActionModeCallback(ctx, hostView, noOpListener).apply {
            setShowTranslateMenu(false)
        }
        updateActionModeSelection(callback, gridView)
        // Clears the shared fields only if this grid still owns them, so a newer grid's mode is
        // not wiped out; this grid's selection is always cleared.
        callback.setOnDestroyListener {
            if (currentActionModeGridView === gridView) {
                currentActionMode = null
                currentActionModeGridView = null
                currentActionModeCallback = null
            }
            gridView.clearSelection()
        }
        // currentActionMode may be null here if the host could not start one, while the callback
        // is still stored.
        currentActionMode = startActionModeForHostView(hostView, callback)
        currentActionModeCallback = callback
    }

    /**
     * 16 dp in pixels, for example 48 px at density 3.
     */
    private fun tableIconSizePx(): Float = ctx.resources.displayMetrics.density * 16f

    /**
     * Returns MATCH_PARENT unless the spec fixes the area width; otherwise the fixed width plus
     * the icon size, for example 1000 + 48 = 1048 px.
     */
    private fun tableWrapperWidthPx(): Int {
        if (!areaSpec.hasFixedAreaWidth(ctx.resources.configuration.screenWidthDp, isPortrait()))
            return ViewGroup.LayoutParams.MATCH_PARENT
        return (areaSpec.fixedAreaWidthPx + tableIconSizePx()).roundToInt()
    }

    /**
     * Converts a rect from [anchor]-local coordinates to Window coordinates by adding
     * the anchor's window-location offsets. Used to position the ActionMode popup above
     * the selection.
     */
    private fun toWindowCoordinates(rect: Rect, anchor: View): Rect {
        // Adds the anchor's window offset to every edge, for example offset (20, 300) moves (0, 0,
        // 100, 50) to (20, 300, 120, 350).
        val loc = IntArray(2)
        anchor.getLocationInWindow(loc)
        return Rect(
            rect.left + loc[0], rect.top + loc[1],
            rect.right + loc[0], rect.bottom + loc[1],
        )
    }

    /**
     * Sends the current selection to the callback; a missing selection becomes empty text and an
     * empty rect.
     */
    private fun updateActionModeSelection(callback: TextActionModeCallback, gridView: TableGridView) {
        val hostView = gridView.rootView as ViewGroup
        val selectedText = gridView.selectionMarkdown ?: ""
        val selectionRect = gridView.getSelectionRect(hostView)
        val windowRect = if (selectionRect != null) toWindowCoordinates(selectionRect, hostView) else Rect()
        callback.setSelectedTextInformation(
            selectedText,
            listOf(windowRect),
            false, true, false, false, false,
            gridView.selectionHtml
        )
    }

    /**
     * Pins each table's icon to the top of the visible area while its table scrolls past, without
     * letting it leave the table.
     */
    private fun updateStickyTableSelectionIcons() {
        val vScrollY = verticalScrollView.scrollY
        // slack is how far the viewport top lies below tableContainer's top. Example: paddingTop
        // 0, scrollY 500, container top 40 gives 460.
        val slack = verticalScrollView.paddingTop + vScrollY - tableContainer.top
        for ((icon, scrollView) in tableSelectionIcons) {
            val wrapper = icon.parent as View
            val boundToBottom = scrollView.bottom - scrollView.paddingBottom - icon.height
            // For a wrapper at top 300, 460 - 300 = 160 is clamped to [0, scroller bottom - bottom
            // padding - icon height], for example [0, 952], giving translationY 160.
            icon.translationY = (slack - wrapper.top).coerceIn(0, max(0, boundToBottom)).toFloat()
        }
    }

    /**
     * Holds the log tag used by shareTable.
     */
    companion object {
        private const val TAG = "ViewTableResultViewDialog"
    }

}
