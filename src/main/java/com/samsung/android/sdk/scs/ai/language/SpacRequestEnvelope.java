/*
 * Builds the Bundle sent for one task request, holding a schema version, the task name, the
 * request JSON and optional attachment entries. Each attachment entry carries an id, a duplicated
 * descriptor and a size. The envelope owns the duplicates until close releases them, while the
 * caller's own descriptors stay open.
 */
package com.samsung.android.sdk.scs.ai.language;

import android.os.Bundle;
import android.os.ParcelFileDescriptor;

import java.io.Closeable;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class SpacRequestEnvelope implements Closeable {
    private final Bundle bundle;
    private final List<ParcelFileDescriptor> duplicates;
    /**
     * Guards close so that the duplicates are closed at most once.
     */
    private boolean closed;

    private SpacRequestEnvelope(Bundle bundle, List<ParcelFileDescriptor> duplicates) {
        this.bundle = bundle;
        this.duplicates = duplicates;
    }

    /**
     * Close failures are swallowed so that one bad descriptor does not stop the rest from closing.
     */
    private static void closeAll(List<ParcelFileDescriptor> descriptors) {
        for (ParcelFileDescriptor descriptor : descriptors) {
            try {
                descriptor.close();
            } catch (IOException ignored) {
            }
        }
    }

    public static SpacRequestEnvelope create(
            String taskName,
            String requestJson,
            Map<String, ParcelFileDescriptor> attachments) {
        SpacContract.validateTaskName(taskName);
        SpacContract.validateRequestJson(requestJson);
        // A null map means no attachments; otherwise the entries are copied so the loop cannot be
        // affected by later changes to the caller's map.
        Map<String, ParcelFileDescriptor> attachmentCopy =
                attachments == null ? Collections.emptyMap() : new LinkedHashMap<>(attachments);
        ArrayList<Bundle> attachmentBundles = new ArrayList<>();
        ArrayList<ParcelFileDescriptor> duplicates = new ArrayList<>();
        try {
            for (Map.Entry<String, ParcelFileDescriptor> entry : attachmentCopy.entrySet()) {
                if (!SpacContract.isValidAttachmentId(entry.getKey()) || entry.getValue() == null) {
                    throw new IllegalArgumentException("Attachment entry is invalid");
                }
                // The size is read from the caller's descriptor; Android's getStatSize returns -1
                // when that descriptor is not a regular file, and -1 is stored unchanged.
                long length = entry.getValue().getStatSize();
                ParcelFileDescriptor duplicate = ParcelFileDescriptor.dup(entry.getValue().getFileDescriptor());
                // The duplicate is recorded before it goes into the bundle, so a later failure in
                // the loop still closes it.
                duplicates.add(duplicate);
                Bundle attachment = new Bundle();
                attachment.putString("spac.attachment_id", entry.getKey());
                attachment.putParcelable("spac.attachment_pfd", duplicate);
                attachment.putLong("spac.attachment_length", length);
                attachmentBundles.add(attachment);
            }
        } catch (IOException | RuntimeException exception) {
            closeAll(duplicates);
            if (exception instanceof IllegalArgumentException) {
                throw (IllegalArgumentException) exception;
            }
            throw new IllegalArgumentException("Unable to duplicate attachment", exception);
        }

        Bundle bundle = new Bundle();
        bundle.putInt("spac.schema_version", 1);
        bundle.putString("spac.task_name", taskName);
        bundle.putString("spac.request_json", requestJson);
        // When there are no attachments, the key is absent rather than holding an empty list.
        if (!attachmentBundles.isEmpty()) {
            bundle.putParcelableArrayList("spac.attachments", attachmentBundles);
        }
        return new SpacRequestEnvelope(bundle, duplicates);
    }

    /**
     * Returns the live bundle, not a copy, so its descriptors are closed once close runs.
     */
    public Bundle bundle() {
        return bundle;
    }

    @Override
    public synchronized void close() {
        if (closed) {
            return;
        }
        closed = true;
        closeAll(duplicates);
        duplicates.clear();
    }
}
