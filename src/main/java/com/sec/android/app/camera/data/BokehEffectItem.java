/*
 * Immutable pairing of a resource id set with a command id. The caller supplies both, so nothing
 * ties the set to what ResourceIdMap would return for that command.
 */
package com.sec.android.app.camera.data;

import com.sec.android.app.camera.interfaces.CommandId;
import com.sec.android.app.camera.resourcedata.ResourceIdMap;

public class BokehEffectItem {
    private final ResourceIdMap.ResourceIdSet mResourceIdSet;
    private final CommandId mCommandId;

    public BokehEffectItem(ResourceIdMap.ResourceIdSet resourceIdSet, CommandId commandId) {
        mResourceIdSet = resourceIdSet;
        mCommandId = commandId;
    }

    public CommandId getCommandId() {
        return mCommandId;
    }

    public ResourceIdMap.ResourceIdSet getResourceIdSet() {
        return mResourceIdSet;
    }
}
