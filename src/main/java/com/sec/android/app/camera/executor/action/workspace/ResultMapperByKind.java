/*
 * Turns a static one-argument helper into a Function object that carries no state except the
 * selector. Callers can then map a camera context, camera settings or a HashMap to a result
 * without capturing any other object.
 */
package com.sec.android.app.camera.executor.action.workspace;

import com.sec.android.app.camera.interfaces.CameraContext;
import com.sec.android.app.camera.interfaces.CameraSettings;

import java.util.HashMap;
import java.util.function.Function;

// Switches on `kind` to pick which static helper maps the argument.
public final class ResultMapperByKind implements Function {
    public final int kind;

    public ResultMapperByKind(int kind) {
        this.kind = kind;
    }

    @Override // java.util.function.Function
    public final Object apply(Object obj) {
        // The argument type depends on kind: CameraContext for 0, CameraSettings for 1 and 2, and
        // a HashMap for 3 and above and for negative values. Passing any other type throws
        // ClassCastException.
        switch (kind) {
            case 0:
                return CheckModeAction.getMultiWindowMode((CameraContext) obj);
            case 1:
                return DocumentScannerAction.getElreLiaMode((CameraSettings) obj);
            case 2:
                return DocumentScannerAction.getDocumentScanMode((CameraSettings) obj);
            case 3:
                return ModeAction.extractFromMap((HashMap) obj);
            case 4:
                return ModeAction.selectFromMap((HashMap) obj);
            case 5:
                return ModeAction.readFromMap((HashMap) obj);
            default:
                return ModeAction.resolveFromMap((HashMap) obj);
        }
    }
}
