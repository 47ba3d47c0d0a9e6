/*
 * Maps integer resolution IDs to and from their pixel dimensions, their text forms and their
 * aspect-ratio groups. Each ID is a public int constant. getIntWidth and getIntHeight turn an ID
 * into its two dimensions, and compare and getAspectRatio build on those two lookups to rank IDs
 * by pixel count or to derive width over height. Three predicates sort IDs into 4:3, square and
 * wider-than-4:3 groups. Three string methods render IDs as plain or labelled text, and
 * getResolutionID parses the plain "WxH" form back into an ID, while
 * getCamcorderProfileQualityLevel maps a few video IDs onto android.media.CamcorderProfile quality
 * levels.
 */
package com.sec.android.app.camera;

import android.media.CamcorderProfile;

/**
 * Holds only static constants and static methods and keeps no fields that change, so its methods
 * may be called in any order. Every lookup is a switch or an if-else chain keyed on an ID. Adding
 * a resolution therefore means adding a constant and a case to each method that should know it. A
 * method without the case falls to its default instead: 0, false, "176x144", QUALITY_HIGH or -1.
 */
public class CameraResolution {

    /**
     * IDs are arbitrary labels and are not ordered by size. The values 0 through 69 are each used
     * once, and 0 to 4 and 20 are declared at the end of the list. Code that needs order by size
     * should call compare rather than compare the numbers. For example, RESOLUTION_3264X2448 is 0,
     * yet it is far larger than RESOLUTION_640X480, which is 11.
     */
    public final static int RESOLUTION_2560X1536 = 5;
    public final static int RESOLUTION_2048X1536 = 6;
    public final static int RESOLUTION_2048X1232 = 7;
    public final static int RESOLUTION_1600X1200 = 8;
    public final static int RESOLUTION_1600X960 = 9;
    public final static int RESOLUTION_1280X960 = 10;
    public final static int RESOLUTION_640X480 = 11;
    public final static int RESOLUTION_800X480 = 12;
    public final static int RESOLUTION_1920X1080 = 13;
    public final static int RESOLUTION_1280X720 = 14;
    public final static int RESOLUTION_720X480 = 15;
    public final static int RESOLUTION_400X240 = 16;
    public final static int RESOLUTION_352X288 = 17;// CIF
    public final static int RESOLUTION_320X240 = 18;
    public final static int RESOLUTION_176X144 = 19;
    public final static int RESOLUTION_2560X1440 = 21;
    public final static int RESOLUTION_1280X800 = 22;
    public final static int RESOLUTION_2048X1152 = 23;
    public final static int RESOLUTION_1392X1392 = 24;
    public final static int RESOLUTION_2592X1944 = 25;
    public final static int RESOLUTION_2048X1104 = 26;
    public final static int RESOLUTION_1632X880 = 27;
    public final static int RESOLUTION_1536X864 = 28;
    public final static int RESOLUTION_1248X672 = 29;
    public final static int RESOLUTION_4096X3072 = 30;
    public final static int RESOLUTION_1440X1080 = 31;
    public final static int RESOLUTION_4128X3096 = 32;
    public final static int RESOLUTION_4128X2322 = 33;
    public final static int RESOLUTION_960X720 = 34;
    public final static int RESOLUTION_800X450 = 35;
    public final static int RESOLUTION_4096X2304 = 36;//16:9
    public final static int RESOLUTION_1024X768 = 37;
    public final static int RESOLUTION_960X540 = 38;
    public final static int RESOLUTION_1024X576 = 39;
    public final static int RESOLUTION_3840X2160 = 40;
    public final static int RESOLUTION_640X360 = 41;
    /**
     * Has the same 1920x1080 dimensions as RESOLUTION_1920X1080 but is a distinct ID, so compare
     * treats the two as equal in area. getResolutionString renders both as "1920x1080", and only
     * the suffixed string "1920x1080_60FPS" parses back to this ID in getResolutionID.
     */
    public final static int RESOLUTION_1920X1080_60FPS = 42;
    public final static int RESOLUTION_3096X3096 = 43;//1:1
    public final static int RESOLUTION_5312X2988 = 44;//16:9
    public final static int RESOLUTION_3984X2988 = 45;//4:3
    public final static int RESOLUTION_2976X2976 = 46;
    public final static int RESOLUTION_1072X1072 = 47;
    public final static int RESOLUTION_2448X2448 = 48;//1:1
    public final static int RESOLUTION_4608X2592 = 49;//16:9
    public final static int RESOLUTION_3456X2592 = 50;//4:3
    public final static int RESOLUTION_2592X2592 = 51;
    public final static int RESOLUTION_1440X1440 = 52;
    public final static int RESOLUTION_1920X1440 = 53;
    public final static int RESOLUTION_5952X3348 = 54;//16:9
    public final static int RESOLUTION_2592X1458 = 55;//16:9
    public final static int RESOLUTION_4464X3348 = 56;//4:3
    public final static int RESOLUTION_3344X3344 = 57;//1:1
    public final static int RESOLUTION_1936X1936 = 58;//1:1
    public final static int RESOLUTION_1920X1920 = 59;//1:1
    public final static int RESOLUTION_1088X1088 = 60;//1:1
    public final static int RESOLUTION_2576X1932 = 61;//4:3
    public final static int RESOLUTION_4608X3456 = 62;
    public final static int RESOLUTION_960X960 = 63;
    public final static int RESOLUTION_3088X3088 = 64;
    public final static int RESOLUTION_4032X3024 = 65;
    public final static int RESOLUTION_4032X2268 = 66;
    public final static int RESOLUTION_3456X3456 = 67;
    public final static int RESOLUTION_1616X1212 = 68;
    public final static int RESOLUTION_1600X900 = 69;
    /**
     * These six IDs fill the values left open in the sequence above: 0 to 4 and 20.
     */
    public final static int RESOLUTION_3264X1968 = 1;
    public final static int RESOLUTION_3072X2304 = 2;
    public final static int RESOLUTION_3072X1856 = 3;
    public final static int RESOLUTION_3264X1836 = 20;
    public final static int RESOLUTION_3264X2448 = 0;
    public final static int RESOLUTION_2560X1920 = 4;
	
