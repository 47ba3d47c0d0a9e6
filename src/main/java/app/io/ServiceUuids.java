/*
 * Exposes one service UUID, parsed from a fixed string once when the class is first initialised.
 */
package app.io;

import java.util.UUID;

public abstract class ServiceUuids {
    public static final UUID SERVICE_UUID;

    static {
        // Parsed but not kept.
        UUID.fromString("bbe255c0-200a-11e0-ac64-0800200c9a66");
        SERVICE_UUID = UUID.fromString("79910020-a8ec-11ed-afa1-0242ac120002");
    }
}
