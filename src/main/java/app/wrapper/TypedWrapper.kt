/*
 * Finishes one of three cropper activities after a save, retake or cancel completes, choosing the
 * activity by the integer kind and casting target to it. Each finish path logs, sets the activity
 * result with a code and optional intent, then calls finish. kind is fixed at construction, while
 * target can change and must hold whatever type the kind's branch casts to. kind 24 instead treats
 * target as an IntArray for toString.
 */
package app.wrapper

import android.content.Intent
import android.util.Log
import android.view.View
import com.sec.android.app.camera.cropper.DocumentScanActivity
import com.sec.android.app.camera.cropper.MyFilterActivity
import com.sec.android.app.camera.cropper.WidgetCropActivity
import java.util.concurrent.ConcurrentHashMap
import app.panorama.PanoramaWarningListener

class TypedWrapper : PanoramaWarningListener {

    /**
     * Fixed at construction and selects the branch in each finish method and in toString. 20 and
     * 21 name specific activities, 24 means an IntArray, and any other value falls to the
     * WidgetCropActivity branches.
     */
    @JvmField
    val kind: Int

    /**
     * Must match the cast made by its kind's branch, or that branch throws ClassCastException. The
     * (kind, flag) constructor leaves it null.
     */
    @JvmField
    var target: Any? = null

    constructor(target: Any?, kind: Int) {
        this.kind = kind
        this.target = target
    }

    constructor(kind: Int, flag: Boolean) {
        this.kind = kind
    }

    constructor(kind: Int) {
        // Whatever kind is passed, target becomes a new ConcurrentHashMap with initial capacity
        // 16, because the when has only an else branch.
        this.kind = kind
        when (kind) {
            else -> target = ConcurrentHashMap<Any, Any>(16)
        }
    }

    private fun doNothing() {}

    private fun doNothingElse() {}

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
                activity.loadingView.cancelAnimation()
                com.bumptech.glide.c_2.sendEventLog("7054")
                // -1 is Activity.RESULT_OK, returned with the caller's intent as result data.
                activity.setResult(-1, intent)
                activity.finish()
                // Runs after finish so the closing activity fades out.
                activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out)
            }

            21 -> {
                Log.i("MyFilterActivity", "onSaveCompleted")
                val activity = target as MyFilterActivity
                activity.setResult(-1, intent)
                activity.finish()
            }

            else -> {
                // Any kind other than 20 or 21 reaches this branch, so target must be a
                // WidgetCropActivity.
                Log.i("WidgetCropActivity", "onSaveCompleted : $intent")
                val activity = target as WidgetCropActivity
                // Both intent and the crop view's originalImageInfo must be non-null, or the !!
                // throws before any result is set.
                intent!!.putExtra("imagePath", activity.mCropImageView.originalImageInfo!!.name)
                activity.setResult(-1, intent)
                activity.finish()
            }
        }
    }

    fun finishWithRetake() {
        // Only kind 20 responds here, and for any other kind this returns without finishing
        // anything.
        when (kind) {
            20 -> {
                Log.i("DocumentScanActivity", "onRetakeCompleted")
                com.bumptech.glide.c_2.sendEventLog("7053")
                val activity = target as DocumentScanActivity
                // 200 is a result code distinct from OK (-1) and CANCELED (0).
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
                com.bumptech.glide.c_2.sendEventLog("7062")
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
                // Copies the widgetFromGallery flag from the launching intent into the result,
                // defaulting to false when it is absent, and intent must be non-null.
                intent!!.putExtra("widgetFromGallery", activity.intent.getBooleanExtra("widgetFromGallery", false))
                activity.setResult(0, intent)
                activity.finish()
            }
        }
    }

}
