/*
 * Mutable holder for one scanned file's name, path, quality descriptor, file list and its
 * selected, saved, hidden and loaded flags. The fields are public with getters only and no checks,
 * so callers assign them directly, and an unset list or string stays null.
 */
package scan.processing;

import java.util.List;

import com.sec.android.app.camera.scanner.multi.interfaces.QualityLevel;

import elrelia.save.ProcessorProgressListener;

public final class ScanFileData {
    public QualityLevel descriptor;
    public String path;
    public String name;
    public List files;
    public boolean selected;
    public boolean saved;
    public boolean hidden;
    public boolean loaded;
    public ProcessorProgressListener metadata;

    public String getName() {
        return this.name;
    }

    public QualityLevel getDescriptor() {
        return this.descriptor;
    }

    public List getFiles() {
        return this.files;
    }

    public String getPath() {
        return this.path;
    }

    public boolean isSelected() {
        return this.selected;
    }

    public boolean isSaved() {
        return this.saved;
    }

    public boolean isHidden() {
        return this.hidden;
    }

    public boolean isLoaded() {
        return this.loaded;
    }
}