    /**
     * Returns the pixel width for an ID through a switch, grouping IDs that share a width under
     * one return. An ID with no case falls to default and gives 0; for example, this happens with
     * -1 from getResolutionID. Callers must treat 0 as unknown, because compare multiplies this
     * result by the height and getAspectRatio divides it by the height.
     */
    public static int getIntWidth(int resid)
    {
        switch( resid )
        {
            case RESOLUTION_1248X672:
                return 1248;
            
            // These three IDs each return 1280 from separate cases; merging them into one group,
            // as done further down, would not change any result.
            case RESOLUTION_1280X720:
                return 1280;

            case RESOLUTION_1280X800:
                return 1280;

            case RESOLUTION_1280X960:
                return 1280;
                
            case RESOLUTION_1392X1392:
                return 1392;
                
            case RESOLUTION_1440X1080:
            // Two IDs with one width: one is 4:3 and one is square, so width alone does not tell
            // the shape.
            case RESOLUTION_1440X1440:
                return 1440;

            case RESOLUTION_1536X864:
                return 1536;
                
            case RESOLUTION_1600X1200:
                return 1600;

            case RESOLUTION_1600X900:
                return 1600;

            case RESOLUTION_1600X960:
                return 1600;

            case RESOLUTION_1632X880:
                return 1632;

            // Four IDs share width 1920: a 16:9 size, a square, a 4:3 size and the 60 fps variant.
            // The empty case labels fall through to the single return.
            case RESOLUTION_1920X1080:
            case RESOLUTION_1920X1920:
            case RESOLUTION_1920X1440:
            case RESOLUTION_1920X1080_60FPS:
                return 1920;

            case RESOLUTION_2048X1104:
                return 2048;

            // 3264X2448 returns the same width from its own case just below, so three IDs in all
            // map to 3264.
            case RESOLUTION_3264X1836:
            case RESOLUTION_3264X1968:
                return 3264;

            case RESOLUTION_3264X2448:
                return 3264;

            case RESOLUTION_2448X2448:
                return 2448;

            case RESOLUTION_4096X2304:
            case RESOLUTION_4096X3072:
                return 4096;

            case RESOLUTION_320X240:
                return 320;

            case RESOLUTION_640X480:
            case RESOLUTION_640X360:
                return 640;

            case RESOLUTION_176X144:
                return 176;

            case RESOLUTION_2048X1152:
                return 2048;

            case RESOLUTION_2560X1536:
                return 2560;

            case RESOLUTION_2560X1440:
                return 2560;

            case RESOLUTION_2560X1920:
                return 2560;

            // A 4:3 ID, a square ID and a 16:9 ID all start at 2592 columns.
            case RESOLUTION_2592X1944:
            case RESOLUTION_2592X2592:
            case RESOLUTION_2592X1458:
                return 2592;

            case RESOLUTION_3072X2304:
                return 3072;

            case RESOLUTION_3072X1856:
                return 3072;

            case RESOLUTION_400X240:
                return 400;

            case RESOLUTION_4128X2322:
            case RESOLUTION_4128X3096:
                return 4128;

            case RESOLUTION_720X480:
                return 720;

            case RESOLUTION_800X450:
            case RESOLUTION_800X480:
                return 800;

            case RESOLUTION_960X540:
            case RESOLUTION_960X720:
            case RESOLUTION_960X960:
                return 960;
                
            case RESOLUTION_1024X768:
            case RESOLUTION_1024X576:
                return 1024;
                
            case RESOLUTION_2048X1232:
                return 2048;

            case RESOLUTION_2048X1536:
                return 2048;

            case RESOLUTION_2976X2976:
                return 2976;

            case RESOLUTION_3096X3096:
                return 3096;

            case RESOLUTION_3840X2160:
                return 3840;

            case RESOLUTION_5312X2988:
                return 5312;

            case RESOLUTION_3984X2988:
                return 3984;

            case RESOLUTION_1072X1072:
                return 1072;

            case RESOLUTION_1088X1088:
                return 1088;

            case RESOLUTION_4608X2592:
            case RESOLUTION_4608X3456:
                return 4608;

            case RESOLUTION_3456X2592:
            case RESOLUTION_3456X3456:
                return 3456;

            case RESOLUTION_5952X3348:
                return 5952;

            case RESOLUTION_4464X3348:
                return 4464;

            case RESOLUTION_3344X3344:
                return 3344;

            case RESOLUTION_1936X1936:
                return 1936;

            case RESOLUTION_2576X1932:
                return 2576;

            case RESOLUTION_3088X3088:
                return 3088;

            case RESOLUTION_4032X3024:
            case RESOLUTION_4032X2268:
                return 4032;

            case RESOLUTION_1616X1212:
                return 1616;

            //In case of not valid resolution
            default:
                // 0 is the sentinel for an unknown ID. compare then sees an area of 0, so an
                // unknown ID sorts below every known size.
                return 0;
        }
    }

