/*
 * Holds the data of one attach result in LiveData fields, which last as long as the ViewModel
 * scope: the attach type, save and content URIs, picture bytes, thumbnail and orientation. setData
 * fills all six at once from a ContentData. Only the attach type is handed out as observable
 * LiveData; the rest are read as their current values. AttachViewModelFactory lets a
 * ViewModelProvider build it.
 */
package com.sec.android.app.camera.attach;

import android.graphics.Bitmap;
import android.net.Uri;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.sec.android.app.camera.interfaces.AttachModeManager;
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

    /**
     * Unboxes the stored Integer, so call this only after setData; until then the value is null.
     */
    public int getOrientation() {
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
     * LiveData.setValue must run on the main thread, so setData must as well.
     */
    public void setData(AttachModeManager.AttachType attachType, Uri saveUri, ContentData contentData) {
        mAttachType.setValue(attachType);
        mSaveUri.setValue(saveUri);
        mPictureData.setValue(contentData.getPictureData());
        mThumbnail.setValue(contentData.getThumbnail());
        mOrientation.setValue(contentData.getOrientation());
        mContentUri.setValue(contentData.getContentMpUri());
    }

    public static class AttachViewModelFactory extends ViewModelProvider.NewInstanceFactory {
        @Override
        public <T extends ViewModel> T create(Class<T> modelClass) {
            // modelClass is ignored; every request yields a new AttachViewModel, cast unchecked to
            // T.
            return (T) new AttachViewModel();
        }
    }
}
