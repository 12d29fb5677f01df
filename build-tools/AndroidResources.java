/*
 * Build step run by maven-antrun in generate-sources (a single-file Java program, no compile step).
 * It unpacks the AAR dependencies (classes into the class output directories), rewrites the libraries'
 * res for Debian's aapt1, merges the manifests, runs aapt once to make R.java and resources.apk
 * (assets inside), writes each library's R.java from aapt's symbols, and writes
 * com/android/tools/test_config.properties for Robolectric's binary resource mode.
 */
import java.io.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.security.MessageDigest;
import java.util.*;
import java.util.regex.*;
import java.util.stream.*;
import java.util.zip.*;
import javax.xml.parsers.*;
import javax.xml.transform.*;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;
import org.w3c.dom.*;

/**
 * All shared state is the static arg map that main fills once; inputsHash reads it directly, while
 * every other helper takes its paths as parameters.
 */
public class AndroidResources {
    static final String ANDROID_NS = "http://schemas.android.com/apk/res/android";
    static final String TOOLS_NS = "http://schemas.android.com/tools";
    /**
     * Holds the key=value command-line options; the keys read are out, gen, classes, testClasses,
     * aarFiles, testAarFiles, aars, res, manifest, assets, aapt, framework, libraryR, testConfig
     * and self, and a later duplicate key overwrites an earlier one.
     */
    static Map<String, String> arg = new HashMap<>();

