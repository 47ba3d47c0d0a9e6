package app.settings;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.SurfaceTexture;
import android.media.AudioDeviceInfo;
import android.util.Base64;
import android.util.Log;
import android.view.View;

import androidx.activity.ComponentActivity;
import androidx.core.util.Pair;
import androidx.lifecycle.LifecycleObserver;
import androidx.preference.Preference;

import app.action.AbstractAction;
import app.camera.control2.ActionRunner;
import app.action.ModeAction2;
import assistant.AssistantFeature;
import app.portrait.bokeh.BokehScrollListener;
import app.camera.settings2.CameraSettings;
import app.camera.settings.CameraCommand;
import app.camera.settings.MenuItemType;
import app.camera.settings.SettingKey;
import app.action2.ActionThread;
import app.action2.ActionThreadHolder;
import app.camera.command2.FilterCommand;
import app.accessibility.delegate.ImageInfo2;
import app.evnefen.CameraPresenterAdapter;
import app.lut.menu.LutItemViewHolder;
import app.recording4.ShootingModeView;
import app.camera3.ActionId;
import app.camera3.NlgError;
import app.camera.portrait.BokehEffectCallback;
import preview.PreviewTextureListener;
import app.recording3.EncoderStats;
import app.recording3.RecordingSession;
import app.recording3.RecordingSessionController;
import app.recording3.SessionTask;
import recording.TickListener;
import result.ResultData;
import app.recording4.AbstractShootingModePresenter;
import state.StateHandler2;
import app.dispatch.TaskRunnable2;
import com.sec.android.app.camera.cropper.util.BitmapUtil;
import app.camera2.CameraSettingsManager;
import app.camera2.ShootingModeUtil;
import app.camera2.WidgetInfo;
import app.camera.control2.MirroringController;
import app.camera.control2.WatchServiceManager;
import camera.widget.WidgetThumbnailUpdater;

import com.samsung.android.camera.core2.node.singleBokeh.samsung.v2.SecSingleBokehNode;
import com.samsung.android.sdk.bixby2.action.ResponseCallback;
import com.sec.android.app.camera.Camera;
import com.sec.android.app.camera.R;
import com.sec.android.app.camera.cropper.view.WidgetImageView;
import com.sec.android.app.camera.layer.menu.MenuLayerView;
import com.sec.android.app.camera.setting.SwitchListPreference;
import com.sec.android.app.camera.setting.aboutpage.AboutCameraActivity;
import com.sec.android.app.camera.shootingmode.common.evnefen.IntelligentView;
import com.sec.android.app.camera.shootingmode.portrait.quadatro.QuadaTroRectView;
import com.sec.android.app.camera.shootingmode.portrait.widget.BokehEffectList;
import com.sec.android.app.camera.shootingmode.pro.proslidercontainer.DralaTiaContainerView;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;
import java.util.Optional;
import java.util.concurrent.locks.ReentrantLock;
import java.util.function.Consumer;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A single Consumer that branches on kind. Target is the object captured at construction and value
 * is the accepted argument. Each kind expects particular types, and a mismatch throws
 * ClassCastException.
 */
public final class ActionConsumer implements Consumer {
    public final int kind;
    public final Object target;

    public ActionConsumer(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override // java.util.function.Consumer
    public final void accept(Object value) {
        int kind = this.kind;
        Object target = this.target;
        switch (kind) {
            case 0:
                // Kind 0: target is the fragment and value is the preference it updates.
                MotionPhotoSettingFragment motionPhotoSettingFragment = (MotionPhotoSettingFragment) target;
                Preference preference = (Preference) value;
                int defaultValue = MotionPhotoSettingFragment.DEFAULT_VALUE;
                motionPhotoSettingFragment.updatePreferenceAttr(preference);
                return;
            case 1:
                // Kind 1 reverses those roles: target is the preference and value is the binder
                // applied to it.
                SwitchListPreference switchListPreference = (SwitchListPreference) target;
                SwitchListBinder switchListBinder = (SwitchListBinder) value;
                int initialValue = PreferenceSettingFragment.INITIAL_VALUE;
                switchListBinder.bind(switchListPreference);
                return;
            case 2:
                // Kind 2: value must be a byte array.
                SecSingleBokehNode.putSourceImageToSefParam((SecSingleBokehNode) target, (byte[]) value);
                return;
            case 3:
                FilterCommand filterCommand = (FilterCommand) target;
                // Kind 3: value must be an Integer, which becomes the filter index.
                Integer index = (Integer) value;
                filterCommand.filterIndex = index;
                return;
            case 4:
                TaskRunnable2 taskRunnable2 = (TaskRunnable2) target;
                TickListener tickListener = (TickListener) value;
                // Kind 4: the runnable's target must be a RecordingSession. Its encoder start time
                // and last timestamp are passed to the listener, which must be a
                // RecordingSessionController.
                EncoderStats encoderStats = ((RecordingSession) taskRunnable2.target).settings;
                ((RecordingSessionController) tickListener).onRecordingTick(encoderStats.startTime, encoderStats.lastTimestamp);
                return;
            case 5:
                ((RecordingSession) value).setPreferredDevice((AudioDeviceInfo) target);
                return;
            case 6:
                StateHandler2 stateHandler2 = (StateHandler2) target;
                ((ArrayList) stateHandler2.tasks).add(new SessionTask(stateHandler2, (RecordingSession) ((Map.Entry) value).getValue()));
                return;
            case 7:
                MenuLayerPresenter menuLayerPresenter = null;
                return;
            default:
                // Any other kind does nothing.
                return;
        }
    }
}
