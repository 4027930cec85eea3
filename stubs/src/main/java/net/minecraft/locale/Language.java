// Stand-in for Minecraft's net.minecraft.locale.Language: en_us translations from every assets/*/lang/en_us.json on the class path.
package net.minecraft.locale;

import com.google.gson.JsonParser;
import java.io.*;
import java.net.*;
import java.util.*;
import java.util.jar.*;
import net.minecraft.network.chat.Component;

public class Language {
    private static Language instance;
    private final Map<String, String> table = new HashMap<>();

    /**
     * Builds the table lazily on first use; Minecraft's instance is set through inject and can be
     * replaced.
     */
    public static synchronized Language getInstance() { return instance == null ? instance = new Language() : instance; }

    private Language() {
        try {
            // Merges en_us from every namespace on the class path, where Minecraft's default
            // language loads only the game's own file and the client reads resource packs.
            for (URL url : Collections.list(Thread.currentThread().getContextClassLoader().getResources("assets"))) {
                if (url.getProtocol().equals("jar")) {
                    JarURLConnection c = (JarURLConnection) url.openConnection();
                    c.setUseCaches(false);
                    try (JarFile jar = c.getJarFile()) {
                        for (JarEntry e : Collections.list(jar.entries()))
                            if (e.getName().matches("assets/[^/]+/lang/en_us\\.json")) read(jar.getInputStream(e));
                    }
                } else for (File ns : Objects.requireNonNull(new File(url.toURI()).listFiles())) {
                    File lang = new File(ns, "lang/en_us.json");
                    if (lang.isFile()) read(new FileInputStream(lang));
                }
            }
        } catch (IOException | URISyntaxException e) {
            throw new IllegalStateException("Cannot load translations", e);
        }
    }

    private void read(InputStream in) throws IOException {
        try (Reader r = new InputStreamReader(in, "UTF-8")) {
            JsonParser.parseReader(r).getAsJsonObject().entrySet().forEach(e -> table.put(e.getKey(), e.getValue().getAsString()));
        }
    }

    // Hook: the translation of key with args filled in (components as their text; %s, %n$s, %d, %.1f styles); a missing key gives the key.
    public String format(String key, Object... args) {
        String pattern = table.getOrDefault(key, key);
        Object[] values = Arrays.stream(args).map(a -> a instanceof Component c ? c.getString() : a).toArray();
        try {
            return String.format(Locale.ROOT, pattern, values);
        } catch (IllegalFormatException e) {
            try {
                return String.format(Locale.ROOT, pattern.replaceAll("%(\\d+\\$)?[-#+ 0,(]*\\d*(\\.\\d+)?[a-zA-Z]", "%$1s"), values);
            } catch (IllegalFormatException e2) {
                return pattern;
            }
        }
    }
}
