/*
 * Wraps a MakerCallbackMap instance and a fixed index as a MakerCallbackSetter, so the choice of
 * routine is made once and reused. A call to set looks at the stored index and hands the entry,
 * callback and handler, together with the map, to the static routine for that index. Indices 0 to
 * 28 map one to one onto applySetterTwoCase routines, and anything else reaches
 * applySetterTwoDefault.
 */
package com.sec.android.app.camera.engine.core;

import android.os.Handler;

import com.samsung.android.camera.core2.callback.MakerCallback;

import java.util.Map;

/**
 * Forwards set() to the MakerCallbackMap setter selected by index.
 * */
public final class MakerCallbackSetterTwo implements MakerCallbackMap.MakerCallbackSetter{

    /**
     * Forwarded as the first argument of every routine call; the constructor stores it as given,
     * without a null check.
     */
    public final MakerCallbackMap map;
    /**
     * Final, so the routine an instance forwards to cannot change after construction.
     */
    public final int index;

    public MakerCallbackSetterTwo(MakerCallbackMap map, int index){
        this.index = index;
        this.map = map;
    }

    @Override
    public void set(Map.Entry entry, MakerCallback callback, Handler handler){
        // Example: index 0 runs applySetterTwoCase0, while index 30 runs applySetterTwoDefault.
        // Each branch breaks, so no call reaches two routines.
        switch (index) {
            case 0: MakerCallbackMap.applySetterTwoCase0(map, entry,callback,handler);break;
            case 1: MakerCallbackMap.applySetterTwoCase1(map,entry,callback,handler);break;
            case 2: MakerCallbackMap.applySetterTwoCase2(map,entry,callback,handler);break;
            case 3: MakerCallbackMap.applySetterTwoCase3(map,entry,callback,handler);break;
            case 4: MakerCallbackMap.applySetterTwoCase4(map,entry,callback,handler);break;
            case 5: MakerCallbackMap.applySetterTwoCase5(map,entry,callback,handler);break;
            case 6: MakerCallbackMap.applySetterTwoCase6(map,entry,callback,handler);break;
            case 7: MakerCallbackMap.applySetterTwoCase7(map,entry,callback,handler);break;
            case 8: MakerCallbackMap.applySetterTwoCase8(map,entry,callback,handler);break;
            case 9: MakerCallbackMap.applySetterTwoCase9(map,entry,callback,handler);break;
            case 10: MakerCallbackMap.applySetterTwoCase10(map,entry,callback,handler);break;
            case 11: MakerCallbackMap.applySetterTwoCase11(map,entry,callback,handler);break;
            case 12: MakerCallbackMap.applySetterTwoCase12(map,entry,callback,handler);break;
            case 13: MakerCallbackMap.applySetterTwoCase13(map,entry,callback,handler);break;
            case 14: MakerCallbackMap.applySetterTwoCase14(map,entry,callback,handler);break;
            case 15: MakerCallbackMap.applySetterTwoCase15(map,entry,callback,handler);break;
            case 16: MakerCallbackMap.applySetterTwoCase16(map,entry,callback,handler);break;
            case 17: MakerCallbackMap.applySetterTwoCase17(map,entry,callback,handler);break;
            case 18: MakerCallbackMap.applySetterTwoCase18(map,entry,callback,handler);break;
            case 19: MakerCallbackMap.applySetterTwoCase19(map,entry,callback,handler);break;
            case 20: MakerCallbackMap.applySetterTwoCase20(map,entry,callback,handler);break;
            case 21: MakerCallbackMap.applySetterTwoCase21(map,entry,callback,handler);break;
            case 22: MakerCallbackMap.applySetterTwoCase22(map,entry,callback,handler);break;
            case 23: MakerCallbackMap.applySetterTwoCase23(map,entry,callback,handler);break;
            case 24: MakerCallbackMap.applySetterTwoCase24(map,entry,callback,handler);break;
            case 25: MakerCallbackMap.applySetterTwoCase25(map,entry,callback,handler);break;
            case 26: MakerCallbackMap.applySetterTwoCase26(map,entry,callback,handler);break;
            case 27: MakerCallbackMap.applySetterTwoCase27(map,entry,callback,handler);break;
            case 28: MakerCallbackMap.applySetterTwoCase28(map,entry,callback,handler);break;
            // Catches every index outside 0 to 28, so an invalid index still performs the default
            // setting instead of failing.
            default: MakerCallbackMap.applySetterTwoDefault(map,entry,callback,handler);break;
        }
    }
}
