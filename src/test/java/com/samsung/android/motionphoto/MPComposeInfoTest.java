package com.samsung.android.motionphoto;

import static org.junit.Assert.assertThrows;

import android.content.ContentValues;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MPComposeInfoTest {

    @Test
    public void noDataPathAndNoDescriptorFails() {
        MPComposeInfo.Builder builder = MPComposeInfo.newBuilder().setContentValues(new ContentValues());

        assertThrows(IllegalStateException.class, builder::build);
    }
}
