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
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.util.SeslRoundedCorner;
import androidx.appcompat.widget.SeslSwitchBar;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.sec.android.app.camera.R;
import com.sec.android.app.camera.interfaces.CameraSettings;
import com.sec.android.app.camera.logging.SaLogUtil;
import com.sec.android.app.camera.provider.CameraLocalBroadcastManager;
import com.sec.android.app.camera.util.Util;
import com.sec.android.app.camera.util.factory.RectFactory;

import java.util.ArrayList;
import java.util.List;

import feature.FeatureChecker;
import app.feature2.CameraFeature;

/**
 * Settings screen for the scene optimizer main switch and its per-scene toggles. It needs
 * CameraSettings from the "camera-parcel" bundle and finishes when that is missing, in
 * multi-window mode, or when the camera starts.
 */
public class SceneOptimizerActivity extends AppCompatActivity {
    private static final String TAG = "SceneOptimizerActivity";
    private CameraSettings mCameraSettings;
    private SeslSwitchBar mSceneOptimizerSwitch;
    private View mSwitchLayout;
    private ListAdapter mListAdapter;
    private SeslRoundedCorner mSeslListRoundedCorner;
    private RoundedDecoration mRoundedDecoration = new RoundedDecoration();
    private ArrayList<SceneItem> mList = new ArrayList<SceneItem>();
    private String mHighlightKey;
    TypedValue mOutValue;