    /**
     * Mirrors getIntWidth for the height. The two switches must list the same IDs, because compare
     * and getAspectRatio combine both results. An ID known to only one of the two methods would
     * give an area of 0, or a ratio of 0 or infinity.
     */
    public static int getIntHeight(int resid)
    {
        switch( resid )
        {
            case RESOLUTION_1248X672:
                return 672;
            
            case RESOLUTION_1280X720:
                return 720;

            case RESOLUTION_1280X800:
                return 800;

            case RESOLUTION_1280X960:
            // 960X960 joins 1280X960 here only because both are 960 pixels tall.
            case RESOLUTION_960X960:
                return 960;
                
            case RESOLUTION_1392X1392:
                return 1392;
                
            case RESOLUTION_1440X1080:
            // 1440X1080 is grouped with the two 1080p IDs because all three are 1080 pixels tall,
            // even though its ratio is 4:3.
            case RESOLUTION_1920X1080:
            case RESOLUTION_1920X1080_60FPS:
                return 1080;

            case RESOLUTION_1536X864:
                return 864;
                
            case RESOLUTION_1920X1440:
            case RESOLUTION_1440X1440:
                return 1440;

            case RESOLUTION_1600X1200:
                return 1200;

            case RESOLUTION_1600X900:
                return 900;

            case RESOLUTION_1600X960:
                return 960;

            case RESOLUTION_1632X880:
                return 880;

            case RESOLUTION_1920X1920:
                return 1920;

            case RESOLUTION_2048X1104:
                return 1104;

            case RESOLUTION_3264X1836:
                return 1836;

            case RESOLUTION_3264X1968:
                return 1968;

            case RESOLUTION_3264X2448:
            case RESOLUTION_2448X2448:
                return 2448;

            // 4096X2304 and 3072X2304 share a height but have different widths and ratios. Height
            // alone therefore does not identify an ID.
            case RESOLUTION_4096X2304:
            case RESOLUTION_3072X2304:
                return 2304;

            case RESOLUTION_4032X2268:
                return 2268;

            case RESOLUTION_4096X3072:
                return 3072;
                
            case RESOLUTION_320X240:
            case RESOLUTION_400X240:
                return 240;

            case RESOLUTION_640X360:
                return 360;
                
            case RESOLUTION_640X480:
            case RESOLUTION_800X480:
            case RESOLUTION_720X480:
                return 480;

            case RESOLUTION_176X144:
                return 144;

            case RESOLUTION_2048X1152:
                return 1152;
                
            case RESOLUTION_2560X1536:
            case RESOLUTION_2048X1536:
                return 1536;

            case RESOLUTION_2048X1232:
                return 1232;

            case RESOLUTION_2560X1440:
                return 1440;

            case RESOLUTION_2560X1920:
                return 1920;

            case RESOLUTION_2592X1944:
                return 1944;

            // A square ID, a 4:3 ID and a 16:9 ID all end at 2592 rows.
            case RESOLUTION_2592X2592:
            case RESOLUTION_3456X2592:
            case RESOLUTION_4608X2592:
                return 2592;

            case RESOLUTION_3072X1856:
                return 1856;

            case RESOLUTION_2592X1458:
                return 1458;

            case RESOLUTION_4128X2322:
                return 2322;

            case RESOLUTION_4128X3096:
                return 3096;

            case RESOLUTION_800X450:
                return 450;

            case RESOLUTION_960X540:
                return 540;

            case RESOLUTION_960X720:
                return 720;

            case RESOLUTION_1024X576:
                return 576;

            case RESOLUTION_1024X768:
                return 768;
                
            case RESOLUTION_2976X2976:
                return 2976;

            case RESOLUTION_3096X3096:
                return 3096;

            case RESOLUTION_3840X2160:
                return 2160;

            case RESOLUTION_3984X2988:
            case RESOLUTION_5312X2988:
                return 2988;

            case RESOLUTION_1072X1072:
                return 1072;

            case RESOLUTION_1088X1088:
                return 1088;

            case RESOLUTION_4608X3456:
            case RESOLUTION_3456X3456:
                return 3456;

            case RESOLUTION_5952X3348:
            case RESOLUTION_4464X3348:
                return 3348;

            case RESOLUTION_3344X3344:
                return 3344;

            case RESOLUTION_1936X1936:
                return 1936;

            case RESOLUTION_2576X1932:
                return 1932;

            case RESOLUTION_3088X3088:
                return 3088;

            case RESOLUTION_4032X3024:
                return 3024;
                
            case RESOLUTION_1616X1212:
                return 1212;

            //In case of not valid resolution
            default:
                // As in getIntWidth, 0 means unknown. If both lookups return 0, getAspectRatio
                // computes 0.0 / 0 and yields NaN.
                return 0;
        }
    }

    /**
     * Returns true only for the 21 listed IDs, each of which has a 4:3 width-to-height ratio; for
     * example, 4032 / 3024 = 1.333... None of these IDs appears in isSquareResolution or
     * isWideResolution. Some IDs, such as RESOLUTION_176X144 (11:9), fall into none of the three
     * groups, so a caller that branches on these predicates needs a final fallback.
     */
    public static boolean isNormalResolution(int resid)
    {
        switch( resid )
        {
            case RESOLUTION_1280X960:
            case RESOLUTION_640X480:
            case RESOLUTION_320X240:
            case RESOLUTION_2592X1944:
            case RESOLUTION_4096X3072:
            case RESOLUTION_1440X1080:
            case RESOLUTION_4128X3096:
            case RESOLUTION_960X720:
            case RESOLUTION_3984X2988:
            case RESOLUTION_3456X2592:
            case RESOLUTION_1920X1440:
            case RESOLUTION_4464X3348:
            case RESOLUTION_2576X1932:
            case RESOLUTION_4608X3456:
            case RESOLUTION_4032X3024:
            case RESOLUTION_1616X1212:

            // The blank line only groups these labels. An empty case falls through to the shared
            // return true, so these five 4:3 IDs, among them 0, 2 and 4, behave like those above.
            case RESOLUTION_3264X2448:
            case RESOLUTION_2560X1920:
            case RESOLUTION_3072X2304:
            case RESOLUTION_2048X1536:
            case RESOLUTION_1600X1200:
                return true;
            default:
                return false;
        }
    }


