/*
 * Performs one fixed side effect per integer mode on the object handed to accept, so one Consumer
 * class can serve as many small callbacks. The actions are toggling grid edit mode, forwarding
 * preview lifecycle events, starting or cancelling animators, clearing lists and stores, setting
 * the text-scan scale state, logging analytics, hiding a view, deleting a cached file, and
 * emptying a zoom lens list. The mode is set once at construction and read on every accept, and no
 * other state is kept.
 */
package app.listeners;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.util.Log;
import android.view.View;
import android.view.animation.PathInterpolator;

import androidx.recyclerview.widget.ListAdapter;

import app.analytics.SaLogUtil;
import app.camera.control.PreviewLifecycleListener;
import com.sec.android.app.camera.interfaces.SaLogEventId;
import app.camera.settings.CameraSettingValue;
import app.databinding.LinearListItemBaseBinding;
import app.keyframes.KeyframeTrackStore;
import app.scan.text.ScaleEventListener;
import app.camera.listeners.TextScanFinisher;
import zoom.ZoomLensListAdapter;

import com.sec.android.app.camera.layer.keyscreen.zoom.ZoomView;
import com.sec.android.app.camera.layer.keyscreen.zoom.lenslist.ZoomLensListView;
import com.sec.android.app.camera.shootingmode.more.gridlist.MoreGridListAdapter;
import com.sec.android.app.camera.shootingmode.more.gridlist.MoreGridListView;
import com.sec.android.app.camera.shootingmode.more.linearlist.MoreLinearListView;

import java.io.File;
import java.util.List;
import java.util.function.Consumer;

/**
 * The mode picks one fixed action; obj must be of the type that branch casts to, or a
 * ClassCastException is thrown. (Mode 26, built by nothing, refreshed the other version's
 * more-list adapter, morelist.MoreListAdapter, so it was cut.)
 */
public final class ActionConsumer implements Consumer {
  /**
   * Cases 5, 12, 15, 17 and 26 have no branch, so these modes also reach the default.
   */
  public final int mode;

  public ActionConsumer(int mode) {
    this.mode = mode;
  }

