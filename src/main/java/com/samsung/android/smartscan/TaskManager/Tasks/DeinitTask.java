/*
 * Task of type Deinit; running it passes Deinit to the listener if one is set and returns true.
 */
package com.samsung.android.smartscan.TaskManager.Tasks;

public class DeinitTask extends AbstractTask {
    public DeinitTask() {
        this.taskType = TaskType.Deinit;
    }

    @Override
    public boolean executeTask() {
        if (this.taskListener != null) {
            this.taskListener.onExecuteTask(this.taskType);
        }
        return true;
    }
}
