/*
 * Fans out the camera activity's capture, save, thumbnail and recording events. It keeps two
 * listener registries: a general list that receives metadata maps, and a per-event map of lists,
 * filled for every CameraEvent, that sendGenericEvent walks. Picture and video save callbacks add
 * USB media to the latest-media provider or queue secure-camera URIs for saving, then restart the
 * preview and refresh the remaining counter; attach mode diverts both to the attach fragment
 * instead. Recording prepare and finish mirror each other, taking and then returning the
 * orientation lock, system sound and the voice recognizer.
 */
package app.camera.events;

import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import androidx.core.util.Pair;

import account.service.MediaType2;
import app.feature2.CameraFeature;
import feature.FeatureChecker;
import app.camera.settings.CameraEvent;
import app.camera.settings.CameraEventListener;
import app.camera.settings.MediaItem;
import app.camera.settings.SettingKey;
import app.camera.settings.SettingsChangeListener;
import app.camera2.BroadcastUtil;
import app.camera2.ImageUtils2;
import app.camera2.WidgetInfo;
import app.camera2.WidgetInfoUpdater;
import app.dispatch3.BitmapDispatcher;
import app.latestmedia.LatestMediaProvider;
import app.scenario.ScenarioAction;
import app.scenario.ScenarioResources;
import camera.widget.WidgetThumbnailUpdater;

import com.sec.android.app.camera.Camera;
import com.sec.android.app.camera.interfaces.AttachModeManager;
import com.sec.android.app.camera.interfaces.CameraContext;
import com.sec.android.app.camera.interfaces.ContentData;
import com.sec.android.app.camera.R;
import com.sec.android.app.camera.filter.FilterContentObserver;
import com.sec.android.app.camera.service.NotificationService;

import java.io.File;
import java.util.Collection;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.concurrent.CopyOnWriteArrayList;

public final class CameraGenericEventHandler {
    public final Camera camera;
    public final FilterContentObserver filterController;
    /**
     * General listeners, cast to SettingsChangeListener in dispatchMetadata; copy-on-write lets
     * the list change while a dispatch iterates it.
     */
    public final CopyOnWriteArrayList listeners;
    public final EnumMap listenersByEvent;
    public boolean isPaused;
    public NotificationService notificationService;
    /**
     * Optional single listener told of each picture that completes the normal save path; null
     * means no one is told.
     */
    public CameraContext.PictureSavingEventListener pictureCallback;
    public boolean keepScreenOn;

    public CameraGenericEventHandler(Camera camera) {
        this.listeners = new CopyOnWriteArrayList();
        this.listenersByEvent = new EnumMap(CameraEvent.class);
        this.camera = camera;
        this.filterController = new FilterContentObserver(this, camera.mainHandler, 1);
        // Every CameraEvent gets an empty list up front, because sendGenericEvent throws for an
        // event that has no list.
        for (CameraEvent cameraEvent : CameraEvent.values()) {
            listenersByEvent.put(cameraEvent, new CopyOnWriteArrayList());
        }
    }

    public final void showLowStorageToast() {
        Camera camera = this.camera;
        Toast.makeText(camera, R.string.low_database_storage_view_text, Toast.LENGTH_SHORT).show();
    }

    /**
     * Metadata is dropped while the shutter timer runs. Otherwise every general listener
     * receives the map and flag.
     */
    public final void dispatchMetadata(Map map, boolean flag) {
        if (camera.cameraSession.getShutterTimerManager().isTimerRunning()) {
            return;
        }
        listeners.forEach(listener -> ((SettingsChangeListener) listener).onSettingsChanged(map, flag));
    }

