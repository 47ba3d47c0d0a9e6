/*
 * Static helpers for a fold-capable camera UI that test the display orientation, the fold, lid and
 * screen state, feature flags and system settings, and reshape views and windows to match. The
 * float orientation tests compare against exact angles. Each Context overload only reads the
 * current view orientation through Util and hands it to its float twin. The layout helpers work on
 * what callers pass in: a ConstraintSet rewrite of one child's width, a rounded clipping outline,
 * and point and rect remapping from the screen size. No state is kept between calls, and the
 * private constructor keeps the class from being instantiated.
 */
package com.sec.android.app.camera.util;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.Outline;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.Rect;
import android.hardware.input.InputManager;
import android.os.Build;
import android.os.Debug;
import android.provider.Settings;
import android.util.Size;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.view.Window;
import android.view.WindowManager;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.window.embedding.ActivityEmbeddingController;

import com.samsung.android.view.SemWindowManager;
import com.sec.android.app.camera.interfaces.AspectRatio;
import com.sec.android.app.camera.interfaces.CameraContext;
import com.sec.android.app.camera.interfaces.LayoutState;
import com.sec.android.app.camera.util.factory.PointFactory;
import com.sec.android.app.camera.util.factory.RectFactory;

import app.feature2.CameraFeature;
import feature.FeatureChecker;

import java.lang.reflect.Method;

public class FoldUtil {

    private static final String TAG = "FoldUtil";

    /**
     * Uses exact float equality, so only 90 and -90 count; 270 or 89.5 are neither landscape nor,
     * per isPortrait, portrait.
     */
    public static boolean isLandscape(float orientation) {
        return isLandscapeForward(orientation) || isLandscapeReverse(orientation);
    }

    public static boolean isLandscapeForward(float orientation) {
        return orientation == 90;
    }

    public static boolean isLandscapeReverse(float orientation) {
        return orientation == -90;
    }

    public static boolean isPortrait(float orientation) {
        return orientation == 0 || orientation == 180;
    }
    // wrappers
    public static boolean isLandscape(Context context) {
        return isLandscape(Util.getCurrentViewOrientation(context));
    }

    public static boolean isLandscapeForward(Context context) {
        return isLandscapeForward(Util.getCurrentViewOrientation(context));
    }

    public static boolean isLandscapeReverse(Context context) {
        return isLandscapeReverse(Util.getCurrentViewOrientation(context));
    }

    public static boolean isPortrait(Context context) {
        return isPortrait(Util.getCurrentViewOrientation(context));
    }

    private FoldUtil() {
        /* No-op */
    }

    /**
     * Finds the ConstraintLayout by the parent id and gives the child view a percent width of the
     * parent; a missing root makes this a no-op. Example: screenWidthDp 600 while not folded gives
     * 0.86, so the child spans 86% of the parent; 588 dp, or any width while folded, gives the
     * full 1.0.
     */
    public static void applyConstrainPercentWidth(Activity activity, int parent, int child) {
        final ConstraintLayout rootView = (ConstraintLayout) activity.findViewById(parent);
        if (rootView == null) {
            return;
        }

        final ConstraintSet set = new ConstraintSet();
        // Cloning first copies the layout's current constraints into the set, so applyTo below
        // changes only the child's percent width instead of starting from an empty set.
        set.clone(rootView);

        if (activity.getResources().getConfiguration().screenWidthDp >= 589 && isMainScreen()) {
            set.constrainPercentWidth(child, 0.86f);
        } else {
            set.constrainPercentWidth(child, 1.0f);
        }

        set.applyTo(rootView);
    }

