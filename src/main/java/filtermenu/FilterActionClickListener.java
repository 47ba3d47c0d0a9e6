/*
 * Handles the three buttons on the filter menu's second level: rename, share and delete of a
 * filter, chosen by the action code. Every branch gets the presenter from the session's menu
 * holder and picks an item from its list. It then passes the work on: to preferences and the
 * rename menu, to a share request sent as a service intent, or to the remove dialog. Rename and
 * share each send an analytics event after their work; delete sends none.
 */
package filtermenu;

import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.View;

import androidx.core.content.FileProvider;

import app.accessibility.delegate.FilterState;
import app.camera.action.CameraSession;
import app.analytics.SaLogUtil;
import com.sec.android.app.camera.interfaces.SaLogEventId;
import app.camera.settings.ContextProvider;
import app.camera.settings.DialogType2;
import app.camera.settings.MenuItemType;
import app.camera2.CameraSettingsManager;
import app.camera2.DeviceUtils;

import com.sec.android.app.camera.Camera;
import com.sec.android.app.camera.R;
import com.sec.android.app.camera.filter.FilterInfo3;
import com.sec.android.app.camera.filter.FilterManager;
import com.sec.android.app.camera.layer.menu.MenuLayerView;

import java.io.File;

public final class FilterActionClickListener implements View.OnClickListener {
   /**
    * Chooses the onClick branch: 0 renames, 1 shares, and any other value asks to delete.
    */
   public final int action;
   public final CameraSession host;

   public FilterActionClickListener(CameraSession session, int i) {
      this.action = i;
      this.host = session;
   }

