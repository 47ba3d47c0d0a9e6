/*
 * Tests an element by kind. Kinds 0 to 3 check whether it is a SingleUseFile. Kind 4 checks an
 * array length, kind 5 checks for a non-null string, and kinds 6 and up check a saving-info type.
 */
package com.samsung.android.camera.core2.container;

import java.util.Objects;
import java.util.function.Predicate;

public final class MultiTypePredicate implements Predicate {
    public final int kind;

    public MultiTypePredicate(int i) {
        this.kind = i;
    }

    @Override
    public final boolean test(Object t) {
        boolean z = false;
        // Kinds 0 to 3 give the same answer. A null element gives false for them, because
        // instanceof is false for null.
        switch (this.kind) {
            case 0:
                ExtraBundle.Key key = ExtraBundle.KEY;
                return t instanceof ExtraBundle.SingleUseFile;
            case 1:
                ExtraBundle.Key key2 = ExtraBundle.KEY;
                return t instanceof ExtraBundle.SingleUseFile;
            case 2:
                ExtraBundle.Key key3 = ExtraBundle.KEY;
                return t instanceof ExtraBundle.SingleUseFile;
            case 3:
                ExtraBundle.Key key4 = ExtraBundle.KEY;
                return t instanceof ExtraBundle.SingleUseFile;
            case 4:
                // Kind 4 needs more than one element, so length 2 passes and length 1 fails. That
                // is the shortest array from which index 1 can be read.
                if (((long[]) t).length > 1) {
                    z = true;
                }
                return z;
            case 5:
                // Casting null to String succeeds, so a null element returns false instead of
                // throwing.
                return Objects.nonNull((String) t);
            case 6:
                // Kind 6 matches MAIN and any other kind matches EXTRA. An entry with any other
                // type, or a null type, fails both.
                if (((SavingInfoContainer.SavingInfo) t).type == SavingInfoContainer.SavingInfo.Type.MAIN) {
                    z = true;
                }
                return z;
            default:
                if (((SavingInfoContainer.SavingInfo) t).type == SavingInfoContainer.SavingInfo.Type.EXTRA) {
                    z = true;
                }
                return z;
        }
    }
}
