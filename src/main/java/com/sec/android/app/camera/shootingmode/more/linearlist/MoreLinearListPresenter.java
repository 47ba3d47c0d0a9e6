/*
 * Parses a shooting-mode order string into the CommandIds shown by the linear list. The
 * constructor fills the sorted map from CameraShootingMode's order string; onInitialize gives the
 * view an adapter over a copy of the map's values, and onResetDrag reparses a new string and
 * pushes the fresh list.
 */
package com.sec.android.app.camera.shootingmode.more.linearlist;

import android.util.Log;

import com.sec.android.app.camera.interfaces.CameraContext;
import com.sec.android.app.camera.interfaces.CommandId;
import com.sec.android.app.camera.util.CameraShootingMode;

import java.util.ArrayList;
import java.util.TreeMap;
import java.util.regex.Pattern;

public class MoreLinearListPresenter implements MoreLinearListContract.Presenter {
    private static final String TAG = "MoreLinearListPresenter";
    /**
     * Keyed by field 5. A later entry with the same key replaces the earlier one. The list order
     * follows ascending key order.
     */
    private final TreeMap<Integer, CommandId> mLinearShootingModeResourceMap = new TreeMap<>();
    private final CameraContext mCameraContext;
    private final MoreLinearListContract.View mView;

    public MoreLinearListPresenter(CameraContext cameraContext, MoreLinearListContract.View view) {
        mCameraContext = cameraContext;
        mView = view;
        resetShootingModeOrder(CameraShootingMode.getOrderString(mCameraContext.getApplicationContext()));
    }

    private static String[] splitOrderFields(String shootingModeOrderString) {
        return shootingModeOrderString.split(":");
    }

    private static boolean hasCommandId(String fields[]) {
        // An entry made only of colons splits to zero fields, and an empty entry to one empty
        // field; both are dropped.
        if (fields.length == 0 || fields[0] == null || fields[0].isEmpty()) {
            return false;
        }

        return true;
    }

    private static boolean isAvailable(String fields[]) {
        // parseBoolean accepts only "true", ignoring case, so any other text drops the entry; an
        // entry with fewer than six fields throws and stops the whole parse.
        return Boolean.parseBoolean(fields[3]);
    }

    private static boolean isNotWelnetixVision(String fields[]) {
        // valueOf throws on a name that is not a CommandId, which also stops the parse.
        return Boolean.parseBoolean(String.valueOf(CommandId.valueOf(fields[0]) != CommandId.SHOOTING_MODE_WELNETIX_VISION));
    }

    private static boolean isFrontOrBackFacingSupported(String fields[]) {
        return Boolean.parseBoolean(fields[1]) || Boolean.parseBoolean(fields[2]);
    }

    private static boolean isNotRestricted(String fields[]) {
        return !Boolean.parseBoolean(fields[4]);
    }

    private void addLinearResourceEntry(String fields[]) {
        // Example: "SHOOTING_MODE_PHOTO:true:false:true:false:2" passes every filter and maps key
        // 2 to SHOOTING_MODE_PHOTO.
        mLinearShootingModeResourceMap.put(Integer.parseInt(fields[5]), CommandId.valueOf(fields[0]));
    }

    private void resetShootingModeOrder(String shootingModeOrderString) {
        Log.v(TAG, "resetShootingModeOrder");
        // Cleared first so that entries now filtered out do not remain from an earlier parse.
        mLinearShootingModeResourceMap.clear();
        // Entries are comma-separated, each entry's fields colon-separated
        Pattern.compile(",")
                .splitAsStream(shootingModeOrderString)
                .map(MoreLinearListPresenter::splitOrderFields)
                .filter(MoreLinearListPresenter::hasCommandId)
                .filter(MoreLinearListPresenter::isAvailable)
                .filter(MoreLinearListPresenter::isNotWelnetixVision)
                .filter(MoreLinearListPresenter::isFrontOrBackFacingSupported)
                .filter(MoreLinearListPresenter::isNotRestricted)
                .forEach(this::addLinearResourceEntry);
    }

    @Override
    public void clear() {

    }

    @Override
    public void onInitialize() {
        // A copy of the map values is passed in, so the adapter's edits never touch the map.
        MoreLinearListAdapter adapter = new MoreLinearListAdapter(mCameraContext.getContext(), new ArrayList<>(mLinearShootingModeResourceMap.values()));
        adapter.setHasStableIds(true);
        mView.setAdapter(adapter);
    }

    @Override
    public void onResetDrag(String modeData) {
        resetShootingModeOrder(modeData);
        mView.resetAdapterData(new ArrayList<>(mLinearShootingModeResourceMap.values()));
    }

    @Override
    public void start() {

    }

    @Override
    public void stop() {

    }
}
