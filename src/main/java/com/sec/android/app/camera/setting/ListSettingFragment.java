/*
 * Shows one list of selectable resolutions (rear or front, still picture or video), chosen by the
 * list type stored in the fragment's arguments, and reports the chosen id to the hosting activity.
 * onActivityCreated reads the type and calls initializeList. initializeList fills two parallel
 * arrays, resolution ids from CameraResolution and their labels. It finds the stored choice in
 * SharedPreferences, adds any footer rows (a picture-format switch for the rear still list,
 * restriction notes for the video lists) and sets the adapter. Row taps pass through
 * onListItemClick to the ResolutionSelectListener the host implements, and refreshMenu re-reads
 * stored choices to move the check mark. ResolutionAdapter draws rows from the shared arrays and
 * dims entries the dual rear camera cannot use.
 */
package com.sec.android.app.camera.setting;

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
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Switch;
import android.widget.TextView;

import com.sec.android.app.camera.R;
import com.sec.android.app.camera.feature.Feature;
import com.sec.android.app.camera.logging.SamsungAnalyticsLogUtil;
import com.sec.android.app.camera.interfaces.Resolution;
import com.sec.android.app.camera.util.CameraResolution;
import com.sec.android.app.camera.util.SharedPreferencesHelper;
import com.sec.android.app.camera.util.Util;

/**
 * The fragment is the click listener of the picture-format footer row, so onClick below handles
 * only that row's id.
 */
public class ListSettingFragment extends ListFragment implements View.OnClickListener {

    /**
     * List types are passed to newInstance, kept in the arguments, switched on in initializeList
     * and refreshMenu, and sent back to the host as the second argument of onResolutionSelect. Any
     * other value matches no case, so no adapter is created and the title stays null.
     */
    protected static final int CAMERA_REAR_RESOLUTION_LIST = 1;
    protected static final int CAMERA_FRONT_RESOLUTION_LIST = 2;
    protected static final int CAMCORDER_REAR_RESOLUTION_LIST = 3;
    protected static final int CAMCORDER_FRONT_RESOLUTION_LIST = 4;

    private static final String TAG = "ListSettingFragment";
    private static final String LIST_TYPE = "type";
    /**
     * Alpha applied to both texts of a row the dual rear camera cannot use. Usable rows are set
     * back to 1.0 because row views are recycled.
     */
    private static final float DIM_ALPHA_VALUE = 0.37f;

    /**
     * Created anew in each initializeList case and null before onActivityCreated has run, so
     * onListItemClick and refreshMenu depend on that order.
     */
    ResolutionAdapter mResolutionAdapter;

    /**
     * Set in onAttach from the host context. Every accepted row tap is reported through it.
     */
    public ResolutionSelectListener onResolutionListener;

    /**
     * Implemented by the host activity. It receives the resolution id of the tapped row and the
     * list type the row came from.
     */
    public interface ResolutionSelectListener {
        public void onResolutionSelect(int id, int toggleType);
    }

    /**
     * Read from the arguments in onActivityCreated. It is 0 before that, which matches none of the
     * list types.
     */
    private int mListType;

    /**
     * Row labels, parallel to mResolutionIdList: index i of both arrays describes the same row,
     * and getView and getResolutionLimitingVDIS read both arrays at the same position.
     */
    private String[] mList;
    private int[] mResolutionIdList;

    private CameraSettingActivity mActivity;
    /**
     * Non-null only for the rear still-picture list when Feature.CAMERA_SUPPORT_PICTURE_FORMAT is
     * set. onListItemClick checks whether it is null to decide whether to close the list after a
     * pick.
     */
    private Switch mPictureFormatSwitch;

    /**
     * The type goes into the arguments bundle, not a field, so the framework hands it back when it
     * recreates the fragment.
     */
    public static ListSettingFragment newInstance(int type) {
        ListSettingFragment fragment = new ListSettingFragment();
        Bundle args = new Bundle();
        args.putInt(LIST_TYPE, type);
        fragment.setArguments(args);
        return fragment;
    }

    public int getListType() {
        return mListType;
    }

    /**
     * Order matters: the type and the activity must be set before initializeList, which reads
     * both. The cast requires the host to be a CameraSettingActivity.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mListType = getArguments().getInt(LIST_TYPE);
        mActivity = (CameraSettingActivity) getActivity();
        initializeList();
    }

    /**
     * The cast throws ClassCastException unless the attaching context implements
     * ResolutionSelectListener.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        onResolutionListener = (ResolutionSelectListener) context;
    }

    /**
     * A tap anywhere on the picture-format footer row flips the switch. The switch's own change
     * listener then saves the preference and sends the analytics log.
     */
    @Override
    public void onClick(View v) {
        int viewId = v.getId();

        switch (viewId) {
            case R.id.switch_item_layout:
                mPictureFormatSwitch.setChecked(!mPictureFormatSwitch.isChecked());
                break;
        }
    }

