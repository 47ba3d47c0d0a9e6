/*
 * Builds a CallbackForwarder by delegating to one of thirty MakerCallbackType factory methods
 * numbered 30 to 59, chosen by a case id fixed at construction. The name, MakerCallback and
 * Handler given to newInstance pass straight through, and no other state is kept, so one object
 * can create many forwarders. Its ids restart at 0, continuing the method numbering of
 * MakerCallbackForwarderFactoryA rather than sharing its ids.
 */
package com.samsung.android.camera.core2.maker;

import android.os.Handler;

import com.samsung.android.camera.core2.callback.MakerCallback;
import com.samsung.android.camera.core2.callback.forwarder.CallbackForwarder;

public final class MakerCallbackForwarderFactoryB implements MakerCallbackType.CallbackForwarderFactory {
    /**
     * Local index within this factory. The called method's suffix is the id plus 30, so id 0 gives
     * newForwarder30 and id 12 gives newForwarder42.
     */
    public final int caseId;

    /**
     * Ids are not validated. A value computed from a global suffix, such as 35, is accepted and
     * later falls into the default branch.
     */
    public MakerCallbackForwarderFactoryB(int caseId) {
        this.caseId = caseId;
    }

    /**
     * The result is whatever the chosen MakerCallbackType method returns, with nothing cached
     * between calls.
     */
    @Override
    public final CallbackForwarder newInstance(String str, MakerCallback makerCallback, Handler handler) {
        // Keep the plus-30 offset when adding or reordering cases. Otherwise existing ids would
        // silently select different forwarder methods.
        switch (caseId) {
            case 0:
                return MakerCallbackType.newForwarder30(str, makerCallback, handler);
            case 1:
                return MakerCallbackType.newForwarder31(str, makerCallback, handler);
            case 2:
                return MakerCallbackType.newForwarder32(str, makerCallback, handler);
            case 3:
                return MakerCallbackType.newForwarder33(str, makerCallback, handler);
            case 4:
                return MakerCallbackType.newForwarder34(str, makerCallback, handler);
            case 5:
                return MakerCallbackType.newForwarder35(str, makerCallback, handler);
            case 6:
                return MakerCallbackType.newForwarder36(str, makerCallback, handler);
            case 7:
                return MakerCallbackType.newForwarder37(str, makerCallback, handler);
            case 8:
                return MakerCallbackType.newForwarder38(str, makerCallback, handler);
            case 9:
                return MakerCallbackType.newForwarder39(str, makerCallback, handler);
            case 10:
                return MakerCallbackType.newForwarder40(str, makerCallback, handler);
            case 11:
                return MakerCallbackType.newForwarder41(str, makerCallback, handler);
            case 12:
                return MakerCallbackType.newForwarder42(str, makerCallback, handler);
            case 13:
                return MakerCallbackType.newForwarder43(str, makerCallback, handler);
            case 14:
                return MakerCallbackType.newForwarder44(str, makerCallback, handler);
            case 15:
                return MakerCallbackType.newForwarder45(str, makerCallback, handler);
            case 16:
                return MakerCallbackType.newForwarder46(str, makerCallback, handler);
            case 17:
                return MakerCallbackType.newForwarder47(str, makerCallback, handler);
            case 18:
                return MakerCallbackType.newForwarder48(str, makerCallback, handler);
            case 19:
                return MakerCallbackType.newForwarder49(str, makerCallback, handler);
            case 20:
                return MakerCallbackType.newForwarder50(str, makerCallback, handler);
            case 21:
                return MakerCallbackType.newForwarder51(str, makerCallback, handler);
            case 22:
                return MakerCallbackType.newForwarder52(str, makerCallback, handler);
            case 23:
                return MakerCallbackType.newForwarder53(str, makerCallback, handler);
            case 24:
                return MakerCallbackType.newForwarder54(str, makerCallback, handler);
            case 25:
                return MakerCallbackType.newForwarder55(str, makerCallback, handler);
            case 26:
                return MakerCallbackType.newForwarder56(str, makerCallback, handler);
            case 27:
                return MakerCallbackType.newForwarder57(str, makerCallback, handler);
            case 28:
                return MakerCallbackType.newForwarder58(str, makerCallback, handler);
            // Handles id 29 and any unlisted id, including negatives, by returning the
            // newForwarder59 result, so mistakes do not throw here.
            default:
                return MakerCallbackType.newForwarder59(str, makerCallback, handler);
        }
    }
}
