package app.iterators

import floatingtoolbar.FloatingAware
import floatingtoolbar.FloatingSide
import floatingtoolbar.FloatingToolbarHolder






import analytics.EventLogger
import bars.BottomBar
import builders.MapBuilder
import stores.KeyedStore



import keypaths.LayerPath
import valuecallbacks.ValueCallback
import properties.AnimationProperties

import injection.CameraInjectorProvider

import android.app.Activity
import android.content.ContextWrapper
import android.content.Intent
import android.graphics.BlendMode
import android.graphics.BlendModeColorFilter
import android.util.Log
import android.view.View
import android.view.ViewGroup

import androidx.core.util.ObjectsCompat
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat

import com.airbnb.lottie.LottieAnimationView
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.CollapsingToolbarLayout
import com.google.android.material.appbar.SeslImmersiveScrollBehavior
import com.google.common.collect.ImmutableMap
import com.sec.android.app.camera.Camera
import com.sec.android.app.camera.CameraApplication
import com.sec.android.app.camera.cropper.DocumentScanActivity
import com.sec.android.app.camera.cropper.MyFilterActivity
import com.sec.android.app.camera.cropper.WidgetCropActivity
import com.sec.android.app.camera.scanner.multi.SingleScanCropActivity
import com.sec.android.app.camera.scanner.multi.interfaces.ScanActionHandler

import java.util.Collections
import java.util.HashMap
import java.util.HashSet
import java.util.LinkedHashMap
import java.util.Stack

/**
 * One object serves several unrelated callbacks. kind picks the branch and target holds what that
 * branch acts on, so a mismatched pair fails with a ClassCastException.
 */
