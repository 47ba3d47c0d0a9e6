package com.sec.android.app.camera.filter;

import com.sec.android.app.camera.layer.keyscreen.zoom.data.ZoomCurveData;
import com.sec.android.app.camera.shootingmode.common.britelio.BriteLioButtonState;
import com.sec.android.app.camera.shootingmode.pro.manualsetting.quatavik.QuataVikPresenter;

import java.util.function.Predicate;

/**
 * One Predicate dispatches on id to one of six static tests. The stored value is each test's
 * first argument and the tested object its second.
 */
public final class FilterPredicate
        implements Predicate {

    public final int id;
    public final int value;

    /**
     * The argument order is (value, id), the reverse of the field order. Swapping them selects a
     * different test.
     */
    public FilterPredicate(int value, int id) {
        this.id = id;
        this.value = value;
    }

    @Override
    public final boolean test(Object item) {
        int id = this.id;
        int value = this.value;
        // The tested object must have the type cast for the chosen id, otherwise test throws
        // ClassCastException.
        switch (id) {
            case 5:
                return BriteLioButtonState.matchesValue(value, (BriteLioButtonState) item);
            case 6:
                return QuataVikPresenter.isNotSelectedId(value, (Integer) item);
            case 10:
                return ZoomCurveData.isStartAtOrAbove(value, (String[]) item);
            case 11:
                return ZoomCurveData.isEndAtOrBelow(value, (String[]) item);
            case 12:
                return ZoomCurveData.isStartAtOrBelow(value, (String[]) item);
            // Any other id, negatives included, runs isEndAtOrAbove and does not fail.
            default:
                return ZoomCurveData.isEndAtOrAbove(value, (String[]) item);
        }
    }
}
