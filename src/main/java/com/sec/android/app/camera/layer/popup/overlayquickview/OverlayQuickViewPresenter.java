/*
 * Shows a full-screen quick-view popup of the most recent capture, with the camera layers behind
 * it blurred. start() checks the latest media item, blocks window touches and hides face rects,
 * then loads either a downsampled, rotated image or video metadata and hands them to the view. It
 * also snapshots the quick-view button for the opening transition and schedules the blur after the
 * button's scale-down animation. For post-processed images it polls updateLatestMedia() every 50
 * ms until usable data arrives. stop() undoes every step of start() and recycles the bitmaps it
 * created.
 */
package com.sec.android.app.camera.layer.popup.overlayquickview;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.RenderEffect;
import android.graphics.Shader;
import android.media.MediaMetadataRetriever;
import android.util.Log;
import android.util.Pair;
import android.view.View;
import android.view.WindowManager;

import com.samsung.android.media.SemExtendedFormat;
import com.sec.android.app.camera.R;
import com.sec.android.app.camera.interfaces.CameraContext;
import com.sec.android.app.camera.interfaces.PopupLayerManager;
import com.sec.android.app.camera.interfaces.SaLogEventId;
import com.sec.android.app.camera.layer.popup.abstraction.AbstractPopupPresenter;
import com.sec.android.app.camera.logging.SaLogUtil;
import com.sec.android.app.camera.util.ImageUtils;

import camera.interfaces.menu.ItemSource;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;

