/*
 * Creates a NodeTag for a chain name by delegating to one of fourteen static tag factories on the
 * composer classes, chosen by a fixed selector. One instance thus stands in for a separate
 * NodeTagComposer per factory, and the string passed to createTag is forwarded unchanged.
 */
package com.samsung.android.camera.core2.processor.nodeController.composer;

import com.samsung.android.camera.core2.node.NodeTag;
import com.samsung.android.camera.core2.node.NodeTagComposer;

public final class NodeTagSwitchComposer implements NodeTagComposer {
    /**
     * Fixed at construction. Values 0 to 12 pick the listed factories, and any other value,
     * including a negative one, falls to the single-bokeh factory.
     */
    public final int selector;

    public NodeTagSwitchComposer(int selector) {
        this.selector = selector;
    }

    @Override
    public final NodeTag createTag(String str) {
        // Each selector maps to exactly one factory, so renumbering a case changes the tag every
        // chain built with that number receives.
        switch (this.selector) {
            case 0:
                return DraftDualBokehNodeChainComposer.createDraftDualBokehTag(str);
            case 1:
                return DraftEncoderNodeChainComposer.createDraftEncoderTag(str);
            case 2:
                return DraftFilterNodeChainComposer.createDraftFilterNodeTag(str);
            // Cases 2 and 3 call two different factories on the same composer, so the two numbers
            // are not interchangeable.
            case 3:
                return DraftFilterNodeChainComposer.createDraftFilterTag(str);
            case 4:
                return DraftRecoveryNodeChainComposer.createDecodeNodeTag(str);
            case 5:
                return DraftRecoveryNodeChainComposer.createNonDestructionNodeTag(str);
            case 6:
                return DraftRecoveryNodeChainComposer.createSecFilterNodeTag(str);
            case 7:
                return DraftRecoveryNodeChainComposer.createEncodeNodeTag(str);
            case 8:
                return DraftSingleBokehNodeChainComposer.createDraftNodeTag(str);
            case 9:
                return DraftWatermarkNodeChainComposer.createDraftWatermarkTag(str);
            case 10:
                return DraftWatermarkNodeChainComposer.createDraftTag(str);
            case 11:
                return DualBokehNodeChainComposer.createDualBokehTag(str);
            case 12:
                return OriginalDraftNodeChainComposer.createDraftNodeTag(str);
            // Selector 13 and every value outside 0 to 12 land here.
            default:
                return SingleBokehNodeChainComposer.createSingleBokehTag(str);
        }
    }
}