    public static void applyRoundedCorner(View view, final float roundedCornerRadius) {
        view.setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                // Dividing by the scale keeps the on-screen corner at roundedCornerRadius pixels
                // once the view's scale is applied. Example: radius 24 at scaleX 2 gives 12 in
                // view units, which is drawn as 24.
                final float radiusX = roundedCornerRadius / view.getScaleX();
                final float radiusY = roundedCornerRadius / view.getScaleY();

                // Path.addRoundRect takes eight values, an x and a y radius for each of the four
                // corners, so the loop writes the same (radiusX, radiusY) pair four times.
                final float[] radii = new float[8];
                int offset = 0;
                while (offset < 8) {
                    radii[offset++] = radiusX;
                    radii[offset++] = radiusY;
                }
                final int w = view.getWidth();
                final int h = view.getHeight();
                final Path path = new Path();
                path.addRoundRect(0, 0, w, h, radii, Path.Direction.CW);
                outline.setPath(path);
            }
        });

        view.setClipToOutline(true);
    }

    /**
     * Mirrors x across the shorter screen side and keeps y. On a 1080 x 2400 screen the shorter
     * side is 1080, so (100, 50) becomes (980, 50).
     */
    public static Point getFlippedPoint(Context context, Point point) {
        return PointFactory.create(Math.min(Util.getScreenPixels(context).getWidth(), Util.getScreenPixels(context).getHeight()) - point.x, point.y);
    }

    /**
     * Outside a rotatable layout state, or when the view is not landscape, the same rect instance
     * comes back unchanged. In forward landscape the top is kept and the left is measured from the
     * screen height: height 2400 and right 2000 give left 400. In reverse landscape the left is
     * kept and the top is measured from the screen width: width 1080 and bottom 900 give top 180.
     * The rect's height and width are then added to top and left.
     */
    public static Rect getPreviewRectForRotatableLayout(Context context, LayoutState state, Rect rect) {
        if (!state.isRotatableState() || !FoldUtil.isLandscape(context)) {
            return rect;
        }

        Size screenSize = Util.getScreenPixels(context);
        int top;
        int left;
        if (FoldUtil.isLandscapeForward(context)) {
            top = rect.top;
            left = screenSize.getHeight() - rect.right;
        } else { /* landscape reverse */
            top = screenSize.getWidth() - rect.bottom;
            left = rect.left;
        }

        return RectFactory.create(top, left, top + rect.height(), left + rect.width());
    }

    /**
     * Display.getRealSize gives the full display size, including system decoration areas, so the
     * ratio follows the physical screen rather than the app window.
     */
    private static float getRealDeviceScreenRatio(Context context) {
        Point point = PointFactory.create();
        context.getDisplay().getRealSize(point);
        Size realScreenSize = new Size(point.x, point.y);
        return Util.calculateRatio(realScreenSize.getWidth(), realScreenSize.getHeight());
    }

    /**
     * Calls the hidden Settings.System.getStringForUser by reflection for one user handle. Any
     * exception, such as a missing method or a failed invocation, is printed and turned into null,
     * so callers must handle null both for a failure and for an absent value.
     */
    public static String getStringForUser(ContentResolver cr, String name, int userHandle) {
        try {
            Method method = Settings.System.class.getDeclaredMethod("getStringForUser", ContentResolver.class, String.class, int.class);
            method.setAccessible(true);
            return (String) method.invoke(null, cr, name, userHandle);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static boolean isActivityEmbedded(Activity activity) {
        return ActivityEmbeddingController.getInstance(activity).isActivityEmbedded(activity);
    }

    public static boolean isDebuggableBinary() {
        return !"user".equals(Build.TYPE) || Debug.semIsProductDev();
    }

    public static boolean isDeviceTypeFold() {
        return FeatureChecker.isSupported(CameraFeature.DEVICE_TYPE_FOLD);
    }

    public static boolean isFoldableDevice() {
        return true;
    }

    /**
     * Whether the camera screen of this context is in a flex layout (half folded), as its layout
     * state manager tells it. A context that is no camera screen has no layout state: false.
     */
    public static boolean isFlexMode(Context context) {
        if (!(context instanceof CameraContext)) {
            return false;
        }
        LayoutState.Type type = ((CameraContext) context).getLayoutStateManager().getLayoutState().getType();
        return type == LayoutState.Type.FLEX_HORIZONTAL || type == LayoutState.Type.FLEX_VERTICAL;
    }

    /**
     * Both settings must read 1. An absent gesture setting counts as off (default 0) and an absent
     * task bar setting counts as on (default 1), so a device missing both keys gives false.
     */
    public static boolean isGestureNavigationBarAndTaskBarEnabled(Context context) {
        return isGestureNavigationBarEnabled(context) && isTaskBarEnabled(context);
    }

    private static boolean isGestureNavigationBarEnabled(Context context) {
        return Settings.Global.getInt(context.getContentResolver(), "navigation_bar_gesture_while_hidden", 0) == 1;
    }

    public static boolean isLidStateClosed(Context context) {
        return ((InputManager) context.getSystemService(Context.INPUT_SERVICE)).semGetLidState() == 1;
    }

    public static boolean isLowLightDetectedScene(int detectedScene) {
        switch (detectedScene) {
            case 43:
            case 44:
            case 45:
            case 47:
            case 48:
                return true;
            default:
                return false;
        }
    }

    public static boolean isMainScreen() {
        return !SemWindowManager.getInstance().isFolded();
    }

    public static boolean isRearSelfie(Context context) {
        int semDisplayDeviceType = context.getResources().getConfiguration().semDisplayDeviceType;
        return FeatureChecker.isSupported(CameraFeature.SUPPORT_REAR_SELFIE) && !isLidStateClosed(context) && semDisplayDeviceType == 5;
    }

    /**
     * Matches ratios within 0.0111. If the target ratio is 1.7778 and the real screen gives 1.78,
     * the gap of 0.0022 passes, while 1.80 misses by 0.022.
     */
    public static boolean isScreenRatio(Context context, AspectRatio targetRatio) {
        float realScreenRatio = getRealDeviceScreenRatio(context);
        return Math.abs(targetRatio.getRatio() - realScreenRatio) < 0.0111f;
    }

    private static boolean isTaskBarEnabled(Context context) {
        return Settings.Global.getInt(context.getContentResolver(), "task_bar", 1) == 1;
    }

    /**
     * Prepares a secondary window. It becomes focusable, gets the translucent status and
     * fullscreen flags, may draw into the display cutout, and on fold devices is locked to
     * portrait with a seamless rotation animation. setAttributes pushes the edited params back to
     * the window.
     */
    public static void setSecondaryWindowAttributes(Window window) {
        window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | WindowManager.LayoutParams.FLAG_FULLSCREEN);
        WindowManager.LayoutParams params = window.getAttributes();
        if (isDeviceTypeFold()) {
            params.screenOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
            params.rotationAnimation = WindowManager.LayoutParams.ROTATION_ANIMATION_SEAMLESS;
        }
        params.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_ALWAYS;
        window.setAttributes(params);
    }
}