    /**
     * Marks the tapped row as checked and reports its id. When the picture-format switch is
     * absent, it also closes this list by popping the back stack.
     */
    @Override
    public void onListItemClick(ListView l, View v, int position, long id) {
        // Ignores taps on an empty list, on positions past the adapter's items (footer rows come
        // after them), and on entries dimmed for the dual rear camera, which getView draws at
        // DIM_ALPHA_VALUE.
        if (mResolutionAdapter.getCount() == 0 ||
                position >= mResolutionAdapter.getCount() || (mActivity.isDualBackCamera() &&
                !mActivity.isSupportedCameraResolutionForDual(mResolutionIdList[position]))) {
            return;
        }

        // The adapter's index drives the check marks. notifyDataSetChanged redraws the rows so the
        // previous mark clears.
        mResolutionAdapter.setSelectedIndex(position);
        mResolutionAdapter.notifyDataSetChanged();

        // The guard above keeps position below the adapter count, which equals the length of
        // mResolutionIdList, so this index is in range.
        onResolutionListener.onResolutionSelect(mResolutionIdList[position], mListType);

        // When the switch footer exists, the list stays open after a pick. Otherwise the fragment
        // pops itself off the back stack.
        if (mPictureFormatSwitch == null) {
            if (getActivity().getFragmentManager() != null) {
                // popBackStack throws IllegalStateException when called after the activity has
                // saved its state. The exception is logged, and the screen id and title below are
                // still reset.
                try {
                    getActivity().getFragmentManager().popBackStack();
                } catch (IllegalStateException e) {
                    Log.e(TAG, "onListItemClick : " + e.toString());
                }
            }
            // Resets the analytics screen id and the action bar title to the settings values shown
            // once this list is gone.
            SamsungAnalyticsLogUtil.setSAScreenId("601");
            setActionBarTitle(getString(R.string.settings));
        }
    }

    /**
     * Re-reads the stored choice for the current list type and moves the check mark to it. It
     * needs initializeList to have run, since it uses mActivity, mResolutionAdapter and the id
     * array. For the camcorder lists it reloads mResolutionIdList from CameraResolution, while
     * mList and the adapter's items stay as initializeList built them.
     */
    public void refreshMenu() {
        int selectedIndex = 0;

        // Each case uses the same preference key and default as the matching case in
        // initializeList, so both find the same index for the same stored value.
        switch (mListType) {
            case CAMERA_REAR_RESOLUTION_LIST:
                if (mActivity.isDualBackCamera()) {
                    selectedIndex = getIndexFromResolutionIdList(SharedPreferencesHelper
                            .loadPreferences(getContext(),
                                    "pref_camera_dual_rear_resolution_key",
                                    Resolution.getId(Feature
                                            .DUAL_BACK_CAMERA_DEFAULT_PICTURESIZE)));
                } else {
                    selectedIndex = getIndexFromResolutionIdList(SharedPreferencesHelper
                            .loadPreferences(getContext(),
                                    "pref_camera_rear_resolution_key",
                                    Resolution.getId(Feature
                                            .BACK_CAMERA_PICTURE_DEFAULT_RESOLUTION)));
                }
                // setChecked on a Switch fires its change listener when the state changes, which
                // writes the loaded value back to the preference and sends the analytics log.
                if (Feature.CAMERA_SUPPORT_PICTURE_FORMAT) {
                    mPictureFormatSwitch.setChecked(getPictureFormat());
                }
                break;
            case CAMERA_FRONT_RESOLUTION_LIST:
                // Dual front is tested before front sub, so it wins when both report true.
                if (mActivity.isDualFrontCamera()) {
                    selectedIndex = getIndexFromResolutionIdList(SharedPreferencesHelper
                            .loadPreferences(getContext(),
                                    "pref_camera_dual_front_resolution_key",
                                    Resolution.getId(Feature
                                            .DUAL_FRONT_CAMERA_DEFAULT_PICTURESIZE)));
                } else if (mActivity.isFrontSubCamera()) {
                    selectedIndex = getIndexFromResolutionIdList(SharedPreferencesHelper
                            .loadPreferences(getContext(),
                                    "pref_camera_front_sub_resolution_key",
                                    Resolution.getId(Feature
                                            .FRONT_SUB_CAMERA_DEFAULT_RESOLUTION)));
                } else {
                    selectedIndex = getIndexFromResolutionIdList(SharedPreferencesHelper
                            .loadPreferences(getContext(),
                                    "pref_camera_front_resolution_key",
                                    Resolution.getId(Feature
                                            .FRONT_CAMERA_PICTURE_DEFAULT_RESOLUTION)));
                }
                break;
            case CAMCORDER_REAR_RESOLUTION_LIST:
                if (mActivity.isDualBackCamera()) {
                    mResolutionIdList = getIds(CameraResolution.getSelectableBackVideoResolutionList());
                    selectedIndex = getIndexFromResolutionIdList(SharedPreferencesHelper
                            .loadPreferences(getContext(),
                                    "pref_camcorder_dual_resolution_key",
                                    Resolution.getId("1920x1080")));
                } else {
                    mResolutionIdList = getIds(CameraResolution.getSelectableBackVideoResolutionList());
                    selectedIndex = getIndexFromResolutionIdList(SharedPreferencesHelper
                            .loadPreferences(getContext(),
                                    "pref_camcorder_rear_resolution_key",
                                    Resolution.getId(Feature
                                            .BACK_CAMERA_RECORDING_DEFAULT_RESOLUTION)));
                }
                break;
            case CAMCORDER_FRONT_RESOLUTION_LIST:
                if (mActivity.isDualFrontCamera()) {
                    mResolutionIdList = getIds(CameraResolution.getSelectableFrontVideoResolutionList());
                    selectedIndex = getIndexFromResolutionIdList(SharedPreferencesHelper
                            .loadPreferences(getContext(),
                                    "pref_camcorder_dual_resolution_key",
                                    Resolution.getId("1920x1080")));
                } else {
                    mResolutionIdList = getIds(CameraResolution.getSelectableFrontVideoResolutionList());
                    selectedIndex = getIndexFromResolutionIdList(SharedPreferencesHelper
                            .loadPreferences(getContext(),
                                    "pref_camcorder_front_resolution_key",
                                    Resolution.getId(Feature
                                            .FRONT_CAMERA_RECORDING_DEFAULT_RESOLUTION)));
                }
                break;
        }

        // A stored id that is not in the list gives -1, which is stored as is; getView then
        // matches no position and no row is checked.
        mResolutionAdapter.setSelectedIndex(selectedIndex);
        mResolutionAdapter.notifyDataSetChanged();
    }

