package nativesupport;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * Stands in for the camera kit SDK's native support class (the AR-lens SDK no registry serves) as
 * far as the plugin loader calls it: extracting a package's native libraries of one ABI
 * (lib/ABI/*.so in the APK) into a folder.
 */
public final class BaseFeatureConfig {

    private BaseFeatureConfig() {
    }

    /** Extracts lib/abi/*.so of the package file into dir and returns dir. */
    public static File extractNativeLibraries(File packageFile, String abi, File dir) throws IOException {
        if (!dir.isDirectory() && !dir.mkdirs()) {
            throw new IOException("Cannot create " + dir);
        }
        String prefix = "lib/" + abi + "/";
        int count = 0;
        try (ZipFile zip = new ZipFile(packageFile)) {
            Enumeration<? extends ZipEntry> entries = zip.entries();
            while (entries.hasMoreElements()) {
                ZipEntry entry = entries.nextElement();
                String name = entry.getName();
                if (entry.isDirectory() || !name.startsWith(prefix) || !name.endsWith(".so")) {
                    continue;
                }
                String fileName = name.substring(prefix.length());
                if (fileName.contains("/")) {
                    continue;
                }
                File out = new File(dir, fileName);
                try (InputStream in = zip.getInputStream(entry); OutputStream os = new FileOutputStream(out)) {
                    in.transferTo(os);
                }
                count++;
            }
        }
        if (count == 0) {
            throw new IOException("No native libraries for " + abi + " in " + packageFile);
        }
        return dir;
    }
}
