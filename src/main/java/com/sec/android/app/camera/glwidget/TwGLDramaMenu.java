/*
 * Drives the on-screen controls of a multi-frame drama shot capture: a rotatable progress bar that
 * counts captured frames against a fixed maximum, and a stop button with an icon placed in the
 * right side menu. The engine reports each frame through setCaptureProgressIncreased. On the first
 * frame, that call swaps the base menu and shutter for this capture layout, and reset restores
 * them. File paths arrive as raw bytes through pushInputString and pushResultString.
 * showPostProcessing then hands them, with the preview size and orientation, to an external
 * editing activity. A frame count above zero marks a capture in progress, and that changes how
 * back and pause are handled.
 */
package com.sec.android.app.camera.glwidget;

import android.content.Intent;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;

import com.sec.android.app.camera.Camera;
import com.sec.android.app.camera.ImageSavingUtils;
import com.sec.android.app.camera.MenuBase;
import com.sec.android.app.camera.MenuResourceDepot;
import com.sec.android.app.camera.R;
import com.sec.android.app.camera.util.Util;
import com.sec.android.glview.TwGLButton;
import com.sec.android.glview.TwGLContext;
import com.sec.android.glview.TwGLImage;
import com.sec.android.glview.TwGLProgressBar;
import com.sec.android.glview.TwGLView;
import com.sec.android.glview.TwGLViewGroup;

import java.util.ArrayList;

public class TwGLDramaMenu extends MenuBase implements TwGLView.OnOrientationChangedListener {
    protected static final int MESSAGE_TIMEOUT_CANCEL = 1;
    protected static final String TAG = "TwGLDramaMenu";
    /**
     * Upper bound of the progress bar. Both init and reset reapply it as the bar's max, so
     * progress reads as frames out of this count.
     */
    private static int DRAMA_MAX_IMAGE_COUNT = 100;

    private static final int SCREEN_WIDTH = (int) TwGLContext.getDimension(R.dimen.screen_width);
    private static final int SCREEN_HEIGHT = (int) TwGLContext.getDimension(R.dimen.screen_height);
    /**
     * Left positions of the progress bar for orientation indexes 0 to 3. Index 0 is used at
     * construction, and init registers the other three with setLeftTop.
     */
    private static final int[] CAPTURE_PROGRESS_X = { (int) TwGLContext.getDimension(R.dimen.dramashot_capture_progressbar_x_0),
                                                      (int) TwGLContext.getDimension(R.dimen.dramashot_capture_progressbar_x_90),
                                                      (int) TwGLContext.getDimension(R.dimen.dramashot_capture_progressbar_x_180),
                                                      (int) TwGLContext.getDimension(R.dimen.dramashot_capture_progressbar_x_270)};
    private static final int[] CAPTURE_PROGRESS_Y = { (int) TwGLContext.getDimension(R.dimen.dramashot_capture_progressbar_y_0),
                                                       (int) TwGLContext.getDimension(R.dimen.dramashot_capture_progressbar_y_90),
                                                       (int) TwGLContext.getDimension(R.dimen.dramashot_capture_progressbar_y_180),
                                                       (int) TwGLContext.getDimension(R.dimen.dramashot_capture_progressbar_y_270)};
    /**
     * Two bar widths. setSizeForOrientation applies the first for orientations 0 and 2 and the
     * second for 1 and 3.
     */
    private static final int[] CAPTURE_PROGRESS_WIDTH = { (int) TwGLContext.getDimension(R.dimen.dramashot_progressbar_width_l),
                                                          (int) TwGLContext.getDimension(R.dimen.dramashot_progressbar_width_p) };
    private static final int CAPTURE_PROGRESS_HEIGHT = (int) TwGLContext.getDimension(R.dimen.progressbar_height);

    public static final int BASE_MENU_WIDTH = (int) TwGLContext.getDimension(R.dimen.sidemenu_width);
    /**
     * The side menu sits at the right edge, so its left is the screen width minus its width. The
     * stop button is offset from that point, and its icon is offset again from the button.
     */
    private static final int RIGHT_SIDE_MENU_POS_X = (int) TwGLContext.getDimension(R.dimen.screen_width) - BASE_MENU_WIDTH;

