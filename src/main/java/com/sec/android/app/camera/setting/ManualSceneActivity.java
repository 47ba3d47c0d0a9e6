/*
 * Shows a single-choice list of manual scene options and writes the chosen value back into the
 * camera settings object passed in through the launching intent. onCreate reads that settings
 * object and loads parallel label and value arrays from resources. It checks the row whose value
 * matches the current setting and sets up a RecyclerView with a divider and rounded-corner
 * decorations. A tap on a row goes from the item holder's click listener to mItemClickListener,
 * which moves the adapter's selection and stores the matching value. The screen closes itself on
 * entering multi-window mode, on the Up button, on a camera-start local broadcast, and, for a
 * secure camera, when the screen turns off.
 */
package com.sec.android.app.camera.setting;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import androidx.annotation.NonNull;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.util.SeslRoundedCorner;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.appcompat.widget.Toolbar;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import com.sec.android.app.camera.R;
import com.sec.android.app.camera.provider.CameraLocalBroadcastManager;
import com.sec.android.app.camera.util.Util;

import java.util.ArrayList;

public class ManualSceneActivity extends AppCompatActivity {
    private static final String TAG = "ManualSceneActivity";
    /**
     * Read from the intent bundle in onCreate; the activity finishes before building any UI when
     * it is absent, so the click handler can rely on it being set.
     */
    private CameraSettingsImpl mCameraSettings;
    /**
     * Parallel to mEntryValues: mEntries[i] is the label of row i and mEntryValues[i] the integer
     * stored when row i is chosen. The adapter counts rows from the labels but the click handler
     * indexes the values, so both arrays need the same length.
     */
    private String[] mEntries;
    private int[] mEntryValues;
    private ListAdapter mListAdapter;
    /**
     * Created with the activity but only draws through mSeslListRoundedCorner, which onCreate
     * assigns before the decoration is attached.
     */
    private RoundedDecoration mRoundedDecoration = new RoundedDecoration();
    private SeslRoundedCorner mSeslListRoundedCorner;

