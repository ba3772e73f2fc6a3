// Build step: copies src/main/res into target/res and writes values/public.xml and values/ids.xml there,
// giving every resource that res/ holds the id that the committed R.java names (aapt honours public.xml).
import java.io.IOException;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.stream.Stream;

public class PublicXml {
    /**
     * Folders whose every file defines one resource of the folder's type, named after the file up
     * to its first dot; values folders are read tag by tag instead.
     */
    static final Set<String> FILE_TYPES = Set.of("anim", "drawable", "layout", "raw", "xml", "mipmap", "menu", "color", "font");

    public static void main(String[] args) throws IOException {
        // Arguments in order: the committed R.java, the source res folder and the output folder;
        // fewer than three throws ArrayIndexOutOfBoundsException.
        Path rJava = Paths.get(args[0]), src = Paths.get(args[1]), out = Paths.get(args[2]);
        // Copying comes first, so the scan below reads the output tree and the two generated files
        // overwrite any public.xml or ids.xml copied from the source.
        copy(src, out);
        // Maps each R.java inner class name, which is the resource type, to its field names and
        // ids; LinkedHashMap keeps R.java's type order and TreeMap sorts the names, so the output
        // order is the same on every run.
        Map<String, Map<String, String>> r = new LinkedHashMap<>();
        String type = null;
        Matcher m;
        for (String line : Files.readAllLines(rJava)) {
            // Parsed line by line: a class line sets the current type and each later int field
            // joins it. For "static final int app_name = 2131165184;" the id is written as
            // 0x7f070000, and a negative value prints as its two's-complement hex. int[] fields
            // never match, while styleable index fields land under "styleable" and are dropped
            // later, since no folder or tag yields that type.
            if ((m = Pattern.compile("static final class (\\w+)").matcher(line)).find()) type = m.group(1);
            else if (type != null && (m = Pattern.compile("static final int (\\w+) = (-?\\d+);").matcher(line)).find())
                r.computeIfAbsent(type, k -> new TreeMap<>()).put(m.group(1), String.format("0x%08x", Integer.parseInt(m.group(2))));
        }
        // what res/ defines: files by folder type, values by tag
        Map<String, Set<String>> have = new HashMap<>();
        Set<String> enums = new HashSet<>();
        try (Stream<Path> files = Files.walk(out)) {
            for (Path p : (Iterable<Path>) files.filter(Files::isRegularFile)::iterator) {
                // The qualifier after the first dash is dropped, so drawable-hdpi counts as
                // drawable and values-zh as values; a file named a.9.png defines a.
                String dir = p.getParent().getFileName().toString().split("-")[0], name = p.getFileName().toString();
                if (dir.equals("values")) {
                    String xml = Files.readString(p);
                    // Group 1 is the tag, groups 2 and 4 are the attributes around name, and group
                    // 3 is the name.
                    Matcher v = Pattern.compile("<(string|color|dimen|style|string-array|integer-array|array|attr|bool|integer|item)\\s+([^>]*?)name=\"([^\"]+)\"([^>]*)>").matcher(xml);
                    while (v.find()) {
                        String tag = v.group(1), attrs = v.group(2) + v.group(4), t = tag;
                        // string-array and integer-array entries share R's array class.
                        if (tag.endsWith("array")) t = "array";
                        // An item counts as the type its type attribute names; an item without one
                        // is skipped.
                        if (tag.equals("item")) {
                            Matcher it = Pattern.compile("type=\"(\\w+)\"").matcher(attrs);
                            if (!it.find()) continue;
                            t = it.group(1);
                        }
                        // Dots become underscores to match R.java field names, so a style
                        // Theme.App is found as Theme_App.
                        have.computeIfAbsent(t, k -> new HashSet<>()).add(v.group(3).replace('.', '_'));
                    }
                    // Names of attr enum values; R.id entries with these names get no ids.xml
                    // declaration.
                    Matcher e = Pattern.compile("<enum\\s+name=\"(\\w+)\"").matcher(xml);
                    while (e.find()) enums.add(e.group(1));
                } else if (FILE_TYPES.contains(dir)) {
                    have.computeIfAbsent(dir, k -> new HashSet<>()).add(name.substring(0, name.indexOf('.')));
                }
            }
        }
        StringBuilder pub = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<resources>\n");
        StringBuilder ids = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<resources>\n");
        // id entries always get a public line, and every other entry only when res/ defines that
        // name under that type, so R.java fields with no resource behind them are left out.
        for (Map.Entry<String, Map<String, String>> t : r.entrySet()) {
            for (Map.Entry<String, String> e : t.getValue().entrySet()) {
                boolean id = t.getKey().equals("id");
                // Declares each R.id name that neither a values file nor an enum defines, so every
                // id written to public.xml has a declaration.
                if (id && !enums.contains(e.getKey()) && !have.getOrDefault("id", Set.of()).contains(e.getKey()))
                    ids.append("    <item type=\"id\" name=\"").append(e.getKey()).append("\"/>\n");
                if (id || have.getOrDefault(t.getKey(), Set.of()).contains(e.getKey()))
                    pub.append("    <public type=\"").append(t.getKey()).append("\" name=\"").append(xmlName(t.getKey(), e.getKey(), out))
                       .append("\" id=\"").append(e.getValue()).append("\"/>\n");
            }
        }
        // Created in case res/ had no default values folder.
        Files.createDirectories(out.resolve("values"));
        Files.writeString(out.resolve("values/public.xml"), pub.append("</resources>\n"));
        Files.writeString(out.resolve("values/ids.xml"), ids.append("</resources>\n"));
    }

    // styles keep the dotted name that values/ gives them (R.java has dots as underscores)
    static Map<String, String> styles;
    /**
     * Other types return the name unchanged, and a style missing from the map keeps its R.java
     * name. The map is filled once, on the first style, from every file under a values folder of
     * the output tree, so this must run after copy.
     */
    static String xmlName(String type, String name, Path out) throws IOException {
        if (!type.equals("style")) return name;
        if (styles == null) {
            styles = new HashMap<>();
            try (Stream<Path> files = Files.walk(out)) {
                for (Path p : (Iterable<Path>) files.filter(f -> f.getParent().getFileName().toString().startsWith("values"))::iterator) {
                    Matcher m = Pattern.compile("<style\\s+name=\"([^\"]+)\"").matcher(Files.readString(p));
                    while (m.find()) styles.put(m.group(1).replace('.', '_'), m.group(1));
                }
            }
        }
        return styles.getOrDefault(name, name);
    }

    static void copy(Path src, Path out) throws IOException {
        // Reverse order puts every child before its folder, so each folder is already empty when
        // it is deleted.
        if (Files.exists(out)) try (Stream<Path> w = Files.walk(out)) {
            w.sorted(Comparator.reverseOrder()).forEach(p -> p.toFile().delete());
        }
        // Files.walk yields a folder before its contents, so each target folder exists before its
        // files are copied into it.
        try (Stream<Path> w = Files.walk(src)) {
            for (Path p : (Iterable<Path>) w::iterator) {
                Path d = out.resolve(src.relativize(p).toString());
                if (Files.isDirectory(p)) Files.createDirectories(d);
                else Files.copy(p, d);
            }
        }
    }
}
