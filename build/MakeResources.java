/*
 * Builds the Android resource table and the R classes that Robolectric tests load. It first lists
 * framework-res's resources through aapt dump and gathers the macros of every AAR. A pool of four
 * threads then copies each AAR's res with unsupported framework attributes, macros and references
 * rewritten, and compiles it with aapt2 alongside the app's res. One aapt2 link turns the compiled
 * archives into resources.ap_, R.java files and an R.txt; the R.java files lose their Javadoc and
 * get left-out framework attributes back. Other libraries get an R built from their R.txt with
 * linked ids, and a properties file points Robolectric at the outputs. The static framework,
 * macros and leftOut collections are filled by earlier steps and read by later ones, so
 * readFramework and readMacros must run before mend, and mend before restoreFrameworkAttrs.
 */
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.TreeSet;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;

/**
 * Build step: makes the app's resource table and its R classes with Debian's aapt2 (the aapt package),
 * linked against /usr/share/android-framework-res/framework-res.apk.
 *
 *   java build/MakeResources.java BASEDIR AAR_DIR TARGET_DIR ANDROID_ALL_JAR
 *
 * 1. Each AAR's res/ (AAR_DIR/NAME/res, as build/UnpackAars.java leaves them) is copied to
 *    TARGET/aar-res/NAME/ with what aapt2 and framework-res (API 29) cannot take mended: macros
 *    (&lt;macro&gt;, @macro/...) are put in place; framework attributes that framework-res does not
 *    know (android:lStar ...) are left out of styleables, styles and XML files, and so is
 *    &lt;eat-comment/&gt; (aapt2 then takes no attribute defined after it in a styleable); a reference to a newer
 *    framework resource (@android:color/system_accent1_600 ...) drops a versioned file that has a
 *    fallback, else it becomes a plain value.
 * 2. aapt2 compiles the app's src/main/res and each AAR's res, and links them (the AARs as overlays in
 *    name order, the app's res last, so that the app's own resources win) with
 *    src/main/AndroidManifest.xml (and src/main/assets) into TARGET/resources.ap_, the resource
 *    table that Robolectric loads. The app's res/values/public.xml pins the ids that the code holds as numbers.
 * 3. R: the app's package gets R from aapt2, and so does every other package whose R the app's code
 *    names (a given R file in src/main/java, an import of PACKAGE.R or a PACKAGE.R.TYPE.NAME): these
 *    are the app's R under other names, with every name of the table (the code names OneUI
 *    resources of the app through androidx.appcompat.R and the like). Each other AAR's package gets an R with the names
 *    of its own R.txt and the ids of the linked table (styleables with their framework attributes
 *    as the AAR gives them), as the Android build does for libraries. All go to
 *    TARGET/generated-sources/r. The framework attributes that step 1 left out of a styleable go
 *    back into that styleable in every R (its array and its index fields), with their ids in the
 *    android.R.attr of the SDK that the tests run (ANDROID_ALL_JAR): the libraries' classes read
 *    them (androidx.core's ColorStateListInflaterCompat reads ColorStateListItem_android_lStar).
 * 4. TARGET/generated-test-resources/r/com/android/tools/test_config.properties tells Robolectric
 *    where the merged manifest, the resource table and the assets are (binary resources).
 */
public class MakeResources {
    /**
     * Used twice: as the input of aapt dump and as the -I include of aapt2 link.
     */
    static final Path FRAMEWORK = Path.of("/usr/share/android-framework-res/framework-res.apk");
    /**
     * A plain text match, not an XML parse: the first package="..." anywhere in the text wins.
     */
    static final Pattern PACKAGE = Pattern.compile("package=\"([^\"]+)\"");

    /** type/name of every public resource of framework-res. */
    static final Set<String> framework = new TreeSet<>();
    /**
     * Macro name to its trimmed body, gathered from all AARs before any mending, so a macro
     * defined in one AAR also resolves in another; a later definition of the same name replaces an
     * earlier one.
     */
    static final Map<String, String> macros = new HashMap<>();
    /** styleable name -> the framework attributes that mending left out of it. */
    static final Map<String, Set<String>> leftOut = new ConcurrentHashMap<>();

