/*
 * Runs the add-me capture screen: it picks a half of the preview for the first person and then
 * guides the second capture into the other half. An inner view draws a blue outline around the
 * active pane and dims the other pane, and it reads the outer mbCapturedFirtstPerson and
 * isLeftPane flags each time it draws. Before the first capture, a released touch picks the pane
 * and reports the change to the activity. setIsCapturedFirstPerson locks the choice, hides the
 * side menu and redraws the outline. reset, which is called on init, resume and back, returns to
 * the left pane with nothing captured.
 */
package com.sec.android.app.camera;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

public class AddMeView extends MenuBase {

    /*
     * Draws a guide frame around the pane being captured and dims the other pane.
     */
    public class ViewAddMeRect extends View {

        /**
         * The line paint draws a fully opaque blue 4-pixel outline. The screen paint fills with
         * black at alpha 100 out of 255, which dims the pane behind it.
         */
        private Paint mLinePaint;
        private Paint mScreenPaint;

        /**
         * The pane and guide rectangles start as null and are built on the first draw, when the
         * view's size is known.
         */
        private RectF mLScr;
        private RectF mRScr;

        private RectF mLGuide;
        private RectF mRGuide;

        public ViewAddMeRect(Context context) {
            super(context);
            init();
        }

        void init() {
            mLinePaint = new Paint();
            mLinePaint.setAntiAlias(true);
            mLinePaint.setARGB(255, 38, 129, 206);
            mLinePaint.setStrokeWidth(4f);
            mLinePaint.setStyle(Paint.Style.STROKE);

            mScreenPaint = new Paint();
            mScreenPaint.setColor(Color.BLACK);
            mScreenPaint.setStyle(Paint.Style.FILL);
            mScreenPaint.setAlpha(100);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);

            // The rectangles are built only once, so a later size change does not move them. For
            // example, with width 1280, height 720 and a side-menu width of 100, the left pane is
            // 100..640 and the right pane is 640..1180. Each guide is inset by 2, so the left
            // guide becomes 102..638 × 2..718.
            if (mLScr == null) {
                float x_offset = mActivityContext.getResources().getDimension(R.dimen.left_sidemenu_width);

                // getWidth() / 2 is integer division done before the float conversion, so an odd
                // width of 1281 gives 640.
                float hcenter = getWidth() / 2;

                int offset = 2;

                mLScr = new RectF(x_offset, 0, hcenter, getHeight());
                mRScr = new RectF(hcenter, 0, getWidth() - x_offset, getHeight());

                mLGuide = new RectF(x_offset, 0, hcenter, getHeight());
                mRGuide = new RectF(hcenter, 0, getWidth() - x_offset, getHeight());

                mLGuide.inset(offset, offset);
                mRGuide.inset(offset, offset);
            }

