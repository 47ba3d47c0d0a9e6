package app.camera.ui;

import android.graphics.drawable.Drawable;

import app.accessibility.delegate.SettingItem;
import quatavik.QuataVikAdapter;

import com.sec.android.app.camera.shootingmode.pro.manualsetting.quatavik.QuataVikPanelView;

import java.util.Locale;
import java.util.function.Consumer;

/**
 * Mode 0 and mode 1 set a Drawable's alpha. Any other mode writes alpha as a formatted value into
 * the collapsed pro panel view.
 */
public final class AlphaConsumer implements Consumer {
    public final int mode;
    public final float alpha;

    public AlphaConsumer(float alpha, int mode) {
        this.mode = mode;
        this.alpha = alpha;
    }

    @Override
    public final void accept(Object t) {
        switch (mode) {
            // Maps alpha from 0..1 onto the Drawable range 0..255; for example, 0.5 gives
            // round(127.5) = 128.
            case 0:
                ((Drawable) t).setAlpha(Math.round(alpha * 255));
                break;
            case 1:
                ((Drawable) t).setAlpha(Math.round(alpha * 255));
                break;
            case 2:
            default:
                // updates the text of the item of type 0 in the collapsed panel (the other version's
                // QuataVikPanelView, which camera/pro's presenter's panel is) with the formatted value
                // Locale.US keeps the decimal point whatever the device locale is; for example,
                // 2.8 gives "F2.8".
                String value = String.format(Locale.US, "F%.1f", alpha);
                QuataVikPanelView panelView = (QuataVikPanelView) t;

                QuataVikAdapter adapter = panelView.adapter;
                int position = panelView.proItemIds.indexOf(0);

                // indexOf returns -1 when no id 0 is listed, and isValidPosition screens that out.
                // The id is checked again before the summary is written.
                if (adapter.isValidPosition(position)) {
                    SettingItem item = (SettingItem) adapter.items.get(position);
                    if (item.id == 0) {
                        item.summary = value;
                    }
                }
                panelView.updateItemText(0, value);
                break;
        }
    }
}
