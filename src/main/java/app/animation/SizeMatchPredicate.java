/*
 * A Predicate that matches items against a given Resolution. Kind 0 uses equals on a label's
 * source, and any other kind compares a HighResModeInfo's width and height.
 */
package app.animation;

import app.accessibility.delegate.ValueLabel;
import com.sec.android.app.camera.interfaces.Resolution;

import com.samsung.android.camera.core2.container.HighResModeInfo;

import java.util.function.Predicate;

public final class SizeMatchPredicate implements Predicate {
    public final int kind;
    public final Resolution target;

    public SizeMatchPredicate(int i, Resolution resolution) {
        this.kind = i;
        this.target = resolution;
    }

    @Override // java.util.function.Predicate
    public final boolean test(Object obj) {
        switch (this.kind) {
            case 0:
                return ((ValueLabel) obj).source.equals(this.target);
            default:
                HighResModeInfo highResModeInfo = (HighResModeInfo) obj;
                // Only the width and height are compared, so any mode with the same size matches.
                return highResModeInfo.width == this.target.getWidth() && highResModeInfo.height == this.target.getHeight();
        }
    }
}
