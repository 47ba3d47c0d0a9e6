/*
 * Holds one manual-beauty list item and handles its click. The click finds the entry that is
 * currently enabled and asks the beauty menu's list controller to dispatch the clicked entry's
 * command. If the dispatch succeeds, it updates the beauty menu's setting or dialer through the
 * GalbeFenView that contains the list, then moves the enabled flag to the clicked entry and
 * rebinds the whole list. The holder reads the adapter's shared items list and listView, and while
 * listView is null a click does nothing.
 */
package beautylist;

import android.view.View;
import android.view.ViewParent;

import androidx.recyclerview.widget.RecyclerView;

import app.accessibility.delegate.ModeEntry;
import app.analytics.SaLogUtil;
import app.camera.command2.CommandDispatcher2;
import app.camera.command2.MenuOptionRegistry;
import app.camera.settings.CameraCommand;
import app.camera.settings.SettingKey;
import app.camera.settings2.CameraSettings;
import app.databinding.DynamicBackgroundBinding2;
import app.galbefen.GalbeFenPresenter;
import app.galbefen.GalbeFenView;

import com.sec.android.app.camera.Camera;
import com.sec.android.app.camera.engine.CommonEngine;
import com.sec.android.app.camera.engine.interfaces.Engine;
import com.sec.android.app.camera.interfaces.SaLogEventId;
import com.sec.android.app.camera.layer.menu.beauty.maualbeautylist.ManualBeautyListView;

import java.util.ArrayList;
import java.util.Iterator;

public final class BeautyItemViewHolder extends RecyclerView.ViewHolder {
    public final BeautyListAdapter adapter;
    public final DynamicBackgroundBinding2 binding;

    public BeautyItemViewHolder(BeautyListAdapter beautyListAdapter, DynamicBackgroundBinding2 dynamicBackgroundBinding2) {
        super(dynamicBackgroundBinding2.getRoot());
        this.adapter = beautyListAdapter;
        this.binding = dynamicBackgroundBinding2;
        // The listener sits on closeButton, the icon view that onBindViewHolder fills with the
        // entry's icon, so the view passed to onItemClick is that button.
        dynamicBackgroundBinding2.closeButton.setOnClickListener(this::onItemClick);
    }

