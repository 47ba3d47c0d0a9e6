/*
 * Per-activity depot for menus and menu resource data. getResource lazily builds one
 * MenuResourceBase per view id and caches it in mResources under mResourcesLock. getMenuByViewId
 * lazily builds three single-instance menus. mMenus is a public id-to-menu map that callers fill;
 * the depot sweeps it in clearInvisibleViews and closeVisibleViews and empties it in onDestroy.
 * The Camera activity is held through a WeakReference, and onDestroy clears and nulls every
 * collection, so the depot must not be used afterwards.
 */
package com.sec.android.app.camera;

import android.util.Log;

import com.sec.android.app.camera.layout.gl.RecordingMenu;
import com.sec.android.app.camera.resourcedata.AntifogLevelValueResourceData;
import com.sec.android.app.camera.resourcedata.BackCameraHDRResolutionResourceData;
import com.sec.android.app.camera.resourcedata.BackCameraRecordingModeResourceData;
import com.sec.android.app.camera.resourcedata.BackCameraResolutionResourceData;
import com.sec.android.app.camera.resourcedata.BackCameraShootingModeResourceData;
import com.sec.android.app.camera.resourcedata.BackSideQuickMenuResourceData;
import com.sec.android.app.camera.resourcedata.BeautyItemResourceData;
import com.sec.android.app.camera.resourcedata.BeautyLevelValueResourceData;
import com.sec.android.app.camera.resourcedata.BeautyModeOnOffResourceData;
import com.sec.android.app.camera.resourcedata.CameraHDRResourceData;
import com.sec.android.app.camera.resourcedata.ClipMovieRecordingTimeResourceData;
import com.sec.android.app.camera.resourcedata.ClipMovieSlowRecordingTimeResourceData;
import com.sec.android.app.camera.resourcedata.ClipMovieTypeResourceData;
import com.sec.android.app.camera.resourcedata.ColorTuneResourceData;
import com.sec.android.app.camera.resourcedata.ColorTuneValueResourceData;
import com.sec.android.app.camera.resourcedata.CustomResourceData;
import com.sec.android.app.camera.resourcedata.DualEffectResourceData;
import com.sec.android.app.camera.resourcedata.EasyCameraFlashModeResourceData;
import com.sec.android.app.camera.resourcedata.EffectResourceData;
import com.sec.android.app.camera.resourcedata.ExposureValueResourceData;
import com.sec.android.app.camera.resourcedata.ExposuremeterResourceData;
import com.sec.android.app.camera.resourcedata.FlashModeResourceData;
import com.sec.android.app.camera.resourcedata.FoodLevelValueResourceData;
import com.sec.android.app.camera.resourcedata.FrontCameraResolutionResourceData;
import com.sec.android.app.camera.resourcedata.FrontCameraShootingModeResourceData;
import com.sec.android.app.camera.resourcedata.FrontSideQuickMenuResourceData;
import com.sec.android.app.camera.resourcedata.GestureControlModeResourceData;
import com.sec.android.app.camera.resourcedata.ISOResourceData;
import com.sec.android.app.camera.resourcedata.KelvinValueResourceData;
import com.sec.android.app.camera.resourcedata.ManualFocusResourceData;
import com.sec.android.app.camera.resourcedata.MenuResourceBase;
import com.sec.android.app.camera.resourcedata.ProExposureValueResourceData;
import com.sec.android.app.camera.resourcedata.ProISOResourceData;
import com.sec.android.app.camera.resourcedata.ProWhiteBalanceResourceData;
import com.sec.android.app.camera.resourcedata.ResourceIDMap;
import com.sec.android.app.camera.resourcedata.SaveAsCustomResourceData;
import com.sec.android.app.camera.resourcedata.ShuterSpeedResourceData;
import com.sec.android.app.camera.resourcedata.SoundAndShotModeResourceData;
import com.sec.android.app.camera.resourcedata.TimerResourceData;
import com.sec.android.app.camera.resourcedata.ViewModeResourceData;
import com.sec.android.app.camera.resourcedata.WhiteBalanceResourceData;
import com.sec.android.app.camera.resourcedata.ZoomValueResourceData;
import com.sec.android.app.camera.widget.gl.CameraBaseIndicators;
import com.sec.android.glview.GLViewGroup;

