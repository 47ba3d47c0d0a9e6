/*
 * Shows the review screen after an attach capture, with its buttons, toolbar, D-pad and back
 * handling, and either confirms and finishes the activity or pops itself off the back stack.
 * onCreateView inflates the binding, installs click, touch, insets and layout listeners, and fades
 * the controls in. onViewCreated takes the activity-scoped AttachViewModel; each mediaType
 * emission runs setupAttach, which binds the model, builds the AttachController, loads the
 * thumbnail and arms a one-time slide-in. updateLayout, onStart through onPause, and the posted
 * toolbar check cast the stored host to Camera, so they assume a Camera host. After every root
 * layout, the toolbar and bottom controls are switched by whether the displayed image overlaps
 * them.
 */
package app.attach

import android.animation.ValueAnimator
import android.content.Context
import android.content.res.ColorStateList
import android.content.res.Configuration
import android.graphics.Rect
import android.graphics.RectF
import android.os.Bundle
import android.provider.MediaStore
import android.util.Log
import android.util.TypedValue
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.window.OnBackInvokedCallback
import android.window.OnBackInvokedDispatcher
import androidx.appcompat.widget.Toolbar
import androidx.core.oneui.util.SeslFloatingStrokeUtils
import androidx.core.view.SemBlurCompat
import androidx.core.view.ViewCompat
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import app.camera.settings.MediaType2
import app.analytics.SaLogUtil
import com.sec.android.app.camera.interfaces.SaLogEventId
import app.camera.settings.ContextProvider
import app.camera.settings.ScreenId
import app.camera.ui.ToggleController
import app.databinding.RotatableButtonsBinding
import app.interpolator.PresetPathInterpolator
import com.google.android.material.oneui.floatingactioncontainer.FloatingToolbarLayout
import com.sec.android.app.camera.Camera
import com.sec.android.app.camera.R
import java.util.Arrays
import kotlin.math.min
import kotlin.math.roundToInt
import media.AttachController

class AttachFragment : Fragment(), ToggleController {
    /**
     * Set when DPAD_CENTER goes down and consumed by the next key up, so a click needs both
     * halves. onDetach clears it, so a press left over from before detaching does not click later.
     */
    private var keyPressed = false
    /**
     * Taken from the attaching context in onAttach and null before that. setupAttach dereferences
     * it with !!, and most other users cast it to Camera.
     */
    private var host: ContextProvider? = null
    /**
     * Assigned in onCreateView. Any earlier access throws UninitializedPropertyAccessException.
     */
    private lateinit var binding: RotatableButtonsBinding
    /**
     * Obtained from the activity's ViewModelStore, so it is the same instance AttachModeManager
     * fills through setAttachment before adding this fragment.
     */
    private lateinit var viewModel: AttachViewModel
    /**
     * Assigned only in setupAttach. confirmOkay and processBack use it, so they require
     * setupAttach to have run first.
     */
    private lateinit var attachPresenter: AttachController

    /** Kind 4 of the old animators.BackNavigationCallback (built only here): back runs processBack. */
    private val backCallback = OnBackInvokedCallback {
                (this as AttachFragment).processBack()
    }

    /**
     * The fragment keeps no toggle state: isOn always reports false and setOn ignores its
     * argument.
     */
    override fun isOn(): Boolean {
        return false
    }

    override fun setOn(isOn: Boolean) {}

    /**
     * Styling happens only when SemBlurCompat reports that the preset was applied. Otherwise the
     * view keeps its own background, outline clipping and stroke untouched.
     */
    fun applyFloatingStyle(view: View) {
        if (!SemBlurCompat.setBlurEffectPreset(
                view,
                2,
                blurCurve,
                null,
                null,
                1
            )
        ) {
            return
        }
        view.clipToOutline = true
        // A fully transparent tint hides the background colour, so the blur effect becomes the
        // visible fill inside the clipped outline.
        view.backgroundTintList = ColorStateList.valueOf(0x00000000)
        SeslFloatingStrokeUtils.applyFloatingViewStroke(
            view,
            view.context,
            this.resources.getDimension(R.dimen.attach_floating_button_radius),
            false
        )
    }

