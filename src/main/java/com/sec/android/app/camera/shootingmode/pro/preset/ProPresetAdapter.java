/*
 * Binds a list of ProPresetItem objects to RecyclerView rows that show a thumbnail, a lens label
 * and a name, and highlights the row whose id equals the selected preset id. A row without a
 * thumbnail gets a generated circle holding the first character of its name. A row with a
 * thumbnail gets a rounded copy. Taps go through a ClickDispatcher to onItemClick, which tells the
 * listener to reset when the selected row is tapped again and to select the row otherwise, then
 * rebinds every row. The selected id changes only through setSelectedPresetId.
 */
package com.sec.android.app.camera.shootingmode.pro.preset;

import app.translate.ui.ClickDispatcher;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.sec.android.app.camera.R;
import com.sec.android.app.camera.interfaces.SaLogEventId;
import com.sec.android.app.camera.logging.SaLogUtil;
import com.sec.android.app.camera.util.ImageUtils;

import java.text.BreakIterator;
import java.util.List;
import java.util.Locale;

public class ProPresetAdapter extends RecyclerView.Adapter<ProPresetAdapter.PresetViewHolder> {
    private String TAG = "ProPresetAdapter";
    /**
     * The list is kept by reference and refilled in place by updateItems, so the caller's list
     * must be modifiable and is shared with this adapter.
     */
    private final List<ProPresetItem> mProPresetItems;
    private final OnPresetItemClickListener mClickListener;
    /**
     * Null until setSelectedPresetId runs, and while it is null no row counts as selected because
     * String.equals(null) is false.
     */
    private String mSelectedPresetId;

    /**
     * onPresetClick gets the id of a tapped row that is not selected, and onPresetReset fires when
     * the selected row is tapped again.
     */
    public interface OnPresetItemClickListener {
        void onPresetClick(String presetId);
        void onPresetReset();
    }

    public ProPresetAdapter(List<ProPresetItem> items, OnPresetItemClickListener clickListener) {
        mProPresetItems = items;
        mClickListener = clickListener;
    }

    public static class PresetViewHolder extends RecyclerView.ViewHolder {
        final ImageView mThumbnail;
        final RelativeLayout mLensLayout;
        final TextView mLensText;
        final TextView mName;

        public PresetViewHolder(View itemView) {
            super(itemView);
            mThumbnail = itemView.findViewById(R.id.preset_thumbnail);
            mLensLayout = itemView.findViewById(R.id.preset_lens_layout);
            mLensText = itemView.findViewById(R.id.preset_lens_text);
            mName = itemView.findViewById(R.id.preset_name);
        }
    }

