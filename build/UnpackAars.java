import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * Build step: unpacks each AAR of a folder (as Maven's dependency:copy-dependencies leaves them) into
 * a folder of its own, OUT/NAME/, so that the build can put each classes.jar on the class path and
 * hand each res/ to aapt. Maven's own unpack goals know no AAR. An AAR that is older than its folder
 * is skipped.
 *
 *   java build/UnpackAars.java AAR_DIR OUT_DIR
 */
public class UnpackAars {
    public static void main(String[] args) throws IOException {
        Path in = Path.of(args[0]);
        Path out = Path.of(args[1]);
        if (!Files.isDirectory(in)) {
            return;
        }
        try (var aars = Files.list(in)) {
            for (Path aar : (Iterable<Path>) aars.filter(p -> p.toString().endsWith(".aar")).sorted()::iterator) {
                String name = aar.getFileName().toString().replaceFirst("\\.aar$", "");
                Path dir = out.resolve(name);
                if (Files.isDirectory(dir)
                        && Files.getLastModifiedTime(dir).compareTo(Files.getLastModifiedTime(aar)) > 0) {
                    continue;
                }
                unzip(aar, dir);
            }
        }
    }

    private static void unzip(Path zip, Path dir) throws IOException {
        Files.createDirectories(dir);
        try (ZipFile file = new ZipFile(zip.toFile())) {
            Enumeration<? extends ZipEntry> entries = file.entries();
            while (entries.hasMoreElements()) {
                ZipEntry entry = entries.nextElement();
                Path target = dir.resolve(entry.getName()).normalize();
                if (!target.startsWith(dir) || entry.isDirectory()) {
                    continue;
                }
                Files.createDirectories(target.getParent());
                try (InputStream stream = file.getInputStream(entry)) {
                    Files.copy(stream, target, StandardCopyOption.REPLACE_EXISTING);
                }
            }
        }
        Files.setLastModifiedTime(dir, java.nio.file.attribute.FileTime.fromMillis(System.currentTimeMillis()));
    }
}
