/*
 * Builds explicit Intents that open the gallery app, either to preview the latest capture or to
 * pick images, several images or an album for camera features. The two preview builders take the
 * latest media item, choose the data URI and MIME type, and attach the thumbnail view's on-screen
 * rectangle and the display rotation for the opening animation. They return null when there is
 * nothing to show. Bucket filters are hashes of lower-cased directory paths, built by
 * getBucketList through addBucketHash. The picker builders only set an action, a target, a type
 * and extras, and no builder keeps state between calls.
 */
package com.sec.android.app.camera.util;

import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.widget.ImageView;

import androidx.core.content.FileProvider;

import com.sec.android.app.camera.AppResources;
import com.sec.android.app.camera.interfaces.LatestMedia;

import feature.FeatureChecker;
import app.feature2.CameraFeature;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Locale;

public class GalleryIntentHelper {
    private static final String TAG = "GalleryIntentHelper";
    /**
     * Sent as the "animationDuration" extra by every builder, so changing it changes every gallery
     * transition at once.
     */
    private static final int GALLERY_TO_CAMERA_TRANSITION_DURATION = 200;

    /**
     * Only static helpers exist, so the class is never instantiated.
     */
    private GalleryIntentHelper() {

    }

    /**
     * Returns null when latestMedia is null, when the secure path has no URI or an empty URI list,
     * or when the normal path has no URI and the camera bucket is empty. view must not be null,
     * because its visible rectangle is always read.
     */
    public static Intent getGalleryIntent(Context context, LatestMedia latestMedia, ImageView view, boolean isInSecureCamera, int displayRotation) {
        if (latestMedia == null) {
            Log.w(TAG, "getGalleryIntent : return because mLatestMedia is null");
            return null;
        }

        Intent intent = new Intent();
        intent.putExtra("from-Camera", true);
        intent.putExtra("animationDuration", GALLERY_TO_CAMERA_TRANSITION_DURATION);
        intent.setClassName("com.sec.android.gallery3d", "com.samsung.android.gallery.app.activity.external.ImageQuickViewActivity");
        // This one value decides both the fallback bucket below and the bucket hash filter passed
        // in "viewbuckets"; an empty string selects the default set of folders.
        String widgetImageSavingDirectory = WidgetInfoUpdater.getCurrentWidgetImageSavingDirectory();
        boolean isImage = latestMedia.isImageType();
        String type = isImage ? "image/*" : "video/*";

        if (isInSecureCamera) {
            // The secure path needs both a current URI and a non-empty secure URI list; either one
            // missing gives no intent.
            if (latestMedia.getUri() == null) {
                Log.w(TAG, "getGalleryIntent : return because latest media URI is null");
                return null;
            }
            ArrayList<Uri> uriList = latestMedia.getUriListInSecureCamera();
            if (uriList.isEmpty()) {
                return null;
            }
            intent.setAction("android.intent.action.QUICK_VIEW");
            intent.putExtra("createdByLockscreen", true);
            intent.putExtra("useUriList", true);
            // The list is copied before it is reversed, so the list held by latestMedia keeps its
            // order. For example [a, b, c] is sent as [c, b, a], and c becomes the data URI.
            ArrayList<Uri> clonedList = (ArrayList<Uri>) uriList.clone();
            Collections.reverse(clonedList);
            intent.putParcelableArrayListExtra("uriListData", clonedList);
            intent.setDataAndType(clonedList.get(0), type);
        } else {
            Log.i(TAG, "getGalleryIntent : update uri - start");
            if (latestMedia.getUri() != null) {
                intent.setAction("android.intent.action.QUICK_VIEW");
                intent.setDataAndType(latestMedia.getUri(), type);
            } else {
                // With no current URI, the bucket is the widget directory, or primary storage plus
                // "/DCIM/Camera" when that is empty. The action stays unset and the data becomes
                // the whole images collection, with type still following isImageType.
                String defaultBucket = TextUtils.isEmpty(widgetImageSavingDirectory) ? StorageProvider.getPath(0) + "/DCIM/Camera" : widgetImageSavingDirectory;
                if (latestMedia.isCameraBucketEmpty(defaultBucket)) {
                    Log.w(TAG, "getGalleryIntent : return because camera bucket is empty");
                    return null;
                }
                intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, type);
            }
            Log.i(TAG, "getGalleryIntent : update uri - end");
        }