import java.lang.ref.WeakReference;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;

public class MenuResourceDepot {
	private static final String TAG = "MenuResourceDepot";

	/**
	 * A WeakReference, so the depot alone does not keep the activity alive; each use calls get().
	 */
	protected WeakReference<Camera> mActivityContext = null;
	private EmptyView mEmptyView = null;
	private CameraBaseIndicators mCameraBaseIndicators = null;
	private RecordingMenu mCamcorderRecordingMenu = null;

	/**
	 * Not guarded by mResourcesLock; only mResources and the recording-menu creation take that
	 * lock.
	 */
	public HashMap<Integer, MenuBase> mMenus = new HashMap<Integer, MenuBase>();
	private HashMap<Integer, MenuResourceBase> mResources 
							= new HashMap<Integer, MenuResourceBase>();
	public ResourceIDMap mResourceIDMap = new ResourceIDMap();
	private Object mResourcesLock = new Object();

	public MenuResourceDepot(Camera context) {
		mActivityContext = new WeakReference<Camera>(context);
	}

	/**
	 * Iterates the keys of a shallow clone so that removing entries from mMenus inside the loop
	 * does not break the iteration, but reads each menu from the live map.
	 */
	public void clearInvisibleViews() {
		Log.secV(TAG, "clearInvisibleViews");
		HashMap<Integer, MenuBase> menusClone = (HashMap<Integer, MenuBase>) mMenus.clone();
		Iterator<Integer> iter = menusClone.keySet().iterator();
		
		while (iter.hasNext()) {
			int id = iter.next();
			MenuBase menu =  mMenus.get(id);
			if (menu != null) {
				if (!menu.isActive()) {
					Log.v(TAG, "clearing : " + menu.mViewId);
					// Order matters: the entry leaves the map, then the activity's menu list, and
					// only then is clear() called, because clear() drops the menu's own
					// references.
					if (!mustNotClear(menu)) {
						mMenus.remove(id);
						mActivityContext.get().removeMenu(menu);
						menu.clear();
					}
				} 
			}
		}
	}
	
	/**
	 * If mCameraBaseIndicators is null, the first test compares against null and the second is
	 * skipped, so every menu may be cleared.
	 */
	private boolean mustNotClear(MenuBase menu) {
		return (menu.equals(mCameraBaseIndicators) || 
				((mCameraBaseIndicators != null) && menu.equals(mCameraBaseIndicators.mChild)));
	}
	
	/**
	 * Each visible menu whose masked level is above 1 and is not touch focus triggers one
	 * processBack call. A full-screen menu (0x11) has level 1 and is skipped.
	 */
	public void closeVisibleViews() {
		Log.secV(TAG, "closeVisibleViews");
		Iterator<Integer> iter = mMenus.keySet().iterator();
		
		while (iter.hasNext()) {
			int id = iter.next();
			MenuBase menu =  mMenus.get(id);
			if (menu != null) {
				if (menu.getVisibility() 	&& 	
					menu.getZorder() > MenuBase.Z_LEVEL_1	&&
					menu.getZorder() != MenuBase.Z_LEVEL_TOUCH_FOCUS) {
					
					mActivityContext.get().processBack();
				}
			}
		}
	}

