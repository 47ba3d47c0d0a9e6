import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardOpenOption;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.TreeMap;
import java.util.HashMap;
import java.util.Map;
import java.util.Comparator;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;
import java.util.stream.Stream;

/**
 * Build tool: which sources of the stay-out list compile now, and which sources of the build no
 * longer do. Kotlin and Java are compiled together as the Maven build compiles them: kotlinc first,
 * seeing the Java sources, then javac with Kotlin's classes on its path. A file with an error is
 * dropped and the round runs again, until both compile clean and neither lacks a file that the other
 * dropped. Run from the project's root.
 *
 *   java build/Regrow.java snapshot DIR
 *       compiles the build (mvn compile) and keeps target/classes, the class path and the commit in
 *       DIR: the base of the parts' rounds.
 *   java build/Regrow.java part --base DIR [--folders FILE]... [--r DIR] [--write]
 *       a part's round: the stay-out files under the folders (one path prefix a line, as
 *       ../shared/parts/NAME.folders) and every source changed since DIR's commit, compiled against
 *       DIR's build (and the R sources of --r, where the part changed res/). --write takes what
 *       compiles off stay-out.txt. A changed source of the build that no longer compiles is an error.
 *   java build/Regrow.java land [--folders FILE]... [--write]
 *       the landing: every source of the build, and the stay-out files under the folders, compiled
 *       from scratch (mvn clean generate-sources first). --write takes what compiles off
 *       stay-out.txt and puts what no longer compiles on it.
 *   java build/Regrow.java check --base DIR FILE...
 *       the errors that the given sources have of their own, all the other sources (but those
 *       that stay out for good) being there: javac on a source path of them all, against DIR's
 *       build; a Kotlin source with every Kotlin and Java source.
 *   java build/Regrow.java errors --base DIR
 *       every source but those that stay out for good, compiled at once against DIR's build: the
 *       errors each file has of its own when all the others are there (target/regrow/counts.txt).
 *   java build/Regrow.java knot [--folders FILE]... [--cut FILE]
 *       from the last `errors` run's counts: the stay-out sources that the launcher Camera and
 *       CameraApplication reach (by imports and same-package names), none of which compiles until
 *       all of them have no error of their own. Writes target/regrow/knot.txt (depth, own errors,
 *       path; depth = steps from those two) and prints the files and errors under the FILEs'
 *       folders. With --cut, the paths that begin with one of the FILE's lines (but those that
 *       begin with a line "!PATH") are not gone through: the knot is what stays once the program's
 *       links into them are cut, and target/regrow/links.txt names those links.
 *
 * The paths that stay out for good, in stay-out.txt's section of its own, are never tried. The
 * errors of the last rounds go to target/regrow/errors.txt.
 */
public class Regrow {
    static final Pattern PIECE = Pattern.compile("\\.\\d+\\.(java|kt)$");
    static final Pattern JAVA_ERROR = Pattern.compile("^(\\S+\\.java):\\d+: error:", Pattern.MULTILINE);
    static final Pattern KOTLIN_TOP = Pattern.compile("(?m)^(?:(?:public|internal|inline|suspend|data|sealed|abstract|open"
            + "|enum|annotation|const|private|operator|infix|tailrec|fun) )*(?:fun|val|var|class|object|interface|typealias)"
            + "\\s+(?:<[^>]*>\\s*)?(?:[\\w.<>?, ]+\\.)?(\\w+)");
    static final Pattern KOTLIN_ERROR = Pattern.compile(
            "^(?:e: (?:file://)?)?(\\S+?\\.(?:kt|java)):\\d+:\\d+:? error: ", Pattern.MULTILINE);
    static final String FOR_GOOD = "# Staying out for good (README.md, \"What stays out\", says why):";
    static final String NOT_YET = "# Not brought in yet:";
    static final Pattern DUPLICATE = Pattern.compile("error: duplicate class: (\\S+)");
    static final Path ROOT = Path.of("").toAbsolutePath();
    static final Path WORK = ROOT.resolve("target/regrow");
    static final String M2 = System.getProperty("user.home") + "/.m2/repository/";
    static final String KOTLIN = "2.2.10";

