/*
 * Shows an HDR settings screen for the camera: a switch bar toggles the HDR_ENABLED camera setting
 * and, when the SUPPORT_3HDR_RECORDING feature is on, a one-row list offers an extra video HDR
 * switch bound to HDR3_ENABLED. onCreate reads a CameraSettings object from the launching intent,
 * registers receivers that close the screen, and then calls initScreen to build the views. The
 * main switch path (handleSwitchChanged or onClick into setSwitchButtonChecked) writes the setting
 * and enables or disables the list rows through the adapter. Each list row writes its own setting
 * through the key stored as its view tag.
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
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.CompoundButton;
import android.widget.TextView;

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
import com.sec.android.app.camera.interfaces.Resolution;
import com.sec.android.app.camera.interfaces.SaLogEventId;
import com.sec.android.app.camera.interfaces.SaLogScreenId;
import com.sec.android.app.camera.logging.SaLogUtil;
import com.sec.android.app.camera.provider.CameraLocalBroadcastManager;
import com.sec.android.app.camera.util.Util;
import com.sec.android.app.camera.util.factory.RectFactory;

import feature.FeatureChecker;
import app.feature2.CameraFeature;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Optional;

/**
 * mCameraSettings must be set before initScreen runs, because initScreen reads HDR_ENABLED to set
 * the switch's first state.
 */
public class HdrOptionActivity extends AppCompatActivity implements View.OnClickListener {
    private static final String TAG = "HdrOptionActivity";
    private CameraSettings mCameraSettings;
    private SeslSwitchBar mHdrOptionSwitch;
    private ListVideoHdrAdapter mListVideoHdrAdapter;
    private RecyclerView mRecyclerView;
    private SeslRoundedCorner mSeslVideoHdrListRoundedCorner;
    private View mSwitchLayout;
    /**
     * Backs the list adapter; it holds one entry when the 3HDR feature is on and stays empty
     * otherwise.
     */
    private ArrayList<VideoHdrItem> mListVideoHdrItem = new ArrayList<>();
    private VideoHdrListRoundedDecoration mVideoHdrListRoundedDecoration = new VideoHdrListRoundedDecoration();
    /**
     * Only registered for a secure camera in onCreate, yet onDestroy always tries to unregister
     * it.
     */
    private BroadcastReceiver mBroadcastReceiver = new ScreenOffReceiver();
    private BroadcastReceiver mLocalBroadcastReceiver = new CameraStartReceiver();

    /**
     * Closes the screen when the screen turns off; it is only registered when the camera is a
     * secure camera.
     */
    private class ScreenOffReceiver extends BroadcastReceiver {
        ScreenOffReceiver() {
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            Log.v(HdrOptionActivity.TAG, "onReceive [" + action + "]");
            if ("android.intent.action.SCREEN_OFF".equals(action)) {
                HdrOptionActivity.this.finish();
            }
        }
    }

    /**
     * Closes the screen when a camera start action arrives on the camera's local broadcast
     * channel.
     */
    private class CameraStartReceiver extends BroadcastReceiver {
        CameraStartReceiver() {
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            Log.v(HdrOptionActivity.TAG, "onReceive [" + action + "]");
            if ("camera.action.CAMERA_START".equals(action)) {
                HdrOptionActivity.this.finish();
            }
        }
    }

