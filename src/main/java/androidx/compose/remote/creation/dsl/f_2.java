/*
 * Keeps a target object, an int and a kind code, and on invoke casts the target and the argument
 * to the types the chosen static method needs. Kind 0 takes an RcInteger and a
 * RemoteComposeWriter, 1 an ArrayList and a List, and 2 a SEFDataInfo and a FileChannel. Kind 3
 * and any other value take a JPEGMetaWriter and a FileChannel.
 */
package androidx.compose.remote.creation.dsl;

import androidx.compose.remote.creation.RemoteComposeWriter;
import androidx.room.AmbiguousColumnResolver;

import com.samsung.vcore.media.metadata.MotionPhotoSEFEditDelegate;
import com.samsung.vcore.media.metadata.SEFDataInfo;
import com.samsung.vcore.media.metadata.io.JPEGMetaWriter;

import functions.FloatConsumer;

import java.nio.channels.FileChannel;
import java.util.ArrayList;
import java.util.List;

/**
 * Merged single-argument lambda over a captured target object and an int; {@code a} selects the
 * target.
 */
public final class f_2 implements FloatConsumer {
    public final int a;
    public final int b;
    public final Object c;

    /**
     * Fixes the kind at 3, which reaches the default branch, where the int is passed before the
     * writer.
     */
    public f_2(int intArg, JPEGMetaWriter writer) {
        a = 3;
        this.b = intArg;
        this.c = writer;
    }

    @Override
    public final Object invoke(Object w) {
        return switch (a) {
            case 0 ->
                    RcActionScopeImpl.g((RcInteger) c, b, (RemoteComposeWriter) w);
            case 1 ->
                    AmbiguousColumnResolver.a((ArrayList) c, b, (List) w);
            case 2 ->
                    MotionPhotoSEFEditDelegate.a((SEFDataInfo) c, b, (FileChannel) w);
            default ->
                    JPEGMetaWriter.d(b, (JPEGMetaWriter) c, (FileChannel) w);
        };
    }

    /**
     * A kind paired with the wrong target type is not caught here; it fails with
     * ClassCastException only when invoke runs.
     */
    public f_2(Object target, int intArg, int kind) {
        a = kind;
        c = target;
        b = intArg;
    }
}