    /** An entry's click (moved here from app.settings.ClickDispatcher, kind 26, its only builder). */
    private void onItemClick(View view) {
        BeautyItemViewHolder beautyItemViewHolder = this;
        BeautyListAdapter beautyListAliveAdapter = beautyItemViewHolder.adapter;
        ArrayList items = beautyListAliveAdapter.items;
        Iterator iterator = items.iterator();
        // Only the first enabled entry is found, and -1 means none is enabled; for example, items
        // [A, B*, C] give 1.
        int enabledIndex = -1;
        while (iterator.hasNext()) {
            ModeEntry modeEntry = (ModeEntry) iterator.next();
            if (modeEntry.enabled) {
                enabledIndex = items.indexOf(modeEntry);
                break;
            }
        }
        // -1 is RecyclerView.NO_POSITION, which is returned while the holder has no bound
        // position, so such a click is ignored.
        int bindingAdapterPosition = beautyItemViewHolder.getBindingAdapterPosition();
        if (bindingAdapterPosition != -1) {
            ManualBeautyListView manualBeautyListView = beautyListAliveAdapter.listView;
            if (manualBeautyListView != null) {
                // The mode comes from the adapter's items at this position, while the dispatched
                // command comes from the controller's subscribers at the same position, so the
                // code indexes both lists with one position.
                CameraCommand mode = ((ModeEntry) items.get(bindingAdapterPosition)).mode;
                boolean handled;
                // A button that is already selected is not dispatched again, so handled stays
                // false and the enabled flags are left unchanged.
                if (view.isSelected()) {
                    handled = false;
                } else {
                    // The list's presenter and click listener are the ones the beauty
                    // menu (GalbeFenView.initialize) set on it: its presenter's
                    // subPresenter and the menu itself.
                    GalbeFenView galbeFenView = null;
                    // Walks up the view tree from the list to the nearest enclosing GalbeFenView.
                    for (ViewParent parent = manualBeautyListView.getParent(); parent != null; parent = parent.getParent()) {
                        if (parent instanceof GalbeFenView) {
                            galbeFenView = (GalbeFenView) parent;
                            break;
                        }
                    }
                    BeautyListController beautyListController = ((GalbeFenPresenter) galbeFenView.presenter).subPresenter;
                    CameraCommand commandId = ((ModeEntry) beautyListController.subscribers.get(bindingAdapterPosition)).mode;
                    // handled is true only when the runtime reports success for the dispatched
                    // command.
                    handled = CommandDispatcher2.dispatch(((Camera) beautyListController.camera).cameraRuntime, commandId, null).isSuccess();
                    if (handled) {
                        if (galbeFenView != null) {
                            GalbeFenPresenter galbeFenPresenter = (GalbeFenPresenter) galbeFenView.presenter;
                            SettingKey settingKey = MenuOptionRegistry.getSetting(galbeFenPresenter.beautyCommandId);
                            CameraSettings cameraSettings = (CameraSettings) galbeFenPresenter.settings;
                            // An effective value of 0 for the menu's beauty setting takes the
                            // auto-beauty branch, and any other value refreshes the manual dialer
                            // for the clicked mode instead.
                            if (cameraSettings.getEffectiveValue(settingKey) == 0) {
                                if (settingKey != null) {
                                    Object engine = galbeFenPresenter.cameraSession;
                                    // The value is written only while the engine is previewing;
                                    // otherwise the click still counts as handled, but no value is
                                    // set or logged.
                                    if (((CommonEngine) engine).getCurrentState() == Engine.State.PREVIEWING) {
                                        // Photo beauty types turn on auto beauty with 2, the others with 0
                                        int beautyValue;
                                        switch (settingKey) {
                                            case BACK_PHOTO_BEAUTY_TYPE:
                                            case FRONT_PHOTO_BEAUTY_TYPE:
                                                beautyValue = 2;
                                                break;
                                            default:
                                                beautyValue = 0;
                                                break;
                                        }
                                        cameraSettings.setSettingValue(settingKey, beautyValue);
                                        galbeFenPresenter.refreshDialer(false);
                                        // The front-photo event is sent only for
                                        // FRONT_PHOTO_BEAUTY_TYPE, and every other key is logged
                                        // as the back-photo event, with the written value as its
                                        // detail.
                                        SaLogUtil.sendDetailString(
                                                SettingKey.FRONT_PHOTO_BEAUTY_TYPE.equals(settingKey) ? SaLogEventId.BEAUTY_TAB_FRONT_PHOTO_AUTO_BEAUTY : SaLogEventId.BEAUTY_TAB_BACK_PHOTO_AUTO_BEAUTY,
                                                String.valueOf(beautyValue));
                                    }
                                }
                            } else {
                                galbeFenPresenter.refreshManualBeautyDialer(mode);
                            }
                        }
                        // Marking the button selected makes the isSelected check above skip a
                        // repeated click on it.
                        view.setSelected(true);
                    }
                }
                if (handled) {
                    // The old entry is cleared before the clicked one is set, so at most one entry
                    // stays enabled; for example, with 1 enabled and a click at 3, item 1 becomes
                    // false and item 3 becomes true.
                    if (enabledIndex != -1) {
                        ((ModeEntry) items.get(enabledIndex)).enabled = false;
                    }
                    ((ModeEntry) items.get(bindingAdapterPosition)).enabled = true;
                    // Rebinds every item, so each item's selected state is redrawn from the new
                    // flags.
                    beautyListAliveAdapter.notifyDataSetChanged();
                }
            }
        }
    }
}
