/*
 * Stand-in for the platform's media provider (authority "media") where the host's (Robolectric's FakeMediaProvider, a
 * final class) has no answer: its media scanner uri (MediaStore.getMediaScannerUri), which it reads as a column
 * "volume" of its files table. The platform answers that uri with one row, the volume its media scanner is scanning;
 * here no volume is scanned (the scanner stand-in, DeviceMediaScannerShadow, scans single files), so the row holds none.
 * Every other call goes to the host's provider, installed before this one.
 */
package com.sec.android.app.camera.start.device;

import android.content.ContentProvider;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.CancellationSignal;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;

import org.robolectric.shadows.ShadowContentResolver;

import java.io.FileNotFoundException;

public class DeviceMediaProvider extends ContentProvider {

    private final ContentProvider host = ShadowContentResolver.getProvider(MediaStore.AUTHORITY_URI);

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, Bundle queryArgs, CancellationSignal cancellationSignal) {
        if (!MediaStore.getMediaScannerUri().equals(uri)) {
            return host.query(uri, projection, queryArgs, cancellationSignal);
        }
        MatrixCursor scanning = new MatrixCursor(new String[]{"volume"});
        scanning.addRow(new Object[]{null});
        return scanning;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return query(uri, projection, ContentResolver.createSqlQueryBundle(selection, selectionArgs, sortOrder), null);
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return host.insert(uri, values);
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return host.update(uri, values, selection, selectionArgs);
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return host.delete(uri, selection, selectionArgs);
    }

    @Override
    public String getType(Uri uri) {
        return host.getType(uri);
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        return host.openFile(uri, mode);
    }
}
