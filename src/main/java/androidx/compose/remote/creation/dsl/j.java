package androidx.compose.remote.creation.dsl;

import androidx.compose.remote.creation.RemoteComposeWriter;

import functions.BiMapper;
import functions.FloatConsumer;

/**
 * Merged two-argument lambda over a captured function, receiving a {@code (RemoteComposeWriter,
 * RcScope)} pair; {@code a} selects the target in RcDocCreatorKt.
 */
public final class j implements BiMapper {
    public final int a;
    public final FloatConsumer b;
    public j(FloatConsumer function, int mode) {
        a = mode;
        b = function;
    }
    @Override
    public final Object invoke(Object writer, Object scope) {
        // Mode 0 selects RcDocCreatorKt.a, and any other value, including negatives, selects c.
        // The captured function goes before the writer and scope.
        return switch (a) {
            case 0 ->
                    RcDocCreatorKt.a(b, (RemoteComposeWriter) writer, (RcScope) scope);
            default ->
                    RcDocCreatorKt.c(b, (RemoteComposeWriter) writer, (RcScope) scope);
        };
    }
}