    /**
     * Linear search for a resolution id. It returns the first matching position, or -1 when the id
     * is absent or the array is empty. mResolutionIdList must already be set.
     */
    private int getIndexFromResolutionIdList(int resolutionId) {
        int size = mResolutionIdList.length;
        for (int i = 0; i < size; i++) {
            if (mResolutionIdList[i] == resolutionId) {
                return i;
            }
        }
        return -1;
    }

    /**
     * setPictureFormat writes this same global key. When nothing is stored, the default is
     * Util.toBoolean(0).
     */
    private boolean getPictureFormat() {
        String mKey = "pref_global_camera_picture_format";
        return SharedPreferencesHelper.loadPreferences(getContext(), mKey, Util.toBoolean(0));
    }

    /**
     * Called from the switch's change listener. It writes the key that getPictureFormat, and
     * through it refreshMenu, read back.
     */
    private void setPictureFormat(boolean bSwitchOn) {
        String mKey = "pref_global_camera_picture_format";
        SharedPreferencesHelper.savePreferences(getContext(), mKey, bSwitchOn);
    }

    /**
     * Builds a readable list of the labels whose resolution fails the CameraResolution
     * stabilization check, for the two camcorder list types; any other type gets an empty string.
     * mList must be filled before the call, because labels are taken from it by index.
     */
    private String getResolutionLimitingVDIS() {  // return the limiting VDIS resolution.
        String resolutionLimitingVDIS = "";
        if (mListType == CAMCORDER_REAR_RESOLUTION_LIST) {
            StringBuilder builder = new StringBuilder();
            for (int i = 0; i < mResolutionIdList.length; i++) {
                // cameraId starts at 0 and becomes 5 only for a front sub camera. It is passed on
                // to the stabilization check below.
                int cameraId = 0;
                if (mActivity.isFrontSubCamera()) {
                    cameraId = 5;
                }
                // For the rear list the ternary yields cameraId itself, so the check receives 0,
                // or 5 for a front sub camera.
                if (!(CameraResolution.getCamcorderVideoStabilizationAvailableFeature(cameraId == 0 ? 0 : cameraId, Resolution.getResolution(mResolutionIdList[i])))) {
                    // The first label is appended bare. Later ones are preceded by the comma
                    // string and a space, giving for example "A, B, C".
                    if (builder.toString().equals("")) {
                        builder.append(mList[i]);
                    } else {
                        builder.append(getString(R.string.video_size_option_comma)).append(" ");
                        builder.append(mList[i]);
                    }
                }
            }
            resolutionLimitingVDIS = builder.toString();
        } else if (mListType == CAMCORDER_FRONT_RESOLUTION_LIST) {
            StringBuilder builder = new StringBuilder();
            for (int i = 0; i < mResolutionIdList.length; i++) {
                int cameraId = 0;
                if (mActivity.isFrontSubCamera()) {
                    cameraId = 5;
                }
                // For the front list a cameraId of 0 is replaced by 1, so the check receives 1, or
                // 5 for a front sub camera.
                if (!(CameraResolution.getCamcorderVideoStabilizationAvailableFeature(cameraId == 0 ? 1 : cameraId, Resolution.getResolution(mResolutionIdList[i])))) {
                    if (builder.toString().equals("")) {
                        builder.append(mList[i]);
                    } else {
                        builder.append(getString(R.string.video_size_option_comma)).append(" ");
                        builder.append(mList[i]);
                    }
                }
            }
            resolutionLimitingVDIS = builder.toString();
        }

        // Replaces the last separator with the word from video_size_option_and. Tracing "A, B, C"
        // with a comma string "," and "and": the text before the last comma is "A, B", then " "
        // and "and" are added, then the text after the comma, " C", giving "A, B and C". The +1
        // skips one character, so it matches a one-character comma string. A single label has no
        // comma and is returned unchanged.
        if (resolutionLimitingVDIS.contains(getString(
                R.string.video_size_option_comma))) {
            resolutionLimitingVDIS = resolutionLimitingVDIS.substring(
                    0, resolutionLimitingVDIS.lastIndexOf(getString(
                            R.string.video_size_option_comma))) + " " + getString(
                            R.string.video_size_option_and) +
                    resolutionLimitingVDIS.substring(
                            resolutionLimitingVDIS.lastIndexOf(getString(
                                    R.string.video_size_option_comma)) + 1,
                            resolutionLimitingVDIS.length());
        }
        return resolutionLimitingVDIS;
    }

