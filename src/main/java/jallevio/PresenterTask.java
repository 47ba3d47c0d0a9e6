package jallevio;

import app.wrapper.TypedWrapper;

/**
 * Index 0 closes the scene card; any other index resets the overlay. holder.target must be a
 * JalleVioPresenter whose host is a BurstErrorTask.
 */
public final class PresenterTask implements Runnable {
    public final int index;
    public final TypedWrapper holder;

    public PresenterTask(TypedWrapper holder, int index) {
        this.index = index;
        this.holder = holder;
    }

    @Override
    public final void run() {
        int index = this.index;
        TypedWrapper holder = this.holder;
        switch (index) {
            case 0:
                ((BurstErrorTask) ((JalleVioHost) ((JalleVioPresenter) holder.target).host)).closeSceneCard();
                return;
            case 1:
                ((BurstErrorTask) ((JalleVioHost) ((JalleVioPresenter) holder.target).host)).resetOverlay();
                return;
            default:
                ((BurstErrorTask) ((JalleVioHost) ((JalleVioPresenter) holder.target).host)).resetOverlay();
        }
    }
}
