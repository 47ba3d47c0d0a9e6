package app.ellaza;

import com.samsung.android.visualagent.EllaZa;

import java.util.function.LongBinaryOperator;

/**
 * Kind 0 adds with Long.sum, which wraps silently on overflow; any other kind returns
 * EllaZa.a of both operands.
 */
public final class LongCombiner implements LongBinaryOperator {
    public final int kind;

    public LongCombiner(int kind) {
        this.kind = kind;
    }

    @Override // java.util.function.LongBinaryOperator
    public final long applyAsLong(long left, long right) {
        switch (this.kind) {
            case 0:
                return Long.sum(left, right);
            default:
                return EllaZa.a(left, right);
        }
    }
}
