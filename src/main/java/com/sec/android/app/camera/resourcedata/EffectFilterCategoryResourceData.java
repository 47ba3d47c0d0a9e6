/*
 * Builds the effects category menu: the constructor fills a command-ID list with four R.id values,
 * then adds one MenuResourceBundle per ID, in that order, from its ResourceIDMap entry.
 */
package com.sec.android.app.camera.resourcedata;

import com.sec.android.app.camera.R;
import com.sec.android.app.camera.resourcedata.ResourceIDMap.ResourceIDSet;

public class EffectFilterCategoryResourceData extends MenuResourceBase {
    private static final String TAG = "EffectFilterCategoryResourceData";

    public EffectFilterCategoryResourceData() {
        super(R.string.Title_Effects);

        // mCommandIdList is not declared in this class, so this fills the inherited list; it must
        // run before the loop below reads it.
        initCommandIdList();

        for (int commandId : mCommandIdList) {
            ResourceIDSet res = ResourceIDMap.get(commandId);
            MenuResourceBundle bundle = new MenuResourceBundle(res.mNormal, res.mPress, res.mDim, commandId, res.mTitle);
            mMenuResource.add(bundle);
        }
    }

    @Override
    public void cleanUpResources() {
        mMenuResource.clear();
        mCommandIdList.clear();
    }

    private void initCommandIdList() {
        mCommandIdList.add(R.id.menu_emoticon);
        mCommandIdList.add(R.id.menu_ar_emoji);
        mCommandIdList.add(R.id.menu_beautyface_filter);
        mCommandIdList.add(R.id.camera_preview_more_store);
    }
}