    public static void main(String[] args) throws Exception {
        // The four arguments are positional; with fewer, the array access throws before anything
        // is written.
        Path base = Path.of(args[0]).toAbsolutePath();
        Path aars = Path.of(args[1]).toAbsolutePath();
        Path target = Path.of(args[2]).toAbsolutePath();
        Path res = base.resolve("src/main/res");
        Path manifest = base.resolve("src/main/AndroidManifest.xml");
        Path gen = target.resolve("generated-sources/r");
        Path flat = target.resolve("res-flat");
        Path aarRes = target.resolve("aar-res");
        Path apk = target.resolve("resources.ap_");
        Path symbols = target.resolve("res-symbols/R.txt");
        // Read before any output is deleted, so a bad ANDROID_ALL_JAR fails early.
        Map<String, Integer> frameworkAttrs = frameworkAttrs(Path.of(args[3]));

        // Must fill the framework set before mend calls known(); otherwise every framework
        // attribute would look unknown and be dropped.
        readFramework();
        List<Path> libs = new ArrayList<>();
        if (Files.isDirectory(aars)) {
            try (Stream<Path> s = Files.list(aars)) {
                // Name order fixes the overlay order given to aapt2 link; a directory without res/
                // is skipped here and so also gets no library R.
                s.filter(p -> Files.isDirectory(p.resolve("res"))).sorted().forEach(libs::add);
            }
        }
        for (Path lib : libs) {
            // All macros are collected before any job starts, because the jobs only read the
            // shared map.
            readMacros(lib.resolve("res"));
        }
        // aar-res must be empty because mend copies with Files.copy, which throws on an existing
        // target; gen is emptied so no stale R class survives.
        deleteTree(aarRes);
        deleteTree(flat);
        deleteTree(gen);
        Files.createDirectories(flat);
        Files.createDirectories(gen);
        Files.createDirectories(symbols.getParent());

        // 1 and 2: mend and compile each library's res, compile the app's
        ExecutorService pool = Executors.newFixedThreadPool(4);
        List<Future<?>> jobs = new ArrayList<>();
        List<Path> overlays = new ArrayList<>();
        for (Path lib : libs) {
            Path name = lib.getFileName();
            // Overlays are added on this thread in library order, so the link order does not
            // depend on which job finishes first.
            Path out = flat.resolve(name + ".zip");
            overlays.add(out);
            jobs.add(pool.submit(() -> {
                Path mended = aarRes.resolve(name);
                mend(lib.resolve("res"), mended);
                // aapt2 compile --dir turns the whole mended res directory into one zip of
                // compiled files.
                run("aapt2", "compile", "--dir", mended.resolve("res").toString(), "-o", out.toString());
                return null;
            }));
        }
        Path app = flat.resolve("app.zip");
        jobs.add(pool.submit(() -> {
            // The app's own res is compiled unmended.
            run("aapt2", "compile", "--dir", res.toString(), "-o", app.toString());
            return null;
        }));
        try {
            for (Future<?> job : jobs) {
                // get() rethrows a job's failure as an ExecutionException and aborts the build;
                // the finally shuts the pool so its threads do not keep the JVM alive.
                job.get();
            }
        } finally {
            pool.shutdown();
        }
        // The app's archive goes last so that its resources override the libraries' ones.
        overlays.add(app);

        Map<String, Path> libPackages = new TreeMap<>();
        for (Path lib : libs) {
            Path m = lib.resolve("AndroidManifest.xml");
            Path rtxt = lib.resolve("R.txt");
            // Only an AAR with a manifest and a non-empty R.txt gets a library R.
            if (Files.exists(m) && Files.exists(rtxt) && Files.size(rtxt) > 0) {
                Matcher pm = PACKAGE.matcher(Files.readString(m));
                if (pm.find()) {
                    // When two AARs declare the same package, the first in name order keeps its
                    // R.txt.
                    libPackages.merge(pm.group(1), rtxt, (a, b) -> a);
                }
            }
        }
        String appPackage = packageOf(manifest);
        // The app's own package is removed because aapt2 writes its R from the manifest anyway.
        Set<String> own = appPackages(base.resolve("src/main/java"));
        own.remove(appPackage);
        // --auto-add-overlay lets an overlay add resources that no earlier input has, not only
        // override them.
        List<String> link = new ArrayList<>(List.of("aapt2", "link", "-o", apk.toString(),
                "-I", FRAMEWORK.toString(), "--manifest", manifest.toString(), "--java", gen.toString(),
                "--output-text-symbols", symbols.toString(), "--auto-add-overlay"));
        Path appAssets = base.resolve("src/main/assets");
        if (Files.isDirectory(appAssets)) {
            link.add("-A");
            link.add(appAssets.toString());
        }
        if (!own.isEmpty()) {
            link.add("--extra-packages");
            // aapt2 writes one copy of the app's R for each package in this colon-separated list.
            link.add(String.join(":", own));
        }
        for (Path o : overlays) {
            link.add("-R");
            link.add(o.toString());
        }
        run(link.toArray(new String[0]));
        // aapt2 documents every attribute and styleable in R.java: half its size, in up to twenty
        // copies that both compilers read; the build keeps the declarations only
        Pattern doc = Pattern.compile("[ \\t]*/\\*\\*.*?\\*/\\n", Pattern.DOTALL);
        try (Stream<Path> s = Files.walk(gen)) {
            // The cast lets a stream be looped over with for, so the IOException of readString can
            // propagate.
            for (Path r : (Iterable<Path>) s.filter(p -> p.getFileName().toString().equals("R.java"))::iterator) {
                Files.writeString(r, doc.matcher(Files.readString(r)).replaceAll(""));
            }
        }

        // 3: the libraries' R classes
        try (Stream<Path> s = Files.walk(gen)) {
            for (Path r : (Iterable<Path>) s.filter(p -> p.getFileName().toString().equals("R.java"))::iterator) {
                // Runs after the Javadoc is gone, since R_STYLEABLE needs the index fields right
                // after the array, which a doc block between them would break.
                Files.writeString(r, restoreFrameworkAttrs(Files.readString(r), frameworkAttrs));
            }
        }
        // The symbols of the linked table give every id the library R classes use.
        Symbols table = Symbols.read(symbols);
        int missing = 0;
        for (Map.Entry<String, Path> e : libPackages.entrySet()) {
            // The app's package and the packages it names already got a full R from aapt2.
            if (e.getKey().equals(appPackage) || own.contains(e.getKey())) {
                continue;
            }
            // Adds up the library names with no id in the table.
            missing += writeLibraryR(e.getKey(), Symbols.read(e.getValue()), table, gen);
        }
        if (missing > 0) {
            System.out.println("MakeResources: " + missing + " library R names have no resource in the table");
        }

        // 4: Robolectric's test config
        Path assets = base.resolve("src/main/assets");
        // Robolectric is given an assets directory even when the app has none, so an empty
        // merged-assets is created.
        if (!Files.isDirectory(assets)) {
            assets = target.resolve("merged-assets");
            Files.createDirectories(assets);
        }
        Path config = target.resolve("generated-test-resources/r/com/android/tools/test_config.properties");
        Files.createDirectories(config.getParent());
        // The paths are absolute because base and target were made absolute above.
        Files.writeString(config, "android_merged_manifest=" + manifest + "\n"
                + "android_resource_apk=" + apk + "\n"
                + "android_merged_assets=" + assets + "\n"
                + "android_custom_package=" + appPackage + "\n");
    }