    private static final int STOP_BUTTON_POS_X = RIGHT_SIDE_MENU_POS_X + (int) TwGLContext.getDimension(R.dimen.sidemenu_shutter_button_pos_x);
    private static final int STOP_BUTTON_POS_Y = (int) TwGLContext.getDimension(R.dimen.sidemenu_shutter_button_pos_y);

    private static final int STOP_BUTTON_ICON_POS_X = STOP_BUTTON_POS_X + (int) TwGLContext.getDimension(R.dimen.sidemenu_shutter_button_icon_pos_x);
    private static final int STOP_BUTTON_ICON_POS_Y = STOP_BUTTON_POS_Y + (int) TwGLContext.getDimension(R.dimen.sidemenu_shutter_button_icon_pos_y);

    /**
     * Frames captured in the current session. A value above zero means a capture is running, which
     * onBack and onPause check, and only reset sets it back to zero.
     */
    private int mCaptureCount = 0;
    /**
     * Paths of captured frames in arrival order. Only resetInputCount clears this list; reset does
     * not.
     */
    private ArrayList<String> mInputPaths = new ArrayList<String>();
    private String mResultPath = null;

    private OnDramaCaptureCancelListener mListener;

    private TwGLProgressBar mCaptureProgressBar;

    private TwGLViewGroup mCaptureStopButtonGroup;
    private TwGLButton mCaptureStopButton;
    private TwGLImage mCaptureStopButtonImage;

    public interface OnDramaCaptureCancelListener {
        void onDramaCaptureCancelled();
    }

    public void setOnDramaCaptureCancelledListener(OnDramaCaptureCancelListener listener) {
        mListener = listener;
    }

    public TwGLDramaMenu(Camera activityContext, int viewId, TwGLViewGroup glParentView, MenuResourceDepot menuResourceDepot) {
        super(activityContext, viewId, glParentView, menuResourceDepot, 6, true);
        setCaptureEnabled(true);
        setTouchHandled(true);

        // Created at the orientation 0 position and width, and kept hidden until the first frame
        // arrives.
        mCaptureProgressBar = new TwGLProgressBar(activityContext.getGLContext(), CAPTURE_PROGRESS_X[0], CAPTURE_PROGRESS_Y[0],
                CAPTURE_PROGRESS_WIDTH[0], CAPTURE_PROGRESS_HEIGHT, R.drawable.camera_zoom_progress_bg, R.drawable.camera_zoom_progress);
        mCaptureProgressBar.setRotatable(true);
        mCaptureProgressBar.setVisibility(View.INVISIBLE);

        mCaptureStopButtonGroup = new TwGLViewGroup(mActivityContext.getGLContext());

        mCaptureStopButton = new TwGLButton(mActivityContext.getGLContext(), STOP_BUTTON_POS_X,
                STOP_BUTTON_POS_Y, R.drawable.camera_btn_camera_bg, R.drawable.camera_btn_camera_bg_press, 0, 0);
        mCaptureStopButton.setMute(true);
        mCaptureStopButton.setTitle(mActivityContext.getResources().getString(R.string.done));
        mCaptureStopButton.setRotatable(false);
        mCaptureStopButton.setRotateAnimation(false);
        mCaptureStopButton.setOnClickListener(this);

        mCaptureStopButtonImage = new TwGLImage(mActivityContext.getGLContext(), STOP_BUTTON_ICON_POS_X, STOP_BUTTON_ICON_POS_Y, R.drawable.sounddshot_camera_btn_icon_stop);
        mCaptureStopButtonImage.setRotatable(false);
        mCaptureStopButtonImage.setRotateAnimation(false);
        // The icon lets touches through to the button beneath it, so a press over the icon still
        // reaches the button's click listener.
        mCaptureStopButtonImage.setBypassTouch(true);

        mCaptureStopButtonGroup.addView(mCaptureStopButton);
        mCaptureStopButtonGroup.addView(mCaptureStopButtonImage);

        glParentView.addView(mCaptureStopButtonGroup);
        glParentView.addView(mCaptureProgressBar);
        // Every orientation change of the bar calls onOrientationChanged, which swaps the bar's
        // width.
        mCaptureProgressBar.setOnOrientationChangedListener(this);

        // Runs last because it configures the progress bar created above.
        init();
    }

