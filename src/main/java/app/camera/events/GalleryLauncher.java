/*
 * Builds a gallery quick-view intent for the most recent media and starts it, or shows a toast
 * when there is nothing to show. In USB mode launchGallery sends a list of USB media URIs.
 * Otherwise it points at the latest item's URI, at the camera bucket or, from the lock screen, at
 * the secure-camera URI list, and adds date, file path, orientation and bucket hashes. Both routes
 * pass the view's on-screen rect and the display rotation as the animation origin. isLaunching and
 * the preview snapshot request are set before the activity starts and are undone if the activity
 * is not found.
 */
package app.camera.events;

import android.app.ActivityOptions;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.widget.ImageView;
import android.widget.Toast;

import app.camera.settings2.CameraSettings;
import app.dispatch3.DispatchConsumer;
import app.feature2.CameraFeature;
import feature.FeatureChecker;
import app.latestmedia.LatestMediaProvider;
import app.camera.settings.MediaReady;
import app.camera2.CameraSettingsManager;
import app.camera2.DeviceUtils;
import app.camera2.ImageUtils2;
import com.sec.android.app.camera.util.StorageProvider;
import app.camera2.WidgetInfoUpdater;

import com.samsung.android.camera.core2.node.ListAddConsumer;
import com.sec.android.app.camera.Camera;
import com.sec.android.app.camera.R;
import com.sec.android.app.camera.layer.previewanimation.PreviewAnimationLayerView;
import com.sec.android.app.camera.util.GalleryIntentHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Optional;

public final class GalleryLauncher {
    public final Camera camera;
    public final CameraSettings cameraSettings;
    /**
     * Set to true just before the gallery activity starts, and back to false only when the
     * activity is not found; nothing in this class clears it after a successful start.
     */
    public boolean isLaunching;
    /**
     * Last toast shown for the no-media case; on the next such case it is handed to a
     * DispatchConsumer before a new toast replaces it.
     */
    public Toast toast;

    public GalleryLauncher(Camera camera) {
        this.camera = camera;
        this.cameraSettings = camera.cameraSettings2;
    }

