/*
 * Stores one immutable priority that is used to order queued workers.
 */
package com.samsung.android.apex.motionphoto.composer.splitter;

public class SemApexPriorityWorker {
    final Integer priority;

    SemApexPriorityWorker(int priority) {
        this.priority = priority;
    }
}