    /**
     * This receiver is registered only for secure camera. That screen shows over the lock screen,
     * so it closes when the screen turns off.
     */
    private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            Log.v(TAG, "onReceive [" + action + "]");
            if (Intent.ACTION_SCREEN_OFF.equals(action)) {
                finish();
            }
        }
    };

    /**
     * A local broadcast sent when the camera starts closes this screen.
     */
    private BroadcastReceiver mLocalBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            Log.v(TAG, "onReceive [" + action + "]");
            if ("camera.action.CAMERA_START".equals(action)) {
                finish();
            }
        }
    };

    /**
     * Holds one slot per Key ordinal. The dim listener writes it and getDim() reads it while rows
     * are bound.
     */
    private final boolean[] mDimArray = new boolean[CameraSettings.Key.values().length];

    /**
     * This only records the state; rows show it the next time they are bound.
     */
    private final CameraSettings.DimChangedListener mDimChangedListener = (key, isDim) -> {
        Log.v(TAG, "onDimChanged : " + key.name() + ", isDim=" + isDim);
        mDimArray[key.ordinal()] = isDim;
    };

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        WindowManager.LayoutParams params = getWindow().getAttributes();
        // Fullscreen is set in landscape and cleared in portrait each time the configuration
        // changes.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            params.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
        } else {
            params.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        getWindow().setAttributes(params);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.v(TAG, "onCreate");

        // Finishing here returns before the intent extras are read, so nothing is registered.
        if (isInMultiWindowMode()) {
            finish();
            return;
        }

        Bundle bundle = getIntent().getBundleExtra("camera-parcel");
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
        // Key of a row to flash once, taken from the settings search.
        mHighlightKey = bundle.getString("preferenceKey_search_highlight");
        boolean isSecureCamera = mCameraSettings.isSecureCamera();

        // Only secure camera is shown when locked and gets the screen-off receiver at priority
        // 999.
        if (isSecureCamera) {
            IntentFilter localIntentFilter = new IntentFilter();
            localIntentFilter.addAction(Intent.ACTION_SCREEN_OFF);
            localIntentFilter.setPriority(999);
            registerReceiver(mBroadcastReceiver, localIntentFilter);
            setShowWhenLocked(true);
        } else {
            setShowWhenLocked(false);
        }
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("camera.action.CAMERA_START");
        // Registered with the application context; onDestroy unregisters it with the same context.
        CameraLocalBroadcastManager.register(getApplicationContext(), mLocalBroadcastReceiver, intentFilter);

        initScreen();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        CameraLocalBroadcastManager.unregister(getApplicationContext(), mLocalBroadcastReceiver);
        // mBroadcastReceiver is registered only for secure camera, so in other cases this throws
        // IllegalArgumentException and is only logged.
        try {
            unregisterReceiver(mBroadcastReceiver);
        } catch (IllegalArgumentException e) {
            Log.w(TAG, "mBroadcastReceiver isn't registered : " + e);
        }
    }

    @Override
    public void onMultiWindowModeChanged(boolean isInMultiWindowMode) {
        super.onMultiWindowModeChanged(isInMultiWindowMode);
        if (isInMultiWindowMode) {
            finish();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        Log.v(TAG, "onPause");
        // These must stay paired with onResume: same keys, and the star burst key only when its
        // feature flag is on.
        mCameraSettings.unregisterDimChangedListener(CameraSettings.Key.ADDITIONAL_SCENE_DOCUMENT_SCAN, mDimChangedListener);
        if (FeatureChecker.isEnabled(CameraFeature.SUPPORT_STAR_BURST)) {
            mCameraSettings.unregisterDimChangedListener(CameraSettings.Key.ADDITIONAL_SCENE_STAR_BURST, mDimChangedListener);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.v(TAG, "onResume");
        mCameraSettings.registerDimChangedListener(CameraSettings.Key.ADDITIONAL_SCENE_DOCUMENT_SCAN, mDimChangedListener);
        if (FeatureChecker.isEnabled(CameraFeature.SUPPORT_STAR_BURST)) {
            mCameraSettings.registerDimChangedListener(CameraSettings.Key.ADDITIONAL_SCENE_STAR_BURST, mDimChangedListener);
        }
        applyHighlight(mHighlightKey);
        // Cleared so the highlight runs only on the first resume, not after returning from another
        // screen.
        mHighlightKey = null;
    }

    private void initMainSwitchLayout() {
        TypedValue outValue = new TypedValue();
        getTheme().resolveAttribute(R.attr.roundedCornerColor, outValue, true);

        mSwitchLayout = findViewById(R.id.main_switch_layout);

        // Tapping anywhere on the row toggles the switch.
        mSwitchLayout.setOnClickListener(v -> {
            Log.d(TAG, "onClick switchLayout");

            setMainSwitchButtonChecked(!mSceneOptimizerSwitch.isChecked());
        });

        mSceneOptimizerSwitch = (SeslSwitchBar) mSwitchLayout.findViewById(R.id.mater_switch_widget);
        mSceneOptimizerSwitch.setChecked(
                Util.toBoolean(mCameraSettings.get(CameraSettings.Key.SCENE_OPTIMIZER)));
        // A user change saves the setting, updates the rows and logs event "5203".
        mSceneOptimizerSwitch.addOnSwitchChangeListener((switchCompat, isChecked) -> {
            Log.d(TAG, "onCheckedChanged " + isChecked);

            setMainSwitchButtonChecked(isChecked);
            SaLogUtil.sendSALog("5203", isChecked);
        });
    }

    /**
     * The setting is stored as an int. mListAdapter is null when scene detection effects are off,
     * so there is no list to update.
     */
    private void setMainSwitchButtonChecked(boolean isChecked) {
        mSceneOptimizerSwitch.setChecked(isChecked);
        mCameraSettings.set(CameraSettings.Key.SCENE_OPTIMIZER, Util.toInt(isChecked));
        if (mListAdapter != null) {
            mListAdapter.setEnable(isChecked);
            // Rebinding recomputes each row from the setting and the dim state.
            mListAdapter.notifyDataSetChanged();
        }
    }

    private void initScreen() {
        setContentView(R.layout.scene_optimizer_layout);
        CollapsingToolbarLayout collapsingToolbarLayout = findViewById(R.id.collapsing_toolbar);
        Toolbar toolbar = findViewById(R.id.toolbar);

        collapsingToolbarLayout.setTitle(getString(R.string.Title_SceneOptimizer));
        toolbar.setTitle(R.string.Title_SceneOptimizer);
        setSupportActionBar(toolbar);

        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);

        initMainSwitchLayout();
        mOutValue = new TypedValue();
        getTheme().resolveAttribute(R.attr.roundedCornerColor, mOutValue, true);

        // The list, adapter and decorations exist only with this feature. Otherwise mListAdapter
        // stays null and the list is never set up.
        if (FeatureChecker.isEnabled(CameraFeature.SUPPORT_ADDITIONAL_EFFECTS_WITH_SCENE_DETECTION)) {
            mList.add(new SceneItem(CameraSettings.Key.ADDITIONAL_SCENE_DOCUMENT_SCAN,
                    getResources().getString(R.string.Title_document_scan),
                    getResources().getString(R.string.document_scan_summary),
                    "5205"));
            if (FeatureChecker.isEnabled(CameraFeature.SUPPORT_STAR_BURST)) {
                mList.add(new SceneItem(CameraSettings.Key.ADDITIONAL_SCENE_STAR_BURST,
                        getResources().getString(R.string.Title_starburst),
                        getResources().getString(R.string.starburst_summary),
                        "5206"));
            }

            mListAdapter = new ListAdapter(this, R.layout.camera_switch_layout);
            // Ids come from getItemId(), which derives them from the key name.
            mListAdapter.setHasStableIds(true);

            ListDivider divider = new ListDivider(this, DividerItemDecoration.VERTICAL, 0, 0);

            mSeslListRoundedCorner = new SeslRoundedCorner(this);
            mSeslListRoundedCorner.setRoundedCorners(15);

            RecyclerView recyclerView = (RecyclerView) findViewById(R.id.dragList);
            recyclerView.setNestedScrollingEnabled(false);
            recyclerView.setHasFixedSize(true);
            recyclerView.seslSetFillBottomEnabled(true);
            recyclerView.setLayoutManager(new LinearLayoutManager(this));
            recyclerView.addItemDecoration(divider);
            recyclerView.addItemDecoration(mRoundedDecoration);
            recyclerView.setAdapter(mListAdapter);
        }
        SaLogUtil.setSAScreenId("506");
    }

    private class ListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        private Context mContext;
        private ArrayList<ItemViewHolder> mViewList = new ArrayList<ItemViewHolder>();
        private int mResource;

        ListAdapter(Context context, int resource) {
            mContext = context;
            mResource = resource;
        }

        /**
         * This touches only the holders collected in onBindViewHolder; the notifyDataSetChanged()
         * that follows also resets the description text.
         */
        void setEnable(boolean enabled) {
            for (ItemViewHolder itemViewHolder: mViewList) {
                itemViewHolder.itemView.setEnabled(enabled);
                itemViewHolder.title.setEnabled(enabled);
                itemViewHolder.summary.setEnabled(enabled);
                itemViewHolder.switchWidget.setEnabled(enabled);
            }
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(mContext).inflate(mResource, parent, false);
            ItemViewHolder itemViewHolder = new ItemViewHolder(view);
            return itemViewHolder;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
            ItemViewHolder itemViewHolder = (ItemViewHolder) holder;
            // The tag holds the row's key; the checked listener below reads the key back from it.
            itemViewHolder.itemView.setTag(mList.get(position).getKey());
            itemViewHolder.title.setText(mList.get(position).getTitle());
            itemViewHolder.summary.setText(mList.get(position).getSummary());
            itemViewHolder.switchWidget.setContentDescription(mList.get(position).getTitle());
            itemViewHolder.switchWidget.setChecked(
                    Util.toBoolean(mCameraSettings.get(mList.get(position).getKey())));
            // A row tap flips the switch; the checked listener then saves and logs the change.
            itemViewHolder.itemView.setOnClickListener(v -> {
                boolean isChecked = !itemViewHolder.switchWidget.isChecked();
                itemViewHolder.switchWidget.setChecked(isChecked);
            });
            itemViewHolder.summary.setVisibility(View.VISIBLE);
            // Set after setChecked above, so applying the stored value during this bind does not
            // save or log through this listener.
            itemViewHolder.switchWidget.setOnCheckedChangeListener((buttonView, isChecked) -> {
                Log.d(TAG, "OnCheckedChange : [" + itemViewHolder.itemView.getTag().toString()
                        + "], isChecked = [" + isChecked + "]");
                SaLogUtil.sendSALog(mList.get(position).getEventId(), isChecked);
                mCameraSettings.set((CameraSettings.Key) (itemViewHolder.itemView.getTag())
                        , Util.toInt(isChecked));
            });

            // A row is usable only when the main switch is on (value 1) and its key is not dimmed.
            // A disabled row swaps its summary for text naming the settings that dim it.
            boolean isEnable = mCameraSettings.get(CameraSettings.Key.SCENE_OPTIMIZER) == 1
                    && !getDim(mList.get(position).getKey().ordinal());
            itemViewHolder.itemView.setEnabled(isEnable);
            itemViewHolder.title.setEnabled(isEnable);
            itemViewHolder.summary.setEnabled(isEnable);
            itemViewHolder.description.setEnabled(isEnable);
            itemViewHolder.switchWidget.setEnabled(isEnable);
            if (isEnable) {
                itemViewHolder.summary.setVisibility(View.VISIBLE);
                itemViewHolder.description.setVisibility(View.GONE);
                itemViewHolder.description.setText("");
            } else {
                itemViewHolder.summary.setVisibility(View.GONE);
                List<CameraSettings.Key> dimmerKeyList = mCameraSettings.getDimmers(
                        (CameraSettings.Key) mList.get(position).getKey());
                if (dimmerKeyList != null) {
                    CharSequence disableWarningText = ExclusiveSettingString.getString(mContext, dimmerKeyList);
                    itemViewHolder.description.setText(disableWarningText);
                    itemViewHolder.description.setVisibility(View.VISIBLE);
                }
            }
            // Holders collected here are the ones setEnable() updates.
            mViewList.add(itemViewHolder);
        }

        @Override
        public int getItemCount() {
            return mList.size();
        }

        @Override
        public long getItemId(int position) {
            // Built from the key name, so a row keeps the same id across binds as stable ids
            // require.
            return mList.get(position).getKey().toString().hashCode();
        }

        private class ItemViewHolder extends RecyclerView.ViewHolder {
            TextView title;
            TextView summary;
            TextView description;
            SwitchCompat switchWidget;

            ItemViewHolder(View view) {
                super(view);
                title = (TextView) view.findViewById(android.R.id.title);
                summary = (TextView) view.findViewById(android.R.id.summary);
                description = (TextView) view.findViewById(R.id.description);
                switchWidget = (SwitchCompat) view.findViewById(R.id.switch_widget);
            }
        }
    }

    private static class ListDivider extends DividerItemDecoration {
        private Drawable mDivider;
        private final Rect mBounds = RectFactory.create();
        private int mLeftMargin;
        private int mRightMargin;

        private ListDivider(Context context, int orientation, int leftMargin, int rightMargin) {
            super(context, orientation);
            TypedArray a = context.obtainStyledAttributes(new int[]{
                    android.R.attr.listDivider
            });
            mDivider = a.getDrawable(0);
            a.recycle();
            mLeftMargin = leftMargin;
            mRightMargin = rightMargin;
        }

        @Override
        public void onDraw(Canvas canvas, RecyclerView recyclerView, RecyclerView.State state) {
            // With no themed list divider, nothing is drawn.
            if (mDivider == null) {
                return;
            }

            int left = recyclerView.getPaddingLeft();
            int right = recyclerView.getWidth() - recyclerView.getPaddingRight();

            int childCount = recyclerView.getChildCount();
            // Stops before the last child, so no divider is drawn under the final row; zero or one
            // child draws none.
            for (int i = 0; i < childCount - 1; i++) {
                View child = recyclerView.getChildAt(i);
                recyclerView.getDecoratedBoundsWithMargins(child, mBounds);
                // Adds translationY so dividers move with rows while they animate.
                final int bottom = mBounds.bottom + Math.round(child.getTranslationY());
                final int top = bottom - mDivider.getIntrinsicHeight();
                mDivider.setBounds(left + mLeftMargin, top, right + mRightMargin, bottom);
                mDivider.draw(canvas);
            }
        }
    }

    private class RoundedDecoration extends RecyclerView.ItemDecoration {
        @Override
        public void seslOnDispatchDraw(Canvas canvas, RecyclerView recyclerView, RecyclerView.State state) {
            super.seslOnDispatchDraw(canvas, recyclerView, state);
            // Corners are drawn only when the layout's item count matches the adapter's, which
            // skips frames where they differ.
            if (state.getItemCount() == mListAdapter.getItemCount()) {
                mSeslListRoundedCorner.drawRoundedCorner(canvas);
            }
        }
    }

    private class SceneItem {
        CameraSettings.Key mKey;
        String mTitle;
        String mSummary;
        String mEventId;

        SceneItem(CameraSettings.Key key, String title, String summary, String eventId) {
            mKey = key;
            mTitle = title;
            mSummary = summary;
            mEventId = eventId;
        }

        String getEventId() {
            return mEventId;
        }

        CameraSettings.Key getKey() {
            return mKey;
        }

        String getSummary() {
            return mSummary;
        }

        String getTitle() {
            return mTitle;
        }
    }

    /**
     * An index outside the array counts as not dimmed.
     */
    private boolean getDim(int index) {
        if (index > -1 && index < mDimArray.length) {
            return mDimArray[index];
        } else {
            return false;
        }
    }

    /**
     * Returns silently when there is no list, no key, or no row with that key.
     */
    private void applyHighlight(String highlightKey) {
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.dragList);
        if (recyclerView == null || recyclerView.getAdapter() == null) {
            return;
        }

        if (TextUtils.isEmpty(highlightKey)) {
            return;
        }

        int position = getSceneItemPosition(highlightKey);
        if (position == -1) {
            return;
        }

        final Handler handler = new Handler(Looper.getMainLooper());
        final int itemPosition = position;
        // The 1500 ms wait gives the list time to lay out. If the row still has no holder by then,
        // nothing is flashed.
        int splashDelay = 1500;

        handler.postDelayed(() -> {
            RecyclerView.ViewHolder viewHolder = recyclerView.findViewHolderForAdapterPosition(itemPosition);
            if (viewHolder == null) {
                return;
            }

            View highlightView = viewHolder.itemView;
            // The hotspot is placed at the centre so the press feedback starts from the middle of
            // the row.
            if (highlightView.getBackground() != null) {
                int x = highlightView.getWidth() / 2;
                int y = highlightView.getHeight() / 2;
                highlightView.getBackground().setHotspot(x, y);
            }

            // Highlight animation
            highlightView.setPressed(true);
            highlightView.setPressed(false);
        }, splashDelay);
    }

    /**
     * Compares key names ignoring case and returns the first match, or -1 when none matches.
     */
    private int getSceneItemPosition(String highlightKey) {
        for (int i = 0; i < mList.size(); i++) {
            if (mList.get(i).mKey.name().equalsIgnoreCase(highlightKey)) {
                return i;
            }
        }
        return -1;
    }
}
