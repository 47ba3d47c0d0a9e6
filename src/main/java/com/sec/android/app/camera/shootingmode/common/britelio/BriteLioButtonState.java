/*
 * Button states for the BriteLio control, each tied to an int value so that engine state numbers
 * can be turned into constants and compared with them.
 */
package com.sec.android.app.camera.shootingmode.common.britelio;

import com.sec.android.app.camera.filter.FilterPredicate;

import java.util.Arrays;

public enum BriteLioButtonState {
    NONE(0),
    WIDE_AUTO(1);

    private final int mState;

    BriteLioButtonState(int value) {
        mState = value;
    }

    public int getState() {
        return mState;
    }

    public static boolean matchesValue(int activeStateValue, BriteLioButtonState checkState) {
        return matchesState(activeStateValue, checkState);
    }

    public static BriteLioButtonState find(int activeStateValue) {
        // Keeps the constants accepted by a FilterPredicate built from the value and 5, then takes
        // any one of them. When none is accepted it returns NONE, so an unmatched value never
        // yields null.
        return (BriteLioButtonState) Arrays.stream(values())
                .filter(new FilterPredicate(activeStateValue, 5))
                .findAny()
                .orElse(BriteLioButtonState.NONE);
    }

    private static boolean matchesState(int activeStateValue, BriteLioButtonState checkState) {
        return checkState.getState() == activeStateValue;
    }
}
