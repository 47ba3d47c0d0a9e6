/*
 * Drives a shooting mode that streams preview frames to the EllaZa visual agent and can freeze the
 * scene for sharing. onFlashStart connects the agent, enables its AI mode and attaches the extra
 * preview surface once the client holds one. initTimerOverlay and onInactivate start and stop
 * stability listening, and onStabilityUpdated forwards changes. A freeze is requested from the
 * shutter or the ask button, its snapshot is handled by FreezeSnapshotCallback, and exitFreeze
 * undoes it on back, shutter or inactivation. The frozen, freezeInFlight, frozenSceneUri,
 * frozenBitmap and savedTorch fields are the state these paths share.
 */
package jallevio;

import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.PointF;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.util.Pair;
import android.util.Size;
import android.view.Surface;

import app.camera.control.CaptureConfig;
import app.camera.control.CaptureParams;
import app.camera.control.TouchEventListener;
import app.camera.maker.MakerPublicSettings;
import com.sec.android.app.camera.interfaces.BackInvokedEventManager;
import com.sec.android.app.camera.interfaces.CameraId;
import app.camera.settings.ContextProvider;
import app.camera.settings.InputEventType;
import app.camera.settings.KeyScreenLayer;
import app.camera.settings.LayerType;
import app.camera.settings.PendingAction;
import app.camera.settings.PreviewController;
import com.sec.android.app.camera.interfaces.Resolution;
import app.camera.settings.SettingDefinition;
import app.camera.settings.ShutterType;
import app.camera.settings2.CameraSettings;
import app.camera.touch.BackInvokedCallbackManager;
import app.camera2.CameraValues;
import com.sec.android.app.camera.engine.CommonEngine;
import app.preview.animation.PreviewAnimationPresenter;
import app.preview.animation.PreviewAnimationPresenterImpl;
import app.recording4.AbstractShootingModePresenter;
import app.recording4.ShootingModeView;
import app.util.LogStrings;
import app.tortavik.EllaZaClient;
import app.tortavik.EllaZaSurfaceCallback;
import app.wrapper.TypedWrapper;

import com.samsung.android.camera.core2.MakerPublicKey;
import com.samsung.android.visualagent.EllaZa;
import com.samsung.android.ellaza.model.NudgeEntityInfo;
import com.sec.android.app.camera.Camera;
import com.sec.android.app.camera.R;
import com.sec.android.app.camera.layer.previewanimation.PreviewAnimationLayerView;

import java.util.Collections;
import java.util.List;

public final class JalleVioPresenter extends AbstractShootingModePresenter implements TouchEventListener {
  /**
   * Handler on the main looper; FreezeSnapshotCallback posts its result through it.
   */
  public final Handler mainHandler = new Handler(Looper.getMainLooper());

  /**
   * Torch value to put back when a freeze ends. A value of 0 means there is nothing to restore,
   * and exitFreeze resets the field to 0 after restoring.
   */
  public int savedTorch = 0;

  /**
   * Last stability value sent to EllaZa. initTimerOverlay sets it to -1, which no status maps to,
   * so the first update after activation is always sent.
   */
  public int stabilityStatus;

  /**
   * True while a scene is frozen. It selects the center button drawable and makes back and shutter
   * end the freeze.
   */
  public boolean frozen;

  /**
   * Set by requestFreezeCapture to refuse overlapping captures; onInactivate clears it.
   */
  public boolean freezeInFlight;

  /**
   * Content URI of the saved frozen snapshot; shareFrozenSceneToGemini refuses to send while it is
   * null.
   */
  public Uri frozenSceneUri;

  /**
   * Recycled and set to null by exitFreeze.
   */
  public Bitmap frozenBitmap;

  /**
   * True between initTimerOverlay and onInactivate.
   */
  public boolean active;

  /**
   * Its target is handed to EllaZaClient as settingsHolder when AI mode is requested.
   */
  public final TypedWrapper surfaceCallback = new TypedWrapper(this, 11);

  public JalleVioPresenter(ContextProvider provider, BurstErrorTask host, int modeId) {
    super(provider, host, modeId);
  }

