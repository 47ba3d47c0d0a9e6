/*
 * Edits an MP4 file in place so that it plays slower or faster, by scaling timing fields in its
 * box headers by powers of two. It scans the top-level boxes for moov, then walks forward through
 * mvhd, the first trak's tkhd and that track's mdhd. Each step relies on the single file pointer
 * being left where the previous step stopped. Durations are multiplied by 2^speed and the media
 * timescale by 2^-speed.
 */
package com.sec.android.app.camera;

import android.util.Log;

import java.io.IOException;
import java.io.RandomAccessFile;

public class Mp4SlowMotionMaker {
	protected static final String TAG = "Mp4SlowMotionMaker";
	private RandomAccessFile file = null;

	/**
	 * Returns true only if all four steps succeed, and the file is closed even when an IOException
	 * escapes.
	 */
	public boolean makeMp4Slow(String filePath, double speed) throws IOException {
		boolean result = false;
		Log.secD(TAG, "makeMp4SlowR() " + filePath);

		file = new RandomAccessFile(filePath, "rwd");

		if (file == null) {
			Log.secE(TAG, "Can't open file!");
		} else {
			try {
				if (findAtom("moov") && modifyMvhdData(speed) && modifyTkhdData(speed) && modifyMdhdData(speed)) {
					result = true;
				}
			} finally {
				file.close();
			}
		}

		return result;
	}

	private boolean modifyMvhdData(double speed_factor) throws IOException {
		Log.secD(TAG, "modifyMvhdData()");
		boolean result = false;
		if (findAtom("mvhd")) {
			// For a version 0 header this skips the flags (3 bytes), creation time, modification
			// time and timescale, 15 bytes in all, and lands on the duration. The 80-byte margin
			// then moves past the rest of mvhd, so the next search starts at the following box.
			int skipBytes = getTimeBytes() * 3 + 3;
			result = modifyData(skipBytes, Math.pow(2, speed_factor), 80);
		}
		return result;
	}

	private boolean modifyTkhdData(double speed_factor) throws IOException {
		Log.secD(TAG, "modifyTkhdData()");
		boolean result = false;
		if (findAtom("trak") && findAtom("tkhd")) {
			int skipBytes = getTimeBytes() * 2 + 3 + 8;
			result = modifyData(skipBytes, Math.pow(2, speed_factor), 60);
		}
		return result;
	}

	private boolean modifyMdhdData(double speed_factor) throws IOException {
		boolean result = false;
		Log.secD(TAG, "modifyMdhdData()");
		if (findAtom("mdia") && findAtom("mdhd")) {
			int skipBytes = getTimeBytes() * 2 + 3;
			// Here the timescale is scaled rather than a duration. With speed 1, the durations
			// above double and this value halves, so each sample lasts twice as long.
			result = modifyData(skipBytes, Math.pow(2, -1 * speed_factor), 0);
		}
		return result;
	}

	/**
	 * Skips skipBytes, reads a 4-byte big-endian value, and writes it back at the same offset
	 * scaled by speed_factor and truncated to int. It then skips margin bytes, and it always
	 * returns true.
	 */
	private boolean modifyData(int skipBytes, double speed_factor, int margin) throws IOException {
		Log.secD(TAG, "modifyData() " + Integer.toString(skipBytes) + " " + Double.toString(speed_factor) + " "
				+ Integer.toString(margin));
		file.skipBytes(skipBytes);

		byte[] intArr = new byte[4];
		file.read(intArr);

		int duration = (int) byteArrayToInt(intArr, 4);
		int slow_duration = (int) (duration * speed_factor);
		Log.secD(TAG, "orgData: " + duration + "\t" + "newData: "
				+ slow_duration);

		file.seek(file.getFilePointer() - 4);
		file.write(intToByteArray(slow_duration, 4));

		file.skipBytes(margin);

		return true;
	}

	/**
	 * Reads 8-byte box headers starting at the current position. On a match, the pointer rests
	 * just past that header, inside the box; otherwise it skips size minus 8 bytes to the next
	 * sibling, stopping when read reports end of file.
	 */
	private boolean findAtom(String atomName) throws IOException {
		Log.secD(TAG, "findAtom() " + atomName);
		byte[] atomSizeByte = new byte[4];
		byte[] atomNameByte = new byte[4];

		boolean result = false;
		int readSize;

		do {
			file.read(atomSizeByte);
			readSize = file.read(atomNameByte);

			long size = byteArrayToLong(atomSizeByte, 4);

			if (atomName.equals(new String(atomNameByte))) {
				result = true;
				break;
			}

			size -= 4;
			size -= 4;

			if (size > Integer.MAX_VALUE) {
				file.skipBytes(Integer.MAX_VALUE);
				size -= Integer.MAX_VALUE;
			}

			file.skipBytes((int) size);

		} while (readSize > 0);

		return result;
	}

	private byte[] intToByteArray(int value, int rtnSize) {
		byte[] byteArr = new byte[rtnSize];
		for (int i = 0; i < rtnSize; i++) {
			byteArr[rtnSize - i - 1] = (byte) ((value >> 8 * i) & 0xff);
		}
		return byteArr;
	}

	private int byteArrayToInt(byte[] arr, int size) {
		int value = 0;
		for (int i = 0; i < size; i++) {
			value += ((int) arr[i] & 0xFF) << ((size - i - 1) * 8);
		}
		return value;
	}

	private long byteArrayToLong(byte[] arr, int size) {
		long value = 0;
		for (int i = 0; i < size; i++) {
			value = (value << 8) + (arr[i] & 0xff);
		}
		return value;
	}

	/**
	 * Consumes the version byte: version 1 means 64-bit times, so it returns 8, and any other
	 * version returns 4.
	 */
	private int getTimeBytes() throws IOException {
		return (file.read() == 1) ? 8 : 4;
	}
}
