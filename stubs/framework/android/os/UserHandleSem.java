/*
 * Stand-in for the vendor members of android.os.UserHandle in the phone's firmware:
 * semGetMyUserId() and SEM_ALL. build/SemFramework.java adds them to UserHandle.
 */
package android.os;

public final class UserHandleSem {

    private UserHandleSem() {
    }

    /** Every user, as a broadcast target (the same handle as UserHandle.ALL). */
    public static final UserHandle SEM_ALL = UserHandle.ALL;

    /** The id of the user this process runs for. */
    public static int semGetMyUserId() {
        return UserHandle.myUserId();
    }
}
