/*
 * A RecyclerView for settings lists that configures itself in its XML-inflation constructor:
 * horizontal padding, a vertical linear layout manager, rounded corners in the theme's corner
 * color, and two decorations. The divider decoration is added before SettingListDecoration, so it
 * is drawn first.
 */
package com.sec.android.app.camera.setting;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.util.SeslRoundedCorner;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sec.android.app.camera.R;

import app.camera2.CameraUtil;
import app.settings.PaddedDividerDecoration;
import app.settings.SettingListDecoration;

public class SettingListView extends RecyclerView {
    public final SeslRoundedCorner roundedCorner;

    public SettingListView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        final DividerItemDecoration itemDecoration;
        // In right-to-left layouts the same dimension is negated and passed as the second padding
        // argument; otherwise it is passed unchanged as the first.
        if (CameraUtil.isRtlLayout()) {
            int leftPadding = (int) -getResources().getDimension(R.dimen.setting_menu_list_divider_left_padding);
            itemDecoration = new PaddedDividerDecoration(getContext(), 0, leftPadding);
        } else {
            int rightPadding = (int) getResources().getDimension(R.dimen.setting_menu_list_divider_left_padding);
            itemDecoration = new PaddedDividerDecoration(getContext(), rightPadding, 0);
        }
        itemDecoration.seslSetAllowItemOffsets(false);

        final TypedValue bgColor = new TypedValue();
        getContext().getTheme().resolveAttribute(androidx.appcompat.R.attr.roundedCornerColor, bgColor, true);

        roundedCorner = new SeslRoundedCorner(getContext());
        // A resourceId of 0 means the attribute did not resolve to a color resource, so the corner
        // keeps its default color.
        if (bgColor.resourceId > 0) {
            roundedCorner.setRoundedCornerColor(3 | 12, getResources().getColor(bgColor.resourceId, null));
        }
        roundedCorner.setRoundedCorners(3 | 12);

        int paddingHorizontal = getResources().getDimensionPixelSize(R.dimen.recycler_view_padding_horizontal);
        setPadding(paddingHorizontal, 0, paddingHorizontal, 0);
        setScrollBarStyle(0x02000000);

        seslSetFillHorizontalPaddingEnabled(true);
        setNestedScrollingEnabled(false);
        // With fixed size set, the list's own size does not depend on how many rows the adapter
        // holds.
        setHasFixedSize(true);
        seslSetFillBottomEnabled(true);

        setLayoutManager(new LinearLayoutManager(getContext()));
        addItemDecoration(itemDecoration);
        addItemDecoration(new SettingListDecoration(this));
    }
}
