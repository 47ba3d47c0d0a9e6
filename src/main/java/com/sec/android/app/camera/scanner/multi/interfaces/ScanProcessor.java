/*
 * A processor bound to one ProcessStep that receives that step's result of type T.
 */
package com.sec.android.app.camera.scanner.multi.interfaces;

public interface ScanProcessor<T> {
    ProcessStep getStep();

    void onStepResult(T t);
}
