// Build helper run by exec-maven-plugin in generate-sources: `java tools/AarSetup.java <basedir>`.
// It puts the AARs' classes on the class path (target/classes, test-only ones in target/test-classes),
// rewrites the library and app resources so that Debian's aapt (v1, API 29 framework) takes them,
// runs aapt to make the app's R and target/resources.ap_, and writes an R for every library package.
import java.io.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.stream.*;
import java.util.zip.*;
import javax.xml.parsers.*;
import javax.xml.transform.*;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;
import org.w3c.dom.*;

public class AarSetup {
    /**
     * Framework resource APK that aapt gets with -I and that loadFramework dumps to learn which
     * framework resources are public.
     */
    static final String FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk";
    /**
     * Set once by main from args[0]; every other method resolves its paths against target, so main
     * must set them before anything else runs.
     */
    static Path base, target;
    /**
     * Entries such as "attr/label" for framework resources flagged public; loadFramework fills it
     * and unknownRef and unknownAttr read it, so it must be loaded before any fixRes call, or
     * every android: reference would count as unknown and be stripped.
     */
    static final Set<String> publicFramework = new HashSet<>();
    /**
     * Maps a macro name to its trimmed text from every macro element collectMacros sees; a later
     * definition with the same name replaces an earlier one.
     */
    static final Map<String, String> macros = new HashMap<>();
    /**
     * Names of android_ attributes already given a format, so across all files only the first
     * declaration gets one and later ones are left without.
     */
    static final Set<String> localAttrs = new HashSet<>();
    /**
     * Base names of navigation graphs recorded by fixRes; a sorted set, so addNavigationAlias
     * writes them in a stable order.
     */
    static final Set<String> navigationFiles = new TreeSet<>();
    /**
     * Any value, even an empty one, turns on printing of the aapt command line.
     */
    static boolean verbose = System.getenv("AAR_SETUP_VERBOSE") != null;

