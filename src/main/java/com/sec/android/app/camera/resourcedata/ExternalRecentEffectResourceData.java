/*
 * Builds the recent-effects menu from filter names stored as a JSON string array under the
 * preference key pref_recent_effect_filter, newest first. saveRecentEffectId moves a filter name
 * to the front of that stored list and caps its length. initMenuResource reads the list back,
 * resolves each name to an effect id through the loader, builds the menu entries and prunes names
 * that no longer resolve. refreshMenuResource rebuilds only mMenuResource. mCommandIdList is
 * filled once, in the constructor, by initCommandIdList from loader group 2.
 */
package com.sec.android.app.camera.resourcedata;

import com.samsung.android.util.SemLog;
import com.sec.android.app.camera.R;
import com.sec.android.app.camera.interfaces.CameraContext;
import com.sec.android.app.camera.plugin.ExternalFilterLoader;
import com.sec.android.app.camera.util.SharedPreferencesHelper;
import com.sec.android.app.camera.util.Util;

import java.util.ArrayList;
import java.util.List;

public class ExternalRecentEffectResourceData extends MenuResourceBase {

    private static final String TAG = "ExternalRecentEffectResourceData";
    /**
     * Upper bound on stored names; on save, the 41st and older entries are dropped.
     */
    private static final int MAX_NUM_OF_RECENT_EFFECT_FILTER = 40;

    private CameraContext mCameraContext;

    public ExternalRecentEffectResourceData(CameraContext cameraContext) {
        super(R.string.Title_Effects);
        mCameraContext = cameraContext;
        initCommandIdList();
        initMenuResource();
    }

    @Override
    public void cleanUpResources() {
        mMenuResource.clear();
        mCommandIdList.clear();
    }

    public void refreshMenuResource() {
        SemLog.secV(TAG, "refreshMenuResource");
        mMenuResource.clear();
        initMenuResource();
    }

    public void saveRecentEffectId(int effectId) {

        List<String> recentEffectList = Util.getStringArrayList(SharedPreferencesHelper.loadPreferences(mCameraContext
                .getContext(), "pref_recent_effect_filter", ""));

        // For 1024 the method stores a fixed name instead of asking the loader, and
        // initMenuResource maps that same name back to 1024.
        String filterName = (effectId == 1024) ? "com.samsung.android.provider.filterprovider,libsmartfilter.so"
                : ExternalFilterLoader.instance(mCameraContext).getExternalFilterFilterName(effectId);

        // Removing an existing copy before inserting at index 0 keeps each name only once: saving
        // B on [A, B, C] gives [B, A, C].
        if (recentEffectList.contains(filterName)) {
            recentEffectList.remove(filterName);
        }

        recentEffectList.add(0, filterName);

        List<String> recentList = new ArrayList<>();
        // With 41 names after the insert, only the first 40 are kept. subList returns a view over
        // recentEffectList, and that view is serialized right away.
        if (recentEffectList.size() > MAX_NUM_OF_RECENT_EFFECT_FILTER) {
            recentList = recentEffectList.subList(0, MAX_NUM_OF_RECENT_EFFECT_FILTER);
        } else {
            recentList.addAll(recentEffectList);
        }

        SharedPreferencesHelper.savePreferences(mCameraContext.getContext(),
                "pref_recent_effect_filter", Util.stringListToJsonArray(recentList));

    }

    private synchronized void initCommandIdList() {

        if (!ExternalFilterLoader.isFilterLoaded()) {
            SemLog.secD(TAG, "ExternalFilter is not loaded, Now try to load...");
            ExternalFilterLoader.instance(mCameraContext).loadExternalFilters();
        }

        ArrayList<ExternalFilterLoader.ExtEffectItem> filterList = ExternalFilterLoader.instance(mCameraContext)
                .getExternalEffects(2);
        if (filterList != null && !filterList.isEmpty()) {
            for (ExternalFilterLoader.ExtEffectItem item : filterList) {
                mCommandIdList.add(item.getEffectId());
            }
        } else {
            SemLog.secD(TAG, "There is no externalFilter that user enable.");
        }
    }

    /**
     * Entries are built in stored order, so the most recently saved filter appears first in the
     * menu.
     */
    private void initMenuResource() {

        List<String> recentEffectList = Util.getStringArrayList(SharedPreferencesHelper.loadPreferences(mCameraContext
                .getContext(), "pref_recent_effect_filter", ""));
        List<String> deletedEffectList = new ArrayList<String>();

        for (String filterName : recentEffectList) {
            int commandId;
            if (filterName.equals("com.samsung.android.provider.filterprovider,libsmartfilter.so")) {
                commandId = 1024;
            } else {
                // A result of 0 from the loader is treated as an unavailable filter by the check
                // below.
                commandId = ExternalFilterLoader.instance(mCameraContext).getEffectIdByFilterName(filterName);
            }

            // filters that are no longer available are dropped from the saved list
            if (commandId == 0) {
                deletedEffectList.add(filterName);
                continue;
            }

            ResourceIDMap.ResourceIDSet resIDs;
            if (ExternalFilterLoader.isExternalEffect(commandId)) {
                resIDs = ResourceIDMap.get(8100);
            } else {
                resIDs = ResourceIDMap.get(commandId);
            }
            MenuResourceBundle bundle = new MenuResourceBundle(resIDs.mNormal, resIDs.mPress, resIDs.mDim, commandId,
                    resIDs.mTitle, 0);
            mMenuResource.add(bundle);
        }

        // Names are collected during the loop and removed only afterwards, so the loop never
        // modifies the list it iterates. The pruned list is written back only when at least one
        // name was dropped.
        if (deletedEffectList.size() > 0) {
            for (String filterName : deletedEffectList) {
                recentEffectList.remove(filterName);
            }
            SharedPreferencesHelper.savePreferences(mCameraContext.getContext(),
                    "pref_recent_effect_filter", Util.stringListToJsonArray(recentEffectList));
        }
    }

}