  // Logs a long text in chunks of 3000 characters.
  public static void logChunked(String tag, String text) {
    Log.i("JalleVioPresenter",
            androidx.compose.remote.core.operations.a_2.newBuilderOfTwo(tag, " : length=").append(text.length()).toString());
    // Each pass logs text from start up to min(start + 3000, length). For example, 7000 characters
    // log three lines starting at 0, 3000 and 6000, the last one 1000 characters long, while empty
    // text logs only the length line. The tag only prefixes each message; the log tag itself stays
    // fixed.
    int end;
    for (int start = 0; start < text.length(); start = end) {
      int length = text.length();
      end = start + 3000;
      Log.i("JalleVioPresenter", tag + "[" + start + "] " + text.substring(start, Math.min(length, end)));
    }
  }

  /**
   * Logs the entity and lets the EllaZa client run its action; NudgeClickListener calls this.
   */
  public static void onNudgeEntityClicked(NudgeEntityInfo info) {
    Log.i("JalleVioPresenter", "onNudgeEntityClicked: type=" + info.getType() + " textActionId=" + info.getTextActionId());
    EllaZaClient.getInstance().executeAction(info);
  }

  @Override
  public final void onPreviewStart(CameraId cameraId, CaptureParams captureParams, MakerPublicSettings makerSettings) {
    // The torch setting drives both keys. The AE mode comes from CameraValues.toDriveMode, and the
    // flash mode is 2 only when the torch value is 2, otherwise 0.
    SettingDefinition torchKey = SettingDefinition.VISION_AI_TORCH;
    int torch = ((CameraSettings) this.settings).getEffectiveValue(torchKey);
    makerSettings.setSetting(MakerPublicKey.CONTROL_AE_MODE, CameraValues.toDriveMode(torch, false));
    makerSettings.setSetting(MakerPublicKey.FLASH_MODE, torch == 2 ? 2 : 0);
  }

  @Override
  public final void resetCameraState() {
    this.bindKeyScreenHandlers();
  }

  @Override
  public final void stopIndicatorAnimation() {
    super.stopIndicatorAnimation();
    this.bindKeyScreenHandlers();
  }

  @Override
  public final List getDefaultSwipeActions() {
    return Collections.emptyList();
  }

  @Override
  public final Pair getDefaultCenterButtonPair() {
    // exitFreeze calls this again after clearing frozen, so the button follows the frozen flag.
    int drawable = this.frozen ? R.drawable.vision_ai_center_shutter_button_freeze : R.drawable.vision_ai_center_shutter_button;
    return new Pair<>(ShutterType.CUSTOM, drawable);
  }

  @Override
  public final boolean onBackInvoked() {
    // While frozen, back ends the freeze and reports the event consumed. Otherwise the superclass
    // handles it, but false is returned whatever it did.
    if (this.frozen) {
      this.exitFreeze();
      return true;
    }
    super.onBackInvoked();
    return false;
  }

  @Override
  public final boolean handleShutterInput(InputEventType input) {
    // The shutter toggles: a frozen scene is released, otherwise a freeze without sharing is
    // requested. The input is always reported as handled.
    if (this.frozen) {
      this.exitFreeze();
    } else if (!this.requestFreezeCapture(false)) {
      Log.d("JalleVioPresenter", "handleShutterButtonClick: freeze capture already in flight");
    }

    return true;
  }

  @Override
  public final void initModeState() {
  }

  public final void bindKeyScreenHandlers() {
    // Binds fresh listeners on each call: close asks about the scene (mode 0) and take launches
    // the external viewer (mode 1). Called from resetCameraState and stopIndicatorAnimation.
    KeyScreenLayer keyScreenLayer = ((Camera) this.activity).getLayerManagerView().getKeyScreenLayerManager();
    keyScreenLayer.setOrientation2(128);
    keyScreenLayer.setPosition(128);
    keyScreenLayer.setCloseClickListener(new AskOrLaunchClickListener(this, 0));
    keyScreenLayer.setTakeClickListener(new AskOrLaunchClickListener(this, 1));
  }

  public final void attachExtraPreviewSurfaceIfReady(CameraId cameraId) {
    // onFlashStart clears frameSink before each AI mode request, so null here means no surface is
    // held yet. onModeSettingsChanged calls this again.
    Surface surface = (Surface) EllaZaClient.getInstance().frameSink;
    if (surface != null) {
      ((Camera) this.activity).previewController.setExtraPreviewSurface(surface);
      Log.d("JalleVioPresenter", "attachExtraPreviewSurfaceIfReady: cameraId=" + cameraId + " extraPreviewSurface=" + surface);
      return;
    }
    Log.i("JalleVioPresenter", "attachExtraPreviewSurfaceIfReady: AI Mode surface not ready yet, WAIT_EXTRA will block");
  }

