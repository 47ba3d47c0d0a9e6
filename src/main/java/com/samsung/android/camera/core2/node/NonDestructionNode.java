/*
 * Saves an untouched copy of each captured picture so it can be restored after later edits. The
 * JPEG, HEIC and YUV entry points share one synchronized path: it builds an SEF buffer from the
 * processed or original image, saves it under a hidden directory, and records a path-based hash in
 * the non-destruction provider. It then puts the SEF data, the origin path and a process flag into
 * the ExtraBundle for later nodes. For compressed formats, the node hands the original YUV buffer
 * downstream in place of the processed image.
 */
package com.samsung.android.camera.core2.node;

import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;
import android.os.SemSystemProperties;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.VisibleForTesting;

import com.google.common.hash.Hashing;
import com.samsung.android.camera.core2.CamCapability;
import com.samsung.android.camera.core2.util.ExtraBundle;
import com.samsung.android.camera.core2.util.CLog;
import com.samsung.android.camera.core2.util.FileUtils;
import com.samsung.android.camera.core2.util.SEFInterface;
import com.samsung.android.camera.core2.util.ImageBuffer;
import com.samsung.android.camera.core2.util.ImageInfo;
import com.samsung.android.camera.core2.util.SDCardStorageVolManager;
import com.samsung.android.camera.core2.util.SemImageFormat;

import java.io.File;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.Optional;
import java.util.UUID;

import org.json.JSONObject;

public class NonDestructionNode extends Node {
    private static final String NON_DESTRUCTION_TAG = "NonDestructionNode";
    private static final Uri NON_DESTRUCTION_URI;
    private static final String NON_DESTRUCTION_DB_COLUMN_HASH = "hash";
    private static final String NON_DESTRUCTION_DB_COLUMN_PATH = "path";
    private static final String NON_DESTRUCTION_DB_COLUMN_SIZE = "_size";
    private static final String HIDDEN_FILE_DIRECTORY = FileUtils.ROOT_SECURE_DIRECTORY_PATH + "/photoeditor";
    /**
     * The SEF-side root that getSefOriginalPath rewrites primary-storage paths into; paths under
     * its secondary subdirectory are left as they are.
     */
    private static final String SEF_HIDDEN_FILE_DIRECTORY = "/data/sec/photoeditor/";
    private static final String SECONDARY_DIRECTORY = "secondary/";
    private static final String SECONDARY_HIDDEN_FILE_DIRECTORY = SEF_HIDDEN_FILE_DIRECTORY + SECONDARY_DIRECTORY;
    private static final String SEF_PATH_USER_ID = "0";
    /**
     * The only error code this node sends to onError, and only when the picture has no size.
     */
    private static final int ERROR_UNKNOWN = 0;

    private final Context mContext;
    private final NonDestructionNodeCallback mNodeCallback;

    /**
     * Read once at construction and written into the SEF JSON; it may be null.
     */
    private final @Nullable String mSepVersion;

    static {
        NON_DESTRUCTION_URI = Uri.parse("content://secmedia/nondestruction");
    }

    public interface NonDestructionNodeCallback extends NodeCallback {

        void onError(int errorType);
    }

    public NonDestructionNode(@NonNull NonDestructionNodeCallback callback,
            @NonNull Context applicationContext) {
        super(NodeId.NODE_NON_DESTRUCTION, NON_DESTRUCTION_TAG, false);
        mNodeCallback = callback;
        mContext = applicationContext;
        mSepVersion = SemSystemProperties.get("ro.build.version.sep");
    }

    public void reconfigure(@NonNull CamCapability camCapability) {

    }

    @Override
    public synchronized ImageBuffer processPictureHeic(@NonNull ImageBuffer imageHeic, @NonNull ExtraBundle extraBundle) {
        return processNonDestruction(imageHeic, extraBundle);
    }

    @Override
    public synchronized ImageBuffer processPictureJpeg(@NonNull ImageBuffer imageJpeg, @NonNull ExtraBundle extraBundle) {
        return processNonDestruction(imageJpeg, extraBundle);
    }

    @Override
    public ImageBuffer processPictureRaw(@NonNull ImageBuffer imageRaw, @NonNull ExtraBundle extraBundle) {
        return imageRaw;
    }

    @Override
    public synchronized ImageBuffer processPictureYuv(@NonNull ImageBuffer imageYuv, @NonNull ExtraBundle extraBundle) {
        return processNonDestruction(imageYuv, extraBundle);
    }

