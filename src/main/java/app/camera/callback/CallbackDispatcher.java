/*
 * Dispatches one accepted value to one of five actions chosen by kind, using the target and
 * payload fixed at construction. Each branch casts target, payload and the value to the types it
 * expects, so whoever builds the instance must pair kind with matching objects or a
 * ClassCastException follows. The branches share no state beyond the three final fields, and their
 * effects land in the payload or target.
 */
package app.camera.callback;

import android.graphics.Rect;
import android.net.Uri;
import android.widget.ImageView;

import androidx.core.content.FileProvider;

import com.google.gson.JsonElement;

import app.camera.settings.SettingKey;
import app.camera2.DeviceUtils;
import app.camera2.WidgetInfo;
import elrelia.save.ElreLiaImageSavePresenter;
import com.sec.android.app.camera.Camera;
import com.sec.android.app.camera.R;
import com.sec.android.app.camera.setting.WatermarkAlignmentPreference;
import com.sec.android.app.camera.shootingmode.portrait.quadatro.QuadaTroPresenter;

import java.io.File;
import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.Consumer;

/** Consumer whose behaviour is selected by {@link #kind}; target and payload are the captured values. */
public final class CallbackDispatcher implements Consumer {
    /**
     * kind selects the branch in accept: 10, 16, 17 and 22 have their own branch, and any other
     * value falls to the last branch.
     */
    public final int kind;
    public final Object target;
    public final Object payload;

    /**
     * No checks are made here; a wrong pairing of kind and objects shows up only when accept runs.
     */
    public CallbackDispatcher(int kind, Object target, Object payload) {
        this.kind = kind;
        this.target = target;
        this.payload = payload;
    }

    @Override
    public final void accept(Object value) {
        Object target = this.target;
        switch (this.kind) {
            case 10:
                ElreLiaImageSavePresenter elreLiaImageSavePresenter = (ElreLiaImageSavePresenter) target;
                ArrayList uriList = (ArrayList) this.payload;
                String filePath = (String) value;
                // The authority is the application's package name plus ".FileProvider", so a
                // package "a.b" gives "a.b.FileProvider"; FileProvider throws
                // IllegalArgumentException if the file lies outside its configured paths.
                Uri uriForFile = FileProvider.getUriForFile(elreLiaImageSavePresenter.activity.getApplicationContext(), elreLiaImageSavePresenter.activity.getApplicationContext().getPackageName() + ".FileProvider", new File(filePath));
                elreLiaImageSavePresenter.activity.getApplicationContext().grantUriPermission("com.android.intentresolver", uriForFile, 3);
                // The URI is added only after the permission grant, and the list keeps growing by
                // one entry per accepted path.
                uriList.add(uriForFile);
                return;
            case 16:
                Camera camera5 = (Camera) target;
                AtomicInteger atomicInteger = (AtomicInteger) this.payload;
                // Only the first array element is used; the stored value is always the string
                // "true".
                String key = ((String[]) value)[0];
                DeviceUtils.putString(camera5.getApplicationContext(), key, String.valueOf(true));
                // The counter rises by one per call, so three accepts raise it by three.
                atomicInteger.getAndIncrement();
                return;
            case 17:
                WatermarkAlignmentPreference watermarkAlignmentPreference = (WatermarkAlignmentPreference) target;
                ImageView alignmentView = (ImageView) this.payload;
                ImageView selectedView = (ImageView) value;
                selectedView.getBackground().setAlpha(255);
                // The spoken description combines the selected label with the alignment of the
                // payload view, not the view that was passed in.
                selectedView.setContentDescription(androidx.compose.remote.core.operations.a_2.newBuilder(watermarkAlignmentPreference.getContext().getString(R.string.tts_selected) + ", ").append(watermarkAlignmentPreference.getAlignmentDescription(alignmentView)).toString());
                return;
            case 22:
                ((WidgetInfo) target).updateValue((SettingKey) this.payload, ((JsonElement) value).getAsInt());
                return;
            default:
                // Here the roles are reversed: the target holds the rectangles and the accepted
                // value is the receiver.
                Rect[] rectArr3 = (Rect[]) target;
                int[] iArr2 = (int[]) this.payload;
                // One frame of natural-blur faces goes to the program's presenter, which maps them
                // by the preview display matrix into its QuadaTroRectView (updateFaces).
                ((QuadaTroPresenter) value).onQuadaTroInfoChanged(rectArr3, iArr2);
                return;
        }
    }
}
