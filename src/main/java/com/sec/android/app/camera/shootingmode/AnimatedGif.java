/*
 * Runs a camera shooting mode that takes a burst of frames into a hidden folder and turns them
 * into one animated GIF. onActivate registers this object as the engine's burst listener and
 * prepares the folder, and a shutter press starts the burst. The engine's callbacks then record
 * how many frames were taken and deliver each frame's file path one at a time. When the last path
 * arrives, makeAnimatedGif runs on the UI thread. It either hands the paths to an external GIF
 * maker activity or encodes the GIF here and registers it in MediaStore. onCreateView must run
 * before onActivate, because both use the menu controller that it stores.
 */
package com.sec.android.app.camera.shootingmode;

import android.content.ActivityNotFoundException;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.database.sqlite.SQLiteFullException;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.Log;
import android.util.Size;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.Toast;

import com.obrovio.agifEncoder.QuramAGIFEncoder;
import com.samsung.android.camera.core.SemCamera;
import com.samsung.android.feature.SemGateConfig;
import com.samsung.android.glview.GLContext;
import com.samsung.android.glview.GLViewGroup;
import com.samsung.android.media.SemExtendedFormat;
import com.samsung.android.util.SemLog;
import com.sec.android.app.camera.R;
import com.sec.android.app.camera.interfaces.BaseMenuController;
import com.sec.android.app.camera.interfaces.CameraContext;
import com.sec.android.app.camera.interfaces.CameraSettings;
import com.sec.android.app.camera.engine.interfaces.Engine;
import com.sec.android.app.camera.interfaces.MenuManager;
import com.sec.android.app.camera.interfaces.ShootingMode;
import com.sec.android.app.camera.logging.SamsungAnalyticsLogUtil;
import com.sec.android.app.camera.provider.CameraLocationManager;
import com.sec.android.app.camera.util.ContextProviderUtils;
import com.sec.android.app.camera.util.ImageUtils;
import com.sec.android.app.camera.util.Util;
import com.sec.android.app.camera.widget.CameraToast;

import java.io.File;
import java.io.IOException;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Locale;

public class AnimatedGif implements ShootingMode, Engine.BurstCaptureEventListener {
    protected static final String TAG = "AnimatedGif";
    private CameraContext mCameraContext = null;
    private CameraSettings mCameraSettings = null;
    private Engine mEngine = null;
    private BaseMenuController mBaseMenuController = null;
    private MenuManager mMenuManager = null;
    /**
     * Frame paths for the current burst. It is created in onBurstCaptureStarted and filled by
     * onBurstStringProgress; while it is null, incoming paths are dropped.
     */
    private ArrayList<String> mCapturedFileList = null;

    private boolean mIsBurstCapturing = false;
    /**
     * Set in onInactivate so that paths still arriving after the mode is left are neither
     * collected nor turned into a GIF.
     */
    private boolean mIsShootingModeExiting = false;
    /**
     * Frame count reported by onBurstCaptureStopped. onBurstStringProgress compares its own
     * counter against it to detect the last path.
     */
    private int mLastCaptureCount = 0;
    private int mCurrentStringProgressCount = 0;
    /**
     * Snapshot of GLContext.getLastOrientation() taken at shutter press. makeAnimatedGif
     * multiplies it by 90, so it is used as a count of quarter turns.
     */
    private int mCurrentOrientation;
    /**
     * Hidden frame folder under the camera directory. removeTempGifBurstPics deletes files here.
     */
    private String mStoringDirVirtualPath = null;
    /**
     * The same folder in the form produced by Util.convertOriginFilePath. This is the path given
     * to the engine as the burst storing location.
     */
    private String mStoringDirOriginPath = null;

    private static final int DEFAULT_PLAY_SPEED = 200;

