/*
 * Filters directory listings by file name alone, using a pattern picked by the integer mode fixed
 * at construction; all checks are case-sensitive prefix and suffix tests.
 */
package com.sec.android.app.camera.receiver;

import java.io.File;
import java.io.FilenameFilter;

public final class ConfigFileFilter implements FilenameFilter{
    public final int mode;

    public ConfigFileFilter(int mode)
    {
        this.mode = mode;
    }

    // mode selects which file name pattern is accepted
    @Override
    public final boolean accept(File file, String name) {
        switch (mode) {
            case 0 :
                return     name.endsWith(".sel");
            case 1 :
                return    (name.startsWith("preset_") && (name.endsWith(".xml")));
            case 2 :
                return name.endsWith(".sel");
            case 3:
                return    (name.startsWith("preset_") && (name.endsWith(".xml.backup")));
            case 4 :
                return    (name.startsWith("preview_") && (name.endsWith(".png")));
        }
        // Any mode outside 0 to 4 ends here, so preset_a.xml.bak passes while preset_a.xml.backup,
        // accepted only by mode 3, does not.
        return    (name.startsWith("preset_") && (name.endsWith(".xml") || name.endsWith(".xml.bak")));
    }
}
