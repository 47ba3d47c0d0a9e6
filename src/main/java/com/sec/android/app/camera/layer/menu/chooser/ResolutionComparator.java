/*
 * Orders Resolution objects by delegating to the presenter's compareResolutions; non-Resolution
 * arguments throw ClassCastException.
 */
package com.sec.android.app.camera.layer.menu.chooser;

import com.sec.android.app.camera.interfaces.Resolution;

import java.util.Comparator;

public final class ResolutionComparator implements Comparator {
    @Override // java.util.Comparator
    public final int compare(Object obj, Object obj2) {
        return VideoResolutionChooserMenuPresenter.compareResolutions((Resolution) obj, (Resolution) obj2);
    }
}