    public static void main(String[] args) throws Exception {
        // args[0] is the project base directory; without it this line throws before anything is
        // written.
        base = Paths.get(args[0]).toAbsolutePath();
        target = base.resolve("target");
        List<Path> mainAars = readList(target.resolve("aars-main.txt"));
        List<Path> testAars = readList(target.resolve("aars-test.txt"));
        // An AAR on both lists is unpacked only once, as a main one, so its classes land in
        // target/classes and never also in test-classes.
        testAars.removeAll(mainAars);

        // The stamp is both path lists as text, so adding, removing or reordering an AAR makes the
        // run stale and everything is unpacked and rewritten again.
        String stamp = mainAars + "|" + testAars;
        Path stampFile = target.resolve("aars/.stamp");
        boolean fresh = Files.exists(stampFile) && Files.readString(stampFile).equals(stamp)
                && Files.isDirectory(target.resolve("classes"));
        if (!fresh) {
            // Clearing target/aars first means the rewrite below always starts from unpacked
            // copies, never from resources an earlier run already changed in place.
            deleteTree(target.resolve("aars"));
            int n = 0;
            // The three-digit index keeps the sorted listing below in the main list's order, e.g.
            // the third AAR, foo.aar, goes to aars/002-foo; test AARs pass null, so only their
            // classes are unpacked.
            for (Path aar : mainAars) unpack(aar, target.resolve("classes"), String.format("%03d", n++));
            for (Path aar : testAars) unpack(aar, target.resolve("test-classes"), null);
        }
        // Runs on every build, fresh or not, because publicFramework lives only in memory.
        loadFramework();
        List<Path> libRes = new ArrayList<>();
        List<String> libPackages = new ArrayList<>();
        try (Stream<Path> dirs = Files.list(target.resolve("aars"))) {
            for (Path dir : dirs.filter(Files::isDirectory).sorted().collect(Collectors.toList())) {
                // libRes keeps the sorted folder order, which is also the order of the -S options
                // given to aapt below.
                if (Files.isDirectory(dir.resolve("res"))) libRes.add(dir.resolve("res"));
                String pkg = manifestPackage(dir.resolve("AndroidManifest.xml"));
                if (pkg != null) libPackages.add(pkg);
            }
        }
        if (!fresh) {
            // All library macros are gathered before any library is rewritten, so one library can
            // use a macro that another defines.
            for (Path res : libRes) collectMacros(res);
            for (Path res : libRes) fixRes(res, res, false);
            // Written only after the rewrite, so a run that stops part-way is treated as stale
            // next time.
            Files.writeString(stampFile, stamp);
        } else {
            // On a fresh run the library resources were already rewritten in place and are left
            // alone; only the in-memory macro map is rebuilt.
            for (Path res : libRes) collectMacros(res);
        }
        Path appRes = target.resolve("res-app");
        // The app's resources are copied anew into target/res-app on each run, so src/main/res
        // itself is never changed.
        deleteTree(appRes);
        Path srcRes = base.resolve("src/main/res");
        if (Files.isDirectory(srcRes)) {
            // Collected after the library macros, so an app macro with the same name as a library
            // one wins.
            collectMacros(srcRes);
            fixRes(srcRes, appRes, true);
        } else {
            // aapt gets -S for this folder either way, so it must exist even when the app has no
            // resources.
            Files.createDirectories(appRes);
        }
        Path manifest = base.resolve("src/main/AndroidManifest.xml");
        // The manifest must declare a package, since the path of the generated R.java below is
        // derived from it.
        String appPackage = manifestPackage(manifest);
        Path rDir = target.resolve("generated-sources/r");
        deleteTree(rDir);
        Files.createDirectories(rDir);
        // aapt takes the first match among the -S folders from left to right, so app resources
        // come before every library; --auto-add-overlay lets a resource found only in a later
        // folder be added.
        List<String> cmd = new ArrayList<>(List.of("aapt", "package", "-f", "-m", "--auto-add-overlay", "--no-crunch",
                "-M", manifest.toString(), "-I", FRAMEWORK, "-S", appRes.toString()));
        for (Path res : libRes) { cmd.add("-S"); cmd.add(res.toString()); }
        Path assets = base.resolve("src/main/assets");
        if (Files.isDirectory(assets)) { cmd.add("-A"); cmd.add(assets.toString()); }
        // -J is where aapt writes R.java under the package's folders, and -F is the packed
        // resource file.
        cmd.addAll(List.of("-J", rDir.toString(), "-F", target.resolve("resources.ap_").toString()));
        if (verbose) System.out.println(String.join(" ", cmd));
        Process p = new ProcessBuilder(cmd).inheritIO().start();
        // inheritIO sends aapt's messages to the build log; a non-zero exit stops the build here.
        if (p.waitFor() != 0) throw new IllegalStateException("aapt failed");
        Path rJava = rDir.resolve(appPackage.replace('.', '/')).resolve("R.java");
        // Dropping final from the nested classes is what lets the library R classes written below
        // extend them, since a final class cannot be subclassed.
        String r = Files.readString(rJava).replace("public static final class", "public static class");
        // Must come after the replacement, because addNavigationAlias searches for the non-final
        // "public static class xml {" header.
        r = addNavigationAlias(r);
        Files.writeString(rJava, r);
        Set<String> types = new TreeSet<>();
        // Collects the nested class names aapt wrote, such as attr, id, layout or styleable.
        Matcher m = Pattern.compile("public static class (\\w+)").matcher(r);
        while (m.find()) types.add(m.group(1));
        // The TreeSet drops packages named by several AARs and sorts the rest; the app's own
        // package is skipped because aapt already wrote that R.
        for (String pkg : new TreeSet<>(libPackages)) {
            if (pkg.equals(appPackage)) continue;
            // Each library R gets one empty nested class per type extending the app's, so a
            // library reference like R.string.name resolves by inheritance to the app R's field,
            // and every library sees every app resource id.
            StringBuilder sb = new StringBuilder("package ").append(pkg).append(";\npublic final class R { private R() {}\n");
            for (String t : types) sb.append("    public static final class ").append(t).append(" extends ")
                    .append(appPackage).append(".R.").append(t).append(" {}\n");
            sb.append("}\n");
            Path out = rDir.resolve(pkg.replace('.', '/')).resolve("R.java");
            Files.createDirectories(out.getParent());
            Files.writeString(out, sb);
        }
    }

