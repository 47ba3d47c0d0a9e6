/*
 * Runs the camera's filter carousel menu. It keeps a list of filter entries with a placeholder at
 * each end, turns the user's choice into camera setting writes and engine effect transitions, and
 * passes the results to FilterMenuV2View. start() loads the list, picks the first entry from the
 * settings or from a newly downloaded filter, and attaches listeners. stop() undoes most of that,
 * writes filter detail data to disk and can leave a settings restore for onShutterPressed to
 * finish. Selection is stored on the entries through their hidden flag, and a broadcast receiver
 * registered in the constructor reloads the list when filter packages change.
 */
package filtermenu;

import java.util.List;
import android.content.BroadcastReceiver;
import android.app.Activity;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.IntentSender;
import android.content.pm.PackageInstaller;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.util.Size;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import app.analytics.CameraOptionMapper;
import app.analytics.SaLogUtil;
import app.analytics.SettingRegistry;
import app.camera.device.ReceiverUtils;
import app.camera.command2.CommandDispatcher2;
import app.camera.previewoverlay.ViewActionConsumer;
import app.camera.control.CameraSession;
import app.camera.control.ShutterListener;
import app.camera.dialog.CameraDialogManager;
import com.sec.android.app.camera.engine.CommonEngine;
import app.accessibility.delegate.FilterState;
import app.accessibility.delegate.FixedFilterState;
import app.filter.FilterList;
import app.camera.mapping.SwitchFunction;
import app.image.model.CapturedImage;
import json.JsonParser;
import animators.MenuItemMap;
import menu.AbstractMenuPresenter;
import app.camera4.BaseEntry;
import app.camera4.CropBounds;
import app.camera4.IconItem;
import app.camera4.ShootingModeTable;
import app.popup.ActionConsumer;
import app.popup.ComposeMath;
import app.camera.settings2.CameraSettings;
import app.preview.EffectListener;
import app.preview.ThumbnailGrid;
import app.camera.settings.AspectRatio;
import com.sec.android.app.camera.interfaces.SaLogEventId;
import app.camera.settings.CameraCommand;
import app.camera.settings.CameraSettingValue;
import app.camera.settings.ContextProvider;
import app.camera.settings.CropSource;
import app.camera.settings.DialogType2;
import app.camera.settings.HapticPattern;
import app.camera.settings.MediaReady;
import app.camera.settings.MenuItemType;
import app.camera.settings.ReopenMode;
import com.sec.android.app.camera.interfaces.Resolution;
import app.camera.settings.ScreenElement;
import app.camera.settings.SettingConstants;
import app.camera.settings.SettingKey;
import app.camera.settings.ShootingStateListener;
import app.camera.settings.TipType;
import app.camera.settings.ViewVisibilityEvents;
import app.animation.IntExtractor;
import preview.thumbnail.LiveThumbnailManager;
import app.camera2.DeviceUtils;
import app.camera.touch.ViewVisibilityManager;

import com.sec.android.app.camera.Camera;
import com.sec.android.app.camera.R;
import com.sec.android.app.camera.filter.FilterManager;
import com.sec.android.app.camera.filter.FilterStorage;
import com.sec.android.app.camera.layer.popup.PopupLayerView;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.EnumMap;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.Optional;
import java.util.Set;

/**
 * One instance serves one filter menu, chosen by the MenuItemType given to the constructor. Much
 * of its state is public, and the view and helper objects get the presenter passed in, so fields
 * like items, selectedIndex and restorePending must stay consistent across all callers.
 */
