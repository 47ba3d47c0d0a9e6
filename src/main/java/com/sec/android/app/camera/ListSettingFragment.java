/*
 * Shows a single-choice list of photo or video resolutions for the current camera and reports the
 * user's pick to the hosting activity. newInstance packs a CameraSettings object and a list type
 * into the fragment arguments, and onActivityCreated reads them back. initializeList then loads
 * parallel label and value string arrays, checks the row for the current resolution, and may add a
 * footer describing high-resolution limits. A tap turns the row's value string into a resolution
 * ID, passes it to the matching listener, pops the back stack and puts back the settings title.
 */
package com.sec.android.app.camera;

import android.app.ActionBar;
import android.app.Activity;
import android.app.Fragment;
import android.app.ListFragment;
import android.content.Context;
import android.graphics.drawable.InsetDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckedTextView;
import android.widget.ListView;
import android.widget.TextView;

import com.sec.android.app.camera.util.Util;

import java.lang.reflect.Field;
import java.util.Arrays;

public class ListSettingFragment extends ListFragment {

    /**
     * Bundle keys shared by newInstance, which writes the arguments, and onActivityCreated, which
     * reads them.
     */
    private static final String CAMERA_SETTING = "setting";
    private static final String LIST_TYPE = "type";

    public interface OnCameraResolutionSelectListener {
        public void onCameraResolutionSelect(int size);
    }

    public interface OnCamcorderResolutionSelectListener {
        public void onCamcorderResolutionSelect(int resolution);
    }

    /**
     * Both listeners are the hosting activity, cast in onAttach, so that activity must implement
     * both interfaces or attaching throws ClassCastException.
     */
    public OnCameraResolutionSelectListener onCameraResolutionListener;
    public OnCamcorderResolutionSelectListener onCamcorderResolutionListener;
    /**
     * Values of mListType; any other value makes initializeList skip both branches and set only
     * the divider and a null title.
     */
    protected static final int CAMERA_RESOLUTION_LIST = 0;
    protected static final int CAMCORDER_RESOLUTION_LIST = 1;
    /**
     * Reset only in onAttach and set on the first accepted click, so each attach reports at most
     * one selection even if further taps arrive before the back stack pops.
     */
    boolean isSelectedListItem = false; //prevent to click several times

    private int mListType;
    /**
     * mList holds display labels and mListValue holds the matching resolution strings at the same
     * index; getView and the click handler index both arrays with one list position.
     */
    private String[] mList;
    private String[] mListValue;
    private CameraSettings mCameraSettings;
    /**
     * Set when the camcorder footer is added and cleared otherwise; no shown code reads it.
     */
    boolean isSupportedDescriptionView = false;

    /**
     * CameraSettings must be Parcelable to go into the Bundle, and the fragment reads it back only
     * in onActivityCreated.
     */
    public static ListSettingFragment newInstance(CameraSettings cs, int listType) {
        ListSettingFragment fragment = new ListSettingFragment();
        Bundle args = new Bundle();
        args.putParcelable(CAMERA_SETTING, cs);
        args.putInt(LIST_TYPE, listType);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        isSelectedListItem = false;
        onCameraResolutionListener = (OnCameraResolutionSelectListener) activity;
        onCamcorderResolutionListener = (OnCamcorderResolutionSelectListener) activity;
    }

