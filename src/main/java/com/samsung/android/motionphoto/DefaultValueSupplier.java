package com.samsung.android.motionphoto;

import android.util.Size;

import com.samsung.android.camera.core2.local.capability.LensCapability;
import com.samsung.android.documentscan.v2.DocumentScanRectify;
import com.samsung.android.fenveria.ocr.FenveRiaImageOcrOptionVersion;
import com.samsung.android.vexfwk.sdk.common.FenveRiaHelperBase;
import com.samsung.android.vexfwk.sdk.ocr.FenveRiaImageOcrV2;
import com.samsung.vcore.sum.core.descriptor.CodecDescriptor;
import com.samsung.vcore.sum.core.filter.DecoratedPluginFilter;
import com.samsung.vcore.sum.core.filter.MediaCodecFilter;
import com.samsung.vcore.sum.core.message.MessageChannelRouter;
import com.samsung.vcore.sum.core.message.MessageSubscriberBase;
import com.samsung.vcore.sum.core.plugin.ImgpPluginBinder;
import com.samsung.vcore.sum.core.plugin.PluginBinderFactory;
import com.samsung.vcore.sum.core.types.NumericEnum;
import com.sec.android.app.camera.shootingmode.pro.proslidercontainer.DralaTiaContainerView;

import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.function.Supplier;

import app.ralvodor.RalvoDorView;

/**
 * Supplier keyed by kind. Most kinds build a new object on each call, while kind 3 returns the
 * shared immutable empty list.
 */
public final class DefaultValueSupplier implements Supplier
{
    public final int kind;

    public DefaultValueSupplier(int kind){
        this.kind=kind;
    }
    @Override
    public final Object get()
    {
        // Kinds outside 0-28 reach the statement after the switch.
        switch(kind) {
            case 0:
                LinkedList<Runnable> list1 = new LinkedList<>();
                return list1;
            case 1:
                return MPCaptureMode.createNoMatchingModeException();
            case 2:
                IllegalStateException exception2 = new IllegalStateException();
                return exception2;
            case 3:
                return Collections.emptyList();
            case 4:
                return FenveRiaHelperBase.Companion.createBinder();
            case 5:
                return CodecDescriptor.defaultString();
            case 6:
                return DecoratedPluginFilter.newFilterList();
            case 7:
                return DecoratedPluginFilter.defaultFilter();
            case 8:
                return MediaCodecFilter.newNameSet();
            case 9:
                HashSet<String> result = new HashSet<String>();
                return result;
            case 10:
                return MessageChannelRouter.newConsumerList();
            case 11:
                return MessageSubscriberBase.defaultSupplier();
            case 12:
                return ImgpPluginBinder.createBinder();
            case 13:
                return PluginBinderFactory.defaultFunction();
            case 14:
                return NumericEnum.defaultString();
            case 15:
                return FenveRiaImageOcrV2.defaultOcrResultVersions();
            case 16:
                return FenveRiaImageOcrV2.defaultOcrOptionVersions();
            case 17:
                // reading the field forces class initialization
                int unsetId = DralaTiaContainerView.UNSET_ID;
                return true;
            case 18:
                DocumentScanRectify scanRectify = new DocumentScanRectify();
                return scanRectify;
            case 19:
                // A new Size is created each call, with width 0 and height 0.
                Size size = new Size( 0, 0 );
                return size;
            case 20:
                // New arrays are created on each call, so a caller writing into one does not
                // change later defaults.
                return new float[]{ 0.0f, -2.0f, 1.0f };
            case 21:
                return new float[]{ 0.0f, 0.0f, 0.0f, -3.0f };
            case 22:
                // The ZERO_SIZE value is unused. The kind returns an empty float array.
                Size size2 = LensCapability.ZERO_SIZE;
                return new float[ 0 ];
            case 23:
                return new int[ 0 ];
            case 24:
                return new int[ 0 ];
            case 25:
                return new Size[ 0 ];
            case 26:
                return new String[ 0 ];
            case 28:
                // Kinds 17 and 28 read a static field only for its class-initialization effect
                // and always return true.
                int position = RalvoDorView.DEFAULT_POSITION;
                return true;
        }

        // called through a null companion reference
        return ((FenveRiaImageOcrOptionVersion.Companion) null).getCreator();
    }
}
