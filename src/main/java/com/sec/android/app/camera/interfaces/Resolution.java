package com.sec.android.app.camera.interfaces;

import java.util.Arrays;
import java.util.Collections;
import java.util.Map;
import java.util.function.Function;
import java.util.stream.Collectors;
import java.util.stream.Stream;

/**
 * Each constant fixes an id, a pixel size, an aspect ratio label and an fps range. The same size
 * appears several times with different fps; 1920x1080 exists at 24, 25, 30, 50, 60, 100, 120 and
 * 240 fps plus an AUTO entry, so size alone doesn't identify a constant. The ratio is stored as
 * given, not derived from width and height: 4032x1908 is labeled 19x9, though 4032 / 1908 × 9 is
 * about 19.02.
 */
public enum Resolution {
    RESOLUTION_3264X2448(0, 3264, 2448, AspectRatio.RATIO_4x3, 30),
    RESOLUTION_2560X1920(4, 2560, 1920, AspectRatio.RATIO_4x3, 30),
    RESOLUTION_2560X1536(5, 2560, 1536, AspectRatio.RATIO_5x3, 30),
    RESOLUTION_2048X1536(6, 2048, 1536, AspectRatio.RATIO_4x3, 30),
    RESOLUTION_1600X1200(8, 1600, 1200, AspectRatio.RATIO_4x3, 30),
    RESOLUTION_1280X960(10, 1280, 960, AspectRatio.RATIO_4x3, 30),
    RESOLUTION_640X480(11, 640, 480, AspectRatio.RATIO_4x3, 30),
    RESOLUTION_1920X1080(13, 1920, 1080, AspectRatio.RATIO_16x9, 30),
    RESOLUTION_1280X720(14, 1280, 720, AspectRatio.RATIO_16x9, 30),
    RESOLUTION_352X288(17, 352, 288, AspectRatio.RATIO_CIF, 30),
    RESOLUTION_320X240(18, 320, 240, AspectRatio.RATIO_4x3, 30),
    RESOLUTION_176X144(19, 176, 144, AspectRatio.RATIO_CIF, 30),
    RESOLUTION_3264X1836(20, 3264, 1836, AspectRatio.RATIO_16x9, 30),
    RESOLUTION_2560X1440(21, 2560, 1440, AspectRatio.RATIO_16x9, 30),
    RESOLUTION_2048X1152(23, 2048, 1152, AspectRatio.RATIO_16x9, 30),
    RESOLUTION_2592X1944(25, 2592, 1944, AspectRatio.RATIO_4x3, 30),
    RESOLUTION_1440X1080(31, 1440, 1080, AspectRatio.RATIO_4x3, 30),
    RESOLUTION_4128X3096(32, 4128, 3096, AspectRatio.RATIO_4x3, 30),
    RESOLUTION_4128X2322(33, 4128, 2322, AspectRatio.RATIO_16x9, 30),
    RESOLUTION_960X720(34, 960, 720, AspectRatio.RATIO_4x3, 30),
    RESOLUTION_1024X576(39, 1024, 576, AspectRatio.RATIO_16x9, 30),
    RESOLUTION_3840X2160(40, 3840, 2160, AspectRatio.RATIO_16x9, 30),
    RESOLUTION_1920X1080_60FPS(42, 1920, 1080, AspectRatio.RATIO_16x9, 60),
    RESOLUTION_3096X3096(43, 3096, 3096, AspectRatio.RATIO_1x1, 30),
    RESOLUTION_5312X2988(44, 5312, 2988, AspectRatio.RATIO_16x9, 30),
    RESOLUTION_3984X2988(45, 3984, 2988, AspectRatio.RATIO_4x3, 30),
    RESOLUTION_2976X2976(46, 2976, 2976, AspectRatio.RATIO_1x1, 30),
    RESOLUTION_1072X1072(47, 1072, 1072, AspectRatio.RATIO_1x1, 30),
    RESOLUTION_2448X2448(48, 2448, 2448, AspectRatio.RATIO_1x1, 30),
    RESOLUTION_4608X2592(49, 4608, 2592, AspectRatio.RATIO_16x9, 30),
    RESOLUTION_1440X1440(52, 1440, 1440, AspectRatio.RATIO_1x1, 30),
    RESOLUTION_1920X1440(53, 1920, 1440, AspectRatio.RATIO_4x3, 30),
    RESOLUTION_2592X1458(55, 2592, 1458, AspectRatio.RATIO_16x9, 30),
    RESOLUTION_3344X3344(57, 3344, 3344, AspectRatio.RATIO_1x1, 30),
    RESOLUTION_1936X1936(58, 1936, 1936, AspectRatio.RATIO_1x1, 30),
    RESOLUTION_1920X1920(59, 1920, 1920, AspectRatio.RATIO_1x1, 30),
    RESOLUTION_1088X1088(60, 1088, 1088, AspectRatio.RATIO_1x1, 30),
    RESOLUTION_2576X1932(61, 2576, 1932, AspectRatio.RATIO_4x3, 30),
    RESOLUTION_960X960(62, 960, 960, AspectRatio.RATIO_1x1, 30),
    RESOLUTION_4608X3456(63, 4608, 3456, AspectRatio.RATIO_4x3, 30),
    RESOLUTION_4032X3024(64, 4032, 3024, AspectRatio.RATIO_4x3, 30),
    RESOLUTION_4032X2268(65, 4032, 2268, AspectRatio.RATIO_16x9, 30),
    RESOLUTION_2880X2160(66, 2880, 2160, AspectRatio.RATIO_4x3, 30),
    RESOLUTION_3024X3024(67, 3024, 3024, AspectRatio.RATIO_1x1, 30),
    RESOLUTION_2160X2160(68, 2160, 2160, AspectRatio.RATIO_1x1, 30),
    RESOLUTION_1066X800(69, 1066, 800, AspectRatio.RATIO_4x3, 30),
    RESOLUTION_800X800(70, 800, 800, AspectRatio.RATIO_1x1, 30),
    RESOLUTION_1616X1212(71, 1616, 1212, AspectRatio.RATIO_4x3, 30),
    RESOLUTION_1600X900(72, 1600, 900, AspectRatio.RATIO_16x9, 30),
    RESOLUTION_720X720(73, 720, 720, AspectRatio.RATIO_1x1, 30),
    RESOLUTION_3456X3456(74, 3456, 3456, AspectRatio.RATIO_1x1, 30),
    RESOLUTION_1536X1536(75, 1536, 1536, AspectRatio.RATIO_1x1, 30),
    RESOLUTION_720X540(76, 720, 540, AspectRatio.RATIO_4x3, 30),
    RESOLUTION_540X540(77, 540, 540, AspectRatio.RATIO_1x1, 30),
    RESOLUTION_3088X3088(79, 3088, 3088, AspectRatio.RATIO_1x1, 30),
    RESOLUTION_4032X1960(80, 4032, 1960, AspectRatio.RATIO_18DOT5x9, 30),
    RESOLUTION_3264X1592(81, 3264, 1592, AspectRatio.RATIO_18DOT5x9, 30),
    RESOLUTION_2224X1080(82, 2224, 1080, AspectRatio.RATIO_18DOT5x9, 30),
    RESOLUTION_3840X2160_60FPS(83, 3840, 2160, AspectRatio.RATIO_16x9, 60),
    RESOLUTION_3648X2052(84, 3648, 2052, AspectRatio.RATIO_16x9, 30),
    RESOLUTION_3648X2736(85, 3648, 2736, AspectRatio.RATIO_4x3, 30),
    RESOLUTION_2736X2736(86, 2736, 2736, AspectRatio.RATIO_1x1, 30),
    RESOLUTION_4032X1908(87, 4032, 1908, AspectRatio.RATIO_19x9, 30),
    RESOLUTION_3968X2232(88, 3968, 2232, AspectRatio.RATIO_16x9, 30),
    RESOLUTION_3968X1880(89, 3968, 1880, AspectRatio.RATIO_19x9, 30),
    RESOLUTION_2280X1080(90, 2280, 1080, AspectRatio.RATIO_19x9, 30),
    RESOLUTION_4608X2184(91, 4608, 2184, AspectRatio.RATIO_19x9, 30),
    RESOLUTION_2288X1080(92, 2288, 1080, AspectRatio.RATIO_19x9, 30),
    RESOLUTION_5760X4312(93, 5760, 4312, AspectRatio.RATIO_4x3, 30),
    RESOLUTION_5760X3240(94, 5760, 3240, AspectRatio.RATIO_16x9, 30),
    RESOLUTION_4304X4304(95, 4304, 4304, AspectRatio.RATIO_1x1, 30),
    RESOLUTION_5760X2664(97, 5760, 2664, AspectRatio.RATIO_19DOT5x9, 30),
    RESOLUTION_3264X1504(99, 3264, 1504, AspectRatio.RATIO_19DOT5x9, 30),
    RESOLUTION_2576X1188(100, 2576, 1188, AspectRatio.RATIO_19DOT5x9, 30),
    RESOLUTION_2336X1080(101, 2336, 1080, AspectRatio.RATIO_19DOT5x9, 30),
    RESOLUTION_4608X2128(102, 4608, 2128, AspectRatio.RATIO_19DOT5x9, 30),
    RESOLUTION_3264X2040(103, 3264, 2040, AspectRatio.RATIO_16x10, 30),
    RESOLUTION_2560X1600(104, 2560, 1600, AspectRatio.RATIO_16x10, 30),
    RESOLUTION_1728X1080(105, 1728, 1080, AspectRatio.RATIO_16x10, 30),
    RESOLUTION_4128X1908(106, 4128, 1908, AspectRatio.RATIO_19DOT5x9, 30),
    RESOLUTION_2560X1180(107, 2560, 1180, AspectRatio.RATIO_19DOT5x9, 30),
    RESOLUTION_2560X1184(108, 2560, 1184, AspectRatio.RATIO_19DOT5x9, 30),
    RESOLUTION_2560X1212(109, 2560, 1212, AspectRatio.RATIO_19x9, 30),
    RESOLUTION_4032X1860(110, 4032, 1860, AspectRatio.RATIO_19DOT5x9, 30),
    RESOLUTION_4128X1956(111, 4128, 1956, AspectRatio.RATIO_19x9, 30),
    RESOLUTION_4032X1816(112, 4032, 1816, AspectRatio.RATIO_20x9, 30),
    RESOLUTION_2400X1080(113, 2400, 1080, AspectRatio.RATIO_20x9, 30),
    RESOLUTION_6528X4896(114, 6528, 4896, AspectRatio.RATIO_4x3, 30),
    RESOLUTION_8000X6000(115, 8000, 6000, AspectRatio.RATIO_4x3, 30),
    RESOLUTION_4128X2580(116, 4128, 2580, AspectRatio.RATIO_16x10, 30),
    RESOLUTION_1520X720(117, 1520, 720, AspectRatio.RATIO_19x9, 30),
    RESOLUTION_1920X886(118, 1920, 886, AspectRatio.RATIO_19DOT5x9, 30),
    RESOLUTION_1920X908(119, 1920, 908, AspectRatio.RATIO_19x9, 30),
    RESOLUTION_1568X720(120, 1568, 720, AspectRatio.RATIO_19DOT5x9, 30),
    RESOLUTION_5664X2616(121, 5664, 2616, AspectRatio.RATIO_19DOT5x9, 30),
    RESOLUTION_5664X3184(122, 5664, 3184, AspectRatio.RATIO_16x9, 30),
    RESOLUTION_5664X4248(123, 5664, 4248, AspectRatio.RATIO_4x3, 30),
    RESOLUTION_4240X4240(124, 4240, 4240, AspectRatio.RATIO_1x1, 30),
    RESOLUTION_3104X1472(125, 3104, 1472, AspectRatio.RATIO_19x9, 30),
    RESOLUTION_5264X3948(126, 5264, 3948, AspectRatio.RATIO_4x3, 30),
    RESOLUTION_2640X1980(127, 2640, 1980, AspectRatio.RATIO_4x3, 30),
    RESOLUTION_2640X1488(128, 2640, 1488, AspectRatio.RATIO_16x9, 30),
    RESOLUTION_1984X1984(129, 1984, 1984, AspectRatio.RATIO_1x1, 30),
    RESOLUTION_2640X1188(130, 2640, 1188, AspectRatio.RATIO_20x9, 30),
    RESOLUTION_6352X4764(131, 6352, 4764, AspectRatio.RATIO_4x3, 30),
    RESOLUTION_3184X2388(132, 3184, 2388, AspectRatio.RATIO_4x3, 30),
    RESOLUTION_3184X1792(133, 3184, 1792, AspectRatio.RATIO_16x9, 30),
    RESOLUTION_2384X2384(134, 2384, 2384, AspectRatio.RATIO_1x1, 30),
    RESOLUTION_3184X1432(135, 3184, 1432, AspectRatio.RATIO_20x9, 30),
    RESOLUTION_4688X3516(136, 4688, 3516, AspectRatio.RATIO_4x3, 30),
    RESOLUTION_3296X2472(137, 3296, 2472, AspectRatio.RATIO_4x3, 30),
    RESOLUTION_3296X1854(138, 3296, 1854, AspectRatio.RATIO_16x9, 30),
    RESOLUTION_3296X1520(139, 3296, 1520, AspectRatio.RATIO_19DOT5x9, 30),
    RESOLUTION_2464X2464(140, 2464, 2464, AspectRatio.RATIO_1x1, 30),
    RESOLUTION_3264X1468(141, 3264, 1468, AspectRatio.RATIO_20x9, 30),
    RESOLUTION_5664X2752(142, 5664, 2752, AspectRatio.RATIO_18DOT5x9, 30),
    RESOLUTION_3264X1588(143, 3264, 1588, AspectRatio.RATIO_18DOT5x9, 30),
    RESOLUTION_3264X1472(147, 3264, 1472, AspectRatio.RATIO_20x9, 30),
    RESOLUTION_3824X2868(148, 3824, 2868, AspectRatio.RATIO_4x3, 30),
    RESOLUTION_3824X1764(149, 3824, 1764, AspectRatio.RATIO_19DOT5x9, 30),
    RESOLUTION_3824X2152(150, 3824, 2152, AspectRatio.RATIO_16x9, 30),
    RESOLUTION_2868X2868(151, 2868, 2868, AspectRatio.RATIO_1x1, 30),
    RESOLUTION_2864X2864(152, 2864, 2864, AspectRatio.RATIO_1x1, 30),
    RESOLUTION_2720X1256(153, 2720, 1256, AspectRatio.RATIO_19DOT5x9, 30),
    RESOLUTION_2720X1530(154, 2720, 1530, AspectRatio.RATIO_16x9, 30),
    RESOLUTION_2048X2048(155, 2048, 2048, AspectRatio.RATIO_1x1, 30),
    RESOLUTION_2720X2040(156, 2720, 2040, AspectRatio.RATIO_4x3, 30),
    RESOLUTION_2608X1204(157, 2608, 1204, AspectRatio.RATIO_19DOT5x9, 30),
    RESOLUTION_2608X1468(158, 2608, 1468, AspectRatio.RATIO_16x9, 30),
    RESOLUTION_1968X1968(159, 1968, 1968, AspectRatio.RATIO_1x1, 30),
    RESOLUTION_2608X1956(160, 2608, 1956, AspectRatio.RATIO_4x3, 30),
    RESOLUTION_3824X2864(161, 3824, 2864, AspectRatio.RATIO_4x3, 30),
    RESOLUTION_2352X1088(162, 2352, 1088, AspectRatio.RATIO_19DOT5x9, 30),
    RESOLUTION_2560X1152(163, 2560, 1152, AspectRatio.RATIO_20x9, 30),
    RESOLUTION_2608X1630(164, 2608, 1630, AspectRatio.RATIO_16x10, 30),
    RESOLUTION_3408X1576(165, 3408, 1576, AspectRatio.RATIO_19DOT5x9, 30),
    RESOLUTION_3408X1916(166, 3408, 1916, AspectRatio.RATIO_16x9, 30),
    RESOLUTION_2560X2560(167, 2560, 2560, AspectRatio.RATIO_1x1, 30),
    RESOLUTION_3408X2556(168, 3408, 2556, AspectRatio.RATIO_4x3, 30),
    RESOLUTION_4800X3600(169, 4800, 3600, AspectRatio.RATIO_4x3, 30),
    RESOLUTION_9248X6936(170, 9248, 6936, AspectRatio.RATIO_4x3, 30),
    RESOLUTION_4624X3468(171, 4624, 3468, AspectRatio.RATIO_4x3, 30),
    RESOLUTION_4000X1844(172, 4000, 1844, AspectRatio.RATIO_19DOT5x9, 30),
    RESOLUTION_4000X2250(173, 4000, 2250, AspectRatio.RATIO_16x9, 30),
    RESOLUTION_2992X2992(174, 2992, 2992, AspectRatio.RATIO_1x1, 30),
    RESOLUTION_4000X3000(175, 4000, 3000, AspectRatio.RATIO_4x3, 30),
    RESOLUTION_3008X3008(176, 3008, 3008, AspectRatio.RATIO_1x1, 30),
    RESOLUTION_4800X2336(177, 4800, 2336, AspectRatio.RATIO_18DOT5x9, 30),
    RESOLUTION_4800X2700(178, 4800, 2700, AspectRatio.RATIO_16x9, 30),
    RESOLUTION_3600X3600(179, 3600, 3600, AspectRatio.RATIO_1x1, 30),
    RESOLUTION_4000X1952(180, 4000, 1952, AspectRatio.RATIO_18DOT5x9, 30),
    RESOLUTION_3664X2748(181, 3664, 2748, AspectRatio.RATIO_4x3, 30),
    RESOLUTION_3664X2064(182, 3664, 2064, AspectRatio.RATIO_16x9, 30),
    RESOLUTION_2752X2752(183, 2752, 2752, AspectRatio.RATIO_1x1, 30),
    RESOLUTION_3664X1652(184, 3664, 1652, AspectRatio.RATIO_20x9, 30),
    RESOLUTION_4624X2604(185, 4624, 2604, AspectRatio.RATIO_16x9, 30),
    RESOLUTION_3472X3472(186, 3472, 3472, AspectRatio.RATIO_1x1, 30),
    RESOLUTION_4624X2084(187, 4624, 2084, AspectRatio.RATIO_20x9, 30),
    RESOLUTION_2576X1160(188, 2576, 1160, AspectRatio.RATIO_20x9, 30),
    RESOLUTION_4000X1800(189, 4000, 1800, AspectRatio.RATIO_20x9, 30),
    RESOLUTION_1980X1980(190, 1980, 1980, AspectRatio.RATIO_1x1, 30),
    RESOLUTION_4000X2252(191, 4000, 2252, AspectRatio.RATIO_16x9, 30),
    RESOLUTION_2880X1332(192, 2880, 1332, AspectRatio.RATIO_19DOT5x9, 30),
    RESOLUTION_2880X1620(193, 2880, 1620, AspectRatio.RATIO_16x9, 30),
    RESOLUTION_2144X2144(194, 2144, 2144, AspectRatio.RATIO_1x1, 30),
    RESOLUTION_2880X2156(195, 2880, 2156, AspectRatio.RATIO_4x3, 30),
    RESOLUTION_4000X2256(196, 4000, 2256, AspectRatio.RATIO_16x9, 30),
    RESOLUTION_3000X3000(197, 3000, 3000, AspectRatio.RATIO_1x1, 30),
    RESOLUTION_3648X1640(198, 3648, 1640, AspectRatio.RATIO_20x9, 30),
    RESOLUTION_2944X2208(199, 2944, 2208, AspectRatio.RATIO_4x3, 30),
    RESOLUTION_2944X1656(200, 2944, 1656, AspectRatio.RATIO_16x9, 30),
    RESOLUTION_2208X2208(201, 2208, 2208, AspectRatio.RATIO_1x1, 30),
    RESOLUTION_2640X1324(202, 2640, 1324, AspectRatio.RATIO_20x9, 30),
    RESOLUTION_2944X1324(203, 2944, 1324, AspectRatio.RATIO_20x9, 30),
    RESOLUTION_2544X2544(204, 2544, 2544, AspectRatio.RATIO_1x1, 30),
    RESOLUTION_9280X6944(205, 9280, 6944, AspectRatio.RATIO_4x3, 30),
    RESOLUTION_2576X1608(206, 2576, 1608, AspectRatio.RATIO_16x10, 30),
    RESOLUTION_4624X2136(207, 4624, 2136, AspectRatio.RATIO_19DOT5x9, 30),
    RESOLUTION_5184X3888(209, 5184, 3888, AspectRatio.RATIO_4x3, 30),
    RESOLUTION_4224X3168(210, 4224, 3168, AspectRatio.RATIO_4x3, 30),
    RESOLUTION_7680X4320(211, 7680, 4320, AspectRatio.RATIO_16x9, 30),
    RESOLUTION_12000X9000(212, 12000, 9000, AspectRatio.RATIO_4x3, 30),
    RESOLUTION_7296X5472(213, 7296, 5472, AspectRatio.RATIO_4x3, 30),
    RESOLUTION_5888X4416(214, 5888, 4416, AspectRatio.RATIO_4x3, 30),
    RESOLUTION_4672X3512(215, 4672, 3512, AspectRatio.RATIO_4x3, 30),
    RESOLUTION_7680X4320_24FPS(216, 7680, 4320, AspectRatio.RATIO_16x9, 24),
    RESOLUTION_1920X864(217, 1920, 864, AspectRatio.RATIO_20x9, 30),
    RESOLUTION_1600X720(218, 1600, 720, AspectRatio.RATIO_20x9, 30),
    RESOLUTION_4128X1860(219, 4128, 1860, AspectRatio.RATIO_20x9, 30),
    RESOLUTION_3408X1536(220, 3408, 1536, AspectRatio.RATIO_20x9, 30),
    RESOLUTION_1200X1200(221, 1200, 1200, AspectRatio.RATIO_1x1, 30),
    RESOLUTION_3264X1956(222, 3264, 1956, AspectRatio.RATIO_5x3, 30),
    RESOLUTION_1792X1080(223, 1792, 1080, AspectRatio.RATIO_5x3, 30),
    RESOLUTION_2576X1544(224, 2576, 1544, AspectRatio.RATIO_5x3, 30),
    RESOLUTION_2608X1172(225, 2608, 1172, AspectRatio.RATIO_20x9, 30),
    RESOLUTION_3840X2160_24FPS(226, 3840, 2160, AspectRatio.RATIO_16x9, 24),
    RESOLUTION_1920X1080_24FPS(227, 1920, 1080, AspectRatio.RATIO_16x9, 24),
    RESOLUTION_1920X1080_120FPS(228, 1920, 1080, AspectRatio.RATIO_16x9, 120),
    RESOLUTION_7680X3296_24FPS(229, 7680, 3296, AspectRatio.RATIO_21x9, 24),
    RESOLUTION_3840X1644_24FPS(230, 3840, 1644, AspectRatio.RATIO_21x9, 24),
    RESOLUTION_3840X1644(231, 3840, 1644, AspectRatio.RATIO_21x9, 30),
    RESOLUTION_3840X1644_60FPS(232, 3840, 1644, AspectRatio.RATIO_21x9, 60),
    RESOLUTION_1920X824(233, 1920, 824, AspectRatio.RATIO_21x9, 30),
    RESOLUTION_1920X824_24FPS(234, 1920, 824, AspectRatio.RATIO_21x9, 24),
    RESOLUTION_1920X824_60FPS(235, 1920, 824, AspectRatio.RATIO_21x9, 60),
    RESOLUTION_1920X824_120FPS(236, 1920, 824, AspectRatio.RATIO_21x9, 120),
    RESOLUTION_7680X3296(237, 7680, 3296, AspectRatio.RATIO_21x9, 30),
    RESOLUTION_1920X1200(238, 1920, 1200, AspectRatio.RATIO_16x10, 30),
    RESOLUTION_2576X1610(239, 2576, 1610, AspectRatio.RATIO_16x10, 30),
    RESOLUTION_4000X1868(240, 4000, 1868, AspectRatio.RATIO_19DOT3x9, 30),
    RESOLUTION_3968X1852(241, 3968, 1852, AspectRatio.RATIO_19DOT3x9, 30),
    RESOLUTION_3216X1500(242, 3216, 1500, AspectRatio.RATIO_19DOT3x9, 30),
    RESOLUTION_2320X1080(243, 2320, 1080, AspectRatio.RATIO_19DOT3x9, 30),
    RESOLUTION_1080X1080(244, 1080, 1080, AspectRatio.RATIO_1x1, 30),
    RESOLUTION_4032X1728(245, 4032, 1728, AspectRatio.RATIO_21x9, 30),
    RESOLUTION_4608X2072(246, 4608, 2072, AspectRatio.RATIO_20x9, 30),
    RESOLUTION_4608X2240(247, 4608, 2240, AspectRatio.RATIO_18DOT5x9, 30),
    RESOLUTION_1472X720(248, 1472, 720, AspectRatio.RATIO_18DOT5x9, 30),
    RESOLUTION_2560X1244(249, 2560, 1244, AspectRatio.RATIO_18DOT5x9, 30),
    /**
     * matchesFps finds this constant for the "AUTO" suffix by searching its name for "AUTO", so
     * renaming it breaks that lookup. Its maximum of 60 also makes it a candidate for
     * "1920x1080_60".
     */
    @Deprecated RESOLUTION_1920X1080_AUTO_FPS(250, 1920, 1080, AspectRatio.RATIO_16x9, 30, 60),
    /**
     * Built with a 30 to 60 range, but getId matches it only on its maximum, 60.
     */
    RESOLUTION_960X540(251, 960, 540, AspectRatio.RATIO_16x9, 30, 60),
    RESOLUTION_3712X2088(252, 3712, 2088, AspectRatio.RATIO_16x9, 30),
    RESOLUTION_3712X1672(253, 3712, 1672, AspectRatio.RATIO_20x9, 30),
    RESOLUTION_3216X1448(254, 3216, 1448, AspectRatio.RATIO_20x9, 30),
    RESOLUTION_3216X1808(255, 3216, 1808, AspectRatio.RATIO_16x9, 30),
    RESOLUTION_3968X1784(256, 3968, 1784, AspectRatio.RATIO_20x9, 30),
    RESOLUTION_2554X2554(257, 2554, 2554, AspectRatio.RATIO_1x1, 30),
    RESOLUTION_4000X1712(258, 4000, 1712, AspectRatio.RATIO_21x9, 30),
    RESOLUTION_4000X1716(259, 4000, 1716, AspectRatio.RATIO_21x9, 30),
    RESOLUTION_2096X1572(260, 2096, 1572, AspectRatio.RATIO_4x3, 30),
    RESOLUTION_2096X1180(261, 2096, 1180, AspectRatio.RATIO_16x9, 30),
    RESOLUTION_2096X1312(262, 2096, 1312, AspectRatio.RATIO_16x10, 30),
    RESOLUTION_1568X1568(263, 1568, 1568, AspectRatio.RATIO_1x1, 30),
    RESOLUTION_4000X1848(264, 4000, 1848, AspectRatio.RATIO_19DOT5x9, 30),
    RESOLUTION_3648X1684(265, 3648, 1684, AspectRatio.RATIO_19DOT5x9, 30),
    RESOLUTION_3216X1484(266, 3216, 1484, AspectRatio.RATIO_19DOT5x9, 30),
    RESOLUTION_2344X1080(267, 2344, 1080, AspectRatio.RATIO_19DOT5x9, 30),
    RESOLUTION_4128X2324(268, 4128, 2324, AspectRatio.RATIO_16x9, 30),
    RESOLUTION_2032X1524(269, 2032, 1524, AspectRatio.RATIO_4x3, 30),
    RESOLUTION_1920X888(270, 1920, 888, AspectRatio.RATIO_19DOT5x9, 30),
    RESOLUTION_1560X720(271, 1560, 720, AspectRatio.RATIO_19DOT5x9, 30),
    RESOLUTION_2288X1284(272, 2288, 1284, AspectRatio.RATIO_16x9, 30),
    RESOLUTION_1524X1524(273, 1524, 1524, AspectRatio.RATIO_1x1, 30),
    RESOLUTION_2288X1056(274, 2288, 1056, AspectRatio.RATIO_19DOT5x9, 30),
    RESOLUTION_4080X3060(275, 4080, 3060, AspectRatio.RATIO_4x3, 30),
    RESOLUTION_4080X2296(276, 4080, 2296, AspectRatio.RATIO_16x9, 30),
    RESOLUTION_3056X3056(277, 3056, 3056, AspectRatio.RATIO_1x1, 30),
    RESOLUTION_8160X6120(278, 8160, 6120, AspectRatio.RATIO_4x3, 30),
    RESOLUTION_4080X1836(279, 4080, 1836, AspectRatio.RATIO_20x9, 30),
    RESOLUTION_3968X1832(280, 3968, 1832, AspectRatio.RATIO_19DOT5x9, 30),
    RESOLUTION_3216X1488(281, 3216, 1488, AspectRatio.RATIO_19DOT5x9, 30),
    RESOLUTION_2896X2176(282, 2896, 2176, AspectRatio.RATIO_4x3, 30),
    RESOLUTION_2896X1632(283, 2896, 1632, AspectRatio.RATIO_16x9, 30),
    RESOLUTION_2176X2176(284, 2176, 2176, AspectRatio.RATIO_1x1, 30),
    RESOLUTION_2896X1816(285, 2896, 1816, AspectRatio.RATIO_16x10, 30),
    RESOLUTION_3200X2400(286, 3200, 2400, AspectRatio.RATIO_4x3, 30),
    RESOLUTION_3344X1880(287, 3344, 1880, AspectRatio.RATIO_16x9, 30),
    RESOLUTION_3344X2088(288, 3344, 2088, AspectRatio.RATIO_16x10, 30),
    RESOLUTION_2400X2400(289, 2400, 2400, AspectRatio.RATIO_1x1, 30),
    RESOLUTION_4000X2500(290, 4000, 2500, AspectRatio.RATIO_16x10, 30),
    RESOLUTION_2608X1960(291, 2608, 1960, AspectRatio.RATIO_4x3, 30),
    RESOLUTION_2720X1528(292, 2720, 1528, AspectRatio.RATIO_16x9, 30),
    RESOLUTION_2720X1696(293, 2720, 1696, AspectRatio.RATIO_16x10, 30),
    RESOLUTION_1960X1960(294, 1960, 1960, AspectRatio.RATIO_1x1, 30),
    RESOLUTION_1664X1244(295, 1664, 1244, AspectRatio.RATIO_4x3, 30),
    RESOLUTION_1808X1020(296, 1808, 1020, AspectRatio.RATIO_16x9, 30),
    RESOLUTION_1808X1132(297, 1808, 1132, AspectRatio.RATIO_16x10, 30),
    RESOLUTION_1472X1472(298, 1472, 1472, AspectRatio.RATIO_1x1, 30),
    RESOLUTION_3712X1688(299, 3712, 1688, AspectRatio.RATIO_20x9, 30),
    RESOLUTION_2288X1428(300, 2288, 1428, AspectRatio.RATIO_16x10, 30),
    RESOLUTION_2208X1244(301, 2208, 1244, AspectRatio.RATIO_16x9, 30),
    RESOLUTION_2208X1382(302, 2208, 1382, AspectRatio.RATIO_16x10, 30),
    RESOLUTION_1792X1792(303, 1792, 1792, AspectRatio.RATIO_1x1, 30),
    RESOLUTION_3408X1532(304, 3408, 1532, AspectRatio.RATIO_20x9, 30),
    RESOLUTION_2880X1296(305, 2880, 1296, AspectRatio.RATIO_20x9, 30),
    RESOLUTION_3168X1780(306, 3168, 1780, AspectRatio.RATIO_16x9, 30),
    RESOLUTION_2032X1144(307, 2032, 1144, AspectRatio.RATIO_16x9, 30),
    RESOLUTION_2032X1270(308, 2032, 1270, AspectRatio.RATIO_16x10, 30),
    RESOLUTION_1920X1152(309, 1920, 1152, AspectRatio.RATIO_5x3, 30),
    RESOLUTION_2880X1800(310, 2880, 1800, AspectRatio.RATIO_16x10, 30),
    RESOLUTION_2208X1656(311, 2208, 1656, AspectRatio.RATIO_4x3, 30),
    RESOLUTION_2416X1356(312, 2416, 1356, AspectRatio.RATIO_16x9, 30),
    RESOLUTION_1648X1648(313, 1648, 1648, AspectRatio.RATIO_1x1, 30),
    RESOLUTION_2416X1088(314, 2416, 1088, AspectRatio.RATIO_20x9, 30),
    RESOLUTION_3712X1668(315, 3712, 1668, AspectRatio.RATIO_20x9, 30),
    RESOLUTION_4080X1884(316, 4080, 1884, AspectRatio.RATIO_19DOT5x9, 30),
    RESOLUTION_3392X1564(317, 3392, 1564, AspectRatio.RATIO_19DOT5x9, 30),
    RESOLUTION_3392X1580(318, 3392, 1580, AspectRatio.RATIO_19DOT3x9, 30),
    RESOLUTION_3392X1908(319, 3392, 1908, AspectRatio.RATIO_16x9, 30),
    RESOLUTION_3392X2544(320, 3392, 2544, AspectRatio.RATIO_4x3, 30),
    RESOLUTION_16320X12240(321, 16320, 12240, AspectRatio.RATIO_4x3, 30),
    RESOLUTION_2304X1440(322, 2304, 1440, AspectRatio.RATIO_16x10, 30),
    RESOLUTION_3712X1712(323, 3712, 1712, AspectRatio.RATIO_19DOT5x9, 30),
    RESOLUTION_2560X1440_60FPS(324, 2560, 1440, AspectRatio.RATIO_16x9, 60),
    RESOLUTION_1600X736(325, 1600, 736, AspectRatio.RATIO_19DOT5x9, 30),
    RESOLUTION_3840X1648_24FPS(326, 3840, 1648, AspectRatio.RATIO_21x9, 24),
    RESOLUTION_3840X1648(327, 3840, 1648, AspectRatio.RATIO_21x9, 30),
    RESOLUTION_3840X1648_60FPS(328, 3840, 1648, AspectRatio.RATIO_21x9, 60),
    RESOLUTION_3280X1516(329, 3280, 1516, AspectRatio.RATIO_19DOT5x9, 30),
    RESOLUTION_3280X1848(330, 3280, 1848, AspectRatio.RATIO_16x9, 30),
    RESOLUTION_3024X2268(331, 3024, 2268, AspectRatio.RATIO_4x3, 30),
    RESOLUTION_2256X2256(332, 2256, 2256, AspectRatio.RATIO_1x1, 30),
    RESOLUTION_7936X4464(333, 7936, 4464, AspectRatio.RATIO_16x9, 30),
    RESOLUTION_5472X5472(334, 5472, 5472, AspectRatio.RATIO_1x1, 30),
    RESOLUTION_7936X3700(335, 7936, 3700, AspectRatio.RATIO_19DOT3x9, 30),
    RESOLUTION_7936X3664(336, 7936, 3664, AspectRatio.RATIO_19DOT5x9, 30),
    RESOLUTION_7936X3572(337, 7936, 3572, AspectRatio.RATIO_20x9, 30),
    RESOLUTION_8160X4592(338, 8160, 4592, AspectRatio.RATIO_16x9, 30),
    RESOLUTION_6112X6112(339, 6112, 6112, AspectRatio.RATIO_1x1, 30),
    RESOLUTION_8160X3808(340, 8160, 3808, AspectRatio.RATIO_19DOT3x9, 30),
    RESOLUTION_8160X3768(341, 8160, 3768, AspectRatio.RATIO_19DOT5x9, 30),
    RESOLUTION_9248X5204(342, 9248, 5204, AspectRatio.RATIO_16x9, 30),
    RESOLUTION_6928X6928(343, 6928, 6928, AspectRatio.RATIO_1x1, 30),
    RESOLUTION_9248X4312(345, 9248, 4312, AspectRatio.RATIO_19DOT3x9, 30),
    RESOLUTION_9248X4268(346, 9248, 4268, AspectRatio.RATIO_19DOT5x9, 30),
    RESOLUTION_9248X4164(347, 9248, 4164, AspectRatio.RATIO_20x9, 30),
    RESOLUTION_12000X6752(348, 12000, 6752, AspectRatio.RATIO_16x9, 30),
    RESOLUTION_8992X8992(349, 8992, 8992, AspectRatio.RATIO_1x1, 30),
    RESOLUTION_12000X5596(350, 12000, 5596, AspectRatio.RATIO_19DOT3x9, 30),
    RESOLUTION_12000X5540(351, 12000, 5540, AspectRatio.RATIO_19DOT5x9, 30),
    RESOLUTION_12000X5400(352, 12000, 5400, AspectRatio.RATIO_20x9, 30),
    RESOLUTION_16320X9180(353, 16320, 9180, AspectRatio.RATIO_16x9, 30),
    RESOLUTION_12240X12240(354, 12240, 12240, AspectRatio.RATIO_1x1, 30),
    RESOLUTION_16320X7612(355, 16320, 7612, AspectRatio.RATIO_19DOT3x9, 30),
    RESOLUTION_16320X7532(356, 16320, 7532, AspectRatio.RATIO_19DOT5x9, 30),
    RESOLUTION_7680X3248(357, 7680, 3248, AspectRatio.RATIO_21DOT2x9, 30),
    RESOLUTION_7680X3248_24FPS(358, 7680, 3248, AspectRatio.RATIO_21DOT2x9, 24),
    RESOLUTION_3840X1624(359, 3840, 1624, AspectRatio.RATIO_21DOT2x9, 30),
    RESOLUTION_3840X1624_24FPS(360, 3840, 1624, AspectRatio.RATIO_21DOT2x9, 24),
    RESOLUTION_3840X1624_60FPS(361, 3840, 1624, AspectRatio.RATIO_21DOT2x9, 60),
    RESOLUTION_2560X1080(362, 2560, 1080, AspectRatio.RATIO_21DOT2x9, 30),
    RESOLUTION_2560X1080_24FPS(363, 2560, 1080, AspectRatio.RATIO_21DOT2x9, 24),
    RESOLUTION_2560X1080_60FPS(364, 2560, 1080, AspectRatio.RATIO_21DOT2x9, 60),
    RESOLUTION_2560X1080_120FPS(365, 2560, 1080, AspectRatio.RATIO_21DOT2x9, 120),
    RESOLUTION_1712X720(366, 1712, 720, AspectRatio.RATIO_21DOT2x9, 30),
    RESOLUTION_7680X2784(367, 7680, 2784, AspectRatio.RATIO_24DOT8x9, 30),
    RESOLUTION_7680X2784_24FPS(368, 7680, 2784, AspectRatio.RATIO_24DOT8x9, 24),
    RESOLUTION_3840X1392(369, 3840, 1392, AspectRatio.RATIO_24DOT8x9, 30),
    RESOLUTION_3840X1392_24FPS(370, 3840, 1392, AspectRatio.RATIO_24DOT8x9, 24),
    RESOLUTION_3840X1392_60FPS(371, 3840, 1392, AspectRatio.RATIO_24DOT8x9, 60),
    RESOLUTION_2976X1080(372, 2976, 1080, AspectRatio.RATIO_24DOT8x9, 30),
    RESOLUTION_2976X1080_24FPS(373, 2976, 1080, AspectRatio.RATIO_24DOT8x9, 24),
    RESOLUTION_2976X1080_60FPS(374, 2976, 1080, AspectRatio.RATIO_24DOT8x9, 60),
    RESOLUTION_2976X1080_120FPS(375, 2976, 1080, AspectRatio.RATIO_24DOT8x9, 120),
    RESOLUTION_1984X720(376, 1984, 720, AspectRatio.RATIO_24DOT8x9, 30),
    RESOLUTION_1920X808(377, 1920, 808, AspectRatio.RATIO_21DOT2x9, 30),
    RESOLUTION_1920X696(378, 1920, 696, AspectRatio.RATIO_24DOT8x9, 30),
    RESOLUTION_1520X1520(379, 1520, 1520, AspectRatio.RATIO_1x1, 30),
    RESOLUTION_6528X3672(380, 6528, 3672, AspectRatio.RATIO_16x9, 30),
    RESOLUTION_6528X3012(381, 6528, 3012, AspectRatio.RATIO_19DOT5x9, 30),
    RESOLUTION_4896X4896(382, 4896, 4896, AspectRatio.RATIO_1x1, 30),
    RESOLUTION_6528X2936(383, 6528, 2936, AspectRatio.RATIO_20x9, 30),
    RESOLUTION_8000X4500(384, 8000, 4500, AspectRatio.RATIO_16x9, 30),
    RESOLUTION_8000X3600(385, 8000, 3600, AspectRatio.RATIO_20x9, 30),
    RESOLUTION_6000X6000(386, 6000, 6000, AspectRatio.RATIO_1x1, 30),
    RESOLUTION_8160X3672(387, 8160, 3672, AspectRatio.RATIO_20x9, 30),
    RESOLUTION_8000X3692(388, 8000, 3692, AspectRatio.RATIO_19DOT5x9, 30),
    RESOLUTION_3968X1700(389, 3968, 1700, AspectRatio.RATIO_21x9, 30),
    RESOLUTION_4000X1688(390, 4000, 1688, AspectRatio.RATIO_21DOT2x9, 30),
    RESOLUTION_4000X1456(391, 4000, 1456, AspectRatio.RATIO_24DOT8x9, 30),
    RESOLUTION_6936X6936(392, 6936, 6936, AspectRatio.RATIO_1x1, 30),
    RESOLUTION_1920X1080_240FPS(393, 1920, 1080, AspectRatio.RATIO_16x9, 240),
    RESOLUTION_3840X2160_120FPS(394, 3840, 2160, AspectRatio.RATIO_16x9, 120),
    RESOLUTION_3840X1644_120FPS(395, 3840, 1644, AspectRatio.RATIO_21x9, 120),
    RESOLUTION_4128X2296(396, 4128, 2296, AspectRatio.RATIO_16x9, 30),
    RESOLUTION_4128X2576(397, 4128, 2576, AspectRatio.RATIO_16x10, 30),
    RESOLUTION_2368X1776(398, 2368, 1776, AspectRatio.RATIO_4x3, 30),
    RESOLUTION_3840X2880(399, 3840, 2880, AspectRatio.RATIO_4x3, 30),
    RESOLUTION_2000X1200(400, 2000, 1200, AspectRatio.RATIO_5x3, 30),
    RESOLUTION_3184X1468(401, 3184, 1468, AspectRatio.RATIO_19DOT5x9, 30),
    RESOLUTION_2416X1360(402, 2416, 1360, AspectRatio.RATIO_16x9, 30),
    RESOLUTION_5712X4284(403, 5712, 4284, AspectRatio.RATIO_4x3, 30),
    RESOLUTION_5712X3212(404, 5712, 3212, AspectRatio.RATIO_16x9, 30),
    RESOLUTION_4272X4272(405, 4272, 4272, AspectRatio.RATIO_1x1, 30),
    RESOLUTION_5712X2636(406, 5712, 2636, AspectRatio.RATIO_19DOT5x9, 30),
    RESOLUTION_2640X1650(407, 2640, 1650, AspectRatio.RATIO_16x10, 30),
    RESOLUTION_4032X1864(408, 4032, 1864, AspectRatio.RATIO_19DOT5x9, 30),
    RESOLUTION_2112X1320(409, 2112, 1320, AspectRatio.RATIO_16x10, 30),
    RESOLUTION_7680X2160(410, 7680, 2160, AspectRatio.RATIO_32x9, 30),
    RESOLUTION_7680X2160_24FPS(411, 7680, 2160, AspectRatio.RATIO_32x9, 24),
    RESOLUTION_3968X1116(412, 3968, 1116, AspectRatio.RATIO_32x9, 30),
    RESOLUTION_3968X1116_24FPS(413, 3968, 1116, AspectRatio.RATIO_32x9, 24),
    RESOLUTION_3968X1116_60FPS(414, 3968, 1116, AspectRatio.RATIO_32x9, 60),
    RESOLUTION_3968X1116_120FPS(415, 3968, 1116, AspectRatio.RATIO_32x9, 120),
    RESOLUTION_3328X936(416, 3328, 936, AspectRatio.RATIO_32x9, 30),
    RESOLUTION_3328X936_24FPS(417, 3328, 936, AspectRatio.RATIO_32x9, 24),
    RESOLUTION_3328X936_60FPS(418, 3328, 936, AspectRatio.RATIO_32x9, 60),
    RESOLUTION_3328X936_120FPS(419, 3328, 936, AspectRatio.RATIO_32x9, 120),
    RESOLUTION_2240X630(420, 2240, 630, AspectRatio.RATIO_32x9, 30),
    RESOLUTION_1920X540(421, 1920, 540, AspectRatio.RATIO_32x9, 30),
    RESOLUTION_4000X1124(422, 4000, 1124, AspectRatio.RATIO_32x9, 30),
    RESOLUTION_3840X1624_120FPS(423, 3840, 1624, AspectRatio.RATIO_21DOT2x9, 120),
    RESOLUTION_3840X1392_120FPS(424, 3840, 1392, AspectRatio.RATIO_24DOT8x9, 120),
    RESOLUTION_1920X1080_25FPS(425, 1920, 1080, AspectRatio.RATIO_16x9, 25),
    RESOLUTION_1920X1080_50FPS(426, 1920, 1080, AspectRatio.RATIO_16x9, 50),
    RESOLUTION_1920X1080_100FPS(427, 1920, 1080, AspectRatio.RATIO_16x9, 100),
    RESOLUTION_1920X824_25FPS(428, 1920, 824, AspectRatio.RATIO_21x9, 25),
    RESOLUTION_1920X824_50FPS(429, 1920, 824, AspectRatio.RATIO_21x9, 50),
    RESOLUTION_1920X824_100FPS(430, 1920, 824, AspectRatio.RATIO_21x9, 100),
    RESOLUTION_3840X2160_25FPS(431, 3840, 2160, AspectRatio.RATIO_16x9, 25),
    RESOLUTION_3840X2160_50FPS(432, 3840, 2160, AspectRatio.RATIO_16x9, 50),
    RESOLUTION_3840X2160_100FPS(433, 3840, 2160, AspectRatio.RATIO_16x9, 100),
    RESOLUTION_3840X1644_25FPS(434, 3840, 1644, AspectRatio.RATIO_21x9, 25),
    RESOLUTION_3840X1644_50FPS(435, 3840, 1644, AspectRatio.RATIO_21x9, 50),
    RESOLUTION_3840X1644_100FPS(436, 3840, 1644, AspectRatio.RATIO_21x9, 100),
    RESOLUTION_2560X1080_25FPS(437, 2560, 1080, AspectRatio.RATIO_21DOT2x9, 25),
    RESOLUTION_2560X1080_50FPS(438, 2560, 1080, AspectRatio.RATIO_21DOT2x9, 50),
    RESOLUTION_2560X1080_100FPS(439, 2560, 1080, AspectRatio.RATIO_21DOT2x9, 100),
    RESOLUTION_2976X1080_25FPS(440, 2976, 1080, AspectRatio.RATIO_24DOT8x9, 25),
    RESOLUTION_2976X1080_50FPS(441, 2976, 1080, AspectRatio.RATIO_24DOT8x9, 50),
    RESOLUTION_2976X1080_100FPS(442, 2976, 1080, AspectRatio.RATIO_24DOT8x9, 100),
    RESOLUTION_3328X936_25FPS(443, 3328, 936, AspectRatio.RATIO_32x9, 25),
    RESOLUTION_3328X936_50FPS(444, 3328, 936, AspectRatio.RATIO_32x9, 50),
    RESOLUTION_3328X936_100FPS(445, 3328, 936, AspectRatio.RATIO_32x9, 100),
    RESOLUTION_3840X1392_25FPS(446, 3840, 1392, AspectRatio.RATIO_24DOT8x9, 25),
    RESOLUTION_3840X1392_50FPS(447, 3840, 1392, AspectRatio.RATIO_24DOT8x9, 50),
    RESOLUTION_3840X1392_100FPS(448, 3840, 1392, AspectRatio.RATIO_24DOT8x9, 100),
    RESOLUTION_3840X1624_25FPS(449, 3840, 1624, AspectRatio.RATIO_21DOT2x9, 25),
    RESOLUTION_3840X1624_50FPS(450, 3840, 1624, AspectRatio.RATIO_21DOT2x9, 50),
    RESOLUTION_3840X1624_100FPS(451, 3840, 1624, AspectRatio.RATIO_21DOT2x9, 100),
    RESOLUTION_3968X1116_25FPS(452, 3968, 1116, AspectRatio.RATIO_32x9, 25),
    RESOLUTION_3968X1116_50FPS(453, 3968, 1116, AspectRatio.RATIO_32x9, 50),
    RESOLUTION_3968X1116_100FPS(454, 3968, 1116, AspectRatio.RATIO_32x9, 100),
    RESOLUTION_3056X1412(455, 3056, 1412, AspectRatio.RATIO_19DOT5x9, 30),
    RESOLUTION_3056X1720(456, 3056, 1720, AspectRatio.RATIO_16x9, 30),
    RESOLUTION_3056X2296(457, 3056, 2296, AspectRatio.RATIO_4x3, 30),
    RESOLUTION_2288X2288(458, 2288, 2288, AspectRatio.RATIO_1x1, 30),
    RESOLUTION_7680X4320_25FPS(459, 7680, 4320, AspectRatio.RATIO_16x9, 25),
    RESOLUTION_7680X3296_25FPS(460, 7680, 3296, AspectRatio.RATIO_21x9, 25),
    RESOLUTION_7680X3248_25FPS(461, 7680, 3248, AspectRatio.RATIO_21DOT2x9, 25),
    RESOLUTION_7680X2784_25FPS(462, 7680, 2784, AspectRatio.RATIO_24DOT8x9, 25),
    RESOLUTION_7680X2160_25FPS(463, 7680, 2160, AspectRatio.RATIO_32x9, 25),
    RESOLUTION_1280X720_120FPS(464, 1280, 720, AspectRatio.RATIO_16x9, 120),
    RESOLUTION_1280X720_240FPS(465, 1280, 720, AspectRatio.RATIO_16x9, 240),
    RESOLUTION_3184X1472(466, 3184, 1472, AspectRatio.RATIO_19DOT5x9, 30);

