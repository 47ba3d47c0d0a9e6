/*
 * Drives a popup camera window: it opens the back camera, shows its preview in a
 * PreviewFrameLayout, and handles focus, shooting and saving. startEngine registers the engine as
 * the surface callback and opens the camera. surfaceCreated attaches the display, and
 * surfaceChanged starts preview through initParameter. A shutter press, or a touch capture after
 * auto focus, calls takePicture; JpegPictureCallback then hands the JPEG to a background thread,
 * where storeImage writes the file and a MediaStore row. The fields mCameraDevice and mParameters
 * are cleared by closeCamera, and two flags plus a thread counter decide when a new capture may
 * start. The orientation listener runs only while preview is live and recomputes the display
 * orientation and the frame's aspect ratio.
 */
package com.sec.android.app.camera.popupcamera;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.database.sqlite.SQLiteFullException;
import android.location.Location;
import android.net.Uri;
import android.provider.MediaStore.Images;
import android.provider.MediaStore.Images.ImageColumns;
import android.text.format.Time;
import android.util.Log;
import android.view.OrientationEventListener;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.View;
import android.widget.Toast;

import com.sec.android.app.camera.CameraHolder;
import com.sec.android.app.camera.CameraResolution;
import com.sec.android.app.camera.ImageSavingUtils;
import com.sec.android.app.camera.PreviewFrameLayout;
import com.sec.android.app.camera.R;
import com.sec.android.app.camera.Util;
import com.sec.android.seccamera.SecCamera;

import java.io.File;
import java.io.IOException;
import java.util.GregorianCalendar;
import java.util.TimeZone;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * It engine controls camera preview, shutter, auto focus etc.
 */
public class PopUpCameraEngine implements SurfaceHolder.Callback {
    private static final String         TAG                      = "PopUpCameraEngine";

    /**
     * The cast makes the division floating point; without it 16 / 9 and 4 / 3 would be integer
     * divisions giving 1.
     */
    public static final double          WIDE_SCREEN_RATIO        = (double) 16 / 9;
    /**
     * About 1.333; the constructor divides each popup width by it to get the matching height.
     */
    public static final double          NORMAL_RATIO             = (double) 4 / 3;

    /**
     * Both capture paths accept a new shot while the saving-thread count is at most this value, so
     * with 3 saves still running a fourth shot is still allowed.
     */
    private static int    MAX_SIMULTANEOUS_CAPTURE = 3;

    protected static final int          AF_SUCCESS_SOUND         = 1;
    protected static final int          AF_FAIL_SOUND            = AF_SUCCESS_SOUND + 1;

    /**
     * Popup sizes in pixels, filled in by the constructor from dimension resources; each height is
     * derived from its width.
     */
    public int                    POPUP_DEFAULT_WIDTH            = 0;
    public int                    POPUP_DEFAULT_HEIGHT           = 0;

    public int                    POPUP_MIN_WIDTH                = 0;
    public int                    POPUP_MIN_HEIGHT               = 0;

    public int                    POPUP_INIT_WIDTH               = 0;
    public int                    POPUP_INIT_HEIGHT              = 0;

    /*
     *  Identify status of auto focus
     */
    public static final int             RES_AUTOFOCUS_FAIL       = 0;
    /**
     * Compared with the msg value passed to onAutoFocus; only FAIL (0) and SUCCESS (1) lead to a
     * sound, and the other values pass silently.
     */
    public static final int             RES_AUTOFOCUS_SUCCESS    = RES_AUTOFOCUS_FAIL + 1;
    public static final int             RES_AUTOFOCUS_CANCELED   = RES_AUTOFOCUS_SUCCESS + 1;
    public static final int             RES_AUTOFOCUS_FOCUSING   = RES_AUTOFOCUS_CANCELED + 1;
    public static final int             RES_AUTOFOCUS_RESTART    = RES_AUTOFOCUS_FOCUSING + 1;

    /** A context which it runs at. */
    protected PopUpCameraActivity       mActivityContext         = null;

