/*
 * Stand-in for the boundary detector of the vendor's on-device AI service (it finds the largest
 * boundary, e.g. a document's, in an image). The detector service is not on this host: every
 * detection task fails with an exception that says so, as on a device without the service.
 */
package com.samsung.android.sdk.scs.ai.image;

import android.content.Context;
import android.net.Uri;

import com.samsung.android.sdk.scs.base.tasks.Task;
import com.samsung.android.sdk.scs.base.tasks.TaskCompletionSource;

public class BoundaryDetector {

    private final Context context;

    public BoundaryDetector(Context context) {
        this.context = context;
    }

    public Task<Boundary> detectLargest(Uri uri) {
        TaskCompletionSource<Boundary> source = new TaskCompletionSource<>();
        source.setException(new UnsupportedOperationException(
                "boundary detector service is not available: cannot detect in " + uri));
        return source.getTask();
    }
}