    static List<Path> readList(Path file) throws IOException {
        // A missing or blank list file means no AARs of that kind.
        if (!Files.exists(file)) return new ArrayList<>();
        String s = Files.readString(file).trim();
        List<Path> list = new ArrayList<>();
        if (s.isEmpty()) return list;
        // Entries are joined with the platform path separator, ':' on Linux.
        for (String part : s.split(File.pathSeparator)) list.add(Paths.get(part));
        return list;
    }

    // Classes of the AAR go to classesDir; res, manifest and R.txt of main AARs go to target/aars/NNN-name.
    static void unpack(Path aar, Path classesDir, String index) throws IOException {
        // Test AARs pass a null index and get no resource folder; replace drops every ".aar" in
        // the file name, not only a suffix.
        Path resDir = index == null ? null : target.resolve("aars/" + index + "-" + aar.getFileName().toString().replace(".aar", ""));
        Files.createDirectories(classesDir);
        try (ZipFile zip = new ZipFile(aar.toFile())) {
            for (ZipEntry e : Collections.list(zip.entries())) {
                String name = e.getName();
                if (e.isDirectory()) continue;
                // classes.jar and any jar under libs/ are all merged into the same classes folder,
                // and a later AAR's class overwrites an earlier one at the same path.
                if (name.equals("classes.jar") || (name.startsWith("libs/") && name.endsWith(".jar"))) {
                    try (ZipInputStream jar = new ZipInputStream(zip.getInputStream(e))) {
                        for (ZipEntry je; (je = jar.getNextEntry()) != null; ) {
                            String jn = je.getName();
                            if (je.isDirectory()) continue;
                            // META-INF entries are skipped except .kotlin_module files, which the
                            // Kotlin compiler reads to find top-level declarations.
                            if (jn.startsWith("META-INF/") && !jn.endsWith(".kotlin_module")) continue;
                            Path out = classesDir.resolve(jn);
                            Files.createDirectories(out.getParent());
                            // Files.copy reads the ZipInputStream only to the end of the current
                            // entry, so the loop then moves on to the next one.
                            Files.copy(jar, out, StandardCopyOption.REPLACE_EXISTING);
                        }
                    }
                } else if (resDir != null && (name.startsWith("res/") || name.equals("AndroidManifest.xml") || name.equals("R.txt"))) {
                    Path out = resDir.resolve(name);
                    Files.createDirectories(out.getParent());
                    try (InputStream in = zip.getInputStream(e)) { Files.copy(in, out, StandardCopyOption.REPLACE_EXISTING); }
                }
            }
        }
        // Creates the folder even when the AAR had no resources, manifest or R.txt, so it still
        // shows up when main lists target/aars.
        if (resDir != null) Files.createDirectories(resDir);
    }

    static void loadFramework() throws Exception {
        // Merging stderr into stdout lets one reader drain all output, so aapt cannot block on a
        // full error pipe.
        Process p = new ProcessBuilder("aapt", "dump", "resources", FRAMEWORK).redirectErrorStream(true).start();
        // Matches dump lines such as "spec resource 0x01010000 android:attr/label:
        // flags=0x40000000", capturing "attr/label" and the hex flags.
        Pattern spec = Pattern.compile("spec resource 0x[0-9a-f]+ android:([\\w.]+/[\\w.]+): flags=0x([0-9a-f]+)");
        try (BufferedReader in = new BufferedReader(new InputStreamReader(p.getInputStream(), StandardCharsets.UTF_8))) {
            for (String line; (line = in.readLine()) != null; ) {
                Matcher m = spec.matcher(line);
                // 0x40000000 is the public flag of a resource spec: flags=0x40000000 adds the
                // name, while flags=0x00000000 leaves the resource out as private.
                if (m.find() && (Long.parseLong(m.group(2), 16) & 0x40000000L) != 0) publicFramework.add(m.group(1));
            }
        }
        p.waitFor();
    }