   @Override
   public final void onClick(View view) {
      // The session's holder is cast to FilterMenuHolder, and every branch casts its state to
      // FilterMenuV2Presenter; any other holder or state type throws ClassCastException.
      FilterMenuHolder sessionItem = (FilterMenuHolder)this.host.menuHolder;

      switch (this.action) {
         case 0: {
            FilterMenuV2Presenter presenter = (FilterMenuV2Presenter) sessionItem.getState();
            // Rename and share act on the active item, not the checked one.
            FilterState bindingTab = (FilterState) presenter.items.get(presenter.findActiveIndex());

            ContextProvider context = presenter.activity;

            Context appContext = context.getApplicationContext();
            // Both preferences are written before the rename menu opens: the filter's package
            // name, and a flag marking the rename as one for an existing filter.
            DeviceUtils.putStringPref(appContext, "pref_key_rename_my_filter_name", 
                    bindingTab.getPackageName());
            DeviceUtils.putBooleanPref(appContext, "pref_key_rename_my_filter_is_existing", 
                    true);

            ((MenuLayerView) 
                ((Camera) context).getLayerManagerView().getMenuLayerManager())
                    .showMenu(MenuItemType.RENAME_MY_FILTER, null, null);

            SaLogUtil.sendEvent(SaLogEventId.FILTER_2DEPTH_TITLE_RENAME);
            break;
         }
         case 1: {
            FilterMenuV2Presenter menuState = (FilterMenuV2Presenter) sessionItem.getState();
            FilterState filterTab = (FilterState) menuState.items.get(menuState.findActiveIndex());

            FilterManager filterManagerHelper = 
                ((Camera) menuState.activity).filterManager;
            
            int indexAlt = filterTab.getIndexAlt();
            String filterPackageName = filterTab.getPackageName();

            // A null result means no filter exists for this index; the else branch then only logs,
            // but the share analytics event is still sent.
            FilterInfo3 filterData = filterManagerHelper.getFilterInfo(indexAlt);
            
            if (filterData != null) {
                Context appContext = filterManagerHelper.camera.getApplicationContext();

                File filterFile = new File(androidx.compose.animation.b.appendTwoAndGetText(new StringBuilder()
                    .append(appContext.getCacheDir()), File.separator, "shared_filter_data.zip"));
                File thumbnailFile = new File(((Context) appContext).getCacheDir() + 
                    File.separator + "shared_filter_thumbnail.bmp");

                // Any zip or thumbnail already in the cache directory is deleted first; a failed
                // delete only logs a warning, and the share goes on with the same paths.
                if (filterFile.exists() && !filterFile.delete()) {
                    Log.w("FilterManager", "requestFilterShare: fail to delete fileter file");
                }

                if (thumbnailFile.exists() && !thumbnailFile.delete()) {
                    Log.w("FilterManager", "requestFilterShare: fail to delete fileter file");
                }
                

                // The authority is the app's package name plus ".FileProvider". It must match a
                // declared provider that covers these cache files, or getUriForFile throws
                // IllegalArgumentException.
                String fileAuthority = appContext.getPackageName() + ".FileProvider";

                Uri filterUri = FileProvider.getUriForFile(
                        appContext, fileAuthority, filterFile);

                Uri thumbnailUri = FileProvider.getUriForFile(
                        appContext, fileAuthority, thumbnailFile);

                int[] paramValues = filterData.getParamValues();
                int[] shareParamValues;

                // Each shared value is the filter's current detail parameter minus its own stored
                // value for that slot, e.g. detail 60 minus stored 50 gives 10. With no detail
                // array, all five shared values are zero.
                int[] detailParamValues = filterManagerHelper.getFilterParams(indexAlt);
                if (detailParamValues == null) {
                    Log.w("FilterManager", "getFilterShareValue: detail value array is null.");
                    shareParamValues = new int[5];
                } else {
                    shareParamValues = new int[detailParamValues.length];

                    for (int i = 0; i < detailParamValues.length; ++i) {
                        shareParamValues[i] = (detailParamValues[i] - paramValues[i]);
                    }
                }

                Intent shareIntent = new Intent("com.samsung.android.provider.filterprovider.QUICKSHARE_SEND", null);
                shareIntent.setPackage("com.samsung.android.provider.filterprovider");
                shareIntent.putExtra("filter_name", filterPackageName);
                shareIntent.putExtra("source_app", ((Context)appContext).getPackageName());
                shareIntent.putExtra("target_uri", filterUri.toString());
                shareIntent.putExtra("thumbnail_uri", thumbnailUri.toString());
                
                // Slots map to names out of order: 0 intensity, 1 temperature, 2 contrast, 3
                // saturation, 4 grain. This string reads indices 0 to 4, so the array needs at
                // least five entries.
                shareIntent.putExtra("shared", "intensity=" + shareParamValues[0] + ",contrast=" + 
                        shareParamValues[2] + ",saturation=" + shareParamValues[3] + ",temperature=" + 
                        shareParamValues[1] + ",ai_grain_power=" + shareParamValues[4]);

                // The clip data carries both content URIs, zip first and bitmap second, so the
                // grant flags below apply to both of them.
                ClipData clipData = new ClipData("", 
                    new String[]{"application/zip", "image/bmp"}, new ClipData.Item(filterUri));
                clipData.addItem(new ClipData.Item(thumbnailUri));
                shareIntent.setClipData(clipData);
                // 3 is FLAG_GRANT_READ_URI_PERMISSION combined with
                // FLAG_GRANT_WRITE_URI_PERMISSION.
                shareIntent.addFlags(3);
                // Sent as an explicit service start to the package set above, not through a
                // chooser.
                appContext.startService(shareIntent);
            } else {
                androidx.compose.animation.b.logWarningWithInt(indexAlt,
                    "requestFilterShare: Filter is unavailable. id=", "FilterManager");
            }
            SaLogUtil.sendEvent(SaLogEventId.FILTER_2DEPTH_SHARE);
            break;
         }
         default: {
            FilterMenuV2Presenter v2Presenter = (FilterMenuV2Presenter) sessionItem.getState();
            // Delete prefers the checked item; -1 means nothing is checked, so the active item is
            // used instead.
            int findCheckedIndex = v2Presenter.findCheckedIndex();

            if (findCheckedIndex == -1) {
                findCheckedIndex = v2Presenter.findActiveIndex();
            }

            Camera activity = (Camera) v2Presenter.activity;
            // No delete prompt is shown while a capture runs; the click is dropped and no
            // analytics event is sent.
            if (activity.isCapturing()) {
                return;
            }

            // The picked item is stored as selectedItem even when it is not a filter; in that case
            // no dialog appears.
            v2Presenter.selectedItem = (FilterState) v2Presenter.items.get(findCheckedIndex);
            if (v2Presenter.selectedItem.isFilter()) {
                // The package installer is fetched on first need and kept on the presenter for
                // later calls.
                if (v2Presenter.packageInstaller == null) {
                    v2Presenter.packageInstaller = activity.getPackageManager().getPackageInstaller();
                }

                // The dialog message is the delete string formatted with the item's display name.
                activity.appUpdateCheckManager.showDialog(DialogType2.REMOVE_FILTER_DLG, null,
                         CameraSettingsManager.getFormattedString(R.string.delete_my_filter, 
                             v2Presenter.selectedItem.getName()));
            }
            break;
         }
      }
   }
}
