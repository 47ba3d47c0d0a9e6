/*
 * Marker type for the create-my-filter view, adding nothing to MenuView2.
 */
package com.sec.android.app.camera.layer.menu.effects.createmyfilter;

import menu.MenuView2;

public interface CreateMyFilterView extends MenuView2 {
}
