/*
 * Chooses the pro layout decorator by device type: fold devices get FoldProLayoutUpdaterDecorator,
 * and every other device gets FlipProLayoutUpdaterDecorator. Both receive the same original
 * updater, translation function, resolution supplier and tips button type supplier, unchanged. The
 * class has only a private constructor and this static method.
 */
package com.sec.android.app.camera.shootingmode.pro.layoutupdater.decorator;

import android.content.Context;

import com.sec.android.app.camera.interfaces.LayoutState;
import com.sec.android.app.camera.interfaces.Resolution;
import com.sec.android.app.camera.layoutupdater.base.CommonViewGetter;
import com.sec.android.app.camera.layoutupdater.base.LayoutUpdater;
import com.sec.android.app.camera.util.FoldUtil;

import java.util.function.Function;
import java.util.function.IntSupplier;
import java.util.function.Supplier;

public final class ProLayoutUpdaterDecoratorFactory {
    private ProLayoutUpdaterDecoratorFactory() {
    }

    public static LayoutUpdater create(Context context, CommonViewGetter commonViewGetter,
                                       LayoutUpdater originLayoutUpdater,
                                       Function<LayoutState, Float> controlPanelTranslationFunction,
                                       Supplier<Resolution> resolutionGetter,
                                       IntSupplier proTipsButtonTypeGetter) {
        LayoutUpdater proLayoutUpdaterDecorator;
        // Decided on every call. The returned instance is new each time and is typed only as
        // LayoutUpdater.
        if (FoldUtil.isDeviceTypeFold()) {
            proLayoutUpdaterDecorator = new FoldProLayoutUpdaterDecorator(context, commonViewGetter,
                    originLayoutUpdater, controlPanelTranslationFunction, resolutionGetter,
                    proTipsButtonTypeGetter);
        } else {
            proLayoutUpdaterDecorator = new FlipProLayoutUpdaterDecorator(context, commonViewGetter,
                    originLayoutUpdater, controlPanelTranslationFunction, resolutionGetter,
                    proTipsButtonTypeGetter);
        }
        return proLayoutUpdaterDecorator;
    }
}
