/*
 * Checks how the MPComposeInfo builder gets its file descriptor. With only content values, it must
 * open the file named in the "_data" column. With neither that column nor a descriptor, build must
 * fail. Each test makes its own builder, so no state is shared between them.
 */
package com.samsung.android.motionphoto;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.content.ContentValues;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MPComposeInfoTest {

    @Test
    public void descriptorIsOpenedFromTheDataPathWhenNoneIsGiven() throws Exception {
        // A real file is needed because the descriptor is opened from this path; deleteOnExit
        // removes it once the JVM ends.
        File image = File.createTempFile("motion", ".jpg");
        image.deleteOnExit();
        ContentValues values = new ContentValues();
        values.put("_data", image.getPath());

        MPComposeInfo info = MPComposeInfo.newBuilder().setStoreId(7L).setContentValues(values).build();

        assertNotNull(info.getParcelFileDescriptor());
        // valid() is true only for an open descriptor.
        assertTrue(info.getParcelFileDescriptor().getFileDescriptor().valid());
    }

    @Test
    public void noDataPathAndNoDescriptorFails() {
        MPComposeInfo.Builder builder = MPComposeInfo.newBuilder().setContentValues(new ContentValues());

        assertThrows(IllegalStateException.class, builder::build);
    }
}