    public static void main(String[] args) throws Exception {
        for (String a : args) {
            // Splits at the first '='; an argument with no '=' gives i = -1, and substring(0, -1)
            // then throws, so every argument must carry one.
            int i = a.indexOf('=');
            arg.put(a.substring(0, i), a.substring(i + 1));
        }
        Path out = Paths.get(arg.get("out"));
        Path gen = Paths.get(arg.get("gen"));
        Path classes = Paths.get(arg.get("classes"));
        Path testClasses = Paths.get(arg.get("testClasses"));
        // The stamp is written only as the last step of a full run, and deleteTree(out) removes it
        // first, so a run that fails part-way leaves no stamp and the next run does all the work
        // again.
        Path stamp = out.resolve("inputs.stamp");
        String hash = inputsHash();
        // Work is skipped only when the hash matches and all four outputs exist; the .aar-classes
        // marker stands for the class directory, which is outside out and is not cleared below.
        if (Files.exists(stamp) && Files.readString(stamp).equals(hash) && Files.exists(out.resolve("resources.apk"))
                && Files.exists(classes.resolve(".aar-classes")) && Files.exists(Paths.get(arg.get("testConfig")))) {
            System.out.println("android resources: up to date");
            return;
        }
        // Clearing out and gen first means resources, assets and R classes from a dependency that
        // has been dropped are not carried into this run.
        deleteTree(out);
        deleteTree(gen);
        Files.createDirectories(out);
        Files.createDirectories(gen);

        // Only the main AARs' directories are kept; the test AARs are unpacked for their classes
        // alone, so they add no resources, manifests or assets.
        List<Path> libs = unpack(Paths.get(arg.get("aarFiles")), Paths.get(arg.get("aars")), classes);
        unpack(Paths.get(arg.get("testAarFiles")), Paths.get(arg.get("aars") + "-test"), testClasses);
        // The marker is written only after both unpacks succeed, so its presence in the up-to-date
        // check means the class directory was filled.
        Files.writeString(classes.resolve(".aar-classes"), "");

        // Libraries with resources, dependents first (an AAR's R.txt lists its dependencies' symbols too).
        List<Path> resLibs = new ArrayList<>();
        for (Path lib : libs) {
            if (Files.isDirectory(lib.resolve("res")) || Files.exists(lib.resolve("R.txt"))) resLibs.add(lib);
        }
        // Sorts by R.txt line count, largest first, then by path; a library with no R.txt counts 0
        // and goes last. Example: R.txt files of 120 and 40 lines put the 120-line library first.
        // This order sets the -S order below, which macro value wins, and which library keeps a
        // shared package.
        resLibs.sort(Comparator.comparingLong((Path l) -> lineCount(l.resolve("R.txt"))).reversed()
                .thenComparing(Path::toString));

        // When several libraries define the same macro name, put keeps the value from the library
        // that comes last in the sorted order. Insertion order is the order rewriteRes substitutes
        // in.
        Map<String, String> macros = new LinkedHashMap<>();
        // Non-greedy with DOTALL, so each macro block is matched separately even across lines; the
        // value is trimmed before it is stored.
        Pattern macro = Pattern.compile("<macro\\s+name=\"([^\"]+)\"\\s*>(.*?)</macro>", Pattern.DOTALL);
        for (Path lib : resLibs) {
            for (Path f : xmlFiles(lib.resolve("res"))) {
                Matcher m = macro.matcher(Files.readString(f));
                while (m.find()) macros.put(m.group(1), m.group(2).trim());
            }
        }
        // The app's res comes first and the rewritten library copies follow in sorted order; the
        // -S arguments are added in exactly this order.
        List<Path> resDirs = new ArrayList<>();
        Path appRes = Paths.get(arg.get("res"));
        if (Files.isDirectory(appRes)) resDirs.add(appRes);
        for (Path lib : resLibs) {
            if (!Files.isDirectory(lib.resolve("res"))) continue;
            // Each library gets its own folder under out/res, named after the AAR file name
            // without .aar.
            Path dst = out.resolve("res").resolve(lib.getFileName());
            rewriteRes(lib.resolve("res"), dst, macros);
            resDirs.add(dst);
        }

        Path manifest = out.resolve("AndroidManifest.xml");
        // Returns the app manifest's package attribute, which is also used as the custom package
        // in the test config.
        String appPackage = mergeManifests(Paths.get(arg.get("manifest")), libs, manifest);
        // Runs after the merge, so ${name} placeholders brought in from library manifests are
        // filled too; it throws if the app has no matching string.
        fillPlaceholders(manifest, appRes);

        Path assets = out.resolve("assets");
        Files.createDirectories(assets);
        // Copies overwrite existing files, so a later library replaces an earlier library's asset
        // of the same path, and the app's assets, copied last, replace any library's.
        for (Path lib : libs) copyTree(lib.resolve("assets"), assets);
        copyTree(Paths.get(arg.get("assets")), assets);

        // --output-text-symbols makes aapt write the full symbol list as out/R.txt, which
        // writeLibraryR reads in filtered mode.
        List<String> cmd = new ArrayList<>(List.of(arg.get("aapt"), "package", "-f", "-m",
                "-M", manifest.toString(), "-I", arg.get("framework"), "-J", gen.toString(),
                "-F", out.resolve("resources.apk").toString(), "-A", assets.toString(),
                "--auto-add-overlay", "--no-version-vectors", "--max-res-version", "29",
                "--output-text-symbols", out.toString()));
        for (Path d : resDirs) {
            cmd.add("-S");
            cmd.add(d.toString());
        }
        // Only the exact value "filtered" selects writeLibraryR; any other value, or no value,
        // hands the library packages to aapt through --extra-packages.
        boolean filtered = "filtered".equals(arg.get("libraryR"));
        Map<String, Path> libPackages = new LinkedHashMap<>();
        // Keeps libraries whose package differs from the app's and that ship an R.txt; putIfAbsent
        // lets the first library in the sorted order keep a package that several libraries share.
        for (Path lib : resLibs) {
            String p = packageOf(lib.resolve("AndroidManifest.xml"));
            if (p != null && !p.equals(appPackage) && Files.exists(lib.resolve("R.txt"))) libPackages.putIfAbsent(p, lib);
        }
        if (!filtered && !libPackages.isEmpty()) {
            cmd.add("--extra-packages");
            // Package names are joined with colons, e.g. "a.b:c.d".
            cmd.add(String.join(":", libPackages.keySet()));
        }
        // The command is saved before aapt runs, so after a failure the error message can point to
        // it and the exact command can be rerun by hand.
        Files.writeString(out.resolve("aapt-command.txt"), String.join(" ", cmd) + "\n");
        Process p = new ProcessBuilder(cmd).inheritIO().start();
        // A nonzero exit throws before the stamp is written, so the next build starts from
        // scratch.
        if (p.waitFor() != 0) throw new IllegalStateException("aapt failed: see " + out.resolve("aapt-command.txt"));

        if (filtered) writeLibraryR(out.resolve("R.txt"), libPackages, gen);

        Path testConfig = Paths.get(arg.get("testConfig"));
        Files.createDirectories(testConfig.getParent());
        // Every path is written absolute, so the file does not depend on the working directory of
        // the test run.
        Files.writeString(testConfig, "android_merged_manifest=" + manifest.toAbsolutePath() + "\n"
                + "android_merged_assets=" + assets.toAbsolutePath() + "\n"
                + "android_resource_apk=" + out.resolve("resources.apk").toAbsolutePath() + "\n"
                + "android_custom_package=" + appPackage + "\n");
        Files.writeString(stamp, hash);
    }

