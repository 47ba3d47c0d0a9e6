/*
 * Presenter behind the left side button: it opens the latest media from the quick view thumbnail
 * and shows a widget title with an entry animation. onQuickViewButtonClick runs a chain of guards
 * against the camera activity, the capture session and the latest media. Only when every guard
 * passes does it send an analytics event and hand the thumbnail to the activity. start sets the
 * tooltip and asks for the animated widget display. stop cancels the springs and animators the
 * view holds, then clears the tooltip. The view's animator fields are shared state:
 * setWidgetVisibility stores its AnimatorSet there so that stop can cancel it.
 */
package app.camera.sidebutton;

import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;

import app.analytics.SaLogUtil;
import app.camera.control.CameraSession;
import com.sec.android.app.camera.interfaces.SaLogEventId;
import app.camera.settings.ContextProvider;
import app.camera.settings.MediaItem;
import app.camera.settings.SettingKey;
import app.camera.ui.CameraBroadcastReceiver;
import app.camera.ui.StateAnimatorListener;
import app.camera2.CameraSettingsManager;
import app.camera2.WidgetInfoUpdater;
import app.interpolator.PresetPathInterpolator;
import app.latestmedia.LatestMediaProvider;
import app.session.CameraSessionImpl;

import com.sec.android.app.camera.Camera;
import com.sec.android.app.camera.R;
import com.sec.android.app.camera.layer.keyscreen.sidebutton.LeftButtonView;
import com.sec.android.app.camera.layer.previewanimation.PreviewAnimationLayerView;

import java.util.Optional;

public final class LeftButtonPresenter implements LeftButtonListener {
    public final ContextProvider camera;
    public final LeftButtonContract view;
    /**
     * Receiver built around this presenter. SwitchRunnable registers it with the assistant menu
     * manager and unregisters it.
     */
    public final CameraBroadcastReceiver refresher;
    public final CameraSession mediaProvider;
    public final CameraSettingsManager widgetProvider;

    private static final String TAG = "LeftButtonPresenter";

    public LeftButtonPresenter(final ContextProvider camera, final LeftButtonView view, final CameraSettingsManager widgetProvider, final CameraSession mediaProvider) {
        this.refresher = new CameraBroadcastReceiver(this, 8);
        this.camera = camera;
        this.view = view;
        this.mediaProvider = mediaProvider;
        this.widgetProvider = widgetProvider;
    }

    /**
     * Each guard logs a warning and returns, so a refused click has no effect beyond the log. The
     * order of the guards only decides which warning appears when several conditions hold at once.
     */
    public void onQuickViewButtonClick() {
        Log.d(TAG, "onQuickViewButtonClick");

        if (((Camera) camera).isCapturing()
                || ((Camera) camera).getLayerManagerView().getKeyScreenLayerManager().isCaptureInProgress()) {
            Log.w(TAG, "onQuickViewButtonClick : Capture is now in progress.");
            return;
        }

        // camera must be a Camera and mediaProvider a CameraSessionImpl, or these casts throw.
        if (!((CameraSessionImpl) mediaProvider).pictureController.sequenceManager.isIdle()) {
            Log.w(TAG,
                    "onQuickViewButtonClick : Some picture sequences are now in progress.");
            return;
        }

        if (((CameraSessionImpl) mediaProvider).pictureController.isSaving()) {
            Log.w(TAG, "onQuickViewButtonClick : Picture saving is now in progress.");
            return;
        }

        final Camera cameraActivity = (Camera) camera;
        final MediaItem latestMedia = cameraActivity.latestMedia;

        if (latestMedia == null) {
            Log.w(TAG, "onQuickViewButtonClick : Latest media is not ready.");
            return;
        }

        final Handler handler = cameraActivity.backgroundHandler;
        final LatestMediaProvider latestMediaProvider = (LatestMediaProvider) latestMedia;
        final boolean isUpdating;
        // Both flags are read while holding the provider's monitor, so together they form one
        // snapshot for any code that also locks on the provider.
        synchronized (latestMediaProvider) {
            // The latest media is still updating while its update task is queued or running.
            isUpdating = handler.hasCallbacks(latestMediaProvider.updateTask)
                    || latestMediaProvider.updateTask.running;
        }

        if (isUpdating) {
            Log.w(TAG, "onQuickViewButtonClick : Latest media is updating");
            return;
        }

        if (cameraActivity.captureController.isLaunching) {
            Log.w(TAG, "onQuickViewButtonClick : Gallery is launching already.");
            return;
        }

        if (!cameraActivity.isShootingModeActive()) {
            Log.w(TAG, "onQuickViewButtonClick : ShootingMode is not activated yet.");
            return;
        }


        PreviewAnimationLayerView previewAnimationLayerView = (PreviewAnimationLayerView) cameraActivity.getLayerManagerView()
                .getPreviewAnimationLayerManager();

        if (previewAnimationLayerView.isPreviewAnimating()) {
            Log.w(TAG, "onQuickViewButtonClick : Preview animation is running.");
            return;
        }

        if (cameraActivity.getLayerManagerView().getKeyScreenLayerManager().getZoomManager().isSliderScrolling()) {
            Log.w(TAG, "onQuickViewButtonClick : Zoom slider is scrolling.");
            return;
        }

        // The event is sent only after every guard passes, so refused clicks are never counted.
        SaLogUtil.sendEvent(SaLogEventId.LAUNCH_GALLERY);

        ImageView thumbNail = view.getImageThumbnailView();
        cameraActivity.handleCaptureClick(thumbNail);
    }

