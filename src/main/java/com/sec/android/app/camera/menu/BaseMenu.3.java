package com.sec.android.app.camera.menu;

import android.util.Log;

import com.samsung.android.camera.feature.Feature;
import com.samsung.android.glview.GLButton;
import com.samsung.android.glview.GLView;
import com.samsung.android.glview.GLViewGroup;
import com.sec.android.app.camera.R;
import com.sec.android.app.camera.interfaces.BaseMenuController;
import com.sec.android.app.camera.interfaces.CameraContext;
import com.sec.android.app.camera.interfaces.CameraSettings;
import com.sec.android.app.camera.interfaces.CommandId;
import com.sec.android.app.camera.util.Util;
import com.sec.android.app.camera.widget.gl.TouchConsumeBackgroundView;

/**
 * This menu rebuilds the quick setting items for each shooting mode and camera facing. It also
 * resets the main button animation and shows views selected by a bit mask.
 */
public class BaseMenu extends AbstractBaseMenu implements CameraSettings.ShootingModeChangedListener,
        GLView.OrientationChangeListener, CameraSettings.CameraIdChangedListener, CameraContext.PreviewLayoutChangedListener {
    protected GLButton mStickerButtonOpt;
    private GLViewGroup mMainButtonViewGroup;
    private TouchConsumeBackgroundView mTouchConsumeBackground;

    /**
     * The fixed center button size, used for both width and height when the animation is reset.
     */
    private final float CENTER_BUTTON_SIZE;

    /**
     * Reset to 0 along with the sticker mode flag.
     */
    private float mAnimationScale = 0.0F;
    private boolean mIsPrevStickerShootingModeVideo = false; // you can check previous shooting mode

    @Override
    public void refreshQuickSetting(CommandId commandId) {
        Log.v("BaseMenu", "refreshQuickSetting: "+commandId.name());
        // The list is replaced rather than appended to. Old items are cleared, and any quick
        // setting toast is hidden, before the switch below sets the new items.
        removeQuickSettingItems();
        // The flag remembers whether video came just before sticker. Entering video sets it,
        // entering sticker leaves it as it was, and any other mode clears it. Video then sticker
        // keeps it true, while video, photo, sticker ends false. Without the emoji UI feature it
        // never changes.
        if (Feature.SUPPORT_STICKER_EMOJI_UI) {
            if (commandId == CommandId.SHOOTING_MODE_VIDEO) {
                mIsPrevStickerShootingModeVideo = true;
            } else if (commandId != CommandId.SHOOTING_MODE_STICKER) {
                mIsPrevStickerShootingModeVideo = false;
            }
        }
        // camera facing: 0 = front, 1 = back
        switch (commandId) {
            case SHOOTING_MODE_PHOTO:
                makeCameraPictureRatioMenu();
                // Only facing 1 takes the back menus here, so any other value gets front menus.
                // Live focus below tests for 0 instead, so there any value other than 0 gets back
                // menus.
                if (mCameraContext.getCameraSettings().getCameraFacing() == 1) {
                    // A value of 1 replaces the normal flash menu with the limited flash menu. The
                    // rest of the list stays the same.
                    if (mCameraContext.getCameraSettings().getBackCameraSuperLargeResolution() == 1) {
                        setQuickSettingItems(CommandId.LAUNCH_SETTING_ACTIVITY,
                                CommandId.BACK_LIMITED_FLASH_MENU, CommandId.BACK_TIMER_MENU,
                                CommandId.BACK_CAMERA_PICTURE_RATIO_MENU, CommandId.BACK_PHOTO_EFFECTS_MENU);
                    } else {
                        // With KNOX mode and no live beauty in auto mode, the photo effects entry
                        // is dropped.
                        if (!Feature.SUPPORT_LIVE_BEAUTY_IN_AUTO_MODE && Util.isKNOXMode()) {
                            setQuickSettingItems(CommandId.LAUNCH_SETTING_ACTIVITY, CommandId.BACK_FLASH_MENU,
                                    CommandId.BACK_TIMER_MENU, CommandId.BACK_CAMERA_PICTURE_RATIO_MENU);
                        } else {
                            setQuickSettingItems(CommandId.LAUNCH_SETTING_ACTIVITY, CommandId.BACK_FLASH_MENU,
                                    CommandId.BACK_TIMER_MENU, CommandId.BACK_CAMERA_PICTURE_RATIO_MENU, CommandId.BACK_PHOTO_EFFECTS_MENU);
                        }
                    }
                } else {
                    if (mCameraContext.getCameraSettings().getFrontCameraSuperLargeResolution() == 1) {
                        setQuickSettingItems(CommandId.LAUNCH_SETTING_ACTIVITY, CommandId.FRONT_LIMITED_FLASH_MENU,
                                CommandId.FRONT_TIMER_MENU, CommandId.FRONT_CAMERA_PICTURE_RATIO_MENU, CommandId.FRONT_PHOTO_EFFECTS_MENU);
                    } else {
                        setQuickSettingItems(CommandId.LAUNCH_SETTING_ACTIVITY, CommandId.FRONT_FLASH_MENU,
                                CommandId.FRONT_TIMER_MENU, CommandId.FRONT_CAMERA_PICTURE_RATIO_MENU, CommandId.FRONT_PHOTO_EFFECTS_MENU);
                    }
                }
                break;
            case SHOOTING_MODE_VIDEO:
                if (mCameraContext.getCameraSettings().getCameraFacing() == 1) {
                    // Back super stabilization needs both the wide camera and the stabilization
                    // feature.
                    if (Feature.SUPPORT_BACK_WIDE_CAMERA && Feature.SUPPORT_SUPER_VIDEO_STABILIZATION) {
                        if (isFilterSupported()) {
                            setQuickSettingItems(CommandId.LAUNCH_SETTING_ACTIVITY, CommandId.BACK_TORCH_MENU, CommandId.SUPER_VIDEO_STABILIZATION,
                                    CommandId.BACK_CAMCORDER_RATIO_MENU, CommandId.BACK_VIDEO_EFFECTS_MENU);
                        } else {
                            setQuickSettingItems(CommandId.LAUNCH_SETTING_ACTIVITY, CommandId.BACK_TORCH_MENU, CommandId.SUPER_VIDEO_STABILIZATION,
                                    CommandId.BACK_CAMCORDER_RATIO_MENU);
                        }
                    } else {
                        if (isFilterSupported()) {
                            setQuickSettingItems(CommandId.LAUNCH_SETTING_ACTIVITY, CommandId.BACK_TORCH_MENU,
                                    CommandId.BACK_CAMCORDER_RATIO_MENU, CommandId.BACK_VIDEO_EFFECTS_MENU);
                        } else {
                            setQuickSettingItems(CommandId.LAUNCH_SETTING_ACTIVITY, CommandId.BACK_TORCH_MENU,
                                    CommandId.BACK_CAMCORDER_RATIO_MENU);
                        }
                    }
                } else {
                    if (Feature.SUPPORT_FRONT_SUPER_VIDEO_STABILIZATION) {
                        if (isFilterSupported()) {
                            setQuickSettingItems(CommandId.LAUNCH_SETTING_ACTIVITY, CommandId.FRONT_SUPER_VIDEO_STABILIZATION,
                                    CommandId.FRONT_CAMCORDER_RATIO_MENU, CommandId.FRONT_VIDEO_EFFECTS_MENU);
                        } else {
                            setQuickSettingItems(CommandId.LAUNCH_SETTING_ACTIVITY, CommandId.FRONT_SUPER_VIDEO_STABILIZATION,
                                    CommandId.FRONT_CAMCORDER_RATIO_MENU);
                        }
                    } else {
                        if (isFilterSupported()) {
                            setQuickSettingItems(CommandId.LAUNCH_SETTING_ACTIVITY, CommandId.FRONT_CAMCORDER_RATIO_MENU, CommandId.FRONT_VIDEO_EFFECTS_MENU);
                        } else {
                            setQuickSettingItems(CommandId.LAUNCH_SETTING_ACTIVITY, CommandId.FRONT_CAMCORDER_RATIO_MENU);
                        }
                    }
                }
                break;
            case SHOOTING_MODE_PANORAMA:
                // Panorama offers only the settings entry.
                setQuickSettingItems(CommandId.LAUNCH_SETTING_ACTIVITY);
                break;
            // Both pro modes share one list built only from back camera menus, whatever the
            // facing.
            case SHOOTING_MODE_PRO:
            case SHOOTING_MODE_PRO_LITE:
                makeCameraPictureRatioMenu();
                if (Feature.SUPPORT_MULTI_AF) {
                    // A shutter speed of 0 keeps the normal flash menu. Any other value swaps in
                    // the manual flash menu.
                    if (mCameraContext.getCameraSettings().getShutterSpeed() == 0) {
                        setQuickSettingItems(CommandId.LAUNCH_SETTING_ACTIVITY, CommandId.BACK_FLASH_MENU,
                                CommandId.BACK_TIMER_MENU, CommandId.BACK_CAMERA_PICTURE_RATIO_MENU,
                                CommandId.EXPOSURE_METERING_MENU, CommandId.MULTI_AF_MODE_MENU);
                    } else {
                        setQuickSettingItems(CommandId.LAUNCH_SETTING_ACTIVITY, CommandId.BACK_MANUAL_FLASH_MENU,
                                CommandId.BACK_TIMER_MENU, CommandId.BACK_CAMERA_PICTURE_RATIO_MENU,
                                CommandId.EXPOSURE_METERING_MENU, CommandId.MULTI_AF_MODE_MENU);
                    }
                } else {
                    // This checks the back camera's resolution even though the facing is not
                    // tested.
                    if (mCameraContext.getCameraSettings().getBackCameraSuperLargeResolution() == 1) {
                        setQuickSettingItems(CommandId.LAUNCH_SETTING_ACTIVITY, CommandId.BACK_LIMITED_FLASH_MENU, CommandId.BACK_TIMER_MENU, CommandId.BACK_CAMERA_PICTURE_RATIO_MENU, CommandId.EXPOSURE_METERING_MENU);
                    } else {
                        setQuickSettingItems(CommandId.LAUNCH_SETTING_ACTIVITY, CommandId.BACK_FLASH_MENU,
                                CommandId.BACK_TIMER_MENU, CommandId.BACK_CAMERA_PICTURE_RATIO_MENU, CommandId.EXPOSURE_METERING_MENU);
                    }
                }
                break;
            case SHOOTING_MODE_HYPER_LAPSE:
                if (mCameraContext.getCameraSettings().getCameraFacing() == 1) {
                    setQuickSettingItems(CommandId.LAUNCH_SETTING_ACTIVITY, CommandId.BACK_TORCH_MENU,
                            CommandId.RECORDING_MOTION_SPEED_MENU);
                } else {
                    setQuickSettingItems(CommandId.LAUNCH_SETTING_ACTIVITY, CommandId.RECORDING_MOTION_SPEED_MENU);
                }
                break;
            case SHOOTING_MODE_LIVE_FOCUS:
                makeCameraPictureRatioMenu();

                // Only facing 0 counts as front here, and the three menus below follow it.
                final boolean isFront = mCameraContext.getCameraSettings().getCameraFacing() == 0;

                final CommandId timerMenu = isFront ? CommandId.FRONT_TIMER_MENU : CommandId.BACK_TIMER_MENU;
                final CommandId pictureRatioMenu = isFront ? CommandId.FRONT_CAMERA_PICTURE_RATIO_MENU
                        : CommandId.BACK_CAMERA_PICTURE_RATIO_MENU;
                final CommandId galbeFen = isFront ? CommandId.FRONT_LIVE_FOCUS_BEAUTY_MENU: CommandId.BACK_LIVE_FOCUS_BEAUTY_MENU;

                // The dual capture entry is offered only together with the beauty menu.
                if (Feature.SUPPORT_LIVE_FOCUS_BEAUTY) {
                    if (Feature.SUPPORT_LIVE_FOCUS_DUAL_CAPTURE) {
                        setQuickSettingItems(CommandId.LAUNCH_SETTING_ACTIVITY, timerMenu,
                                pictureRatioMenu, CommandId.LIVE_FOCUS_DUAL_CAPTURE_MENU, galbeFen);
                    } else {
                        setQuickSettingItems(CommandId.LAUNCH_SETTING_ACTIVITY, timerMenu,
                                pictureRatioMenu, galbeFen);
                    }
                } else {
                    setQuickSettingItems(CommandId.LAUNCH_SETTING_ACTIVITY, timerMenu,
                            pictureRatioMenu);
                }
                break;
            case SHOOTING_MODE_SELECTIVE_FOCUS:
                makeCameraPictureRatioMenu();
                if (mCameraContext.getCameraSettings().getCameraFacing() == 0) {
                    setQuickSettingItems(CommandId.LAUNCH_SETTING_ACTIVITY,
                            CommandId.FRONT_TIMER_MENU, CommandId.FRONT_CAMERA_PICTURE_RATIO_MENU);
                } else {
                    setQuickSettingItems(CommandId.LAUNCH_SETTING_ACTIVITY,
                            CommandId.BACK_TIMER_MENU, CommandId.BACK_CAMERA_PICTURE_RATIO_MENU);
                }
                break;
            case SHOOTING_MODE_SELFIE_FOCUS:
                makeCameraPictureRatioMenu();
                setQuickSettingItems(CommandId.LAUNCH_SETTING_ACTIVITY, CommandId.FRONT_FLASH_MENU,
                        CommandId.FRONT_TIMER_MENU, CommandId.FRONT_CAMERA_PICTURE_RATIO_MENU, CommandId.SELFIE_FOCUS_BEAUTY_MENU);
                break;
            case SHOOTING_MODE_REAR_FOCUS_LITE:
                makeCameraPictureRatioMenu();
                setQuickSettingItems(CommandId.LAUNCH_SETTING_ACTIVITY,
                        CommandId.BACK_TIMER_MENU, CommandId.BACK_CAMERA_PICTURE_RATIO_MENU, CommandId.SELFIE_FOCUS_BEAUTY_MENU);
                break;
            case SHOOTING_MODE_FOOD:
                makeCameraPictureRatioMenu();
                setQuickSettingItems(CommandId.LAUNCH_SETTING_ACTIVITY, CommandId.BACK_CAMERA_PICTURE_RATIO_MENU,
                        CommandId.FOOD_BLUR_EFFECT_MENU, CommandId.FOOD_COLOR_TUNE_MENU);
                break;
            case SHOOTING_MODE_SLOW_MOTION:
                setQuickSettingItems(CommandId.LAUNCH_SETTING_ACTIVITY, CommandId.BACK_TORCH_MENU);
                break;
            case SHOOTING_MODE_WIDE_SELFIE:
                setQuickSettingItems(CommandId.LAUNCH_SETTING_ACTIVITY,
                        CommandId.FRONT_TIMER_MENU);
                break;
            case SHOOTING_MODE_STICKER:
                // sticker shooting mode: 0 = picture
                if (Feature.DEVICE_TABLET || Feature.SUPPORT_STICKER_EMOJI_UI) {
                    if (mCameraContext.getCameraSettings().getStickerShootingMode() == 0) {
                        if (mCameraContext.getCameraSettings().
                                getCameraFacing() == 0) {
                            setQuickSettingItems(CommandId.LAUNCH_SETTING_ACTIVITY, CommandId.FRONT_TIMER_MENU,
                                    CommandId.FRONT_CAMERA_PICTURE_RATIO_MENU);
                        } else {
                            setQuickSettingItems(CommandId.LAUNCH_SETTING_ACTIVITY,
                                    CommandId.BACK_TIMER_MENU, CommandId.BACK_CAMERA_PICTURE_RATIO_MENU);
                        }
                    } else {
                        if (mCameraContext.getCameraSettings().getCameraFacing() == 0) {
                            setQuickSettingItems(CommandId.LAUNCH_SETTING_ACTIVITY, CommandId.FRONT_CAMCORDER_RATIO_MENU);
                        } else {
                            setQuickSettingItems(CommandId.LAUNCH_SETTING_ACTIVITY, CommandId.BACK_CAMCORDER_RATIO_MENU);
                        }
                    }
                } else {
                    if (mCameraContext.getCameraSettings().getStickerShootingMode() == 0) {
                        if (mCameraContext.getCameraSettings().
                                getCameraFacing() == 0) {
                            setQuickSettingItems(CommandId.LAUNCH_SETTING_ACTIVITY, CommandId.FRONT_TIMER_MENU);
                        } else {
                            setQuickSettingItems(CommandId.LAUNCH_SETTING_ACTIVITY, CommandId.BACK_TIMER_MENU);
                        }
                    } else {
                        setQuickSettingItems(CommandId.LAUNCH_SETTING_ACTIVITY);
                    }
                }
                break;
            case SHOOTING_MODE_TAG_SHOT:
                setQuickSettingItems(CommandId.LAUNCH_SETTING_ACTIVITY, CommandId.BACK_TIMER_MENU);
                break;
            case SHOOTING_MODE_SUPER_SLOW_MOTION:
                if (Feature.SUPPORT_SUPER_SLOW_MOTION_AUTO_DETECTION) {
                    // Recording mode 1 adds the FRC mode entry after the detection menu.
                    if (mCameraContext.getCameraSettings().getSuperSlowMotionRecordingMode() == 1) {
                        setQuickSettingItems(CommandId.LAUNCH_SETTING_ACTIVITY, CommandId.BACK_MANUAL_TORCH_MENU,
                                CommandId.SUPER_SLOW_MOTION_DETECTION_MENU, CommandId.SUPER_SLOW_MOTION_FRC_MODE);
                    } else {
                        setQuickSettingItems(CommandId.LAUNCH_SETTING_ACTIVITY, CommandId.BACK_MANUAL_TORCH_MENU,
                                CommandId.SUPER_SLOW_MOTION_DETECTION_MENU);
                    }
                } else {
                    setQuickSettingItems(CommandId.LAUNCH_SETTING_ACTIVITY, CommandId.BACK_MANUAL_TORCH_MENU);
                }
                break;
            case SHOOTING_MODE_LIVE_FOCUS_VIDEO:
                if (mCameraContext.getCameraSettings().getCameraFacing() == 1) {
                    setQuickSettingItems(CommandId.LAUNCH_SETTING_ACTIVITY, CommandId.BACK_TORCH_MENU);
                } else {
                    setQuickSettingItems(CommandId.LAUNCH_SETTING_ACTIVITY);
                }
                break;
            case SHOOTING_MODE_SPORTS_SCENE:
                makeCameraPictureRatioMenu();
                setQuickSettingItems(CommandId.LAUNCH_SETTING_ACTIVITY,
                        CommandId.BACK_TIMER_MENU, CommandId.BACK_CAMERA_PICTURE_RATIO_MENU);
                break;
            // This is the only list without the settings entry; it holds just the flash menu for
            // the current facing.
            case SHOOTING_MODE_INSTAGRAM:
                if (mCameraContext.getCameraSettings().getCameraFacing() == 1) {
                    setQuickSettingItems(CommandId.BACK_FLASH_MENU);
                } else {
                    setQuickSettingItems(CommandId.FRONT_FLASH_MENU);
                }
                break;
            case SHOOTING_MODE_BRIGHT_NIGHT:
                makeCameraPictureRatioMenu();
                if (mCameraContext.getCameraSettings().getCameraFacing() == 1) {
                    setQuickSettingItems(CommandId.LAUNCH_SETTING_ACTIVITY,
                            CommandId.BACK_TIMER_MENU, CommandId.BACK_CAMERA_PICTURE_RATIO_MENU);
                } else {
                    setQuickSettingItems(CommandId.LAUNCH_SETTING_ACTIVITY,
                            CommandId.FRONT_TIMER_MENU, CommandId.FRONT_CAMERA_PICTURE_RATIO_MENU);
                }
                break;
            // Modes not listed fall back to settings plus the timer for the current facing.
            default:
                if (mCameraContext.getCameraSettings().getCameraFacing() == 0) {
                    setQuickSettingItems(CommandId.LAUNCH_SETTING_ACTIVITY, CommandId.FRONT_TIMER_MENU);
                } else {
                    setQuickSettingItems(CommandId.LAUNCH_SETTING_ACTIVITY, CommandId.BACK_TIMER_MENU);
                }
                break;
        }
    }

    @Override
    public void removeQuickSettingItems() {
        mQuickSetting.clearQuickSetting();
        mLanroRiaLayout.hideQuickSettingToast();
    }

    @Override
    public void resetMainButtonAnimation() {
        // The shortcut animation is cancelled only when it reports finished.
        if (mShootingModeShortcut.isAnimationFinished()) {
            mShootingModeShortcut.cancelAnimation();
        }
        // This undoes the sticker mode animation. It leaves sticker mode, zeroes the scale, and
        // restores full alpha and base layouts. It also clears the animations on the shortcut,
        // thumbnail and right buttons, and resets the sticker option icon.
        mIsStickerMode = false;
        mAnimationScale = 0.0F;
        mCenterButton.setAlpha(1.0f);
        // Restores the center button to the fixed size held in CENTER_BUTTON_SIZE.
        mCenterButton.setSize(CENTER_BUTTON_SIZE, CENTER_BUTTON_SIZE);
        mCenterButton.resetBaseLayout();
        mMainButtonViewGroup.resetBaseLayout();
        mShootingModeShortcut.resetBaseLayout();
        mShootingModeShortcut.setAnimation(null);
        mShootingModeShortcut.setAlpha(1.0f);
        mThumbnailButton.setAnimation(null);
        mThumbnailButton.setAlpha(1.0f);
        mRightButton.setAnimation(null);
        mRightButton.setAlpha(1.0f);
        // Unlike mStickerButton in showView, mStickerButtonOpt is used without a null check, so it
        // must already exist here.
        mStickerButtonOpt.setButtonResources(R.drawable.camera_ar_smile_ic, 0, 0, 0);
        mStickerButtonOpt.resetBaseLayout();
    }

    @Override
    public void setDim(final int viewId, boolean dim) {
        // The base handling runs first. Only view id 1 adds anything here.
        super.setDim(viewId, dim);
        switch (viewId) {
            case 1:
                // The one-hand zoom short guide is hidden while view 1 is dimmed and shown again
                // when undimmed, but only if one-hand zoom is available.
                if (isOneHandZoomAvailable()) {
                    // 4 = invisible, 0 = visible
                    if (dim) {
                        mOneHandZoomShortGuide.setVisibility(4);
                    } else {
                        mOneHandZoomShortGuide.setVisibility(0);
                    }
                }
                break;
        }
    }

    @Override
    public void setStickerButtonOptClickListener(BaseMenuController.StickerButtonOptClickListener listener) {
        mStickerButtonOptClickListener = listener;
    }

    @Override
    public void showView(int bitMarker) {
        // While the shortcut exists, its focused item is not selected and no camera switch
        // animation runs, the shooting mode is mid-change. The method returns here, so nothing is
        // shown and the GL context is not marked dirty.
        if (mShootingModeShortcut != null && !mShootingModeShortcut.isCurrentFocusItemSelected()
                && !mCameraContext.getVisualInteractionProvider().isCameraSwitchingAnimationRunning()) {
            Log.v("BaseMenu", "Shooting mode is changing.");
            return;
        }

        Log.v("BaseMenu", "showView : " + Integer.toHexString(bitMarker));
        // each bit of bitMarker selects one view to show; visibility 0 = visible
        if ((bitMarker & 0x20) == 0x20) {
            if (!mDisableIndicators) {
                mIndicators.setVisibility(0, false);
            }
        }
        if ((bitMarker & 0x40) == 0x40) {
            if (!mDisablePreviewOverlayLayout) {
                mPreviewOverlayLayout.setVisibility(0);
            }
        }
        if ((bitMarker & 0x80) == 0x80) {
            if (!mDisableLanroRiaLayout) {
                mLanroRiaLayout.setVisibility(0);
            }
        }
        if ((bitMarker & 0x01) == 0x01) {
            if (!mDisableShutterButton) {
                showCenterButton();
            }
        }
        if ((bitMarker & 0x02) == 0x02) {
            if (!mDisableRightButton) {
                mRightButton.setVisibility(0, false);
            }
        }
        if ((bitMarker & 0x08) == 0x08) {
            if (!mDisableThumbnailButton) {
                showThumbnailButton();
            }
        }
        if ((bitMarker & 0x10) == 0x10) {
            if (!mDisableQuickSetting) {
                showQuickSetting();
            }
        }
        if ((bitMarker & 0x100) == 0x100) {
            if (!mDisableShootingModeView) {
                mShootingModeViewGroup.setVisibility(0, false);
            }

        }
        if ((bitMarker & 0x200) == 0x200) {
            // The action bar group may be null, so the bit alone does not show it.
            if (!mDisableActionBar && mActionBarGroup != null) {
                mActionBarGroup.setVisibility(0, false);
            }
        }
        if ((bitMarker & 0x400) == 0x400) {
            if (!mDisableShootingModeShortcut) {
                showShootingModeShortcut();
            }
        }
        if ((bitMarker & 0x800) == 0x800) {
            if (!mDisableZoomBar) {
                showZoomBar();
            }
        }
        if (Feature.DEVICE_TABLET) {
            // Only tablets read this bit, and it has no disable flag, so it always shows the
            // background on a tablet.
            if ((bitMarker & 0x1000) == 0x1000) {
                mTouchConsumeBackground.setVisibility(0);
            }
        }
        // The sticker button may be null, so the bit is ignored when there is none.
        if (mStickerButton != null) {
            if ((bitMarker & 0x2000) == 0x2000) {
                if (!mDisableStickerButton) {
                    mStickerButton.setVisibility(0, false);
                }
            }
        }
        // Marks the GL scene dirty so a redraw picks up the visibility changes. This runs for
        // every bitMarker that gets past the early return, even 0.
        mCameraContext.getGLContext().setDirty(true);
    }

}