    private void init(){
        mCaptureProgressBar.setLeftTop(1, CAPTURE_PROGRESS_X[1], CAPTURE_PROGRESS_Y[1]);
        mCaptureProgressBar.setLeftTop(2, CAPTURE_PROGRESS_X[2], CAPTURE_PROGRESS_Y[2]);
        mCaptureProgressBar.setLeftTop(3, CAPTURE_PROGRESS_X[3], CAPTURE_PROGRESS_Y[3]);

        mCaptureProgressBar.setMax(DRAMA_MAX_IMAGE_COUNT);
    }

    @Override
    public void onBack() {
        // While frames are being captured, back asks the engine to stop the drama shot instead of
        // leaving. The activity's own back handling runs only when no frame has been counted.
        if(mCaptureCount > 0){
            mActivityContext.getEngine().scheduleStopDramaShot();
            return;
        }
        mActivityContext.processBack();
    }

    @Override
    protected void onShow() {
        Log.secI(TAG, "onShow");
        hideCaptureLayout();
    }

    @Override
    public void onHide() {
        Log.secI(TAG, "onHide");
        hideCaptureLayout();
    }

    /**
     * Returns to idle: progress and count go to zero, menu touch is handled again, the capture
     * layout is hidden, and the base menu, its items and the shutter are shown. The collected
     * input paths are kept.
     */
    public void reset(){
        Log.secI(TAG, "reset");
        mCaptureProgressBar.setProgress(0);
        mCaptureProgressBar.setMax(DRAMA_MAX_IMAGE_COUNT);
        mCaptureCount = 0;

        setTouchHandled(true);
        hideCaptureLayout();

        if(mActivityContext != null){
            mActivityContext.showBaseMenu();
            mActivityContext.showBaseMenuItems();
            mActivityContext.showShutterButton();
        }
    }

    public void resetInputCount(){
        mInputPaths.clear();
    }

    /**
     * Decodes the bytes with the platform default charset into a path and appends it, one call per
     * captured frame.
     */
    public void pushInputString(byte[] data){
        String filepath = new String(data);
        mInputPaths.add(filepath);

        if(Util.DEBUG){
            Log.e(TAG, "pushInputString: " + filepath);
        }
    }

    public void pushResultString(byte[] data){
        mResultPath = new String(data);

        if(Util.DEBUG){
            Log.e(TAG, "pushResultString: " + mResultPath);
        }
    }

    /**
     * Launches the external editor with the preview size, the frame paths, a new JPEG target path
     * and the orientation in degrees. The outcome returns to the activity under the request code
     * passed below.
     */
    public void showPostProcessing(){

        long dateTaken = System.currentTimeMillis();
        String address = mActivityContext.getAddress();
        String mTempName = ImageSavingUtils.createName(dateTaken, address);
        String directory = ImageSavingUtils.getImageSavingDir(mActivityContext.getCameraSettings().getStorage(), mActivityContext.getCameraSettings().getShareMode());
        // Target file for the edited result: the saving directory, a slash, a name built from the
        // current time and address, then the .jpg suffix.
        String mResultName = directory + "/" + mTempName + ".jpg";

        Intent intent = new Intent();

        intent.setClassName("com.arcsoft.picaction.app",
                "com.arcsoft.picaction.app.PicActionActivity" );
        intent.setAction(Intent.ACTION_VIEW);

        int[] previewSize = new int[2];
        previewSize[0] = mActivityContext.getEngine().getPreviewWidth();
        previewSize[1] = mActivityContext.getEngine().getPreviewHeight();

        intent.putExtra("size_key", previewSize);
        Log.e(TAG, "showPostProcessing, set size is "+previewSize[0]+","+previewSize[1]);

        // The result path goes after the frame paths, so the receiver finds it as the last entry
        // of the FilePath list.
        mInputPaths.add(mResultPath);
        intent.putStringArrayListExtra("FilePath", mInputPaths);

        if(Util.DEBUG){
            for(int i=0;i<mInputPaths.size();i++){
                Log.d(TAG, "filepath[" +i +"] = "+mInputPaths.get(i));
            }
        }

        intent.putExtra("ResultFilePath", mResultName);

        // The last orientation is an index from 0 to 3, so multiplying by 90 gives degrees; for
        // example, index 3 gives 270. For the front camera, the degrees also pass through
        // Util.calculateOrientation along with whether self flip equals 1.
        if(((Camera) mActivityContext).getCameraSettings().isFrontCamera() == true){
            intent.putExtra("Orientation", Util.calculateOrientation(TwGLContext.getLastOrientation() * 90, mActivityContext.getCameraSettings().getSelfFlip() == 1));
        }else{
            intent.putExtra("Orientation", TwGLContext.getLastOrientation() * 90);
        }

        mActivityContext.startActivityForResult(intent, 2016);
        mActivityContext.overridePendingTransition(R.anim.alpha_in_scale,R.anim.alpha_out);
    }

