/*
 * Acts as a per-activity registry of on-screen menus, indicators and capture views, each built the
 * first time its layout resource id is passed to getMenuByLayoutId and then reused on later calls.
 * Many menus are paired with a resource-data object that is created first and handed to the menu's
 * constructor, so the menu and its cache field share that one instance. Every menu or view built
 * here receives this registry as a constructor argument, and the activity is reached only through
 * a weak reference. onDestroy is the teardown step: it releases resource data, clears menus, then
 * drops every reference, after which the registry can no longer build anything.
 */
package com.sec.android.app.camera;

import android.view.ViewGroup;

import java.lang.ref.WeakReference;

public class MenuResourceData {
	/**
	 * Cached instances: each stays null until its layout id is first requested, and onDestroy sets
	 * it back to null.
	 */
	private CameraBaseIndicators mCameraBaseIndicators = null;
	private CamcorderBaseIndicators mCamcorderBaseIndicators = null;
	private CameraSideMenu mCameraSideMenu = null;
	private CamcorderSideMenu mCamcorderSideMenu = null;
	private ShutterButton mShutterButton = null;
	private ReviewButton mReviewButton = null;

	/**
	 * Like the fields above, these hold no resource data of their own and are created on demand.
	 */
	private CameraIndicators mCameraIndicators = null;
	private CamcorderIndicators mCamcorderIndicators = null;
	private CameraSettingsMenu mCameraSettingsMenu = null;
	private CamcorderSettingsMenu mCamcorderSettingsMenu = null;
	private ExposureValueMenu mExposureValueMenu = null;
	private ZoomMenu mZoomMenu = null;

	/**
	 * Menu and resource-data fields come in pairs. The data object is built before its menu and
	 * passed into it, so both fields point at the instance the menu actually uses.
	 */
	private ShootingModeMenu mShootingModeMenu = null;
	private ShootingModeResourceData mShootingModeResourceData = null;
	private RecordingModeMenu mRecordingModeMenu = null;
	private RecordingModeResourceData mRecordingModeResourceData = null;
	private SceneModeMenu mSceneModeMenu = null;
	private SceneModeResourceData mSceneModeResourceData = null;
	private FlashModeMenu mFlashModeMenu = null;
	private FlashModeResourceData mFlashModeResourceData = null;
	private FocusModeMenu mFocusModeMenu = null;
	private FocusModeResourceData mFocusModeResourceData = null;
	private FocusModeContinuousMenu mFocusModeContinuousMenu = null;
	private FocusModeContinuousResourceData mFocusModeContinuousResourceData = null;
	private TimerMenu mTimerMenu = null;
	private TimerResourceData mTimerResourceData = null;
	private CameraResolutionMenu mCameraResolutionMenu = null;
	private CameraResolutionResourceData mCameraResolutionResourceData = null;
	private CamcorderResolutionMenu mCamcorderResolutionMenu = null;
	private CamcorderResolutionResourceData mCamcorderResolutionResourceData = null;
	private EffectMenu mEffectMenu = null;
	private EffectResourceData mEffectResourceData = null;
	private CameraQualityMenu mCameraQualityMenu = null;
	private CameraQualityResourceData mCameraQualityResourceData = null;
	private CamcorderQualityMenu mCamcorderQualityMenu = null;
	private CamcorderQualityResourceData mCamcorderQualityResourceData = null;
	private ISOMenu mISOMenu = null;
	private ISOResourceData mISOResourceData = null;
	private ExposuremeterMenu mExposuremeterMenu = null;
	private ExposuremeterResourceData mExposuremeterResourceData = null;
	private WhiteBalanceMenu mWhiteBalanceMenu = null;
	private WhiteBalanceResourceData mWhiteBalanceResourceData = null;
	private ReviewMenu mReviewMenu = null;
	private ReviewResourceData mReviewResourceData = null;
	/**
	 * Unlike its neighbours in this group, the adjust menu has no paired resource-data field.
	 */
	private AdjustMenu mCameraAdjustMenu = null;
	private ShutterSoundMenu mShutterSoundMenu = null;
	private ShutterSoundResourceData mShutterSoundResourceData = null;
	private ShutterSoundContinuousMenu mShutterSoundContinuousMenu = null;
	private ShutterSoundContinuousResourceData mShutterSoundContinuousResourceData = null;
	private StorageMenu mStorageMenu = null;
	private StorageResourceData mStorageResourceData = null;

