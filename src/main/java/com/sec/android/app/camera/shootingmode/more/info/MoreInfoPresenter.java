/*
 * Builds the ordered list of shooting modes for the info screen once, in the constructor, from
 * CameraShootingMode's comma-separated order and more-order strings. The view then reads the
 * resulting SparseArray through getShootingModeInfoData.
 */
package com.sec.android.app.camera.shootingmode.more.info;

import android.util.Log;
import android.util.SparseArray;

import com.sec.android.app.camera.interfaces.CameraContext;
import com.sec.android.app.camera.interfaces.CommandId;
import com.sec.android.app.camera.util.CameraShootingMode;

import java.util.regex.Pattern;
import java.util.stream.Stream;

public class MoreInfoPresenter implements MoreInfoContract.Presenter {
    private static final String TAG = "MoreInfoPresenter";
    /**
     * Keyed by each mode's information order, so the SparseArray sorts modes by that value.
     * Because the order string is read before the more-order string, a later entry with the same
     * key replaces an earlier one.
     */
    private final SparseArray<CommandId> mShootingModeInfoResourceMap = new SparseArray<>();

    public MoreInfoPresenter(final CameraContext context, final MoreInfoContract.View view) {
        setShootingModeInfoOrder(CameraShootingMode.getMoreOrderString(context.getContext()),
                CameraShootingMode.getOrderString(context.getContext()));
    }

    @Override
    public SparseArray<CommandId> getShootingModeInfoData() {
        return mShootingModeInfoResourceMap;
    }

    @Override
    public void clear() {}

    @Override
    public void start() {}

    @Override
    public void stop() {}

    private void setShootingModeInfoOrder(String moreOrder, String order) {
        Log.v(TAG, "setShootingModeInfoOrder");
        mShootingModeInfoResourceMap.clear();
        Stream<String> patterns = Pattern.compile(",").splitAsStream(order + moreOrder);
        // Each entry is colon-separated, with the mode name first. An entry is kept only when
        // field 3 is true, field 1 or field 2 is true, and field 6 is not the text "null".
        // Boolean.parseBoolean treats anything other than a case-insensitive "true" as false.
        patterns.map(info -> info.split(":")).filter(info -> info.length != 0 && info[0] != null && !info[0].isEmpty())
                .filter(info -> Boolean.parseBoolean(info[3]))
                .filter(info -> Boolean.parseBoolean(info[1]) || Boolean.parseBoolean(info[2]))
                .filter(info -> !info[6].equals("null"))
                .forEach(info -> {
                    CommandId commandId = CommandId.valueOf(info[0]);
                    mShootingModeInfoResourceMap.put(CameraShootingMode.getShortcutInfo(commandId).getInformationOrder(),
                            commandId);
                });
    }
}
