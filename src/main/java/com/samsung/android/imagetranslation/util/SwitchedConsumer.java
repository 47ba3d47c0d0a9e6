/*
 * Runs one of three actions when accept is called, chosen by the stored kind. Kind 1 refreshes one
 * collapsed settings row of an adapter from a Boolean or String payload. Kind 9 posts a dispatch
 * task onto the Handler it receives. Any other kind orients a floating widget from a mode view.
 * Constructors only store values, and accept reads them and casts its argument to the type that
 * branch needs.
 */
package com.samsung.android.imagetranslation.util;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Handler;
import android.text.TextUtils;
import android.view.ViewGroup;

import app.accessibility.delegate.SettingItem;
import com.sec.android.app.camera.shootingmode.abstraction.AbstractShootingModeView;
import app.camera2.CameraSettingsManager;
import app.databinding.StrokedTextBinding4;
import app.popup.DispatchTask;
import quatavik.CollapsedItemHolder;
import quatavik.QuataVikAdapter;

import com.sec.android.app.camera.R;
import com.sec.android.app.camera.widget.FloatingContainerWidget;

import java.util.ArrayList;
import java.util.function.Consumer;

/**
 * Runs one of several small actions chosen by kind. Each constructor stores two objects and an int
 * whose meaning depends on kind. The argument to accept must have the type that kind expects, or
 * the casts below throw ClassCastException. (Kind 7, built by nothing, moved a dropped command in
 * the other version's more-list adapter, morelist.MoreListAdapter, so it was cut.)
 */
public final class SwitchedConsumer implements Consumer {
	/**
	 * Picks the branch in accept: always 9 from the Context/Intent constructor, otherwise the last
	 * int argument.
	 */
	public final int kind;
	/**
	 * Used as the row position for kind 1, the dispatch id for kind 9, and the height passed to
	 * postOrientation otherwise.
	 */
	public final int index;
	public final Object second;
	public final Object first;

	/**
	 * Fixes kind at 9, so accept must then receive a Handler.
	 */
	public SwitchedConsumer(int i, Context context, Intent intent) {
		this.kind = 9;
		this.index = i;
		this.second = context;
		this.first = intent;
	}

	@Override // java.util.function.Consumer
	public final void accept(Object obj) {
		int titleColor;
		Bitmap bitmap = null;
		boolean resetState = false;
		// Any kind not listed falls to the default branch, which casts first to
		// AbstractShootingModeView. An unexpected kind therefore fails on the cast instead of being
		// ignored.
		switch (this.kind) {
			case 1:
				QuataVikAdapter adapter = (QuataVikAdapter) this.first;
				CollapsedItemHolder holder = (CollapsedItemHolder) this.second;
				int position = this.index;
				ArrayList items = adapter.items;
				// A Boolean recolors the row's texts, a String selects a partial update, and any
				// other type changes nothing.
				if (!(obj instanceof Boolean)) {
					if (obj instanceof String) {
						String payload = String.valueOf(obj);
						if (!TextUtils.equals(payload, "reset_state_payload")) {
							if (TextUtils.equals(payload, "divider_gap_payload")) {
								StrokedTextBinding4 dividerBinding = holder.binding;
								ViewGroup.MarginLayoutParams dividerParams = (ViewGroup.MarginLayoutParams) dividerBinding.divider.getLayoutParams();
								int marginStart = dividerParams.getMarginStart();
								int dividerGap = holder.adapter.dividerGap;
								// Layout params are set only when the margin differs, so an
								// unchanged gap requests no new layout.
								if (marginStart != dividerGap) {
									dividerParams.setMarginStart(dividerGap);
									dividerBinding.divider.setLayoutParams(dividerParams);
								}
								return;
							}
							if (TextUtils.equals(payload, "reset_icon_payload")) {
								holder.updateResetIcon();
								return;
							}
							if (TextUtils.equals(payload, "auto_icon_payload")) {
								SettingItem item = (SettingItem) items.get(position);
								// An item whose id is 7 gets no auto icon update.
								if (item.id != 7) {
									holder.updateAutoIcon(item);
									return;
								}
								return;
							}
							if (TextUtils.equals(payload, CameraSettingsManager.getString2(R.string.pro_button_update_payload))) {
								SettingItem updateItem = (SettingItem) items.get(position);
								holder.setItemEnabled(updateItem.visible);
								if (updateItem.id == 7) {
									// resetState is still false on this path, so updateReset
									// receives false.
									holder.updateReset(resetState);
									return;
								}
								return;
							}
							// Any string matching none of the payloads above refreshes the value
							// text from the item's title, and an item with id 0 also gets its
							// title updated.
							SettingItem textItem = (SettingItem) items.get(position);
							String title = textItem.title;
							holder.binding.secondText.setText(holder.formatValue(title));
							if (textItem.id == 0) {
								holder.updateTitle(textItem);
								return;
							}
							return;
						}
						// Only reset_state_payload reaches here, so updateReset receives true.
						resetState = true;
						holder.updateReset(resetState);
						return;
					}
					return;
				}
				// An enabled item takes the selected title color from resources, else the holder's
				// text color; the value text always uses the holder's color.
				if (holder.item.enabled) {
					Resources resources = holder.adapter.activity.getApplicationContext().getResources();
					titleColor = resources.getColor(R.color.pro_collapsed_panel_selected_title_text_color, null);
				} else {
					titleColor = holder.getTextColor();
				}
				int valueColor = holder.getTextColor();
				StrokedTextBinding4 binding = holder.binding;
				binding.firstText.setTextColor(titleColor);
				binding.secondText.setTextColor(valueColor);
				return;
			case 9:
				Context context = (Context) this.second;
				// The Handler runs the task later on its own thread, not during accept.
				int dispatchId = this.index;
				((Handler) obj).post(new DispatchTask(dispatchId, context, (Intent) this.first));
				return;
			default:
				AbstractShootingModeView modeView = (AbstractShootingModeView) this.first;
				Rect widgetRect = (Rect) this.second;
				int heightVal = this.index;
				FloatingContainerWidget widget = (FloatingContainerWidget) obj;
				widget.setOrientation(modeView.getOrientation());
				// The rect's bottom edge and the stored index are passed on as they stand.
				widget.postOrientation(widgetRect.bottom, heightVal);
				return;
		}
	}

	/**
	 * The two four-argument constructors take the same types in a different order, so callers
	 * choose one by argument position.
	 */
	public SwitchedConsumer(Object obj, int i, Object obj2, int i2) {
		this.kind = i2;
		this.first = obj;
		this.index = i;
		this.second = obj2;
	}

	public SwitchedConsumer(Object obj, Object obj2, int i, int i2) {
		this.kind = i2;
		this.first = obj;
		this.second = obj2;
		this.index = i;
	}
}