    /**
     * Collects the labels of three fixed camcorder resolution ids that the current camcorder list
     * supports, in a fixed order, and joins them the same way as getResolutionLimitingVDIS.
     * Still-picture lists get an empty string, because isSupportedCamcorderResolution returns
     * false for them.
     */
    private String getRestrictedVideoResolution() {
        String restrictedResolution = "";
        // Each probe appends its label only when isSupportedCamcorderResolution accepts the id.
        // The comma separator is added only when the string already holds a label.
        if (isSupportedCamcorderResolution(40)) {
            restrictedResolution = getString(R.string.R_MOVIE_3840x2160);
        }
        if (isSupportedCamcorderResolution(21)) {
            if (!restrictedResolution.equals("")) {
                restrictedResolution += getString(R.string.video_size_option_comma) + " " +
                        getString(R.string.R_MOVIE_2560x1440);
            } else {
                restrictedResolution += getString(R.string.R_MOVIE_2560x1440);
            }
        }
        if (isSupportedCamcorderResolution(42)) {
            if (!restrictedResolution.equals("")) {
                restrictedResolution += getString(R.string.video_size_option_comma) + " " +
                        getString(R.string.R_MOVIE_1920x1080_60FPS);
            } else {
                restrictedResolution += getString(R.string.R_MOVIE_1920x1080_60FPS);
            }
        }
        // Same last-comma rewrite as in getResolutionLimitingVDIS. With two supported entries, "X,
        // Y" splits into "X" and " Y" and becomes "X and Y".
        if (restrictedResolution.contains(getString(
                R.string.video_size_option_comma))) {
            restrictedResolution = restrictedResolution.substring(
                    0, restrictedResolution.lastIndexOf(getString(
                            R.string.video_size_option_comma))) + " " + getString(
                            R.string.video_size_option_and) +
                    restrictedResolution.substring(
                            restrictedResolution.lastIndexOf(getString(
                                    R.string.video_size_option_comma)) + 1,
                            restrictedResolution.length());
        }
        return restrictedResolution;
    }

    /**
     * Builds the screen once for mListType: analytics screen id, title, the id array and its
     * labels, the stored selection, any footer rows, then the adapter with single choice mode.
     * After the switch it insets the list divider and sets the action bar title.
     */
    private void initializeList() {
        String actionBarTitle = null;
        int selectedIndex = 0;
        switch (mListType) {
            case CAMERA_REAR_RESOLUTION_LIST:
                SamsungAnalyticsLogUtil.setSAScreenId("602");
                actionBarTitle = getString(R.string.Title_Rear_CameraResolution);
                // Labels are made from the ids right after loading, so the two arrays start out
                // the same length.
                mResolutionIdList = getIds(CameraResolution.getBackPictureResolutionList());
                mList = new String[mResolutionIdList.length];
                for (int i = 0; i < mResolutionIdList.length; i++) {
                    mList[i] = getSizeString(mResolutionIdList[i]);
                }
                // Dual rear and single rear cameras keep separate preference keys and defaults.
                // refreshMenu uses the same pairs.
                if (mActivity.isDualBackCamera()) {
                    selectedIndex = getIndexFromResolutionIdList(SharedPreferencesHelper
                            .loadPreferences(getContext(),
                                    "pref_camera_dual_rear_resolution_key",
                                    Resolution.getId(Feature
                                            .DUAL_BACK_CAMERA_DEFAULT_PICTURESIZE)));
                } else {
                    selectedIndex = getIndexFromResolutionIdList(SharedPreferencesHelper
                            .loadPreferences(getContext(),
                                    "pref_camera_rear_resolution_key",
                                    Resolution.getId(Feature
                                            .BACK_CAMERA_PICTURE_DEFAULT_RESOLUTION)));
                }
                // The picture-format footer is a switch row inflated from switch_item. Its click
                // listener is this fragment, so a tap on the row goes to onClick and not to
                // onListItemClick.
                if (Feature.CAMERA_SUPPORT_PICTURE_FORMAT) {
                    View switchLayout = getActivity().getLayoutInflater().inflate(R.layout.switch_item, null);
                    switchLayout.setOnClickListener(this);

                    TextView mSwitchTitle = (TextView) switchLayout.findViewById(R.id.title);
                    mSwitchTitle.setText(R.string.Title_Picture_Format);
                    TextView mSwitchSummary = (TextView) switchLayout.findViewById(R.id.summary);
                    mSwitchSummary.setText(R.string.picture_format_summary);
                    mSwitchSummary.setVisibility(View.VISIBLE);

                    mPictureFormatSwitch = (Switch) switchLayout.findViewById(R.id.switch_widget);
                    // The switch is set to the stored value before its listener is attached, so
                    // this first setChecked neither writes the preference nor logs.
                    mPictureFormatSwitch.setChecked(getPictureFormat());
                    mPictureFormatSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                            setPictureFormat(isChecked);
                            SamsungAnalyticsLogUtil.sendSALog("6042", isChecked ? 1L : 0L);
                        }
                    });

