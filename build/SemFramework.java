import java.io.IOException;
import java.io.StringWriter;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.nio.file.FileSystem;
import java.nio.file.FileSystems;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.HexFormat;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.TreeSet;
import java.util.jar.JarEntry;
import java.util.jar.JarOutputStream;
import java.util.stream.Collectors;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import javax.tools.JavaCompiler;
import javax.tools.ToolProvider;

import org.objectweb.asm.ClassReader;
import org.objectweb.asm.ClassWriter;
import org.objectweb.asm.Opcodes;
import org.objectweb.asm.Type;
import org.objectweb.asm.commons.ClassRemapper;
import org.objectweb.asm.commons.SimpleRemapper;
import org.objectweb.asm.signature.SignatureReader;
import org.objectweb.asm.signature.SignatureVisitor;
import org.objectweb.asm.signature.SignatureWriter;
import org.objectweb.asm.tree.AbstractInsnNode;
import org.objectweb.asm.tree.ClassNode;
import org.objectweb.asm.tree.FieldInsnNode;
import org.objectweb.asm.tree.FieldNode;
import org.objectweb.asm.tree.InnerClassNode;
import org.objectweb.asm.tree.InsnList;
import org.objectweb.asm.tree.InsnNode;
import org.objectweb.asm.tree.MethodInsnNode;
import org.objectweb.asm.tree.MethodNode;
import org.objectweb.asm.tree.VarInsnNode;

/**
 * Build step: the phone firmware's vendor members of Android's framework classes, and the vendor
 * fork's members of the androidx/Material classes (the AARs' classes).
 *
 * The app was written for a firmware whose framework classes carry vendor members that android-all
 * (the AOSP framework Robolectric runs) lacks, such as View#semSetRoundedCorners(int) or
 * Build.VERSION.SEM_PLATFORM_INT, and for the vendor's fork of androidx, whose classes carry sesl*
 * members (Preference#seslSetSummaryColor, RecyclerView#seslSetFadingEdgeEnabled ...). The app's
 * code calls them as they are; this step writes those classes again with the members added, each
 * delegating to a mixin.
 *
 * Mixins (stubs/framework, one source tree; the path mirrors the package):
 *   - A mixin of class p.X (of android-all, or of an AAR given with --aars) is the public class
 *     p.XSem (file stubs/framework/p/XSem.java).
 *     Its public static nested class Y (p.XSem.Y) is the mixin of the nested class p.X.Y; when X has
 *     no nested class Y, XSem.Y is added to X as the nested class X.Y (a copy; it must name nothing
 *     of its mixin: constant holders and the like). Other nested classes are the mixin's helpers.
 *   - public static method m(X self, A...)  -> instance method X#m(A...), calling XSem.m(this, ...)
 *     (the first parameter is of the target's own type; an interface gets a default method; where a
 *     superclass of X has m(A...), it is overridden).
 *   - any other public static method m(A...) -> static method X.m(A...), calling XSem.m(...)
 *   - public static method before$m(X self, A...) (void) -> runs at the start of X#m(A...);
 *     public static method after$m(X self, A...) (void), or after$m(X self, A..., R result)
 *     returning R for an X#m(A...) that returns R -> runs when X#m(A...) returns and answers its
 *     result. X's own m keeps its code under a private name and m calls the hooks around it; where
 *     only a superclass of X has m, X gets an m that calls the hooks around super.m (this is how
 *     the fork's classes do more in a method that they inherit or already have).
 *   - public static void init$(X self, A...) -> constructor X(A...), which runs X's constructor
 *     without arguments and then init$ (for the fork's extra constructors).
 *   - public static void public$m(X self, A...) -> X's own m(A...), package-private or protected,
 *     becomes public (the fork's classes open some of their members to callers in other packages);
 *     the mixin method's body is never called.
 *   - an interface that the mixin implements (declare the mixin abstract) -> X implements it too;
 *     the mixin adds its methods as above.
 *   - public static final field with a constant value -> the same constant field on X.
 *   - other public static field F -> static field X.F, set from XSem.F at the end of X's static
 *     initialiser.
 *   - public instance field F -> instance field X.F with its default value (the mixin is never
 *     instantiated; the field is the state that the firmware keeps in the object).
 *   - everything else of a mixin (private members, helpers) stays in the mixin.
 *   Mixins are compiled against plain android-all, the AARs' classes and the --cp class path (and
 *   stubs/ on the source path, for the vendor classes they name), so they cannot call members added
 *   here (a mixin may call another mixin's static methods); they may use the package-private and
 *   hidden members of the classes of their package.
 *
 * Outputs (each only when the mixins, the stub sources they use, android-all, the AARs or this tool
 * changed):
 *   CLASSES/...                    the changed classes, the added nested classes and the mixin
 *                                  classes, ahead of android-all for javac and kotlinc and over the
 *                                  AARs' classes unpacked there (with the unchanged nested classes
 *                                  of each changed class, since kotlinc looks for X$Y only where it
 *                                  found X);
 *   WORK/android-all-VERSION.jar   a copy of android-all with the changed framework classes and
 *                                  their mixins, which the tests' Robolectric loads instead of the
 *                                  plain one (robolectric.offline, robolectric.dependency.dir=WORK);
 *                                  the AARs' changed classes reach the tests through CLASSES;
 *   WORK/sem-framework.jar         all of CLASSES' share plus the stub classes the mixins name, for
 *                                  the class path of tools outside the build; copied to PUBLISH if
 *                                  given.
 *
 *   java -cp asm.jar:asm-tree.jar:asm-commons.jar build/SemFramework.java \
 *       ANDROID_ALL_JAR MIXINS_DIR STUBS_DIR CLASSES_DIR WORK_DIR [PUBLISH_JAR] [--aars DIR] [--cp PATH]
 *
 *   --aars DIR: the AARs' class jars, as DIR/NAME/classes.jar and DIR/NAME/libs/*.jar (the build's
 *               unpacked AARs) or DIR/*.jar; the classes that mixins name are taken from there.
 *   --cp PATH:  more class path for compiling the mixins and finding superclasses (CLASSES_DIR and
 *               PUBLISH_JAR themselves are left out of it).
 */