    /**
     * Set by startEngine and cleared by closeCamera; methods that touch the camera check it for
     * null first, so after a failed open or a close they do nothing.
     */
    private SecCamera                   mCameraDevice;
    private PreviewFrameLayout          mSurfaceView;
    /**
     * Filled by initParameter when preview starts and reused by the focus methods; while it is
     * null they skip their parameter changes and only call the camera.
     */
    private SecCamera.Parameters        mParameters              = null;

    protected SurfaceHolder             mSurfaceHolder           = null;

    /** Surface size of Preview */
    public int[]                        mCurrentPreviewSize;

    /** To avoid saturation of saving picture */
    private Thread                      mPictureSavingThread     = null;
    /**
     * Atomic because startSavePicture raises it on the callback thread while each saving thread
     * lowers it on its own thread.
     */
    private final AtomicInteger         mNumberOfPictureSavingThread = new AtomicInteger();

    /** ContentResolver to access DB */
    private ContentResolver             mContentResolver         = null;

    /** Follows display rotation changes */
    protected OrientationEventListener  mOrientationListener     = null;
    private int                         mOrientationOnTake       = OrientationEventListener.ORIENTATION_UNKNOWN;
    /**
     * Display orientation in degrees from setCameraDisplayOrientation; storeImage reads it when
     * saving, so the stored orientation is the value at save time.
     */
    public int                          mCurrentOrientation      = OrientationEventListener.ORIENTATION_UNKNOWN;
    /**
     * It tells whether method taking a picture (takePicture method)
     * was completed or not
     */
    private boolean                     mCompleteTakepicture     = true;

    /** Uri of the last stored picture */
    protected Uri                       mLastContentUri          = null;


    /*
     *   Camera Shutter, Auto focus
     */
    private boolean                     mIsAutoFocusing          = false;
    /**
     * True from touchToCapture until the JPEG arrives; AutoFocusCallback uses it to decide whether
     * a finished focus run should fire the shutter.
     */
    private boolean                mIsStartTouchtoCapture   = false;

    /**
     * One instance of each callback is reused for every capture and focus request.
     */
    private ShutterCallback             mShutterCallback         = new ShutterCallback();
    private RawPictureCallback          mRawPictureCallback      = new RawPictureCallback();
    private JpegPictureCallback         mJpegPictureCallback     = new JpegPictureCallback();
    private AutoFocusCallback           mAutoFocusCallback       = new AutoFocusCallback();

    /**
     * Constructor
     */
    public PopUpCameraEngine(final PopUpCameraActivity context) {
        mActivityContext = context;
        mSurfaceView = (PreviewFrameLayout) mActivityContext.findViewById(R.id.popup_camera_preview);
        mContentResolver = mActivityContext.getContentResolver();
        // Holds the preview width at [0] and height at [1]; resizeForCameraPreviewAspectRatio
        // rewrites both on each rotation.
        mCurrentPreviewSize = new int[2];

        // getDimension returns pixels as a float; the cast truncates any fraction.
        POPUP_DEFAULT_WIDTH = (int) mActivityContext.getApplicationContext().getResources().getDimension(R.dimen.popupcamera_default_width);

        // A width of 600 gives 600 / 1.333 = 450, and 601 gives 450.75, which the cast truncates
        // to 450.
        POPUP_DEFAULT_HEIGHT = (int) (POPUP_DEFAULT_WIDTH/NORMAL_RATIO);

        POPUP_MIN_WIDTH = (int) mActivityContext.getApplicationContext().getResources().getDimension(R.dimen.popupcamera_min_width);
        POPUP_MIN_HEIGHT = (int) (POPUP_MIN_WIDTH/NORMAL_RATIO);

        // The initial popup size starts out equal to the default size.
        POPUP_INIT_WIDTH = POPUP_DEFAULT_WIDTH;
        POPUP_INIT_HEIGHT = POPUP_DEFAULT_HEIGHT;
    }

