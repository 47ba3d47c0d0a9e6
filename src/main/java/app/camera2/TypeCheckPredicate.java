/*
 * One Predicate class whose test is chosen by the type code fixed at construction, so many stream
 * filters can share it. Each case casts the argument to the type it expects, and a mismatched
 * object throws ClassCastException.
 */
package app.camera2;

import android.animation.AnimatorSet;
import android.content.Intent;

import com.sec.android.app.camera.interfaces.Resolution;
import app.camera.settings.SettingKey;

import java.util.List;
import java.util.Objects;
import java.util.function.Predicate;

public final class TypeCheckPredicate implements Predicate {
    public final int type;

    public TypeCheckPredicate(int type) {
        this.type = type;
    }

    @Override
    public final boolean test(Object obj) {
        // Cases 4 and 5 both unbox an Integer, and a null value throws NullPointerException. Cases
        // 1, 8 and 10 all test a List for emptiness.
        switch (this.type) {
            case 0:
                return !((String) obj).isEmpty();
            case 1:
                return !((List) obj).isEmpty();
            case 3:
                return Objects.nonNull((SettingKey) obj);
            case 4:
                return ((Integer) obj).intValue() != 0;
            case 5:
                return ((Integer) obj).intValue() != 0;
            case 6:
                return ((Resolution) obj).getMaxFps() == 30;
            case 7:
                return ((Intent) obj).getAction() != null;
            case 8:
                return !((List) obj).isEmpty();
            case 9:
                return DeviceUtils.isResolutionSupported((Resolution) obj);
            case 10:
                return !((List) obj).isEmpty();
            // Any type value without its own case lands here and treats the argument as an
            // AnimatorSet.
            default:
                return ((AnimatorSet) obj).isStarted();
        }
    }
}
