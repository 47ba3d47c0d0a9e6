package com.sec.android.app.camera.menu;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.os.Handler;
import android.speech.tts.TextToSpeech;
import android.util.Log;
import android.util.SparseArray;
import android.view.View;
import com.samsung.android.camera.feature.Feature;
import com.samsung.android.glview.GLGridList;
import com.samsung.android.glview.GLImage;
import com.samsung.android.glview.GLView;
import com.samsung.android.glview.GLViewGroup;
import com.sec.android.app.camera.R;
import com.sec.android.app.camera.interfaces.CameraContext;
import com.sec.android.app.camera.interfaces.CameraSettings;
import com.sec.android.app.camera.interfaces.CameraSettingsBase;
import com.sec.android.app.camera.interfaces.CommandId;
import com.sec.android.app.camera.provider.CameraGestureManager;
import com.sec.android.app.camera.util.Util;
import com.sec.android.app.camera.util.interpolator.SineInOut33;
import com.sec.android.app.camera.widget.CameraToast;
import com.sec.android.app.camera.widget.gl.BeautyTypeItem;
import com.sec.android.app.camera.widget.gl.SliderWidget;
import java.util.EnumMap;
import java.util.Map;

/**
 * Menu for the beauty type (off, smart, custom), body beauty and the filter scroll list. It
 * listens for setting changes, touch, drag, gestures and preview layout changes so the item
 * positions follow the preview.
 */