    /**
     * Maps each id to its constant. It is filled once in the static block and wrapped
     * unmodifiable, so later code can't add or remove entries.
     */
    private static final Map<Integer, Resolution> mIdMap;
    static
    {
        // Collectors.toMap throws IllegalStateException on a duplicate key. If two constants share
        // an id, the enum fails to initialize and every use of Resolution fails with it, so keep
        // each id unique when adding a constant. This block runs after all constants are
        // constructed, so values() is complete here.
        mIdMap = Collections.unmodifiableMap(Stream.of(Resolution.values()).collect(Collectors.toMap(Resolution::getId, Function.identity())));
    }
    private final int mId;
    private final int mWidth;
    private final int mHeight;
    private final AspectRatio mRatio;
    private final int mMinFps;
    private final int mMaxFps;

    /**
     * For a single-rate constant the minimum and maximum fps are the same value, so getMinFps and
     * getMaxFps agree.
     */
    Resolution(final int id, final int width, final int height, final AspectRatio ratio, final int fps) {
        mId = id;
        mWidth = width;
        mHeight = height;
        mRatio = ratio;
        mMinFps = fps;
        mMaxFps = fps;
    }
    /**
     * Looks up by the explicit id, not the ordinal, so reordering constants doesn't change the
     * result. Ids are sparse (there is no 1, 2 or 3), and any id without a constant throws
     * IllegalArgumentException.
     */
    public static Resolution getResolution(final int id) {
        Resolution resolution = mIdMap.get(id);
        // An unknown id throws here, so callers never receive null.
        if (resolution == null) {
            throw new IllegalArgumentException("getResolution : argument is invalid - " + id);
        }
        return resolution;
    }

