/*
 * Packages one of several camera, callback and UI actions as a Runnable. A constructor records a
 * kind plus a target, an object argument and an int, and run() switches on kind to cast them and
 * act. Cases 6 to 9 relay a status or error code to the callback behind a forwarder, 5 and 15
 * refresh widgets, 17 brings a list row into view and shows it pressed, 18 resets a lens type or
 * reselects the camera, and 19 sends a prewarm broadcast. Every other kind applies a setting
 * value. Tasks share no state, and a run touches only the objects it was given.
 */
package app.popup;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import androidx.activity.ComponentActivity;
import androidx.core.widget.NestedScrollView;
import androidx.lifecycle.Lifecycle;
import androidx.recyclerview.widget.RecyclerView;

import app.camera.command.CameraCommandHost;

import app.animation.ViewActionRunnable;
import com.sec.android.app.camera.interfaces.CameraId;
import com.sec.android.app.camera.interfaces.Resolution;
import app.camera.settings.SettingKey;
import app.camera.control.CameraSession;
import com.sec.android.app.camera.engine.CommonEngine;
import app.ui.overlay.LayoutChangeHandler;
import app.camera.settings2.CameraSettings;
import app.camera2.DeviceUtils;
import app.camera2.TypefaceUtil;

import com.samsung.android.camera.core2.CamDevice;
import com.samsung.android.camera.core2.callback.PreviewStateCallback;
import com.samsung.android.camera.core2.callback.QRCodeDetectionEventCallback;
import com.samsung.android.camera.core2.callback.SingleBokehEventCallback;
import com.samsung.android.camera.core2.callback.forwarder.CallbackForwarder;
import com.samsung.android.camera.core2.callback.forwarder.PreviewStateCallbackForwarder;
import com.samsung.android.camera.core2.callback.forwarder.QRCodeDetectionEventCallbackForwarder;
import com.samsung.android.camera.core2.callback.forwarder.SingleBokehEventCallbackForwarder;
import com.samsung.android.camera.core2.device.CamDeviceStateCallbackForwarder;
import com.samsung.android.camera.core2.device.DeviceCallbackForwarder;
import com.sec.android.app.camera.R;
import com.sec.android.app.camera.layer.keyscreen.zoom.ZoomView;
import com.sec.android.app.camera.layer.keyscreen.zoom.widget.ZoomTextView;
import com.sec.android.app.camera.widget.FloatingContainerWidget;

import java.util.Locale;

/**
 * Carries one target, one object and one int, and performs the action chosen by kind. Each case
 * casts target and argument to the types it expects, so pairing a kind with the wrong objects
 * throws ClassCastException. There is no kind 0 (a smart-tip delivery through a DeliveryTask declared
 * nowhere, built by nothing) nor kind 10 (PostProcessorLoggingService posts its own
 * runSunDetectionInfoUpdate lambda).
 */
public final class DispatchTask implements Runnable {
  // Selects the action performed by run().
  public final int kind;

  /**
   * Object acted on: a forwarder, widget, view, command host, CameraSettings or Context, depending
   * on kind. Kind 17 never reads it.
   */
  public final Object target;

  /**
   * Second object: a CamDevice, Rect, String, RecyclerView, SettingKey or Intent, depending on
   * kind.
   */
  public final Object argument;

  /**
   * Int payload, depending on kind: a status or error code, a bound for the widget check, a zoom
   * value where 1000 gives 1.0, an adapter position, a selector tested against 0, a camera id that
   * is only logged, or a setting value.
   */
  public final int intArg;

  /**
   * Fills the same fields as the next constructor; only the parameter order differs.
   */
  public DispatchTask(Object target, int intArg, Object argument, int kind) {
    this.kind = kind;
    this.target = target;
    this.intArg = intArg;
    this.argument = argument;
  }

  public DispatchTask(Object target, Object argument, int intArg, int kind) {
    this.kind = kind;
    this.target = target;
    this.argument = argument;
    this.intArg = intArg;
  }

