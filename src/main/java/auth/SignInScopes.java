/*
 * Holds a shared CaptureResultNotifier built with 0; class loading also creates "profile" and
 * "email" Scope objects.
 */
package auth;

import com.google.android.gms.common.api.Scope;

public abstract class SignInScopes {
    public static final CaptureResultNotifier DEFAULT = new CaptureResultNotifier(0);

    static {
        new Scope(1, "profile");
        new Scope(1, "email");
    }
}