    public final void onPictureSaved(ContentData contentData) {
        Camera camera = this.camera;
        // A save that completes after teardown is dropped before any view or setting is touched.
        if (camera.isDestroyed()) {
            Log.w("CameraGenericEventHandler", "onPictureSaved : Returned because camera is destroying.");
            return;
        }
        // In attach mode the picture goes to the attach fragment, so the preview restart and later
        // steps are skipped, though the TAKE_PICTURE scenario resource is still required.
        if (camera.cameraSettings2.isAttachMode()) {
            Log.i("CameraGenericEventHandler", "onPictureSaved : Returned because starting attach fragment.");
            camera.attachFragmentHolder.startAttachFragment(contentData);
            ScenarioResources.requireResource(ScenarioAction.TAKE_PICTURE);
            return;
        }
        Log.i("CameraGenericEventHandler", "onPictureSaved : start");
        // With OTG media support and USB storage present, the saved file path becomes a file URI
        // added to the latest-media provider, which is created on first use and switched to USB
        // mode.
        if (FeatureChecker.getBoolean(CameraFeature.SUPPORT_SEC_MEDIA_PROVIDER_OTG) && camera.isUsbStorageAvailable()) {
            Uri uri = Uri.fromFile(new File(contentData.getFilePath()));
            camera.latestMedia = (MediaItem) Optional.ofNullable(camera.latestMedia).orElseGet(new CameraSupplier(camera, 0));
            ((LatestMediaProvider) camera.latestMedia).selectedPaths.add(uri);
            ((LatestMediaProvider) camera.latestMedia).usbMode = true;
        } else if (camera.cameraSettings2.isSecureCamera()) {
            // The main secure URI keeps its burst group id, while the RAW URI below is queued with
            // group id 0.
            Uri uri2 = contentData.getContentSecMpUri();
            if (uri2 != null) {
                camera.queueMediaSave(uri2, contentData.getContentBurstGroupId());
            }
            Uri uri3 = contentData.getRawContentSecMpUri();
            if (uri3 != null) {
                camera.queueMediaSave(uri3, 0);
            }
        }
        // These steps run for every non-attach save, whichever storage branch was taken.
        camera.restartPreview();
        camera.getLayerManagerView().getKeyScreenLayerManager().updateRemainCounter();
        camera.requestSystemKeyEvents(false);
        Optional.ofNullable(pictureCallback).ifPresent(listener -> listener.onPictureSaved(contentData));
        if (camera.isRecordingOrSwitching()) {
            sendGenericEvent(CameraEvent.THUMBNAIL_UPDATE);
        }
        androidx.room.coroutines.b.sendLocalBroadcast(camera.getApplicationContext(), "camera.action.PICTURE_SAVED");
        ScenarioResources.requireResource(ScenarioAction.TAKE_PICTURE);
        // A RAW URI means a RAW file was also saved, so its scenario resource is required too.
        Uri uri4 = contentData.getRawContentSecMpUri();
        if (uri4 != null) {
            ScenarioResources.requireResource(ScenarioAction.TAKE_RAW_PICTURE);
        }
        Log.i("CameraGenericEventHandler", "onPictureSaved : end");
    }

    public final void onPictureSavingFailed() {
        Log.w("CameraGenericEventHandler", "onPictureSavingFailed");
        Camera camera = this.camera;
        camera.updateThumbnail();
        // When saving fails with storage set to 1, the user is told and the setting is put back to
        // 0 so that later saves use storage 0.
        if (camera.cameraSettings2.getEffectiveValue(SettingKey.STORAGE) == 1) {
            Toast.makeText(camera, R.string.cannot_write_file, Toast.LENGTH_SHORT).show();
            camera.cameraSettings2.setSettingValue(SettingKey.STORAGE, 0);
        }
    }

    /**
     * Pushes a new thumbnail to the quick-view button, then to at most one widget update, then to
     * the background task; nothing happens while attached.
     */
    public final void onThumbnailChanged(Bitmap bitmap, int rotation, boolean flag) {
        Camera camera = this.camera;
        if (camera.cameraSettings2.isAttached()) {
            return;
        }
        camera.getLayerManagerView().getKeyScreenLayerManager().updateQuickViewThumbnail(bitmap, rotation);
        WidgetThumbnailUpdater widgetThumbnailUpdater = camera.widgetManager.widgetConfig;
        // The label lets the loop leave the whole widget step once a widget matches, which skips
        // the "do not update" log.
        updateWidget:
        if (widgetThumbnailUpdater != null) {
            Camera camera2 = widgetThumbnailUpdater.camera;
            if (widgetThumbnailUpdater.handler != null) {
                int effectiveValue = camera2.cameraSettings2.getEffectiveValue(SettingKey.STORAGE);
                WidgetInfoUpdater instance = WidgetInfoUpdater.getInstance(camera2.getApplicationContext());
                int i = widgetThumbnailUpdater.widgetId;
                HashMap hashMap = instance.widgetMap;
                String string;
                // Widget id 0 uses the default directory for the current storage; any other id
                // uses that widget's save folder, or, when it is empty, the default directory for
                // the widget's own storage setting.
                if (i == 0) {
                    string = ImageUtils2.getDefaultCameraDirectory(effectiveValue);
                } else {
                    string = ((WidgetInfo) hashMap.get(i)).saveTo;
                    if (TextUtils.isEmpty(string)) {
                        string = ImageUtils2.getDefaultCameraDirectory(instance.getSettings(i).getValue(SettingKey.WIDGET_STORAGE));
                    }
                }
                for (WidgetInfo widgetInfo : (Collection<WidgetInfo>) hashMap.values()) {
                    String string2 = widgetInfo.getString("widget_save_to");
                    // Only a widget on the same storage, saving to the same folder and without its own background is updated
                    if (effectiveValue != widgetInfo.storage
                            || !TextUtils.isEmpty(string2) && !Objects.equals(string, string2)
                            || widgetInfo.getValue(SettingKey.WIDGET_CHANGE_BACKGROUND_IMAGE) != 0) {
                        continue;
                    }
                    Bitmap rotateBitmap;
                    // With thumbnails enabled the bitmap is rotated (for example by 90) and pushed
                    // now; otherwise the update is marked pending and the unrotated bitmap is
                    // kept. Either way sizeInfo stores the bitmap with its rotation.
                    if (widgetThumbnailUpdater.thumbnailEnabled) {
                        if (bitmap != null) {
                            rotateBitmap = ImageUtils2.rotateBitmap(bitmap, rotation);
                        } else {
                            rotateBitmap = bitmap;
                        }
                        widgetThumbnailUpdater.updateThumbnail(rotateBitmap);
                    } else {
                        widgetThumbnailUpdater.pending = true;
                        rotateBitmap = bitmap;
                    }
                    widgetThumbnailUpdater.sizeInfo = new Pair(rotateBitmap, Integer.valueOf(rotation));
                    break updateWidget;
                }
                Log.w("WidgetContentManager", "onContentChanged: do not update.");
            } else {
                Log.w("WidgetContentManager", "onContentChanged: manager is stopped.");
            }
        }
        // The background task, when set, receives the bitmap, rotation and flag whatever the
        // widget step did.
        Optional.ofNullable(camera.backgroundTask).ifPresent(new BitmapDispatcher(rotation, 1, bitmap, flag));
    }

