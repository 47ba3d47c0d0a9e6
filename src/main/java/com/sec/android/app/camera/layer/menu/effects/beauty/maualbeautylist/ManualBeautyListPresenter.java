/*
 * Builds one list item for each sub-command of its list command and marks an item selected when
 * the current camera setting equals that command's value. It then wraps the list in an adapter and
 * hands that adapter to the view. start() passes the preview's bottom edge to the view so it can
 * choose a light or dark background. A click dispatches the item's command, and the result decides
 * whether the selection moves.
 */
package com.sec.android.app.camera.layer.menu.effects.beauty.maualbeautylist;

import com.sec.android.app.camera.interfaces.CameraContext;
import com.sec.android.app.camera.interfaces.CommandId;

import java.util.ArrayList;

import app.camera.settings.CommandDispatcher;
import app.camera.settings.MenuKeyMap;

import com.sec.android.app.camera.data.BeautyListItem;

public class ManualBeautyListPresenter implements ManualBeautyListContract.Presenter {
    private final ManualBeautyListContract.View mView;
    private final CameraContext mCameraContext;
    private final CommandId mCommandId;
    /**
     * This list is shared with the adapter, which changes its selected flags.
     */
    private ArrayList<BeautyListItem> mItemList = new ArrayList<>();

    public ManualBeautyListPresenter(CameraContext cameraContext, ManualBeautyListContract.View view, CommandId manualBeautyList) {
        this.mCameraContext = cameraContext;
        this.mView = view;
        this.mCommandId = manualBeautyList;
    }

    @Override
    public void start() {
        mView.updateChildBackground(mCameraContext.getPreviewManager().getPreviewLayoutRect().bottom);
    }

    @Override
    public void stop() {

    }

    @Override
    public void clear() {
        mItemList.clear();
        // After clear the list is null, so onInitialize and onItemClicked must not be called again
        // on this presenter.
        mItemList = null;
    }

    @Override
    public int getBlackAreaBottomPosition() {
        return mCameraContext.getPreviewManager().getPreviewLayoutRect().bottom;
    }

    @Override
    public void onInitialize() {
        // The order of the sub-commands sets the order of the buttons.
        ArrayList<CommandId> manualBeautyEffects = (ArrayList<CommandId>) MenuKeyMap.getSubCommandIds(mCommandId);
        for (CommandId commandId : manualBeautyEffects) {
            boolean isSelected = mCameraContext.getCameraSettings().get(MenuKeyMap.getSettingKey(commandId))
                    == MenuKeyMap.getSettingValue(commandId);
            mItemList.add(new BeautyListItem(commandId, isSelected));
        }
        ManualBeautyListAdapter adapter = new ManualBeautyListAdapter(mCameraContext.getContext(), mItemList);
        mView.setAdapter(adapter);
    }

    @Override
    public boolean onItemClicked(int position) {
        // The result of execute() is returned through the view to the adapter, which moves the
        // selection only on true.
        return CommandDispatcher.dispatch(mItemList.get(position).getCommandId(),
                mCameraContext.getCommandReceiverManager(), null).execute();
    }
}