    /**
     * Hashes every argument in sorted-key order, then each regular file under six input roots as
     * path, size and modification time, in sorted path order. File contents are not read, so a
     * change that keeps both size and time goes unseen. Each of the six keys must be present,
     * because Paths.get of a null value throws.
     */
    static String inputsHash() throws Exception {
        MessageDigest md = MessageDigest.getInstance("SHA-256");
        List<String> keys = new ArrayList<>(arg.keySet());
        // Sorting removes HashMap's iteration order from the hash, so the same arguments always
        // give the same digest.
        Collections.sort(keys);
        for (String k : keys) md.update((k + "=" + arg.get(k) + "\n").getBytes(StandardCharsets.UTF_8));
        for (String k : List.of("aarFiles", "testAarFiles", "res", "manifest", "assets", "self")) {
            Path root = Paths.get(arg.get(k));
            // A missing input root adds nothing to the hash, rather than failing.
            if (!Files.exists(root)) continue;
            try (Stream<Path> s = Files.walk(root)) {
                for (Path f : s.filter(Files::isRegularFile).sorted().collect(Collectors.toList())) {
                    md.update((f + ":" + Files.size(f) + ":" + Files.getLastModifiedTime(f).toMillis() + "\n")
                            .getBytes(StandardCharsets.UTF_8));
                }
            }
        }
        // Yields 64 hex characters, compared as a plain string with the stamp's contents.
        return HexFormat.of().formatHex(md.digest());
    }

    /** Unzips each AAR into its own folder and its classes.jar and libs/*.jar into the class directory. */
    static List<Path> unpack(Path aarFiles, Path aars, Path classes) throws IOException {
        // Returns an empty list when the AAR folder does not exist; the class directory is then
        // left untouched.
        List<Path> libs = new ArrayList<>();
        if (!Files.isDirectory(aarFiles)) return libs;
        Files.createDirectories(classes);
        List<Path> files;
        try (Stream<Path> s = Files.list(aarFiles)) {
            // Only names ending in .aar are taken, sorted so the returned library order is the
            // same on every run.
            files = s.filter(f -> f.toString().endsWith(".aar")).sorted().collect(Collectors.toList());
        }
        for (Path aar : files) {
            String name = aar.getFileName().toString().replaceFirst("\\.aar$", "");
            Path dir = aars.resolve(name);
            // The library's folder is cleared first, so entries from an earlier unpack do not
            // remain.
            deleteTree(dir);
            unzip(Files.newInputStream(aar), dir, null);
            List<Path> jars = new ArrayList<>();
            if (Files.exists(dir.resolve("classes.jar"))) jars.add(dir.resolve("classes.jar"));
            if (Files.isDirectory(dir.resolve("libs"))) {
                try (Stream<Path> s = Files.list(dir.resolve("libs"))) {
                    s.filter(f -> f.toString().endsWith(".jar")).forEach(jars::add);
                }
            }
            // Every jar is extracted into one shared class directory with META-INF skipped; when
            // two jars hold the same class, the one written last wins because copies replace
            // existing files.
            for (Path jar : jars) unzip(Files.newInputStream(jar), classes, "META-INF/");
            libs.add(dir);
        }
        return libs;
    }

