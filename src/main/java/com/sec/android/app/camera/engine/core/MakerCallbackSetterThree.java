/*
 * Adapts a MakerCallbackMap routine to MakerCallbackSetter: index 0 runs applySetterThreeCase0,
 * and every other index, including negatives, runs applySetterThreeDefault.
 */
package com.sec.android.app.camera.engine.core;

import android.os.Handler;

import com.samsung.android.camera.core2.callback.MakerCallback;

import java.util.Map;

/**
 * Forwards set() to the MakerCallbackMap setter selected by index.
 * */
public final class MakerCallbackSetterThree implements MakerCallbackMap.MakerCallbackSetter{

    public final MakerCallbackMap map;
    public final int index;

    public MakerCallbackSetterThree(MakerCallbackMap map, int index){
        this.index = index;
        this.map = map;
    }

    @Override
    public void set(Map.Entry entry, MakerCallback callback, Handler handler){
        // Only one explicit case exists, so index 1 and index -5 both take the default branch.
        switch (index) {
            case 0: MakerCallbackMap.applySetterThreeCase0(map, entry,callback,handler);break;
            default: MakerCallbackMap.applySetterThreeDefault(map,entry,callback,handler);break;
        }
    }
}