public class SemFramework {

    static final String SUFFIX = "Sem";
    static final String BEFORE = "before$";
    static final String AFTER = "after$";
    static final String INIT = "init$";
    static final String PUBLIC = "public$";

    public static void main(String[] args) throws Exception {
        List<String> positional = new ArrayList<>();
        Path aars = null;
        List<Path> cp = new ArrayList<>();
        for (int i = 0; i < args.length; i++) {
            if (args[i].equals("--aars")) {
                aars = Path.of(args[++i]);
            } else if (args[i].equals("--cp")) {
                for (String e : args[++i].split(java.io.File.pathSeparator)) {
                    if (!e.isEmpty()) {
                        cp.add(Path.of(e));
                    }
                }
            } else {
                positional.add(args[i]);
            }
        }
        if (positional.size() < 5) {
            throw new IllegalArgumentException("usage: SemFramework ANDROID_ALL_JAR MIXINS_DIR STUBS_DIR CLASSES_DIR"
                    + " WORK_DIR [PUBLISH_JAR] [--aars DIR] [--cp PATH]");
        }
        Path androidAll = Path.of(positional.get(0));
        Path mixins = Path.of(positional.get(1));
        Path stubs = Path.of(positional.get(2));
        Path classes = Path.of(positional.get(3));
        Path work = Path.of(positional.get(4));
        Path publish = positional.size() > 5 ? Path.of(positional.get(5)) : null;
        new SemFramework(androidAll, mixins, stubs, classes, work, publish, aarJars(aars), cp).run();
    }

    final Path androidAll, mixins, stubs, classes, work, publish;
    final Path stamp, augmented, semJar;
    final List<Path> aars;
    final List<Path> cp;

    SemFramework(Path androidAll, Path mixins, Path stubs, Path classes, Path work, Path publish, List<Path> aars,
            List<Path> cp) {
        this.androidAll = androidAll;
        this.mixins = mixins;
        this.stubs = stubs;
        this.classes = classes;
        this.work = work;
        this.publish = publish;
        this.aars = aars;
        Path classesAbs = classes.toAbsolutePath().normalize();
        Path publishAbs = publish == null ? null : publish.toAbsolutePath().normalize();
        this.cp = cp.stream().filter(e -> !e.toAbsolutePath().normalize().equals(classesAbs)
                && !e.toAbsolutePath().normalize().equals(publishAbs)).collect(Collectors.toList());
        this.stamp = work.resolve("stamp");
        this.augmented = work.resolve(androidAll.getFileName());
        this.semJar = work.resolve("sem-framework.jar");
    }

    /** The AARs' class jars under DIR: DIR/NAME/classes.jar, DIR/NAME/libs/*.jar and DIR/*.jar. */
    static List<Path> aarJars(Path dir) throws IOException {
        List<Path> jars = new ArrayList<>();
        if (dir == null || !Files.isDirectory(dir)) {
            return jars;
        }
        try (var list = Files.list(dir)) {
            for (Path p : (Iterable<Path>) list.sorted()::iterator) {
                if (Files.isRegularFile(p) && p.toString().endsWith(".jar")) {
                    jars.add(p);
                } else if (Files.isDirectory(p)) {
                    if (Files.isRegularFile(p.resolve("classes.jar"))) {
                        jars.add(p.resolve("classes.jar"));
                    }
                    Path libs = p.resolve("libs");
                    if (Files.isDirectory(libs)) {
                        try (var l = Files.list(libs)) {
                            l.filter(j -> j.toString().endsWith(".jar")).sorted().forEach(jars::add);
                        }
                    }
                }
            }
        }
        return jars;
    }

    /** Where the classes to weave (and their superclasses) are read: android-all, then the AARs, then --cp. */
    final class Classes implements AutoCloseable {
        final ZipFile all;
        final List<ZipFile> libraries = new ArrayList<>();
        final List<ZipFile> others = new ArrayList<>();

        Classes() throws IOException {
            all = new ZipFile(androidAll.toFile());
            for (Path j : aars) {
                libraries.add(new ZipFile(j.toFile()));
            }
            for (Path j : cp) {
                if (Files.isRegularFile(j)) {
                    others.add(new ZipFile(j.toFile()));
                }
            }
        }

        /** The jar that holds the class (internal name), or null. */
        ZipFile jarOf(String name) {
            String entry = name + ".class";
            if (all.getEntry(entry) != null) {
                return all;
            }
            for (ZipFile z : libraries) {
                if (z.getEntry(entry) != null) {
                    return z;
                }
            }
            for (ZipFile z : others) {
                if (z.getEntry(entry) != null) {
                    return z;
                }
            }
            return null;
        }

        boolean weavable(String name) {
            ZipFile z = jarOf(name);
            return z == all || libraries.contains(z);
        }

        byte[] bytes(String name) throws IOException {
            ZipFile z = jarOf(name);
            if (z == null) {
                return null;
            }
            try (var in = z.getInputStream(z.getEntry(name + ".class"))) {
                return in.readAllBytes();
            }
        }

