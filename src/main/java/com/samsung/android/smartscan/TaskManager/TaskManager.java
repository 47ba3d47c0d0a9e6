/*
 * Queues Init and Deinit tasks and runs them one at a time on background threads, passing each to
 * the listener given at construction. requestNewTask builds a task, appends it to the deque under
 * taskLock and starts a thread that calls executeTaskRecursive. That method makes the head of the
 * deque the current task when none is running and, if it did so, runs it on a new thread that
 * clears curTask and calls itself again, so the queue drains in order. Every change to curTask and
 * taskDeque is made while holding taskLock.
 */
package com.samsung.android.smartscan.TaskManager;

import android.util.Log;

import com.samsung.android.smartscan.TaskManager.Tasks.AbstractTask;
import com.samsung.android.smartscan.TaskManager.Tasks.DeinitTask;
import com.samsung.android.smartscan.TaskManager.Tasks.InitTask;

import java.util.ArrayDeque;
import java.util.Deque;
import java.util.concurrent.locks.ReentrantLock;

public class TaskManager {
    private static final String TAG = "SmartScan-TaskManager";
    private AbstractTask.TaskListener taskListener;
    private Deque<AbstractTask> taskDeque = new ArrayDeque<AbstractTask>();
    private AbstractTask curTask = null;
    private ReentrantLock taskLock;

    public TaskManager(AbstractTask.TaskListener taskListener) {
        this.taskListener = taskListener;
        this.taskLock = new ReentrantLock();
    }

    /**
     * Only a call that finds curTask null and takes a task from the deque starts a runner, so a
     * single task runs at a time and later calls only trim the queue.
     */
    private void executeTaskRecursive() {
        boolean bNewTask = false;
        taskLock.lock();
        if(this.curTask != null) Log.d(TAG, "Cur task = "+this.curTask.getType());
        if(this.curTask == null) {
            this.curTask = taskDeque.pollFirst();
            if(this.curTask != null) {
                bNewTask = true;
            }
        }
        // With a task running and exactly two queued, some queued entries are dropped from the
        // front based on how the three types compare.
        if(this.curTask != null & taskDeque.size() == 2) {
            AbstractTask firstTask = taskDeque.getFirst();
            AbstractTask secondTask = taskDeque.getLast();
            Log.d(TAG, "Remove duplicated tasks, CurTaskType = "+this.curTask.getType()+", FirstQueuedTask = "+firstTask.getType()+", SecondQueuedTask = "+secondTask.getType());
            int nRemoveTaskCount = getTaskNumToRemoveDuplicatedTask(this.curTask.getType(), firstTask.getType(), secondTask.getType());
            for(int i = 0; i < nRemoveTaskCount; i++) {
                AbstractTask removeTask = taskDeque.pollFirst();
                Log.d(TAG, "Task removed : "+removeTask.getType());
            }
        }
        taskLock.unlock();
        if(bNewTask) {
            Runnable r = new Runnable() {
                @Override
                public void run() {
                    curTask.executeTask();
                    taskLock.lock();
                    // Clearing curTask before the recursive call lets that call take the next head
                    // of the deque.
                    curTask = null;
                    taskLock.unlock();
                    executeTaskRecursive();
                }
            };
            Thread th = new Thread(r);
            th.start();
        }
    }

    /**
     * Example: current Init with Deinit, Deinit queued gives 1, leaving one Deinit; Init with
     * Init, Deinit gives 1, leaving Deinit; Init with Deinit, Init gives 2, emptying the queue.
     */
    private int getTaskNumToRemoveDuplicatedTask(AbstractTask.TaskType curTaskType, AbstractTask.TaskType firstTaskType, AbstractTask.TaskType secondTaskType) {
        int ret = 0;
        if((curTaskType != firstTaskType) & (firstTaskType == secondTaskType)) {
            ret = 1;
        }else if((curTaskType == firstTaskType) & firstTaskType != secondTaskType) {
            ret = 1;
        }else{
            ret = 2;
        }
        return ret;
    }

    /**
     * Returns null for None, and requestNewTask then does nothing.
     */
    public AbstractTask makeTaskByType(AbstractTask.TaskType taskType) {
        if(taskType == AbstractTask.TaskType.Init)
            return new InitTask();
        if(taskType == AbstractTask.TaskType.Deinit)
            return new DeinitTask();
        return null;
    }

    public void requestNewTask(AbstractTask.TaskType newTaskType) {
        AbstractTask newTask = makeTaskByType(newTaskType);
        if(newTask == null) return;
        newTask.setTaskListener(this.taskListener);
        if(newTask.getType() != AbstractTask.TaskType.None) {
            Log.d(TAG, "Add task in deque : "+newTask.getType());
            taskLock.lock();
            this.taskDeque.add(newTask);
            taskLock.unlock();
        }
        // A thread is started on each accepted request, even while a task is running, so the
        // duplicate trimming runs after each new entry.
        Runnable excuteRunnable = new Runnable() {
            @Override
            public void run() {
                executeTaskRecursive();
            }
        };
        Thread excuteThread = new Thread(excuteRunnable);
        excuteThread.start();
    }
}