    /**
     * Returns null only when the size is missing, which drops the picture after onError is
     * reported. With no original buffer, the input goes on unchanged and nothing is saved.
     */
    private @Nullable ImageBuffer processNonDestruction(@NonNull ImageBuffer image, @NonNull ExtraBundle extraBundle) {
        CLog.i(NON_DESTRUCTION_TAG, "processPicture E");
        ImageInfo imageInfo = image.getImageInfo();
        SemImageFormat imageFormat = imageInfo.getFormat();
        if (imageInfo.getSize() == null) {
            CLog.e(NON_DESTRUCTION_TAG, "processPicture X - failed because pictureSize is null");
            mNodeCallback.onError(ERROR_UNKNOWN);
            return null;
        }
        ImageBuffer originImage = extraBundle.get(ExtraBundle.ORIGINAL_IMAGE_BUFFER);
        if (originImage == null) {
            CLog.w(NON_DESTRUCTION_TAG, "processPicture X - failed because extra image buffer(original image) is null");
            return image;
        }

        switch (imageFormat) {
            // For compressed output, the SEF copy comes from the processed image. That image is
            // then released, and the original buffer, relabelled as YUV, becomes the result.
            case JPEG_R:
            case JPEG:
            case HEIC:
            case HEIC_ULTRAHDR: {
                ImageBuffer sefImageBuffer = SEFInterface.createSefImageBuffer(mContext, image, extraBundle);
                String originalFilePath = saveOriginalFile(sefImageBuffer, extraBundle, imageFormat);
                processNonDestruction(sefImageBuffer, extraBundle, originalFilePath);
                sefImageBuffer.release();
                image.release();

                // 35 is the YUV_420_888 image format
                originImage.getImageInfo().setFormat(35);
                // Rewinds so the next node reads the original from its first byte.
                originImage.rewind();
                image = originImage;
                break;
            }
            // For YUV output, the SEF copy comes from the original buffer, which is then released;
            // the processed YUV image is returned.
            case YUV_420_888: {
                ImageBuffer sefImageBuffer = SEFInterface.createSefImageBuffer(mContext, originImage, extraBundle);
                String originalFilePath = saveOriginalFile(sefImageBuffer, extraBundle, sefImageBuffer.getImageInfo().getFormat());
                processNonDestruction(sefImageBuffer, extraBundle, originalFilePath);
                originImage.release();
                sefImageBuffer.release();
                break;
            }
            // Unsupported formats save nothing, but the original entry is still removed below and
            // the input is returned.
            default:
                CLog.e(NON_DESTRUCTION_TAG, "processPicture - failed because of unsupported format(%s)", imageFormat);
                break;
        }

        // Drops the original from the bundle, so later nodes cannot reach a buffer that was
        // released or already returned as the result.
        extraBundle.remove(ExtraBundle.ORIGINAL_IMAGE_BUFFER);

        CLog.i(NON_DESTRUCTION_TAG, "processPicture X");

        return image;
    }

    /**
     * Writes the SEF buffer to a new file and returns its path as parentPath plus "/" plus name.
     * That path is what the DB stores and what getSefOriginalPath converts.
     */
    private String saveOriginalFile(@NonNull ImageBuffer imageBuffer, @NonNull ExtraBundle bundle, SemImageFormat imgeFormat) {
        String parentPath = HIDDEN_FILE_DIRECTORY;
        File sdCardVolFile = bundle.get(ExtraBundle.PICTURE_FILE);
        // Moves the file to a secondary directory named after the card's filesystem UUID only when
        // the target picture is on an SD card whose volume info is already loaded.
        if (sdCardVolFile != null
                && SDCardStorageVolManager.getInstance().isSDCardStoragePath(mContext, sdCardVolFile.toPath())
                && SDCardStorageVolManager.getInstance().isSdCardStorageVolumeInfoLoaded()) {
            parentPath = (FileUtils.IS_DATA_SEC_MAINTENANCE_MODE
                    ? parentPath + "/" + SECONDARY_DIRECTORY
                    : SECONDARY_HIDDEN_FILE_DIRECTORY)
                    + SDCardStorageVolManager.getInstance().getSdCardStorageVolumeFsUuid();
        }

        // The name is a random UUID with its four dashes removed, giving 32 hex characters. Only
        // JPEG and JPEG_R get ".jpg"; every other format, HEIC_ULTRAHDR included, gets ".heic".
        String originFileName = UUID.randomUUID()
                .toString().replace("-", "")
                + (imgeFormat == SemImageFormat.JPEG || imgeFormat == SemImageFormat.JPEG_R ? ".jpg" : ".heic");
        File tempFile = new File(parentPath, originFileName);
        tempFile = FileUtils.createFile(tempFile);
        FileUtils.saveToFile(imageBuffer, tempFile, false);
        FileUtils.moveOnVold(mContext, tempFile.getAbsolutePath(), tempFile.getAbsolutePath());

        return parentPath + "/" + originFileName;
    }