    public static void main(String[] args) throws Exception {
        if (args.length == 0) {
            usage();
        }
        String mode = args[0];
        Path base = null;
        Path r = null;
        boolean write = false;
        List<String> folders = new ArrayList<>();
        List<String> files = new ArrayList<>();
        List<String> cut = new ArrayList<>();
        for (int i = 1; i < args.length; i++) {
            switch (args[i]) {
                case "--base" -> base = Path.of(args[++i]).toAbsolutePath();
                case "--folders" -> folders.addAll(lines(Path.of(args[++i])));
                case "--r" -> r = Path.of(args[++i]).toAbsolutePath();
                case "--cut" -> cut.addAll(lines(Path.of(args[++i])));
                case "--write" -> write = true;
                default -> {
                    if (mode.equals("check") && !args[i].startsWith("--")) {
                        files.add(args[i]);
                    } else if (mode.equals("snapshot") && base == null) {
                        base = Path.of(args[i]).toAbsolutePath();
                    } else {
                        usage();
                    }
                }
            }
        }
        switch (mode) {
            case "snapshot" -> snapshot(base);
            case "check" -> {
                if (base == null || files.isEmpty()) {
                    usage();
                }
                System.exit(check(base, files));
            }
            case "errors" -> {
                if (base == null) {
                    usage();
                }
                errors(base);
            }
            case "knot" -> knot(folders, cut);
            case "part", "land" -> {
                if (mode.equals("part") && base == null) {
                    usage();
                }
                System.exit(grow(mode.equals("land"), base, folders, r, write));
            }
            default -> usage();
        }
    }

    static void usage() {
        System.err.println("usage: java build/Regrow.java snapshot DIR | errors --base DIR | check --base DIR FILE... | part --base DIR [--folders FILE]... "
                + "[--r DIR] [--write] | land [--folders FILE]... [--write] | knot [--folders FILE]... [--cut FILE]");
        System.exit(2);
    }

    /**
     * Every source but those that stay out for good, compiled at once against DIR's build (kotlinc,
     * then javac with the build's Kotlin classes): how many errors each file has of its own when
     * all the others are there. Writes target/regrow/counts.txt (errors, path; a line a file) and
     * the compilers' output beside it.
     */
    static void errors(Path base) throws Exception {
        List<String> header = new ArrayList<>();
        Set<String> keepOut = new TreeSet<>();
        Set<String> out = new TreeSet<>();
        readStayOut(header, keepOut, out);
        Map<String, String> declared = new HashMap<>();
        Set<String> all = new TreeSet<>();
        Set<String> every = sources();
        for (boolean built : new boolean[] {true, false}) {
            for (String f : every) {
                if (!keepOut.contains(f) && out.contains(f) != built && declared.putIfAbsent(declaredClass(f), f) == null) {
                    all.add(f);
                }
            }
        }
        List<String> rSources = new ArrayList<>();
        try (Stream<Path> s = Files.walk(base.resolve("r"))) {
            s.filter(p -> p.toString().endsWith(".java")).forEach(p -> rSources.add(p.toString()));
        }
        String cp = base.resolve("classes") + File.pathSeparator + Files.readString(base.resolve("cp.txt")).trim();
        Set<String> kt = all.stream().filter(f -> f.endsWith(".kt")).collect(Collectors.toCollection(TreeSet::new));
        Set<String> javaFiles = all.stream().filter(f -> f.endsWith(".java")).collect(Collectors.toCollection(TreeSet::new));
        Files.createDirectories(WORK);
        Path kotlinOut = WORK.resolve("kotlin");
        deleteTree(kotlinOut);
        String kotlinLog = kotlinc(kt, javaFiles, rSources, cp, kotlinOut);
        System.err.println("regrow: kotlinc " + kt.size() + " files");
        Files.deleteIfExists(WORK.resolve("kotlin-rounds.log"));
        // kotlinc emits nothing while any file fails: the counts come from the first run, then the
        // failing Kotlin files are dropped until the rest compiles, so that javac sees their classes
        Set<String> emitted = new TreeSet<>(kt);
        for (String log = kotlinLog; ; ) {
            Set<String> bad = files(KOTLIN_ERROR, log);
            bad.retainAll(emitted);
            if (bad.isEmpty()) {
                if (!Files.exists(kotlinOut.resolve("META-INF"))) {
                    System.err.println("regrow: kotlinc emitted nothing (javac sees no Kotlin class of the round):\n" + tail(log));
                }
                break;
            }
            emitted.removeAll(bad);
            deleteTree(kotlinOut);
            log = kotlinc(emitted, javaFiles, rSources, cp, kotlinOut);
            // what a later run drops leans on a file dropped before it: kotlin-rounds.log tells on which
            Files.writeString(WORK.resolve("kotlin-rounds.log"), log, StandardOpenOption.CREATE, StandardOpenOption.APPEND);
            System.err.println("regrow: kotlinc " + emitted.size() + " files without errors of the last run");
        }
        String javaLog = javac(javaFiles, rSources, kotlinOut + File.pathSeparator + cp);
        System.err.println("regrow: javac " + javaFiles.size() + " files");
        Files.writeString(WORK.resolve("kotlin.log"), kotlinLog);
        Files.writeString(WORK.resolve("java.log"), javaLog);
        Map<String, Integer> counts = new java.util.TreeMap<>();
        all.forEach(f -> counts.put(f, 0));
        for (Object[] log : new Object[][] {{KOTLIN_ERROR, kotlinLog}, {JAVA_ERROR, javaLog}}) {
            Matcher m = ((Pattern) log[0]).matcher((String) log[1]);
            while (m.find()) {
                Path f = Path.of(m.group(1)).toAbsolutePath().normalize();
                counts.merge(f.startsWith(ROOT) ? ROOT.relativize(f).toString() : f.toString(), 1, Integer::sum);
            }
        }
        List<String> lines = new ArrayList<>();
        counts.forEach((f, n) -> lines.add(n + " " + (out.contains(f) ? "out " : "in  ") + f));
        Files.write(WORK.resolve("counts.txt"), lines);
        System.err.println("regrow: " + counts.values().stream().filter(n -> n == 0).count() + " of " + counts.size()
                + " files have no errors of their own; counts in " + WORK.resolve("counts.txt"));
    }

