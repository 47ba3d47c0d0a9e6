/*
 * Routes clicks for the mirror mode's buttons by the index MirrorView.initialize passes in: 0
 * close, 1 save, 2 ring light, 3 freeze, and any other value unfreeze. Each branch reads and
 * writes MirrorPresenter fields directly, such as saving, saveRequestId, freezeRequestId,
 * freezeBitmap and brightnessObserver, and then drives the MirrorView. A save runs on the Camera's
 * background handler and posts its outcome to the main handler, tagged with the save request id
 * current at the tap. The unfreeze branch bumps both request ids, so results still in flight carry
 * ids that no longer match the presenter.
 */
package app.mirror;

import camera.dialer.DeferredTask;
import android.net.Uri;
import android.app.Activity;
import android.content.ContentResolver;
import android.graphics.Bitmap;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import app.analytics.SaLogUtil;
import app.camera.settings.ContextProvider;
import com.sec.android.app.camera.interfaces.PreviewAnimationLayerManager;
import com.sec.android.app.camera.interfaces.PreviewAnimationLayerManager.PreviewAnimationType;
import app.camera.settings.SaEvent;
import app.camera.settings.SaEventDetail;
import app.camera.settings.SettingKey;
import app.camera.settings2.CameraSettings;
import app.camera2.StorageProvider;
import app.popup.ComposeMath;
import app.preview.animation.PreviewAnimationContract;
import app.preview.animation.PreviewAnimationPresenter;

import com.sec.android.app.camera.Camera;
import com.sec.android.app.camera.R;
import com.sec.android.app.camera.layer.previewanimation.PreviewAnimationLayerView;

public final class MirrorClickListener implements View.OnClickListener {

    /**
     * Chooses the branch in onClick and is fixed for the listener's lifetime, one listener per
     * button.
     */
    public final int index;
    public final MirrorView mirrorView;

    public MirrorClickListener(MirrorView mirrorView, int index) {
        this.index = index;
        this.mirrorView = mirrorView;
    }

