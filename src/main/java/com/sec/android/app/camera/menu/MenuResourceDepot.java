/*
 * Builds menu resource data objects on demand and caches them by integer menu id, so each id maps
 * to at most one live instance at a time. getResource checks the sparse-array cache first and, on
 * a miss, picks a resource class through a switch on the id and stores the new object. delete
 * drops a single entry so the next lookup for that id builds a fresh object. onDestroy calls
 * cleanUpResources on every cached object and then releases both the cache and the camera context.
 * The camera context is held weakly and is passed only to the back and front shooting-mode
 * resources.
 */
package com.sec.android.app.camera.menu;

import android.util.SparseArray;

import com.samsung.android.util.SemLog;
import com.sec.android.app.camera.interfaces.CameraContext;
import com.sec.android.app.camera.resourcedata.AntifogLevelValueResourceData;
import com.sec.android.app.camera.resourcedata.BackCameraShootingModeResourceData;
import com.sec.android.app.camera.resourcedata.BeautyLiteMenuResourceData;
import com.sec.android.app.camera.resourcedata.GalbeFenResourceData;
import com.sec.android.app.camera.resourcedata.ColorTuneResourceData;
import com.sec.android.app.camera.resourcedata.DualCameraModeResourceData;
import com.sec.android.app.camera.resourcedata.DualEffectResourceData;
import com.sec.android.app.camera.resourcedata.EffectResourceData;
import com.sec.android.app.camera.resourcedata.ExposureMeterResourceData;
import com.sec.android.app.camera.resourcedata.FlashModeResourceData;
import com.sec.android.app.camera.resourcedata.FoodBlurTypeResourceData;
import com.sec.android.app.camera.resourcedata.FoodColorTuneResourceData;
import com.sec.android.app.camera.resourcedata.FrontCameraShootingModeResourceData;
import com.sec.android.app.camera.resourcedata.FrontDualCameraModeResourceData;
import com.sec.android.app.camera.resourcedata.FrontEffectResourceData;
import com.sec.android.app.camera.resourcedata.FrontFlashModeResourceData;
import com.sec.android.app.camera.resourcedata.FrontSingleCameraBackgroundBlurResourceData;
import com.sec.android.app.camera.resourcedata.GestureControlModeResourceData;
import com.sec.android.app.camera.resourcedata.MenuResourceBase;
import com.sec.android.app.camera.resourcedata.ModeBackResourceData;
import com.sec.android.app.camera.resourcedata.MoreSettingResourceData;
import com.sec.android.app.camera.resourcedata.MotionPanoramaModeResourceData;
import com.sec.android.app.camera.resourcedata.MotionWideSelfieModeResourceData;
import com.sec.android.app.camera.resourcedata.MultiAFModeResourceData;
import com.sec.android.app.camera.resourcedata.RatioFullResourceData;
import com.sec.android.app.camera.resourcedata.RecordingMotionSpeedResourceData;
import com.sec.android.app.camera.resourcedata.ShortcutResourceData;
import com.sec.android.app.camera.resourcedata.SideQuickSettingResourceData;
import com.sec.android.app.camera.resourcedata.SoundAndShotModeResourceData;
import com.sec.android.app.camera.resourcedata.SwitchCameraResourceData;
import com.sec.android.app.camera.resourcedata.VideoCollageRecTimeResourceData;
import com.sec.android.app.camera.resourcedata.VideoCollageSlowRecTimeResourceData;
import com.sec.android.app.camera.resourcedata.VideoCollageTypeResourceData;
import com.sec.android.app.camera.resourcedata.ViewModeResourceData;
import com.sec.android.app.camera.resourcedata.ZoomInOutPhotoResourceData;

import java.lang.ref.WeakReference;

public class MenuResourceDepot {
    private static final String TAG = "MenuResourceDepot";

    /**
     * Held through a WeakReference so the depot alone does not keep the camera context reachable;
     * it is read with get() only when a shooting-mode resource is created.
     */
    protected WeakReference<CameraContext> mCameraContext = null;
    /**
     * Cache from menu id to its resource object; an entry exists only for ids that getResource has
     * resolved and that have not been deleted since.
     */
    private SparseArray<MenuResourceBase> mResources;

    public MenuResourceDepot(CameraContext context) {
        mCameraContext = new WeakReference<CameraContext>(context);
        mResources = new SparseArray<MenuResourceBase>();
    }

