package app.camera.callback;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.RectF;
import android.net.Uri;
import android.util.Log;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.core.content.FileProvider;

import com.google.gson.JsonElement;

import app.audio.AudioInputController;
import app.bluetooth.BaseProfileService;
import app.bluetooth.BluetoothServiceController;
import app.camera.control.RecorderCallback;
import app.feature2.CameraFeature;
import feature.FeatureChecker;
import com.sec.android.app.camera.interfaces.CameraId;
import app.camera.settings.SettingKey;
import app.camera.ui.CameraBroadcastReceiver;
import app.camera.ui.CornerBracketView;
import app.camera2.DeviceUtils;
import app.camera2.RecordingUtil;
import app.camera2.WidgetInfo;
import app.filter.FilterList;
import app.interpolator.PresetPathInterpolator;
import app.output.RecordingOutput;
import app.recording3.RecordingConfig;
import app.recording3.RecordingSession;
import app.recording3.RecordingSessionController;
import smoothing.RectSmoothingFilter;
import quadatro.QuadaTroPresenter;
import quadatro.RectAnimatorUpdateListener;
import quadatro.RectEdgeResetListener;
import elrelia.save.ElreLiaImageSavePresenter;
import com.sec.android.app.camera.Camera;
import com.sec.android.app.camera.R;
import com.sec.android.app.camera.setting.WatermarkAlignmentPreference;
import com.sec.android.app.camera.shootingmode.portrait.quadatro.QuadaTroRectView;
import com.sec.android.app.camera.shootingmode.portrait.quadatro.QuadaTroView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.Optional;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BiConsumer;
import java.util.function.Consumer;