                    // setItemsCanFocus(true) lets the switch inside the footer take focus. The
                    // footer is added as selectable and without a divider above it.
                    getListView().setItemsCanFocus(true);
                    getListView().addFooterView(switchLayout, null, true);
                    getListView().setFooterDividersEnabled(false);
                }
                // The adapter starts with the index found above, which is -1 when the stored id is
                // not in the list.
                mResolutionAdapter = new ResolutionAdapter(getActivity(),
                        R.layout.resolution_list_item, mList);
                mResolutionAdapter.setSelectedIndex(selectedIndex);
                mResolutionAdapter.notifyDataSetChanged();
                setListAdapter(mResolutionAdapter);
                getListView().setChoiceMode(ListView.CHOICE_MODE_SINGLE);
                break;
            case CAMERA_FRONT_RESOLUTION_LIST:
                SamsungAnalyticsLogUtil.setSAScreenId("607");
                actionBarTitle = getString(R.string.Title_Front_CameraResolution);
                // Both branches below load the same front picture list. isFrontSub still selects
                // the preference key further down.
                boolean isFrontSub = mActivity.isFrontSubCamera();
                if (isFrontSub) {
                    mResolutionIdList = getIds(CameraResolution.getFrontPictureResolutionList());
                } else {
                    mResolutionIdList = getIds(CameraResolution.getFrontPictureResolutionList());
                }
                mList = new String[mResolutionIdList.length];
                for (int i = 0; i < mResolutionIdList.length; i++) {
                    mList[i] = getSizeString(mResolutionIdList[i]);
                }
                // Tests run in order: dual front, then front sub, then the plain front key,
                // matching refreshMenu.
                if (mActivity.isDualFrontCamera()) {
                    selectedIndex = getIndexFromResolutionIdList(SharedPreferencesHelper
                            .loadPreferences(getContext(),
                                    "pref_camera_dual_front_resolution_key",
                                    Resolution.getId(Feature
                                            .DUAL_FRONT_CAMERA_DEFAULT_PICTURESIZE)));
                } else if (isFrontSub) {
                    selectedIndex = getIndexFromResolutionIdList(SharedPreferencesHelper
                            .loadPreferences(getContext(),
                                    "pref_camera_front_sub_resolution_key",
                                    Resolution.getId(Feature
                                            .FRONT_SUB_CAMERA_DEFAULT_RESOLUTION)));
                } else {
                    selectedIndex = getIndexFromResolutionIdList(SharedPreferencesHelper
                            .loadPreferences(getContext(),
                                    "pref_camera_front_resolution_key",
                                    Resolution.getId(Feature
                                            .FRONT_CAMERA_PICTURE_DEFAULT_RESOLUTION)));
                }
                mResolutionAdapter = new ResolutionAdapter(getActivity(),
                        R.layout.resolution_list_item, mList);
                mResolutionAdapter.setSelectedIndex(selectedIndex);
                mResolutionAdapter.notifyDataSetChanged();
                setListAdapter(mResolutionAdapter);
                getListView().setChoiceMode(ListView.CHOICE_MODE_SINGLE);
                break;
            // Rear video list. The dual and single branches load the same selectable list and
            // differ only in preference key and default.
            case CAMCORDER_REAR_RESOLUTION_LIST:
                SamsungAnalyticsLogUtil.setSAScreenId("603");
                actionBarTitle = getString(R.string.Title_Rear_CamcorderResolution);
                if (mActivity.isDualBackCamera()) {
                    mResolutionIdList = getIds(CameraResolution.getSelectableBackVideoResolutionList());
                    selectedIndex = getIndexFromResolutionIdList(SharedPreferencesHelper
                            .loadPreferences(getContext(),
                                    "pref_camcorder_dual_resolution_key",
                                    Resolution.getId("1920x1080")));
                } else {
                    mResolutionIdList = getIds(CameraResolution.getSelectableBackVideoResolutionList());
                    selectedIndex = getIndexFromResolutionIdList(SharedPreferencesHelper
                            .loadPreferences(getContext(),
                                    "pref_camcorder_rear_resolution_key",
                                    Resolution.getId(Feature
                                            .BACK_CAMERA_RECORDING_DEFAULT_RESOLUTION)));
                }
                // The labels must exist before getResolutionLimitingVDIS runs, because it reads
                // mList. Building them after selectedIndex does not matter, since the index search
                // reads only ids.
                mList = new String[mResolutionIdList.length];
                for (int i = 0; i < mResolutionIdList.length; i++) {
                    mList[i] = getSizeString(mResolutionIdList[i]);
                }

                // An empty result from either call means there is nothing of that kind to report
                // in the footer.
                String restrictedResolution = getRestrictedVideoResolution();
                String resolutionLimitingVDIS = getResolutionLimitingVDIS();

                // When any of the probed high resolutions is supported, a full description footer
                // is shown: the restriction text, a bullet list of features, an optional snapshot
                // note and an optional stabilization note.
                if (!restrictedResolution.equals("")) {
                    View descriptionLayout = getActivity().getLayoutInflater().inflate(
                            R.layout.camcorder_description, null);

                    TextView description = (TextView) descriptionLayout
                            .findViewById(R.id.description);
                    description.setText(getString(R.string.high_resolution_video_description,
                            restrictedResolution));
                    description.setContentDescription(getString(R.string.high_resolution_video_description,
                            restrictedResolution));

                    // Bullet lines depend on Feature flags, but the video-effects line is always
                    // added in this block.
                    String restrictMsg = "";
                    if (Feature.SUPPORT_REAR_RT_HDR) {
                        restrictMsg += "\u2022 " + getString(R.string.Title_HDR) + "\n";
                    }
                    restrictMsg += "\u2022 " + getString(R.string.Title_VideoEffects) + "\n";
                    if (Feature.SUPPORT_OBJECT_TRACKING_AF) {
                        restrictMsg += "\u2022 " + getString(R.string.Title_PriveZa);
                    }
                    TextView descriptionMsg = (TextView) descriptionLayout
                            .findViewById(R.id.description_array);
                    descriptionMsg.setText(restrictMsg);

                    // When this test fails, the else branch removes the child at index 3 of
                    // camcorder_description. That index assumes no child has been removed yet.
                    if (restrictedResolution.contains(getString(R.string.R_MOVIE_1920x1080_60FPS)) &&
                            Feature.SUPPORT_RECORDING_SNAPSHOT) {
                        // The snapshot note names the R_MOVIE_1920x1080_60FPS label. It is filled
                        // only when that label is among the restricted ones and recording snapshot
                        // is supported.
                        TextView description_restrict_snapshot = (TextView) descriptionLayout
                                .findViewById(R.id.description_restrict_snapshot);
                        description_restrict_snapshot.setText(getString(
                                R.string.restrict_snapshot_description,
                                        getString(R.string.R_MOVIE_1920x1080_60FPS)));
                        description_restrict_snapshot.setContentDescription(getString(
                                R.string.restrict_snapshot_description,
                                        getString(R.string.R_MOVIE_1920x1080_60FPS)));
                    } else {
                        ((LinearLayout) descriptionLayout).removeViewAt(3);
                    }

                    // The stabilization note passes the same list string for both format arguments
                    // of restrict_vdis_description.
                    if (!resolutionLimitingVDIS.equals("") &&
                            Feature.CAMCORDER_ANTISHAKE) {
                        TextView description_restrict_vdis = (TextView) descriptionLayout
                                .findViewById(R.id.description_restrict_vdis);
                        description_restrict_vdis.setText(getString(
                                R.string.restrict_vdis_description,
                                        resolutionLimitingVDIS, resolutionLimitingVDIS));
                        description_restrict_vdis.setContentDescription(getString(
                                R.string.restrict_vdis_description,
                                        resolutionLimitingVDIS, resolutionLimitingVDIS));
                    }

                    // The footer is added as not selectable, so taps on it produce no selection.
                    // Footers are added before setListAdapter in this method.
                    getListView().addFooterView(descriptionLayout, null, false);
                    getListView().setFooterDividersEnabled(true);
                } else {
                    // Without restricted resolutions, a footer is added only for the stabilization
                    // note, and only when rear stabilization is on and front stabilization is off.
                    if (!resolutionLimitingVDIS.equals("") &&
                            Feature.CAMCORDER_ANTISHAKE) {
                        if (!Feature.CAMCORDER_FRONT_ANTISHAKE) {
                            View descriptionLayout = getActivity().getLayoutInflater().inflate(
                                    R.layout.camcorder_description, null);

                            // The view is looked up before the two removals below. After
                            // removeViewAt(1) the later children shift down by one, so
                            // removeViewAt(2) removes the child originally at index 3. The
                            // children originally at 0, 2 and any past 3 remain.
                            TextView description_restrict_vdis = (TextView) descriptionLayout
                                    .findViewById(R.id.description_restrict_vdis);
                            ((LinearLayout) descriptionLayout).removeViewAt(1);
                            ((LinearLayout) descriptionLayout).removeViewAt(2);
                            description_restrict_vdis.setText(getString(
                                    R.string.restrict_vdis_description_only,
                                            resolutionLimitingVDIS, resolutionLimitingVDIS));
                            description_restrict_vdis.setContentDescription(getString(
                                    R.string.restrict_vdis_description_only,
                                            resolutionLimitingVDIS, resolutionLimitingVDIS));

                            getListView().addFooterView(descriptionLayout, null, false);
                            getListView().setFooterDividersEnabled(true);
                        }
                    }
                }

                // The adapter is set after all footers. Single choice mode matches the one check
                // mark the adapter draws.
                mResolutionAdapter = new ResolutionAdapter(getActivity(),
                        R.layout.resolution_list_item,
                        mList);
                mResolutionAdapter.setSelectedIndex(selectedIndex);
                mResolutionAdapter.notifyDataSetChanged();
                setListAdapter(mResolutionAdapter);
                getListView().setChoiceMode(ListView.CHOICE_MODE_SINGLE);
                break;
            // Front video list. The dual front branch shares its key and fixed default string with
            // the dual branch of the rear camcorder case.
            case CAMCORDER_FRONT_RESOLUTION_LIST:
                SamsungAnalyticsLogUtil.setSAScreenId("604");
                actionBarTitle = getString(R.string.Title_Front_CamcorderResolution);
                if (mActivity.isDualFrontCamera()) {
                    mResolutionIdList = getIds(CameraResolution.getSelectableFrontVideoResolutionList());
                    selectedIndex = getIndexFromResolutionIdList(SharedPreferencesHelper
                            .loadPreferences(getContext(),
                                    "pref_camcorder_dual_resolution_key",
                                            Resolution.getId("1920x1080")));
                } else {
                    mResolutionIdList = getIds(CameraResolution.getSelectableFrontVideoResolutionList());
                    selectedIndex = getIndexFromResolutionIdList(SharedPreferencesHelper
                            .loadPreferences(getContext(),
                                    "pref_camcorder_front_resolution_key",
                                            Resolution.getId(Feature
                                            .FRONT_CAMERA_RECORDING_DEFAULT_RESOLUTION)));
                }
                mList = new String[mResolutionIdList.length];
                for (int i = 0; i < mResolutionIdList.length; i++) {
                    mList[i] = getSizeString(mResolutionIdList[i]);
                }

                String restrictResolution = getRestrictedVideoResolution();
                String frontresolutionLimitingVDIS = getResolutionLimitingVDIS();

                // Unlike the rear case, the footer appears when either string is non-empty. The
                // high-resolution text and bullet list are filled only when restricted resolutions
                // exist.
                if (!restrictResolution.equals("") || !frontresolutionLimitingVDIS.equals("")) {
                    View descriptionLayout = getActivity().getLayoutInflater().inflate(
                            R.layout.camcorder_description,
                            null);

                    TextView description = (TextView) descriptionLayout
                            .findViewById(R.id.description);

                    if (!restrictResolution.equals("")) {
                        description.setText(getString(R.string.high_resolution_video_description,
                                restrictResolution));
                        description.setContentDescription(getString(R.string.high_resolution_video_description,
                                restrictResolution));

                        String restrictMsg = "";
                        if (Feature.SUPPORT_FRONT_RT_HDR) {
                            restrictMsg += "\u2022 " + getString(R.string.Title_HDR) + "\n";
                        }
                        restrictMsg += "\u2022 " + getString(R.string.Title_VideoEffects) + "\n";
                        TextView descriptionMsg = (TextView) descriptionLayout
                                .findViewById(R.id.description_array);
                        descriptionMsg.setText(restrictMsg);
                    }

                    // Same snapshot rule as the rear list. The else branch again acts on a freshly
                    // inflated layout, so index 3 refers to the same child.
                    if (restrictResolution.contains(getString(R.string.R_MOVIE_1920x1080_60FPS)) &&
                            Feature.SUPPORT_RECORDING_SNAPSHOT) {
                        TextView description_restrict_snapshot = (TextView) descriptionLayout
                                .findViewById(R.id.description_restrict_snapshot);
                        description_restrict_snapshot.setText(
                                getString(R.string.restrict_snapshot_description,
                                        getString(R.string.R_MOVIE_1920x1080_60FPS)));
                        description_restrict_snapshot.setContentDescription(
                                getString(R.string.restrict_snapshot_description,
                                        getString(R.string.R_MOVIE_1920x1080_60FPS)));
                    } else {
                        ((LinearLayout) descriptionLayout).removeViewAt(3);
                    }

                    // The front stabilization note depends on CAMCORDER_FRONT_ANTISHAKE, where the
                    // rear note depends on CAMCORDER_ANTISHAKE.
                    if (!frontresolutionLimitingVDIS.equals("") &&
                            Feature.CAMCORDER_FRONT_ANTISHAKE) {
                        TextView description_restrict_vdis = (TextView) descriptionLayout
                                .findViewById(R.id.description_restrict_vdis);
                        description_restrict_vdis.setText(
                                getString(R.string.restrict_vdis_description,
                                        frontresolutionLimitingVDIS, frontresolutionLimitingVDIS));
                        description_restrict_vdis.setContentDescription(
                                getString(R.string.restrict_vdis_description,
                                        frontresolutionLimitingVDIS, frontresolutionLimitingVDIS));
                    }

                    getListView().addFooterView(descriptionLayout, null, false);
                    getListView().setFooterDividersEnabled(true);
                }
                mResolutionAdapter = new ResolutionAdapter(getActivity(),
                        R.layout.resolution_list_item,
                        mList);
                mResolutionAdapter.setSelectedIndex(selectedIndex);
                mResolutionAdapter.notifyDataSetChanged();
                setListAdapter(mResolutionAdapter);
                getListView().setChoiceMode(ListView.CHOICE_MODE_SINGLE);
                break;
        }

        // Wraps the list's current divider in an inset of setting_menu_list_divider_left_padding
        // on the leading edge: the right side for right-to-left locales, the left side otherwise.
        InsetDrawable insetDivider = null;
        if (Util.isLocaleRTL()) {
            insetDivider = new InsetDrawable(getListView().getDivider(),
                    0, 0,
                    (int) getResources().getDimension(
                            R.dimen.setting_menu_list_divider_left_padding),
                    0);
        } else {
            insetDivider = new InsetDrawable(getListView().getDivider(),
                    (int) getResources().getDimension(
                            R.dimen.setting_menu_list_divider_left_padding),
                    0,
                    0, 0);
        }
        getListView().setDivider(insetDivider);

        // actionBarTitle is still null here when mListType matched no case.
        setActionBarTitle(actionBarTitle);
    }

    /**
     * Maps a resolution id to its Resolution and asks CameraResolution whether the back or front
     * camcorder supports it, depending on the list type. Still-picture lists get false.
     */
    private boolean isSupportedCamcorderResolution(int resolution) {
        if (mListType == CAMCORDER_REAR_RESOLUTION_LIST) {
            return CameraResolution.isSupportedBackCamcorderResolutionFeature(Resolution.getResolution(resolution));
        } else if (mListType == CAMCORDER_FRONT_RESOLUTION_LIST) {
            return CameraResolution.isSupportedFrontCamcorderResolutionFeature(Resolution.getResolution(resolution));
        }
        return false;
    }

    /**
     * Needs an AppCompatActivity host. The cast throws otherwise, and a null support action bar
     * would throw on setTitle.
     */
    private void setActionBarTitle(String title) {
        ActionBar mActionBar = ((AppCompatActivity) getActivity()).getSupportActionBar();
        mActionBar.setTitle(title);
    }

    /**
     * Draws rows from the fragment's mList and mResolutionIdList by position, not from its own
     * items, and keeps one selected index for the check mark.
     */
    private class ResolutionAdapter extends ArrayAdapter<String> {
        /**
         * Defaults to 0 until setSelectedIndex is called. A value of -1 leaves every row
         * unchecked.
         */
        private int selectedIndex;

        public ResolutionAdapter(Context context, int resource, String[] objects) {
            super(context, resource, objects);
        }

        /**
         * Reuses convertView when it is given and reaches its child views through the holder
         * stored in its tag, so findViewById runs only when a row is first inflated.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ResolutionListItemHolder holder = null;
            if (convertView == null) {
                convertView = getActivity().getLayoutInflater().inflate(R.layout.resolution_list_item, null);
                holder = new ResolutionListItemHolder();
                holder.title = (CheckedTextView) convertView.findViewById(android.R.id.text1);
                holder.resolution = (TextView) convertView.findViewById(R.id.size);
                convertView.setTag(holder);
            } else {
                holder = (ResolutionListItemHolder) convertView.getTag();
            }

            // Both texts come from getSizeString of the same id, since initializeList built mList
            // that way, so they show the same text.
            holder.title.setText(mList[position]);
            holder.resolution.setText(
                    getSizeString(mResolutionIdList[position]));

            // Check state and alpha are set in every case, because a recycled view keeps whatever
            // the previous row set.
            if (selectedIndex == position) {
                holder.title.setChecked(true);
            } else {
                holder.title.setChecked(false);
            }

            // Dimming uses the same test as the guard in onListItemClick, so dimmed rows are
            // exactly the ones whose taps are ignored.
            if (mActivity.isDualBackCamera() && !mActivity.isSupportedCameraResolutionForDual(mResolutionIdList[position])) {
                holder.title.setAlpha(DIM_ALPHA_VALUE);
                holder.resolution.setAlpha(DIM_ALPHA_VALUE);
            } else {
                holder.title.setAlpha(1.0f);
                holder.resolution.setAlpha(1.0f);
            }

            // The spoken text is the size string, a comma, and the ticked or unticked string,
            // chosen from the check state just set. Both branches below build the same text.
            boolean isChecked = holder.title.isChecked();

            if (mListType == CAMERA_REAR_RESOLUTION_LIST || mListType == CAMERA_FRONT_RESOLUTION_LIST) {
                convertView.setContentDescription(getSizeString(mResolutionIdList[position]).concat(", ").concat(isChecked ? getResources().getString(R.string.ticked) : getResources().getString(R.string.unticked)));
            } else {
                convertView.setContentDescription(getSizeString(mResolutionIdList[position]).concat(", ").concat(isChecked ? getResources().getString(R.string.ticked) : getResources().getString(R.string.unticked)));
            }
            return convertView;
        }

        /**
         * Stores the index only. A redraw needs notifyDataSetChanged, and every caller in this
         * class makes that call right after.
         */
        public void setSelectedIndex(int position) {
            selectedIndex = position;
        }
    }

    /**
     * Cached child views of one row, kept in the row view's tag.
     */
    static class ResolutionListItemHolder {
        CheckedTextView title;
        TextView resolution;
    }

    /**
     * The ids of the resolutions of a list, in its order.
     */
    private static int[] getIds(Resolution[] resolutions) {
        // An empty input gives an empty id array, which in turn gives an empty list.
        int[] ids = new int[resolutions.length];
        for (int i = 0; i < resolutions.length; i++) {
            ids[i] = resolutions[i].getId();
        }
        return ids;
    }

    /**
     * The width x height text of a resolution id, as the list and its spoken text show it.
     */
    private static String getSizeString(int resolution) {
        return Resolution.getResolution(resolution).getString();
    }
}