    /**
     * Extracts each entry of the stream under dir, skipping entries whose names start with
     * skipPrefix; a null skipPrefix keeps every entry.
     */
    static void unzip(InputStream in, Path dir, String skipPrefix) throws IOException {
        try (ZipInputStream zip = new ZipInputStream(new BufferedInputStream(in))) {
            for (ZipEntry e; (e = zip.getNextEntry()) != null; ) {
                if (skipPrefix != null && e.getName().startsWith(skipPrefix)) continue;
                Path f = dir.resolve(e.getName()).normalize();
                // After normalising, an entry whose name leads outside dir, such as "../x", is
                // skipped.
                if (!f.startsWith(dir)) continue;
                if (e.isDirectory()) {
                    Files.createDirectories(f);
                } else {
                    Files.createDirectories(f.getParent());
                    // Copying from the ZipInputStream reads only the current entry's bytes.
                    Files.copy(zip, f, StandardCopyOption.REPLACE_EXISTING);
                }
            }
        }
    }

    /** Copies a library's res, rewriting what aapt2 allows and aapt1 rejects. */
    static void rewriteRes(Path src, Path dst, Map<String, String> macros) throws IOException {
        // A TreeSet drops duplicate ids and keeps them in sorted order for the generated file.
        Set<String> ids = new TreeSet<>();
        Pattern plusId = Pattern.compile("@\\+id/([A-Za-z0-9_.]+)");
        try (Stream<Path> s = Files.walk(src)) {
            for (Path f : s.filter(Files::isRegularFile).collect(Collectors.toList())) {
                Path t = dst.resolve(src.relativize(f).toString());
                Files.createDirectories(t.getParent());
                // Files that are not XML, such as images, are copied byte for byte.
                if (!f.toString().endsWith(".xml")) {
                    Files.copy(f, t, StandardCopyOption.REPLACE_EXISTING);
                    continue;
                }
                String x = Files.readString(f);
                // Matches every values folder with qualifiers too, e.g. values-ko or values-v21.
                boolean values = f.getParent().getFileName().toString().startsWith("values");
                // R1: <id name="x"/> -> <item type="id" name="x"/>
                x = x.replaceAll("<id\\s+name=\"([^\"]+)\"\\s*/>", "<item type=\"id\" name=\"$1\"/>");
                // Handles the same id declaration written with an empty body instead of
                // self-closing.
                x = x.replaceAll("<id\\s+name=\"([^\"]+)\"\\s*>\\s*</id>", "<item type=\"id\" name=\"$1\"/>");
                // R6: android:lStar is unknown to the API 29 framework; keep the styleable index under a plain name.
                x = x.replaceAll("<attr\\s+name=\"android:lStar\"[^>]*/>", "<attr name=\"android_lStar\" format=\"float\"/>");
                // R2: no format on android: attrs inside declare-styleable
                x = x.replaceAll("(<attr\\s+name=\"android:[^\"]+\")\\s+format=\"[^\"]*\"", "$1");
                // Handles the other attribute order, where format comes before the android: name.
                x = x.replaceAll("<attr\\s+format=\"[^\"]*\"\\s+(name=\"android:[^\"]+\")", "<attr $1");
                // R4: macros are defined away and their uses replaced by their values
                x = x.replaceAll("(?s)<macro\\s+name=\"[^\"]+\"\\s*>.*?</macro>", "");
                // Up to five passes, so a macro whose value names another macro is resolved as
                // well. Example: @macro/a becomes @macro/b in pass one, then b's value in pass
                // two. The loop stops early once no @macro/ is left, and anything still unresolved
                // after five passes stays as written.
                for (int round = 0; round < 5 && x.contains("@macro/"); round++) {
                    for (Map.Entry<String, String> m : macros.entrySet()) x = x.replace("@macro/" + m.getKey(), m.getValue());
                }
                // R5: percent dimens are fractions for aapt1
                x = x.replaceAll("<dimen\\s+name=\"([^\"]+)\"\\s*>\\s*([0-9.]+%p?)\\s*</dimen>",
                        "<item name=\"$1\" type=\"dimen\" format=\"fraction\">$2</item>");
                // Ids are collected only from non-values files such as layouts, because values
                // files declare their ids themselves.
                if (!values) {
                    Matcher m = plusId.matcher(x);
                    while (m.find()) ids.add(m.group(1));
                }
                Files.writeString(t, x);
            }
        }
        // R3: forward @id references in a library's layouts need the ids declared in values.
        if (!ids.isEmpty()) {
            // Example: layouts using @+id/title and @+id/icon give two items, icon first and then
            // title.
            StringBuilder b = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<resources>\n");
            for (String id : ids) b.append("  <item type=\"id\" name=\"").append(id).append("\"/>\n");
            b.append("</resources>\n");
            Files.createDirectories(dst.resolve("values"));
            Files.writeString(dst.resolve("values/aapt1_ids.xml"), b.toString());
        }
    }

