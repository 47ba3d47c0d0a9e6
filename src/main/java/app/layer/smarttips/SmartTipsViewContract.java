/*
 * Marker view contract over PopupView; the presenter casts its view through it to SmartTipsView.
 */
package app.layer.smarttips;

import app.popup2.PopupView;

public interface SmartTipsViewContract extends PopupView {
}