class RendererVisitor : FloatingAware, OnApplyWindowInsetsListener, dagger.android.a_2,
    ScanActionHandler {

    @JvmField
    val kind: Int

    @JvmField
    var target: Any? = null

    constructor(kind: Int, flag: Boolean) {
        this.kind = kind
    }

    private fun clearState() {}

    private fun reset() {}

    /**
     * Registers a single class-keyed factory for Camera, with no string-keyed factories.
     */
    override fun a(wrapper: ContextWrapper) {
        val application = wrapper as CameraApplication
        val classKeyedFactories = ImmutableMap.of(Camera::class.java, target as CameraInjectorProvider)
        val stringKeyedFactories = ImmutableMap.of<Any, Any>()
        dagger.android.c_2.a(application, dagger.android.d(classKeyedFactories, stringKeyedFactories))
    }

    /**
     * kind picks the activity: 3, 4 and 5 are named, and every other kind is taken as
     * SingleScanCropActivity. A cast fails if target does not match.
     */
    override fun onSaveCompleted(intent: Intent) {
        when (kind) {
            3 -> {
                Log.i("DocumentScanActivity", "onSaveCompleted")
                val activity = target as DocumentScanActivity
                // 0 and 4 are View.VISIBLE and View.INVISIBLE: the action view comes back and the
                // saving animation is hidden.
                activity.actionView.setVisibility(0)
                activity.savingAnimation.setVisibility(4)
                activity.savingAnimation.c()
                EventLogger.sendEvent("7054")
                // -1 is Activity.RESULT_OK. The result has to be set before finish() to reach the
                // caller.
                activity.setResult(-1, intent)
                activity.finish()
                // This is called after finish() so the fade replaces the default exit transition.
                activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out)
            }
            4 -> {
                Log.i("MyFilterActivity", "onSaveCompleted")
                val activity: Activity = target as MyFilterActivity
                activity.setResult(-1, intent)
                activity.finish()
            }
            5 -> {
                Log.i("WidgetCropActivity", "onSaveCompleted : " + intent)
                val activity = target as WidgetCropActivity
                intent.putExtra("imagePath", activity.cropView.getOriginalImagePath())
                activity.setResult(-1, intent)
                activity.finish()
            }
            else -> {
                Log.i("SingleScanCropActivity", "onSaveCompleted")
                val activity: Activity = target as SingleScanCropActivity
                activity.setResult(-1, intent)
                activity.finish()
            }
        }
    }

    override fun onDone() {}

    /**
     * Only START_FIRST is anchored. It uses the holder's second child, and a missing holder or
     * child gives null.
     */
    override fun getAnchorView(type: FloatingSide): View? {
        when (type) {
            FloatingSide.START_FIRST -> {
                val holder: ViewGroup? = target as FloatingToolbarHolder?
                if (holder != null) {
                    return holder.getChildAt(1)
                }
            }
            else -> {}
        }
        return null
    }

    override fun onCancelCompleted(intent: Intent) {
        when (kind) {
            3 -> {
                Log.i("DocumentScanActivity", "onCancelCompleted")
                EventLogger.sendEvent("7062")
                val activity: Activity = target as DocumentScanActivity
                // 0 is Activity.RESULT_CANCELED.
                activity.setResult(0, intent)
                activity.finish()
                activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out)
            }
            4 -> {
                Log.i("MyFilterActivity", "onCancelCompleted")
                val activity: Activity = target as MyFilterActivity
                activity.setResult(0, intent)
                activity.finish()
            }
            5 -> {
                Log.i("WidgetCropActivity", "onCancelCompleted")
                val activity: Activity = target as WidgetCropActivity
                // The caller gets back the widgetFromGallery flag the activity was started with,
                // false if it was absent.
                intent.putExtra("widgetFromGallery", activity.getIntent().getBooleanExtra("widgetFromGallery", false))
                activity.setResult(0, intent)
                activity.finish()
            }
            else -> {
                Log.i("SingleScanCropActivity", "onCancelCompleted")
                val activity: Activity = target as SingleScanCropActivity
                activity.setResult(0, intent)
                activity.finish()
            }
        }
    }

    override fun onSaveFailed() {
        when (kind) {
            3 -> {
                Log.i("DocumentScanActivity", "onSaveFailed")
                val activity = target as DocumentScanActivity
                activity.actionView.setVisibility(0)
                activity.savingAnimation.setVisibility(4)
                activity.savingAnimation.c()
                activity.setResult(100)
                activity.finish()
                activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out)
            }
            4 -> {
                Log.i("MyFilterActivity", "onSaveFailed")
                val activity: Activity = target as MyFilterActivity
                activity.setResult(100)
                activity.finish()
            }
            5 -> {
                Log.i("WidgetCropActivity", "onSaveFailed")
                val activity: Activity = target as WidgetCropActivity
                activity.setResult(100)
                activity.finish()
            }
            else -> {
                Log.i("SingleScanCropActivity", "onSaveFailed")
            }
        }
    }

    /**
     * kind selects the view: 7 for BottomBar, 22 for AppBarLayout, and any other kind for
     * CollapsingToolbarLayout.
     */
    override fun onApplyWindowInsets(view: View, compat: WindowInsetsCompat): WindowInsetsCompat {
        when (kind) {
            7 -> {
                val bar = target as BottomBar
                bar.extraBottomInset = compat.getSystemWindowInsetBottom()
                bar.extraLeftInset = compat.getSystemWindowInsetLeft()
                bar.extraRightInset = compat.getSystemWindowInsetRight()
                bar.applyInsets()
                // Insets are returned unconsumed so child views still receive them.
                return compat
            }
            22 -> {
                val insets = compat.getInsets(AppBarLayout.h0)
                val insets1 = compat.getInsets(AppBarLayout.g0)
                val appBar = target as AppBarLayout
                // The behavior is updated and the values stored only when the system or tappable
                // insets change, so repeated identical dispatches do no work.
                if (insets1 != appBar.e0 || insets != appBar.f0) {
                    Log.d(
                        "AppBarLayout",
                        "[onApplyWindowInsets] sysInsets : " + insets + ", tappableInsets : " + insets1
                    )
                    if (AppBarLayout.a(appBar) != null) {
                        val behavior: SeslImmersiveScrollBehavior = AppBarLayout.a(appBar)
                        if (behavior.D != null) {
                            behavior.z()
                            behavior.L()
                            behavior.D.h(behavior.e())
                        }
                    }
                    appBar.f0 = insets
                    appBar.e0 = insets1
                }
                // Insets are kept only when the view fits system windows. Otherwise null is
                // stored, which clears any earlier value.
                val appliedInsets = if (ViewCompat.getFitsSystemWindows(appBar)) compat else null
                if (!ObjectsCompat.equals(appBar.g, appliedInsets)) {
                    appBar.g = appliedInsets
                    // Drawing is enabled only when v is set and the top inset is positive.
                    appBar.setWillNotDraw(!(appBar.v != null && appBar.getTopInset() > 0))
                    appBar.requestLayout()
                }
                return compat
            }
            else -> {
                val toolbarLayout = target as CollapsingToolbarLayout
                val appliedInsets = if (ViewCompat.getFitsSystemWindows(toolbarLayout)) compat else null
                if (!ObjectsCompat.equals(toolbarLayout.A, appliedInsets)) {
                    toolbarLayout.A = appliedInsets
                    toolbarLayout.requestLayout()
                }
                // Unlike the other branches, this one consumes the system window insets, so views
                // further down do not see them.
                return compat.consumeSystemWindowInsets()
            }
        }
    }

    override fun onRetakeCompleted() {
        when (kind) {
            3 -> {
                Log.i("DocumentScanActivity", "onRetakeCompleted")
                EventLogger.sendEvent("7053")
                val activity: Activity = target as DocumentScanActivity
                activity.setResult(200, Intent())
                activity.finish()
                activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out)
            }
            4, 5 -> {}
            else -> {
                Log.i("SingleScanCropActivity", "onRetakeCompleted")
            }
        }
    }

    override fun onSaveStarted() {
        when (kind) {
            3 -> {
                Log.i("DocumentScanActivity", "onSaveStarted")
                val activity = target as DocumentScanActivity
                // This runs only when the animation is not already visible, so repeated starts do
                // not recolour or restart it.
                if (activity.savingAnimation.getVisibility() != 0) {
                    val color = activity.getResources().getColor(2131100026, null)
                    val color1 = activity.getResources().getColor(2131100027, null)
                    val filter = BlendModeColorFilter(color1, BlendMode.SRC)
                    val animation: LottieAnimationView = activity.savingAnimation
                    val keyPath = LayerPath("dot1", "**")
                    // animation property key for the layer colour
                    val colorKey: Int = 1
                    animation.b(keyPath, colorKey, ValueCallback(color))
                    activity.savingAnimation.b(LayerPath("dot2", "**"), colorKey, ValueCallback(color))
                    activity.savingAnimation.b(LayerPath("dot3", "**"), colorKey, ValueCallback(color))
                    // dot4 is coloured through a SRC blend filter, while the other dots take the
                    // plain colour.
                    activity.savingAnimation.b(LayerPath("dot4", "**"), AnimationProperties.COLOR_FILTER, ValueCallback(filter))
                    activity.savingAnimation.setVisibility(0)
                    activity.actionView.setVisibility(4)
                    activity.savingAnimation.e()
                }
            }
            4 -> {
                Log.i("MyFilterActivity", "onSaveStarted")
            }
            5 -> {
                Log.i("WidgetCropActivity", "onSaveStarted")
            }
            else -> {
                Log.i("SingleScanCropActivity", "onSaveStarted")
            }
        }
    }

    /**
     * kind 11 forwards to target and throws if target is null. kind 16 prints the store and its
     * keys.
     */
    override fun toString(): String {
        return when (kind) {
            11 -> target!!.toString()
            16 -> {
                val store = target as KeyedStore
                "$store: " + (com.samsung.context.sdk.samsunganalytics.internal.sender.c_2.E(
                    store.entriesDelegate,
                    KeyedStore.PROPERTIES[0]
                ) as Map<*, *>).keys
            }
            else -> super.toString()
        }
    }

    fun describeTarget(): String? {
        val current = target
        if (current != null) {
            return current.toString()
        }
        return null
    }

    constructor(target: Any?, kind: Int) {
        this.kind = kind
        this.target = target
    }

    /**
     * The HashMap copy means later changes to the builder do not show. The copy is also read-only.
     */
    constructor(builder: MapBuilder) {
        kind = 6
        target = Collections.unmodifiableMap(HashMap(builder.map))
    }

    /**
     * 14 creates an insertion-ordered map, 19 a stack, and any other kind
     * an empty HashSet.
     */
    constructor(kind: Int) {
        this.kind = kind
        when (kind) {
            14 -> target = LinkedHashMap<Any?, Any?>()
            19 -> target = Stack<Any?>()
            else -> {
                val set = HashSet<Any?>()
                target = set
            }
        }
    }
}
