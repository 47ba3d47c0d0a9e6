/*
 * A RecyclerView that passes each fling on at half the requested speed on both axes, so a fling
 * carries the list a shorter distance.
 */
package com.sec.android.app.camera.layer.menu.effects.picker;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

public class FilterImagePickerRecyclerView extends RecyclerView {

    public FilterImagePickerRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public final boolean fling(int velocityX, int velocityY) {
        // Integer division truncates toward zero, so 3001 px/s becomes 1500 and -3001 becomes
        // -1500.
        return super.fling(velocityX / 2, velocityY / 2);
    }
}
