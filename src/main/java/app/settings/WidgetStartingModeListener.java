/*
 * Handles list clicks and window insets for the widget starting-mode screen. Types 0 and 1 react
 * to picks in the facing list: they store the chosen facing value and log it. Type 1 then switches
 * the mode list to the titles and values for the stored facing and keeps the stored starting mode
 * only if that list offers it. Any other type reacts to picks in the mode list, storing the mode
 * and logging its shooting option. onApplyWindowInsets ignores type and lays out the app bar,
 * status bar and content around the system bars and display cutout.
 */
package app.settings;

import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.graphics.Insets;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;

import app.analytics.CameraOptionMapper;
import app.analytics.SaLogUtil;
import com.sec.android.app.camera.interfaces.SaLogEventId;
import app.camera.settings.SettingKey;
import app.camera2.WidgetInfo;

import camera.widget.ModeEntry;
import camera.widget.WidgetModeRegistry;

import com.sec.android.app.camera.R;
import com.sec.android.app.camera.setting.WidgetStartingModeActivity;

import java.util.Arrays;

public final class WidgetStartingModeListener implements OnItemClickListener, OnApplyWindowInsetsListener {
    public final WidgetStartingModeActivity activity;

    /**
     * Selects the click behaviour: 0 and 1 for the facing list, any other value for the mode list.
     */
    public final int type;

    public WidgetStartingModeListener(WidgetStartingModeActivity activity, int type) {
        this.type = type;
        this.activity = activity;
    }

    @Override
    public void onItemClick(int position) {
        WidgetStartingModeActivity activity = this.activity;
        switch (this.type) {
            case 0: {
                String[] titles = WidgetStartingModeActivity.secondFacingTitles;
                activity.getClass();
                Log.i("WidgetStartingModeActivity", "onItemClick called with: position = [" + position + "]");
                RadioListAdapter adapter = activity.facingAdapter;
                String[] items = adapter.items;
                // Clicks on an empty list or at a negative position are ignored.
                if (items.length == 0 || position < 0 || position > items.length) {
                    return;
                }
                adapter.selectedPosition = position;
                adapter.notifyDataSetChanged();
                // The stored value is the facing value string at the clicked position, parsed as
                // an int, not the position itself.
                activity.widgetSettings.updateValue(activity.facingKey, Integer.parseInt(activity.facingValues[position]));
                // Type 0 logs the raw value string.
                SaLogUtil.sendDetailString(activity.facingLogKey, activity.facingValues[position]);
                return;
            }
            case 1: {
                WidgetInfo widgetSettings;
                widgetSettings = activity.widgetSettings;
                Log.i("WidgetStartingModeActivity", "onItemClick called with: position = [" + position + "]");
                RadioListAdapter adapter2 = activity.facingAdapter;
                String[] items2 = adapter2.items;
                if (items2.length == 0 || position < 0 || position > items2.length) {
                    return;
                }
                adapter2.selectedPosition = position;
                adapter2.notifyDataSetChanged();
                widgetSettings.updateValue(activity.facingKey, Integer.parseInt(activity.facingValues[position]));
                // Type 1 logs the parsed value plus one, so value 0 is sent as 1.
                SaLogUtil.sendEventWithValue(activity.facingLogKey, Integer.parseInt(activity.facingValues[position]) + 1);
                // This is read after the write above, so it shows the new facing whenever
                // facingKey names WIDGET_CAMERA_FACING. Facing 0 selects the first title and value
                // arrays, and any other facing the second.
                int facingPosition = widgetSettings.getValue(SettingKey.WIDGET_CAMERA_FACING);
                if (facingPosition == 0) {
                    activity.currentTitles = WidgetStartingModeActivity.firstFacingTitles;
                    activity.currentValues = activity.firstFacingValues;
                } else {
                    activity.currentTitles = WidgetStartingModeActivity.secondFacingTitles;
                    activity.currentValues = activity.secondFacingValues;
                }
                // The adapter gets only the titles; the matching values stay in currentValues,
                // which a mode click reads by the same position.
                activity.modeAdapter.items = activity.currentTitles;

                String modeValue = Integer.toString(widgetSettings.getValue(activity.startingModeKey));
                int index = Arrays.asList(activity.currentValues).indexOf(modeValue);
                // If the stored mode is not in this facing's values, for example a stored 5 with
                // no "5" in the list, the starting mode is reset to 0 and the first row is
                // selected.
                if (index == -1) {
                    widgetSettings.updateValue(activity.startingModeKey, 0);
                    index = 0;
                }
                RadioListAdapter adapter3 = activity.modeAdapter;
                adapter3.selectedPosition = index;
                adapter3.notifyDataSetChanged();
                return;
            }
            default: {
                WidgetInfo widgetSettings = activity.widgetSettings;
                Log.i("WidgetStartingModeActivity", "onItemClick called with: position = [" + position + "]");
                RadioListAdapter adapter2 = activity.modeAdapter;
                String[] items2 = adapter2.items;
                if (items2.length == 0 || position < 0 || position > items2.length) {
                    return;
                }
                adapter2.selectedPosition = position;
                adapter2.notifyDataSetChanged();
                // Reads currentValues at the clicked position, which stays in step with the
                // adapter's titles because type 1 swaps both together.
                widgetSettings.updateValue(activity.startingModeKey, Integer.parseInt(activity.currentValues[position]));
                // The entry is looked up with the stored mode value among the modes of the stored
                // facing; with no entry, no analytics event is sent.
                ModeEntry mode = (ModeEntry) WidgetModeRegistry.getModes(widgetSettings.getValue(SettingKey.WIDGET_CAMERA_FACING), activity.getApplicationContext()).get(widgetSettings.getValue(activity.startingModeKey));
                if (mode != null) {
                    SaLogUtil.sendDetail(SaLogEventId.WIDGET_STARTING_MODE, CameraOptionMapper.getShootingOption(mode.shootingMode));
                }
                return;
            }
        }
    }

