package com.samsung.vcore.sum.core.functional;

/**
 * Carries out a filter's work where a plugin wants it run.
 */
public interface ExecuteDelegator {

    void execute(Runnable work);
}
