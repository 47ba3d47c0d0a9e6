package app.camera2;

import app.model.Builder;

public final class SettingsEntry {
    public final String name,
            value,
            serial,
            version;
    public Status2 status;

    /**
     * The casts throw ClassCastException if a builder field is not a String. status is left null
     * here.
     */
    public SettingsEntry(Builder builder) {
        this.name = (String) builder.name;
        this.value = (String) builder.value;
        this.serial = (String) builder.serial;
        this.version = (String) builder.version;
    }
}
