/*
 * Lets many unrelated one-step callbacks share one Consumer class. A caller builds an instance
 * with the state it holds and hands it to code that later calls accept with a single element, such
 * as a listener, handler, view binding, string row or subscription. Both target and obj are cast
 * only inside accept. A wrong type therefore throws ClassCastException when the callback runs, not
 * when the instance is built. Each instance keeps only its type and target.
 */
package app.accessibility.delegate;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.telephony.SubscriptionInfo;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.camera.control.SettingChangeListener;
import app.camera.device.CallStateListener;
import app.camera.device.CallStateManager;
import com.sec.android.app.camera.layer.keyscreen.shootingmodelist.ShootingModeListAdapter;
import app.camera.settings.CameraCommand;
import app.camera.settings.CameraEvent;
import app.camera.settings.CameraEventListener;
import app.camera.settings.ContextProvider;
import app.camera.touch.DispatchConsumer;
import app.camera.scene.NightSceneDetectionCallbackManager;
import app.camera2.DeviceUtils;
import app.camera2.WidgetInfo;
import app.camera2.WidgetInfoUpdater;
import app.camera4.ShootingModeTable;
import app.databinding.CarouselItemView;
import app.databinding.ZoomShortcutBinding;
import filtermenu.DeferredAction;
import com.sec.android.app.camera.engine.CommonEngine;

import com.samsung.android.camera.core2.callback.NightSceneInfoCallback;
import com.sec.android.app.camera.Camera;
import com.sec.android.app.camera.layer.keyscreen.shootingmodelist.ShootingModeListView;
import com.sec.android.app.camera.layer.keyscreen.zoom.widget.ZoomShortcutListView;

import java.util.List;
import java.util.Objects;
import java.util.Optional;
import java.util.function.Consumer;
import com.sec.android.app.camera.engine.interfaces.Engine;

/**
 * Each instance runs one fixed body chosen by type. In most bodies, target is the captured state
 * and obj is the element being passed in. A type without a case does nothing. Kind 11 (the light
 * condition's count) stands in its builder, app/camera/callback LightConditionListener.notifyCountListener.
 */
public final class SwitchConsumer implements Consumer {
    public final int type;
    public final Object target;

    /**
     * Case 13 unboxes target, so a null target there throws NullPointerException.
     */
    public SwitchConsumer(Object obj, int i) {
        this.type = i;
        this.target = obj;
    }