    static String manifestPackage(Path manifest) throws IOException {
        // A missing manifest gives null, which main treats as an AAR without a package.
        if (!Files.exists(manifest)) return null;
        // A regex on the raw text, not an XML parse: the first package="..." anywhere in the file
        // wins, with spaces around '=' allowed.
        Matcher m = Pattern.compile("package\\s*=\\s*\"([^\"]+)\"").matcher(Files.readString(manifest));
        return m.find() ? m.group(1) : null;
    }

    static Document parse(Path file) throws Exception {
        DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
        // Without namespace handling, attribute names keep their "android:" prefix as plain text,
        // which unknownAttr and the styleable checks depend on.
        f.setNamespaceAware(false);
        return f.newDocumentBuilder().parse(file.toFile());
    }

    static void write(Document doc, Path file) throws Exception {
        // An identity transform that writes the changed DOM back as UTF-8, replacing the file.
        Transformer t = TransformerFactory.newInstance().newTransformer();
        t.setOutputProperty(OutputKeys.ENCODING, "UTF-8");
        Files.createDirectories(file.getParent());
        try (OutputStream out = Files.newOutputStream(file)) { t.transform(new DOMSource(doc), new StreamResult(out)); }
    }

    static List<Element> children(Element e) {
        List<Element> list = new ArrayList<>();
        // Returns a snapshot of the element children, so callers can remove or replace children
        // while looping without skipping any.
        for (Node n = e.getFirstChild(); n != null; n = n.getNextSibling()) if (n instanceof Element) list.add((Element) n);
        return list;
    }

    static void collectMacros(Path res) throws Exception {
        for (Path dir : listDirs(res)) {
            // Only values folders hold macros; qualified ones such as values-night are included.
            if (!dir.getFileName().toString().startsWith("values")) continue;
            for (Path f : listFiles(dir)) {
                // A plain text check skips parsing files that cannot contain a macro.
                if (!Files.readString(f).contains("<macro")) continue;
                for (Element e : children(parse(f).getDocumentElement()))
                    if (e.getTagName().equals("macro")) macros.put(e.getAttribute("name"), e.getTextContent().trim());
            }
        }
    }

    static List<Path> listDirs(Path p) throws IOException {
        // Sorted so folders and files are handled in a fixed order, e.g. values before values-v21,
        // which decides which macro and which android_ attribute definition wins.
        try (Stream<Path> s = Files.list(p)) { return s.filter(Files::isDirectory).sorted().collect(Collectors.toList()); }
    }

    static List<Path> listFiles(Path p) throws IOException {
        try (Stream<Path> s = Files.list(p)) { return s.filter(Files::isRegularFile).sorted().collect(Collectors.toList()); }
    }

    /**
     * Finds an API qualifier followed by '-' or the end of the name: values-night-v31 yields 31,
     * drawable-v21 yields 21.
     */
    static final Pattern HIGH_API = Pattern.compile("-v(\\d+)(-|$)");

    // Rewrites every resource folder of `from` into `to` (in place when they are the same).
    static void fixRes(Path from, Path to, boolean app) throws Exception {
        for (Path dir : listDirs(from)) {
            String name = dir.getFileName().toString();
            Matcher v = HIGH_API.matcher(name);
            // Folders for API 30 and up are dropped while values-v29 stays; in place the library
            // copy is deleted, while for the app a warning is printed and the folder is not
            // copied.
            if (v.find() && Integer.parseInt(v.group(1)) > 29) {
                if (app) System.out.println("WARNING: resource folder left out for aapt (API 29): " + name);
                if (from.equals(to)) deleteTree(dir);
                continue;
            }
            // navigation folders become xml folders with the same qualifiers, e.g. navigation-land
            // becomes xml-land.
            String outName = name.startsWith("navigation") ? "xml" + name.substring("navigation".length()) : name;
            Path outDir = to.resolve(outName);
            Files.createDirectories(outDir);
            for (Path f : listFiles(dir)) {
                Path out = outDir.resolve(f.getFileName());
                if (!f.toString().endsWith(".xml")) {
                    // Non-XML files are copied unchanged, except in place, where source and output
                    // are the same file.
                    if (!f.equals(out)) Files.copy(f, out, StandardCopyOption.REPLACE_EXISTING);
                    continue;
                }
                // Records the graph's name, e.g. nav_graph for nav_graph.xml, for
                // addNavigationAlias.
                if (name.startsWith("navigation")) navigationFiles.add(f.getFileName().toString().replace(".xml", ""));
                Document doc = parse(f);
                boolean changed = name.startsWith("values") ? fixValues(doc.getDocumentElement()) : fixXml(doc.getDocumentElement());
                // A file is written back only when a rule changed it; otherwise it is copied, or
                // left alone in place.
                if (changed) write(doc, out);
                else if (!f.equals(out)) Files.copy(f, out, StandardCopyOption.REPLACE_EXISTING);
            }
            // In place, the old navigation folder is deleted once its files are in the renamed xml
            // folder.
            if (!dir.equals(outDir) && from.equals(to)) deleteTree(dir);
        }
    }

