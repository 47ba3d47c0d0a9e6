/*
 * Extends the generic menu bundle with sticker data: package and sticker name, preload flag,
 * sticker type, and raw image bytes for the thumbnail and the representative normal and pressed
 * images. Builders pass resource ids through the integer constructor and, for downloaded content,
 * set the byte arrays through setters. Fields that are never set stay null, false or 0.
 */
package com.sec.android.app.camera.resourcedata;

public final class StickerMenuResourceBundle extends MenuResourceBundle {
	private String mPackageName;
	private String mStickerName;
	/**
	 * The byte arrays are stored and returned by reference, with no copy.
	 */
	private byte[] mThumbnailResource;
	private byte[] mRepresentativeNormalResource;
	private byte[] mRepresentativePressedResource;
	private boolean mPreloadSticker;
	private int mStickerType;

	/**
	 * The ids go unchanged to MenuResourceBundle; callers in this package pass them as normal,
	 * pressed, dim, command id, title.
	 */
	public StickerMenuResourceBundle(int... resourceId) {
		super(resourceId);
	}

	public String getPackage() {
		return mPackageName;
	}

	public void setPackage(String packageName) {
		mPackageName = packageName;
	}

	public boolean getPreloadSticker() {
		return mPreloadSticker;
	}

	public void setPreloadSticker(boolean isPreload) {
		mPreloadSticker = isPreload;
	}

	/**
	 * The normal and pressed images are always set together; a bundle built from resource ids
	 * leaves both null.
	 */
	public void setRepresentativeResource(byte[] normalResource, byte[] pressedResource) {
		mRepresentativeNormalResource = normalResource;
		mRepresentativePressedResource = pressedResource;
	}

	public byte[] getRepresentativeNormalResource() {
		return mRepresentativeNormalResource;
	}

	public byte[] getRepresentativePressedResource() {
		return mRepresentativePressedResource;
	}

	public void setThumbnailResource(byte[] thumbnailResource) {
		mThumbnailResource = thumbnailResource;
	}

	public byte[] getThumbnailResource() {
		return mThumbnailResource;
	}

	public String getStickerName() {
		return mStickerName;
	}

	public void setStickerName(String stickerName) {
		mStickerName = stickerName;
	}

	public int getStickerType() {
		return mStickerType;
	}

	/**
	 * Callers copy this from the package's stickerType field, which is separate from the type
	 * looked up through getStickerType.
	 */
	public void setStickerType(int type) {
		mStickerType = type;
	}
}
