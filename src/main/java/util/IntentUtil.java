package util;

import android.content.Intent;
import android.provider.MediaStore;

/**
 * Questions about the intent that started the camera.
 */
public final class IntentUtil {

    private IntentUtil() {
    }

    /**
     * Whether the camera was opened from the lock screen by swiping its shortcut: the lock screen
     * starts the camera with the secure still-image action, which keeps the device locked.
     */
    public static boolean isLockScreenSwipe(Intent intent) {
        return intent != null && MediaStore.INTENT_ACTION_STILL_IMAGE_CAMERA_SECURE.equals(intent.getAction());
    }
}
