/*
 * Runs a secondary-screen camera activity that mirrors a preview onto a virtual display drawn into
 * the preview surface, and draws a GL overlay for a photo review and a countdown timer. Control
 * arrives through local broadcasts: the receiver registered in onResume sends the review, timer,
 * back and finish actions to ShowReview, ShowTimer, processBack and finish, and onPause
 * unregisters it. onCreate sizes the virtual display and builds the GL surface. The GL context
 * later calls onGLInitialized, which creates the review group and timer that those handlers use,
 * so the handlers depend on GL having initialized first. The virtual display lives from
 * surfaceCreated to surfaceDestroyed, and the main handler takes a review down two seconds after
 * it is shown.
 */
package com.sec.android.app.camera;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.PixelFormat;
import android.hardware.display.DisplayManager;
import android.hardware.display.VirtualDisplay;
import android.hardware.scontext.SContext;
import android.hardware.scontext.SContextAutoRotation;
import android.hardware.scontext.SContextEvent;
import android.hardware.scontext.SContextListener;
import android.opengl.GLSurfaceView;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.LocalBroadcastManager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.sec.android.app.camera.util.Util;
import com.sec.android.app.camera.widget.gl.SubCameraTimer;
import com.sec.android.glview.GLContext;
import com.sec.android.glview.GLImage;
import com.sec.android.glview.GLViewGroup;

public class SubCamera extends Activity implements SContextListener, GLContext.GLInitializeListener {

    private static final String TAG = "SubCamera";

    /**
     * Message code that mMainHandler treats as "take the review image down"; ShowReview posts it
     * with a 2000 ms delay.
     */
    public static final int REQUEST_REVIEW_TIMER = 10;
    public static final int FOLDING_SCREEN = 1;

    /**
     * Static reference to the newest instance: set in onCreate and cleared in onDestroy only if it
     * still points at the instance being destroyed, so an older instance's teardown cannot erase a
     * newer one.
     */
    public static Activity mSubActivity;
    protected GLContext mGLContext;
    protected GLSurfaceView mGLSurfaceView;
    protected PreviewFrameLayout mSubCameraPreviewSurface;
    protected boolean mGLInitialized = false;
    public boolean mEnableWaitingAnimation = false;
    /**
     * True between onResume and onPause.
     */
    public boolean misFold = false;
    private Surface mSurface;

    // review
    protected GLViewGroup mGLReviewRoot;
    protected GLImage mGLReviewImage;
    private Bitmap mReviewImage = null;
    private double mAspectRatio;

    // timer
    private int mOrientation = 0;
    private SubCameraTimer mTimer = null;

    // for vd
    DisplayManager displayManager;
    private VirtualDisplay mVirtualDisplay;
    SurfaceCallbacks mSurfaceCallback = new SurfaceCallbacks();
    private CameraOrientationEventManager mCameraOrientationEventManager = null;
    /**
     * Filled from the wide preview dimensions in onCreate; both the virtual display and the review
     * group take them swapped, with height passed as the width.
     */
    private int mPrevWidth = 0, mPrevHeight = 0;
    private int mScreenDensity;

    private int mRunType;

    /**
     * Read once at construction; ShowReview uses these boxes to size the review image and to
     * centre it.
     */
    private final int SCREEN_WIDTH = (int)GLContext.getDimension(R.dimen.screen_width);
    private final int SCREEN_HEIGHT = (int)GLContext.getDimension(R.dimen.screen_height);
    private final float SCREEN_WIDE_WIDTH = GLContext.getDimension(R.dimen.preview_wide_width);
    private final float SCREEN_WIDE_HEIGHT = GLContext.getDimension(R.dimen.preview_wide_height);
    private final float SCREEN_NORMAL_WIDTH = GLContext.getDimension(R.dimen.preview_normal_width);
    private final float SCREEN_NORMAL_HEIGHT = GLContext.getDimension(R.dimen.preview_normal_height);

    private float mImageWidth = 0;
    private float mImageHeight = 0;


    /**
     * Passed to GLContext.enableOrientation on every resume.
     */
    protected boolean mAutoRotation = true;
    private LocalBroadcastReciver mReceiver = new LocalBroadcastReciver();

    @Override
    public void onSContextChanged(SContextEvent sContextEvent) {
        SContext context = sContextEvent.scontext;
        Log.secD(TAG, "onScontextchanged : " + context.getType());

        int _orientation = 0;
        switch (context.getType()) {
            case 6 : // auto rotation
                SContextAutoRotation mAutoRotationContext = sContextEvent.getAutoRotationContext();
                _orientation = mAutoRotationContext.getAngle();
                convertSContextOrientationToDegree(_orientation);
                Log.secD(TAG, "onScontextchanged TYPE_AUTO_ROTATION : " + _orientation +  " , " + mOrientation);
                break;
        }
    }

