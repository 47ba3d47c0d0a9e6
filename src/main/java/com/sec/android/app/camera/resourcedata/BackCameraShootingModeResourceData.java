/*
 * Keeps the rear camera's shooting mode menu in a user-defined order that round-trips through a
 * text string. resetOrder parses a saved order string into bundles. It filters modes by how the
 * activity was launched, resolves built-in modes through the menu resource depot and resolves
 * plug-in modes through PlugInShootingModesStorage. getOrderString writes the current list back in
 * the same format, and saveOrder stores that string in the camera settings. Rebuilding happens
 * under mLock, and cleanUpResources saves the order before dropping the activity.
 */
package com.sec.android.app.camera.resourcedata;

import android.util.Log;

import com.sec.android.app.camera.Camera;
import com.sec.android.app.camera.R;
import com.sec.android.app.camera.plugin.PlugInShootingModesLoader;
import com.sec.android.app.camera.plugin.PlugInShootingModesStorage;
import com.sec.android.app.camera.util.Util;

public class BackCameraShootingModeResourceData extends MenuResourceBase {
    private static final String TAG = "BackCameraShootingModeResourceData";
    /**
     * Guards mMenuResource while resetOrder clears and refills it.
     */
    private Object mLock = new Object();

    private Camera mActivityContext;

    public BackCameraShootingModeResourceData(Camera activityContext) {
        super(activityContext,
            1,
            R.string.Title_ShootingMode);
        // Without a context and depot, no order is loaded and mActivityContext stays null;
        // resetOrder reads the depot through that field, so it needs an instance built with both.
        if (activityContext != null && activityContext.getMenuResourceDepot() != null) {
            mActivityContext = activityContext;
            resetOrder(PlugInShootingModesStorage.getInstance().getBackCameraShootingModeOrder(activityContext));
        }
    }

    // Order string format: "commandId[:id[:name]],..."
    public void resetOrder(String order) {
        synchronized(mLock) {
            mMenuResource.clear();

            // String.split drops trailing empty strings, so the trailing comma written by
            // getOrderString adds no empty item.
            String[] st = order.split(",");

            for(String itemString : st) {
                String[] items = itemString.split(":");
                String name = null;
                int id = 0;

                // A piece such as ":" splits to an empty array, and an empty piece gives one empty
                // string, so both are logged and skipped. A piece with one field leaves id at 0
                // and name at null.
                if(items.length == 0 || items.length > 3 || items[0] == null || items[0].isEmpty()) {
                    Log.secE(TAG,"Obtained invalid string " + itemString);
                    continue;
                } else if(items.length == 2) {
                    // Integer.valueOf throws NumberFormatException for a non-numeric field, and
                    // that exception leaves resetOrder instead of skipping only this piece.
                    id = Integer.valueOf(items[1]);
                } else if(items.length == 3) {
                    id = Integer.valueOf(items[1]);
                    name = items[2];
                }

                int commandId = Integer.valueOf(items[0]);

                // Command 116 is never placed from the string; it is appended after the loop, so
                // whenever it is present it is the last entry.
                if((commandId == 116)) {
                    continue;
                }

                ResourceIDMap.ResourceIDSet resourceSet = mActivityContext.getMenuResourceDepot().mResourceIDMap.get(commandId);

                // Plug-in modes and command 341 may lack a depot entry, so they are exempt from
                // the lookup check and are built from plug-in data instead.
                boolean isExternal = (PlugInShootingModesLoader.isShootingModeExternal(commandId) ||
                    commandId == 341);
                if(resourceSet == null && !isExternal) {
                    Log.secE(TAG,"Cannot find resource ID");
                    continue;
                }

                // Commands 300 and 307 are omitted while isFromGalleryForShotAndMore is true.
                if(commandId == 300 &&
                    mActivityContext.isFromGalleryForShotAndMore()) {
                    continue;
                } 
                if(commandId == 307 &&
                    mActivityContext.isFromGalleryForShotAndMore()) {
                    continue;
                }

                // The following modes are left out of the list
                if(commandId == 333 
                    || commandId == 336 
                    || commandId == 301
                    || commandId == 335) {
                }

                else if(commandId == 338 &&
                    mActivityContext.getChkKeyFromApp() != null &&
                    !mActivityContext.isFromGalleryForShotAndMore()) {
                }

                else if(commandId == 337 
                    || commandId == 346 
                    || commandId == 347 
                    || commandId == 348 
                    || commandId == 355 
                    || commandId == 350 
                    || commandId == 351 
                    || commandId == 352) {
                }

                else if(commandId == 341 &&
                    mActivityContext.getChkKeyFromApp() != null) {
                }

                else if(commandId == 354 
                    || commandId == 356) {
                }
				
                else if(isExternal){
                    // add external modes
                    PlugInShootingModesStorage.PlugInShootingMode mode = 
                        PlugInShootingModesStorage.getMode(
                        commandId, name);
                    // This is reached only for plug-in modes, and for 341 when getChkKeyFromApp is
                    // null; with a key, 341 falls into an empty branch above. Commands that land
                    // in those empty branches get no bundle.
                    addExternalMode( commandId, mode);
                } else {
                    // Built-in modes use the depot's icons and keep the id parsed from the string
                    // (0 when absent), so that id survives the next getOrderString.
                    ModeMenuResourceBundle bundle =  new ModeMenuResourceBundle(
                        resourceSet.mNormal,
                        resourceSet.mPress,
                        resourceSet.mDim,
                        commandId,
                        resourceSet.mTitle,
                        0);

                    bundle.setId(id);

                    mMenuResource.add(bundle);
                }
            }

            // Example: "300:0,116:0,302:1" yields 300, then 302, then 116. 116 is added only when
            // getChkKeyFromApp is null and Util.isOwner() holds, and its bundle also carries
            // mContentDescription.
            if(mActivityContext.getChkKeyFromApp() == null && Util.isOwner()) {
                ResourceIDMap.ResourceIDSet resourceSet = mActivityContext.getMenuResourceDepot().mResourceIDMap.get(116);
                if(resourceSet != null) {
                    ModeMenuResourceBundle bundle =  new ModeMenuResourceBundle(
                        resourceSet.mNormal,
                        resourceSet.mPress,
                        resourceSet.mDim,
                        116,
                        resourceSet.mTitle,
                        0,
                        resourceSet.mContentDescription);
                    
                    mMenuResource.add(bundle);
                }
            }
        }
    }

