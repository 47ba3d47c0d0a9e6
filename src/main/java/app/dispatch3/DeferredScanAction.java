/*
 * Runs one deferred step, chosen by kind, on a target object. The step is either a page-wide apply
 * on a ScanManager or a selection change on an ImageSaveController. The ScanManager path always
 * clears that manager's applyingAll flag afterwards. Each instance carries its arguments in final
 * fields, so it can be posted as a Runnable.
 */
package app.dispatch3;

import elrelia.save.ImageSaveController;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Kind 0 applies a setting to all pages, and any other kind marks a save item as selected.
 */
public final class DeferredScanAction implements Runnable {
    public final int kind;
    public final Object target;
    public final int index;
    public final boolean flag;

    public DeferredScanAction(int index, boolean flag, int kind, Object target) {
        this.kind = kind;
        this.target = target;
        this.index = index;
        this.flag = flag;
    }

    /**
     * Fixes kind at 2, which run handles in its default branch, so this builds the item-selection
     * action. The argument order differs from the four-argument constructor.
     */
    public DeferredScanAction(ImageSaveController imageSaveController, boolean z5, int i5) {
        this.kind = 2;
        this.target = imageSaveController;
        this.flag = z5;
        this.index = i5;
    }

    @Override
    public final void run() {
        boolean z5 = false;
        switch (this.kind) {
            case 0:
                ScanManager scanManager = (ScanManager)this.target;
                int n5 = this.index;
                boolean z8 = this.flag;
                AtomicBoolean atomicBoolean = scanManager.applyingAll;
                try {
                    scanManager.applyAllPage(n5, z8);
                    return;
                }
                finally {
                    // Runs whether applyAllPage returns or throws, so applyingAll is reset to
                    // false in both cases and a failed apply does not leave it set.
                    atomicBoolean.set(z5);
                }
            default:
                ImageSaveController imageSaveController = (ImageSaveController)this.target;
                boolean isDownClick = this.flag;
                imageSaveController.setItemSelected(this.index, isDownClick);
        }
    }
}
