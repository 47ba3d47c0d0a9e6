/*
 * Supplier that builds one of three error values on each get: a read error for select 0, a format
 * error for 1, and a write error from MediaBufferFileWriter for any other code.
 */
package com.samsung.vcore.sum.core.buffer;

import java.util.function.Supplier;

public final class FileReaderSupplier implements Supplier {
    public final int select;

    public FileReaderSupplier(int select) {
        this.select = select;
    }

    @Override
    public final Object get() {
        Object fileReaderImpl;
        // The factory is called anew on every get, so each call yields a fresh result; nothing is
        // cached here.
        switch (this.select) {
            case 0:
                fileReaderImpl = MediaBufferFileReader.newReadError();
                break;
            case 1:
                fileReaderImpl = MediaBufferFileReader.newFormatError();
                break;
            default:
                fileReaderImpl = MediaBufferFileWriter.newWriteError();
                break;
        }
        return fileReaderImpl;
    }
}