        ClassNode node(String name) throws IOException {
            byte[] b = bytes(name);
            return b == null ? null : SemFramework.node(b);
        }

        @Override
        public void close() throws IOException {
            all.close();
            for (ZipFile z : libraries) {
                z.close();
            }
            for (ZipFile z : others) {
                z.close();
            }
        }
    }

    void run() throws Exception {
        Files.createDirectories(work);
        List<Path> sources = javaFiles(mixins);
        if (upToDate(sources)) {
            publish();
            return;
        }
        long start = System.currentTimeMillis();
        Path out = work.resolve("mixin-classes");
        deleteTree(out);
        Files.createDirectories(out);
        List<Path> stubDeps = compile(sources, out);

        // The class files of the mixin sources (by their path) and of the stubs they name.
        Map<String, byte[]> mixinClasses = new TreeMap<>();
        Map<String, byte[]> stubClasses = new TreeMap<>();
        TreeSet<String> mixinTops = new TreeSet<>();
        for (Path s : sources) {
            String rel = mixins.relativize(s).toString().replace('\\', '/');
            mixinTops.add(rel.substring(0, rel.length() - ".java".length()));
        }
        try (var walk = Files.walk(out)) {
            for (Path p : (Iterable<Path>) walk.filter(Files::isRegularFile)::iterator) {
                String name = out.relativize(p).toString().replace('\\', '/');
                name = name.substring(0, name.length() - ".class".length());
                String top = name.contains("$") ? name.substring(0, name.indexOf('$')) : name;
                (mixinTops.contains(top) ? mixinClasses : stubClasses).put(name, Files.readAllBytes(p));
            }
        }
        for (String top : mixinTops) {
            if (!mixinClasses.containsKey(top)) {
                throw new IllegalStateException("stubs/framework/" + top + ".java must declare the public class "
                        + top.replace('/', '.') + " (the path mirrors the package)");
            }
            if (!top.endsWith(SUFFIX)) {
                throw new IllegalStateException(top + ": a mixin's name is its target class's name and " + SUFFIX);
            }
        }

        // The classes with their members added, and the nested classes added to them; android-all's
        // (framework) apart from the AARs' (library).
        Map<String, byte[]> framework = new TreeMap<>();
        Map<String, byte[]> library = new TreeMap<>();
        Map<String, byte[]> frameworkMixins = new TreeMap<>();
        Map<String, byte[]> libraryMixins = new TreeMap<>();
        Map<String, byte[]> companions = new TreeMap<>();
        List<String> report = new ArrayList<>();
        try (Classes all = new Classes()) {
            for (String top : mixinTops) {
                String target = top.substring(0, top.length() - SUFFIX.length());
                ZipFile jar = all.jarOf(target);
                if (jar == null || !all.weavable(target)) {
                    throw new IllegalStateException(top + ": neither android-all nor an AAR has the class " + target);
                }
                boolean isFramework = jar == all.all;
                Map<String, byte[]> woven = new TreeMap<>();
                weave(all, mixinClasses, top, target, woven, report);
                (isFramework ? framework : library).putAll(woven);
                for (Map.Entry<String, byte[]> e : mixinClasses.entrySet()) {
                    if (e.getKey().equals(top) || e.getKey().startsWith(top + "$")) {
                        (isFramework ? frameworkMixins : libraryMixins).put(e.getKey(), e.getValue());
                    }
                }
                // kotlinc looks for a nested class (X$Y) only in the class path entry where it found
                // X: the unchanged nested classes of each changed class go with it.
                for (var entries = jar.entries(); entries.hasMoreElements();) {
                    ZipEntry e = entries.nextElement();
                    String n = e.getName();
                    if (!n.endsWith(".class") || !n.contains("$")) {
                        continue;
                    }
                    n = n.substring(0, n.length() - ".class".length());
                    if (woven.containsKey(n) || !n.startsWith(target + "$")) {
                        continue;
                    }
                    for (String outer = n; outer.contains("$"); ) {
                        outer = outer.substring(0, outer.lastIndexOf('$'));
                        if (woven.containsKey(outer)) {
                            try (var in = jar.getInputStream(e)) {
                                companions.put(n, in.readAllBytes());
                            }
                            break;
                        }
                    }
                }
            }
        }

        Map<String, byte[]> compile = new TreeMap<>(companions);
        compile.putAll(frameworkMixins);
        compile.putAll(libraryMixins);
        compile.putAll(framework);
        compile.putAll(library);

        // CLASSES: ahead of android-all for the compilers, over the AARs' classes unpacked there.
        List<String> written = new ArrayList<>();
        for (Map.Entry<String, byte[]> e : compile.entrySet()) {
            Path p = classes.resolve(e.getKey() + ".class");
            Files.createDirectories(p.getParent());
            Files.write(p, e.getValue());
            written.add(e.getKey() + ".class " + sha(e.getValue()));
        }

        // sem-framework.jar: the same, with the stub classes that the mixins name.
        Map<String, byte[]> jar = new TreeMap<>(stubClasses);
        jar.putAll(compile);
        Path tmpJar = work.resolve("sem-framework.jar.tmp");
        try (JarOutputStream jo = new JarOutputStream(Files.newOutputStream(tmpJar))) {
            for (Map.Entry<String, byte[]> e : jar.entrySet()) {
                JarEntry je = new JarEntry(e.getKey() + ".class");
                je.setTime(0);
                jo.putNextEntry(je);
                jo.write(e.getValue());
                jo.closeEntry();
            }
        }
        Files.move(tmpJar, semJar, StandardCopyOption.REPLACE_EXISTING);

        // The copy of android-all for the tests: unchanged entries are copied as they are.
        Map<String, byte[]> placed = new TreeMap<>(frameworkMixins);
        placed.putAll(framework);
        Path tmpAll = work.resolve(androidAll.getFileName() + ".tmp");
        Files.copy(androidAll, tmpAll, StandardCopyOption.REPLACE_EXISTING);
        try (FileSystem fs = FileSystems.newFileSystem(URI.create("jar:" + tmpAll.toUri()), Map.of())) {
            for (Map.Entry<String, byte[]> e : placed.entrySet()) {
                Path p = fs.getPath(e.getKey() + ".class");
                if (p.getParent() != null) {
                    Files.createDirectories(p.getParent());
                }
                Files.write(p, e.getValue());
            }
        }
        Files.move(tmpAll, augmented, StandardCopyOption.REPLACE_EXISTING);

        StringBuilder sb = new StringBuilder();
        sb.append(digest(sources, stubDeps)).append('\n');
        for (Path d : stubDeps) {
            sb.append("stub ").append(stubs.relativize(d).toString().replace('\\', '/')).append('\n');
        }
        for (String w : written) {
            sb.append("class ").append(w).append('\n');
        }
        Files.writeString(stamp, sb.toString());
        publish();
        System.out.println("SemFramework: " + report.size() + " members on " + framework.size()
                + " framework classes and " + library.size() + " library classes, from " + mixinTops.size()
                + " mixins (" + (System.currentTimeMillis() - start) + " ms)");
    }

