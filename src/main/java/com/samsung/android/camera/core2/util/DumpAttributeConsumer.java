/*
 * Hands one file-attribute view to a DumpUtils dump routine for a fixed path. Mode 0 expects a
 * PosixFileAttributeView, and any other mode expects an AclFileAttributeView.
 */
package com.samsung.android.camera.core2.util;

import java.nio.file.Path;
import java.nio.file.attribute.AclFileAttributeView;
import java.nio.file.attribute.PosixFileAttributeView;
import java.util.function.Consumer;

public final class DumpAttributeConsumer implements Consumer {
    public final int mode;
    public final Path path;

    public DumpAttributeConsumer(Path path, int mode) {
        this.mode = mode;
        this.path = path;
    }

    @Override
    public final void accept(Object view) {
        int mode = this.mode;
        Path path = this.path;
        switch (mode) {
            case 0:
                DumpUtils.dumpPosixAttributes(path, (PosixFileAttributeView) view);
                return;
            // Every nonzero mode casts to AclFileAttributeView, so a POSIX view passed with such a
            // mode throws ClassCastException.
            default:
                DumpUtils.dumpAclAttributes(path, (AclFileAttributeView) view);
                return;
        }
    }
}
