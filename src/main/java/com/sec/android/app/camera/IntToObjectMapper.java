/*
 * Wraps RequestPermissionActivity.createStringArray as an IntFunction, passing the int straight
 * through.
 */
package com.sec.android.app.camera;

import java.util.function.IntFunction;

public final class IntToObjectMapper implements IntFunction {
    @Override
    public final Object apply(int i) {
        return RequestPermissionActivity.createStringArray(i);
    }
}