    /**
     * The errors that the given sources have of their own, every other source but those that stay
     * out for good being there: javac finds the Java ones it needs on a source path that holds
     * them all (the build's classes of DIR, Kotlin's among them, for the rest); a Kotlin source is
     * compiled with every Kotlin and Java source. Prints the errors of the given files.
     */
    static int check(Path base, List<String> given) throws Exception {
        List<String> header = new ArrayList<>();
        Set<String> keepOut = new TreeSet<>();
        Set<String> out = new TreeSet<>();
        readStayOut(header, keepOut, out);
        Set<String> all = sources();
        all.removeAll(keepOut);
        Path tree = WORK.resolve("srcpath");
        deleteTree(tree);
        for (String f : all) {
            String rel = f.startsWith("stubs/") ? f.substring(6) : f.substring("src/main/java/".length());
            Path link = tree.resolve(rel);
            if (!Files.exists(link, java.nio.file.LinkOption.NOFOLLOW_LINKS)) {
                Files.createDirectories(link.getParent());
                Files.createSymbolicLink(link, ROOT.resolve(f));
            }
        }
        String cp = base.resolve("classes") + File.pathSeparator + Files.readString(base.resolve("cp.txt")).trim();
        Set<String> want = new TreeSet<>();
        for (String f : given) {
            want.add(ROOT.relativize(Path.of(f).toAbsolutePath().normalize()).toString());
        }
        StringBuilder log = new StringBuilder();
        Set<String> kt = want.stream().filter(f -> f.endsWith(".kt")).collect(Collectors.toCollection(TreeSet::new));
        if (!kt.isEmpty()) {
            Path kotlinOut = WORK.resolve("kotlin");
            deleteTree(kotlinOut);
            log.append(kotlinc(all.stream().filter(f -> f.endsWith(".kt")).collect(Collectors.toCollection(TreeSet::new)),
                    all.stream().filter(f -> f.endsWith(".java")).collect(Collectors.toCollection(TreeSet::new)),
                    List.of(), cp + File.pathSeparator + base.resolve("r"), kotlinOut));
        }
        Set<String> javaFiles = want.stream().filter(f -> f.endsWith(".java")).collect(Collectors.toCollection(TreeSet::new));
        if (!javaFiles.isEmpty()) {
            Path javaOut = WORK.resolve("check");
            deleteTree(javaOut);
            Path args = WORK.resolve("check.args");
            List<String> a = new ArrayList<>(List.of("-proc:none", "-nowarn", "-encoding", "UTF-8", "--release", "17",
                    "-Xmaxerrs", "10000000", "-XDshould-stop.ifError=FLOW", "-implicit:none", "-Xprefer:source", "-d", javaOut.toString(),
                    "-sourcepath", tree + File.pathSeparator + base.resolve("r"), "-cp", cp));
            javaFiles.forEach(f -> a.add(ROOT.resolve(f).toString()));
            Files.write(args, a.stream().map(Regrow::quote).collect(Collectors.toList()));
            log.append(run(List.of("javac", "-J-Xmx4g", "@" + args), null, false));
        }
        // the errors of the given files, each with the lines that belong to it
        int errors = 0;
        boolean show = false;
        StringBuilder shown = new StringBuilder();
        for (String line : log.toString().split("\n")) {
            Matcher m = Pattern.compile("^(\\S+\\.(?:java|kt)):\\d+(?::\\d+)?: (error|warning): ").matcher(line);
            if (m.find()) {
                Path f = Path.of(m.group(1)).toAbsolutePath().normalize();
                if (f.startsWith(tree)) {
                    f = f.toRealPath();
                }
                String rel = f.startsWith(ROOT) ? ROOT.relativize(f).toString() : f.toString();
                show = want.contains(rel) && m.group(2).equals("error");
                if (show) {
                    errors++;
                    line = rel + line.substring(m.group(1).length());
                }
            } else if (line.matches("^\\d+ errors?$|^Note: .*|^warning: .*")) {
                show = false;
            }
            if (show) {
                shown.append(line).append('\n');
            }
        }
        System.out.print(shown);
        System.err.println("regrow: " + errors + " errors in " + want.size() + " files");
        return errors == 0 ? 0 : 1;
    }