    @Override
    public WindowInsetsCompat onApplyWindowInsets(View v, WindowInsetsCompat windowInsets) {
        String[] titles = WidgetStartingModeActivity.secondFacingTitles;
        WidgetStartingModeActivity activity = this.activity;
        activity.getClass();
        // Combines the system bar and cutout insets so that the layout avoids both.
        int systemBars = WindowInsetsCompat.Type.systemBars();
        int displayCutout = WindowInsetsCompat.Type.displayCutout();
        Insets insets = windowInsets.getInsets(systemBars | displayCutout);
        CoordinatorLayout.LayoutParams paramsApp = (CoordinatorLayout.LayoutParams) activity.findViewById(R.id.app_bar).getLayoutParams();
        // The app bar sits below the top inset, and the status bar view below fills exactly that
        // height.
        paramsApp.setMargins(0, insets.top, 0, 0);
        activity.findViewById(R.id.app_bar).setLayoutParams(paramsApp);
        CoordinatorLayout.LayoutParams paramsStatus = (CoordinatorLayout.LayoutParams) activity.findViewById(R.id.status_bar).getLayoutParams();
        paramsStatus.height = insets.top;
        activity.findViewById(R.id.status_bar).setLayoutParams(paramsStatus);
        activity.findViewById(R.id.status_bar).setBackgroundColor(activity.getColor(R.color.status_bar_color));
        ViewGroup.MarginLayoutParams paramsCommon = (ViewGroup.MarginLayoutParams) v.getLayoutParams();
        // The content view takes the left, right and bottom insets as margins, while the app bar
        // margin covers the top.
        paramsCommon.setMargins(insets.left, 0, insets.right, insets.bottom);
        v.setLayoutParams(paramsCommon);
        // The insets are returned unchanged, so they are not consumed and child views still
        // receive them.
        return windowInsets;
    }
}
