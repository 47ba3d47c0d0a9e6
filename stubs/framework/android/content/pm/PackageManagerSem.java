/*
 * Stand-in for the vendor member android.content.pm.PackageManager#semGetPackageInfoAsUser of the
 * phone's firmware: a package's information as installed for the given user.
 * build/SemFramework.java adds it to PackageManager.
 */
package android.content.pm;

public final class PackageManagerSem {

    private PackageManagerSem() {
    }

    public static PackageInfo semGetPackageInfoAsUser(PackageManager self, String packageName, int flags, int userId)
            throws PackageManager.NameNotFoundException {
        return self.getPackageInfoAsUser(packageName, flags, userId);
    }
}