    static final Pattern IMPORT = Pattern.compile("^\\s*import\\s+(?:static\\s+)?([\\w.]+)", Pattern.MULTILINE);
    static final Pattern WORD = Pattern.compile("\\b[A-Z]\\w*\\b");
    static final Pattern QUALIFIED = Pattern.compile("(?<![\\w.])((?:[a-z_]\\w*\\.)+[A-Za-z_]\\w*)");

    /** The file of the longest prefix (of at least min parts) of a dotted name that names a class, or null. */
    static String classFile(String name, int min, Map<String, String> byName) {
        String[] parts = name.split("\\.");
        for (int k = parts.length; k >= min; k--) {
            String g = byName.get(String.join(".", Arrays.copyOf(parts, k)));
            if (g != null) {
                return g;
            }
        }
        return null;
    }

    /** The knot: what Camera and CameraApplication reach among the sources that are still out. */
    static void knot(List<String> folders, List<String> cut) throws Exception {
        Predicate<String> isCut = f -> cut.stream().anyMatch(c -> !c.startsWith("!") && f.startsWith(c))
                && cut.stream().noneMatch(c -> c.startsWith("!") && f.startsWith(c.substring(1)));
        List<String> links = new ArrayList<>();
        Map<String, Integer> errors = new TreeMap<>();
        Set<String> outside = new HashSet<>();
        for (String l : lines(WORK.resolve("counts.txt"))) {
            String[] f = l.trim().split("\\s+");
            errors.put(f[2], Integer.parseInt(f[0]));
            if (f[1].equals("out")) {
                outside.add(f[2]);
            }
        }
        Map<String, String> byName = new HashMap<>();
        Map<String, Map<String, String>> byPackage = new HashMap<>();
        Map<String, String> text = new HashMap<>();
        Map<String, String> packageOf = new HashMap<>();
        errors.keySet().removeIf(f -> !Files.exists(ROOT.resolve(f)));
        for (String f : errors.keySet()) {
            String t = Files.readString(ROOT.resolve(f), StandardCharsets.ISO_8859_1);
            Matcher m = PACKAGE.matcher(t);
            String pkg = m.find() ? m.group(1) : "";
            String name = f.substring(f.lastIndexOf('/') + 1).replaceAll("\\.(java|kt)$", "");
            text.put(f, t);
            packageOf.put(f, pkg);
            byName.put(pkg + "." + name, f);
            byPackage.computeIfAbsent(pkg, k -> new HashMap<>()).put(name, f);
        }
        // a Kotlin file's other top-level names (functions, extensions, properties, classes) name it too
        for (String f : errors.keySet()) {
            if (f.endsWith(".kt")) {
                Matcher m = KOTLIN_TOP.matcher(text.get(f));
                while (m.find()) {
                    byName.putIfAbsent(packageOf.get(f) + "." + m.group(1), f);
                    byPackage.get(packageOf.get(f)).putIfAbsent(m.group(1), f);
                }
            }
        }
        Map<String, Integer> depth = new LinkedHashMap<>();
        Map<String, String> via = new LinkedHashMap<>();
        List<String> frontier = new ArrayList<>();
        // DataBindingUtil loads the androidx mapper by name when the first binding is inflated
        for (String f : List.of("src/main/java/com/sec/android/app/camera/Camera.java",
                "src/main/java/com/sec/android/app/camera/CameraApplication.java",
                "src/main/java/androidx/databinding/DataBinderMapperImpl.java")) {
            if (outside.contains(f)) {
                depth.put(f, 0);
                frontier.add(f);
            }
        }
        for (int d = 1; !frontier.isEmpty(); d++) {
            List<String> next = new ArrayList<>();
            for (String f : frontier) {
                Set<String> reached = new HashSet<>();
                Matcher m = IMPORT.matcher(text.get(f));
                while (m.find()) {
                    String g = classFile(m.group(1), 1, byName);
                    if (g != null) {
                        reached.add(g);
                    }
                }
                // a class named by its full name in the code (no import) is reached as well
                Matcher q = QUALIFIED.matcher(text.get(f));
                while (q.find()) {
                    String g = classFile(q.group(1), 2, byName);
                    if (g != null) {
                        reached.add(g);
                    }
                }
                Map<String, String> same = byPackage.get(packageOf.get(f));
                Matcher w = WORD.matcher(text.get(f));
                while (w.find()) {
                    String g = same.get(w.group());
                    if (g != null) {
                        reached.add(g);
                    }
                }
                for (String g : new TreeSet<>(reached)) {
                    if (outside.contains(g) && isCut.test(g)) {
                        links.add(f + " -> " + g);
                    } else if (outside.contains(g) && !depth.containsKey(g)) {
                        depth.put(g, d);
                        via.put(g, f);
                        next.add(g);
                    }
                }
            }
            frontier = next;
        }
        List<String> out = new ArrayList<>();
        long total = 0;
        for (Map.Entry<String, Integer> e : depth.entrySet()) {
            out.add(e.getValue() + " " + errors.get(e.getKey()) + " " + e.getKey());
            total += errors.get(e.getKey());
        }
        Files.write(WORK.resolve("knot.txt"), out);
        // knot-via.txt: for each knot file, the first file found that names it (its step towards Camera)
        Files.write(WORK.resolve("knot-via.txt"), via.entrySet().stream().map(e -> e.getKey() + " <- " + e.getValue())
                .collect(Collectors.toList()));
        if (!cut.isEmpty()) {
            Files.write(WORK.resolve("links.txt"), links);
        }
        System.out.println("regrow: the knot holds " + depth.size() + " files with " + total + " errors of their own; "
                + WORK.resolve("knot.txt"));
        if (!folders.isEmpty()) {
            List<String> mine = depth.keySet().stream()
                    .filter(f -> folders.stream().anyMatch(d -> f.startsWith(d.endsWith("/") ? d : d + "/"))).toList();
            System.out.println("  under the folders: " + mine.size() + " files, "
                    + mine.stream().mapToLong(errors::get).sum() + " errors");
        }
    }

