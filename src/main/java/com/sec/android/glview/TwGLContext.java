/*
 * Drives a GLSurfaceView-based UI made of TwGLView objects and routes input to them. As the
 * renderer, onSurfaceCreated sets GL state, builds a textured program and a flat-colour program,
 * and creates the root view group. onSurfaceChanged sets the projection and size, then hands the
 * root to the init listener, and onDrawFrame deletes queued textures and draws the tree. Key,
 * touch and hover events are hit-tested or sent to the focused view, with keyboard focus and hover
 * focus tracked separately. Arrow keys are remapped by the last device rotation, and speech and
 * vibration are added when a screen reader is active. The texture queue is shared with the GL
 * thread under a lock.
 */
package com.sec.android.glview;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Rect;
import android.media.AudioManager;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;
import android.opengl.Matrix;
import android.os.Handler;
import android.os.Vibrator;
import android.provider.Settings;
import android.speech.tts.TextToSpeech;
import android.util.Log;
import android.view.IGLContext;
import android.view.IGLViewGroup;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.OrientationEventListener;
import android.view.Surface;
import android.view.View;
import android.view.accessibility.AccessibilityManager;

import com.sec.android.app.camera.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * GLSurfaceView calls the renderer callbacks on its GL thread, while the input and lifecycle
 * methods are called from outside. Only the texture queue, the observer list and setPreviewData
 * use locks.
 */
public class TwGLContext implements GLSurfaceView.Renderer, TextToSpeech.OnInitListener, IGLContext {
    /**
     * Called from onSurfaceChanged on every surface size change once the root group exists, so it
     * can fire more than once per context.
     */
    public interface OnGLInitializeListener {
        public void onGLInitialized(TwGLViewGroup parentView);
    }

    /**
     * Told about the view under the pointer on hover enter, or about null when touch exploration
     * is on and no view is hit.
     */
    public interface OnHoverEventChangedObserver {
        void onHoverEventChanged(TwGLView previousView, MotionEvent e);
    }

    public static final int GL_TEXTURE_EXTERNAL_OES = 0x8D65;

    /**
     * NOT_FOCUSED/FOCUSED go to onFocusStatusChanged and HOVER_ENTER/HOVER_EXIT go to
     * onHoverStatusChanged. The two pairs reuse 0 and 1 but are separate channels.
     */
    public static final int NOT_FOCUSED = 0;
    public static final int FOCUSED = 1;
    public static final int HOVER_ENTER = 0;
    public static final int HOVER_EXIT = 1;

    public static final int ORIENTATION_CHANGE_MARGIN_IN_DEGREE = 5;

    protected Context mApplicationContext;
    /**
     * Static and set by each constructor, so the static resource getters need at least one
     * instance built first, and they read the resources of the instance built most recently.
     */
    private static Resources mResources;
    /**
     * Rotation that the orientation listener recorded last. onKeyDown compares it with
     * Surface.ROTATION_* values to remap arrow keys, and resetOrientation forces it to ROTATION_0.
     */
    private static int mLastOrientation = 0;
    /**
     * Only stored and returned by the two static accessors below.
     */
    private static int mOrientationCompensationValue = 0;

    private OnGLInitializeListener mListener;
    private GLSurfaceView mGLSurfaceView;
    private TwGLViewGroup mRootView = null;

    /**
     * Both stay 0 until the first onSurfaceChanged, so getScreenAspectRatio is 0f/0f = NaN before
     * then.
     */
    private int mWidth;
    private int mHeight;
    private OrientationEventListener mOrientationListener = null;
    /**
     * Read from the auto-rotate system setting in resetOrientation. refreshOrientation does
     * nothing while it is false, which is its initial value.
     */
    private boolean mAutoOrientationStatus = false;
    /**
     * Forces the next orientation callback to push the rotation to the root even when it is
     * unchanged. resumeOrientationListener sets it, and onPause and a successful push clear it.
     */
    private boolean mNeedToUpdateOrientation = false;
    private static final String TAG = "TwGLContext";

    /**
     * Keyboard focus target that receives key events. It is kept separate from the hover-focus
     * target below, which only touch exploration or hovering updates.
     */
    private TwGLView mCurrentFocusedView = null;
    private TwGLView mCurrentHoverFocusedView = null;

    public hoverclass mHoverEventListener = null;
    /**
     * Forwards hover events to onHoverEvent. After clear() has nulled the context it returns
     * false, so the surface does not consume the event.
     */
    private class hoverclass implements View.OnHoverListener {
        @Override
        public boolean onHover(View v, MotionEvent event) {
            if (getApplicationContext() == null) {
                return false;
            } else {
                return onHoverEvent(event);
            }
        }
    }

    /**
     * Set to identity once in the constructor and passed to the root draw as the parent transform
     * every frame.
     */
    private float[] mIdentityMatrix = new float[16];
    /**
     * Orthographic projection rebuilt in onSurfaceChanged and read by views through getProjMatrix.
     */
    private float[] mProjMatrix;
    /**
     * Full-surface rectangle passed to the root draw as its clip. getScreenGeometry returns this
     * same object.
     */
    private Rect mClipRect;

    private Handler mMainHandler;
    /**
     * Textures queued by addTextureToDelete from any thread and cleared in onDrawFrame on the
     * renderer thread, where the GL context is current. Each access locks the list itself.
     */
    private ArrayList<TwGLTexture> mTexturesToDelete;

    private TwGLProgram mGLBaseProgram;
    private TwGLProgram mGLLineProgram;
    /**
     * View under the pointer at the last hover enter or move, or null when nothing was hit.
     */
    private TwGLView mLastHoverView;
    /**
     * Set true by setDirty and cleared at the start of each frame.
     */
    private boolean mDirty;

    /**
     * When false, the orientation listener tells the root ROTATION_0 but still records the real
     * rotation in mLastOrientation.
     */
    private boolean mOrientationEnabled;

    private boolean mScrollBarAutoHide;

    /**
     * 1.0 until the constructor reads the display density.
     */
    private float mDensity;

    private boolean mIsFocusIndicatorVisible;
    /**
     * Set when a key press only revealed the focus indicator, so the matching onKeyUp is swallowed
     * once instead of reaching the view.
     */
    private boolean mFocusIndicatorVisibilityChanged;
    private int mFocusResId;
    private int mHoverResId;
    private int mHover2ResId;
    /**
     * Obtained in onSurfaceCreated and updated at the end of each frame.
     */
    private TwGLPreviewData mGLPreviewData;
    /**
     * View hit by ACTION_DOWN. It gets the rest of the gesture until ACTION_UP clears it.
     */
    private TwGLView mLastTouchView;
    private int mTapDir; // tab traversal order, toggled with the space key
    private int mTapDirState; // last tab direction: 0 right, 1 down, 2 left, 3 up

    /**
     * Created in the constructor only when a screen reader is detected, created lazily by getTts
     * otherwise, and shut down and nulled in onPause.
     */
    private TextToSpeech mTts;

    private View mHoverBaseView;
    /**
     * When false, onDrawFrame forces the alpha of the whole colour buffer to 1 after drawing.
     */
    private boolean mPreviewTransparent;

    public static void setOrientationComensationValue(int value) {
        mOrientationCompensationValue = value;
    }

    public static int getOrientationCompensationValue() {
        return mOrientationCompensationValue;
    }