    public AnimatedGif(CameraContext cameraContext, CameraSettings cameraSettings) {
        mCameraContext = cameraContext;
        mCameraSettings = cameraSettings;
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        SemLog.secD(TAG, "onKeyUp");
        boolean handled = false;
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // Returning true consumes Back while a burst is running, so the key is not passed
                // on mid-capture; otherwise it is left to the caller.
                if (mIsBurstCapturing) {
                    handled = true;
                }
                break;
        }
        return handled;
    }

    @Override
    public boolean isCapturing() {
        return mIsBurstCapturing;
    }

    @Override
    public void onActivate(Engine engine) {
        SemLog.secV(TAG, "onActivate");
        mEngine = engine;
        // Dereferences the controller stored by onCreateView, so that call must already have
        // happened.
        mBaseMenuController.setSideQuickSettingItems(120, 36);
        mBaseMenuController.showView(-1);

        if (!mCameraSettings.isSingleEffect() && !mCameraSettings.isEasyCamera()) {
            mCameraSettings.setAutoNightDetectionMode(1);
        }

        // Flags are reset here because an earlier session may have ended while a burst or an exit
        // was in progress.
        mIsBurstCapturing = false;
        mIsShootingModeExiting = false;
        mEngine.setBurstCaptureEventListener(this);

        String cameraDir = ImageUtils.getImageSavingDir(0);
        if (!Util.makeDirectory(cameraDir)) {
            SemLog.secE(TAG, "fail to make directory : " + cameraDir);
        }
        // Frames are kept in a dot-prefixed subfolder of the default saving directory, separate
        // from the finished GIF. The GIF goes to the user-selected storage instead.
        mStoringDirVirtualPath = cameraDir + "/.AgifPic/";
        if (!Util.makeDirectory(mStoringDirVirtualPath)) {
            SemLog.secE(TAG, "fail to make directory : " + mStoringDirVirtualPath);
        }

        String parent = Util.convertOriginFilePath(cameraDir + "/");
        // The substring drops the leading slash, giving ".AgifPic". The converted parent was built
        // from a path with a trailing slash, so only the separator is left off here.
        String dstAgif = "/.AgifPic".substring(1, "/.AgifPic".length());
        mStoringDirOriginPath = parent + dstAgif + "/";
    }

    @Override
    public void onInactivate() {
        SemLog.secV(TAG, "onInactivate");
        // Set first so that any path callback that races with teardown ignores its data.
        mIsShootingModeExiting = true;

        mBaseMenuController.removeSideQuickSettingItems();
        if (mIsBurstCapturing) {
            mEngine.cancelBurstCapture();
            mIsBurstCapturing = false;
            mLastCaptureCount = 0;
            mCurrentStringProgressCount = 0;
        }
        // Passing true removes the frame folder as well, since the mode is being left.
        // makeAnimatedGif passes false so the folder stays for the next burst.
        removeTempGifBurstPics(true);
        // Clearing the storing path and listener detaches the engine from this mode, so later
        // bursts neither write into this folder nor call back here.
        mEngine.setBurstCaptureStoringFilePath(null);
        mEngine.setBurstCaptureEventListener(null);
    }

    @Override
    public void onCreateView(GLContext glContext, GLViewGroup viewLayout,
                             GLViewGroup controllerLayout, BaseMenuController baseMenuController,
                             MenuManager menuManager) {
        SemLog.secV(TAG, "onCreateView");
        mBaseMenuController = baseMenuController;
        mMenuManager = menuManager;
    }

    @Override
    public boolean onMenuSelected(int menuCategory, int menuId) {
        return false;
    }

    @Override
    public void onBurstCaptureCompleted() {
        Log.e(TAG, "onBurstCaptureCompleted");
        // Counters are reset here so the next burst's path counting starts again from zero.
        mEngine.terminateBurstCapture();
        mIsBurstCapturing = false;
        mLastCaptureCount = 0;
        mCurrentStringProgressCount = 0;

        // A non-empty list is cleared and dropped. An empty one is left in place, and
        // onBurstCaptureStarted replaces it on the next burst either way.
        if (mCapturedFileList != null && !mCapturedFileList.isEmpty()) {
            mCapturedFileList.clear();
            mCapturedFileList = null;
        }

        mBaseMenuController.hideCaptureProgressText();
        mBaseMenuController.setCapturingProgress(0);
        // Restores the view that onBurstCaptureStarted hid for the duration of the burst.
        mBaseMenuController.showView(126);
    }

    @Override
    public void onBurstCaptureProgress(int percentage) {
        SemLog.secV(TAG, "onBurstCaptureProgress : " + percentage);
        mBaseMenuController.setCapturingProgress(percentage);
        // The text label is shown only on the first progress report; later reports just move the
        // bar.
        if (percentage == 0) {
            mBaseMenuController.showCaptureProgressText();
        }
    }

    @Override
    public void onBurstCaptureStarted() {
        Log.e(TAG, "onBurstCaptureStarted");
        mIsBurstCapturing = true;
        mMenuManager.collapseMenu();
        mEngine.setBurstCaptureSound(CameraContext.SoundID.ANIMATED_GIF_SHUTTER);
        mBaseMenuController.hideView(126);
        // A fresh list per burst, so paths from an earlier burst never mix into this GIF.
        mCapturedFileList = new ArrayList<>();
    }

    @Override
    public boolean onBurstCaptureStopped(int lastNumOfPicture) {
        Log.e(TAG, "onBurstCaptureStopped");
        // Only the count is kept here. The frame paths themselves come later, one per
        // onBurstStringProgress call.
        mLastCaptureCount = lastNumOfPicture;
        return true;
    }

    @Override
    public boolean onImageStoringCompleted() {
        return false;
    }

    @Override
    public void onTimerEvent(int timerValue) {
    }

    @Override
    public void onSingleCaptureEvent(int captureValue) {
    }

    @Override
    public void onBurstCaptureThumbnailTaken(Bitmap thumbnail, int captureValue) {
    }

    @Override
    public boolean onBurstStringProgress(byte[] responseData) {
        // The counter is increased even when the path is ignored during exit, so it always matches
        // the number of callbacks received.
        mCurrentStringProgressCount++;
        Log.e(TAG, "onBurstStringProgress, stringProgressedCount : " + mCurrentStringProgressCount + ", new String(data) : " + new String(responseData, Charset.defaultCharset()));
        if (!mIsShootingModeExiting && mCapturedFileList != null) {
            // Each callback carries one frame path as bytes in the default charset. It is
            // converted to the virtual form before storing, and requestBurstCaptureString then
            // asks the engine for the next one.
            mCapturedFileList.add(Util.convertVirtualFilePath(new String(responseData, Charset.defaultCharset())));
            mEngine.requestBurstCaptureString();
            // Build the GIF once every captured file path has been received
            if (mCurrentStringProgressCount == mLastCaptureCount) {
                // Encoding and the UI updates inside makeAnimatedGif are posted to the activity's
                // UI thread rather than run on the callback's thread.
                mCameraContext.getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        makeAnimatedGif();
                    }
                });
            }
        }
        return true;
    }

    @Override
    public void onChangeShootingModeParameters(SemCamera.Parameters params) {
        // Fixes the picture size at 640x480, the same dimensions makeAnimatedGif uses for GIF
        // frames, swapped for portrait.
        params.set("picture-size", "640x480");
    }

    @Override
    public boolean onRecordKeyCanceled() {
        return false;
    }

    @Override
    public boolean onRecordKeyPressed() {
        // Hands control to recording mode and still returns false, leaving the key event
        // unconsumed.
        mCameraContext.switchToRecordingMode();
        return false;
    }

    @Override
    public boolean onRecordKeyReleased() {
        return false;
    }

    @Override
    public boolean onShutterKeyLongPressed() {
        return false;
    }

    @Override
    public boolean onShutterKeyPressed() {
        SemLog.secV(TAG, "onShutterKeyPressed");
        // When burst capture is unavailable, nothing is changed and false is returned, so the
        // press is not treated as handled.
        if (mCameraContext.isBurstCaptureAvailable()) {
            mBaseMenuController.getOverlayLayoutController().hideShootingModeText();
            // The storing path must be set before the burst starts so that frames land in the
            // hidden folder.
            mEngine.setBurstCaptureStoringFilePath(mStoringDirOriginPath);
            mEngine.disableChangeBurstShootingMode();
            mEngine.handleBurstShutterPressed();
            if (mCameraSettings.getCameraFacing() == 1) {
                SamsungAnalyticsLogUtil.sendSALog("3421");
            } else {
                SamsungAnalyticsLogUtil.sendSALog("3401");
            }
            // The orientation is captured at press time, not at encode time, so rotating the
            // device during the burst does not change the GIF's layout.
            mCurrentOrientation = GLContext.getLastOrientation();
            return true;
        }
        return false;
    }

    @Override
    public boolean onShutterKeyReleased(CameraContext.CaptureMethod captureMethod) {
        SemLog.secV(TAG, "onShutterKeyReleased");
        // The release is forwarded only when the context no longer reports the shutter as pressed,
        // so a release that happens while another press is held does not stop the burst.
        if (!mCameraContext.isShutterPressed()) {
            mEngine.handleBurstShutterReleased(captureMethod);
        }
        return true;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        SemLog.secV(TAG, "onKeyDown");
        return false;
    }

    @Override
    public boolean onActivityTouchEvent(MotionEvent event) {
        return false;
    }

    @Override
    public boolean isChangingShootingModeDisabled() {
        return false;
    }

    @Override
    public boolean isZoomDisabled() {
        return false;
    }

    /**
     * Returns the rotation used when decoding frames. Only 90 and 270 can change, by a half turn,
     * and only for the camera with facing value 0 or when self flip is 1. For example, 90 becomes
     * 270 in those cases and stays 90 otherwise; 0 and 180 are always returned unchanged.
     */
    private int calculateOrientationForPicture(int orientation) {
        int resultOrientation = orientation;
        if (orientation == 90 || orientation == 270) {
            if (mCameraSettings.getCameraFacing() == 0) {
                resultOrientation = (orientation + 180) % 360;
            } else if (mCameraSettings.getSelfFlip() == 1) {
                resultOrientation = (orientation + 180) % 360;
            }
        }
        return resultOrientation;
    }
    
    private void makeAnimatedGif() {
        SemLog.secV(TAG, "makeAnimatedGif E");
        if (mCameraContext == null) {
            return;
        }

        long dateTaken = System.currentTimeMillis();

        String title = ImageUtils.createName(dateTaken);
        String path = ImageUtils.getImageSavingDir(mCameraSettings.getStorage());

        String displayName = title + ".gif";
        String filePath = path + "/" + displayName;

        // When the external maker package is enabled, the GIF is built there from the frame paths
        // and the result path. Otherwise it is encoded in place.
        if (Util.isPkgEnabled(mCameraContext.getContext(), "com.sec.agif_maker")) {
            Intent aniIntent = new Intent();
            aniIntent.setClassName("com.sec.agif_maker",
                    "com.sec.agif_maker.GifMakerActivity");
            aniIntent.setAction(Intent.ACTION_VIEW);
            String[] file_path = new String[mCapturedFileList.size()];
            for (int index = 0; index < mCapturedFileList.size(); index++) {
                file_path[index] = mCapturedFileList.get(index).trim();
                if (file_path[index] == null) {
                    SemLog.secE(TAG, "[AGIF] showAnimatedGifMode return error! : file Path is null!! ");
                    return;
                }
            }
            aniIntent.putExtra("FilePaths", file_path);
            aniIntent.putExtra("ResultFilePath", filePath);
            if (mCameraSettings.getCameraFacing() == 1) {
                // For the camera with facing value 1, the angle goes through
                // Util.calculateOrientation; other facings send the raw quarter-turn count times
                // 90.
                aniIntent.putExtra("Orientation", Util.calculateOrientation(mCurrentOrientation * 90, false));
            } else {
                aniIntent.putExtra("Orientation", mCurrentOrientation * 90);
            }
            if (mCameraContext.isFromLockScreen() || Util.isSecureKeyguardLocked(mCameraContext.getContext())) {
                aniIntent.putExtra("createdByLockscreen", true);
            }
            try {
                // Launched with request code 2024, so the activity's result handler can tell this
                // request apart. Missing activities are only logged.
                mCameraContext.getActivity().startActivityForResult(aniIntent, 2024);
                mCameraContext.getActivity().overridePendingTransition(R.anim.alpha_in_scale, R.anim.alpha_out);
            } catch (ActivityNotFoundException e) {
                SemLog.secE(TAG, "Activity is not found");
            }
        } else {
            QuramAGIFEncoder mEncoder = new QuramAGIFEncoder();

            int orientation = 0, agif_width = 0, agif_height = 0;
            orientation = mCurrentOrientation;
            SemLog.secE("QURAM", "orientation = " + orientation);
            // An odd quarter-turn count means portrait. For example, 1 (90 degrees) gives 480 wide
            // by 640 high, while 0 or 2 gives 640 by 480.
            if ((orientation % 2) != 0) {
                agif_width = 480;
                agif_height = 640;
            } else {
                agif_width = 640;
                agif_height = 480;
            }

            mEncoder.setMaxTaskTP(3);
            mEncoder.setDelay(DEFAULT_PLAY_SPEED);
            mEncoder.setDispose(0);
            mEncoder.setPosition(0, 0);
            mEncoder.setRepeat(0);
            mEncoder.setGlobalSize(agif_width, agif_height);
            mEncoder.setSize(agif_width, agif_height);
            mEncoder.setTransparent(-1);
            mEncoder.setWriteFunc(2);

            // Start, addFrameTP and finish failures are only logged, so encoding goes on and the
            // file's existence check below decides whether to continue.
            if (!mEncoder.start(filePath)) {
                SemLog.secE("QURAM", "start error");
            }
            Bitmap bitmapSrc;
            for (int index = 0; index < mCapturedFileList.size(); index++) {
                // Each frame is decoded and rotated to the GIF's size, with rotation chosen by
                // calculateOrientationForPicture from the press-time orientation.
                bitmapSrc = ImageUtils.loadBitmapToDesiredDimension(mCapturedFileList.get(index).trim(),
                        agif_width, agif_height, calculateOrientationForPicture(orientation * 90));
                if (!mEncoder.addFrameTP(bitmapSrc)) {
                    SemLog.secE("QURAM", "addFrame error");
                }
            }

            if (!mEncoder.finish()) {
                SemLog.secE("QURAM", "finish error");
            }

            // The frames are no longer needed once the encoder has finished; the folder is kept.
            removeTempGifBurstPics(false);

            File agifFile = new File(filePath);
            // length() is read before the existence check; for a missing file it is 0, and that
            // case returns right after.
            long fileSize = agifFile.length();
            if (!agifFile.exists()) {
                Log.e(TAG, filePath + " is not exists..");
                // This early return still reports completion to the engine, so the burst state is
                // cleaned up even when no GIF was written.
                mEngine.burstCaptureCompleted();
                return;
            }
            mEngine.insertUTCToSEF(dateTaken, agifFile);

            try {
                // add SEF data
                String agifStr = "Animated_Gif_Info";
                // Tags the file with an extended-format entry whose name and payload are both the
                // label string.
                SemExtendedFormat.addData(agifFile, agifStr, agifStr.getBytes(Charset.defaultCharset()), 2400, 1);
            } catch (IOException e) {
                SemLog.secE(TAG, "error while addSEFData in AnimatedGif");
            }

            Uri result = null;
            ContentValues values = new ContentValues();
            values.put(MediaStore.Images.ImageColumns.TITLE, title);
            values.put(MediaStore.Images.ImageColumns.DISPLAY_NAME, displayName);
            values.put(MediaStore.Images.ImageColumns.DATE_TAKEN, dateTaken);
            values.put(MediaStore.Images.ImageColumns.MIME_TYPE, "image/gif");
            // Orientation is stored as 0 because the frames were already rotated during decoding,
            // and width and height describe the final layout.
            values.put(MediaStore.Images.ImageColumns.ORIENTATION, 0);
            values.put(MediaStore.Images.ImageColumns.DATA, filePath);
            values.put(MediaStore.Images.ImageColumns.HEIGHT, agif_height);
            values.put(MediaStore.Images.ImageColumns.WIDTH, agif_width);
            values.put(MediaStore.Images.ImageColumns.SIZE, fileSize);
            values.put("langagecode", Locale.getDefault().toString());
            values.put("addr", CameraLocationManager.getInstance(mCameraContext).getAddressValue());
            // MediaStore expects seconds here, so the millisecond time is divided by 1000; for
            // example, 5,500 ms becomes 5.
            values.put(MediaStore.Images.ImageColumns.DATE_MODIFIED, (dateTaken / 1000));
            try {
                SemLog.secW(TAG, "db insert E" + fileSize);
                result = mCameraContext.getContext().getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                SemLog.secW(TAG, "db insert X" + result);
                if (result != null) {
                    if (CameraLocationManager.getInstance(mCameraContext).getAddressValue() != null) {
                        // The row id from the new URI is added to the context's list of images
                        // that carry an address, as an int.
                        mCameraContext.getImageIDListHaveAddress().add(Integer.valueOf((int) ContentUris.parseId(result)));
                    }
                    if (SemGateConfig.isGateEnabled()) {
                        Log.i("GATE", "<GATE-M>PICTURE_TAKEN : " + filePath + " </GATE-M>");
                    }
                    // Records the GIF as the latest content so later viewing uses this file and is
                    // treated as a still image, not a video.
                    mEngine.setLastContentUri(result);
                    mEngine.setLastContentFilePath(filePath);
                    mEngine.getLastContentData().setContentVideoType(false);
                    ArrayList<ContentValues> cvs = new ArrayList<>();
                    if (mCameraSettings.getCameraFacing() == 1) {
                        cvs.add(ContextProviderUtils
                                .getSettingsSet("Z002", mCameraSettings.getShootingModeNameForLogging()));
                    } else {
                        cvs.add(ContextProviderUtils
                                .getSettingsSet("Z001", mCameraSettings.getShootingModeNameForLogging()));
                    }
                    Util.broadcastMultipleGeneralEventForLogging(mCameraContext.getContext(), cvs.toArray(new ContentValues[cvs.size()]));
                }
            } catch (SQLiteFullException e) {
                SemLog.secE(TAG, "Not enough space in database");
                CameraToast.makeText(mCameraContext, R.string.low_database_storage_view_text, Toast.LENGTH_SHORT).show();
            }
            mCameraContext.getContext().sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(agifFile)));

            Size size = mEngine.getCurrentThumbnailSize();
            // The thumbnail is decoded from the finished GIF at the engine's current thumbnail
            // size.
            Bitmap bitmap = ImageUtils.makeBitmap(filePath, size.getWidth(),
                    size.getHeight());
            mBaseMenuController.updateThumbnailButton(bitmap, 0, false);

            if (mCameraSettings.isSecureCamera()) {
                mCameraContext.addUriListInSecureCamera(result);
            }
            mCameraContext.updateLatestMedia();
        }
        // Both branches reach this line, but the early return on a null frame path skips it.
        mEngine.burstCaptureCompleted();
        SemLog.secV(TAG, "makeAnimatedGif X");
    }

    /**
     * Deletes every entry listed directly in the frame folder and, if asked, the folder itself.
     * The first failed file deletion returns false at once, leaving later files and the folder in
     * place. A folder that does not exist counts as success, and a null listing skips straight to
     * the optional folder removal.
     */
    private boolean removeTempGifBurstPics(boolean needRemoveDir) {
        boolean result = true;

        File dir = new File(mStoringDirVirtualPath);
        if (dir.exists()) {
            File[] files = dir.listFiles();
            if (files != null) {
                for (File file : files) {
                    if (file.exists()) {
                        if (!file.delete()) {
                            SemLog.secE(TAG, "fail to delete file: " + file.getAbsolutePath());
                            return false;
                        }
                    }
                }
            }

            if (needRemoveDir) {
                if (!dir.delete()) {
                    SemLog.secE(TAG, "fail to delete directory: " + dir.getAbsolutePath());
                    result = false;
                }
            }
        }
        return result;
    }
}