    @NonNull
    @Override
    public PresetViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.pro_preset_item_layout, parent, false);
        return new PresetViewHolder(itemView);
    }

    /**
     * Returns null for null or empty text, so the row's ImageView is left without an image.
     * Otherwise it paints a square bitmap of thumbnail size with a filled circle and the centered
     * initial.
     */
    private Bitmap createInitialBitmap(Context context, String text) {
        if (text == null || text.isEmpty()) {
            Log.w(TAG, "createInitialBitmap: text is empty");
            return null;
        }

        String initial = getFirstCharacter(text);

        int size = (int) context.getResources().getDimension(R.dimen.pro_preset_item_thumbnail_size);
        Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);

        Paint bgPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        bgPaint.setColor(context.getColor(R.color.pro_preset_thumbnail_background_color));
        canvas.drawCircle(size / 2f, size / 2f, size / 2f, bgPaint);

        Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setColor(context.getColor(R.color.pro_preset_thumbnail_text_color));
        textPaint.setTextSize(context.getResources().getDimension(R.dimen.pro_preset_item_thumbnail_text_size));
        textPaint.setTextAlign(Paint.Align.CENTER);

        float x = canvas.getWidth() / 2f;
        // Text is drawn from its baseline, so the baseline is shifted by half of ascent plus
        // descent. For example, on a 100-pixel canvas with ascent -30 and descent 8, y = 50 - (-22
        // / 2) = 61.
        float y = canvas.getHeight() / 2f - ((textPaint.descent() + textPaint.ascent()) / 2f);

        canvas.drawText(initial, x, y, textPaint);

        return bitmap;
    }

    /**
     * A character BreakIterator yields the first user-perceived character, so a surrogate pair or
     * base letter plus combining mark is kept whole instead of being cut at the first char.
     */
    private String getFirstCharacter(String name) {
        if (TextUtils.isEmpty(name)) {
            return "";
        }

        BreakIterator iterator = BreakIterator.getCharacterInstance(Locale.getDefault());
        iterator.setText(name);
        return name.substring(iterator.first(), iterator.next());
    }

    @Override
    public void onBindViewHolder(@NonNull PresetViewHolder holder, int position) {
        ProPresetItem item = mProPresetItems.get(position);

        if (item.getThumbnail() == null) {
            Bitmap initialBitmap = createInitialBitmap(holder.itemView.getContext(), item.getPresetName());
            holder.mThumbnail.setImageBitmap(initialBitmap);
        } else {
            // A radius of half the width turns a square thumbnail into a full circle.
            Bitmap bitmap = ImageUtils.getRoundedBitmap(item.getThumbnail(), item.getThumbnail().getWidth() / 2.0f);
            holder.mThumbnail.setImageBitmap(bitmap);
        }

        // The item id must be non-null here, or equals throws.
        boolean isSelected = item.getId().equals(mSelectedPresetId);
        Context context = holder.itemView.getContext();
        ViewGroup.LayoutParams lp = holder.mLensLayout.getLayoutParams();

        // Only a one-character lens name gets the narrow width; a null name or a longer one gets
        // the double width.
        if (item.getLensName() != null && item.getLensName().length() == 1) {
            lp.width = (int) context.getResources().getDimension(R.dimen.pro_preset_item_lens_layout_width_single);
        } else {
            lp.width = (int) context.getResources().getDimension(R.dimen.pro_preset_item_lens_layout_width_double);
        }

        // The width is set again on every bind because a recycled row may still carry the width
        // from its previous item.
        holder.mLensLayout.setLayoutParams(lp);
        holder.mLensText.setText(item.getLensName());
        holder.mName.setText(item.getPresetName());

        int color = context.getColor(isSelected ? R.color.pro_preset_text_select_color : R.color.pro_preset_text_color);
        holder.mLensText.setTextColor(color);
        holder.mName.setTextColor(color);

        if (isSelected) {
            holder.mLensLayout.setBackgroundResource(R.drawable.pro_preset_lens_select_bg);
        } else {
            holder.mLensLayout.setBackgroundResource(R.drawable.pro_preset_lens_bg);
        }

        // A fresh listener is attached on each bind, so a recycled row always refers to the item
        // it currently shows.
        holder.itemView.setOnClickListener(new ClickDispatcher(4, this, item));
    }

    @Override
    public int getItemCount() {
        return mProPresetItems.size();
    }

    /**
     * Clears before adding, so if newItems is the same list object it ends up empty.
     */
    public void updateItems(List<ProPresetItem> newItems) {
        mProPresetItems.clear();
        mProPresetItems.addAll(newItems);
        notifyDataSetChanged();
    }

    /**
     * Rebinds all rows so that both the old and the new selected row repaint.
     */
    public void setSelectedPresetId(String presetId) {
        mSelectedPresetId = presetId;
        notifyDataSetChanged();
    }

    public static void onItemClick(ProPresetAdapter adapter, ProPresetItem item, View view) {
        adapter.handleItemClick(item, view);
    }

    /**
     * The reset-or-select choice uses the selected id as it stood before the tap. The highlight
     * moves only after the listener calls setSelectedPresetId, and the rebind below repaints the
     * rows.
     */
    private void handleItemClick(ProPresetItem item, View view) {
        if (item.getId().equals(mSelectedPresetId)) {
            mClickListener.onPresetReset();
        } else {
            mClickListener.onPresetClick(item.getId());
        }

        SaLogUtil.sendSaLog(SaLogEventId.PRESET_MENU_SELECT_ITEM);

        notifyDataSetChanged();
    }
}