    // ---- weaving ----------------------------------------------------------------------------

    void weave(Classes all, Map<String, byte[]> mixinClasses, String mixinName, String targetName,
            Map<String, byte[]> woven, List<String> report) throws IOException {
        ClassNode target = all.node(targetName);
        if (target == null) {
            throw new IllegalStateException(mixinName + ": no class " + targetName);
        }
        ClassNode mixin = node(mixinClasses.get(mixinName));
        boolean changed = false;
        boolean isInterface = (target.access & Opcodes.ACC_INTERFACE) != 0;

        // Hooks, by the target method they go around (name and parameter descriptor).
        Map<String, MethodNode[]> hooks = new LinkedHashMap<>();
        for (MethodNode m : mixin.methods) {
            if ((m.access & Opcodes.ACC_PUBLIC) == 0 || (m.access & Opcodes.ACC_STATIC) == 0
                    || (m.access & Opcodes.ACC_SYNTHETIC) != 0 || m.name.startsWith("<")) {
                continue;
            }
            Type[] params = Type.getArgumentTypes(m.desc);
            Type ret = Type.getReturnType(m.desc);
            boolean instance = params.length > 0 && params[0].getSort() == Type.OBJECT
                    && params[0].getInternalName().equals(target.name);
            if (m.name.equals(INIT)) {
                if (!instance || isInterface || ret.getSort() != Type.VOID) {
                    throw new IllegalStateException(mixinName + "." + m.name + ": a constructor's code takes the new "
                            + target.name + " first and returns nothing");
                }
                constructor(target, mixin, m);
                report.add(targetName + "#<init>" + Type.getMethodDescriptor(Type.VOID_TYPE,
                        java.util.Arrays.copyOfRange(params, 1, params.length)));
                changed = true;
                continue;
            }
            if (m.name.startsWith(PUBLIC)) {
                String name = m.name.substring(PUBLIC.length());
                String desc = Type.getMethodDescriptor(Type.VOID_TYPE,
                        java.util.Arrays.copyOfRange(params, instance ? 1 : 0, params.length));
                String args = desc.substring(0, desc.indexOf(')') + 1);
                MethodNode own = null;
                for (MethodNode t : target.methods) {
                    if (t.name.equals(name) && t.desc.startsWith(args)) {
                        own = t;
                    }
                }
                if (!instance || own == null || (own.access & Opcodes.ACC_PRIVATE) != 0) {
                    throw new IllegalStateException(mixinName + "." + m.name + ": " + target.name
                            + " has no package-private or protected " + name + args + " (the first parameter is the "
                            + target.name + ")");
                }
                if ((own.access & Opcodes.ACC_PUBLIC) == 0) {
                    own.access = (own.access & ~Opcodes.ACC_PROTECTED) | Opcodes.ACC_PUBLIC;
                    report.add(targetName + "#" + name + args + " public");
                    changed = true;
                }
                continue;
            }
            if (m.name.startsWith(BEFORE) || m.name.startsWith(AFTER)) {
                boolean before = m.name.startsWith(BEFORE);
                String name = m.name.substring((before ? BEFORE : AFTER).length());
                if (!instance || isInterface) {
                    throw new IllegalStateException(mixinName + "." + m.name + ": a hook's first parameter is the "
                            + target.name + " it runs for");
                }
                int end = params.length;
                if (!before && ret.getSort() != Type.VOID) {
                    if (params.length < 2 || !params[params.length - 1].equals(ret)) {
                        throw new IllegalStateException(mixinName + "." + m.name
                                + ": an after hook of a method returning R takes the result (R) last and answers R");
                    }
                    end--;
                } else if (ret.getSort() != Type.VOID) {
                    throw new IllegalStateException(mixinName + "." + m.name + ": a before hook returns nothing");
                }
                String key = name + Type.getMethodDescriptor(Type.VOID_TYPE,
                        java.util.Arrays.copyOfRange(params, 1, end));
                MethodNode[] pair = hooks.computeIfAbsent(key, k -> new MethodNode[2]);
                pair[before ? 0 : 1] = m;
                continue;
            }
            Type[] own = instance ? java.util.Arrays.copyOfRange(params, 1, params.length) : params;
            String desc = Type.getMethodDescriptor(ret, own);
            for (MethodNode t : target.methods) {
                if (t.name.equals(m.name) && t.desc.equals(desc)) {
                    throw new IllegalStateException(targetName + " already has " + m.name + desc);
                }
            }
            String sig = m.signature == null ? null : instance ? dropFirstParameter(m.signature) : m.signature;
            int access = Opcodes.ACC_PUBLIC | (instance ? 0 : Opcodes.ACC_STATIC) | (m.access & Opcodes.ACC_VARARGS);
            String[] exceptions = m.exceptions == null ? null : m.exceptions.toArray(new String[0]);
            MethodNode d = new MethodNode(access, m.name, desc, sig, exceptions);
            int slot = 0;
            if (instance) {
                d.instructions.add(new VarInsnNode(Opcodes.ALOAD, 0));
                slot = 1;
            }
            for (Type p : own) {
                d.instructions.add(new VarInsnNode(p.getOpcode(Opcodes.ILOAD), slot));
                slot += p.getSize();
            }
            d.instructions.add(new MethodInsnNode(Opcodes.INVOKESTATIC, mixin.name, m.name, m.desc, false));
            d.instructions.add(new InsnNode(ret.getOpcode(Opcodes.IRETURN)));
            d.maxLocals = slot;
            d.maxStack = Math.max(slot, ret.getSize());
            target.methods.add(d);
            report.add(targetName + "#" + m.name + desc);
            changed = true;
        }
        for (Map.Entry<String, MethodNode[]> h : hooks.entrySet()) {
            hook(all, target, mixin, h.getKey(), h.getValue()[0], h.getValue()[1]);
            report.add(targetName + "#" + h.getKey() + " (hooks)");
            changed = true;
        }

        List<FieldNode> initialised = new ArrayList<>();
        for (FieldNode f : mixin.fields) {
            if ((f.access & Opcodes.ACC_PUBLIC) == 0 || (f.access & Opcodes.ACC_SYNTHETIC) != 0) {
                continue;
            }
            for (FieldNode t : target.fields) {
                if (t.name.equals(f.name)) {
                    throw new IllegalStateException(targetName + " already has the field " + f.name);
                }
            }
            boolean isStatic = (f.access & Opcodes.ACC_STATIC) != 0;
            boolean constant = isStatic && (f.access & Opcodes.ACC_FINAL) != 0 && f.value != null;
            if (!isStatic && isInterface) {
                throw new IllegalStateException(targetName + " is an interface: no instance field " + f.name);
            }
            int access = Opcodes.ACC_PUBLIC | (f.access & (Opcodes.ACC_STATIC | Opcodes.ACC_FINAL | Opcodes.ACC_VOLATILE));
            target.fields.add(new FieldNode(access, f.name, f.desc, f.signature, constant ? f.value : null));
            if (isStatic && !constant) {
                initialised.add(f);
            }
            report.add(targetName + "." + f.name);
            changed = true;
        }
        if (!initialised.isEmpty()) {
            MethodNode clinit = null;
            for (MethodNode t : target.methods) {
                if (t.name.equals("<clinit>")) {
                    clinit = t;
                }
            }
            if (clinit == null) {
                clinit = new MethodNode(Opcodes.ACC_STATIC, "<clinit>", "()V", null, null);
                clinit.instructions.add(new InsnNode(Opcodes.RETURN));
                clinit.maxStack = 0;
                clinit.maxLocals = 0;
                target.methods.add(clinit);
            }
            int stack = 0;
            for (AbstractInsnNode in = clinit.instructions.getFirst(); in != null; in = in.getNext()) {
                if (in.getOpcode() == Opcodes.RETURN) {
                    InsnList set = new InsnList();
                    for (FieldNode f : initialised) {
                        set.add(new FieldInsnNode(Opcodes.GETSTATIC, mixin.name, f.name, f.desc));
                        set.add(new FieldInsnNode(Opcodes.PUTSTATIC, target.name, f.name, f.desc));
                        stack = Math.max(stack, Type.getType(f.desc).getSize());
                    }
                    clinit.instructions.insertBefore(in, set);
                }
            }
            clinit.maxStack = Math.max(clinit.maxStack, stack);
        }

        // Interfaces that the mixin implements: the target implements them too (with the members
        // that the mixin adds).
        for (String itf : mixin.interfaces) {
            if (target.interfaces.contains(itf)) {
                continue;
            }
            target.interfaces.add(itf);
            if (target.signature != null) {
                target.signature = target.signature + "L" + itf + ";";
            }
            report.add(targetName + " implements " + itf);
            changed = true;
        }

        // Nested classes: mixins of the target's nested classes, or nested classes added to it.
        if (mixin.innerClasses != null) {
            for (InnerClassNode ic : mixin.innerClasses) {
                if (!mixin.name.equals(ic.outerName) || ic.innerName == null
                        || (ic.access & Opcodes.ACC_PUBLIC) == 0 || (ic.access & Opcodes.ACC_STATIC) == 0) {
                    continue;
                }
                String nestedTarget = target.name + "$" + ic.innerName;
                if (all.jarOf(nestedTarget) != null) {
                    weave(all, mixinClasses, ic.name, nestedTarget, woven, report);
                    changed |= woven.containsKey(nestedTarget);
                } else {
                    addNested(mixinClasses, ic, target, nestedTarget, woven);
                    report.add(nestedTarget);
                    changed = true;
                }
            }
        }
        if (changed) {
            ClassWriter w = new ClassWriter(0);
            target.accept(w);
            woven.put(target.name, w.toByteArray());
        }
    }