    /**
     * Inflates the layout and wires the toolbar, switch bar, rounded title corners and, when the
     * feature is on, the video HDR list; it runs from onCreate and again from
     * onConfigurationChanged on tablets.
     */
    private void initScreen() {
        setContentView(R.layout.activity_hdr_option);
        CollapsingToolbarLayout collapsingToolbarLayout = (CollapsingToolbarLayout) findViewById(R.id.collapsing_toolbar_layout);
        Toolbar toolbar = (Toolbar) findViewById(R.id.hdr_option_toolbar);
        collapsingToolbarLayout.setTitle(getString(R.string.camera_settings_hdr));
        toolbar.setTitle(R.string.camera_settings_hdr);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        Util.disableToolbarTitleTouch(toolbar);
        TypedValue typedValue = new TypedValue();
        getTheme().resolveAttribute(R.attr.roundedCornerColor, typedValue, true);
        View switchLayout = findViewById(R.id.hdr_option_switch_layout);
        this.mSwitchLayout = switchLayout;
        switchLayout.setOnClickListener(this);
        SeslSwitchBar seslSwitchBar = (SeslSwitchBar) this.mSwitchLayout.findViewById(R.id.hdr_option_switch);
        this.mHdrOptionSwitch = seslSwitchBar;
        // The switch starts from the stored setting, which Util.toBoolean turns from its integer
        // form into a boolean.
        seslSwitchBar.setChecked(Util.toBoolean(this.mCameraSettings.get(CameraSettings.Key.HDR_ENABLED)));
        this.mHdrOptionSwitch.addOnSwitchChangeListener(this::handleSwitchChanged);
        // The inset is applied on the reading-start side: in LTR the left edge moves right by the
        // padding dimension, in RTL the right edge moves left by it. With a padding of 24 and a
        // 1080-wide list, LTR dividers span 24 to 1080 and RTL ones span 0 to 1056.
        ListDivider listDivider = Util.isLocaleRTL() ? new ListDivider(this, 0, -((int) getResources().getDimension(R.dimen.listview_start_end_padding))) : new ListDivider(this, (int) getResources().getDimension(R.dimen.listview_start_end_padding), 0);
        View roundedCornerView = findViewById(R.id.title);
        // A resource id of 0 means the theme attribute did not resolve to a resource, so the
        // corner color is only set when a real id was found.
        if (typedValue.resourceId > 0) {
            roundedCornerView.semSetRoundedCornerColor(3, getResources().getColor(typedValue.resourceId, null));
        }
        roundedCornerView.semSetRoundedCorners(3);
        // mSeslVideoHdrListRoundedCorner, mListVideoHdrAdapter and mRecyclerView are only assigned
        // inside this block, so other code that uses them checks the same feature first or
        // null-checks them.
        if (FeatureChecker.isEnabled(CameraFeature.SUPPORT_3HDR_RECORDING)) {
            ((TextView) findViewById(R.id.hdr_option_description)).setVisibility(View.VISIBLE);
            SeslRoundedCorner seslRoundedCorner = new SeslRoundedCorner(this);
            this.mSeslVideoHdrListRoundedCorner = seslRoundedCorner;
            seslRoundedCorner.setRoundedCorners(15);
            // initScreen runs again on configuration changes, so rebuild the list instead of appending to it
            this.mListVideoHdrItem.clear();
            this.mListVideoHdrItem.add(new VideoHdrItem(CameraSettings.Key.HDR3_ENABLED, getResources().getString(R.string.video_option_advanced_3hdr), getResources().getString(R.string.video_option_detail_3hdr), SaLogEventId.SETTING_ADVANCED_RECORDING_OPTIONS_3HDR));
            ListVideoHdrAdapter listVideoHdrAdapter = new ListVideoHdrAdapter(this, R.layout.item_single_text_switch, this.mListVideoHdrItem);
            this.mListVideoHdrAdapter = listVideoHdrAdapter;
            listVideoHdrAdapter.setHasStableIds(true);
            RecyclerView recyclerView = (RecyclerView) findViewById(R.id.list_hdr);
            this.mRecyclerView = recyclerView;
            recyclerView.setNestedScrollingEnabled(false);
            this.mRecyclerView.setHasFixedSize(true);
            this.mRecyclerView.seslSetFillBottomEnabled(true);
            this.mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
            this.mRecyclerView.addItemDecoration(listDivider);
            this.mRecyclerView.addItemDecoration(this.mVideoHdrListRoundedDecoration);
            this.mRecyclerView.setAdapter(this.mListVideoHdrAdapter);
        }
        SaLogUtil.setSaScreenId(SaLogScreenId.SETTING_HDR);
    }