    /**
     * Returns the cached resource for id, or creates, caches and returns one on first request; ids
     * the switch does not handle return null.
     */
    public MenuResourceBase getResource(int id) {
        MenuResourceBase resource = mResources.get(id);
        if (resource == null) {
            // An id not listed here leaves resource null, so nothing is cached and every later
            // call for that id runs the switch again and returns null again.
            switch (id) {
                case 77:
                    resource = new SoundAndShotModeResourceData();
                    break;
                case 3:
                    resource = new FlashModeResourceData();
                    break;
                case 145:
                    resource = new MultiAFModeResourceData();
                    break;
                // Both ids build the same class, but the cache is keyed per id, so getResource(2)
                // followed by getResource(3040) yields two separate
                // BackCameraShootingModeResourceData objects, not one shared instance.
                case 2:
                case 3040:
                    // The context is taken from the weak reference at creation time, and the
                    // resulting object keeps whatever value get() returned at that moment.
                    resource = new BackCameraShootingModeResourceData(mCameraContext.get());
                    break;
                // As with the back-camera case, 3041 and 100 each get their own
                // FrontCameraShootingModeResourceData instance.
                case 3041:
                case 100:
                    resource = new FrontCameraShootingModeResourceData(mCameraContext.get());
                    break;
                case 170:
                    resource = new FrontFlashModeResourceData();
                    break;
                case 8:
                    resource = new EffectResourceData();
                    break;
                case 102:
                    resource = new FrontEffectResourceData();
                    break;
                case 121:
                    resource = new SideQuickSettingResourceData();
                    break;
                case 117:
                    resource = new AntifogLevelValueResourceData();
                    break;
                case 119:
                    resource = new ColorTuneResourceData();
                    break;
                case 128:
                    resource = new FoodColorTuneResourceData();
                    break;
                case 141:
                    resource = new FoodBlurTypeResourceData();
                    break;
                case 129:
                    resource = new GalbeFenResourceData();
                    break;
                case 130:
                    resource = new BeautyLiteMenuResourceData();
                    break;
                case 120:
                    resource = new MoreSettingResourceData();
                    break;
                case 23:
                    resource = new ViewModeResourceData();
                    break;
                case 36:
                    resource = new SwitchCameraResourceData();
                    break;
                case 15:
                    resource = new RatioFullResourceData();
                    break;
                case 13:
                    resource = new ZoomInOutPhotoResourceData();
                    break;
                case 11:
                    resource = new ExposureMeterResourceData();
                    break;
                case 123:
                    resource = new ModeBackResourceData();
                    break;
                case 90:
                    resource = new DualEffectResourceData();
                    break;
                case 177:
                    resource = new DualCameraModeResourceData();
                    break;
                case 131:
                    resource = new VideoCollageTypeResourceData();
                    break;
                case 132:
                    resource = new VideoCollageRecTimeResourceData();
                    break;
                case 133:
                    resource = new VideoCollageSlowRecTimeResourceData();
                    break;
                case 178:
                    resource = new FrontDualCameraModeResourceData();
                    break;
                case 150:
                    resource = new RecordingMotionSpeedResourceData();
                    break;
                case 190:
                    resource = new ShortcutResourceData();
                    break;
                case 84:
                    resource = new GestureControlModeResourceData();
                    break;
                case 185:
                    resource = new FrontSingleCameraBackgroundBlurResourceData();
                    break;
                case 135:
                    resource = new MotionPanoramaModeResourceData();
                    break;
                case 173:
                    resource = new MotionWideSelfieModeResourceData();
                    break;
            }
            // Only successfully created resources are stored, which keeps unknown ids out of the
            // cache.
            if (resource != null) {
                mResources.put(id, resource);
            }
        }
        return resource;
    }

    /**
     * Removes the cached entry so the next getResource(menuId) constructs a new object;
     * cleanUpResources is not called on the removed instance here, and removing an id that is not
     * cached changes nothing.
     */
    protected void delete(int menuId) {
        mResources.remove(menuId);
    }

    /**
     * Releases every cached resource and the context reference; the teardown steps run only while
     * mResources is still non-null.
     */
    protected void onDestroy() {
        SemLog.secV(TAG, "onDestroy");
        mCameraContext = null;
        if (mResources != null) {
            // Walks the array by index and uses keyAt to fetch each stored id, so every cached
            // resource gets cleanUpResources exactly once before the array is emptied.
            for (int i = 0; i < mResources.size(); i++) {
                int key = mResources.keyAt(i);
                MenuResourceBase resource = mResources.get(key);
                // Entries are only ever stored non-null by getResource, but the check skips
                // cleanup for any empty slot anyway.
                if (resource != null) {
                    resource.cleanUpResources();
                }
            }

            // Clearing the array before dropping the reference empties it of resource objects,
            // then the field is set to null so the depot no longer holds the array.
            mResources.clear();
            mResources = null;
        }
    }
}