    // Accepts "<width>x<height>" optionally followed by "_<fps>" or "_AUTO"; fps defaults to 30.
    public static int getId(final String resolutionString) {
        // A null string returns -1 here, whereas getResolution(String) throws for null.
        if (resolutionString == null) {
            return -1;
        }
        // split drops trailing empty strings, so "1920x1080_" yields one part and falls back to 30
        // fps. Parts after the second are ignored, so "1920x1080_60_X" is read as 60 fps.
        String[] resolutionFps = resolutionString.split("_");
        String resolution = resolutionFps[0];
        // With no suffix, only constants whose maximum fps is 30 can match. RESOLUTION_960X540
        // runs from 30 to 60, so "960x540" returns -1 and only "960x540_60" finds it.
        String fps = resolutionFps.length > 1 ? resolutionFps[1] : Integer.toString(30);
        // The stream is lazy and matchesString runs first, so Integer.parseInt in matchesFps only
        // sees the fps part for constants whose size already matched. A bad fps with an unknown
        // size returns -1. With a known size it throws NumberFormatException, for example for
        // "1920x1080_abc" or lowercase "1920x1080_auto". When several constants match, findAny may
        // return any of them: "1920x1080_60" fits both RESOLUTION_1920X1080_60FPS and
        // RESOLUTION_1920X1080_AUTO_FPS, because only the maximum fps is compared.
        return Arrays.stream(values())
                .filter(v -> matchesString(resolution, v))
                .filter(v -> matchesFps(fps, v))
                .map(Resolution::getId)
                .findAny()
                .orElse(-1);
    }

