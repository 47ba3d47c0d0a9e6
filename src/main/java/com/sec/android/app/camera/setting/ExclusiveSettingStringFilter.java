/*
 * Predicate over resource ids that casts each element to Integer and keeps those that
 * ExclusiveSettingString.isValidResId accepts.
 */
package com.sec.android.app.camera.setting;

import java.util.function.Predicate;

public final class ExclusiveSettingStringFilter implements Predicate {
    @Override
    public final boolean test(Object obj) {
        return ExclusiveSettingString.isValidResId((Integer) obj);
    }
}
