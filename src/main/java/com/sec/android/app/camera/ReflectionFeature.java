/*
 * Takes a snapshot of the fields of a Feature object as a list of type, name and value records,
 * then writes that list out as an XML file. makeReflectionFields fills the list by reflecting over
 * Feature's class, and saveReflectionFields serializes whatever the list holds.
 * saveReflectionFields therefore has to run after makeReflectionFields, or it writes no
 * FEATURE_DATA entries. The list belongs to the instance and nothing here clears it, so later
 * calls to makeReflectionFields leave it unchanged.
 */
package com.sec.android.app.camera;

import android.util.Log;
import android.util.Xml;

import com.sec.android.app.camera.util.ImageUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.StringWriter;
import java.lang.reflect.Field;
import java.util.ArrayList;

import org.xmlpull.v1.XmlSerializer;

public class ReflectionFeature {

    private static final String TAG = "ReflectionFeature";
    private ArrayList<ReflectionFeatureArray> mAllFieldsArray = new ArrayList<ReflectionFeatureArray>();

    /**
     * One record per reflected field: the simple type name, the field name, the value as text, and
     * whether the field is declared on Feature itself (true) or was reached only through getFields
     * (false).
     */
    public static class ReflectionFeatureArray {
        public String mObjectType, mObjectName, mObjectValue;
        public boolean mIsChanged;
        public ReflectionFeatureArray(String objectType, String objectName,
                String objectValue, boolean isChanged) {
            mObjectType = objectType;
            mObjectName = objectName;
            mObjectValue = objectValue;
            mIsChanged = isChanged;
        }
    }

    public ReflectionFeature() {
    }

    /**
     * Appends one record for a field. The value is read reflectively with this object as the
     * target and turned into text by string concatenation, so a null field value becomes the text
     * "null". If the read throws, the trace is printed, the value stays null and the record is
     * still added.
     */
    private void addFieldInfoToArray(Field aFeatureField, boolean isChanged) {
        aFeatureField.setAccessible(true);
        String objectName = aFeatureField.getName();
        String objectValue = null;
        String className = aFeatureField.getType().getSimpleName();
        aFeatureField.setAccessible(true);
        try {
            objectValue = "" + aFeatureField.get(this);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        ReflectionFeatureArray aField = new ReflectionFeatureArray(className, objectName, objectValue, isChanged);
        mAllFieldsArray.add(aField);
    }

    /**
     * Writes the collected records to CameraFeatureData.xml in the given directory, creating any
     * missing directories first. A null path falls back to the phone image bucket path from
     * ImageUtils. Failures are printed, not thrown, so the caller gets no sign that the file was
     * not written.
     */
    public void saveReflectionFields(String aDirectoryPath) {
        Log.v(TAG, "saveReflectionFields E");
        if (aDirectoryPath == null) {
            aDirectoryPath = ImageUtils.CAMERA_IMAGE_BUCKET_NAME_PHONE;
        }

        String FEATURE_FILE = "FEATURE_FILE";
        String FEATURE_DATA = "FEATURE_DATA";
        String FEATURE_TYPE = "TYPE";
        String FEATURE_NAME = "NAME";
        String FEATURE_VALUE = "VALUE";
        String REDEFINED = "REDEFINED";


        File aDirectory = new File(aDirectoryPath);
        if (!aDirectory.exists()) {
            aDirectory.mkdirs();
        }

        File aFile = new File(aDirectoryPath, "CameraFeatureData.xml");
        FileOutputStream fout = null;
        XmlSerializer serializer = Xml.newSerializer();
        // The whole document is built in memory first. If serialization throws, the file is never
        // opened, so an existing file keeps its old contents.
        StringWriter writer = new StringWriter();
        try {
            serializer.setOutput(writer);
            serializer.startDocument("UTF-8", true);
            serializer.setFeature("http://xmlpull.org/v1/doc/features.html#indent-output", true);
            serializer.startTag("", FEATURE_FILE);
            // Each record becomes an empty FEATURE_DATA element with TYPE, NAME, VALUE and
            // REDEFINED attributes. REDEFINED holds the boolean as text, for example "true".
            for (int i = 0; i < mAllFieldsArray.size(); i++) {
                ReflectionFeatureArray aField = mAllFieldsArray.get(i);
                serializer.startTag("", FEATURE_DATA);
                serializer.attribute("", FEATURE_TYPE, aField.mObjectType);
                serializer.attribute("", FEATURE_NAME, aField.mObjectName);
                serializer.attribute("", FEATURE_VALUE, aField.mObjectValue);
                serializer.attribute("", REDEFINED, aField.mIsChanged + "");
                serializer.endTag("", FEATURE_DATA);
            }
            serializer.endTag("", FEATURE_FILE);
            serializer.endDocument();
            serializer.flush();
            String dataWrite = writer.toString();
            try {
                try {
                    // Opening the stream truncates any existing file. Close runs in finally, and
                    // an IOException thrown by close itself goes to the outer IOException handler.
                    fout = new FileOutputStream(aFile);
                    fout.write(dataWrite.getBytes());
                } catch (IOException e) {
                    e.printStackTrace();
                } finally {
                    if (fout != null) {
                        fout.close();
                    }
                }
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        Log.v(TAG, "saveReflectionFields X");
    }

    /**
     * Builds the record list only when it is empty. Fields declared on Feature, at any access
     * level, are recorded first with the flag true. Public fields from getFields, which include
     * inherited ones, are then added with false unless a declared field has the same name.
     * Example: Feature declares public a and private b, and its superclass declares public a and
     * c; the list becomes a(true), b(true), c(false).
     */
    public void makeReflectionFields() {
        Log.v(TAG, "makeReflectionFields E");
        //add fields to data
        if (mAllFieldsArray.size() > 0) {
            Log.v(TAG, "AllFieldsArray is exist");
        } else {
            Feature aFeature = new Feature();
            final Field[] extendFields = aFeature.getClass().getDeclaredFields();
            final Field[] allfFields = aFeature.getClass().getFields();
            // The filter compares names, not Field objects, so a superclass field hidden by a
            // same-named field in Feature is dropped as well.
            ArrayList<String> extendFieldsArray = new ArrayList<String>();
            for (Field aFeatureField : extendFields) {
                extendFieldsArray.add(aFeatureField.getName());
                addFieldInfoToArray(aFeatureField, true);
            }

            for (Field aFeatureField : allfFields) {
                boolean isAdded = true;
                if (extendFieldsArray.size() > 0) {
                    for (int i = 0; i < extendFieldsArray.size(); i++) {
                        if (extendFieldsArray.get(i).equals(aFeatureField.getName())) {
                            isAdded = false;
                            break;
                        }
                    }
                }

                if (isAdded) {
                    addFieldInfoToArray(aFeatureField, false);
                }
            }
            Log.v(TAG, "makeReflectionFields X");
        }
    }
}
