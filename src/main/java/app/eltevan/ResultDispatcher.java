/*
 * Function1 whose body depends on kind. Kind 5 writes the captured value as the COLOR_SPACE entry
 * of a FenveRiaMetadataNative. Every other kind throws an index error naming that value.
 */
package app.eltevan;

import com.samsung.android.vexfwk.metadata.FenveRiaMetadataKey;
import com.samsung.android.vexfwk.metadata.FenveRiaMetadataNative;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class ResultDispatcher implements Function1 {
    // Selects which lambda body invoke() runs.
    public final int kind;
    public final int value;

    /**
     * Parameters arrive as value then kind, the reverse of the field order.
     */
    public ResultDispatcher(int i, int i2) {
        this.kind = i2;
        this.value = i;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        int i = this.kind;
        int i2 = this.value;
        switch (i) {
            case 5:
                ((FenveRiaMetadataNative) obj).set(FenveRiaMetadataKey.COLOR_SPACE.INSTANCE, i2);
                return Unit.INSTANCE;
            default:
                ((Integer) obj).intValue();
                // With value 3 the message ends "at index 3."; if the argument is not an Integer,
                // the cast above fails first.
                throw new IndexOutOfBoundsException(androidx.compose.animation.b.concatPrefixIntChar("Collection doesn't contain element at index ", i2, '.'));
        }
    }
}