    /** stay-out.txt: its header lines, the paths that stay out for good, those not brought in yet. */
    static void readStayOut(List<String> header, Set<String> keepOut, Set<String> out) throws IOException {
        Set<String> section = out;
        for (String l : lines(ROOT.resolve("stay-out.txt"))) {
            if (l.startsWith(FOR_GOOD)) {
                section = keepOut;
            } else if (l.startsWith(NOT_YET)) {
                section = out;
            } else if (l.startsWith("#")) {
                header.add(l);
            } else {
                section.add(l);
            }
        }
    }

    static void snapshot(Path dir) throws Exception {
        run(List.of("mvn", "-B", "-q", "compile"), null, true);
        Path next = Path.of(dir + ".new");
        deleteTree(next);
        Files.createDirectories(next);
        run(List.of("cp", "-r", "target/classes", next.resolve("classes").toString()), null, true);
        run(List.of("cp", "-r", "target/generated-sources/r", next.resolve("r").toString()), null, true);
        Files.writeString(next.resolve("cp.txt"), mavenClassPath());
        Files.writeString(next.resolve("commit"), run(List.of("git", "rev-parse", "HEAD"), null, true).trim() + "\n");
        deleteTree(dir);
        Files.move(next, dir);
        System.out.println("regrow: snapshot of " + Files.readString(dir.resolve("commit")).trim() + " in " + dir);
    }

