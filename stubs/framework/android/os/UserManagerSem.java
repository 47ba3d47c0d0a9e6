/*
 * Stand-in for the vendor member android.os.UserManager#semIsManagedProfile() of the phone's
 * firmware: whether the calling user is a managed (work) profile.
 * build/SemFramework.java adds it to UserManager.
 */
package android.os;

public final class UserManagerSem {

    private UserManagerSem() {
    }

    public static boolean semIsManagedProfile(UserManager self) {
        return self.isManagedProfile();
    }
}
