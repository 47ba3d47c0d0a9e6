/*
 * A RecyclerView that adds no behaviour of its own; it can be inflated from XML through its
 * context-and-attributes constructor.
 */
package com.sec.android.app.camera.layer.keyscreen.quicksetting;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

public class QuickSettingMainList extends RecyclerView {
    public QuickSettingMainList(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }
}