    /**
     * It opens the camera and sets up the preview surface
     * and the orientation handling.
     */
    public void startEngine() {
        Log.secV(TAG, "start PopUpCameraEngine");

        if (mSurfaceView != null) {
            // Registering here lets surfaceCreated and surfaceChanged attach the display and start
            // preview once the surface exists.
            mSurfaceHolder = mSurfaceView.getHolder();
            if (mSurfaceHolder != null) {
                mSurfaceHolder.addCallback(this);
                mSurfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
            }
            mSurfaceView.setVisibility(View.VISIBLE);
        }

        // The id is fixed at 0, so only the back-camera broadcast branch runs.
        int cameraId = 0;

        // A failed open is only logged; when mCameraDevice is then null,
        // setCameraDisplayOrientation and doStartPreview return without doing anything.
        try {
            mCameraDevice = Util.openCamera(mActivityContext, cameraId);
            if (cameraId == 0) {
                mActivityContext.sendBroadcast(new Intent("com.sec.android.app.camera.ACTION_START_BACK_CAMERA"));
            } else {
                mActivityContext.sendBroadcast(new Intent("com.sec.android.app.camera.ACTION_START_FRONT_CAMERA"));
            }
        } catch (final Exception e) {
            Log.e(TAG, "Camera open failed ", e);
        }

        if (mSurfaceView != null) {
            mSurfaceView.requestLayout();
        }

        // The listener is created disabled here; only doStartPreview enables it, once preview has
        // started.
        setOrientationListener();

        setCameraDisplayOrientation();

        // Sizes the preview frame for the rotation the activity currently records, before any
        // orientation event arrives.
        resizeForCameraPreviewAspectRatio(mActivityContext.getCurrentRotation());
    }

    /**
     * Stop Engine
     */
    public void stopEngine() {
        // Only the camera is closed here; onPause is what detaches the surface callback and hides
        // the view.
        closeCamera();
    }

    /**
     * handle Pause event
     */
    public void onPause() {
        if (mSurfaceView != null) {
            final SurfaceHolder holder = mSurfaceView.getHolder();
            if (holder != null) {
                // Once the callback is removed, surface events no longer reach the engine; the
                // camera stays open until stopEngine.
                holder.removeCallback(this);
            }
            mSurfaceView.setVisibility(View.INVISIBLE);
        }
    }

    /******************************************************
                    SurfaceHolder.Callback
    ******************************************************/
    /**
     * onCreate
     */
    @Override
    public void surfaceCreated(final SurfaceHolder holder) {
        Log.v(TAG, "surfaceCreated");
        try {
            if (mCameraDevice != null) {
                // Attaches the preview output to the new surface; preview itself starts later in
                // surfaceChanged.
                mCameraDevice.setPreviewDisplay(holder);
            }
        } catch (final IOException e) {
            Log.e(TAG, "IOException caused by setPreviewDisplay() ", e);
            // On failure the camera is released, so a following surfaceChanged finds mCameraDevice
            // null and skips preview.
            if (mCameraDevice != null) {
                closeCamera();
            }
        }
    }

    /**
     * onChanged
     */
    @Override
    public void surfaceChanged(final SurfaceHolder holder, final int format, final int w, final int h) {
        Log.v(TAG, "surfaceChanged w=" + w + " h=" + h);
        // Marks capture as not completed while preview restarts; storeImage sets it back to true
        // when a picture is saved.
        mActivityContext.setisCaptureCompleted(false);

        // Each size or format change re-applies the parameters and restarts preview.
        doStartPreview();
    }

    /**
     * onDestroy
     */
    @Override
    public void surfaceDestroyed(final SurfaceHolder holder) {
        Log.v(TAG, "surfaceDestroyed");
        if (mCameraDevice != null) {
            // Preview is stopped before the surface goes away, but the camera stays open.
            mCameraDevice.stopPreview();
        }
    }

    /**
     * It handles to start preview window
     */
    public void doStartPreview() {
        Log.v(TAG, "doStartPreviewAsync");

        if (mCameraDevice == null) {
            Log.i(TAG, "Return because mCamera is null.");
            return;
        }

        // initParameter uses mCameraDevice without its own check, so it has to run after the null
        // return above.
        initParameter();

        mSurfaceView.requestLayout();

        try {
            mCameraDevice.startPreview();
        } catch (Exception e) {
            e.printStackTrace();
            Log.secE(TAG, "error : startPreview fail");
            return;
        }

        mActivityContext.StartingPreviewCompleted();

        if(mOrientationListener != null) {
            // Orientation tracking runs only while preview is live; doStopPreview disables it
            // again.
            mOrientationListener.enable();
        } else {
            Log.secV(TAG, "doStartPreviewAsync : mOrientationListener is null");
        }
    }

