/*
 * Declares sharing: a check on whether a type string is shareable, and a share call that turns
 * content into a result.
 */
package app.camera.settings;

import android.content.Context;

import com.samsung.android.sdk.quickshare.entity.EnhancedShareContent;
import com.samsung.android.sdk.quickshare.entity.EnhancedShareResult;

public interface ShareHandler {
	boolean isShareable(String type);
	EnhancedShareResult share(Context context, EnhancedShareContent contentProperty);
}
