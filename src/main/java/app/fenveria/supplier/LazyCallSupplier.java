/*
 * Defers one of six calls until get runs, choosing it by kind and passing the three stored
 * arguments. The arguments are held as Object and cast only inside get, so a wrong type surfaces
 * as a ClassCastException at call time rather than at construction. Each get repeats the call;
 * nothing is cached.
 */
package app.fenveria.supplier;

import F4.k_2;

import android.content.Context;
import android.graphics.Bitmap;

import com.samsung.vcore.sum.core.controller.MediaFilterController;
import com.samsung.android.sum.core.descriptor.PluginDescriptorPair;
import com.samsung.android.sum.core.message.Message;
import com.samsung.android.sum.core.message.Request;
import com.samsung.android.sum.core.service.ServiceProxySupplier;
import com.samsung.android.vexfwk.imageenhancer.EnhanceType;
import com.samsung.android.vexfwk.imagestyletransfer.VexFwkImageStyleTransferStyles;
import com.samsung.android.vexfwk.sdk.common.FenveRiaSdkBase;
import com.samsung.android.vexfwk.sdk.imageenhancer.VexFwkImageEnhancer;
import com.samsung.android.vexfwk.sdk.imgstyletransfer.VexFwkImageStyleTransfer;

import java.util.function.Supplier;

public final class LazyCallSupplier implements Supplier {
    public final int kind;
    public final Object arg0;
    public final Object arg1;
    public final Object arg2;

    public LazyCallSupplier(Object arg0, int kind, Object arg1, Object arg2) {
        this.kind = kind;
        this.arg0 = arg0;
        this.arg1 = arg1;
        this.arg2 = arg2;
    }

    // Runs the deferred call selected by kind.
    @Override
    public final Object get() {
        // Kinds 0 to 4 each pick one call, and any other value, including negatives, falls to
        // enhance.
        switch (kind) {
            case 0:
                return VexFwkImageStyleTransfer.transferStyle(this.arg0, (VexFwkImageStyleTransferStyles.Companion.StyleTransferType) this.arg1, (VexFwkImageStyleTransfer) this.arg2);
            case 1:
                return MediaFilterController.processRequest((MediaFilterController) this.arg0, (Request) this.arg1, (Message) this.arg2);
            case 2:
                // arg1 and arg2 go first here and arg0 last, matching the slots the kind-2
                // constructor fills.
                return PluginDescriptorPair.lookupDescriptor((PluginDescriptorPair) this.arg1, (String) this.arg2, this.arg0);
            case 3:
                return ServiceProxySupplier.createProxy((ServiceProxySupplier) this.arg0, (Class) this.arg1, (Context) this.arg2);
            case 4:
                return FenveRiaSdkBase.runWithCallback(this.arg0, (k_2) this.arg1, (FenveRiaSdkBase) this.arg2);
            default:
                return VexFwkImageEnhancer.enhance((Bitmap) this.arg0, (EnhanceType) this.arg1, (VexFwkImageEnhancer) this.arg2);
        }
    }

    /**
     * Fixes kind at 2 and takes its arguments in lookupDescriptor's order, placing the trailing
     * object in arg0.
     */
    public LazyCallSupplier(PluginDescriptorPair pluginDescriptorPair, String str, Object obj) {
        this.kind = 2;
        this.arg1 = pluginDescriptorPair;
        this.arg2 = str;
        this.arg0 = obj;
    }
}
