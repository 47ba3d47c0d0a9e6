/*
 * RegionListener that sends a setting change to one AeAfPresenter handler, chosen by an event type
 * fixed at construction. Types 0, 18 and any unlisted value forward old and new values to zoom
 * handling. Type 1 toggles the AE/AF view. Types 4, 5, 9 and 11 report focus settled. Types 7, 8
 * and 14–17 pass the new value to white-balance handling. The remaining types refresh the
 * indicator on particular values.
 */
package aeaf2;

import app.camera.settings.RegionListener;
import app.camera.settings.SettingKey;

import com.sec.android.app.camera.layer.previewoverlay.aeaf.AeAfView;

public final class AeAfStateListener implements RegionListener {
    /**
     * Chooses the branch in onRegionChanged; AeAfEventMapper only creates types 6 through 15.
     */
    public final int eventType;
    public final AeAfPresenter owner;

    public AeAfStateListener(final AeAfPresenter owner, final int eventType) {
        this.eventType = eventType;
        this.owner = owner;
    }

    @Override
    public final void onRegionChanged(final int oldValue, final int newValue, final SettingKey settingKey) {
        // settingKey is never read; the behaviour depends only on eventType and the two values.
        switch (eventType) {
            case 0:
                owner.handleZoomValueChanged(oldValue, newValue);
                break;
            case 1:
                ((AeAfView) owner.view).setAeAfEnabled((!((AeAfView) owner.view).dividedLayout) || (newValue == 1));
                break;
            case 2:
                // Refreshes only on an actual change to 1: old 0 → new 1 refreshes, but 1 → 1 or 1
                // → 0 does nothing.
                if (oldValue == newValue) {
                    break;
                }
                if (newValue == 1) {
                    owner.refreshIndicator();
                    break;
                }
                break;
            case 3:
                if (oldValue == newValue) {
                    break;
                }
                if (newValue == 1) {
                    owner.refreshIndicator();
                    break;
                }
                break;
            case 4:
                owner.onFocusSettled();
                break;
            case 5:
                owner.onFocusSettled();
                break;
            case 6:
                // Any non-zero new value triggers a refresh, including negatives and repeats of
                // the same value.
                if (newValue != 0) {
                    owner.refreshIndicator();
                }
                break;
            case 7:
                owner.onWhiteBalanceChanged(newValue);
                break;
            case 8:
                owner.onWhiteBalanceChanged(newValue);
                break;
            case 9:
                owner.onFocusSettled();
                break;
            case 10:
                if (newValue != 0) {
                    owner.refreshIndicator();
                }
                break;
            case 11:
                owner.onFocusSettled();
                break;
            case 12:
                if (newValue != 0) {
                    owner.refreshIndicator();
                }
                break;
            case 13:
                if (newValue != 0) {
                    owner.refreshIndicator();
                }
                break;
            case 14:
                owner.onWhiteBalanceChanged(newValue);
                break;
            case 15:
                owner.onWhiteBalanceChanged(newValue);
                break;
            case 16:
                owner.onWhiteBalanceChanged(newValue);
                break;
            case 17:
                owner.onWhiteBalanceChanged(newValue);
                break;
            case 18:
                owner.handleZoomValueChanged(oldValue, newValue);
                break;
            // Any type outside 0–18 behaves like types 0 and 18.
            default:
                owner.handleZoomValueChanged(oldValue, newValue);
                break;
        }
    }
}
