package app.animation;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Point;
import android.view.MotionEvent;
import android.view.View;

import androidx.preference.PreferenceViewHolder;


import animators.ScanBaseActivity;

import app.analytics.SaLogUtil;

import com.sec.android.app.camera.shootingmode.multirecording.MultiRecordingView;
import app.callback.CallbackAdapter;
import app.camera.portrait.BokehGuideView;
import com.sec.android.app.camera.shootingmode.portrait.PortraitPresenter;
import app.camera.settings.CameraSettingValue;


import app.cropper.CropActivityBase;
import app.databinding.IndicatorLayoutBinding;
import app.camera2.DeviceUtils;
import app.interpolator.PresetPathInterpolator;
import app.elrevio.option.OptionAnimatorListener;
import app.elrevio.option.OptionViewHolder;


import com.sec.android.app.camera.R;
import com.sec.android.app.camera.layer.menu.dualrecordinglensselect.LensView;
import com.sec.android.app.camera.scanner.multi.SingleScanImageEditActivity;
import com.sec.android.app.camera.shootingmode.multirecording.multipreviewlist.MultiPreviewListView;
import com.sec.android.app.camera.shootingmode.pro.histogram.HistogramView;
import com.sec.android.app.camera.shootingmode.scan.quickview.ScanQuickViewButtonView;













import java.util.ArrayList;

/**
 * Routes touches for many unrelated views through one listener. kind picks the branch, and target
 * must be the type that branch casts to, or the first touch throws ClassCastException. Action
 * codes are the MotionEvent constants (0 down, 1 up, 2 move, 3 cancel); visibility codes are 0
 * visible, 4 invisible, 8 gone. There is no kind 2: ElreLiaImageEditActivity takes its original
 * button's touch through app.camera.listeners.DispatchTouchListener kind 14. Kind 18, the other
 * more-list item's drag start, stands in its one builder, aeaf.ResultConsumer.
 */
