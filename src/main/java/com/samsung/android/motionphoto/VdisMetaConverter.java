/*
 * Gathers twenty-two one-argument conversions behind one Function, selected by the kind given at
 * construction. Kinds 0 to 3 take an MPBufferChannel.Mode, a String for parseBufferingMode, a
 * String for MPComposeInfo.openFileDescriptor, and a Bundle turned into text. Kinds 4 to 20 each
 * pass a long[] to one MPVdisMeta static. Any other kind converts an MPVdisMeta into a Bundle.
 */
package com.samsung.android.motionphoto;

import android.os.Bundle;

import java.util.function.Function;

public final /* synthetic */ class VdisMetaConverter implements Function {
    public final /* synthetic */ int kind;

    public /* synthetic */ VdisMetaConverter(int i) {
        this.kind = i;
    }

    @Override // java.util.function.Function
    public final Object apply(Object obj) {
        int i = this.kind;
        // result starts as null, but every branch assigns it, so a null return can only come from
        // the called method itself.
        Object result = null;
        switch (i) {
            case 0:
                result = MPBufferChannel.modeValue((MPBufferChannel.Mode) obj);
                break;
            case 1:
                result = MPBufferChannel.parseBufferingMode((String) obj);
                break;
            case 2:
                result = MPComposeInfo.openFileDescriptor((String) obj);
                break;
            case 3:
                // This branch calls an instance method, so a null Bundle throws
                // NullPointerException here instead of reaching a helper.
                result = ((Bundle) obj).toString();
                break;
            case 4:
                // Kinds 4 through 20 share one shape: the long[] is cast and passed whole to a
                // named MPVdisMeta static, so the array's layout is read there, not here.
                result = MPVdisMeta.oisHallRangeV0((long[]) obj);
                break;
            case 5:
                result = MPVdisMeta.earliestGyroTimestampUs((long[]) obj);
                break;
            case 6:
                result = MPVdisMeta.oisHallTeleYgg((long[]) obj);
                break;
            case 7:
                result = MPVdisMeta.firstOisHallTimestampUsOf((long[]) obj);
                break;
            case 8:
                result = MPVdisMeta.oisHallTeleXgg((long[]) obj);
                break;
            case 9:
                result = MPVdisMeta.oisHallRangeV1((long[]) obj);
                break;
            case 10:
                result = MPVdisMeta.oisHallTele2Ygg((long[]) obj);
                break;
            case 11:
                result = MPVdisMeta.oisHallTele2Xgg((long[]) obj);
                break;
            case 12:
                result = MPVdisMeta.gyroRange((long[]) obj);
                break;
            case 13:
                result = MPVdisMeta.statisticsGyroFrequency((long[]) obj);
                break;
            case 14:
                result = MPVdisMeta.lastGyroTimestampUsOf((long[]) obj);
                break;
            case 15:
                result = MPVdisMeta.oisHallWideYgg((long[]) obj);
                break;
            case 16:
                result = MPVdisMeta.oisHallWideXgg((long[]) obj);
                break;
            case 17:
                result = MPVdisMeta.lastOisHallTimestampUsV0((long[]) obj);
                break;
            case 18:
                result = MPVdisMeta.lastOisHallTimestampUsV1((long[]) obj);
                break;
            case 19:
                result = MPVdisMeta.validGyroNum((long[]) obj);
                break;
            case 20:
                result = MPVdisMeta.validOisHallNum((long[]) obj);
                break;
            default:
                // This branch also dereferences its argument, so any kind outside 0 to 20 needs a
                // non-null MPVdisMeta.
                result = ((MPVdisMeta) obj).toBundle();
                break;
        }
        return result;
    }
}