public class BeautyFilterListMenu extends AbstractMenu implements CameraSettings.CameraSettingChangedListener,
        GLView.TouchListener,
        GLView.DragListener,
        CameraGestureManager.GestureEventListener,
        CameraContext.PreviewLayoutChangedListener {
    /**
     * The last bounce animation on the filter center rect. It is kept so a new bounce can cancel
     * one still running.
     */
    private AnimatorSet mCenterRectBounceAnimatorSet = null;

    private GLGridList mBodyBeautyList;
    private GLImage mFilterCenterRect;
    private GLViewGroup mFilterListGroup;
    private FilterScrollList mFilterScrollList;
    private GLGridList mManualBeautyList;
    /**
     * Beauty type items keyed by the ordinal of their CommandId, so lookups must use ordinal() of
     * the same command.
     */
    private final SparseArray<BeautyTypeItem> mBeautyTypeItemList = new SparseArray<>();
    private final Map<CameraSettingsBase.Key, SliderWidget> mBeautySliderMap = new EnumMap<>(CameraSettingsBase.Key.class);
    /**
     * Maps a manual beauty index, as stored in the settings, to the key of the slider that index
     * controls.
     */
    private final SparseArray<CameraSettingsBase.Key> mBeautySliderKeyArray = new SparseArray<>();

    /**
     * Maps a manual body beauty index from the settings to its slider key.
     */
    private final SparseArray<CameraSettingsBase.Key> mBodyBeautySliderKeyArray = new SparseArray<>();

    /**
     * Mode 1 keeps the filter list from being laid out or shown in updateFilterListLayout.
     */
    private int mCurrentMode = 0;
    private boolean mIsNeedToSetScreenId = true;
    private boolean mIsShowBeautyRestrictionToast = false;
    private CameraSettings mCameraSettings;

    private final Handler mHandler =
            new BeautyFilterListMenuHandler(this);

    /**
     * Shows the warning only on low performance devices with a photo filter set. The flag stops it
     * from repeating until something clears it.
     */
    private void showBeautyRestrictionToast() {
        if (Feature.LOW_PERFORMANCE_BEAUTY_AND_FILTER
                && (mCameraSettings.getPhotoFilter() != 0)) {
            if (!mIsShowBeautyRestrictionToast) {
                CameraToast.makeText(mCameraContext,
                        (R.string.toast_beauty_not_supported_with_filter),
                        0).show();
                mIsShowBeautyRestrictionToast = true;
            }
        }
    }

    /**
     * Applies a beauty type without animation: 0 is off, 1 is smart, 2 is custom. Any other value
     * changes nothing.
     */
    private void showBeautyTypeLayout(int type) {
        Log.v("BeautyFilterListMenu", "showBeautyTypeLayout : " + type);
        CommandId beautyTypeOffCommand;
        CommandId beautyTypeSmartCommand;
        CommandId beautyTypeCustomCommand;
        CameraSettingsBase.Key smartBeautyKey;
        CameraSettingsBase.Key customBeautyKey;

        // Facing 0 is treated as the front camera. Every other value uses the back commands and
        // keys.
        boolean isFront = (mCameraSettings.getCameraFacing() == 0);

        if (!isFront) {
            beautyTypeOffCommand = CommandId.BACK_PHOTO_BEAUTY_TYPE_OFF;
            beautyTypeSmartCommand = CommandId.BACK_PHOTO_BEAUTY_TYPE_SMART;
            beautyTypeCustomCommand = CommandId.BACK_PHOTO_BEAUTY_TYPE_CUSTOM;
            smartBeautyKey = CameraSettingsBase.Key.BACK_SMART_BEAUTY_LEVEL;
        } else {
            beautyTypeOffCommand = CommandId.FRONT_PHOTO_BEAUTY_TYPE_OFF;
            beautyTypeSmartCommand = CommandId.FRONT_PHOTO_BEAUTY_TYPE_SMART;
            beautyTypeCustomCommand = CommandId.FRONT_PHOTO_BEAUTY_TYPE_CUSTOM;
            smartBeautyKey = CameraSettingsBase.Key.FRONT_SMART_BEAUTY_LEVEL;
        }

        switch (type) {
            case 0:
                refreshBeautyTypeItems(beautyTypeOffCommand);
                mManualBeautyList.setVisibility(View.INVISIBLE);
                break;

            case 1:
                refreshBeautyTypeItems(beautyTypeSmartCommand);
                mManualBeautyList.setVisibility(View.INVISIBLE);
                refreshBeautySlider(smartBeautyKey);
                break;
            case 2:
                refreshBeautyTypeItems(beautyTypeCustomCommand);
                mManualBeautyList.setVisibility(View.VISIBLE);
                // The custom slider is whichever manual beauty index is stored for the current
                // facing.
                customBeautyKey = isFront ? mBeautySliderKeyArray.get(mCameraSettings.getFrontManualBeauty())
                        : mBeautySliderKeyArray.get(mCameraSettings.getBackManualBeauty());
                refreshBeautySlider(customBeautyKey);
                showBeautyRestrictionToast();
                break;
            default:
                break;
        }
    }

    /**
     * Same type values as showBeautyTypeLayout. The previous item slides to the new item's
     * position while the new item and slider fade in. Off and custom items are required. A missing
     * smart item only changes how custom is reached.
     */
    private void showBeautyTypeLayoutWithAnimation(int type) {
        Log.v("BeautyFilterListMenu", "showBeautyTypeLayoutWithAnimation : " + type);
        BeautyTypeItem itemOff;
        BeautyTypeItem itemSmart;
        BeautyTypeItem itemCustom;
        CameraSettingsBase.Key smartBeautyKey;
        CameraSettingsBase.Key customBeautyKey;

        boolean isFront = (mCameraSettings.getCameraFacing() == 0);

        if (!isFront) {
            itemOff = mBeautyTypeItemList.get(CommandId.BACK_PHOTO_BEAUTY_TYPE_OFF.ordinal());
            itemSmart = mBeautyTypeItemList.get(CommandId.BACK_PHOTO_BEAUTY_TYPE_SMART.ordinal());
            itemCustom = mBeautyTypeItemList.get(CommandId.BACK_PHOTO_BEAUTY_TYPE_CUSTOM.ordinal());
            smartBeautyKey = CameraSettingsBase.Key.BACK_SMART_BEAUTY_LEVEL;
            customBeautyKey = mBeautySliderKeyArray.get(mCameraSettings.getBackManualBeauty());
        } else {
            itemOff = mBeautyTypeItemList.get(CommandId.FRONT_PHOTO_BEAUTY_TYPE_OFF.ordinal());
            itemSmart = mBeautyTypeItemList.get(CommandId.FRONT_PHOTO_BEAUTY_TYPE_SMART.ordinal());
            itemCustom = mBeautyTypeItemList.get(CommandId.FRONT_PHOTO_BEAUTY_TYPE_CUSTOM.ordinal());
            smartBeautyKey = CameraSettingsBase.Key.FRONT_SMART_BEAUTY_LEVEL;
            customBeautyKey = mBeautySliderKeyArray.get(mCameraSettings.getFrontManualBeauty());
        }

        // If either item is missing, nothing is animated and the body beauty restriction is not
        // checked.
        if (itemOff != null && itemCustom != null) {
            Animator whole;
            Animator item1;
            Animator item2;
            Animator item3;
            Animator item4;
            switch (type) {
                case 0:
                    // Moves the custom item up to the off item's row. Its slider moves by the gap
                    // between the smart and custom slider tops.
                    item1 = getBeautyLayoutTranslateAnimation(itemCustom, mBeautySliderMap.get(customBeautyKey),
                            itemOff.getCurrentTop() - itemCustom.getCurrentTop(),
                            mBeautySliderMap.get(smartBeautyKey).getCurrentTop() - mBeautySliderMap
                                    .get(customBeautyKey).getCurrentTop(),
                            customBeautyKey);
                    item2 = getCustomBeautyHideAnimation(mManualBeautyList);
                    item3 = getBeautyLayoutHideAnimation(itemCustom, mBeautySliderMap.get(customBeautyKey));
                    item4 = getBeautyLayoutShowAnimation(itemOff, null, null);
                    whole = new AnimatorSet();
                    ((AnimatorSet) whole).play(item1).with(item2).with(item3).with(item4);
                    ((AnimatorSet) whole).start();
                    break;
                case 1:
                    // With no smart item, switching to smart logs and returns. This also skips
                    // handleBodyBeautyRestriction below.
                    if (itemSmart != null) {
                        item1 = getBeautyLayoutTranslateAnimation(itemOff, null,
                                itemSmart.getCurrentTop() - itemOff.getCurrentTop(), 0, null);
                        item2 = getBeautyLayoutHideAnimation(itemOff);
                        item3 = getBeautyLayoutShowAnimation(itemSmart, mBeautySliderMap.get(smartBeautyKey),
                                smartBeautyKey);
                        whole = new AnimatorSet();
                        ((AnimatorSet) whole).play(item1).with(item2).with(item3);
                        ((AnimatorSet) whole).start();
                    } else {
                        Log.w("BeautyFilterListMenu", "Item is null.");
                        return;
                    }
                    break;
                case 2:
                    // Custom is reached from smart when a smart item exists, otherwise straight
                    // from off.
                    if (itemSmart != null) {
                        item1 = getBeautyLayoutTranslateAnimation(itemSmart, mBeautySliderMap.get(smartBeautyKey),
                                itemCustom.getCurrentTop() - itemSmart.getCurrentTop(),
                                mBeautySliderMap.get(customBeautyKey).getCurrentTop() - mBeautySliderMap
                                        .get(smartBeautyKey).getCurrentTop(),
                                smartBeautyKey);
                        item2 = getBeautyLayoutHideAnimation(itemSmart, mBeautySliderMap.get(smartBeautyKey));
                    } else {
                        item1 = getBeautyLayoutTranslateAnimation(itemOff, null,
                                itemCustom.getCurrentTop() - itemOff.getCurrentTop(), 0, null);
                        item2 = getBeautyLayoutHideAnimation(itemOff);
                    }
                    item3 = getBeautyLayoutShowAnimation(itemCustom, mBeautySliderMap.get(customBeautyKey),
                            customBeautyKey);
                    item4 = getCustomBeautyShowAnimation(mManualBeautyList);
                    whole = new AnimatorSet();
                    ((AnimatorSet) whole).play(item1).with(item2).with(item3).with(item4);
                    ((AnimatorSet) whole).start();
                    showBeautyRestrictionToast();
                    break;
                default:
                    break;
            }
            if (Feature.SUPPORT_BODY_BEAUTY) {
                handleBodyBeautyRestriction();
            }
        } else {
            Log.w("BeautyFilterListMenu", "Item is null.");
        }
    }

    /**
     * Applies body beauty without animation: 0 is off, 1 is on. Any command other than
     * BACK_PHOTO_BODY_BEAUTY_TYPE selects the back video commands and settings.
     */
    private void showBodyBeautyTypeLayout(CommandId bodyBeauyCommand, int type) {
        Log.v("BeautyFilterListMenu", "showBodyBeautyTypeLayout : " + bodyBeauyCommand + ", " + type);
        CommandId bodyBeautyOffCommand;
        CommandId bodyBeautyOnCommand;
        CameraSettingsBase.Key bodyBeautyKey;

        switch (type) {
            case 0:
                bodyBeautyOffCommand = (bodyBeauyCommand == CommandId.BACK_PHOTO_BODY_BEAUTY_TYPE) ?
                        CommandId.BACK_PHOTO_BODY_BEAUTY_TYPE_OFF : CommandId.BACK_VIDEO_BODY_BEAUTY_TYPE_OFF;
                refreshBeautyTypeItems(bodyBeautyOffCommand);
                mBodyBeautyList.setVisibility(View.INVISIBLE);
                break;
            case 1:
                bodyBeautyOnCommand = (bodyBeauyCommand == CommandId.BACK_PHOTO_BODY_BEAUTY_TYPE) ?
                        CommandId.BACK_PHOTO_BODY_BEAUTY_TYPE_ON : CommandId.BACK_VIDEO_BODY_BEAUTY_TYPE_ON;
                refreshBeautyTypeItems(bodyBeautyOnCommand);
                mBodyBeautyList.setVisibility(View.VISIBLE);

                bodyBeautyKey = (bodyBeauyCommand == CommandId.BACK_PHOTO_BODY_BEAUTY_TYPE) ?
                        mBodyBeautySliderKeyArray.get(mCameraSettings.getBackPhotoManualBodyBeauty()) :
                        mBodyBeautySliderKeyArray.get(mCameraSettings.getBackVideoManualBodyBeauty());
                refreshBeautySlider(bodyBeautyKey);
                break;
            default:
                break;
        }
    }

    /**
     * Animated body beauty switch. Types and photo or video selection work as in
     * showBodyBeautyTypeLayout.
     */
    private void showBodyBeautyTypeLayoutWithAnimation(CommandId bodyBeauyCommand, int type) {
        Log.v("BeautyFilterListMenu", "showBodyBeautyTypeLayoutWithAnimation : " + bodyBeauyCommand + ", " + type);
        BeautyTypeItem itemOff;
        BeautyTypeItem itemOn;
        CameraSettingsBase.Key bodyBeautyKey;

        itemOff = mBeautyTypeItemList.get((bodyBeauyCommand == CommandId.BACK_PHOTO_BODY_BEAUTY_TYPE) ?
                CommandId.BACK_PHOTO_BODY_BEAUTY_TYPE_OFF.ordinal() : CommandId.BACK_VIDEO_BODY_BEAUTY_TYPE_OFF.ordinal());
        itemOn = mBeautyTypeItemList.get((bodyBeauyCommand == CommandId.BACK_PHOTO_BODY_BEAUTY_TYPE) ?
                CommandId.BACK_PHOTO_BODY_BEAUTY_TYPE_ON.ordinal() : CommandId.BACK_VIDEO_BODY_BEAUTY_TYPE_ON.ordinal());

        bodyBeautyKey = (bodyBeauyCommand == CommandId.BACK_PHOTO_BODY_BEAUTY_TYPE) ?
                mBodyBeautySliderKeyArray.get(mCameraSettings.getBackPhotoManualBodyBeauty()) :
                mBodyBeautySliderKeyArray.get(mCameraSettings.getBackVideoManualBodyBeauty());

        if (itemOff != null && itemOn != null) {
            Animator whole;
            Animator item1;
            Animator item2;
            Animator item3;
            Animator item4;
            switch (type) {
                case 0:
                    // The on item moves to the off row, and its slider moves up to the top of the
                    // body beauty list as the list hides.
                    item1 = getBeautyLayoutTranslateAnimation(itemOn, mBeautySliderMap.get(bodyBeautyKey), itemOff.getCurrentTop() - itemOn.getCurrentTop(),
                            mBodyBeautyList.getCurrentTop() - mBeautySliderMap.get(bodyBeautyKey).getCurrentTop(), bodyBeautyKey);
                    item2 = getCustomBeautyHideAnimation(mBodyBeautyList);
                    item3 = getBeautyLayoutHideAnimation(itemOn, mBeautySliderMap.get(bodyBeautyKey));
                    item4 = getBeautyLayoutShowAnimation(itemOff, null, null);
                    whole = new AnimatorSet();
                    ((AnimatorSet) whole).play(item1).with(item2).with(item3).with(item4);
                    ((AnimatorSet) whole).start();
                    break;
                case 1:
                    item1 = getBeautyLayoutTranslateAnimation(itemOff, null,
                            itemOn.getCurrentTop() - itemOff.getCurrentTop(), 0, null);
                    item2 = getBeautyLayoutHideAnimation(itemOff);
                    item3 = getBeautyLayoutShowAnimation(itemOn, mBeautySliderMap.get(bodyBeautyKey), bodyBeautyKey);
                    item4 = getCustomBeautyShowAnimation(mBodyBeautyList);
                    whole = new AnimatorSet();
                    ((AnimatorSet) whole).play(item1).with(item2).with(item3).with(item4);
                    ((AnimatorSet) whole).start();

                    // Only turning body beauty on checks the restriction. Turning it off does not.
                    handleBodyBeautyRestriction();
                    break;
                default:
                    break;
            }
        } else {
            Log.w("BeautyFilterListMenu", "Item is null.");
        }
    }

    /**
     * Clears the preview frame before the thumbnails are set up, then centers the list on
     * screenId.
     */
    private void showFilterList(int screenId) {
        // Set on every show so the screen id is applied again for this showing.
        mIsNeedToSetScreenId = true;

        mCameraContext.getGLContext().getGLPreviewData().clearPreviewFrame();

        initializeThumbnailPreview();
        updateFilterListLayout(screenId);

        if (Util.isScreenReaderActive(mCameraContext.getContext().getApplicationContext())
                && Util.isTalkBackServiceActive(mCameraContext.getContext().getApplicationContext())) {
            // QUEUE_FLUSH drops any queued speech so the title is announced right away.
            mCameraContext.getGLContext().getTts().speak(
                    mCameraContext.getContext().getString(R.string.Title_Effects), TextToSpeech.QUEUE_FLUSH, null);
        }
    }

    /**
     * Three phases run back to back: 1.0 to 0.85 over 133 ms, up to 1.05 over 150 ms, then back to
     * 1.0 over 133 ms. That is 416 ms in all.
     */
    private void startCenterRectBounceAnimation() {
        // A running bounce is cancelled first so two sets never drive the scale of the same rect.
        if (mCenterRectBounceAnimatorSet != null) {
            if (mCenterRectBounceAnimatorSet.isRunning()) {
                mCenterRectBounceAnimatorSet.cancel();
            }
        }

        /* Bounce effect - 1st phase: scale down */
        ValueAnimator scaleDownInAnimator = ValueAnimator.ofFloat(1.0f, 0.85f);
        scaleDownInAnimator.setDuration(133);
        scaleDownInAnimator.setInterpolator(new SineInOut33());
        scaleDownInAnimator.addUpdateListener(animation -> {
            // Scale is reset before each update so the rect gets the animated value from unit
            // scale rather than on top of the last frame.
            mFilterCenterRect.resetScale();
            mFilterCenterRect.scale(
                    (float) animation.getAnimatedValue(),
                    (float) animation.getAnimatedValue());
        });

        /* Bounce effect - 2nd phase: scale up past the original size */
        ValueAnimator scaleUpOutAnimator = ValueAnimator.ofFloat(0.85f, 1.05f);
        scaleUpOutAnimator.setDuration(150);
        scaleUpOutAnimator.setInterpolator(new SineInOut33());
        scaleUpOutAnimator.addUpdateListener(animation -> {
            mFilterCenterRect.resetScale();
            mFilterCenterRect.scale(
                    (float) animation.getAnimatedValue(),
                    (float) animation.getAnimatedValue());
        });

        /* Bounce effect - 3rd phase: scale back to the original size */
        ValueAnimator scaleDonwBackAnimator = ValueAnimator.ofFloat(1.05f, 1.0f);
        scaleDonwBackAnimator.setDuration(133);
        scaleDonwBackAnimator.setInterpolator(new SineInOut33());
        scaleDonwBackAnimator.addUpdateListener(animation -> {
            mFilterCenterRect.resetScale();
            mFilterCenterRect.scale(
                    (float) animation.getAnimatedValue(),
                    (float) animation.getAnimatedValue());
        });

        /* Bounce effect - Combine 1, 2, 3 phase */
        mCenterRectBounceAnimatorSet = new AnimatorSet();
        // Listeners are dropped on end or cancel so a finished set keeps no callbacks.
        mCenterRectBounceAnimatorSet.addListener(new Animator.AnimatorListener() {

            @Override
            public void onAnimationStart(Animator arg0) {
            }

            @Override
            public void onAnimationRepeat(Animator arg0) {
            }

            @Override
            public void onAnimationEnd(Animator arg0) {
                mCenterRectBounceAnimatorSet.removeAllListeners();
            }

            @Override
            public void onAnimationCancel(Animator arg0) {
                mCenterRectBounceAnimatorSet.removeAllListeners();
            }
        });
        mCenterRectBounceAnimatorSet.play(scaleDownInAnimator);
        mCenterRectBounceAnimatorSet.play(scaleUpOutAnimator).after(scaleDownInAnimator);
        mCenterRectBounceAnimatorSet.play(scaleDonwBackAnimator).after(scaleUpOutAnimator);
        mCenterRectBounceAnimatorSet.start();
    }

    private void startLongPressTimer() {
        Log.d("BeautyFilterListMenu", "startLongPressTimer");
        // Any pending long press message is removed first, so repeated calls leave only one
        // queued. It fires 500 ms after the last call.
        mHandler.removeMessages(1);
        mHandler.sendEmptyMessageDelayed(1, 500L);
    }

    /**
     * Does nothing in mode 1. Focus is set before centering so the translation uses the newly
     * focused item.
     */
    private void updateFilterListLayout(int currentFilter) {
        if (mCurrentMode != 1) {
            mFilterScrollList.setFocusFilterItem(currentFilter);
            mFilterScrollList.translateCurrentItemToCenter();
            mFilterListGroup.setVisibility(View.VISIBLE);
            mFilterCenterRect.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Uses the same facing rule as the layout methods (0 is front). Turning single shot on also
     * resets that facing's stored manual beauty index to 0 before the three items are dimmed.
     */
    private void updateManualBeautyItemsDim(boolean isSingleShotActivated) {
        if (mCameraSettings.getCameraFacing() == 0) {
            if (isSingleShotActivated) {
                mCameraSettings.setFrontManualBeauty(0);
            }
            setManualBeautyItemsDim(isSingleShotActivated, CommandId.FRONT_MANUAL_BEAUTY_SKIN_COLOR,
                    CommandId.FRONT_MANUAL_BEAUTY_SLIM_FACE, CommandId.FRONT_MANUAL_BEAUTY_LARGE_EYES);
        } else {
            if (isSingleShotActivated) {
                mCameraSettings.setBackManualBeauty(0);
            }
            setManualBeautyItemsDim(isSingleShotActivated, CommandId.BACK_MANUAL_BEAUTY_SKIN_COLOR,
                    CommandId.BACK_MANUAL_BEAUTY_SLIM_FACE, CommandId.BACK_MANUAL_BEAUTY_LARGE_EYES);
        }
    }

    @Override
    public void onPreviewLayoutChanged() {
        // Preview size or position changed, so the beauty and filter views are placed again.
        refreshBeautyFilterPosition();
    }

}
