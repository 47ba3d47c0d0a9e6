/*
 * Builds the shooting-mode menu from a comma-separated order string that it reads from plug-in
 * storage. It keeps only the modes that have menu resources and are allowed in the current launch
 * context. The constructor loads the stored order and hands it to resetOrder, which rebuilds the
 * list. getOrderString writes the list back in the same "id" or "id:name" form. cleanUpResources
 * clears the activity reference before the base cleanup, and resetOrder dereferences that
 * reference, so it needs a live activity.
 */
package com.sec.android.app.camera.resourcedata;

import android.util.Log;

import com.sec.android.app.camera.Camera;
import com.sec.android.app.camera.PlugInShootingModesLoader;
import com.sec.android.app.camera.PlugInShootingModesStorage;
import com.sec.android.app.camera.R;

public class AllCameraShootingModeResourceData extends MenuResourceBase {

    private static final String TAG = "AllCameraShootingModeResourceData";
    /**
     * Set only when the constructor gets an activity that has a menu resource depot. It stays null
     * if the constructor returned early, and it is cleared again by cleanUpResources.
     */
    private Camera mActivityContext = null;
    public AllCameraShootingModeResourceData(Camera activity) {
        super(activity, 1, R.string.Title_ShootingMode);
        // Without an activity or a depot the menu stays empty and no order is loaded.
        if (activity == null || activity.getMenuResourceDepot() == null) {
            return;
        }
        mActivityContext = activity;
        String order = PlugInShootingModesStorage.getInstance().getAllCameraShootingModeOrder(mActivityContext);
        resetOrder(order);
    }

    /**
     * Synchronized, and it rebuilds mMenuResource from scratch. For example, "300,316:X" gives the
     * tokens "300" and "316:X", and each token splits on ":" into a command ID and an optional
     * name.
     */
    public synchronized void resetOrder(String string) {
        Log.secV(TAG, "resetOrder");
        // Clearing first means a repeated call replaces the list instead of appending to it.
        mMenuResource.clear();
        // String.split drops trailing empty strings, so the trailing comma that getOrderString
        // writes produces no empty token.
        final String[] itemStrings = string.split(",");
        boolean isSecureCamera = mActivityContext.getCameraSettings().isSecureMode();

        for (String itemString : itemStrings) {
            String[] attributes = itemString.split(":");
            // Accepts "id" or "id:name". An empty token or one with more than one colon is logged
            // and skipped. A non-numeric ID makes Integer.valueOf throw NumberFormatException,
            // which leaves the list only partly rebuilt.
            if (attributes.length != 0 && attributes.length <= 2 && attributes[0] != null && !attributes[0].isEmpty()) {
                String name =  null;
                if (attributes.length == 2) {
                    name = attributes[1];
                }

                int commandId = Integer.valueOf(attributes[0]);
                ResourceIDMap.ResourceIDSet resIDs = mActivityContext.getMenuResourceDepot().mResourceIDMap.get(commandId);
                boolean isExternalMode = false;

                if (PlugInShootingModesLoader.isShootingModeExternal(commandId) || commandId == 341) {
                    isExternalMode = true;
                }

                Log.secV(TAG,"resetOrder isSecure " + isSecureCamera + " commandId " + commandId + " resIDs " + resIDs + " isExternal " + isExternalMode);
                // IDs with no entry in the depot's resource map are skipped, so every entry kept
                // has icon and title resources.
                if (resIDs == null) {
                    Log.secE(TAG, "Cannot find resource ID");
                    continue;
                }

                // Skip modes that are not offered in the current launch context
                if ((commandId == 300 && mActivityContext.isFromGalleryForMagicshot())
                    || (commandId == 342 && mActivityContext.getChkKeyFromApp() != null)
                    || (commandId == 307 && mActivityContext.isFromGalleryForMagicshot())
                    || commandId == 320
                    || (commandId == 316 && (mActivityContext.getChkKeyFromApp() != null || isSecureCamera))
                    || commandId == 321
                    || (commandId == 329 && (mActivityContext.getChkKeyFromApp() != null || mActivityContext.isCalling() || isSecureCamera))
                    || commandId == 328
                    || commandId == 332
                    || (commandId == 314 && (mActivityContext.getChkKeyFromApp() != null || isSecureCamera))
                    || commandId == 323
                    || (commandId == 302 && mActivityContext.getChkKeyFromApp() != null)
                    || commandId == 331
                    || (commandId == 334 && isSecureCamera)
                    || (commandId == 319 && isSecureCamera)
                    || commandId == 333
                    || commandId == 336
                    || commandId == 303
                    || commandId == 313
                    || commandId == 301
                    || commandId == 335
                    || commandId == 338
                    || commandId == 339
                    || (commandId == 343 && (mActivityContext.getChkKeyFromApp() != null || isSecureCamera))
                    || (commandId == 344 && (mActivityContext.getChkKeyFromApp() != null || isSecureCamera))
                    || commandId == 341
                    || commandId == 345
                    || commandId == 346
                    ) {
                    // Some IDs are always dropped, for example 320. Others are dropped only in
                    // certain contexts: 316 when getChkKeyFromApp() is non-null or in secure mode,
                    // and 329 also during a call.
                    continue;
                }

                // The icons and title come from the depot entry, and the list keeps the order of
                // the input string.
                ModeMenuResourceBundle bundle = new ModeMenuResourceBundle(resIDs.mNormal, resIDs.mPress, resIDs.mDim, commandId, resIDs.mTitle, 0);
                Log.secV(TAG, "added shootingmode's commandId : " + commandId);
                mMenuResource.add(bundle);
            } else {
                Log.secE(TAG, "Obtained invalid string " + itemString);
            }
        }
    }

    /**
     * Writes each bundle followed by a comma. For example, bundles 300 and 316 named "X" give
     * "300,316:X,", and an empty list gives "". The cast holds because this class adds only
     * ModeMenuResourceBundle entries.
     */
    public String getOrderString() {
        StringBuilder builder = new StringBuilder();
        for (MenuResourceBundle resourceBundle : mMenuResource) {
            appendItemString(builder, (ModeMenuResourceBundle) resourceBundle);
            builder.append(",");
        }

        return builder.toString();
    }
    public void saveOrder() { }
    @Override
    public void cleanUpResources() {
        saveOrder();

        // Drops the activity reference before the base class cleans up.
        mActivityContext = null;
        super.cleanUpResources();
    }

    private void addExternalMode(int commandId, PlugInShootingModesStorage.PlugInShootingMode shootingMode) {
        if (shootingMode != null && PlugInShootingModesStorage.CameraTypes.FRONT != shootingMode.cameraType) {
            ModeMenuResourceBundle bundle = new ModeMenuResourceBundle(shootingMode.iconId,
                    0, 0, commandId, 0, 0);
            bundle.setPackage(shootingMode.packageName);
            bundle.setName(shootingMode.activityName);
            mMenuResource.add(bundle);
        }
    }

    /**
     * Appends the command ID, plus ":" and the name when the name is non-null. The caller adds the
     * comma separator.
     */
    public static void appendItemString(StringBuilder builder, ModeMenuResourceBundle data) {
        builder.append(data.getCommandId());
        if (data.getName() != null) {
            builder.append(":").append(data.getName());
        }
    }
}
