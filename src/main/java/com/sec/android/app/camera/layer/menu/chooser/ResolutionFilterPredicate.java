/*
 * Predicate with a mode set at construction: selector 0 tests Strings with the presenter's
 * containsColon, and any other value tests Resolution objects with isSelectableResolution.
 */
package com.sec.android.app.camera.layer.menu.chooser;

import com.sec.android.app.camera.interfaces.Resolution;

import java.util.function.Predicate;

public final class ResolutionFilterPredicate implements Predicate {
    public final int selector;

    public ResolutionFilterPredicate(int i) {
        this.selector = i;
    }

    @Override // java.util.function.Predicate
    public final boolean test(Object obj) {
        // The argument type must match the mode, or the cast throws.
        switch (this.selector) {
            case 0:
                return ShootingModeChooserMenuPresenter.containsColon((String) obj);
            default:
                return VideoResolutionChooserMenuPresenter.isSelectableResolution((Resolution) obj);
        }
    }
}