    /**
     * It handles to stop preview window
     */
    public void doStopPreview() {
        Log.v(TAG, "doStopPreview");

        if (mCameraDevice == null) {
            Log.i(TAG, "Return because mCamera is null.");
            return;
        }

        mCameraDevice.stopPreview();

        if(mOrientationListener != null) {
                // Mirrors doStartPreview, so no rotation updates arrive while preview is stopped.
                mOrientationListener.disable();
        } else {
            Log.secV(TAG, "doStartPreviewAsync : mOrientationListener is null");
        }
    }

    /**
     *  Close the camera driver.
     */
    public void closeCamera() {
        if (mCameraDevice != null) {
            Log.secV(TAG, "closeCamera");
            // Release goes through the CameraHolder singleton; clearing both fields afterwards
            // makes the null checks elsewhere skip camera work.
            CameraHolder.instance().release();
            mCameraDevice = null;
            mParameters = null;
        }
    }

    /*****************************************************************
     *****************************************************************
     **
     **  Camera's basic activities (preview, shutter)
     **
     *****************************************************************
     *****************************************************************/
    /**
     * Sets the initialized parameter.
     */
    public void initParameter() {
        // The picture size goes out as a raw "picture-size" string, while the preview size comes
        // from the "1920x1080" entry of CameraResolution.
        String resolutionName =  "4128x2322";
        mParameters = mCameraDevice.getParameters();

        mParameters.setPreviewSize(CameraResolution.getIntWidth(CameraResolution.getResolutionID("1920x1080")),
                CameraResolution.getIntHeight(CameraResolution.getResolutionID("1920x1080")));

        mParameters.set("picture-size", resolutionName);

        mParameters.set("zoom", 0);

        // Android fps ranges are scaled by 1000, so this asks for 15 to 30 frames per second.
        mParameters.setPreviewFpsRange(15000, 30000);

        // Continuous focus is the idle mode; startAutoFocusing switches to "auto" for a touch
        // capture, and cancelAutoFocusing restores this value.
        mParameters.set("focus-mode", "continuous-picture");

        // The settings take effect only when written back here; each preview start rebuilds them
        // from the device's current parameters.
        mCameraDevice.setParameters(mParameters);
    }

    /**
     * It will handle the shutter-release event.
     */
    public void handleShutterReleaseEvent() {
        // A new shot is allowed only after the previous JPEG has arrived, which sets
        // mCompleteTakepicture back, and while at most MAX_SIMULTANEOUS_CAPTURE saves are running.
        if (mCompleteTakepicture && mNumberOfPictureSavingThread.get() <= MAX_SIMULTANEOUS_CAPTURE) {
            // Cleared before the picture is taken, so a repeated press cannot start a second
            // capture before onPictureTaken.
            mCompleteTakepicture = false;
            doTakePicture();
        }
    }

    /**
     * It handles to take a picture.
     */
    public void doTakePicture() {
        if (mCameraDevice != null) {
            // The raw callback slot is passed as null, so only the shutter and JPEG callbacks fire
            // for each shot.
            mCameraDevice.takePicture(mShutterCallback, null, mJpegPictureCallback);
        }
    }

