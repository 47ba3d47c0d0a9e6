/*
 * Builds a horizontal zoom tick ruler from image views. It places one shortcut tick per zoom level
 * and a run of plain ticks between neighbouring levels. It then records, after layout, where each
 * level's shortcut tick sits. The drawables and gap come from XML attributes read at construction.
 * initialize returns a SparseIntArray keyed by setting value that only later layout passes fill
 * in, so it stays empty until the views are laid out.
 */
package com.sec.android.app.camera.layer.keyscreen.zoom;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.Log;
import android.util.Range;
import android.util.SparseIntArray;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.sec.android.app.camera.R;
import app.camera.settings.MenuKeyMap;
import com.sec.android.app.camera.interfaces.CommandId;

import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.stream.IntStream;

public class ZoomTickSlider extends LinearLayout {
    private int mNormalBarResource;
    private int mShortcutBarResource;
    private int mInsideMargin;

    private static final String TAG = "ZoomTickSlider";

    public ZoomTickSlider(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    public ZoomTickSlider(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs);
    }

    /**
     * Example: values 10, 20, 30 with counts {[10,20]:3, [20,30]:2} give shortcut(10), three plain
     * ticks, shortcut(20), two plain ticks, shortcut(30). commandList must not be empty, and its
     * values must not decrease, since Range throws IllegalArgumentException when the lower bound
     * exceeds the upper.
     */
    public SparseIntArray initialize(List<CommandId> commandList, Map<Range<Integer>, Integer> zoomSettingValues) {
        SparseIntArray offset;

        if (mNormalBarResource == 0 || mShortcutBarResource == 0) {
            Log.e(TAG, "Resource id is wrong.");
            return null;
        }

        if (zoomSettingValues.isEmpty()) {
            Log.e(TAG, "Map of zoom bar is empty.");
            return null;
        }

        removeAllViews();
        offset = new SparseIntArray();

        // The first level gets its shortcut tick with no left margin, and the first loop pass then
        // looks up the range from this value to itself.
        AtomicInteger previousValue = new AtomicInteger(MenuKeyMap.getSettingValue(commandList.get(0)));
        addShortcutBarImage(offset, mShortcutBarResource, 0, previousValue.get());

        // getAndSet moves previousValue forward on every command, even when the range has no
        // entry, so a missing pair adds no ticks and the next lookup starts from the skipped
        // value.
        commandList.stream().map(MenuKeyMap::getSettingValue)
                .forEach(settingValue -> Optional.ofNullable(zoomSettingValues.get(new Range<>(previousValue.getAndSet(settingValue), settingValue)))
                        .ifPresent(count -> {
                            IntStream.range(0, count).forEach(index -> addBarImage(mNormalBarResource, mInsideMargin));
                            addShortcutBarImage(offset, mShortcutBarResource, mInsideMargin, settingValue);
                        }));
        return offset;
    }

    private ImageView addBarImage(int resId, int margin) {
        final ImageView imageView = new ImageView(getContext());
        imageView.setImageResource(resId);
        imageView.setPadding(margin, 0, 0, 0);
        addView(imageView);
        return imageView;
    }

    private void addShortcutBarImage(SparseIntArray offset, int resId, int margin, int value) {
        ImageView imageView = addBarImage(resId, margin);
        imageView.addOnLayoutChangeListener((v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom) -> {
            // A tick flush with the left padding keeps offset 0; any other tick adds mInsideMargin
            // because its left padding pushes the drawn bar right by that amount.
            if (left - getPaddingLeft() == 0) {
                offset.put(value, left - getPaddingLeft());
            } else {
                offset.put(value, left - getPaddingLeft() + mInsideMargin);
            }
        });
    }

    private void initView(Context context, AttributeSet attrs) {
        // Without attributes all three fields stay 0, and initialize then logs an error and
        // returns null.
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ZoomTickSlider);

            // Styleable indexes 1 and 2 give the plain and shortcut tick drawables, and index 0
            // gives the gap in pixels, truncated to int.
            mNormalBarResource = a.getResourceId(1, 0);
            mShortcutBarResource = a.getResourceId(2, 0);
            mInsideMargin = (int) a.getDimension(0, 0);
            a.recycle();
        }
    }
}