    // ---------------------------------------------------------------- framework-res

    static void readFramework() throws IOException, InterruptedException {
        // stderr is discarded and stdout is read to its end before waitFor, so the process never
        // blocks on a full pipe.
        Process p = new ProcessBuilder("aapt", "dump", "resources", FRAMEWORK.toString())
                .redirectError(ProcessBuilder.Redirect.DISCARD).start();
        // Matches spec lines with ids in the framework package 0x01; group 1 is the type, group 2
        // the name up to the colon.
        Pattern spec = Pattern.compile("spec resource 0x01[0-9a-f]{6} android:(\\w+)/([^:]+): flags=0x4");
        try (var r = p.inputReader()) {
            String line;
            while ((line = r.readLine()) != null) {
                Matcher m = spec.matcher(line);
                if (m.find()) {
                    framework.add(m.group(1) + "/" + m.group(2));
                }
            }
        }
        // Failing when nothing matched keeps an empty set from making mend drop every framework
        // attribute.
        if (p.waitFor() != 0 || framework.isEmpty()) {
            throw new IllegalStateException("aapt dump resources " + FRAMEWORK + " failed");
        }
    }

    /**
     * For example known("attr", "textColor") looks up "attr/textColor".
     */
    static boolean known(String type, String name) {
        return framework.contains(type + "/" + name);
    }