    /**
     * Calculates an optimized size for camera preview
     * to display without distortion and also fit into CSC preview rectangle.
     * @return : the boolean value of successful resize
     */
    public boolean resizeForCameraPreviewAspectRatio(final int orientation) {
        boolean result = false;

        // ROTATION_0 is portrait, so the entry's width and height are swapped; if the entry yields
        // 1920 and 1080, the ratio is 1080 / 1920 = 0.5625 here and 1920 / 1080 ≈ 1.778 otherwise.
        if (orientation == Surface.ROTATION_0) {
            mCurrentPreviewSize[0] = CameraResolution.getIntHeight(CameraResolution.getResolutionID("1920x1080"));
            mCurrentPreviewSize[1] = CameraResolution.getIntWidth(CameraResolution.getResolutionID("1920x1080"));
        } else {
            mCurrentPreviewSize[0] = CameraResolution.getIntWidth(CameraResolution.getResolutionID("1920x1080"));
            mCurrentPreviewSize[1] = CameraResolution.getIntHeight(CameraResolution.getResolutionID("1920x1080"));
        }

        Log.d(TAG, orientation + "  resizeForCameraPreviewAspectRatio(camera) - width: " + mCurrentPreviewSize[0] + " height: "
                + mCurrentPreviewSize[1]);

        if (mSurfaceView != null) {
            // The frame is resized only when its current ratio differs; floatEquals compares the
            // two doubles.
            if (!Util.floatEquals(mSurfaceView.getCurAspectRatio(), (double) mCurrentPreviewSize[0] / mCurrentPreviewSize[1])) {
                // The view is hidden while setAspectRatio runs and shown again afterwards; result
                // stays false when no resize was needed.
                mSurfaceView.setVisibility(View.INVISIBLE);
                result = mSurfaceView.setAspectRatio((double) mCurrentPreviewSize[0] / mCurrentPreviewSize[1]);
                mSurfaceView.setVisibility(View.VISIBLE);
            } else {
                Log.v(TAG, "resizeForCameraPreviewAspectRatio() is not needed");
            }
        }

        return result;
    }

    /**
     * It returns the object of a preview surface view
     * @return SurfaceView of the camera preview
     */
    public PreviewFrameLayout getSurfaceView() {

        return mSurfaceView;
    }

    public void setCameraDisplayOrientation() {
        if (mCameraDevice == null) {
            Log.secV(TAG, "setCameraDisplayOrientation  mCameraDevice NULL");
            return;
        }

        SecCamera.CameraInfo info =
                new SecCamera.CameraInfo();

        // Camera info is looked up by the back camera id that CameraHolder holds.
        int cameraId = CameraHolder.instance().getBackCameraId();
        SecCamera.getCameraInfo(cameraId, info);

        int rotation = mActivityContext.getWindowManager().getDefaultDisplay()
                .getRotation();
        Log.secE(TAG,"rotation is "+rotation);

        int degrees = 0;

        // Maps the display rotation constant to degrees; any other value leaves degrees at 0.
        switch (rotation) {
            case Surface.ROTATION_0: degrees = 0; break;
            case Surface.ROTATION_90: degrees = 90; break;
            case Surface.ROTATION_180: degrees = 180; break;
            case Surface.ROTATION_270: degrees = 270; break;
        }

        int result;

        // Front camera: orientation plus display degrees, then mirrored; orientation 270 at
        // display 0 gives 270, which mirrors to 90.
        if (info.facing == 1) {  // front-facing
            result = (info.orientation + degrees) % 360;
            result = (360 - result) % 360;  // compensate the mirror
        } else {  // back-facing
            // Back camera: display degrees are subtracted, and 360 is added to keep the modulo
            // positive; orientation 90 at display 90 gives 0, and at display 270 gives (90 - 270 +
            // 360) % 360 = 180.
            result = (info.orientation - degrees + 360) % 360;
        }

        Log.secV(TAG, "orientation degrees Change");
        // compute the rotation of preview image

        mCurrentOrientation = result;
        // The same value sits in mCurrentOrientation, which storeImage writes as the picture
        // orientation.
        mCameraDevice.setDisplayOrientation(result);


        Log.secE(TAG, "orientation degrees is " + degrees + " result is " + result + " info.orientation is " + info.orientation + "  " + mCurrentOrientation);
    }

/*****************************************************************
 *****************************************************************
 **
 **  Handling img-file
 **
 *****************************************************************
 *****************************************************************/
    /**
     * Start a new thread to save snap-shot, it is useful
     * in preview scenario because AP can snap repeatedly.
     */
    private final void startSavePicture(final byte[] data, final SecCamera camera) {
        // The count is raised before the thread starts and lowered inside it. It is what
        // handleShutterReleaseEvent and touchToCapture compare against MAX_SIMULTANEOUS_CAPTURE.
        mNumberOfPictureSavingThread.incrementAndGet();
        // Each picture gets its own thread; storeImage is synchronized on the engine, so
        // overlapping threads still save one after another.
        mPictureSavingThread = new Thread(new Runnable() {
            @Override
            public void run() {
                storeImage(data);

                // Lowered once storeImage has returned, whether the save succeeded or not.
                mNumberOfPictureSavingThread.decrementAndGet();

                Log.secE("AXLOG", "Shot2Shot-ImageSavingEnd**Point[" + System.currentTimeMillis() + "]**");
            }
        });

        mPictureSavingThread.setName("pictureSavingThread");
        mPictureSavingThread.start();
    }

