/*
 * Handles the attach-mode result for one captured item. The item is an image (kind 0) or a video
 * (kind 1), chosen by create from a MediaType2. The controller reads the capture from the
 * AttachViewModel held in the inherited eventListener field, and reaches the Camera activity
 * through the inherited binding field, casting both on each use. retry discards or restarts the
 * capture. getBitmap builds a rotated preview. saveResult sets the activity result: it writes
 * image bytes to a caller URI, returns an inline bitmap, or returns the video URI.
 */
package app.attach;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.util.Log;

import app.analytics.SaLogUtil;
import aeaf.AeAfManager;
import aeaf.CameraController;
import app.camera.settings2.CameraSettings;
import controller.AttachController;
import functions.CacheFileConsumer;
import app.listeners.ActionConsumer;
import app.recording2.RecordingManager;
import app.camera.settings.ContextProvider;
import app.camera.settings.MediaType2;
import app.camera.settings.ScreenId;
import app.camera.settings.SettingKey;
import app.camera2.ExifUtil;
import app.camera2.ImageUtils2;
import util.MediaUtil;

import com.sec.android.app.camera.Camera;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Objects;
import java.util.Optional;

public final class AttachMediaController extends AttachController {
    /**
     * 0 means image and anything else means video. Every switch below treats a non-zero kind as
     * video.
     */
    public final int kind;

    public AttachMediaController(ContextProvider contextProvider, AttachViewModel viewModel, int kind) {
        super(contextProvider, viewModel);
        this.kind = kind;
    }

    public static AttachMediaController create(ContextProvider context, AttachViewModel viewModel, MediaType2 type) {
        switch (type) {
            case IMAGE:
                return new AttachMediaController(context, viewModel, 0);
            case VIDEO:
                return new AttachMediaController(context, viewModel, 1);
            default:
                // Any media type other than IMAGE or VIDEO is rejected, so this factory yields
                // only kinds 0 and 1.
                throw new IllegalArgumentException("Wrong type : " + type);
        }
    }

    @Override
    public Matrix getMatrix(int width, int height) {
        switch (this.kind) {
            case 0:
                Matrix matrix = super.getMatrix(width, height);
                // For images, the base matrix is rotated further by the view model's orientation
                // value, taken as degrees.
                matrix.postRotate(((Integer) ((AttachViewModel) this.eventListener).orientation.getValue()).intValue());
                return matrix;
            default:
                return super.getMatrix(width, height);
        }
    }

    @Override
    public final void retry() {
        switch (this.kind) {
            case 0:
                // Facing 0 picks the rear-camera screen id; any other value picks the front one.
                SaLogUtil.sendScreenLog(((Camera) this.binding).cameraInfo.getFacing() == 0 ? ScreenId.REAR_SHOOTINGMODE_ATTACH_PICTURE : ScreenId.FRONT_SHOOTINGMODE_ATTACH_PICTURE);
                clearCache();
                break;
            default:
                ContextProvider contextProvider = (ContextProvider) this.binding;
                MediaUtil.prepareRecording(contextProvider.getApplicationContext());
                // Only when a content URI was given is the holder's videoSaved flag cleared before
                // recording restarts.
                if (((AttachViewModel) this.eventListener).getContentUri() != null) {
                    ((Camera) contextProvider).attachFragmentHolder.videoSaved = false;
                }
                Camera camera = (Camera) contextProvider;
                RecordingManager recordingManager = ((CameraController) camera.attachFragmentHolder.cameraController).recordingManager;
                Log.i("RecordingManager", "retryAttachVideoRecording");
                ((AeAfManager) recordingManager.exposureHolder).setTorch(((CameraSettings) recordingManager.cameraSettings).getSettingValue(SettingKey.BACK_TORCH));
                // The torch is set from the BACK_TORCH setting just before this call, so the
                // restarted recording uses that setting.
                recordingManager.restartRecording();
                SaLogUtil.sendScreenLog(camera.cameraInfo.getFacing() == 0 ? ScreenId.REAR_SHOOTINGMODE_ATTACH_VIDEO : ScreenId.FRONT_SHOOTINGMODE_ATTACH_VIDEO);
                break;
        }
    }