        Bundle extras = new Bundle();
        extras.putLong("date", latestMedia.getDateTime());
        extras.putString("filepath", latestMedia.getImagePath());
        // Only images carry their stored orientation; videos always send 0.
        extras.putInt("orientation", type.equals("image/*") ? latestMedia.getOrientation() : 0);
        Rect r = new Rect();
        ImageView latestImage = view;
        // Gives screen coordinates, so the viewer can animate from where the thumbnail appears,
        // whatever layout contains it.
        latestImage.getGlobalVisibleRect(r);
        extras.putParcelable("view-rect-animating-from", r);
        extras.putInt("display-rotation-animating-from", displayRotation);
        // The application context is passed so that the widget lookup in getBucketList is not tied
        // to a short-lived context.
        extras.putIntegerArrayList("viewbuckets", getBucketList(context.getApplicationContext(), widgetImageSavingDirectory));

        intent.putExtras(extras);
        // NEW_DOCUMENT is added only when the scaling quick-view feature is enabled; otherwise the
        // launch flags are left as the caller sets them.
        if (FeatureChecker.isEnabled(CameraFeature.SUPPORT_QUICK_VIEW_SCALE_VI)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
        }

        return intent;
    }

    /**
     * Single image pick by type only, with no collection URI as data.
     */
    public static Intent getGalleryIntentForSelectWidgetImage() {
        Intent intent = new Intent("android.intent.action.PICK");
        intent.setType("image/*");
        intent.setClassName("com.sec.android.gallery3d", "com.samsung.android.gallery.app.activity.external.GalleryExternalActivity");
        intent.putExtra("animationDuration", GALLERY_TO_CAMERA_TRANSITION_DURATION);
        return intent;
    }

    /**
     * Single pick over the external images collection, with a picker title from app resources.
     */
    public static Intent getGalleryIntentForSelectMyFilterImage(Context context) {
        Intent intent = new Intent("android.intent.action.PICK");
        intent.setClassName("com.sec.android.gallery3d", "com.samsung.android.gallery.app.activity.external.GalleryExternalActivity");
        intent.putExtra("picker_usage_title", context.getApplicationContext().getResources().getString(AppResources.string.my_filter_image_picker_title));
        intent.putExtra("animationDuration", GALLERY_TO_CAMERA_TRANSITION_DURATION);
        intent.setDataAndType(android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        return intent;
    }

    /**
     * Multiple pick with "pick-max-item" set to 25, over the external images collection.
     */
    public static Intent getGalleryIntentForElreLiaImage(Context context) {
        Intent intent = new Intent("com.samsung.intent.action.MULTIPLE_PICK");
        intent.setClassName("com.sec.android.gallery3d", "com.samsung.android.gallery.app.activity.external.GalleryExternalActivity");
        intent.putExtra("picker_usage_title", context.getApplicationContext().getResources().getString(AppResources.string.multi_scan_image_picker_title));
        intent.putExtra("animationDuration", GALLERY_TO_CAMERA_TRANSITION_DURATION);
        intent.putExtra("android.intent.extra.ALLOW_MULTIPLE", true);
        intent.putExtra("pick-max-item", 25);
        intent.setDataAndType(android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        return intent;
    }

    /**
     * Same single pick as getGalleryIntentForSelectMyFilterImage, with only the title string
     * differing.
     */
    public static Intent getGalleryIntentForRetakeScanImage(Context context) {
        Intent intent = new Intent("android.intent.action.PICK");
        intent.setClassName("com.sec.android.gallery3d", "com.samsung.android.gallery.app.activity.external.GalleryExternalActivity");
        intent.putExtra("picker_usage_title", context.getApplicationContext().getResources().getString(AppResources.string.multi_scan_image_picker_title_retake));
        intent.putExtra("animationDuration", GALLERY_TO_CAMERA_TRANSITION_DURATION);
        intent.setDataAndType(android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        return intent;
    }

    /**
     * Album pick restricted to includePath through "include_path_only", offers the create-album
     * menu, and asks for local items only. It names the quick-view activity as its target rather
     * than the picker activity.
     */
    public static Intent getGalleryIntentForSelectWidgetAlbum(Context context, String includePath) {
        Intent galleryIntent = new Intent("com.android.gallery.action.ALBUM_PICK");
        galleryIntent.setType("*/*");
        galleryIntent.setClassName("com.sec.android.gallery3d", "com.samsung.android.gallery.app.activity.external.ImageQuickViewActivity");
        galleryIntent.putExtra("picker_usage_title", context.getApplicationContext().getResources().getString(AppResources.string.select_album_text));
        galleryIntent.putExtra("animationDuration", GALLERY_TO_CAMERA_TRANSITION_DURATION);
        galleryIntent.putExtra("include_path_only", includePath);
        galleryIntent.putExtra("support_menu", "create_album");
        galleryIntent.putExtra("caller-package", "com.sec.android.app.camera");
        galleryIntent.putExtra("android.intent.extra.LOCAL_ONLY", true);
        return galleryIntent;
    }

    /**
     * The crop result is written to a fixed file in the app's files directory, shared through
     * FileProvider under the authority packageName + ".FileProvider". Only the package is set, so
     * the system resolves the GET_CONTENT activity inside it.
     */
    public static Intent getGalleryIntentForQrScanner(Context context) {
        Context appContext = context.getApplicationContext();
        File file = new File(appContext.getFilesDir() + File.separator + "qr_scan_temp.jpg");
        Uri contentUri = FileProvider.getUriForFile(appContext, appContext.getPackageName() + ".FileProvider", file);
        Intent intent = new Intent("android.intent.action.GET_CONTENT", null);
        intent.setPackage("com.sec.android.gallery3d");
        intent.setType("image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("animationDuration", GALLERY_TO_CAMERA_TRANSITION_DURATION);
        intent.putExtra("output", contentUri);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        // Read and write grant flags apply to the data and ClipData URIs, not to extras, so the
        // output URI is placed in ClipData as well as in "output" to let the gallery write the
        // file.
        intent.setClipData(ClipData.newRawUri("output", contentUri));
        return intent;
    }

    /**
     * Unlike getGalleryIntent, this does not check latestMedia for null and sends no date, file
     * path or bucket extras. Orientation is always 0, and view must not be null.
     */
    public static Intent getGalleryIntentForUsbStorage(Context context, LatestMedia latestMedia, ImageView view, boolean isInSecureCamera, int displayRotation) {
        Intent intent = new Intent();
        intent.putExtra("from-Camera", true);
        intent.putExtra("animationDuration", GALLERY_TO_CAMERA_TRANSITION_DURATION);
        intent.setClassName("com.sec.android.gallery3d", "com.samsung.android.gallery.app.activity.external.ImageQuickViewActivity");
        String type = "video/*";
        ArrayList<Uri> uriList;
        if (FeatureChecker.isEnabled(CameraFeature.SUPPORT_SEC_MEDIA_PROVIDER_OTG)) {
            // In this branch the type is the first MIME type and the list keeps its order, with no
            // explicit URI grants. Both lists must be non-empty.
            uriList = (ArrayList<Uri>) latestMedia.getUsbSecMpUriList().clone();
            ArrayList<String> mimeTypeList = latestMedia.getUsbFileMimeTypeList();
            if (uriList.isEmpty() || mimeTypeList.isEmpty()) {
                Log.w(TAG, "getGalleryIntent : SecMp uri list is empty");
                return null;
            }
            type = mimeTypeList.get(0);
        } else {
            uriList = (ArrayList<Uri>) latestMedia.getUsbFileUriList().clone();
            if (uriList.isEmpty()) {
                Log.w(TAG, "getGalleryIntent : uri list is empty");
                return null;
            }
            // Each file URI gets a read grant for the gallery package before the list is reversed,
            // so the first URI after reversal becomes the data URI.
            uriList.forEach(uri -> grantGalleryUriPermission(context, uri));
            Collections.reverse(uriList);
        }
        intent.putExtra("useUriList", true);
        intent.putParcelableArrayListExtra("uriListData", uriList);
        intent.setDataAndType(uriList.get(0), type);
        intent.setAction("android.intent.action.QUICK_VIEW");
        // Unlike getGalleryIntent, secure mode only adds this flag here and still uses the USB URI
        // list.
        if (isInSecureCamera) {
            intent.putExtra("createdByLockscreen", true);
        }
        Bundle extras = new Bundle();
        extras.putInt("orientation", 0);
        Rect r = new Rect();
        ImageView latestImage = view;
        latestImage.getGlobalVisibleRect(r);
        extras.putParcelable("view-rect-animating-from", r);
        extras.putInt("display-rotation-animating-from", displayRotation);
        intent.putExtras(extras);
        if (FeatureChecker.isEnabled(CameraFeature.SUPPORT_QUICK_VIEW_SCALE_VI)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
        }
        return intent;
    }

    /**
     * Only the exact empty string selects the default set: four DCIM subfolders on storage 0, the
     * same four on storage 1 when it is mounted, then every widget directory. That gives 4 or 8
     * entries plus the widget count, with duplicates kept. For example, storage root "X" gives the
     * hash of "x/dcim/camera". Any other value gives a one-element list.
     */
    private static ArrayList<Integer> getBucketList(Context context, String widgetImageSavingDirectory) {
        String[] dirs = new String[]{"DCIM/Camera", "DCIM/Welnetix Vision", "DCIM/SCAN", "DCIM/Document scans"};
        ArrayList<Integer> bucketList = new ArrayList();
        if ("".equals(widgetImageSavingDirectory)) {
            for (String dir : dirs) {
                addBucketHash(bucketList, StorageProvider.getPath(0) + "/" + dir);
            }
            if (StorageProvider.isMounted(1)) {
                String sdPath = StorageProvider.getPath(1);
                for (String dir2 : dirs) {
                    addBucketHash(bucketList, sdPath + "/" + dir2);
                }
            }
            WidgetInfoUpdater.getInstance(context).getAllWidgetDirectoryList().forEach(directory -> addBucketHash(bucketList, directory));
            return bucketList;
        }
        addBucketHash(bucketList, widgetImageSavingDirectory);
        return bucketList;
    }

    public static void addBucketHash(ArrayList<Integer> list, String path) {
        addLowerCaseHash(list, path);
    }

    private static void addLowerCaseHash(ArrayList<Integer> list, String s) {
        // Locale.US keeps lower-casing the same on every device locale. Paths that differ only in
        // case, such as "/A/DCIM" and "/a/dcim", give the same String.hashCode entry.
        list.add(Integer.valueOf(s.toLowerCase(Locale.US).hashCode()));
    }

    public static void grantGalleryUriPermission(Context context, Uri uri) {
        grantUriPermissionTo(context, uri);
    }

    /**
     * Grants read access only, through the application context, for a URI the gallery must open
     * from the USB list.
     */
    private static void grantUriPermissionTo(Context context, Uri uri) {
        context.getApplicationContext().grantUriPermission("com.sec.android.gallery3d", uri, Intent.FLAG_GRANT_READ_URI_PERMISSION);
    }
}
