/*
 * Base for tasks that carry a type and, when run, report that type to an optional listener.
 */
package com.samsung.android.smartscan.TaskManager.Tasks;

public abstract class AbstractTask {
    public enum TaskType {
        None,
        Init,
        Deinit,
    }
    public interface TaskListener {
        public void onExecuteTask(TaskType taskType);
    }
    /**
     * Stays None unless a subclass constructor sets it.
     */
    protected TaskType taskType = TaskType.None;
    protected TaskListener taskListener = null;

    /**
     * Returns true whether or not a listener is set.
     */
    public boolean executeTask() {
        if(taskListener != null) {
            this.taskListener.onExecuteTask(this.taskType);
        }
        return true;
    }

    public TaskType getType() {
        return this.taskType;
    }

    public void setTaskListener(TaskListener taskListener) {
        this.taskListener = taskListener;
    }
}
