/*
 * Single-method callback contract, invoked through onAddingButtonClicked with no arguments.
 */
package com.sec.android.app.camera.layer.menu.effects.filter.interfaces;

public interface AddingButtonClickListener {
    void onAddingButtonClicked();
}
