/*
 * Holds a request's JSON text and its named attachment descriptors, and on close releases a
 * separate list of descriptors that it owns. Descriptors that appear only in the attachment map
 * are left open.
 */
package com.samsung.android.sdk.scs.ai.language;

import android.os.ParcelFileDescriptor;

import java.io.Closeable;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class SpacRequestPayload implements Closeable {
    private final String requestJson;
    private final Map<String, ParcelFileDescriptor> attachments;
    private final List<ParcelFileDescriptor> ownedDescriptors;

    public SpacRequestPayload(
            String requestJson,
            Map<String, ParcelFileDescriptor> attachments) {
        // This form owns no descriptors, so close has nothing to release.
        this(requestJson, attachments, Collections.emptyList());
    }

    public SpacRequestPayload(
            String requestJson,
            Map<String, ParcelFileDescriptor> attachments,
            List<ParcelFileDescriptor> ownedDescriptors) {
        this.requestJson = requestJson;
        // The entries are copied in insertion order and wrapped read-only, so neither the caller's
        // map nor callers of attachments can change them.
        this.attachments = Collections.unmodifiableMap(new LinkedHashMap<>(attachments));
        this.ownedDescriptors = new ArrayList<>(ownedDescriptors);
    }

    public String requestJson() {
        return requestJson;
    }

    public Map<String, ParcelFileDescriptor> attachments() {
        return attachments;
    }

    @Override
    public void close() {
        for (ParcelFileDescriptor descriptor : ownedDescriptors) {
            try {
                descriptor.close();
            } catch (IOException ignored) {
            }
        }
        // Clearing the list makes a second close a no-op.
        ownedDescriptors.clear();
    }
}
