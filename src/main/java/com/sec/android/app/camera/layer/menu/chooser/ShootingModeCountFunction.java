/*
 * Maps a String array to an int through the presenter's parseLaunchCount, which suits stream
 * operations such as mapToInt.
 */
package com.sec.android.app.camera.layer.menu.chooser;

import java.util.function.ToIntFunction;

public final class ShootingModeCountFunction implements ToIntFunction {
    @Override // java.util.function.ToIntFunction
    public final int applyAsInt(Object obj) {
        return ShootingModeChooserMenuPresenter.parseLaunchCount((String[]) obj);
    }
}
