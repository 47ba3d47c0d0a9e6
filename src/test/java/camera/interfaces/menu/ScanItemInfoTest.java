/*
 * Checks when a filter whose category is -1 counts as a preload filter. A matching package name or
 * a matching library name is enough, and a package and library both under an unrelated name are
 * not.
 */
package camera.interfaces.menu;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import app.camera.filter.FilterInfo2;

import com.sec.android.app.camera.interfaces.CommandId;

import org.junit.Test;

public class ScanItemInfoTest {

    /**
     * Sets category -1 and the two names on a FILTER info, then wraps that info in the
     * ScanItemInfo under test.
     */
    private static ScanItemInfo filterOfUnknownCategory(String packageName, String libName) {
        FilterInfo2 info = new FilterInfo2(CommandId.FILTER, 0, 0);
        info.category = -1;
        info.packageName = packageName;
        info.libName = libName;
        return new ScanItemInfo(info);
    }

    @Test
    public void filterOfUnknownCategoryIsPreloadWhenTheFilterStorageKnowsItsPackageOrLibrary() {
        assertTrue(filterOfUnknownCategory("com.samsung.android.provider.filterprovider", "libany.so").isPreloadFilter());
        assertTrue(filterOfUnknownCategory("com.example.filters", "com.pinguo.camera360filter.libgold.so").isPreloadFilter());
        // Shares the second case's package, so the library name alone separates the true result
        // above from this false one.
        assertFalse(filterOfUnknownCategory("com.example.filters", "com.example.filters.libmine.so").isPreloadFilter());
    }
}
