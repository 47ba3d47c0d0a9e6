/*
 * Carries one zoom refresh to the zoom controller: a category, the changed control types, lens
 * data and an availability listener. create fills in defaults with no lens data. The caller sets
 * lensData, and copy builds the object that is actually sent.
 */
package camera.zoom;

import app.camera.settings.AvailabilityChecker;
import app.camera.settings.CameraFeatureType;
import app.camera.settings.QuickSettingObserver;
import app.camera.settings.ZoomControlType;
import app.popup.PopupRule;

import java.util.EnumSet;

import lens.ZoomInfo;

public final class ZoomRequest implements QuickSettingObserver {
    public CameraFeatureType category;
    public ZoomInfo lensData;
    public EnumSet changeTypes;
    public AvailabilityChecker listener;

    /**
     * Defaults are NOT_SUPPORT, an empty ZoomControlType set and PopupRule(11). lensData stays
     * null until the caller fills it.
     */
    public static ZoomRequest create() {
        ZoomRequest req = new ZoomRequest();
        req.category = CameraFeatureType.NOT_SUPPORT;
        req.changeTypes = EnumSet.noneOf(ZoomControlType.class);
        req.listener = new PopupRule(11);
        req.lensData = null;
        return req;
    }

    /**
     * Throws IllegalArgumentException when lensData is null. The copy shares the same lens data,
     * set and listener objects rather than duplicating them.
     */
    public ZoomRequest copy() {
        ZoomInfo src = lensData;
        if (src == null) {
            throw new IllegalArgumentException("initial lens data is required");
        }
        CameraFeatureType cat = category;
        EnumSet types = changeTypes;
        AvailabilityChecker listener = this.listener;
        ZoomRequest out = new ZoomRequest();
        out.category = cat;
        out.changeTypes = types;
        out.lensData = src;
        out.listener = listener;
        return out;
    }
}
