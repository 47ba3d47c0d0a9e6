package app.camera2;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.text.TextUtils;
import android.util.Pair;

import androidx.collection.MutableObjectList;
import androidx.collection.ObjectListKt;

import app.action.AbstractAction;
import app.action2.ParamHolder;
import app.action2.TaggedRef;
import app.feature2.CameraFeature;
import feature.FeatureChecker;
import com.sec.android.app.camera.interfaces.AspectRatio;
import app.camera.settings.CameraCommand;
import app.camera.settings.CameraSettings;
import app.camera.settings.ContextProvider;
import app.camera.settings.SettingKey;
import app.camera.settings2.SettingBinding;
import app.camera3.CameraParam;
import app.camera3.StateId;
import app.filter.BadgeSetting;

import com.sec.android.app.camera.Camera;

import java.util.HashMap;
import java.util.List;
import java.util.Optional;
import java.util.function.Function;

/**
 * One Function whose behaviour is chosen by kind. The input is cast to the type that kind expects,
 * so a mismatched input throws ClassCastException. Any kind without its own case, negative ones
 * included, takes the default branch.
 */
public final class ValueMapper implements Function {

    public ValueMapper(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object apply(Object o) {
        switch (this.kind) {
            case 0:
                // A null name makes valueOf throw NullPointerException, which is not caught here.
                // Only IllegalArgumentException maps to null.
                String string = (String) o;
                CameraCommand ret = null;
                try {
                    ret = CameraCommand.valueOf(string);
                } catch (IllegalArgumentException e) {
                    // unknown names map to null
                }
                return ret;
            case 1:
                // Limit 2 splits only at the first colon: "a:b:c" gives ["a", "b:c"]. Input with
                // no colon gives a one-element array, and kind 2 throws on that.
                return ((String) o).split(":", 2);
            case 2:
                String[] cameraStrings = (String[]) o;
                // Rejoining with one colon undoes kind 1 for any input that contained a colon.
                return cameraStrings[0] + ":" + cameraStrings[1];
            case 3:
                return (String) ((Pair) o).first;
            case 4:
                Integer state = (Integer) o;

                return new WidgetInfo();
            case 5:
                // Only "true", in any case, gives true; null or any other text gives false. An
                // empty list throws IndexOutOfBoundsException.
                return Boolean.parseBoolean((String) ((List) o).get(0));
            case 6:
                return !((AbstractAction) o).isQueueEmpty();
            case 7:
                return ((Camera) (ContextProvider) o).isEffectProcessorActive();
            case 8:
                // A missing QR scanner entry, or one the filter drops, yields false. Otherwise the
                // first element is read as in kind 5.
                List modeQr = (List) ((HashMap) o).get(CameraParam.PARAM_ID_MODE_QR_SCANNER.getId());
                return Optional.ofNullable(modeQr)
                        .filter(new TypeCheckPredicate(1))
                        .map(new ValueMapper(5))
                        .orElse(false);
            case 9:
                return ((SettingBinding) o).type;
            case 10:
                return DeviceUtils.isRatioSupported((AspectRatio) o);
            case 11:
                return DeviceUtils.isRatioAvailable((AspectRatio) o);
            case 12:
                return DeviceUtils.isRatioEnabled((AspectRatio) o);
            case 13:
                return ((List) o).isEmpty();
            case 14:
                // A null string throws NullPointerException rather than counting as empty.
                return !((String) o).isEmpty();
            case 15:
                return ((Camera) (ContextProvider) o).cameraSettings2.getEffectiveValue(SettingKey.MULTI_WINDOW_MODE);
            case 16:
                return !((String) o).isEmpty();
            case 17:
                final CameraSettings settings = (CameraSettings) o;
                final SettingKey key = SettingKey.MULTI_SCAN_MODE;
                return ((app.camera.settings2.CameraSettings) settings).getEffectiveValue(key);
            case 18:
                final CameraSettings settings2 = (CameraSettings) o;
                final SettingKey key2 = SettingKey.MULTI_SCAN_MODE;
                return ((app.camera.settings2.CameraSettings) settings2).getEffectiveValue(key2);
            case 19:
                // A non-numeric first element throws NumberFormatException. An empty list throws
                // IndexOutOfBoundsException.
                return Integer.parseInt((String) ((List) o).get(0));
            case 20:
                return Boolean.parseBoolean((String) ((List) o).get(0));
            case 21:
                // An intent with no action makes getAction() return null, and the equals call then
                // throws.
                return ((Intent) o).getAction().equals("camera.action.SHUTTER_TIMER_CANCELED");
            case 22:
                // An empty task list throws IndexOutOfBoundsException.
                return (ActivityManager.RunningTaskInfo) ((List) o).get(0);
            case 23:
                return ((ActivityManager.RunningTaskInfo) o).topActivity;
            case 24:
                return ((ComponentName) o).getClassName();
            case 25:
                return ((ResolveInfo) o).activityInfo;
            case 26:
                ActivityInfo info = (ActivityInfo) o;
                // TextUtils.isEmpty treats null and "" alike. An alias entry resolves to its
                // target activity; a plain activity uses its own name.
                if (TextUtils.isEmpty(info.targetActivity)) {
                    return info.name;
                }
                return info.targetActivity;
            case 27:
                // Asks for at most one task, the top of the list.
                return ((ActivityManager) o).getRunningTasks(1);
            case 28:
                // builds the state ids for the mode selected by tagged.index
                TaggedRef tagged = (TaggedRef) o;
                MutableObjectList objectList;
                // Any index other than 0 to 15 uses the default list. Most branches expect
                // tagged.ref to be a BadgeSetting whose eventListener holds a Boolean; branches 2
                // and 12 also need initialSeconds to be CameraSettings. Items are appended in the
                // order of the checks, and each call builds a new list.
                switch (tagged.index) {
                    case 0:
                        objectList = ObjectListKt.mutableObjectListOf(
                                StateId.STATE_ID_PICTURE,
                                StateId.STATE_ID_FLASH,
                                StateId.STATE_ID_TIMER,
                                StateId.STATE_ID_RESOLUTION,
                                StateId.STATE_ID_ANGLE,
                                StateId.STATE_ID_EXPOSURE
                        );
                        if (FeatureChecker.getBoolean(CameraFeature.SUPPORT_PORTRAIT_FILTER)) {
                            objectList.addAll(ObjectListKt.mutableObjectListOf(
                                    StateId.STATE_ID_CREATE_MY_FILTER,
                                    StateId.STATE_ID_SELECT_MY_FILTER
                            ));
                        }
                        if (FeatureChecker.getBoolean(app.camera.feature.CameraFeature.SUPPORT_FRONT_DIGITAL_ZOOM)) {
                            objectList.add(StateId.STATE_ID_ZOOM);
                            break;
                        }
                        break;
                    case 1:
                        objectList = ObjectListKt.mutableObjectListOf(
                                StateId.STATE_ID_PICTURE,
                                StateId.STATE_ID_ANGLE,
                                StateId.STATE_ID_EXPOSURE
                        );
                        break;
                    case 2:
                        BadgeSetting badge3;
                        badge3 = (BadgeSetting) tagged.ref;
                        CameraSettings cameraSettings3;
                        cameraSettings3 = (CameraSettings) badge3.initialSeconds;
                        objectList = ObjectListKt.mutableObjectListOf(
                                StateId.STATE_ID_PICTURE,
                                StateId.STATE_ID_RESOLUTION,
                                StateId.STATE_ID_ZOOM,
                                StateId.STATE_ID_EXPOSURE
                        );
                        // ANGLE is added when both food seamless zoom and the back tele camera are
                        // supported, or when either zoom setting is 1.
                        if ((FeatureChecker.getBoolean(CameraFeature.SUPPORT_FOOD_SEAMLESS_ZOOM) &&
                                FeatureChecker.getBoolean(CameraFeature.SUPPORT_BACK_TELE_CAMERA)) ||
                                ((app.camera.settings2.CameraSettings) cameraSettings3).getEffectiveValue(SettingKey.CROP_ZOOM_X2) == 1 ||
                                ((app.camera.settings2.CameraSettings) cameraSettings3).getEffectiveValue(SettingKey.ZOOM_X2) == 1) {
                            objectList.add(StateId.STATE_ID_ANGLE);
                            break;
                        }
                        break;
                    case 3:
                        BadgeSetting badge4;
                        badge4 = (BadgeSetting) tagged.ref;
                        objectList = ObjectListKt.mutableObjectListOf(
                                StateId.STATE_ID_PICTURE,
                                StateId.STATE_ID_TIMER,
                                StateId.STATE_ID_RESOLUTION,
                                StateId.STATE_ID_ANGLE,
                                StateId.STATE_ID_EXPOSURE
                        );
                        // ZOOM is added when eventListener is false. When it is true, ZOOM needs
                        // front digital zoom support.
                        if (((Boolean) badge4.eventListener).booleanValue()) {
                            boolean isSupport = FeatureChecker.getBoolean(app.camera.feature.CameraFeature.SUPPORT_FRONT_DIGITAL_ZOOM);
                            if (!isSupport) {
                                break;
                            }
                        }
                        objectList.add(StateId.STATE_ID_ZOOM);
                        break;
                    case 4:
                        BadgeSetting badge5;
                        badge5 = (BadgeSetting) tagged.ref;
                        objectList = ObjectListKt.mutableObjectListOf(
                                StateId.STATE_ID_RECORD,
                                StateId.STATE_ID_EXPOSURE
                        );
                        // When eventListener is true, the list stays RECORD and EXPOSURE.
                        // RESOLUTION needs more than one supported 16:9 size, so a single size
                        // adds nothing.
                        if (!((Boolean) badge5.eventListener).booleanValue()) {
                            objectList.addAll(ObjectListKt.mutableObjectListOf(
                                    StateId.STATE_ID_FLASH,
                                    StateId.STATE_ID_ANGLE
                            ));
                            boolean isSupport = DeviceUtils.getSupportedResolutions(AspectRatio.RATIO_16x9).length > 1;
                            if (isSupport) {
                                objectList.add(StateId.STATE_ID_RESOLUTION);
                                break;
                            }
                        }
                        break;
                    case 5:
                        objectList = ObjectListKt.mutableObjectListOf(
                                StateId.STATE_ID_RECORD,
                                StateId.STATE_ID_EXPOSURE
                        );
                        // FLASH is left out only when back wide super slow motion is supported and
                        // flash in the wide lens is not.
                        if (!FeatureChecker.getBoolean(CameraFeature.SUPPORT_BACK_WIDE_SUPER_SLOW_MOTION) ||
                                FeatureChecker.getBoolean(CameraFeature.SUPPORT_FLASH_IN_WIDE_LENS)) {
                            objectList.add(StateId.STATE_ID_FLASH);
                            break;
                        }
                        break;
                    case 6:
                        BadgeSetting badge7;
                        badge7 = (BadgeSetting) tagged.ref;
                        objectList = ObjectListKt.mutableObjectListOf(
                                StateId.STATE_ID_RECORD,
                                StateId.STATE_ID_EXPOSURE
                        );
                        // When eventListener is false, FLASH is added, plus ANGLE and ZOOM or only
                        // ANGLE depending on lens support. When it is true, ANGLE and ZOOM both
                        // depend on front digital zoom.
                        if (!((Boolean) badge7.eventListener).booleanValue()) {
                            objectList.add(StateId.STATE_ID_FLASH);
                            boolean isSupport2 = FeatureChecker.getBoolean(CameraFeature.SUPPORT_BACK_PORTRAIT_VIDEO_SEAMLESS_ZOOM);
                            if (isSupport2) {
                                objectList.addAll(ObjectListKt.mutableObjectListOf(
                                        StateId.STATE_ID_ANGLE,
                                        StateId.STATE_ID_ZOOM
                                ));
                            } else if (FeatureChecker.getBoolean(CameraFeature.SUPPORT_VIDEO_BOKEH_LENS_TYPE_CHANGE)) {
                                objectList.add(StateId.STATE_ID_ANGLE);
                            }
                        } else if (FeatureChecker.getBoolean(app.camera.feature.CameraFeature.SUPPORT_FRONT_DIGITAL_ZOOM)) {
                            objectList.addAll(ObjectListKt.mutableObjectListOf(
                                    StateId.STATE_ID_ANGLE,
                                    StateId.STATE_ID_ZOOM
                            ));
                        }
                        if (FeatureChecker.getBoolean(CameraFeature.SUPPORT_VIDEO_BOKEH_UHD)) {
                            objectList.add(StateId.STATE_ID_RESOLUTION);
                            break;
                        }
                        break;
                    case 7:
                        BadgeSetting badge8;
                        badge8 = (BadgeSetting) tagged.ref;
                        objectList = ObjectListKt.mutableObjectListOf(
                                StateId.STATE_ID_RECORD,
                                StateId.STATE_ID_MULTI_RECORDING_TYPE,
                                StateId.STATE_ID_EXPOSURE
                        );
                        if (!((Boolean) badge8.eventListener).booleanValue()) {
                            objectList.add(StateId.STATE_ID_ZOOM);
                            break;
                        }
                        break;
                    case 8:
                        BadgeSetting badge9;
                        badge9 = (BadgeSetting) tagged.ref;
                        objectList = ObjectListKt.mutableObjectListOf(
                                StateId.STATE_ID_PICTURE,
                                StateId.STATE_ID_FLASH,
                                StateId.STATE_ID_TIMER,
                                StateId.STATE_ID_RESOLUTION,
                                StateId.STATE_ID_RESOLUTION_SIZE,
                                StateId.STATE_ID_ANGLE,
                                StateId.STATE_ID_EXPOSURE
                        );
                        // ZOOM is added unless eventListener is true and front digital zoom is
                        // unsupported.
                        if (!((Boolean) badge9.eventListener).booleanValue() ||
                                FeatureChecker.getBoolean(app.camera.feature.CameraFeature.SUPPORT_FRONT_DIGITAL_ZOOM)) {
                            objectList.add(StateId.STATE_ID_ZOOM);
                        }
                        if (FeatureChecker.getBoolean(CameraFeature.SUPPORT_MOTION_PHOTO)) {
                            objectList.add(StateId.STATE_ID_MOTION_PHOTO);
                        }
                        if (FeatureChecker.getBoolean(CameraFeature.SUPPORT_MY_FILTER)) {
                            objectList.addAll(ObjectListKt.mutableObjectListOf(
                                    StateId.STATE_ID_CREATE_MY_FILTER,
                                    StateId.STATE_ID_SELECT_MY_FILTER
                            ));
                        }
                        // Document auto scan is offered only with smart scan and without multi
                        // scan.
                        if (FeatureChecker.getBoolean(CameraFeature.SUPPORT_SMART_SCAN) &&
                                !FeatureChecker.getBoolean(CameraFeature.SUPPORT_MULTI_SCAN)) {
                            objectList.add(StateId.STATE_ID_DOCUMENT_AUTO_SCAN);
                        }
                        break;
                    case 9:
                        objectList = ObjectListKt.mutableObjectListOf(
                                StateId.STATE_ID_RECORD,
                                StateId.STATE_ID_MULTI_RECORDING_TYPE,
                                StateId.STATE_ID_EXPOSURE
                        );
                        break;
                    case 10:
                        objectList = ObjectListKt.mutableObjectListOf(
                                StateId.STATE_ID_RECORD,
                                StateId.STATE_ID_MULTI_RECORDING_TYPE,
                                StateId.STATE_ID_EXPOSURE
                        );
                        // Unlike branch 4, this checks available rather than supported 16:9 sizes,
                        // and it needs more than one.
                        boolean isSupport3 = DeviceUtils.getAvailableResolutions(AspectRatio.RATIO_16x9).length > 1;
                        if (isSupport3) {
                            objectList.add(StateId.STATE_ID_RESOLUTION);
                            break;
                        }
                        break;
                    case 11:
                        BadgeSetting badge12;
                        badge12 = (BadgeSetting) tagged.ref;
                        objectList = ObjectListKt.mutableObjectListOf(
                                StateId.STATE_ID_RECORD,
                                StateId.STATE_ID_RESOLUTION,
                                StateId.STATE_ID_ANGLE,
                                StateId.STATE_ID_EXPOSURE
                        );
                        // When eventListener is false, FLASH and ZOOM are added. When it is true,
                        // only ZOOM may be added, and only with front digital zoom.
                        if (!((Boolean) badge12.eventListener).booleanValue()) {
                            objectList.addAll(ObjectListKt.mutableObjectListOf(
                                    StateId.STATE_ID_FLASH,
                                    StateId.STATE_ID_ZOOM
                            ));
                            break;
                        } else {
                            boolean isSupport4 = FeatureChecker.getBoolean(app.camera.feature.CameraFeature.SUPPORT_FRONT_DIGITAL_ZOOM);
                            if (isSupport4) {
                                objectList.add(StateId.STATE_ID_ZOOM);
                                break;
                            }
                        }
                        break;
                    case 12:
                        BadgeSetting badge13;
                        badge13 = (BadgeSetting) tagged.ref;
                        CameraSettings cameraSettings4;
                        cameraSettings4 = (CameraSettings) badge13.initialSeconds;
                        objectList = ObjectListKt.mutableObjectListOf(
                                StateId.STATE_ID_RECORD,
                                StateId.STATE_ID_RESOLUTION,
                                StateId.STATE_ID_EXPOSURE
                        );
                        // A non-zero dual recording setting adds only ANGLE and ZOOM. It skips the
                        // eventListener checks, SUPER_STEADY and auto framing.
                        if (((app.camera.settings2.CameraSettings) cameraSettings4).getEffectiveValue(SettingKey.DUAL_RECORDING_IN_VIDEO_MODE) != 0) {
                            objectList.addAll(ObjectListKt.mutableObjectListOf(
                                    StateId.STATE_ID_ANGLE,
                                    StateId.STATE_ID_ZOOM
                            ));
                        } else {
                            if (!((Boolean) badge13.eventListener).booleanValue()) {
                                objectList.addAll(ObjectListKt.mutableObjectListOf(
                                        StateId.STATE_ID_FLASH,
                                        StateId.STATE_ID_ANGLE,
                                        StateId.STATE_ID_ZOOM
                                ));
                                if (FeatureChecker.getBoolean(CameraFeature.SUPPORT_BACK_WIDE_CAMERA)) {
                                    objectList.add(StateId.STATE_ID_SUPER_STEADY);
                                }
                            } else {
                                boolean isSupport5 = FeatureChecker.getBoolean(app.camera.feature.CameraFeature.SUPPORT_FRONT_DIGITAL_ZOOM);
                                if (isSupport5) {
                                    objectList.addAll(ObjectListKt.mutableObjectListOf(
                                            StateId.STATE_ID_ANGLE,
                                            StateId.STATE_ID_ZOOM
                                    ));
                                }
                                // This path checks for wide camera ids, while the other path uses
                                // the back wide feature flag.
                                boolean isSupport6 = DeviceUtils.getWideCameraIds().length > 0;
                                if (isSupport6) {
                                    objectList.add(StateId.STATE_ID_SUPER_STEADY);
                                }
                            }
                            boolean supportVideoAutoFraming = FeatureChecker.getBoolean(CameraFeature.SUPPORT_VIDEO_AUTO_FRAMING);
                            if (supportVideoAutoFraming) {
                                objectList.add(StateId.STATE_ID_VIDEO_AUTO_FRAMING);
                            }
                        }
                        // This check follows the if/else, so MULTI_RECORDING_TYPE can be added in
                        // either case.
                        boolean supportBraraTixInVideoMode = FeatureChecker.getBoolean(CameraFeature.SUPPORT_DUAL_RECORDING_IN_VIDEO_MODE);
                        if (supportBraraTixInVideoMode) {
                            objectList.add(StateId.STATE_ID_MULTI_RECORDING_TYPE);
                            break;
                        }
                        break;
                    case 13:
                        BadgeSetting badge14;
                        badge14 = (BadgeSetting) tagged.ref;
                        objectList = ObjectListKt.mutableObjectListOf(
                                StateId.STATE_ID_RECORD,
                                StateId.STATE_ID_EXPOSURE
                        );
                        if (!((Boolean) badge14.eventListener).booleanValue()) {
                            objectList.add(StateId.STATE_ID_FLASH);
                            boolean isSupport7 = FeatureChecker.getBoolean(CameraFeature.SUPPORT_HYPER_LAPSE_SEAMLESS_ZOOM);
                            if (isSupport7) {
                                objectList.add(StateId.STATE_ID_ANGLE);
                            }
                        }
                        boolean isSupport8 = FeatureChecker.getBoolean(CameraFeature.SUPPORT_HYPER_LAPSE_UHD);
                        if (isSupport8) {
                            objectList.add(StateId.STATE_ID_RESOLUTION);
                            break;
                        }
                        break;
                    case 14:
                        BadgeSetting badge15;
                        badge15 = (BadgeSetting) tagged.ref;
                        objectList = ObjectListKt.mutableObjectListOf(
                                StateId.STATE_ID_PICTURE,
                                StateId.STATE_ID_TIMER,
                                StateId.STATE_ID_RESOLUTION,
                                StateId.STATE_ID_EXPOSURE
                        );
                        // A true eventListener forces FLASH and ANGLE and rules out ZOOM.
                        Boolean isScanEventListener = (Boolean) badge15.eventListener;
                        if (isScanEventListener.booleanValue() || FeatureChecker.getBoolean(CameraFeature.SUPPORT_BOKEH_TORCH_FLASH)) {
                            objectList.add(StateId.STATE_ID_FLASH);
                        }
                        if (isScanEventListener.booleanValue() || FeatureChecker.getBoolean(CameraFeature.SUPPORT_BOKEH_LENS_TYPE_CHANGE)) {
                            objectList.add(StateId.STATE_ID_ANGLE);
                        }
                        if (FeatureChecker.getBoolean(CameraFeature.SUPPORT_PORTRAIT_FILTER)) {
                            objectList.addAll(ObjectListKt.mutableObjectListOf(
                                    StateId.STATE_ID_CREATE_MY_FILTER,
                                    StateId.STATE_ID_SELECT_MY_FILTER
                            ));
                        }
                        if (!isScanEventListener.booleanValue() && FeatureChecker.getBoolean(CameraFeature.SUPPORT_PORTRAIT_SEAMLESS_ZOOM)) {
                            objectList.add(StateId.STATE_ID_ZOOM);
                            break;
                        }
                        break;
                    case 15:
                        BadgeSetting badge16;
                        badge16 = (BadgeSetting) tagged.ref;
                        objectList = ObjectListKt.mutableObjectListOf(
                                StateId.STATE_ID_RECORD,
                                StateId.STATE_ID_EXPOSURE
                        );
                        // FLASH and ANGLE need eventListener to be false and single-take multi
                        // camera support.
                        if (!((Boolean) badge16.eventListener).booleanValue() &&
                                FeatureChecker.getBoolean(CameraFeature.SUPPORT_SINGLE_TAKE_MULTI_CAMERA)) {
                            objectList.addAll(ObjectListKt.mutableObjectListOf(
                                    StateId.STATE_ID_FLASH,
                                    StateId.STATE_ID_ANGLE
                            ));
                            break;
                        }
                        break;
                    default:
                        BadgeSetting badge17;
                        badge17 = (BadgeSetting) tagged.ref;
                        objectList = ObjectListKt.mutableObjectListOf(
                                StateId.STATE_ID_PICTURE,
                                StateId.STATE_ID_FLASH,
                                StateId.STATE_ID_TIMER,
                                StateId.STATE_ID_RESOLUTION,
                                StateId.STATE_ID_RESOLUTION_SIZE,
                                StateId.STATE_ID_ANGLE,
                                StateId.STATE_ID_EXPOSURE
                        );
                        // Same rule as branch 3: ZOOM is skipped only when eventListener is true
                        // and front digital zoom is unsupported.
                        if (((Boolean) badge17.eventListener).booleanValue()) {
                            boolean supportFrontDigitalZoom = FeatureChecker.getBoolean(app.camera.feature.CameraFeature.SUPPORT_FRONT_DIGITAL_ZOOM);
                            if (!supportFrontDigitalZoom) {
                                break;
                            }
                        }
                        objectList.add(StateId.STATE_ID_ZOOM);
                        break;
                }
                return objectList;
            default:
                // True when the first ParamHolder has a non-null value. An empty list throws
                // IndexOutOfBoundsException.
                return ((ParamHolder) ((List) o).get(0)).value != null;
        }
    }

    public final int kind;
}
