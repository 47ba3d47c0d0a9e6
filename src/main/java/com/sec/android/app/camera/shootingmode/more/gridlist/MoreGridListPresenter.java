/*
 * Drives the More menu's grid of shooting modes. It builds the list of enabled modes from a
 * comma-separated order string, hands it to the view's adapter, and reacts to clicks on grid
 * items. A click on the current mode closes the menu. A click on expert raw goes to a separate app
 * or to its install popup. Any other click dispatches the mode's command and records the launch.
 * Launch counts live in an EnumMap that is loaded from shared preferences on first use and written
 * back after each launch, together with a timed launch history for the nudge feature.
 */
package com.sec.android.app.camera.shootingmode.more.gridlist;

import app.camera.settings.CommandDispatcher;
import app.camera2.ShootingModeNudgeUtils;

import android.app.KeyguardManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.os.UserHandle;
import android.util.Log;

import com.sec.android.app.camera.engine.core.request.RequestHelper;
import com.sec.android.app.camera.interfaces.CameraContext;
import com.sec.android.app.camera.interfaces.CameraSettings;
import com.sec.android.app.camera.interfaces.CommandId;
import com.sec.android.app.camera.interfaces.MenuLayerManager;
import com.sec.android.app.camera.interfaces.PreviewAnimationLayerManager;
import com.sec.android.app.camera.interfaces.SaLogEventId;
import com.sec.android.app.camera.logging.SaLogDetailConverter;
import com.sec.android.app.camera.logging.SaLogUtil;
import com.sec.android.app.camera.util.CameraShootingMode;
import com.sec.android.app.camera.util.PackageUtil;
import com.sec.android.app.camera.util.SharedPreferencesHelper;
import com.sec.android.app.camera.util.Util;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.TreeMap;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

public class MoreGridListPresenter implements MoreGridListContract.Presenter, CameraSettings.ShootingModeChangedListener {

    private static final String TAG = "MoreGridListPresenter";
    private static final String EXPERT_RAW_PACKAGE_NAME = "com.samsung.android.app.galaxyraw";
    private static final String SHOOTING_MODE_LAUNCH_COUNT_KEY = "pref_shooting_mode_launched_count_in_more";
    private static final String SHOOTING_MODE_NUDGE_LAUNCH_HISTORY_KEY = "pref_shooting_mode_nudge_launch_history";

    private final CameraContext mCameraContext;
    private final MoreGridListContract.View mView;
    /**
     * Icon resource id to mode; being a TreeMap, its values() always come out in ascending id
     * order, and that order is the grid order.
     */
    private final TreeMap<Integer, CommandId> mGridShootingModeResourceMap = new TreeMap<>();
    /**
     * Per-mode launch counts, filled from preferences only while empty, so in practice it loads
     * once per presenter and the in-memory counts win after that.
     */
    private final EnumMap<CommandId, Integer> mShootingModeLaunchCountMap = new EnumMap<>(CommandId.class);
    /**
     * Stays 0 until the listener registered in start() reports a mode change.
     */
    private int mCurrentShootingMode = 0;

    public MoreGridListPresenter(CameraContext cameraContext, MoreGridListContract.View view) {
        mCameraContext = cameraContext;
        mView = view;
        // The grid data is ready before onInitialize builds the adapter, so the constructor must
        // run the parse first.
        resetShootingModeOrder(CameraShootingMode.getMoreOrderString(cameraContext.getApplicationContext()));
    }

    @Override
    public void start() {
        // Without this registration mCurrentShootingMode is never updated, and the same-mode check
        // in onItemClick compares against a stale value.
        mCameraContext.getCameraSettings().registerShootingModeChangedListener(this);
    }

    @Override
    public void stop() {
        mCameraContext.getCameraSettings().unregisterShootingModeChangedListener(this);
    }

    @Override
    public void clear() {
        //Nothing to clear.
    }