    /**
     * Arguments are read here rather than in onAttach because initializeList calls getListView,
     * which needs the fragment's view to exist already.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        mCameraSettings = (CameraSettings) getArguments().getParcelable(CAMERA_SETTING);
        mListType = getArguments().getInt(LIST_TYPE);

        initializeList();
    }

    ResolutionAdapter mResolutionAdapter;

    /**
     * Does nothing when no CameraSettings came through the arguments, leaving the list empty and
     * the action bar title unchanged.
     */
    private void initializeList() {
        if (mCameraSettings != null) {
            String actionbarTitle = null;

            switch (mListType) {
                case CAMERA_RESOLUTION_LIST:
                    if (mCameraSettings.isBackCamera() || mCameraSettings.isDualBackCamera()) {
                        // The limited back-camera photo list is used only when the shooting mode
                        // equals one of two specific values and the matching
                        // CameraResolution.compare call returns a positive result; in every other
                        // case the full back list applies.
                        if ((mCameraSettings.getShootingMode() == 14 &&
                        CameraResolution.compare(CameraResolution.getResolutionID("4128x2322"), CameraResolution.getResolutionID("3264x2448")) > 0)
                                || (mCameraSettings.getShootingMode() == 23 &&
                                CameraResolution.compare(CameraResolution.getResolutionID("4128x2322"), CameraResolution.getResolutionID("4128x3096")) > 0)) {

                            mList = getResources().getStringArray(R.array.back_picture_limited_size_list);
                            mListValue = getResources().getStringArray(R.array.back_picture_limited_size_value);
                        } else {
                            mList = getResources().getStringArray(R.array.back_picture_size_list);
                            mListValue = getResources().getStringArray(R.array.back_picture_size_value);
                        }
                        actionbarTitle = getString(R.string.Title_Rear_CameraResolution);
                    } else {
                        mList = getResources().getStringArray(R.array.front_picture_size_list);
                        mListValue = getResources().getStringArray(R.array.front_picture_size_value);
                        actionbarTitle = getString(R.string.Title_Front_CameraResolution);
                    }

                    // A current resolution that is absent from mListValue yields -1, and because
                    // no row has position -1, no row appears checked.
                    int position1 = getIndexFromArrayValue(mCameraSettings.getCameraResolution());

                    mResolutionAdapter = new ResolutionAdapter(getActivity(),
                            R.layout.resolution_list_item, mList);
                    mResolutionAdapter.setSelectedIndex(position1);
                    mResolutionAdapter.notifyDataSetChanged();
                    setListAdapter(mResolutionAdapter);
                    // Single choice mode lets the list keep one checked row, while the adapter
                    // draws the check mark itself from selectedIndex.
                    getListView().setChoiceMode(ListView.CHOICE_MODE_SINGLE);

                    getListView().requestFocus();
                    break;

                case CAMCORDER_RESOLUTION_LIST:
                    // The camera checks run in order (back, dual back, front, dual front), and the
                    // first match picks the arrays and the title.
                    if (mCameraSettings.isBackCamera()) {
                        if (mCameraSettings.isEmailAttachLimit()) {
                            mList = getResources().getStringArray(R.array.back_video_size_email_list);
                            mListValue = getResources().getStringArray(R.array.back_video_size_email_value);
                        } else {
                            mList = getResources().getStringArray(R.array.back_video_size_list);
                            mListValue = getResources().getStringArray(R.array.back_video_size_value);
                        }
                        actionbarTitle = getString(R.string.Title_Rear_CamcorderResolution);
                    } else if (mCameraSettings.isDualBackCamera()) {
                        mList = getResources().getStringArray(R.array.dual_back_video_size_list);
                        mListValue = getResources().getStringArray(R.array.dual_back_video_size_value);
                        actionbarTitle = getString(R.string.Title_Rear_CamcorderResolution);
                    } else if (mCameraSettings.isFrontCamera()) {
                        if (mCameraSettings.isEmailAttachLimit()) {
                            mList = getResources().getStringArray(R.array.front_video_size_email_list);
                            mListValue = getResources().getStringArray(R.array.front_video_size_email_value);
                        } else {
                            mList = getResources().getStringArray(R.array.front_video_size_list);
                            mListValue = getResources().getStringArray(R.array.front_video_size_value);
                        }
                        actionbarTitle = getString(R.string.Title_Front_CamcorderResolution);
                    } else if (mCameraSettings.isDualFrontCamera()) {
                        mList = getResources().getStringArray(R.array.dual_front_video_size_list);
                        mListValue = getResources().getStringArray(R.array.dual_front_video_size_value);
                        actionbarTitle = getString(R.string.Title_Front_CamcorderResolution);
                    }

                    // The index is computed before any footer is added, so it counts only the
                    // adapter rows.
                    int position2 = getIndexFromArrayValue(mCameraSettings.getCamcorderResolution());

                    // An empty string means none of the three high-resolution modes is supported,
                    // and then no footer is shown.
                    String highResolution = getRestrictedVideoResolution();
                    if (!highResolution.equals("")) {
                        isSupportedDescriptionView = true;

                        LayoutInflater inflater = getActivity().getLayoutInflater();
                        View footerView = inflater.inflate(R.layout.camcorder_description, null);
                        TextView description = (TextView) footerView
                                .findViewById(R.id.description);
                        description.setText(getString(R.string.high_resolution_video_description,
                                highResolution));
                        description.setContentDescription(getString(
                                R.string.high_resolution_video_description, highResolution));

                        String restrictedItem = "";
                        restrictedItem += "\u25CF " + getString(R.string.Title_VideoEffects) + "\n";
                        restrictedItem += "\u25CF " + getString(R.string.snapshot_while_video_recording) + "\n";
                        TextView description_array = (TextView) footerView
                                .findViewById(R.id.description_array);
                        description_array.setText(restrictedItem);
                        description_array.setContentDescription(restrictedItem);

                        // An empty view goes in before the description as a second footer; passing
                        // false for isSelectable keeps both footers from reacting to taps. Both
                        // are added before setListAdapter, which older platform releases require
                        // for ListView footers.
                        View dummyView = new View(getActivity());
                        getListView().addFooterView(dummyView, null, false);
                        getListView().addFooterView(footerView, null, false);
                        getListView().setFooterDividersEnabled(true);
                    } else {
                        isSupportedDescriptionView = false;
                    }

                    mResolutionAdapter = new ResolutionAdapter(getActivity(),
                            R.layout.resolution_list_item, mList);
                    mResolutionAdapter.setSelectedIndex(position2);
                    mResolutionAdapter.notifyDataSetChanged();
                    setListAdapter(mResolutionAdapter);
                    getListView().setChoiceMode(ListView.CHOICE_MODE_SINGLE);
                    getListView().requestFocus();
                    break;
            }

            // for dividier left margin (divider start is list item start point)
            InsetDrawable divider;
            // The divider is inset by the same padding from the start edge: from the right in
            // right-to-left locales and from the left otherwise, so it lines up with where the row
            // text begins.
            if (Util.isLocaleRTL()) {
                divider = new InsetDrawable(getListView().getDivider(), 0, 0,
                        (int) getResources().getDimension(
                                R.dimen.setting_menu_list_divider_left_padding), 0);

            } else {
                divider = new InsetDrawable(getListView().getDivider(),
                        (int) getResources().getDimension(
                                R.dimen.setting_menu_list_divider_left_padding), 0, 0, 0);
            }
            getListView().setDivider(divider);

            setActionBarTitle(actionbarTitle);
        }
    }