     @Override
     public final void onClick(View v) {
         switch (this.index) {
             case 0: {
                 MirrorPresenter presenter = (MirrorPresenter) this.mirrorView.presenter;
                 ContextProvider context = presenter.context;
                 ((MirrorView) presenter.view).resetRingLight();
                 presenter.restoreScreenBrightness();
                 SaLogUtil.sendSaLog(SaEvent.MIRROR_CLOSE_MIRROR_VIEW,
                         SaEventDetail.CLOSE_MIRROR_VIEW_BY_CLOSE_BUTTON);
                 // A nonzero MIRROR_LAUNCH_TYPE ends the whole activity, while zero stays in the
                 // camera and switches to shooting mode 0.
                 if (((CameraSettings) presenter.cameraSettings)
                         .getSettingValue(SettingKey.MIRROR_LAUNCH_TYPE) != 0) {
                     Camera camera = (Camera) context;
                     camera.finish();
                 } else {
                     ((Camera) context).switchShootingMode(0, false);
                 }
                 return;
             }
             case 1: {
                 MirrorPresenter presenter = (MirrorPresenter) this.mirrorView.presenter;
                 ContextProvider context = presenter.context;
                 // The saving flag is raised before the background post, so a second tap during a
                 // save only logs and returns.
                 if (presenter.saving) {
                     Log.w("MirrorPresenter", "onSaveButtonClicked : ignored because saving is in progress");
                 } else {
                     Bitmap freezeBitmap = presenter.freezeBitmap;
                     // A null or already recycled freeze bitmap has nothing to write, so the
                     // branch only logs.
                     if (freezeBitmap != null && !freezeBitmap.isRecycled()) {
                         // Compares the bitmap's in-memory size with free storage. For example, a
                         // 1080×1920 bitmap at 4 bytes per pixel needs 8,294,400 bytes, and less
                         // available space shows the storage-full toast.
                         long required = presenter.freezeBitmap.getByteCount();
                         long available = StorageProvider.getAvailableSize(0);
                         Log.i("MirrorPresenter",
                                 ComposeMath.newBuilder(required, "isStorageAvailable : required=", ", available=")
                                         .append(available).toString());
                         if (available >= required) {
                             // Pre-increment gives this save a fresh id, and it travels with the
                             // result. After an unfreeze bumps saveRequestId, that id no longer
                             // matches the presenter's.
                             int saveId = ++presenter.saveRequestId;
                             presenter.saving = true;
                             ((MirrorView) presenter.view).setSaveEnabled(false);
                             // The bitmap is captured in a local before posting, so the background
                             // task still has it after unfreeze sets presenter.freezeBitmap to
                             // null.
                             Bitmap bitmap = presenter.freezeBitmap;
                             ((Camera) context).backgroundHandler.post(
                                     () -> saveFreezeFrame(presenter, bitmap, saveId));
                         } else {
                             Log.w("MirrorPresenter", "onSaveButtonClicked : storage is not available");
                             Toast.makeText(context.getApplicationContext(), R.string.internal_storage_full,
                                     Toast.LENGTH_SHORT).show();
                         }
                     } else {
                         Log.w("MirrorPresenter", "onSaveButtonClicked : freeze bitmap is not available");
                     }
                 }
                 return;
             }
             case 2: {
                 MirrorView mirrorView = this.mirrorView;
                 // Toggling is ignored when the device has no ring light or while the ring light
                 // panel is showing.
                 if (mirrorView.ringLightSupported && !mirrorView.isRingLightPanelVisible()) {
                     // Cancels any overlay fade still running, so the fade started below begins
                     // from the overlay's current alpha.
                     mirrorView.binding.ringLightOverlay.animate().cancel();
                     mirrorView.ringLightOn ^= true;
                     ComposeMath.logBoolean(new StringBuilder("toggleRingLight : "), mirrorView.ringLightOn,
                             "MirrorView");
                     // The selected tint marks the light as on, and a null tint list removes the
                     // tint when it is off.
                     mirrorView.binding.ringLightIcon.setImageTintList(mirrorView.ringLightOn
                             ? ContextCompat.getColorStateList(mirrorView.getContext(),
                             R.color.mirror_view_ring_light_selected_icon_color) : null);
                     MirrorPresenter presenter = (MirrorPresenter) mirrorView.presenter;
                     boolean ringLightOn = mirrorView.ringLightOn;
                     if (ringLightOn) {
                         ContextProvider context = presenter.context;
                         // A non-null observer means full brightness is already applied. Skipping
                         // this block stops a second activation from overwriting
                         // originalBrightness with 1.0.
                         if (presenter.brightnessObserver == null) {
                             // Remember the window brightness, watch the system brightness settings
                             // and switch the window to full brightness.
                             Activity activity = (Camera) context;
                             Window window = activity.getWindow();
                             WindowManager.LayoutParams attributes = window.getAttributes();
                             presenter.originalBrightness = attributes.screenBrightness;
                             ContentResolver contentResolver =
                                     context.getApplicationContext().getContentResolver();
                             // Mode 1 is automatic brightness, so the automatic adjustment key is
                             // watched. Otherwise the manual brightness key is watched, and a
                             // missing setting counts as 0, which is manual.
                             int brightnessMode =
                                     Settings.System.getInt(contentResolver, "screen_brightness_mode", 0);
                             String brightnessKey = brightnessMode == 1
                                     ? "screen_auto_brightness_adj" : "screen_brightness";
                             String brightnessValue = Settings.System.getString(contentResolver, brightnessKey);
                             presenter.brightnessObserver = new BrightnessObserver(presenter,
                                     ((Camera) context).mainHandler, contentResolver, brightnessMode,
                                     brightnessValue, brightnessKey);
                             // One observer is registered on both the chosen brightness key and
                             // the mode key, so a change to either reaches it.
                             contentResolver.registerContentObserver(Settings.System.getUriFor(brightnessKey),
                                     false, presenter.brightnessObserver);
                             contentResolver.registerContentObserver(
                                     Settings.System.getUriFor("screen_brightness_mode"), false,
                                     presenter.brightnessObserver);
                             // 1.0 is the largest window brightness override and holds only for
                             // this window.
                             attributes.screenBrightness = 1.0F;
                             window.setAttributes(attributes);
                         }
                     } else {
                         // Turning the light off hands brightness back to the presenter, the same
                         // call the close button uses.
                         presenter.restoreScreenBrightness();
                     }
                     SaLogUtil.sendSaLog(SaEvent.MIRROR_RING_LIGHT, ringLightOn
                             ? SaEventDetail.MIRROR_MIRROR_RING_LIGHT_ON
                             : SaEventDetail.MIRROR_MIRROR_RING_LIGHT_OFF);
                     // The overlay fades in over 200 ms when switched on and fades out over 100 ms
                     // when switched off. A ViewPropertyAnimator starts on its own, so no start
                     // call is needed.
                     mirrorView.binding.ringLightOverlay.animate()
                             .alpha(mirrorView.ringLightOn ? 1.0F : 0.0F)
                             .setDuration(mirrorView.ringLightOn ? 200L : 100L);
                 }
                 return;
             }
             case 3: {
                 // Disabling the button at once blocks repeated freeze requests. resetButtons
                 // re-enables it when unfreeze runs.
                 v.setEnabled(false);
                 MirrorPresenter presenter = (MirrorPresenter) this.mirrorView.presenter;
                 // The new freeze id goes to the end listener, so an animation end that arrives
                 // after an unfreeze carries an outdated id.
                 int freezeId = ++presenter.freezeRequestId;
                 PreviewAnimationLayerManager layerManager =
                         ((Camera) presenter.context).getLayerManager().getPreviewAnimationLayerManager();
                 androidx.media3.common.g_2 endListener = new androidx.media3.common.g_2(presenter, freezeId, 3);
                 PreviewAnimationLayerView layerView = (PreviewAnimationLayerView) layerManager;
                 // The end listener is installed before the preview animation starts, so it is in
                 // place when that animation finishes.
                 layerView.animationEndListener = endListener;
                 PreviewAnimationContract animationPresenter = layerView.presenter;
                 ((PreviewAnimationPresenter) animationPresenter).startPreviewAnimation(PreviewAnimationType.NONE);
                 SaLogUtil.sendSaLog(SaEvent.MIRROR_FREEZE, SaEventDetail.MIRROR_FREEZE_ON);
                 return;
             }
             default: {
                 // Unfreeze hides the save and unfreeze controls and restores the freeze and ring
                 // light buttons. It then bumps both ids so pending freeze and save results are
                 // outdated, clears saving so save works again, and drops the bitmap reference.
                 this.mirrorView.hideControls();
                 this.mirrorView.resetButtons();
                 MirrorPresenter presenter = (MirrorPresenter) this.mirrorView.presenter;
                 presenter.freezeRequestId++;
                 presenter.saveRequestId++;
                 presenter.saving = false;
                 presenter.freezeBitmap = null;
                 SaLogUtil.sendSaLog(SaEvent.MIRROR_FREEZE, SaEventDetail.MIRROR_FREEZE_OFF);
             }
         }

     }

