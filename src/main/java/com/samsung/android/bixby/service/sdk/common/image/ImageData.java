package com.samsung.android.bixby.service.sdk.common.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import java.io.IOException;
import java.nio.ByteBuffer;

/**
 * <P>This class holds image information to pass to {@link ImageInterface} methods
 *
 */
public class ImageData implements Parcelable {

   /**
    * Set only by the Context/Uri constructor and by unparceling. It is written to and read from
    * the parcel even when null.
    */
   @SuppressWarnings({"unused", "RedundantSuppression"})
   private String mUri;
   /**
    * Stays null for instances built from a Uri, and for byte arrays that do not decode.
    */
   private Bitmap mBitmap;

   /**
    * Constructor
    * @param buffer    The image data buffer
    * @param metaData  Image format & orientation information
    */
   public ImageData(ByteBuffer buffer, ImageMetadata metaData) {
      // arguments are currently ignored
   }

   /**
    * Constructor
    * @param byteArray The encoded image byte array
    * @param metaData  Image format & orientation information
    */
   public ImageData(byte[] byteArray, ImageMetadata metaData) {
      // arguments are currently ignored
   }

   /**
    * Constructor
    * @param bitmap The image bitmap
    */
   public ImageData(Bitmap bitmap) {
      if (bitmap == null) throw new NullPointerException("bitmap is null");
      this.mBitmap = bitmap;
   }

   /**
    * Constructor
    * @param byteArray The encoded image byte array, decoded into a bitmap
    */
   public ImageData(byte[] byteArray) {
      if (byteArray == null) throw new NullPointerException("byte array is null");
      // decodeByteArray returns null, without throwing, for bytes it cannot decode, including an
      // empty array. So mBitmap may be null after this.
      this.mBitmap = BitmapFactory.decodeByteArray(byteArray, 0, byteArray.length);
   }

   /**
    * Constructor
    *
    * @param   context   The caller context
    * @param   uri       The uri to image
    * @throws  IOException : when an input/output error occurs
    */
   public ImageData(Context context, Uri uri) throws IOException {
      if (context == null || uri == null) throw new NullPointerException("context or uri is null");
      // Only the uri string is kept. The context is checked for null but not stored, and no bitmap
      // is loaded here.
      this.mUri = uri.toString();
   }

   /**
    * Generates a new ImageData from the ByteBuffer
    *
    * @param buffer     The image data buffer
    * @param metaData   Image format & orientation information
    * @return Newly create ImageData object
    */
   public static ImageData fromByteBuffer(ByteBuffer buffer, ImageMetadata metaData) {
      return new ImageData(buffer, metaData);
   }

   /**
    * Generates a new ImageData from the byte array
    * @param byteArray  The encoded image byte array
    * @param metaData   Image format & orientation information
    * @return Newly create ImageData object
    */
   public static ImageData fromByteArray(byte[] byteArray, ImageMetadata metaData) {
      // Bytes are decoded into a bitmap only when metadata is null. Otherwise the two-argument
      // constructor is used.
      if (metaData == null) {
         return new ImageData(byteArray);
      } else {
         return new ImageData(byteArray, metaData);
      }
   }

   /**
    * Generates a new ImageData from the bitmap
    *
    * @param bitmap  The image bitmap
    * @return Newly create ImageData object
    */
   public static ImageData fromBitmap(Bitmap bitmap) {
      return new ImageData(bitmap);
   }

   /**
    * Creates an ImageData from the associated Uri.
    *
    * @param uri        The uri to image
    * @return Newly create ImageData object
    */
   public static ImageData fromUri(Context context, Uri uri) throws IOException {
      return new ImageData(context, uri);
   }

   /**
    * May be null: see mBitmap.
    */
   public Bitmap getBitmap() {
      return mBitmap;
   }

   /**
    * Returns the Uri.
    *
    * @return  The image Uri
    */
   public String getUri() {
      return mUri;
   }

   public static final Parcelable.Creator<ImageData> CREATOR =
           new Parcelable.Creator<ImageData>() {
              public ImageData createFromParcel(Parcel in) {
                 return new ImageData(in);
              }

              public ImageData[] newArray(int size) {
                 return new ImageData[size];
              }
           };

   /**
    * The read order must mirror writeToParcel, string first and then bitmap. Changing one side
    * alone misreads the parcel.
    */
   protected ImageData(Parcel in) {
      mUri = in.readString();
      mBitmap = in.readParcelable(Bitmap.class.getClassLoader());
   }

   @Override
   public int describeContents() {
      return 0;
   }

   @Override
   public void writeToParcel(Parcel parcel, int i) {
      // Null uri and null bitmap are both written as null markers, so they round-trip as null.
      parcel.writeString(mUri);
      parcel.writeParcelable(mBitmap, i);
   }

}
