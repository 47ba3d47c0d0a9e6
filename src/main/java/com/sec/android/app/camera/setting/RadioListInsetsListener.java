/*
 * Adapts one SubPageRadioListActivity to two callback interfaces, forwarding window-inset changes
 * and radio list item clicks to that activity's static helpers with the activity passed first.
 */
package com.sec.android.app.camera.setting;

import android.view.View;

import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;

public final class RadioListInsetsListener implements OnApplyWindowInsetsListener, RadioListAdapter.ItemClickListener {
        public final SubPageRadioListActivity activity;

        public RadioListInsetsListener(SubPageRadioListActivity activity) {
            this.activity = activity;
        }

        @Override
        public WindowInsetsCompat onApplyWindowInsets(View root, WindowInsetsCompat insets) {
            // Whatever insets the helper returns go back to the view system as this listener's
            // result.
            return SubPageRadioListActivity.applyWindowInsets(activity, root, insets);
        }

        @Override
        public void onItemClick(int position) {
            // The position is passed on as given, with no range check here.
            SubPageRadioListActivity.dispatchItemClick(activity, position);
        }

    }