    /**
     * The context and resources must be stored before setOrientationListener, because the listener
     * is built from getApplicationContext(). The listener is enabled at once.
     */
    public TwGLContext(Context context, OnGLInitializeListener listener, GLSurfaceView glSurfaceView) {
        Matrix.setIdentityM(mIdentityMatrix, 0);
        mProjMatrix = new float[16];
        mClipRect = new Rect();

        mMainHandler = new Handler();
        mTexturesToDelete = new ArrayList<TwGLTexture>();

        mGLBaseProgram = null;
        mGLLineProgram = null;

        mDirty = false;
        mOrientationEnabled = true;

        mScrollBarAutoHide = true;

        mDensity = 1.0f;

        mIsFocusIndicatorVisible = false;
        mFocusIndicatorVisibilityChanged = false;
        mFocusResId = R.drawable.focus_indicator;
        mHoverResId = R.drawable.hover_indicator;
        mHover2ResId = R.drawable.hover_indicator_2;
        mGLPreviewData = null;

        mTapDir = 0;
        mTapDirState = 0;
        mHoverBaseView = null;
        mPreviewTransparent = true;
        mIsFocusIndicatorrefresh = false;

        mApplicationContext = context;
        mResources = mApplicationContext.getResources();
        mListener = listener;
        mGLSurfaceView = glSurfaceView;
        // Replaces the 1.0f default with the display density, for example 3.0 on a 3x screen.
        mDensity = mApplicationContext.getResources().getDisplayMetrics().density;
        setOrientationListener();

        // Creates the speech engine only when the accessibility flag is 1 and the enabled-services
        // string contains "talkback", ignoring case. The null test runs before matches() because
        // the setting may be unset. For example, a flag of 1 with services "a.b/.TalkbackService"
        // matches.
        if (Settings.Secure.getInt(context.getApplicationContext().getContentResolver(),
                Settings.Secure.ACCESSIBILITY_ENABLED, 0) == 1
                && Settings.Secure.getString(context.getApplicationContext().getContentResolver(),
                        Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES) != null
                && Settings.Secure.getString(context.getApplicationContext().getContentResolver(),
                        Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES).matches("(?i).*talkback.*")) {
            mTts = new TextToSpeech(context, this);
        }
    }

    /**
     * Returns null until onSurfaceCreated has built the root group.
     */
    public IGLViewGroup getGLRootView() {
        return mRootView;
    }

    public Handler getMainHandler() {
        return mMainHandler;
    }

    public float[] getProjMatrix() {
        return mProjMatrix;
    }

    public float getDensity() {
        return mDensity;
    }

    /**
     * The static resource lookups below depend on mResources, so they need a constructed instance
     * first.
     */
    public static float getDimension(int id) {
        return mResources.getDimension(id);
    }

    public static int getInteger(int id) {
        return mResources.getInteger(id);
    }

    public static int getColor(int id) {
        return mResources.getColor(id);
    }

    public static String getString(int id) {
        return mResources.getString(id);
    }

    public TwGLPreviewData getGLPreviewData() {
        return mGLPreviewData;
    }

    /**
     * Tears down the tree, listeners and texture queue. Afterwards getApplicationContext() returns
     * null, so the hover listener and isTouchExplorationEnabled return false. Methods that
     * dereference the context directly, such as isScreenReaderActive or onKeyDown's sound path,
     * must not run after this.
     */
    public void clear() {
        if (mRootView != null) {
            mRootView.clear();
        }
        mRootView = null;
        mApplicationContext = null;

        if (mOrientationListener != null) {
            mOrientationListener.disable();
        }
        mOrientationListener = null;
        mListener = null;
        // Locks because onDrawFrame drains the same list on the GL thread.
        synchronized (mTexturesToDelete) {
            mTexturesToDelete.clear();
        }
        mHoverBaseView = null;
    }

    public TwGLViewGroup getRootView() {
        return mRootView;
    }

    public Context getApplicationContext() {
        return mApplicationContext;
    }

    public TwGLProgram getGLBaseProgram() {
        return mGLBaseProgram;
    }

    public TwGLProgram getGLLineProgram() {
        return mGLLineProgram;
    }

    public float getScreenAspectRatio() {
        // A 1080x1920 surface gives 0.5625 (portrait) and 1920x1080 gives about 1.78. Before the
        // first surface change the result is NaN.
        return (float)mWidth / (float)mHeight;
    }

    public int getScreenWidth() {
        return mWidth;
    }

    public int getScreenHeight() {
        return mHeight;
    }

    /**
     * Guarded by its own monitor in register, unregister and notify.
     */
    protected List<OnHoverEventChangedObserver> mObservers = new ArrayList<OnHoverEventChangedObserver>();

    public void registerHoverEventChangedObserver(OnHoverEventChangedObserver observer) {
        synchronized (mObservers) {
            mObservers.add(observer);
        }
    }

    public void unregisterHoverEventChangedObserver(OnHoverEventChangedObserver observer) {
        synchronized (mObservers) {
            mObservers.remove(observer);
        }
    }

    /**
     * Calls every observer in registration order while holding the lock. An observer that
     * registers or unregisters from inside its callback changes the list during iteration, and the
     * ArrayList iterator then throws ConcurrentModificationException.
     */
    protected void notifyHoverEventChanged(TwGLView previousView, MotionEvent e) {
        synchronized (mObservers) {
            Iterator<OnHoverEventChangedObserver> iter = mObservers.iterator();
            while (iter.hasNext()) {
                OnHoverEventChangedObserver observer = (OnHoverEventChangedObserver)iter.next();
                observer.onHoverEventChanged(previousView, e);
            }
        }
    }

    public boolean isFocusIndicatorVisible() {
        return mIsFocusIndicatorVisible;
    }

    /**
     * Sends NOT_FOCUSED and HOVER_EXIT to the current views before forgetting them and hides the
     * indicator. It does not request a redraw.
     */
    public void clearFocus() {
        if (mCurrentFocusedView != null) {
            mCurrentFocusedView.onFocusStatusChanged(NOT_FOCUSED);
            mCurrentFocusedView = null;
        }
        if (mCurrentHoverFocusedView != null) {
            mCurrentHoverFocusedView.onHoverStatusChanged(HOVER_EXIT);
            mCurrentHoverFocusedView = null;
        }
        mIsFocusIndicatorVisible = false;
    }

    public void setFocusResourceId(int resId) {
        mFocusResId = resId;
    }

    public int getFocusResourceId() {
        return mFocusResId;
    }

    public void setHoverResourceId(int resId) {
        mHoverResId = resId;
    }

    public int getHoverResourceId() {
        return mHoverResId;
    }

    public int getHover2ResourceId() {
        return mHover2ResId;
    }