    // ---------------------------------------------------------------- mending the libraries' res

    static final Pattern MACRO = Pattern.compile("<macro name=\"([^\"]+)\">(.*?)</macro>", Pattern.DOTALL);
    static final Pattern MACRO_REF = Pattern.compile("@macro/(\\w+)");
    static final Pattern FW_REF = Pattern.compile("@android:(\\w+)/(\\w+)");
    /**
     * The leading whitespace is part of the match, so a removed attribute leaves no gap.
     */
    static final Pattern FW_XML_ATTR = Pattern.compile("\\s+android:(\\w+)=\"[^\"]*\"");
    /**
     * An item for an android: attribute, self-closing or up to its first closing item tag.
     */
    static final Pattern STYLE_ITEM = Pattern.compile("\\s*<item name=\"android:(\\w+)\"[^>]*?(/>|>.*?</item>)", Pattern.DOTALL);
    /**
     * An attr element named android:X inside a styleable body, self-closing or with its own body.
     */
    static final Pattern STYLEABLE_ATTR = Pattern.compile("\\s*<attr\\b[^>]*?name=\"android:(\\w+)\"[^>]*?(/>|>.*?</attr>)", Pattern.DOTALL);
    /**
     * Groups are the opening tag, the body and the closing tag, so the body can be filtered and
     * put back between them.
     */
    static final Pattern STYLEABLE = Pattern.compile("(<declare-styleable\\b[^>]*>)(.*?)(</declare-styleable>)", Pattern.DOTALL);
    /**
     * Finds a -vN qualifier followed by a dash or the end: "drawable-v31" gives 31.
     */
    static final Pattern VERSION = Pattern.compile("-v(\\d+)(-|$)");
    static final Map<String, String> PLAIN = Map.of("color", "#ff808080", "dimen", "0dp", "integer", "0",
            "bool", "false");

    static void readMacros(Path res) throws IOException {
        try (Stream<Path> s = Files.walk(res)) {
            // Only files in values* folders can hold macro definitions.
            for (Path p : (Iterable<Path>) s.filter(MakeResources::isValuesXml)::iterator) {
                Matcher m = MACRO.matcher(Files.readString(p));
                while (m.find()) {
                    macros.put(m.group(1), m.group(2).trim());
                }
            }
        }
    }

    static boolean isValuesXml(Path p) {
        // Any folder whose name starts with values counts, such as values-night or values-v31.
        return p.toString().endsWith(".xml") && p.getParent().getFileName().toString().startsWith("values");
    }

    static void mend(Path res, Path out) throws IOException {
        try (Stream<Path> s = Files.walk(res)) {
            for (Path p : (Iterable<Path>) s.filter(Files::isRegularFile)::iterator) {
                Path rel = res.relativize(p);
                // Each file keeps its relative path under out/res, where the compile job looks for
                // it.
                Path q = out.resolve("res").resolve(rel);
                Files.createDirectories(q.getParent());
                if (!p.toString().endsWith(".xml")) {
                    // Non-XML files, such as images, are copied byte for byte.
                    Files.copy(p, q);
                    continue;
                }
                String text = Files.readString(p);
                String folder = p.getParent().getFileName().toString();
                if (folder.startsWith("values")) {
                    text = mendValues(text);
                } else {
                    // A non-values file that names an unknown framework resource in a versioned
                    // folder is left out when an older folder has the same file; otherwise it is
                    // kept and its references are made plain.
                    if (hasUnknownReference(text) && VERSION.matcher(folder).find() && hasFallback(res, folder, p)) {
                        continue;
                    }
                    text = mendXml(text);
                }
                Files.writeString(q, text);
            }
        }
    }