	/**
	 * Weak so that this registry does not keep the activity reachable. get() may return null once
	 * the activity is collected, and onDestroy nulls the field itself.
	 */
	protected WeakReference<AbstractCameraActivity> mActivityContext = null;
	private Panoramax1View mPanoramaView = null;
	private FrameShotMenu mFrameShotMenu = null;
	private FrameShotSelectionResourceData mFrameShotSelectionResourceData = null;
	private MosaicShotMenu mMosaicShotMenu = null;
	private MosaicShotSelectionResourceData mMosaicShotSelectionResourceData = null;
	private ContinuousShotView mContinuousView = null;
	private TimerCounting mTimerCounting = null;
	private SmileShotView mSmileShotView = null;
	/**
	 * Settings-menu data lives in its own fields so onDestroy can release it apart from the menus.
	 */
	private CameraSettingsMenuResourceData mCameraSettingsMenuResourceData = null;
	private CamcorderSettingsMenuResourceData mCamcorderSettingsMenuResourceData = null;
	private FrameCaptureMenu mFrameCaptureMenu = null;
	private FrameCaptureResourceData mFrameCaptureResourceData = null;
	private MosaicCaptureMenu mMosaicCaptureMenu = null;
	private MosaicCaptureResourceData mMosaicCaptureResourceData = null;
	private CamcorderRecordingMenu mCamcorderRecordingMenu = null;
	private StopMotionPreview mStopMotionPreview = null;
	private ActionShotView mActionShotView = null;
	private AddMeView mAddMeView = null;
	private PostView mPostView = null;
	private EmptyView mEmptyView = null;
	private HelptextForShootingMode mHelptextForShootingMode = null;
	private VintageShotView mVintageShotView = null;
	private VintageShotSelectionMenu mVintageShotSelectionMenu = null;
	private VintageShotSelectionResourceData mVintageShotSelectionResourceData = null;
	private CartoonShotView mCartoonShotView = null;
	private SelfShotView mSelfShotView = null;
	/**
	 * Side-menu data objects, passed as the last constructor argument of the side menus rather
	 * than before the registry reference.
	 */
	private CameraSideMenuResourceData mCameraSMenuResourceData = null;
	private CamcorderSideMenuResourceData mCamcorderSideMenuResourceData = null;

	public MenuResourceData(AbstractCameraActivity activityContext) {
		// Only the activity reference is stored here; every menu and view is deferred until a
		// caller asks for it.
		mActivityContext = new WeakReference<AbstractCameraActivity>(activityContext);
	}