    /**
     * Returns the view's bounds in rootLayout's coordinate space. It starts from the view's own
     * size at origin (0,0) and offsets by every ancestor up to rootLayout. For example, a 100x40
     * view whose corner sits at (20,300) in rootLayout gives Rect(20,300,120,340). The view must
     * be a descendant of rootLayout, or offsetDescendantRectToMyCoords throws
     * IllegalArgumentException.
     */
    fun getRectInWindow(view: View): Rect {
        val rect = Rect(0, 0, view.width, view.height)
        binding.rootLayout.offsetDescendantRectToMyCoords(view, rect)
        return rect
    }

    /**
     * Separator and divider are invalidated so their blurred, stroked backgrounds redraw against
     * whatever now lies behind them.
     */
    fun refreshToolbar() {
        binding.separator.invalidate()
        binding.divider.invalidate()
        val floatingToolbar = binding.root
            .findViewById<FloatingToolbarLayout?>(R.id.sesl_floating_toolbar_layout)
        // The floating toolbar may be missing from the current layout. When it is present, i() is
        // called only if l() returns true.
        if (floatingToolbar != null && floatingToolbar.l()) {
            floatingToolbar.i()
        }
    }

    /**
     * Computes the area the bitmap actually occupies inside leftIcon and tests it against
     * touchArea. It returns false when there is no drawable or it has no intrinsic size.
     */
    fun isImageTouched(touchArea: Rect): Boolean {
        val imageView: ImageView = binding.leftIcon
        val imageDrawable = imageView.drawable
        if (imageDrawable == null ||
            imageDrawable.intrinsicWidth <= 0 ||
            imageDrawable.intrinsicHeight <= 0
        ) {
            return false
        }
        val imageBounds = RectF(
            0.0f, 0.0f,
            imageDrawable.intrinsicWidth.toFloat(),
            imageDrawable.intrinsicHeight.toFloat()
        )
        // The imageMatrix holds the scale and translation applied to the drawable. For example, a
        // 400x300 drawable scaled 2x and shifted down 50 maps to (0,50,800,650). With left 10,
        // paddingLeft 5, top 100 and paddingTop 0, the offset below turns that into
        // (15,150,815,750).
        imageView.imageMatrix.mapRect(imageBounds)
        val adjustedLeft = (imageView.paddingLeft + imageView.left).toFloat()
        val adjustedTop = (imageView.paddingTop + imageView.top).toFloat()
        imageBounds.offset(adjustedLeft, adjustedTop)
        return imageBounds.intersects(
            touchArea.left.toFloat(), touchArea.top.toFloat(),
            touchArea.right.toFloat(), touchArea.bottom.toFloat()
        )
    }

    /**
     * Returns true when contentUri is set, or when neither URI is set. Only a set fallbackUri gets
     * checked. It fails when the resolver returns no cursor or a cursor with zero rows.
     */
    fun hasValidInput(): Boolean {
        if (viewModel.contentUri != null) return true
        if (viewModel.fallbackUri != null) {
            val cursor = requireContext().contentResolver
                .query(viewModel.fallbackUri!!, arrayOf(MediaStore.MediaColumns._ID), null, null, null)
            // use closes the cursor on every exit, including the early return false inside the
            // block.
            cursor.use {
                if (cursor == null || cursor.count <= 0) {
                    Log.e(TAG, "Invalid Uri : " + viewModel.fallbackUri)
                    return false
                }
            }
        }
        return true
    }

