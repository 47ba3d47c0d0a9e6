package app.animation;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.content.ClipData;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import androidx.preference.PreferenceViewHolder;


import animators.ScanBaseActivity;

import app.analytics.SaLogUtil;

import com.sec.android.app.camera.shootingmode.multirecording.MultiRecordingView;
import app.callback.CallbackAdapter;
import app.camera.portrait.BokehGuideView;
import com.sec.android.app.camera.shootingmode.portrait.PortraitPresenter;
import com.sec.android.app.camera.interfaces.SaLogEventId;
import app.camera.settings.CameraSettingValue;


import app.cropper.CropActivityBase;
import app.databinding.IndicatorLayoutBinding;
import app.daltano.ColorTuneSliderLayout;
import app.daltano.SlideDotTouchListener;
import app.camera2.DeviceUtils;
import app.imageutil.BitmapUtil;
import app.interpolator.PresetPathInterpolator;
import app.preset.menu.CreatePresetMenuView;
import app.preset.menu.PresetCreatePresenter;
import app.scanfile.ScanFileInfo;
import app.elrevio.option.OptionAnimatorListener;
import app.elrevio.option.OptionViewHolder;


import com.sec.android.app.camera.R;
import com.sec.android.app.camera.layer.menu.dualrecordinglensselect.LensView;
import com.sec.android.app.camera.scanner.multi.ElreLiaImageEditActivity;
import com.sec.android.app.camera.scanner.multi.SingleScanImageEditActivity;
import com.sec.android.app.camera.scanner.multi.interfaces.ImageResolution;
import com.sec.android.app.camera.scanner.multi.interfaces.ScanImageType;
import com.sec.android.app.camera.shootingmode.multirecording.multipreviewlist.MultiPreviewListView;
import com.sec.android.app.camera.shootingmode.pro.histogram.HistogramView;
import com.sec.android.app.camera.shootingmode.scan.quickview.ScanQuickViewButtonView;



import imageedit.ImageItem;
import imageedit.ImageViewHolder;


import menu.MenuInputListener;

import morelist.ItemViewHolder;
import morelist.MoreListAdapter;



import scan.processing.FileInfo2;



import ui.moredrag.DragBoxShadowBuilder;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * Routes touches for many unrelated views through one listener. kind picks the branch, and target
 * must be the type that branch casts to, or the first touch throws ClassCastException. Action
 * codes are the MotionEvent constants (0 down, 1 up, 2 move, 3 cancel); visibility codes are 0
 * visible, 4 invisible, 8 gone.
 */