    @Override
    public void onInitialize() {
        // The adapter gets a copy of the map's values, so later rebuilds of the map reach the grid
        // only through resetAdapterData.
        MoreGridListAdapter moreGridListAdapter = new MoreGridListAdapter(mCameraContext.getContext(),
                new ArrayList<>(mGridShootingModeResourceMap.values()));
        moreGridListAdapter.setHasStableIds(true);
        mView.setAdapter(moreGridListAdapter);
        // The decoration is sized from the item count, so it must be refreshed whenever the count
        // or the span count changes.
        mView.setItemDecoration(mGridShootingModeResourceMap.size());
    }

    @Override
    public void onItemClick(CommandId commandId) {
        RequestHelper.hideKeyScreenView(mCameraContext, 32);

        // Expert raw is not a mode of this app; it skips both the same-mode check and the command
        // dispatch below.
        if (commandId == CommandId.SHOOTING_MODE_EXPERT_RAW) {
            handleExpertRawModeClick();
            return;
        }
        
        // Clicking the mode already in use sends no log and no command; it only closes the menu,
        // and only if the menu is showing.
        if (CameraShootingMode.getCommandId(mCurrentShootingMode) == commandId) {
            //Close MoreMenu
            if (mCameraContext.getLayerManager().getMenuLayerManager().isActive(MenuLayerManager.MenuId.MORE_MENU)) {
                mCameraContext.getLayerManager().getMenuLayerManager().hideMenu(MenuLayerManager.MenuId.MORE_MENU);
                // After hiding the menu, the key screen is redrawn for the unchanged mode and the
                // current camera facing.
                mCameraContext.getLayerManager().getKeyScreenLayerManager()
                        .refreshShootingMode(CameraShootingMode.getCommandId(mCurrentShootingMode),
                                mCameraContext.getCameraSettings().getCameraFacing());
            }
            return;
        }

        SaLogUtil.sendSaLog(SaLogEventId.SELECT_MORE_SHOOTING_MODE,
                SaLogDetailConverter.getModeNameDetailIdByCommandIdMap(commandId));

        launchShootingMode(commandId);
    }

    @Override
    public void onShootingModeChanged(int newShootingMode, int cameraFacing, boolean needDelay) {
        mCurrentShootingMode = newShootingMode;
    }

    @Override
    public void onRefreshList() {
        // Rereads the stored order string, so changes saved elsewhere show up; onResetDrag instead
        // uses the string it is given.
        resetShootingModeOrder(CameraShootingMode.getMoreOrderString(mCameraContext.getApplicationContext()));
        mView.resetAdapterData(new ArrayList<>(mGridShootingModeResourceMap.values()));
    }

    @Override
    public void onResetDrag(String androidOrder) {
        resetShootingModeOrder(androidOrder);
        mView.resetAdapterData(new ArrayList<>(mGridShootingModeResourceMap.values()));
    }

    @Override
    public void onSpanCountChanged(int spanCount) {
        // The item count is unchanged here; only the column count feeds the new decoration.
        mView.refreshItemDecoration(mGridShootingModeResourceMap.size(), spanCount);
    }

    private void resetShootingModeOrder(String shootingModeOrder) {
        Log.v(TAG, "resetShootingModeOrder");
        // The map is keyed by icon resource id, so a repeated id keeps only the last mode, and
        // values() comes back in ascending id order rather than string order. An entry is kept only
        // when flag3 and flag4 parse as true (any case) and flag1 or flag2 does. An empty entry is
        // dropped, but an entry with fewer than six fields or an unknown command name throws.
        // Example: "SHOOTING_MODE_EXPERT_RAW:true:false:true:true:42" maps 42 to
        // SHOOTING_MODE_EXPERT_RAW.
        mGridShootingModeResourceMap.clear();
        // Each entry is "commandId:flag1:flag2:flag3:flag4:iconResourceId"
        Pattern.compile(",")
                .splitAsStream(shootingModeOrder)
                .map(entry -> entry.split(":"))
                .filter(data -> data.length != 0 && data[0] != null && !data[0].isEmpty())
                .filter(data -> Boolean.parseBoolean(data[3]))
                .filter(data -> Boolean.parseBoolean(data[1]) || Boolean.parseBoolean(data[2]))
                .filter(data -> Boolean.parseBoolean(data[4]))
                .forEach(data -> mGridShootingModeResourceMap.put(Integer.parseInt(data[5]),
                        CommandId.valueOf(data[0])));
    }