    @Override
    public void clear() {

    }

    /**
     * Runs only for widget cameras and returns at once for any other camera. The visibility
     * argument is applied only on the non-animated path.
     */
    public void setWidgetVisibility(final int visibility, final boolean animate) {
        final Camera cameraActivity = (Camera) camera;
        if (!cameraActivity.cameraSettings.isWidgetCamera()) {
            return;
        }

        final WidgetInfoUpdater widgetSettings = WidgetInfoUpdater.getInstance(cameraActivity);

        // The title comes from the widget settings for the stored widget camera id. A null or
        // empty title falls back to the generic custom-camera string.
        String title = widgetSettings.getSettings(
                cameraActivity.cameraSettings.getSettingValue(SettingKey.WIDGET_CAMERA_ID)).title;
        if (TextUtils.isEmpty(title)) {
            title = cameraActivity.getResources().getString(R.string.widget_setting_custom_camera);
        }
        Log.i(TAG, "getWidgetTitle = " + title);
        view.setWidgetQuickViewTitle(title);

        // The scale and alpha animators both run from 0 to 1 and start together, each with its own
        // duration from resources. The set ends when the longer of the two finishes.
        if (animate) {
            final LeftButtonView leftButtonView = (LeftButtonView) view;

            final int scaleDuration = leftButtonView.getContext().getResources()
                    .getInteger(R.integer.widget_stroke_scale_animation_duration);
            final ValueAnimator scaleAnimator = ValueAnimator.ofFloat(0.0F, 1.0F);
            scaleAnimator.setInterpolator(new PresetPathInterpolator(0.2F, 0.2F, 0.0F, 1.2F));
            scaleAnimator.setDuration(scaleDuration);
            scaleAnimator.addUpdateListener(new QuickViewAnimationListener(leftButtonView, 1));

            final ValueAnimator alphaAnimator = ValueAnimator.ofFloat(0.0F, 1.0F);
            alphaAnimator.setDuration(leftButtonView.getContext().getResources()
                    .getInteger(R.integer.widget_quick_view_alpha_animation_duration));
            alphaAnimator.setInterpolator(new LinearInterpolator());
            alphaAnimator.addUpdateListener(new QuickViewAnimationListener(leftButtonView, 0));

            // Stored on the view so that stop can cancel the set while it is still running.
            leftButtonView.widgetAnimatorSet = new AnimatorSet();
            leftButtonView.widgetAnimatorSet.play(scaleAnimator).with(alphaAnimator);
            leftButtonView.widgetAnimatorSet.addListener(new StateAnimatorListener(leftButtonView, 5));
            leftButtonView.widgetAnimatorSet.start();
        } else {
            // The non-animated path applies the requested visibility directly.
            view.setWidgetViewVisibility(visibility);
        }
    }

    @Override
    public void start() {
        // The tooltip is set before setWidgetVisibility, which returns early for non-widget
        // cameras, so every camera gets the tooltip.
        final String tooltip = ((Camera) camera).getString(R.string.quick_view);
        view.setToolTipText(tooltip);

        setWidgetVisibility(View.VISIBLE, true);
    }

    @Override
    public void stop() {
        // Counterpart of start: it halts anything still animating the view and then takes back the
        // tooltip.
        final LeftButtonView leftButtonView = (LeftButtonView) view;

        // The springs are cancelled only if they were ever created. All four are stopped, so none
        // keeps moving the view after stop.
        Optional.ofNullable(leftButtonView.quickViewSpringAnimations).ifPresent(springs -> {
            springs.scaleXSpring.cancel();
            springs.scaleYSpring.cancel();
            springs.translationXSpring.cancel();
            springs.translationYSpring.cancel();
        });

        // Each animator is cancelled only when it is non-null and started, so stop can run before
        // any animation has been made.
        final ValueAnimator buttonAnimator = leftButtonView.buttonAnimator;
        if (buttonAnimator != null && buttonAnimator.isStarted()) {
            buttonAnimator.cancel();
        }

        final AnimatorSet widgetAnimatorSet = leftButtonView.widgetAnimatorSet;
        if (widgetAnimatorSet != null && widgetAnimatorSet.isStarted()) {
            widgetAnimatorSet.cancel();
        }

        final AnimatorSet secondaryAnimatorSet = leftButtonView.secondaryAnimatorSet;
        if (secondaryAnimatorSet != null && secondaryAnimatorSet.isStarted()) {
            secondaryAnimatorSet.cancel();
        }

        view.setToolTipText(null);
    }
}