    /**
     * Puts the hooks around the target's method key (name and parameters): the method keeps its
     * code under a private name, or, where only a superclass has it, the new method calls super.
     */
    void hook(Classes all, ClassNode target, ClassNode mixin, String key, MethodNode before, MethodNode after)
            throws IOException {
        String name = key.substring(0, key.indexOf('('));
        String params = key.substring(key.indexOf('('), key.indexOf(')') + 1);
        MethodNode own = null;
        for (MethodNode t : target.methods) {
            if (t.name.equals(name) && t.desc.startsWith(params)) {
                own = t;
            }
        }
        String desc;
        int access;
        String signature;
        String[] exceptions;
        String callOwner;
        String callName;
        if (own != null) {
            if ((own.access & (Opcodes.ACC_STATIC | Opcodes.ACC_ABSTRACT | Opcodes.ACC_NATIVE)) != 0) {
                throw new IllegalStateException(target.name + "#" + key + ": hooks go on concrete instance methods");
            }
            desc = own.desc;
            access = own.access & ~Opcodes.ACC_SYNCHRONIZED;
            signature = own.signature;
            exceptions = own.exceptions == null ? null : own.exceptions.toArray(new String[0]);
            callOwner = target.name;
            callName = name + "$" + SUFFIX.toLowerCase();
        } else {
            MethodNode inherited = null;
            String owner = target.superName;
            while (owner != null && inherited == null) {
                ClassNode c = all.node(owner);
                if (c == null) {
                    throw new IllegalStateException(target.name + ": superclass " + owner + " not found");
                }
                for (MethodNode t : c.methods) {
                    if (t.name.equals(name) && t.desc.startsWith(params)
                            && (t.access & (Opcodes.ACC_STATIC | Opcodes.ACC_PRIVATE)) == 0) {
                        inherited = t;
                    }
                }
                owner = c.superName;
            }
            if (inherited == null || (inherited.access & Opcodes.ACC_FINAL) != 0
                    || (inherited.access & (Opcodes.ACC_PUBLIC | Opcodes.ACC_PROTECTED)) == 0) {
                throw new IllegalStateException(target.name + "#" + key
                        + ": neither the class nor a superclass has it as an overridable method");
            }
            desc = inherited.desc;
            access = inherited.access & (Opcodes.ACC_PUBLIC | Opcodes.ACC_PROTECTED | Opcodes.ACC_VARARGS);
            signature = inherited.signature;
            exceptions = inherited.exceptions == null ? null : inherited.exceptions.toArray(new String[0]);
            callOwner = target.superName;
            callName = name;
        }
        Type ret = Type.getReturnType(desc);
        if (after != null && !Type.getReturnType(after.desc).equals(ret)) {
            throw new IllegalStateException(mixin.name + "." + after.name + ": " + target.name + "#" + name + desc
                    + " returns " + ret + " (an after hook of a void method returns nothing)");
        }
        Type[] args = Type.getArgumentTypes(desc);
        MethodNode w = new MethodNode(access, name, desc, signature, exceptions);
        if (own != null) {
            // The method's code stays under a private name; its annotations go with the method.
            w.visibleAnnotations = own.visibleAnnotations;
            w.invisibleAnnotations = own.invisibleAnnotations;
            w.visibleParameterAnnotations = own.visibleParameterAnnotations;
            w.invisibleParameterAnnotations = own.invisibleParameterAnnotations;
            w.visibleAnnotableParameterCount = own.visibleAnnotableParameterCount;
            w.invisibleAnnotableParameterCount = own.invisibleAnnotableParameterCount;
            w.parameters = own.parameters;
            own.visibleAnnotations = null;
            own.invisibleAnnotations = null;
            own.visibleParameterAnnotations = null;
            own.invisibleParameterAnnotations = null;
            own.visibleAnnotableParameterCount = 0;
            own.invisibleAnnotableParameterCount = 0;
            own.parameters = null;
            own.name = callName;
            own.access = (own.access & ~(Opcodes.ACC_PUBLIC | Opcodes.ACC_PROTECTED | Opcodes.ACC_VARARGS))
                    | Opcodes.ACC_PRIVATE | Opcodes.ACC_SYNTHETIC;
        }
        int argSize = 1;
        for (Type a : args) {
            argSize += a.getSize();
        }
        InsnList in = w.instructions;
        if (before != null) {
            loadThisAndArgs(in, args);
            in.add(new MethodInsnNode(Opcodes.INVOKESTATIC, mixin.name, before.name, before.desc, false));
        }
        loadThisAndArgs(in, args);
        in.add(new MethodInsnNode(Opcodes.INVOKESPECIAL, callOwner, callName, desc, false));
        if (after != null) {
            if (ret.getSort() == Type.VOID) {
                loadThisAndArgs(in, args);
            } else {
                in.add(new VarInsnNode(ret.getOpcode(Opcodes.ISTORE), argSize));
                loadThisAndArgs(in, args);
                in.add(new VarInsnNode(ret.getOpcode(Opcodes.ILOAD), argSize));
            }
            in.add(new MethodInsnNode(Opcodes.INVOKESTATIC, mixin.name, after.name, after.desc, false));
        }
        in.add(new InsnNode(ret.getOpcode(Opcodes.IRETURN)));
        w.maxLocals = argSize + ret.getSize();
        w.maxStack = argSize + ret.getSize();
        target.methods.add(w);
    }

