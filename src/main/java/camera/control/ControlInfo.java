/*
 * Immutable snapshot of a CameraControlClient's fields, copied at construction. The Object fields
 * are cast to String, so a non-String value throws ClassCastException.
 */
package camera.control;

public final class ControlInfo {
    public final String title;
    public final String subtitle;
    public final String detail;
    public final String summary;
    public final int mode;
    public final String label;
    public final String footer;
    public final int code;

    public ControlInfo(CameraControlClient client) {
        this.code = client.code;
        // Field names differ from their sources: title comes from service, summary from
        // footerText, footer from iconText, and label from descriptor.
        this.title = (String) client.service;
        this.subtitle = (String) client.labelText;
        this.detail = (String) client.hintText;
        this.summary = (String) client.footerText;
        this.footer = (String) client.iconText;
        this.label = client.descriptor;
        this.mode = client.flags;
    }

    public final String getTitle() {
        return this.title;
    }

    public final String getLabel() {
        return this.label;
    }
}