	/**
	 * Fast path: a cached resource is returned under the lock without building anything.
	 */
	public MenuResourceBase getResource(int viewId) {
		MenuResourceBase mrb = null;
		synchronized (mResourcesLock) {
			mrb = mResources.get(viewId);
		}
		if (mrb == null) {
			// Ids 18 and 3013 both build ZoomValueResourceData, but each is cached under its own
			// id. An id with no case leaves mrb null, and nothing is cached for it.
			switch (viewId) {
			case 121:
				mrb = new BackSideQuickMenuResourceData(
						mActivityContext.get());
				break;
			case 122:
				mrb = new FrontSideQuickMenuResourceData(
						mActivityContext.get());
				break;
			case 127:
				mrb = new BeautyItemResourceData(mActivityContext.get());
				break;
			case 131:
				mrb = new ClipMovieTypeResourceData(mActivityContext.get());
				break;
			case 3000:
				mrb = new BackCameraRecordingModeResourceData(
						mActivityContext.get());
				break;
			case 100:
				mrb = new FrontCameraShootingModeResourceData(
						mActivityContext.get());
				break;
			case 1:
				mrb = new BackCameraShootingModeResourceData(
						mActivityContext.get());
				break;
			case 137:
				mrb = new BackCameraHDRResolutionResourceData(
						mActivityContext.get());
				break;
			case 4:
				mrb = new BackCameraResolutionResourceData(
						mActivityContext.get());
				break;
			case 101:
				mrb = new FrontCameraResolutionResourceData(
						mActivityContext.get());
				break;
			case 3:
				mrb = new FlashModeResourceData(mActivityContext.get());
				break;
			case 3012:
				mrb = new EasyCameraFlashModeResourceData(mActivityContext.get());
				break;
			case 6:
				mrb = new TimerResourceData(mActivityContext.get());
				break;
			case 11:
				mrb = new ExposuremeterResourceData(mActivityContext.get());
				break;
			case 10:
				mrb = new ISOResourceData(mActivityContext.get());
				break;
			case 64:
				mrb = new ShuterSpeedResourceData(mActivityContext.get());
				break;
			case 81:
				mrb = new ManualFocusResourceData(mActivityContext.get());
				break;
			case 7:
				mrb = new ExposureValueResourceData(mActivityContext.get());
				break;
			case 8:
				mrb = new EffectResourceData(mActivityContext.get());
				break;
			case 14:
				mrb = new ColorTuneResourceData(mActivityContext.get());
				break;
			case 15:
				mrb = new ColorTuneValueResourceData(mActivityContext.get());
				break;
			case 90:
				mrb = new DualEffectResourceData(mActivityContext.get());
				break;
			case 135:
				mrb = new BeautyModeOnOffResourceData(mActivityContext.get());
				break;
			case 9:
				mrb = new WhiteBalanceResourceData(mActivityContext.get());
				break;
			case 7501:
				mrb = new ProWhiteBalanceResourceData(mActivityContext.get());
				break;
			case 31:
				mrb = new KelvinValueResourceData(mActivityContext.get());
				break;
			case 25:
				mrb = new CustomResourceData(mActivityContext.get());
				break;
			case 2000:
				mrb = new SaveAsCustomResourceData(mActivityContext.get());
				break;
			case 77:
				mrb = new SoundAndShotModeResourceData(mActivityContext.get());
				break;
			case 84:
				mrb = new GestureControlModeResourceData(mActivityContext.get());
				break;
			case 18:
			case 3013:
				mrb = new ZoomValueResourceData(mActivityContext.get());
				break;
			case 132:
				mrb = new ClipMovieRecordingTimeResourceData(
						mActivityContext.get());
				break;
			case 133:
				mrb = new ClipMovieSlowRecordingTimeResourceData(
						mActivityContext.get());
				break;
			case 23:
				mrb = new ViewModeResourceData(mActivityContext.get());
				break;
			case 12:
				mrb = new CameraHDRResourceData(mActivityContext.get());
				break;
			case 112:
				mrb = new AntifogLevelValueResourceData(mActivityContext.get());
				break;
			case 109:
				mrb = new BeautyLevelValueResourceData(mActivityContext.get());
				break;
			case 128:
				mrb = new FoodLevelValueResourceData(mActivityContext.get());
				break;
			case 7500:
				mrb = new ProExposureValueResourceData(mActivityContext.get());
				break;
			case 7502:
				mrb = new ProISOResourceData(mActivityContext.get());
				break;
			}// EOC
			// Construction happens outside the lock, so another thread may have cached an instance
			// in the meantime. The second lookup keeps that one and calls cleanUpResources on the
			// new one, so only one instance per id is kept and returned.
			synchronized (mResourcesLock) {
				MenuResourceBase existing = mResources.get(viewId);
				if (existing != null) {
					if (mrb != null)
						mrb.cleanUpResources();
					mrb = existing;
				} else if (mrb != null)
					mResources.put(viewId, mrb);
			}
		}

		return mrb;
	}