/** Consumer whose behaviour is selected by {@link #kind}; target and payload are the captured values. */
public final class CallbackDispatcher implements Consumer {
    /**
     * kind selects the branch in accept (there are no kinds 1, 2, 9, 11, 12, 15, 20, 21 and 23 to 26:
     * nothing builds them, or only other versions' classes did; kinds 0 and 3 to 8 are in the
     * callback handlers that built them). Any other value falls to the last branch.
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
            case 13:
                CameraBroadcastReceiver cameraBroadcastReceiver = (CameraBroadcastReceiver) obj2;
                Intent intent = (Intent) this.payload;
                String str4 = (String) obj;
                AudioInputController audioInputController = (AudioInputController) cameraBroadcastReceiver.target;
                if ("android.bluetooth.adapter.action.STATE_CHANGED".equals(str4)) {
                    int intExtra = intent.getIntExtra("android.bluetooth.adapter.extra.STATE", -1);
                    Log.d("AudioInputController", "onReceive, action : " + str4 + ", state : " + intExtra);
                    // The state extra defaults to -1 when missing. Only 12,
                    // BluetoothAdapter.STATE_ON, leads to a connection attempt.
                    if (intExtra == 12) {
                        BluetoothServiceController bluetoothServiceController = audioInputController.bluetoothMicManager;
                        // This continues unless both SCO and LE audio are already connected. LE
                        // audio connects only when the 360 BT mic feature is supported, while SCO
                        // connects whenever it is not connected.
                        if (!bluetoothServiceController.scoService.isConnected() || !bluetoothServiceController.leAudioService.isConnected()) {
                            BluetoothServiceController bluetoothServiceController2 = audioInputController.bluetoothMicManager;
                            BaseProfileService baseProfileService = bluetoothServiceController2.scoService;
                            BaseProfileService baseProfileService2 = bluetoothServiceController2.leAudioService;
                            if (FeatureChecker.getBoolean(CameraFeature.SUPPORT_RECORDING_360_BT_MIC) && !baseProfileService2.isConnected()) {
                                baseProfileService2.connect();
                            }
                            if (!baseProfileService.isConnected()) {
                                baseProfileService.connect();
                                return;
                            }
                            return;
                        }
                        return;
                    }
                    return;
                }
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
            case 18:
                RecordingConfig recordingConfig = (RecordingConfig) obj2;
                Integer num3 = (Integer) this.payload;
                ((BiConsumer) obj).accept(recordingConfig, num3);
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
                QuadaTroPresenter quadaTroPresenter = (QuadaTroPresenter) obj;
                Matrix matrix = ((Camera) quadaTroPresenter.camera).previewController.getPreviewDisplayMatrix();
                QuadaTroRectView quadaTroRectView = ((QuadaTroView) quadaTroPresenter.view).binding.blurRectView;
                HashMap hashMap3 = quadaTroRectView.faceViews;
                HashMap hashMap4 = quadaTroRectView.faceIndexMap;
                // A null rect array removes every face. Otherwise, entries in faceIndexMap are
                // filtered against iArr2 before the new frame is drawn.
                if (rectArr3 == null) {
                    quadaTroRectView.clearFaces();
                } else {
                    hashMap4.keySet().stream().filter(id -> java.util.Arrays.stream(iArr2).noneMatch(weight -> (weight >> 4) == (Integer) id)).toList().forEach(id -> QuadaTroRectView.removeFace(quadaTroRectView, (Integer) id));
                    for (int i11 = 0; i11 < rectArr3.length; i11++) {
                        // Upper bits carry the face id, lower four bits the face state.
                        int i12 = iArr2[i11] >> 4;
                        RectF rectF = new RectF(rectArr3[i11]);
                        matrix.mapRect(rectF);
                        // This grows the mapped rect by 10% overall, split evenly between the two
                        // sides. For example, a width of 100 gives (110 - 100) / 2 = 5, so left
                        // moves out by 5 and right by 5.
                        float width = ((rectF.width() * 1.1f) - rectF.width()) / 2.0f;
                        float height = ((rectF.height() * 1.1f) - rectF.height()) / 2.0f;
                        rectF.set(rectF.left - width, rectF.top - height, rectF.right + width, rectF.bottom + height);
                        // On a face's first sighting, the raw rect seeds a new filter and is drawn
                        // as is. Later frames for the same id draw the filtered rect.
                        RectSmoothingFilter rectSmoothingFilter = (RectSmoothingFilter) hashMap4.get(i12);
                        if (rectSmoothingFilter != null) {
                            rectF = rectSmoothingFilter.filterRect(rectF);
                        } else {
                            RectSmoothingFilter rectSmoothingFilter2 = new RectSmoothingFilter(rectF);
                            hashMap4.put(i12, rectSmoothingFilter2);
                        }
                        CornerBracketView cornerBracketView = (CornerBracketView) hashMap3.get(i12);
                        // A new bracket starts at alpha 0 and invisible, so nothing flashes at the
                        // default size before the state handling and positioning below.
                        if (cornerBracketView == null) {
                            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(quadaTroRectView.defaultFaceSize, quadaTroRectView.defaultFaceSize);
                            cornerBracketView = new CornerBracketView(quadaTroRectView.getContext());
                            cornerBracketView.alpha = 0.0f;
                            cornerBracketView.setLayoutParams(layoutParams);
                            cornerBracketView.setVisibility(4);
                            quadaTroRectView.addView(cornerBracketView);
                            hashMap3.put(i12, cornerBracketView);
                        }
                        // States 0, 2, 4, 5, 7 and 8 are handled. Any other state value only
                        // repositions the bracket.
                        int i13 = iArr2[i11] & 15;
                        HashMap hashMap5 = quadaTroRectView.faceAnimators;
                        if (i13 != 0) {
                            if (i13 != 2) {
                                if (i13 != 4 && i13 != 5) {
                                    // State 7 resets the edge ratio to 0.01 and animates it to 1
                                    // while fading in. The animator is stored per view so a later
                                    // state 4 or 5 can tell whether it is still running.
                                    if (i13 != 7) {
                                        if (i13 == 8) {
                                            quadaTroRectView.fadeOutFace(cornerBracketView);
                                        }
                                    } else {
                                        Optional.ofNullable((Animator) hashMap5.get(cornerBracketView)).ifPresent(Animator::cancel);
                                        cornerBracketView.setEdgeRatio(0.01f);
                                        cornerBracketView.setVisibility(0);
                                        ValueAnimator ofFloat = ValueAnimator.ofFloat(0.01f, 1.0f);
                                        ofFloat.setDuration(quadaTroRectView.frameChangeDuration);
                                        ofFloat.setInterpolator(new PresetPathInterpolator(9));
                                        ofFloat.addUpdateListener(new RectAnimatorUpdateListener(cornerBracketView, 0));
                                        ofFloat.addListener(new RectEdgeResetListener(cornerBracketView, 1));
                                        ofFloat.start();
                                        QuadaTroRectView.createAlphaAnimator(cornerBracketView, 0.0f, 1.0f, quadaTroRectView.selectedShowDuration).start();
                                        hashMap5.put(cornerBracketView, ofFloat);
                                    }
                                } else {
                                    cornerBracketView.setSelected(true);
                                    // In state 4 or 5, the edge ratio is forced to 0 only when no
                                    // stored animator is running, so an edge animation in progress
                                    // is not cut short.
                                    if (hashMap5.get(cornerBracketView) == null || !((Animator) hashMap5.get(cornerBracketView)).isRunning()) {
                                        if (Float.compare(cornerBracketView.getEdgeRatio(), 0.0f) != 0) {
                                            cornerBracketView.setEdgeRatio(0.0f);
                                        }
                                        Optional.ofNullable((Animator) hashMap5.get(cornerBracketView)).ifPresent(Animator::cancel);
                                    }
                                }
                            } else if (Float.compare(cornerBracketView.getEdgeRatio(), 0.0f) != 0) {
                                quadaTroRectView.fadeOutFace(cornerBracketView);
                            }
                        } else {
                            cornerBracketView.setSelected(false);
                        }
                        // Every face that reaches this point is moved, resized to the smoothed
                        // rect and made visible, whatever its state.
                        cornerBracketView.setTranslationX(rectF.left);
                        cornerBracketView.setTranslationY(rectF.top);
                        cornerBracketView.setLayoutParams(new RelativeLayout.LayoutParams((int) rectF.width(), (int) rectF.height()));
                        cornerBracketView.requestLayout();
                        cornerBracketView.setVisibility(0);
                    }
                }
                return;
        }
    }
}