  /**
   * Builds a kind 19 task. The camera id is only logged, and the intent is sent as given.
   */
  public DispatchTask(int prewarmCameraId, Context context, Intent intent) {
    kind = 19;
    intArg = prewarmCameraId;
    target = context;
    argument = intent;
  }

  @Override
  public final void run() {
    switch (kind) {
      case 5: {
        FloatingContainerWidget floatingContainerWidget = (FloatingContainerWidget) target;
        Rect rect = (Rect) argument;
        // The flag is set before refreshViews so that the redraw uses the new background state.
        floatingContainerWidget.forceDarkBackground = floatingContainerWidget.isOutsideBounds(intArg, rect);
        floatingContainerWidget.refreshViews();
        return;
      }
      case 6: {
        // Cases 6 to 8 pass intArg as the status code, together with the device, to the
        // forwarder's callbackTarget.
        CallbackForwarder forwarder = (PreviewStateCallbackForwarder) target;
        CamDevice camDevice = (CamDevice) argument;
        ((PreviewStateCallback) forwarder.callbackTarget).onPreviewStopped(intArg, camDevice);
        return;
      }
      case 7: {
        CallbackForwarder forwarder = (QRCodeDetectionEventCallbackForwarder) target;
        CamDevice camDevice = (CamDevice) argument;
        ((QRCodeDetectionEventCallback) forwarder.callbackTarget).onDetectionStatus(intArg, camDevice);
        return;
      }
      case 8: {
        CallbackForwarder forwarder = (SingleBokehEventCallbackForwarder) target;
        CamDevice camDevice = (CamDevice) argument;
        ((SingleBokehEventCallback) forwarder.callbackTarget).onBokehStatus(intArg, camDevice);
        return;
      }
      case 9: {
        // Unlike cases 6 to 8, the error goes to the forwarder's dispatcher, with the device first
        // and intArg second.
        DeviceCallbackForwarder forwarder = (CamDeviceStateCallbackForwarder) target;
        CamDevice camDevice = (CamDevice) argument;
        ((CamDevice.StateCallback) forwarder.dispatcher).onCameraDeviceError(camDevice, intArg);
        return;
      }
      case 15: {
        ZoomView zoomView = (ZoomView) target;
        String focalLengthText = (String) argument;
        // For the format below, intArg 2570 becomes 2570/100*100 = 2500 in integer arithmetic,
        // then 2.5, formatted as "2.5". Locale.UK keeps a dot as the decimal separator.
        ZoomTextView zoomText = zoomView.binding.zoomText;
        // Zoom ratio truncated to one decimal place.
        String zoomValue = String.format(Locale.UK, "%.1f", intArg / 100 * 100 / 1000.0F);
        zoomText.getLayoutParams().width = ViewGroup.LayoutParams.WRAP_CONTENT;
        // A focal-length label sets hidden, which also picks the end padding below in place of the
        // slider padding.
        zoomText.hidden = focalLengthText != null;
        int padding = zoomText.getResources()
            .getDimensionPixelSize(R.dimen.overlay_layout_zoom_group_text_horizontal_padding_for_slider_case);
        if (zoomText.hidden) {
          padding = zoomText.getResources()
              .getDimensionPixelSize(R.dimen.overlay_layout_zoom_group_focal_length_text_end_padding);
        }
        zoomText.binding.getRoot().setPadding(padding, 0, padding, 0);
        if (focalLengthText != null) {
          zoomText.binding.strokedTextView.setLetterSpacing(0.0F);
          zoomText.binding.strokedTextView.setText(TypefaceUtil.buildFocalLengthText(zoomText.getContext(), focalLengthText));
        } else {
          zoomText.binding.strokedTextView.setLetterSpacing(0.0F);
          // Builds, for example, "2.5", then a blank that an ImageSpan draws as a transparent gap
          // letterSpace pixels wide, then "x". The gap width therefore comes from a dimension
          // resource, not from the font's space.
          SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
          spannableStringBuilder.append(zoomValue);
          int letterSpace = zoomText.getResources()
              .getDimensionPixelSize(R.dimen.overlay_layout_zoom_group_text_space_between_letters);
          Drawable spacer = new ColorDrawable(0);
          spacer.setBounds(0, 0, letterSpace, 0);
          ImageSpan imageSpan = new ImageSpan(spacer);
          spannableStringBuilder.append(" ");
          spannableStringBuilder.setSpan(imageSpan, spannableStringBuilder.length() - 1,
              spannableStringBuilder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
          spannableStringBuilder.append("x");
          zoomText.binding.strokedTextView.setText(spannableStringBuilder);
          // Reused so that the content description ends with the zoom value, such as " 2.5", when
          // no focal-length label is given.
          focalLengthText = zoomValue;
        }
        zoomText.addOnLayoutChangeListener(new LayoutChangeHandler(zoomText, 1));
        zoomText.setContentDescription(
            zoomText.getContext().getResources().getString(R.string.zoom_tts) + " " + focalLengthText);
        return;
      }
      case 17: {
        RecyclerView recyclerView = (RecyclerView) argument;
        // This is null when no row at that position is laid out, and then the task does nothing.
        RecyclerView.ViewHolder viewHolder = recyclerView.findViewHolderForAdapterPosition(intArg);
        if (viewHolder != null) {
          View itemView = viewHolder.itemView;
          // The manual scroll below still runs after this request, to handle a NestedScrollView
          // ancestor.
          itemView.requestRectangleOnScreen(new Rect(0, 0, itemView.getWidth(), itemView.getHeight()), false);
          // Find the closest NestedScrollView ancestor.
          ViewParent parent = itemView.getParent();
          NestedScrollView scrollView;
          while (true) {
            if (parent == null) {
              scrollView = null;
              break;
            }
            if (parent instanceof NestedScrollView) {
              scrollView = (NestedScrollView) parent;
              break;
            }
            parent = parent.getParent();
          }
          if (scrollView != null) {
            // Top of the item relative to the scroll view's content.
            int top = 0;
            ViewParent ancestor;
            // Sums getTop up the parent chain until the scroll view is reached. If a non-View
            // parent comes first, the loop stops with a partial sum.
            for (View current = itemView; current != scrollView; current = (View) ancestor) {
              top += current.getTop();
              ancestor = current.getParent();
              if (!(ancestor instanceof View)) {
                break;
              }
            }
            int bottom = itemView.getHeight() + top;
            int scrollY = scrollView.getScrollY();
            int visibleBottom = scrollView.getHeight() + scrollY;
            // Example: top 500, item height 150, scrollY 200 and scroll height 400 give
            // visibleBottom 600 and bottom 650, so it scrolls by 50. With top 100 it would scroll
            // to 100 instead.
            if (top < scrollY) {
              scrollView.smoothScrollTo(0, top);
            } else if (bottom > visibleBottom) {
              scrollView.smoothScrollBy(0, bottom - visibleBottom);
            }
          }
          if (itemView.getBackground() != null) {
            // Centres the background's hotspot so that the pressed state set below starts from the
            // middle of the row.
            int hotspotX = itemView.getWidth() / 2;
            int hotspotY = itemView.getHeight() / 2;
            itemView.getBackground().setHotspot(hotspotX, hotspotY);
          }
          itemView.setPressed(true);
          // The row stays pressed here; a ViewActionRunnable for the row is posted to run 4000 ms
          // later.
          itemView.postDelayed(new ViewActionRunnable(itemView, 6), 4000L);
          return;
        }
        return;
      }
      case 18: {
        CameraCommandHost cameraCommandHost = (CameraCommandHost) target;
        SettingKey settingKey = (SettingKey) argument;
        CameraSession session = cameraCommandHost.session;
        app.camera.settings.CameraSettings settingsSource = cameraCommandHost.settings;
        // Resets the back lens type to its default when it doesn't suit the open gate indicator.
        lensReset: {
          // The reset is tried only when intArg is 0 and facing is 0. Any other case, or a key
          // other than the two open-gate indicators, goes on to the camera switch below.
          if (intArg == 0) {
            CameraSettings cameraSettings = (CameraSettings) settingsSource;
            if (cameraSettings.getFacing() == 0) {
              if (settingKey == SettingKey.OPEN_GATE_VIDEO_INDICATOR) {
                SettingKey lensKey = SettingKey.BACK_CAMERA_VIDEO_LENS_TYPE;
                // The video lens is already at its default, so nothing is reset and control falls
                // through to switching or reconnecting.
                if (cameraSettings.getEffectiveValue(lensKey) == cameraSettings.settingsStore.getDefaultValue(lensKey)) {
                  break lensReset;
                }
              } else {
                if (settingKey != SettingKey.OPEN_GATE_PRO_VIDEO_INDICATOR) {
                  break lensReset;
                }
                SettingKey lensKey = SettingKey.BACK_CAMERA_PRO_LENS_TYPE;
                int lensType = cameraSettings.getEffectiveValue(lensKey);
                Resolution resolution = Resolution.getResolution(
                    cameraSettings.getEffectiveValue(SettingKey.BACK_CAMCORDER_PRO_RESOLUTION));
                // The pro lens is kept when it is the default or when it supports the current pro
                // resolution.
                if (lensType == cameraSettings.settingsStore.getDefaultValue(lensKey)
                    || DeviceUtils.isProResolutionSupported(lensType, resolution)) {
                  break lensReset;
                }
              }
              SettingKey lensKey;
              if (settingKey == SettingKey.OPEN_GATE_PRO_VIDEO_INDICATOR) {
                lensKey = SettingKey.BACK_CAMERA_PRO_LENS_TYPE;
              } else {
                lensKey = SettingKey.BACK_CAMERA_VIDEO_LENS_TYPE;
              }
              // After a reset the task returns without switching or reconnecting the camera.
              cameraSettings.setSettingValue(lensKey, cameraSettings.settingsStore.getDefaultValue(lensKey));
              return;
            }
          }
        }
        // The session must be a CommonEngine. The task switches when the engine's next camera id
        // differs from the one in settings; otherwise it calls reconnectMaker on the same camera.
        CommonEngine commonEngine = (CommonEngine) session;
        CameraId cameraId = commonEngine.getNextCameraId(false);
        if (cameraId != ((CameraSettings) settingsSource).getCameraId()) {
          commonEngine.switchCameraAfterCapture(cameraId);
        } else {
          commonEngine.reconnectMaker();
        }
        return;
      }
      case 19: {
        Context context = (Context) target;
        Intent intent = (Intent) argument;
        // intArg is used only in this log message.
        Log.i("BroadcastUtil", "sendPrewarmCameraInfoBroadcast : Start, prewarmCameraId = " + intArg);
        context.sendBroadcast(intent);
        Log.i("BroadcastUtil", "sendPrewarmCameraInfoBroadcast : End");
        return;
      }
      default: {
        // Every kind without its own case lands here, including unlisted ones such as 0 or 20.
        CameraSettings cameraSettings = (CameraSettings) target;
        SettingKey settingKey = (SettingKey) argument;
        // The value is applied only while this object is still the static instance and its
        // activity is at least RESUMED. Otherwise it is dropped without notice.
        if (CameraSettings.instance == cameraSettings) {
          ComponentActivity componentActivity = cameraSettings.camera;
          if (componentActivity.getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.RESUMED)) {
            cameraSettings.setSettingValue(settingKey, intArg);
          }
        }
        return;
      }
    }
  }
}