    /**
     * System sound, the voice recognizer and the window recording flag are given back before the
     * RECORDING_STOPPED listeners run.
     */
    public final void onVideoRecordingFinished() {
        Log.d("CameraGenericEventHandler", "onVideoRecordingFinished");
        // The STOP_RECORDING resource is required before any state is given back or listeners are
        // told.
        ScenarioResources.requireResource(ScenarioAction.STOP_RECORDING);
        Camera camera = this.camera;
        camera.notifyUserInteraction();
        camera.audioManager.enableSystemSound();
        camera.startVoiceRecognizer();
        camera.windowManager.lockCurrentOrientation(false);
        sendGenericEvent(CameraEvent.RECORDING_STOPPED);
    }

    /**
     * The orientation is locked before the stop broadcast is sent; system sound and the
     * voice recognizer are then stopped for the recording.
     */
    public final void onVideoRecordingPrepared() {
        Log.v("CameraGenericEventHandler", "onVideoRecordingPrepared : start");
        Camera camera = this.camera;
        camera.windowManager.lockCurrentOrientation(true);
        BroadcastUtil.sendAppInAppStopBroadcast(camera.getApplicationContext());
        camera.audioManager.disableSystemSound();
        camera.stopVoiceRecognizer();
        Log.v("CameraGenericEventHandler", "onVideoRecordingPrepared : end");
    }

    public final void onVideoSaved(List uriList, ContentData contentData) {
        Log.v("CameraGenericEventHandler", "onVideoSaved");
        // The video saving notification is hidden only when a notification service has been set.
        NotificationService notificationService = this.notificationService;
        if (notificationService != null) {
            notificationService.hideSavingNotification(MediaType2.VIDEO);
        }
        Camera camera = this.camera;
        // In the alternate attach mode, a requested save URI means the video went there, which is
        // flagged before the fragment starts; the preview restart and counter update are skipped
        // on this path.
        if (camera.cameraSettings2.isAttachModeAlt()) {
            AttachModeManager attachModeManager = camera.attachFragmentHolder;
            if (attachModeManager.getRequestedSaveUri() != null) {
                attachModeManager.setVideoSavedOnRequestedUri(true);
            }
            attachModeManager.startAttachFragment(contentData);
            return;
        }
        // Each USB URI is added to the latest-media provider; the preview restarts here only with
        // OTG media support, while the non-USB path always restarts it.
        if (contentData.isUsbFile()) {
            Iterator iterator = uriList.iterator();
            while (iterator.hasNext()) {
                Uri uri = (Uri) iterator.next();
                camera.latestMedia = (MediaItem) Optional.ofNullable(camera.latestMedia).orElseGet(new CameraSupplier(camera, 0));
                ((LatestMediaProvider) camera.latestMedia).selectedPaths.add(uri);
                ((LatestMediaProvider) camera.latestMedia).usbMode = true;
            }
            if (FeatureChecker.getBoolean(CameraFeature.SUPPORT_SEC_MEDIA_PROVIDER_OTG)) {
                camera.restartPreview();
            }
        } else {
            // A secure camera queues each saved URI with group id 0.
            if (camera.cameraSettings2.isSecureCamera()) {
                Iterator iterator2 = uriList.iterator();
                while (iterator2.hasNext()) {
                    camera.queueMediaSave((Uri) iterator2.next(), 0);
                }
            }
            camera.restartPreview();
        }
        camera.getLayerManagerView().getKeyScreenLayerManager().updateRemainCounter();
    }

    /**
     * Calls each listener registered for the event in list order on the caller's thread; an event
     * with no list in the map throws UnsupportedOperationException.
     */
    public final void sendGenericEvent(CameraEvent event) {
        EnumMap enumMap = listenersByEvent;
        CopyOnWriteArrayList copyOnWriteArrayList = (CopyOnWriteArrayList) enumMap.get(event);
        CopyOnWriteArrayList copyOnWriteArrayList2 = (CopyOnWriteArrayList) enumMap.get(event);
        if (copyOnWriteArrayList2 != null) {
            copyOnWriteArrayList.forEach(listener -> ((CameraEventListener) listener).onCameraEvent(event));
        } else {
            throw new UnsupportedOperationException("sendGenericEvent : eventId " + event.toString() + " is not registered");
        }
    }
}
