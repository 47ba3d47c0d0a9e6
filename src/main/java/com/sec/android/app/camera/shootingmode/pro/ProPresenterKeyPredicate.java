/*
 * Tests a CameraSettings.Key against the presenter captured at construction, so a static
 * ProBasePresenter check can serve as a Predicate, for example to filter keys.
 */
package com.sec.android.app.camera.shootingmode.pro;

import com.sec.android.app.camera.interfaces.CameraSettings;

import java.util.function.Predicate;

public final class ProPresenterKeyPredicate implements Predicate {
    public final int caseId;
    public final ProBasePresenter presenter;

    public ProPresenterKeyPredicate(ProBasePresenter proBasePresenter, int i) {
        this.caseId = i;
        this.presenter = proBasePresenter;
    }

    @Override // java.util.function.Predicate
    public final boolean test(Object obj) {
        // Case 0 checks availability; any other caseId checks whether the key is dimmed.
        switch (this.caseId) {
            case 0:
                return ProBasePresenter.isKeyAvailable(this.presenter, (CameraSettings.Key) obj);
            default:
                return ProBasePresenter.isKeyDimmed(this.presenter, (CameraSettings.Key) obj);
        }
    }
}
