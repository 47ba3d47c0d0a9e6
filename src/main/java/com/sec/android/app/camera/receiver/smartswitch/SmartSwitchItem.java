/*
 * Contract each backup item implements: write its settings into an XML serializer, and restore one
 * tag/value pair, reporting whether it was accepted.
 */
package com.sec.android.app.camera.receiver.smartswitch;

import org.xmlpull.v1.XmlSerializer;

public interface SmartSwitchItem {
    void backup(XmlSerializer serializer);

    boolean restore(String key, String value);

    enum ItemInfo {
        RESOLUTION_NAME,
        RESOLUTION_ID,
        RESOLUTION_RATIO,
        RESOLUTION_MAX_FPS,
        RESOLUTION_PICTURE_SIZE,
        RESOLUTION_VIDEO_SIZE
    }
}