  public final void exitFreeze() {
    // Returns at once unless frozen, so onInactivate can call it without checking.
    if (!this.frozen) {
      return;
    }
    Log.i("JalleVioPresenter", "exitFreeze");
    Camera camera = (Camera) this.activity;
    BackInvokedEventManager backInvokedEventManager = camera.getLayerManagerView().getBackInvokedEventManager();
    LayerType layerType = LayerType.SHOOTING_MODE_LAYER;
    ((BackInvokedCallbackManager) backInvokedEventManager).unregisterListener(layerType);
    EllaZaClient.getInstance();
    Log.d("EllaZaClient", "unfreezeUi");
    // The agent UI is unfrozen only when connected. An IllegalStateException from it is logged and
    // the teardown goes on.
    if (EllaZa.isConnected()) {
      try {
        EllaZa.unfreezeUi();
      } catch (IllegalStateException e) {
        Log.w("EllaZaClient", "unfreezeUi: EllaZa unavailable", e);
      }
    }
    ((CommonEngine) this.modeController).cameraStateManager.setActive(true);
    // A nonzero saved torch value is written back to VISION_AI_TORCH and then zeroed, so it is
    // restored only once.
    if (this.savedTorch != 0) {
      LogStrings.appendAndLog(new StringBuilder("restoreTorch: "), this.savedTorch, "JalleVioPresenter");
      SettingDefinition torchKey = SettingDefinition.VISION_AI_TORCH;
      int savedTorch = this.savedTorch;
      ((CameraSettings) this.settings).setSettingValue(torchKey, savedTorch);
      this.savedTorch = 0;
    }

    androidx.room.coroutines.b.p(camera, 8);
    BurstErrorTask view = (BurstErrorTask) (JalleVioHost) this.host;
    // The image view drops its drawable and becomes View.GONE before frozenBitmap is recycled
    // below, so it no longer refers to the recycled bitmap.
    view.binding.frozenImage.setImageDrawable(null);
    view.binding.frozenImage.setVisibility(8);
    view.frozenShown = false;
    view.updateButtons();
    view.resetOverlay();
    view.closeSceneCard();
    Bitmap bitmap = this.frozenBitmap;
    if (bitmap != null) {
      bitmap.recycle();
      this.frozenBitmap = null;
    }

    this.frozenSceneUri = null;
    // frozen goes false before the center button is rebuilt, so getDefaultCenterButtonPair picks
    // the live drawable.
    this.frozen = false;
    Pair pair = this.getDefaultCenterButtonPair();
    this.setupCenterButton(Collections.emptyList(), pair);
  }

  @Override
  public final void onSettingValueChanged(int oldValue, int newValue, SettingDefinition key) {
  }

  public final boolean requestFreezeCapture(boolean shareWithGemini) {
    // While a capture is in flight, returns false and changes nothing. onInactivate clears the
    // flag.
    if (this.freezeInFlight) {
      return false;
    } else {
      this.freezeInFlight = true;
      // The host orientation is read now and kept by the callback, so the file is rotated by the
      // orientation at request time.
      int orientation = ((ShootingModeView) (JalleVioHost) this.host).getOrientation();
      Log.d("JalleVioPresenter", "requestFreezeCapture: shareWithGemini=" + shareWithGemini + " orientation=" + orientation);
      PreviewController previewAnimationLayerManager = ((Camera) this.activity).getLayerManagerView().getPreviewAnimationLayerManager();
      FreezeSnapshotCallback callback = new FreezeSnapshotCallback(this, orientation, shareWithGemini);
      PreviewAnimationLayerView animationView = (PreviewAnimationLayerView) previewAnimationLayerManager;
      // The callback is installed on the animation view before the preview animation is requested.
      animationView.snapshotCallback = callback;
      PreviewAnimationPresenter animationPresenter = animationView.presenter;
      PendingAction action = PendingAction.NONE;
      ((PreviewAnimationPresenterImpl) animationPresenter).requestPreviewAnimation(action);
      return true;
    }
  }

