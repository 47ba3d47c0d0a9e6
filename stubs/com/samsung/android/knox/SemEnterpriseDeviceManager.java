/*
 * Stand-in for the phone platform's com.samsung.android.knox.SemEnterpriseDeviceManager (the
 * device management (MDM) service through which an enterprise admin enforces restrictions on
 * apps). Not served by any registry: the restrictions enforced on a package are those the
 * platform's UserManager holds for that package, and none when it holds none.
 */
package com.samsung.android.knox;

import android.content.Context;
import android.os.Bundle;
import android.os.UserManager;

public class SemEnterpriseDeviceManager {

    private final Context context;

    private SemEnterpriseDeviceManager(Context context) {
        this.context = context;
    }

    public static SemEnterpriseDeviceManager getInstance(Context context) {
        return context == null ? null : new SemEnterpriseDeviceManager(context.getApplicationContext() != null
                ? context.getApplicationContext() : context);
    }

    /** The restrictions enforced on packageName for the user, or null when there are none. */
    public Bundle getApplicationRestrictions(String packageName, int userId) {
        UserManager userManager = context.getSystemService(UserManager.class);
        if (userManager == null) {
            return null;
        }
        Bundle restrictions = userManager.getApplicationRestrictions(packageName);
        return restrictions == null || restrictions.isEmpty() ? null : restrictions;
    }
}
