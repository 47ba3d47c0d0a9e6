/*
 * Builds a status string of the shooting modes offered on each camera facing, then adds the saved
 * mode, the app version and a permission flag, and returns it as a successful result. onExecute
 * calls getShootingModeList on the main and "more" order strings, first for back and then for
 * front, and joins the two facings with "+". Optional "+" sections follow: InitShootingMode, Ver
 * with dots turned into underscores, and PERMISSION_DENIED with this action's id when required
 * permissions are missing.
 */
package com.sec.android.app.camera.executor.action.workspace;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import androidx.collection.MutableObjectList;
import androidx.collection.ObjectListKt;

import com.sec.android.app.camera.executor.WelnetixExecutor;
import com.sec.android.app.camera.executor.action.ActionIds;
import com.sec.android.app.camera.executor.action.ActionStateIds;
import com.sec.android.app.camera.interfaces.CameraSettings;
import com.sec.android.app.camera.interfaces.CommandId;
import com.sec.android.app.camera.util.CameraShootingMode;
import com.sec.android.app.camera.util.PermissionUtils;
import com.sec.android.app.camera.util.SharedPreferencesHelper;
import com.sec.android.app.camera.util.Util;

import java.util.Optional;

class CheckModeAction extends AbstractAction {

    private static final String TAG = "CheckModeAction";

    public CheckModeAction(ActionIds aid) {
        super(aid);
    }

    @Override
    public MutableObjectList<ActionStateIds> onSequence() {
        return ObjectListKt.mutableObjectListOf(ActionStateIds.STATE_ID_CHECK_MODE);
    }

    @Override
    public void onExecute() {
        StringBuilder rtnBuilder = new StringBuilder();

        rtnBuilder.append(getShootingModeList(context, CameraShootingMode.getOrderString(context), true));

        // The "more" list is joined only when it is non-empty, so an empty list leaves no stray
        // comma.
        String moreOrderString = getShootingModeList(context, CameraShootingMode.getMoreOrderString(context), true);
        if (!moreOrderString.isEmpty()) {
            rtnBuilder.append(",");
            rtnBuilder.append(moreOrderString);
        }

        rtnBuilder.append("+");
        rtnBuilder.append(getShootingModeList(context, CameraShootingMode.getOrderString(context), false));

        String hdcMoreOrderString = getShootingModeList(context, CameraShootingMode.getMoreOrderString(context), false);
        if (!hdcMoreOrderString.isEmpty()) {
            rtnBuilder.append(",");
            rtnBuilder.append(hdcMoreOrderString);
        }

        // The saved shooting mode is only reported when it is still supported on either camera facing.
        if (isShootingModeSaved()) {
            // The mode id defaults to 0 when nothing is stored, and spaces in its display name
            // become underscores, as they do in the mode lists.
            int keepShootingMode = SharedPreferencesHelper.loadPreferences(context, "pref_key_keep_shooting_mode_r_os", 0);
            if (CameraShootingMode.isSupported(keepShootingMode, true) ||
                    CameraShootingMode.isSupported(keepShootingMode, false)) {

                String keepShootingModeName = CameraShootingMode.getShootingModeNameByModeId(keepShootingMode).replace(" ", "_");

                rtnBuilder.append("+InitShootingMode:");
                rtnBuilder.append(keepShootingModeName);
            }
        }

        try {
            // A missing package is only logged; the Ver section is then left out and the rest of
            // the string is still returned.
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.PackageInfoFlags.of(0));
            String version = packageInfo.versionName;
            version = version.replace('.', '_');
            rtnBuilder.append("+Ver:");
            rtnBuilder.append(version);
        } catch (PackageManager.NameNotFoundException e) {
            Log.e(TAG, "Unable to get the camera version");
        }

        // The flag carries this action's id so the caller can tell which request hit missing
        // permissions.
        if (!PermissionUtils.hasPermissions(context, PermissionUtils.getRequiredPermissions(context))) {
            rtnBuilder.append("+").append("PERMISSION_DENIED:").append(ActionIds.ACTION_CHECK_MODE.getId());
        }

        String rtnStr = rtnBuilder.toString();
        makeResult(Boolean.TRUE, 0, rtnStr);
    }

    /**
     * Splits the order string on commas, and each entry on colons, then returns a comma-joined
     * list of "Name:true" items for the requested facing. An enabled entry flagged for back
     * becomes its mode's display name with spaces as underscores, followed by ":true". The result
     * is empty when no entry qualifies.
     */
    private String getShootingModeList(Context context, String orderString, Boolean isBack) {
        StringBuilder sb = new StringBuilder();
        String[] orders = orderString.split(",");

        // When cameraContext is null the mode falls back to 0, and the filter below then depends
        // only on popup and DeX state.
        int multiWindowMode = Optional.ofNullable(cameraContext)
                .map(ctx -> ctx.getCameraSettings().get(CameraSettings.Key.MULTI_WINDOW_MODE))
                .orElse(0);

        for (String order : orders) {
            // fields (CameraShootingMode.strAppend): [0] command id, [1] front flag, [2] back flag, [3] enable flag
            String[] subItems = order.split(":");

            if (subItems.length == 0) {
                continue;
            }

            String itemStr = subItems[0];
            // Splitting an empty entry yields one empty field, so it is caught here rather than by
            // the length check.
            if (itemStr == null || itemStr.isEmpty()) {
                continue;
            }

            // In multi window, popup or DeX only the photo and video modes are listed
            if ((multiWindowMode != 0
                    || WelnetixExecutor.getInstance().getPopupWindowState() || Util.isDexDesktopMode(context) || Util.isDexMode(context))
                    && (CommandId.valueOf(subItems[0]) != CommandId.SHOOTING_MODE_PHOTO
                    && CommandId.valueOf(subItems[0]) != CommandId.SHOOTING_MODE_VIDEO)) {
                continue;
            }
            // Every entry must carry all four fields; index 3 is read here. A mode is listed only
            // if it is enabled and flagged for the requested facing.
            if (Boolean.parseBoolean(subItems[CameraShootingMode.ENABLE]) && ((isBack && Boolean.parseBoolean(subItems[CameraShootingMode.SUPPORT_BACK]))
                    || (!isBack && Boolean.parseBoolean(subItems[CameraShootingMode.SUPPORT_FRONT])))) {
                // A comma goes only between items, never before the first one.
                if (!sb.isEmpty()) {
                    sb.append(",");
                }
                // The command id is converted to a mode id for this facing before the display name
                // is looked up.
                sb.append(CameraShootingMode.getShootingModeNameByModeId(CameraShootingMode.getId(CommandId.valueOf(subItems[0]), isBack))
                        .replace(" ", "_")).append(":").append(true);
            }
        }

        return sb.toString();
    }

    /**
     * This is true only when the preference is stored as 1; a missing preference defaults to 0 and
     * gives false.
     */
    private Boolean isShootingModeSaved() {
        return SharedPreferencesHelper.loadPreferences(context, CameraSettings.Key.KEEP_CAMERA_MODE.getPreferenceKey(), 0) == 1;
    }
}
