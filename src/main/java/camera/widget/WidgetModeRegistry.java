/*
 * Translates shooting modes into the numeric ids and activity names used by the gallery widget.
 * Two static tables are fixed at class load; two SparseArrays are filled lazily by loadModes from
 * the device's mode order string and handed out by getModes. All four are shared static state, and
 * loadModes clears and rebuilds both arrays on each call.
 */
package camera.widget;

import android.content.Context;
import android.util.SparseArray;

import app.camera.settings.CameraCommand;
import app.camera2.ShootingModeUtil;
import app.camera4.ShootingModeTable;

import java.util.HashMap;
import java.util.Objects;

/**
 * 촬영 모드를 위젯 모드 ID 및 Activity 이름과 매핑합니다.
 */
public abstract class WidgetModeRegistry {
    /**
     * Commands missing here get -1 in loadModes and are left out of both arrays.
     */
    public static final HashMap<CameraCommand, Integer> modeIds = new HashMap<>();
    /**
     * Holds an activity name for every id from 0 to 16.
     */
    public static final HashMap<Integer, String> modeActivities = new HashMap<>();

    /**
     * Modes whose first flag is true, keyed by widget mode id.
     */
    public static final SparseArray<ModeEntry> enabledModes = new SparseArray<>();
    /**
     * Modes whose second flag is true; returned by getModes for id 0.
     */
    public static final SparseArray<ModeEntry> secondaryModes = new SparseArray<>();

    static {
        modeIds.put(CameraCommand.SHOOTING_MODE_PHOTO, 0);
        modeIds.put(CameraCommand.SHOOTING_MODE_PORTRAIT, 1);
        modeIds.put(CameraCommand.SHOOTING_MODE_SINGLE_BOKEH_PORTRAIT, 2);
        modeIds.put(CameraCommand.SHOOTING_MODE_VIDEO, 3);
        modeIds.put(CameraCommand.SHOOTING_MODE_PRO, 4);
        modeIds.put(CameraCommand.SHOOTING_MODE_PRO_VIDEO, 5);
        modeIds.put(CameraCommand.SHOOTING_MODE_NIGHT, 6);
        modeIds.put(CameraCommand.SHOOTING_MODE_FOOD, 7);
        modeIds.put(CameraCommand.SHOOTING_MODE_PANORAMA, 8);
        modeIds.put(CameraCommand.SHOOTING_MODE_SUPER_SLOW_MOTION, 9);
        modeIds.put(CameraCommand.SHOOTING_MODE_SLOW_MOTION, 10);
        modeIds.put(CameraCommand.SHOOTING_MODE_HYPER_LAPSE, 11);
        modeIds.put(CameraCommand.SHOOTING_MODE_PORTRAIT_VIDEO, 12);
        modeIds.put(CameraCommand.SHOOTING_MODE_MULTI_RECORDING, 13);
        modeIds.put(CameraCommand.SHOOTING_MODE_DUAL_RECORDING, 14);
        modeIds.put(CameraCommand.SHOOTING_MODE_DUAL_RECORDING_V2, 15);
        modeIds.put(CameraCommand.SHOOTING_MODE_SINGLE_TAKE, 16);
        // Both single-take commands share id 16, so whichever comes later in the order string
        // replaces the earlier entry in each SparseArray.
        modeIds.put(CameraCommand.SHOOTING_MODE_SINGLE_TAKE_VIDEO, 16);

        modeActivities.put(0, "com.sec.android.app.camera.shootingmode.photo");
        modeActivities.put(1, "com.sec.android.app.camera.shootingmode.livefocus");
        modeActivities.put(2, "com.sec.android.app.camera.shootingmode.selfieFocus");
        modeActivities.put(3, "com.sec.android.app.camera.shootingmode.video");
        modeActivities.put(4, "com.sec.android.app.camera.shootingmode.pro");
        modeActivities.put(5, "com.sec.android.app.camera.shootingmode.provideo");
        modeActivities.put(6, "com.sec.android.app.camera.shootingmode.night");
        modeActivities.put(7, "com.sec.android.app.camera.shootingmode.food");
        modeActivities.put(8, "com.sec.android.app.camera.shootingmode.panorama");
        modeActivities.put(9, "com.sec.android.app.camera.shootingmode.superslowmotion");
        modeActivities.put(10, "com.sec.android.app.camera.shootingmode.slowmotion");
        modeActivities.put(11, "com.sec.android.app.camera.shootingmode.calnelia");
        modeActivities.put(12, "com.sec.android.app.camera.shootingmode.livefocusvideo");
        modeActivities.put(13, "com.sec.android.app.camera.shootingmode.multirecording");
        modeActivities.put(14, "com.sec.android.app.camera.shootingmode.braratix");
        modeActivities.put(15, "com.sec.android.app.camera.shootingmode.braratixV2");
        modeActivities.put(16, "com.sec.android.app.camera.shootingmode.elrevio");
    }

    /**
     * 모드 엔트리가 비어 있으면 불러온 뒤, ID가 0이면 서브 엔트리 집합을, 아니면 메인 엔트리 집합을 반환합니다.
     *
     * @return Key(모드 ID):Value(모드 엔트리) 형태의 SparseArray
     */
    public static SparseArray<ModeEntry> getModes(int galleryWidgetModeId, Context applicationContext) {
        // If a load leaves either array empty, every later call loads again.
        if (enabledModes.size() == 0 || secondaryModes.size() == 0) {
            loadModes(applicationContext);
        }

        // Id 0 selects the secondary set; every other id, negatives included, gets the enabled
        // set.
        return (galleryWidgetModeId == 0) ? secondaryModes : enabledModes;
    }

    public static void loadModes(Context context) {
        enabledModes.clear();
        secondaryModes.clear();

        // Entries are comma separated, each shaped NAME:flag1:flag2; e.g.
        // SHOOTING_MODE_VIDEO:true:false puts id 3 only in enabledModes.
        String[] modeOrders = ShootingModeUtil.buildOrderString(context, true, null).split(",");

        for (String shootingMode : modeOrders) {
            String[] modeAndFlags = shootingMode.split(":");
            // Skips blank entries, such as the one from an empty order string or from two commas
            // in a row.
            if (modeAndFlags.length == 0 || modeAndFlags[0] == null || modeAndFlags[0].isEmpty()) {
                continue;
            }

            // The name part must match a CameraCommand constant exactly.
            CameraCommand command = CameraCommand.valueOf(modeAndFlags[0]);
            int modeId = Objects.requireNonNull(modeIds.getOrDefault(command, -1), "There is no matched widget mode id with : " + command);

            if (modeId == -1) {
                continue;
            }

            // Each entry needs three colon-separated parts, since indexes 1 and 2 are read without
            // a length check; any text other than true, in any case, counts as false.
            if (Boolean.parseBoolean(modeAndFlags[1])) {
                enabledModes.put(modeId, new ModeEntry(command, ShootingModeTable.getModeInfo(command).getTitleRes(), modeId));
            }

            if (Boolean.parseBoolean(modeAndFlags[2])) {
                secondaryModes.put(modeId, new ModeEntry(command, ShootingModeTable.getModeInfo(command).getTitleRes(), modeId));
            }
        }
    }

    /**
     * ID에 맞는 Activity를 가져옵니다.
     *
     * @param modeId 모드 ID
     * @return Activity 이름
     */
    public static String getActivityName(int modeId) {
        // Ids outside 0 to 16 throw NullPointerException carrying the id in its message.
        return Objects.requireNonNull(modeActivities.get(modeId), "There is no matched activity name with : " + modeId);
    }
}