    static String unmacro(String text) {
        // Macro definitions are removed first so that they never reach aapt2.
        text = MACRO.matcher(text).replaceAll("");
        // Up to five passes resolve macros that refer to other macros; an unknown name stays as it
        // is, so text holding only unknown names stops after five passes.
        for (int i = 0; i < 5 && text.contains("@macro/"); i++) {
            // quoteReplacement keeps any $ or backslash in a macro body literal.
            text = MACRO_REF.matcher(text).replaceAll(m -> Matcher.quoteReplacement(macros.getOrDefault(m.group(1), m.group())));
        }
        return text;
    }

    static String plainReferences(String text) {
        // Example: an unknown @android:color/system_accent1_600 becomes #ff808080, while an
        // unknown @android:drawable/... stays, since drawable has no plain value.
        return FW_REF.matcher(text).replaceAll(m -> known(m.group(1), m.group(2)) || !PLAIN.containsKey(m.group(1))
                ? Matcher.quoteReplacement(m.group()) : PLAIN.get(m.group(1)));
    }

    static boolean hasUnknownReference(String text) {
        Matcher m = FW_REF.matcher(text);
        while (m.find()) {
            if (!known(m.group(1), m.group(2))) {
                return true;
            }
        }
        return false;
    }

    static boolean hasFallback(Path res, String folder, Path file) throws IOException {
        // The folder name without qualifiers: "drawable-v31" gives "drawable".
        String type = folder.split("-")[0];
        String name = file.getFileName().toString();
        try (Stream<Path> s = Files.list(res)) {
            return s.anyMatch(d -> {
                String f = d.getFileName().toString();
                // Another folder of the same type, with or without qualifiers, other than the
                // file's own.
                if (!(f.equals(type) || f.startsWith(type + "-")) || f.equals(folder)) {
                    return false;
                }
                Matcher v = VERSION.matcher(f);
                // With drawable-v31 as the file's folder, drawable or drawable-v23 holding the
                // same file name counts, while drawable-v30 does not.
                return (!v.find() || Integer.parseInt(v.group(1)) < 30) && Files.exists(d.resolve(name));
            });
        }
    }

    static String mendValues(String text) {
        // Macros are resolved first so that their expanded text is also checked by the filters
        // below.
        text = unmacro(text).replaceAll("<eat-comment\\s*/>", "");
        // Style items that set unknown framework attributes are deleted.
        text = STYLE_ITEM.matcher(text).replaceAll(m -> known("attr", m.group(1)) ? Matcher.quoteReplacement(m.group()) : "");
        text = STYLEABLE.matcher(text).replaceAll(m -> Matcher.quoteReplacement(m.group(1)
                + STYLEABLE_ATTR.matcher(m.group(2)).replaceAll(a -> {
                    if (known("attr", a.group(1))) {
                        return Matcher.quoteReplacement(a.group());
                    }
                    // Recorded under the styleable name with dots turned into underscores, which
                    // is how it appears in R; the set is concurrent because the mend jobs run in
                    // parallel.
                    leftOut.computeIfAbsent(styleableName(m.group(1)), k -> ConcurrentHashMap.newKeySet()).add(a.group(1));
                    return "";
                })
                + m.group(3)));
        return plainReferences(text);
    }

    static String mendXml(String text) {
        text = unmacro(text);
        // Unknown android: attributes are removed from elements, for example android:lStar="...".
        text = FW_XML_ATTR.matcher(text).replaceAll(m -> known("attr", m.group(1)) ? Matcher.quoteReplacement(m.group()) : "");
        return plainReferences(text);
    }

    static String styleableName(String tag) {
        Matcher n = Pattern.compile("name=\"([^\"]+)\"").matcher(tag);
        // A tag without a name gives "".
        return n.find() ? n.group(1).replace('.', '_') : "";
    }

    // ---------------------------------------------------------------- framework attributes left out

    /** android.R.attr of the SDK that the tests run: name -> id. */
    static Map<String, Integer> frameworkAttrs(Path androidAll) throws Exception {
        Map<String, Integer> ids = new HashMap<>();
        // The null parent keeps the lookup to the jar and the bootstrap classes, so android.R$attr
        // comes from ANDROID_ALL_JAR; the loader is closed afterwards.
        try (URLClassLoader loader = new URLClassLoader(new URL[] {androidAll.toUri().toURL()}, null)) {
            for (java.lang.reflect.Field f : Class.forName("android.R$attr", false, loader).getFields()) {
                // Only int fields are attribute ids; getInt(null) reads the static value.
                if (f.getType() == int.class) {
                    ids.put(f.getName(), f.getInt(null));
                }
            }
        }
        return ids;
    }

