/*
 * Shows a single-choice list of timer options for either the rear or the front camera and keeps
 * the checked row in step with the timer value in shared preferences. The type comes from the
 * arguments set by newInstance, and the host is cast in onAttach and onActivityCreated, so it must
 * implement TimerSelectListener and be a CameraSettingActivity. A tapped row is reported to the
 * host through the listener, and then the fragment rereads preferences. When interval capture is
 * supported, a footer switch row stores an interval flag that only applies while a timer is set;
 * otherwise a tap closes the screen. On pause, the timer and interval pair is built as a settings
 * event and logged.
 */
package com.sec.android.app.camera.setting;

import android.content.ContentValues;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import android.app.ListFragment;
import android.content.Context;
import android.graphics.drawable.InsetDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckedTextView;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.Switch;
import android.widget.TextView;

import com.samsung.android.util.SemLog;
import com.sec.android.app.camera.R;
import com.sec.android.app.camera.feature.Feature;
import com.sec.android.app.camera.logging.SamsungAnalyticsLogIdMap;
import com.sec.android.app.camera.logging.SamsungAnalyticsLogUtil;
import com.sec.android.app.camera.util.ContextProviderUtils;
import com.sec.android.app.camera.util.SharedPreferencesHelper;
import com.sec.android.app.camera.util.Util;

public class TimerSettingFragment extends ListFragment implements View.OnClickListener {
    private static final String TAG = "TimerSettingFragment";
    /**
     * Set from the host context in onAttach, so a host that does not implement TimerSelectListener
     * fails there with a ClassCastException.
     */
    public TimerSelectListener onTimerListener;
    /**
     * Only REAR_TIMER_LIST is tested anywhere below, so any other stored type takes the
     * front-camera keys and callbacks.
     */
    protected static final int REAR_TIMER_LIST = 0;
    protected static final int FRONT_TIMER_LIST = 1;

    private Switch mIntervalSwitch;
    private TextView mIntervalTextView;
    private TextView mIntervalSummaryTextView;
    private static final float DIM_ALPHA_VALUE = 0.37f;
    private String[] mList;
    TimerAdapter mTimerAdapter;
    private int mTimerType;
    private static final String TIMER_TYPE = "type";
    private CameraSettingActivity mActivity;

    /**
     * Use this factory so that onActivityCreated finds the type argument it reads.
     */
    public static TimerSettingFragment newInstance(int timerType) {
        TimerSettingFragment f = new TimerSettingFragment();
        Bundle args = new Bundle();
        args.putInt(TIMER_TYPE, timerType);
        f.setArguments(args);
        return f;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        mTimerType = getArguments().getInt(TIMER_TYPE);
        mActivity = (CameraSettingActivity) getActivity();

        // Runs here, not in onAttach, because it needs the list view and the host activity.
        initializeList();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        onTimerListener = (TimerSelectListener) context;
    }

    public interface TimerSelectListener {
        void onTimerSelect(int rearTimerTypes);
        void onFrontTimerSelect(int frontTimerTypes);
    }

    /**
     * Only the footer interval row has this fragment as its click listener. Flipping the switch
     * fires its change listener, which stores the interval, and a dimmed, disabled switch is left
     * alone.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.switch_item_layout) {
            if (mIntervalSwitch.isEnabled()) {
                mIntervalSwitch.setChecked(!mIntervalSwitch.isChecked());
            }
        }
    }

    @Override
    public void onListItemClick(ListView list, View view, int pos, long id) {

        // Skips positions the adapter does not back, such as the footer row, whose position equals
        // the adapter count.
        if (mTimerAdapter.getCount() == 0 || pos >= mTimerAdapter.getCount()) {
            return;
        }

        // The row index is the timer value itself: getTimer's stored value is used directly as the
        // selected index.
        mTimerAdapter.setSelectedIndex(pos);
        mTimerAdapter.notifyDataSetChanged();
        if (mTimerType == REAR_TIMER_LIST) {
            onTimerListener.onTimerSelect(pos);
        } else {
            onTimerListener.onFrontTimerSelect(pos);
        }

        if (Feature.SUPPORT_INTERVAL_CAPTURE) {
            // getTimer rereads preferences here, so the dim state follows whatever the host stored
            // for pos; for example, the first row (0) dims the interval row.
            if (mActivity.isIntervalAvailable(mTimerType)) {
                setIntervalDim(getTimer() == 0 ? true : false);
            }
        } else {
            // Without interval capture, picking a timer closes the screen. A pop after state has
            // been saved throws IllegalStateException, which is only logged.
            if (getActivity().getFragmentManager() != null) {
                try {
                    getActivity().getFragmentManager().popBackStack();
                } catch (IllegalStateException e) {
                    Log.e(TAG, "onListItemClick : " + e.toString());
                }
            }

            setActionBarTitle(getString(R.string.settings));
        }
        // The rear and front lists report under different event ids, with the detail derived from
        // the row index.
        if(mTimerType == REAR_TIMER_LIST){
            SamsungAnalyticsLogUtil.sendSALog("6081", SamsungAnalyticsLogIdMap.getDetailByTimerMode(pos));
        }else{
            SamsungAnalyticsLogUtil.sendSALog("6083", SamsungAnalyticsLogIdMap.getDetailByTimerMode(pos));
        }

    }

    @Override
    public void onPause() {
        super.onPause();
        // Timer and interval are logged together as one settings event. The interval is 0 whenever
        // the timer is off. (ContextProviderUtils logs the set's ids; the general-event broadcast
        // has no receiver in this generation.)
        String eventValue = getTimer() + "," + getInterval();

        // The resulting set is only written to the verbose log here.
        ContentValues settingSet = ContextProviderUtils.getSettingsSet(getContext().getPackageName(), "G010", eventValue);
        SemLog.secV(TAG, "onPause : " + settingSet);
    }

    /**
     * Re-syncs the checked row and the interval row from stored preferences, for example after the
     * host changed them. The interval row is dimmed when the activity reports it unavailable or
     * the timer is off.
     */
    public void refreshMenu() {
        final int savedPos = getTimer();
        mTimerAdapter.setSelectedIndex(savedPos);
        mTimerAdapter.notifyDataSetChanged();

        if (Feature.SUPPORT_INTERVAL_CAPTURE) {
            setIntervalDim(!mActivity.isIntervalAvailable(mTimerType) || getTimer() == 0);
        }
    }

