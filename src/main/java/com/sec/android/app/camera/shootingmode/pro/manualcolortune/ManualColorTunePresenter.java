/*
 * Drives the manual color tune screen. It builds the panel items, loads the manual tune into the
 * view's sliders, and turns each slider move into a change on the ProColorTuneManager and on the
 * color tune type in CameraSettings. A move with a non-zero value switches the type to 8. When the
 * drag ends, the type returns to 0 if every value is back at default, a decision carried from
 * onSliderChanged to onStopTrackingTouch in mNextColorTuneType. setColorTuneManager must be called
 * before start or any slider event, and stop saves the tune and reapplies it.
 */
package com.sec.android.app.camera.shootingmode.pro.manualcolortune;

import android.widget.Toast;

import com.sec.android.app.camera.R;
import com.sec.android.app.camera.command.CommandIdMap;
import com.sec.android.app.camera.data.ProControlPanelItem;
import com.sec.android.app.camera.interfaces.CameraContext;
import com.sec.android.app.camera.interfaces.CameraSettings;
import com.sec.android.app.camera.interfaces.CommandId;
import com.sec.android.app.camera.logging.SamsungAnalyticsLogUtil;
import com.sec.android.app.camera.resourcedata.ResourceIdMap;
import com.sec.android.app.camera.shootingmode.pro.util.ProColorTune;
import com.sec.android.app.camera.widget.CameraToast;

import java.util.ArrayList;
import java.util.List;

public class ManualColorTunePresenter implements ManualColorTuneContract.Presenter {
    private static final int DEFAULT_SLIDER_POSITION = 0;
    private static final String TAG = "ProColorTuneSettingPresenter";
    private final CameraContext mCameraContext;
    private final CameraSettings mCameraSettings;
    private final ManualColorTuneContract.View mView;
    private ProColorTuneManager mProColorTuneManager;
    /**
     * Holds the color tune type to apply when the current drag ends; it is 0 when the tune was
     * left at default.
     */
    private int mNextColorTuneType;

    public ManualColorTunePresenter(CameraContext cameraContext, ManualColorTuneContract.View view) {
        mCameraContext = cameraContext;
        mCameraSettings = mCameraContext.getCameraSettings();
        mView = view;
    }

    @Override
    public int[] getColorTuneValues() {
        // 8 is the manual (pro) color tune type
        ProColorTune pro = mProColorTuneManager.getColorTune(8);
        pro.load(mCameraContext.getContext());
        return pro.getValues();
    }

    @Override
    public void onInitialize() {
        mView.setAdapter(new ManualColorTunePanelAdapter(mCameraContext.getContext(), getProItemList(CommandId.PRO_COLOR_TUNE_MENU)));
    }

    @Override
    public void onSliderChanged(int mode, int value) {
        int prevColorTuneType = mCameraSettings.getColorTuneType();

        // A zero value alone never switches the type, so moving a slider to 0 while the type is 0
        // edits the type-0 tune.
        if (value != 0) {
            mCameraSettings.setColorTuneType(8);
        }

        ProColorTune pro = mProColorTuneManager.getColorTune(mCameraSettings.getColorTuneType());
        pro.setValue(mode, value);

        // Staying in type 8 only pushes the new parameters, while entering 8 from 0 calls
        // reconnectMaker instead. Any other previous type takes neither branch.
        if (prevColorTuneType == 8 && mCameraSettings.getColorTuneType() == 8) {
            mProColorTuneManager.setColorTuneParameter();
        } else if (prevColorTuneType == 0 && mCameraSettings.getColorTuneType() == 8) {
            mProColorTuneManager.reconnectMaker();
            // 1 is the RAW picture format
            if (mCameraSettings.getPictureFormat() == 1) {
                CameraToast.makeText(mCameraContext, R.string.raw_picture_format_unable_with_colortune_effect, Toast.LENGTH_SHORT).show();
            }
        }

        // E.g. dragging contrast back to 0 with all other values at default keeps the type at 8
        // for the rest of the drag, but marks it to drop to 0 on release.
        if (pro.isDefault()) {
            mNextColorTuneType = 0;
        } else {
            mNextColorTuneType = mCameraSettings.getColorTuneType();
        }
    }

    @Override
    public void onStartTrackingTouch(int mode) {
    }

    @Override
    public void onStopTrackingTouch(int mode) {
        // The revert happens once, on release. A drag that passes through zero and moves on
        // therefore keeps type 8 without reconnecting.
        if (mNextColorTuneType == 0) {
            mCameraSettings.setColorTuneType(0);
            mProColorTuneManager.reconnectMaker();
        }
        ProColorTune pro = mProColorTuneManager.getColorTune(mCameraSettings.getColorTuneType());
        // Logs the released slider's current value under its per-slider event id.
        SamsungAnalyticsLogUtil.sendSALog(getSALoggingEventIdBySliderId(mode), pro.getValues(mode));
    }

    @Override
    public void setColorTuneManager(ProColorTuneManager manager) {
        mProColorTuneManager = manager;
    }

    @Override
    public void clear() {
    }

    @Override
    public void start() {
        // Values go to the sliders first; then panel position 0 (contrast) is selected and its
        // slider shown.
        mView.updateSlider(getColorTuneValues());
        mView.setItemSelected(DEFAULT_SLIDER_POSITION);
        mView.showColorTuneSlider(DEFAULT_SLIDER_POSITION);
        // Seeded with the current type, so a release before any move leaves the type as it is.
        mNextColorTuneType = mCameraSettings.getColorTuneType();
    }

    @Override
    public void stop() {
        saveColorTune();
    }

    private List<ProControlPanelItem> getProItemList(CommandId commandId) {
        List<ProControlPanelItem> list = new ArrayList<>();
        // Sub-commands and resource sets are paired by index, so both lists must be in the same
        // order. The item count follows the resource set list.
        ArrayList<CommandId> sublist = CommandIdMap.getSubCommandIdList(commandId);
        ArrayList<ResourceIdMap.ResourceIdSet> resourceIdSetList = ResourceIdMap.get(sublist);
        int size = resourceIdSetList.size();
        for (int i = 0; i < size; i++) {
            ResourceIdMap.ResourceIdSet set = resourceIdSetList.get(i);
            set.setCommandId(sublist.get(i));
            list.add(new ProControlPanelItem(set));
        }

        return list;
    }

    private void saveColorTune() {
        mProColorTuneManager.saveColorTune();
        // After saving, the tune for the current type is reloaded and applied to the camera.
        mProColorTuneManager.getColorTune(mCameraSettings.getColorTuneType()).load(mCameraContext.getContext());
        mProColorTuneManager.setColorTuneParameter();
    }

    private ProColorTune updateColorTuneValue(int mode, int value) {
        ProColorTune pro = mProColorTuneManager.getColorTune(mCameraSettings.getColorTuneType());
        pro.setValue(mode, value);
        return pro;
    }

    private String getSALoggingEventIdBySliderId(int id) {
        // Slider ids outside the six cases yield an empty event id.
        String eventId = "";
        switch (id) {
            case ManualColorTuneContract.TEMPERATURE:
                eventId = "1367";
                break;
            case ManualColorTuneContract.TINT:
                eventId = "1368";
                break;
            case ManualColorTuneContract.CONTRAST:
                eventId = "1369";
                break;
            case ManualColorTuneContract.SATURATION:
                eventId = "1370";
                break;
            case ManualColorTuneContract.HIGHLIGHT:
                eventId = "1371";
                break;
            case ManualColorTuneContract.SHADOW:
                eventId = "1372";
                break;
        }
        return eventId;
    }
}
