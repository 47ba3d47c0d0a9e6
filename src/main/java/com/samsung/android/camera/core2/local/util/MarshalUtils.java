/*
 * Converts pet detection data between PetDetectionInfo objects and the flat int arrays used as
 * vendor values. Each array starts with a version at index 0; only version 0 is handled, and it is
 * followed by 7 ints per pet: id, type, confidence, left, top, right, bottom.
 * marshalPetDetectionInfo writes that layout, and the two unmarshal methods read it back into
 * PetInfo or BokehFocusedRectWithPet arrays, checking version and length first.
 */
package com.samsung.android.camera.core2.local.util;

import android.graphics.Rect;
import android.hardware.camera2.params.Face;

import androidx.room.coroutines.b;

import com.samsung.android.camera.core2.container.BokehFocusedRectWithPet;
import com.samsung.android.camera.core2.container.PetDetectionInfo;
import com.samsung.android.camera.core2.container.PetInfo;
import com.samsung.android.camera.core2.util.CLog;

import java.util.ArrayList;
import java.util.List;

public class MarshalUtils {
  private static final String TAG = "MarshalUtils";
  public static final Face[] EMPTY_FACES = new Face[0];

  private static final int VENDOR_FACE_VERSION = 0;

  /**
   * Returns null for a null or empty input and for any version other than 0; otherwise returns 1 +
   * 7 × n ints for n pets.
   */
  public static int[] marshalPetDetectionInfo(int version, PetDetectionInfo[] petInfoArray) {
    if (petInfoArray == null) {
      return null;
    } else if (petInfoArray.length < 1) {
      CLog.e(TAG, "marshalPetDetectionInfo failed - array length is zero");
      return null;
    }

    int[] infoArray = null;
    try {
      List<Integer> l = new ArrayList<>();
      l.add(version);
      if (version == VENDOR_FACE_VERSION) {
        for (PetDetectionInfo info : petInfoArray) {
          int type = info.id;
          int category = info.type;
          int score = info.confidence;
          Rect rect = info.rect;
          l.add(type);
          l.add(category);
          l.add(score);
          l.add(rect.left);
          l.add(rect.top);
          l.add(rect.right);
          l.add(rect.bottom);
        }
      } else {
        CLog.e(TAG, "marshalPetDetectionInfo failed - version is undefined");
        return null;
      }
      // Boxed values are collected first because the length depends on the version branch; they
      // are then unboxed into the result array.
      infoArray = l.stream().mapToInt(Integer::intValue).toArray();
    } catch (Exception ex) {
      // Any exception while reading the entries, such as a null element or rect, is logged and
      // infoArray stays null, so the caller gets null.
      b.logWarnWithFailure("marshalPetDetectionInfo failed, ", ex, TAG);
    }
    return infoArray;
  }

  /**
   * Null or empty input and unknown versions give null; a header-only array or a length that does
   * not fit whole 7-int records gives a PetInfo with no pets.
   */
  public static PetInfo unmarshalPetDetectionInfo(int[] vendorAvailableDetectionInfo) {
    if (vendorAvailableDetectionInfo == null) {
      return null;
    } else if (vendorAvailableDetectionInfo.length < 1) {
      CLog.e(TAG, "unmarshalPetDetectionInfo failed - array length is zero");
      return null;
    }

    int petVendorFaceVersion = vendorAvailableDetectionInfo[0];
    int petVendorFaceLength = 0;
    if (petVendorFaceVersion == VENDOR_FACE_VERSION) {
      petVendorFaceLength = 7;
    } else {
      CLog.e(TAG, "unmarshalPetDetectionInfo failed - unknown version(%d)", petVendorFaceVersion);
      return null;
    }

    if (vendorAvailableDetectionInfo.length == 1) {
      return new PetInfo(petVendorFaceVersion, new PetDetectionInfo[0]);
    } else if (((vendorAvailableDetectionInfo.length - 1) % petVendorFaceLength) != 0) {
      CLog.e(TAG,
          "unmarshalPetDetectionInfo failed - array length(%d) is invalid for version(%d)",
          vendorAvailableDetectionInfo.length, petVendorFaceVersion);
      return new PetInfo(petVendorFaceVersion, new PetDetectionInfo[0]);
    }

    List<PetDetectionInfo> l = new ArrayList<>();
    // For example length 15 gives (15 − 1) / 7 = 2 pets, read from indices 1–7 and 8–14.
    int numOfPet =
        (vendorAvailableDetectionInfo.length - 1) / petVendorFaceLength;
    for (int petIndex = 0; petIndex < numOfPet; ++petIndex) {
      int vendorPetArrayIndex = petIndex * petVendorFaceLength;
      int petType = vendorAvailableDetectionInfo[1 + vendorPetArrayIndex];
      int petCategory = vendorAvailableDetectionInfo[2 + vendorPetArrayIndex];
      int confidence = vendorAvailableDetectionInfo[3 + vendorPetArrayIndex];
      int left = vendorAvailableDetectionInfo[4 + vendorPetArrayIndex];
      int top = vendorAvailableDetectionInfo[5 + vendorPetArrayIndex];
      int right = vendorAvailableDetectionInfo[6 + vendorPetArrayIndex];
      int bottom = vendorAvailableDetectionInfo[7 + vendorPetArrayIndex];

      Rect rect = new Rect(left, top, right, bottom);
      // petIndex always equals the list's current size here, so this insert appends.
      l.add(petIndex, new PetDetectionInfo(petType, petCategory, confidence, rect));
    }

    PetDetectionInfo[] marshalledFaces = l.toArray(new PetDetectionInfo[0]);
    return new PetInfo(petVendorFaceVersion, marshalledFaces);
  }