    /**
     * Groups: 1 the indent, 2 the styleable name, 3 the array body, 4 the run of NAME_* index
     * fields with the same indent that follows it.
     */
    static final Pattern R_STYLEABLE = Pattern.compile(
            "( *)public static final int\\[\\] (\\w+)=\\{([^}]*)\\};\n((?:\\1public static final int \\2_\\w+=\\d+;\n)*)");
    static final Pattern R_INDEX = Pattern.compile("public static final int (\\w+)=(\\d+);");

    /** Puts the framework attributes that mending left out back into the styleables of an aapt2 R.java. */
    static String restoreFrameworkAttrs(String java, Map<String, Integer> frameworkAttrs) {
        return R_STYLEABLE.matcher(java).replaceAll(m -> {
            // A styleable with nothing left out is returned unchanged.
            Set<String> add = leftOut.get(m.group(2));
            if (add == null) {
                return Matcher.quoteReplacement(m.group());
            }
            String indent = m.group(1);
            String name = m.group(2);
            String body = m.group(3).replaceAll("\\s", "");
            List<Integer> ids = new ArrayList<>();
            for (String id : body.isEmpty() ? new String[0] : body.split(",")) {
                // Long.decode then a cast accepts hex ids whose high bit is set.
                ids.add((int) Long.decode(id).longValue());
            }
            String[] fields = new String[ids.size()];
            Matcher i = R_INDEX.matcher(m.group(4));
            while (i.find()) {
                // Each index field is placed at the array position it names.
                fields[Integer.parseInt(i.group(2))] = i.group(1);
            }
            List<Object[]> entries = new ArrayList<>();   // {id, field}
            for (int k = 0; k < ids.size(); k++) {
                entries.add(new Object[] {ids.get(k), fields[k]});
            }
            // A TreeSet gives a fixed order; an attribute unknown to the SDK or already present is
            // skipped.
            for (String attr : new TreeSet<>(add)) {
                Integer id = frameworkAttrs.get(attr);
                String field = name + "_android_" + attr;
                if (id != null && entries.stream().noneMatch(e -> field.equals(e[1]))) {
                    entries.add(new Object[] {id, field});
                }
            }
            // Sorted as unsigned ids, so framework ids such as 0x0101... come before 0x7f...; an
            // array {0x7f040001} plus one framework attribute becomes {framework id, 0x7f040001},
            // and the old field moves from index 0 to 1.
            entries.sort(Comparator.comparingLong(e -> (Integer) e[0] & 0xffffffffL));
            StringBuilder b = new StringBuilder(indent).append("public static final int[] ").append(name).append("={\n");
            for (int k = 0; k < entries.size(); k++) {
                // Four ids per line, with commas between them and a newline after every fourth and
                // the last.
                b.append(k % 4 == 0 ? indent + "  " : " ").append(String.format("0x%08x", (Integer) entries.get(k)[0]))
                        .append(k + 1 < entries.size() ? "," : "").append(k % 4 == 3 || k + 1 == entries.size() ? "\n" : "");
            }
            b.append(indent).append("};\n");
            for (int k = 0; k < entries.size(); k++) {
                if (entries.get(k)[1] != null) {
                    // Each index field gets its new position; entries without a field name get
                    // none.
                    b.append(indent).append("public static final int ").append(entries.get(k)[1]).append('=').append(k).append(";\n");
                }
            }
            return Matcher.quoteReplacement(b.toString());
        });
    }

    // ---------------------------------------------------------------- packages and R classes

    static String packageOf(Path manifest) throws IOException {
        Matcher m = PACKAGE.matcher(Files.readString(manifest));
        if (!m.find()) {
            throw new IllegalStateException("no package in " + manifest);
        }
        return m.group(1);
    }

