/*
 * Holds the data for one attach screen: the attach type, the requested save URI, and the picture
 * bytes, thumbnail, orientation and writable content URI taken from a ContentData. Only the attach
 * type is exposed as LiveData for observation; the other values are read as current snapshots.
 * setData fills every field in one call.
 */
package com.sec.android.app.camera;

import android.graphics.Bitmap;
import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.sec.android.app.camera.engine.interfaces.Engine;
import com.sec.android.app.camera.interfaces.ContentData;

public class AttachViewModel extends ViewModel {
    private MutableLiveData<Uri> mSaveUri = new MutableLiveData<>();
    private MutableLiveData<Uri> mContentUri = new MutableLiveData<>();
    private MutableLiveData<AttachModeManager.AttachType> mAttachType = new MutableLiveData<>();
    private MutableLiveData<byte[]> mPictureData = new MutableLiveData<>();
    private MutableLiveData<Integer> mOrientation = new MutableLiveData<>();
    private MutableLiveData<Bitmap> mThumbnail = new MutableLiveData<>();

    public LiveData<AttachModeManager.AttachType> getAttachType() {
        return mAttachType;
    }

    public Uri getContentUri() {
        return mContentUri.getValue();
    }

    public int getOrientation() {
        // Unboxes the stored Integer, so setData must have run first, or this throws.
        return mOrientation.getValue();
    }

    public byte[] getPictureData() {
        return mPictureData.getValue();
    }

    public Uri getSaveUri() {
        return mSaveUri.getValue();
    }

    public Bitmap getThumbnail() {
        return mThumbnail.getValue();
    }

    /**
     * Every setValue call must run on the main thread. contentData must be non-null.
     */
    public void setData(AttachModeManager.AttachType type, Uri saveUri, ContentData contentData) {
        mAttachType.setValue(type);
        mSaveUri.setValue(saveUri);
        mPictureData.setValue(contentData.getPictureData());
        mThumbnail.setValue(contentData.getThumbnail());
        mOrientation.setValue(contentData.getOrientation());
        mContentUri.setValue(contentData.getContentUriForWriting());
    }

    public static class AttachViewModelFactory extends ViewModelProvider.NewInstanceFactory {
        @NonNull
        @Override
        public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
            // Ignores modelClass and always builds an AttachViewModel, so this factory is only fit
            // for requests of that class.
            return (T) new AttachViewModel();
        }
    }
}