    /** Merges the libraries' permissions and application components into the app manifest. */
    static String mergeManifests(Path appManifest, List<Path> libs, Path merged) throws Exception {
        DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
        // Namespace awareness is needed for the getAttributeNS lookups with ANDROID_NS and
        // TOOLS_NS.
        f.setNamespaceAware(true);
        Document app = f.newDocumentBuilder().parse(appManifest.toFile());
        Element root = app.getDocumentElement();
        String appPackage = root.getAttribute("package");
        // Throws when the app manifest has no <application> element.
        Element application = first(root, "application");
        Map<String, Element> components = new HashMap<>();
        // Keys are tag and android:name, e.g. "activity|.MainActivity", taken from direct children
        // of <application> only.
        for (Element c : children(application)) components.put(c.getTagName() + "|" + c.getAttributeNS(ANDROID_NS, "name"), c);
        Set<String> topLevel = new HashSet<>();
        for (Element c : children(root)) topLevel.add(c.getTagName() + "|" + c.getAttributeNS(ANDROID_NS, "name"));
        // Libraries are visited in unpack order, which is not the resource sort order.
        for (Path lib : libs) {
            Path m = lib.resolve("AndroidManifest.xml");
            if (!Files.exists(m)) continue;
            Document d = f.newDocumentBuilder().parse(m.toFile());
            for (Element c : children(d.getDocumentElement())) {
                String tag = c.getTagName();
                // Only these three top-level tags are taken from library manifests; every other
                // top-level element is ignored.
                if (tag.equals("permission") || tag.equals("uses-permission") || tag.equals("uses-feature")) {
                    String key = tag + "|" + c.getAttributeNS(ANDROID_NS, "name");
                    if ("remove".equals(c.getAttributeNS(TOOLS_NS, "node"))) continue;
                    // add returns false for a key already present, so each permission or feature
                    // is inserted once, placed before <application>.
                    if (topLevel.add(key)) root.insertBefore(app.importNode(c, true), application);
                } else if (tag.equals("application")) {
                    for (Element comp : children(c)) {
                        // A library component marked tools:node="remove" is skipped entirely.
                        if ("remove".equals(comp.getAttributeNS(TOOLS_NS, "node"))) continue;
                        String key = comp.getTagName() + "|" + comp.getAttributeNS(ANDROID_NS, "name");
                        Element have = components.get(key);
                        if (have == null) {
                            Element copy = (Element) app.importNode(comp, true);
                            application.appendChild(copy);
                            // Registering the copy lets a later library with the same component
                            // merge into it instead of adding a second one.
                            components.put(key, copy);
                        } else {
                            // For a component the app already has, only the library element's
                            // children, such as intent filters or meta-data, are appended; its
                            // attributes are not copied.
                            for (Element child : children(comp)) have.appendChild(app.importNode(child, true));
                        }
                    }
                }
            }
        }
        // Stripping runs after the merge, so tools attributes brought in from libraries are
        // removed as well.
        stripTools(root);
        Transformer t = TransformerFactory.newInstance().newTransformer();
        StringWriter w = new StringWriter();
        t.transform(new DOMSource(app), new StreamResult(w));
        // A plain text replacement over the whole serialised manifest.
        Files.writeString(merged, w.toString().replace("${applicationId}", appPackage));
        return appPackage;
    }

