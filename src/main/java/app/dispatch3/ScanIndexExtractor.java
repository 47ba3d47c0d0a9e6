/*
 * Maps an object to an int key by kind: kind 0 turns a ProcessStep into its priority, and any
 * other kind turns a CameraCommand into the value MenuOptionRegistry holds for it.
 */
package app.dispatch3;

import app.camera.command2.MenuOptionRegistry;
import com.sec.android.app.camera.scanner.multi.interfaces.ProcessStep;
import app.camera.settings.CameraCommand;

import java.util.function.ToIntFunction;

public final class ScanIndexExtractor implements ToIntFunction {
    public final int kind;

    public ScanIndexExtractor(int i5) {
        this.kind = i5;
    }

    @Override
    public final int applyAsInt(Object obj) {
        switch (this.kind) {
            case 0:
                return ((ProcessStep)obj).getPriority();
            default:
                return MenuOptionRegistry.getValue((CameraCommand)obj);
        }
    }
}