public class OverlayQuickViewPresenter extends AbstractPopupPresenter<OverlayQuickViewContract.View>
        implements OverlayQuickViewContract.Presenter {
    private static final String TAG = "OverlayQuickViewPresenter";
    /**
     * Layers that get a per-view blur while the popup is open; resolved once in the constructor
     * and reused by every showBlur/hideBlur call.
     */
    private final ArrayList<View> mBlurViewList;
    private Bitmap mImageBitmap;
    private ItemSource mQuickPreviewItem;
    private Bitmap mThumbnailBitmap;
    private File mSefFile;
    private final View mLeftButton;
    private final View mQuickViewLayout;
    private static final int ASCII_VALUE = 48;
    /**
     * Shooting-mode values matched against the video metadata in sendVideoDataSaLog.
     */
    private static final int SEF_SHOOTING_MODE_CALNELIA = 5;
    private static final int SEF_SHOOTING_MODE_PRO_VIDEO = 16;
    private static final int SEF_SHOOTING_MODE_SINGLE_TAKE = 20;
    private static final int SEF_SHOOTING_MODE_PORTRAIT_VIDEO = 24;
    private static final int SEF_SHOOTING_MODE_VIDEO = 0;

    /**
     * Retry interval in milliseconds for polling the post-processed image.
     */
    private static final int DELAY_TIME_UPDATE_LATEST_MEDIA = 50;

    /**
     * Kind 2 makes the runnable call updateLatestMedia; one shared instance lets removeCallbacks
     * cancel a pending retry.
     */
    private final Runnable mUpdateLatestMediaRunnable = new OverlayQuickViewRunnable(this, 2);

    /**
     * Kind 1 makes the runnable call showBlur; stop cancels it if the popup closes before the
     * delay ends.
     */
    private final Runnable mShowBlurRunnable = new OverlayQuickViewRunnable(this, 1);

    public OverlayQuickViewPresenter(CameraContext cameraContext, OverlayQuickViewContract.View view,
                                     PopupLayerManager.PopupId id) {
        super(cameraContext, view, id);
        loadStyleFromResource();
        mBlurViewList = new ArrayList<>();
        mBlurViewList.add(mCameraContext.getActivity().findViewById(R.id.key_screen_layer));
        mBlurViewList.add((mCameraContext.getActivity().findViewById(R.id.menu_layer_main)));
        mBlurViewList.add((mCameraContext.getActivity().findViewById(R.id.layer_shooting_mode_overlay)));
        mBlurViewList.add((mCameraContext.getActivity().findViewById(R.id.shooting_mode_layer)));
        mLeftButton = mCameraContext.getActivity().findViewById(R.id.left_button);
        mQuickViewLayout = mCameraContext.getActivity().findViewById(R.id.quick_view_button_layout);
    }

    /**
     * Blurs the whole decor view through the preview overlay manager, then puts a blur with radius
     * 8 in both axes (CLAMP edges) on each listed layer; hideBlur undoes both by passing false and
     * a null effect.
     */
    private void showBlur() {
        mCameraContext.getLayerManager().getPreviewOverlayLayerManager().
                enableFullScreenBlur(true, false, mCameraContext.getActivity().getWindow().getDecorView());

        for (View leaf : mBlurViewList) {
            leaf.setRenderEffect(RenderEffect.createBlurEffect(8.0f, 8.0f, Shader.TileMode.CLAMP));
        }
    }

    private void hideBlur() {
        mCameraContext.getLayerManager().getPreviewOverlayLayerManager().
                enableFullScreenBlur(false, false, mCameraContext.getActivity().getWindow().getDecorView());
        for (View leaf : mBlurViewList) {
            leaf.setRenderEffect(null);
        }
    }

    /**
     * Takes the size from the view's layout params, so these must hold positive pixel sizes;
     * Bitmap.createBitmap rejects zero or negative sizes.
     */
    private Bitmap loadBitmapFromView(android.view.View view) {
        Bitmap bitmap = Bitmap.createBitmap(
                view.getLayoutParams().width, view.getLayoutParams().height, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));

        return bitmap;
    }

    /**
     * The item's name is used as the file path and its id as the rotation in degrees.
     */
    private void setImageData() {
        String path = mQuickPreviewItem.name;
        int degree = mQuickPreviewItem.id;
        int picWidth, picHeight, viewWidthFactor, viewHeightFactor;

        // A bounds-only decode fills outWidth/outHeight without allocating pixels; those sizes
        // drive the layout and the sample size.
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);

        // A 90 or 270 degree rotation swaps the axes, so a 4000x3000 file becomes 3000x4000 on
        // screen.
        if (degree == 90 || degree == 270) {
            picWidth = options.outHeight;
            picHeight = options.outWidth;
        } else {
            picWidth = options.outWidth;
            picHeight = options.outHeight;
        }

        float ratio = (float) picWidth / picHeight;
        // Very tall images (width under half the height, e.g. 1000x3000 gives 0.33) get a fixed
        // 1/4 subsample, and the layout size returned by the view is not used.
        if (ratio < 0.5) {
            ((OverlayQuickViewContract.View) mView).updateLayoutSize(picWidth, picHeight);
            options.inSampleSize = 4;
        } else {
            Pair<Integer, Integer> layoutSize = ((OverlayQuickViewContract.View) mView).updateLayoutSize(picWidth, picHeight);
            viewWidthFactor = layoutSize.first;
            viewHeightFactor = layoutSize.second;
            int initialSubsampling;
            int supportedSubsampling;
            initialSubsampling = ImageUtils.calculateInSampleSize(options, viewWidthFactor, viewHeightFactor);
            // The sample is never below 2, so the decoded bitmap is at most half the file size on
            // each axis.
            supportedSubsampling = Math.max(initialSubsampling, 2);
            options.inSampleSize = supportedSubsampling;
        }
        options.inDither = false;
        options.inPreferredConfig = Bitmap.Config.ARGB_8888;
        options.inJustDecodeBounds = false;
        // Second decode, now with pixels, at the chosen sample size.
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);

        // The rotated bitmap is kept so that stop() can recycle it.
        mImageBitmap = ImageUtils.getRotatedBitmap(bitmap, degree);
        mView.setImageData(mImageBitmap);

        sendImageDataSaLog();
    }

    /**
     * Reads from the file path when there is one, otherwise from the item's content uri.
     */
    private void setVideoData() {
        String videoPath = mQuickPreviewItem.name;
        int videoWidth;
        int videoHeight;
        int videoDegree;
        int videoMode;

        MediaMetadataRetriever metaDataRetriever = new MediaMetadataRetriever();
        if (videoPath != null) {
            metaDataRetriever.setDataSource(videoPath);
        } else {
            metaDataRetriever.setDataSource(mCameraContext.getContext(), mQuickPreviewItem.uri);
        }
        // Integer.parseInt throws NumberFormatException when a key is missing and extractMetadata
        // returns null; the exception leaves this method and start().
        videoDegree = Integer.parseInt(metaDataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION));
        // Vendor-specific metadata key holding the shooting mode
        videoMode = Integer.parseInt(metaDataRetriever.extractMetadata(1022));

        // Same axis swap as for images, so the layout follows the displayed orientation.
        if (videoDegree == 90 || videoDegree == 270) {
            videoHeight = Integer.parseInt(metaDataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH));
            videoWidth = Integer.parseInt(metaDataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT));
        } else {
            videoWidth = Integer.parseInt(metaDataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH));
            videoHeight = Integer.parseInt(metaDataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT));
        }
        // The retriever is released only after all values are read; a release failure is only
        // printed.
        try {
            metaDataRetriever.release();
        } catch (IOException e) {
            e.printStackTrace();
        }

        ((OverlayQuickViewContract.View) mView).updateLayoutSize(videoWidth, videoHeight);
        mView.setVideoData(mQuickPreviewItem.name, mQuickPreviewItem.uri);
        sendVideoDataSaLog(videoMode);
    }

    /**
     * Reads the capture-mode block of the file's extended data and logs the matching shooting
     * mode; any exception is caught and logged, so analytics never breaks the popup.
     */
    private void sendImageDataSaLog() {
        mSefFile = new File(mQuickPreviewItem.name);
        try {
            String sefInfo = Arrays.toString(SemExtendedFormat.getData(mSefFile,
                    "Camera_Capture_Mode_Info"));

            // Arrays.toString(null) returns "null", so a file without the block is logged as
            // single take.
            if (sefInfo.equals("null")) {
                SaLogUtil.sendSaLog(SaLogEventId.OVERLAY_QUICKVIEW_CLICK, "SHOOTING_MODE_SINGLE_TAKE");
                return;
            }
            // The first byte is printed as its decimal character code, e.g. "[49, ..." for '1'
            int sefType = Integer.parseInt(sefInfo.substring(1, 3)) - ASCII_VALUE;

            // Values outside 1 to 6 send no event.
            switch (sefType) {
                case 5:
                    SaLogUtil.sendSaLog(SaLogEventId.OVERLAY_QUICKVIEW_CLICK, "SHOOTING_MODE_PANORAMA");
                    break;
                case 6:
                    SaLogUtil.sendSaLog(SaLogEventId.OVERLAY_QUICKVIEW_CLICK, "SHOOTING_MODE_FOOD");
                    break;
                case 3:
                    SaLogUtil.sendSaLog(SaLogEventId.OVERLAY_QUICKVIEW_CLICK, "SHOOTING_MODE_PORTRAIT");
                    break;
                case 1:
                    SaLogUtil.sendSaLog(SaLogEventId.OVERLAY_QUICKVIEW_CLICK, "SHOOTING_MODE_PHOTO");
                    break;
                case 2:
                    SaLogUtil.sendSaLog(SaLogEventId.OVERLAY_QUICKVIEW_CLICK, "SHOOTING_MODE_PRO");
                    break;
                case 4:
                    SaLogUtil.sendSaLog(SaLogEventId.OVERLAY_QUICKVIEW_CLICK, "SHOOTING_MODE_NIGHT");
                    break;
            }
        } catch (Exception e) {
            Log.e(TAG, "Error in sending Overlay QuickView SALogging: " + e);
        }
    }

    /**
     * Modes not listed send no event.
     */
    private void sendVideoDataSaLog(int videoMode) {
        switch (videoMode) {
            case SEF_SHOOTING_MODE_VIDEO:
                SaLogUtil.sendSaLog(SaLogEventId.OVERLAY_QUICKVIEW_CLICK, "SHOOTING_MODE_VIDEO");
                break;
            case SEF_SHOOTING_MODE_CALNELIA:
                SaLogUtil.sendSaLog(SaLogEventId.OVERLAY_QUICKVIEW_CLICK, "SHOOTING_MODE_CALNELIA");
                break;
            case SEF_SHOOTING_MODE_PRO_VIDEO:
                SaLogUtil.sendSaLog(SaLogEventId.OVERLAY_QUICKVIEW_CLICK, "SHOOTING_MODE_PRO_VIDEO");
                break;
            case SEF_SHOOTING_MODE_PORTRAIT_VIDEO:
                SaLogUtil.sendSaLog(SaLogEventId.OVERLAY_QUICKVIEW_CLICK, "SHOOTING_MODE_PORTRAIT_VIDEO");
                break;
            case SEF_SHOOTING_MODE_SINGLE_TAKE:
                SaLogUtil.sendSaLog(SaLogEventId.OVERLAY_QUICKVIEW_CLICK, "SHOOTING_MODE_SINGLE_TAKE");
                break;
            default:
                break;
        }
    }

    /**
     * Runs from start() and from its own runnable; removing pending callbacks first keeps at most
     * one retry queued.
     */
    public void updateLatestMedia() {
        Log.i(TAG, "Update latest media for post processing images");
        mCameraContext.getMainHandler().removeCallbacks(mUpdateLatestMediaRunnable);
        mQuickPreviewItem = mCameraContext.getLatestMedia().getPPPImageQuickPreviewData();

        // Retries while there is no item, a file item has no name, a uri item has neither name nor
        // uri, or the name contains "gppm".
        if (mQuickPreviewItem == null || (!mQuickPreviewItem.fromUri ? mQuickPreviewItem.name == null :
                mQuickPreviewItem.name == null && mQuickPreviewItem.uri == null)
                || (mQuickPreviewItem.name != null && mQuickPreviewItem.name.contains("gppm"))) {
            Log.w(TAG, "Quick bitmap need to update again!");
            mCameraContext.getMainHandler().postDelayed(mUpdateLatestMediaRunnable, DELAY_TIME_UPDATE_LATEST_MEDIA);

            // For a "gppm" name it also asks the camera context to refresh its latest media before
            // the next poll.
            if (mQuickPreviewItem != null && mQuickPreviewItem.name != null
                    && mQuickPreviewItem.name.contains("gppm")) {
                mCameraContext.updateLatestMedia();
            }
            return;
        }
        // Clearing the flag stops start() from requesting further polls; the final image then
        // replaces the post-processing animation and the thumbnail is refreshed.
        mCameraContext.setIsNeedUpdateLatestMediaForOverlayQuickView(false);
        setImageData();
        mView.hidePostProcessingImageAnimation();
        mCameraContext.updateThumbnail();
    }

    /**
     * Static entry points for OverlayQuickViewRunnable.
     */
    public static void runShowBlur(OverlayQuickViewPresenter presenter) {
        presenter.showBlur();
    }

    public static void runHideBlur(OverlayQuickViewPresenter presenter) {
        presenter.hideBlur();
    }

    @Override
    public boolean onEmptyAreaTouchUp() {
        return false;
    }

    /**
     * Posts a new kind-0 runnable to remove the blur after the configured delay; it is a new
     * instance each time, so stop's removeCallbacks does not cancel it.
     */
    @Override
    public void onHideAnimationStarted() {
        mCameraContext.getMainHandler().postDelayed(new OverlayQuickViewRunnable(this, 0),
                mCameraContext.getContext().getResources().getInteger(R.integer.animation_hideblur_delay));
    }

    @Override
    public void start() {
        Log.i(TAG, "start");
        mQuickPreviewItem = mCameraContext.getLatestMedia().getQuickPreviewData();
        // A missing item, or one without a usable name or uri, closes the popup at once.
        if (mQuickPreviewItem == null || (!mQuickPreviewItem.fromUri ? mQuickPreviewItem.name == null :
                mQuickPreviewItem.name == null && mQuickPreviewItem.uri == null)) {
            Log.w(TAG, "Quick bitmap is null so return!");
            onPopupHideRequested();
            return;
        }
        // The selected flag marks an item still being post-processed; the context is refreshed
        // only while the overlay still needs it.
        if (mQuickPreviewItem.selected && mCameraContext.isNeedUpdateLatestMediaForOverlayQuickView()) {
            mCameraContext.updateLatestMedia();
        }

        // The window ignores touches while the popup is up; stop() clears the flag.
        mCameraContext.getActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);

        mCameraContext.getLayerManager().getPreviewOverlayLayerManager().enableFaceRectView(false);
        mView.showOverlayQuickViewPopup();

        if (mQuickPreviewItem.fromUri) {
            setVideoData();
        } else {
            mCameraContext.updateThumbnail();
            try {
                setImageData();
            } catch (NullPointerException e) {
                if (new File(mQuickPreviewItem.name).exists()) {
                    throw e;
                }
                Log.e(TAG, "File does not exist: " + mQuickPreviewItem.name + ". Update and retry one more time.");
                mQuickPreviewItem = mCameraContext.getLatestMedia().getQuickPreviewData();
                setImageData();
            }
        }

        // The button's on-screen rect and snapshot are taken before the left button is hidden and
        // feed the gallery-open transition; the blur waits for the button's scale-down animation.
        Rect rect = new Rect();
        mQuickViewLayout.getGlobalVisibleRect(rect);
        mThumbnailBitmap = loadBitmapFromView(mQuickViewLayout);
        mCameraContext.getMainHandler().postDelayed(mShowBlurRunnable,
                mCameraContext.getContext().getResources().getInteger(R.integer.animation_duration_quickview_button_animation_scale_down));
        mView.showGalleryImage(rect, mThumbnailBitmap);
        mLeftButton.setVisibility(View.INVISIBLE);

        // Post-processed items show a placeholder animation, and polling starts only if the
        // context still asks for an update.
        if (mQuickPreviewItem.selected) {
            mView.showPostProcessingImageAnimation();
            if (mCameraContext.isNeedUpdateLatestMediaForOverlayQuickView()) {
                mCameraContext.getMainHandler().post(mUpdateLatestMediaRunnable);
            }
        }
    }


    /**
     * Cancels both pending runnables so neither blurs nor reloads after the popup is gone, then
     * reverses each step of start().
     */
    @Override
    public void stop() {
        Log.i(TAG, "stop");
        mCameraContext.getMainHandler().removeCallbacks(mShowBlurRunnable);
        mCameraContext.getMainHandler().removeCallbacks(mUpdateLatestMediaRunnable);
        mCameraContext.getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        mView.hideOverlayQuickViewPopup();
        mCameraContext.getLayerManager().getPreviewOverlayLayerManager().enableFaceRectView(true);
        hideBlur();
        mLeftButton.setVisibility(View.VISIBLE);
        // Nulling name and uri makes this item object fail the validity checks in start and
        // updateLatestMedia if it is handed out again.
        if (mQuickPreviewItem != null) {
            Log.i("QuickPreviewItem", "clear");
            mQuickPreviewItem.name = null;
            mQuickPreviewItem.uri = null;
        }
        // Both bitmaps belong to this presenter and are recycled and cleared so a later start()
        // builds fresh ones.
        if (mThumbnailBitmap != null) {
            mThumbnailBitmap.recycle();
            mThumbnailBitmap = null;
        }
        if (mImageBitmap != null) {
            mImageBitmap.recycle();
            mImageBitmap = null;
        }
    }
}