    /** Fills each ${name} in the merged manifest with the app's string resource of that name: a value set once, in res. */
    static void fillPlaceholders(Path manifest, Path appRes) throws IOException {
        // Concatenates every XML file under the app's res/values tree, searched recursively.
        StringBuilder values = new StringBuilder();
        for (Path f : xmlFiles(appRes.resolve("values"))) values.append(Files.readString(f));
        // Names are word characters only, e.g. ${hostName}.
        Matcher m = Pattern.compile("\\$\\{(\\w+)}").matcher(Files.readString(manifest));
        StringBuilder out = new StringBuilder();
        while (m.find()) {
            // Takes the first <string name="x">…</string> written in exactly this form, with no
            // other attributes and no markup inside the value.
            Matcher value = Pattern.compile("<string name=\"" + m.group(1) + "\">([^<]*)</string>").matcher(values);
            if (!value.find()) throw new IllegalStateException("no string " + m.group(1) + " for the manifest");
            // quoteReplacement makes any $ or \ in the value appear literally.
            m.appendReplacement(out, Matcher.quoteReplacement(value.group(1)));
        }
        Files.writeString(manifest, m.appendTail(out).toString());
    }

    static void stripTools(Element e) {
        NamedNodeMap attrs = e.getAttributes();
        // Goes backwards because removing an attribute shifts the indices of those after it.
        for (int i = attrs.getLength() - 1; i >= 0; i--) {
            Attr a = (Attr) attrs.item(i);
            // The value test also drops the xmlns:tools declaration itself, whose value is
            // TOOLS_NS.
            if (TOOLS_NS.equals(a.getNamespaceURI()) || TOOLS_NS.equals(a.getValue())) e.removeAttributeNode(a);
        }
        for (Element c : children(e)) stripTools(c);
    }

    static Element first(Element parent, String tag) {
        for (Element c : children(parent)) if (c.getTagName().equals(tag)) return c;
        throw new IllegalStateException("no <" + tag + "> in the app manifest");
    }

    static List<Element> children(Element e) {
        List<Element> list = new ArrayList<>();
        // Only element nodes are kept, with text and comments skipped; the result is a separate
        // list, so later changes to the tree do not alter it.
        for (Node n = e.getFirstChild(); n != null; n = n.getNextSibling()) if (n instanceof Element) list.add((Element) n);
        return list;
    }

    /**
     * Scans the raw text for the first package="…" anywhere in the file; returns null when the
     * file is missing or no such attribute is found.
     */
    static String packageOf(Path manifest) throws IOException {
        if (!Files.exists(manifest)) return null;
        Matcher m = Pattern.compile("package=\"([^\"]+)\"").matcher(Files.readString(manifest));
        return m.find() ? m.group(1) : null;
    }

