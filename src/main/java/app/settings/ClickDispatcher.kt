/*
 * Handles clicks from many settings screens, preferences and list rows through one
 * View.OnClickListener, with the behaviour fixed by the integer kind given at construction. Most
 * switch kinds read the current checked state of a switch, invert it, and pass the result to the
 * owner's setter. Other kinds send analytics events, open a dialog or spinner, or show an install
 * popup. The watermark alignment kind rebuilds a 0–5 position from a row and a column, then
 * animates the old and new selection and notifies the change listener. The two list-row kinds ask
 * the adapter's listener first and change item state and visuals only when it returns true.
 */
package app.settings

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ArgbEvaluator
import android.animation.ValueAnimator
import android.app.Dialog
import android.util.Log
import android.view.View
import android.view.animation.LinearInterpolator
import android.widget.ImageView
import androidx.appcompat.animation.a_2
import app.accessibility.delegate.ItemConfig
import app.accessibility.delegate.LabelInfo
import app.analytics.SaLogUtil
import app.animation.DispatchAnimatorListener
import camera.dialer.ActionConsumer
import com.sec.android.app.camera.interfaces.SaLogEventId
import app.camera.settings.CameraCommand
import app.camera.settings.CameraSettingValue
import app.camera.sidebutton.AlphaUpdateListener
import app.camera2.CameraUtil
import app.camera2.DeviceUtils
import app.camera2.FaceDetectionMode
import app.camera2.VoiceAssistantManager
import app.popup.ComposeMath
import scanfilter.ScanFilterViewHolder
import zennetia.ZenneTiaItemViewHolder
import com.samsung.android.camera.core2.node.ListAddConsumer
import com.sec.android.app.camera.R
import com.sec.android.app.camera.setting.ApvActivity
import com.sec.android.app.camera.setting.CameraCheckBoxSpinnerPreference
import com.sec.android.app.camera.setting.CameraEditTextCheckBoxPreference
import com.sec.android.app.camera.setting.CompositionGuideLinesActivity
import com.sec.android.app.camera.setting.DocumentActivity
import com.sec.android.app.camera.setting.LogActivity
import com.sec.android.app.camera.setting.OpenGateActivity
import com.sec.android.app.camera.setting.SaveToExternalStorageActivity
import com.sec.android.app.camera.setting.SettingPreference
import com.sec.android.app.camera.setting.ShotSuggestionsActivity
import com.sec.android.app.camera.setting.SwitchListPreference
import com.sec.android.app.camera.setting.WatermarkActivity
import com.sec.android.app.camera.setting.WatermarkAlignmentPreference
import com.sec.android.app.camera.setting.WidgetWatermarkActivity
import java.util.Arrays
import java.util.Optional

/**
 * Shared click listener; [kind] selects which kind of object [target] holds and how the click is handled.
 */
class ClickDispatcher(@JvmField val target: Any, @JvmField val kind: Int) : View.OnClickListener {

