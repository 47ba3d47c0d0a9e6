/*
 * Runs one of several fixed actions chosen by an integer kind, so a single Consumer class can
 * serve many forEach and callback sites. The kind is set once in the constructor, and each accept
 * call switches on it. LutItemViewHolder, for example, passes kind 1 to the item list's forEach to
 * clear every selection before it marks the tapped item.
 */
package app.lut.menu;

import app.accessibility.delegate.ImageInfo2;

import app.camera.settings.CameraSettings;
import app.camera.settings.SettingKey;
import app.camera.settings.VisibilityListener;

import com.sec.android.app.camera.widget.PhotoNightSceneDetectMaxButton;



import java.util.HashMap;
import java.util.function.Consumer;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.os.Handler;
import android.util.Log;
import android.view.animation.Animation;

import androidx.recyclerview.widget.RecyclerView;








/**
 * Runs one of several actions chosen by kind. obj must be the type that kind casts to, or accept
 * throws ClassCastException. A kind without a case does nothing.
 */
public final class ActionConsumer implements Consumer {

    /**
     * Read on every accept call; any value with no case below makes accept return without touching
     * obj.
     */
    public final int kind;

    public ActionConsumer(int kind) {
        this.kind = kind;
    }

    @Override // java.util.function.Consumer
    public final void accept(Object obj) {
        switch (this.kind) {
            // Cases 0 and 1 behave the same: a loaded item becomes unloaded, and an item that is
            // already unloaded is left as it is.
            case 0:
                ImageInfo2 imageInfo2 = (ImageInfo2) obj;
                if (imageInfo2.loaded) {
                    imageInfo2.loaded = false;
                    return;
                }
                return;
            case 1:
                ImageInfo2 imageInfo22 = (ImageInfo2) obj;
                if (imageInfo22.loaded) {
                    imageInfo22.loaded = false;
                    return;
                }
                return;
            case 5:
                // Casting null succeeds and concatenation turns it into the text null, so a null
                // map is logged instead of throwing.
                Log.i("WelnetixExecutor", "param list : " + ((HashMap) obj));
                return;
            case 9:
                ((VisibilityListener) obj).onHidden();
                return;
            case 10:
                ((VisibilityListener) obj).onShown();
                return;
            case 11:
                // obj must be the settings2 subtype and not just any CameraSettings, or the second
                // cast throws ClassCastException.
                app.camera.settings2.CameraSettings cameraSettings = (app.camera.settings2.CameraSettings) ((CameraSettings) obj);
                SettingKey settingKey = SettingKey.CALL_STATUS;
                cameraSettings.setSettingValue(settingKey, 0);
                return;
            case 12:
                ((Handler) obj).removeCallbacksAndMessages(null);
                return;
            case 14:
                ((PhotoNightSceneDetectMaxButton) obj).collapse();
                return;
            case 15:
                ((Animation) obj).setAnimationListener(null);
                return;
            case 17:
                ((Animator) obj).cancel();
                return;
            case 23:
                ((AnimatorSet) obj).cancel();
                return;
            case 24:
                ((RecyclerView.Adapter) obj).notifyDataSetChanged();
                return;
        }
    }
}
