/*
 * Turns a result Bundle into an immutable value with a request id, event type, response JSON and
 * attachment descriptors keyed by id, and holds those descriptors until close. fromBundle checks
 * the schema version, the ids, the JSON size and each attachment. If any of these checks throws a
 * RuntimeException, it closes every descriptor found in the attachment bundles before rethrowing,
 * so a rejected bundle leaves no descriptor open. complete builds an event with an empty JSON
 * object and no attachments. close runs only once and closes every held descriptor; the getters
 * still return values after that, but the descriptors in the map are closed.
 */
package com.samsung.android.sdk.scs.ai.language;

import android.os.Bundle;
import android.os.ParcelFileDescriptor;

import androidx.annotation.NonNull;
import androidx.annotation.RestrictTo;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public final class SpacResult implements AutoCloseable {

    private final String requestId;
    private final String eventType;
    private final String responseJson;
    private final Map<String, ParcelFileDescriptor> attachments;
    /**
     * Guarded by the synchronized close, so a second call returns before touching the descriptors
     * again.
     */
    private boolean closed;

    private SpacResult(String requestId, String eventType, String responseJson,
                       Map<String, ParcelFileDescriptor> attachments) {
        this.requestId = requestId;
        this.eventType = eventType;
        this.responseJson = responseJson;
        // The copy keeps the order in which attachments were listed, and the wrapper stops callers
        // of getAttachments from adding or removing entries; the descriptor objects themselves are
        // shared with the map built in fromBundle.
        this.attachments = Collections.unmodifiableMap(new LinkedHashMap<>(attachments));
    }

    private static void closeAll(Map<String, ParcelFileDescriptor> attachments) {
        for (ParcelFileDescriptor attachment : attachments.values()) {
            closeQuietly(attachment);
        }
    }

    private static void closeAttachmentBundles(ArrayList<Bundle> bundles) {
        if (bundles == null) return;
        // Identity set, so a descriptor object that appears in two bundles is closed only once.
        Set<ParcelFileDescriptor> closed = Collections.newSetFromMap(new IdentityHashMap<>());
        for (Bundle bundle : bundles) {
            // A null entry is skipped here; in fromBundle the same entry throws a
            // NullPointerException, which is what leads to this cleanup.
            if (bundle == null) continue;
            try {
                ParcelFileDescriptor pfd =
                        bundle.getParcelable("spac.attachment_pfd");
                if (pfd != null && closed.add(pfd)) closeQuietly(pfd);
            } catch (RuntimeException e) {
                // Ignore unparceling failures and inspect the remaining bundles.
            }
        }
    }

    private static void closeQuietly(ParcelFileDescriptor pfd) {
        if (pfd == null) return;
        try {
            pfd.close();
        } catch (IOException | RuntimeException e) {
            // Closing is best-effort on invalid parcel state or repeated close.
        }
    }

    @RestrictTo(RestrictTo.Scope.LIBRARY)
    public static SpacResult complete(String requestId) {
        return new SpacResult(requestId, "complete", "{}", Collections.emptyMap());
    }

    @RestrictTo(RestrictTo.Scope.LIBRARY)
    public static SpacResult fromBundle(Bundle bundle) {
        if (bundle == null) throw new IllegalArgumentException("Invalid SPAC result schema");
        // Read before the try so that the catch block can still reach every descriptor when the
        // schema or field checks fail.
        ArrayList<Bundle> attachmentBundles =
                bundle.getParcelableArrayList("spac.attachments");
        try {
            // A missing version key reads as -1 and is rejected.
            if (bundle.getInt("spac.schema_version", -1) != 1) {
                throw new IllegalArgumentException("Invalid SPAC result schema");
            }
            String requestId = bundle.getString("spac.request_id");
            String eventType = bundle.getString("spac.event_type");
            String responseJson = bundle.getString("spac.response_json");
            // The limit counts UTF-8 bytes, not chars: for example, 100000 characters that each
            // encode to 3 bytes make 300000 bytes, which is over 262144 and rejected.
            if (!SpacContract.isValidRequestId(requestId) || eventType == null ||
                    responseJson == null ||
                    responseJson.getBytes(StandardCharsets.UTF_8).length >
                            262144) {
                throw new IllegalArgumentException("Invalid SPAC result");
            }
            Map<String, ParcelFileDescriptor> attachments = new LinkedHashMap<>();
            if (attachmentBundles != null) {
                for (Bundle attachmentBundle : attachmentBundles) {
                    String attachmentId = attachmentBundle.getString("spac.attachment_id");
                    ParcelFileDescriptor pfd =
                            attachmentBundle.getParcelable("spac.attachment_pfd");
                    long declaredLength =
                            attachmentBundle.getLong("spac.attachment_length", -2);
                    if (!SpacContract.isValidAttachmentId(attachmentId) || pfd == null ||
                            declaredLength < 0) {
                        throw new IllegalArgumentException("Invalid SPAC result attachment");
                    }
                    // A repeated id is rejected rather than overwritten, and the cleanup then
                    // closes both descriptors.
                    if (attachments.containsKey(attachmentId)) {
                        throw new IllegalArgumentException("Invalid SPAC result attachment");
                    }
                    attachments.put(attachmentId, pfd);
                }
            }
            return new SpacResult(requestId, eventType, responseJson, attachments);
        } catch (RuntimeException e) {
            closeAttachmentBundles(attachmentBundles);
            throw e;
        }
    }

    /**
     * Closes the descriptors held in the attachment map; a later call does nothing.
     */
    @Override
    public synchronized void close() {
        if (closed) return;
        closed = true;
        closeAll(attachments);
    }

    /** Returns the attachment descriptors by id, or an empty map. */
    public @NonNull Map<String, ParcelFileDescriptor> getAttachments() { return attachments; }
    public @NonNull String getEventType() { return eventType; }
    public @NonNull String getRequestId() { return requestId; }
    public @NonNull String getResponseJson() { return responseJson; }
}