	/**
	 * Returns true only for the 14 listed IDs, whose width equals their height, so getAspectRatio
	 * returns exactly 1.0 for each. Labels with no statement fall through to the single return
	 * true. The blank lines inside the switch end no case; they only group labels.
	 */
	public static boolean isSquareResolution(int resid){
		switch(resid)
		{
            case RESOLUTION_1072X1072:
            case RESOLUTION_1936X1936:
            case RESOLUTION_1920X1920:
				
            case RESOLUTION_1088X1088:
            case RESOLUTION_2592X2592:
            case RESOLUTION_2976X2976:
            case RESOLUTION_3096X3096:
            case RESOLUTION_2448X2448:
                
            case RESOLUTION_3088X3088:
            case RESOLUTION_3344X3344:
            case RESOLUTION_3456X3456:
            case RESOLUTION_1392X1392:
            case RESOLUTION_1440X1440:
            case RESOLUTION_960X960:
				return true;
			default:
				return false;
		}	
	}

    /**
     * Returns true only for the 31 listed IDs, each of which is wider than 4:3. Their ratios run
     * from 1.5 for 720X480, through 1.667 for 800X480 (5:3) and 1.778 for 1920X1080 (16:9), up to
     * about 1.857 for 1248X672 (1248 / 672). Wide therefore means any landscape ratio above 4:3,
     * not only 16:9. A caller that needs an exact ratio should use getAspectRatio.
     */
    public static boolean isWideResolution(int resid)
    {
        switch( resid )
        {
            case RESOLUTION_1280X720:
            case RESOLUTION_2560X1440:
            case RESOLUTION_1280X800:
            case RESOLUTION_5312X2988:
            case RESOLUTION_2048X1152:
            case RESOLUTION_2048X1104:
            case RESOLUTION_1632X880:
            case RESOLUTION_800X450:
            case RESOLUTION_1536X864:
            case RESOLUTION_1248X672:
            case RESOLUTION_4128X2322:
            case RESOLUTION_720X480:
            case RESOLUTION_960X540:
            case RESOLUTION_1024X576:
            case RESOLUTION_640X360:
            case RESOLUTION_4096X2304:
            case RESOLUTION_1920X1080:
			case RESOLUTION_4608X2592:
			case RESOLUTION_1920X1080_60FPS:
			case RESOLUTION_3264X1836:
			case RESOLUTION_3264X1968:

			// The fall-through runs across the blank line, so these ten IDs also reach the shared
			// return true.
			case RESOLUTION_3840X2160:
			case RESOLUTION_2592X1458:
			case RESOLUTION_1600X900:
			case RESOLUTION_3072X1856:
			case RESOLUTION_2560X1536:
			case RESOLUTION_2048X1232:
			case RESOLUTION_1600X960:
			case RESOLUTION_800X480:
			case RESOLUTION_5952X3348:
			case RESOLUTION_4032X2268:
                return true;
            default:
                return false;
        }
    }

