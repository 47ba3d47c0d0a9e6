package helper;

import android.app.Activity;

/** Type of Camera's activityHelper field (built with the activity, read by nothing in the tree); no caller shows more of it. */
public class ActivityHelper {

    public ActivityHelper(Activity activity) {
    }
}