public final class SwitchTouchListener implements View.OnTouchListener {
    public final int kind;
    public final Object target;

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        switch (this.kind) {
            case 3: {
                ScanBaseActivity activity2 = (ScanBaseActivity) this.target;
                Point point = ScanBaseActivity.getLocationInRoot(activity2.cropImageView);
                // The event is changed in place: raw screen coordinates minus the crop view's
                // position in the root, then handed to the crop view.
                event.setLocation(event.getRawX() - ((float) point.x), event.getRawY() - ((float) point.y));
                return activity2.cropImageView.onTouchEvent(event);
            }
            case 4: {
                SingleScanImageEditActivity activity3 = (SingleScanImageEditActivity) this.target;
                activity3.getClass();
                int action2 = event.getAction();
                if (action2 == 0) {
                    v.setPressed(true);
                } else if (action2 == 1 || action2 == 3) {
                    v.setPressed(false);
                }
                // Press state is handled here; the activity receives every action code to drive
                // the original preview.
                activity3.handleOriginalTouch(action2);
                return true;
            }
            case 5:
                return HistogramView.handleTouchEvent((HistogramView) this.target, v, event);
            case 6: {
                LensView lensView = (LensView) this.target;
                lensView.getClass();
                int action3 = event.getAction();
                // Shrinks to 90% on down and returns to full size on up. Returning false leaves
                // the view's own click handling in place.
                if (action3 == 0) {
                    lensView.animateScale(0.9f, lensView.getResources().getInteger(R.integer.dual_recording_touch_down_animation_duration));
                } else if (action3 == 1) {
                    lensView.animateScale(1.0f, lensView.getResources().getInteger(R.integer.dual_recording_touch_up_animation_duration));
                }
                return false;
            }
            case 16: {
                ScanQuickViewButtonView scanQuickViewButtonView = (ScanQuickViewButtonView) this.target;
                scanQuickViewButtonView.getClass();
                int action5 = event.getActionMasked();
                // Mirrors the finger onto the quick view button's press state without consuming
                // the event.
                if (action5 == 0) {
                    scanQuickViewButtonView.binding.rootLayout.setPressed(true);
                } else if (action5 == 1 || action5 == 3) {
                    scanQuickViewButtonView.binding.rootLayout.setPressed(false);
                }
                return false;
            }
            case 21: {
                MultiPreviewListView multiPreviewListView = (MultiPreviewListView) this.target;
                MultiPreviewListView.ItemTouchListener itemTouchListener = multiPreviewListView.itemTouchListener;
                // Every event goes to the presenter through the adapter's target, the mode's view;
                // returning false leaves the view's own handling.
                if (itemTouchListener != null) {
                    MultiRecordingView.callThumbnailListTouch((MultiRecordingView) ((CallbackAdapter) itemTouchListener).target, event);
                }
                return false;
            }
            case 22:
                // The whole row forwards its touches to the radio button, so touching anywhere on
                // the row drives the radio.
                return ((PreferenceViewHolder) this.target).itemView.findViewById(R.id.radio).onTouchEvent(event);
            case 23: {
                CropActivityBase cropActivityBase = (CropActivityBase) this.target;
                // Same in-place coordinate shift as the scan crop screen, using the crop view's
                // offset in the root.
                Point point4 = CropActivityBase.getOffsetInRoot(cropActivityBase.mCropImageView);
                event.setLocation(event.getRawX() - ((float) point4.x), event.getRawY() - ((float) point4.y));
                return cropActivityBase.mCropImageView.onTouchEvent(event);
            }
            case 24: {
                BokehGuideView portraitView = (BokehGuideView) this.target;
                // Touches are handled only when the night max button is shown and expanded, or when
                // the bokeh panel is open and idle.
                if (portraitView.getNightMaxIconButton() == null || portraitView.getNightMaxIconButton().getVisibility() != 0 || !portraitView.getNightMaxIconButton().expanded) {
                    if (!portraitView.isBokehEnabled() || portraitView.getBokehEffectList().isAnimating() || portraitView.getDialerWrapper().getVisibility() != 0) {
                        return false;
                    }
                }
                // Touches below the guideline top are left to other views.
                if (event.getY() > ((float) portraitView.getGuideline(false).getTop())) {
                    return false;
                }
                if (portraitView.gestureDetector.onTouchEvent(event)) {
                    return true;
                }
                int action6 = event.getAction();
                // Down is consumed so the up arrives.
                if (action6 == 0) {
                    return true;
                }
                if (action6 != 1) {
                    return false;
                }
                // An up that follows a preview rect change is swallowed once, and the flag is
                // cleared.
                if (portraitView.isPreviewRectChanged) {
                    portraitView.isPreviewRectChanged = false;
                    return true;
                }
                if (portraitView.getNightMaxIconButton() != null && portraitView.getNightMaxIconButton().getVisibility() == 0 && portraitView.getNightMaxIconButton().expanded) {
                    ((PortraitPresenter) portraitView.presenter).onCollapseNightButtonRequested();
                }
                // The bokeh panel is closed only when bokeh is enabled, not animating, and its
                // dialer is visible.
                if (!portraitView.isBokehEnabled() || portraitView.getBokehEffectList().isAnimating() || portraitView.getDialerWrapper().getVisibility() != 0) {
                    return true;
                }
                portraitView.hideBokehEffectUI();
                SaLogUtil.sendDetail(portraitView.getBokehEffectCloseSaLogEventId(), CameraSettingValue.BOKEH_EFFECT_CLOSED_BY_PREVIEW_TOUCH);
                return true;
            }
            case 26: {
                OptionViewHolder optionViewHolder = (OptionViewHolder) this.target;
                IndicatorLayoutBinding optionBinding = optionViewHolder.binding;
                Context context = optionViewHolder.adapter.context;
                int action7 = event.getAction();
                // Each branch cancels running animations first so the new one starts from the
                // current state. Down, up and cancel are consumed; other actions are not.
                if (action7 == 0) {
                    optionViewHolder.stopAnimations();
                    int scaleDownDuration = context.getResources().getInteger(R.integer.animation_duration_single_take_customized_option_item_scale_down);
                    PresetPathInterpolator scaleDownInterpolator = new PresetPathInterpolator(0.2f, 0.2f, 0.0f, 1.2f);
                    (optionViewHolder.pressAnimator = new AnimatorSet()).play(DeviceUtils.createScaleAnimator(optionBinding.rootView, 1.0f, 0.95f, scaleDownDuration, scaleDownInterpolator));
                    optionViewHolder.pressAnimator.start();
                } else if (action7 == 1) {
                    optionViewHolder.stopAnimations();
                    int scaleUpDuration = context.getResources().getInteger(R.integer.animation_duration_single_take_customized_option_item_scale_up);
                    PresetPathInterpolator scaleUpInterpolator = new PresetPathInterpolator(0.4f, 0.6f, 0.0f, 1.6f);
                    ArrayList<Animator> scaleUpAnimators = new ArrayList<>();
                    scaleUpAnimators.add(DeviceUtils.createScaleAnimator(optionBinding.rootView, 0.95f, 1.0f, scaleUpDuration, scaleUpInterpolator));
                    scaleUpAnimators.add(optionViewHolder.createTextAnimator());
                    scaleUpAnimators.add(optionViewHolder.createBackgroundAnimator());
                    // Up scales back and animates text and background colours. A selected item
                    // also fades its check icon out and its unchecked icon in.
                    if (optionViewHolder.option.enabled) {
                        scaleUpAnimators.add(DeviceUtils.createAlphaAnimator(optionBinding.iconView, 1.0f, 0.0f));
                        scaleUpAnimators.add(DeviceUtils.createAlphaAnimator(optionBinding.animationView, 0.0f, 1.0f));
                    }
                    (optionViewHolder.onAnimator = new AnimatorSet()).playTogether(scaleUpAnimators);
                    optionViewHolder.onAnimator.addListener(new OptionAnimatorListener(optionViewHolder, 1));
                    optionViewHolder.onAnimator.start();
                } else if (action7 == 3) {
                    optionViewHolder.stopAnimations();
                    int restoreDuration = context.getResources().getInteger(R.integer.animation_duration_single_take_customized_option_item_restore);
                    PresetPathInterpolator restoreInterpolator = new PresetPathInterpolator(0.2f, 0.2f, 0.0f, 1.2f);
                    ArrayList<Animator> restoreAnimators = new ArrayList<>();
                    // Cancel restores from the current scale, colours and alpha to the look of the
                    // unchanged selection.
                    ValueAnimator textColorAnimator = optionViewHolder.createTextAnimator();
                    textColorAnimator.setIntValues(optionBinding.titleView.getCurrentTextColor(), optionViewHolder.getTextColor(optionViewHolder.option.enabled));
                    textColorAnimator.setDuration(restoreDuration);
                    ValueAnimator backgroundColorAnimator = optionViewHolder.createBackgroundAnimator();
                    backgroundColorAnimator.setIntValues(optionViewHolder.background.getColor().getDefaultColor(), optionViewHolder.getBackgroundColor(optionViewHolder.option.enabled));
                    backgroundColorAnimator.setDuration(restoreDuration);
                    View container = optionBinding.rootView;
                    restoreAnimators.add(DeviceUtils.createScaleAnimator(container, container.getScaleX(), 1.0f, restoreDuration, restoreInterpolator));
                    restoreAnimators.add(textColorAnimator);
                    restoreAnimators.add(backgroundColorAnimator);
                    if (!optionViewHolder.option.enabled) {
                        View checkedIcon = optionBinding.iconView;
                        restoreAnimators.add(DeviceUtils.createAlphaAnimator(checkedIcon, checkedIcon.getAlpha(), 0.0f));
                        View uncheckedIcon = optionBinding.animationView;
                        restoreAnimators.add(DeviceUtils.createAlphaAnimator(uncheckedIcon, uncheckedIcon.getAlpha(), 1.0f));
                    }
                    (optionViewHolder.offAnimator = new AnimatorSet()).playTogether(restoreAnimators);
                    optionViewHolder.offAnimator.start();
                } else {
                    return false;
                }
                return true;
            }
            default:
                // Kinds 7 and 15 are built only by for-good classes (BraraTixView3, QrPresenter2);
                // kind 20's body stands in ColorTuneSliderLayout and the preset name input's in
                // CreatePresetMenuView.
                return false;
        }
    }

    /**
     * kind and target must be paired as the branches in onTouch expect.
     */
    public SwitchTouchListener(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }
}
