/*
 * Answers the Sbixby state handler for a WelnetixAgent. It lists the permissions the state report
 * relies on, and builds the state JSON string from the agent's app context.
 */
package app.action2;

import android.content.Context;
import android.os.Binder;
import android.util.Log;

import json.JsonList;
import json.JsonMap;

import app.camera.settings.SettingKey;

import com.samsung.android.sdk.bixby2.state.StateHandler;

import java.util.ArrayList;
import java.util.List;

import app.camera2.CameraUtil;
import app.camera2.DeviceUtils;
import app.camera2.PermissionUtils;

public final class WelnetixStateCallback extends StateHandler.Callback {
    public final WelnetixAgent agent;

    public WelnetixStateCallback(WelnetixAgent welnetixAgent) {
        this.agent = welnetixAgent;
    }

    @Override // com.samsung.android.sdk.bixby2.state.StateHandler.Callback
    public List<String> getUsedPermissionsWhenAppStateRequested() {
        // The camera, audio, image and video permissions are listed on every call; the list is an
        // ArrayList because entries are appended below.
        ArrayList arrayList = new ArrayList(List.of((Object[]) new String[]{"android.permission.CAMERA", "android.permission.RECORD_AUDIO", "android.permission.READ_MEDIA_IMAGES", "android.permission.READ_MEDIA_VIDEO"}));
        WelnetixAgent welnetixAgent = this.agent;
        Context context = welnetixAgent.context;
        Binder token = CameraUtil.lcdFlashToken;
        // Bluetooth connect is listed only when it is already granted.
        if (PermissionUtils.hasPermission(context, "android.permission.BLUETOOTH_CONNECT")) {
            arrayList.add("android.permission.BLUETOOTH_CONNECT");
        }
        // With the LOCATION_TAG setting nonzero (it reads 0 when unset), coarse location is listed
        // even if not granted and fine location only when granted; otherwise neither is listed.
        if (DeviceUtils.getSettingInt(welnetixAgent.context, SettingKey.LOCATION_TAG.getKey(), 0) != 0) {
            arrayList.add("android.permission.ACCESS_COARSE_LOCATION");
            if (PermissionUtils.hasPermission(welnetixAgent.context, "android.permission.ACCESS_FINE_LOCATION")) {
                arrayList.add("android.permission.ACCESS_FINE_LOCATION");
            }
        }
        return arrayList;
    }

    @Override // com.samsung.android.sdk.bixby2.state.StateHandler.Callback
    public String onAppStateRequested() {
        JsonMap appContext = new JsonMap();
        appContext.addString("type", "viv.cameraApp.AppContext");
        // buildAppContext runs twice: once here under key "values" and once for llmContext under
        // key "value". The two are separate snapshots and can differ if state changes between the
        // calls.
        appContext.add("values", WelnetixAgent.buildAppContext(this.agent));
        JsonList concepts = new JsonList();
        concepts.add(appContext);
        JsonMap cameraInfo = new JsonMap();
        cameraInfo.addString("type", "CameraInfo[]");
        cameraInfo.add("value", WelnetixAgent.buildAppContext(this.agent));
        JsonList llmContext = new JsonList();
        llmContext.add(cameraInfo);
        JsonMap state = new JsonMap();
        state.add("concepts", concepts);
        state.add("llmContext", llmContext);
        state.addString("llmCapsuleId", "CAPSULE_ID_PLACEHOLDER");
        Log.i("WelnetixAgentCallback", "onAppStateRequested : " + state);
        return state.toString();
    }
}
