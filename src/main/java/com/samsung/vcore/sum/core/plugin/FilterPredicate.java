/*
 * Packs several unrelated tests into one Predicate, and the integer selector fixed at construction
 * picks which test runs. test casts its argument to the type the chosen case expects, so a caller
 * must pair each selector with a matching argument type or get a ClassCastException. The cases
 * check a non-null reference, integer codes, animator and view state, filter-state flags,
 * setting-menu items and permission names, and any selector not listed falls through to the Point
 * check.
 */
package com.samsung.vcore.sum.core.plugin;

import app.accessibility.delegate.SettingMenuItem;
import app.accessibility.delegate.FilterState;

import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.graphics.Point;
import android.view.View;

import app.camera.settings.CameraCommand;

import com.sec.android.app.camera.RequestPermissionActivity;

import java.util.Objects;
import java.util.Optional;
import java.util.function.Predicate;

public final class FilterPredicate implements Predicate {
    /**
     * Picks the case in test; because it is final, one instance runs the same test for its whole
     * life.
     */
    public final int selector;

    public FilterPredicate(int selector) {
        this.selector = selector;
    }

    @Override
    public final boolean test(Object object) {
        switch (this.selector) {
            case 3: {
                // Only the reference is checked, so an empty Optional also gives true.
                return Objects.nonNull((Optional)object);
            }
            case 11: {
                // Unboxing a null Integer throws NullPointerException; for example 3 passes, while
                // 0 and 7 give false.
                int value = (Integer)object;
                return value != 0 && value != 7;
            }
            case 12: {
                return (Integer)object != 0;
            }
            case 13: {
                return ((ValueAnimator)object).isRunning();
            }
            case 14: {
                // Only VISIBLE counts; INVISIBLE and GONE both give false.
                return ((View)object).getVisibility() == View.VISIBLE;
            }
            case 15: {
                // isStarted also holds while a start delay is pending, unlike the isRunning check
                // of case 13.
                return ((ValueAnimator)object).isStarted();
            }
            case 16: {
                return ((FilterState)object).locked;
            }
            case 17: {
                return ((FilterState)object).hidden;
            }
            case 19: {
                return ((AnimatorSet)object).isStarted();
            }
            case 21: {
                // True for the four open-gate ratio commands, front or back, pro or not.
                CameraCommand cameraCommand = ((SettingMenuItem)object).key;
                return cameraCommand == CameraCommand.BACK_CAMCORDER_RATIO_OPEN_GATE || cameraCommand == CameraCommand.BACK_PRO_CAMCORDER_RATIO_OPEN_GATE || cameraCommand == CameraCommand.FRONT_CAMCORDER_RATIO_OPEN_GATE || cameraCommand == CameraCommand.FRONT_PRO_CAMCORDER_RATIO_OPEN_GATE;
            }
            case 22: {
                return ((SettingMenuItem)object).checked;
            }
            case 25: {
                String string = (String)object;
                int noRequest = RequestPermissionActivity.NO_REQUEST;
                // Objects.equals makes a null string give false rather than throw; case 26 drops
                // the Bluetooth permission and case 27 keeps only it.
                return Objects.equals(string, "android.permission.ACCESS_FINE_LOCATION") || Objects.equals(string, "android.permission.ACCESS_COARSE_LOCATION") || Objects.equals(string, "android.permission.BLUETOOTH_CONNECT");
            }
            case 26: {
                String string = (String)object;
                int noRequest = RequestPermissionActivity.NO_REQUEST;
                return Objects.equals(string, "android.permission.ACCESS_FINE_LOCATION") || Objects.equals(string, "android.permission.ACCESS_COARSE_LOCATION");
            }
            case 27: {
                String string = (String)object;
                int noRequest = RequestPermissionActivity.NO_REQUEST;
                return Objects.equals(string, "android.permission.BLUETOOTH_CONNECT");
            }
            // 28 and every selector not listed above.
            default: {
                // Point.equals(int, int) compares both coordinates, so this is true only at the
                // origin.
                return ((Point)object).equals(0, 0);
            }
        }
    }
}
