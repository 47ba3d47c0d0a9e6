/*
 * Mutable state for one customized option, keyed by a setting key and id. The drawable and raw
 * resources start at the highlight-video ones and can be replaced, and every option starts
 * visible.
 */
package camera.interfaces.menu;

import com.sec.android.app.camera.AppResources;
import com.sec.android.app.camera.interfaces.CameraSettings;

public final class CustomOptionState {
	public final CameraSettings.Key settingKey;
	public final int id;
	public int rawRes;
	public boolean visible;
	public int drawableRes;

	public CustomOptionState(int n, CameraSettings.Key key) {
		this.settingKey = key;
		this.id = n;
		this.drawableRes = AppResources.drawable.single_take_customized_option_highlight_video_on;
		this.rawRes = AppResources.raw.lottie_elrevio_highlight_video;
		this.visible = true;
	}
}
