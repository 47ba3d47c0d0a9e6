/*
 * A RecyclerView preset as a horizontal, non-reversed list: children may draw outside their
 * bounds, overscroll effects are off, and item animations are disabled by clearing the item
 * animator.
 */
package com.sec.android.app.camera.shootingmode.pro.flexcontrolpanel.detailsetting.settinglist;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class SettingListView extends RecyclerView {
    public SettingListView(Context context, AttributeSet attrs) {
        super(context, attrs);

        setClipChildren(false);
        setOverScrollMode(View.OVER_SCROLL_NEVER);
        setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        setItemAnimator(null);
    }
}
