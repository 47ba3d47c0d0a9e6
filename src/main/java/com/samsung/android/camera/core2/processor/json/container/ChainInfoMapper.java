/*
 * Applies one of seven conversions, picked by the mode fixed at construction. Modes 0 to 2 call
 * NodeChainConfiguration helpers on key class info or a map entry. Mode 3 turns an Integer into a
 * BeautyEffectMode, mode 4 reads a FilterInfo's value, mode 5 gives a class's simple name, and any
 * other mode streams a List.
 */
package com.samsung.android.camera.core2.processor.json.container;

import com.samsung.android.camera.core2.container.FilterInfo;
import com.samsung.android.camera.core2.node.beauty.BeautyNodeBase;

import java.util.List;
import java.util.Map;
import java.util.function.Function;

public final class ChainInfoMapper implements Function {
    public final int mode;

    public ChainInfoMapper(int mode) {
        this.mode = mode;
    }

    @Override
    public final Object apply(Object obj) {
        // The argument's runtime type must match the mode or the cast throws ClassCastException;
        // for example, mode 5 given a String fails, while mode 5 given String.class returns
        // "String".
        switch (this.mode) {
            case 0:
                return NodeChainConfiguration.valueStream((NodeChainConfiguration.NodeChainKeyClassInfo) obj);
            case 1:
                return NodeChainConfiguration.entryStream((NodeChainConfiguration.NodeChainKeyClassInfo) obj);
            case 2:
                return NodeChainConfiguration.describeEntry((Map.Entry) obj);
            case 3:
                return BeautyNodeBase.BeautyEffectMode.fromValue((Integer) obj);
            case 4:
                return ((FilterInfo) obj).value;
            case 5:
                return ((Class) obj).getSimpleName();
            default:
                return ((List) obj).stream();
        }
    }
}