    /**
     * Only DPAD_CENTER is consumed here, and only to arm keyPressed. The click itself waits for
     * the matching key up.
     */
    fun handleKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        Log.d(TAG, "onKeyDown")
        if (keyCode == KeyEvent.KEYCODE_DPAD_CENTER) {
            keyPressed = true
            return true
        }
        return false
    }

    /**
     * Clicks the activity's focused view only when this fragment saw the down and the up is
     * DPAD_CENTER. Any other key up after an armed press disarms it and returns false.
     */
    fun handleKeyUp(keyCode: Int, event: KeyEvent?): Boolean {
        Log.d(TAG, "onKeyUp")
        if (keyPressed) {
            keyPressed = false
            if (keyCode == KeyEvent.KEYCODE_DPAD_CENTER) {
                (host as Camera).currentFocus?.callOnClick()
                return true
            }
        }
        return false
    }

    /**
     * The presenter is confirmed before the analytics event and before the activity finishes, so
     * the result is handed over while the activity is still alive.
     */
    fun confirmOkay() {
        Log.i(TAG, "onOkay")
        attachPresenter.onConfirm()
        SaLogUtil.sendEvent(SaLogEventId.ATTACH_CAMERA_OK)
        (host as Camera).finish()
    }

    /**
     * Reached from the back callback, from setupAttach on invalid input, and possibly from
     * listeners after removal. The isAdded guard keeps it from touching the fragment manager once
     * detached.
     */
    fun processBack() {
        if (!isAdded) {
            Log.w(TAG, "processBack : returned because attach fragment is not added")
            return
        }
        // The root is hidden first, then the "attachFragment" back stack entry pushed by
        // AttachModeManager is popped, and only then is the presenter told.
        binding.rootLayout.visibility = View.INVISIBLE
        parentFragmentManager.popBackStack()
        attachPresenter.onBack()
    }

    /**
     * A context that does not implement ContextProvider fails here with ClassCastException.
     */
    override fun onAttach(context: Context) {
        Log.v(TAG, "onAttach")
        super.onAttach(context)
        host = context as ContextProvider?
    }

    /**
     * Re-runs the same sizing and visibility rules for the new orientation.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        updateLayout(newConfig.orientation)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        Log.v(TAG, "onCreate")
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        Log.v(TAG, "onCreateView")
        val bindingComponent = DataBindingUtil.getDefaultComponent()
        binding = DataBindingUtil.inflate<RotatableButtonsBinding>(
            inflater, R.layout.attach, container, false,
            bindingComponent
        )

        // Each clickable view gets its own AttachClickListener, told apart only by the integer
        // passed with this fragment. rightIcon gets one further down.
        binding.secondButton.setOnClickListener(AttachClickListener(this, 3))
        binding.firstButton.setOnClickListener(AttachClickListener(this, 4))
        binding.fourthButton.setOnClickListener(AttachClickListener(this, 1))
        binding.thirdButton.setOnClickListener(AttachClickListener(this, 2))

        // These two views are the ones refreshToolbar later invalidates.
        applyFloatingStyle(binding.separator)
        applyFloatingStyle(binding.divider)

        // The toolbar is looked up by id and may be null. The menu and its item listener are
        // installed only when it exists.
        val toolbar = binding.root.findViewById<Toolbar>(R.id.toolbar)
        if (toolbar != null) {
            toolbar.inflateMenu(R.menu.attach_button_menu)
            toolbar.setOnMenuItemClickListener(AttachToolbarListener(this))
        }

        // A second AttachToolbarListener instance serves as the insets listener.
        // requestApplyInsets makes the first dispatch happen without waiting for a window change.
        val insetsListener = AttachToolbarListener(this)
        ViewCompat.setOnApplyWindowInsetsListener(binding.rootLayout, insetsListener)
        ViewCompat.requestApplyInsets(binding.rootLayout)

        // Sizes are set before the first layout pass. setupAttach and configuration changes run
        // updateLayout again.
        updateLayout(resources.configuration.orientation)

        // A fade from 0 to 1 is applied to the header, content, start and end buttons, footer and
        // floating toolbar. Its duration comes from resources.
        val showButtonsAnimator = ValueAnimator.ofFloat(0.0f, 1.0f)
        showButtonsAnimator.duration = resources.getInteger(R.integer.animation_duration_attach_button_show).toLong()
        showButtonsAnimator.interpolator = PresetPathInterpolator(3)
        val toolbarUpdater = ValueAnimator.AnimatorUpdateListener { animation ->
            val floatValue = animation.animatedValue as Float
            binding.headerView.alpha = floatValue
            binding.contentView.alpha = floatValue
            binding.startButton.alpha = floatValue
            binding.endButton.alpha = floatValue
            binding.footerView.alpha = floatValue
            // Looked up on every frame because the floating toolbar may not be in the layout. Its
            // alpha is set only when found.
            val view: View? = binding.root.findViewById<View>(R.id.sesl_floating_toolbar_layout)
            view?.alpha = floatValue
        }
        showButtonsAnimator.addUpdateListener(toolbarUpdater)
        showButtonsAnimator.start()

        binding.rightIcon.setOnClickListener(AttachClickListener(this, 0))
        // Returning true consumes every touch at the root, so touches never fall through to views
        // behind the review screen.
        binding.rootLayout.setOnTouchListener { _, _ -> consumeRootTouch() }
        // Kind 8 of the old animators.ScanLayoutChangeListener (built only here).
        binding.rootLayout.addOnLayoutChangeListener(View.OnLayoutChangeListener { view, _, _, _, _, _, _, _, _ ->
                val attachFragment = this
                val curveParameter: SemBlurCompat.CurveParameter = AttachFragment.blurCurve
                // Posting defers the check until the current layout pass finishes, so view
                // positions and leftIcon's imageMatrix reflect the new layout.
                view.post { refreshToolbarForImage(attachFragment) }
        })
        return binding.rootLayout
    }

    /**
     * Clears any armed D-pad press so a key up arriving after reattachment does not click.
     */
    override fun onDetach() {
        Log.v(TAG, "onDetach")
        super.onDetach()
        keyPressed = false
    }

    /**
     * Undoes what onResume set on layerManagerView and clears the holder's savedRect, so a later
     * review starts without a stale preview rectangle.
     */
    override fun onPause() {
        Log.v(TAG, "onPause")
        super.onPause()
        val mainActivity = host as Camera
        mainActivity.layerManagerView.importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_AUTO
        mainActivity.layerManagerView.setKeyScreenLayerVisibility(true)
        mainActivity.attachFragmentHolder.savedRect = null
    }

    /**
     * When a selected media type exists, layerManagerView's subtree is hidden from accessibility
     * and its key screen layer is turned off while the review is in front. onPause restores both.
     */
    override fun onResume() {
        Log.v(TAG, "onResume")
        super.onResume()
        // If no MediaType2 satisfies the predicate, the activity finishes instead of showing
        // an empty review. The log calls this lost view-model data.
        if (Arrays.stream(MediaType2.values()).noneMatch { isSelectedMediaType(it, this) }) {
            Log.d(TAG, "finish when attach view model data lost.")
            (host as Camera).finish()
            return
        }
        (host as Camera).layerManagerView.importantForAccessibility =
            View.IMPORTANT_FOR_ACCESSIBILITY_NO_HIDE_DESCENDANTS
        (host as Camera).layerManagerView.setKeyScreenLayerVisibility(false)
    }

    /**
     * The rotate action is attached only outside multi-window. The back callback is registered at
     * default priority, and onStop removes both. Back handling therefore matches the started
     * state.
     */
    override fun onStart() {
        super.onStart()

        val mainActivity = host as Camera
        if (!mainActivity.isInMultiWindowMode) {
            binding.rootLayout.setRotateAction(this)
        }
        mainActivity.onBackInvokedDispatcher.registerOnBackInvokedCallback(
            OnBackInvokedDispatcher.PRIORITY_DEFAULT,
            backCallback
        )
    }

    override fun onStop() {
        super.onStop()

        binding.rootLayout.setRotateAction(null)
        val mainActivity = host as Camera
        mainActivity.onBackInvokedDispatcher.unregisterOnBackInvokedCallback(backCallback)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The observer is bound to the view lifecycle, so it is dropped with the view. LiveData
        // replays the current mediaType once the view is started, and each emission runs
        // setupAttach again.
        viewModel = ViewModelProvider(requireActivity()).get(AttachViewModel::class.java)
        // The default kind of the old animators.ScanObserver (built only here): the media type.
        viewModel.mediaType.observe(getViewLifecycleOwner(), Observer<Any?> { obj ->
                AttachFragment.setupAttach(this as AttachFragment, obj as MediaType2)
        })
    }

    /**
     * Applies a layout based on whether the device is in multi-window mode and its orientation.
     *
     * @param orientation The orientation of the device.
     */
    fun updateLayout(orientation: Int) {
        val mainActivity = host as Camera
        val isMultiWindowMode = mainActivity.isInMultiWindowMode
        // Landscape counts only outside multi-window. A landscape multi-window window takes the
        // multi-window branches everywhere below.
        val isLandscape = (!isMultiWindowMode) && (orientation == Configuration.ORIENTATION_LANDSCAPE)

        // 1. Layout group
        val buttonLayoutParams = binding.buttonLayout.layoutParams as ViewGroup.MarginLayoutParams
        // The button group's height and bottom margin come from separate dimension sets for
        // multi-window and full-screen.
        buttonLayoutParams.height = resources.getDimensionPixelSize(if (isMultiWindowMode) R.dimen.attach_multi_window_button_height else R.dimen.attach_button_group_height)
        val bottomMarginResId = if (isMultiWindowMode) R.dimen.attach_multi_window_button_bottom_margin else R.dimen.attach_button_group_bottom_margin
        buttonLayoutParams.bottomMargin = resources.getDimensionPixelSize(bottomMarginResId)
        binding.buttonLayout.layoutParams = buttonLayoutParams

        // 2. Buttons
        // 2-1. positioning
        val thirdButtonLayoutParams = binding.thirdButton.layoutParams as ViewGroup.MarginLayoutParams
        // The third button's start margin is the gap between the two resized buttons.
        val startMarginResId = if (isMultiWindowMode) R.dimen.attach_multi_window_button_gap
                               else R.dimen.attach_floating_button_gap
        thirdButtonLayoutParams.setMarginStart(resources.getDimensionPixelSize(startMarginResId))
        binding.thirdButton.layoutParams = thirdButtonLayoutParams

        // 2-2. width and height
        val buttonWidth = if (isMultiWindowMode) {
            ViewGroup.LayoutParams.WRAP_CONTENT
        } else {
            resources.getDimensionPixelSize(R.dimen.attach_floating_button_width)
        }

        val buttonHeight = if (!isMultiWindowMode) {
            resources.getDimensionPixelSize(R.dimen.attach_floating_button_height)
        } else {
            resources.getDimensionPixelSize(R.dimen.attach_multi_window_button_height)
        }

        // 2-3. min and max width
        val minButtonWidth = if (isMultiWindowMode) {
            resources.getDimensionPixelSize(R.dimen.attach_multi_window_button_min_width)
        } else {
            0
        }

        // In multi-window, the value named density is the window width in pixels (screenWidthDp
        // times the display density). Below the fixed-size width, buttons are capped at their
        // minimum width. Otherwise each button gets half the width left after two side margins and
        // one gap, capped at max_width. For example, 1100 px minus 2x60 margins minus a 20 gap
        // gives 480. Outside multi-window there is no cap.
        val maxButtonWidth = if (isMultiWindowMode) {
            val density = resources.configuration.screenWidthDp * resources.displayMetrics.density
            if (density.roundToInt() < resources.getDimensionPixelSize(R.dimen.attach_multi_window_button_fixed_size_window_width)) {
                resources.getDimensionPixelSize(R.dimen.attach_multi_window_button_min_width)
            } else {
                val availableWidth = (density.roundToInt() -
                        resources.getDimensionPixelSize(R.dimen.attach_multi_window_button_group_horizontal_margin) * 2 -
                        resources.getDimensionPixelSize(R.dimen.attach_multi_window_button_gap)) / 2
                min(
                    resources.getDimensionPixelSize(R.dimen.attach_multi_window_button_max_width),
                    availableWidth
                )
            }
        } else {
            Integer.MAX_VALUE
        }

        // 2-4. padding
        val buttonPadding = if (isMultiWindowMode) {
            resources.getDimensionPixelSize(R.dimen.attach_multi_window_button_horizontal_padding)
        } else {
            0
        }

        // 2-5. text size
        val textSizeResId = if (isMultiWindowMode) {
            R.dimen.attach_multi_window_button_text_size
        } else {
            R.dimen.camera_floating_action_button_text_size
        }
        val textSize = resources.getDimension(textSizeResId)

        // 2-6. Apply changes to all buttons
        for (button in listOf<Button>(binding.fourthButton, binding.thirdButton)) {
            val lp = button.layoutParams
            lp.width = buttonWidth
            lp.height = buttonHeight
            button.layoutParams = lp
            button.minWidth = minButtonWidth
            button.maxWidth = maxButtonWidth
            button.setPaddingRelative(buttonPadding, 0, buttonPadding, 0)
            button.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize)
        }

        // 3. Visibility
        if (isMultiWindowMode) {
            binding.buttonLayout.visibility = View.INVISIBLE
            binding.group.visibility = View.VISIBLE
        } else {
            binding.buttonLayout.visibility = if (isLandscape) View.GONE else View.VISIBLE
            binding.group.visibility = View.GONE
        }

        // 4. Toolbar :floating toolbar and toolbar menu
        val floatingToolbar = binding.root.findViewById<View>(R.id.sesl_floating_toolbar_layout)
        if (floatingToolbar != null) {
            // The floating toolbar shows only in full-screen landscape, exactly where buttonLayout
            // is GONE.
            floatingToolbar.visibility = if (isLandscape) View.VISIBLE else View.GONE
        }
        // Sizes and visibility just changed, so insets are requested again for the insets listener
        // to run against the new layout.
        ViewCompat.requestApplyInsets(binding.rootLayout)
    }

    /** Kind 4 of the old animation.ModeTouchListener (built only here): the root eats every touch. */
    private fun consumeRootTouch(): Boolean {
                val curveParameter: SemBlurCompat.CurveParameter = AttachFragment.blurCurve
                return true
    }

    /** Kind 16 of the old animation.ComparisonPredicate (built only here). */
    private fun isSelectedMediaType(obj: Any?, obj2: Any?): Boolean {
                // The second argument must be an AttachFragment. The test is false whenever
                // selectedMediaType holds null, which makes onResume finish the activity.
                return (obj as MediaType2).equals((obj2 as AttachFragment).viewModel.selectedMediaType.getValue())
    }

    /**
     * Kind 9 of the old request.TaskRunnable2, posted on every layout of the root (kind 8 of
     * animators.ScanLayoutChangeListener, built only here): the toolbar follows whether the image
     * is touched.
     */
    private fun refreshToolbarForImage(target: Any) {
                val attachFragment = target as AttachFragment
                // The posted check can run after the fragment was removed or its view destroyed.
                // Both must still hold before any view is touched.
                if (attachFragment.isAdded && attachFragment.view != null) {
                    // Multi-window does no overlap test and only redraws the toolbar backgrounds.
                    if ((attachFragment.host as Camera).isInMultiWindowMode) {
                        attachFragment.refreshToolbar()
                    } else {
                        // 2 is Configuration.ORIENTATION_LANDSCAPE. In landscape the overlap is
                        // tested against the retry and okay buttons in streamconfig. The result is
                        // passed to t(result, false) only when it differs from l(), so unchanged
                        // layouts cause no call.
                        if (attachFragment.resources.configuration.orientation == 2) {
                            val findViewById: FloatingToolbarLayout? =
                                attachFragment.binding.root.findViewById(
                                    R.id.sesl_floating_toolbar_layout
                                )
                            val findViewById2: View? = attachFragment.binding.streamconfig.findViewById(
                                R.id.retry
                            )
                            val findViewById3: View? =
                                attachFragment.binding.streamconfig.findViewById(
                                    R.id.okay
                                )
                            if (findViewById != null && findViewById2 != null && findViewById3 != null) {
                                val rectInWindow: Rect =
                                    attachFragment.getRectInWindow(findViewById2)
                                // The union spans both buttons and the space between them. For
                                // example, (20,900,220,980) and (860,900,1060,980) give
                                // (20,900,1060,980).
                                rectInWindow.union(attachFragment.getRectInWindow(findViewById3))
                                val isImageTouched: Boolean =
                                    attachFragment.isImageTouched(rectInWindow)
                                if (isImageTouched != findViewById.l()) {
                                    findViewById.t(isImageTouched, false)
                                }
                            }
                        } else {
                            // Portrait tests the image against bottomLayout. On overlap,
                            // bottomLayout is hidden and toolbarContainer shown instead.
                            val isImageTouched2: Boolean = attachFragment.isImageTouched(
                                attachFragment.getRectInWindow(
                                    attachFragment.binding.bottomLayout
                                )
                            )
                            // INVISIBLE rather than GONE keeps bottomLayout laid out, so the next
                            // pass measures the same area again.
                            attachFragment.binding.bottomLayout.visibility =
                                if (isImageTouched2) View.INVISIBLE else View.VISIBLE
                            attachFragment.binding.toolbarContainer.visibility =
                                if (isImageTouched2) View.VISIBLE else View.GONE
                            if (isImageTouched2) {
                                attachFragment.refreshToolbar()
                            }
                        }
                    }
                }
    }

    /**
     * Kind 4 of the old animators.LayoutChangeListener (built only by setupAttach): the attach
     * image slides in once, from the captured image's place.
     */
    private fun slideInImage(view: View, listener: View.OnLayoutChangeListener) {
                // The listener removes itself first, so the slide runs once per setupAttach rather
                // than on every later layout.
                view.removeOnLayoutChangeListener(listener)
                val attachFragment = this
                // Without a captured imageRect nothing animates and the panel stays at its layout
                // position.
                if ((attachFragment.host as Camera).attachFragmentHolder.imageRect != null) {
                    // Multi-window forces rotation 0, which takes the vertical branch below.
                    val displayRotation2 = if ((attachFragment.host as Camera).isInMultiWindowMode) 0 else (attachFragment.host as Camera).getDisplayRotation2()
                    val rect: Rect = (attachFragment.host as Camera).attachFragmentHolder.imageRect
                    val offset: Float
                    // Rotation 1 uses imageRect's centerY minus pivotX. Rotation 3 measures from
                    // the preview height instead. Any other value uses centerY minus pivotY. For
                    // example, rotation 0 with centerY 800 and pivotY 600 starts the panel 200 px
                    // down.
                    if (displayRotation2 == 1) {
                        offset = rect.centerY() - attachFragment.binding.attachImageView.pivotX
                    } else if (displayRotation2 != 3) {
                        offset = rect.centerY() - attachFragment.binding.attachImageView.pivotY
                    } else {
                        offset = ((attachFragment.host as Camera).getPreviewHeight() - rect.centerY()) - attachFragment.binding.attachImageView.pivotX
                    }
                    // The animation ends at 0, so slidingPanel finishes at its laid-out position
                    // whatever the start offset.
                    val ofFloat = ValueAnimator.ofFloat(offset, 0.0f)
                    androidx.room.coroutines.b.setPathInterpolator(0.22f, 0.25f, 0.0f, 1.0f, ofFloat)
                    ofFloat.setDuration(attachFragment.resources.getInteger(R.integer.animation_duration_attach_image_show).toLong())
                    // Kind 3 of app.camera.ui.AnimatorUpdateHandler, built only here.
                    ofFloat.addUpdateListener { animation ->
                        // rotations 1 and 3 slide horizontally, the others vertically
                        if (displayRotation2 != 1 && displayRotation2 != 3) {
                            attachFragment.binding.slidingPanel.setTranslationY(animation.getAnimatedValue() as Float)
                        } else {
                            attachFragment.binding.slidingPanel.setTranslationX(animation.getAnimatedValue() as Float)
                        }
                        // Called on every frame so the separator and divider redraw while the
                        // panel moves.
                        attachFragment.refreshToolbar()
                    }
                    ofFloat.start()
                    return
                }
    }

    companion object {
        private var TAG: String? = "AttachFragment"
        /**
         * Built once on first use and shared by every instance, both for the blur preset and for
         * the layout and touch listeners that read it.
         */
        private val blurCurve by lazy {
            SemBlurCompat.CurveParameter(
                240, 0.4f,
                -15.0f, 0.0f, 235.0f,
                31.2f, 112.8f
            )
        }
        /**
         * Runs in this order: bind the model, build the presenter, validate the input. Invalid
         * input goes to processBack, which needs the presenter just created. Valid input lays out,
         * loads the thumbnail, arms the slide-in and sets the analytics screen id.
         */
        fun setupAttach(d1: AttachFragment, c: MediaType2) {
            d1.binding.bindViewModel(d1.viewModel)
            d1.attachPresenter = AttachMediaController.create(
                    d1.host!!, d1.viewModel, c)

            if (d1.hasValidInput()) {
                d1.updateLayout(d1.resources.configuration.orientation)
                val bitmap = d1.attachPresenter.getThumbnailBitmap()
                if (bitmap == null) {
                    Log.e(TAG, "returning because thumbnailBitmap is null")
                    // A missing thumbnail only pops the back stack. Unlike processBack, it neither
                    // hides rootLayout nor calls onBack.
                    d1.parentFragmentManager.popBackStack()
                    return
                }
                d1.binding.leftIcon.setImageBitmap(bitmap)
                d1.binding.leftIcon.setFocusableInTouchMode(true)
                d1.binding.leftIcon.semRequestAccessibilityFocus()
                // An object expression is used so that this refers to the listener, letting
                // slideInImage remove exactly this instance.
                d1.binding.leftIcon.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                    override fun onLayoutChange(view: View, left: Int, top: Int, right: Int, bottom: Int,
                        oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int) {
                        d1.slideInImage(view, this)
                    }
                })
                SaLogUtil.setScreenId(ScreenId.ATTACH_REVIEW)
                return
            }
            d1.processBack()
        }
    }
}