	/**
	 * Only ids 49, 9999 and 3008 produce a menu, and any other id returns null. Each menu is built
	 * once and reused, so parentView and the z-order only matter on the first call. These menus
	 * are not added to mMenus here.
	 */
	public MenuBase getMenuByViewId(int viewId, GLViewGroup parentView) {
		MenuBase menu = null;
		if (mActivityContext != null) {
			Camera context = mActivityContext.get();
			switch (viewId) {
			case 49:
				if (mCameraBaseIndicators == null) {
					mCameraBaseIndicators = new CameraBaseIndicators(
							context, viewId, parentView, this);
				}
				
				menu = mCameraBaseIndicators;
				break;
			case 9999:
				if (mEmptyView == null) {
					mEmptyView = new EmptyView(context, viewId,
							parentView, this, MenuBase.Z_LEVEL_5);
				}
				menu =  mEmptyView;
				break;
			// Only the recording menu is built under mResourcesLock. The break inside the
			// synchronized block releases the lock and leaves the switch.
			case 3008: {
				synchronized (mResourcesLock) {
					if (mCamcorderRecordingMenu == null) {
						mCamcorderRecordingMenu = new RecordingMenu(
								context, viewId, parentView, this, MenuBase.Z_LEVEL_4);
					}
					menu = mCamcorderRecordingMenu;
					break;
				}
			}
			}
		}
		return menu;
	}

	/**
	 * Calls clear() on every mapped menu but leaves the entries in place; onDestroy empties the
	 * map right after.
	 */
	private void clearAllMenus() {
		Log.secV(TAG, "clearAllMenus");
		Iterator<Integer> iter = mMenus.keySet().iterator();
		
		while (iter.hasNext()) {
			int id = iter.next();
			MenuBase menu =  mMenus.get(id);
			if (menu != null) {
				menu.clear();
			}
			Log.secV(TAG, "clearing...");
		}
	}

	/**
	 * The activity reference is dropped first, so getMenuByViewId returns null from then on. The
	 * three single-instance menus are cleared before the mMenus sweep, which may reach the same
	 * objects again.
	 */
	public void onDestroy() {
		Log.secV(TAG, "onDestroy");
		mActivityContext = null;

		if (mEmptyView != null) {
			mEmptyView.clear();
			mEmptyView = null;
		}

		if (mCameraBaseIndicators != null) {
			mCameraBaseIndicators.clear();
			mCameraBaseIndicators = null;
		}

		if (mCamcorderRecordingMenu != null) {
			mCamcorderRecordingMenu.clear();
			mCamcorderRecordingMenu = null;
		}

		if (mMenus != null) {
			clearAllMenus();

			mMenus.clear();
			mMenus = null;
		}

		// Every cached resource gets cleanUpResources before the map is emptied and nulled.
		if (mResources != null) {
			Collection<MenuResourceBase> allResources = mResources.values();
			for (MenuResourceBase r : allResources) {
				r.cleanUpResources();
			}
			mResources.clear();
			mResources = null;
		}

		if (mResourceIDMap != null) {
			mResourceIDMap.clear();
			mResourceIDMap = null;
		}
	}

	/**
	 * Drops the cached entry so that the next getResource for this id builds a fresh one.
	 * cleanUpResources is not called here.
	 */
	public void delete(int viewId) {
		synchronized (mResourcesLock) {
			mResources.remove(viewId);
		}
	}
}
