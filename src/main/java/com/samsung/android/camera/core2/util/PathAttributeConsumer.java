/*
 * Binds a file Path so that accept() can hand it to DumpUtils together with a file attribute view.
 * Kind 0 expects a PosixFileAttributeView for dumpPosixAttributes. Any other kind expects an
 * AclFileAttributeView for dumpAclAttributes.
 */
package com.samsung.android.camera.core2.util;

import java.nio.file.Path;
import java.nio.file.attribute.AclFileAttributeView;
import java.nio.file.attribute.PosixFileAttributeView;
import java.util.function.Consumer;

public final class PathAttributeConsumer implements Consumer {
    public final int kind;
    public final Path path;

    public PathAttributeConsumer(Path path, int kind) {
        this.kind = kind;
        this.path = path;
    }

    @Override
    public final void accept(Object obj) {
        switch (kind) {
            case 0:
                DumpUtils.dumpPosixAttributes(path, (PosixFileAttributeView)obj);
                return;
            default:
                DumpUtils.dumpAclAttributes(path, (AclFileAttributeView)obj);
        }
    }
}
