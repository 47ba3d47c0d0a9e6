/*
 * Version-one human-tracking node that looks up its own version info and sets the initial mode
 * configuration from it. Before deferring to the parent's config mapping, it warns about one
 * unsupported mode bit.
 */
package com.samsung.android.camera.core2.node.humanTracking.arcsoft.v1;

import androidx.annotation.NonNull;

import com.samsung.android.camera.core2.node.NodeFeature;
import com.samsung.android.camera.core2.node.humanTracking.HumanTrackingNodeBase;
import com.samsung.android.camera.core2.node.humanTracking.arcsoft.ArcHumanTrackingNodeBase;
import com.samsung.android.camera.core2.util.CLog;

public class ArcHumanTrackingNode extends ArcHumanTrackingNodeBase {
    private static final CLog.Tag ARC_HUMANTRACKING_V1_TAG = new CLog.Tag("V1/" + ArcHumanTrackingNode.class.getSimpleName());

    public ArcHumanTrackingNode(@NonNull HumanTrackingInitParam humanTrackingInitParam,
                                @NonNull HumanTrackingNodeBase.NodeCallback callback) {
        super(700100, ARC_HUMANTRACKING_V1_TAG, humanTrackingInitParam, callback);

        NodeFeature.NodeVersionInfo nodeVersionInfo = NodeFeature.getNodeVersionInfo(this.getClass());
        CLog.v(ARC_HUMANTRACKING_V1_TAG, "ArcHumanTrackingNode(v%d.%d) - humanTrackingInitParam %s, callback %s",
                nodeVersionInfo.majorVersion, nodeVersionInfo.minorVersion, humanTrackingInitParam, callback);

        // The starting value 227 gains bit 4 only for version 1.2 or later, giving 231; for
        // versions 1.0 and 1.1 it stays 227.
        mModeConfig = 227;
        if (nodeVersionInfo.majorVersion == 1 && nodeVersionInfo.minorVersion >= 2) {
            mModeConfig |= 4;
        }
    }

    /**
     * The 0x100 bit is only warned about, not cleared: the unchanged config still goes to the
     * parent mapping.
     */
    @Override
    protected int getModeConfigFromConfig(int config) {
        // 0x100: HT_MODE_VEE
        if ((config & 0x100) != 0) {
            CLog.w(ARC_HUMANTRACKING_V1_TAG, "setModeConfig: " + "HT_MODE_VEE is not supported.");
        }

        return super.getModeConfigFromConfig(config);
    }
}
