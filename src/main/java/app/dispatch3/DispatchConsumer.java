/*
 * Runs one of many small actions on the object it is given, chosen by the action code fixed at
 * construction. Each branch casts the argument to the type that action expects, so a code and
 * argument that don't match fail with ClassCastException. The actions range from cancelling
 * animators, dialogs and toasts to ending a save, unregistering call-state listeners and resetting
 * a grid adapter. Codes 24 and 25 do the same work.
 */
package app.dispatch3;

import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.util.Log;
import android.view.WindowInsets;
import android.view.WindowInsetsController;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import app.databinding.GridListItemBaseBinding;

import app.camera.settings.LowMemoryListener;

import com.sec.android.app.camera.Camera;
import com.sec.android.app.camera.R;
import com.sec.android.app.camera.shootingmode.more.gridlist.MoreGridListView;
import com.sec.android.app.camera.scanner.multi.interfaces.ProcessStep;

import app.scanfile.ScanFileInfo;

import elrelia.save.ElreLiaImageSavePresenter;
import elrelia.save.ProcessorProgressListener;

import app.camera.dispatch.EventRunner;

import app.camera.sidebutton.QuickViewSpringAnimations;

import app.camera.device.CallStateManager;
import app.camera.device.CallbackUnregister;

import com.sec.android.app.camera.interfaces.CameraContext;
import com.sec.android.app.camera.interfaces.CameraRecoveryManager;

import com.sec.android.app.camera.interfaces.AttachModeManager;

import com.sec.android.app.camera.shootingmode.more.gridlist.MoreGridListAdapter;

import java.util.function.Consumer;

public final class DispatchConsumer implements Consumer {
    public final int action;

    public DispatchConsumer(int action) {
        this.action = action;
    }