    /** Writes each library's R.java with the names in its own R.txt and the values aapt gave them. */
    static void writeLibraryR(Path fullSymbols, Map<String, Path> libPackages, Path gen) throws IOException {
        Map<String, String> values = new HashMap<>();
        Map<String, String> kinds = new HashMap<>();
        for (String line : Files.readAllLines(fullSymbols)) {
            // A limit of 4 keeps a value with spaces whole. Example: "int[] styleable Foo {
            // 0x7f010000, 0x7f010001 }" gives kind int[], key "styleable Foo" and value "{
            // 0x7f010000, 0x7f010001 }".
            String[] p = line.split(" ", 4);
            // Lines with fewer than four fields are skipped.
            if (p.length < 4) continue;
            values.put(p[1] + " " + p[2], p[3]);
            kinds.put(p[1] + " " + p[2], p[0]);
        }
        for (Map.Entry<String, Path> e : libPackages.entrySet()) {
            // A TreeMap writes the nested type classes in sorted order.
            Map<String, List<String>> byType = new TreeMap<>();
            for (String line : Files.readAllLines(e.getValue().resolve("R.txt"))) {
                String[] p = line.split(" ", 4);
                if (p.length < 4) continue;
                String key = p[1] + " " + p[2];
                String v = values.get(key);
                // Names in the library's R.txt that aapt did not output are left out of its R
                // class.
                if (v == null) continue;
                // The kind is taken from aapt's list, not from the library's R.txt, to choose
                // between an int and an int[] field.
                String decl = "int[]".equals(kinds.get(key))
                        ? "public static final int[] " + p[2] + " = " + v + ";"
                        : "public static final int " + p[2] + " = " + v + ";";
                byType.computeIfAbsent(p[1], k -> new ArrayList<>()).add(decl);
            }
            StringBuilder b = new StringBuilder("/* Generated by build-tools/AndroidResources.java from aapt's symbols. */\n");
            b.append("package ").append(e.getKey()).append(";\n\npublic final class R {\n");
            for (Map.Entry<String, List<String>> t : byType.entrySet()) {
                b.append("  public static final class ").append(t.getKey()).append(" {\n");
                // A LinkedHashSet drops repeated declarations while keeping their first order.
                for (String d : new LinkedHashSet<>(t.getValue())) b.append("    ").append(d).append('\n');
                b.append("  }\n");
            }
            b.append("}\n");
            // Example: package com.example.lib is written to gen/com/example/lib/R.java.
            Path f = gen.resolve(e.getKey().replace('.', '/')).resolve("R.java");
            Files.createDirectories(f.getParent());
            Files.writeString(f, b.toString());
        }
    }

    static List<Path> xmlFiles(Path dir) throws IOException {
        // Returns an empty list for a missing directory; otherwise searches the whole tree.
        if (!Files.isDirectory(dir)) return List.of();
        try (Stream<Path> s = Files.walk(dir)) {
            return s.filter(f -> f.toString().endsWith(".xml")).collect(Collectors.toList());
        }
    }

    /**
     * Returns 0 for a missing or unreadable file, so such a library sorts last.
     */
    static long lineCount(Path f) {
        try {
            return Files.exists(f) ? Files.readAllLines(f).size() : 0;
        } catch (IOException e) {
            return 0;
        }
    }

    static void copyTree(Path src, Path dst) throws IOException {
        // Does nothing when src is not a directory; files already at dst are overwritten.
        if (!Files.isDirectory(src)) return;
        try (Stream<Path> s = Files.walk(src)) {
            for (Path f : s.filter(Files::isRegularFile).collect(Collectors.toList())) {
                Path t = dst.resolve(src.relativize(f).toString());
                Files.createDirectories(t.getParent());
                Files.copy(f, t, StandardCopyOption.REPLACE_EXISTING);
            }
        }
    }

    static void deleteTree(Path dir) throws IOException {
        if (!Files.exists(dir)) return;
        try (Stream<Path> s = Files.walk(dir)) {
            // Reverse path order puts "a/b" before "a", so each directory's contents are deleted
            // before the directory itself.
            for (Path f : s.sorted(Comparator.reverseOrder()).collect(Collectors.toList())) Files.delete(f);
        }
    }
}
