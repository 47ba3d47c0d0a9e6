/*
 * Tears down one pipeline resource for each accept call, with the selector naming the resource
 * type. Most branches call release on a node, a node chain or a background chain executor, one
 * clears a RepeatingModeInfo and one runs a Runnable. Because the class is a Consumer, an instance
 * can be handed to any API that feeds it elements one at a time.
 */
package com.samsung.android.camera.core2.maker;

import com.samsung.android.camera.core2.node.AgifNode;
import com.samsung.android.camera.core2.node.ConverterNode;
import com.samsung.android.camera.core2.node.DngManageNode;
import com.samsung.android.camera.core2.node.NodeChain;
import com.samsung.android.camera.core2.node.SefNode;
import com.samsung.android.camera.core2.node.XMPInjectorNode;
import com.samsung.android.camera.core2.node.aiHighRes.AiHighResNodeBase;
import com.samsung.android.camera.core2.node.beauty.BeautyNodeBase;
import com.samsung.android.camera.core2.node.filter.SecFilterNode;
import com.samsung.android.camera.core2.node.imageCodec.ImageCodecNodeBase;
import com.samsung.android.camera.core2.node.panorama.PanoramaNodeBase;
import com.samsung.android.camera.core2.node.singleBokeh.SingleBokehNodeBase;
import com.samsung.android.camera.core2.node.smartScan.SmartScanNodeBase;
import com.samsung.android.camera.core2.node.stereoPhoto.StereoPhotoNodeBase;
import com.samsung.android.camera.core2.node.WatermarkNode;

import java.util.function.Consumer;

public final class NodeReleaser implements Consumer {
    public final int mSelector;

    public NodeReleaser(int selector) {
        mSelector = selector;
    }

    @Override
    public void accept(Object o) {
        // Several selector pairs do the same work on the same type: 3 and 8 on NodeChain, 6 and 11
        // on ImageCodecNodeBase, 9 and 16 on XMPInjectorNode, 10 and 17 on ConverterNode, 12 and
        // 18 on WatermarkNode, and 13 and 19 on SefNode. A null element passes the cast and then
        // throws NullPointerException at the method call.
        switch (mSelector) {
            case 0:
                ((MakerUtils.BgNodeChainExecutor) o).release();
                break;

            case 1:
                ((AiHighResNodeBase) o).release();
                break;

            case 2:
                ((BeautyNodeBase) o).release();
                break;

            case 3:
                ((NodeChain) o).release();
                break;

            case 4:
                ((SmartScanNodeBase) o).release();
                break;

            case 5:
                ((AgifNode) o).release();
                break;

            case 6:
                ((ImageCodecNodeBase) o).release();
                break;

            case 8:
                ((NodeChain) o).release();
                break;

            case 9:
                ((XMPInjectorNode) o).release();
                break;

            case 10:
                ((ConverterNode) o).release();
                break;

            case 11:
                ((ImageCodecNodeBase) o).release();
                break;

            case 12:
                ((WatermarkNode) o).release();
                break;

            case 13:
                ((SefNode) o).release();
                break;

            // This branch clears the RepeatingModeInfo rather than releasing a node.
            case 14:
                ((MakerRepeatingModeManager.RepeatingModeInfo) o).clear();
                break;

            case 15:
                ((PanoramaNodeBase) o).release();
                break;

            case 16:
                ((XMPInjectorNode) o).release();
                break;

            case 17:
                ((ConverterNode) o).release();
                break;

            case 18:
                ((WatermarkNode) o).release();
                break;

            case 19:
                ((SefNode) o).release();
                break;

            // Runs the given task on the calling thread, so any blocking work inside it holds up
            // the caller.
            case 20:
                ((Runnable) o).run();
                break;

            case 21:
                ((DngManageNode) o).release();
                break;

            case 22:
                ((SecFilterNode) o).release();
                break;

            case 23:
                ((SingleBokehNodeBase) o).release();
                break;

            // Every selector without its own case, negative values included, releases a
            // StereoPhotoNodeBase.
            default:
            case 24:
                ((StereoPhotoNodeBase) o).release();
                break;
        }
    }
}
