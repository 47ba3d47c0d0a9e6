/*
 * Declares an empty class with no fields or methods.
 */
package com.samsung.android.camera.core2.database.tables;

public class FilesTable {
}