    /**
     * Registered with the system in onCreate; its filter only carries screen-off when the settings
     * report a secure camera, otherwise the filter has no actions.
     */
    private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            Log.v(TAG, "onReceive [" + action + "]");
            switch (action) {
                case Intent.ACTION_SCREEN_OFF:
                    finish();
                    break;
            }
        }
    };

    /**
     * Listens on the app's local broadcast channel; a camera start closes this screen.
     */
    private BroadcastReceiver mLocalBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            Log.v(TAG, "onReceive [" + action + "]");
            switch (action) {
                case "camera.action.CAMERA_START":
                    finish();
                    break;
            }
        }
    };

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Landscape adds FLAG_FULLSCREEN and portrait clears only that bit with a mask, leaving
        // every other window flag as it was.
        WindowManager.LayoutParams params = getWindow().getAttributes();
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            params.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
        } else {
            params.flags &= ~WindowManager.LayoutParams.FLAG_FULLSCREEN;
        }
        // Reapplies the edited attributes so the window picks up the flag change.
        getWindow().setAttributes(params);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.v(TAG, "onCreate");
        // Checked before anything is registered, so finishing here leaves nothing to undo except
        // the unregister in onDestroy, which tolerates it.
        if (isInMultiWindowMode()) {
            Toast.makeText(this, getResources().getString(R.string.not_support_shootingmode_in_multiwindow, getResources().getString(R.string.settings)), Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        Intent intent = getIntent();
        // The settings arrive as a Parcelable under "setting" inside a bundle extra named
        // "camera-parcel". A missing bundle or settings object finishes the activity before any
        // receiver is registered, which is why onDestroy catches the unregister error.
        Bundle bundle = intent.getBundleExtra("camera-parcel");
        if (bundle == null) {
            Log.w(TAG, "Finish. Bundle is null.");
            finish();
            return;
        }

        mCameraSettings = bundle.getParcelable("setting");
        if (mCameraSettings == null) {
            Log.w(TAG, "Finish. CameraSettings is null.");
            finish();
            return;
        }

        IntentFilter filter = new IntentFilter();
        // A secure camera lets this screen show over the lock screen and closes it when the screen
        // turns off; otherwise showing over the lock screen is turned off explicitly.
        if (mCameraSettings.isSecureCamera()) {
            filter.addAction(Intent.ACTION_SCREEN_OFF);
            filter.setPriority(999);
            setShowWhenLocked(true);
        } else {
            setShowWhenLocked(false);
        }
        registerReceiver(mBroadcastReceiver, filter);

        IntentFilter localBroadcastFilter = new IntentFilter();
        localBroadcastFilter.addAction("camera.action.CAMERA_START");
        // Registered with the application context; onDestroy unregisters with the same context.
        CameraLocalBroadcastManager.register(getApplicationContext(), mLocalBroadcastReceiver, localBroadcastFilter);

        setContentView(R.layout.manual_scene);

        mEntries = getResources().getStringArray(R.array.manual_scene_string_list);
        mEntryValues = getResources().getIntArray(R.array.manual_scene_value_list);

        CollapsingToolbarLayout collapsingToolbarLayout = findViewById(R.id.collapsing_toolbar);
        Toolbar toolbar = findViewById(R.id.toolbar);
        collapsingToolbarLayout.setTitle(getString(R.string.Title_SceneOptimizerManualScene));
        toolbar.setTitle(R.string.Title_SceneOptimizerManualScene);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        mListAdapter = new ListAdapter(this, R.layout.radio_list_item, mEntries);
        mListAdapter.setHasStableIds(true);
        // findIndexOfValue gives -1 when the stored value is not in mEntryValues, and since
        // positions start at 0 no row is checked in that case.
        mListAdapter.setSelectedIndex(findIndexOfValue(mCameraSettings.getSceneOptimizerManualScene()));
        mListAdapter.notifyDataSetChanged();

        ListDivider dividerItemDecoration;
        // Right-to-left moves the inset to the other edge: a negative right margin pulls the
        // divider's right end inward, while left-to-right pushes its left end inward. With a 56px
        // padding dimension on a 1080px list without padding, LTR draws from 56 to 1080 and RTL
        // from 0 to 1024.
        if (Util.isLocaleRTL()) {
            dividerItemDecoration = new ListDivider(this, DividerItemDecoration.VERTICAL, 0, -(int) getResources().getDimension(R.dimen.setting_menu_list_divider_left_padding));
        } else {
            dividerItemDecoration = new ListDivider(this, DividerItemDecoration.VERTICAL, (int) getResources().getDimension(R.dimen.setting_menu_list_divider_left_padding), 0);
        }

        TypedValue outValue = new TypedValue();
        // When roundedCornerColor resolves to no resource id, both color calls below are skipped
        // and the corners keep their default color.
        getTheme().resolveAttribute(R.attr.roundedCornerColor, outValue, true);

        View ssmListView = findViewById(R.id.ssm_listview);
        if (outValue.resourceId > 0) {
            ssmListView.semSetRoundedCornerColor(SeslRoundedCorner.ROUNDED_CORNER_TOP_LEFT | SeslRoundedCorner.ROUNDED_CORNER_TOP_RIGHT | SeslRoundedCorner.ROUNDED_CORNER_BOTTOM_LEFT | SeslRoundedCorner.ROUNDED_CORNER_BOTTOM_RIGHT, getResources().getColor(outValue.resourceId));
        }
        ssmListView.semSetRoundedCorners(SeslRoundedCorner.ROUNDED_CORNER_TOP_LEFT | SeslRoundedCorner.ROUNDED_CORNER_TOP_RIGHT | SeslRoundedCorner.ROUNDED_CORNER_BOTTOM_LEFT | SeslRoundedCorner.ROUNDED_CORNER_BOTTOM_RIGHT);

        // A separate corner drawer rounds only the bottom two corners; RoundedDecoration paints it
        // over the list while the container view rounds all four.
        mSeslListRoundedCorner = new SeslRoundedCorner(this);
        if (outValue.resourceId > 0) {
            mSeslListRoundedCorner.setRoundedCornerColor(SeslRoundedCorner.ROUNDED_CORNER_BOTTOM_LEFT | SeslRoundedCorner.ROUNDED_CORNER_BOTTOM_RIGHT, getResources().getColor(outValue.resourceId));
        }
        mSeslListRoundedCorner.setRoundedCorners(SeslRoundedCorner.ROUNDED_CORNER_BOTTOM_LEFT | SeslRoundedCorner.ROUNDED_CORNER_BOTTOM_RIGHT);

        RecyclerView recyclerView = findViewById(R.id.dragList);

        recyclerView.setHasFixedSize(true);
        recyclerView.seslSetFillBottomEnabled(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addItemDecoration(dividerItemDecoration);
        recyclerView.addItemDecoration(mRoundedDecoration);

        recyclerView.setAdapter(mListAdapter);
    }

    @Override
    public void onMultiWindowModeChanged(boolean isInMultiWindowMode) {
        super.onMultiWindowModeChanged(isInMultiWindowMode);
        // Covers entering multi-window while already open, with the same toast and finish as
        // onCreate.
        if (isInMultiWindowMode) {
            Toast.makeText(this, getResources().getString(R.string.not_support_shootingmode_in_multiwindow, getResources().getString(R.string.settings)), Toast.LENGTH_SHORT).show();
            finish();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Up closes the screen; any other item returns whatever the superclass returns.
        boolean ret = true;
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
            default:
                ret = super.onOptionsItemSelected(item);
                break;
        }
        return ret;
    }

    @Override
    protected void onDestroy() {
        // unregisterReceiver throws IllegalArgumentException for a receiver that was never
        // registered, which happens when onCreate finished early, so the error is logged instead.
        super.onDestroy();
        CameraLocalBroadcastManager.unregister(getApplicationContext(), mLocalBroadcastReceiver);
        try {
            unregisterReceiver(mBroadcastReceiver);
        } catch (IllegalArgumentException e) {
            Log.w(TAG, "mBroadcastReceiver isn't registered : " + e);
        }
    }

    /**
     * Linear search returning the first matching index, so a duplicated value resolves to its
     * lowest position; returns -1 when mEntryValues is null or nothing matches. With values {0, 3,
     * 5} and value 5 the result is 2.
     */
    private int findIndexOfValue(int value) {
        if (mEntryValues != null) {
            for (int i = 0; i < mEntryValues.length; i++) {
                if (mEntryValues[i] == value) {
                    return i;
                }
            }
        }
        return -1;
    }

    interface ItemClickListener {
        void onItemClick(int position);
    }

    /**
     * The selection is a single index, and each bind derives the check state from it, so a change
     * of selection needs notifyDataSetChanged to refresh every visible row.
     */
    private class ListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private ArrayList<ItemHolder> viewList = new ArrayList<>();
        private Context mContext;
        private int mResource;
        private String[] mList;
        /**
         * Stays 0 until setSelectedIndex is called; -1 leaves every row unchecked.
         */
        private int selectedIndex;

        ListAdapter(Context context, int resource, String[] objects) {
            mContext = context;
            mResource = resource;
            mList = objects;
        }

        void setSelectedIndex(int index) {
            selectedIndex = index;
        }

        @Override
        public int getItemCount() {
            return mList.length;
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int pos) {
            final ItemHolder vh = (ItemHolder) holder;
            if ((selectedIndex) == pos) {
                vh.radioButton.setChecked(true);
            } else {
                vh.radioButton.setChecked(false);
            }
            // Reads the activity's mEntries rather than mList; onCreate passes that same array as
            // mList.
            vh.title.setText(mEntries[pos]);

            // Each bind appends the holder, and a recycled holder bound again is appended again;
            // setEnable walks this list.
            viewList.add(vh);
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            LayoutInflater inflater = LayoutInflater.from(mContext);
            View v = inflater.inflate(mResource, parent, false);

            return new ItemHolder(v);
        }

        /**
         * Changes only holders bound so far; rows bound afterwards keep whatever enabled state
         * their views already have.
         */
        public void setEnable(boolean enable) {
            for (ItemHolder item : viewList) {
                item.radioButton.setEnabled(enable);
                item.title.setEnabled(enable);
            }
        }

        private class ItemHolder extends RecyclerView.ViewHolder {

            RadioButton radioButton;
            TextView title;

            ItemHolder(View v) {
                super(v);

                radioButton = v.findViewById(R.id.radio);
                title = v.findViewById(R.id.title);

                // Forwards the holder's current adapter position, which can be
                // RecyclerView.NO_POSITION (-1) while the item is being changed; the listener's
                // range check drops that case.
                v.setOnClickListener(view -> mItemClickListener.onItemClick(getAdapterPosition()));
            }
        }
    }

    /**
     * Checks the position against the item count, moves the selection, redraws all rows, then
     * stores the value at that position. A tap on row 2 with values {0, 3, 5} checks row 2 and
     * stores 5.
     */
    private ItemClickListener mItemClickListener = new ItemClickListener() {
        @Override
        public void onItemClick(int position) {
            Log.v(TAG, "onItemClick() called with: position = [" + position + "]");
            if (position >= 0 && position < mListAdapter.getItemCount()) {
                mListAdapter.setSelectedIndex(position);

                mListAdapter.notifyDataSetChanged();
                mCameraSettings.setSceneOptimizerManualScene(mEntryValues[position]);
            }
        }
    };

    /**
     * Paints the bottom rounded corners only when the RecyclerView state's item count equals the
     * adapter's count.
     */
    private class RoundedDecoration extends RecyclerView.ItemDecoration {
        @Override
        public void seslOnDispatchDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
            super.seslOnDispatchDraw(c, parent, state);
            int itemCount = state.getItemCount();
            if (itemCount == mListAdapter.getItemCount()) {
                mSeslListRoundedCorner.drawRoundedCorner(c);
            }
        }
    }

    private static class ListDivider extends DividerItemDecoration {
        private final Rect mBounds = new Rect();
        private int mLeftMargin, mRightMargin;
        private Drawable mDivider;

        private ListDivider(Context context, int orientation, int leftMargin, int rightMargin) {
            super(context, orientation);

            // The drawable comes straight from the theme's listDivider attribute, and the
            // TypedArray is recycled at once.
            TypedArray a = context.obtainStyledAttributes(new int[]{android.R.attr.listDivider});
            mDivider = a.getDrawable(0);
            a.recycle();

            mLeftMargin = leftMargin;
            mRightMargin = rightMargin;
        }

        @Override
        public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
            int left = parent.getPaddingLeft();
            int right = parent.getWidth() - parent.getPaddingRight();
            final int childCount = parent.getChildCount();

            // Stopping at childCount - 1 leaves no divider under the last visible row; with zero
            // or one child nothing is drawn.
            for (int i = 0; i < (childCount - 1); i++) {
                final View child = parent.getChildAt(i);
                parent.getDecoratedBoundsWithMargins(child, mBounds);
                // Adding translationY makes the divider follow a row during item animations. With
                // bounds bottom 300, translation 10.4 and a 2px drawable, bottom is 310 and top
                // 308.
                final int bottom = mBounds.bottom + Math.round(child.getTranslationY());
                final int top = bottom - mDivider.getIntrinsicHeight();
                // The left margin shifts the start and the right margin is added to the end, so a
                // negative right margin shortens the divider.
                mDivider.setBounds(left + mLeftMargin, top, right + mRightMargin, bottom);
                mDivider.draw(c);
            }
        }
    }
}