    /**
     * Builds a comma-separated list in a fixed order; for example, when IDs 40 and 42 are
     * supported but 21 is not, the result is "UHD, FHD (60fps)".
     */
    private String getRestrictedVideoResolution() {
        String resolution = "";

        if (isSupportedCamcorderResolution(40)) { // UHD
            resolution = "UHD";
        }

        if (isSupportedCamcorderResolution(21)) { // QHD
            if (!resolution.equals("")) {
                resolution += ", QHD";
            } else {
                resolution = "QHD";
            }
        }

        if (isSupportedCamcorderResolution(42)) { // FHD 60fps
            if (!resolution.equals("")) {
                resolution += ", FHD (60fps)";
            } else {
                resolution = "FHD (60fps)";
            }
        }

        return resolution;
    }

    /**
     * Dual cameras always report false, so the description footer never appears for them. Any
     * non-back camera, including one that is not front, is checked against the front-camera
     * feature list.
     */
    private boolean isSupportedCamcorderResolution(int videoSize) {
        boolean support = true;
        if (mCameraSettings.isDualBackCamera() || mCameraSettings.isDualFrontCamera()) {
            support = false;
        } else {
            if (mCameraSettings.isBackCamera()) {
                support = mCameraSettings.isSupportedBackCamcorderResolutionFeature(videoSize);
            } else { // front camera
                support = mCameraSettings.isSupportedFrontCamcorderResolutionFeature(videoSize);
            }
        }
        return support;
    }

    @Override
    public void onListItemClick(ListView parent, View view, int position, long id) {

        // Drops every tap after the first accepted one until the next onAttach.
        if (isSelectedListItem == true) {
            return;
        }

        // Positions at or beyond the value array, such as those of the two footers, are ignored
        // and leave the flag unset.
        if (isSelectedListItem == false && mListValue.length > position) {
            isSelectedListItem = true;

            switch (mListType) {
                case CAMERA_RESOLUTION_LIST:
                    mResolutionAdapter.setSelectedIndex(position);
                    mResolutionAdapter.notifyDataSetChanged();

                    onCameraResolutionListener.onCameraResolutionSelect(
                            getArrayValueFromIndex(position));
                    break;

                case CAMCORDER_RESOLUTION_LIST:
                    mResolutionAdapter.setSelectedIndex(position);
                    mResolutionAdapter.notifyDataSetChanged();

                    onCamcorderResolutionListener.onCamcorderResolutionSelect(
                            getArrayValueFromIndex(position));
                    break;
            }

            // popBackStack can throw IllegalStateException, for example after the activity has
            // saved its state; the exception is printed and the title is still reset below.
            if (getActivity().getFragmentManager() != null) {
                try {
                    getActivity().getFragmentManager().popBackStack();
                } catch (IllegalStateException e) {
                    e.printStackTrace();
                }
            }

            // This fragment is being removed from the back stack, so the action bar goes back to
            // the generic settings title.
            setActionBarTitle(getString(R.string.settings));
        }
    }

