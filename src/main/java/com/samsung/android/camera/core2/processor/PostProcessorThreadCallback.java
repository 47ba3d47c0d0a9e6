/*
 * Listener for a post-processing thread's lifecycle: its start with a map of paths to path lists,
 * its end, and its sequence stack becoming empty.
 */
package com.samsung.android.camera.core2.processor;

import androidx.annotation.NonNull;

import java.nio.file.Path;
import java.util.List;
import java.util.Map;

public interface PostProcessorThreadCallback {
    void onThreadStarted(@NonNull Map<Path, List<Path>> client);

    void onThreadEnded();

    void onSequenceStackEmpty();
}