    static int grow(boolean land, Path base, List<String> folders, Path r, boolean write) throws Exception {
        // stay-out.txt: a header, then the paths that stay out for good (README.md says why) under
        // FOR_GOOD, which are never tried, then those not brought in yet under NOT_YET.
        List<String> header = new ArrayList<>();
        Set<String> keepOut = new TreeSet<>();
        Set<String> out = new TreeSet<>();
        readStayOut(header, keepOut, out);
        out.addAll(keepOut);
        Set<String> every = sources();
        Set<String> tried = new TreeSet<>();
        for (String f : out) {
            if (every.contains(f) && !keepOut.contains(f) && folders.stream().anyMatch(d -> f.equals(d) || f.startsWith(d.endsWith("/") ? d : d + "/"))) {
                tried.add(f);
            }
        }
        Set<String> built = new TreeSet<>();
        Set<String> gone = new TreeSet<>();
        String cp;
        List<String> rSources = new ArrayList<>();
        if (land) {
            run(List.of("mvn", "-B", "-q", "clean", "generate-sources"), null, true);
            for (String f : every) {
                if (!out.contains(f)) {
                    built.add(f);
                }
            }
            cp = ROOT.resolve("target/classes") + File.pathSeparator + mavenClassPath();
            r = ROOT.resolve("target/generated-sources/r");
        } else {
            String commit = Files.readString(base.resolve("commit")).trim();
            Set<String> changed = new TreeSet<>();
            changed.addAll(List.of(run(List.of("git", "diff", "--name-only", commit, "--", "src/main/java", "stubs"),
                    null, true).split("\n")));
            changed.addAll(List.of(run(List.of("git", "ls-files", "--others", "--exclude-standard", "--",
                    "src/main/java", "stubs"), null, true).split("\n")));
            // what left stay-out.txt since the snapshot is not in it either
            Set<String> snapOut = new TreeSet<>(List.of(run(List.of("git", "show", commit + ":stay-out.txt"), null, true)
                    .split("\n")));
            // the classes that the changed sources declare (or declared, if deleted): the sources of
            // the build that name one are compiled again, against the changed ones
            Set<String> names = new TreeSet<>();
            for (String f : changed) {
                if (f.endsWith(".java") || f.endsWith(".kt")) {
                    String name = f.substring(f.lastIndexOf('/') + 1).replaceFirst("\\.(java|kt)$", "");
                    names.add(name);
                    if (!every.contains(f) && !snapOut.contains(f)) {
                        Matcher m = PACKAGE.matcher(run(List.of("git", "show", commit + ":" + f), null, false));
                        gone.add((m.find() ? m.group(1) + "." : "") + name);
                    }
                }
            }
            Pattern uses = names.isEmpty() ? null : Pattern.compile("\\b(" + String.join("|", names) + ")\\b");
            for (String f : every) {
                if (out.contains(f)) {
                    continue;
                }
                if (changed.contains(f) || snapOut.contains(f) || uses != null
                        && uses.matcher(Files.readString(ROOT.resolve(f), StandardCharsets.ISO_8859_1)).find()) {
                    built.add(f);
                }
            }
            cp = base.resolve("classes") + File.pathSeparator + Files.readString(base.resolve("cp.txt")).trim();
        }
        if (r != null && Files.isDirectory(r)) {
            try (Stream<Path> s = Files.walk(r)) {
                s.filter(p -> p.toString().endsWith(".java")).forEach(p -> rSources.add(p.toString()));
            }
        }
        // A source that declares a class which a source of the build (or one tried before it) already
        // declares is a second copy: it is not tried.
        Map<String, String> declared = new HashMap<>();
        for (String f : every) {
            if (!out.contains(f)) {
                declared.put(declaredClass(f), f);
            }
        }
        // so is one that repeats a generated class (R, Manifest)
        for (Path g : new Path[] {r, base == null ? null : base.resolve("r")}) {
            if (g != null && Files.isDirectory(g)) {
                try (Stream<Path> s = Files.walk(g)) {
                    s.filter(p -> p.toString().endsWith(".java")).forEach(p -> declared.put(
                            g.relativize(p).toString().replaceFirst("\\.java$", "").replace('/', '.'), p.toString()));
                }
            }
        }
        for (String f : List.copyOf(tried)) {
            String other = declared.putIfAbsent(declaredClass(f), f);
            if (other != null) {
                tried.remove(f);
                System.out.println("dup " + f + " (declares the class of " + other + ")");
            }
        }
        Set<String> now = new TreeSet<>(built);
        now.addAll(tried);
        System.err.println("regrow: " + built.size() + " sources of the build, " + tried.size() + " from stay-out.txt");

        Files.createDirectories(WORK);
        StringBuilder errors = new StringBuilder();
        Path kotlinOut = WORK.resolve("kotlin");
        while (true) {
            Set<String> kt = now.stream().filter(f -> f.endsWith(".kt")).collect(Collectors.toCollection(TreeSet::new));
            Set<String> javaFiles = now.stream().filter(f -> f.endsWith(".java"))
                    .collect(Collectors.toCollection(TreeSet::new));
            deleteTree(kotlinOut);
            Files.createDirectories(kotlinOut);
            while (!kt.isEmpty()) {
                String log = kotlinc(kt, javaFiles, rSources, cp, kotlinOut);
                Set<String> bad = files(KOTLIN_ERROR, log);
                bad.retainAll(now);
                System.err.println("regrow: kotlinc " + kt.size() + " files, " + bad.size() + " with errors");
                if (bad.isEmpty()) {
                    if (!Files.exists(kotlinOut.resolve("META-INF"))) {
                        throw new IllegalStateException("kotlinc failed without naming a file of the round:\n" + tail(log));
                    }
                    break;
                }
                errors.append(log);
                kt.removeAll(bad);
                now.removeAll(bad);
                javaFiles.removeAll(bad);
                deleteTree(kotlinOut);
                Files.createDirectories(kotlinOut);
            }
            boolean javaDropped = false;
            while (!javaFiles.isEmpty()) {
                String log = javac(javaFiles, rSources, kotlinOut + File.pathSeparator + cp);
                Set<String> bad = files(JAVA_ERROR, log);
                bad.retainAll(now);
                System.err.println("regrow: javac " + javaFiles.size() + " files, " + bad.size() + " with errors");
                // a source of the round that repeats a generated class (R, Manifest) goes
                Matcher dup = DUPLICATE.matcher(log);
                while (dup.find()) {
                    String path = dup.group(1).replace('.', '/');
                    javaFiles.stream().filter(f -> f.endsWith("/" + path + ".java")).forEach(bad::add);
                }
                if (bad.isEmpty()) {
                    if (log.contains(": error:")) {
                        throw new IllegalStateException("javac failed in files outside the round:\n" + tail(log));
                    }
                    break;
                }
                errors.append(log);
                javaFiles.removeAll(bad);
                now.removeAll(bad);
                javaDropped = true;
            }
            // Kotlin may have leant on a Java source that is gone: once more, until nothing drops.
            if (!javaDropped || kt.isEmpty()) {
                break;
            }
        }
        Files.writeString(WORK.resolve("errors.txt"), errors);

        // the snapshot still holds the classes of deleted sources: a source that names one goes
        gone.removeAll(declared.keySet());
        for (String g : gone) {
            String pkg = g.contains(".") ? g.substring(0, g.lastIndexOf('.')) : "";
            Pattern word = Pattern.compile("\\b" + Pattern.quote(g.substring(g.lastIndexOf('.') + 1)) + "\\b");
            for (String f : List.copyOf(now)) {
                String text = Files.readString(ROOT.resolve(f), StandardCharsets.ISO_8859_1);
                Matcher m = PACKAGE.matcher(text);
                String own = m.find() ? m.group(1) : "";
                if (text.contains(g) || own.equals(pkg) && word.matcher(text).find()) {
                    System.out.println("gone " + f + " names the deleted " + g);
                    now.remove(f);
                }
            }
        }
        Set<String> comesIn = new TreeSet<>(tried);
        comesIn.retainAll(now);
        Set<String> goesOut = new TreeSet<>(built);
        goesOut.removeAll(now);
        comesIn.forEach(f -> System.out.println("in  " + f));
        goesOut.forEach(f -> System.out.println("OUT " + f));
        System.err.println("regrow: " + comesIn.size() + " come in, " + goesOut.size()
                + " of the build no longer compile; errors in " + WORK.resolve("errors.txt"));
        if (write) {
            out.removeAll(comesIn);
            if (land) {
                out.addAll(goesOut);
            }
            out.removeAll(keepOut);
            List<String> text = new ArrayList<>(header);
            if (!keepOut.isEmpty()) {
                text.add(FOR_GOOD);
                text.addAll(keepOut);
                text.add(NOT_YET);
            }
            text.addAll(out);
            Files.write(ROOT.resolve("stay-out.txt"), text);
        }
        return !land && !goesOut.isEmpty() ? 1 : 0;
    }

