package scan.file;

import com.sec.android.app.camera.scanner.multi.interfaces.ScanFile;
import com.sec.android.app.camera.scanner.multi.interfaces.ScanImageType;
import com.sec.android.app.camera.scanner.multi.interfaces.ProcessStep;

import java.util.function.Consumer;

import scanner.fileinfo.ScanFileInfo;

/**
 * Applies one ProcessStep to a scan file, with kind choosing the operation. The listener must be
 * a ScanFileInfo, or every call throws ClassCastException.
 */
public final class EditActionConsumer
    implements Consumer {
  // Selects which edit action this instance performs
  public final int kind;
  public final ScanFile listener;

  public EditActionConsumer(final ScanFile listener, final int i) {
    this.kind = i;
    this.listener = listener;
  }

  @Override
  public final void accept(final Object item) {
    final ProcessStep type = (ProcessStep) item;
    switch (this.kind) {
      // Kind 0 marks this type's result as true under DRAFT_MODIFIED.
      case 0:
        ((ScanFileInfo)this.listener).updateProcessorResult(ScanImageType.DRAFT_MODIFIED, type, true);
        return;
      case 1:
        ((ScanFileInfo)this.listener).applyProcessorToAllTypes(type);
        return;
      case 2:
        ((ScanFileInfo)this.listener).removeProcessor(type);
        return;
      // Kind 3 and every unrecognised kind add the processor.
      default:
        ((ScanFileInfo)this.listener).addProcessor(type);
    }
  }
}