	// Lazily creates and caches the menu view for the given layout resource id; unknown ids yield null.
	public MenuBase getMenuByLayoutId(int layoutId, ViewGroup parentView) {
		// Stays null when no case matches, which is how an unknown id produces a null result.
		MenuBase menuBase = null;
		// Resolved once per call. It may be null if the activity has been collected, and after
		// onDestroy the reference itself is null, so a call made after teardown throws
		// NullPointerException here.
		AbstractCameraActivity ctx = mActivityContext.get();

		// Each case follows one pattern: construct on the first request, then return the cached
		// object. parentView is used only at construction, so a later call with a different parent
		// still returns the instance built with the first parent.
		switch (layoutId) {
		// The trailing integer differs from case to case and is passed to the constructor
		// unchanged.
		case 2130903050:
			if (mCameraBaseIndicators == null) {
				mCameraBaseIndicators = new CameraBaseIndicators(ctx, layoutId, R.id.camera_indicators_base, parentView, this, 3);
			}
			menuBase = mCameraBaseIndicators;
			break;
		case 2130903044:
			if (mCamcorderBaseIndicators == null) {
				mCamcorderBaseIndicators = new CamcorderBaseIndicators(ctx, layoutId, R.id.camcorder_indicators_base, parentView, this, 3);
			}
			menuBase = mCamcorderBaseIndicators;
			break;
		case 2130903051:
			if (mCameraIndicators == null) {
				mCameraIndicators = new CameraIndicators(ctx, layoutId, R.id.camera_indicators, parentView, this, 2);
			}
			menuBase = mCameraIndicators;
			break;
		case 2130903045:
			if (mCamcorderIndicators == null) {
				mCamcorderIndicators = new CamcorderIndicators(ctx, layoutId, R.id.camcorder_indicators, parentView, this, 2);
			}
			menuBase = mCamcorderIndicators;
			break;
		// The data object must exist before the menu is built, because the menu constructor
		// receives it as an argument.
		case 2130903054:
			if (mCameraSettingsMenuResourceData == null) {
				mCameraSettingsMenuResourceData = new CameraSettingsMenuResourceData();
			}
			if (mCameraSettingsMenu == null) {
				mCameraSettingsMenu = new CameraSettingsMenu(ctx, layoutId, R.id.camera_settings_menu, parentView, this, mCameraSettingsMenuResourceData,
						18);
			}
			menuBase = mCameraSettingsMenu;
			break;
		// Same two-step build as the camera settings case, using the camcorder data and menu
		// types.
		case 2130903048:
			if (mCamcorderSettingsMenuResourceData == null) {
				mCamcorderSettingsMenuResourceData = new CamcorderSettingsMenuResourceData();
			}
			if (mCamcorderSettingsMenu == null) {
				mCamcorderSettingsMenu = new CamcorderSettingsMenu(ctx, layoutId, R.id.camcorder_settings_menu, parentView, this,
						mCamcorderSettingsMenuResourceData, 18);
			}
			menuBase = mCamcorderSettingsMenu;
			break;

		case 2130903055:
			// Side menus take the data object after the integer argument, a different order from
			// the mode menus below, so keep that order when adding a similar case.
			if (mCameraSMenuResourceData == null) {
				mCameraSMenuResourceData = new CameraSideMenuResourceData();
			}
			if (mCameraSideMenu == null) {
				mCameraSideMenu = new CameraSideMenu(ctx, layoutId, R.id.camera_side_menu, parentView, this, 1, mCameraSMenuResourceData);
			}
			menuBase = mCameraSideMenu;
			break;
		case 2130903049:
			if (mCamcorderSideMenuResourceData == null) {
				mCamcorderSideMenuResourceData = new CamcorderSideMenuResourceData();
			}
			if (mCamcorderSideMenu == null) {
				mCamcorderSideMenu = new CamcorderSideMenu(ctx, layoutId, R.id.camcorder_side_menu, parentView, this, 1,
						mCamcorderSideMenuResourceData);
			}
			menuBase = mCamcorderSideMenu;
			break;

		// The shutter button has no data object and is never cleared in onDestroy, only
		// dereferenced.
		case 2130903091:
			if (mShutterButton == null) {
				mShutterButton = new ShutterButton(ctx, layoutId, R.id.shutter_button, parentView, this, 1);
			}
			menuBase = mShutterButton;
			break;

		// The zoom menu has no data object; onDestroy calls clear() on it.
		case 2130903105:
			if (mZoomMenu == null) {
				mZoomMenu = new ZoomMenu(ctx, layoutId, R.id.zoom_menu, parentView, this, 15);
			}
			menuBase = mZoomMenu;
			break;
		case 2130903064:
			if (mExposureValueMenu == null) {
				mExposureValueMenu = new ExposureValueMenu(ctx, layoutId, R.id.exposurevalue_menu, parentView, this, 2);
			}
			menuBase = mExposureValueMenu;
			break;

		// Built without any data object, so onDestroy only clears and dereferences it.
		case 2130903042:
			if (mCameraAdjustMenu == null) {
				mCameraAdjustMenu = new AdjustMenu(ctx, layoutId, R.id.camera_adjust_menu, parentView, this, 19);
			}
			menuBase = mCameraAdjustMenu;
			break;

		case 2130903090:
			// The shooting-mode data is the only resource data here built with the activity, so it
			// receives ctx as it was at the first request, which may be null.
			if (mShootingModeResourceData == null) {
				mShootingModeResourceData = new ShootingModeResourceData(ctx);
			}
			if (mShootingModeMenu == null) {
				// Mode-style menus take the data object before the registry reference, the reverse
				// of the settings and side menus.
				mShootingModeMenu = new ShootingModeMenu(ctx, layoutId, R.id.shooting_mode_menu, parentView, mShootingModeResourceData, this,
						2);
			}
			menuBase = mShootingModeMenu;
			break;
		case 2130903080:
			// Recording-mode data is built without arguments and reused on every later request.
			if (mRecordingModeResourceData == null) {
				mRecordingModeResourceData = new RecordingModeResourceData();
			}
			if (mRecordingModeMenu == null) {
				mRecordingModeMenu = new RecordingModeMenu(ctx, layoutId, R.id.recording_mode_menu, parentView, mRecordingModeResourceData, this, 2);
			}
			menuBase = mRecordingModeMenu;
			break;
		case 2130903087:
			// Scene-mode data is kept across requests; only onDestroy releases it.
			if (mSceneModeResourceData == null) {
				mSceneModeResourceData = new SceneModeResourceData();
			}
			if (mSceneModeMenu == null) {
				mSceneModeMenu = new SceneModeMenu(ctx, layoutId, R.id.scene_mode_menu, parentView, mSceneModeResourceData, this, 19);
			}
			menuBase = mSceneModeMenu;
			break;
		case 2130903065:
			// Unlike the other cases, the flash data may be replaced on each request, chosen from
			// the current camera settings. With scene mode not 13 and mode not 1, for example
			// scene mode 5 with mode 0, old data is cleaned up and a default FlashModeResourceData
			// replaces it. With scene mode 13 or mode 1, old data is cleaned up and
			// FlashModeResourceData(false) is built. This is the only case that dereferences ctx
			// itself, so the activity must still be reachable here.
			if (ctx.getCameraSettings().getSceneMode() != 13
					&& ctx.getCameraSettings().getMode() != 1) {
				if (ctx.getCameraSettings().getSceneMode() != 13) {
					// Old data is cleaned before its reference is dropped, so its resources are
					// released rather than left with an unreachable object.
					if (mFlashModeResourceData != null) {
						mFlashModeResourceData.cleanUpResources();
						mFlashModeResourceData = null;
					}
					mFlashModeResourceData = new FlashModeResourceData();
				} else if (mFlashModeResourceData == null) {
					mFlashModeResourceData = new FlashModeResourceData();
				}
			} else {
				if (mFlashModeResourceData != null) {
					mFlashModeResourceData.cleanUpResources();
					mFlashModeResourceData = null;
				}
				// The variant built with false is used whenever scene mode is 13 or mode is 1.
				mFlashModeResourceData = new FlashModeResourceData(false);
			}

			// An existing menu keeps its view; only its grid view is re-pointed at the new data,
			// because the constructor that normally receives the data runs only once.
			if (mFlashModeMenu == null) {
				mFlashModeMenu = new FlashModeMenu(ctx, layoutId, R.id.flash_mode_menu, parentView, mFlashModeResourceData, this, 2);
			} else {
				mFlashModeMenu.getGridView().setMenuBase(mFlashModeResourceData);
			}
			menuBase = mFlashModeMenu;
			break;
		case 2130903066:
			// From here on, each case reuses its data unchanged across requests; only onDestroy
			// releases it.
			if (mFocusModeResourceData == null) {
				mFocusModeResourceData = new FocusModeResourceData();
			}
			if (mFocusModeMenu == null) {
				mFocusModeMenu = new FocusModeMenu(ctx, layoutId, R.id.focus_mode_menu, parentView, mFocusModeResourceData, this, 19);
			}
			menuBase = mFocusModeMenu;
			break;
		case 2130903067:
			if (mFocusModeContinuousResourceData == null) {
				mFocusModeContinuousResourceData = new FocusModeContinuousResourceData();
			}
			if (mFocusModeContinuousMenu == null) {
				mFocusModeContinuousMenu = new FocusModeContinuousMenu(ctx, layoutId, R.id.focus_mode_continuous_menu, parentView, mFocusModeContinuousResourceData, this,
						19);
			}
			menuBase = mFocusModeContinuousMenu;
			break;
		// The timer menu and its data are built once and shared by every later request.
		case 2130903097:
			if (mTimerResourceData == null) {
				mTimerResourceData = new TimerResourceData();
			}
			if (mTimerMenu == null) {
				mTimerMenu = new TimerMenu(ctx, layoutId, R.id.timer_menu, parentView, mTimerResourceData, this, 19);
			}
			menuBase = mTimerMenu;
			break;
		// Camera and camcorder resolution use separate data and menu types, so the two never share
		// state.
		case 2130903053:
			if (mCameraResolutionResourceData == null) {
				mCameraResolutionResourceData = new CameraResolutionResourceData();
			}
			if (mCameraResolutionMenu == null) {
				mCameraResolutionMenu = new CameraResolutionMenu(ctx, layoutId, R.id.camera_resolution_menu, parentView, mCameraResolutionResourceData, this,
						19);
			}
			menuBase = mCameraResolutionMenu;
			break;
		case 2130903047:
			if (mCamcorderResolutionResourceData == null) {
				mCamcorderResolutionResourceData = new CamcorderResolutionResourceData();
			}
			if (mCamcorderResolutionMenu == null) {
				mCamcorderResolutionMenu = new CamcorderResolutionMenu(ctx, layoutId, R.id.camcorder_resolution_menu, parentView, mCamcorderResolutionResourceData, this,
						2);
			}
			menuBase = mCamcorderResolutionMenu;
			break;
		// The effect data is kept for the life of the registry and released in onDestroy.
		case 2130903061:
			if (mEffectResourceData == null) {
				mEffectResourceData = new EffectResourceData();
			}
			if (mEffectMenu == null) {
				mEffectMenu = new EffectMenu(ctx, layoutId, R.id.effect_menu, parentView, mEffectResourceData, this, 19);
			}
			menuBase = mEffectMenu;
			break;
		case 2130903052:
			if (mCameraQualityResourceData == null) {
				mCameraQualityResourceData = new CameraQualityResourceData();
			}
			if (mCameraQualityMenu == null) {
				mCameraQualityMenu = new CameraQualityMenu(ctx, layoutId, R.id.camera_quality_menu, parentView, mCameraQualityResourceData, this,
						19);
			}
			menuBase = mCameraQualityMenu;
			break;
		case 2130903046:
			if (mCamcorderQualityResourceData == null) {
				mCamcorderQualityResourceData = new CamcorderQualityResourceData();
			}
			if (mCamcorderQualityMenu == null) {
				mCamcorderQualityMenu = new CamcorderQualityMenu(ctx, layoutId, R.id.camcorder_quality_menu, parentView, mCamcorderQualityResourceData, this,
						19);
			}
			menuBase = mCamcorderQualityMenu;
			break;
		// ISO data and menu follow the same build-once pattern as the menus above.
		case 2130903073:
			if (mISOResourceData == null) {
				mISOResourceData = new ISOResourceData();
			}
			if (mISOMenu == null) {
				mISOMenu = new ISOMenu(ctx, layoutId, R.id.iso_menu, parentView, mISOResourceData, this, 19);
			}
			menuBase = mISOMenu;
			break;
		case 2130903063:
			if (mExposuremeterResourceData == null) {
				mExposuremeterResourceData = new ExposuremeterResourceData();
			}
			if (mExposuremeterMenu == null) {
				mExposuremeterMenu = new ExposuremeterMenu(ctx, layoutId, R.id.exposuremeter_menu, parentView, mExposuremeterResourceData, this,
						19);
			}
			menuBase = mExposuremeterMenu;
			break;
		case 2130903104:
			if (mWhiteBalanceResourceData == null) {
				mWhiteBalanceResourceData = new WhiteBalanceResourceData();
			}
			if (mWhiteBalanceMenu == null) {
				mWhiteBalanceMenu = new WhiteBalanceMenu(ctx, layoutId, R.id.whitebalance_menu, parentView, mWhiteBalanceResourceData, this, 19);
			}
			menuBase = mWhiteBalanceMenu;
			break;
		case 2130903084:
			// The review button, like the shutter button, has no data object and no clear() call
			// in onDestroy.
			if (mReviewButton == null) {
				mReviewButton = new ReviewButton(ctx, layoutId, R.id.review_button, parentView, this, 1);
			}
			menuBase = mReviewButton;
			break;
		case 2130903081:
			// Review data and menu are separate from the review button above and are cached
			// independently.
			if (mReviewResourceData == null) {
				mReviewResourceData = new ReviewResourceData();
			}
			if (mReviewMenu == null) {
				mReviewMenu = new ReviewMenu(ctx, layoutId, R.id.review_menu, parentView, mReviewResourceData, this, 19);
			}
			menuBase = mReviewMenu;
			break;

		case 2130903092:
			if (mShutterSoundResourceData == null) {
				mShutterSoundResourceData = new ShutterSoundResourceData();
			}
			if (mShutterSoundMenu == null) {
				mShutterSoundMenu = new ShutterSoundMenu(ctx, layoutId, R.id.shutter_sound_menu, parentView, mShutterSoundResourceData, this, 19);
			}
			menuBase = mShutterSoundMenu;
			break;

		case 2130903093:
			// Continuous shutter sound has its own data and menu, distinct from the single
			// shutter-sound pair above.
			if (mShutterSoundContinuousResourceData == null) {
				mShutterSoundContinuousResourceData = new ShutterSoundContinuousResourceData();
			}
			if (mShutterSoundContinuousMenu == null) {
				mShutterSoundContinuousMenu = new ShutterSoundContinuousMenu(ctx, layoutId, R.id.shutter_sound_continuous_menu, parentView, mShutterSoundContinuousResourceData,
						this, 19);
			}
			menuBase = mShutterSoundContinuousMenu;
			break;
		case 2130903096:
			// Storage data is released in onDestroy like the other mode data.
			if (mStorageResourceData == null) {
				mStorageResourceData = new StorageResourceData();
			}
			if (mStorageMenu == null) {
				mStorageMenu = new StorageMenu(ctx, layoutId, R.id.storage_menu, parentView, mStorageResourceData, this, 19);
			}
			menuBase =mStorageMenu;
			break;

		case 2130903078:
			// The panorama view gets no clear() call in onDestroy; the same holds for most
			// data-less views below, while the camcorder recording menu is cleared.
			if (mPanoramaView == null) {
				mPanoramaView = new Panoramax1View(ctx, layoutId, R.id.panorama_tutorial, parentView, this, 4);
			}
			menuBase = mPanoramaView;
			break;

		case 2130903069:
			// Frame shot selection data is built before the menu that receives it.
			if (mFrameShotSelectionResourceData == null) {
				mFrameShotSelectionResourceData = new FrameShotSelectionResourceData();
			}
			if (mFrameShotMenu == null) {
				mFrameShotMenu = new FrameShotMenu(ctx, layoutId, R.id.frame_shot_menu, parentView, mFrameShotSelectionResourceData, this, 18);
			}
			menuBase = mFrameShotMenu;
			break;

		case 2130903076:
			// Mosaic shot selection data and menu follow the same paired pattern.
			if (mMosaicShotSelectionResourceData == null) {
				mMosaicShotSelectionResourceData = new MosaicShotSelectionResourceData();
			}
			if (mMosaicShotMenu == null) {
				mMosaicShotMenu = new MosaicShotMenu(ctx, layoutId, R.id.mosaic_menu, parentView, mMosaicShotSelectionResourceData, this, 18);
			}
			menuBase = mMosaicShotMenu;
			break;

		case 2130903057:
			// The continuous-shot view holds no data object and is only dereferenced at teardown.
			if (mContinuousView == null) {
				mContinuousView = new ContinuousShotView(ctx, layoutId, R.id.continuous_menu, parentView, this, 4);
			}
			menuBase = mContinuousView;
			break;

		case 2130903098:
			// The timer countdown view is separate from the timer menu and is cached in its own
			// field.
			if (mTimerCounting == null) {
				mTimerCounting = new TimerCounting(ctx, layoutId, R.id.timercounting_menu, parentView, this, 20);
			}
			menuBase = mTimerCounting;
			break;

		case 2130903094:
			if (mSmileShotView == null) {
				mSmileShotView = new SmileShotView(ctx, layoutId, R.id.smile_shot_view, parentView, this, 4);
			}
			menuBase = mSmileShotView;
			break;

		case 2130903068:
			// Frame capture uses its own data type, distinct from the frame shot selection data,
			// so the two menus never share an instance.
			if (mFrameCaptureResourceData == null) {
				mFrameCaptureResourceData = new FrameCaptureResourceData();
			}
			if (mFrameCaptureMenu == null) {
				mFrameCaptureMenu = new FrameCaptureMenu(ctx, layoutId, R.id.frame_capture_menu, parentView, mFrameCaptureResourceData, this, 4);
			}
			menuBase = mFrameCaptureMenu;
			break;

		case 2130903075:
			// Mosaic capture data is likewise separate from the mosaic shot selection data.
			if (mMosaicCaptureResourceData == null) {
				mMosaicCaptureResourceData = new MosaicCaptureResourceData();
			}
			if (mMosaicCaptureMenu == null) {
				mMosaicCaptureMenu = new MosaicCaptureMenu(ctx, layoutId, R.id.mosaic_capture_menu, parentView, mMosaicCaptureResourceData, this, 4);
			}
			menuBase = mMosaicCaptureMenu;
			break;

		case 2130903095:
			if (mStopMotionPreview == null) {
				mStopMotionPreview = new StopMotionPreview(ctx, layoutId, R.id.stop_motion_preview, parentView, this, 4);
			}
			menuBase = mStopMotionPreview;
			break;

		case 2130903099:
			// Although it has no data object, this menu is cleared in onDestroy.
			if (mCamcorderRecordingMenu == null) {
				mCamcorderRecordingMenu = new CamcorderRecordingMenu(ctx, layoutId, R.id.camcorder_recording_menu, parentView, this, 18);
			}
			menuBase = mCamcorderRecordingMenu;
			break;

		case 2130903040:
			if (mActionShotView == null) {
				mActionShotView = new ActionShotView(ctx, layoutId, R.id.action_shot, parentView, this, 4);
			}
			menuBase = mActionShotView;
			break;

		case 2130903041:
			if (mAddMeView == null) {
				mAddMeView = new AddMeView(ctx, layoutId, R.id.add_me_menu, parentView, this, 4);
			}
			menuBase = mAddMeView;
			break;
		case 2130903079:
			// The post view is created once and returned on every later request.
			if (mPostView == null) {
				mPostView = new PostView(ctx, layoutId, R.id.post_menu, parentView, this, 18);
			}
			menuBase = mPostView;
			break;

		case 2130903062:
			if (mEmptyView == null) {
				mEmptyView = new EmptyView(ctx, layoutId, R.id.empty_view, parentView, this, 4);
			}
			menuBase = mEmptyView;
			break;

		case 2130903072:
			// The help-text view is cached like the others and only dereferenced in onDestroy.
			if (mHelptextForShootingMode == null) {
				mHelptextForShootingMode = new HelptextForShootingMode(ctx, layoutId, R.id.helptext_for_shooting_mode, parentView, this,
						5);
			}
			menuBase = mHelptextForShootingMode;
			break;

		case 2130903101:
			if (mVintageShotView == null) {
				mVintageShotView = new VintageShotView(ctx, layoutId, R.id.vintage_shot, parentView, this, 4);
			}
			menuBase = mVintageShotView;
			break;
		case 2130903102:
			// Vintage selection data is built before its menu, while the vintage shot view above
			// has none.
			if (mVintageShotSelectionResourceData == null) {
				mVintageShotSelectionResourceData = new VintageShotSelectionResourceData();
			}
			if (mVintageShotSelectionMenu == null) {
				mVintageShotSelectionMenu = new VintageShotSelectionMenu(ctx, layoutId, R.id.vintage_shot_menu, parentView, mVintageShotSelectionResourceData, this,
						18);
			}
			menuBase = mVintageShotSelectionMenu;
			break;

		case 2130903056:
			// Cartoon and self-shot views below have no data and are never cleared, only
			// dereferenced.
			if (mCartoonShotView == null) {
				mCartoonShotView = new CartoonShotView(ctx, layoutId, R.id.cartoon_shot, parentView, this, 4);
			}
			menuBase = mCartoonShotView;
			break;

		case 2130903088:
			if (mSelfShotView == null) {
				mSelfShotView = new SelfShotView(ctx, layoutId, R.id.self_shot, parentView, this, 4);
			}
			menuBase = mSelfShotView;
			break;
		}

		// Returns the cached object itself, so every caller shares the same instance.
		return menuBase;
	}