    /**
     * Takes a bare "<width>x<height>" only, so a string with an fps suffix such as "_60" never
     * matches and throws. A null argument also reaches the throw, since String.equals(null) is
     * false.
     */
    public static Resolution getResolution(final String resolutionString) {
        for (Resolution resolution : values()) {
            // Several constants share a size string and differ only in fps, so this returns the
            // first one in declaration order. "1920x1080" gives RESOLUTION_1920X1080 (id 13),
            // never a 60 or 120 fps variant. Reordering the constants changes which one comes
            // back.
            if (resolution.getString().equals(resolutionString)) {
                return resolution;
            }
        }
        throw new IllegalArgumentException("getResolution : argument is invalid - " + resolutionString);
    }

    public static boolean matchesString(final String resolution, final Resolution v) {
        // Exact, case-sensitive comparison with getString(), so "1920X1080" with a capital X never
        // matches.
        return v.getString().equals(resolution);
    }
    public static boolean matchesFps(final String fps, final Resolution v) {
        // The "AUTO" check is case-sensitive and goes by constant name, not by fps.
        // RESOLUTION_1920X1080_AUTO_FPS is the only constant whose name qualifies.
        if ("AUTO".equals(fps)) {
            return v.name().contains("AUTO");
        }
        // Only the maximum fps counts, so a range constant matches its upper bound and never its
        // lower one. Integer.parseInt throws NumberFormatException for any non-numeric text other
        // than "AUTO".
        return v.getMaxFps() == Integer.parseInt(fps);
    }

