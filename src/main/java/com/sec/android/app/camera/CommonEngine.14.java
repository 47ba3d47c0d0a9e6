/*
 * Saves a captured JPEG or GIF picture to storage and registers it with the media store, as the
 * image-storing part of a camera engine that also listens for surface, settings and recorder
 * events. The inner manager's storeImage decodes a preview bitmap from the raw bytes for most
 * shooting modes, may start the post-capture animation, builds a file name from the capture time,
 * address text and mode, picks a directory, writes the file through ImageSavingUtils.addImage and
 * inserts a media store row with title, dates, orientation, size and coordinates. Outer fields
 * such as mLastCaptureData, mLastContentUri and the HDR counters are shared state that storeImage
 * reads and updates.
 */
package com.sec.android.app.camera;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.sqlite.SQLiteFullException;
import android.graphics.Bitmap;
import android.location.Location;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.format.Time;
import android.util.Log;
import android.view.SurfaceHolder;
import com.sec.android.glview.TwGLUtil;
import com.sec.android.secmediarecorder.SecMediaRecorder;
import java.io.File;
import java.io.IOException;
import java.util.GregorianCalendar;
import java.util.TimeZone;

public class CommonEngine implements SurfaceHolder.Callback,
									CameraSettings.OnCameraSettingsChangedObserver	,SecMediaRecorder.OnErrorListener, SecMediaRecorder.OnInfoListener 								
{



	/**
	 * Counts images saved in mode 14: each save adds 2 when getSaveRichtone() is 0 and 1
	 * otherwise, so with setting 0 a single save reaches 2, while with another setting two saves
	 * are needed before storeImage sets mSavedImageRichtoneCompleted.
	 */
	private int mNumOfSavedImageInHDR = 0;
	/**
	 * Set to true by storeImage after a successful mode 14 save leaves the HDR count at exactly 2;
	 * nothing here clears it.
	 */
	private boolean mSavedImageRichtoneCompleted = false;
	
	/**
	 * Capture time in epoch milliseconds of the latest storeImage call, also written as
	 * DATE_TAKEN.
	 */
	protected long mDateTaken;
	/**
	 * Updated only in mode 14 when getSaveRichtone() is 0.
	 */
	protected long mDateTakenForHDR;
	protected Uri mLastContentUri = null;
	/**
	 * Full path directory/filename of the latest save, including any "(n)" suffix added to avoid
	 * an existing file.
	 */
	private String mLastCapturedFileName = null;
	private String mLastCapturedTitle = null;
	protected Handler mMainHandler;	
	/**
	 * Searched for request 0 to decide whether modes 14 and 23 update the thumbnail right after
	 * saving.
	 */
	protected CeRequestQueue mRequestQueue = new CeRequestQueue( this );
	protected Camera mActivityContext;
	private ContentResolver mContentResolver;
	protected CameraSettings mCameraSettings = null;
	/**
	 * Viewfinder size, compared with the picture resolution to choose the preview decode sample
	 * size.
	 */
	protected int mOriginalViewFinderWidth = 0;
	protected int mOriginalViewFinderHeight = 0;

	/**
	 * Preview decoded from the latest capture; cleared at the start of each storeImage and left
	 * null for modes 2, 17, 24, 25, 34 and 43 or after an out-of-memory error.
	 */
	protected CaptureData mLastCaptureData = null;	
	private boolean mCaptureInitiated = false;
	/**
	 * Panorama thumbnail, recycled and set to null once it has updated the thumbnail.
	 */
	private Bitmap mPanoramaLowResolutionBitmap = null;
	/**
	 * Used as the media store WIDTH and HEIGHT only in mode 44.
	 */
	private int mLightPIPPictureWidth;
	private int mLightPIPPictureHeight;

	
	

	
	/**
	 * Field initializers read mCameraSettings, so it must be non-null when an instance is built;
	 * shooting mode, white balance and flash are snapshots taken then. storeImage names the file
	 * and picks its extension from the snapshot mCurrentShootingMode but chooses directory,
	 * preview and thumbnail from the live getShootingMode().
	 */
	private class ShootingModeManager
	{
		
		
		
		private boolean mPanoramaCapturing = false;
		private Location mLocation = null;
		private ContentResolver mContentResolver = null;
		/**
		 * Starts at 1 and grows after each name made in mode 1 or modes 17, 24, 25 and 34; nothing
		 * here resets it.
		 */
		private int mContinuousFileSequence = 1;
		private int mCurrentShootingMode = mCameraSettings.getShootingMode();
		public int mWhiteBalance = mCameraSettings.getWhiteBalance();
		public int mFlashMode = mCameraSettings.getFlashMode();
		
		
		public void resetPanoramaCapturing()
		{
			mPanoramaCapturing = false;
		}
		
		public void setLocation(Location loc)
		{
			mLocation = loc;
		}
		
		/**
		 * Synchronized so two saves cannot interleave name, counter and last-capture updates.
		 * Returns the addImage result; any exception is logged and the current bSuccess value is
		 * returned.
		 */
		private synchronized boolean storeImage( byte[] data, Location loc )
		{	if( mLastCaptureData != null )
			{
				mLastCaptureData.clear();
				mLastCaptureData = null;
			}
			if(mCameraSettings.getShootingMode() != 2 && 
					mCameraSettings.getShootingMode() != 17 && 
					mCameraSettings.getShootingMode() != 24 && 
					mCameraSettings.getShootingMode() != 25 && 
					mCameraSettings.getShootingMode() != 34 &&
					mCameraSettings.getShootingMode() != 43)
			{	try		
				{	
					mLastCaptureData = new CaptureData();
					// Sample size compares the side of a square with the picture's pixel count to
					// that of the viewfinder; for a 4000x3000 picture and a 1280x720 viewfinder
					// these are 3464 and 960.
					mLastCaptureData.setCaptureData( data,
	
													TwGLUtil.calculateSampleSize(	(int)Math.sqrt(CameraResolution.getIntWidth(mCameraSettings.getCameraResolution())*CameraResolution.getIntHeight(mCameraSettings.getCameraResolution())), 
																						(int)Math.sqrt(mOriginalViewFinderWidth*mOriginalViewFinderHeight) ) );
				}
				catch( OutOfMemoryError out_memory_error )
				{
					// Without memory for the preview the save still goes on; only the animation
					// and preview-based thumbnail are skipped.
					Log.secW( "CommonEngine" , "Out of memory while creating bitmap." );
					if( mLastCaptureData != null )
					{
						mLastCaptureData.clear();
						mLastCaptureData = null;
					}				
				}
			}
			// Animation runs only with an activity, review off, share mode not 2, a mode outside
			// the listed ones and a decoded preview.
			if( !((mActivityContext==null) || (mCameraSettings.getReview() != 0) || (mCameraSettings.getShareMode() == 2) || (mCameraSettings.getShootingMode() == 10) || (mCameraSettings.getShootingMode() == 2) || (mCameraSettings.getShootingMode() == 14) || (mCameraSettings.getShootingMode() == 1) || (mCameraSettings.getShootingMode() == 17) || (mCameraSettings.getShootingMode() == 24) || (mCameraSettings.getShootingMode() == 25) || (mCameraSettings.getShootingMode() == 34) || (mCameraSettings.getShootingMode() == 43) || (mLastCaptureData==null)) )
			{				
				if (mCameraSettings.isCoverMode())
				{
					mActivityContext.showThumbnailButton();
				}
				mActivityContext.startPostCaptureAnimation(mLastCaptureData.getCaptureBitmap());
			}
			boolean bSuccess = true;

			
			try 
			{
				GregorianCalendar calendar = new GregorianCalendar();
				Time time = new Time();
				TimeZone timezone = TimeZone.getTimeZone(time.timezone);
				calendar.setTimeZone(timezone);
				// getTimeInMillis is the epoch instant, so the time zone set above does not change
				// this value.
				long dateTaken = calendar.getTimeInMillis();
				mDateTaken = dateTaken;

				String currentAddress = "";
				if( mActivityContext != null )
				{
					currentAddress = mActivityContext.getAddress();
				}
				
				String name;
				// Mode 1 and modes 17, 24, 25 and 34 add a running sequence number, mode 23 an
				// "LLS" tag and mode 14 uses the HDR name.
				if (mCurrentShootingMode == 1) 
				{
					name = ImageSavingUtils.createName(dateTaken, currentAddress, mContinuousFileSequence++);
				}
				else if (mCurrentShootingMode == 14)
				{
					if (mCameraSettings.getSaveRichtone() == 0)
					{
						mNumOfSavedImageInHDR = mNumOfSavedImageInHDR + 2;
						mDateTakenForHDR = dateTaken;
					}
					else
					{
						mNumOfSavedImageInHDR = mNumOfSavedImageInHDR + 1;
					}
					
					Log.secD("CommonEngine", "[HDR] storeImage - mNumOfSavedImageInHDR = " + mNumOfSavedImageInHDR);
					name = getHDRFileName();
				}
				else if (mCurrentShootingMode == 23)
				{
					Log.secD( "CommonEngine" , "[LowLight] storeImage - add LLS tag " );
					name = ImageSavingUtils.createName(dateTaken, currentAddress, "LLS" );
				}
				else if (mCurrentShootingMode == 17
						|| mCurrentShootingMode == 24
						|| mCurrentShootingMode == 25
						|| mCurrentShootingMode == 34)
				{
					name = ImageSavingUtils.createName(dateTaken, currentAddress, mContinuousFileSequence++);
					name  += "_bestshot";					
				}
				else
				{
					name = ImageSavingUtils.createName(dateTaken, currentAddress);
				}
				mLastCapturedTitle = name;
				// Mode 11 saves as .gif and is later given the image/gif MIME type.
				String extension = (mCurrentShootingMode == 11) ? ".gif" : ".jpg";
				String filename = name + extension;

				String directory;
				// Modes 17, 24, 25 and 34 go into a hidden .BestPic folder under the normal saving
				// directory; mode 43 uses a fixed directory and cover mode its own directory.
				if (!(mCameraSettings.getShootingMode() == 17 
						|| mCameraSettings.getShootingMode() == 24
						|| mCameraSettings.getShootingMode() == 25
						|| mCameraSettings.getShootingMode() == 34))
				{
					if (mCameraSettings.getShootingMode() == 43) 
					{
						directory = ImageSavingUtils.CAMERA_IMAGE_DUALSHOT_MODE_PHONE;
					}
					else if (mCameraSettings.isCoverMode())
					{
						directory = ImageSavingUtils.getCoverModeImageSavingDir(mCameraSettings.getStorage());
					}
					else
					{
						directory = ImageSavingUtils.getImageSavingDir(mCameraSettings.getStorage(), mCameraSettings.getShareMode());
					}
				}
				else
				{
					directory = ImageSavingUtils.getImageSavingDir(mCameraSettings.getStorage(), mCameraSettings.getShareMode()) + "/.BestPic" ;
				}
			
				mLastCapturedFileName = directory + "/" + filename;

				// Append a counter to the name until no file with that name exists
				File f = new File(mLastCapturedFileName);
				int filenumber=0;
				while( f.exists() )
				{
					Log.secE( "CommonEngine", "Duplicated file name found" );
					// The suffix is always built from the base name: if IMG.jpg exists, IMG(0).jpg
					// is tried, then IMG(1).jpg, until a free name is found.
					filename = name + "(" + filenumber++ + ")" + extension;
					mLastCapturedFileName = directory + "/" + filename;
					Log.secE( "CommonEngine", "New file name created" );
					f = new File(mLastCapturedFileName);
				}

				
				// Orientation stored with the preview and the media store row; the EXIF form is
				// passed to addImage.
				int orientationForPicture = CommonEngine.this.calculateOrientationForPicture(CommonEngine.this.getOrientationOnTake());
				Log.secI("CommonEngine", "storeImage - orientationForPicture : " + orientationForPicture);
				int orientationForExif = Util.convertToExifInterfaceOrientation( orientationForPicture );
				Log.secI("CommonEngine", "storeImage - ExifInterface Orientation : " + orientationForExif);
								
				if( mLastCaptureData != null )
				{
					mLastCaptureData.setOrientation( orientationForPicture );
				}
				bSuccess = ImageSavingUtils.addImage(
									mCurrentShootingMode, 
									directory, 
									filename, 
									dateTaken,
									loc,
									null, 
									data,
									orientationForExif,
									mWhiteBalance,
									mFlashMode );
				Log.secV("CommonEngine", "storeImage bSuccess: " + bSuccess);
				if( !bSuccess )
				{
					// Message 3 tells the main handler the save failed; no media store row is
					// written then.
					mMainHandler.sendEmptyMessage( 3 );
				}
				if( bSuccess )
				{
					if (mCameraSettings.getShootingMode() == 14 && mNumOfSavedImageInHDR == 2)
					{
						mSavedImageRichtoneCompleted = true;
					}

					
					
					// With review off, the preview becomes the thumbnail in mode 10, and in modes
					// 14 and 23 only when no request 0 is still queued.
					if( (mCameraSettings.getReview() == 0) && 
						(	mCameraSettings.getShootingMode() == 10 ||
							(mCameraSettings.getShootingMode() == 14 && !mRequestQueue.searchRequest( 0 )) || 
							(mCameraSettings.getShootingMode() == 23 && !mRequestQueue.searchRequest( 0 ))  ) )
					{
						if( mActivityContext != null && mLastCaptureData != null )
						{
							
							mActivityContext.updateThumbnail( mLastCaptureData.getCaptureBitmap() , orientationForPicture );
						}				
					}
					else if( ( mCameraSettings.getReview() == 0 ) && 
							(mCameraSettings.getShootingMode() == 2)  )
					{
						Log.secE("CommonEngine","panorama mode with bitmap "+String.valueOf(mPanoramaLowResolutionBitmap));
						
						if( mActivityContext != null && 
							mPanoramaLowResolutionBitmap != null )
						{
							Log.secE("CommonEngine","updating thumbnail now "+String.valueOf(mPanoramaLowResolutionBitmap) +" with orientationForPicture "+orientationForPicture);
							mActivityContext.updateThumbnail( mPanoramaLowResolutionBitmap, orientationForPicture );
							mPanoramaLowResolutionBitmap.recycle();
							mPanoramaLowResolutionBitmap = null;
						}
						try 
						{
							// For panorama the orientation is read back from the written file's
							// EXIF, replacing the computed value for the media store row.
							ExifInterface exif = new ExifInterface( directory + "/" + filename );
							int exifOrientation = exif.getAttributeInt( ExifInterface.TAG_ORIENTATION, -1 );
							orientationForPicture = Util.convertExifOrientationToMediaOrientation(exifOrientation);
							Log.secD("CommonEngine", "Read new orientation from exif: " + exifOrientation + " --> " + orientationForPicture );
						} 
						catch ( IOException ioex ) 
						{
							Log.secE("CommonEngine", "Could not read exif tags from : " + ioex);
						} 
					}
					
					ContentValues	values = new ContentValues(9);
					values.put(MediaStore.Images.ImageColumns.TITLE, name);
					values.put(MediaStore.Images.ImageColumns.DISPLAY_NAME, filename);
					values.put(MediaStore.Images.ImageColumns.DATE_TAKEN, dateTaken);
					values.put(MediaStore.Images.ImageColumns.MIME_TYPE, (mCurrentShootingMode == 11) ? "image/gif" : "image/jpeg");
					values.put(MediaStore.Images.ImageColumns.ORIENTATION, orientationForPicture);
					values.put(MediaStore.Images.ImageColumns.DATA, mLastCapturedFileName);
					// Panorama size is filled from EXIF below; mode 44 uses the light PIP size and
					// other modes the configured resolution.
					if (mCameraSettings.getShootingMode()!=2)					 
					{
						if (mCameraSettings.getShootingMode() == 44)
						{
							values.put(MediaStore.Images.ImageColumns.HEIGHT, mLightPIPPictureHeight);
							values.put(MediaStore.Images.ImageColumns.WIDTH, mLightPIPPictureWidth);
						}
						else
						{
							values.put(MediaStore.Images.ImageColumns.HEIGHT, CameraResolution.getIntHeight(mCameraSettings.getCameraResolution()));
							values.put(MediaStore.Images.ImageColumns.WIDTH, CameraResolution.getIntWidth(mCameraSettings.getCameraResolution()));
						}
					}

					ExifInterface exif = null;
					try 
					{
						exif = new ExifInterface(directory + "/" + filename);
					} 
					catch (IOException ex) 
					{
						Log.e("CommonEngine", "Could not read exif tags from : " + ex);
					}
					if (exif != null) 
					{
						float[] latlng = new float[2];
						if (exif.getLatLong(latlng)) {
							// Copy the picture's coordinates from the exif data into the media store record.
							values.put(MediaStore.Images.ImageColumns.LATITUDE, latlng[0]);
							values.put(MediaStore.Images.ImageColumns.LONGITUDE, latlng[1]);
						}
					
						if (mCameraSettings.getShootingMode() == 2)//panorama
						{
							values.put(MediaStore.Images.ImageColumns.HEIGHT, exif.getAttribute(ExifInterface.TAG_IMAGE_LENGTH));
							values.put(MediaStore.Images.ImageColumns.WIDTH, exif.getAttribute(ExifInterface.TAG_IMAGE_WIDTH));
						}
					}
					// Modes 1, 24 and 17 store a group id so the shots of one sequence can be
					// grouped.
					if( (mCameraSettings.getShootingMode() == 1)
						|| (mCameraSettings.getShootingMode() == 24)
						|| (mCameraSettings.getShootingMode() == 17) )
					{
						Log.secI( "CommonEngine", "Burstshot/Bestshot groupID: " + getGroupID() + " is set" );
						values.put( "group_id", getGroupID() );
					}
					// DATE_MODIFIED is in seconds: 12345 ms becomes 12.
					values.put(MediaStore.Images.ImageColumns.DATE_MODIFIED, dateTaken/1000);
					try
					{
						// Weather and city tags are added only when a location was passed in and
						// the activity exists.
						if (loc != null) {
							
							Log.secI("CommonEngine", "Insert contextual tag");
							
							final String WEATHER_ID = "weather_ID";
							final String CITY_ID = "city_ID";
							if(mActivityContext != null)
							{
								values.put(WEATHER_ID, mActivityContext.getWeather());
								values.put(CITY_ID, mActivityContext.getCityId());
							}
						}
                        Uri fileUri = mContentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                        // Size is taken from the file on disk after the row is inserted.
                        ImageSavingUtils.setImageSize(mContentResolver, fileUri, new File(directory, filename).length());
                        mLastContentUri = fileUri;

						// The new-picture broadcast is skipped when getChkKeyFromApp() returns a
						// value.
						if( mActivityContext != null && (mActivityContext.getChkKeyFromApp() == null) )
						{
							Util.broadcastNewPicture(mActivityContext, mLastContentUri);
						}

						
					} 
					catch( SQLiteFullException e )
					{
						// A full database leaves the file on disk without a row; bSuccess stays
						// true and mCaptureInitiated is still set.
						Log.secE( "CommonEngine", "Not enough space in database" );
						CameraToast.makeText(mActivityContext, R.string.low_database_storage_view_text, 0).show();
					}
					// Set after every successful file write, whether or not the row was inserted.
					mCaptureInitiated = true;
				}
			}
			catch (Exception ex) 
			{
				// Any other failure while naming, writing or registering is only logged.
				Log.secE("CommonEngine", "Exception while compressing image.", ex);
			}
			
			return bSuccess;
		}
	}
}