    /**
     * Stores the picture and inserts it into MediaStore.
     *
     * @param data the byte array of picture
     * @return true if the picture was saved
     */
    private synchronized boolean storeImage(final byte[] data) {
        String address = "";
        // The counterpart of surfaceChanged, which sets this back to false.
        mActivityContext.setisCaptureCompleted(true);

        // The field is read once, so the null check and stopPreview use the same reference.
        final SecCamera cameraDevice = mCameraDevice;
        if (cameraDevice != null) {
            // Preview is stopped for the save, and this method does not restart it.
            cameraDevice.stopPreview();
        }
        /**
         * disable a preview image.
         */

        mActivityContext.sendHandlerMessage(0);

        /** Take the current time as the date taken */
        final GregorianCalendar t = new GregorianCalendar();
        // A new Time uses the default zone; the zone affects only calendar fields, not
        // getTimeInMillis, so dateTaken is the current epoch time in milliseconds.
        final Time m_time = new Time();
        final TimeZone m_tz = TimeZone.getTimeZone(m_time.timezone);

        t.setTimeZone(m_tz);
        final long dateTaken = t.getTimeInMillis();

        if(mActivityContext != null) {
            address = mActivityContext.getAddress();
        }

        // The title comes from the time and the activity's address, and the .jpg name is derived
        // from it.
        final String title = ImageSavingUtils.createName(dateTaken, address);
        String filename = title + ".jpg";
        final String directory = ImageSavingUtils.getImageSavingDir(0);
        Log.secV(TAG, "storeImage File Name :  " + title + "     directory : " + directory);
        String filepath = directory + "/" + filename;

        File f = new File(filepath);
        int filenumber = 0;
        // A taken name gets a counter suffix: if title.jpg exists the loop tries title(0).jpg,
        // then title(1).jpg, until it finds a free name.
        while(f.exists())
        {
            Log.secE(TAG,"Duplicated file name found");
            filename = title + "(" + filenumber + ").jpg";
            filenumber++;
            filepath = directory + "/" + filename;
            Log.secE(TAG,"New file name created");
            f = new File(filepath);
        }

        int orientationForPicture = mCurrentOrientation;
        Log.secI(TAG, "storeImage - orientationForPicture : " + orientationForPicture);

        // Converts the orientation in degrees to the EXIF orientation code that addImage writes
        // into the JPEG.
        final int exifOrientation = Util.convertToExifInterfaceOrientation(orientationForPicture);
        Log.secI(TAG, "storeImage - ExifInterface Orientation : " + exifOrientation);

        // The MediaStore row is added only when the file write reports success; otherwise the
        // method returns false and adds no row.
        boolean bSuccess = ImageSavingUtils.addImage(0, directory,
                filename, dateTaken, null, null, data,
                exifOrientation, 0, 0);

        Log.secV(TAG, "storeImage bSuccess: " + bSuccess);

        if (bSuccess) {
            try {
                Uri fileUri = null;
                final ContentValues values = new ContentValues(9);

                values.put(ImageColumns.TITLE, title);
                values.put(ImageColumns.DISPLAY_NAME, filename);
                values.put(ImageColumns.DATE_TAKEN, dateTaken);
                values.put(ImageColumns.MIME_TYPE, "image/jpeg");
                values.put(ImageColumns.ORIENTATION, orientationForPicture);
                values.put(ImageColumns.DATA, filepath);
                // DATE_MODIFIED is in seconds, so 12,345 ms becomes 12.
                values.put(ImageColumns.DATE_MODIFIED, dateTaken / 1000);

                fileUri = mContentResolver.insert(Images.Media.EXTERNAL_CONTENT_URI, values);

                Log.secV(TAG, "fileUri = " + fileUri.toString());
                // The size is read from the written file and stored on the new row.
                final long fileSize = new File(directory, filename).length();
                ImageSavingUtils.setImageSize(mContentResolver, fileUri, fileSize);

                // Updated only after a successful insert.
                mLastContentUri = fileUri;

                if (mActivityContext != null) {
                    Util.broadcastNewPicture(mActivityContext, fileUri);
                }
            } catch (final SQLiteFullException e) {
                Log.secE(TAG, "Not enough space in database");
                // storeImage runs on a saving thread, so the toast is posted to the UI thread.
                mActivityContext.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(mActivityContext, R.string.low_database_storage_view_text, Toast.LENGTH_SHORT).show();
                    }
                });
                // The file was written, so true is returned even though no row was added.
                return bSuccess;
            }
        }
        return bSuccess;
    }

    /**
     * It handles a orientation listener
     */
    protected void setOrientationListener() {
        // Created once and reused when the engine starts again.
        if (mOrientationListener == null) {
            mOrientationListener = new OrientationEventListener(mActivityContext) {
                @Override
                public void onOrientationChanged(final int orientation) {
                    if (orientation == ORIENTATION_UNKNOWN) {
                        Log.secE(TAG, "onOrientationChanged: orientation - unknown orientation");
                    } else {
                        // Compares the actual display rotation with the activity's stored one; a
                        // tilt that does not change the display rotation does nothing.
                        final int rotationValue = mActivityContext.getWindowManager().getDefaultDisplay().getRotation();

                        if (mActivityContext.getCurrentRotation() != rotationValue)
                        {
                            Log.secV(TAG, "onOrientationChanged : " + rotationValue + "  " + mActivityContext.getCurrentRotation());
                            mActivityContext.setCurrentRotation(rotationValue);
                            // The order matters: display orientation first, which also updates
                            // mCurrentOrientation, then the frame's aspect ratio, then the popup
                            // window size.
                            setCameraDisplayOrientation();

                            resizeForCameraPreviewAspectRatio(rotationValue);
                            mActivityContext.ChangePopupWindowSize();
                        }
                    }
                }
            };
        }
        // Left disabled here; doStartPreview enables it.
        mOrientationListener.disable();
    }


    /**
     * In Auto focusing mode,
     * the camera can start to take a picture.
     */
    public void touchToCapture() {
        Log.secV(TAG, "touchToCapture");

        // Touch capture also needs no focus run in progress, so a second tap during focusing is
        // ignored.
        if (!isAutoFocusing() && mCompleteTakepicture && mNumberOfPictureSavingThread.get() <= MAX_SIMULTANEOUS_CAPTURE){
            // Set before focusing so AutoFocusCallback knows to fire the shutter when focus ends.
            mIsStartTouchtoCapture = true;
            startAutoFocusing();
        }
    }

    /**
     * @return If it triggers auto-focus and then snap repeatedly, the capture state  is true.
     */
    public boolean isStartTouchtoCapture() {
        return mIsStartTouchtoCapture;
    }

    /**
     * @return Returns if auto focusing is in progress
     */
    public boolean isAutoFocusing() {
        return mIsAutoFocusing;
    }

    /**
     * It handles to start auto focus
     */
    public void startAutoFocusing() {
        Log.v(TAG, "startAutoFocusing");

        // Set before the camera call so AutoFocusCallback sees it when focus ends.
        mIsAutoFocusing = true;

        if (mCameraDevice != null) {
            if (mParameters != null) {
                // Switches from continuous to single auto focus and locks exposure and white
                // balance, so the shot keeps the values reached at focus time.
                mParameters.set("focus-mode", "auto");
                mParameters.setAutoExposureLock(true);
                mParameters.setAutoWhiteBalanceLock(true);
                mCameraDevice.setParameters(mParameters);
            }
            mCameraDevice.autoFocus(mAutoFocusCallback);
        }
    }

    /**
     * It handles to stop auto focus
     */
    public void cancelAutoFocusing() {
        Log.v(TAG, "cancelAutoFocusing");

        if (isAutoFocusing()) {
            if (mCameraDevice != null) {
                if(mParameters != null) {
                    // Restores the continuous mode and unlocks exposure and white balance, undoing
                    // startAutoFocusing.
                    mParameters.set("focus-mode", "continuous-picture");
                    mParameters.setAutoExposureLock(false);
                    mParameters.setAutoWhiteBalanceLock(false);
                    mCameraDevice.setParameters(mParameters);
                }
                mCameraDevice.cancelAutoFocus();
            }
            // Cleared only when a focus run was active; otherwise the method changes nothing.
            mIsAutoFocusing = false;
        }
    }
