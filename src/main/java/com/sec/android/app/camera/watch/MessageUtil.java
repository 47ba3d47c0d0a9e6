/*
 * Converts camera settings between integer codes and the value strings of Message, and prepares a
 * thumbnail bitmap to send to the watch. Each converter is a switch that falls back to a default
 * on unknown input instead of throwing. The thumbnail path builds a Matrix that rotates and then
 * scales so the shorter side becomes 480 pixels, and applies it with Bitmap.createBitmap.
 * getBitmapForWatch chains these steps through Optional.
 */
package com.sec.android.app.camera.watch;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.util.Log;

import com.sec.android.app.camera.AppResources;
import com.sec.android.app.camera.interfaces.CommandId;
import com.sec.android.app.camera.layer.menu.chooser.DialerOffsetFunction;
import com.sec.android.app.camera.util.CameraResources;
import com.sec.android.app.camera.util.CameraShootingMode;
import com.sec.android.app.camera.util.ImageUtils;
import com.sec.android.app.camera.util.factory.MatrixFactory;

import java.util.Optional;

public class MessageUtil {
    private static final String TAG = "MessageUtil";

    private static final float THUMBNAIL_HEIGHT = 480f;

    public static Bitmap getBrokenBitmap(Context context) {
        return createBrokenBitmap(context);
    }

    /**
     * The Float is unboxed when passed on, so a null scaleFactor throws NullPointerException.
     */
    public static Matrix getThumbnailMatrix(int rotation, Float scaleFactor) {
        return createMatrixForThumbnail(rotation, scaleFactor);
    }

    /**
     * Scales by the shorter side. For example, a 1920x1080 bitmap gives 480/1080 ≈ 0.444, which
     * yields about 853x480.
     */
    private static float calculateScaleFactor(Bitmap bitmap) {
        float minBitmapSize = bitmap.getWidth() > bitmap.getHeight() ? bitmap.getHeight() : bitmap.getWidth();
        float scaleFactor = THUMBNAIL_HEIGHT / minBitmapSize;
        return scaleFactor;
    }

