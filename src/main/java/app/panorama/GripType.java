/*
 * Two grip choices for dual panorama, each holding a stored setting value, a label resource and a
 * split of the 120-degree rotation into left and right parts.
 */
package app.panorama;

import android.content.Context;

import androidx.annotation.StringRes;

import com.sec.android.app.camera.R;

public enum GripType {
    LEFT_HAND(0, 30, 90, R.string.panorama_grip_left_hand_shot),
    RIGHT_HAND(1, 90, 30, R.string.panorama_grip_right_hand_shot);

    /**
     * Each constant's left plus right degrees equal this total: 30 + 90 and 90 + 30.
     */
    public static final int TOTAL_ROTATION_DEGREE = 120;
    private final int mLabelId;
    private final int mLeftDegree;
    private final int mRightDegree;
    private final int mSettingValue;

    GripType(int settingValue, int leftDegree, int rightDegree, @StringRes int labelId) {
        this.mSettingValue = settingValue;
        this.mLeftDegree = leftDegree;
        this.mRightDegree = rightDegree;
        this.mLabelId = labelId;
    }

    /**
     * Linear search over values; an unknown setting such as 5 falls back to LEFT_HAND instead of
     * failing.
     */
    public static GripType fromSettingValue(int settingValue) {
        for (GripType gripType : values()) {
            if (gripType.getSettingValue() == settingValue) {
                return gripType;
            }
        }
        return LEFT_HAND;
    }

    public final String getLabel(Context context) {
        return context.getString(this.mLabelId);
    }

    public final int getLeftDegree() {
        return this.mLeftDegree;
    }

    public final int getRightDegree() {
        return this.mRightDegree;
    }

    public final int getSettingValue() {
        return this.mSettingValue;
    }

    /**
     * True only for RIGHT_HAND, whose 30 right degrees are below its 90 left degrees.
     */
    public final boolean isMirrored() {
        return this.mRightDegree < this.mLeftDegree;
    }
}
