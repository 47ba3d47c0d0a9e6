/*
 * Marker interface: a PopupView subtype that declares no members of its own.
 */
package app.tip;

import app.popup2.PopupView;

public interface TipsFeature extends PopupView {
}