public final class SwitchTouchListener implements View.OnTouchListener {
    public final int kind;
    public final Object target;

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        switch (this.kind) {
            case 2: {
                ElreLiaImageEditActivity activity = (ElreLiaImageEditActivity) this.target;
                List items = ElreLiaImageEditActivity.ITEM_LIST;
                // Press state follows the finger: set on down, cleared on up or cancel, even when
                // no file info is found.
                int action = event.getAction();
                if (action == 0) {
                    v.setPressed(true);
                } else if (action == 1 || action == 3) {
                    v.setPressed(false);
                }
                if (action == 0) {
                    activity.hideLoadingAnimation();
                    // Down swaps the current page for its original image; up or cancel swaps it
                    // back.
                    ScanFileInfo fileInfo = activity.getFileSession().fileManager.findFileInfo(((ImageItem) activity.pageItems.get(activity.imageViewPager.getCurrentItem())).name);
                    if (fileInfo != null) {
                        Bitmap originalBitmap = fileInfo.getOriginalViewBitmap();
                        // A cached view bitmap is used as it is. A fresh low-resolution decode is
                        // first turned by the file's orientation, then both paths get the extra
                        // rotation.
                        if (originalBitmap == null) {
                            FileInfo2 fileInfo2 = fileInfo.getFile(ScanImageType.ORIGINAL);
                            Objects.requireNonNull(fileInfo2);
                            originalBitmap = BitmapUtil.rotateBitmap(BitmapUtil.decodeScaledBitmap(ImageResolution.LOW.getSize(), fileInfo2.path), fileInfo.orientation);
                        }
                        if (fileInfo.rotation != 0) {
                            originalBitmap = BitmapUtil.rotateBitmap(originalBitmap, fileInfo.rotation);
                        }
                        ((ImageView) activity.findViewById(R.id.filer_original_view)).setImageBitmap(originalBitmap);
                        ImageViewHolder pageHolder = activity.getPageViewHolder(activity.imageViewPager.getCurrentItem());
                        if (pageHolder != null) {
                            ImageView imageView = pageHolder.imageView;
                            if (imageView != null) {
                                imageView.setVisibility(4);
                            }
                        }
                        activity.findViewById(R.id.filer_original_view).setVisibility(0);
                        CameraSettingValue cameraSettingValue = CameraSettingValue.SCAN_VIEW_ORIGINAL_MAIN;
                        // At most one menu is hidden and remembered, with the remove menu checked
                        // first. The logged value records which menu was open.
                        if (activity.removeMenu.getVisibility() == 0) {
                            activity.removeMenuWasVisible = true;
                            activity.hideRemoveMenu(false, true);
                            if (activity.pageIndicatorLayout.getVisibility() == 0) {
                                activity.pageIndicatorLayout.setVisibility(4);
                            }
                            cameraSettingValue = CameraSettingValue.SCAN_VIEW_ORIGINAL_REMOVE;
                        } else if (activity.filterMenu.getVisibility() == 0) {
                            activity.filterMenuWasVisible = true;
                            activity.hideFilterMenu(false, true);
                            if (activity.pageIndicatorLayout.getVisibility() == 0) {
                                activity.pageIndicatorLayout.setVisibility(4);
                            }
                            cameraSettingValue = CameraSettingValue.SCAN_VIEW_ORIGINAL_FILTER;
                        }
                        activity.originalButton.setVisibility(0);
                        SaLogUtil.sendDetail(SaLogEventId.SCAN_VIEW_ORIGINAL, cameraSettingValue);
                    }
                } else if (action == 1 || action == 3) {
                    activity.findViewById(R.id.filer_original_view).setVisibility(4);
                    ImageViewHolder pageHolder2 = activity.getPageViewHolder(activity.imageViewPager.getCurrentItem());
                    if (pageHolder2 != null) {
                        ImageView imageView2 = pageHolder2.imageView;
                        if (imageView2 != null) {
                            imageView2.setVisibility(0);
                        }
                    }
                    // Only the menu hidden on down is shown again. Its flag is cleared so a
                    // repeated up or cancel does not show it twice.
                    if (activity.removeMenuWasVisible) {
                        activity.removeMenuWasVisible = false;
                        activity.showRemoveMenu();
                        if (activity.pageIndicatorLayout.getVisibility() == 4) {
                            activity.pageIndicatorLayout.setVisibility(0);
                        }
                        activity.originalButton.setVisibility(0);
                    } else if (activity.filterMenuWasVisible) {
                        activity.filterMenuWasVisible = false;
                        activity.showFilterMenu();
                        if (activity.pageIndicatorLayout.getVisibility() == 4) {
                            activity.pageIndicatorLayout.setVisibility(0);
                        }
                        activity.originalButton.setVisibility(0);
                    }
                }
                return true;
            }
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
                List items2 = SingleScanImageEditActivity.IMAGE_LIST;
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
            case 18: {
                ItemViewHolder itemViewHolder = (ItemViewHolder) this.target;
                // Only move events start a drag. The clip carries the view's String tag as plain
                // text, and flag 512 asks for an opaque shadow.
                if (event.getAction() != 2) {
                    return false;
                }
                DragBoxShadowBuilder shadowBuilder = new DragBoxShadowBuilder(itemViewHolder.itemView);
                ClipData.Item item = new ClipData.Item((String) v.getTag());
                v.startDragAndDrop(new ClipData("linear_item_view", new String[]{"text/plain"}, item), shadowBuilder, v, 512);
                return false;
            }
            case 20: {
                ColorTuneSliderLayout colorTuneSliderLayout = (ColorTuneSliderLayout) this.target;
                // Start and stop tracking pair with down and with up or cancel; both are skipped
                // when no listener is set.
                if (event.getAction() == 0) {
                    SlideDotTouchListener slideDotTouchListener = colorTuneSliderLayout.trackingTouchListener;
                    if (slideDotTouchListener != null) {
                        slideDotTouchListener.onStartTrackingTouch();
                    }
                } else if (event.getAction() == 1 || event.getAction() == 3) {
                    SlideDotTouchListener slideDotTouchListener2 = colorTuneSliderLayout.trackingTouchListener;
                    if (slideDotTouchListener2 != null) {
                        slideDotTouchListener2.onStopTrackingTouch();
                    }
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
                // Touches are handled only when the night max button is shown and active, or when
                // the bokeh panel is open and idle.
                if (portraitView.getNightMaxIconButton() == null || portraitView.getNightMaxIconButton().getVisibility() != 0 || !portraitView.getNightMaxIconButton().active) {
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
                if (portraitView.getNightMaxIconButton() != null && portraitView.getNightMaxIconButton().getVisibility() == 0 && portraitView.getNightMaxIconButton().active) {
                    ((PortraitPresenter) portraitView.presenter).showBokehEffect();
                }
                // The bokeh panel is closed only when bokeh is enabled, not animating, and its
                // dialer is visible.
                if (!portraitView.isBokehEnabled() || portraitView.getBokehEffectList().isAnimating() || portraitView.getDialerWrapper().getVisibility() != 0) {
                    return true;
                }
                portraitView.hideBokehEffectUi();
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
                // Any kind without a case is treated as the preset create menu. Up logs an
                // edit-name event only when a presenter is attached.
                CreatePresetMenuView presetMenuView = (CreatePresetMenuView) this.target;
                presetMenuView.getClass();
                if (event.getAction() == 1) {
                    MenuInputListener menuPresenter = presetMenuView.presenter;
                    if (menuPresenter != null) {
                        PresetCreatePresenter presetCreatePresenter = (PresetCreatePresenter) menuPresenter;
                        SaLogUtil.sendEvent(SaLogEventId.PRO_PRESET_CREATE_MENU_EDIT_NAME);
                    }
                }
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

    /**
     * Always kind 18, with the item holder as target.
     */
    public SwitchTouchListener(MoreListAdapter moreListAdapter, ItemViewHolder itemViewHolder) {
        this.kind = 18;
        this.target = itemViewHolder;
    }
}
