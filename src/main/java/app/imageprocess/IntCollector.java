/*
 * Lets IntStream.forEach collect ints, with type choosing the target: 0 adds boxed values to an
 * ArrayList, 1 adds them to an ImmutableIntArray.Builder.
 */
package app.imageprocess;

import com.google.common.primitives.ImmutableIntArray;

import java.util.ArrayList;
import java.util.function.IntConsumer;

public final class IntCollector implements IntConsumer {
    public final int type;
    public final Object target;

    public IntCollector(Object obj, int type) {
        this.type = type;
        this.target = obj;
    }

    @Override
    public final void accept(int value) {
        int type = this.type;
        Object object = this.target;
        // Any other type ignores the value; a target that does not match its type throws
        // ClassCastException.
        switch (type) {
            case 0:
                ArrayList arrayList = (ArrayList)object;
                arrayList.add(value);
                return;
            case 1:
                ImmutableIntArray.Builder builder = (ImmutableIntArray.Builder)object;
                builder.add(value);
                return;
        }
    }
}