    /**
     * Maps a resolution ID to its row. ID 42 is turned into "1920x1080_60FPS", the value string
     * the arrays use for that entry, and every other ID goes through
     * CameraResolution.getResolutionString; the string is then looked up in mListValue.
     */
    private int getIndexFromArrayValue(int value) {
        String resolutionStr;
        if (value == 42) { // FHD 60fps
            resolutionStr = "1920x1080_60FPS";
        } else {
            resolutionStr = CameraResolution.getResolutionString(value);
        }

        return Arrays.asList(mListValue).indexOf(resolutionStr);
    }

    /**
     * Turns the value string at a row back into a resolution ID. The position must be below
     * mListValue.length, which onListItemClick checks before calling.
     */
    private int getArrayValueFromIndex(int position) {
        String valueStr;
        valueStr = mListValue[position];
        int resolutionId = CameraResolution.getResolutionID(valueStr);

        return resolutionId;
    }

    /**
     * Draws each row from the outer fragment's arrays instead of from the objects passed to the
     * constructor; it relies on mList and mListValue having the same length.
     */
    private class ResolutionAdapter extends ArrayAdapter<String> {
        /**
         * Starts at 0 until setSelectedIndex is called, and a value of -1 leaves every row
         * unchecked.
         */
        private int selectedIndex;

        public ResolutionAdapter(Context context, int textViewResourceId, String[] objects) {
            super(context, textViewResourceId, objects);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Title, size text, check state and spoken description are set for every row, whether
            // it is newly inflated or reused.
            ResolutionListItemHolder viewHolder;
            if (convertView == null) {
                LayoutInflater vi = getActivity().getLayoutInflater();
                convertView = vi.inflate(R.layout.resolution_list_item, null);

                viewHolder = new ResolutionListItemHolder();
                viewHolder.title = (CheckedTextView) convertView.findViewById(android.R.id.text1);
                viewHolder.size = (TextView) convertView.findViewById(R.id.size);

                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ResolutionListItemHolder) convertView.getTag();
            }

            viewHolder.title.setText(mList[position]);

            // The 60fps entry keeps its frame-rate suffix out of the size text, so it shows as
            // plain "1920x1080".
            if ("1920x1080_60FPS".equals(mListValue[position])) {
                viewHolder.size.setText("1920x1080");
            } else {
                viewHolder.size.setText(mListValue[position]);
            }

            // The resolution ID is used only for the spoken description, which comes from the
            // hosting activity; this cast requires a CameraSettingActivity.
            int resolution = getArrayValueFromIndex(position);

            if (selectedIndex == position) {
                viewHolder.title.setChecked(true);
            } else {
                viewHolder.title.setChecked(false);
            }

            boolean isChecked = viewHolder.title.isChecked();
            // The spoken text is the activity's resolution phrase, a comma, then the selected or
            // not-selected string. The check state is read back from the view that was just set,
            // so the spoken state always matches what is drawn.
            convertView.setContentDescription(((CameraSettingActivity) getActivity())
                    .getResolutionStringForTTS(resolution, mListType).concat(", ")
                    .concat(isChecked ? getResources().getString(R.string.tts_selected) :
                            getResources().getString(R.string.tts_not_selected)));

            return convertView;
        }

        public void setSelectedIndex(int index) {
            this.selectedIndex = index;
        }
    }

    /**
     * Caches the two row views as the row's tag, so a reused row needs no second findViewById
     * lookup.
     */
    static class ResolutionListItemHolder {
        CheckedTextView title;
        TextView size;
    }

    /**
     * Assumes the activity has an action bar; getActionBar returning null would make setTitle
     * throw.
     */
    private void setActionBarTitle(String title) {
        ActionBar mActionBar = getActivity().getActionBar();
        mActionBar.setTitle(title);
    }

    /**
     * After the normal detach, reflection sets the platform Fragment's private
     * mChildFragmentManager field to null, so the detached fragment no longer refers to its child
     * manager. If the field cannot be found or written, a RuntimeException is thrown and the
     * detach fails.
     */
    @Override
    public void onDetach() {
        super.onDetach();
        try {
            Field childFragmentManager = Fragment.class.getDeclaredField("mChildFragmentManager");
            childFragmentManager.setAccessible(true);
            childFragmentManager.set(this, null);
        } catch (NoSuchFieldException e) {
            throw new RuntimeException(e);
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
    }
}
