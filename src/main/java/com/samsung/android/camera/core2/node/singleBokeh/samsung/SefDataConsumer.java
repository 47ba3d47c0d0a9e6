/*
 * Records one byte array into the node's SEF parameter map and chooses the key from kind. Kinds 0
 * to 5 and the default pick the encoded depth, sw depth, hw depth, matting, body depth, final map
 * and light map keys. Kind 6 picks the plain depth map key, and kind 7 picks front or rear
 * metadata by lens facing. The node is reached through the callback, which must be the callback
 * class matching the kind. Each branch logs the array length with the node tag before storing.
 */
package com.samsung.android.camera.core2.node.singleBokeh.samsung;

import com.samsung.android.camera.core2.node.NativeNode;
import com.samsung.android.camera.core2.node.SefNode;

import java.util.function.Consumer;

import logging.DebugLogger;

/**
 * Stores the encoded data delivered to a native callback of {@link SecSingleBokehNodeBase}
 * in the node's SEF parameter map.
 */
public final class SefDataConsumer implements Consumer {
    /**
     * Selects the branch in accept; any value outside 0 to 7 falls to the light-map branch.
     */
    public final int kind;
    /**
     * Cast to a specific callback subtype for each kind, and its node field supplies the target
     * map.
     */
    public final NativeNode.NativeCallback callback;
    /**
     * The array that is logged and stored; if it is null, accept throws NullPointerException when
     * the length is read for the log.
     */
    public final byte[] data;

    public SefDataConsumer(NativeNode.NativeCallback nativeCallback, byte[] bArr, int kind) {
        this.kind = kind;
        this.callback = nativeCallback;
        this.data = bArr;
    }