    /**
     * Runs when the switch bar changes state; it stores the new value and logs the change.
     */
    private void handleSwitchChanged(SwitchCompat switchCompat, boolean isChecked) {
        Log.v(TAG, "onCheckedChanged " + isChecked);
        setSwitchButtonChecked(isChecked);
        SaLogUtil.sendSaLog(SaLogEventId.SETTING_HDR_SCREEN_SWITCH, String.valueOf(isChecked));
    }

    /**
     * Writes HDR_ENABLED as an integer and keeps the video HDR rows in step with it.
     */
    private void setSwitchButtonChecked(boolean checked) {
        this.mHdrOptionSwitch.setChecked(checked);
        this.mCameraSettings.set(CameraSettings.Key.HDR_ENABLED, Util.toInt(checked));
        if (checked) {
            if (FeatureChecker.isEnabled(CameraFeature.SUPPORT_3HDR_RECORDING)) {
                // Turning HDR on re-enables the rows only when the front camcorder resolution is
                // not the 3840x2160 id, which matches the enabled rule in onBindViewHolder; at
                // that resolution the rows keep their current state.
                if (this.mCameraSettings.get(CameraSettings.Key.FRONT_CAMCORDER_RESOLUTION) != Resolution.RESOLUTION_3840X2160.getId()) {
                    this.mListVideoHdrAdapter.setEnable(true);
                    return;
                }
                return;
            }
            return;
        }
        // Turning HDR off always disables the rows, whatever the resolution.
        if (FeatureChecker.isEnabled(CameraFeature.SUPPORT_3HDR_RECORDING)) {
            this.mListVideoHdrAdapter.setEnable(false);
        }
    }

    @Override
    public void onClick(View view) {
        // A tap anywhere on the switch layout flips the switch, reading its current state first.
        if (view.getId() == R.id.hdr_option_switch_layout) {
            setSwitchButtonChecked(!this.mHdrOptionSwitch.isChecked());
        }
    }

    @Override
    public void onConfigurationChanged(Configuration configuration) {
        super.onConfigurationChanged(configuration);
        // On phones only the full-screen flag is cleared and the layout is kept; on tablets the
        // whole screen is rebuilt for the new configuration.
        if (!FeatureChecker.isEnabled(CameraFeature.DEVICE_TABLET)) {
            WindowManager.LayoutParams attributes = getWindow().getAttributes();
            // clear FLAG_FULLSCREEN
            attributes.flags &= -1025;
            getWindow().setAttributes(attributes);
            return;
        }
        initScreen();
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        Log.i(TAG, "onCreate");
        // In multi-window mode the screen stays open only when it is embedded in the activity;
        // onMultiWindowModeChanged applies the same rule later.
        if (isInMultiWindowMode() && !Util.isActivityEmbedded(this)) {
            finish();
            return;
        }
        // Without the camera-parcel bundle there are no settings to edit, so the screen closes
        // before any view is built.
        Bundle bundleExtra = getIntent().getBundleExtra("camera-parcel");
        if (bundleExtra == null) {
            Log.w(TAG, "Finish. Bundle is null.");
            finish();
            return;
        }
        CameraSettings cameraSettings = (CameraSettings) bundleExtra.getParcelable("setting");
        this.mCameraSettings = cameraSettings;
        // A settings object whose current setting is not available is treated like a missing one,
        // and the screen closes.
        if (cameraSettings == null || !cameraSettings.isCurrentSettingAvailable()) {
            Log.w(TAG, "Finish. CameraSettings is null.");
            finish();
            return;
        }
        // For a secure camera the screen may show over the lock screen and closes on screen-off;
        // otherwise it is hidden while locked.
        if (this.mCameraSettings.isSecureCamera()) {
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction("android.intent.action.SCREEN_OFF");
            // Priority 999 puts this filter ahead of default-priority receivers when the broadcast
            // is delivered in order.
            intentFilter.setPriority(999);
            registerReceiver(this.mBroadcastReceiver, intentFilter);
            setShowWhenLocked(true);
        } else {
            setShowWhenLocked(false);
        }
        // Registered in every case that gets this far, so a camera start from any path closes this
        // screen.
        IntentFilter localIntentFilter = new IntentFilter();
        localIntentFilter.addAction("camera.action.CAMERA_START");
        CameraLocalBroadcastManager.register(getApplicationContext(), this.mLocalBroadcastReceiver, localIntentFilter);
        initScreen();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.i(TAG, "onDestroy");
        // The recycler view exists only when the 3HDR list was built, so its adapter is cleared
        // only in that case.
        Optional.ofNullable(this.mRecyclerView).ifPresent(HdrOptionActivity::clearRecyclerAdapter);
        CameraLocalBroadcastManager.unregister(getApplicationContext(), this.mLocalBroadcastReceiver);
        // The screen-off receiver may never have been registered (non-secure camera or an early
        // finish), so the IllegalArgumentException from unregistering it is caught and logged.
        try {
            unregisterReceiver(this.mBroadcastReceiver);
        } catch (IllegalArgumentException e) {
            Log.w(TAG, "mBroadcastReceiver isn't registered : " + e);
        }
    }