    /**
     * Adds the constructor X(A...) for the mixin's init$(X self, A...): it runs X's no-argument
     * constructor, then init$.
     */
    static void constructor(ClassNode target, ClassNode mixin, MethodNode init) {
        Type[] params = Type.getArgumentTypes(init.desc);
        Type[] own = java.util.Arrays.copyOfRange(params, 1, params.length);
        String desc = Type.getMethodDescriptor(Type.VOID_TYPE, own);
        boolean plain = false;
        for (MethodNode t : target.methods) {
            if (t.name.equals("<init>") && t.desc.equals(desc)) {
                throw new IllegalStateException(target.name + " already has the constructor " + desc);
            }
            if (t.name.equals("<init>") && t.desc.equals("()V") && (t.access & Opcodes.ACC_PRIVATE) == 0) {
                plain = true;
            }
        }
        if (!plain) {
            throw new IllegalStateException(mixin.name + ".init$: " + target.name
                    + " has no constructor without arguments");
        }
        String[] exceptions = init.exceptions == null ? null : init.exceptions.toArray(new String[0]);
        MethodNode c = new MethodNode(Opcodes.ACC_PUBLIC | (init.access & Opcodes.ACC_VARARGS), "<init>", desc, null,
                exceptions);
        c.instructions.add(new VarInsnNode(Opcodes.ALOAD, 0));
        c.instructions.add(new MethodInsnNode(Opcodes.INVOKESPECIAL, target.name, "<init>", "()V", false));
        loadThisAndArgs(c.instructions, own);
        c.instructions.add(new MethodInsnNode(Opcodes.INVOKESTATIC, mixin.name, init.name, init.desc, false));
        c.instructions.add(new InsnNode(Opcodes.RETURN));
        int slots = 1;
        for (Type p : own) {
            slots += p.getSize();
        }
        c.maxLocals = slots;
        c.maxStack = slots;
        target.methods.add(c);
    }