    public String getOrderString() {
        StringBuilder order = new StringBuilder();

        for(MenuResourceBundle b : mMenuResource) {
            // The cast holds because resetOrder and addExternalMode add only
            // ModeMenuResourceBundle entries. Every item gets a trailing comma, for example
            // "300:0,302:1,".
            appendItemString(order,(ModeMenuResourceBundle)b);
            order.append(',');
        }

        return order.toString();
    }

    public void saveOrder() {
        // Nothing is saved while getChkKeyFromApp is non-null, so a session started with that key
        // never overwrites the stored order.
        if(mActivityContext != null && mActivityContext.getChkKeyFromApp() == null) {
            mActivityContext.getCameraSettings().setBackCameraShootingModeOrder(getOrderString());
        }
    }

    @Override
    public void cleanUpResources() {
        // saveOrder must run first because it reads mActivityContext, which is cleared on the next
        // line.
        saveOrder();
        
        mActivityContext = null;

        super.cleanUpResources();        
    }

    private void addExternalMode(int command, PlugInShootingModesStorage.PlugInShootingMode mode) {

        if (mode != null) {
            // Null modes and modes whose cameraType is FRONT are left out of the rear list.
            if(PlugInShootingModesStorage.CameraTypes.FRONT != mode.cameraType) {
                // Plug-in bundles take their icons from the mode, with 0 for the dim icon and
                // title. Package, activity name, order, description and id all come from the mode.
                ModeMenuResourceBundle bundle =  new ModeMenuResourceBundle(
                    mode.iconId,
                    mode.pressedIconId,
                    0,
                    command,
                    0,
                    0);
                bundle.setPackage(mode.packageName);
                bundle.setName(mode.activityName);
                bundle.setOrder(mode.order);
                bundle.setDescription(mode.modeDesc);
                bundle.setId(mode.id);

                mMenuResource.add(bundle);
            }
        }

    }

    /**
     * Writes "commandId:id", plus ":name" when a name is set, which is the inverse of the parsing
     * in resetOrder; the caller adds the comma.
     */
    public static void appendItemString(StringBuilder sb, ModeMenuResourceBundle iter) {
        sb.append(iter.getCommandId());
        sb.append(':').append(iter.getId());

        if(iter.getName() != null) {
            sb.append(':').append(iter.getName());
        }
    }
}