    private static Bitmap createBitmapForThumbnail(Bitmap source, Matrix matrix) {
        // The filter flag set to true smooths the result when the matrix scales the bitmap. The
        // whole source area is transformed into a new bitmap.
        return Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(), matrix, true);
    }

    private static Bitmap createBrokenBitmap(Context context) {
        Log.e(TAG, "createBrokenBitmap : thumbnail bitmap is invalid, so send the broken bitmap");
        return ImageUtils.getBitmapFromDrawable(context, AppResources.drawable.camera_main_btn_err_icon);
    }

    /**
     * The scale is uniform, so it commutes with the rotation and the order of the two post calls
     * does not change the final matrix.
     */
    private static Matrix createMatrixForThumbnail(int rotation, float scaleFactor) {
        Matrix matrix = MatrixFactory.create();
        matrix.postRotate(rotation);
        matrix.postScale(scaleFactor, scaleFactor);
        return matrix;
    }

    public static float getScaleFactor(Bitmap bitmap) {
        return calculateScaleFactor(bitmap);
    }

    public static String getAutoFlashString(int autoFlash) {
        String autoFlashValue;
        // Only 4 and 5 count as auto-on. Every other value, including 1 (which getFlashString
        // treats as auto), becomes auto_off.
        switch (autoFlash) {
            case 4:
            case 5: {
                autoFlashValue = Message.FLASH_AUTO_ON;
                break;
            }
            default: {
                autoFlashValue = Message.FLASH_AUTO_OFF;
                break;
            }
        }
        return autoFlashValue;
    }

    // Rotates and scales the thumbnail; falls back to the error icon when no thumbnail is present.
    public static Bitmap getBitmapForWatch(Context context, Optional<Bitmap> thumbnailBitmap, int rotation) {
        // Optional.map yields empty if a mapper returns null, so the fallback supplier runs both
        // for an absent thumbnail and for any step that returns null. thumbnailBitmap.get() inside
        // the lambda is reached only when a bitmap is present.
        return (Bitmap) thumbnailBitmap.map(new BitmapMessageFunction())
                .map(new DialerOffsetFunction(rotation, 1))
                .map(matrix -> createBitmapForThumbnail(thumbnailBitmap.get(), (Matrix) matrix))
                .orElseGet(new BluetoothMirroringSupplier(context, 1));
    }

    public static String getCallStatus(int inCallState) {
        // Only the value 1 counts as on. Every other value reports off.
        return (inCallState == 1) ? "call_state_on" : "call_state_off";
    }

    public static int getFlashSetting(String flash, boolean supportAdvancedFlash) {
        int value = 0;
        // Maps "on" to 2, "off" to 0 and "auto_off" to 1, the reverse of getFlashString. "auto_on"
        // and unknown strings keep the initial 0.
        switch (flash) {
            case Message.FLASH_ON:
                value = 2;
                break;
            case Message.FLASH_OFF:
                value = 0;
                break;
            case Message.FLASH_AUTO_OFF:
                value = 1;
                break;
            default:
        }
        return value;
    }

    public static String getFlashString(int flash) {
        String flashValue;
        switch (flash) {
            case 2: {
                flashValue = Message.FLASH_ON;
                break;
            }
            case 0: {
                flashValue = Message.FLASH_OFF;
                break;
            }
            // Case 1 shares the default branch, so an unknown code also reads as auto_off.
            case 1:
            default: {
                flashValue = Message.FLASH_AUTO_OFF;
                break;
            }
        }
        return flashValue;
    }

    public static String getMotionPhotoString(int motionPhoto) {
        String motionPhotoValue;
        switch (motionPhoto) {
            case 1: {
                motionPhotoValue = Message.MOTION_PHOTO_ON;
                break;
            }
            case 2: {
                motionPhotoValue = Message.MOTION_PHOTO_AUTO;
                break;
            }
            case 0: {
                motionPhotoValue = Message.MOTION_PHOTO_OFF;
                break;
            }
            default: {
                motionPhotoValue = Message.MOTION_PHOTO_NONE;
            }
        }
        return motionPhotoValue;
    }

    public static String getShootingModeString(int shootingModeId, int lastCameraFacing) {
        // The mode id becomes a name, and the name becomes a command id. The command id also
        // depends on whether lastCameraFacing equals 1.
        String shootingMode = CameraShootingMode.getShootingModeNameByModeId(shootingModeId);
        CommandId shootingModeCommandId =
                CameraShootingMode.getShootingModeCommandIdByModeName(shootingMode, lastCameraFacing == 1);

        switch (shootingModeCommandId) {
            // Both portrait variants return the same localized label. Single take returns fixed
            // English text. Every other mode returns its internal name unchanged.
            case SHOOTING_MODE_SINGLE_BOKEH_PORTRAIT:
            case SHOOTING_MODE_PORTRAIT:
                return CameraResources.getString(AppResources.string.SM_PORTRAIT);
            case SHOOTING_MODE_PORTRAIT_VIDEO:
                return CameraResources.getString(AppResources.string.SM_PORTRAIT_VIDEO);
            case SHOOTING_MODE_SINGLE_TAKE:
                return "Single take video";
            default:
                return shootingMode;
        }
    }

    public static int getTimerSetting(String timer) {
        int value = 0;
        // Maps "5" to 2, "10" to 3 and "2" to 1. "0" and any other string give 0. This round-trips
        // with getTimerString: setting 3 becomes "10", which becomes 3 again.
        switch (timer) {
            case Message.TIMER_5S:
                value = 2;
                break;
            case Message.TIMER_10S:
                value = 3;
                break;
            case Message.TIMER_2S:
                value = 1;
                break;
            case Message.TIMER_0S:
            default:
        }
        return value;
    }

    public static String getTimerString(int timer) {
        String timerValue;
        switch (timer) {
            case 2: {
                timerValue = Message.TIMER_5S;
                break;
            }
            case 3: {
                timerValue = Message.TIMER_10S;
                break;
            }
            case 1: {
                timerValue = Message.TIMER_2S;
                break;
            }
            default: {
                timerValue = Message.TIMER_0S;
                break;
            }
        }
        return timerValue;
    }

    public static String getTorchString(int torch) {
        String torchValue;
        // Gives the same mapping as getFlashString. Any value other than 2 or 0 becomes auto_off.
        switch (torch) {
            case 2: {
                torchValue = Message.FLASH_ON;
                break;
            }
            case 0: {
                torchValue = Message.FLASH_OFF;
                break;
            }
            default: {
                torchValue = Message.FLASH_AUTO_OFF;
            }
        }
        return torchValue;
    }
}
