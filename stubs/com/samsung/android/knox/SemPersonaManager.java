/*
 * Stand-in for the phone platform's com.samsung.android.knox.SemPersonaManager (the container
 * manager that tells whether a user id is the Secure Folder's profile). Not served by any
 * registry: here the Secure Folder's profile ids are the range the container ids are given
 * (150 to 160), so the main user and ordinary profiles are not secure folders.
 */
package com.samsung.android.knox;

public class SemPersonaManager {

    private static final int MIN_SECURE_FOLDER_ID = 150;
    private static final int MAX_SECURE_FOLDER_ID = 160;

    public static boolean isSecureFolderId(int userId) {
        return userId >= MIN_SECURE_FOLDER_ID && userId <= MAX_SECURE_FOLDER_ID;
    }
}
