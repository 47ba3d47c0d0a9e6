/*
 * IOException type that can carry an HTTP status code in its message.
 */
package app.image.pipeline;

import java.io.IOException;

public final class HttpStatusException extends IOException {
    public HttpStatusException(String message, int statusCode, IOException cause) {
        // Example: message "Fetch failed" with 404 gives "Fetch failed, status code: 404".
        super(message + ", status code: " + statusCode, cause);
    }

    public HttpStatusException(String message) {
        super(message);
    }
}