    // Interval shot only applies while a timer is set
    private int getInterval() {
        // Returns 0 whenever the timer is 0, whatever is stored. A stored value that is not a
        // number makes parseInt throw NumberFormatException.
        return getTimer() != 0 ?
                (mTimerType == REAR_TIMER_LIST ? Integer.parseInt(SharedPreferencesHelper.loadPreferences(getContext(),
                        "pref_camera_interval_key", Integer.toString(0))) :
                                Integer.parseInt(SharedPreferencesHelper.loadPreferences(getContext(),
                                        "pref_camera_front_interval_key", Integer.toString(0)))) : 0;
    }

    private void setInterval(int interval) {
        if (mTimerType == REAR_TIMER_LIST){
            SharedPreferencesHelper.savePreferences(getContext(), "pref_camera_interval_key", Integer.toString(interval));
            SamsungAnalyticsLogUtil.sendSALog("6082", interval);
        } else{
            SharedPreferencesHelper.savePreferences(getContext(), "pref_camera_front_interval_key", Integer.toString(interval));
            SamsungAnalyticsLogUtil.sendSALog("6084", interval);
        }
        // Passes the new interval on to the activity so it can update its own controls.
        mActivity.setButtonDim(127, interval);
    }

    /**
     * Reads the rear or front key by list type, and a missing value defaults to "0", the first
     * row.
     */
    private int getTimer() {
        return mTimerType == REAR_TIMER_LIST ? Integer.parseInt(SharedPreferencesHelper.loadPreferences(getContext(),
                                                   "pref_camera_timer_key", Integer.toString(0))) :
                                               Integer.parseInt(SharedPreferencesHelper.loadPreferences(getContext(),
                                                   "pref_camera_front_timer_key", Integer.toString(0)));
    }

    public int getTimerType() {
        return mTimerType;
    }

    private void initializeList() {
        String actionBarTitle = getString(R.string.Title_Timer);

        // Array order defines the stored timer values, so reordering timer_list changes what saved
        // values mean.
        mList = getResources().getStringArray(R.array.timer_list);
        final int savedPos = getTimer();
        if(mTimerType == REAR_TIMER_LIST){
            SamsungAnalyticsLogUtil.setSAScreenId("606");
        }else{
            SamsungAnalyticsLogUtil.setSAScreenId("607");
        }

        if (Feature.SUPPORT_INTERVAL_CAPTURE) {
            final View item = getActivity().getLayoutInflater().inflate(R.layout.switch_item, null);
            item.setOnClickListener(this);

            mIntervalTextView = (TextView)item.findViewById(R.id.title);
            mIntervalTextView.setText(R.string.T_INTERVAL);
            mIntervalSummaryTextView = (TextView)item.findViewById(R.id.summary);
            // The summary is formatted with the interval shot count from resources.
            mIntervalSummaryTextView.setText(getResources().getString(R.string.interval_summary,
                    getResources().getInteger(R.integer.num_of_interval_shot)));
            mIntervalSummaryTextView.setVisibility(View.VISIBLE);
            mIntervalSwitch = (Switch)item.findViewById(R.id.switch_widget);

            // The dim state is set before the change listener is attached, so the setChecked call
            // inside setIntervalDim cannot store anything yet.
            if (!mActivity.isIntervalAvailable(mTimerType)) {
                setIntervalDim(true);
            } else {
                setIntervalDim(getTimer() == 0 ? true : false);
            }

            mIntervalSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

                @Override
                public void onCheckedChanged(CompoundButton button, boolean checked) {
                    // With the timer off, a check change, such as the uncheck done by dimming,
                    // writes nothing.
                    if (getTimer() != 0) {
                        SemLog.secV(TAG, "onCheckedChanged " + checked);
                        setInterval(Util.toInt(checked));
                    }
                }
            });

