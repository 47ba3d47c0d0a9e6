/*
 * Builds a CallbackForwarder for a maker callback by delegating to one of thirty numbered
 * MakerCallbackType factory methods, chosen by a case id fixed when this factory is created. The
 * instance holds no other state: the name, callback and Handler arrive on every newInstance call
 * and go straight through unchanged, so one factory object can create many forwarders. It covers
 * newForwarder0 through newForwarder29, and MakerCallbackForwarderFactoryB continues the numbering
 * from 30.
 */
package com.samsung.android.camera.core2.maker;

import android.os.Handler;

import com.samsung.android.camera.core2.callback.MakerCallback;
import com.samsung.android.camera.core2.callback.forwarder.CallbackForwarder;

public final class MakerCallbackForwarderFactoryA implements MakerCallbackType.CallbackForwarderFactory {
    /**
     * Selects the factory method. The id equals the suffix of the MakerCallbackType method called,
     * so 7 selects newForwarder7.
     */
    public final int caseId;

    /**
     * No range check is made here. An out-of-range id is only handled when newInstance runs and
     * lands in the default branch.
     */
    public MakerCallbackForwarderFactoryA(int caseId) {
        this.caseId = caseId;
    }

    /**
     * Returns whatever the selected MakerCallbackType method returns. Nothing is cached, so each
     * call is a new delegate call.
     */
    @Override
    public final CallbackForwarder newInstance(String str, MakerCallback makerCallback, Handler handler) {
        // Cases map one to one in ascending order. Adding a forwarder means adding a case whose id
        // equals the new method's suffix, leaving earlier ids unchanged.
        switch (caseId) {
            case 0:
                return MakerCallbackType.newForwarder0(str, makerCallback, handler);
            case 1:
                return MakerCallbackType.newForwarder1(str, makerCallback, handler);
            case 2:
                return MakerCallbackType.newForwarder2(str, makerCallback, handler);
            case 3:
                return MakerCallbackType.newForwarder3(str, makerCallback, handler);
            case 4:
                return MakerCallbackType.newForwarder4(str, makerCallback, handler);
            case 5:
                return MakerCallbackType.newForwarder5(str, makerCallback, handler);
            case 6:
                return MakerCallbackType.newForwarder6(str, makerCallback, handler);
            case 7:
                return MakerCallbackType.newForwarder7(str, makerCallback, handler);
            case 8:
                return MakerCallbackType.newForwarder8(str, makerCallback, handler);
            case 9:
                return MakerCallbackType.newForwarder9(str, makerCallback, handler);
            case 10:
                return MakerCallbackType.newForwarder10(str, makerCallback, handler);
            case 11:
                return MakerCallbackType.newForwarder11(str, makerCallback, handler);
            case 12:
                return MakerCallbackType.newForwarder12(str, makerCallback, handler);
            case 13:
                return MakerCallbackType.newForwarder13(str, makerCallback, handler);
            case 14:
                return MakerCallbackType.newForwarder14(str, makerCallback, handler);
            case 15:
                return MakerCallbackType.newForwarder15(str, makerCallback, handler);
            case 16:
                return MakerCallbackType.newForwarder16(str, makerCallback, handler);
            case 17:
                return MakerCallbackType.newForwarder17(str, makerCallback, handler);
            case 18:
                return MakerCallbackType.newForwarder18(str, makerCallback, handler);
            case 19:
                return MakerCallbackType.newForwarder19(str, makerCallback, handler);
            case 20:
                return MakerCallbackType.newForwarder20(str, makerCallback, handler);
            case 21:
                return MakerCallbackType.newForwarder21(str, makerCallback, handler);
            case 22:
                return MakerCallbackType.newForwarder22(str, makerCallback, handler);
            case 23:
                return MakerCallbackType.newForwarder23(str, makerCallback, handler);
            case 24:
                return MakerCallbackType.newForwarder24(str, makerCallback, handler);
            case 25:
                return MakerCallbackType.newForwarder25(str, makerCallback, handler);
            case 26:
                return MakerCallbackType.newForwarder26(str, makerCallback, handler);
            case 27:
                return MakerCallbackType.newForwarder27(str, makerCallback, handler);
            case 28:
                return MakerCallbackType.newForwarder28(str, makerCallback, handler);
            // Catches id 29 and every id not listed above, such as 30 or -1. A wrong id therefore
            // yields the newForwarder29 result instead of failing.
            default:
                return MakerCallbackType.newForwarder29(str, makerCallback, handler);
        }
    }
}