/*****************************************************************
 *****************************************************************
 **
 **  Callback
 **
 *****************************************************************
 *****************************************************************/
    /**
     * Captures the picture as a jpeg format
     * We do not use the raw or post-view.
     */
    private final class JpegPictureCallback implements SecCamera.PictureCallback {
        private Location mLocation;

        public JpegPictureCallback() {
        }

        /**
         * Sets the location for the picture.
         */
        public void setLocation(final Location loc) {
            mLocation = loc;
        }

        @Override
        public void onPictureTaken(final byte [] jpegData, final SecCamera camera) {
            Log.secV(TAG, "JpegPictureCallback.onPictureTaken");
            Log.secE("AXLOG", "Shot2Shot-TakePicture**EndU[" + System.currentTimeMillis() + "]**");

            // Reopens the shutter gate and ends touch capture before the save starts, so the next
            // shot can be requested while this one is saving.
            mCompleteTakepicture = true;
            mIsStartTouchtoCapture = false;

            if (isAutoFocusing()) {
                // Returns the camera to continuous focus after a touch capture.
                cancelAutoFocusing();
            }

            // The save runs on its own thread, so this callback returns at once.
            startSavePicture(jpegData, camera);
        }
    }

    /**
     * It does not use the raw or post-view in this camera the fw supports
     */
    private final class RawPictureCallback implements SecCamera.PictureCallback {
        @Override
        public void onPictureTaken(final byte [] rawData, final SecCamera camera) {
            // Only logs; no data is handled here.
            Log.secV(TAG, "RawPictureCallback.onPictureTaken");
        }
    }

    /**
     * Starts the capture animation when the shutter fires.
     */
    private final class ShutterCallback implements SecCamera.ShutterCallback {
        @Override
        public void onShutter() {
            Log.secV(TAG, "ShutterCallback.onShutter");
            Log.secE("AXLOG", "Shot2Shot-ShutterCallback**Point[" + System.currentTimeMillis() + "]**");

            // The animation starts when the shutter fires, before the JPEG data arrives.
            mActivityContext.startCaptureAnimation();
        }
    }

    /**
     * Plays the focus sound and, for touch capture, takes the picture
     * once auto focus has finished.
     */
    private final class AutoFocusCallback implements SecCamera.AutoFocusCallback {
        @Override
        public void onAutoFocus(final int msg, final SecCamera camera) {
            Log.secV(TAG, "AutoFocusCallback.onAutoFocus : msg[" + msg + "] focusState[]");

            Log.secE("AXLOG", "Shot2Shot-Autofocus**" + "EndU[" + System.currentTimeMillis() + "]**");

            if(mActivityContext == null) {
                return;
            }

            // Sounds play only during a focus run: msg 1 (RES_AUTOFOCUS_SUCCESS) plays sound 1,
            // the same as AF_SUCCESS_SOUND, msg 0 plays AF_FAIL_SOUND (2), and msg 2 to 4 play
            // nothing.
            if(msg == RES_AUTOFOCUS_SUCCESS && isAutoFocusing()) {
                mActivityContext.playCameraSound(1, 0);
            } else if(msg == RES_AUTOFOCUS_FAIL && isAutoFocusing()) {
                mActivityContext.playCameraSound(AF_FAIL_SOUND, 0);
            }

            // For touch capture the shutter fires whether focus succeeded or failed, and
            // handleShutterReleaseEvent still applies its own gate.
            if (isAutoFocusing() && isStartTouchtoCapture()) {
                handleShutterReleaseEvent();

                return;
            }
        }
    }
}
