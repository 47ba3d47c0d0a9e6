/*
 * Defers a call to a static helper on another class until get runs, choosing the helper by kind
 * and passing target, first and second as its arguments. Kinds 0 to 7 each name one helper, and
 * any other kind goes to image enhancement. Nothing is called or cast at construction, so a
 * mismatch between kind and argument types throws ClassCastException only when get is called.
 */
package com.samsung.android.vexfwk.sdk.common;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Path;

import com.samsung.android.vexfwk.imageenhancer.EnhanceType;
import com.samsung.android.vexfwk.imagestyletransfer.VexFwkImageStyleTransferStyles;
import com.samsung.android.vexfwk.sdk.depthmap.VexFwkDepthMapProcessor;
import com.samsung.android.vexfwk.sdk.focallength.VexFwkFocalLengthProcessor;
import com.samsung.android.vexfwk.sdk.imageenhancer.VexFwkImageEnhancer;
import com.samsung.android.vexfwk.sdk.imgstyletransfer.VexFwkImageStyleTransfer;
import com.samsung.android.vexfwk.sdk.objeraser.VexFwkObjectExtractor;
import com.samsung.vcore.sum.core.controller.MediaFilterController;
import com.samsung.vcore.sum.core.descriptor.PluginDescriptorPair;
import com.samsung.vcore.sum.core.message.Message;
import com.samsung.vcore.sum.core.message.Request;
import com.samsung.vcore.sum.core.service.ServiceProxySupplier;

import functions.FloatConsumer;

import java.util.function.Supplier;

public final class DelegatingSupplier implements Supplier {
    public final Object first;

    public final Object second;

    public final Object target;

    public final int kind;

    /**
     * Fixes kind at 2, the plugin-value branch, storing the pair as first, the key as second and
     * target as given.
     */
    public DelegatingSupplier(PluginDescriptorPair pair, String key, Object target) {
        this.kind = 2;
        this.first = pair;
        this.second = key;
        this.target = target;
    }

    /**
     * General form, where the caller picks kind. The types of target, first and second must match
     * what that branch of get casts them to.
     */
    public DelegatingSupplier(Object target, int kind, Object first, Object second) {
        this.kind = kind;
        this.target = target;
        this.first = first;
        this.second = second;
    }

    @Override
    public final Object get() {
        // Every branch passes target as the first argument except kind 2, which passes it last,
        // after the pair and key.
        switch (this.kind) {
            case 0:
                {
                    FloatConsumer block = (FloatConsumer) this.first;
                    FenveRiaSdkBase base = (FenveRiaSdkBase) this.second;
                    return FenveRiaSdkBase.applyBlock(this.target, block, base);
                }
            case 1:
                return MediaFilterController.handleRequest((MediaFilterController) this.target, (Request) this.first, (Message) this.second);
            case 2:
                return PluginDescriptorPair.supplyValue((PluginDescriptorPair) this.first, (String) this.second, this.target);
            case 3:
                return ServiceProxySupplier.createProxy((ServiceProxySupplier) this.target, (Class) this.first, (Context) this.second);
            case 4:
                {
                    VexFwkImageStyleTransferStyles.Companion.StyleTransferType styleType = (VexFwkImageStyleTransferStyles.Companion.StyleTransferType) this.first;
                    VexFwkImageStyleTransfer styleTransfer = (VexFwkImageStyleTransfer) this.second;
                    return VexFwkImageStyleTransfer.applyStyle(this.target, styleType, styleTransfer);
                }
            case 5:
                return VexFwkObjectExtractor.extractObject((Bitmap) this.target, (VexFwkObjectExtractor) this.first, (Path) this.second);
            case 6:
                return VexFwkDepthMapProcessor.computeDepthMap((VexFwkDepthMapProcessor) this.target, (Bitmap) this.first,
                        (VexFwkDepthMapProcessor.DepthMapParam) this.second);
            case 7:
                return VexFwkFocalLengthProcessor.computeFocalLength((VexFwkFocalLengthProcessor) this.target, (Bitmap) this.first,
                        (VexFwkFocalLengthProcessor.FocalLengthParam) this.second);
            default:
                // Any kind outside 0 to 7, such as 8 or -1, lands here, with target cast to
                // Bitmap.
                return VexFwkImageEnhancer.enhanceImage((Bitmap) this.target, (EnhanceType) this.first, (VexFwkImageEnhancer) this.second);
        }
    }
}