  @Override
  public final void accept(Object obj) {
    // Any mode outside 0 to 28 takes the default branch, which expects a ZoomLensListAdapter.
    // (15 and 17, the other version's video rocker show/hide through app.zoom's
    // ZoomRockerController, had no builder, so they were cut.)
    switch (mode) {
      case 0: {
        MoreGridListAdapter adapter = (MoreGridListAdapter) obj;
        int i = MoreGridListView.initialValue;
        adapter.setEditMode(false);
        return;
      }
      case 1: {
        MoreGridListAdapter adapter = (MoreGridListAdapter) obj;
        int i = MoreGridListView.initialValue;
        adapter.setEditMode(true);
        return;
      }
      case 2: {
        // Modes 2, 3, 4, 6 and 7 each forward exactly one lifecycle callback to the listener, with
        // no check of its current state.
        PreviewLifecycleListener previewLifecycleListener = (PreviewLifecycleListener) obj;
        previewLifecycleListener.onPreviewStopped();
        return;
      }
      case 3: {
        PreviewLifecycleListener listener = (PreviewLifecycleListener) obj;
        listener.onCameraOpened();
        return;
      }
      case 4: {
        PreviewLifecycleListener listener = (PreviewLifecycleListener) obj;
        listener.onCameraClosed();
        return;
      }
      case 6: {
        PreviewLifecycleListener listener = (PreviewLifecycleListener) obj;
        listener.onPaused();
        return;
      }
      case 7: {
        PreviewLifecycleListener listener = (PreviewLifecycleListener) obj;
        listener.onPreviewStarted();
        return;
      }
      case 8: {
        Animator anim = (Animator) obj;
        anim.start();
        return;
      }
      case 9: {
        ValueAnimator anim = (ValueAnimator) obj;
        int i = ZoomView.DEFAULT_VALUE;
        // Listeners are removed before cancel, so none of them is told about the cancellation.
        // Update listeners stop as well, unlike mode 14, which keeps them.
        anim.removeAllUpdateListeners();
        anim.removeAllListeners();
        anim.cancel();
        return;
      }
      case 10: {
        List<?> list = (List<?>) obj;
        list.clear();
        return;
      }
      case 11: {
        KeyframeTrackStore store = (KeyframeTrackStore) obj;
        // Clearing and then nulling tracks means a second accept on the same store throws
        // NullPointerException at clear, so each store can be passed at most once.
        store.tracks.clear();
        store.tracks = null;
        return;
      }
      case 13: {
        ObjectAnimator anim = (ObjectAnimator) obj;
        anim.cancel();
        // break has the same effect as return here, because nothing follows the switch.
        break;
      }
      case 14: {
        ValueAnimator anim = (ValueAnimator) obj;
        int i = ZoomView.DEFAULT_VALUE;
        // Only lifecycle listeners are dropped before cancel; update listeners stay attached.
        anim.removeAllListeners();
        anim.cancel();
        return;
      }
      case 16: {
        AnimatorSet set = (AnimatorSet) obj;
        set.cancel();
        return;
      }
      case 18: {
        ScaleEventListener listener = (ScaleEventListener) obj;
        // The text scan screen's scale listener (TextScanFinisher) holds its fragment, whose text
        // extraction view takes the scale state.
        TextScanFinisher holder = (TextScanFinisher) listener;
        // Mode 18 sets the scale state to false and logs the pinch-zoom event, while mode 19 sets
        // it to true and logs nothing. A listener that is not a TextScanFinisher throws
        // ClassCastException.
        holder.fragment.binding.textExtraction.setScaleState(false);
        SaLogUtil.sendEvent(SaLogEventId.DOCUMENT_SCAN_PINCH_ZOOM);
        return;
      }
      case 19: {
        ScaleEventListener listener = (ScaleEventListener) obj;
        TextScanFinisher holder2 = (TextScanFinisher) listener;
        holder2.fragment.binding.textExtraction.setScaleState(true);
        return;
      }
      case 20: {
        CameraSettingValue value = (CameraSettingValue) obj;
        // Modes 20 to 24 log the setting value under a fixed event id. Modes 22 and 23 use the
        // same id, so they behave identically.
        SaLogUtil.sendDetail(SaLogEventId.DOCUMENT_SCAN_CAPSULE_CLICK, value);
        return;
      }
      case 21: {
        CameraSettingValue value = (CameraSettingValue) obj;
        SaLogUtil.sendDetail(SaLogEventId.TEXT_SCAN_MULTI_ITEMS_NEXT_BUTTON, value);
        return;
      }
      case 22: {
        CameraSettingValue value = (CameraSettingValue) obj;
        SaLogUtil.sendDetail(SaLogEventId.DOCUMENT_SCAN_CAPSULE_APPEAR, value);
        return;
      }
      case 23: {
        CameraSettingValue value = (CameraSettingValue) obj;
        SaLogUtil.sendDetail(SaLogEventId.DOCUMENT_SCAN_CAPSULE_APPEAR, value);
        return;
      }
      case 24: {
        CameraSettingValue value = (CameraSettingValue) obj;
        SaLogUtil.sendDetail(SaLogEventId.TEXT_SCAN_MULTI_ITEMS_BACK_BUTTON, value);
        return;
      }
      case 25: {
        LinearListItemBaseBinding v = (LinearListItemBaseBinding) obj;
        MoreLinearListView.showItemViews(v);
        return;
      }
      case 27: {
        View v = (View) obj;
        int i = MoreLinearListView.defaultValue;
        // INVISIBLE keeps the view's layout space, unlike GONE, so surrounding items do not shift.
        v.setVisibility(View.INVISIBLE);
        return;
      }
      case 28: {
        File f = (File) obj;
        // The target is a child named motion_photo_temp_image inside directory f. delete returns
        // false when that file is absent or cannot be removed, and this is only logged, never
        // thrown.
        if (!new File(f.getAbsolutePath(), "motion_photo_temp_image").delete()) {
          Log.e("AttachImageController", "deleteMotionPhotoCacheFile: failed to delete file!");
        }
        return;
      }
      default: {
        ListAdapter listAdapter = (ZoomLensListAdapter) obj;
        PathInterpolator interpolator = ZoomLensListView.INTERPOLATOR;
        // Submitting null to a ListAdapter empties its list, which removes every lens item.
        listAdapter.submitList(null);
        return;
      }
    }
  }
}