	/**
	 * Teardown in three passes: cleanUpResources on most resource-data objects, clear() on the
	 * menus listed, then every field set to null. Data is released before menus are cleared, and
	 * since mActivityContext becomes null, getMenuByLayoutId must not be called again on this
	 * registry.
	 */
	public void onDestroy() {
		// Each release is guarded, because only the data for menus that were actually requested
		// was ever created.
		if (mSceneModeResourceData != null) {
			mSceneModeResourceData.cleanUpResources();
		}
		if (mShootingModeResourceData != null) {
			mShootingModeResourceData.cleanUpResources();
		}
		if (mRecordingModeResourceData != null) {
			mRecordingModeResourceData.cleanUpResources();
		}
		// The flash data released here is whichever instance the most recent flash request left in
		// place.
		if (mFlashModeResourceData != null) {
			mFlashModeResourceData.cleanUpResources();
		}
		if (mFocusModeResourceData != null) {
			mFocusModeResourceData.cleanUpResources();
		}
		if (mFocusModeContinuousResourceData != null) {
			mFocusModeContinuousResourceData.cleanUpResources();
		}
		if (mTimerResourceData != null) {
			mTimerResourceData.cleanUpResources();
		}
		if (mCameraResolutionResourceData != null) {
			mCameraResolutionResourceData.cleanUpResources();
		}
		if (mCamcorderResolutionResourceData != null) {
			mCamcorderResolutionResourceData.cleanUpResources();
		}
		if (mEffectResourceData != null) {
			mEffectResourceData.cleanUpResources();
		}
		if (mWhiteBalanceResourceData != null) {
			mWhiteBalanceResourceData.cleanUpResources();
		}
		if (mCameraQualityResourceData != null) {
			mCameraQualityResourceData.cleanUpResources();
		}
		if (mCamcorderQualityResourceData != null) {
			mCamcorderQualityResourceData.cleanUpResources();
		}
		if (mISOResourceData != null) {
			mISOResourceData.cleanUpResources();
		}
		if (mExposuremeterResourceData != null) {
			mExposuremeterResourceData.cleanUpResources();
		}
		if (mReviewResourceData != null) {
			mReviewResourceData.cleanUpResources();
		}
		if (mShutterSoundResourceData != null) {
			mShutterSoundResourceData.cleanUpResources();
		}
		if (mShutterSoundContinuousResourceData != null) {
			mShutterSoundContinuousResourceData.cleanUpResources();
		}
		if (mFrameShotSelectionResourceData != null) {
			mFrameShotSelectionResourceData.cleanUpResources();
		}
		if (mMosaicShotSelectionResourceData != null) {
			mMosaicShotSelectionResourceData.cleanUpResources();
		}
		// Settings-menu data is released here, before the settings menus are cleared in the next
		// pass.
		if(mCameraSettingsMenuResourceData!=null){
			mCameraSettingsMenuResourceData.cleanUpResources();
		}
		if(mCamcorderSettingsMenuResourceData!=null){
			mCamcorderSettingsMenuResourceData.cleanUpResources();
		}
		if(mStorageResourceData!=null){
			mStorageResourceData.cleanUpResources();
		}
		if(mFrameCaptureResourceData!=null){
			mFrameCaptureResourceData.cleanUpResources();
		}
		if(mMosaicCaptureResourceData!=null){
			mMosaicCaptureResourceData.cleanUpResources();
		}
		if(mVintageShotSelectionResourceData!=null){
			mVintageShotSelectionResourceData.cleanUpResources();
		}
		// Second pass: menus are cleared only after their data has been released above.
		if(mCameraSideMenu!=null){
			mCameraSideMenu.clear();
		}
		if(mCamcorderSideMenu!=null){
			mCamcorderSideMenu.clear();
		}
		if(mCameraSettingsMenu!=null){
			mCameraSettingsMenu.clear();
		}
		if(mCamcorderSettingsMenu!=null){
			mCamcorderSettingsMenu.clear();
		}
		if(mExposureValueMenu!=null){
			mExposureValueMenu.clear();
		}
		if(mZoomMenu!=null){
			mZoomMenu.clear();
		}
		if(mShootingModeMenu!=null){
			mShootingModeMenu.clear();
		}
		if(mRecordingModeMenu!=null){
			mRecordingModeMenu.clear();
		}
		if(mSceneModeMenu!=null){
			mSceneModeMenu.clear();
		}
		if(mFlashModeMenu!=null){
			mFlashModeMenu.clear();
		}
		if(mFocusModeMenu!=null){
			mFocusModeMenu.clear();
		}
		if(mFocusModeContinuousMenu!=null){
			mFocusModeContinuousMenu.clear();
		}
		if(mTimerMenu!=null){
			mTimerMenu.clear();
		}
		if(mCameraResolutionMenu!=null){
			mCameraResolutionMenu.clear();
		}
		if(mCamcorderResolutionMenu!=null){
			mCamcorderResolutionMenu.clear();
		}
		if(mEffectMenu!=null){
			mEffectMenu.clear();
		}
		if(mCameraQualityMenu!=null){
			mCameraQualityMenu.clear();
		}
		if(mCamcorderQualityMenu!=null){
			mCamcorderQualityMenu.clear();
		}
		if(mISOMenu!=null){
			mISOMenu.clear();
		}
		if(mExposuremeterMenu!=null){
			mExposuremeterMenu.clear();
		}
		if(mWhiteBalanceMenu!=null){
			mWhiteBalanceMenu.clear();
		}
		if(mReviewMenu!=null){
			mReviewMenu.clear();
		}
		if(mCameraAdjustMenu!=null){
			mCameraAdjustMenu.clear();
		}
		if(mShutterSoundMenu!=null){
			mShutterSoundMenu.clear();
		}
		if(mShutterSoundContinuousMenu!=null){
			mShutterSoundContinuousMenu.clear();
		}
		if(mStorageMenu!=null){
			mStorageMenu.clear();
		}
		if(mFrameShotMenu!=null){
			mFrameShotMenu.clear();
		}
		if(mMosaicShotMenu!=null){
			mMosaicShotMenu.clear();
		}
		if (mCameraSettingsMenu != null) {
		    mCameraSettingsMenu.clear();
		}
		if (mCamcorderSettingsMenu != null) {
		    mCamcorderSettingsMenu.clear();
		}
		// Capture menus are cleared like the selection menus, after their data was released.
		if(mFrameCaptureMenu!=null){
			mFrameCaptureMenu.clear();
		}
		if(mMosaicCaptureMenu!=null){
			mMosaicCaptureMenu.clear();
		}
		// Cleared even though it owns no data object.
		if(mCamcorderRecordingMenu!=null){
			mCamcorderRecordingMenu.clear();
		}
		if(mVintageShotSelectionMenu!=null){
			mVintageShotSelectionMenu.clear();
		}

		// Final pass drops every reference, including views that got no clear() call, so the
		// objects can be collected.
		mCameraBaseIndicators=null;
		mCamcorderBaseIndicators=null;
		mCameraSideMenu=null;
		mCamcorderSideMenu=null;
		mShutterButton=null;
		mReviewButton=null;

		mCameraIndicators=null;
		mCamcorderIndicators=null;
		mCameraSettingsMenu=null;
		mCamcorderSettingsMenu=null;
		mExposureValueMenu=null;
		mZoomMenu=null;
	
		mShootingModeMenu=null;
		mShootingModeResourceData=null;
		mRecordingModeMenu=null;
		mRecordingModeResourceData=null;
		mSceneModeMenu=null;
		mSceneModeResourceData=null;
		mFlashModeMenu=null;
		mFlashModeResourceData=null;
		mFocusModeMenu=null;
		mFocusModeResourceData=null;
		mFocusModeContinuousMenu=null;
		mFocusModeContinuousResourceData=null;
		mTimerMenu=null;
		mTimerResourceData=null;
		mCameraResolutionMenu=null;
		mCameraResolutionResourceData=null;
		mCamcorderResolutionMenu=null;
		mCamcorderResolutionResourceData=null;
		mEffectMenu=null;
		mEffectResourceData=null;
		mCameraQualityMenu=null;
		mCameraQualityResourceData=null;
		mCamcorderQualityMenu=null;
		mCamcorderQualityResourceData=null;
		mISOMenu=null;
		mISOResourceData=null;
		mExposuremeterMenu=null;
		mExposuremeterResourceData=null;
		mWhiteBalanceMenu=null;
		mWhiteBalanceResourceData=null;
		mReviewMenu=null;
		mReviewResourceData=null;
		mCameraAdjustMenu=null;
		mShutterSoundMenu=null;
		mShutterSoundResourceData=null;
		mShutterSoundContinuousMenu=null;
		mShutterSoundContinuousResourceData=null;
		mStorageMenu=null;
		mStorageResourceData=null;

		// Nulling the weak reference itself makes any later getMenuByLayoutId call fail at
		// mActivityContext.get().
		mActivityContext=null;
		mPanoramaView=null;
		mFrameShotMenu=null;
		mFrameShotSelectionResourceData=null;
		mMosaicShotMenu=null;
		mMosaicShotSelectionResourceData=null;
		mContinuousView=null;
		mTimerCounting=null;
		mSmileShotView=null;
		mCameraSettingsMenuResourceData=null;
		mCamcorderSettingsMenuResourceData=null;
		mFrameCaptureMenu=null;
		mFrameCaptureResourceData=null;
		mMosaicCaptureMenu=null;
		mMosaicCaptureResourceData=null;
		mCamcorderRecordingMenu=null;
		mStopMotionPreview=null;
		mActionShotView=null;
		mAddMeView=null;
		mPostView=null;
		mEmptyView=null;
		mHelptextForShootingMode=null;
		mVintageShotView=null;
		mVintageShotSelectionMenu=null;
		mVintageShotSelectionResourceData=null;
		mCartoonShotView=null;
		mSelfShotView=null;
		// The side-menu data objects get no cleanUpResources call above; they are only
		// dereferenced here.
		mCameraSMenuResourceData=null;
		mCamcorderSideMenuResourceData=null;
	}

}
