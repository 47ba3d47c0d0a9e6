/*
 * Wraps MPSplitter to split or trim a motion photo file into a result descriptor, passing
 * parameters as a JSON string. When Google Photos support is requested, it reserves XMP space in
 * the result before splitting. After a successful split, it locates the SEF trailer and writes the
 * XMP, including a capture timestamp derived from the parameters and the splitter's reply.
 * Listener callbacks go through a handler bound to a looper that is chosen at construction.
 */
package com.samsung.android.motionphoto;

import android.os.Looper;

import androidx.annotation.NonNull;

import com.samsung.android.motionphoto.core.MPClientEventHandler;
import com.samsung.android.motionphoto.core.MPSplitter;
import com.samsung.android.motionphoto.utils.GooglePhotosHelperV2;
import com.samsung.android.motionphoto.utils.MotionPhotoParser;
import com.samsung.vcore.platform.SLog;
import com.samsung.vcore.sum.core.Def;

import java.io.FileDescriptor;
import java.util.HashMap;
import java.util.Optional;

import org.json.JSONException;
import org.json.JSONObject;

public class MotionPhotoSplitterWrapper implements AutoCloseable {

	private final static String TAG = Def.tagOf(MotionPhotoSplitterWrapper.class);

	private final MPSplitter splitter;

	private MPClientEventHandler eventHandler;

	/**
	 * The handler uses the constructing thread's looper if that thread has one, otherwise the main
	 * looper. If neither exists, eventHandler stays null and the listener setters do nothing.
	 */
	public MotionPhotoSplitterWrapper() {
		Looper looper = Looper.myLooper();
		if (looper != null) {
			eventHandler = new MPClientEventHandler(looper);

		} else {
			looper = Looper.getMainLooper();

			if (looper != null) {
				eventHandler = new MPClientEventHandler(looper);

			} else {
				eventHandler = null;
			}
		}

		splitter = new MPSplitter();
	}

	/**
	 * Clearing the listeners before dropping the handler's queued messages ensures no callback
	 * fires after close.
	 */
	@Override
	public void close() {
		SLog.d(TAG, "release");

		setOnErrorListener(null);
		setOnInfoListener(null);

		if (eventHandler != null) {
			eventHandler.removeCallbacksAndMessages(null);
			eventHandler = null;
		}
	}

	@Deprecated
	public void release() {
		close();
	}

	public void setOnErrorListener(MPClientEventHandler.OnErrorListener listener) {
		if (eventHandler != null) {
			eventHandler.setOnErrorListener(listener);
		}
	}

	public void setOnInfoListener(MPClientEventHandler.OnInfoListener listener) {
		if (eventHandler != null) {
			eventHandler.setOnInfoListener(listener);
		}
	}

