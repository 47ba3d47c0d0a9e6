package com.samsung.vcore.sum.core.plugin;

import delegate.FilterLayoutHelper;
import app.accessibility.delegate.FilterState;

import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.graphics.Point;
import android.view.View;

import androidx.compose.remote.core.Operation;
import androidx.compose.remote.core.operations.layout.modifiers.ModifierOperation;
import androidx.compose.remote.player.view.accessibility.CoreDocumentAccessibility;

import app.camera.settings.CameraCommand;

import com.samsung.android.camera.core2.container.DepthStreamConfig;
import com.samsung.android.camera.core2.CamCapabilityContainer.SpecialFunctionsFpsRange;
import com.samsung.android.camera.core2.util.SemImageFormat;
import com.samsung.vcore.sum.core.types.NumericEnum;
import com.samsung.vcore.sum.core.types.SocVendor;
import com.sec.android.app.camera.RequestPermissionActivity;
import com.sec.android.app.camera.filter.FilterInfo3;

import filtermenu.MyFilterExtractController;

import java.lang.reflect.Type;
import java.util.Objects;
import java.util.Optional;
import java.util.function.Predicate;

/**
 * One class serves many unrelated predicates. The selector fixes which type the tested object must
 * have, and any other type throws ClassCastException.
 */
public final class FilterPredicate implements Predicate {
    public final int selector;

    public FilterPredicate(int selector) {
        this.selector = selector;
    }

    @Override
    public final boolean test(Object object) {
        switch (this.selector) {
            case 0: {
                return PluginBinderFactory.isPluginBinderType((Type)object);
            }
            case 1: {
                return PluginBinder.class.isAssignableFrom((Class)object);
            }
            case 2: {
                return PluginRegistry.isValid((PluginRegistry)object);
            }
            case 3: {
                // Tests only the Optional reference, so an empty Optional still passes.
                return Objects.nonNull((Optional)object);
            }
            case 4: {
                return NumericEnum.isNumeric((String)object);
            }
            case 5: {
                return SocVendor.isMatched((SocVendor)object);
            }
            case 6: {
                return Objects.nonNull((PluginBinder)object);
            }
            case 7: {
                return ((FilterInfo3)object).filterKind == 3 || ((FilterInfo3)object).filterKind == 4 || ((FilterInfo3)object).filterKind == 5;
            }
            case 8: {
                return CoreDocumentAccessibility.isModifierWithSemantics((ModifierOperation)object);
            }
            case 9: {
                return CoreDocumentAccessibility.e((ModifierOperation)object);
            }
            case 10: {
                return CoreDocumentAccessibility.f((Operation)object);
            }
            case 11: {
                int value = (Integer)object;
                // Unboxing a null Integer throws NullPointerException, here and in the next case.
                return value != 0 && value != 7;
            }
            case 12: {
                return (Integer)object != 0;
            }
            case 13: {
                return ((ValueAnimator)object).isRunning();
            }
            case 14: {
                // 0 is View.VISIBLE.
                return ((View)object).getVisibility() == 0;
            }
            case 15: {
                return ((ValueAnimator)object).isStarted();
            }
            case 16: {
                return ((FilterState)object).locked;
            }
            case 17: {
                return ((FilterState)object).hidden;
            }
            case 18: {
                return ((MyFilterExtractController)object).updater.isActive();
            }
            case 19: {
                return ((AnimatorSet)object).isStarted();
            }
            case 20: {
                return ((DepthStreamConfig)object).getFormat() == SemImageFormat.Y8;
            }
            case 21: {
                // True for the four open-gate ratio commands, front or back, pro or not. Case 23
                // applies the same test.
                CameraCommand cameraCommand = ((FilterLayoutHelper)object).key;
                return cameraCommand == CameraCommand.BACK_CAMCORDER_RATIO_OPEN_GATE || cameraCommand == CameraCommand.BACK_PRO_CAMCORDER_RATIO_OPEN_GATE || cameraCommand == CameraCommand.FRONT_CAMCORDER_RATIO_OPEN_GATE || cameraCommand == CameraCommand.FRONT_PRO_CAMCORDER_RATIO_OPEN_GATE;
            }
            case 22: {
                // Case 24 reads the same flag.
                return ((FilterLayoutHelper)object).checked;
            }
            case 23: {
                CameraCommand cameraCommand = ((FilterLayoutHelper)object).key;
                return cameraCommand == CameraCommand.BACK_CAMCORDER_RATIO_OPEN_GATE || cameraCommand == CameraCommand.BACK_PRO_CAMCORDER_RATIO_OPEN_GATE || cameraCommand == CameraCommand.FRONT_CAMCORDER_RATIO_OPEN_GATE || cameraCommand == CameraCommand.FRONT_PRO_CAMCORDER_RATIO_OPEN_GATE;
            }
            case 24: {
                return ((FilterLayoutHelper)object).checked;
            }
            case 25: {
                String string = (String)object;
                int noRequest = RequestPermissionActivity.NO_REQUEST;
                // Objects.equals makes a null string return false. This case accepts the union of
                // cases 26 and 27.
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
            case 28: {
                // True only at the origin.
                return ((Point)object).equals(0, 0);
            }
        }
        // Reached for every selector above 28 and for any negative one.
        return ((SpecialFunctionsFpsRange)object).type == 2;
    }
}
