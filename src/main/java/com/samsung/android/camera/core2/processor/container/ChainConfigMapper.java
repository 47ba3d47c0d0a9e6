/*
 * Seven stream-mapping steps over node chain configuration data, chosen by kind. Two expand a
 * NodeChainKeyClassInfo, and one formats map entries. The rest turn an id, class, filter info or
 * list into a mode, simple name, name or stream; the default's List.stream() suits flatMap.
 */
package com.samsung.android.camera.core2.processor.container;

import com.samsung.android.camera.core2.processor.json.container.NodeChainConfiguration;

import com.samsung.android.camera.core2.container.FilterInfo;
import com.samsung.android.camera.core2.node.beauty.BeautyNodeBase;

import java.util.List;
import java.util.Map;
import java.util.function.Function;

public final class ChainConfigMapper implements Function {
    public final int kind;

    public ChainConfigMapper(int i) {
        this.kind = i;
    }

    @Override // java.util.function.Function
    public final Object apply(Object obj) {
        switch (this.kind) {
            case 0:
                return NodeChainConfiguration.getNodeChainKeyEntryStream((NodeChainConfiguration.NodeChainKeyClassInfo) obj);
            case 1:
                return NodeChainConfiguration.getNodeClassListStream((NodeChainConfiguration.NodeChainKeyClassInfo) obj);
            case 2:
                return NodeChainConfiguration.formatNodeChainKeyEntry((Map.Entry) obj);
            case 3:
                // The boxed Integer goes to fromId unchanged, so null handling is left to fromId.
                return BeautyNodeBase.BeautyEffectMode.fromId((Integer) obj);
            case 4:
                // getSimpleName drops the package and returns an empty string for anonymous
                // classes.
                return ((Class) obj).getSimpleName();
            case 5:
                return ((FilterInfo) obj).name;
            default:
                return ((List) obj).stream();
        }
    }
}
