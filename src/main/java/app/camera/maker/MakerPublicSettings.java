/*
 * Wraps one MakerBase's public capture-request settings. setSetting logs each change, records its
 * key and forwards it to the maker, while isSettingEqual compares a candidate value with what the
 * maker currently holds. describeChangedKeys renders the recorded keys as a set for logging.
 */
package app.camera.maker;

import app.accessibility.delegate.ResultMapper;

import android.hardware.camera2.CaptureRequest;
import android.util.Log;

import com.samsung.android.camera.core2.MakerInterface;
import com.samsung.android.camera.core2.MakerPublicKey;
import com.samsung.android.camera.core2.maker.MakerBase;
import com.samsung.android.camera.core2.util.StringUtils;

import java.util.ArrayList;
import java.util.Objects;
import java.util.Set;
import java.util.stream.Collectors;

public final class MakerPublicSettings {
    public final MakerBase maker;
    public final ArrayList changedKeys;

    public MakerPublicSettings(MakerBase makerBase) {
        this.maker = makerBase;
        this.changedKeys = new ArrayList();
    }

    public final boolean isSettingEqual(CaptureRequest.Key key, Object object) {
        // object must be non-null, since getClass throws on null. Arrays go through deepEquals so
        // contents are compared: a stored int[]{1, 2} and a new int[]{1, 2} count as equal here,
        // while Objects.equals would compare the two references and report a difference.
        boolean isArray = object.getClass().isArray();
        MakerInterface makerInterface = this.maker;
        if (isArray) {
            return Objects.deepEquals(makerInterface.getPublicSetting(key), object);
        }
        return Objects.equals(makerInterface.getPublicSetting(key), object);
    }

    public final String describeChangedKeys() {
        ArrayList arrayList = this.changedKeys;
        if (arrayList.isEmpty()) {
            // Null rather than an empty string signals that nothing has been set.
            return null;
        }
        ResultMapper resultMapper = new ResultMapper(8);
        // Collecting into a set collapses repeated keys, so a key set three times is listed once;
        // the order of the printed set is not guaranteed.
        Set set = (Set) arrayList.stream().map(resultMapper).collect(Collectors.toSet());
        return set.toString();
    }

    public final void setSetting(CaptureRequest.Key key, Object object) {
        // values of these keys are not logged
        boolean contains = MakerPublicKey.GPS_LOCATION_LIST.contains(key);
        if (contains) {
            Log.i("MakerPublicSettings", "set : key = " + key.toString());
        } else if (object != null) {
            String string = "set : key = ";
            String arrays = key.toString();
            String deepToString = StringUtils.deepToString(object);
            StringBuilder stringBuilder = new StringBuilder(string).append(arrays).append(", value = ").append(deepToString);
            Log.i("MakerPublicSettings", stringBuilder.toString());
        } else {
            String string = "set : key = ";
            String arrays = key.toString();
            StringBuilder stringBuilder = new StringBuilder(string).append(arrays);
            Log.i("MakerPublicSettings", stringBuilder.toString());
        }
        // Every call appends, including repeats of the same key, and the list is not cleared
        // anywhere in this class.
        ArrayList arrayList = this.changedKeys;
        arrayList.add(key);
        MakerInterface makerInterface = this.maker;
        makerInterface.setPublicSetting(key, object);
    }
}