    /**
     * Derives the key from the SEF-form path and the buffer capacity, stores it with the on-disk
     * path, and then fills the bundle for the SEF node.
     */
    private void processNonDestruction(@NonNull ImageBuffer imageBuffer, @NonNull ExtraBundle bundle, @NonNull String originalFilePath) {
        int imageSize = imageBuffer.capacity();

        String originPath = getSefOriginalPath(originalFilePath);
        // For a capacity of 1000, the key is the lowercase SHA-256 hex of the path followed by
        // "/1000". A different size or path gives a different key.
        String hashValue = Hashing.sha256().hashString(originPath, StandardCharsets.UTF_8) + "/" + imageSize;
        CLog.i(NON_DESTRUCTION_TAG, "processNonDestruction - hashKey : " + hashValue);
        // The DB row keeps the path as saved, while the bundle and SEF data carry the converted
        // path.
        insertToDB(hashValue, originalFilePath, imageSize);

        putSefDataToExtraBundle(bundle, hashValue, originPath);
        bundle.put(ExtraBundle.ORIGIN_FILE_PATH, originPath);

        // mark the picture as non-destruction processed
        int pipelineProcessFlag = Optional.ofNullable(bundle.get(ExtraBundle.PIPELINE_PROCESS_FLAG)).orElse(0);
        bundle.put(ExtraBundle.PIPELINE_PROCESS_FLAG, pipelineProcessFlag | 1);
    }

    @VisibleForTesting
    public static @NonNull String getSefOriginalPath(@NonNull String originalPath) {
        if (FileUtils.IS_DATA_SEC_MAINTENANCE_MODE || originalPath.startsWith(SECONDARY_HIDDEN_FILE_DIRECTORY)) {
            return originalPath;
        }
        return SEF_HIDDEN_FILE_DIRECTORY + SEF_PATH_USER_ID + "/" + originalPath.substring(HIDDEN_FILE_DIRECTORY.length() + 1);
    }

    private void putSefDataToExtraBundle(@NonNull ExtraBundle bundle, @NonNull String hash, @NonNull String originalPath) {
        // Adds to any map an earlier node put in the bundle, creating one if absent, so other SEF
        // parameters are kept.
        Map<SefNode.SefNodeParam, byte[]> sefNodeParamMap =
                bundle.getOrCreate(ExtraBundle.SEF_NODE_PARAM_MAP, HashMap::new);
        byte[] sefData = getSefValue(originalPath).getBytes(Charset.defaultCharset());
        byte[] sefHash = hash.getBytes(Charset.defaultCharset());

        sefNodeParamMap.put(SefNode.SefNodeParam.NON_DESTRUCTION_DATA, sefData);
        sefNodeParamMap.put(SefNode.SefNodeParam.NON_DESTRUCTION_HASH, sefHash);
    }

    /**
     * Produces one JSON object with originalPath, isNotReEdit=true and sepVersion. With org.json,
     * a null sepVersion leaves that key out.
     */
    private String getSefValue(@NonNull String originalPath) {
        try {
            JSONObject nonDestructionJson = new JSONObject();
            nonDestructionJson.put("originalPath", originalPath);
            nonDestructionJson.put("isNotReEdit", true);
            nonDestructionJson.put("sepVersion", mSepVersion);
            return Optional.of(nonDestructionJson.toString()).orElse("");
        } catch (Exception e) {
            CLog.e(NON_DESTRUCTION_TAG, "getEffectValue is failed : " + e);
        }

        return "";
    }

    /**
     * The insert result is only logged: a null URI or an exception never reaches the caller, and
     * picture processing goes on without a DB row.
     */
    private void insertToDB(@NonNull String hashValue, @NonNull String path, long size) {
        Uri result;
        ContentValues contentValues = new ContentValues();
        contentValues.put(NON_DESTRUCTION_DB_COLUMN_HASH, hashValue);
        contentValues.put(NON_DESTRUCTION_DB_COLUMN_PATH, path);
        contentValues.put(NON_DESTRUCTION_DB_COLUMN_SIZE, size);
        try {
            CLog.i(NON_DESTRUCTION_TAG, "insertToDB : start");
            result = mContext.getContentResolver().insert(NON_DESTRUCTION_URI, contentValues);
            if (result == null) {
                CLog.w(NON_DESTRUCTION_TAG, "insertToDB is failed : result uri is null");
            }
            CLog.i(NON_DESTRUCTION_TAG, "insertToDB : end (" + result + ")");
        } catch (Exception e) {
            CLog.e(NON_DESTRUCTION_TAG, "insertToDB is failed : " + e);
        }
    }
}
