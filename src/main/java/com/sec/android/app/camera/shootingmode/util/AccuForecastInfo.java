/*
 * Holds a weather response as a tree of plain objects with public fields and no methods. It covers
 * current conditions, a forecast summary split into a headline, hourly forecasts and daily
 * forecasts, and the location's names. Nothing here fills or checks the fields, so each object or
 * list reference stays null until something assigns it. Every nested class is static, so each can
 * be created without an AccuForecastInfo instance.
 */
package com.sec.android.app.camera.shootingmode.util;

import java.util.List;

public class AccuForecastInfo {
    public CurrentConditionInfo CurrentConditions;
    public ForecastSummaryInfo ForecastSummary;
    public LocationInfo Location;

    public static class ForecastSummaryInfo {
        public HeadlineInfo Headline;
        public List<HourlyForecast> HourlyForecasts;
        public List<DailyForecast> DailyForecasts;

        public static class HeadlineInfo {
            public String Category;
            public String Text;
        }

        // hourly
        public static class HourlyForecast {
            /**
             * Kept as a long, which holds epoch-based times beyond the int range without overflow.
             */
            public long EpochDateTime;
            public String MobileLink;
            public int PrecipitationProbability;
            public int RainProbability;
            public int SnowProbability;
            public int IceProbability;
        }

        // daily
        public static class DailyForecast {
            /**
             * DayInfo and NightInfo have the same fields but are separate types, so a change to
             * one does not reach the other.
             */
            public DayInfo Day;
            public NightInfo Night;
            public List<AirAndPollution> AirAndPollen;
        }
    }

    public static class CurrentConditionInfo {
        public boolean IsDayTime;
        public int WeatherIcon;
        public String WeatherText;
        public int RelativeHumidity;
        public WindInfo Wind;
        public PressureInfo Pressure;
        public TemperatureInfo Temperature;
    }

    public static class LocationInfo {
        public String EnglishName;
        public String LocalizedName;
    }

    public static class DayInfo {
        public String LongPhrase;
        public int ThunderstormProbability;
        public int RainProbability;
        public int SnowProbability;
        public int PrecipitationProbability;
    }

    public static class NightInfo {
        public String LongPhrase;
        public int ThunderstormProbability;
        public int RainProbability;
        public int SnowProbability;
        public int PrecipitationProbability;
    }

    public static class WindInfo {
        public DirectionInfo Direction;
        public SpeedInfo Speed;
    }

    public static class DirectionInfo {
        public double Degrees;
        public String Localized;
    }

    /**
     * Pressure, temperature and speed each keep a double value beside a separate unit string;
     * nothing here converts units, so two values compare only when their Unit strings match.
     */
    public static class PressureInfo {
        public String Unit;
        public double Value;
    }

    public static class TemperatureInfo {
        public double Value;
        public String Unit;
    }

    public static class SpeedInfo {
        public double Value;
        public String Unit;
    }

    public static class AirAndPollution {
        public int Value;
        public String Category;
        public int CategoryValue;
        public String Name;
    }

}