  public final void shareFrozenSceneToGemini(String text) {
    if (this.frozenSceneUri == null) {
      Log.w("JalleVioPresenter", "shareFrozenSceneToGemini: no frozen scene to share");
      return;
    }
    // Null or empty text adds no EXTRA_TEXT and copies nothing to the clipboard.
    boolean empty = TextUtils.isEmpty(text);
    Intent intent = new Intent("android.intent.action.SEND");
    intent.setType("image/jpeg");
    intent.putExtra("android.intent.extra.STREAM", this.frozenSceneUri);
    if (!empty) {
      intent.putExtra("android.intent.extra.TEXT", text);
    }

    ContextProvider provider = this.activity;
    Context context = (Camera) provider;
    // The URI is also set as ClipData so the read grant of flag 1 covers it for the receiving app.
    // The intent is limited to one fixed package.
    intent.setClipData(ClipData.newUri(context.getContentResolver(), "Frozen preview", this.frozenSceneUri));
    intent.addFlags(1);
    intent.setPackage("com.google.android.apps.bard");

    try {
      context.startActivity(intent);
      // Text is copied to the clipboard only after the activity has started; if the activity is
      // missing, the exception skips the copy.
      if (!empty) {
        ClipboardManager clipboard = context.getSystemService(ClipboardManager.class);
        if (clipboard == null) {
          Log.w("JalleVioPresenter", "shareFrozenSceneToGemini: clipboard service unavailable");
        } else {
          clipboard.setPrimaryClip(ClipData.newPlainText("AI Mode text", text));
        }
      }

      Log.i("JalleVioPresenter", "shareFrozenSceneToGemini: uri=" + this.frozenSceneUri);
    } catch (ActivityNotFoundException e) {
      Log.e("JalleVioPresenter", "shareFrozenSceneToGemini: gemini not found", e);
    }
  }

  @Override
  public final void initTimerOverlay() {
    // The value -1 forces the next stability update to be sent. onInactivate undoes the guide
    // mode, listener and activation set here.
    this.stabilityStatus = -1;
    this.active = true;
    ((CommonEngine) this.modeController).setCompositionGuideMode(2);
    ((CommonEngine) this.modeController).cameraStateManager.listenerHolder.setListener(this);
    ((CommonEngine) this.modeController).cameraStateManager.setActive(true);
  }

  @Override
  public final void onModeSettingsChanged(CameraId cameraId, CaptureParams captureParams, CaptureConfig captureConfig) {
    // Retries attaching the extra surface in case onFlashStart found none.
    this.attachExtraPreviewSurfaceIfReady(cameraId);
  }

  @Override
  public final void onTouchDown(PointF point, float value, int action) {
  }

  @Override
  public final void onInactivate() {
    Log.d("JalleVioPresenter", "onInactivate");
    Camera camera = (Camera) this.activity;
    // Key-screen layers are touched only once the layers have been created.
    if (camera.layersCreated) {
      camera.getLayerManagerView().getKeyScreenLayerManager().startAnimation();
      camera.getLayerManagerView().getKeyScreenLayerManager().clearSelection();
    }

    this.active = false;
    super.onInactivate();
    // exitFreeze turns the camera state manager back on, so it must run before the deactivation
    // below.
    this.exitFreeze();
    ((CommonEngine) this.modeController).cameraStateManager.setActive(false);
    ((CommonEngine) this.modeController).cameraStateManager.listenerHolder.setListener(null);
    ((CommonEngine) this.modeController).setCompositionGuideMode(0);
    EllaZaClient.getInstance().disableAiMode();
    // Cleared so that a capture can be requested after the next activation.
    this.freezeInFlight = false;
    ((CommonEngine) this.modeController).modeHandler.setMode(0);
    ((BurstErrorTask) (JalleVioHost) this.host).resetOverlay();
  }

  @Override
  public final void onStabilityUpdated(float[] values, int status) {
    EllaZaClient.getInstance();
    if (EllaZa.isConnected()) {
      int stability;
      // Any status other than 23 maps to 19. For example, statuses 5 then 7 send 19 once and skip
      // the second, because only a change of the mapped value reaches EllaZa.
      if (status == 23) {
        stability = 23;
      } else {
        stability = 19;
      }

      if (this.stabilityStatus != stability) {
        this.stabilityStatus = stability;
        Log.i("JalleVioPresenter",
                LogStrings.wrapInt(status, "updateStabilityInfo: status=", " stability=")
                .append(stability == 23 ? "STABLE" : "UNSTABLE").toString());
        EllaZaClient.getInstance();
        if (EllaZa.isConnected()) {
          try {
            EllaZa.setStabilityInfo(stability);
          } catch (IllegalStateException e) {
            Log.w("EllaZaClient", "setStabilityInfo: EllaZa unavailable", e);
          }
        }
      }
    }
  }

