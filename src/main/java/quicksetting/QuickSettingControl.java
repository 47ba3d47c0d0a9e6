/*
 * Presentable quick setting view that accepts the selected main and sub item commands and a button
 * click callback.
 */
package quicksetting;

import app.camera.settings.CameraCommand;
import app.camera.settings.PresentableView;

public interface QuickSettingControl extends PresentableView {

	void setSelectedMainItemCommandId(CameraCommand cameraCommand);

	void setSelectedSubItemCommandId(CameraCommand cameraCommand);

	void setButtonClickListener(ActionCallback gesturePresenter);
}