    private void launchShootingMode(CommandId commandId) {
        CommandDispatcher.dispatch(commandId,
                mCameraContext.getCommandReceiverManager(), null).execute();
        // The count is recorded after the command is executed, so a command that throws leaves the
        // count unchanged.
        updateShootingModeLaunchCount(commandId);
    }

    /**
     * It is invoked when user clicks expert raw mode
     */
    private void handleExpertRawModeClick() {
        // Three outcomes: installed with a good signature launches the app; installed with a bad
        // signature only logs an error; not installed shows the install popup.
        if (PackageUtil.isPkgExistAsUser(mCameraContext.getContext(), EXPERT_RAW_PACKAGE_NAME,
                                         UserHandle.semGetMyUserId())) {
            if (PackageUtil.checkPkgSignature(mCameraContext.getContext(), EXPERT_RAW_PACKAGE_NAME)) {
                SaLogUtil.sendSaLog(SaLogEventId.SELECT_MORE_SHOOTING_MODE,
                        SaLogDetailConverter.getModeNameDetailIdByCommandIdMap(CommandId.SHOOTING_MODE_EXPERT_RAW));
                launchExpertRawApp();
            } else {
                Log.e(TAG, "Package signature check is fail.");
            }
        } else {
            // On a secure-lock camera the popup must wait until the keyguard is dismissed.
            if (mCameraContext.getCameraSettings().isSecureCamera()) {
                showExpertRawQuickInstallationPopupWithDismissKeyguard();
            } else {
                showExpertRawQuickInstallationPopup();
            }
        }
    }

    private void showExpertRawQuickInstallationPopup() {
        SaLogUtil.sendSaLog(SaLogEventId.SELECT_DOWNLOAD_EXPERT_RAW);
        PreviewAnimationLayerManager.PreviewAnimationType type =
                PreviewAnimationLayerManager.PreviewAnimationType.DOWNLOAD_APPS;
        // The popup opens from the animation's callback, so it appears only after the download
        // animation has been requested and runs its callback.
        mCameraContext.getLayerManager().getPreviewAnimationLayerManager().requestPreviewAnimation(type,
                view -> Util.showQuickInstallationPopup(mCameraContext.getContext(), EXPERT_RAW_PACKAGE_NAME), null);
    }

    private void showExpertRawQuickInstallationPopupWithDismissKeyguard() {
        Log.d(TAG, "showQuickInstallationPopupWithDismissKeyguard : secure lock. Can not start expert raw before unlock.");
        KeyguardManager keyguardManager = (KeyguardManager) mCameraContext.getActivity().getSystemService(Context.KEYGUARD_SERVICE);
        // If no keyguard service is returned, nothing is shown and the click has no effect.
        if (keyguardManager != null) {
            keyguardManager.requestDismissKeyguard(mCameraContext.getActivity(), new KeyguardManager.KeyguardDismissCallback() {
                @Override
                public void onDismissSucceeded() {
                    Log.d(TAG, "showQuickInstallationPopupWithDismissKeyguard : onDismissSucceeded");
                    // Only a successful dismissal reaches the popup; there is no handling for a
                    // failed or cancelled dismissal.
                    showExpertRawQuickInstallationPopup();
                }
            });
        }
    }