    /**
     * A null galleryIntent at the end means no route found media, which selects the toast path
     * instead of starting an activity. createdByLockscreen changes the media source in the non-USB
     * route and only adds an extra in the USB route.
     */
    public final void launchGallery(ImageView view, boolean createdByLockscreen) {
        // Assumed true until the media scanner query below shows no scan of the external or
        // internal volume.
        boolean isMediaScanning = true;
        Intent galleryIntent = null;
        Camera camera = this.camera;
        LatestMediaProvider latestMediaContent = (LatestMediaProvider) ((MediaReady) camera.latestMedia);
        if (latestMediaContent.usbMode) {
            int displayRotation = camera.getDisplayRotation();
            Intent intent = new Intent();
            intent.putExtra("from-Camera", true);
            intent.putExtra("animationDuration", 200);
            intent.setClassName("com.sec.android.gallery3d", "com.samsung.android.gallery.app.activity.external.ImageQuickViewActivity");
            String mimeType = null;
            ArrayList arrayList = null;
            // With SEC media provider OTG support the list comes from the USB SecMp URIs, paired
            // with the first USB MIME type; if either list is empty, arrayList stays null and no
            // intent is built.
            if (FeatureChecker.getBoolean(CameraFeature.SUPPORT_SEC_MEDIA_PROVIDER_OTG)) {
                ArrayList arrayList2 = (ArrayList) latestMediaContent.getUsbSecMpUriList().clone();
                ArrayList mimeTypes = latestMediaContent.getUsbFileMimeTypeList();
                if (arrayList2.isEmpty() || mimeTypes.isEmpty()) {
                    Log.w("GalleryIntentHelper", "getGalleryIntent : SecMp uri list is empty");
                } else {
                    arrayList = arrayList2;
                    mimeType = (String) mimeTypes.get(0);
                }
            } else {
                // Otherwise the selected paths are copied, each is granted gallery URI permission,
                // and the copy is reversed, so the last selected item becomes the intent data: [a,
                // b, c] becomes [c, b, a] and the data is c.
                arrayList = (ArrayList) new ArrayList(latestMediaContent.selectedPaths).clone();
                arrayList.forEach(uri -> GalleryIntentHelper.grantGalleryUriPermission(camera, (Uri) uri));
                Collections.reverse(arrayList);
                mimeType = "video/*";
            }
            // a null or empty list means there is nothing to show
            if (arrayList != null && !arrayList.isEmpty()) {
                intent.putExtra("useUriList", true);
                intent.putParcelableArrayListExtra("uriListData", arrayList);
                intent.setDataAndType((Uri) arrayList.get(0), mimeType);
                intent.setAction("android.intent.action.QUICK_VIEW");
                if (createdByLockscreen) {
                    intent.putExtra("createdByLockscreen", true);
                }
                Bundle bundle = new Bundle();
                // USB media gets no date extra, and orientation is 0 in this branch.
                bundle.putInt("orientation", 0);
                Rect rect = new Rect();
                // The view's visible rect in screen coordinates, together with the display
                // rotation, tells the gallery where its opening animation starts.
                view.getGlobalVisibleRect(rect);
                bundle.putParcelable("view-rect-animating-from", rect);
                bundle.putInt("display-rotation-animating-from", displayRotation);
                intent.putExtras(bundle);
                intent.addFlags(524288);
                galleryIntent = intent;
            }
        } else {
            int displayRotation = camera.getDisplayRotation();
            Intent intent2 = new Intent();
            intent2.putExtra("from-Camera", true);
            intent2.putExtra("animationDuration", 200);
            intent2.setClassName("com.sec.android.gallery3d", "com.samsung.android.gallery.app.activity.external.ImageQuickViewActivity");
            String bucketPath;
            // The pending widget id and path are read together under the widget state lock, so the
            // resolved bucket path comes from one consistent pair.
            synchronized (WidgetInfoUpdater.stateLock) {
                String pendingPath = WidgetInfoUpdater.pendingPath;
                bucketPath = WidgetInfoUpdater.resolveWidgetName(WidgetInfoUpdater.pendingWidgetId, pendingPath);
            }
            String mimeType = latestMediaContent.isImageType() ? "image/*" : "video/*";
            boolean hasMedia = true;
            // Outside the lock screen the latest item's URI is used directly as QUICK_VIEW data;
            // without it, the intent falls back to the images content URI with no action set,
            // unless the camera bucket is empty.
            if (!createdByLockscreen) {
                Log.i("GalleryIntentHelper", "getGalleryIntent : update uri - start");
                if (latestMediaContent.getUri() != null) {
                    intent2.setAction("android.intent.action.QUICK_VIEW");
                    intent2.setDataAndType(latestMediaContent.getUri(), mimeType);
                } else {
                    // TextUtils.isEmpty treats null and "" alike, so either one falls back to the
                    // primary storage path plus /DCIM/Camera.
                    String cameraPath = TextUtils.isEmpty(bucketPath) ? StorageProvider.getPath(0) + "/DCIM/Camera" : bucketPath;
                    boolean isBucketEmpty = latestMediaContent.isCameraBucketEmpty(cameraPath);
                    if (isBucketEmpty) {
                        Log.w("GalleryIntentHelper", "getGalleryIntent : return because camera bucket is empty");
                        hasMedia = false;
                    } else {
                        intent2.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, mimeType);
                    }
                }
                if (hasMedia) {
                    Log.i("GalleryIntentHelper", "getGalleryIntent : update uri - end");
                }
            } else {
                // From the lock screen only the secure-camera URI list is offered; the reversal
                // works on a clone, so the provider's list keeps its order, and the list's last
                // element becomes the data URI.
                ArrayList uriList = latestMediaContent.getUriListInSecureCamera();
                if (uriList.isEmpty()) {
                    hasMedia = false;
                } else {
                    intent2.setAction("android.intent.action.QUICK_VIEW");
                    intent2.putExtra("createdByLockscreen", true);
                    intent2.putExtra("useUriList", true);
                    ArrayList arrayList4 = (ArrayList) uriList.clone();
                    Collections.reverse(arrayList4);
                    intent2.putParcelableArrayListExtra("uriListData", arrayList4);
                    intent2.setDataAndType((Uri) arrayList4.get(0), mimeType);
                }
            }
            if (hasMedia) {
                Bundle bundle2 = new Bundle();
                // dateTime and orientation are read while holding latestMediaContent's monitor,
                // ordering each read with any other code synchronized on that object.
                synchronized (latestMediaContent) {
                    bundle2.putLong("date", latestMediaContent.dateTime);
                }
                bundle2.putString("filepath", latestMediaContent.getImagePath());
                if (mimeType.equals("image/*")) {
                    synchronized (latestMediaContent) {
                        bundle2.putInt("orientation", latestMediaContent.orientation);
                    }
                } else {
                    bundle2.putInt("orientation", 0);
                }
                Rect rect2 = new Rect();
                view.getGlobalVisibleRect(rect2);
                bundle2.putParcelable("view-rect-animating-from", rect2);
                bundle2.putInt("display-rotation-animating-from", displayRotation);
                Context applicationContext = camera.getApplicationContext();
                // Default buckets, relative to a storage root; the pro-scan feature adds Document
                // scans.
                ArrayList arrayList5 = new ArrayList(List.of("DCIM/Camera", "DCIM/MirrorView", "DCIM/Welnetix Vision", "DCIM/SCAN", ImageUtils2.dcimScanDir));
                if (FeatureChecker.getBoolean(app.camera.feature.CameraFeature.SUPPORT_PRO_SCAN)) {
                    arrayList5.add("DCIM/Document scans");
                }
                ArrayList arrayList6 = new ArrayList();
                // Only an exact empty bucketPath selects the default set. Each directory is joined
                // to the primary storage path, lower-cased with Locale.US and hashed, so root +
                // "/DCIM/Camera" yields one hash. Mounted secondary storage adds the same
                // directories again, and then the widget list is fed to a ListAddConsumer over the
                // same list.
                if ("".equals(bucketPath)) {
                    Iterator it = arrayList5.iterator();
                    while (it.hasNext()) {
                        arrayList6.add(Integer.valueOf((StorageProvider.getPath(0) + "/" + ((String) it.next())).toLowerCase(Locale.US).hashCode()));
                    }
                    if (StorageProvider.isMounted(1)) {
                        String path = StorageProvider.getPath(1);
                        Iterator it2 = arrayList5.iterator();
                        while (it2.hasNext()) {
                            arrayList6.add(Integer.valueOf((path + "/" + (String) it2.next()).toLowerCase(Locale.US).hashCode()));
                        }
                    }
                    WidgetInfoUpdater.getInstance(applicationContext).widgetList.forEach(new ListAddConsumer(arrayList6, 15));
                } else {
                    // A resolved bucket yields a single hash, computed the same way from the whole
                    // path.
                    arrayList6.add(Integer.valueOf(bucketPath.toLowerCase(Locale.US).hashCode()));
                }
                bundle2.putIntegerArrayList("viewbuckets", arrayList6);
                intent2.putExtras(bundle2);
                intent2.addFlags(524288);
                galleryIntent = intent2;
            }
        }
        if (galleryIntent == null) {
            Log.w("CameraGalleryManager", "launchGallery : returned because there is no image or video to show");
            Context camera2 = this.camera;
            Context applicationContext = camera2.getApplicationContext();
            // Scanning counts as active only when the scanner URI returns exactly one row whose
            // volume is "external" or "internal"; a null cursor, any other row count or any other
            // volume clears the flag.
            Cursor scannerCursor = applicationContext.getContentResolver().query(MediaStore.getMediaScannerUri(), new String[]{"volume"}, null, null, null);
            if (scannerCursor != null) {
                try {
                    if (scannerCursor.getCount() == 1) {
                        scannerCursor.moveToFirst();
                        String volume = scannerCursor.getString(0);
                        if (!"external".equals(volume) && !"internal".equals(volume)) {
                            isMediaScanning = false;
                        }
                    } else {
                        isMediaScanning = false;
                    }
                } catch (Throwable th) {
                    // On failure the cursor is closed, any close error is attached as suppressed,
                    // and the original is rethrown, as try-with-resources would do.
                    try {
                        scannerCursor.close();
                    } catch (Throwable th2) {
                        th.addSuppressed(th2);
                    }
                    throw th;
                }
            } else {
                isMediaScanning = false;
            }
            if (scannerCursor != null) {
                scannerCursor.close();
            }
            Log.v("Util", "MediaScanning..." + isMediaScanning);
            String string2 = isMediaScanning ? CameraSettingsManager.getString2(R.string.loading_gallery_images) : CameraSettingsManager.getString2(R.string.no_images_in_gallery);
            Optional ofNullable = Optional.ofNullable(this.toast);
            DispatchConsumer cancelToast = new DispatchConsumer(13);
            ofNullable.ifPresent(cancelToast);
            Toast makeText = Toast.makeText(camera2, string2, Toast.LENGTH_SHORT);
            this.toast = makeText;
            makeText.show();
            return;
        }
        // USB intents carry no date extra, so the log shows the default 0 for them.
        Log.i("CameraGalleryManager", "launchGallery : dateTaken=" + galleryIntent.getLongExtra("date", 0) + ", orientation=" + galleryIntent.getIntExtra("orientation", -1) + ", data=" + galleryIntent.getDataString());
        // The flag and the paused-preview snapshot request are set before starting; the catch
        // below resets the flag and cancels the preview animation.
        this.isLaunching = true;
        ((PreviewAnimationLayerView) this.camera.getLayerManagerView().getPreviewAnimationLayerManager()).onPreparePausedPreviewSnapshotRequested();
        try {
            // Without the scale visual feature a custom enter/exit animation is used; with it, the
            // gallery scales up from the view's full bounds. Both start with request code 2043.
            if (!FeatureChecker.getBoolean(CameraFeature.SUPPORT_QUICK_VIEW_SCALE_VI)) {
                ActivityOptions newCustomAnimation = ActivityOptions.makeCustomAnimation(this.camera.getApplicationContext(), R.anim.activity_enter, R.anim.activity_exit);
                this.camera.startActivityForResult(galleryIntent, 2043, newCustomAnimation.toBundle());
                return;
            }
            ActivityOptions makeScaleUpAnimation = ActivityOptions.makeScaleUpAnimation(view, 0, 0, view.getWidth(), view.getHeight());
            this.camera.startActivityForResult(galleryIntent, 2043, makeScaleUpAnimation.toBundle());
        } catch (ActivityNotFoundException e) {
            Log.e("CameraGalleryManager", "launchGallery : Gallery was disabled!!");
            this.isLaunching = false;
            ((PreviewAnimationLayerView) this.camera.getLayerManagerView().getPreviewAnimationLayerManager()).cancelPreviewAnimation();
            Toast.makeText(this.camera, R.string.activity_not_found_exception, Toast.LENGTH_SHORT).show();
        }
    }
}
