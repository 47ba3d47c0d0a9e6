/*
 * Holds one int and, chosen by kind, turns it into an exception object or a Boolean. Kinds 0 to 5
 * call the matching type's createInvalidValueException with the value, and kind 6 builds a plain
 * RuntimeException. Every other kind turns the value into a Boolean. The exceptions are returned,
 * not thrown.
 */
package com.samsung.android.motionphoto;

import com.samsung.vcore.media.metadata.MotionPhotoFormat;
import com.samsung.vcore.sum.core.types.DataType;
import com.samsung.vcore.sum.core.types.MediaType;
import com.samsung.vcore.sum.core.types.ServiceStatus;
import com.samsung.vcore.sum.core.types.Status;
import com.sec.android.app.camera.shootingmode.pro.audiocontrolpanel.AudioControlPanelView;

import java.util.function.Supplier;

public final class SwitchedValueSupplier implements Supplier
{
    public final int kind;
    public final int value;
    /**
     * The constructor takes value first and kind second.
     */
    public SwitchedValueSupplier(int value, int kind){
        this.kind=kind;
        this.value=value;
    }
    @Override
    public final Object get()
    {
        int kind = this.kind;
        int value = this.value;
        switch(kind) {
            case 0:
                return CaptureEvent.createInvalidValueException(value);
            case 1:
                return MotionPhotoFormat.createInvalidValueException(value);
            case 2:
                return DataType.createInvalidValueException(value);
            case 3:
                return MediaType.createInvalidValueException(value);
            case 4:
                return ServiceStatus.createInvalidValueException(value);
            case 5:
                return Status.createInvalidValueException(value);
            case 6:
                // Kind 6 builds a RuntimeException whose message joins the value with the suffix
                // shown.
                return new RuntimeException(androidx.appcompat.app.g_2.concatIntSuffix(value, " is not exist"));

        }
        // reading the field forces class initialization
        int zeroOffset = AudioControlPanelView.ZERO_OFFSET;
        // Any nonzero value gives true and zero gives false, boxed as a Boolean; for example, 3
        // gives true and 0 gives false.
        return value != 0 ? true : false;
    }
}