    /** Packages whose R the code names: a given R file, an import of PACKAGE.R, a PACKAGE.R.TYPE.NAME. */
    static Set<String> appPackages(Path src) throws IOException {
        Set<String> found = new TreeSet<>();
        // The first alternative is an import of PACKAGE.R; the second is a qualified
        // PACKAGE.R.type.name not preceded by a word character or dot, so
        // androidx.appcompat.R.attr.x yields androidx.appcompat.
        Pattern imp = Pattern.compile("^import ([a-z][\\w.]*)\\.R;?\\s*$|(?<![\\w.])([a-z]\\w*(?:\\.[a-z]\\w*)+)\\.R\\.[a-z]+\\.\\w", Pattern.MULTILINE);
        try (Stream<Path> s = Files.walk(src)) {
            for (Path p : (Iterable<Path>) s.filter(Files::isRegularFile)::iterator) {
                String n = p.getFileName().toString();
                if (!n.endsWith(".java") && !n.endsWith(".kt")) {
                    continue;
                }
                if (n.matches("R(\\$\\w+)?\\.java")) {
                    // A hand-written R file gives the package of its folder, relative to src.
                    found.add(src.relativize(p.getParent()).toString().replace('/', '.'));
                }
                // ISO-8859-1 decodes any byte, so an odd source file never fails to read.
                String text = Files.readString(p, StandardCharsets.ISO_8859_1);
                // A cheap check that skips files that cannot name any R.
                if (!text.contains(".R")) {
                    continue;
                }
                Matcher m = imp.matcher(text);
                while (m.find()) {
                    found.add(m.group(1) != null ? m.group(1) : m.group(2));
                }
            }
        }
        // Platform packages have their own R and need no copy.
        found.removeIf(p -> p.equals("android") || p.startsWith("android.") || p.startsWith("com.android."));
        return found;
    }

    /** R.txt: "int TYPE NAME 0x7f..." and "int[] styleable NAME { ids }" lines. */
    static class Symbols {
        /**
         * Resource type to name to id.
         */
        final Map<String, Map<String, Integer>> ints = new TreeMap<>();
        /**
         * Styleable name to its array of attribute ids.
         */
        final Map<String, int[]> arrays = new TreeMap<>();
        /**
         * Index field name, such as Foo_bar, to its position in the array of Foo.
         */
        final Map<String, Integer> indices = new LinkedHashMap<>();

        static Symbols read(Path file) throws IOException {
            Symbols s = new Symbols();
            for (String line : Files.readAllLines(file)) {
                // At most four words, so an array body with spaces stays one word.
                String[] w = line.trim().split("\\s+", 4);
                if (w.length < 4) {
                    continue;
                }
                if (w[0].equals("int[]")) {
                    String body = w[3].replaceAll("[{}\\s]", "");
                    int[] ids = body.isEmpty() ? new int[0]
                            : Stream.of(body.split(",")).mapToInt(x -> Integer.decode(x).intValue()).toArray();
                    s.arrays.put(w[2], ids);
                } else if (w[1].equals("styleable")) {
                    // Lines of the form "int styleable Foo_bar 3" carry array positions, not ids.
                    s.indices.put(w[2], Integer.decode(w[3]));
                } else {
                    // Long.decode then a cast accepts ids with the high bit set.
                    s.ints.computeIfAbsent(w[1], k -> new TreeMap<>()).put(w[2], (int) Long.decode(w[3]).longValue());
                }
            }
            return s;
        }
    }

