/*
 * Adapts one index-selected static routine of MakerCallbackMap to the MakerCallbackSetter
 * interface, so a caller can hold a setter object and apply it later to an entry with a callback
 * and a handler. The constructor fixes the map and the index. Each set call switches on that index
 * and passes the same four arguments to the matching static routine. Indices 0 through 28 each
 * have their own routine, and any other value goes to the default routine.
 */
package com.sec.android.app.camera.engine.core;

import android.os.Handler;

import com.samsung.android.camera.core2.callback.MakerCallback;

import java.util.Map;

/**
 * Forwards set() to the MakerCallbackMap setter selected by index.
 * */
public final class MakerCallbackSetterOne implements MakerCallbackMap.MakerCallbackSetter{

    /**
     * Passed unchanged as the first argument to whichever routine runs; the constructor does not
     * check it for null.
     */
    public final MakerCallbackMap map;
    /**
     * Fixed at construction, so a given instance forwards every set call to the same routine.
     */
    public final int index;

    public MakerCallbackSetterOne(MakerCallbackMap map, int index){
        this.index = index;
        this.map = map;
    }

    @Override
    public void set(Map.Entry entry, MakerCallback callback, Handler handler){
        // Example: index 7 runs applySetterOneCase7, while index 29 or -1 runs
        // applySetterOneDefault. Each case ends in break, so exactly one routine runs per call.
        switch (index) {
            case 0: MakerCallbackMap.applySetterOneCase0(map, entry,callback,handler);break;
            case 1: MakerCallbackMap.applySetterOneCase1(map,entry,callback,handler);break;
            case 2: MakerCallbackMap.applySetterOneCase2(map,entry,callback,handler);break;
            case 3: MakerCallbackMap.applySetterOneCase3(map,entry,callback,handler);break;
            case 4: MakerCallbackMap.applySetterOneCase4(map,entry,callback,handler);break;
            case 5: MakerCallbackMap.applySetterOneCase5(map,entry,callback,handler);break;
            case 6: MakerCallbackMap.applySetterOneCase6(map,entry,callback,handler);break;
            case 7: MakerCallbackMap.applySetterOneCase7(map,entry,callback,handler);break;
            case 8: MakerCallbackMap.applySetterOneCase8(map,entry,callback,handler);break;
            case 9: MakerCallbackMap.applySetterOneCase9(map,entry,callback,handler);break;
            case 10: MakerCallbackMap.applySetterOneCase10(map,entry,callback,handler);break;
            case 11: MakerCallbackMap.applySetterOneCase11(map,entry,callback,handler);break;
            case 12: MakerCallbackMap.applySetterOneCase12(map,entry,callback,handler);break;
            case 13: MakerCallbackMap.applySetterOneCase13(map,entry,callback,handler);break;
            case 14: MakerCallbackMap.applySetterOneCase14(map,entry,callback,handler);break;
            case 15: MakerCallbackMap.applySetterOneCase15(map,entry,callback,handler);break;
            case 16: MakerCallbackMap.applySetterOneCase16(map,entry,callback,handler);break;
            case 17: MakerCallbackMap.applySetterOneCase17(map,entry,callback,handler);break;
            case 18: MakerCallbackMap.applySetterOneCase18(map,entry,callback,handler);break;
            case 19: MakerCallbackMap.applySetterOneCase19(map,entry,callback,handler);break;
            case 20: MakerCallbackMap.applySetterOneCase20(map,entry,callback,handler);break;
            case 21: MakerCallbackMap.applySetterOneCase21(map,entry,callback,handler);break;
            case 22: MakerCallbackMap.applySetterOneCase22(map,entry,callback,handler);break;
            case 23: MakerCallbackMap.applySetterOneCase23(map,entry,callback,handler);break;
            case 24: MakerCallbackMap.applySetterOneCase24(map,entry,callback,handler);break;
            case 25: MakerCallbackMap.applySetterOneCase25(map,entry,callback,handler);break;
            case 26: MakerCallbackMap.applySetterOneCase26(map,entry,callback,handler);break;
            case 27: MakerCallbackMap.applySetterOneCase27(map,entry,callback,handler);break;
            case 28: MakerCallbackMap.applySetterOneCase28(map,entry,callback,handler);break;
            // Out-of-range indices fall through to this routine instead of raising an error, so a
            // wrong index silently uses the default behaviour.
            default: MakerCallbackMap.applySetterOneDefault(map,entry,callback,handler);break;
        }
    }
}