    /**
     * Renders an ID as a lowercase "WxH" string, the same form that getResolutionID parses. For
     * example, getResolutionID(getResolutionString(RESOLUTION_4032X3024)) gives
     * RESOLUTION_4032X3024 back. The 60 fps ID and unknown IDs do not survive that round trip, as
     * the cases below show.
     */
    public static String getResolutionString(int resolution)
    {
        switch( resolution )
        {
            case RESOLUTION_1280X720:
                return "1280x720";
            case RESOLUTION_2560X1440:
                return "2560x1440";
            case RESOLUTION_1600X900:
                return "1600x900";
            case RESOLUTION_1600X1200:
                return "1600x1200";
            case RESOLUTION_1600X960:
                return "1600x960";
            case RESOLUTION_2048X1536:
                return "2048x1536";
            case RESOLUTION_2592X1944:
                return "2592x1944";
            case RESOLUTION_640X480:
                return "640x480";
            case RESOLUTION_640X360:
                return "640x360";
            case RESOLUTION_4128X3096:
                return "4128x3096";
            case RESOLUTION_4096X3072:
                return "4096x3072";
            case RESOLUTION_4096X2304:
                return "4096x2304";
            case RESOLUTION_3072X2304:
                return "3072x2304";
            case RESOLUTION_3072X1856:
                return "3072x1856";
            case RESOLUTION_320X240:
                return "320x240";
            case RESOLUTION_176X144:
                return "176x144";
            case RESOLUTION_1280X800:
                return "1280x800";
            case RESOLUTION_800X480:
                return "800x480";
            case RESOLUTION_720X480:
                return "720x480";
            case RESOLUTION_2048X1232:
                return "2048x1232";
            case RESOLUTION_400X240:
                return "400x240";
            case RESOLUTION_2048X1152:
                return "2048x1152";
            case RESOLUTION_800X450:
                return "800x450";
            case RESOLUTION_1392X1392:
                return "1392x1392";
            case RESOLUTION_2048X1104:
                return "2048x1104";
            case RESOLUTION_3264X2448:
                return "3264x2448";
            case RESOLUTION_3264X1836:
                return "3264x1836";
            case RESOLUTION_3264X1968:
                return "3264x1968";
            case RESOLUTION_1632X880:
                return "1632x880";
            case RESOLUTION_2560X1536:
                return "2560x1536";
            case RESOLUTION_1536X864:
                return "1536x864";
            case RESOLUTION_1248X672:
                return "1248x672";
            case RESOLUTION_4128X2322:
                return "4128x2322";
            case RESOLUTION_960X720:
                return "960x720";
            case RESOLUTION_1024X768:
                return "1024x768";
            case RESOLUTION_1440X1080:
                return "1440x1080";
            case RESOLUTION_3096X3096:
                return "3096x3096";
            case RESOLUTION_4608X2592:
                return "4608x2592";
            case RESOLUTION_1072X1072:
                return "1072x1072";
            case RESOLUTION_1440X1440:
                return "1440x1440";
            case RESOLUTION_1920X1440:
                return "1920x1440";
            case RESOLUTION_1024X576:
                return "1024x576";
            case RESOLUTION_960X540:
                return "960x540";
            case RESOLUTION_3456X2592:
                return "3456x2592";
            case RESOLUTION_1280X960:
                return "1280x960";
            case RESOLUTION_3840X2160:
                return "3840x2160";
            case RESOLUTION_960X960:
                return "960x960";
            case RESOLUTION_5952X3348:
                return "5952x3348";
            case RESOLUTION_2592X1458:
                return "2592x1458";
            case RESOLUTION_4464X3348:
                return "4464x3348";
            case RESOLUTION_3344X3344:
                return "3344x3344";
            case RESOLUTION_1936X1936:
                return "1936x1936";
            case RESOLUTION_1920X1920:
                return "1920x1920";
            // Both 1080p IDs produce identical text, so parsing "1920x1080" always yields
            // RESOLUTION_1920X1080, never the 60 fps ID.
            case RESOLUTION_1920X1080:
            case RESOLUTION_1920X1080_60FPS:
                return "1920x1080";
            case RESOLUTION_5312X2988:
                return "5312x2988";
            case RESOLUTION_3984X2988:
                return "3984x2988";
            case RESOLUTION_1088X1088:
                return "1088x1088";
            case RESOLUTION_2976X2976:
                return "2976x2976";
            case RESOLUTION_2448X2448:
                return "2448x2448";
			case RESOLUTION_2592X2592:
                return "2592x2592";
			case RESOLUTION_2560X1920:
                return "2560x1920";
            case RESOLUTION_2576X1932:
                return "2576x1932";
            case RESOLUTION_4608X3456:
                return "4608x3456";
            case RESOLUTION_4032X2268:
                return "4032x2268";
            case RESOLUTION_3456X3456:
                return "3456x3456";
            case RESOLUTION_3088X3088:
                return "3088x3088";
            case RESOLUTION_4032X3024:
                return "4032x3024";
            case RESOLUTION_1616X1212:
                return "1616x1212";
            // An unknown ID, -1 included, gets "176x144". The text alone therefore cannot tell a
            // real RESOLUTION_176X144 from bad input, and getResolutionID turns it into
            // RESOLUTION_176X144 rather than -1.
            default: 
                return "176x144";
        }
    }

    /**
     * Puts a class name before the size for the ten listed IDs; for example, RESOLUTION_3840X2160
     * gives "UHD 3840x2160". Every other ID gets the bare default "176x144". That default lacks
     * the "QCIF" prefix that RESOLUTION_176X144 itself receives, so the two strings differ even
     * though they name the same size.
     */
    public static String getVidoSizeFullString(int resolution)
    {

        switch( resolution )
        {
            case RESOLUTION_1280X720:
                return "HD 1280x720";

            case RESOLUTION_2560X1440:
                return "QHD 2560x1440";

            case RESOLUTION_1920X1080:
                return "FHD 1920x1080";

            // This is the only case that tells the two 1080p IDs apart, through the "(60fps)"
            // suffix; getResolutionString and getPictureSizeFullString give both IDs the same
            // text.
            case RESOLUTION_1920X1080_60FPS:
                return "FHD 1920x1080 (60fps)";

            case RESOLUTION_960X720:
                return "HD 960x720";

            case RESOLUTION_3840X2160:
                return "UHD 3840x2160";

            case RESOLUTION_640X480:
                return "VGA 640x480";

            case RESOLUTION_320X240:
                return "QVGA 320x240";

            case RESOLUTION_176X144:
                return "QCIF 176x144";
            
			// This is the one square size given a label in this method.
			case RESOLUTION_960X960:
				return "HD 960x960";

			default: 
				return "176x144";
        }
    }
    