  @Override
  public final void onFlashStart() {
    Log.d("JalleVioPresenter", "onPrepareExtraSurfaceRequested");
    EllaZaClient client = EllaZaClient.getInstance();
    boolean connected = EllaZa.isConnected();
    ContextProvider provider = this.activity;
    // When the service is not yet connected, it is connected here. If that fails, the method
    // returns without enabling AI mode or attaching anything.
    if (!connected) {
      boolean serviceConnected = client.connectService(provider.getApplicationContext());
      androidx.room.coroutines.b.logDebugFlag("onPrepareExtraSurfaceRequested: connected=", "JalleVioPresenter", serviceConnected);
      if (!serviceConnected) {
        Log.w("JalleVioPresenter", "onPrepareExtraSurfaceRequested: visual agent client is not connected!");
        return;
      }
    }

    Camera camera = (Camera) provider;
    Size previewSize = camera.previewController.previewState.previewSize;
    // A preview size that is not yet known (a zero or negative side) falls back to the
    // CAMERA_RESOLUTION setting.
    if (previewSize.getWidth() <= 0 || previewSize.getHeight() <= 0) {
      SettingDefinition resolutionKey = SettingDefinition.CAMERA_RESOLUTION;
      Resolution resolution = Resolution.getResolution(((CameraSettings) this.settings).getEffectiveValue(resolutionKey));
      previewSize = new Size(resolution.getWidth(), resolution.getHeight());
      Log.w("JalleVioPresenter", "enableEllaZaAiModeInternal: fallback preview from CAMERA_RESOLUTION");
    }

    int orientation;
    // Display rotation becomes the counter-rotation in degrees: rotation 1 gives 270, 2 gives 180,
    // 3 gives 90, and anything else gives 0.
    switch (camera.getDisplayRotation2()) {
      case 1:
        orientation = 270;
        break;
      case 2:
        orientation = 180;
        break;
      case 3:
        orientation = 90;
        break;
      default:
        orientation = 0;
    }

    Log.d("JalleVioPresenter", "enableEllaZaAiModeInternal: preview=" + previewSize.getWidth() + "x" + previewSize.getHeight() + " orientation=" + orientation);
    EllaZaClient aiClient = EllaZaClient.getInstance();
    int width = previewSize.getWidth();
    int height = previewSize.getHeight();
    // An active composition guide and any earlier AI mode are shut down first, so the new request
    // replaces them.
    if (aiClient.zoomRockerActive) {
      Log.d("EllaZaClient", "enableAiMode: disabling composition guide first");
      aiClient.disableCompositionGuide();
    }
    if (aiClient.aiModeActive) {
      Log.d("EllaZaClient", "enableAiMode: disabling AI mode before re-request");
      aiClient.disableAiMode();
    }
    // frameSink is cleared so an old surface is never attached before the new request answers.
    // The client's surface callback hands the surface to the presenter it holds as settingsHolder.
    aiClient.settingsHolder = this.surfaceCallback.target;
    aiClient.frameSink = null;
    try {
      if (!EllaZa.isConnected()) {
        Log.w("EllaZaClient", "enableAiMode: EllaZa is not connected");
      } else {
        EllaZa.enableAIMode(width, height, orientation, 34, (EllaZaSurfaceCallback) aiClient.presenter);
        // aiModeActive is set only after enableAIMode returns normally; the finally block reads
        // it.
        aiClient.aiModeActive = true;
        Log.d("EllaZaClient",
                "enableAiMode: " + width + "x" + height + " orientation=" + orientation + " format=34");
      }
    } catch (IllegalStateException e) {
      Log.w("EllaZaClient", "enableAiMode: EllaZa unavailable", e);
    } finally {
      // A failed request leaves no callback or surface behind.
      if (!aiClient.aiModeActive) {
        aiClient.settingsHolder = null;
        aiClient.frameSink = null;
      }
    }
    // Attaches the surface only if one is already held; otherwise onModeSettingsChanged retries.
    this.attachExtraPreviewSurfaceIfReady(((CameraSettings) this.settings).getCameraId());
  }
}