    static boolean unknownRef(String value) {
        if (value == null) return false;
        // Accepts "@android:type/name", "?android:attr/name", "?android:name" and private
        // "@*android:..." forms; anything else, including app references and null, is not unknown.
        Matcher m = Pattern.compile("^[@?]\\*?android:(?:([\\w]+)/)?([\\w.]+)$").matcher(value.trim());
        if (!m.find()) return false;
        // A reference without a type, such as ?android:colorAccent, is looked up as
        // attr/colorAccent.
        String type = m.group(1) == null ? "attr" : m.group(1);
        return !publicFramework.contains(type + "/" + m.group(2));
    }

    static boolean unknownAttr(String name) {
        // Only names with the android: prefix are checked: "android:label" is known when
        // attr/label is public, while unprefixed names never count as unknown.
        return name.startsWith("android:") && !publicFramework.contains("attr/" + name.substring(8));
    }

    static String expand(String value) {
        if (value == null) return null;
        String v = value;
        // An unknown macro name is left as its @macro/ text.
        if (v.startsWith("@macro/")) v = macros.getOrDefault(v.substring(7), v);
        // Runs after macro expansion, so a macro whose text is a @navigation/ reference is moved
        // to @xml/ as well, matching the folders fixRes renames.
        if (v.startsWith("@navigation/")) v = "@xml/" + v.substring(12);
        return v;
    }

    static boolean fixValues(Element root) {
        boolean changed = false;
        Document doc = root.getOwnerDocument();
        for (Element e : children(root)) {
            String tag = e.getTagName();
            // Macro definitions are removed, since their uses are replaced by their text through
            // expand.
            if (tag.equals("macro")) { root.removeChild(e); changed = true; continue; }
            if (tag.equals("id")) {
                // An id element becomes an item of type id that carries only the name.
                Element item = doc.createElement("item");
                item.setAttribute("type", "id");
                item.setAttribute("name", e.getAttribute("name"));
                root.replaceChild(item, e);
                changed = true;
                continue;
            }
            // A percent dimen, e.g. 50%, becomes a dimen item in fraction format with the same
            // text.
            if (tag.equals("dimen") && e.getTextContent().trim().endsWith("%")) {
                Element item = doc.createElement("item");
                item.setAttribute("type", "dimen");
                item.setAttribute("format", "fraction");
                item.setAttribute("name", e.getAttribute("name"));
                item.setTextContent(e.getTextContent().trim());
                root.replaceChild(item, e);
                changed = true;
                continue;
            }
            if (tag.equals("declare-styleable")) {
                for (Element a : children(e)) {
                    String n = a.getAttribute("name");
                    if (!n.startsWith("android:")) continue;
                    // Framework attributes inside a styleable lose their format and any enum or
                    // flag children, so they only refer to the framework definition.
                    if (a.hasAttribute("format") || a.hasChildNodes()) {
                        a.removeAttribute("format");
                        while (a.getFirstChild() != null) a.removeChild(a.getFirstChild());
                        changed = true;
                    }
                    // A framework attribute that is not public in the dump is renamed to a local
                    // one, android:x becoming android_x; only its first declaration across all
                    // files gets the broad format.
                    if (unknownAttr(n)) {
                        String local = "android_" + n.substring(8);
                        a.setAttribute("name", local);
                        if (localAttrs.add(local)) a.setAttribute("format", "reference|float|dimension|color|integer|boolean|string");
                        changed = true;
                    }
                }
                continue;
            }
            if (tag.equals("style")) {
                // An unknown framework parent becomes an empty parent attribute.
                if (unknownRef(e.getAttribute("parent"))) { e.setAttribute("parent", ""); changed = true; }
                for (Element item : children(e)) {
                    String text = expand(item.getTextContent().trim());
                    // Items naming an unknown framework attribute or pointing to an unknown
                    // framework resource are removed; the rest have macro and navigation
                    // references expanded.
                    if (unknownAttr(item.getAttribute("name")) || unknownRef(text)) { e.removeChild(item); changed = true; }
                    else if (!text.equals(item.getTextContent().trim())) { item.setTextContent(text); changed = true; }
                }
                continue;
            }
            // Leaf elements such as string or color are dropped when their whole text is an
            // unknown framework reference; elements with children, such as arrays, have each child
            // checked the same way.
            if (children(e).isEmpty()) {
                String text = e.getTextContent().trim();
                if (unknownRef(text)) { root.removeChild(e); changed = true; }
                else if (!Objects.equals(expand(text), text)) { e.setTextContent(expand(text)); changed = true; }
            } else {
                for (Element item : children(e)) {
                    String text = item.getTextContent().trim();
                    if (unknownRef(text)) { e.removeChild(item); changed = true; }
                    else if (!Objects.equals(expand(text), text)) { item.setTextContent(expand(text)); changed = true; }
                }
            }
        }
        return changed;
    }