    /**
     * Kind 13 of the old popup.DispatchTask (built only here): saves the freeze frame on the
     * background handler and posts the outcome to the main handler.
     */
    private static void saveFreezeFrame(Object target, Object argument, int intArg) {
        MirrorPresenter mirrorPresenter = (MirrorPresenter) target;
        Bitmap bitmap = (Bitmap) argument;
        ContextProvider contextProvider = mirrorPresenter.activity;
        // A RuntimeException from the save breaks out of this block to post a failed result. Any
        // other Throwable posts the same failure and is rethrown. Normal completion posts the id,
        // the saved flag and the uri, then returns.
        saving: {
          Uri uri;
          boolean saved;
          try {
            try {
              uri = mirrorPresenter.saveFreezeBitmap(bitmap);
              // A null uri still takes the normal path, with saved set to false.
              saved = uri != null;
            } catch (RuntimeException e) {
              Log.e("MirrorPresenter", "onSaveButtonClicked : failed to save freeze bitmap", e);
              break saving;
            }
          } catch (Throwable e) {
            ((Camera) contextProvider).mainHandler.post(() -> MirrorPresenter.handleSaveCompleted(mirrorPresenter, intArg, false, null));
            throw e;
          }
          ((Camera) contextProvider).mainHandler.post(new DeferredTask(mirrorPresenter, intArg, saved, uri, 4));
          return;
        }
        ((Camera) contextProvider).mainHandler.post(() -> MirrorPresenter.handleSaveCompleted(mirrorPresenter, intArg, false, null));
    }
}
