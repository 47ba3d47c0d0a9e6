/*
 * Reads the offset and length of an embedded data block in a file by calling
 * SemExtendedFormat.getSEFDataPosition64 through reflection, then copies the two long fields of
 * its result into a local SEFDataPosition64. Reflection and invocation failures are printed, and
 * the method then returns null.
 */
package com.samsung.android.apex.motionphoto.persistence;

import com.samsung.android.media.SemExtendedFormat;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class SemSEFWrapper {
    Class<SemExtendedFormat> semExtendedFormatClass;

    public SemSEFWrapper() {
        semExtendedFormatClass = SemExtendedFormat.class;
    }

    public static SEFDataPosition64 getSEFDataPosition64(String filePath, String fileExtension) {
        Class<SemExtendedFormat> semExtendedFormatClass = SemExtendedFormat.class;
        SEFDataPosition64 sefDataPosition = null;
        try {
            Method method = semExtendedFormatClass.getDeclaredMethod("getSEFDataPosition64", String.class, String.class);

            // Invoked with a null receiver, so the target method must be static; a null result
            // would make getClass throw a NullPointerException, which is not caught.
            Object object = method.invoke(null, filePath, fileExtension);

            Field fld1 = object.getClass().getDeclaredField("offset");
            Field fld2 = object.getClass().getDeclaredField("length");

            long offset = fld1.getLong(object);
            long length = fld2.getLong(object);

            sefDataPosition = new SEFDataPosition64();
            sefDataPosition.offset = offset;
            sefDataPosition.length = length;

        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }

        return sefDataPosition;
    }

    /**
     * Plain holder: offset and length are copied as read, with no range check.
     */
    public static class SEFDataPosition64 {
        public long offset;
        public long length;
    }
}
