/*
 * Evaluates one of nine conditions, chosen by the integer type, against the tested value:
 * connection validity, a DNG file check, a null check, fixed integer codes, an array shape and a
 * map key.
 */
package com.samsung.android.camera.core2.node;

import java.io.File;
import java.util.Map;
import java.util.Objects;
import java.util.function.Predicate;

/**
 * Node Condition Filter
 * Tests node related objects against the condition selected by type.
 */
public final class NodePredicate implements Predicate {
    public final int type;

    public NodePredicate(int type) {
        this.type = type;
    }

    @Override
    public final boolean test(Object param) {
        boolean value = false;

        switch (type) {
            case 0:
                value = NodeChain.isConnectionValid((NodeChain.NodeConnectionInfo) param);
                break;
            case 1:
                value = DngManageNode.isDngFile((File) param);
                break;
            case 2:
                // Type 2 passes any non-null runtime property and rejects null.
                value = Objects.nonNull((NodeFeature.RuntimeProperty) param);
                break;
            case 3:
                // Objects.equals keeps null input from throwing: a null Integer simply fails the
                // comparison.
                value = Objects.equals((Integer) param, Integer.valueOf(1));
                break;
            case 4:
                value = (Objects.equals((Integer) param, Integer.valueOf(4)) || Objects.equals((Integer) param, Integer.valueOf(58)));
                break;
            case 5:
                long[] info = (long[]) param;
                // Needs at least three elements and a positive second one: {0, 3, 9} passes, {0,
                // 3} fails on length, and {7, 0, 9} fails on the value.
                if (info.length > 2 && info[1] > 0) {
                    value = true;
                }
                break;
            case 6:
                value = ((Map) param).containsKey(SefNode.SefNodeParam.DUAL_PANORAMA_AI_INFO);
                break;
            case 7:
                value = Objects.equals((Integer) param, Integer.valueOf(5));
                break;
            // Any type above 7, or any negative type, tests for the value 2.
            default:
                value = Objects.equals((Integer) param, Integer.valueOf(2));
                break;
        }
        return value;
    }
}