    /**
     * Handles keys in three stages. With no focused view, a navigation key asks the root for focus
     * and returns false. With a focused view but a hidden indicator, the first navigation key only
     * reveals it. Otherwise the view gets the key, and unconsumed arrows move focus in a
     * rotation-adjusted direction. Requires onSurfaceCreated to have built the root.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Starts true so the early returns for a revealed indicator and for DPAD_CENTER report the
        // key as handled.
        boolean handled = true;
        boolean result = false;
        boolean res = false;

        if (mCurrentFocusedView == null) {
            switch (keyCode) {
                case KeyEvent.KEYCODE_DPAD_UP:
                case KeyEvent.KEYCODE_DPAD_DOWN:
                case KeyEvent.KEYCODE_DPAD_LEFT:
                case KeyEvent.KEYCODE_DPAD_RIGHT:
                case KeyEvent.KEYCODE_DPAD_CENTER:
                case KeyEvent.KEYCODE_TAB:
                case KeyEvent.KEYCODE_SPACE:
                case KeyEvent.KEYCODE_ENTER:
                    {
                        // The indicator is shown only if the root accepted focus. This stage
                        // returns false either way, so the key is never consumed here.
                        if (mRootView.requestFocus()) {
                            mIsFocusIndicatorVisible = true;
                            mFocusIndicatorVisibilityChanged = true;
                        }
                    }
                    return false;

                default:
                    break;
            }
        }

        if (mCurrentFocusedView != null) {
            if (mIsFocusIndicatorVisible == false) {
                switch (keyCode) {
                    case KeyEvent.KEYCODE_DPAD_UP:
                    case KeyEvent.KEYCODE_DPAD_DOWN:
                    case KeyEvent.KEYCODE_DPAD_LEFT:
                    case KeyEvent.KEYCODE_DPAD_RIGHT:
                    case KeyEvent.KEYCODE_DPAD_CENTER:
                    case KeyEvent.KEYCODE_TAB:
                    case KeyEvent.KEYCODE_SPACE:
                    case KeyEvent.KEYCODE_ENTER:
                        {
                            // The key only reveals the indicator and does not move focus. The flag
                            // makes onKeyUp swallow the release.
                            mIsFocusIndicatorVisible = true;
                            mFocusIndicatorVisibilityChanged = true;
                            setDirty(true);
                        }
                        return handled;

                    default:
                        break;
                }
            }

            // The focused view gets first chance at the key. Focus moves only when it returns
            // false.
            result = mCurrentFocusedView.keyDownEvent(keyCode, event);
            if (!result) {
                switch (keyCode) {
                    case KeyEvent.KEYCODE_DPAD_LEFT:
                        // Arrows are rotated with the device. At ROTATION_90, LEFT→UP, UP→RIGHT,
                        // RIGHT→DOWN and DOWN→LEFT. ROTATION_180 reverses each arrow, and
                        // ROTATION_270 is the mirror of 90. For any other value of
                        // mLastOrientation, result stays false.
                        switch (mLastOrientation) {
                            case Surface.ROTATION_0: {
                                result = mCurrentFocusedView.requestFocus(
                                        View.FOCUS_LEFT, mCurrentFocusedView);
                            }
                            break;
                            case Surface.ROTATION_90: {
                                result = mCurrentFocusedView.requestFocus(
                                        View.FOCUS_UP, mCurrentFocusedView);
                            }
                            break;
                            case Surface.ROTATION_180: {
                                result = mCurrentFocusedView.requestFocus(
                                        View.FOCUS_RIGHT, mCurrentFocusedView);
                            }
                            break;
                            case Surface.ROTATION_270: {
                                result = mCurrentFocusedView.requestFocus(
                                        View.FOCUS_DOWN, mCurrentFocusedView);
                            }
                            break;
                        }
                        break;

                    case KeyEvent.KEYCODE_DPAD_UP:
                        switch (mLastOrientation) {
                            case Surface.ROTATION_0: {
                                result = mCurrentFocusedView.requestFocus(
                                        View.FOCUS_UP, mCurrentFocusedView);
                            }
                            break;
                            case Surface.ROTATION_90: {
                                result = mCurrentFocusedView.requestFocus(
                                        View.FOCUS_RIGHT, mCurrentFocusedView);
                            }
                            break;
                            case Surface.ROTATION_180: {
                                result = mCurrentFocusedView.requestFocus(
                                        View.FOCUS_DOWN, mCurrentFocusedView);
                            }
                            break;
                            case Surface.ROTATION_270: {
                                result = mCurrentFocusedView.requestFocus(
                                        View.FOCUS_LEFT, mCurrentFocusedView);
                            }
                            break;
                        }
                        break;

                    case KeyEvent.KEYCODE_DPAD_RIGHT:
                        switch (mLastOrientation) {
                            case Surface.ROTATION_0: {
                                result = mCurrentFocusedView.requestFocus(
                                        View.FOCUS_RIGHT, mCurrentFocusedView);
                            }
                            break;
                            case Surface.ROTATION_90: {
                                result = mCurrentFocusedView.requestFocus(
                                        View.FOCUS_DOWN, mCurrentFocusedView);
                            }
                            break;
                            case Surface.ROTATION_180: {
                                result = mCurrentFocusedView.requestFocus(
                                        View.FOCUS_LEFT, mCurrentFocusedView);
                            }
                            break;
                            case Surface.ROTATION_270: {
                                result = mCurrentFocusedView.requestFocus(
                                        View.FOCUS_UP, mCurrentFocusedView);
                            }
                            break;
                        }
                        break;

                    case KeyEvent.KEYCODE_DPAD_DOWN:
                        switch (mLastOrientation) {
                            case Surface.ROTATION_0: {
                                result = mCurrentFocusedView.requestFocus(
                                        View.FOCUS_DOWN, mCurrentFocusedView);
                            }
                            break;
                            case Surface.ROTATION_90: {
                                result = mCurrentFocusedView.requestFocus(
                                        View.FOCUS_LEFT, mCurrentFocusedView);
                            }
                            break;
                            case Surface.ROTATION_180: {
                                result = mCurrentFocusedView.requestFocus(
                                        View.FOCUS_UP, mCurrentFocusedView);
                            }
                            break;
                            case Surface.ROTATION_270: {
                                result = mCurrentFocusedView.requestFocus(
                                        View.FOCUS_RIGHT, mCurrentFocusedView);
                            }
                            break;
                        }
                        break;

                    // Returns true without a sound or a redraw request.
                    case KeyEvent.KEYCODE_DPAD_CENTER:
                        return handled;

                    case KeyEvent.KEYCODE_TAB: {
                        res = HandlingKeyEventTap();
                    }
                    break;

                    case KeyEvent.KEYCODE_SPACE: {
                        // Toggles the tab order: (0+1)%2 = 1 and (1+1)%2 = 0.
                        mTapDir = (mTapDir + 1) % 2;
                        res = true;
                    }
                    break;
                }
            }
        }

        // A sound plays only when focus moved or SPACE toggled the order. The arrow sound follows
        // the pressed key, not the remapped direction.
        if (result || res) {
            AudioManager audioManager = ((AudioManager) mApplicationContext
                    .getSystemService(Context.AUDIO_SERVICE));

            switch (keyCode) {
                case KeyEvent.KEYCODE_DPAD_UP:
                    audioManager.playSoundEffect(AudioManager.FX_FOCUS_NAVIGATION_UP);
                    break;

                case KeyEvent.KEYCODE_DPAD_DOWN:
                    audioManager.playSoundEffect(AudioManager.FX_FOCUS_NAVIGATION_DOWN);
                    break;

                case KeyEvent.KEYCODE_DPAD_LEFT:
                    audioManager.playSoundEffect(AudioManager.FX_FOCUS_NAVIGATION_LEFT);
                    break;

                case KeyEvent.KEYCODE_DPAD_RIGHT:
                    audioManager.playSoundEffect(AudioManager.FX_FOCUS_NAVIGATION_RIGHT);
                    break;

                case KeyEvent.KEYCODE_TAB:
                    if (res) {
                        // Uses mTapDirState after the move, so the sound names the direction focus
                        // actually went.
                        int dir = getAudioSoundOfTapDirection();
                        audioManager.playSoundEffect(dir);
                    }
                    break;
                case KeyEvent.KEYCODE_SPACE:
                    audioManager.playSoundEffect(AudioManager.FX_KEY_CLICK);
                    break;
            }
        }
        setDirty(true);
        // Only result is returned, so TAB and SPACE return false even when res made them move
        // focus or play a sound.
        handled = result;
        return handled;
    }

    /**
     * When the paired key press only revealed the indicator, this release clears the flag and
     * returns false without reaching the view. Otherwise the view gets the key, an unconsumed D
     * dumps the view tree, and a redraw is requested.
     */
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        boolean handled = false;
        boolean result = false;