    @Override
    public final void saveResult() {
        switch (this.kind) {
            case 0: {
                ContextProvider contextProvider = (ContextProvider) this.binding;
                AttachViewModel viewModel = (AttachViewModel) this.eventListener;
                // With a content URI, the image either goes through CacheFileConsumer (when the
                // holder uses the cache directory) or is written straight to the URI. Without one,
                // an inline bitmap is returned.
                if (viewModel.getContentUri() != null) {
                    Camera camera = (Camera) contextProvider;
                    if (camera.attachFragmentHolder.useCacheDir) {
                        Uri uri = viewModel.getContentUri();
                        // Skipped when getCacheDir returns null.
                        Optional.ofNullable(camera.getCacheDir()).ifPresent(new CacheFileConsumer(12, this, uri));
                    } else {
                        Context context = contextProvider.getApplicationContext();
                        Uri uri = viewModel.getContentUri();
                        Activity activity = camera;
                        // The launching intent's flags decide below whether the write is allowed.
                        int flags = activity.getIntent().getFlags();
                        byte[] data = (byte[]) viewModel.imageData.getValue();
                        // Throws NullPointerException when no image bytes are held, before any
                        // permission check.
                        Objects.requireNonNull(data);
                        // Only a content URI with granted write permission may be written to.
                        if (!"content".equals(uri.getScheme()) || (flags & Intent.FLAG_GRANT_WRITE_URI_PERMISSION) == 0) {
                            // This exception is not caught here, so the method ends without
                            // setting any result.
                            throw new SecurityException();
                        }
                        File file;
                        if ("content".equals(uri.getScheme()) && "media".equals(uri.getAuthority())) {
                            try (Cursor cursor = context.getContentResolver().query(uri, new String[]{"_data"}, null, null, null)) {
                                if (cursor != null && cursor.moveToFirst()) {
                                    file = new File(cursor.getString(cursor.getColumnIndexOrThrow("_data")));
                                } else {
                                    // An empty query leaves no file, so no directory is created,
                                    // but the write below is still attempted.
                                    file = null;
                                }
                            }
                        } else {
                            file = new File(uri.getPath());
                        }
                        String parent = null;
                        if (file != null) {
                            parent = file.getParent();
                        } else {
                            Log.e("Util", "getDirectoryPath : failed to get directory path");
                        }
                        boolean madeDirectory = false;
                        if (parent != null) {
                            File directory = new File(parent);
                            if (!directory.exists()) {
                                madeDirectory = directory.mkdirs();
                            }
                        }
                        // madeDirectory is also false when the directory already existed, so this
                        // log fires in the normal case too; it never stops the write.
                        if (!madeDirectory) {
                            Log.e("Util", "writeImageDataToRequestedUri : failed to make directory or the directory already existed.");
                        }
                        boolean written = false;
                        try {
                            // A thrown exception or a null stream both leave written false.
                            OutputStream stream = context.getContentResolver().openOutputStream(uri);
                            if (stream == null) {
                                Log.e("Util", "writeImageDataToRequestedUri : Returned because outputStream is null.");
                            } else {
                                // try-with-resources closes the stream even if write fails. An
                                // IOException from write or close lands in the catch below and
                                // leaves written false.
                                try (OutputStream out = stream) {
                                    out.write(data);
                                }
                                written = true;
                            }
                        } catch (SecurityException e) {
                            Log.e("Util", "writeImageDataToRequestedUri : Returned because of SecurityException.");
                        } catch (IOException e) {
                            Log.e("Util", "writeImageDataToRequestedUri : Returned because of IOException.");
                        }
                        // RESULT_OK only when the bytes were written and the stream closed; no
                        // data intent is attached in either case.
                        activity.setResult(written ? Activity.RESULT_OK : Activity.RESULT_CANCELED);
                    }
                } else {
                    // The result intent has the "inline-data" action and a read grant, and carries
                    // a rotated bitmap in the "data" extra.
                    Intent intent = new Intent().setAction("inline-data").addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    byte[] data = (byte[]) viewModel.imageData.getValue();
                    // Rotation taken from the EXIF orientation tag of the JPEG data; 0 when none is found.
                    int rotation = 0;
                    if (data != null) {
                        // Every break findOrientation leaves the block with rotation still 0.
                        findOrientation:
                        {
                            int offset = 0;
                            int length = 0;
                            // Walk the JPEG markers up to the APP1 EXIF segment.
                            while (offset + 3 < data.length && (data[offset++] & 0xff) == 0xff) {
                                // offset now points at the byte after 0xff. A repeated 0xff fill
                                // byte triggers continue, and the next pass reads it again as the
                                // prefix, so fill bytes are skipped.
                                int marker = data[offset] & 0xff;
                                if (marker == 0xff) {
                                    continue;
                                }
                                offset++;
                                // SOI and TEM markers carry no length field. EOI and SOS end the
                                // search, leaving length 0, so the check after the loop reports no
                                // orientation.
                                if (marker == 0xd8 || marker == 0x01) {
                                    continue;
                                }
                                if (marker == 0xd9 || marker == 0xda) {
                                    break;
                                }
                                // Big-endian segment length that counts its own two bytes, hence
                                // the minimum of 2. Bytes 0x00 0x10 give 16: the length field plus
                                // 14 payload bytes.
                                length = ExifUtil.readInt(data, offset, 2, false);
                                if (length < 2 || offset + length > data.length) {
                                    Log.e("ExifUtil", "Invalid length");
                                    break findOrientation;
                                }
                                // APP1 segment carrying the EXIF identifier header. Skipping 8
                                // bytes (the length field plus the 6-byte header) leaves offset at
                                // the TIFF header, with length as the TIFF bytes that remain.
                                if (marker == 0xe1 && length >= 8
                                        && ExifUtil.readInt(data, offset + 2, 4, false) == 0x45786966
                                        && ExifUtil.readInt(data, offset + 6, 2, false) == 0) {
                                    offset += 8;
                                    length -= 8;
                                    break;
                                }
                                offset += length;
                                length = 0;
                            }
                            // The TIFF header alone is 8 bytes, so at least one more byte is
                            // needed to go on.
                            if (length <= 8) {
                                Log.i("ExifUtil", "Orientation not found");
                                break findOrientation;
                            }
                            int tag = ExifUtil.readInt(data, offset, 4, false);
                            // Accepts only the two TIFF byte-order headers, little-endian (II) or
                            // big-endian (MM), which set how every later field is read.
                            if (tag != 0x49492A00 && tag != 0x4D4D002A) {
                                Log.e("ExifUtil", "Invalid byte order");
                                break findOrientation;
                            }
                            boolean littleEndian = tag == 0x49492A00;
                            // IFD0 offset from the TIFF start, plus 2, lands just past the entry
                            // count. An IFD offset of 8 gives 10, and the entry count is then read
                            // at offset - 2. Anything under 10 would point inside the header.
                            int count = ExifUtil.readInt(data, offset + 4, 4, littleEndian) + 2;
                            if (count < 10 || count > length) {
                                Log.e("ExifUtil", "Invalid offset");
                                break findOrientation;
                            }
                            offset += count;
                            length -= count;
                            // Search the first IFD for the orientation tag.
                            count = ExifUtil.readInt(data, offset - 2, 2, littleEndian);
                            // Each IFD entry is 12 bytes. The scan stops after the declared entry
                            // count or when fewer than 12 bytes remain.
                            while (count-- > 0 && length >= 12) {
                                // Tag 274 is the EXIF Orientation tag; its short value sits 8
                                // bytes into the entry.
                                if (ExifUtil.readInt(data, offset, 2, littleEndian) == 274) {
                                    int orientation = ExifUtil.readInt(data, offset + 8, 2, littleEndian);
                                    // EXIF values 3, 6 and 8 map to 180, 90 and 270 degrees. Value
                                    // 1 needs no rotation, and other values are logged and left at
                                    // 0.
                                    if (orientation == 3) {
                                        rotation = 180;
                                    } else if (orientation == 6) {
                                        rotation = 90;
                                    } else if (orientation == 8) {
                                        rotation = 270;
                                    } else if (orientation != 1) {
                                        Log.i("ExifUtil", "Unsupported orientation");
                                    }
                                    break findOrientation;
                                }
                                offset += 12;
                                length -= 12;
                            }
                            Log.i("ExifUtil", "Orientation not found");
                        }
                    }
                    // Decodes with 51200 as the second decodeBitmap argument, then rotates by the
                    // angle found above.
                    intent.putExtra("data", ImageUtils2.rotateBitmap(ImageUtils2.decodeBitmap(data, 51200), rotation, false));
                    Activity activity = (Camera) contextProvider;
                    activity.setResult(Activity.RESULT_OK, intent);
                }
                break;
            }
            default: {
                ContextProvider contextProvider = (ContextProvider) this.binding;
                AttachViewModel viewModel = (AttachViewModel) this.eventListener;
                Activity activity = (Camera) contextProvider;
                // For video, a content URI gets a bare RESULT_OK. Otherwise the fallback URI is
                // returned as the intent data with a read grant.
                if (viewModel.getContentUri() != null) {
                    activity.setResult(Activity.RESULT_OK);
                } else {
                    Intent intent = new Intent().setAction("inline-data").addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    intent.setData(viewModel.getFallbackUri());
                    activity.setResult(Activity.RESULT_OK, intent);
                }
                break;
            }
        }
    }