    /**
     * The argument is only cast to byte[] and never stored, because the map receives the array
     * captured at construction, yet a non-byte[] argument still throws ClassCastException.
     */
    @Override
    public final void accept(Object o) {
        switch (kind){
            case 0: {
                // A callback that is not a DepthMapDataCallback throws ClassCastException here,
                // before anything is logged or stored, and every branch makes the same check for
                // its own callback type.
                SecSingleBokehNodeBase.DepthMapDataCallback depthMapDataCallback = (SecSingleBokehNodeBase.DepthMapDataCallback) callback;
                byte[] received = (byte[]) o;
                SecSingleBokehNodeBase node = depthMapDataCallback.node;
                DebugLogger.v(new StringBuilder("set SefData - depthMapData length: "), node.getNodeTag(), data.length);
                node.mSefNodeParamMap.put(SefNode.SefNodeParam.SINGLE_BOKEH_DEPTH_MAP_ENCODED, data);
                return;
            }
            case 1: {
                SecSingleBokehNodeBase.SwDepthEncodedDataCallback swDepthEncodedDataCallback = (SecSingleBokehNodeBase.SwDepthEncodedDataCallback) callback;
                byte[] received = (byte[]) o;
                SecSingleBokehNodeBase node = swDepthEncodedDataCallback.node;
                DebugLogger.v(new StringBuilder("set SefData - swDepthEncodedData length: "), node.getNodeTag(), data.length);
                node.mSefNodeParamMap.put(SefNode.SefNodeParam.SINGLE_BOKEH_SW_DEPTH_MAP_ENCODED, data);
                return;
            }
            case 2: {
                SecSingleBokehNodeBase.HwDepthDataCallback hwDepthDataCallback = (SecSingleBokehNodeBase.HwDepthDataCallback) callback;
                byte[] received = (byte[]) o;
                SecSingleBokehNodeBase node = hwDepthDataCallback.node;
                DebugLogger.v(new StringBuilder("set SefData - hwDepthData length: "), node.getNodeTag(), data.length);
                node.mSefNodeParamMap.put(SefNode.SefNodeParam.SINGLE_BOKEH_HW_DEPTH_MAP_ENCODED, data);
                return;
            }
            case 3: {
                SecSingleBokehNodeBase.MattingEncodedDataCallback mattingEncodedDataCallback = (SecSingleBokehNodeBase.MattingEncodedDataCallback) callback;
                byte[] received = (byte[]) o;
                SecSingleBokehNodeBase node = mattingEncodedDataCallback.node;
                DebugLogger.v(new StringBuilder("set SefData - mattingEncodedData length: "), node.getNodeTag(), data.length);
                node.mSefNodeParamMap.put(SefNode.SefNodeParam.SINGLE_BOKEH_MATTING_MAP_ENCODED, data);
                return;
            }
            case 4: {
                SecSingleBokehNodeBase.BodyDepthEncodedDataCallback bodyDepthEncodedDataCallback = (SecSingleBokehNodeBase.BodyDepthEncodedDataCallback) callback;
                byte[] received = (byte[]) o;
                SecSingleBokehNodeBase node = bodyDepthEncodedDataCallback.node;
                DebugLogger.v(new StringBuilder("set SefData - bodyDepthEncodedData length: "), node.getNodeTag(), data.length);
                node.mSefNodeParamMap.put(SefNode.SefNodeParam.SINGLE_BOKEH_BODY_DEPTH_ENCODED, data);
                return;
            }
            case 5: {
                SecSingleBokehNodeBase.FinalMapEncodedDataCallback finalMapEncodedDataCallback = (SecSingleBokehNodeBase.FinalMapEncodedDataCallback) callback;
                byte[] received = (byte[]) o;
                SecSingleBokehNodeBase node = finalMapEncodedDataCallback.node;
                DebugLogger.v(new StringBuilder("set SefData - finalMapEncodedData length: "), node.getNodeTag(), data.length);
                node.mSefNodeParamMap.put(SefNode.SefNodeParam.SINGLE_BOKEH_FINAL_MAP_ENCODED, data);
                return;
            }
            case 6: {
                SecSingleBokehNodeBase.DepthDataCallback depthDataCallback = (SecSingleBokehNodeBase.DepthDataCallback) callback;
                // Stores under the plain depth-map key rather than an encoded one.
                byte[] received = (byte[]) o;
                SecSingleBokehNodeBase node = depthDataCallback.node;
                DebugLogger.v(new StringBuilder("set SefData - depthData length: "), node.getNodeTag(), data.length);
                node.mSefNodeParamMap.put(SefNode.SefNodeParam.SINGLE_BOKEH_DEPTH_MAP, data);
                return;
            }
            case 7: {
                SecSingleBokehNodeBase.MetaDataCallback metaDataCallback = (SecSingleBokehNodeBase.MetaDataCallback) callback;
                byte[] received = (byte[]) o;
                SecSingleBokehNodeBase node = metaDataCallback.node;
                // This branch logs the lens facing along with the length, because that value
                // decides the key.
                DebugLogger.v(new StringBuilder("set SefData - metaData length: ").append(data.length).append(", lensFacing: "), node.getNodeTag(), node.mLensFacing);
                // lens facing 0 is the front camera
                if (node.mLensFacing == 0) {
                    node.mSefNodeParamMap.put(SefNode.SefNodeParam.SINGLE_BOKEH_FRONT_META, data);
                    return;
                }
                // Any lens facing other than 0 goes to the rear key.
                node.mSefNodeParamMap.put(SefNode.SefNodeParam.SINGLE_BOKEH_REAR_META, data);
                return;
            }
            // Reached for kind 8 and for any other value outside 0 to 7, including negatives.
            default: {
                SecSingleBokehNodeBase.LightMapEncodedDataCallback lightMapEncodedDataCallback = (SecSingleBokehNodeBase.LightMapEncodedDataCallback) callback;
                byte[] received = (byte[]) o;
                SecSingleBokehNodeBase node = lightMapEncodedDataCallback.node;
                DebugLogger.v(new StringBuilder("set SefData - lightMapEncodedData length: "), node.getNodeTag(), data.length);
                node.mSefNodeParamMap.put(SefNode.SefNodeParam.SINGLE_BOKEH_LIGHT_MAP_ENCODED, data);
                return;
            }
        }

    }
}