    // Runs the consumer body selected by type against the captured target.
    @Override // java.util.function.Consumer
    public final void accept(Object obj) {
        int i2 = this.type;
        switch (i2) {
            // obj is a string row. Field 0 names a CameraCommand constant, and field 5 is a
            // one-based position. The mode's table entry is stored under the zero-based key, so
            // position "3" goes to key 2. A name that matches no constant throws
            // IllegalArgumentException. A non-numeric position throws NumberFormatException, and a
            // row with fewer than six fields throws ArrayIndexOutOfBoundsException. A repeated
            // position replaces the earlier entry.
            case 0:
                ((SparseArray) ((app.accessibility.delegate.CameraSettings) this.target).value).put(Integer.parseInt(((String[]) obj)[5]) - 1, ShootingModeTable.getModeInfo(CameraCommand.valueOf(((String[]) obj)[0])));
                return;
            // List.remove(Object) drops only the first element equal to the captured runnable and
            // does nothing if there is none.
            case 3:
                Runnable runnable = (Runnable) this.target;
                ((List) obj).remove(runnable);
                return;
            case 4:
                // The bundle's extras are copied into the captured intent; existing keys are
                // overwritten.
                ((Intent) this.target).putExtras((Bundle) obj);
                return;
            // The roles are reversed here: obj is the listener and target is the event. One
            // instance therefore delivers the same event to each listener it is applied to.
            case 7:
                ((CameraEventListener) obj).onCameraEvent((CameraEvent) this.target);
                return;
            case 12:
                NightSceneInfoCallback.NightSceneInfo nightSceneInfo = (NightSceneInfoCallback.NightSceneInfo) this.target;
                NightSceneDetectionCallbackManager nightSceneDetectionCallbackManager = (NightSceneDetectionCallbackManager) obj;
                // Only a suggestion equal to 1 asks for night mode. Null or any other value gives
                // false.
                boolean z = Objects.equals(nightSceneInfo.modeSuggestion, Integer.valueOf(1));
                int i8 = nightSceneInfo.iconState;
                Log.i("NightSceneDetectionCallbackManager", "onNightSceneInfoChanged isNightModeSuggestionNeeded " + z + " nightIconState " + i8);
                // The index is recorded before the capture check, so it stays current even when
                // the state update is skipped.
                nightSceneDetectionCallbackManager.lastSceneIndex = i8;
                // The update is skipped only when the engine is not idle and the camera also
                // reports capturing. Either condition alone still lets it through.
                if (((CommonEngine) nightSceneDetectionCallbackManager.presenter).getCurrentCaptureState() != Engine.CaptureState.IDLE && ((Camera) nightSceneDetectionCallbackManager.camera).isCapturing()) {
                    Log.v("NightSceneDetectionCallbackManager", "onNightSceneInfoChanged - returned because capture is now in progress.");
                    return;
                } else {
                    nightSceneDetectionCallbackManager.setSceneState(i8, z);
                    return;
                }
            // Passes the captured duration, unboxed from Long, to the listener given as obj.
            case 13:
                ((SettingChangeListener) obj).onDurationChanged(((Long) this.target).longValue());
                return;
            case 14:
                ViewDataBinding binding = (CarouselItemView) this.target;
                View root = binding.getRoot();
                ShootingModeListView shootingModeListView = (ShootingModeListView) obj;
                // A focusedPosition of -1 means nothing is focused, and then no work is done. A
                // null adapter also ends the case.
                if (shootingModeListView.focusedPosition != -1) {
                    ShootingModeListAdapter adapter = shootingModeListView.getAdapter();
                    if (adapter != null) {
                        // Optional.ofNullable skips the dispatch when bind returns null. Otherwise
                        // the new DispatchConsumer receives the binding.
                        Optional.ofNullable((CarouselItemView) DataBindingUtil.bind(root)).ifPresent(new DispatchConsumer(5, shootingModeListView, adapter));
                        return;
                    }
                    return;
                }
                return;
            case 19:
                ZoomShortcutListView zoomShortcutListView = (ZoomShortcutListView) this.target;
                ZoomShortcutBinding zoomShortcutBinding = (ZoomShortcutBinding) obj;
                // Applies the list's current dark-mode flag to each shortcut binding this instance
                // is applied to.
                zoomShortcutBinding.zoomShortcut.updateBackground(zoomShortcutListView.darkMode);
                return;
            case 20:
                Context context = (Context) this.target;
                ((Handler) obj).post(new DeferredAction(context, 1));
                return;
            case 21:
                // obj is the action string handed to DeviceUtils along with the captured activity.
                DeviceUtils.launchIntentAction((AppCompatActivity) this.target, (String) obj, false);
                return;
            case 22:
                WidgetInfoUpdater widgetInfoUpdater = (WidgetInfoUpdater) this.target;
                WidgetInfo widgetInfo = (WidgetInfo) obj;
                // TextUtils.isEmpty treats null and "" alike, so both are skipped. A value already
                // in the list is skipped too, so two widgets that save to the same value add it
                // only once.
                if (!TextUtils.isEmpty(((WidgetInfo) widgetInfo).saveTo) && !((WidgetInfoUpdater) widgetInfoUpdater).widgetList.contains(((WidgetInfo) widgetInfo).saveTo)) {
                    ((WidgetInfoUpdater) widgetInfoUpdater).widgetList.add(((WidgetInfo) widgetInfo).saveTo);
                    return;
                }
                return;
            case 25:
                CallStateManager callStateManager = (CallStateManager) this.target;
                SubscriptionInfo subscriptionInfo = (SubscriptionInfo) obj;
                // Each subscription gets its own listener, which then serves as its key in
                // callbackMap.
                CallStateListener callStateListener = new CallStateListener(callStateManager);
                int subscriptionId = subscriptionInfo.getSubscriptionId();
                ContextProvider contextProvider2 = callStateManager.activity;
                TelephonyManager telephonyManager = ((TelephonyManager) contextProvider2.getApplicationContext().getSystemService(Context.TELEPHONY_SERVICE))
                        .createForSubscriptionId(subscriptionId);
                if (telephonyManager != null) {
                    // Callbacks arrive on the activity's main executor. The provider must also be
                    // a Camera, or the cast throws.
                    telephonyManager.registerTelephonyCallback(((Camera) contextProvider2).getMainExecutor(), callStateListener);
                }
                // The entry maps the listener to its subscription id. It is added whether or not a
                // manager was returned for registration.
                callStateManager.callbackMap.put(callStateListener, subscriptionInfo.getSubscriptionId());
                return;
        }
    }
}
