package com.sec.android.app.camera.cropper.util;

import java.util.ArrayList;

import listutil.ExifTagHelper;

public abstract class ExifTagList {
    /**
     * Public and mutable, so any change made by a caller affects every later reader. Each name is
     * written as an ExifInterface attribute string, e.g. "PhotographicSensitivity" or
     * "ISOSpeedLatitudeyyy", and must match it exactly.
     */
    public static final ArrayList exifTags;

    static {
        ArrayList arrayList = new ArrayList();
        // The field is assigned before the tags are added. This is safe because class
        // initialization completes before any other class can read it.
        exifTags = arrayList;
        ExifTagHelper.addTags(arrayList, "ImageWidth", "ImageLength", "Compression", "Orientation");
        ExifTagHelper.addTags(arrayList, "YCbCrPositioning", "XResolution", "YResolution", "ResolutionUnit");
        ExifTagHelper.addTags(arrayList, "TransferFunction", "WhitePoint", "PrimaryChromaticities", "YCbCrCoefficients");
        ExifTagHelper.addTags(arrayList, "ReferenceBlackWhite", "DateTime", "ImageDescription", "Make");
        ExifTagHelper.addTags(arrayList, "Model", "Software", "Artist", "Copyright");
        ExifTagHelper.addTags(arrayList, "ExifVersion", "FlashpixVersion", "ColorSpace", "Gamma");
        ExifTagHelper.addTags(arrayList, "PixelXDimension", "PixelYDimension", "ComponentsConfiguration", "CompressedBitsPerPixel");
        ExifTagHelper.addTags(arrayList, "MakerNote", "UserComment", "RelatedSoundFile", "DateTimeOriginal");
        ExifTagHelper.addTags(arrayList, "DateTimeDigitized", "OffsetTime", "OffsetTimeOriginal", "OffsetTimeDigitized");
        ExifTagHelper.addTags(arrayList, "SubSecTime", "SubSecTimeOriginal", "SubSecTimeDigitized", "ExposureTime");
        ExifTagHelper.addTags(arrayList, "FNumber", "ExposureProgram", "SpectralSensitivity", "PhotographicSensitivity");
        ExifTagHelper.addTags(arrayList, "OECF", "SensitivityType", "StandardOutputSensitivity", "RecommendedExposureIndex");
        ExifTagHelper.addTags(arrayList, "ISOSpeed", "ISOSpeedLatitudeyyy", "ISOSpeedLatitudezzz", "ShutterSpeedValue");
        ExifTagHelper.addTags(arrayList, "ApertureValue", "BrightnessValue", "ExposureBiasValue", "MaxApertureValue");
        ExifTagHelper.addTags(arrayList, "SubjectDistance", "MeteringMode", "LightSource", "Flash");
        ExifTagHelper.addTags(arrayList, "SubjectArea", "FocalLength", "FlashEnergy", "SpatialFrequencyResponse");
        ExifTagHelper.addTags(arrayList, "FocalPlaneXResolution", "FocalPlaneYResolution", "FocalPlaneResolutionUnit", "SubjectLocation");
        ExifTagHelper.addTags(arrayList, "ExposureIndex", "SensingMethod", "FileSource", "SceneType");
        ExifTagHelper.addTags(arrayList, "CFAPattern", "CustomRendered", "ExposureMode", "WhiteBalance");
        ExifTagHelper.addTags(arrayList, "DigitalZoomRatio", "FocalLengthIn35mmFilm", "SceneCaptureType", "GainControl");
        ExifTagHelper.addTags(arrayList, "Contrast", "Saturation", "Sharpness", "DeviceSettingDescription");
        ExifTagHelper.addTags(arrayList, "SubjectDistanceRange", "ImageUniqueID", "CameraOwnerName", "BodySerialNumber");
        ExifTagHelper.addTags(arrayList, "LensSpecification", "LensMake", "LensModel", "LensSerialNumber");
        ExifTagHelper.addTags(arrayList, "GPSVersionID", "GPSLatitudeRef", "GPSLatitude", "GPSLongitudeRef");
        ExifTagHelper.addTags(arrayList, "GPSLongitude", "GPSAltitudeRef", "GPSAltitude", "GPSTimeStamp");
        ExifTagHelper.addTags(arrayList, "GPSSatellites", "GPSStatus", "GPSMeasureMode", "GPSDOP");
        ExifTagHelper.addTags(arrayList, "GPSSpeedRef", "GPSSpeed", "GPSTrackRef", "GPSTrack");
        ExifTagHelper.addTags(arrayList, "GPSImgDirectionRef", "GPSImgDirection", "GPSMapDatum", "GPSDestLatitudeRef");
        ExifTagHelper.addTags(arrayList, "GPSDestLatitude", "GPSDestLongitudeRef", "GPSDestLongitude", "GPSDestBearingRef");
        ExifTagHelper.addTags(arrayList, "GPSDestBearing", "GPSDestDistanceRef", "GPSDestDistance", "GPSProcessingMethod");
        ExifTagHelper.addTags(arrayList, "GPSAreaInformation", "GPSDateStamp", "GPSDifferential", "GPSHPositioningError");
        ExifTagHelper.addTags(arrayList, "InteroperabilityIndex", "Xmp", "NewSubfileType", "SubfileType");
    }
}
