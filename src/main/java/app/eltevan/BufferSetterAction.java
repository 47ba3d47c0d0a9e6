/*
 * Function object that, when invoked with a FenveRiaSessionRequest.BufferSetter, adds the captured
 * value to it at index 0 and returns Unit. InputBufferSetupContinuation builds one with kind 0 and
 * hands it to setInputBuffer.
 */
package app.eltevan;

import com.samsung.android.vexfwk.sdk.common.runtime.FenveRiaSessionRequest;

import kotlin.jvm.functions.Function1;

import kotlin.Unit;

public final class BufferSetterAction implements Function1 {
    /**
     * Picks the switch branch in invoke; each branch, default included, makes the same add(0,
     * value) call.
     */
    public final int kind;
    public final Object value;

    public BufferSetterAction(Object obj, int i) {
        this.kind = i;
        this.value = obj;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        int i = this.kind;
        // An argument that is not a BufferSetter throws ClassCastException here, before any branch
        // runs.
        FenveRiaSessionRequest.BufferSetter bufferSetter = (FenveRiaSessionRequest.BufferSetter) obj;
        switch (i) {
            case 0:
                bufferSetter.add(0, this.value);
                break;
            case 1:
                bufferSetter.add(0, this.value);
                break;
            case 2:
                bufferSetter.add(0, this.value);
                break;
            case 3:
                bufferSetter.add(0, this.value);
                break;
            case 4:
                bufferSetter.add(0, this.value);
                break;
            case 5:
                bufferSetter.add(0, this.value);
                break;
            default:
                bufferSetter.add(0, this.value);
                break;
        }
        return Unit.INSTANCE;
    }
}