            // Before the first capture, the chosen pane is outlined and the other pane is dimmed.
            // After it, only the opposite pane is outlined and nothing is dimmed, which marks
            // where the second person goes.
            if (!mbCapturedFirtstPerson) {
                canvas.drawRect(isLeftPane ? mLGuide : mRGuide, mLinePaint);
                canvas.drawRect(isLeftPane ? mRScr : mLScr, mScreenPaint);
            } else {
                canvas.drawRect(isLeftPane ? mRGuide : mLGuide, mLinePaint);
            }
        }
    }

    public interface OnAddMeCancelListener {
        void onAddMeCancelled();
    }

    private CameraSideMenu mSideMenu;
    private CameraBaseIndicators mCameraBaseIndicator;
    private ViewGroup mIndicatorView;

    private ViewAddMeRect mViewAddMeRect = null;

    private RelativeLayout mCaptureLayout;
    private RelativeLayout mPostCaptureLayout;

    private ProgressBar mPostCaptureProgressBar;
    /*
     * Notified when the user cancels add-me after the first person was captured.
     */
    private OnAddMeCancelListener mListener = null;

    /**
     * Shared with the inner view's onDraw; any change to these flags needs an invalidate() call to
     * show on screen.
     */
    private boolean mbCapturedFirtstPerson;
    private boolean isLeftPane;

    public AddMeView(AbstractCameraActivity activityContext, int layout, int menuId, ViewGroup parentLayout, MenuResourceData menuResource, int zorderMapIndex) {
        super(activityContext, layout, menuId, parentLayout, menuResource, zorderMapIndex, false);

        setCaptureEnabled(true);

        init();
    }

    private void init() {
        mCaptureLayout = (RelativeLayout)mActivityContext.findViewById(R.id.capture_layout_addme);

        /* add the guide view to the capture layout. */

        mViewAddMeRect = new ViewAddMeRect(mActivityContext.getBaseContext());
        // Both margins are zero, so the guide view sits at the top-left corner of the capture
        // layout.
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);

        lp.leftMargin = 0;
        lp.topMargin = 0;
        mCaptureLayout.addView(mViewAddMeRect, lp);

        mPostCaptureLayout = (RelativeLayout)mActivityContext.findViewById(R.id.postcapture_layout_addme);
        mPostCaptureProgressBar = (ProgressBar)mActivityContext.findViewById(R.id.post_capture_progress_addme);
        mSideMenu = (CameraSideMenu) mMenuResourceData.getMenuByLayoutId(R.layout.menu_left_panel, mBaseView);
        mCameraBaseIndicator = (CameraBaseIndicators)mMenuResourceData.getMenuByLayoutId(R.layout.camera_base_indicators, mBaseView);
        mIndicatorView = (ViewGroup)mBaseView.findViewById(R.id.camera_indicator);

        reset();

    }

    /**
     * Returns to the first-person stage on the left pane. The activity is not told about the pane
     * change here; onBack reports position 1 separately.
     */
    public void reset() {
        mbCapturedFirtstPerson = false;
        isLeftPane = true;
        mPostCaptureProgressBar.setProgress(0);
        mSideMenu.setAnimationEnabled(true);
        setTouchHandled(true);
        mSideMenu.restoreMenu();
        showMenu();
        restoreMenu();
    }

    /**
     * Any call, even one with false, hides the side menu, turns off touch handling and shows the
     * shutter button. The flag only changes which pane the guide view outlines.
     */
    public void setIsCapturedFirstPerson(boolean bCaptured) {
        mbCapturedFirtstPerson = bCaptured;

        mViewAddMeRect.invalidate();

        mSideMenu.hideMenu();
        mCameraBaseIndicator.restoreMenu();

        mCameraBaseIndicator.hideTextMessage();
        setTouchHandled(false);
        ((Camera)mActivityContext).showShutterButton();
        ((Camera)mActivityContext).hideTrayButton();
    }

    /*
     * Touch events of the whole activity. Tapping a half of the screen
     * selects the pane for the first person.
     */
    @Override
    public boolean onActivityTouchEvent(MotionEvent event) {

        // While settings are locked, every touch is consumed without effect.
        if (mActivityContext.getCameraSettings().getLock()) {
            return true;
        }

        Log.d("AddMeView", "onTouchEvent test x = " + event.getX() + " y =" +
                event.getY() + " action: " + event.getAction());

        // Once the first person is captured the pane is fixed, and touches are swallowed.
        if (mbCapturedFirtstPerson) {
            return true;
        }

        // DOWN is consumed with no action. UP picks the pane. Any other action, such as MOVE,
        // returns false and is not consumed.
        switch (event.getAction()) {
        case MotionEvent.ACTION_DOWN:
            break;
        case MotionEvent.ACTION_UP:

            if (event.getX() >= 0 && event.getY() >= 0) {

                // The split is the guide view's mid-width, and a touch exactly on it counts as
                // left. With width 1280, x = 640 selects the left pane and x = 641 selects the
                // right.
                boolean isLeft = event.getX() <= mViewAddMeRect.getWidth() / 2 ? true : false;

                // The activity is told only when the pane actually changes, with 1 for left and 0
                // for right.
                if (isLeftPane != isLeft) {
                    isLeftPane = isLeft;
                    ((Camera)mActivityContext).onAddMePositionSwitched(isLeft ? 1 : 0);

                    /* force redraw */
                    mViewAddMeRect.invalidate();
                }

            }
            break;
        default:
            return false;
        }

        // default consume, don't pass camera.
        return true;
    }

    public void setPostCaptureProgressMax(int max) {
        mPostCaptureProgressBar.setMax(max);
    }

    public void setPostCaptureProgress(int progress) {
        mPostCaptureProgressBar.setProgress(progress);
    }

    public void hidePostCaptureLayout() {
        mPostCaptureLayout.setVisibility(View.GONE);
    }

    public void showPostCaptureLayout() {
        mPostCaptureLayout.setVisibility(View.VISIBLE);
    }

    public void hideCaptureLayout() {
        // Only the guide view is hidden; mCaptureLayout itself keeps its visibility.
        mViewAddMeRect.setVisibility(View.INVISIBLE);
    }

    public void showCaptureLayout() {
        // Showing the capture guide always hides the post-capture layout first, so the two never
        // appear together.
        hidePostCaptureLayout();
        mViewAddMeRect.setVisibility(View.VISIBLE);
    }

    @Override
    public void onShow() {
        showCaptureLayout();
    }

    @Override
    public void onHide() {
        hideCaptureLayout();
    }

    @Override
    public void onBack() {
        // After the first capture, back cancels add-me, tells the activity the position is left
        // again (1) to match reset's pane, and starts over. Before the first capture it leaves the
        // screen. super.onBack runs in both cases.
        if (mbCapturedFirtstPerson) {
            if (mListener != null) {
                mListener.onAddMeCancelled();
                ((Camera)mActivityContext).onAddMePositionSwitched(1);
            }
            reset();
        } else {
            mActivityContext.processBack();
        }
        super.onBack();
    }

    public void setOnAddMeCancelListener(OnAddMeCancelListener listener) {
        mListener = listener;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Same key rules as ActionShotView: power passes through; lock or volume keys are
        // consumed; back and camera are consumed only while the post-capture layout is visible.
        if (keyCode == KeyEvent.KEYCODE_POWER) {
            return false;
        }

        if (mActivityContext.getCameraSettings().getLock() || keyCode == KeyEvent.KEYCODE_VOLUME_DOWN || keyCode == KeyEvent.KEYCODE_VOLUME_UP) {
            return true;
        }

        if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_CAMERA) {
            if (mPostCaptureLayout.getVisibility() == View.VISIBLE) {
                return true;
            }
        }

        return false;
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_POWER) {
            return false;
        }

        if (mActivityContext.getCameraSettings().getLock() || keyCode == KeyEvent.KEYCODE_VOLUME_DOWN || keyCode == KeyEvent.KEYCODE_VOLUME_UP) {
            return true;
        }

        if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_CAMERA) {
            if (mPostCaptureLayout.getVisibility() == View.VISIBLE) {
                return true;
            }
        }

        return false;
    }

    @Override
    public void onPause() {
        // A post-capture bar above 0 means processing is under way, so the activity cancels
        // add-me. The UI is not reset here; onResume does that through reset.
        if (mPostCaptureProgressBar.getProgress() > 0) {
            ((Camera)mActivityContext).onAddMeCancelled();
        }
    }

    @Override
    public void onResume() {
        reset();
    }
}