    @Override
    public void onMultiWindowModeChanged(boolean isInMultiWindowMode) {
        super.onMultiWindowModeChanged(isInMultiWindowMode);
        // Closes the screen when it enters multi-window mode without being embedded; leaving
        // multi-window mode does nothing here.
        if (isInMultiWindowMode && !Util.isActivityEmbedded(this)) {
            finish();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        // Only the toolbar's up button is handled here, and it simply closes the screen.
        if (menuItem.getItemId() != android.R.id.home) {
            return super.onOptionsItemSelected(menuItem);
        }
        finish();
        return true;
    }

    private static void clearRecyclerAdapter(RecyclerView recyclerView) {
        recyclerView.setAdapter(null);
    }

    /**
     * Draws the rounded corners of the list once all adapter items are counted in the current
     * layout state, so corners are not drawn while the item count differs.
     */
    public class VideoHdrListRoundedDecoration extends RecyclerView.ItemDecoration {
        private VideoHdrListRoundedDecoration() {
        }

        @Override
        public void seslOnDispatchDraw(Canvas canvas, RecyclerView recyclerView, RecyclerView.State state) {
            super.seslOnDispatchDraw(canvas, recyclerView, state);
            // Both fields read here are only set when the 3HDR feature is on, which is also the
            // only case in which this decoration is added to the list.
            if (state.getItemCount() == HdrOptionActivity.this.mListVideoHdrAdapter.getItemCount()) {
                HdrOptionActivity.this.mSeslVideoHdrListRoundedCorner.drawRoundedCorner(canvas);
            }
        }
    }

    /**
     * Draws horizontal dividers between rows, shifted by fixed left and right margins instead of
     * spanning the full width.
     */
    public static class ListDivider extends DividerItemDecoration {
        private final Rect mBounds;
        private Drawable mDivider;
        private int mLeftMargin;
        private int mRightMargin;

        /**
         * Passes orientation 1, which is DividerItemDecoration.VERTICAL, so dividers go between
         * stacked rows.
         */
        public ListDivider(Context context, int leftMargin, int rightMargin) {
            this(context, 1, leftMargin, rightMargin);
        }

        private ListDivider(Context context, int orientation, int leftMargin, int rightMargin) {
            super(context, orientation);
            this.mBounds = RectFactory.create();
            // Loads the drawable for the single style attribute requested from the current theme;
            // the typed array is recycled straight after reading it.
            TypedArray obtainStyledAttributes = context.obtainStyledAttributes(new int[]{16843284});
            this.mDivider = obtainStyledAttributes.getDrawable(0);
            obtainStyledAttributes.recycle();
            this.mLeftMargin = leftMargin;
            this.mRightMargin = rightMargin;
        }

        @Override
        public void onDraw(Canvas canvas, RecyclerView recyclerView, RecyclerView.State state) {
            Drawable drawable = this.mDivider;
            if (drawable == null) {
                return;
            }
            int paddingLeft = recyclerView.getPaddingLeft();
            int width = recyclerView.getWidth() - recyclerView.getPaddingRight();
            int childCount = recyclerView.getChildCount();
            // Stops one short of the child count, so no divider is drawn under the last visible
            // row: with 3 children, dividers go under rows 0 and 1 only.
            for (int i = 0; i < childCount - 1; i++) {
                View childAt = recyclerView.getChildAt(i);
                recyclerView.getDecoratedBoundsWithMargins(childAt, this.mBounds);
                // Uses the bottom of the row's decorated bounds plus its rounded Y translation, so
                // dividers follow rows while they animate.
                int round = this.mBounds.bottom + Math.round(childAt.getTranslationY());
                // The divider sits just above that bottom edge, as tall as the drawable's
                // intrinsic height, between the padded edges moved by the two margins.
                this.mDivider.setBounds(this.mLeftMargin + paddingLeft, round - drawable.getIntrinsicHeight(), this.mRightMargin + width, round);
                this.mDivider.draw(canvas);
            }
        }
    }

    /**
     * Holds one list row: the setting key it toggles, its text and the analytics event sent when
     * it changes.
     */
    public static class VideoHdrItem {
        CameraSettings.Key key;
        SaLogEventId eventId;
        String summary;
        String title;

        public VideoHdrItem(CameraSettings.Key key, String title, String summary, SaLogEventId eventId) {
            this.key = key;
            this.title = title;
            this.summary = summary;
            this.eventId = eventId;
        }

        public SaLogEventId getEventId() {
            return this.eventId;
        }

        public CameraSettings.Key getKey() {
            return this.key;
        }

        public String getSummary() {
            return this.summary;
        }

        public String getTitle() {
            return this.title;
        }
    }

    /**
     * Binds VideoHdrItem entries to switch rows and tracks every holder it has bound so setEnable
     * can reach them.
     */
    public class ListVideoHdrAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private Context mContext;
        private ArrayList<VideoHdrItem> mList;
        private int mResource;
        /**
         * Filled in onBindViewHolder without duplicates; setEnable only changes holders that are
         * in this list.
         */
        private ArrayList<ItemViewHolder> mViewList = new ArrayList<>();

        public class ItemViewHolder extends RecyclerView.ViewHolder {
            TextView summary;
            SwitchCompat switchWidget;
            TextView title;

            public ItemViewHolder(View view) {
                super(view);
                this.title = (TextView) view.findViewById(android.R.id.title);
                this.summary = (TextView) view.findViewById(android.R.id.summary);
                this.switchWidget = (SwitchCompat) view.findViewById(R.id.switchWidget);
            }
        }

        public ListVideoHdrAdapter(Context context, int resource, ArrayList<VideoHdrItem> list) {
            this.mContext = context;
            this.mResource = resource;
            this.mList = list;
        }

        @Override
        public long getItemId(int position) {
            // Stable ids come from the hash of the key's string form, so each row's id stays the
            // same across rebinds while its key is unchanged.
            return this.mList.get(position).key.toString().hashCode();
        }

        /**
         * Logs the change, sends the item's event with 1 or 0, and writes the new value to the
         * setting named by the row's tag.
         */
        private void handleCheckedChange(ItemViewHolder itemViewHolder, int position, CompoundButton compoundButton, boolean isChecked) {
            Log.d(HdrOptionActivity.TAG, "OnCheckedChange : [" + itemViewHolder.itemView.getTag().toString() + "], isChecked = [" + isChecked + "]");
            // position is the one captured when the row was bound.
            SaLogUtil.sendSaLog(this.mList.get(position).getEventId(), String.valueOf(isChecked ? 1 : 0));
            HdrOptionActivity.this.mCameraSettings.set((CameraSettings.Key) itemViewHolder.itemView.getTag(), Util.toInt(isChecked));
        }

        @Override
        public int getItemCount() {
            return this.mList.size();
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
            final ItemViewHolder itemViewHolder = (ItemViewHolder) viewHolder;
            // The key is stored as the view tag so handleCheckedChange can find which setting to
            // write.
            itemViewHolder.itemView.setTag(this.mList.get(position).getKey());
            itemViewHolder.title.setText(this.mList.get(position).getTitle());
            itemViewHolder.summary.setText(this.mList.get(position).getSummary());
            itemViewHolder.switchWidget.setContentDescription(this.mList.get(position).getTitle());
            boolean enabled = true;
            // The listener is removed before the switch is set from the stored value, so binding
            // does not count as a user change and does not log or write the setting.
            itemViewHolder.switchWidget.setOnCheckedChangeListener(null);
            itemViewHolder.switchWidget.setChecked(HdrOptionActivity.this.mCameraSettings.get(this.mList.get(position).getKey()) == 1);
            // A tap on the row flips its switch, and the checked-change listener added below then
            // does the logging and saving.
            itemViewHolder.itemView.setOnClickListener(view -> toggleSwitch(itemViewHolder, view));
            itemViewHolder.summary.setVisibility(View.VISIBLE);
            itemViewHolder.switchWidget.setOnCheckedChangeListener((compoundButton, isChecked) -> handleCheckedChange(itemViewHolder, position, compoundButton, isChecked));
            // A row is enabled only when HDR_ENABLED is 1 and the front camcorder resolution is
            // not the 3840x2160 id; either condition failing disables the row and all its parts.
            if (HdrOptionActivity.this.mCameraSettings.get(CameraSettings.Key.HDR_ENABLED) != 1 || HdrOptionActivity.this.mCameraSettings.get(CameraSettings.Key.FRONT_CAMCORDER_RESOLUTION) == Resolution.RESOLUTION_3840X2160.getId()) {
                enabled = false;
            }
            itemViewHolder.itemView.setEnabled(enabled);
            itemViewHolder.title.setEnabled(enabled);
            itemViewHolder.summary.setEnabled(enabled);
            itemViewHolder.switchWidget.setEnabled(enabled);
            // Holders are reused, so the contains check keeps each holder in the list once.
            if (!this.mViewList.contains(itemViewHolder)) {
                this.mViewList.add(itemViewHolder);
            }
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
            return new ItemViewHolder(LayoutInflater.from(this.mContext).inflate(this.mResource, viewGroup, false));
        }

        /**
         * Flips the switch directly; CompoundButton calls its checked-change listener when the
         * state changes.
         */
        private static void toggleSwitch(ItemViewHolder itemViewHolder, View view) {
            boolean checked = !itemViewHolder.switchWidget.isChecked();
            itemViewHolder.switchWidget.setChecked(checked);
        }

        /**
         * Enables or disables every tracked row together with its title, summary and switch,
         * without rebinding.
         */
        public void setEnable(boolean enable) {
            Iterator<ItemViewHolder> it = this.mViewList.iterator();
            while (it.hasNext()) {
                ItemViewHolder next = it.next();
                next.itemView.setEnabled(enable);
                next.title.setEnabled(enable);
                next.summary.setEnabled(enable);
                next.switchWidget.setEnabled(enable);
            }
        }
    }

    /**
     * Callback that receives the position of a clicked item.
     */
    public interface ItemClickListener {
        void onItemClick(int position);
    }
}