	/**
	 * Returns 0 on success, the splitter's negative status on failure, or -1 if its reply is not
	 * valid JSON. "xmp-length" must be present as an Integer, because it is unboxed without a
	 * default.
	 */
	public int split(@NonNull FileDescriptor originFd, @NonNull FileDescriptor resultFd, @NonNull HashMap<String, Object> params) {
		SLog.d(TAG, "split: " + params);

		try {
			/* add params */
			Boolean isSingleCapture = (Boolean) params.getOrDefault("single-capture", false);
			Boolean supportGooglePhotos = (Boolean) params.getOrDefault("support-googlephotos", false);
			int xmpLength = (int) params.get("xmp-length");
			Boolean hasHdr = Optional.ofNullable(params.get("has-hdr")).map(v -> (Boolean) v).orElse(false);
			boolean hasHeic = false;

			GooglePhotosHelperV2 googlePhotosHelper = null;
			// For HEIC without HDR, an extra reserver is set before the space is reserved.
			if (supportGooglePhotos) {
				googlePhotosHelper = GooglePhotosHelperV2.Companion.create(resultFd);
				hasHeic = googlePhotosHelper.hasHeic();

				if (hasHeic && !hasHdr) {
					googlePhotosHelper.setXmpReserver();
				}

				googlePhotosHelper.reserveXmp(xmpLength, hasHdr);
			}

			/* params are passed to the splitter as a json string */
			/* call split */
			JSONObject obj = new JSONObject(params);
			String result = splitter.split(originFd, resultFd, obj.toString());
			SLog.d(TAG, String.join(", ", "params: " + params, "result: " + result));
			obj = new JSONObject(result);

			int status = obj.getInt("status");

			// On failure, the reserved XMP space is removed so the result carries no half-written
			// Google Photos data.
			if (status < 0) {
				if (supportGooglePhotos) {
					googlePhotosHelper.removeXmp();
				}

				return status;
			}

			/* extract timestamps */
			long timestamp = 0;
			long duration = 0;
			// Duration comes from the "duration" parameter first, then from the splitter's reply
			// unless this is a single capture, and otherwise from end minus start; for example,
			// 5000000 minus 2000000 gives 3000000.
			if (params.containsKey("duration")) {
				duration = (Long) params.get("duration");
			} else {
				if (!isSingleCapture && obj.has("duration")) {
					duration = obj.getLong("duration");
				} else {
					Long ed = (Long) params.get("end-timestampUs");
					Long st = (Long) params.get("start-timestampUs");
					duration = ed.intValue() - st.intValue();
				}
			}

			// The capture time is made relative to "start-timestampUs". For example, 3500000 with
			// a start of 2000000 gives 1500000. If either value is missing, the duration is used
			// instead.
			timestamp = Optional.ofNullable((Long) params.get("capture-timestamp-us"))
							.flatMap(timeUs -> relativeTimestampOf(params, timeUs))
							.orElse(duration);

			long tsOld = timestamp;
			// An offset in the parameters takes precedence over one reported by the splitter.
			if (params.containsKey("start-offset-us")) {
				timestamp += (Long) params.get("start-offset-us");
				SLog.d(TAG, "capture ts updated from " + tsOld + " to " + timestamp);
			} else if (obj.has("start-offset-us")) {
				timestamp += obj.getLong("start-offset-us");
				SLog.d(TAG, "capture ts updated from " + tsOld + " to " + timestamp);
			}

			// write google photo XMP
			if (supportGooglePhotos) {
				MotionPhotoParser parser = new MotionPhotoParser(resultFd);
				long gsefOffset;
				int gsefLength;
				MotionPhotoParser.DataPosition64 sef = null;
				long gxmpLength;

				// For HEIC, the SEF region is the 8 bytes just before the trailer. Otherwise it
				// runs from the SEF start to the trailer offset. In both cases the XMP length is
				// the rest of the file; for example, a 1000000-byte file with the trailer at
				// 990000 gives 10000.
				if (hasHeic) {
					sef = parser.parseseftailHeic();
					if (sef != null) {
						gsefOffset = sef.getOffset() - 8;
						gsefLength = 8;
						gxmpLength = parser.getFileSize() - sef.getOffset();
					} else {
						SLog.e(TAG, "can't get sef position");
						gsefOffset = 0;
						gsefLength = 0;
						gxmpLength = 0;
					}
				} else {
					sef = parser.parseSefTail();
					if (sef != null) {
						gsefOffset = parser.getSEFStartOffset();
						gsefLength = (int) (sef.getOffset() - gsefOffset);
						gxmpLength = parser.getFileSize() - sef.getOffset();
					} else {
						SLog.e(TAG, "can't get sef position");
						gsefOffset = 0;
						gsefLength = 0;
						gxmpLength = 0;
					}
				}

				// If the trailer is not found, no XMP is written but 0 is still returned.
				if (sef != null) {
					SLog.i(TAG, "writeXmp: captureTs=" + timestamp);

					googlePhotosHelper.writeXmp(gsefOffset, gsefLength, gxmpLength, 0, timestamp);
				}
			}

			return 0;
		} catch (JSONException e) {
			SLog.i(TAG, "fail to split: " + e);
			return -1;
		}
	}

	/**
	 * This reuses split with "trim-only" set and removes the flag afterwards, so the caller's map
	 * is left as it was. The splitter's raw JSON reply is returned without parsing.
	 */
	public String trim(@NonNull FileDescriptor originFd,
											@NonNull FileDescriptor resultFd,
											@NonNull HashMap<String, Object> params) {

		params.put("trim-only", true);
		SLog.d(TAG, "trim: " + params);

		JSONObject obj = new JSONObject(params);
		String result = splitter.split(originFd, resultFd, obj.toString());
		params.remove("trim-only");

		return result;
	}

	/**
	 * Returns empty when "start-timestampUs" is absent, which makes the caller fall back to the
	 * duration.
	 */
	private static Optional<Long> relativeTimestampOf(HashMap<String, Object> params, Long timeUs) {
		Long startUs = (Long) params.get("start-timestampUs");
		return Optional.ofNullable(startUs).map((base) -> {
			return subtractTimestamps(timeUs, base);
		});
	}

	private static Long subtractTimestamps(Long timeUs, Long startUs) {
		return timeUs - startUs;
	}
}
