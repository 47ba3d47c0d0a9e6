/*
 * Shows an integer-valued preference as a list row that opens a dropdown when tapped. A Spinner
 * built in the constructor stays invisible and zero-width inside the row view, and tapping the row
 * opens its dropdown. A chosen entry is passed to the change listener, then stored as an int and
 * shown as the summary. Entries, int values and the default come from attributes, with the entry
 * at index i paired to the value at index i.
 */
package com.sec.android.app.camera;

import android.content.Context;
import android.content.res.TypedArray;
import android.preference.Preference;
import android.preference.PreferenceManager;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

public class SpinnerPreference extends Preference {

    private static final String TAG = "SpinnerPreference";

    private Context mContext;
    private int mValue;
    private CharSequence[] mEntries;
    private Spinner mSpinner;
    private int[] mEntryValues;
    private String mKey;
    private int mDefaultValues;
    private ArrayAdapter<String> mAdapter;

    public SpinnerPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        // Attribute indexes 2, 1 and 0 supply the entry array, the value array and the default,
        // which is 1 when absent. Any exception is swallowed, which can leave the arrays or
        // adapter null and the default at 0.
        TypedArray a = mContext.obtainStyledAttributes(attrs, R.styleable.SpinnerCustomPreference, 0, 0);
        try {
            int mAdapterID = a.getResourceId(2, 0);
            mEntries = mContext.getResources().getStringArray(mAdapterID);
            mAdapter = new ArrayAdapter<String>(mContext, android.R.layout.simple_spinner_dropdown_item, mContext.getResources().getStringArray(mAdapterID));
            int mValuesID = a.getResourceId(1, 0);
            mEntryValues = mContext.getResources().getIntArray(mValuesID);
            mDefaultValues = a.getInt(0, 1);
        } catch (Exception e) {
        } finally {
            a.recycle();
        }

        mKey = getKey();
        mValue = getValue();

        mSpinner = new Spinner(mContext);
        mSpinner.setVisibility(View.INVISIBLE);
        mSpinner.setAdapter(mAdapter);
        mSpinner.setSelection(findIndexOfValue(getValue()));
        mSpinner.setOnItemSelectedListener(new Spinner.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> arg0, View arg1, int position, long arg3) {
                Log.d(TAG, "onItemSelected : " + position);
                // A false from the change listener vetoes the choice: nothing is stored and the
                // summary stays as it was, though the spinner keeps the new position.
                if (!callChangeListener(mEntryValues[position])) {
                    Log.d(TAG, "mEntryValues[" + position + "] = " + mEntryValues[position]);
                    return; 
                }

                mValue = mEntryValues[position];
                setSummary(mEntries[position]);
                persistInt(mValue);
            }
            @Override
            public void onNothingSelected(AdapterView<?> arg0) { /* do nothing */ }
        });
        setPersistent(true);

        setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
            @Override
            public boolean onPreferenceClick(Preference p) {
                mSpinner.setSoundEffectsEnabled(false);
                mSpinner.performClick();
                return true;
            }
        });
        setDefaultValue(mDefaultValues);
    }

    @Override
    protected void onSetInitialValue(boolean restoreValue, Object defaultValue) {
        if (restoreValue) {
            mValue = getPersistedInt(mValue);
        } else {
            int temp = Integer.parseInt(defaultValue.toString());
            persistInt(temp);
            mValue = temp;
        }
    }

    @Override
    protected void onBindView(View view) {
        super.onBindView(view);
        // A View can have only one parent, so the spinner is detached from the row it was last
        // bound to before being added here. Rebinding the same row does nothing.
        if (!view.equals(mSpinner.getParent())) {
            if (mSpinner.getParent() != null) {
                ((ViewGroup) mSpinner.getParent()).removeView(mSpinner);
            }
            ViewGroup vg = (ViewGroup) view;
            vg.addView(mSpinner, 0);
            android.view.ViewGroup.LayoutParams lp = mSpinner.getLayoutParams();
            lp.width = 0;
            mSpinner.setLayoutParams(lp);
        }
    }
    
    /**
     * Reads the default shared preferences directly under this key, falls back to the attribute
     * default, and caches the result in mValue.
     */
    public int getValue(){
        mValue = PreferenceManager.getDefaultSharedPreferences(mContext).getInt(this.mKey,
                mDefaultValues)  ;
        return mValue;
    }

    public String getEntry() {
        // The stored value must be one of the entry values; otherwise the index is -1 and the
        // array read throws.
        return mEntries[findIndexOfValue(getValue())].toString();
    }

    /**
     * Linear search that returns the first match. Example: with values {0, 1, 2}, 2 gives index 2
     * and 5 gives -1.
     */
    public int findIndexOfValue(int value) {
        int length = mEntryValues.length;
        for (int i = 0; i < length; i++) {
            if (mEntryValues[i] == value) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Moves the spinner and summary to a position and ignores -1. This method does not persist the
     * value itself.
     */
    public void setSelection(int position) {
        if (position != -1){
            mSpinner.setSelection(position);
            setSummary(mEntries[position]);
        }
    }
}
