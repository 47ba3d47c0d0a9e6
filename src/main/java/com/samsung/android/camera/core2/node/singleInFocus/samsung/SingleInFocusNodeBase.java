/*
 * Common abstract parent for single in-focus nodes; it adds no behavior and forwards type, log tag
 * and repeating-consumer flag to Node.
 */
package com.samsung.android.camera.core2.node.singleInFocus.samsung;

import com.samsung.android.camera.core2.node.Node;
import com.samsung.android.camera.core2.util.CLog;

public abstract class SingleInFocusNodeBase extends Node {
    public SingleInFocusNodeBase(int type, CLog.Tag tag, boolean isRepeatingConsumer) {
        super(type, tag, isRepeatingConsumer);
    }
}
