/*
 * Builds, from the camera's default mode order, the shooting modes a widget can offer for front
 * and back cameras, keyed by WidgetModeId values. A static block fills two fixed maps when the
 * class loads: command id to widget mode id, and widget mode id to activity name. getModeList
 * parses CameraShootingMode.getDefaultOrder into two static SparseArrays when either is empty. It
 * returns the back list for camera id 0 and the front list otherwise. The returned arrays are the
 * shared static ones themselves, so any changes a caller makes show up for every other caller.
 */
package com.sec.android.app.camera.setting.launcherwidget;

import android.content.Context;
import android.util.SparseArray;

import com.sec.android.app.camera.interfaces.CommandId;
import com.sec.android.app.camera.util.CameraShootingMode;

import java.util.HashMap;

import app.camera.filter.CommandResourceMap;

public class WidgetModeList {
    private static final HashMap<CommandId, Integer> mModeListCommandIdOrderMap = new HashMap<>();
    private static final HashMap<Integer, String> ACTIVITY_NAME_MAP = new HashMap<>();

    /**
     * These arrays are filled by initializeModeList and rebuilt whenever getModeList finds either
     * one empty.
     */
    static SparseArray<ModeListInfo> mFrontModeListMap = new SparseArray<>();
    static SparseArray<ModeListInfo> mBackModeListMap = new SparseArray<>();

    static {
        initializeModeListCommandIdOrderMap();
        initializeActivityNameMap();
    }

    /**
     * Returns null for ids with no entry, such as -1.
     */
    public static String getActivityName(int value) {
        return ACTIVITY_NAME_MAP.get(value);
    }

    public static SparseArray<ModeListInfo> getModeList(Context context, int cameraId) {
        // Both lists are rebuilt if either is empty, so an order that leaves one list empty is
        // parsed again on every call.
        if (mFrontModeListMap.size() == 0 || mBackModeListMap.size() == 0) {
            initializeModeList(context);
        }
        // Camera id 0 selects the back list; every other id selects the front list.
        return (cameraId == 0) ? mBackModeListMap : mFrontModeListMap;
    }

    public static int getWidgetModeId(CommandId commandId) {
        // Command ids without an entry map to -1.
        return mModeListCommandIdOrderMap.getOrDefault(commandId, WidgetModeId.WIDGET_MODE_NONE);
    }

    /**
     * Keys are WidgetModeId values and the strings are returned unchanged by getActivityName;
     * SINGLE_TAKE_VIDEO commands share the entry for id 20.
     */
    public static void initializeActivityNameMap() {
        ACTIVITY_NAME_MAP.put(WidgetModeId.WIDGET_MODE_PHOTO, "com.sec.android.app.camera.shootingmode.photo");
        ACTIVITY_NAME_MAP.put(WidgetModeId.WIDGET_MODE_PORTRAIT, "com.sec.android.app.camera.shootingmode.livefocus");
        ACTIVITY_NAME_MAP.put(WidgetModeId.WIDGET_MODE_SINGLE_BOKEH_PORTRAIT, "com.sec.android.app.camera.shootingmode.selfieFocus");
        ACTIVITY_NAME_MAP.put(WidgetModeId.WIDGET_MODE_VIDEO, "com.sec.android.app.camera.shootingmode.video");
        ACTIVITY_NAME_MAP.put(WidgetModeId.WIDGET_MODE_FUN, "com.sec.android.app.camera.shootingmode.fun");
        ACTIVITY_NAME_MAP.put(WidgetModeId.WIDGET_MODE_PRO, "com.sec.android.app.camera.shootingmode.pro");
        ACTIVITY_NAME_MAP.put(WidgetModeId.WIDGET_MODE_PRO_LITE, "com.sec.android.app.camera.shootingmode.prolite");
        ACTIVITY_NAME_MAP.put(WidgetModeId.WIDGET_MODE_PRO_VIDEO, "com.sec.android.app.camera.shootingmode.provideo");
        ACTIVITY_NAME_MAP.put(WidgetModeId.WIDGET_MODE_PRO_LITE_VIDEO, "com.sec.android.app.camera.shootingmode.prolitevideo");
        ACTIVITY_NAME_MAP.put(WidgetModeId.WIDGET_MODE_NIGHT, "com.sec.android.app.camera.shootingmode.night");
        ACTIVITY_NAME_MAP.put(WidgetModeId.WIDGET_MODE_FOOD, "com.sec.android.app.camera.shootingmode.food");
        ACTIVITY_NAME_MAP.put(WidgetModeId.WIDGET_MODE_PANORAMA, "com.sec.android.app.camera.shootingmode.panorama");
        ACTIVITY_NAME_MAP.put(WidgetModeId.WIDGET_MODE_MACRO, "com.sec.android.app.camera.shootingmode.macro");
        ACTIVITY_NAME_MAP.put(WidgetModeId.WIDGET_MODE_SUPER_SLOW_MOTION, "com.sec.android.app.camera.shootingmode.superslowmotion");
        ACTIVITY_NAME_MAP.put(WidgetModeId.WIDGET_MODE_SLOW_MOTION, "com.sec.android.app.camera.shootingmode.slowmotion");
        ACTIVITY_NAME_MAP.put(WidgetModeId.WIDGET_MODE_HYPER_LAPSE, "com.sec.android.app.camera.shootingmode.calnelia");
        ACTIVITY_NAME_MAP.put(WidgetModeId.WIDGET_MODE_PORTRAIT_VIDEO, "com.sec.android.app.camera.shootingmode.livefocusvideo");
        ACTIVITY_NAME_MAP.put(WidgetModeId.WIDGET_MODE_MULTI_RECORDING, "com.sec.android.app.camera.shootingmode.multirecording");
        ACTIVITY_NAME_MAP.put(WidgetModeId.WIDGET_MODE_DUAL_RECORDING, "com.sec.android.app.camera.shootingmode.braratix");
        ACTIVITY_NAME_MAP.put(WidgetModeId.WIDGET_MODE_DUAL_RECORDING_V2, "com.sec.android.app.camera.shootingmode.braratixV2");
        ACTIVITY_NAME_MAP.put(WidgetModeId.WIDGET_MODE_SINGLE_TAKE, "com.sec.android.app.camera.shootingmode.elrevio");
    }

