/*
 * Dispatches ScanActionHandler callbacks to a hosting scan or crop activity, choosing the activity
 * type by the kind code: 3 means DocumentScanActivity, 4 MyFilterActivity, 5 WidgetCropActivity,
 * and any other kind SingleScanCropActivity. Each callback casts target to that type, so target
 * must hold a matching activity before any callback runs, normally through the (target, kind)
 * constructor. The result callbacks set a result code and finish the activity for most kinds,
 * while onRotate starts the loading animation instead. The same class also serves kinds that are
 * not activities, where kind picks a toString behaviour or a collection to keep in target.
 */
package app.iterators

import android.app.Activity
import android.content.Intent
import android.graphics.BlendMode
import android.graphics.BlendModeColorFilter
import android.graphics.ColorFilter
import android.util.Log

import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.LottieProperty
import com.airbnb.lottie.model.KeyPath
import com.airbnb.lottie.value.LottieValueCallback
import com.sec.android.app.camera.cropper.DocumentScanActivity
import com.sec.android.app.camera.cropper.MyFilterActivity
import com.sec.android.app.camera.cropper.WidgetCropActivity
import com.sec.android.app.camera.scanner.multi.SingleScanCropActivity
import com.sec.android.app.camera.scanner.multi.interfaces.ScanActionHandler

import java.util.HashSet
import java.util.LinkedHashMap
import java.util.Stack

class RendererVisitor : ScanActionHandler {

    /**
     * Selects the branch in every callback, in toString and in the single-argument constructor,
     * and it is fixed at construction.
     */
    @JvmField
    val kind: Int

    /**
     * Holds the activity the callbacks act on, or a collection when built through the one-argument
     * constructor; it stays null after the (kind, flag) constructor until assigned.
     */
    @JvmField
    var target: Any? = null

    /**
     * Leaves target null, so target must be assigned before any callback casts it.
     */
    constructor(kind: Int, flag: Boolean) {
        this.kind = kind
    }

    private fun clearState() {}

    private fun reset() {}

    /**
     * Success path: logs a completed save, hands the given intent back as the result with
     * RESULT_OK (-1) and finishes the activity.
     */
    override fun onNewIntent(intent: Intent) {
        when (kind) {
            3 -> {
                Log.i("DocumentScanActivity", "onSaveCompleted")
                val activity = target as DocumentScanActivity
                // Shows the save button again (0 is VISIBLE) and hides the loading view (4 is
                // INVISIBLE), undoing what onRotate set up.
                activity.saveButton.setVisibility(0)
                activity.loadingView.setVisibility(4)
                activity.loadingView.cancelAnimation()
                com.bumptech.glide.c_2.sendEventLog("7054")
                activity.setResult(-1, intent)
                activity.finish()
                // Runs after finish so the closing transition uses a fade in place of the default
                // animation.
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
                // Adds the crop view's original image path to the result intent before it is
                // returned.
                intent.putExtra("imagePath", activity.mCropImageView.getOriginalImagePath())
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

    /**
     * Cancel path: same dispatch as onNewIntent but with RESULT_CANCELED (0).
     */
    override fun onReturnIntent(intent: Intent) {
        when (kind) {
            3 -> {
                Log.i("DocumentScanActivity", "onCancelCompleted")
                com.bumptech.glide.c_2.sendEventLog("7062")
                val activity: Activity = target as DocumentScanActivity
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
                // Copies the widgetFromGallery flag from the intent that started the activity into
                // the result, using false when that extra is absent.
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

    /**
     * Failure path: kinds 3, 4 and 5 finish with result code 100 and no data intent, while the
     * default kind only logs and leaves its activity open.
     */
    override fun onDone() {
        when (kind) {
            3 -> {
                Log.i("DocumentScanActivity", "onSaveFailed")
                val activity = target as DocumentScanActivity
                activity.saveButton.setVisibility(0)
                activity.loadingView.setVisibility(4)
                activity.loadingView.cancelAnimation()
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

    // The crop controllers report a cancel through onReturnIntent; none of them calls onCancel.
    override fun onCancel() {}

    /**
     * Only kind 3 acts here, finishing with result code 200 and an empty intent; kinds 4 and 5 do
     * nothing and the default kind only logs.
     */
    override fun onRetake() {
        when (kind) {
            3 -> {
                Log.i("DocumentScanActivity", "onRetakeCompleted")
                com.bumptech.glide.c_2.sendEventLog("7053")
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

    /**
     * Start of a save, where only kind 3 changes the UI and the other kinds just log.
     */
    override fun onRotate() {
        when (kind) {
            3 -> {
                Log.i("DocumentScanActivity", "onSaveStarted")
                val activity = target as DocumentScanActivity
                // Skips the setup when the loading view is already visible, so repeated calls
                // neither add the colour callbacks again nor restart the animation.
                if (activity.loadingView.getVisibility() != 0) {
                    val color = activity.getResources().getColor(2131100026, null)
                    val color1 = activity.getResources().getColor(2131100027, null)
                    // SRC blend mode draws the filter colour in place of the layer's own pixels.
                    val filter = BlendModeColorFilter(color1, BlendMode.SRC)
                    val animation: LottieAnimationView = activity.loadingView
                    val keyPath = KeyPath("dot1", "**")
                    // animation property key for the layer colour
                    val colorKey: Int = LottieProperty.COLOR
                    // Layers dot1 to dot3 take the first colour directly, while dot4 gets the
                    // second colour through the SRC filter.
                    animation.addValueCallback(keyPath, colorKey, LottieValueCallback(color))
                    activity.loadingView.addValueCallback(KeyPath("dot2", "**"), colorKey, LottieValueCallback(color))
                    activity.loadingView.addValueCallback(KeyPath("dot3", "**"), colorKey, LottieValueCallback(color))
                    activity.loadingView.addValueCallback(KeyPath("dot4", "**"), LottieProperty.COLOR_FILTER, LottieValueCallback<ColorFilter>(filter))
                    activity.loadingView.setVisibility(0)
                    activity.saveButton.setVisibility(4)
                    activity.loadingView.playAnimation()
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
     * kind 11 forwards to target and throws if target is null.
     */
    override fun toString(): String {
        return when (kind) {
            11 -> target!!.toString()
            else -> super.toString()
        }
    }

    /**
     * Unlike toString, returns null instead of throwing when target is unset, and does so for
     * every kind.
     */
    fun describeTarget(): String? {
        val current = target
        if (current != null) {
            return current.toString()
        }
        return null
    }

    /**
     * Main constructor for the callbacks: pass the activity and its kind code, for example
     * (activity, 3) for a DocumentScanActivity.
     */
    constructor(target: Any?, kind: Int) {
        this.kind = kind
        this.target = target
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