    /**
     * Maps readings 0, 1, 2 and 3 to 0, 270, 180 and 90 degrees, so a reading of 1 stores 270; -1
     * and any other value leave mOrientation unchanged.
     */
    private void convertSContextOrientationToDegree(int orientation) {
        switch (orientation) {
            // Unknown
            case -1:
                Log.d(TAG, "UNKNOW ORIENTATION");
                break;
            case 0:
                mOrientation = 0;
                break;
            case 1:
                mOrientation = 270;
                break;
            case 2:
                mOrientation = 180;
                break;
            case 3:
                mOrientation = 90;
                break;
        }

    }

    /**
     * Registered with the local broadcast manager in onResume and unregistered in onPause, so the
     * actions below arrive only between those calls and run on the main thread.
     */
    private class LocalBroadcastReciver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();

            // Main camera resume and pause are in the filter but deliberately cause no work.
            if (action == "com.android.camera.ONRESUME" || action == "com.android.camera.ONPAUSE") {
                // state changes of the main camera need no handling here
            } else if (action == "SUB_SCREEN_REVIEW_ON") {
                // ShowReview reads the bitmap from the field, so it is stored before the call.
                mReviewImage = intent.getParcelableExtra("review_image");
                ShowReview();
            } else if (action == "SUB_SCREEN_TIMER") {
                // A missing extra gives a count of 2.
                int timer_value = intent.getIntExtra("timer_value", 2);
                ShowTimer(timer_value);
            } else if (action == "SUB_SCREEN_PROCESSBACK") {
                processBack();
            } else if (action == "SUB_SCREEN_TEST") {
                Log.d(TAG, "bong FINISH!!!");
                finish();
            }

        }

    }

    /**
     * Hides the preview, picks the on-screen size of the review from the bitmap's shape, rotates
     * and mirrors the bitmap, and swaps it into the GL review group; mGLReviewRoot must already
     * exist from onGLInitialized.
     */
    protected void ShowReview() {
        Log.d(TAG, "ShowReview: ");

        if (mSubCameraPreviewSurface.getVisibility() == View.VISIBLE) {
            mSubCameraPreviewSurface.setVisibility(View.INVISIBLE);
        }

        //calculate ratio
        mAspectRatio = Util.getAspectRatio(mReviewImage.getWidth() , mReviewImage.getHeight());

        // Irregular resolutions keep their own ratio inside the wide box: a 2000x1000 bitmap gets
        // width SCREEN_WIDE_WIDTH and height SCREEN_WIDE_WIDTH * 1000 / 2000, half of it; a
        // portrait one is fitted to SCREEN_WIDE_HEIGHT instead.
        if (!Util.isRegularResolution(mReviewImage.getWidth(), mReviewImage.getHeight())) {
            if (mReviewImage.getWidth() > mReviewImage.getHeight()) {
                mImageWidth  = SCREEN_WIDE_WIDTH;
                mImageHeight = SCREEN_WIDE_WIDTH * mReviewImage.getHeight() / mReviewImage.getWidth();
            } else {
                mImageWidth  = SCREEN_WIDE_HEIGHT * mReviewImage.getWidth() / mReviewImage.getHeight();
                mImageHeight = SCREEN_WIDE_HEIGHT;
            }
        } else {
            // Regular resolutions use a fixed box: 16:9 takes the wide box, 1:1 a square whose
            // side is the screen height, and every other ratio the normal box.
            if (Util.doubleEquals(mAspectRatio, 1.7777777777777777)) { // 16 : 9
                mImageWidth  = SCREEN_WIDE_WIDTH;
                mImageHeight = SCREEN_WIDE_HEIGHT;
            } else if (Util.doubleEquals(mAspectRatio, 1.0)) { // 1 : 1
                mImageWidth  = SCREEN_HEIGHT;
                mImageHeight = SCREEN_HEIGHT;
            } else { // default : 4 : 3
                mImageWidth  = SCREEN_NORMAL_WIDTH;
                mImageHeight = SCREEN_NORMAL_HEIGHT;
            }
        }

        // The matrix rotates 90 degrees about the bitmap centre, then mirrors along x about the
        // origin, then shifts by the original height along x; the order of the post calls decides
        // the result.
        Matrix matrixReview = new Matrix();
        matrixReview.postRotate(90.0f, mReviewImage.getWidth() / 2.0f, mReviewImage.getHeight() / 2.0f);
        matrixReview.postScale(-1.0f, 1.0f);
        matrixReview.postTranslate(mReviewImage.getHeight(), 0);

        // If the new bitmap cannot be allocated, the unrotated bitmap is shown as it is.
        try {
            mReviewImage = Bitmap.createBitmap(mReviewImage, 0, 0, mReviewImage.getWidth(), mReviewImage.getHeight(), matrixReview, true);
        } catch (OutOfMemoryError e) {
            // keep the unrotated image
        }

        // mMainHandler is set to null in onDestroy, hence the check before posting the two-second
        // timeout.
        if (mMainHandler != null) {
            mMainHandler.sendMessageDelayed(mMainHandler.obtainMessage(REQUEST_REVIEW_TIMER), 2000);
        }

        mGLSurfaceView.setVisibility(View.VISIBLE);
        // A review still on screen is detached and cleared before the new one is added, so
        // repeated reviews do not stack.
        if (mGLReviewImage != null) {
            mGLReviewRoot.removeView(mGLReviewImage);
            mGLReviewImage.clear();
        }
        // The second position argument is half of the spare screen width: with a screen width of
        // 1000 and an image width of 800 it is 100.
        mGLReviewImage = new GLImage(mGLContext, 0.0f, (SCREEN_WIDTH - mImageWidth) / 2, mImageWidth, mImageHeight, mReviewImage);
        mGLReviewImage.setVisibility(View.VISIBLE);

        mGLReviewRoot.addView(mGLReviewImage);
        mGLReviewRoot.setVisibility(View.VISIBLE);
    }

    /**
     * Hides the preview and passes the count to the timer that onGLInitialized creates.
     */
    protected void ShowTimer(int value) {
        Log.d(TAG, "ShowTimer: " + value);
        if (mSubCameraPreviewSurface.getVisibility() == View.VISIBLE) {
            mSubCameraPreviewSurface.setVisibility(View.INVISIBLE);
        }

        mTimer.updateTime(value);
    }


    /**
     * Hides the timer and the review and shows the preview again.
     */
    private void processBack() {
        Log.d(TAG, "processBack");

        // onPause sets mTimer to null, so the timer may not exist here.
        if (mTimer != null) {
            mTimer.onHide();
        }

        mGLReviewRoot.setVisibility(View.INVISIBLE);
        mSubCameraPreviewSurface.setVisibility(View.VISIBLE);
    }



    /**
     * Ties the virtual display to the preview surface: it is created on surfaceCreated when none
     * exists and released on surfaceDestroyed; onResume adds this callback.
     */
    private class SurfaceCallbacks implements SurfaceHolder.Callback {

        @Override
        public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            Log.e(TAG, "surfaceChanged format: " + format + " ,width: " + width + ", height: " + height);
        }

        @Override
        public void surfaceCreated(SurfaceHolder holder) {
            Log.e(TAG, "surfaceCreated");
            mSurface = holder.getSurface();
            // Skips creation when a display survives from an earlier surfaceCreated.
            if (mVirtualDisplay == null) {
                mVirtualDisplay = createVirtualDisplay();
            }
        }

        @Override
        public void surfaceDestroyed(SurfaceHolder holder) {
            Log.e(TAG, "surfaceDestroyed");
            if (mVirtualDisplay != null) {
                mVirtualDisplay.release();
                mVirtualDisplay = null;
            }
        }

    }

    /**
     * Creates a display of mPrevHeight by mPrevWidth at the density stored in onResume, rendering
     * into mSurface. It also stores the display in mVirtualDisplay and returns it, and only a
     * non-null display gets the mirroring and orientation calls.
     */
    private VirtualDisplay createVirtualDisplay() {
        Log.d(TAG, "createVirtualDisplay");
        displayManager = (DisplayManager) getSystemService(DISPLAY_SERVICE);
        mVirtualDisplay = displayManager.createVirtualDisplay("DualPreview",
                mPrevHeight, mPrevWidth,
                mScreenDensity,
                mSurface,
                7340048);

        if (mVirtualDisplay != null) {
            mVirtualDisplay.setMirroringDisplay(1);
            mVirtualDisplay.setFixedOrientation(10);
        }
        return mVirtualDisplay;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Log.d(TAG, "onCreate()");
        super.onCreate(savedInstanceState);

        // for VD
        mPrevWidth = (int) getApplicationContext().getResources().getDimension(R.dimen.preview_wide_width);
        mPrevHeight = (int) getApplicationContext().getResources().getDimension(R.dimen.preview_wide_height);
        mCameraOrientationEventManager = new CameraOrientationEventManager(this);
        mCameraOrientationEventManager.setSContextListener(this);

        // The run type comes from the launching intent's extras, defaulting to 0, and is exposed
        // through getRunType.
        mRunType = getIntent().getExtras().getInt("SCREEN_TYPE", 0);
        // Tells local listeners the sub screen exists before its layout is inflated.
        final Intent intent = new Intent("SUB_SCREEN_CREATED");
        LocalBroadcastManager.getInstance(SubCamera.this).sendBroadcast(intent);

        setContentView(R.layout.main_sub);

        mSubCameraPreviewSurface = (PreviewFrameLayout) findViewById(R.id.camera_sub_preview);
        mSubCameraPreviewSurface.setFixedOrientation(8);

        Log.d(TAG, "setToSupportFullOrientation");
        // Lets the sensor choose any of the four orientations.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR);

        // Points to the newest instance. onDestroy clears it while it still points to this one.
        mSubActivity = this;

        // Built after setContentView because it adds the GL view into the inflated
        // GLSurfaceLayout_sub.
        initializeGLSurfaceView();
    }

    @Override
    protected void onResume() {
        Log.d(TAG, "onResume");

        misFold = true;

        // Registered on every resume, paired with the unregister in onPause.
        initIntentFilterCallSubDisplay();

        if (mCameraOrientationEventManager != null) {
            mCameraOrientationEventManager.enable();
        }

        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        // Stored before the surface callback is added, because createVirtualDisplay reads it when
        // the surface is created.
        mScreenDensity = metrics.densityDpi;

        if (mSubCameraPreviewSurface.getHolder() != null) {
            mSubCameraPreviewSurface.getHolder().setFormat(PixelFormat.RGBA_8888);
            mSubCameraPreviewSurface.getHolder().addCallback(mSurfaceCallback);
        }

        mSubCameraPreviewSurface.setVisibility(View.VISIBLE);

        if (mGLSurfaceView != null) {
            mGLSurfaceView.onResume();
        }

        // The GL context is resumed after the GL view, and then takes orientation updates and
        // auto-rotation from mAutoRotation.
        if (mGLContext != null) {
            mGLContext.onResume();
            mGLContext.updateOrientation(true);

            mGLContext.enableOrientation(mAutoRotation);

            mGLContext.setScrollBarAutoHide(true);
        }

        super.onResume();
    }

    @Override
    protected void onPause() {
        Log.v(TAG, "onPause");

        misFold = false;

        // Tells local listeners the sub screen is pausing.
        final Intent intent = new Intent("SUB_SCREEN_PAUSE");
        LocalBroadcastManager.getInstance(SubCamera.this).sendBroadcast(intent);

        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        LocalBroadcastManager.getInstance(SubCamera.this).unregisterReceiver(mReceiver);

        if (mCameraOrientationEventManager != null) {
            mCameraOrientationEventManager.disable();
        }

        // The GL context is paused only once it has a root view.
        if (mGLContext != null) {
            if (mGLContext.getRootView() != null) {
                mGLContext.onPause();
            }
        }
        Log.secV(TAG, "GL Cleared!");

        if (mGLSurfaceView != null) {
            mGLSurfaceView.setVisibility(View.INVISIBLE);
            mGLSurfaceView.onPause();
            mGLSurfaceView.setVisibility(View.VISIBLE);
        }

        // The timer is dropped here, and a new one is made only when onGLInitialized runs again.
        if (mTimer != null) {
           mTimer = null;
        }

        System.gc();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        Log.v(TAG, "onDestroy");

        // Tears down in order: GL context cleared, preview hidden, virtual display released if
        // surfaceDestroyed has not already done so, then the handler and static reference dropped.
        mGLSurfaceView = null;

        if (mGLContext != null) {
            mGLContext.clear();
            mGLContext = null;
        }

        if (mSubCameraPreviewSurface != null) {
            mSubCameraPreviewSurface.setVisibility(View.GONE);
        }

        if (mVirtualDisplay != null) {
            mVirtualDisplay.release();
            mVirtualDisplay = null;
        }

        mMainHandler = null;
        if (mSubActivity == this) {
            mSubActivity = null;
        }
        super.onDestroy();
    }

    @Override
    public void finish() {
        if (mGLSurfaceView != null) {
            mGLSurfaceView.onPause();
        }
        super.finish();
    }

    /**
     * Builds a GLES 2 surface with 8-bit RGBA, a depth size of 4 and no stencil, translucent and
     * layered as a media overlay. It renders only on request and keeps its EGL context across
     * pauses. GLContext is its renderer and receives this activity, which gets onGLInitialized
     * once GL is ready.
     */
    protected void initializeGLSurfaceView() {
        Log.d(TAG, "initializeGLSurfaceView()");

        mGLSurfaceView = new CameraGLSurfaceView(getBaseContext());
        mGLSurfaceView.setFixedOrientation(8);

        mGLSurfaceView.setEGLContextClientVersion(2);

        mGLContext = new GLContext(getApplicationContext(), this, mGLSurfaceView);
        mGLContext.setRippleEffectColor(getResources().getColor(R.color.camera_default_ripple_color));

        mGLSurfaceView.setEGLConfigChooser(8,8,8,8,4,0);
        mGLSurfaceView.getHolder().setFormat(PixelFormat.TRANSLUCENT);
        mGLSurfaceView.setZOrderMediaOverlay(true);
        mGLSurfaceView.setRenderer(mGLContext);
        mGLSurfaceView.setRenderMode(GLSurfaceView.RENDERMODE_WHEN_DIRTY);

        mGLSurfaceView.setPreserveEGLContextOnPause(true);

        LinearLayout glViewLayout = (LinearLayout) findViewById(R.id.GLSurfaceLayout_sub);
        glViewLayout.addView(mGLSurfaceView);

        // Stays false until onGLInitialized runs.
        mGLInitialized = false;
    }

    @Override
    public void onGLInitialized(GLViewGroup rootView) {
        Log.secD(TAG, "onGLInitialized : GL initialized.");
        mGLInitialized = true;

        final Intent intent = new Intent("SUB_SCREEN_GLINITIALIZED");
        LocalBroadcastManager.getInstance(SubCamera.this).sendBroadcast(intent);


        mGLReviewRoot = new GLViewGroup(mGLContext, 0.0f, 0.0f, mPrevHeight, mPrevWidth);
        mGLReviewRoot.setVisibility(View.INVISIBLE);
        rootView.addView(mGLReviewRoot);

        if(mTimer == null) {
            mTimer = new SubCameraTimer(mGLContext);
        }

    }

    /**
     * Lists every action LocalBroadcastReciver handles; an action missing from this filter never
     * reaches it.
     */
    public void initIntentFilterCallSubDisplay() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.android.camera.ONRESUME");
        filter.addAction("com.android.camera.ONPAUSE");
        filter.addAction("SUB_SCREEN_REVIEW_ON");
        filter.addAction("SUB_SCREEN_TIMER");
        filter.addAction("SUB_SCREEN_PROCESSBACK");
        filter.addAction("SUB_SCREEN_TEST");
        LocalBroadcastManager.getInstance(SubCamera.this).registerReceiver(mReceiver, filter);
    }

    public final GLContext getGLContext() {
        return mGLContext;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return super.onTouchEvent(event);
    }

    public Handler getMainHandler() {
        return mMainHandler;
    }

    public boolean getAutoRotation() {
        return mAutoRotation;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Checks the orientation of the screen
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            Log.secE(TAG, "!!!!!!!!!!!!!!!subScreen ORIENTATION_LANDSCAPE!!!!!!!!!!!!!!!!!!!!");
        } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT){
            Log.secE(TAG, "!!!!!!!!!!!!!!!subScreen ORIENTATION_PORTRAIT!!!!!!!!!!!!!!!!!!!!");
        }
    }


    /**
     * Created during construction on the main thread, so messages are handled there.
     * REQUEST_REVIEW_TIMER removes and clears the review image, hides the review group and shows
     * the preview again, the same end state as processBack but without touching the timer; other
     * codes are ignored.
     */
    protected Handler mMainHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            Log.secV(TAG, "handleMessage :: msg.what = " + msg.what);

            switch (msg.what) {
                case REQUEST_REVIEW_TIMER:
                    if (mGLReviewImage != null)  {
                        mGLReviewRoot.removeView(mGLReviewImage);
                        mGLReviewImage.clear();
                        mGLReviewImage = null;
                    }
                    mGLReviewRoot.setVisibility(View.INVISIBLE);
                    mSubCameraPreviewSurface.setVisibility(View.VISIBLE);
                    break;

                default:
            }
        }
    };


    /**
     * Returns the SCREEN_TYPE extra read in onCreate.
     */
    public int getRunType() {
        return mRunType;
    }

}