    private void updateShootingModeLaunchCount(CommandId commandId) {
        if (mShootingModeLaunchCountMap.isEmpty()) {
            // Stored as "NAME:count" entries joined by commas, the same format written back below.
            String existData = SharedPreferencesHelper.loadPreferences(mCameraContext.getApplicationContext(),
                    SHOOTING_MODE_LAUNCH_COUNT_KEY, "");
            Pattern.compile(",").splitAsStream(existData)
                    .map(entry -> entry.split(":"))
                    .filter(data -> {
                        try {
                            CommandId.valueOf(data[0]);
                            return true;
                        } catch (IllegalArgumentException e) {
                            Log.w(TAG, "updateShootingModeLaunchCount : " + data[0]);
                            return false;
                        }
                    })
                    .forEach(data -> {
                        CommandId id = CommandId.valueOf(data[0]);
                        mShootingModeLaunchCountMap.put(id, Integer.parseInt(data[1]));
                    });
        }

        // A mode never seen before starts from 0. Example: a stored "NAME:2" for the clicked mode
        // becomes 3 here.
        int oldCount = mShootingModeLaunchCountMap.getOrDefault(commandId, 0);
        mShootingModeLaunchCountMap.put(commandId, oldCount + 1);

        // EnumMap iterates in enum declaration order, so the saved string is ordered by constant,
        // not by launch time or count.
        String strShootingModeLaunchCountMap = mShootingModeLaunchCountMap.entrySet()
                .stream()
                .filter(data -> null != data.getKey())
                .map(data -> data.getKey() + ":" + data.getValue())
                .collect(Collectors.joining(","));

        // The whole map is rewritten on every launch, so preference entries that failed to parse
        // are dropped from storage at this point.
        SharedPreferencesHelper.savePreferences(mCameraContext.getApplicationContext(), SHOOTING_MODE_LAUNCH_COUNT_KEY,
                strShootingModeLaunchCountMap);

        // The nudge's launch history: the mode's row keeps its launches of the last seven days and gets now.
        Context context = mCameraContext.getApplicationContext();
        if (ShootingModeNudgeUtils.isNudgeEnabled(context)) {
            long now = System.currentTimeMillis();
            List<String[]> history = ShootingModeNudgeUtils.parseModes(
                    SharedPreferencesHelper.loadPreferences(context, SHOOTING_MODE_NUDGE_LAUNCH_HISTORY_KEY, ""));
            // Rows are matched by the constant's name in column 0; a mode with no row gets a new
            // one with empty launch data.
            String[] row = history.stream().filter(data -> data[0].equals(commandId.name())).findFirst().orElse(null);
            if (row == null) {
                row = new String[]{commandId.name(), ""};
                history.add(row);
            }
            // Because row is the same array held in history, setting row[1] below updates the list
            // that is saved.
            List<Object> launches = new ArrayList<>(ShootingModeNudgeUtils.parseEntriesAfter(now, row[1]));
            // Example: an empty row gives a single launch, so row[1] becomes the current
            // millisecond time as text; with earlier launches still kept, the times are joined by
            // semicolons.
            launches.add(now);
            row[1] = launches.stream().map(String::valueOf).collect(Collectors.joining(";"));
            SharedPreferencesHelper.savePreferences(context, SHOOTING_MODE_NUDGE_LAUNCH_HISTORY_KEY,
                    ShootingModeNudgeUtils.joinNames(history));
        }
    }

    private void launchExpertRawApp() {
        try {
            Intent intent = mCameraContext.getActivity().getPackageManager()
                    .getLaunchIntentForPackage(EXPERT_RAW_PACKAGE_NAME);
            // CLEAR_TOP makes an existing instance of the target activity come forward instead of
            // a new copy being stacked on top.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            // The other app is told whether this camera is running in secure mode.
            intent.putExtra("isSecure", mCameraContext.getCameraSettings().isSecureCamera());
            mCameraContext.getActivity().startActivity(intent);
            // The snapshot is prepared only after startActivity returns; if the activity is not
            // found, the catch skips it.
            mCameraContext.getLayerManager().getPreviewAnimationLayerManager().preparePausedPreviewSnapshot();
        } catch (ActivityNotFoundException e) {
            Log.e(TAG, "launchExpertRawApp : Activity is not found");
        }
    }
}