    /**
     * Returns a fixed label of the form "<megapixels>M (<ratio>) WxH" for each ID. The text is
     * typed into each case, not computed from getIntWidth and getIntHeight, so a new ID needs its
     * own label here. The figure tracks width times height over one million. For example,
     * 2592x1944 is 5,038,848 pixels and is shown as "5.0M"; 4608x2592 is 11,943,936 pixels and is
     * shown as "12M".
     */
    public static String getPictureSizeFullString(int resolution)
    {
    	switch( resolution )
    	{
            case RESOLUTION_1280X720:
                return "0.9M (16:9) 1280x720";
    		
            case RESOLUTION_2560X1440:
                return "3.7M (16:9) 2560x1440";
    		
            case RESOLUTION_1600X900:
                return "1.4M (16:9) 1600x900";
        	
            case RESOLUTION_1440X1080:
                return "1.6M (4:3) 1440x1080";

            case RESOLUTION_640X480:
                return "0.3M (4:3) 640x480";
                
            case RESOLUTION_1600X1200:
                return "2.0M (4:3) 1600x1200";
        		
            case RESOLUTION_800X480:
                return "0.4M (16:9) 800x480";
        	
            case RESOLUTION_720X480:
                return "0.4M (4:3) 720x480";
        		
            case RESOLUTION_960X720:
                return "0.7M (4:3) 960x720";
        		
            case RESOLUTION_1280X960:
                return "1.2M (4:3) 1280x960";
        		
            case RESOLUTION_1600X960:
                return "1.6M (16:9) 1600x960";
        		
            case RESOLUTION_2048X1536:
                return "3.1M (4:3) 2048x1536";
        		
            case RESOLUTION_2048X1232:
                return "2.6M (16:9) 2048x1232";
        		
            case RESOLUTION_2592X1944:
                return "5.0M (4:3) 2592x1944";
        		
            case RESOLUTION_4096X2304:
                return "9.4M (16:9) 4096x2304";
        		
            case RESOLUTION_3456X2592:
                return "9M (4:3) 3456x2592";

            // These three IDs, the smallest labelled in this method, carry only the bare
            // dimensions, with no megapixel figure and no ratio.
            case RESOLUTION_400X240:
                return "400x240";
        		
            case RESOLUTION_320X240:
                return "320x240";
        		
            case RESOLUTION_176X144:
                return "176x144";
        		
            case RESOLUTION_1280X800:
                return "1.0M (16:9) 1280x800";

            case RESOLUTION_2560X1536:
                return "3.9M (5:3) 2560x1536";
        		
            case RESOLUTION_3072X1856:
                return "5.7M (16:9) 3072x1856";
        		
            case RESOLUTION_3072X2304:
                return "7.1M (4:3) 3072x2304";
        		
            case RESOLUTION_3264X1968:
                return "6.5M (16:9) 3264x1968";
        		
            case RESOLUTION_4128X3096:
                return "13M (4:3) 4128x3096";
                    			
            case RESOLUTION_2048X1152:
                return "2.4M (16:9) 2048x1152";
        			
            case RESOLUTION_1392X1392:
                return "1.9M (1:1) 1392x1392";
        		
            case RESOLUTION_2048X1104:
                return "2.3M (16:9) 2048x1104";
        		
            case RESOLUTION_3264X2448:
                // 3264 × 2448 = 7,990,272 pixels, shown here as "8.0M".
                return "8.0M (4:3) 3264x2448";
        			
            case RESOLUTION_3264X1836:
                return "6.0M (16:9) 3264x1836";
        		
            case RESOLUTION_1632X880:
                return "1.5M (16:9) 1632x880";
        		
            case RESOLUTION_1536X864:
                return "1.4M (16:9) 1536x864";
        		
            case RESOLUTION_1248X672:
                return "0.8M (16:9) 1248x672";
        		
            case RESOLUTION_4128X2322:
                return "9.6M (16:9) 4128x2322";
        		
            case RESOLUTION_2560X1920:
                return "4.9M (4:3) 2560x1920";

            case RESOLUTION_960X540:
                return "0.5M (16:9) 960x540";

            case RESOLUTION_640X360:
                return "0.3M (16:9) 640x360";

            case RESOLUTION_1024X768:
                return "0.8M (4:3) 1024x768";

            case RESOLUTION_800X450:
                return "0.4M (16:9) 800x450";

            case RESOLUTION_4096X3072:
                return "13.0M (4:3) 4096x3072";
        		
            case RESOLUTION_3096X3096:
                return "9.6M (1:1) 3096x3096";

            case RESOLUTION_1072X1072:
                return "1.1M (1:1) 1072x1072";

            case RESOLUTION_1440X1440:
                return "2.1M (1:1) 1440X1440";

            case RESOLUTION_1920X1440:
                return "2.8M (4:3) 1920x1440";

            case RESOLUTION_4608X2592:
                return "12M (16:9) 4608x2592";

            case RESOLUTION_5952X3348:
                return "20M (16:9) 5952x3348";
            case RESOLUTION_2592X1458:
                return "3.8M (16:9) 2592x1458";

            case RESOLUTION_4464X3348:
                return "15M (4:3) 4464x3348";

            case RESOLUTION_3344X3344:
                return "11M (1:1) 3344x3344";

            case RESOLUTION_1936X1936:
                return "3.7M (1:1) 1936x1936";

            case RESOLUTION_1920X1920:
                return "3.7M (1:1) 1920x1920";

            case RESOLUTION_1920X1080:
            case RESOLUTION_1920X1080_60FPS:
                return "2.1M (16:9) 1920x1080";
                        
            case RESOLUTION_5312X2988:
                return "16M (16:9) 5312x2988";
        	
            case RESOLUTION_3984X2988:
                return "12M (4:3) 3984x2988";
        		
            case RESOLUTION_2976X2976:
                return "8.9M (1:1) 2976x2976";
                    		
            case RESOLUTION_2448X2448:
                return "6.0M (1:1) 2448x2448";

    		case RESOLUTION_2592X2592:
                return "6.7M (1:1) 2592x2592";

            case RESOLUTION_2576X1932:
                return "5.0M (4:3) 2576x1932";

            case RESOLUTION_4608X3456:
                return "16M (4:3) 4608x3456";

            case RESOLUTION_4032X2268:
                return "9.1M (16:9) 4032x2268";

            case RESOLUTION_3456X3456:
                return "12M (1:1) 3456x3456";

            case RESOLUTION_3088X3088:
                return "9.5M (1:1) 3088x3088";

            case RESOLUTION_4032X3024:
                return "12M (4:3) 4032x3024";

            case RESOLUTION_1616X1212:
                return "2.0M (4:3) 1616x1212";
                    		
            // An unknown ID falls back to "176x144", the same text that the RESOLUTION_176X144
            // case returns above.
            default: 
                return "176x144";
        }
    }

    
    /**
     * Parses a lowercase "WxH" string, as made by getResolutionString, into its ID by testing each
     * known string in turn and returning on the first match. Matching is exact and case-sensitive,
     * so "1920X1080" or " 1920x1080" returns -1. Each test calls equals on the literal rather than
     * on the argument, so a null argument matches nothing and also returns -1 instead of throwing.
     */
    public static int getResolutionID(String resolutionString)
    {

        // Every test is an exact match, so the order of this chain only sets how many comparisons
        // run; it never changes which ID comes back.
        if( "5952x3348".equals( resolutionString )) {
            return RESOLUTION_5952X3348;
        }
        else if ( "4464x3348".equals( resolutionString )){
            return RESOLUTION_4464X3348;
        }
        else if ( "4128x3096".equals( resolutionString )){
            return RESOLUTION_4128X3096;
        }
        else if ( "5312x2988".equals( resolutionString )){
            return RESOLUTION_5312X2988;
        }
        else if ( "4608x2592".equals( resolutionString )){
            return RESOLUTION_4608X2592;
        }
        else if ( "4032x3024".equals( resolutionString )){
            return RESOLUTION_4032X3024;
        }
        else if ( "4032x2268".equals( resolutionString )){
            return RESOLUTION_4032X2268;
        }
        else if ( "3984x2988".equals( resolutionString )){
            return RESOLUTION_3984X2988;
        }
        else if ( "3456x2592".equals( resolutionString )){
            return RESOLUTION_3456X2592;
        }
        else if ( "2976x2976".equals( resolutionString )){
            return RESOLUTION_2976X2976;
        }
        else if ( "1088x1088".equals( resolutionString )){
            return RESOLUTION_1088X1088;
        }
        else if ( "3096x3096".equals( resolutionString )){
            return RESOLUTION_3096X3096;
        }
        else if ( "4128x2322".equals( resolutionString )){
            return RESOLUTION_4128X2322;
        }
        else if ( "4096x3072".equals( resolutionString )){
            return RESOLUTION_4096X3072;
        }
        else if ( "4096x2304".equals( resolutionString )){
            return RESOLUTION_4096X2304;
        }
        else if ( "3344x3344".equals( resolutionString )){
            return RESOLUTION_3344X3344;
        }
        else if ( "3264x2448".equals( resolutionString )){
            return RESOLUTION_3264X2448;
        }
        else if ( "3264x1968".equals( resolutionString )){
            return RESOLUTION_3264X1968;
        }
        else if ( "3264x1836".equals( resolutionString )){
            return RESOLUTION_3264X1836;
        }
        else if ( "3072x2304".equals( resolutionString )){
            return RESOLUTION_3072X2304;
        }
        else if ( "3072x1856".equals( resolutionString )){
            return RESOLUTION_3072X1856;
        }
        else if ( "2592x2592".equals( resolutionString )){
            return RESOLUTION_2592X2592;
        }
        else if ( "2592x1944".equals( resolutionString )){
            return RESOLUTION_2592X1944;
        }
        else if ( "2592x1458".equals( resolutionString )){
            return RESOLUTION_2592X1458;
        }
        else if ( "2576x1932".equals( resolutionString )){
            return RESOLUTION_2576X1932;
        }
        else if ( "2560x1920".equals( resolutionString )){
            return RESOLUTION_2560X1920;
        }
        else if ( "2560x1536".equals( resolutionString )){
            return RESOLUTION_2560X1536;
        }
        else if ( "2560x1440".equals( resolutionString )){
            return RESOLUTION_2560X1440;
        }
        else if ( "2048x1536".equals( resolutionString )){
            return RESOLUTION_2048X1536;
        }
        else if ( "2048x1232".equals( resolutionString )){
            return RESOLUTION_2048X1232;
        }
        else if ( "2048x1152".equals( resolutionString )){
            return RESOLUTION_2048X1152;
        }
        else if ( "2048x1104".equals( resolutionString )){
            return RESOLUTION_2048X1104;
        }
        else if ( "1936x1936".equals( resolutionString )){
            return RESOLUTION_1936X1936;
        }
        else if ( "1920x1920".equals( resolutionString )){
            return RESOLUTION_1920X1920;
        }
        else if ( "1920x1440".equals( resolutionString )){
            return RESOLUTION_1920X1440;
        }
        else if ( "1920x1080".equals( resolutionString )){
            return RESOLUTION_1920X1080;
        }
        else if ( "1920x1080_60FPS".equals( resolutionString )){
            return RESOLUTION_1920X1080_60FPS;
        }
        else if ( "1440x1080".equals( resolutionString )){
            return RESOLUTION_1440X1080;
        }
        else if ( "1632x880".equals( resolutionString )){
            return RESOLUTION_1632X880;
        }
        else if ( "1600x1200".equals( resolutionString )){
            return RESOLUTION_1600X1200;
        }
        else if ( "1616x1212".equals( resolutionString )){
            return RESOLUTION_1616X1212;
        }
        else if ( "1600x900".equals( resolutionString )){
            return RESOLUTION_1600X900;
        }
        else if ( "1600x960".equals( resolutionString )){
            return RESOLUTION_1600X960;
        }
        else if ( "1536x864".equals( resolutionString )){
            return RESOLUTION_1536X864;
        }
        else if ( "1392x1392".equals( resolutionString )){
            return RESOLUTION_1392X1392;
        }
        else if ( "1280x960".equals( resolutionString )){
            return RESOLUTION_1280X960;
        }
        else if ( "960x960".equals( resolutionString )){
            return RESOLUTION_960X960;
        }
        else if ( "960x720".equals( resolutionString )){
            return RESOLUTION_960X720;
        }
        else if ( "800x480".equals( resolutionString )){
            return RESOLUTION_800X480;
        }
        else if ( "800x450".equals( resolutionString )){
            return RESOLUTION_800X450;
        }
        else if ( "640x480".equals( resolutionString )){
            return RESOLUTION_640X480;
        }
        else if ( "640x360".equals( resolutionString )){
            return RESOLUTION_640X360;
        }
        else if ( "1280x800".equals( resolutionString )){
            return RESOLUTION_1280X800;
        }
        else if ( "1280x720".equals( resolutionString )){
            return RESOLUTION_1280X720;
        }
        else if ( "1248x672".equals( resolutionString )){
            return RESOLUTION_1248X672;
        }
        else if ( "800x450".equals( resolutionString )){
            return RESOLUTION_800X450;
        }
        else if ( "720x480".equals( resolutionString )){
            return RESOLUTION_720X480;
        }
        else if ( "400x240".equals( resolutionString )){
            return RESOLUTION_400X240;
        }
        else if ( "320x240".equals( resolutionString )){
            return RESOLUTION_320X240;
        }
        else if ( "176x144".equals( resolutionString )){
            return RESOLUTION_176X144;
        }
        else if ( "1024x768".equals( resolutionString )){
            return RESOLUTION_1024X768;
        }
        else if ( "1024x576".equals( resolutionString )){
            return RESOLUTION_1024X576;
        }
        else if ( "960x540".equals( resolutionString )){
            return RESOLUTION_960X540;
        }
        else if ( "3840x2160".equals( resolutionString )){
            return RESOLUTION_3840X2160;
        }
        else if ( "1072x1072".equals( resolutionString )){
            return RESOLUTION_1072X1072;
        }
        else if ( "2448x2448".equals( resolutionString )){
            return RESOLUTION_2448X2448;
        }
        else if ( "1440x1440".equals( resolutionString )){
            return RESOLUTION_1440X1440;
        }
        else if ( "2576x1932".equals( resolutionString )){
            return RESOLUTION_2576X1932;
        }
        else if ( "4608x3456".equals( resolutionString )){
            return RESOLUTION_4608X3456;
        }
        else if ( "3088x3088".equals( resolutionString )){
            return RESOLUTION_3088X3088;
        }
        else if ( "3456x3456".equals( resolutionString )){
            return RESOLUTION_3456X3456;
        }
        else {
            // -1 marks a string that did not parse and is no valid ID. Passing it on gives 0 from
            // getIntWidth and getIntHeight, false from all three predicates, "176x144" from the
            // string methods and QUALITY_HIGH from getCamcorderProfileQualityLevel.
            return -1;
        }

    }
    