    static void loadThisAndArgs(InsnList in, Type[] args) {
        in.add(new VarInsnNode(Opcodes.ALOAD, 0));
        int slot = 1;
        for (Type a : args) {
            in.add(new VarInsnNode(a.getOpcode(Opcodes.ILOAD), slot));
            slot += a.getSize();
        }
    }

    /** Copies the mixin's nested class ic into the target as targetName (its own nested ones too). */
    void addNested(Map<String, byte[]> mixinClasses, InnerClassNode ic, ClassNode target, String nestedTarget,
            Map<String, byte[]> framework) {
        Map<String, String> rename = new LinkedHashMap<>();
        for (String n : mixinClasses.keySet()) {
            if (n.equals(ic.name) || n.startsWith(ic.name + "$")) {
                rename.put(n, nestedTarget + n.substring(ic.name.length()));
            }
        }
        String mixinTop = ic.name.substring(0, ic.name.indexOf('$'));
        for (Map.Entry<String, String> r : rename.entrySet()) {
            ClassNode copy = new ClassNode();
            new ClassReader(mixinClasses.get(r.getKey())).accept(new ClassRemapper(copy, new SimpleRemapper(rename)), 0);
            copy.nestHostClass = null;
            copy.nestMembers = null;
            if (copy.innerClasses != null) {
                for (InnerClassNode c : copy.innerClasses) {
                    if (c.name.equals(nestedTarget)) {
                        c.outerName = target.name;
                    }
                }
            }
            if (copy.outerClass != null && copy.outerClass.equals(mixinTop)) {
                copy.outerClass = target.name;
            }
            ClassWriter w = new ClassWriter(0);
            copy.accept(w);
            byte[] bytes = w.toByteArray();
            if (new String(bytes, StandardCharsets.ISO_8859_1).contains(mixinTop)) {
                throw new IllegalStateException(ic.name + " is added to " + target.name
                        + " as a nested class and must not name its mixin " + mixinTop);
            }
            framework.put(r.getValue(), bytes);
        }
        if (target.innerClasses == null) {
            target.innerClasses = new ArrayList<>();
        }
        target.innerClasses.add(new InnerClassNode(nestedTarget, target.name, ic.innerName, ic.access));
    }

    static ClassNode node(byte[] bytes) {
        ClassNode n = new ClassNode();
        new ClassReader(bytes).accept(n, 0);
        return n;
    }

    /** A method's generic signature without its first parameter (the receiver). */
    static String dropFirstParameter(String signature) {
        SignatureWriter w = new SignatureWriter();
        new SignatureReader(signature).accept(new SignatureVisitor(Opcodes.ASM9) {
            boolean first = true;

            @Override
            public void visitFormalTypeParameter(String name) {
                w.visitFormalTypeParameter(name);
            }

            @Override
            public SignatureVisitor visitClassBound() {
                return w.visitClassBound();
            }

            @Override
            public SignatureVisitor visitInterfaceBound() {
                return w.visitInterfaceBound();
            }

            @Override
            public SignatureVisitor visitParameterType() {
                if (first) {
                    first = false;
                    return new SignatureWriter();
                }
                return w.visitParameterType();
            }

            @Override
            public SignatureVisitor visitReturnType() {
                return w.visitReturnType();
            }

            @Override
            public SignatureVisitor visitExceptionType() {
                return w.visitExceptionType();
            }
        });
        return w.toString();
    }

    // ---- compiling, stamps, publishing ------------------------------------------------------