    static final Pattern PACKAGE = Pattern.compile("^\\s*package\\s+([\\w.]+)", Pattern.MULTILINE);

    /** The class that a source is named for: its package and its file's name. */
    static String declaredClass(String f) throws IOException {
        Matcher m = PACKAGE.matcher(Files.readString(ROOT.resolve(f), StandardCharsets.ISO_8859_1));
        String name = f.substring(f.lastIndexOf('/') + 1).replaceFirst("\\.(java|kt)$", "");
        return (m.find() ? m.group(1) + "." : "") + name;
    }

    /** Every source that the build could compile: src/main/java and stubs/ but stubs/framework and pieces. */
    static Set<String> sources() throws IOException {
        Set<String> all = new TreeSet<>();
        for (String root : List.of("src/main/java", "stubs")) {
            try (Stream<Path> s = Files.walk(ROOT.resolve(root))) {
                s.filter(Files::isRegularFile).map(p -> ROOT.relativize(p).toString())
                        .filter(f -> f.endsWith(".java") || f.endsWith(".kt"))
                        .filter(f -> !f.startsWith("stubs/framework/") && !PIECE.matcher(f).find())
                        .forEach(all::add);
            }
        }
        return all;
    }

    static String kotlinc(Set<String> kt, Set<String> javaFiles, List<String> rSources, String cp, Path out)
            throws Exception {
        Path args = WORK.resolve("kotlinc.args");
        // the module is the build's own (camera), so that its internal members are seen in the classes of a snapshot
        List<String> a = new ArrayList<>(List.of("-d", out.toString(), "-cp", cp, "-no-stdlib", "-no-reflect",
                "-module-name", "camera", "-Xfriend-paths=" + cp.split(File.pathSeparator)[0],
                "-jvm-target", "17", "-Xjdk-release=17", "-Xallow-kotlin-package", "-nowarn",
                "-Xplugin=" + jar("kotlin-compose-compiler-plugin-embeddable"),
                "-Xplugin=" + jar("kotlin-parcelize-compiler"),
                "-Xplugin=" + jar("kotlin-serialization-compiler-plugin-embeddable")));
        kt.forEach(f -> a.add(ROOT.resolve(f).toString()));
        javaFiles.forEach(f -> a.add(ROOT.resolve(f).toString()));
        a.addAll(rSources);
        Files.write(args, a.stream().map(Regrow::quote).collect(Collectors.toList()));
        String compiler = Stream.of("org/jetbrains/kotlin/kotlin-compiler-embeddable/" + KOTLIN,
                        "org/jetbrains/kotlin/kotlin-stdlib/" + KOTLIN, "org/jetbrains/kotlin/kotlin-script-runtime/" + KOTLIN,
                        "org/jetbrains/kotlin/kotlin-reflect/1.6.10", "org/jetbrains/kotlin/kotlin-daemon-embeddable/" + KOTLIN,
                        "org/jetbrains/kotlinx/kotlinx-coroutines-core-jvm/1.8.0", "org/jetbrains/intellij/deps/trove4j/1.0.20200330",
                        "org/jetbrains/annotations/13.0")
                .map(d -> {
                    try (Stream<Path> s = Files.list(Path.of(M2 + d))) {
                        return s.filter(p -> p.toString().endsWith(".jar") && !p.toString().endsWith("-sources.jar"))
                                .map(Path::toString).findFirst().orElseThrow(() -> new IllegalStateException("no jar in " + d));
                    } catch (IOException e) {
                        throw new IllegalStateException("not in ~/.m2: " + d + " (run mvn -B compile once)", e);
                    }
                })
                .collect(Collectors.joining(File.pathSeparator));
        return run(List.of("java", "-Xmx8g", "-Xss8m", "-cp", compiler, "org.jetbrains.kotlin.cli.jvm.K2JVMCompiler",
                "@" + args), null, false);
    }