    static int writeLibraryR(String pkg, Symbols lib, Symbols table, Path gen) throws IOException {
        int missing = 0;
        StringBuilder b = new StringBuilder();
        b.append("package ").append(pkg).append(";\n\npublic final class R {\n    private R() {\n    }\n");
        Map<String, Map<String, Integer>> ints = new TreeMap<>(lib.ints);
        for (Map.Entry<String, Map<String, Integer>> t : ints.entrySet()) {
            b.append("\n    public static final class ").append(t.getKey()).append(" {\n        private ")
                    .append(t.getKey()).append("() {\n        }\n\n");
            // Ids come from the linked table; a name the table lacks is left out and counted.
            Map<String, Integer> have = table.ints.getOrDefault(t.getKey(), Map.of());
            for (String name : t.getValue().keySet()) {
                Integer id = have.get(name);
                if (id == null) {
                    missing++;
                    continue;
                }
                b.append("        public static final int ").append(name).append(" = 0x")
                        .append(Integer.toHexString(id)).append(";\n");
            }
            b.append("    }\n");
        }
        if (!lib.arrays.isEmpty()) {
            Map<String, Integer> attrs = table.ints.getOrDefault("attr", Map.of());
            b.append("\n    public static final class styleable {\n        private styleable() {\n        }\n\n");
            for (Map.Entry<String, int[]> s : lib.arrays.entrySet()) {
                String name = s.getKey();
                int[] ids = s.getValue();
                String[] attrNames = new String[ids.length];
                for (Map.Entry<String, Integer> i : lib.indices.entrySet()) {
                    // A key belongs to Foo only if no longer styleable such as Foo_Bar also
                    // prefixes it, so Foo_Bar_x is not read as attribute Bar_x of Foo.
                    if (i.getKey().startsWith(name + "_") && i.getValue() < ids.length
                            && lib.arrays.keySet().stream().noneMatch(o -> o.length() > name.length()
                                    && o.startsWith(name + "_") && i.getKey().startsWith(o + "_"))) {
                        attrNames[i.getValue()] = i.getKey().substring(name.length() + 1);
                    }
                }
                List<long[]> resolved = new ArrayList<>();   // {id, old index}
                for (int i = 0; i < ids.length; i++) {
                    int id = ids[i];
                    // Ids in the framework package 0x01 are kept as R.txt gives them; others take
                    // the table's attr id of the same name, or 0 and are counted missing.
                    if ((id >>> 24) != 0x01) {
                        Integer now = attrNames[i] == null ? null : attrs.get(attrNames[i]);
                        if (now == null) {
                            missing++;
                            id = 0;
                        } else {
                            id = now;
                        }
                    }
                    // Each entry keeps its old position, so the index fields can follow their
                    // attribute after sorting.
                    resolved.add(new long[] {id & 0xffffffffL, i});
                }
                // Sorted as unsigned ids, like aapt2's styleable arrays, so each index field is
                // the attribute's new position.
                resolved.sort(Comparator.comparingLong(x -> x[0]));
                b.append("        public static final int[] ").append(name).append(" = {");
                for (int i = 0; i < resolved.size(); i++) {
                    b.append(i == 0 ? " " : ", ").append("0x").append(Long.toHexString(resolved.get(i)[0]));
                }
                b.append(" };\n");
                for (int i = 0; i < resolved.size(); i++) {
                    String a = attrNames[(int) resolved.get(i)[1]];
                    if (a != null) {
                        b.append("        public static final int ").append(name).append('_').append(a)
                                .append(" = ").append(i).append(";\n");
                    }
                }
            }
            b.append("    }\n");
        }
        b.append("}\n");
        // The R goes under the package's folder in gen, beside the ones aapt2 wrote.
        Path out = gen.resolve(pkg.replace('.', '/')).resolve("R.java");
        Files.createDirectories(out.getParent());
        Files.writeString(out, b.toString());
        return missing;
    }

    // ---------------------------------------------------------------- helpers

    static void run(String... cmd) throws IOException, InterruptedException {
        // stderr is merged into stdout and all output is read before waitFor, so the process
        // cannot block and its messages go into the error.
        Process p = new ProcessBuilder(cmd).redirectErrorStream(true).start();
        String out = new String(p.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        if (p.waitFor() != 0) {
            // The command is cut to its first 300 characters in the message.
            throw new IllegalStateException(String.join(" ", cmd).replaceAll("(.{300}).*", "$1 ...") + " failed:\n" + out);
        }
    }

    static void deleteTree(Path dir) throws IOException {
        if (!Files.exists(dir)) {
            return;
        }
        try (Stream<Path> s = Files.walk(dir)) {
            // Reverse order visits children before their parents, so each directory is empty when
            // it is deleted; an IOException is wrapped because the lambda cannot throw it.
            s.sorted(Comparator.reverseOrder()).forEach(p -> {
                try {
                    Files.delete(p);
                } catch (IOException e) {
                    throw new UncheckedIOException(e);
                }
            });
        }
    }
}
