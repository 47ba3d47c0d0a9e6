/*
 * Builds a sparse map from zero-based display position to shooting-mode resource ids by parsing a
 * manifest string. It can also add a fixed entry at position 99. The constructor fills the map
 * once. getShootingModeResourceMap returns the live array, so changes made by callers or by clear
 * show through.
 */
package com.sec.android.app.camera.data;

import android.util.SparseArray;

import com.sec.android.app.camera.interfaces.CommandId;
import com.sec.android.app.camera.resourcedata.ResourceIdMap;

import java.util.regex.Pattern;

public class ShootingModeListMap {
    private final SparseArray<ResourceIdMap.ResourceIdSet> mShootingModeResourceMap;

    public ShootingModeListMap(final String shootingModeTokenizer, final boolean useVoiceWelnetix) {
        mShootingModeResourceMap = new SparseArray<ResourceIdMap.ResourceIdSet>();
        resetShootingModeOrder(shootingModeTokenizer, useVoiceWelnetix);
    }

    public void clear() {
        mShootingModeResourceMap.clear();
    }

    public SparseArray<ResourceIdMap.ResourceIdSet> getShootingModeResourceMap() {
        return mShootingModeResourceMap;
    }

    /**
     * An entry is kept only if field 0 is non-empty, field 3 is true, field 1 or field 2 is true,
     * and field 4 is false. Field 5 is a one-based order, so NAME:true:false:true:false:3 lands at
     * key 2. A later entry with the same order replaces an earlier one. A kept entry with too few
     * fields or a non-numeric order throws.
     */
    private void resetShootingModeOrder(String shootingModeTokenizer, final boolean useVoiceWelnetix) {
        mShootingModeResourceMap.clear();

        // Comma-separated entries, each a colon-separated list of command id, flags and order
        Pattern.compile(",").splitAsStream(shootingModeTokenizer)
                .map(shootingModeString -> shootingModeString.split(":"))
                .filter(shootingModeManifest -> shootingModeManifest.length != 0
                        && shootingModeManifest[0] != null && !shootingModeManifest[0].isEmpty())
                .filter(shootingModeManifest -> Boolean.parseBoolean(shootingModeManifest[3]))
                .filter(shootingModeManifest -> Boolean.parseBoolean(shootingModeManifest[1])
                        || Boolean.parseBoolean(shootingModeManifest[2]))
                .filter(shootingModeManifest -> !Boolean.parseBoolean(shootingModeManifest[4]))
                .forEach(shootingModeManifest -> mShootingModeResourceMap.put(
                        Integer.parseInt(shootingModeManifest[5]) - 1, ResourceIdMap.get(
                                CommandId.valueOf(shootingModeManifest[0]))));// order & commandId

        if (useVoiceWelnetix) {
            // SparseArray keeps its keys sorted, so this entry comes after manifest orders up to
            // 99 and replaces any entry parsed to key 99.
            final int voiceShotOrder = 99;
            mShootingModeResourceMap.put(voiceShotOrder,
                    ResourceIdMap.get(CommandId.SHOOTING_MODE_MORE));
        }
    }
}