            // The footer is added before setListAdapter below, the order that older ListView
            // versions require, and it stays selectable.
            getListView().setItemsCanFocus(true);
            getListView().addFooterView(item, null, true);
            getListView().setFooterDividersEnabled(false);

        }

        mTimerAdapter = new TimerAdapter(getActivity(), R.layout.timer_list_item, mList);
        // Checks the row matching the stored timer before the adapter is attached.
        mTimerAdapter.setSelectedIndex(savedPos);
        mTimerAdapter.notifyDataSetChanged();
        setListAdapter(mTimerAdapter);

        getListView().setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        InsetDrawable divider;
        // Insets the divider on the start side: on the right for right-to-left locales and on the
        // left otherwise.
        if ((Util.isLocaleRTL())) {
            divider = new InsetDrawable(getListView().getDivider(),
                    0, 0,
                    (int) getResources().getDimension(R.dimen.setting_menu_list_divider_left_padding),
                    0);
        } else {
            divider = new InsetDrawable(getListView().getDivider(),
                    (int) getResources().getDimension(R.dimen.setting_menu_list_divider_left_padding),
                    0, 0, 0);
        }
        getListView().setDivider(divider);
        setActionBarTitle(actionBarTitle);
    }

    private void setActionBarTitle(String title) {
        // Assumes an AppCompatActivity host whose support action bar exists.
        ActionBar mActionBar = ((AppCompatActivity) getActivity()).getSupportActionBar();
        mActionBar.setTitle(title);
    }

    /**
     * Draws the checkmark from its own selectedIndex rather than the ListView's checked state, so
     * callers must call notifyDataSetChanged after setSelectedIndex.
     */
    private class TimerAdapter extends ArrayAdapter<String> {
        private int selectedIndex;

        public TimerAdapter(Context context, int resource, String[] objects) {
            super(context, resource, objects);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            TimerListItemHolder viewHolder;
            // A new row caches its CheckedTextView in a holder stored as the view tag, and a
            // recycled row reuses it. Both branches reset the text and the check, because a
            // recycled view may still show another row's state.
            if (convertView == null) {
                convertView = getActivity().getLayoutInflater().inflate(R.layout.timer_list_item, null);
                viewHolder = new TimerListItemHolder();
                viewHolder.title = (CheckedTextView)convertView.findViewById(android.R.id.text1);
                convertView.setTag(viewHolder);
                viewHolder.title.setText(mList[position]);
                if (selectedIndex == position) {
                    viewHolder.title.setChecked(true);
                } else {
                    viewHolder.title.setChecked(false);
                }
            } else {
                viewHolder = (TimerListItemHolder) convertView.getTag();
                viewHolder.title.setText(mList[position]);
                if (selectedIndex == position) {
                    viewHolder.title.setChecked(true);
                } else {
                    viewHolder.title.setChecked(false);
                }
            }
            return convertView;
        }

        public void setSelectedIndex(int ind) {
            selectedIndex = ind;
        }
    }

    /**
     * The interval views exist only when interval capture is supported, and every caller checks
     * that feature first. Dimming disables and unchecks the switch; undimming enables it and
     * restores its checked state from the stored interval.
     */
    private void setIntervalDim(boolean dim) {
        SemLog.secV(TAG, "setIntervalDim " + dim);
        if (dim) {
            mIntervalSwitch.setEnabled(false);
            mIntervalSwitch.setChecked(false);
            mIntervalTextView.setAlpha(DIM_ALPHA_VALUE);
            mIntervalSummaryTextView.setAlpha(DIM_ALPHA_VALUE);
        } else {
            mIntervalSwitch.setEnabled(true);
            mIntervalSwitch.setChecked(Util.toBoolean(getInterval()));
            mIntervalTextView.setAlpha(1);
            mIntervalSummaryTextView.setAlpha(1);
        }
    }

    /**
     * Caches the row's title view so getView avoids repeated findViewById calls.
     */
    static class TimerListItemHolder {
        CheckedTextView title;
    }

}