  /**
   * Uses the same layout as unmarshalPetDetectionInfo but returns a bare array. A bad length gives
   * null rather than an empty result.
   */
  public static BokehFocusedRectWithPet[] unmarshalBokehFocusedRectWithPet(
      int[] vendorAvailableBokehFocusedRectWithPetInfo) {
    if (vendorAvailableBokehFocusedRectWithPetInfo == null) {
      return null;
    } else if (vendorAvailableBokehFocusedRectWithPetInfo.length < 1) {
      CLog.e(TAG, "unmarshalBokehFocusedRectWithPet failed - array length is zero");
      return null;
    }

    int petVendorFaceVersion = vendorAvailableBokehFocusedRectWithPetInfo[0];
    int petVendorFaceLength = 0;
    if (petVendorFaceVersion == VENDOR_FACE_VERSION) {
      petVendorFaceLength = 7;
    } else {
      CLog.e(TAG,
          "unmarshalBokehFocusedRectWithPet failed - unknown version(%d)",
          petVendorFaceVersion);
      return null;
    }

    // A header-only array passes this check because 0 % 7 is 0, so it yields an empty array.
    if (((vendorAvailableBokehFocusedRectWithPetInfo.length - 1)
        % petVendorFaceLength)
        != 0) {
      CLog.e(TAG,
          "unmarshalBokehFocusedRectWithPet failed - array length(%d) is invalid for version(%d)",
          vendorAvailableBokehFocusedRectWithPetInfo.length, petVendorFaceVersion);
      return null;
    }

    List<BokehFocusedRectWithPet> l = new ArrayList<>();
    int numOfPet =
        (vendorAvailableBokehFocusedRectWithPetInfo.length - 1) / petVendorFaceLength;
    for (int petIndex = 0; petIndex < numOfPet; ++petIndex) {
      int vendorPetArrayIndex = petIndex * petVendorFaceLength;
      int petType = vendorAvailableBokehFocusedRectWithPetInfo[1 + vendorPetArrayIndex];
      int petCategory = vendorAvailableBokehFocusedRectWithPetInfo[2 + vendorPetArrayIndex];
      int confidence = vendorAvailableBokehFocusedRectWithPetInfo[3 + vendorPetArrayIndex];
      int left = vendorAvailableBokehFocusedRectWithPetInfo[4 + vendorPetArrayIndex];
      int top = vendorAvailableBokehFocusedRectWithPetInfo[5 + vendorPetArrayIndex];
      int right = vendorAvailableBokehFocusedRectWithPetInfo[6 + vendorPetArrayIndex];
      int bottom = vendorAvailableBokehFocusedRectWithPetInfo[7 + vendorPetArrayIndex];

      Rect rect = new Rect(left, top, right, bottom);
      l.add(petIndex, new BokehFocusedRectWithPet(petType, petCategory, confidence, rect));
    }

    BokehFocusedRectWithPet[] marshalledFaces = l.toArray(new BokehFocusedRectWithPet[0]);

    return marshalledFaces;
  }
}
