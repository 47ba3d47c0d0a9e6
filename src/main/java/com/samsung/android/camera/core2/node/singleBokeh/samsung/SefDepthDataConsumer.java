/*
 * Routes one depth, matting, segmentation or metadata byte array into the owning
 * SecSingleBokehNodeBase's mSefNodeParamMap when accept runs. The mode chosen at construction
 * picks both the log label and the SefNode.SefNodeParam key. Each branch reads the node tag and
 * builds a label. It hands a number to MakerUtils2.appendAndLog with that tag, then puts data into
 * the map. The constructor only captures node, data and mode, so nothing is stored until accept is
 * called.
 */
package com.samsung.android.camera.core2.node.singleBokeh.samsung;

import com.samsung.android.camera.core2.maker.MakerUtils2;
import com.samsung.android.camera.core2.node.SefNode;

import java.util.function.Consumer;

/**
 * Stores one data array in the owning node's mSefNodeParamMap and ignores the accept argument. The
 * mode chooses the map key. A later put
 * under the same key replaces the earlier array. The array is stored by reference, so changing it
 * afterwards changes what is stored.
 */
public final class SefDepthDataConsumer implements Consumer {
    public final SecSingleBokehNodeBase node;
    /**
     * Must be non-null by the time accept runs. Every branch reads data.length before the put, so
     * a null array throws NullPointerException and nothing is stored.
     */
    public final byte[] data;
    /**
     * Values 0 to 8 each select their own key. Any other value, including 9 or a negative number,
     * falls to the default branch and stores under SINGLE_BOKEH_UNIFIED_SEG_ENCODED.
     */
    public final int mode;

    public SefDepthDataConsumer(SecSingleBokehNodeBase node, byte[] data, int mode) {
        this.mode = mode;
        this.node = node;
        this.data = data;
    }

    /**
     * The obj argument is never read, so callers may pass null.
     */
    @Override
    public final void accept(Object obj) {
        switch (this.mode) {
            case 0: {
                SecSingleBokehNodeBase base = this.node;
                String tag = base.getNodeTag().toString();
                StringBuilder builder = new StringBuilder();
                builder.append("set SefData - depthMapData length: ");
                MakerUtils2.appendAndLog(builder, this.data.length, tag);
                // Mode 0 lands under SINGLE_BOKEH_DEPTH_MAP_ENCODED, while mode 6 uses the
                // separate SINGLE_BOKEH_DEPTH_MAP key, so both entries can sit in the map
                // together.
                base.mSefNodeParamMap.put(SefNode.SefNodeParam.SINGLE_BOKEH_DEPTH_MAP_ENCODED, this.data);
                return;
            }
            case 1: {
                SecSingleBokehNodeBase base = this.node;
                String tag = base.getNodeTag().toString();
                StringBuilder builder = new StringBuilder();
                builder.append("set SefData - swDepthEncodedData length: ");
                MakerUtils2.appendAndLog(builder, this.data.length, tag);
                base.mSefNodeParamMap.put(SefNode.SefNodeParam.SINGLE_BOKEH_SW_DEPTH_MAP_ENCODED, this.data);
                return;
            }
            case 2: {
                SecSingleBokehNodeBase base = this.node;
                String tag = base.getNodeTag().toString();
                StringBuilder builder = new StringBuilder();
                builder.append("set SefData - hwDepthData length: ");
                MakerUtils2.appendAndLog(builder, this.data.length, tag);
                base.mSefNodeParamMap.put(SefNode.SefNodeParam.SINGLE_BOKEH_HW_DEPTH_MAP_ENCODED, this.data);
                return;
            }
            case 3: {
                SecSingleBokehNodeBase base = this.node;
                String tag = base.getNodeTag().toString();
                StringBuilder builder = new StringBuilder();
                builder.append("set SefData - mattingEncodedData length: ");
                MakerUtils2.appendAndLog(builder, this.data.length, tag);
                base.mSefNodeParamMap.put(SefNode.SefNodeParam.SINGLE_BOKEH_MATTING_MAP_ENCODED, this.data);
                return;
            }
            case 4: {
                SecSingleBokehNodeBase base = this.node;
                String tag = base.getNodeTag().toString();
                StringBuilder builder = new StringBuilder();
                builder.append("set SefData - bodyDepthEncodedData length: ");
                MakerUtils2.appendAndLog(builder, this.data.length, tag);
                base.mSefNodeParamMap.put(SefNode.SefNodeParam.SINGLE_BOKEH_BODY_DEPTH_ENCODED, this.data);
                return;
            }
            case 5: {
                SecSingleBokehNodeBase base = this.node;
                String tag = base.getNodeTag().toString();
                StringBuilder builder = new StringBuilder();
                builder.append("set SefData - finalMapEncodedData length: ");
                MakerUtils2.appendAndLog(builder, this.data.length, tag);
                base.mSefNodeParamMap.put(SefNode.SefNodeParam.SINGLE_BOKEH_FINAL_MAP_ENCODED, this.data);
                return;
            }
            case 6: {
                SecSingleBokehNodeBase base = this.node;
                String tag = base.getNodeTag().toString();
                StringBuilder builder = new StringBuilder();
                builder.append("set SefData - depthData length: ");
                MakerUtils2.appendAndLog(builder, this.data.length, tag);
                base.mSefNodeParamMap.put(SefNode.SefNodeParam.SINGLE_BOKEH_DEPTH_MAP, this.data);
                return;
            }
            case 7: {
                SecSingleBokehNodeBase base = this.node;
                String tag = base.getNodeTag().toString();
                StringBuilder builder = new StringBuilder();
                builder.append("set SefData - metaData length: ");
                // Unlike the other branches, the length is appended directly here, so appendAndLog
                // receives mLensFacing as its value instead. A 4096-byte array with lens facing 1
                // logs length 4096 and lensFacing 1.
                builder.append(this.data.length);
                builder.append(", lensFacing: ");
                MakerUtils2.appendAndLog(builder, base.mLensFacing, tag);
                // Only the value 0 selects SINGLE_BOKEH_FRONT_META. Any other value, such as 1,
                // stores under SINGLE_BOKEH_REAR_META, so one call fills exactly one of the two
                // keys.
                if (base.mLensFacing == 0) {
                    base.mSefNodeParamMap.put(SefNode.SefNodeParam.SINGLE_BOKEH_FRONT_META, this.data);
                    return;
                } else {
                    base.mSefNodeParamMap.put(SefNode.SefNodeParam.SINGLE_BOKEH_REAR_META, this.data);
                    return;
                }
            }
            case 8: {
                SecSingleBokehNodeBase base = this.node;
                String tag = base.getNodeTag().toString();
                StringBuilder builder = new StringBuilder();
                builder.append("set SefData - lightMapEncodedData length: ");
                MakerUtils2.appendAndLog(builder, this.data.length, tag);
                base.mSefNodeParamMap.put(SefNode.SefNodeParam.SINGLE_BOKEH_LIGHT_MAP_ENCODED, this.data);
                return;
            }
            // Catch-all for mode 9 and any unexpected mode value. An out-of-range mode therefore
            // stores into the unified segmentation slot instead of failing.
            default: {
                SecSingleBokehNodeBase base = this.node;
                String tag = base.getNodeTag().toString();
                StringBuilder builder = new StringBuilder();
                builder.append("set SefData - unifiedSegEncodedData length: ");
                MakerUtils2.appendAndLog(builder, this.data.length, tag);
                base.mSefNodeParamMap.put(SefNode.SefNodeParam.SINGLE_BOKEH_UNIFIED_SEG_ENCODED, this.data);
                return;
            }
        }
    }
}