    /**
     * This method returns the proper Video Quality Level of CamcorderProfile 
     * according to the selected resolution of Camcorder.
     * 
     * @param resolution Camcorder resolution (ID)
     * @return CamcorderProfile Video Quality Level
     */
    public static int getCamcorderProfileQualityLevel(int resolution) {
        // Seven IDs map to six specific CamcorderProfile levels. Every other ID falls to
        // QUALITY_HIGH, including RESOLUTION_2560X1440, RESOLUTION_3840X2160, RESOLUTION_960X720
        // and -1.
        switch (resolution) {
        case RESOLUTION_320X240:
            return CamcorderProfile.QUALITY_QVGA;
            
        case RESOLUTION_1280X720:
            //HD
            return CamcorderProfile.QUALITY_720P;

        case RESOLUTION_720X480:
            return CamcorderProfile.QUALITY_480P;

        case RESOLUTION_352X288:
            // CIF
            return CamcorderProfile.QUALITY_CIF;

        case RESOLUTION_1920X1080:
        // Both 1080p IDs return QUALITY_1080P, so the level alone does not separate the 60 fps
        // variant from the plain one.
        case RESOLUTION_1920X1080_60FPS:
            //FHD
            return CamcorderProfile.QUALITY_1080P;
            
        case RESOLUTION_176X144:
            //QCIF
            return CamcorderProfile.QUALITY_QCIF;
        default:
            return CamcorderProfile.QUALITY_HIGH;
        }
    }
    
