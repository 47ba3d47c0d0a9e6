/*
 * Finds the physical camera id paired with the output configuration whose surface equals the given
 * one, scanning the list in order and stopping at the first match; it returns null when nothing
 * matches or the list is empty.
 */
package com.samsung.android.camera.core2.device;

import android.hardware.camera2.params.OutputConfiguration;
import androidx.annotation.Nullable;
import android.util.Pair;
import android.view.Surface;

import java.util.List;
import java.util.Objects;

public class CamDeviceUtil
{
    @Nullable
    public static String getPhysicalId(List<Pair<OutputConfiguration, String>> outputConfigList, Surface surface)
    {
        String physicalId = null;
        for (Pair<OutputConfiguration, String> config : outputConfigList)
        {
            // Objects.equals lets a null surface match a configuration whose getSurface is null.
            if (Objects.equals(config.first.getSurface(), surface))
            {
                physicalId = config.second;
                break;
            }
        }
        return physicalId;
    }
}
