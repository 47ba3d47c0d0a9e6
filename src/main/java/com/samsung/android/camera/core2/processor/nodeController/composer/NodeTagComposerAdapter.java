/*
 * Lets one class stand in for fourteen node tag builders. The integer given at construction picks
 * the builder, and compose passes the string through unchanged and returns whatever NodeTag that
 * builder produces. Cases 2–3, 4–7 and 9–10 reach different builders of the same composer class,
 * so neighbouring ids are not interchangeable.
 */
package com.samsung.android.camera.core2.processor.nodeController.composer;

import com.samsung.android.camera.core2.node.NodeTag;
import com.samsung.android.camera.core2.node.NodeTagComposer;

/**
 * Dispatches to the node tag composer selected by the case id.
 */
public final class NodeTagComposerAdapter implements NodeTagComposer {

    /**
     * Set once; ids 0 to 12 each map to one builder, and any other value, negatives included, gets
     * the builder from SingleBokehNodeChainComposer.
     */
    public final int caseId;

    public NodeTagComposerAdapter(int caseId) {
        this.caseId = caseId;
    }

    @Override // com.samsung.android.camera.core2.node.NodeTagComposer
    public final NodeTag compose(String str) {
        // For example, caseId 5 calls DraftRecoveryNodeChainComposer.composeSecondNodeTag, while
        // caseId 13 and caseId 99 both hit the default.
        switch (this.caseId) {
            case 0:
                return DraftDualBokehNodeChainComposer.composeNodeTag(str);
            case 1:
                return DraftEncoderNodeChainComposer.composeNodeTag(str);
            case 2:
                return DraftFilterNodeChainComposer.composeFirstNodeTag(str);
            case 3:
                return DraftFilterNodeChainComposer.composeSecondNodeTag(str);
            case 4:
                return DraftRecoveryNodeChainComposer.composeFirstNodeTag(str);
            case 5:
                return DraftRecoveryNodeChainComposer.composeSecondNodeTag(str);
            case 6:
                return DraftRecoveryNodeChainComposer.composeThirdNodeTag(str);
            case 7:
                return DraftRecoveryNodeChainComposer.composeFourthNodeTag(str);
            case 8:
                return DraftSingleBokehNodeChainComposer.composeNodeTag(str);
            case 9:
                return DraftWatermarkNodeChainComposer.composeFirstNodeTag(str);
            case 10:
                return DraftWatermarkNodeChainComposer.composeSecondNodeTag(str);
            case 11:
                return DualBokehNodeChainComposer.composeNodeTag(str);
            case 12:
                return OriginalDraftNodeChainComposer.composeNodeTag(str);
            default:
                return SingleBokehNodeChainComposer.composeNodeTag(str);
        }
    }
}