    /**
     * Clearing first keeps entries from an earlier parse out of the new lists.
     */
    public static void initializeModeList(Context context) {
        mFrontModeListMap.clear();
        mBackModeListMap.clear();

        String defaultOrder = CameraShootingMode.getDefaultOrder(context, true);
        // Each comma-separated entry is read as name:frontFlag:backFlag; for example
        // "SHOOTING_MODE_PHOTO:true:false" puts mode 0 in the front list only.
        String[] modeList = defaultOrder.split(",");
        for (String mode : modeList) {
            String[] modeInfo = mode.split(":");
            // Skips empty entries; for "A,,B" the middle entry splits to a single empty string.
            if (modeInfo.length == 0 || modeInfo[0] == null || modeInfo[0].isEmpty()) {
                continue;
            }
            // A name that is not a CommandId constant makes valueOf throw IllegalArgumentException
            // out of this method.
            CommandId commandId = CommandId.valueOf(modeInfo[0]);
            int value = getWidgetModeId(commandId);
            if (value != WidgetModeId.WIDGET_MODE_NONE) {
                // parseBoolean is true only for "true", ignoring case; a mapped entry needs at
                // least three parts or indexing throws.
                if (Boolean.parseBoolean(modeInfo[1])) {
                    // put on an existing key replaces it, so for the two commands that share id 20
                    // the later entry in the order wins.
                    mFrontModeListMap.put(value, new ModeListInfo(commandId,
                            CommandResourceMap.getResource(commandId).getSummaryRes(), value));
                }
                if (Boolean.parseBoolean(modeInfo[2])) {
                    mBackModeListMap.put(value, new ModeListInfo(commandId,
                            CommandResourceMap.getResource(commandId).getSummaryRes(), value));
                }
            }
        }
    }

