/*
 * Builds one shared list of Exif tag names when the class is first loaded. It does this by handing
 * the list to ListHelper.addTags together with four names at a time. The class is abstract and has
 * no instance members, so callers reach the names only through the static field. The names cover
 * the main image tags, capture settings, lens and owner tags, the GPS group, and a final mix of
 * interoperability, Xmp and subfile-type tags, in the order they are passed.
 */
package app.scan2;

import java.util.ArrayList;

import util.ListHelper;

public abstract class ExifTagList {
    /**
     * Declared final, so the reference can never be reassigned, but the object is an ordinary
     * ArrayList. Callers iterating it see whatever the static initializer left in it, in that
     * order.
     */
    public static final ArrayList<String> tags;

    static {
        ArrayList<String> arrayList = new ArrayList<>();
        // The field is bound to the list before any names are added, so the initializer fills the
        // very object that the field publishes.
        tags = arrayList;
        // Each call passes the same list plus four names spelled exactly as the Exif tag names,
        // including case. Anything matching against these strings must use that exact spelling.
        ListHelper.addTags(arrayList, "ImageWidth", "ImageLength", "Compression", "Orientation");
        ListHelper.addTags(arrayList, "YCbCrPositioning", "XResolution", "YResolution", "ResolutionUnit");
        ListHelper.addTags(arrayList, "TransferFunction", "WhitePoint", "PrimaryChromaticities", "YCbCrCoefficients");
        ListHelper.addTags(arrayList, "ReferenceBlackWhite", "DateTime", "ImageDescription", "Make");
        ListHelper.addTags(arrayList, "Model", "Software", "Artist", "Copyright");
        ListHelper.addTags(arrayList, "ExifVersion", "FlashpixVersion", "ColorSpace", "Gamma");
        ListHelper.addTags(arrayList, "PixelXDimension", "PixelYDimension", "ComponentsConfiguration", "CompressedBitsPerPixel");
        ListHelper.addTags(arrayList, "MakerNote", "UserComment", "RelatedSoundFile", "DateTimeOriginal");
        ListHelper.addTags(arrayList, "DateTimeDigitized", "OffsetTime", "OffsetTimeOriginal", "OffsetTimeDigitized");
        ListHelper.addTags(arrayList, "SubSecTime", "SubSecTimeOriginal", "SubSecTimeDigitized", "ExposureTime");
        ListHelper.addTags(arrayList, "FNumber", "ExposureProgram", "SpectralSensitivity", "PhotographicSensitivity");
        ListHelper.addTags(arrayList, "OECF", "SensitivityType", "StandardOutputSensitivity", "RecommendedExposureIndex");
        ListHelper.addTags(arrayList, "ISOSpeed", "ISOSpeedLatitudeyyy", "ISOSpeedLatitudezzz", "ShutterSpeedValue");
        ListHelper.addTags(arrayList, "ApertureValue", "BrightnessValue", "ExposureBiasValue", "MaxApertureValue");
        ListHelper.addTags(arrayList, "SubjectDistance", "MeteringMode", "LightSource", "Flash");
        ListHelper.addTags(arrayList, "SubjectArea", "FocalLength", "FlashEnergy", "SpatialFrequencyResponse");
        ListHelper.addTags(arrayList, "FocalPlaneXResolution", "FocalPlaneYResolution", "FocalPlaneResolutionUnit", "SubjectLocation");
        ListHelper.addTags(arrayList, "ExposureIndex", "SensingMethod", "FileSource", "SceneType");
        ListHelper.addTags(arrayList, "CFAPattern", "CustomRendered", "ExposureMode", "WhiteBalance");
        ListHelper.addTags(arrayList, "DigitalZoomRatio", "FocalLengthIn35mmFilm", "SceneCaptureType", "GainControl");
        ListHelper.addTags(arrayList, "Contrast", "Saturation", "Sharpness", "DeviceSettingDescription");
        ListHelper.addTags(arrayList, "SubjectDistanceRange", "ImageUniqueID", "CameraOwnerName", "BodySerialNumber");
        ListHelper.addTags(arrayList, "LensSpecification", "LensMake", "LensModel", "LensSerialNumber");
        // From this call through the one before the last, every name belongs to the GPS group and
        // starts with GPS.
        ListHelper.addTags(arrayList, "GPSVersionID", "GPSLatitudeRef", "GPSLatitude", "GPSLongitudeRef");
        ListHelper.addTags(arrayList, "GPSLongitude", "GPSAltitudeRef", "GPSAltitude", "GPSTimeStamp");
        ListHelper.addTags(arrayList, "GPSSatellites", "GPSStatus", "GPSMeasureMode", "GPSDOP");
        ListHelper.addTags(arrayList, "GPSSpeedRef", "GPSSpeed", "GPSTrackRef", "GPSTrack");
        ListHelper.addTags(arrayList, "GPSImgDirectionRef", "GPSImgDirection", "GPSMapDatum", "GPSDestLatitudeRef");
        ListHelper.addTags(arrayList, "GPSDestLatitude", "GPSDestLongitudeRef", "GPSDestLongitude", "GPSDestBearingRef");
        ListHelper.addTags(arrayList, "GPSDestBearing", "GPSDestDistanceRef", "GPSDestDistance", "GPSProcessingMethod");
        ListHelper.addTags(arrayList, "GPSAreaInformation", "GPSDateStamp", "GPSDifferential", "GPSHPositioningError");
        // The last group is not GPS: it holds the interoperability index, Xmp and the two
        // subfile-type tags.
        ListHelper.addTags(arrayList, "InteroperabilityIndex", "Xmp", "NewSubfileType", "SubfileType");
    }
}