        if (mFocusIndicatorVisibilityChanged) {
            mFocusIndicatorVisibilityChanged = false;
        } else {
            if (mCurrentFocusedView != null) {
                result = mCurrentFocusedView.keyUpEvent(keyCode, event);
            }

            if (!result) {
                switch (keyCode) {
                    case KeyEvent.KEYCODE_D:
                        dumpViewHierarchy();
                        break;
                }
            }
            setDirty(true);
            handled = result;
        }

        return handled;
    }

    /**
     * Returns true for every event, so the surface always consumes hover input. Enter hit-tests
     * and announces the view, move re-announces only when the hit view changes, and exit releases
     * hover focus.
     */
    public boolean onHoverEvent(MotionEvent e) {
        if (mRootView != null) {
            if (e.getAction() == MotionEvent.ACTION_HOVER_ENTER) {
                // On enter, observers hear about the hit view before onHoverChanged updates hover
                // focus.
                mLastHoverView = mRootView.findViewByCoordinate(e.getX(), e.getY());
                if (mLastHoverView != null) {
                    notifyHoverEventChanged(mLastHoverView, e);
                    onHoverChanged(mLastHoverView, e);
                } else {
                    // With touch exploration on and no view hit, the current hover view gets
                    // HOVER_EXIT and observers get null. mCurrentHoverFocusedView itself is kept.
                    if (isTouchExplorationEnabled()) {
                        if (mCurrentHoverFocusedView != null) {
                            mCurrentHoverFocusedView.onHoverStatusChanged(HOVER_EXIT);
                        }
                        notifyHoverEventChanged(null, e);
                    }
                }
            } else if (e.getAction() == MotionEvent.ACTION_HOVER_MOVE) {
                TwGLView tempView = mRootView.findViewByCoordinate(e.getX(), e.getY());
                // Added check logic for same view.
                if (tempView == mLastHoverView ) {
                    return true;
                } else {
                    mLastHoverView = tempView;
                }

                if (mLastHoverView != null) {
                    onHoverChanged(mLastHoverView, e);
                } else {
                    if (isHoveringEnabled()) {
                        if (mCurrentHoverFocusedView != null) {
                            mCurrentHoverFocusedView.onHoverStatusChanged(HOVER_EXIT);
                        }
                    }
                }
            } else if (e.getAction() == MotionEvent.ACTION_HOVER_EXIT) {
                if (isHoveringEnabled()) {
                    if (mCurrentHoverFocusedView != null) {
                        mCurrentHoverFocusedView.onHoverStatusChanged(HOVER_EXIT);
                    }
                } else {
                    // Only reached when hovering is off. It tells observers about null if the
                    // pointer left over empty space during touch exploration.
                    TwGLView tempView = mRootView.findViewByCoordinate(e.getX(), e.getY());
                    if (tempView == null) {
                        if (isTouchExplorationEnabled()) {
                            notifyHoverEventChanged(null, e);
                        }
                    }
                }
            }
        }

        if (mLastHoverView != null) {
            if (mLastHoverView.isClickable()) {
            }
        }
        return true;
    }

    /**
     * Routes a gesture to the view hit on ACTION_DOWN. When a screen reader is active and not
     * paused, events reach the view only while some view holds hover focus. ACTION_UP returns true
     * whenever it delivered the event and clears the remembered view.
     */
    public boolean onTouchEvent(MotionEvent e) {
        boolean result = false;

        // A touch hides the keyboard focus indicator unless touch exploration is on.
        if (!isTouchExplorationEnabled()) {
            mIsFocusIndicatorVisible = false;
        }

        if (mRootView != null) {
            if (e.getAction() == MotionEvent.ACTION_DOWN) {
                mLastTouchView = mRootView.findViewByCoordinate(e.getX(), e.getY());

                // isTalkbackPaused returns false only when the AccessibilityManager reports touch
                // exploration, so this branch needs both the settings check and that live state.
                if (isScreenReaderActive() && !isTalkbackPaused()) {
                    if (mLastTouchView != null) {
                        if (mCurrentHoverFocusedView != null) {
                            result = mLastTouchView.touchEvent(e);
                        }
                    }
                } else {
                    if (mLastTouchView != null) {
                        result = mLastTouchView.touchEvent(e);
                    }
                }
            } else if (e.getAction() == MotionEvent.ACTION_UP) {
                // If no view holds hover focus here, the event is not delivered and mLastTouchView
                // stays set until the next ACTION_DOWN replaces it.
                if (isScreenReaderActive() && !isTalkbackPaused()) {
                    if (mLastTouchView != null) {
                        if (mCurrentHoverFocusedView != null) {
                            mLastTouchView.touchEvent(e);
                            mLastTouchView = null;
                            result = true;
                        }
                    }
                } else {
                    if (mLastTouchView != null) {
                        mLastTouchView.touchEvent(e);
                        mLastTouchView = null;
                        result = true;
                    }
                }
            } else {
                // Moves, cancels and any other action go to the remembered view under the same
                // screen-reader rule.
                if (isScreenReaderActive() && !isTalkbackPaused()) {
                    if (mLastTouchView != null) {
                        if (mCurrentHoverFocusedView != null) {
                            result = mLastTouchView.touchEvent(e);
                        }
                    }
                } else {
                    if (mLastTouchView != null) {
                        result = mLastTouchView.touchEvent(e);
                    }
                }
            }
        }
        setDirty(true);

        return result;
    }

    /**
     * The old view is told NOT_FOCUSED before the new one gets FOCUSED. With touch exploration on,
     * hover focus follows keyboard focus so the new view is announced, or is released when focus
     * is cleared.
     */
    public void onFocusChanged(TwGLView newFocusedView) {
        if (mCurrentFocusedView != null) {
            mCurrentFocusedView.onFocusStatusChanged(NOT_FOCUSED);
        }
        if (newFocusedView != null) {
            newFocusedView.onFocusStatusChanged(FOCUSED);
        }
        mCurrentFocusedView = newFocusedView;
        if (isTouchExplorationEnabled()) {
            if (newFocusedView == null) {
                if (mCurrentHoverFocusedView != null) {
                    mCurrentHoverFocusedView.onHoverStatusChanged(HOVER_EXIT);
                }
                mCurrentHoverFocusedView = newFocusedView;
            } else {
                // Passes a null event, so the stylus-popup path in onHoverChanged is skipped for
                // keyboard-driven changes.
                onHoverChanged(newFocusedView, null);
            }
        }
        setDirty(true);
    }

    /**
     * In screen-reader mode only clickable views take hover focus. The old view exits, the new one
     * enters, it is spoken and a 50 ms vibration follows. Otherwise, when hovering is enabled,
     * hover focus moves and a stylus hover may show or dismiss the view's popup. A null view
     * changes nothing.
     */
    public void onHoverChanged(TwGLView newHoverFocusedView, MotionEvent e) {
        if (newHoverFocusedView != null) {
            if (isScreenReaderActive() && !isTalkbackPaused()) {
                if (newHoverFocusedView.isClickable()) {
                    if (mCurrentHoverFocusedView != null) {
                        mCurrentHoverFocusedView.onHoverStatusChanged(HOVER_EXIT);
                    }
                    newHoverFocusedView.onHoverStatusChanged(HOVER_ENTER);

                    // getTts() creates the engine when missing, so this test mostly depends on
                    // visibility. Speech and vibration are both skipped for INVISIBLE views, but
                    // hover focus still moves.
                    if(newHoverFocusedView.getVisibility() != View.INVISIBLE && getTts() != null) {
                        if(newHoverFocusedView instanceof TwGLText) {
                            // QUEUE_FLUSH drops speech for the previous view, so fast hovering
                            // speaks only the latest one. Text views speak their text. Other views
                            // queue title then subtitle, then the disable string if dimmed.
                            getTts().speak(TwGLText.class.cast(newHoverFocusedView).getText(), TextToSpeech.QUEUE_FLUSH, null);
                        } else {
                            if(newHoverFocusedView.getTitle() != null) {
                                getTts().speak(newHoverFocusedView.getTitle(), TextToSpeech.QUEUE_FLUSH, null);
                                getTts().speak(newHoverFocusedView.getSubTitle(), TextToSpeech.QUEUE_ADD, null);

                                if(newHoverFocusedView.isDim() && mApplicationContext != null)
                                    getTts().speak(mApplicationContext.getString(R.string.disable), TextToSpeech.QUEUE_ADD, null);
                            }
                        }
                        if (getApplicationContext() != null) {
                            Vibrator vib = (Vibrator) getApplicationContext().getSystemService(Context.VIBRATOR_SERVICE);
                            vib.vibrate(50);
                        }
                    }

                    mCurrentHoverFocusedView = newHoverFocusedView;
                    setDirty(true);
                }
            } else {
                if (isHoveringEnabled()) {
                    if (mCurrentHoverFocusedView != null) {
                        mCurrentHoverFocusedView.onHoverStatusChanged(HOVER_EXIT);
                    }
                    newHoverFocusedView.onHoverStatusChanged(HOVER_ENTER);

                    if (newHoverFocusedView.getTitle() != null && newHoverFocusedView.getVisibility() != View.INVISIBLE) {
                        // The popup is driven only by stylus hovers on visible views with a title.
                        // If the popup does not consume the event, it is moved to the raw screen
                        // point and then dismissed on hover exit or shown otherwise.
                        if (e != null && e.getToolType(0) == MotionEvent.TOOL_TYPE_STYLUS) {
                            HoverPopupWindow popup = newHoverFocusedView.getHoverPopupWindow();
                            if (popup != null) {
                                if (popup.onHoverEvent(e) == false) {
                                    popup.setHoveringPoint((int) e.getRawX(), (int) e.getRawY());
                                    if(e.getAction() == MotionEvent.ACTION_HOVER_EXIT){
                                        popup.dismiss();
                                    } else {
                                        popup.show();
                                    }
                                }
                            }
                        }
                    }
                    mCurrentHoverFocusedView = newHoverFocusedView;
                }
            }
        }
    }

    /**
     * Returns null before the root exists or after clear().
     */
    public TwGLView findViewByTag(int tag) {
        if (mRootView != null) {
            return mRootView.findViewByTag(tag);
        } else {
            return null;
        }
    }

    public TwGLView findViewById(int id) {
        if (mRootView != null) {
            return mRootView.findViewById(id);
        } else {
            return null;
        }
    }

    /**
     * A null rootView searches from mRootView, which must then exist.
     */
    public TwGLView findNextFocusFromView(TwGLViewGroup rootView, TwGLView fromView, int focusDirection) {
        TwGLView resultView;
        if (rootView == null) {
            resultView = mRootView.findNextFocusFromView(fromView, focusDirection);
        } else {
            resultView = rootView.findNextFocusFromView(fromView, focusDirection);
        }

        return resultView;
    }

    /**
     * Requests a frame only in RENDERMODE_WHEN_DIRTY. In continuous mode it just records the flag.
     * Passing false never cancels a render already requested.
     */
    public void setDirty(boolean dirty) {
        mDirty = dirty;
        if (mDirty && mGLSurfaceView.getRenderMode() == GLSurfaceView.RENDERMODE_WHEN_DIRTY) {
            mGLSurfaceView.requestRender();
        }
    }

    /**
     * Requests a frame and re-reads the accessibility settings to reattach the hover listener,
     * because those settings can differ after a pause.
     */
    public void onResume() {
        if(mGLSurfaceView != null) {
            mGLSurfaceView.requestRender();
            setHoverEventListener();
        }
    }

    /**
     * Stops orientation updates and drops speech. When the EGL context is not preserved, its GL
     * objects are lost, so queued deletions are discarded, both programs are released and the root
     * is reset to rebuild them later. Preview data is released in both cases.
     */
    public void onPause() {
        if (mOrientationListener != null) {
            mOrientationListener.disable();
            mNeedToUpdateOrientation = false;
        }

        if (!mGLSurfaceView.getPreserveEGLContextOnPause()) {
            synchronized (mTexturesToDelete) {
                mTexturesToDelete.clear();
            }
            TwGLProgram.releaseInstance(mGLBaseProgram);
            TwGLProgram.releaseInstance(mGLLineProgram);
            getRootView().reset();
        }

        TwGLPreviewData.releaseInstance();

        if(mTts != null) {
            mTts.stop();
            mTts.shutdown();
            mTts = null;
        }
    }

    /**
     * Sets the force flag before enabling, so the first callback after a resume pushes the
     * rotation even when it is unchanged.
     */
    public void resumeOrientationListener() {
        if (mOrientationListener != null) {
            mNeedToUpdateOrientation = true;
            mOrientationListener.enable();
        }
    }

    /**
     * Clears queued textures first, then clears colour and depth, draws the tree with the identity
     * transform and full clip, optionally forces opaque alpha, and finally updates the preview
     * data.
     */
    @Override
    public void onDrawFrame(GL10 gl) {
        synchronized (mTexturesToDelete) {
            for (TwGLTexture texture : mTexturesToDelete) {
                texture.clearTexture();
            }
            mTexturesToDelete.clear();
        }

        // Keep rendering continuously while the surface is in portrait
        if (getScreenAspectRatio() < 1.0f) {
            mGLSurfaceView.requestRender();
        }

        // Cleared before drawing, so a setDirty call during the draw schedules one more frame
        // instead of being lost.
        mDirty = false;
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT | GLES20.GL_DEPTH_BUFFER_BIT);
        if (mRootView != null) {
            mRootView.draw(mIdentityMatrix, mClipRect);
        }

        if (!mPreviewTransparent) {
            // The colour mask limits the clear to the alpha channel, making every pixel opaque
            // without touching the drawn RGB. The mask and the transparent clear colour are then
            // restored for the next frame.
            GLES20.glColorMask(false, false, false, true);
            GLES20.glClearColor(0.0f, 0.0f, 0.0f, 1.0f);
            GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
            GLES20.glColorMask(true, true, true, true);
            GLES20.glClearColor(0.0f, 0.0f, 0.0f, 0.0f);
        }

        if (mGLPreviewData != null) {
            mGLPreviewData.doUpdate();
        }
    }

    /**
     * Stores the size, builds a top-left-origin orthographic projection, and resizes the viewport,
     * clip and root before notifying the listener. The listener therefore sees the new size.
     */
    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {
        Log.secV(TAG, "onSurfaceChanged width="+width+" height="+height);
        Log.secE("AXLOG", "GLSurfaceChanged**EndU["+System.currentTimeMillis()+"]**");

        mWidth = width;
        mHeight = height;

        // Left 0, right width, bottom height, top 0 makes y point down in pixels. The depth range
        // is ±width, for example -1080..1080 for a 1080-wide surface.
        Matrix.orthoM(mProjMatrix, 0, 0, mWidth, mHeight, 0, -mWidth, mWidth);

        GLES20.glViewport(0, 0, width, height);
        mClipRect.set(0, 0, width, height);

        if (mRootView != null) {
            mRootView.setSize(width, height);
        }

        if (mListener != null) {
            if (mRootView != null) {
                mListener.onGLInitialized(mRootView);
            }
        }
        setDirty(true);
    }

    /**
     * Sets GL state and builds both programs each time a context is created. The root group is
     * created only the first time, and later contexts reuse it after onPause reset it.
     */
    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
        Log.secV(TAG, "onSurfaceCreated");

        GLES20.glClearColor(0.0f, 0.0f, 0.0f, 0.0f);
        GLES20.glEnable(GLES20.GL_SCISSOR_TEST);
        GLES20.glEnable(GLES20.GL_TEXTURE_2D);

        GLES20.glEnable(GLES20.GL_BLEND);
        // ONE / ONE_MINUS_SRC_ALPHA blends premultiplied colour. The base fragment shader matches
        // this by scaling all four texel channels by u_alpha.
        GLES20.glBlendFunc(GLES20.GL_ONE, GLES20.GL_ONE_MINUS_SRC_ALPHA);

        GLES20.glClearDepthf(1.0f);
        GLES20.glEnable(GLES20.GL_DEPTH_TEST);
        // LEQUAL lets a later draw at the same depth pass the test, so equal-depth views paint in
        // draw order.
        GLES20.glDepthFunc(GLES20.GL_LEQUAL);

        mGLPreviewData = TwGLPreviewData.getInstance(this);

        String vertexShaderCode;
        String fragmentShaderCode;

        // Make GL program
        // Base Program (with texture)
        {
            vertexShaderCode = "precision mediump float;\n"
                    + "uniform mat4 u_MVPMatrix;\n"
                    + "attribute vec4 a_position;\n"
                    + "attribute vec2 a_texcoord;\n"
                    + "varying vec2 v_texcoord;\n"
                    + "void main() {\n"
                    + "  gl_Position = u_MVPMatrix * a_position;\n"
                    + "  v_texcoord = a_texcoord;\n"
                    + "}\n";

            fragmentShaderCode = "precision mediump float;\n"
                    + "uniform lowp sampler2D tex_sampler;\n"
                    + "uniform lowp float u_alpha;\n"
                    + "varying vec2 v_texcoord;\n"
                    + "void main() {\n"
                    + "  gl_FragColor = texture2D(tex_sampler, v_texcoord) * u_alpha;\n"
                    + "}\n";

            // Each name is registered with the numeric arguments exactly as written. Names shared
            // by both programs use identical arguments.
            mGLBaseProgram = TwGLProgram.getInstance(vertexShaderCode, fragmentShaderCode);

            mGLBaseProgram.addNameIndexer("a_position", 102, 207);
            mGLBaseProgram.addNameIndexer("a_texcoord", 102, 205);
            mGLBaseProgram.addNameIndexer("u_MVPMatrix", 103, 216);
            mGLBaseProgram.addNameIndexer("u_alpha", 103, 204);
        }

        // Line Program
        {
            // Draws points and lines in the colour held by the vec4 uniform tex_sampler. Its alpha
            // is forced to 1 and the colour is then scaled by u_alpha, with point size taken per
            // vertex.
            vertexShaderCode = "precision mediump float;\n"
                    + "uniform mat4 u_MVPMatrix;\n"
                    + "attribute vec4 a_position;\n"
                    + "attribute float a_pointsize;\n"
                    + "void main() {\n"
                    + "  gl_Position = u_MVPMatrix * a_position;\n"
                    + "  gl_PointSize = a_pointsize;\n"
                    + "}\n";

            fragmentShaderCode = "precision mediump float;\n"
                    + "uniform lowp vec4 tex_sampler;\n"
                    + "uniform lowp float u_alpha;\n"
                    + "varying vec2 v_texcoord;\n"
                    + "void main() {\n"
                    + "  gl_FragColor = vec4(tex_sampler.rgb, 1.0) * u_alpha;\n"
                    + "}\n";

            mGLLineProgram = TwGLProgram.getInstance(vertexShaderCode, fragmentShaderCode);

            mGLLineProgram.addNameIndexer("a_position", 102, 207);
            mGLLineProgram.addNameIndexer("a_pointsize", 102, 204);
            mGLLineProgram.addNameIndexer("tex_sampler", 103, 207);
            mGLLineProgram.addNameIndexer("u_MVPMatrix", 103, 216);
            mGLLineProgram.addNameIndexer("u_alpha", 103, 204);
        }

        // Created only once, so the same tree survives a context loss.
        if (mRootView == null) {
            mRootView = new TwGLViewGroup(this, 0, 0);
        }
    }

    /**
     * Builds the listener once and enables it on every call. Unknown orientation, for example a
     * device lying flat, is only logged. Otherwise the root is updated when the rotation changed
     * or an update is forced. If the root is missing, the rotation is still recorded and the force
     * flag is kept.
     */
    private void setOrientationListener() {
        if (mOrientationListener == null) {
            mOrientationListener = new OrientationEventListener(getApplicationContext()) {
                @Override
                public void onOrientationChanged(int orientation) {
                    if (orientation == ORIENTATION_UNKNOWN) {
                        Log.v(TAG, "onOrientationChanged - ORIENTATION_UNKNOWN");
                    } else {
                        int glOrientation = TwGLUtil.getGLOrientationBySystemOrientation(orientation);
                        if (mLastOrientation != glOrientation || mNeedToUpdateOrientation) {
                            if (mRootView != null) {
                                if (mOrientationEnabled) {
                                    // Only the root's notion of rotation depends on
                                    // mOrientationEnabled. mLastOrientation below always takes the
                                    // real value, so arrow-key remapping follows the device even
                                    // when rotation is disabled.
                                    mRootView.onOrientationChanged(glOrientation);
                                } else {
                                    mRootView.onOrientationChanged(Surface.ROTATION_0);
                                }

                                Log.v(TAG, "onOrientationChanged - " + mOrientationEnabled + ", " + glOrientation);

                                mNeedToUpdateOrientation = false;
                                setDirty(true);
                            }
                            mLastOrientation = glOrientation;
                        }
                    }
                }
            };
        }
        mOrientationListener.enable();
    }

    /**
     * Attaches the listener only when touch exploration or hovering is on, reusing one instance.
     * It never detaches an earlier listener when both are off.
     */
    public void setHoverEventListener() {
        if(isTouchExplorationEnabled() || isHoveringEnabled()){
            if (mHoverEventListener == null){
                mHoverEventListener = new hoverclass();
            }
            mGLSurfaceView.setOnHoverListener(mHoverEventListener);
        }
    }

    protected final Rect getScreenGeometry() {
        return mClipRect;
    }

    public static int getLastOrientation() {
        return mLastOrientation;
    }

    /**
     * Re-sends the recorded rotation to the root. It only does so after resetOrientation found
     * auto-rotate on.
     */
    public void refreshOrientation(){
        if (mRootView != null && mAutoOrientationStatus) {
            mRootView.onOrientationChanged(mLastOrientation);
            setDirty(true);
        }
    }

    /**
     * Reads the auto-rotate system setting. When it is off, the root and mLastOrientation are
     * forced to ROTATION_0. The orientation listener stays enabled, so a later callback with a
     * different rotation can change them again.
     */
    public void resetOrientation(){
        mAutoOrientationStatus = Settings.System.getInt(mApplicationContext.getContentResolver(),
                                                        Settings.System.ACCELEROMETER_ROTATION, 0) == 1;
        if (mRootView != null && mAutoOrientationStatus == false) {
            int glOrientation = Surface.ROTATION_0;
            mLastOrientation = glOrientation;
            mRootView.onOrientationChanged(mLastOrientation);
            setDirty(true);
        }
    }

    public void enableOrientation(boolean enable) {
        mOrientationEnabled = enable;
    }

    public void setScrollBarAutoHide(boolean autoHide) {
        mScrollBarAutoHide = autoHide;
    }

    public boolean getScrollBarAutoHide() {
        return mScrollBarAutoHide;
    }

    /**
     * Also reached from onKeyUp when KEYCODE_D is not consumed by the focused view.
     */
    public void dumpViewHierarchy() {
        Log.secE("DUMP", "=======================DUMP_START=======================");
        if (mRootView != null) {
            mRootView.dumpViewHierarchy(0);
        }
        Log.secE("DUMP", "=======================DUMP_END=======================");
    }

    /**
     * Can be called from any thread. The texture is cleared on the next frame and not right away.
     */
    public void addTextureToDelete(TwGLTexture texture) {
        synchronized (mTexturesToDelete) {
            mTexturesToDelete.add(texture);
        }
    }

    public void setPreviewTransparent(boolean enable) {
        mPreviewTransparent = enable;
    }

    /**
     * Sets the default locale once the engine reports back, whatever the status.
     */
    @Override
    public void onInit(int status) {
        if(mTts != null) {
            mTts.setLanguage(Locale.getDefault());
        }
    }

    /**
     * Recreates the engine after onPause shut it down. The new engine is initialised
     * asynchronously through onInit.
     */
    public TextToSpeech getTts() {
        if(mTts == null) {
            mTts = new TextToSpeech(mApplicationContext, this);
        }
        return mTts;
    }

    /**
     * Re-reads the settings on each call, including every touch event. The conditions reduce to an
     * accessibility flag of 1 and an enabled-services string containing "talkback", ignoring case.
     * A flag of 2 passes the != 0 test but fails == 1.
     */
    public boolean isScreenReaderActive() {
        if(Settings.Secure.getString(getApplicationContext().getContentResolver(),
                Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES) != null &&
                Settings.Secure.getInt(getApplicationContext().getContentResolver(),
                        Settings.Secure.ACCESSIBILITY_ENABLED, 0) != 0 &&
                (Settings.Secure.getInt(getApplicationContext().getContentResolver(),
                        Settings.Secure.ACCESSIBILITY_ENABLED, 0) == 1 &&
                        Settings.Secure.getString(getApplicationContext().getContentResolver(),
                                Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES).matches("(?i).*talkback.*"))){
            return true;

        }
        return false;
    }

    /**
     * Returns false after clear() has nulled the context, instead of reading settings.
     */
    public boolean isTouchExplorationEnabled(){
        if (getApplicationContext() != null) {
            return Settings.Secure.getInt(getApplicationContext().getContentResolver(),
                    Settings.Secure.TOUCH_EXPLORATION_ENABLED,0) == 1;
        }

        return false;
    }

    /**
     * Returns false only when the AccessibilityManager exists and reports touch exploration. It
     * returns true in every other case, including a missing manager.
     */
    public boolean isTalkbackPaused(){

        AccessibilityManager am = AccessibilityManager.getInstance(mApplicationContext.getApplicationContext());
        if(am != null && am.isTouchExplorationEnabled()) {
            return false;
        }
        return true;
    }

    /**
     * Does nothing before onSurfaceCreated has fetched the preview data or when pixels is null.
     */
    public synchronized void setPreviewData(int width, int height, byte[] pixels) {
        if (mGLPreviewData != null && pixels != null) {
            mGLPreviewData.setPreviewData(width, height, pixels);
        }
    }

    /**
     * Tries the four directions from the focused view in a ring and records the one that worked in
     * mTapDirState. Order 0 goes clockwise (right, down, left, up) and order 1 counter-clockwise
     * (right, up, left, down), each starting from the current state. For example, in order 0 and
     * state 0, if right fails and down succeeds, the state becomes 1 and the next TAB starts with
     * down.
     */
    private boolean HandlingKeyEventTap() {
        boolean res = false;

        // The state blocks are checked one after another. When one fails on all four directions,
        // it sets a fallback state and flips the order, and a later block in the same branch whose
        // state now matches runs in the same call.
        if(mTapDir == 0) {
            if(res == false && mTapDirState == 0) {
                if(mCurrentFocusedView.requestFocus(View.FOCUS_RIGHT, mCurrentFocusedView)) {
                    mTapDirState = 0;
                    res = true;
                }
                else {
                    if(mCurrentFocusedView.requestFocus(View.FOCUS_DOWN, mCurrentFocusedView)) {
                        mTapDirState = 1;
                        res = true;
                    }
                    else {
                        if(mCurrentFocusedView.requestFocus(View.FOCUS_LEFT, mCurrentFocusedView)) {
                            mTapDirState = 2;
                            res = true;
                        }
                        else {
                            if(mCurrentFocusedView.requestFocus(View.FOCUS_UP, mCurrentFocusedView)) {
                                mTapDirState = 3;
                                res = true;
                            }
                            else {
                                // All four directions failed, so a fallback state is set, the tab
                                // order flips and res stays false.
                                mTapDirState = 2;
                                mTapDir = 1;
                            }
                        }
                    }
                }
            }

            if(res == false && mTapDirState == 1) {
                if(mCurrentFocusedView.requestFocus(View.FOCUS_DOWN, mCurrentFocusedView)) {
                    mTapDirState = 1;
                    res = true;
                }
                else {
                    if(mCurrentFocusedView.requestFocus(View.FOCUS_LEFT, mCurrentFocusedView)) {
                        mTapDirState = 2;
                        res = true;
                    }
                    else {
                        if(mCurrentFocusedView.requestFocus(View.FOCUS_UP, mCurrentFocusedView)) {
                            mTapDirState = 3;
                            res = true;
                        }
                        else {
                            if(mCurrentFocusedView.requestFocus(View.FOCUS_RIGHT, mCurrentFocusedView)) {
                                mTapDirState = 0;
                                res = true;
                            }
                            else {
                                mTapDirState = 3;
                                mTapDir = 1;
                            }
                        }
                    }
                }
            }

            if(res == false && mTapDirState == 2) {
                if(mCurrentFocusedView.requestFocus(View.FOCUS_LEFT, mCurrentFocusedView)) {
                    mTapDirState = 2;
                    res = true;
                }
                else {
                    if(mCurrentFocusedView.requestFocus(View.FOCUS_UP, mCurrentFocusedView)) {
                        mTapDirState = 3;
                        res = true;
                    }
                    else {
                        if(mCurrentFocusedView.requestFocus(View.FOCUS_RIGHT, mCurrentFocusedView)) {
                            mTapDirState = 0;
                            res = true;
                        }
                        else {
                            if(mCurrentFocusedView.requestFocus(View.FOCUS_DOWN, mCurrentFocusedView)) {
                                mTapDirState = 1;
                                res = true;
                            }
                            else {
                                mTapDirState = 0;
                                mTapDir = 1;
                            }
                        }
                    }
                }
            }

            if(res == false && mTapDirState == 3) {
                if(mCurrentFocusedView.requestFocus(View.FOCUS_UP, mCurrentFocusedView)) {
                    mTapDirState = 3;
                    res = true;
                }
                else {
                    if(mCurrentFocusedView.requestFocus(View.FOCUS_RIGHT, mCurrentFocusedView)) {
                        mTapDirState = 0;
                        res = true;
                    }
                    else {
                        if(mCurrentFocusedView.requestFocus(View.FOCUS_DOWN, mCurrentFocusedView)) {
                            mTapDirState = 1;
                            res = true;
                        }
                        else {
                            if(mCurrentFocusedView.requestFocus(View.FOCUS_LEFT, mCurrentFocusedView)) {
                                mTapDirState = 2;
                                res = true;
                            }
                            else {
                                mTapDirState = 1;
                                mTapDir = 1;
                            }
                        }
                    }
                }
            }
        }
        else {
            // Blocks run in the order 2, 1, 0, 3, each trying counter-clockwise from its own
            // direction. For example, state 1 tries down, right, up, then left.
            if(res == false && mTapDirState == 2) {
                if(mCurrentFocusedView.requestFocus(View.FOCUS_LEFT, mCurrentFocusedView)) {
                    mTapDirState = 2;
                    res = true;
                }
                else {
                    if(mCurrentFocusedView.requestFocus(View.FOCUS_DOWN, mCurrentFocusedView)) {
                        mTapDirState = 1;
                        res = true;
                    }
                    else {
                        if(mCurrentFocusedView.requestFocus(View.FOCUS_RIGHT, mCurrentFocusedView)) {
                            mTapDirState = 0;
                            res = true;
                        }
                        else {
                            if(mCurrentFocusedView.requestFocus(View.FOCUS_UP, mCurrentFocusedView)) {
                                mTapDirState = 3;
                                res = true;
                            }
                            else {
                                mTapDirState = 1;
                                mTapDir = 0;
                            }
                        }
                    }
                }
            }

            if(res == false && mTapDirState == 1) {
                if(mCurrentFocusedView.requestFocus(View.FOCUS_DOWN, mCurrentFocusedView)) {
                    mTapDirState = 1;
                    res = true;
                }
                else {
                    if(mCurrentFocusedView.requestFocus(View.FOCUS_RIGHT, mCurrentFocusedView)) {
                        mTapDirState = 0;
                        res = true;
                    }
                    else {
                        if(mCurrentFocusedView.requestFocus(View.FOCUS_UP, mCurrentFocusedView)) {
                            mTapDirState = 3;
                            res = true;
                        }
                        else {
                            if(mCurrentFocusedView.requestFocus(View.FOCUS_LEFT, mCurrentFocusedView)) {
                                mTapDirState = 2;
                                res = true;
                            }
                            else {
                                mTapDirState = 0;
                                mTapDir = 0;
                            }
                        }
                    }
                }
            }

            if(res == false && mTapDirState == 0) {
                if(mCurrentFocusedView.requestFocus(View.FOCUS_RIGHT, mCurrentFocusedView)) {
                    mTapDirState = 0;
                    res = true;
                }
                else {
                    if(mCurrentFocusedView.requestFocus(View.FOCUS_UP, mCurrentFocusedView)) {
                        mTapDirState = 3;
                        res = true;
                    }
                    else {
                        if(mCurrentFocusedView.requestFocus(View.FOCUS_LEFT, mCurrentFocusedView)) {
                            mTapDirState = 2;
                            res = true;
                        }
                        else {
                            if(mCurrentFocusedView.requestFocus(View.FOCUS_DOWN, mCurrentFocusedView)) {
                                mTapDirState = 1;
                                res = true;
                            }
                            else {
                                mTapDirState = 3;
                                mTapDir = 0;
                            }
                        }
                    }
                }
            }

            if(res == false && mTapDirState == 3) {
                if(mCurrentFocusedView.requestFocus(View.FOCUS_UP, mCurrentFocusedView)) {
                    mTapDirState = 3;
                    res = true;
                }
                else {
                    if(mCurrentFocusedView.requestFocus(View.FOCUS_LEFT, mCurrentFocusedView)) {
                        mTapDirState = 2;
                        res = true;
                    }
                    else {
                        if(mCurrentFocusedView.requestFocus(View.FOCUS_DOWN, mCurrentFocusedView)) {
                            mTapDirState = 1;
                            res = true;
                        }
                        else {
                            if(mCurrentFocusedView.requestFocus(View.FOCUS_RIGHT, mCurrentFocusedView)) {
                                mTapDirState = 0;
                                res = true;
                            }
                            else {
                                mTapDirState = 2;
                                mTapDir = 0;
                            }
                        }
                    }
                }
            }
        }
        return res;
    }

    /**
     * Maps the state to a navigation sound: 0 right, 1 down, 2 left, 3 up. Any other value leaves
     * 0, which is the value of AudioManager.FX_KEY_CLICK.
     */
    private int getAudioSoundOfTapDirection() {
        int dir = 0;
        switch(mTapDirState)
        {
            case 0:
                dir = AudioManager.FX_FOCUS_NAVIGATION_RIGHT;
                break;
            case 1:
                dir = AudioManager.FX_FOCUS_NAVIGATION_DOWN;
                break;
            case 2:
                dir = AudioManager.FX_FOCUS_NAVIGATION_LEFT;
                break;
            case 3:
                dir = AudioManager.FX_FOCUS_NAVIGATION_UP;
                break;
        }
        return dir;
    }

    public boolean isHoveringEnabled(){
        return false;
    }

    /**
     * Pen-hover system settings count as on only when exactly 1. They need a live context.
     */
    protected boolean isHoveringIconLabelEnabled(){
        if(Settings.System.getInt(getApplicationContext().getContentResolver(), "pen_hovering_icon_label", 0) == 1) {
            return true;
        }
        return false;
    }

    protected boolean isHoveringPointerEnabled(){
        if(Settings.System.getInt(getApplicationContext().getContentResolver(), "pen_hovering_pointer", 0) == 1) {
            return true;
        }
        return false;
    }

    /**
     * Only stored here, and cleared by clear().
     */
    public void setHoverBaseView(View view){
        mHoverBaseView = view;
    }

    public View getHoverBaseView(){
        return mHoverBaseView;
    }

    public TwGLView getLastHoverView() {
        return mLastHoverView;
    }

    /**
     * Re-sends FOCUSED and, under touch exploration, HOVER_ENTER to the views already holding
     * focus, so they can redraw that state. Which views hold focus does not change, and no redraw
     * is requested.
     */
    public void rotationFocusView() {
        if (mCurrentFocusedView != null) {
            mCurrentFocusedView.onFocusStatusChanged(FOCUSED);
        }
        if (isTouchExplorationEnabled() && mCurrentHoverFocusedView != null) {
            mCurrentHoverFocusedView.onHoverStatusChanged(HOVER_ENTER);
        }
    }

    /**
     * Only stored and returned by the two accessors below.
     */
    public boolean mIsFocusIndicatorrefresh = false;
    public void setFocusIndicatorRefesh(boolean enable) {
        mIsFocusIndicatorrefresh = enable;
    }

    public boolean isFocusIndicatorRefesh() {
        return mIsFocusIndicatorrefresh;
    }
}
