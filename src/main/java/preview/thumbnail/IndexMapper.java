/*
 * Maps an int to another int, by kind, against a target object. For a LiveThumbnailManager it
 * keeps only ids whose grid thumbnail is initialized. For a QuadaTroRectView it drops the low four
 * bits.
 */
package preview.thumbnail;

import com.sec.android.app.camera.shootingmode.portrait.quadatro.QuadaTroRectView;

import java.util.function.IntUnaryOperator;

public final class IndexMapper implements IntUnaryOperator {
    public final int kind;
    public final Object target;

    public IndexMapper(Object obj, int i5) {
        this.kind = i5;
        this.target = obj;
    }

    @Override
    public final int applyAsInt(int i5) {
        int i8 = this.kind;
        Object obj = this.target;
        switch (i8) {
            case 0:
                // Ids without an initialized grid thumbnail map to 0
                if (!((LiveThumbnailManager) obj).initializedIds.contains(Integer.valueOf(i5))) {
                    return 0;
                }
                return i5;
            default:
                QuadaTroRectView quadaTroRectView = (QuadaTroRectView) obj;
                int i10 = QuadaTroRectView.DEFAULT_VALUE;
                // Throws NullPointerException when the target is null, even though the result does
                // not use it.
                quadaTroRectView.getClass();
                // This is an arithmetic shift: 53 (0x35) gives 3, and negative inputs stay
                // negative, for example -1 gives -1.
                return i5 >> 4;
        }
    }
}
