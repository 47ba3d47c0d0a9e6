package com.samsung.android.camera.core2.maker;

import com.samsung.android.camera.core2.CamCapability;
import com.samsung.android.camera.core2.util.CLog;

import java.util.Objects;

public abstract class MakerUtils2 {
    /**
     * Throws NullPointerException when the capability reports no lens facing, instead of returning
     * a default value.
     */
    public static int requireCapabilityId(CamCapability camCapability) {
        Integer d = camCapability.getLensFacing();
        Objects.requireNonNull(d);
        return d.intValue();
    }

    /**
     * Objects.hashCode gives 0 for null.
     */
    public static int hashCodeOf(Object obj) {
        return Objects.hashCode(obj);
    }

    /**
     * Writes one name=value pair per name in the literal. This literal holds one name, so arr
     * needs at least one element, and any extra elements are ignored.
     */
    public static String describeDefaultMakerBuilder(Object[] arr) {
        String[] split;
        StringBuilder sb = new StringBuilder();
        if ("makerConstructor".length() == 0) {
            split = new String[0];
        } else {
            split = "makerConstructor".split(";");
        }
        androidx.room.coroutines.b.r(MakerFactory.DefaultMakerBuilder.class, sb, "[");
        for (int i = 0; i < split.length; i++) {
            sb.append(split[i]);
            sb.append("=");
            sb.append(arr[i]);
            if (i != split.length - 1) {
                sb.append(", ");
            }
        }
        sb.append("]");
        return sb.toString();
    }

    /**
     * Changes the caller's builder, so the int stays appended after logging.
     */
    public static void appendAndLog(StringBuilder sb, int i, String str) {
        sb.append(i);
        CLog.i(str, sb.toString());
    }

    /**
     * The three names give "predicate=a, predicateTrueMakerConstructor=b,
     * predicateFalseMakerConstructor=c]" for {a, b, c}. Fewer than three elements throws
     * ArrayIndexOutOfBoundsException.
     */
    public static String describePredicateMakerBuilder(Object[] objArr) {
        String[] split;
        StringBuilder sb = new StringBuilder();
        if ("predicate;predicateTrueMakerConstructor;predicateFalseMakerConstructor".length() == 0) {
            split = new String[0];
        } else {
            split = "predicate;predicateTrueMakerConstructor;predicateFalseMakerConstructor".split(";");
        }
        androidx.room.coroutines.b.r(MakerFactory.PredicateMakerBuilder.class, sb, "[");
        for (int i = 0; i < split.length; i++) {
            sb.append(split[i]);
            sb.append("=");
            sb.append(objArr[i]);
            if (i != split.length - 1) {
                sb.append(", ");
            }
        }
        sb.append("]");
        return sb.toString();
    }

    /**
     * Needs at least three elements, in the order context, handler, camCapability. Separators go
     * only between pairs, so the last pair is followed directly by "]".
     */
    public static String describeConfiguration(Object[] objArr) {
        String[] split;
        StringBuilder sb = new StringBuilder();
        if ("context;handler;camCapability".length() == 0) {
            split = new String[0];
        } else {
            split = "context;handler;camCapability".split(";");
        }
        androidx.room.coroutines.b.r(MakerFactory.Configuration.class, sb, "[");
        for (int i = 0; i < split.length; i++) {
            sb.append(split[i]);
            sb.append("=");
            sb.append(objArr[i]);
            if (i != split.length - 1) {
                sb.append(", ");
            }
        }
        sb.append("]");
        return sb.toString();
    }
}
