/*
 * Maps each String to the result of the presenter's splitByColon; non-String input fails the cast.
 */
package com.sec.android.app.camera.layer.menu.chooser;

import java.util.function.Function;

public final class ShootingModeStringMapper implements Function {
    @Override // java.util.function.Function
    public final Object apply(Object obj) {
        return ShootingModeChooserMenuPresenter.splitByColon((String) obj);
    }
}