    static String javac(Set<String> javaFiles, List<String> rSources, String cp) throws Exception {
        Path out = WORK.resolve("java");
        deleteTree(out);
        Path args = WORK.resolve("javac.args");
        List<String> a = new ArrayList<>(List.of("-proc:none", "-nowarn", "-encoding", "UTF-8", "--release", "17",
                "-Xmaxerrs", "10000000", "-XDshould-stop.ifError=FLOW", "-implicit:none", "-sourcepath", "", "-d", out.toString(), "-cp", cp));
        javaFiles.forEach(f -> a.add(ROOT.resolve(f).toString()));
        a.addAll(rSources);
        Files.write(args, a.stream().map(Regrow::quote).collect(Collectors.toList()));
        return run(List.of("javac", "-J-Xmx8g", "@" + args), null, false);
    }

    static String jar(String artifact) {
        return M2 + "org/jetbrains/kotlin/" + artifact + "/" + KOTLIN + "/" + artifact + "-" + KOTLIN + ".jar";
    }

    /** The files (relative to the root) that a compiler's output names with an error. */
    static Set<String> files(Pattern p, String log) {
        Set<String> found = new TreeSet<>();
        Matcher m = p.matcher(log);
        while (m.find()) {
            Path f = Path.of(m.group(1)).toAbsolutePath().normalize();
            found.add(f.startsWith(ROOT) ? ROOT.relativize(f).toString() : f.toString());
        }
        return found;
    }

    static String mavenClassPath() throws Exception {
        Path f = WORK.resolve("cp.txt");
        Files.createDirectories(WORK);
        run(List.of("mvn", "-B", "-q", "dependency:build-classpath", "-Dmdep.outputFile=" + f), null, true);
        return Files.readString(f).trim();
    }

    static String run(List<String> cmd, Path dir, boolean check) throws Exception {
        ProcessBuilder pb = new ProcessBuilder(cmd).redirectErrorStream(true);
        if (dir != null) {
            pb.directory(dir.toFile());
        }
        Process p = pb.start();
        String text = new String(p.getInputStream().readAllBytes());
        int rc = p.waitFor();
        if (check && rc != 0) {
            throw new IllegalStateException(String.join(" ", cmd) + " failed (" + rc + "):\n" + tail(text));
        }
        return text;
    }

    static List<String> lines(Path f) throws IOException {
        return Files.readAllLines(f).stream().map(String::strip).filter(l -> !l.isEmpty()).collect(Collectors.toList());
    }

    static String quote(String s) {
        return "\"" + s.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
    }

    static String tail(String s) {
        return s.length() > 4000 ? s.substring(s.length() - 4000) : s;
    }

    static void deleteTree(Path dir) throws IOException {
        if (!Files.exists(dir)) {
            return;
        }
        try (Stream<Path> s = Files.walk(dir)) {
            for (Path p : s.sorted(Comparator.reverseOrder()).collect(Collectors.toList())) {
                Files.delete(p);
            }
        }
    }
}
