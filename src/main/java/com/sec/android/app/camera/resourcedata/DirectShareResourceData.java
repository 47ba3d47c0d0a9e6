/*
 * Declares a share menu with id 84 and the share_with title, holding no entries.
 */
package com.sec.android.app.camera.resourcedata;

import com.sec.android.app.camera.Camera;
import com.sec.android.app.camera.R;

public class DirectShareResourceData extends MenuResourceBase {
	public DirectShareResourceData(Camera activityContext) {
		super(84, R.string.share_with);
	}
}