    /**
     * Called once per captured frame. The post-increment logs the old count before bumping it, so
     * the first call logs 0 and sets progress to 1. Menu touch handling stays off from here until
     * reset.
     */
    public void setCaptureProgressIncreased(){
        Log.secI(TAG, "mCaptureCount" + mCaptureCount++);
        mCaptureProgressBar.setProgress(mCaptureCount);

        setTouchHandled(false);

        // The bar is invisible only before the first frame of a session, because onShow, onHide
        // and reset all hide it. So the menu and shutter swap happens once per session.
        if(mCaptureProgressBar.getVisibility() == View.INVISIBLE){
            if(mActivityContext != null){
                mActivityContext.hideBaseMenu();
                mActivityContext.hideShutterButton();
            }
            showCaptureLayout();
        }
    }

    public int getCaptureProgressIncreased() {
        return mCaptureCount;
    }

    public void hideCaptureLayout() {
        Log.secI(TAG, "hideCaptureLayout");
        mCaptureProgressBar.setVisibility(View.INVISIBLE);
        mCaptureStopButtonGroup.setVisibility(View.INVISIBLE);
    }

    public void showCaptureLayout() {
        Log.secI(TAG, "showCaptureLayout");
        mCaptureProgressBar.setVisibility(View.VISIBLE);
        mCaptureStopButtonGroup.setVisibility(View.VISIBLE);
    }

    @Override
    public boolean onClick(TwGLView v) {
        // The stop button ends the capture through the engine's scheduled stop, the same route
        // back takes during capture. Clicks on other views are reported as unhandled.
        if (v == mCaptureStopButton) {
            if(mActivityContext != null){
                mActivityContext.getEngine().scheduleStopDramaShot();
            }
            return true;
        }
        return false;
    }

    @Override
    public void onPause() {
        Log.secI(TAG, "onPause");
        // Pausing mid-capture notifies the cancel listener and then resets. With no frames
        // counted, pausing does nothing here.
        if(mCaptureCount > 0){
            mListener.onDramaCaptureCancelled();
            reset();
        }
    }

    @Override
    public void onOrientationChanged(int orientation) {
        setSizeForOrientation();
    }

    /**
     * Orientations 0 and 2 take the first width and 1 and 3 the second. Any other value leaves the
     * size unchanged.
     */
    public void setSizeForOrientation() {
        switch (mCaptureProgressBar.getOrientation()) {
            case 0:
            case 2:
                mCaptureProgressBar.setSize(CAPTURE_PROGRESS_WIDTH[0], CAPTURE_PROGRESS_HEIGHT);
                break;
            case 1:
            case 3:
                mCaptureProgressBar.setSize(CAPTURE_PROGRESS_WIDTH[1], CAPTURE_PROGRESS_HEIGHT);
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        Log.secI(TAG, "onKeyDown: " + keyCode);
        // While the drama shot state is anything but idle, every key press is consumed, so no
        // other key action starts during capture.
        if (mActivityContext.getDramaShotState() != ((Camera) mActivityContext).DRAMA_SHOT_STATE_IDLE) {
            Log.secE(TAG, "onKeyDown return, keycode: "+keyCode);
            return true;
        } else {
            return false;
        }
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        Log.secI(TAG, "onKeyUp: " + keyCode);
        // Follows the same rule as onKeyDown, except the back key release is not consumed while
        // capturing, so it passes on to the next handler.
        if (mActivityContext.getDramaShotState() != ((Camera) mActivityContext).DRAMA_SHOT_STATE_IDLE &&
                keyCode != KeyEvent.KEYCODE_BACK) {
            Log.secE(TAG, "onKeyUp return, keycode: "+keyCode);
            return true;
        } else {
            return false;
        }
    }
}
