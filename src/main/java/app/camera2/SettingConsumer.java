package app.camera2;

import java.util.function.Consumer;

import result.ResultData;

/**
 * Stores each result's value under key on target. Every variant takes the same path. Items must be
 * ResultData.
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
        ResultData data = (ResultData) item;
        String value;
        switch (variant) {
            case 0: {
                value = data.getValue();
                target.updateString(key, value);
                break;
            }
            default: {
                value = data.getValue();
                target.updateString(key, value);
                break;
            }
        }
    }
}
