package app.camera.callback;

import android.content.Context;
import android.graphics.Rect;
import android.net.Uri;
import android.util.Log;
import android.widget.ImageView;

import androidx.core.content.FileProvider;

import com.google.gson.JsonElement;

import app.camera.control.RecorderCallback;
import app.feature2.CameraFeature;
import feature.FeatureChecker;
import com.sec.android.app.camera.interfaces.CameraId;
import app.camera.settings.SettingKey;
import app.camera2.DeviceUtils;
import app.camera2.RecordingUtil;
import app.camera2.WidgetInfo;
import app.filter.FilterList;
import app.output.RecordingOutput;
import app.recording3.RecordingSession;
import app.recording3.RecordingSessionController;
import elrelia.save.ElreLiaImageSavePresenter;
import com.sec.android.app.camera.Camera;
import com.sec.android.app.camera.R;
import com.sec.android.app.camera.setting.WatermarkAlignmentPreference;
import com.sec.android.app.camera.shootingmode.portrait.quadatro.QuadaTroPresenter;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.Consumer;

/** Consumer whose behaviour is selected by {@link #kind}; target and payload are the captured values. */
public final class CallbackDispatcher implements Consumer {
    /**
     * kind selects the branch in accept (there are no kinds 1, 2, 9, 11, 12, 15, 18, 20, 21 and 23
     * to 26: nothing builds them, or only other versions' classes did; kinds 0 and 3 to 8 are in the
     * callback handlers that built them, kind 13 in the receiver that built it). Any other value
     * falls to the last branch.
     */
    public final int kind;
    public final Object target;
    public final Object payload;

    public CallbackDispatcher(int i, Object obj, Object obj2) {
        this.kind = i;
        this.target = obj;
        this.payload = obj2;
    }

    @Override
    public final void accept(Object obj) {
        // Each branch casts target, payload and the argument to fixed types for its kind. A
        // mismatch throws ClassCastException.
        Object obj2 = this.target;
        switch (this.kind) {
            case 10:
                ElreLiaImageSavePresenter elreLiaImageSavePresenter = (ElreLiaImageSavePresenter) obj2;
                ArrayList uriList = (ArrayList) this.payload;
                String filePath = (String) obj;
                // The authority is the package name plus ".FileProvider" and has to match the
                // provider declared for the app. getUriForFile throws IllegalArgumentException for
                // a path outside the provider's configured roots.
                Uri uriForFile = FileProvider.getUriForFile(elreLiaImageSavePresenter.activity.getApplicationContext(), elreLiaImageSavePresenter.activity.getApplicationContext().getPackageName() + ".FileProvider", new File(filePath));
                // Flag 3 is FLAG_GRANT_READ_URI_PERMISSION | FLAG_GRANT_WRITE_URI_PERMISSION,
                // granted to the share sheet package for this URI.
                elreLiaImageSavePresenter.activity.getApplicationContext().grantUriPermission("com.android.intentresolver", uriForFile, 3);
                uriList.add(uriForFile);
                return;
            case 14:
                ((RecorderCallback) obj).onFilterListChanged((FilterList) this.payload, (CameraId) obj2);
                return;
            case 16:
                Camera camera5 = (Camera) obj2;
                AtomicInteger atomicInteger = (AtomicInteger) this.payload;
                // Only the first array element is used as the key. It is stored as "true", and the
                // counter is incremented once per call.
                String str5 = ((String[]) obj)[0];
                DeviceUtils.putString(camera5.getApplicationContext(), str5, String.valueOf(true));
                atomicInteger.getAndIncrement();
                return;
            case 17:
                WatermarkAlignmentPreference watermarkAlignmentPreference = (WatermarkAlignmentPreference) obj2;
                ImageView alignmentView = (ImageView) this.payload;
                ImageView selectedView = (ImageView) obj;
                // Alpha 255 shows the selected background fully opaque. The description reads as
                // the "selected" text followed by the alignment.
                selectedView.getBackground().setAlpha(255);
                selectedView.setContentDescription(androidx.compose.remote.core.operations.a_2.t(watermarkAlignmentPreference.getContext().getString(R.string.tts_selected) + ", ").append(watermarkAlignmentPreference.getAlignmentDescription(alignmentView)).toString());
                return;
            case 19:
                RecordingSessionController recordingSessionController = (RecordingSessionController) obj2;
                ArrayList arrayList2 = (ArrayList) this.payload;
                Map.Entry entry = (Map.Entry) obj;
                RecordingSession session = (RecordingSession) entry.getValue();
                boolean isMultiSession = recordingSessionController.isMultiSession();
                RecordingOutput primaryOutput = session.primaryOutput;
                // Date taken is set on the source file before metadata is written and the file is
                // renamed, and only for multi-sessions.
                if (isMultiSession) {
                    RecordingUtil.setDateTaken((String) primaryOutput.sourcePath);
                }
                session.writeMetadata();
                Context context = session.context;
                String sourcePath = (String) primaryOutput.sourcePath;
                String targetPath = (String) primaryOutput.targetPath;
                if (RecordingUtil.renameVideoFile(context, sourcePath, targetPath)) {
                    // Append mode opens the renamed file without truncating it, and sync() forces
                    // its contents to storage. A sync failure is only logged.
                    try (FileOutputStream fileOutputStream = new FileOutputStream(targetPath, true)) {
                        fileOutputStream.getFD().sync();
                    } catch (IOException e2) {
                        Log.e("RecordingUtil", "renameVideoFileSync : syncFile failed " + e2.getMessage());
                    }
                }
                // The target path is collected even when the rename reports failure.
                arrayList2.add((String) primaryOutput.targetPath);
                return;
            case 22:
                ((WidgetInfo) obj2).updateValue((SettingKey) this.payload, ((JsonElement) obj).getAsInt());
                return;
            default:
                Rect[] rectArr3 = (Rect[]) obj2;
                int[] iArr2 = (int[]) this.payload;
                // One frame of natural-blur faces goes to the program's presenter, which maps them
                // by the preview display matrix into its QuadaTroRectView (updateFaces).
                ((QuadaTroPresenter) obj).onQuadaTroInfoChanged(rectArr3, iArr2);
                return;
        }
    }
}
