/*
 * Holds one captured attachment as untyped LiveData fields that readers cast: media type, content
 * URI, fallback URI, image bytes, orientation and bitmap. setAttachment fills every field at once
 * with setValue, which LiveData requires on the main thread.
 */
package app.attach;

import android.graphics.Bitmap;
import android.net.Uri;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import aeaf.ContentData;

import app.camera.settings.MediaType2;

public class AttachViewModel extends ViewModel {
    public final MutableLiveData mediaType = new MutableLiveData();
    public final MutableLiveData contentUri = new MutableLiveData();
    public final MutableLiveData fallbackUri = new MutableLiveData();
    public final MutableLiveData imageData = new MutableLiveData();
    public final MutableLiveData orientation = new MutableLiveData();
    public final MutableLiveData bitmap = new MutableLiveData();

    public final MutableLiveData getMediaType() {
        return this.mediaType;
    }

    public final Uri getFallbackUri() {
        return (Uri) this.fallbackUri.getValue();
    }

    public final Uri getContentUri() {
        return (Uri) this.contentUri.getValue();
    }

    public final void setAttachment(MediaType2 mediaType2, Uri uri, ContentData contentData) {
        this.mediaType.setValue(mediaType2);
        // May be null. getContentUri then returns null, and the controllers fall back to
        // getFallbackUri.
        this.contentUri.setValue(uri);
        this.imageData.setValue(contentData.getByteData());
        Bitmap bitmap;
        // Only the bitmap is read under the ContentData lock; the other fields are read without
        // it.
        synchronized (contentData.lock) {
            bitmap = contentData.bitmap;
        }
        this.bitmap.setValue(bitmap);
        this.orientation.setValue(contentData.orientation);
        this.fallbackUri.setValue((Uri) contentData.mediaInfo.uri);
    }
}
