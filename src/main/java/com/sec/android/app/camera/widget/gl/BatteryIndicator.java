/*
 * Shows one of three battery icons stacked at the same spot, whose child indexes match the level
 * constants. setLevel hides the current icon and shows the requested one. LEVEL_INVISIBLE hides
 * all three without changing the recorded level, and any other value is ignored.
 */
package com.sec.android.app.camera.widget.gl;

import android.view.View;

import com.sec.android.glview.TwGLContext;
import com.sec.android.glview.TwGLImage;
import com.sec.android.glview.TwGLViewGroup;
import com.sec.android.app.camera.R;

public class BatteryIndicator extends TwGLViewGroup {
    public static final int LEVEL_0_TO_4 = 0;
    public static final int LEVEL_5_TO_15 = 1;
    public static final int CHARGING = 2;
    public static final int LEVEL_INVISIBLE = 3;
    /**
     * The highest child index, equal to CHARGING.
     */
    public static final int MAX_LEVEL = 2;

    private int mLevel = LEVEL_0_TO_4;

    public BatteryIndicator(final TwGLContext context, float x, float y, float w, float h) {
        super(context, x, y);

        addView(new TwGLImage(context, 0, 0, w, h, true, R.drawable.stat_sys_battery_0));
        addView(new TwGLImage(context, 0, 0, w, h, true, R.drawable.stat_sys_battery_15));
        addView(new TwGLImage(context, 0, 0, w, h, true, R.drawable.stat_sys_battery_charging));

        // Every icon starts hidden, so nothing shows until setLevel is called.
        for (int level = 0; level <= MAX_LEVEL; ++level) {
            getView(level).setVisibility(View.INVISIBLE, false);
        }
    }

    public void setLevel(int level) {
        if (level >= LEVEL_0_TO_4 && level <= MAX_LEVEL) {
            try {
                // mLevel changes only after both visibility calls succeed, so an index error
                // leaves the previous level recorded.
                getView(mLevel).setVisibility(View.INVISIBLE, false);
                getView(level).setVisibility(View.VISIBLE);
                mLevel = level;

            } catch (IndexOutOfBoundsException e) {
                // ignore
            }

        } else if (level == LEVEL_INVISIBLE) {
            for (int i = 0; i <= MAX_LEVEL; ++i) {
                getView(i).setVisibility(View.INVISIBLE, false);
            }
        }
    }
}
