/*
 * Task of type Init; running it passes Init to the listener if set and returns true.
 */
package com.samsung.android.smartscan.TaskManager.Tasks;

public class InitTask extends AbstractTask {
    public InitTask() {
        this.taskType = TaskType.Init;
    }

    @Override
    public boolean executeTask() {
        if (this.taskListener != null) {
            this.taskListener.onExecuteTask(this.taskType);
        }
        return true;
    }
}
