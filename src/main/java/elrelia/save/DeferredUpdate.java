/*
 * Repeats a single-position adapter update once the RecyclerView has finished layout; it is posted
 * by the controller when layout is running. Mode 0 repeats the check refresh, mode 1 notifies an
 * insertion, and any other mode repeats the item refresh.
 */
package elrelia.save;

import app.databinding.ImageSaveBinding;

public final class DeferredUpdate implements Runnable {
    public final int mode;
    public final ImageSaveController controller;
    public final int position;

    public DeferredUpdate(ImageSaveController imageSaveController, int i, int i2) {
        this.mode = i2;
        this.controller = imageSaveController;
        this.position = i;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0:
                this.controller.refreshItemCheck(this.position);
                return;
            case 1:
                ImageSaveController imageSaveController = this.controller;
                int i = this.position;
                ImageSaveBinding imageSaveBinding = imageSaveController.binding;
                // RecyclerView throws IllegalStateException if it is notified during layout, so
                // this reposts itself. It can repeat over several loop passes until layout ends.
                if (imageSaveBinding.recyclerView.isComputingLayout()) {
                    imageSaveBinding.recyclerView.post(new DeferredUpdate(imageSaveController, i, 1));
                    return;
                }
                ImageSaveAdapter imageSaveAdapter = imageSaveController.adapter;
                if (imageSaveAdapter != null) {
                    imageSaveAdapter.notifyItemInserted(i);
                    return;
                }
                return;
            default:
                this.controller.refreshItem(this.position);
                return;
        }
    }
}
