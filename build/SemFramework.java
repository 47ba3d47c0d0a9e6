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
 * Build step: the phone firmware's vendor members of Android's framework classes.
 *
 * The app was written for a firmware whose framework classes carry vendor members that android-all
 * (the AOSP framework Robolectric runs) lacks, such as View#semSetRoundedCorners(int) or
 * Build.VERSION.SEM_PLATFORM_INT. The app's code calls them as they are; this step writes the
 * framework classes again with those members added, each delegating to a mixin.
 *
 * Mixins (stubs/framework, one source tree; the path mirrors the package):
 *   - A mixin of framework class p.X is the public class p.XSem (file stubs/framework/p/XSem.java).
 *     Its public static nested class Y (p.XSem.Y) is the mixin of the nested class p.X.Y; when X has
 *     no nested class Y, XSem.Y is added to X as the nested class X.Y (a copy; it must name nothing
 *     of its mixin: constant holders and the like). Other nested classes are the mixin's helpers.
 *   - public static method m(X self, A...)  -> instance method X#m(A...), calling XSem.m(this, ...)
 *     (the first parameter is of the target's own type; an interface gets a default method).
 *   - any other public static method m(A...) -> static method X.m(A...), calling XSem.m(...)
 *   - public static final field with a constant value -> the same constant field on X.
 *   - other public static field F -> static field X.F, set from XSem.F at the end of X's static
 *     initialiser.
 *   - public instance field F -> instance field X.F with its default value (the mixin is never
 *     instantiated; the field is the state that the firmware keeps in the object).
 *   - everything else of a mixin (private members, helpers) stays in the mixin.
 *   Mixins are compiled against plain android-all (and stubs/ on the source path, for the vendor
 *   classes they name), so they cannot call members added here; they may use the package-private
 *   and hidden members of android-all.
 *
 * Outputs (each only when the mixins, the stub sources they use, android-all or this tool changed):
 *   CLASSES/...                    the changed framework classes, the added nested classes and the
 *                                  mixin classes, ahead of android-all for javac and kotlinc (with
 *                                  the unchanged nested classes of each changed class, since kotlinc
 *                                  looks for X$Y only where it found X);
 *   WORK/android-all-VERSION.jar   a copy of android-all with the same classes, which the tests'
 *                                  Robolectric loads instead of the plain one (robolectric.offline,
 *                                  robolectric.dependency.dir=WORK);
 *   WORK/sem-framework.jar         the same classes plus the stub classes the mixins name, for the
 *                                  class path of tools outside the build; copied to PUBLISH if given.
 *
 *   java -cp asm.jar:asm-tree.jar:asm-commons.jar build/SemFramework.java \
 *       ANDROID_ALL_JAR MIXINS_DIR STUBS_DIR CLASSES_DIR WORK_DIR [PUBLISH_JAR]
 */
public class SemFramework {

    static final String SUFFIX = "Sem";

    public static void main(String[] args) throws Exception {
        if (args.length < 5) {
            throw new IllegalArgumentException(
                    "usage: SemFramework ANDROID_ALL_JAR MIXINS_DIR STUBS_DIR CLASSES_DIR WORK_DIR [PUBLISH_JAR]");
        }
        Path androidAll = Path.of(args[0]);
        Path mixins = Path.of(args[1]);
        Path stubs = Path.of(args[2]);
        Path classes = Path.of(args[3]);
        Path work = Path.of(args[4]);
        Path publish = args.length > 5 ? Path.of(args[5]) : null;
        new SemFramework(androidAll, mixins, stubs, classes, work, publish).run();
    }

    final Path androidAll, mixins, stubs, classes, work, publish;
    final Path stamp, augmented, semJar;

    SemFramework(Path androidAll, Path mixins, Path stubs, Path classes, Path work, Path publish) {
        this.androidAll = androidAll;
        this.mixins = mixins;
        this.stubs = stubs;
        this.classes = classes;
        this.work = work;
        this.publish = publish;
        this.stamp = work.resolve("stamp");
        this.augmented = work.resolve(androidAll.getFileName());
        this.semJar = work.resolve("sem-framework.jar");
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
                throw new IllegalStateException(top + ": a mixin's name is its framework class's name and " + SUFFIX);
            }
        }

        // The framework classes with their members added, and the nested classes added to them.
        Map<String, byte[]> framework = new TreeMap<>();
        List<String> report = new ArrayList<>();
        try (ZipFile all = new ZipFile(androidAll.toFile())) {
            for (String top : mixinTops) {
                String target = top.substring(0, top.length() - SUFFIX.length());
                weave(all, mixinClasses, top, target, framework, report);
            }
        }

        Map<String, byte[]> placed = new TreeMap<>(mixinClasses);
        placed.putAll(framework);

        // kotlinc looks for a nested class (X$Y) only in the class path entry where it found X: the
        // unchanged nested classes of each changed class go with it.
        Map<String, byte[]> companions = new TreeMap<>();
        try (ZipFile all = new ZipFile(androidAll.toFile())) {
            for (var entries = all.entries(); entries.hasMoreElements();) {
                ZipEntry e = entries.nextElement();
                String n = e.getName();
                if (!n.endsWith(".class") || !n.contains("$")) {
                    continue;
                }
                n = n.substring(0, n.length() - ".class".length());
                if (framework.containsKey(n)) {
                    continue;
                }
                for (String outer = n; outer.contains("$"); ) {
                    outer = outer.substring(0, outer.lastIndexOf('$'));
                    if (framework.containsKey(outer)) {
                        companions.put(n, all.getInputStream(e).readAllBytes());
                        break;
                    }
                }
            }
        }
        Map<String, byte[]> compile = new TreeMap<>(companions);
        compile.putAll(placed);

        // CLASSES: ahead of android-all for the compilers.
        List<String> written = new ArrayList<>();
        for (Map.Entry<String, byte[]> e : compile.entrySet()) {
            Path p = classes.resolve(e.getKey() + ".class");
            Files.createDirectories(p.getParent());
            Files.write(p, e.getValue());
            written.add(e.getKey() + ".class");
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
                + " framework classes, from " + mixinTops.size() + " mixins (" + (System.currentTimeMillis() - start)
                + " ms)");
    }

    // ---- weaving ----------------------------------------------------------------------------

    void weave(ZipFile all, Map<String, byte[]> mixinClasses, String mixinName, String targetName,
            Map<String, byte[]> framework, List<String> report) throws IOException {
        ZipEntry te = all.getEntry(targetName + ".class");
        if (te == null) {
            throw new IllegalStateException(mixinName + ": android-all has no class " + targetName);
        }
        ClassNode target = node(all.getInputStream(te).readAllBytes());
        ClassNode mixin = node(mixinClasses.get(mixinName));
        boolean changed = false;

        for (MethodNode m : mixin.methods) {
            if ((m.access & Opcodes.ACC_PUBLIC) == 0 || (m.access & Opcodes.ACC_STATIC) == 0
                    || (m.access & Opcodes.ACC_SYNTHETIC) != 0 || m.name.startsWith("<")) {
                continue;
            }
            Type[] params = Type.getArgumentTypes(m.desc);
            Type ret = Type.getReturnType(m.desc);
            boolean instance = params.length > 0 && params[0].getSort() == Type.OBJECT
                    && params[0].getInternalName().equals(target.name);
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
            if (!isStatic && (target.access & Opcodes.ACC_INTERFACE) != 0) {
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

        // Nested classes: mixins of the target's nested classes, or nested classes added to it.
        if (mixin.innerClasses != null) {
            for (InnerClassNode ic : mixin.innerClasses) {
                if (!mixin.name.equals(ic.outerName) || ic.innerName == null
                        || (ic.access & Opcodes.ACC_PUBLIC) == 0 || (ic.access & Opcodes.ACC_STATIC) == 0) {
                    continue;
                }
                String nestedTarget = target.name + "$" + ic.innerName;
                if (all.getEntry(nestedTarget + ".class") != null) {
                    weave(all, mixinClasses, ic.name, nestedTarget, framework, report);
                } else {
                    addNested(mixinClasses, ic, target, nestedTarget, framework);
                    report.add(nestedTarget);
                    changed = true;
                }
            }
        }
        if (changed) {
            ClassWriter w = new ClassWriter(0);
            target.accept(w);
            framework.put(target.name, w.toByteArray());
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

    /** Compiles the mixins against android-all; answers the stub sources that they needed. */
    List<Path> compile(List<Path> sources, Path out) throws IOException {
        JavaCompiler javac = ToolProvider.getSystemJavaCompiler();
        List<String> options = new ArrayList<>(List.of("-d", out.toString(), "-cp", androidAll.toString(),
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
        for (String l : lines.subList(1, lines.size())) {
            if (l.startsWith("stub ")) {
                deps.add(stubs.resolve(l.substring(5)));
            } else if (l.startsWith("class ") && !Files.exists(classes.resolve(l.substring(6)))) {
                return false;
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
