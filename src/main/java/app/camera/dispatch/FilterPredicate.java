package app.camera.dispatch;


import com.samsung.android.documentscan.DocumentScanRectify;

import java.util.function.Predicate;

/**
 * Predicate chosen by kind that holds no other state. Each branch casts its argument, so an
 * argument of the wrong type throws ClassCastException.
 */
public final class FilterPredicate implements Predicate {

    public final int kind;

    public FilterPredicate(int i) {
        this.kind = i;
    }

    @Override
    public final boolean test(Object obj) {
        // Kind 3 is the one that is built (AccessoryCoverReceiver); kinds 0 to 2 and 4 to 28 are
        // gone: nothing built them.
        switch (this.kind) {
            case 3:
                // The constant is on the left, so a null string gives false instead of a
                // NullPointerException.
                return "camera.action.CONFIGURATION_ORIENTATION".equals((String) obj);
            default:
                return DocumentScanRectify.isDefaultDewarpReleaseTask((Integer) obj);
        }
    }
}