    @Override
    public void accept(Object filterCallback) {
        // Any action value not listed falls to the default branch, which expects a
        // MoreGridListAdapter.
        switch (this.action) {
            // Reapplies the processor the file info already holds: it is read first, stored back
            // through the setter, then applied.
            case 0:
                ScanFileInfo info = (ScanFileInfo) filterCallback;
                ProcessStep currentFilter = info.filterProcessor;
                info.setFilterProcessor(currentFilter);
                info.applyProcessor(currentFilter);
                return;
            case 2:
                ProcessorProgressListener pList = (ProcessorProgressListener) filterCallback;
                Log.i("ElreLiaImageSavePresenter", "onSaveStarted");
                ElreLiaImageSavePresenter callbackTarget = pList.presenter;
                // An EventRunner with code 3 for this listener is posted to the presenter's main
                // handler only for PDF saves; otherwise nothing follows the log line.
                if (callbackTarget.isPdfSave) {
                    callbackTarget.mainHandler.post(new EventRunner(pList, 3));
                    return;
                }
                return;
            case 3:
                ProcessorProgressListener eList = (ProcessorProgressListener) filterCallback;
                Log.i("ElreLiaImageSavePresenter", "onSaveFailed");
                ElreLiaImageSavePresenter failedController = eList.presenter;
                // Both save flags are cleared before the toast and finish, so the presenter's
                // state shows no save running once the activity ends.
                failedController.isSaveInProgress = false;
                failedController.isSaveAll = false;
                // Duration 0 is Toast.LENGTH_SHORT, and result code 0 is Activity.RESULT_CANCELED,
                // so the caller is told the save did not complete.
                Toast.makeText(failedController.activity, R.string.smart_scan_not_saved_toast, 0).show();
                failedController.activity.setResult(0, null);
                failedController.activity.finish();
                return;
            case 4:
                AnimatorSet animatorSet = (AnimatorSet) filterCallback;
                // cancel is called only on a set that has started, so an idle set is left alone.
                if (animatorSet.isStarted()) {
                    animatorSet.cancel();
                }
                return;
            case 5:
                ((AlertDialog) filterCallback).dismiss();
                return;
            // The animator is cancelled unconditionally, unlike the started check used for the
            // animator set in action 4.
            case 6:
                ((ValueAnimator) filterCallback).cancel();
                return;
            case 7:
                // Hides the attach fragment's content before the activity is recreated.
                ((AttachModeManager) filterCallback).prepareRecreate();
                return;
            case 8:
                // Puts the camera facing and the previous mode on the activity's intent.
                ((AttachModeManager) filterCallback).updateIntentForAttachMode();
                return;
            case 9:
                // The idle and ringing broadcaster callbacks are removed from the main handler
                // first, so no pending post of either runs after the listeners are unregistered.
                CallStateManager callStateManager = (CallStateManager) filterCallback;
                ((Camera) callStateManager.activity).mainHandler.removeCallbacks(callStateManager.idleBroadcaster);
                ((Camera) callStateManager.activity).mainHandler.removeCallbacks(callStateManager.ringingBroadcaster);
                // Clearing the map and unregistering the receiver happen under the manager's lock,
                // so no other block synchronized on that lock sees a half-cleared state.
                synchronized (callStateManager.lock) {
                    Log.i("CallStateManager", "unregisterCallStateListeners");
                    if (!callStateManager.callbackMap.isEmpty()) {
                        // CallbackUnregister gets mode 0 when the map has more than one entry and
                        // mode 1 when it has exactly one; an empty map skips both and the clear.
                        if (callStateManager.callbackMap.size() > 1) {
                            callStateManager.callbackMap.forEach(
                                    new CallbackUnregister(callStateManager, 0));
                        } else {
                            callStateManager.callbackMap.forEach(
                                    new CallbackUnregister(callStateManager, 1));
                        }
                        callStateManager.callbackMap.clear();
                    }
                    // Android throws IllegalArgumentException when the receiver is not registered,
                    // so a second call, or one made before registration, only logs a warning.
                    try {
                        callStateManager.activity.getApplicationContext()
                                .unregisterReceiver(callStateManager.unregisterCallbackTask);
                    } catch (IllegalArgumentException e) {
                        Log.w("CallStateManager",
                                "unregisterAudioModeReceiver : " + e.getMessage());
                    }
                }
                return;
            case 10:
                // Finishes the activity while the restricted-mode dialog is showing.
                ((CameraRecoveryManager) filterCallback).stop();
                return;
            case 11:
                ((LowMemoryListener) filterCallback).onLowMemory();
                return;
            case 12:
                // A camera device error: the recovery manager hides the preview and, from NORMAL,
                // shows the restricted-mode dialog; otherwise it handles the error in recovery mode.
                ((CameraContext.CameraDeviceErrorEventListener) filterCallback).onCameraDeviceError();
                return;
            case 13:
                ((Toast) filterCallback).cancel();
                return;
            // Only the navigation bars are hidden; the status bars are not touched.
            case 14:
                ((WindowInsetsController) filterCallback).hide(WindowInsets.Type.navigationBars());
                return;
            // Cancels all four spring animations on the quick-view target: scale and translation
            // on both axes.
            case 24:
                QuickViewSpringAnimations animationTarget = (QuickViewSpringAnimations) filterCallback;
                animationTarget.scaleXSpring.cancel();
                animationTarget.scaleYSpring.cancel();
                animationTarget.translationXSpring.cancel();
                animationTarget.translationYSpring.cancel();
                return;
            case 25:
                QuickViewSpringAnimations animationTask = (QuickViewSpringAnimations) filterCallback;
                animationTask.scaleXSpring.cancel();
                animationTask.scaleYSpring.cancel();
                animationTask.translationXSpring.cancel();
                animationTask.translationYSpring.cancel();
                return;
            case 27:
                // Shows the item views held by this binding through the grid list view's static
                // helper.
                GridListItemBaseBinding binding = (GridListItemBaseBinding) filterCallback;
                MoreGridListView.showItemViews(binding);
                return;
            case 28:
                MoreGridListAdapter holder1 = (MoreGridListAdapter) filterCallback;
                // The dragged item is reset and all items redrawn. The default branch resets
                // without notifying.
                holder1.resetFlag();
                holder1.notifyDataSetChanged();
                return;
            default:
                MoreGridListAdapter adapter = (MoreGridListAdapter) filterCallback;
                adapter.resetFlag();
                return;
        }
    }
}
