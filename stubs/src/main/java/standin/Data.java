// Stand-in host (plays the game's part): reads tags and en_us translations from the classpath, lazily, once each.
package standin;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.JarURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.*;
import java.util.jar.JarFile;
import java.util.stream.Stream;
import javax.annotation.Nullable;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;

public final class Data {
    private Data() {}
    private static final Map<String, Set<String>> TAGS = new HashMap<>();
    private static Map<String, String> translations;

    /**
     * A tag's contents are read once and cached for the rest of the process, unlike the game,
     * which rebuilds its tags whenever data packs reload.
     */
    public static synchronized boolean inTag(TagKey<?> tag, ResourceLocation id) {
        return id != null && tagEntries(tag.registry().location().getPath(), tag.location().toString(), new HashSet<>()).contains(id.toString());
    }

    public static synchronized @Nullable String translation(String key) {
        // Only en_us files are read, whatever language is selected, whereas the game layers the
        // chosen language over en_us.
        if (translations == null) {
            translations = new HashMap<>();
            for (String ns : namespaces("assets/"))
                for (JsonElement file : readAll("assets/" + ns + "/lang/en_us.json"))
                    file.getAsJsonObject().entrySet().forEach(e -> translations.put(e.getKey(), e.getValue().getAsString()));
        }
        return translations.get(key);
    }

    // The ids in a tag, "#ns:path" references followed; the copies on the classpath are merged ("replace": true drops earlier ones).
    private static Set<String> tagEntries(String registry, String tag, Set<String> visiting) {
        String cacheKey = registry + "|" + tag;
        if (TAGS.containsKey(cacheKey)) return TAGS.get(cacheKey);
        if (!visiting.add(cacheKey)) throw new IllegalStateException("tag cycle through #" + tag);
        String[] loc = qualify(tag).split(":", 2);
        Set<String> ids = new HashSet<>();
        for (JsonElement file : readAll("data/" + loc[0] + "/tags/" + registry + "/" + loc[1] + ".json")) {
            JsonObject o = file.getAsJsonObject();
            if (o.has("replace") && o.get("replace").getAsBoolean()) ids.clear();
            for (JsonElement v : o.getAsJsonArray("values")) {
                // An object entry counts by its id alone: its "required" flag is not read and no
                // id is checked against a registry, whereas the game drops a missing optional
                // entry and fails the tag over a missing required one.
                String entry = v.isJsonObject() ? v.getAsJsonObject().get("id").getAsString() : v.getAsString();
                // A referenced tag that has no file adds nothing here, while in the game an
                // unresolved reference makes the referring tag fail to load.
                if (entry.startsWith("#")) ids.addAll(tagEntries(registry, qualify(entry.substring(1)), visiting));
                else ids.add(qualify(entry));
            }
        }
        TAGS.put(cacheKey, ids);
        return ids;
    }

    private static String qualify(String id) { return id.contains(":") ? id : "minecraft:" + id; }

    private static List<JsonElement> readAll(String path) {
        List<JsonElement> out = new ArrayList<>();
        try {
            for (URL url : Collections.list(Data.class.getClassLoader().getResources(path)))
                try (InputStream in = url.openStream()) { out.add(JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8))); }
        } catch (Exception e) { throw new IllegalStateException("reading " + path, e); }
        return out;
    }

    // The folder names just under a resource folder such as "assets/".
    private static Set<String> namespaces(String root) {
        Set<String> names = new TreeSet<>();
        for (String name : listed(root)) names.add(name.split("/")[0]);
        return names;
    }

    // The files under a resource folder such as "assets/", named from it, in the classpath's directories and jars:
    // those the class loader lists for the folder, and the class path's.
    static Set<String> listed(String root) {
        Set<String> names = new TreeSet<>();
        List<Path> dirs = new ArrayList<>();
        List<JarFile> jars = new ArrayList<>();
        try {
            for (URL url : Collections.list(Data.class.getClassLoader().getResources(root))) {
                if (url.getProtocol().equals("file")) dirs.add(Path.of(url.toURI()));
                else if (url.openConnection() instanceof JarURLConnection jar) {
                    jar.setUseCaches(false);
                    jars.add(jar.getJarFile());
                }
            }
            for (String entry : System.getProperty("java.class.path", "").split(File.pathSeparator)) {
                Path path = Path.of(entry);
                if (Files.isDirectory(path)) dirs.add(path.resolve(root));
                else if (entry.endsWith(".jar") && Files.isRegularFile(path)) jars.add(new JarFile(entry));
            }
            for (Path dir : dirs)
                if (Files.isDirectory(dir))
                    try (Stream<Path> files = Files.walk(dir)) {
                        files.filter(Files::isRegularFile).forEach(f -> names.add(dir.relativize(f).toString().replace(File.separatorChar, '/')));
                    }
            for (JarFile jar : jars)
                try (jar) {
                    jar.stream().map(e -> e.getName()).filter(n -> n.startsWith(root) && !n.endsWith("/"))
                            .forEach(n -> names.add(n.substring(root.length())));
                }
        } catch (Exception e) { throw new IllegalStateException("listing " + root, e); }
        return names;
    }
}
