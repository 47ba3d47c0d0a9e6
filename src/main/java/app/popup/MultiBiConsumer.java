package app.popup;

import android.graphics.RectF;
import android.util.Log;
import android.view.View;

import com.google.common.math.Stats;
import com.google.common.math.StatsAccumulator;
import com.sec.android.app.camera.filter.ArrayMerger;
import com.sec.android.app.camera.filter.FilterStore;

import imageprocess.ImageProcessQueue;
import imageprocess.QueueExecutor;
import menu.MenuItemGroup;
import quicksetting.QuickSettingPanel;
import slider.SliderView;

import java.util.List;
import java.util.function.BiConsumer;

/** Runs one of several two-argument actions, chosen by the index given at construction. */
public final class MultiBiConsumer implements BiConsumer {
    /**
     * Picks the branch of accept; any value other than 0 to 9 runs the last branch.
     */
    public final int actionIndex;

    public MultiBiConsumer(int actionIndex) {
        this.actionIndex = actionIndex;
    }

    @Override
    public final void accept(Object o, Object o1) {
        switch (actionIndex) {
            // Used with forEach over an EnumMap of PopupEntry values, so only the second argument
            // is read.
            case 0:
                ((PopupEntry) o1).presenter.clear();
                return;
            case 1:
                ((RectF) o1).setEmpty();
                return;
            case 2:
                ((StatsAccumulator) o).addAll((StatsAccumulator) o1);
                return;
            case 3:
                Stats.a((StatsAccumulator) o, (Number) o1);
                return;
            case 4:
                {
                    String key = (String) o;
                    int[] values = (int[]) o1;
                    // Map.merge stores values as is when key has no entry; otherwise the stored
                    // array and values go to the ArrayMerger and its result is stored.
                    FilterStore.filterValues.merge(key, values, new ArrayMerger(0));
                    return;
                }
            case 5:
                ((View) o).getLocationOnScreen((int[]) o1);
                return;
            case 6:
                {
                    // Applies the new mode while keeping the slider's value, selection and level text.
                    SliderView slider = (SliderView) o1;
                    int mode = (Integer) o;
                    // Read before applyMode so the old value, selection and text can be put back
                    // after it.
                    int value = slider.getValue();
                    boolean selected = slider.selected;
                    CharSequence text = slider.getDisplayLevelText().getText();
                    slider.applyMode(mode);
                    slider.setValue(value);
                    slider.setSelectedState(selected);
                    slider.getDisplayLevelText().setText(text);
                    return;
                }
            case 7:
                ((ImageProcessQueue) o1).flush();
                return;
            case 8:
                {
                    ImageProcessQueue queue = (ImageProcessQueue) o1;
                    // Other code synchronized on the queue cannot interleave with this reset.
                    synchronized (queue) {
                        if (queue.isShutdown.get()) {
                            Log.w(queue.tag, "ImageProcessQueue is shutdown, cannot clear queue");
                        } else {
                            Log.d(queue.tag, "Clearing all pending tasks by recreating executor");
                            queue.recordEvent("CLEAR_START");
                            // shutdownNow stops the old executor and returns the tasks that never
                            // started; a shut-down executor cannot be reused, hence the new one
                            // below.
                            List list = queue.executor.shutdownNow();
                            Log.d(queue.tag, "Cancelled " + list.size() + " pending tasks");
                            queue.pendingTasks.clear();
                            queue.executor = new QueueExecutor(queue, queue.threadFactoryProvider.create());
                            // With no current task and isProcessing false, the new executor starts
                            // from an idle, unpaused state.
                            queue.currentTask = null;
                            queue.currentRequest = null;
                            queue.currentResult = null;
                            queue.taskStates.clear();
                            queue.isPaused = false;
                            queue.isProcessing.set(false);
                            Log.d(queue.tag, "New executor service created, queue cleared");
                            queue.recordEvent("CLEAR_COMPLETE");
                        }
                    }
                    return;
                }
            case 9:
                ((QuickSettingPanel) o1).items.clear();
                return;
            default:
                {
                    MenuItemGroup group = (MenuItemGroup) o1;
                    group.clear();
                    return;
                }
        }
    }
}