    /**
     * Acts only when the holder uses the cache directory and getCacheDir returns non-null, handing
     * that directory to ActionConsumer.
     */
    public void clearCache() {
        Camera camera = (Camera) this.binding;
        if (camera.attachFragmentHolder.useCacheDir) {
            Optional.ofNullable(camera.getCacheDir()).ifPresent(new ActionConsumer(28));
        }
    }

    @Override
    public final Bitmap getBitmap() {
        switch (this.kind) {
            case 0:
                AttachViewModel viewModel = (AttachViewModel) this.eventListener;
                // Needs non-null image bytes, since .length is read directly. A null from
                // decodeByteArray means the bytes could not be decoded, and the method returns
                // null.
                Bitmap decoded = BitmapFactory.decodeByteArray((byte[]) viewModel.imageData.getValue(), 0, ((byte[]) viewModel.imageData.getValue()).length);
                if (decoded == null) {
                    Log.e("AttachImageController", "returning because tempBitmap is null");
                    return null;
                }
                // getMatrix adds the orientation rotation for images; filter true smooths any
                // scaling.
                return Bitmap.createBitmap(decoded, 0, 0, decoded.getWidth(), decoded.getHeight(), getMatrix(decoded.getWidth(), decoded.getHeight()), true);
            default:
                ContextProvider contextProvider = (ContextProvider) this.binding;
                AttachViewModel viewModel2 = (AttachViewModel) this.eventListener;
                Bitmap bitmap = (Bitmap) viewModel2.bitmap.getValue();
                // A bitmap already in the view model is reused. Only when it is null is a
                // thumbnail extracted from the video file.
                if (bitmap != null) {
                    bitmap = (Bitmap) viewModel2.bitmap.getValue();
                } else {
                    // Uses the content URI while the holder has a fragment, and the fallback URI
                    // otherwise.
                    Uri contentUri = ((Camera) contextProvider).attachFragmentHolder.fragment != null ? viewModel2.getContentUri() : viewModel2.getFallbackUri();
                    try {
                        ParcelFileDescriptor descriptor = contextProvider.getApplicationContext().getContentResolver().openFileDescriptor(contentUri, "rw");
                        if (descriptor != null) {
                            try {
                                bitmap = ImageUtils2.getVideoThumbnail(descriptor.getFileDescriptor(), (Integer) viewModel2.orientation.getValue());
                            } catch (Throwable error) {
                                try {
                                    descriptor.close();
                                } catch (Throwable closeError) {
                                    error.addSuppressed(closeError);
                                }
                                throw error;
                            }
                        }
                        if (descriptor != null) {
                            descriptor.close();
                        }
                    } catch (IOException e) {
                        Log.e("AttachVideoController", "getVideoThumbnailBitmap : IOException");
                    }
                }
                if (bitmap == null) {
                    Log.e("AttachVideoController", "returning because tempBitmap is null");
                    return null;
                }
                // getMatrix gets the longer side as width and the shorter as height, e.g. a
                // 1080x1920 thumbnail passes (1920, 1080). The crop still uses the real
                // dimensions.
                return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), getMatrix(bitmap.getWidth() > bitmap.getHeight() ? bitmap.getWidth() : bitmap.getHeight(), bitmap.getWidth() > bitmap.getHeight() ? bitmap.getHeight() : bitmap.getWidth()), true);
        }
    }
}