    /**
     * Two command ids map to WIDGET_MODE_SINGLE_TAKE, and no command maps to -1.
     */
    public static void initializeModeListCommandIdOrderMap() {
        mModeListCommandIdOrderMap.put(CommandId.SHOOTING_MODE_PHOTO, WidgetModeId.WIDGET_MODE_PHOTO);
        mModeListCommandIdOrderMap.put(CommandId.SHOOTING_MODE_PORTRAIT, WidgetModeId.WIDGET_MODE_PORTRAIT);
        mModeListCommandIdOrderMap.put(CommandId.SHOOTING_MODE_SINGLE_BOKEH_PORTRAIT,
                WidgetModeId.WIDGET_MODE_SINGLE_BOKEH_PORTRAIT);
        mModeListCommandIdOrderMap.put(CommandId.SHOOTING_MODE_VIDEO, WidgetModeId.WIDGET_MODE_VIDEO);
        mModeListCommandIdOrderMap.put(CommandId.SHOOTING_MODE_FUN, WidgetModeId.WIDGET_MODE_FUN);
        mModeListCommandIdOrderMap.put(CommandId.SHOOTING_MODE_PRO, WidgetModeId.WIDGET_MODE_PRO);
        mModeListCommandIdOrderMap.put(CommandId.SHOOTING_MODE_PRO_VIDEO, WidgetModeId.WIDGET_MODE_PRO_VIDEO);
        mModeListCommandIdOrderMap.put(CommandId.SHOOTING_MODE_NIGHT, WidgetModeId.WIDGET_MODE_NIGHT);
        mModeListCommandIdOrderMap.put(CommandId.SHOOTING_MODE_FOOD, WidgetModeId.WIDGET_MODE_FOOD);
        mModeListCommandIdOrderMap.put(CommandId.SHOOTING_MODE_PANORAMA, WidgetModeId.WIDGET_MODE_PANORAMA);
        mModeListCommandIdOrderMap.put(CommandId.SHOOTING_MODE_MACRO, WidgetModeId.WIDGET_MODE_MACRO);
        mModeListCommandIdOrderMap.put(CommandId.SHOOTING_MODE_SUPER_SLOW_MOTION,
                WidgetModeId.WIDGET_MODE_SUPER_SLOW_MOTION);
        mModeListCommandIdOrderMap.put(CommandId.SHOOTING_MODE_SLOW_MOTION, WidgetModeId.WIDGET_MODE_SLOW_MOTION);
        mModeListCommandIdOrderMap.put(CommandId.SHOOTING_MODE_HYPER_LAPSE, WidgetModeId.WIDGET_MODE_HYPER_LAPSE);
        mModeListCommandIdOrderMap.put(CommandId.SHOOTING_MODE_PORTRAIT_VIDEO, WidgetModeId.WIDGET_MODE_PORTRAIT_VIDEO);
        mModeListCommandIdOrderMap.put(CommandId.SHOOTING_MODE_MULTI_RECORDING,
                WidgetModeId.WIDGET_MODE_MULTI_RECORDING);
        mModeListCommandIdOrderMap.put(CommandId.SHOOTING_MODE_DUAL_RECORDING,
                WidgetModeId.WIDGET_MODE_DUAL_RECORDING);
        mModeListCommandIdOrderMap.put(CommandId.SHOOTING_MODE_DUAL_RECORDING_V2,
                WidgetModeId.WIDGET_MODE_DUAL_RECORDING_V2);
        mModeListCommandIdOrderMap.put(CommandId.SHOOTING_MODE_SINGLE_TAKE, WidgetModeId.WIDGET_MODE_SINGLE_TAKE);
        // The video variant shares id 20 with SHOOTING_MODE_SINGLE_TAKE, so both resolve to the
        // same activity name.
        mModeListCommandIdOrderMap.put(CommandId.SHOOTING_MODE_SINGLE_TAKE_VIDEO, WidgetModeId.WIDGET_MODE_SINGLE_TAKE);
        mModeListCommandIdOrderMap.put(CommandId.SHOOTING_MODE_PRO_LITE, WidgetModeId.WIDGET_MODE_PRO_LITE);
        mModeListCommandIdOrderMap.put(CommandId.SHOOTING_MODE_PRO_LITE_VIDEO, WidgetModeId.WIDGET_MODE_PRO_LITE_VIDEO);
    }

    /**
     * mOrder equals the widget mode id used as this entry's key, and the title is the command's
     * summary resource from CommandResourceMap.
     */
    public static class ModeListInfo {
        private final CommandId mCommandId;
        private final int mTitleId;
        private final int mOrder;

        private ModeListInfo(CommandId commandId, int titleId, int order) {
            mCommandId = commandId;
            mTitleId = titleId;
            mOrder = order;
        }

        public CommandId getCommandId() {
            return mCommandId;
        }

        public int getOrder() {
            return mOrder;
        }

        public int getTitleId() {
            return mTitleId;
        }
    }
}