    static boolean fixXml(Element e) {
        boolean changed = false;
        NamedNodeMap attrs = e.getAttributes();
        // Walking the live attribute map backwards keeps the indices still to be visited valid
        // when an attribute is removed.
        for (int i = attrs.getLength() - 1; i >= 0; i--) {
            Attr a = (Attr) attrs.item(i);
            String name = a.getName(), value = a.getValue();
            if (unknownAttr(name) || unknownRef(value)) { e.removeAttribute(name); changed = true; continue; }
            String v = expand(value);
            // An @id/ reference becomes @+id/, so the id is created even if no other file declares
            // it.
            if (v.startsWith("@id/")) v = "@+id/" + v.substring(4);
            if (!v.equals(value)) { a.setValue(v); changed = true; }
        }
        // Recurses through the whole tree; the result is true if any node in it changed.
        for (Element c : children(e)) changed |= fixXml(c);
        return changed;
    }

    // aapt v1 has no navigation type: the graphs are compiled as xml, and R.navigation names them too.
    static String addNavigationAlias(String r) {
        // With no navigation graphs the R text is returned unchanged.
        if (navigationFiles.isEmpty()) return r;
        StringBuilder sb = new StringBuilder("    public static class navigation {\n");
        // The graphs were compiled from xml folders, so their ids are read from the xml class; the
        // search runs from its header to the end of the text.
        String xml = r.substring(r.indexOf("public static class xml {"));
        for (String n : navigationFiles) {
            // For a line like "public static final int nav_graph=0x7f120000;" it adds
            // navigation.nav_graph with the same value.
            Matcher m = Pattern.compile("public static final int " + n + "=(0x[0-9a-f]+);").matcher(xml);
            if (m.find()) sb.append("        public static final int ").append(n).append("=").append(m.group(1)).append(";\n");
        }
        sb.append("    }\n");
        // The navigation class is inserted just before R's last closing brace.
        int end = r.lastIndexOf('}');
        return r.substring(0, end) + sb + "}\n";
    }

    static void deleteTree(Path p) throws IOException {
        if (!Files.exists(p)) return;
        try (Stream<Path> s = Files.walk(p)) {
            // Reverse order deletes every file and subfolder before the folder holding it; a
            // missing path is a no-op.
            for (Path q : s.sorted(Comparator.reverseOrder()).collect(Collectors.toList())) Files.delete(q);
        }
    }
}
