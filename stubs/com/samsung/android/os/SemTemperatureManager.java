/*
 * Stand-in for the phone platform's com.samsung.android.os.SemTemperatureManager (the firmware's
 * access to the device's thermistors, e.g. the flash LED's). Not served by any registry. Here a
 * thermistor of a type is the Linux thermal zone of that number under the device folder
 * (System.getProperty("device.root", "") + /sys/class/thermal/thermal_zone<type>/temp, in
 * millidegrees Celsius, as the kernel writes it): absent zone, no thermistor.
 */
package com.samsung.android.os;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;

public class SemTemperatureManager {

    private SemTemperatureManager() {
    }

    /** The thermistor of that type, or null when the device has none. */
    public static Thermistor getThermistor(int type) {
        File file = new File(System.getProperty("device.root", "")
                + "/sys/class/thermal/thermal_zone" + type + "/temp");
        return file.isFile() ? new Thermistor(file) : null;
    }

    public static class Thermistor {
        private final File mFile;

        Thermistor(File file) {
            mFile = file;
        }

        /** The current reading in degrees Celsius; Integer.MIN_VALUE when it cannot be read. */
        public int getTemperature() {
            try (BufferedReader reader = new BufferedReader(new FileReader(mFile))) {
                String line = reader.readLine();
                return line == null ? Integer.MIN_VALUE : Integer.parseInt(line.trim()) / 1000;
            } catch (IOException | NumberFormatException e) {
                return Integer.MIN_VALUE;
            }
        }
    }
}