    /**
     * kind picks the cast applied to target. A mismatched pair throws ClassCastException, and any
     * kind without a branch does nothing.
     */
    override fun onClick(view: View) {
        when (kind) {
            0 -> {
                val apvActivity = target as ApvActivity
                // The switch is not toggled here; setApvEnabled receives the target state, which
                // is the inverse of what the switch shows now.
                apvActivity.setApvEnabled(!apvActivity.switchBar.isChecked)
            }
            1 -> {
                val cameraCheckBoxSpinnerPreference = target as CameraCheckBoxSpinnerPreference
                // The adapter is rebuilt before performClick so the spinner opens with fresh
                // entries. Sound effects are turned off so the programmatic click plays no click
                // sound.
                cameraCheckBoxSpinnerPreference.rebuildAdapter()
                cameraCheckBoxSpinnerPreference.spinner.isSoundEffectsEnabled = false
                cameraCheckBoxSpinnerPreference.spinner.performClick()
                SaLogUtil.sendEvent(cameraCheckBoxSpinnerPreference.dependentSetting)
            }
            2 -> {
                val cameraEditTextCheckBoxPreference = target as CameraEditTextCheckBoxPreference
                SaLogUtil.sendEvent(SaLogEventId.SETTING_WATERMARK_SCREEN_CUSTOM_BUTTON)
                // alertDialog may be null; in that case only the analytics event above is sent.
                val dialog: Dialog? = cameraEditTextCheckBoxPreference.alertDialog
                dialog?.show()
            }
            3 -> {
                val compositionGuideLinesActivity = target as CompositionGuideLinesActivity
                Log.d("CompositionGuideLinesActivity", "onClick switchLayout")
                // Same inverse-of-current pattern as kind 0, with a debug log first.
                compositionGuideLinesActivity.applyGuideLinesEnabled(!compositionGuideLinesActivity.mainSwitchBar.isChecked)
            }
            4 -> {
                val documentActivity = target as DocumentActivity
                documentActivity.setFeatureEnabled(!documentActivity.switchBar.isChecked)
            }
            5 -> {
                val logActivity = target as LogActivity
                logActivity.setSettingEnabled(!logActivity.mainSwitchBar.isChecked)
            }
            6 -> {
                val openGateActivity = target as OpenGateActivity
                openGateActivity.setSettingEnabled(!openGateActivity.mainSwitchBar.isChecked)
            }
            7 -> {
                val saveToExternalStorageActivity = target as SaveToExternalStorageActivity
                Log.d("SaveToExternalStorageActivity", "onClick switchLayout")
                saveToExternalStorageActivity.setMainSwitchChecked(!saveToExternalStorageActivity.mainSwitch.isChecked)
            }
            8 -> {
                val settingItemViewHolder = target as SettingItemViewHolder
                // Unlike the activity kinds, this flips switchView directly, and nothing else is
                // called here. Any further effect depends on listeners attached to switchView.
                val checked = !settingItemViewHolder.switchView.isChecked
                settingItemViewHolder.switchView.isChecked = checked
            }
            9 -> {
                val settingPreference = target as SettingPreference
                SaLogUtil.sendEvent(SaLogEventId.SETTING_CAMERA_ASSISTANT_DOWNLOAD_BUTTON)
                // Sends the analytics event, then asks CameraUtil to show the install popup for
                // the assistant package using the preference's context.
                CameraUtil.showQuickInstallPopup(settingPreference.context, "com.samsung.android.app.cameraassistant")
            }
            10 -> {
                val shotSuggestionsActivity = target as ShotSuggestionsActivity
                shotSuggestionsActivity.setMainSwitchChecked(!shotSuggestionsActivity.mainSwitch.isChecked)
            }
            11 -> {
                val switchListPreference = target as SwitchListPreference
                // No toggle happens here; the logged value is whatever switchWidget reports when
                // the click arrives.
                SaLogUtil.sendBooleanDetail(switchListPreference.onClickListener, switchListPreference.switchWidget.isChecked)
            }
            12 -> {
                val watermarkActivity = target as WatermarkActivity
                watermarkActivity.setWatermarkEnabled(!watermarkActivity.switchBar.isChecked)
            }
            13 -> {
                val watermarkAlignmentPreference = target as WatermarkAlignmentPreference
                // Clicks are ignored while either fade animator is still running, and the else
                // branch logs a warning instead.
                if (!watermarkAlignmentPreference.primaryAnimator.isRunning && !watermarkAlignmentPreference.secondaryAnimator.isRunning) {
                    val arrayList = ArrayList<Any>()
                    // The list is filled from alignmentViews before setValue runs. Views left in
                    // it after the loop below are treated as the previous selection to fade out.
                    Arrays.stream(watermarkAlignmentPreference.alignmentViews).forEach(ListAddConsumer(arrayList, 13))
                    // The value encodes a row and a column as row*3 + column. Rows: 0–2 are below,
                    // 3–5 are above. For example, 4 gives vertical 1 and horizontal 1.
                    val intValue: Int = Integer.valueOf(watermarkAlignmentPreference.getValue())
                    // 0 = below, 1 = above
                    var vertical = if (intValue < 3) 0 else 1
                    // 0 = left, 1 = middle, 2 = right
                    var horizontal = intValue % 3
                    val id = view.id
                    // The clicked button replaces only one axis and keeps the other from the
                    // current value. For example, current 5 (above, right) plus alignment_left
                    // gives horizontal 0 and vertical 1.
                    if (id == R.id.alignment_left) {
                        horizontal = 0
                    } else if (id == R.id.alignment_middle) {
                        horizontal = 1
                    } else if (id == R.id.alignment_right) {
                        horizontal = 2
                    } else if (id == R.id.alignment_above) {
                        vertical = 1
                    } else if (id == R.id.alignment_below) {
                        vertical = 0
                    }
                    // Maps the pair back to vertical*3 + horizontal. In the example, vertical 1
                    // with horizontal 0 gives 3, and below-right gives 2.
                    val newValue = if (vertical == 0) {
                        if (horizontal != 1) (if (horizontal != 2) 0 else 2) else 1
                    } else if (horizontal != 1) {
                        if (horizontal != 2) 3 else 5
                    } else {
                        4
                    }
                    watermarkAlignmentPreference.setValue(newValue)
                    // Views in both the earlier list and the current selection are dropped from
                    // the list without animation. Each newly selected view is announced and faded
                    // in. primaryAnimator is reassigned for each new view, so the running check
                    // above sees only the last one.
                    for (alignmentView in watermarkAlignmentPreference.getAlignmentViews()) {
                        if (arrayList.contains(alignmentView)) {
                            arrayList.remove(alignmentView)
                        } else {
                            val context = watermarkAlignmentPreference.context
                            val description = watermarkAlignmentPreference.context.getString(R.string.tts_selected) + ", " + watermarkAlignmentPreference.getAlignmentDescription(alignmentView)
                            val mode = FaceDetectionMode.DEFAULT
                            VoiceAssistantManager.getInstance(context).enqueue(description, mode, false)
                            // Alpha is set to 0 before the 0→255 animator starts, so the fade-in
                            // begins from fully transparent.
                            alignmentView.background.alpha = 0
                            watermarkAlignmentPreference.primaryAnimator = ValueAnimator.ofInt(0, 255)
                            ComposeMath.setLinearInterpolator(watermarkAlignmentPreference.primaryAnimator)
                            watermarkAlignmentPreference.primaryAnimator.setDuration(watermarkAlignmentPreference.context.resources.getInteger(R.integer.watermark_alignment_animation_duration).toLong())
                            watermarkAlignmentPreference.primaryAnimator.addUpdateListener(AlphaUpdateListener(alignmentView, 2))
                            watermarkAlignmentPreference.primaryAnimator.addListener(AlignmentAnimationListener(watermarkAlignmentPreference, alignmentView, 1))
                            watermarkAlignmentPreference.primaryAnimator.start()
                        }
                    }
                    // Leftovers are views that were selected before this click but not after it;
                    // only the first one is faded 255→0. Re-clicking the current position leaves
                    // the list empty, so nothing animates, but setValue, the listener and the log
                    // still run.
                    if (arrayList.size > 0) {
                        val previousView = arrayList[0] as ImageView
                        previousView.background.alpha = 255
                        watermarkAlignmentPreference.secondaryAnimator = ValueAnimator.ofInt(255, 0)
                        ComposeMath.setLinearInterpolator(watermarkAlignmentPreference.secondaryAnimator)
                        watermarkAlignmentPreference.secondaryAnimator.setDuration(watermarkAlignmentPreference.context.resources.getInteger(R.integer.watermark_alignment_animation_duration).toLong())
                        watermarkAlignmentPreference.secondaryAnimator.addUpdateListener(AlphaUpdateListener(previousView, 1))
                        watermarkAlignmentPreference.secondaryAnimator.addListener(AlignmentAnimationListener(watermarkAlignmentPreference, previousView, 0))
                        watermarkAlignmentPreference.secondaryAnimator.start()
                    }
                    // The change listener is used only when present, and newValue is passed along
                    // to ActionConsumer.
                    Optional.ofNullable(watermarkAlignmentPreference.onPreferenceChangeListener).ifPresent(ActionConsumer(watermarkAlignmentPreference, newValue, 9))
                    // Logs the value read back after setValue, not the local newValue.
                    SaLogUtil.sendDetailString(watermarkAlignmentPreference.settingListener, watermarkAlignmentPreference.getValue())
                } else {
                    Log.w("WatermarkAlignmentPreference", "OnClickListener : Returned because animator is running")
                }
            }
            14 -> {
                val widgetCustomFragment = target as WidgetCustomFragment
                // The background dialog is dismissed before the gallery is launched.
                widgetCustomFragment.dismissBackgroundDialog()
                widgetCustomFragment.launchGalleryForImage()
            }
            15 -> {
                val widgetWatermarkActivity = target as WidgetWatermarkActivity
                widgetWatermarkActivity.setWatermarkEnabled(!widgetWatermarkActivity.switchBar.isChecked)
            }
            24 -> {
                val scanFilterItemViewHolder = target as ScanFilterViewHolder
                val scanFilterListAdapter = scanFilterItemViewHolder.adapter
                val bindingAdapterPosition = scanFilterItemViewHolder.bindingAdapterPosition
                // -1 is RecyclerView.NO_POSITION, returned when the holder has no bound position;
                // such clicks are ignored.
                if (bindingAdapterPosition != -1) {
                    val listener = scanFilterListAdapter.listener
                    val items = scanFilterListAdapter.items
                    if (listener != null) {
                        // The requested state is the inverse of the clicked item's current checked
                        // flag.
                        val checked = !(items[bindingAdapterPosition] as LabelInfo).checked
                        // Item state changes only if the listener returns true. The loop then
                        // leaves only the clicked position checked and clears every other item.
                        if (scanFilterListAdapter.listener.onFilterSelected(bindingAdapterPosition, checked)) {
                            for (i in 0 until items.size) {
                                (items[i] as LabelInfo).checked = i == bindingAdapterPosition
                            }
                            // A full refresh is used because any row's checked state may have
                            // changed.
                            scanFilterListAdapter.notifyDataSetChanged()
                        }
                    }
                }
            }
            27 -> {
                val zenneTiaItemViewHolder = target as ZenneTiaItemViewHolder
                val layoutZenneTiaItemBinding = zenneTiaItemViewHolder.binding
                val zenneTiaListAdapter = zenneTiaItemViewHolder.adapter
                val bindingAdapterPosition = zenneTiaItemViewHolder.bindingAdapterPosition
                if (bindingAdapterPosition != -1) {
                    val onRemoveTypeChangeListener = zenneTiaListAdapter.listener
                    val items = zenneTiaListAdapter.items
                    if (onRemoveTypeChangeListener != null) {
                        // wasEnabled picks the animation direction. Enabling animates the text
                        // alpha 0.6→1 and the colour from default to selected; disabling reverses
                        // both.
                        val wasEnabled = (items[bindingAdapterPosition] as ItemConfig).enabled
                        val enabled = !wasEnabled
                        // The listener receives the item's command key and the new state; nothing
                        // below runs unless it returns true.
                        if (zenneTiaListAdapter.listener.onRemoveTypeChanged((items[bindingAdapterPosition] as ItemConfig).key, enabled)) {
                            // The item layout is made non-clickable before the animations start.
                            layoutZenneTiaItemBinding.itemLayout.isClickable = false
                            val context = zenneTiaListAdapter.context
                            val color = context.resources.getColor(R.color.default_text_color, null)
                            val color2 = context.resources.getColor(R.color.menu_scan_remove_menu_list_item_selected_color, null)
                            val fromColor = if (!wasEnabled) color else color2
                            val toColor = if (!wasEnabled) color2 else color
                            val fromAlpha = if (!wasEnabled) 0.6f else 1.0f
                            val toAlpha = if (!wasEnabled) 1.0f else 0.6f
                            (items[bindingAdapterPosition] as ItemConfig).enabled = enabled
                            val itemIcon = layoutZenneTiaItemBinding.itemIcon
                            val lottieAnimationView = layoutZenneTiaItemBinding.iconLottie
                            // 4 is View.INVISIBLE, which hides the static icon but keeps its
                            // space; 0 is View.VISIBLE for the Lottie view shown in its place.
                            itemIcon.visibility = 4
                            lottieAnimationView.visibility = 0
                            val animatorSet = AnimatorSet()
                            val animators = arrayOfNulls<Animator>(2)
                            val itemText = layoutZenneTiaItemBinding.itemText
                            animators[0] = DeviceUtils.createAlphaAnimator(context.resources.getInteger(R.integer.scan_remove_translation_duration), itemText, fromAlpha, toAlpha)
                            // ArgbEvaluator blends each colour channel. It uses the same duration
                            // resource as the alpha animator, so both parts of playTogether finish
                            // together.
                            val colorAnimator = ValueAnimator.ofObject(ArgbEvaluator(), fromColor, toColor)
                            animators[1] = colorAnimator
                            colorAnimator.setDuration(context.resources.getInteger(R.integer.scan_remove_translation_duration).toLong())
                            colorAnimator.interpolator = LinearInterpolator()
                            // Each colour frame is handed to a_2, built with the holder.
                            colorAnimator.addUpdateListener(a_2(zenneTiaItemViewHolder, 20))
                            animatorSet.playTogether(*animators)
                            animatorSet.start()
                            val cameraCommand = (items[bindingAdapterPosition] as ItemConfig).key
                            // Only the three remove commands have animations. Any other key throws
                            // IllegalArgumentException after the model, listener and text
                            // animators have already been changed or started.
                            val animationRes = when (cameraCommand) {
                                CameraCommand.BACK_MULTI_SCAN_REMOVE_FINGER ->
                                    if (!wasEnabled) R.raw.lottie_camera_scan_remove_finger_on else R.raw.lottie_camera_scan_remove_finger_off
                                CameraCommand.BACK_MULTI_SCAN_REMOVE_MOIRE ->
                                    if (!wasEnabled) R.raw.lottie_camera_scan_remove_moire_on else R.raw.lottie_camera_scan_remove_moire_off
                                CameraCommand.BACK_MULTI_SCAN_REMOVE_CORNER_FOLD ->
                                    if (!wasEnabled) R.raw.lottie_camera_scan_remove_corner_fold_on else R.raw.lottie_camera_scan_remove_corner_fold_off
                                else -> throw IllegalArgumentException("Not supported commandId : " + cameraCommand.name)
                            }
                            lottieAnimationView.setAnimation(animationRes)
                            lottieAnimationView.playAnimation()
                            // The listener is attached after playAnimation and is given the holder
                            // and the bound position.
                            lottieAnimationView.addAnimatorListener(DispatchAnimatorListener(zenneTiaItemViewHolder, bindingAdapterPosition, 5))
                        }
                    }
                }
            }
        }
    }
}
