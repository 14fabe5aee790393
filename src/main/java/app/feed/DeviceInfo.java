/*
 * Reads the device model name from the Android build properties.
 */
package app.feed;

import android.os.Build;

public class DeviceInfo {

    public static String getModel() {
        return Build.MODEL;
    }
}