    /**
     * Orders two IDs by pixel count and returns a positive, zero or negative int in the manner of
     * a Comparator. It can therefore sort IDs, for example through (a, b) ->
     * CameraResolution.compare(a, b). Comparing 1920X1080 with 1280X720 gives 2,073,600 - 921,600
     * = 1,152,000, so the first is larger. IDs of equal area, such as RESOLUTION_1920X1080 and its
     * 60 fps twin, give 0, and an unknown ID counts as area 0.
     */
    public static int compare(int res1, int res2){
		// The largest listed area is 5952 × 3348 = 19,927,296, so neither the products nor their
		// difference come near overflowing int.
		final int multipleres1 = CameraResolution.getIntWidth(res1) * CameraResolution.getIntHeight(res1);
		final int multipleres2 = CameraResolution.getIntWidth(res2) * CameraResolution.getIntHeight(res2);
		
		return multipleres1 - multipleres2;
	}
    
    /**
     * Returns width divided by height as a double. For example, 1920 / 1080 = 1.777... for 16:9,
     * 4032 / 3024 = 1.333... for 4:3, and a square ID gives exactly 1.0.
     */
    public static double getAspectRatio(int resolution){
    	double ratio;
    	
    	// The cast on the width forces floating-point division; integer division would give 1 for
    	// both 16:9 and 4:3. An unknown ID has width and height 0, so the result is NaN, which
    	// compares unequal to every value, itself included.
    	ratio = (double)getIntWidth(resolution) / getIntHeight(resolution);
    	
    	return ratio;
    }
}
