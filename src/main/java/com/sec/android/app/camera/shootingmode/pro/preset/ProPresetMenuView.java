/*
 * Inflates the pro preset menu layout with this view as its attached root, so the layout's views
 * become children of this ConstraintLayout.
 */
package com.sec.android.app.camera.shootingmode.pro.preset;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.sec.android.app.camera.R;

public class ProPresetMenuView extends ConstraintLayout {
    public ProPresetMenuView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.pro_preset_menu_view, this, true);
    }
}
