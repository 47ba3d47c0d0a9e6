package app.scan3;

import android.util.Pair;

import java.util.concurrent.Callable;

/**
 * The work of a text scan save, run off the main thread: kind 0 rectifies and saves the task's
 * image and gives its Uri and thumbnail (both null when the save fails).
 */
public final class SaveSource implements Callable<Pair> {
    public final SaveTask task;
    public final int kind;

    public SaveSource(SaveTask task, int kind) {
        this.task = task;
        this.kind = kind;
    }

    @Override
    public final Pair call() {
        return SaveTask.execute(this.task);
    }
}
