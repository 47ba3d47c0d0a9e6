package app.camera2;

import com.google.gson.JsonElement;

import java.util.function.Consumer;

/**
 * Stores each stored JSON value under key on target as its string form. Every variant takes the
 * same path. Items must be JsonElements (WidgetInfoUpdater hands in the values of the stored JSON).
 */
public final class SettingConsumer implements Consumer {
    public final int variant;
    public final WidgetInfo target;
    public final String key;

    public SettingConsumer(WidgetInfo target, String key, int variant) {
        this.variant = variant;
        this.target = target;
        this.key = key;
    }

    @Override
    public final void accept(Object item) {
        JsonElement data = (JsonElement) item;
        String value;
        switch (variant) {
            case 0: {
                value = data.getAsString();
                target.updateString(key, value);
                break;
            }
            default: {
                value = data.getAsString();
                target.updateString(key, value);
                break;
            }
        }
    }
}