    public int getId() {
        return mId;
    }

    /**
     * Integer.toString on the width forces string concatenation. mWidth + 'x' + mHeight would add
     * the char code as an int, giving 1920 + 120 + 1080 = 3120 instead of "1920x1080". Both string
     * lookups compare against this exact lowercase form.
     */
    public String getString() {
        return Integer.toString(mWidth) + 'x' + mHeight;
    }

    public int getWidth() {
        return mWidth;
    }

    public int getHeight() {
        return mHeight;
    }

    public AspectRatio getAspectRatio() {
        return mRatio;
    }

    /**
     * Differs from getMaxFps only for the two constants built with an fps range. For every other
     * constant both return the single fps.
     */
    @Deprecated
    public int getMinFps() {
        return mMinFps;
    }

    /**
     * getId compares this value against the fps suffix of its string argument.
     */
    public int getMaxFps() {
        return mMaxFps;
    }

    /**
     * Only RESOLUTION_1920X1080_AUTO_FPS and RESOLUTION_960X540 use this form. The two rates are
     * stored as given, with no ordering check between them.
     */
    Resolution(final int id, final int width, final int height, final AspectRatio ratio, final int minFps, final int maxFps) {
        mId = id;
        mWidth = width;
        mHeight = height;
        mRatio = ratio;
        mMinFps = minFps;
        mMaxFps = maxFps;
    }

}