    /**
     * Compiles the mixins against android-all, the AARs and --cp; answers the stub sources that they
     * needed.
     */
    List<Path> compile(List<Path> sources, Path out) throws IOException {
        JavaCompiler javac = ToolProvider.getSystemJavaCompiler();
        List<String> path = new ArrayList<>();
        path.add(androidAll.toString());
        aars.forEach(j -> path.add(j.toString()));
        cp.forEach(j -> path.add(j.toString()));
        List<String> options = new ArrayList<>(List.of("-d", out.toString(),
                "-cp", String.join(java.io.File.pathSeparator, path),
                "-sourcepath", stubs.toString(), "-implicit:class", "-proc:none", "-nowarn", "-encoding", "UTF-8",
                "--release", "17", "-Xlint:none", "-Xmaxerrs", "1000"));
        var fm = javac.getStandardFileManager(null, null, StandardCharsets.UTF_8);
        var units = fm.getJavaFileObjectsFromPaths(sources);
        StringWriter errors = new StringWriter();
        TreeSet<Path> parsed = new TreeSet<>();
        var task = (com.sun.source.util.JavacTask) javac.getTask(errors, fm, null, options, null, units);
        task.addTaskListener(new com.sun.source.util.TaskListener() {
            @Override
            public void finished(com.sun.source.util.TaskEvent e) {
                if (e.getKind() == com.sun.source.util.TaskEvent.Kind.PARSE && e.getSourceFile() != null) {
                    parsed.add(Path.of(e.getSourceFile().toUri()).toAbsolutePath().normalize());
                }
            }
        });
        if (!task.call()) {
            throw new IllegalStateException("the mixins do not compile:\n" + errors);
        }
        Path stubsAbs = stubs.toAbsolutePath().normalize();
        Path mixinsAbs = mixins.toAbsolutePath().normalize();
        return parsed.stream().filter(p -> p.startsWith(stubsAbs) && !p.startsWith(mixinsAbs))
                .map(p -> stubs.resolve(stubsAbs.relativize(p))).collect(Collectors.toList());
    }

    String digest(List<Path> sources, List<Path> stubDeps) throws Exception {
        MessageDigest md = MessageDigest.getInstance("SHA-256");
        md.update(("android-all " + androidAll.toAbsolutePath() + " " + Files.size(androidAll) + " "
                + Files.getLastModifiedTime(androidAll).toMillis() + "\n").getBytes(StandardCharsets.UTF_8));
        for (Path j : aars) {
            md.update(("aar " + j.toAbsolutePath() + " " + Files.size(j) + " "
                    + Files.getLastModifiedTime(j).toMillis() + "\n").getBytes(StandardCharsets.UTF_8));
        }
        Path self = toolSource();
        if (self != null) {
            md.update(Files.readAllBytes(self));
        }
        for (Path s : sources) {
            md.update(("mixin " + mixins.relativize(s) + "\n").getBytes(StandardCharsets.UTF_8));
            md.update(Files.readAllBytes(s));
        }
        for (Path s : stubDeps) {
            md.update(("stub " + stubs.relativize(s) + "\n").getBytes(StandardCharsets.UTF_8));
            md.update(Files.exists(s) ? Files.readAllBytes(s) : new byte[0]);
        }
        return HexFormat.of().formatHex(md.digest());
    }

    boolean upToDate(List<Path> sources) throws Exception {
        if (!Files.exists(stamp) || !Files.exists(augmented) || !Files.exists(semJar)) {
            return false;
        }
        List<String> lines = Files.readAllLines(stamp);
        List<Path> deps = new ArrayList<>();
        for (String l : lines.subList(Math.min(1, lines.size()), lines.size())) {
            if (l.startsWith("stub ")) {
                deps.add(stubs.resolve(l.substring(5)));
            } else if (l.startsWith("class ")) {
                // Each class written is still there as written (the AARs' unpacking may have put the
                // plain one back).
                String[] f = l.substring(6).split(" ");
                Path p = classes.resolve(f[0]);
                if (!Files.exists(p) || f.length < 2 || !f[1].equals(sha(Files.readAllBytes(p)))) {
                    return false;
                }
            }
        }
        return !lines.isEmpty() && lines.get(0).equals(digest(sources, deps));
    }

    void publish() throws IOException {
        if (publish == null) {
            return;
        }
        if (Files.exists(publish) && java.util.Arrays.equals(Files.readAllBytes(publish), Files.readAllBytes(semJar))) {
            return;
        }
        Path tmp = publish.resolveSibling(publish.getFileName() + ".tmp");
        Files.copy(semJar, tmp, StandardCopyOption.REPLACE_EXISTING);
        Files.move(tmp, publish, StandardCopyOption.REPLACE_EXISTING, StandardCopyOption.ATOMIC_MOVE);
        System.out.println("SemFramework: published " + publish);
    }

    static String sha(byte[] bytes) {
        try {
            return HexFormat.of().formatHex(MessageDigest.getInstance("SHA-256").digest(bytes));
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    static Path toolSource() {
        String cmd = System.getProperty("sun.java.command", "");
        for (String t : cmd.split(" ")) {
            if (t.endsWith("SemFramework.java") && Files.exists(Path.of(t))) {
                return Path.of(t);
            }
        }
        return null;
    }

    static List<Path> javaFiles(Path dir) throws IOException {
        if (!Files.isDirectory(dir)) {
            return List.of();
        }
        try (var walk = Files.walk(dir)) {
            return walk.filter(p -> p.toString().endsWith(".java")).sorted().collect(Collectors.toList());
        }
    }

    static void deleteTree(Path dir) throws IOException {
        if (!Files.exists(dir)) {
            return;
        }
        try (var walk = Files.walk(dir)) {
            for (Path p : (Iterable<Path>) walk.sorted(java.util.Comparator.reverseOrder())::iterator) {
                Files.delete(p);
            }
        }
    }
}
