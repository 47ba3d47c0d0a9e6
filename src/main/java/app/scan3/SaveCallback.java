package app.scan3;

import android.net.Uri;
import android.util.Log;
import android.util.Pair;

import app.camera.listeners.DispatchRunnable;

import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

/**
 * The main-thread ends of a text scan save: kind 0 runs once the save is over and clears the
 * task's subscriptions, kind 1 takes the saved Uri and thumbnail, kind 2 the error. A save that
 * ends either way leaves the scan screen through the listener the task carries.
 */
public final class SaveCallback implements Action, Consumer<Object> {
    public final SaveTask task;
    public final int kind;

    public SaveCallback(SaveTask task, int kind) {
        this.task = task;
        this.kind = kind;
    }

    @Override
    public final void run() {
        this.task.disposables.clear();
    }

    @Override
    public final void accept(Object value) {
        switch (this.kind) {
            case 1:
                Uri uri = (Uri) ((Pair) value).first;
                if (uri == null) {
                    Log.w("SaveTask", "onSave : the image is not saved");
                } else {
                    Log.i("SaveTask", "onSave : saved " + uri);
                }
                new DispatchRunnable(this.task.options, 0).run();
                return;
            default:
                Log.e("SaveTask", "onSave : " + value);
                new DispatchRunnable(this.task.options, 1).run();
        }
    }
}