public final class FilterMenuV2Presenter extends AbstractMenuPresenter
      implements FilterMenuState, EffectListener, ShutterListener,
      ShootingStateListener {

   /**
    * onStateChanged receives visibility changes for these two elements. start adds the listeners
    * and stop removes them.
    */
   public static final Set observedEvents = Set.of(
         ScreenElement.MENU_RENAME_MY_FILTER, ScreenElement.POPUP_BOTTOM_MESSAGE);

   public final ContextProvider activity;
   public final CameraSession previewController;
   public final FilterMenuV2View view3;
   public final CameraSettings settings3;
   /**
    * The constructor derives this from the MenuItemType. It is the key into menuFilterMap, which
    * gives the filter setting this menu reads and writes, and start also uses it for the analytics
    * screen id.
    */
   public final CameraCommand currentMenu;

   public final ThumbnailGrid thumbnailLoader;
   /**
    * uninstallFilter does nothing while this field is null.
    */
   public PackageInstaller packageInstaller;

   /**
    * Source of the filter entries. refresh() is called before each rebuildFilterList, and clear()
    * empties it.
    */
   public final FilterList filterStore = new FilterList(7, (byte) 0);
   /**
    * Entries shown in the carousel. After rebuildFilterList, position 0 and the last position hold
    * placeholders, so the real entries are at 1 .. size-2. findInitialItem, findPreviousItemId,
    * findNextItemId and rebuildFilterList all keep to that range.
    */
   public final ArrayList items = new ArrayList();
   /**
    * A copy of items taken at the end of each rebuild and cleared with it.
    */
   public ArrayList itemsSnapshot = new ArrayList();
   public FilterMenuEditState menuMode;

   public MyFilterExtractController imagePickerHelper;
   public FilterState selectedItem;

   /**
    * True from start until stop or clear. refreshFilterData, onItemSelected and onStateChanged act
    * only while it is set.
    */
   public boolean started;
   /**
    * start reads this from the launching intent's request_download_filter extra. When it is true,
    * start selects the newest stored filter and then removes the extra.
    */
   public boolean requestDownloadFilter;
   /**
    * Set when refreshFilterData is called before start. start then takes the refreshFilterData
    * path, which clears it again.
    */
   public boolean needsReload;
   /**
    * Incremented by start, stop and clear. It is volatile, so a read on another thread sees the
    * latest count.
    */
   public volatile int generation;
   public Toast toast;

   /**
    * When set, executeFilterCommand and onShutterPressed apply a selection change with animation
    * instead of dispatching the command directly. Both clear it once the change is applied.
    */
   public boolean restorePending;
   /**
    * stop sets this when filterPendingCapture is true. The engine listener then stays attached,
    * and onShutterPressed writes the selected filter back to the setting.
    */
   public boolean restoreOnResume;
   public boolean visibleFlag;
   /**
    * Set after executeFilterCommand writes a holding value into the filter setting and reconnects
    * the engine. onShutterPressed clears it.
    */
   public boolean filterPendingCapture;

   public boolean pendingRefresh;
   public boolean stateFlag;

   /**
    * onItemSelected records these positions before executing a command, and onShutterPressed reads
    * them. While items is non-empty they must be valid indices into it.
    */
   public int selectedIndex;
   public int previousIndex;

   /**
    * stop posts this 200 ms after it runs, never queuing it twice. start and clear cancel it and
    * release the image picker themselves.
    */
   public final MenuActionRunnable delayedReset;
   public final Handler handler;
   public final BroadcastReceiver filterBroadcastReceiver;
   public final DialogClickListener popupListener;

   /**
    * Maps each supported menu command to the setting key holding that menu's selected filter id.
    * Only the four commands put in the constructor are present, so any other currentMenu gets a
    * null key.
    */
   public final EnumMap menuFilterMap = new EnumMap(CameraCommand.class);

   /**
    * The constructor stores the collaborators, builds the command-to-setting table and registers
    * the broadcast receiver. The receiver is registered once here, not in start, and only clear
    * unregisters it.
    */
   public FilterMenuV2Presenter(ContextProvider context,
                                FilterMenuV2View view,
                                CameraSession cameraSession,
                                LiveThumbnailManager thumbnailLiveManager,
                                MenuItemType menuItemType) {
      super(context, view, menuItemType);
      this.menuMode = FilterMenuEditState.NORMAL;
      this.delayedReset = new MenuActionRunnable(this, 1);
      this.filterPendingCapture = false;
      this.restoreOnResume = false;
      this.visibleFlag = false;
      this.activity = context;
      this.view3 = view;
      // The settings come from the Camera activity, so context must be a Camera. Most methods cast
      // activity to Camera in the same way.
      this.settings3 = ((Camera) context).cameraSettings2;
      // A main-looper handler used only to post and cancel delayedReset.
      this.handler = new Handler(Looper.getMainLooper());
      this.started = false;
      this.needsReload = false;
      // An inline receiver that forwards every matching broadcast to onFilterBroadcast on this
      // presenter.
      this.filterBroadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                onFilterBroadcast(context, intent);
            }
        };
      this.popupListener = new DialogClickListener(this, 0);

      // Turns the menu item type into the command that keys menuFilterMap.
      MenuItemMap commandMap = new MenuItemMap(2);
      this.currentMenu = (CameraCommand) commandMap.get(menuItemType);

      this.previewController = cameraSession;
      this.thumbnailLoader = new ThumbnailGrid(thumbnailLiveManager);

      // Back and front photo filter menus, and the two portrait (bokeh) menus, each keep their own
      // filter setting.
      this.menuFilterMap.put(CameraCommand.BACK_PHOTO_FILTERS_MENU,
            SettingKey.BACK_PHOTO_FILTER);

      this.menuFilterMap.put(CameraCommand.FRONT_PHOTO_FILTERS_MENU,
            SettingKey.FRONT_PHOTO_FILTER);

      this.menuFilterMap.put(CameraCommand.BACK_BOKEH_FILTERS_MENU,
            SettingKey.BACK_PORTRAIT_FILTER);

      this.menuFilterMap.put(CameraCommand.SINGLE_BOKEH_FILTERS_MENU,
            SettingKey.FRONT_PORTRAIT_FILTER);

      // The five package and metadata actions that onFilterBroadcast handles. They are registered
      // on the application context, so updates keep arriving across start/stop cycles.
      IntentFilter filter = new IntentFilter();
      filter.addAction("camera.action.FILTER_INSTALLED");
      filter.addAction("camera.action.FILTER_UNINSTALLED");
      filter.addAction("camera.action.FILTER_LOADED");
      filter.addAction("camera.action.FILTER_NAME_CHANGED");
      filter.addAction("camera.action.FILTER_ORDER_CHANGED");
      ReceiverUtils.registerReceiver(context.getApplicationContext(),
            this.filterBroadcastReceiver, filter);
   }

   /**
    * Handles the confirmed action of a delete dialog for the selected entry. REMOVE_FILTER_DLG
    * first moves the selection off the entry if needed, then deletes it in a way that depends on
    * its index kind. The terminated-service alert uninstalls the entry directly. Nothing happens
    * when no entry is selected.
    */
   public static void handleDialogAction(FilterMenuV2Presenter presenter,
                                         DialogType2 dialog) {
      ArrayList items = presenter.items;
      FilterMenuV2View view = presenter.view3;
      if (DialogType2.REMOVE_FILTER_DLG == dialog) {
         ContextProvider context = presenter.activity;
         FilterState selected = presenter.selectedItem;
         if (selected != null) {
            // Index-2 entries with either of these two ids are not removed here. Only the alert
            // dialog is shown, and its own branch below does the uninstall once it is confirmed.
            if (selected.getIndex() == 2 && (
                  "Seerslab".equals(selected.getId()) || "Seerslab Inc".equals(
                        selected.getId()))) {
               ((Camera) context).appUpdateCheckManager.showDialog(
                     DialogType2.REMOVE_SERVICE_TERMINATED_FILTER_ALERT_DLG);
            } else {
               FilterState current = presenter.selectedItem;
               // hidden marks the selected entry (see updateSelection). Deleting the selected
               // entry therefore first moves the selection, the filter setting and the engine
               // transition to a neighbour.
               if (current.hidden) {
                  // Move the selection to a neighbouring item before removal
                  int indexOf = items.indexOf(current);
                  // The right neighbour is chosen unless the entry is the last real one. With 6
                  // entries (placeholders at 0 and 5), deleting position 2 selects 3. Deleting
                  // position 4 (size-2) selects 3, because 4 < 4 fails.
                  FilterState next = (FilterState) items.get(
                        indexOf < items.size() - 2 ? indexOf + 1 : indexOf - 1);
                  items.forEach(new ViewActionConsumer(18));
                  next.hidden = true;
                  CameraSettings settings = presenter.settings3;
                  // The neighbour's id is written into the active filter setting. The engine
                  // transition is then restarted with the ids on either side of it, which are -1
                  // next to a placeholder.
                  SettingKey key = ((Camera) context).filterManager.getCurrentFilterType();
                  int id = next.getIndexAlt();
                  ((CameraSettings) settings).setSettingValue(
                        key, id);
                  int indexOf1 = items.indexOf(next);
                  CameraSession session = presenter.previewController;
                  int c3 = next.getIndexAlt();
                  int o1 = presenter.findPreviousItemId(indexOf1);
                  int p1 = presenter.findNextItemId(indexOf1);
                  ((CommonEngine) session).initEffectTransition(c3, o1, p1);
               }


               // Index-2 entries are removed by uninstalling their package. disabled is set first
               // and the row is redrawn through scrollTo, so the list shows the entry as going
               // away before the broadcast reloads it.
               if (presenter.selectedItem.getIndex() == 2) {
                  FilterState item = presenter.selectedItem;
                  item.disabled = true;
                  view.scrollTo(items.indexOf(item));
                  presenter.uninstallFilter(presenter.selectedItem.getProvider());
               } else if (presenter.selectedItem.getIndex() == 3 ||
                     presenter.selectedItem.getIndex() == 4 ||
                     presenter.selectedItem.getIndex() == 5) {
                  // Index 3, 4 and 5 entries are deleted by a service request that carries the
                  // package name, and that name with a .sel suffix as the file name. The entry is
                  // then removed from the shared detail map.
                  FilterState item = presenter.selectedItem;
                  item.disabled = true;
                  view.scrollTo(items.indexOf(item));
                  Intent intent = new Intent(
                        "com.samsung.android.provider.filterprovider.DELETE_MYFILTER");
                  intent.setPackage("com.samsung.android.provider.filterprovider");
                  intent.putExtra("name", presenter.selectedItem.getPackageName());
                  intent.putExtra("filename",
                        presenter.selectedItem.getPackageName() + ".sel");
                  context.getApplicationContext().startService(intent);
                  FilterManager filterManager = ((Camera) context).filterManager;
                  String name = presenter.selectedItem.getPackageName();
                  HashMap map = FilterManager.detailDataMap;
                  // When the detail map is empty it is loaded first, so the removal acts on the
                  // full map. stop later writes that map to disk.
                  if (map.isEmpty()) {
                     filterManager.loadDetailData();
                  }
                  map.remove(name);
               }
            }
         }

         // Logs the delete choice for the selected entry. This also runs when only the alert
         // dialog was shown above.
         FilterState chosen = presenter.selectedItem;
         if (chosen != null) {
            SaLogUtil.sendDetailString(
                  SaLogEventId.FILTER_TAB_DELETE_DIALOG_DELETE,
                  CameraOptionMapper.getLabelForCreator(chosen.getIndex(),
                        presenter.selectedItem.getPackageName()));
         }
      } else if (DialogType2.REMOVE_SERVICE_TERMINATED_FILTER_ALERT_DLG ==
            dialog) {
         // Confirmed terminated-service alert: the entry is marked disabled, redrawn and
         // uninstalled, without moving the selection.
         FilterState selected = presenter.selectedItem;
         if (selected != null) {
            selected.disabled = true;
            view.scrollTo(items.indexOf(selected));
            presenter.uninstallFilter(presenter.selectedItem.getProvider());
         }
      }
   }

   // Placeholder entry that pads the start and end of the filter list.
   public static void addEmptyItem(ArrayList list) {
      CameraCommand empty = CameraCommand.EMPTY;
      BaseEntry entry = ShootingModeTable.getModeInfo(empty);
      IconItem iconItem = new IconItem(empty, entry.getIconRes(),
            entry.getTitleRes());
      // The entry takes its icon and title from the EMPTY command's mode data. It starts
      // unselected, and each of slots 0 to 4 gets an "n/a" crop bound.
      iconItem.clearSelection();
      iconItem.setSlot(0, new CropBounds("n/a"));
      iconItem.setSlot(1, new CropBounds("n/a"));
      iconItem.setSlot(2, new CropBounds("n/a"));
      iconItem.setSlot(3, new CropBounds("n/a"));
      iconItem.setSlot(4, new CropBounds("n/a"));
      list.add(new FixedFilterState(iconItem));
   }

   /**
    * While started, reloads the store, rebuilds items, refreshes the list and restarts thumbnails.
    * Before start it only sets needsReload, so start does the reload later. The thumbnail loader
    * is stopped before the rebuild, and updateItemSize starts it again with the fresh entries.
    */
   public final void refreshFilterData(boolean needToScroll) {
      androidx.room.coroutines.b.logVerboseFlag("refreshFilterData : needToScroll = ",
            "FilterMenuV2Presenter", needToScroll);
      if (this.started) {
         this.needsReload = false;
         this.thumbnailLoader.stop();
         this.filterStore.refresh();
         this.rebuildFilterList();
         FilterMenuV2View view = view3;
         // The recycler refresh and the optional scroll happen only once the holder's controller
         // is ready. The data rebuild above runs either way.
         if (view.holder.controller.isReady()) {
            view.recyclerController.refresh();
            if (needToScroll) {
               // Scrolls the carousel to the active entry and passes its name along with the
               // position.
               int index = findActiveIndex();
               String name = ((FilterState) this.items.get(
                     this.findActiveIndex())).getName();
               view.scrollController.scrollToItem(index, name);
            }
         }

         this.updateItemSize();
      } else {
         this.needsReload = true;
      }

   }

   /**
    * Engine callback; start adds this presenter as a listener. It finishes work deferred
    * elsewhere: writing back the selected filter after the menu stopped with a capture pending,
    * re-enabling capture, and playing a deferred animated selection change.
    */
   @Override
   public final void onShutterPressed() {
      this.filterPendingCapture = false;
      boolean restore = this.restoreOnResume;
      ContextProvider context = this.activity;
      CameraSession session = this.previewController;
      ArrayList items = this.items;
      // The menu was stopped while filterPendingCapture was set. The presenter detaches from the
      // engine now, clears both flags and writes the selected entry's id back into this menu's
      // filter setting.
      if (restore) {
         ((CommonEngine) session).removeListener(this);
         this.restoreOnResume = false;
         this.restorePending = false;
         if (!items.isEmpty()) {
            int altId = ((FilterState) items.get(this.selectedIndex)).getIndexAlt();
            SettingKey settingKey = (SettingKey) this.menuFilterMap.get(
                  this.currentMenu);
            ((CameraSettings) this.settings3).setSettingValue(
                  settingKey, altId);
         }

         ((Camera) context).getLayerManagerView().getMenuLayerManager().setCaptureAvailable(
               true);
      }

      // By operator precedence this reads as !restorePending || (non-empty && id == 0). With
      // restorePending true, a selected id of 0 enables capture, while a selected id of 7 leaves
      // capture as it is until the change below completes.
      if (!this.restorePending || !items.isEmpty() &&
            ((FilterState) items.get(this.selectedIndex)).getIndexAlt() == 0) {
         ((Camera) context).getLayerManagerView().getMenuLayerManager().setCaptureAvailable(
               true);
      }

      // Deferred selection: the engine transitions from the previous entry's id to the selected
      // id, which is also passed as the next id. setEffectHighRate(1) is called and the carousel
      // animates from previousIndex to selectedIndex.
      if (this.restorePending) {
         if (!items.isEmpty()) {
            int previousAlt = ((FilterState) items.get(
                  this.previousIndex)).getIndexAlt();
            int selectedAlt = ((FilterState) items.get(
                  this.selectedIndex)).getIndexAlt();
            CommonEngine engine = (CommonEngine) session;
            engine.initEffectTransition(previousAlt, selectedAlt, selectedAlt);
            engine.setEffectHighRate(1);
            int previous = this.previousIndex;
            int selected = this.selectedIndex;
            FilterMenuV2View view = view3;
            view.holder.controller.animateSelection(previous, selected, view);
         }

         this.restorePending = false;
      }

   }

   /**
    * Cancels any running extraction, stops the helper and drops it, so the next openImagePicker or
    * handover in start builds a new one. It does nothing when no helper exists.
    */
   public final void releaseImagePicker() {
      MyFilterExtractController picker = this.imagePickerHelper;
      if (picker != null) {
         picker.cancelExtract();
         this.imagePickerHelper.stop();
         this.imagePickerHelper = null;
      }

   }

   /**
    * Selection lives in the entries' hidden flag: the old position is cleared and the new one set.
    * A negative previousPosition, such as the -1 from the find methods, is skipped.
    * selectedPosition must be a valid index.
    */
   public final void updateSelection(int previousPosition, int selectedPosition) {
      ArrayList items = this.items;
      if (previousPosition >= 0) {
         ((FilterState) items.get(previousPosition)).hidden = false;
      }

      ((FilterState) items.get(selectedPosition)).hidden = true;
   }

   /**
    * The earlier toast is cancelled first, so at most one toast from this presenter is visible.
    * stop cancels the last one.
    */
   public final void showToast(int messageId, int duration) {
      Toast previous = this.toast;
      if (previous != null) {
         previous.cancel();
      }

      this.toast = null;
      AppCompatActivity cameraActivity = (Camera) this.activity;
      this.toast = Toast.makeText(cameraActivity,
            cameraActivity.getResources().getText(messageId), duration);
      this.toast.show();
   }

   /**
    * Starts the thumbnail grid with the item-size dimension and a base size chosen in this order:
    * the filter manager's preview callback size when known; the live preview size when in preview
    * state; otherwise the size for the aspect ratio of the preview rectangle at the current photo
    * or video resolution.
    */
   public final void updateItemSize() {
      Camera camera = (Camera) this.activity;
      boolean isCamcorder = camera.captureCapability.isRecordingMode();
      CameraSettings settings = this.settings3;
      CameraSettings cameraSettings = (CameraSettings) settings;
      SettingKey key = isCamcorder ? SettingKey.CAMCORDER_RESOLUTION :
            SettingKey.CAMERA_RESOLUTION;
      // This resolution value is used only by the last fallback, which measures the preview
      // rectangle.
      int value = cameraSettings.getEffectiveValue(key);
      Size previewSize = camera.filterManager.previewCallbackSize;
      ThumbnailGrid grid = this.thumbnailLoader;
      if (previewSize != null) {
         int size = camera.getResources().getDimensionPixelSize(
               R.dimen.filter_list_menu_item_size);
         grid.start2(size, camera.filterManager.previewCallbackSize);
      } else {
         int itemSize = camera.getResources().getDimensionPixelSize(
               R.dimen.filter_list_menu_item_size);
         Size size;
         if (camera.isInPreviewState()) {
            size = camera.previewController.previewConfig.previewSize;
         } else {
            Rect rect = camera.previewController.getPreviewRect(Resolution.getResolution(value));
            AspectRatio aspectRatio = AspectRatio.fromSize(rect.width(),
                  rect.height(), false);
            size = DeviceUtils.toSize(aspectRatio);
         }
         grid.start2(itemSize, size);
      }

   }

   /**
    * Requests uninstall of the named package through PackageInstaller, with a PendingIntent on an
    * empty intent as the status receiver. It does nothing while packageInstaller is null. An
    * IllegalArgumentException from the installer is logged and not rethrown.
    */
   public final void uninstallFilter(String name) {
      if (this.packageInstaller != null) {
         try {
            Camera camera = (Camera) this.activity;
            Intent emptyIntent = new Intent();
            PendingIntent pendingIntent = PendingIntent.getActivity(camera, 0,
                  emptyIntent, 201326592);
            IntentSender sender = pendingIntent.getIntentSender();
            PackageInstaller installer = this.packageInstaller;
            installer.uninstall(name, sender);
         } catch (IllegalArgumentException ex) {
            Log.w("FilterMenuV2Presenter",
                  "deleteItem: uninstall failed: " + ex.getMessage());
         }
      }

   }

   /**
    * Rebuilds items from filterStore while keeping the same filter selected, matched by id. It
    * remembers the active real entry's id, refills the list with placeholders around the converted
    * entries, and gives the thumbnail loader only the real ones. It then marks the selection again
    * and refreshes the per-package data.
    */
   public final void rebuildFilterList() {
      int selectedPos = findActiveIndex();
      ArrayList items = this.items;
      int savedId;
      // Only a real entry is remembered, never a placeholder at 0 or size-1. A savedId of 0 means
      // nothing to restore, and position 1 is then marked.
      if (selectedPos > 0 && selectedPos < items.size() - 1) {
         savedId = ((FilterState) items.get(selectedPos)).getIndexAlt();
      } else {
         savedId = 0;
      }

      items.clear();
      this.itemsSnapshot.clear();
      ArrayList tempList = new ArrayList();
      FilterList filterList = this.filterStore;
      filterList.getItems().stream()
            .map(new com.samsung.vcore.sum.solution.uniimgp.a_2(13))
            .forEach(new com.samsung.android.camera.core2.node.r_2(tempList, 4));
      // Placeholders go at both ends, so the real entries sit at 1 .. size-2, the range every
      // position lookup assumes.
      addEmptyItem(items);
      items.addAll(tempList);
      addEmptyItem(items);
      this.itemsSnapshot.addAll(items);
      this.thumbnailLoader.setItems(tempList);
      // Searches the real range for the saved id. With 5 entries and the id at position 2, the
      // loop stops at 2. If the id is absent the loop ends at 4 (size-1) and index becomes -1.
      if (savedId != 0) {
         int index;
         for (index = 1; index < items.size() - 1; ++index) {
            if (((FilterState) items.get(index)).getIndexAlt() == savedId) {
               break;
            }
         }
         if (index >= items.size() - 1) {
            index = -1;
         }

         // A filter that has disappeared falls back to a full command on position 1 with no
         // previous position, which also updates the setting and the engine. A filter that is
         // found is only marked again, with no command sent.
         if (index == -1) {
            this.executeFilterCommand(index, 1);
         } else {
            ((FilterState) items.get(index)).hidden = true;
         }
      } else {
         ((FilterState) items.get(1)).hidden = true;
      }

      // Collects every entry that has a package name into a map from package to int array, built
      // from the entry's source values through the extractor.
      HashMap map = new HashMap();
      for (Object entry : items) {
         FilterState item = (FilterState) entry;
         if (item.getPackageName() != null) {
            int[] filterIds = Arrays.stream(item.source.getValues()).mapToInt(new IntExtractor(8)).toArray();
            map.put(item.getPackageName(), filterIds);
         }
      }

      FilterManager filterManager = ((Camera) this.activity).filterManager;
      HashMap detailMap = FilterManager.detailDataMap;
      // The detail data is loaded, when empty, before the consumer below walks the map.
      if (detailMap.isEmpty()) {
         filterManager.loadDetailData();
      }

      map.forEach(new ActionConsumer(4));
      Log.i("FilterMenuV2Presenter",
            "updateAllFilterList: " + items.size() + " items updated");
   }

   /**
    * An index of -1, which findCheckedIndex returns when nothing matches, is ignored. Otherwise
    * the locked flag is set or cleared and the row redrawn through scrollTo.
    */
   public final void setItemPending(int index, boolean pending) {
      if (index != -1) {
         ((FilterState) this.items.get(index)).locked = pending;
         view3.scrollTo(index);
      }

   }

   /**
    * For index 3, 4 or 5 entries the first two edit buttons are enabled; for other filter entries
    * they are disabled. The third argument is true when the entry is not valid. A null or
    * non-filter entry resets the view's edit controls instead.
    */
   public final void updateFilterActions(FilterState item) {
      FilterMenuV2View view = view3;
      if (item != null && item.isFilter()) {
         boolean isSpecial;
         if (item.getIndex() != 3 && item.getIndex() != 4 &&
               item.getIndex() != 5) {
            isSpecial = false;
         } else {
            isSpecial = true;
         }

         boolean notValid = !item.isValid();
         view.listPresenter.setEditButtonsEnabled(isSpecial, isSpecial, notValid);
      } else {
         view.reset();
      }

   }

   /**
    * The bounds check covers the -1 that findActiveIndex returns when nothing matches. Only a
    * filter entry shows the view-original control; placeholders and other entries hide it.
    */
   public final void updateDetailVisibility() {
      int activeIndex = findActiveIndex();
      FilterMenuV2View view = view3;
      if (activeIndex >= 0 && activeIndex < this.items.size() &&
            ((FilterState) this.items.get(activeIndex)).isFilter()) {
         view.viewOriginalController.show();
      } else {
         view.viewOriginalController.hide();
      }

   }

   /**
    * Touches outside the menu return false, leaving them for other handlers. Touches inside are
    * always claimed, but only when consume is set does it cancel extraction, close an open picker,
    * log a detail-panel close, hide the list and close the key-screen menu.
    */
   @Override
   public final boolean handleTouch(int x, int y, boolean consume) {
      if (!this.isTouchInside(x, y)) {
         return false;
      } else {
         if (consume) {
            Optional.ofNullable(this.imagePickerHelper).filter(
                  new com.samsung.vcore.sum.core.plugin.i(18)).ifPresent(
                  new ViewActionConsumer(19));
            FilterMenuV2View view = view3;
            if (view.isMenuShowing()) {
               this.releaseImagePicker();
               view.imagePickerController.reset();
               // The next button is disabled together with the picker reset, so no stale selection
               // can be carried forward.
               view.setNextButtonEnable(false);
               this.hideImagePicker();
            }

            if (view.expandController.isExpanded()) {
               SaLogUtil.sendDetail(
                     SaLogEventId.FILTER_2DEPTH_DETAIL_SETTING_CLOSE,
                     CameraSettingValue.CLOSED_BY_PREVIEW_TAP);
            }

            view.hideFilterList();
            ((Camera) this.activity).getLayerManagerView().getKeyScreenLayerManager().setMenuVisible(
                  false, true);
         }

         return true;
      }
   }

   /**
    * Back is consumed on every path. The order is: close the picker and restore the scroll; else
    * collapse the detail panel; else, while FILTER_EFFECT_ENABLED is 0 (original preview shown),
    * do nothing; else leave edit mode; else hide the list and close the menu.
    */
   @Override
   public final boolean handleBackInvoked() {
      Log.i("FilterMenuV2Presenter", "handleBackInvoked");
      FilterMenuV2View view = view3;
      if (view.isMenuShowing()) {
         this.hideImagePicker();
         view.scrollController.restore();
         return true;
      } else {
         Optional.ofNullable(this.imagePickerHelper).filter(
               new com.samsung.vcore.sum.core.plugin.i(18)).ifPresent(
               new ViewActionConsumer(19));
         if (view.expandController.isExpanded()) {
            view.expandController.collapse();
            SaLogUtil.sendDetail(
                  SaLogEventId.FILTER_2DEPTH_DETAIL_SETTING_CLOSE,
                  CameraSettingValue.CLOSED_BY_NAVIGATION_BACK);
            return true;
         } else {
            SettingKey key = SettingKey.FILTER_EFFECT_ENABLED;
            if (((CameraSettings) this.settings3).getEffectiveValue(
                  key) == 0) {
               Log.w("FilterMenuV2Presenter",
                     "handleBackInvoked : FILTER_EFFECT_ENABLED is disabled. return");
               return true;
            } else if (this.menuMode == FilterMenuEditState.EDIT) {
               this.switchToNormalMode();
               return true;
            } else {
               view.hideFilterList();
               ((Camera) this.activity).getLayerManagerView().getKeyScreenLayerManager().closeMenu(
                     0);
               return true;
            }
         }
      }
   }

   /**
    * Final teardown: marks the presenter as not started, empties the list, its copy and the store,
    * and unregisters the receiver that the constructor registered.
    */
   @Override
   public final void clear() {
      this.started = false;
      ++this.generation;
      // A reset still queued by stop is cancelled here, and the picker is released right away
      // instead.
      if (this.handler.hasCallbacks(this.delayedReset)) {
         this.handler.removeCallbacks(this.delayedReset);
         this.releaseImagePicker();
      }

      this.items.clear();
      this.itemsSnapshot.clear();
      this.filterStore.clear();
      ReceiverUtils.unregisterReceiver(this.activity.getApplicationContext(),
            this.filterBroadcastReceiver);
   }

   /**
    * Reacts to the observed screen elements added in start.
    */
   @Override
   public final void onStateChanged(ScreenElement element, boolean enabled) {
      ScreenElement bottomMessage = ScreenElement.POPUP_BOTTOM_MESSAGE;
      FilterMenuV2View view = view3;
      // A bottom popup message toggles suppression of the view-original button, but only while
      // started.
      if (element == bottomMessage) {
         if (this.started) {
            view.setViewOriginalButtonSuppressed(enabled);
         }
      } else if (element == ScreenElement.MENU_RENAME_MY_FILTER && !enabled &&
            this.started) {
         Context context = this.activity.getApplicationContext();
         // When the rename dialog closes, the new name arrives through a shared preference. The
         // preference is removed after reading so the name is applied only once. Edit mode ends
         // and the active row is updated with the new name.
         if (DeviceUtils.hasPreference(context, "pref_key_rename_my_filter_edited_name")) {
            String name = DeviceUtils.getPreferenceString(context,
                  "pref_key_rename_my_filter_edited_name", "");
            DeviceUtils.removePreference(context, "pref_key_rename_my_filter_edited_name");
            if (this.menuMode == FilterMenuEditState.EDIT) {
               this.switchToNormalMode();
            }

            int index = this.findActiveIndex();
            if (index >= 0 && index < this.items.size()) {
               view.recyclerController.onItemChanged(index, index, name);
            }
         }
      }

   }

   /**
    * Leaves edit mode. It sets NORMAL on the presenter and the view, unlocks the checked entry,
    * resets edit buttons and panels, then shows or hides view-original for the active entry. start
    * also calls it, so it must work when edit mode was never entered.
    */
   public final void switchToNormalMode() {
      Log.v("FilterMenuV2Presenter", "changeNormalMode");
      this.menuMode = FilterMenuEditState.NORMAL;
      FilterMenuV2View view = view3;
      view.setMode(this.menuMode);
      this.setItemPending(this.findCheckedIndex(), false);
      view.reset();
      view.panelController.refresh();
      view.recyclerController.exitEditMode();
      view.listPresenter.resetEditButtons();
      this.updateDetailVisibility();
   }

   /**
    * Applies the entry at selectedPosition; previousPosition may be -1. It returns false, but
    * still marks the entry selected, for entries that are neither the FILTER_NONE original nor a
    * filter. Otherwise it either takes the deferred-restore path or dispatches the entry's command
    * with its id, then updates the selection and plays a scroll haptic.
    */
   public final boolean executeFilterCommand(int previousPosition, int selectedPosition) {
      ComposeMath.logIndices("executeFilterCommand : previousSelectedItemPosition = ",
            previousPosition, ", selectedItemPosition = ", selectedPosition,
            "FilterMenuV2Presenter");
      ArrayList items = this.items;
      FilterState selected = (FilterState) items.get(selectedPosition);
      CameraCommand command = selected.getType();
      CameraCommand noneCommand = CameraCommand.FILTER_NONE;
      if (command != noneCommand && !selected.isFilter()) {
         Log.w("FilterMenuV2Presenter",
               "executeFilterCommand : returned because it\'s not filter item (delete requested) and not original item");
         this.updateSelection(previousPosition, selectedPosition);
         return false;
      } else {
         FilterState previous = previousPosition != -1 ?
               (FilterState) items.get(previousPosition) : null;
         boolean restore = this.restorePending;
         ContextProvider context = this.activity;
         // Deferred restore. When the previous entry is the original, the setting gets -1000,
         // capture is blocked, the engine reconnects, and filterPendingCapture waits for
         // onShutterPressed. Otherwise the change is only animated and restorePending cleared;
         // capture is blocked only when moving onto the original.
         if (restore && previous != null) {
            if (previous.getType() == noneCommand) {
               SettingKey key = (SettingKey) this.menuFilterMap.get(
                     this.currentMenu);
               ((CameraSettings) this.settings3).setSettingValue(
                     key, -1000);
               ((Camera) context).getLayerManagerView().getMenuLayerManager().setCaptureAvailable(
                     false);
               CommonEngine reconnector = (CommonEngine) this.previewController;
               reconnector.reconnectMaker();
               this.filterPendingCapture = true;
            } else if (selected.getType() == noneCommand) {
               ((Camera) context).getLayerManagerView().getMenuLayerManager().setCaptureAvailable(
                     false);
               FilterMenuV2View view = view3;
               view.holder.controller.animateSelection(previousPosition, selectedPosition, view);
               this.restorePending = false;
            } else {
               FilterMenuV2View view = view3;
               view.holder.controller.animateSelection(previousPosition, selectedPosition, view);
               this.restorePending = false;
            }
         } else {
            // Normal path: capture is blocked while switching between a filter and the original in
            // either direction. A move from one filter to another leaves capture alone.
            if (previous != null && (
                  previous.isFilter() && selected.getType() == noneCommand ||
                        previous.getType() == noneCommand &&
                              selected.isFilter())) {
               ((Camera) context).getLayerManagerView().getMenuLayerManager().setCaptureAvailable(
                     false);
            }

            CameraCommand selectedType = selected.getType();
            Integer id = selected.getIndexAlt();
            // The dispatched command carries the entry's type and its id, run against the camera
            // runtime.
            CommandDispatcher2.dispatch(
                  ((Camera) context).cameraRuntime, selectedType, id).execute();
         }

         this.updateSelection(previousPosition, selectedPosition);
         HapticPattern pattern = HapticPattern.CAMERA_LIST_SCROLLING;
         ((Camera) context).dispatchEvent(pattern);
         return true;
      }
   }

   /**
    * Returns the first real position whose id equals dbId, or 1 when none matches. With 5 entries
    * and dbId at position 3 it returns 3. An unknown id returns 1, even when only the two
    * placeholders exist.
    */
   public final int findInitialItem(int dbId) {
      androidx.room.coroutines.b.logInfoInt(dbId, "findInitialItem : selectedItemDbId = ",
            "FilterMenuV2Presenter");
      int index = 1;

      int foundIndex;
      while (true) {
         if (index < this.items.size() - 1) {
            if (((FilterState) this.items.get(index)).getIndexAlt() != dbId) {
               ++index;
               continue;
            }

            foundIndex = index;
            break;
         }

         foundIndex = 1;
         break;
      }

      return foundIndex;
   }

   /**
    * Returns the mapped value of the first entry that passes the predicate, or -1 when none does.
    * Callers use the result as a position; setItemPending ignores -1.
    */
   public final int findCheckedIndex() {
      Collection items = this.items;
      return (Integer) items.stream().filter(new com.samsung.vcore.sum.core.plugin.i(16)).findFirst().map(new SwitchFunction(items, 20)).orElse(-1);
   }

   /**
    * Id of the entry before position, or -1 when position is -1 or that neighbour is a
    * placeholder. With 6 entries, position 1 gives -1 because 0 is a placeholder, and position 3
    * gives the id at 2.
    */
   public final int findPreviousItemId(int position) {
      if (position == -1) {
         return -1;
      } else {
         int previous = position - 1;
         if (previous >= 1) {
            ArrayList items = this.items;
            if (previous < items.size() - 1) {
               return ((FilterState) items.get(previous)).getIndexAlt();
            }
         }

         return -1;
      }
   }

   /**
    * Claims the volume key while the view state is active. Otherwise it claims the key only when
    * the VOLUME_KEY_TO setting is 1, and returns false so the key is handled elsewhere.
    */
   @Override
   public final boolean onVolumeKeyDown() {
      if (!view3.state.active) {
         SettingKey key = SettingKey.VOLUME_KEY_TO;
         if (((CameraSettings) settings3).getEffectiveValue(
               key) != 1) {
            return false;
         }
      }

      return true;
   }

   /**
    * Mirror of findPreviousItemId: -1 when the next position is the trailing placeholder or
    * beyond. With 6 entries, position 4 gives -1 and position 3 gives the id at 4.
    */
   public final int findNextItemId(int position) {
      if (position == -1) {
         return -1;
      } else {
         int next = position + 1;
         if (next >= 1) {
            ArrayList items = this.items;
            if (next < items.size() - 1) {
               return ((FilterState) items.get(next)).getIndexAlt();
            }
         }

         return -1;
      }
   }

   /**
    * Same search as findCheckedIndex with a different predicate. Most callers treat the result as
    * the current selection and must handle -1.
    */
   public final int findActiveIndex() {
      Collection items = this.items;
      return (Integer) items.stream().filter(new com.samsung.vcore.sum.core.plugin.i(17)).findFirst().map(new SwitchFunction(items, 20)).orElse(-1);
   }

   /**
    * Opens the image picker used to create a filter from a picture, for the given dbId. It creates
    * the helper if needed, reapplies a previous extraction result, leaves edit mode, moves the
    * selection mark to position 0, hides the custom-filter tip, opens the picker and reports its
    * visibility.
    */
   public final void openImagePicker(int dbId) {
      MyFilterExtractController picker = this.imagePickerHelper;
      ContextProvider context = this.activity;
      if (picker == null) {
         this.imagePickerHelper = new MyFilterExtractController(
               context.getApplicationContext(), this);
      }

      if (this.imagePickerHelper.getResult() != null) {
         this.applyExtractedPreview();
      }

      if (this.menuMode == FilterMenuEditState.EDIT) {
         this.switchToNormalMode();
      }

      // Position 0 is the leading placeholder, so no real filter stays marked as selected while
      // the picker is open.
      this.updateSelection(this.findActiveIndex(), 0);
      Camera camera = (Camera) context;
      SettingConstants popupLayerManager = camera.getLayerManagerView().getPopupLayerManager();
      TipType[] tips = new TipType[]{TipType.EDIT_CUSTOM_FILTERS_TIPS};
      ((PopupLayerView) popupLayerManager).hidePopups(tips);
      view3.imagePickerController.open(dbId);
      ViewVisibilityEvents viewVisibilityEventManager = camera.getLayerManagerView().getViewVisibilityEventManager();
      ScreenElement element = ScreenElement.MENU_FILTER_IMAGE_PICKER;
      ((ViewVisibilityManager) viewVisibilityEventManager).sendVisibilityEvent(
            element, true);
      int facing = ((CameraSettings) this.settings3).getFacing();
      boolean isCamcorder = camera.captureCapability.isRecordingMode();
      MenuItemMap settingMap = SettingRegistry.settingMapA;
      SaLogEventId buttonId;
      // The analytics id is chosen by facing (0 maps to the BACK ids) and by photo or video mode.
      if (facing == 0) {
         if (isCamcorder) {
            buttonId = SaLogEventId.FILTER_TAB_BACK_VIDEO_CREATE_BUTTON;
         } else {
            buttonId = SaLogEventId.FILTER_TAB_BACK_PHOTO_CREATE_BUTTON;
         }
      } else if (isCamcorder) {
         buttonId = SaLogEventId.FILTER_TAB_FRONT_VIDEO_CREATE_BUTTON;
      } else {
         buttonId = SaLogEventId.FILTER_TAB_FRONT_PHOTO_CREATE_BUTTON;
      }

      SaLogUtil.sendEvent(buttonId);
   }

   /**
    * Requires imagePickerHelper with a non-null result. It applies the result's adjustment
    * parameters, then dispatches id 10002: CREATE_MY_FILTER_EXTRACTED when the active filter
    * setting already holds 10002, otherwise FILTER. Finally it enables the next button and tells
    * the picker the preview was applied.
    */
   public final void applyExtractedPreview() {
      Camera camera = (Camera) this.activity;
      SettingKey key = camera.filterManager.getCurrentFilterType();
      int value = ((CameraSettings) this.settings3).getEffectiveValue(
            key);
      androidx.room.coroutines.b.logInfoInt(value, "setExtractedMyFilterPreview value ",
            "FilterMenuV2Presenter");
      camera.filterManager.applyAdjustmentParams(
            this.imagePickerHelper.getResult().getAdjustmentParams());
      CameraCommand command = value == 10002 ?
            CameraCommand.CREATE_MY_FILTER_EXTRACTED :
            CameraCommand.FILTER;
      Integer id = 10002;
      CommandDispatcher2.dispatch(
            camera.cameraRuntime, command, id).execute();
      FilterMenuV2View view = view3;
      view.setNextButtonEnable(true);
      view.imagePickerController.onPreviewApplied();
   }

   /**
    * Shows the menu. It registers the back handler and listeners, fixes up the filter settings,
    * loads the list, chooses and marks the initial entry, and starts the engine transition. It
    * then handles a download request, tips and an image handed over from another menu, and finally
    * attaches to the engine.
    */
   @Override
   public final void start() {
      Log.i("FilterMenuV2Presenter", "start");
      this.registerBackInvoked();
      ViewVisibilityEvents viewVisibilityEventManager1 = ((Camera) this.activity).getLayerManagerView().getViewVisibilityEventManager();
      ScreenElement element1 = ScreenElement.MENU_EFFECT;
      ((ViewVisibilityManager) viewVisibilityEventManager1).sendVisibilityEvent(
            element1, true);
      ((Camera) this.activity).getLayerManagerView().getMenuLayerManager().setCaptureAvailable(
            true);
      // generation and started change only after MENU_EFFECT is announced and capture is enabled.
      ++this.generation;
      this.started = true;
      ViewVisibilityEvents viewVisibilityEventManager = ((Camera) this.activity).getLayerManagerView().getViewVisibilityEventManager();
      Set set = observedEvents;
      ViewVisibilityManager visibility = (ViewVisibilityManager) viewVisibilityEventManager;
      // Adds listeners for the observed elements, then syncs view-original suppression with
      // whether a bottom popup is already present, since onStateChanged reports only later
      // changes.
      visibility.addListeners(set, this);
      FilterMenuV2View view = view3;
      view.setViewOriginalButtonSuppressed(visibility.containsAnyListener(
            EnumSet.of(ScreenElement.POPUP_BOTTOM_MESSAGE)));
      DialogClickListener listener = this.popupListener;
      CameraDialogManager.addListener(listener);
      this.thumbnailLoader.setListener(this);
      Camera camera = (Camera) this.activity;
      FilterManager filterManager = camera.filterManager;
      // Filter settings are reset to the original when the manager says so. A changed provider
      // database version also deletes the detail data file.
      if (filterManager.isNeedToResetFilterSetting(0)) {
         filterManager.resetFilterToOriginal(0);
         if (filterManager.isFilterProviderDbVersionChanged(0)) {
            filterManager.deleteDetailDataFile();
         }
      }

      // With no image handed over, a setting left at 10002 is replaced with the manager's
      // currentFilterId.
      if (filterManager.filterSetKind == null) {
         CameraSettings filterSettings = filterManager.filterSettings;
         SettingKey key = filterManager.getCurrentFilterType();
         CameraSettings cameraSettings = (CameraSettings) filterSettings;
         if (cameraSettings.getEffectiveValue(key) == 10002) {
            filterSettings = filterManager.filterSettings;
            key = filterManager.camera.filterManager.getCurrentFilterType();
            cameraSettings = (CameraSettings) filterSettings;
            int id = filterManager.currentFilterId;
            cameraSettings.setSettingValue(key, id);
         }
      }

      Activity cameraActivity = (Camera) this.activity;
      this.requestDownloadFilter = cameraActivity.getIntent().getBooleanExtra(
            "request_download_filter", false);
      // On a first start with no pending reload the refresh runs inline. Otherwise
      // refreshFilterData does the same steps, since started is already true, and also clears
      // needsReload.
      if (!this.needsReload && !this.requestDownloadFilter) {
         this.filterStore.refresh();
         this.rebuildFilterList();
         this.updateItemSize();
      } else {
         this.refreshFilterData(false);
      }

      CameraSettings settings;
      SettingKey key;
      if (camera.captureCapability.isRecordingMode()) {
         settings = this.settings3;
         key = SettingKey.CAMCORDER_RESOLUTION;
      } else {
         settings = this.settings3;
         key = SettingKey.CAMERA_RESOLUTION;
      }

      int resolutionValue = ((CameraSettings) settings).getEffectiveValue(
            key);
      // The bottom edge of the preview at the current resolution bounds the recycler.
      int bottom = camera.previewController.getPreviewRect(Resolution.getResolution(
            resolutionValue)).bottom;
      view.recyclerController.setBottom(bottom);
      this.switchToNormalMode();
      int initialIndex;
      // The initial position is the newest stored filter when a download was requested, otherwise
      // the id in this menu's filter setting. findInitialItem falls back to 1 either way.
      if (this.requestDownloadFilter) {
         int downloadFilterDbId = FilterStorage.count() - 1;
         int downloadedFilterIndex = FilterStorage.getFilterId(
               downloadFilterDbId);
         initialIndex = this.findInitialItem(downloadedFilterIndex);
      } else {
         CameraSettings settings2 = this.settings3;
         SettingKey settingKey = (SettingKey) this.menuFilterMap.get(
               this.currentMenu);
         CameraSettings cameraSettings = (CameraSettings) settings2;
         int selectedItemId = cameraSettings.getEffectiveValue(settingKey);
         initialIndex = this.findInitialItem(selectedItemId);
      }

      ArrayList items = this.items;
      FilterState initial = (FilterState) items.get(initialIndex);
      // Every entry passes through the consumer before the initial one is marked selected.
      items.forEach(new ViewActionConsumer(17));
      initial.hidden = true;
      int[] filterParams = camera.filterManager.getCachedFilterParams(
            initial.getPackageName());
      view.expandController.bindItem(initial, filterParams);
      view.recyclerController.refresh();
      int cameraWidth = camera.getPreviewWidth();
      String name = initial.getName();
      view.scrollController.initPosition(initialIndex, cameraWidth, name);
      if (initial.isFilter()) {
         view.viewOriginalController.show();
      } else {
         view.expandController.hideDetail();
         view.reset();
         view.viewOriginalController.hide();
      }

      // The engine gets the initial id and its neighbours, which are -1 at placeholders, plus
      // setEffectHighRate(1). stop sets the rate back to 0.
      int currentId = ((FilterState) this.items.get(initialIndex)).getIndexAlt();
      CameraSession session = this.previewController;
      int previousId = this.findPreviousItemId(initialIndex);
      int nextId = this.findNextItemId(initialIndex);
      ((CommonEngine) session).initEffectTransition(currentId, previousId,
            nextId);
      ((CommonEngine) this.previewController).setEffectHighRate(1);
      // On a download request the download tip is suppressed and the extra removed, so a later
      // start does not repeat this.
      if (this.requestDownloadFilter) {
         SettingConstants popupLayerManager = camera.getLayerManagerView().getPopupLayerManager();
         TipType tip = TipType.EDIT_FILTERS_DOWNLOAD_TIPS;
         if (((PopupLayerView) popupLayerManager).hasTip(tip) &&
               ((PopupLayerView) camera.getLayerManagerView().getPopupLayerManager()).isTipAvailable(
                     tip)) {
            ((PopupLayerView) camera.getLayerManagerView().getPopupLayerManager()).setTipAvailable(
                  tip, false);
         }

         cameraActivity.getIntent().removeExtra("request_download_filter");
      }

      // Having at least one installed filter suppresses the custom-filters tip.
      if (FilterStorage.countInstalled() >= 1) {
         SettingConstants popupLayerManager = camera.getLayerManagerView().getPopupLayerManager();
         TipType tip = TipType.EDIT_CUSTOM_FILTERS_TIPS;
         if (((PopupLayerView) popupLayerManager).hasTip(tip) &&
               ((PopupLayerView) camera.getLayerManagerView().getPopupLayerManager()).isTipAvailable(
                     tip)) {
            ((PopupLayerView) camera.getLayerManagerView().getPopupLayerManager()).setTipAvailable(
                  tip, false);
         }
      }

      // Cancels a reset left queued by the previous stop and releases the picker here instead.
      if (this.handler.hasCallbacks(this.delayedReset)) {
         this.handler.removeCallbacks(this.delayedReset);
         this.releaseImagePicker();
      }

      // Restore an image handed over from another menu for filter extraction
      CropSource cropSource = camera.filterManager.filterSetKind;
      String tag;
      CapturedImage image;
      Bitmap bitmap;
      // An image handed over from another menu restarts the picker with its tag, crop rectangle,
      // image and bitmap, shows it as selected, enables next and shows the key-screen layer.
      // Without a crop rectangle the bitmap becomes the picker button background; with one, the
      // latest media is looked up by tag. A handover missing its tag or image leaves next
      // disabled.
      if (cropSource != null) {
         tag = cropSource.getTag();
         image = (CapturedImage) cropSource.getData();
         bitmap = cropSource.getBitmap();
         if (tag != null && image != null) {
            if (this.imagePickerHelper == null) {
               this.imagePickerHelper = new MyFilterExtractController(
                     this.activity.getApplicationContext(), this);
            }

            this.imagePickerHelper.start(tag, cropSource.getCropRect(), image,
                  bitmap);
            view.imagePickerController.setSelectedImage(tag);
            Rect cropRect = cropSource.getCropRect();
            if (cropRect == null) {
               view.setImagePickerButtonBackground(bitmap);
            } else {
               Optional optional = Optional.ofNullable(
                     (MediaReady) camera.latestMedia).flatMap(
                     new com.samsung.android.camera.core2.node.aiHighRes.samsung.a_2(tag, 5));
               optional.ifPresent(new com.samsung.vcore.sum.core.channel.f_2(view, 26));
            }

            view.setNextButtonEnable(true);
            view.setFromOtherMenu(true);
            camera.getLayerManagerView().setKeyScreenLayerVisibility(true);
         } else {
            view.setNextButtonEnable(false);
            view.setFromOtherMenu(false);
         }
      } else {
         view.setNextButtonEnable(false);
         view.setFromOtherMenu(false);
      }

      // The handover is used once. Clearing it also lets stop and hideImagePicker revert a 10002
      // setting later.
      camera.filterManager.filterSetKind = null;
      // Sets the analytics screen for currentMenu, then attaches to the engine so onShutterPressed
      // is called.
      SaLogUtil.setScreenId(
            com.samsung.context.sdk.samsunganalytics.internal.sender.b.J(this.currentMenu));
      ((CommonEngine) this.previewController).addListener(this);
   }

   /**
    * Hides the menu. It detaches listeners, closes the picker, turns the effect back on, queues
    * delayedReset, saves detail data, reverts a leftover extracted-filter setting and re-enables
    * capture. The engine listener stays attached only when a capture is pending.
    */
   @Override
   public final void stop() {
      Log.i("FilterMenuV2Presenter", "stop");
      // The base stop runs first. Only the block below depends on started.
      super.stop();
      ViewVisibilityEvents viewVisibilityEventManager1 = ((Camera) this.activity).getLayerManagerView().getViewVisibilityEventManager();
      Set observedEvent = observedEvents;
      ((ViewVisibilityManager) viewVisibilityEventManager1).removeListeners(
            observedEvent, this);
      if (this.started) {
         this.thumbnailLoader.stop();
         this.thumbnailLoader.setListener(null);
         DialogClickListener listener = this.popupListener;
         CameraDialogManager.removeListener(listener);
         ((CommonEngine) this.previewController).setEffectHighRate(0);
      }

      // An open picker is closed with zero duration, but not while the holder is animating.
      if (view3.isMenuShowing() &&
            !view3.holder.controller.isAnimating()) {
         FilterMenuV2View view = view3;
         AnimationProperty property = AnimationProperty.TRANSLATE;
         view.imagePickerController.close(property, 0);
      }

      view3.hideMenu();
      CameraSettings settings = this.settings3;
      // FILTER_EFFECT_ENABLED goes back to 1, so the original-preview state does not outlast the
      // menu.
      SettingKey key = SettingKey.FILTER_EFFECT_ENABLED;
      ((CameraSettings) settings).setSettingValue(key, 1);
      // delayedReset runs 200 ms later and is never queued twice. start or clear may cancel it.
      if (!this.handler.hasCallbacks(this.delayedReset)) {
         this.handler.postDelayed(this.delayedReset, 200L);
      }

      view3.imagePickerController.reset();
      view3.setNextButtonEnable(false);
      // Persist the filter detail data
      FilterManager filterManager = ((Camera) this.activity).filterManager;
      // detailDataMap is written as JSON to a fixed file in the app's files directory. The writer
      // is closed by try-with-resources, and an IOException is only logged.
      String json = (new JsonParser()).toJson(FilterManager.detailDataMap);
      File file = new File(filterManager.camera.getApplicationContext().getFilesDir(),
            "filter_1500160.json");

      try (Writer writer = new FileWriter(file, StandardCharsets.UTF_8)) {
         writer.write(json);
         writer.flush();
      } catch (IOException ioe) {
         Log.e("FilterManager", "Save filter json file error. " + ioe);
      }

      CameraSettings settings2 = this.settings3;
      SettingKey currentKey = ((Camera) this.activity).filterManager.getCurrentFilterType();
      CameraSettings cameraSettings = (CameraSettings) settings2;
      // A setting left at 10002, with no handover waiting, goes back to filter 0 through
      // onFilterSelect, just as in hideImagePicker.
      if (cameraSettings.getEffectiveValue(currentKey) == 10002) {
         FilterManager filterManager1 = ((Camera) this.activity).filterManager;
         if (filterManager1.filterSetKind == null) {
            filterManager1.onFilterSelect(0);
         }
      }

      ViewVisibilityEvents viewVisibilityEventManager = ((Camera) this.activity).getLayerManagerView().getViewVisibilityEventManager();
      ScreenElement element = ScreenElement.MENU_EFFECT;
      ((ViewVisibilityManager) viewVisibilityEventManager).sendVisibilityEvent(
            element, false);
      ((Camera) this.activity).getLayerManagerView().getMenuLayerManager().setCaptureAvailable(
            true);
      // With a capture pending, the engine listener is kept and restoreOnResume set, so
      // onShutterPressed can finish the restore. Otherwise the listener is removed now.
      if (this.filterPendingCapture) {
         this.restoreOnResume = true;
      } else {
         ((CommonEngine) this.previewController).removeListener(this);
      }

      Toast pending = this.toast;
      if (pending != null) {
         pending.cancel();
      }

      this.toast = null;
      // started and generation are updated last, after all teardown above.
      this.started = false;
      ++this.generation;
   }

   /**
    * Closes the picker with the translate animation and its configured duration. A 10002 setting
    * with no handover goes back to filter 0 first.
    */
   public final void hideImagePicker() {
      Log.i("FilterMenuV2Presenter", "hideImagePicker");
      Camera camera = (Camera) this.activity;
      SettingKey key = camera.filterManager.getCurrentFilterType();
      if (((CameraSettings) this.settings3).getEffectiveValue(
            key) == 10002) {
         FilterManager filterManager = camera.filterManager;
         if (filterManager.filterSetKind == null) {
            filterManager.onFilterSelect(0);
         }
      }

      AnimationProperty property = AnimationProperty.TRANSLATE;
      int duration = camera.getResources().getInteger(
            R.integer.animation_duration_filter_detail_layout_translate);
      view3.imagePickerController.close(property, duration);
   }

   public final void toggleMenuLayer(boolean visible) {
      androidx.room.coroutines.b.q((Camera) this.activity, visible);
   }

   /**
    * On a secure camera, opening the picker waits until unlock through a handler that carries
    * dbId. Otherwise the picker opens now and the list scrolls to position 0.
    */
   public final void showFilterItem(int dbId) {
      if (((CameraSettings) this.settings3).isSecureCamera()) {
         ((Camera) this.activity).captureController2.runAfterUnlock(
               new KeyguardDismissHandler(this, dbId), ReopenMode.NONE);
      } else {
         this.openImagePicker(dbId);
         view3.scrollController.scrollToPosition(0);
      }

   }

   @Override
   public final void onShutterReleased() {
   }

   /**
    * Handles a carousel pick. It returns false when not started, out of range, or when a FILTER
    * entry is no longer a filter. Picking the active entry again only refreshes. Otherwise it
    * updates edit locks and the detail panel, records the positions, runs executeFilterCommand
    * and, on success, tells the recycler.
    */
   public final boolean onItemSelected(int position) {
      if (!this.started) {
         Log.w("FilterMenuV2Presenter",
               "onItemSelected : returned because it is not running.");
         return false;
      } else if (position >= 0 && position < this.items.size()) {
         FilterState item = (FilterState) this.items.get(position);
         // FILTER entries whose isFilter is false are refused; the log calls them
         // delete-requested.
         if (item.getType() == CameraCommand.FILTER &&
               !item.isFilter()) {
            androidx.compose.animation.b.logWarningWithInt(position,
                  "onItemSelected : returned because item is being deleted (delete requested): ",
                  "FilterMenuV2Presenter");
            return false;
         } else {
            int currentIndex = this.findActiveIndex();
            FilterMenuV2View view = view3;
            // Picking the active entry again only refreshes the panel and, outside edit mode, the
            // view-original control.
            if (currentIndex == position) {
               view.refreshPanel();
               if (this.menuMode != FilterMenuEditState.EDIT) {
                  this.updateDetailVisibility();
               }

               return true;
            } else {
               // In edit mode, the previously checked entry is unlocked, the edit buttons follow
               // the new entry, and an invalid filter is locked.
               if (this.menuMode == FilterMenuEditState.EDIT) {
                  this.setItemPending(this.findCheckedIndex(), false);
                  this.updateFilterActions(item);
                  if (item.isFilter() && !item.isValid()) {
                     this.setItemPending(position, true);
                  }
               }

               // Filter entries bind their cached parameters to the detail panel and show
               // view-original; other entries clear and hide the panel.
               if (((FilterState) this.items.get(position)).isFilter()) {
                  int[] params = ((Camera) this.activity).filterManager.getCachedFilterParams(((FilterState) this.items.get(
                        position)).getPackageName());
                  view.expandController.bindItemAt(position, params);
                  view.viewOriginalController.show();
                  if (this.menuMode != FilterMenuEditState.EDIT) {
                     this.updateFilterActions(null);
                  }
               } else {
                  view.expandController.clearParams();
                  view.expandController.hideDetail();
                  view.viewOriginalController.hide();
                  if (this.menuMode == FilterMenuEditState.EDIT) {
                     view.reset();
                  }
               }

               // Recorded before executing, so onShutterPressed can replay a deferred change with
               // these positions.
               this.previousIndex = currentIndex;
               this.selectedIndex = position;
               // The recycler hears about the change only when the command was applied.
               if (this.executeFilterCommand(currentIndex, position)) {
                  String name = ((FilterState) this.items.get(position)).getName();
                  view.recyclerController.onItemChanged(currentIndex, position, name);
                  return true;
               } else {
                  return false;
               }
            }
         }
      } else {
         Log.w("FilterMenuV2Presenter",
               "onItemSelected : returned because position is out of bounds.");
         return false;
      }
   }

   /**
    * State 0 sets FILTER_EFFECT_ENABLED to 0, showing the original preview. States 1 and 3 set it
    * back to 1 and log an event by facing and mode. Any other state changes nothing.
    */
   public final void onViewOriginalChanged(int state) {
      CameraSettings settings = this.settings3;
      SettingKey key;
      CameraSettings cameraSettings;
      if (state == 0) {
         key = SettingKey.FILTER_EFFECT_ENABLED;
         cameraSettings = (CameraSettings) settings;
         cameraSettings.setSettingValue(key, 0);
      } else if (state == 1 || state == 3) {
         key = SettingKey.FILTER_EFFECT_ENABLED;
         cameraSettings = (CameraSettings) settings;
         cameraSettings.setSettingValue(key, 1);
         int facing = ((CameraSettings) this.settings3).getFacing();
         boolean isCamcorder = ((Camera) this.activity).captureCapability.isRecordingMode();
         MenuItemMap settingMap = SettingRegistry.settingMapA;
         SaLogEventId buttonId;
         if (facing == 0) {
            if (isCamcorder) {
               buttonId = SaLogEventId.FILTER_DETAIL_BACK_VIDEO_VIEW_ORIGINAL;
            } else {
               buttonId = SaLogEventId.FILTER_DETAIL_BACK_PHOTO_VIEW_ORIGINAL;
            }
         } else if (isCamcorder) {
            buttonId = SaLogEventId.FILTER_DETAIL_FRONT_VIDEO_VIEW_ORIGINAL;
         } else {
            buttonId = SaLogEventId.FILTER_DETAIL_FRONT_PHOTO_VIEW_ORIGINAL;
         }

         SaLogUtil.sendEvent(buttonId);
      }

   }

    /** Kind 5 of the old animation.BroadcastDispatcher (built only here): filter package changes. */
    private void onFilterBroadcast(Context context, Intent intent) {
                // Called from the receiver built in the constructor for each registered action.
                // Every action except an order change reloads the list first, then updates the
                // visible rows as needed.
                FilterMenuV2Presenter filterMenuV2Presenter = this;
                Object activity = filterMenuV2Presenter.activity;
                List filters = filterMenuV2Presenter.items;
                FilterMenuV2View filterMenuV2View = filterMenuV2Presenter.menuView;
                Log.d("FilterMenuV2Presenter", "onReceive : " + intent.getAction());
                String action = intent.getAction();
                // Install: if the menu is visible, the newest stored filter is selected and its
                // row inserted, using the activity orientation and the entry name.
                if ("camera.action.FILTER_INSTALLED".equals(action)) {
                        filterMenuV2Presenter.reloadFilters(false);
                        if (filterMenuV2Presenter.isMenuVisible) {
                            int newFilterIndex = filterMenuV2Presenter.getFilterIndex(FilterStorage.getFilterId(FilterStorage.count() - 1));
                            filterMenuV2Presenter.changeSelection(filterMenuV2Presenter.getSelectedIndex(), newFilterIndex);
                            int orientation = ((Camera) activity).getOrientation();
                            String name = ((FilterState) filters.get(newFilterIndex)).getName();
                            filterMenuV2View.filterAdapter.insertFilter(newFilterIndex, orientation, name);
                        }
                } else if ("camera.action.FILTER_UNINSTALLED".equals(action)) {
                        // Uninstall: in edit mode, edit mode is reset and the selected entry's
                        // thumbnail refreshed when its index is in range.
                        filterMenuV2Presenter.reloadFilters(true);
                        if (filterMenuV2Presenter.editState == FilterMenuEditState.EDIT) {
                            filterMenuV2Presenter.resetEditMode();
                            int selectedIndex = filterMenuV2Presenter.getSelectedIndex();
                            if (selectedIndex >= 0 && selectedIndex < filters.size()) {
                            String packageName = ((FilterState) filters.get(selectedIndex)).getPackageName();
                            Object thumbnail = ((Camera) activity).filterManager.getThumbnail(packageName);
                            filterMenuV2View.thumbnailAdapter.updateThumbnail(selectedIndex, thumbnail);
                            }
                        }
                } else if ("camera.action.FILTER_LOADED".equals(action)) {
                        filterMenuV2Presenter.reloadFilters(false);
                } else if ("camera.action.FILTER_NAME_CHANGED".equals(action)) {
                        // Rename: while the menu is visible, the selected row gets its new name
                        // and thumbnail, after a bounds check.
                        filterMenuV2Presenter.reloadFilters(false);
                        if (filterMenuV2Presenter.isMenuVisible) {
                            int qName = filterMenuV2Presenter.getSelectedIndex();
                            if (qName >= 0 && qName < filters.size()) {
                                FilterState filterState = (FilterState) filters.get(qName);
                                String newName = filterState.getName();
                                filterMenuV2View.nameAdapter.updateName(qName, qName, newName);
                                String newPkgName = filterState.getPackageName();
                                Object thumbnail = ((Camera) activity).filterManager.getThumbnail(newPkgName);
                                filterMenuV2View.thumbnailAdapter.updateThumbnail(qName, thumbnail);
                            }
                        }
                } else if ("camera.action.FILTER_ORDER_CHANGED".equals(action)) {
                        // An order change is only flagged while the menu is not visible. A visible
                        // menu ignores it here.
                        if (!filterMenuV2Presenter.isMenuVisible) {
                            filterMenuV2Presenter.isOrderChanged = true;
                        }
                }
    }
}
