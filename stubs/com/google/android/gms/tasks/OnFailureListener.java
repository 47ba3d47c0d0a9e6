/*
 * Stand-in for Google Play services' OnFailureListener (play-services-tasks, which no registry
 * here serves): told when a task fails.
 */
package com.google.android.gms.tasks;

public interface OnFailureListener {
    void onFailure(Exception e);
}
