// Stand-in for Minecraft 1.20.1's net.minecraft.locale.Language: en_us text of every assets/*/lang/en_us.json found
// in the class path's folders; a key without text shows as itself.
package net.minecraft.locale;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.stream.Stream;

public final class Language {
    private static Map<String, String> texts;

    private Language() {
    }

    public static synchronized String get(String key) {
        if (texts == null) {
            texts = load();
        }
        return texts.getOrDefault(key, key);
    }

    private static Map<String, String> load() {
        Map<String, String> loaded = new HashMap<>();
        try {
            // Unlike the game, which loads from resource packs for the chosen language, only
            // folders are searched, not jars, three levels deep for lang/en_us.json; a repeated
            // key overwrites the earlier text.
            for (URL url : Collections.list(Language.class.getClassLoader().getResources("assets"))) {
                if (!"file".equals(url.getProtocol())) {
                    continue;
                }
                try (Stream<Path> files = Files.walk(Path.of(url.toURI()), 3)) {
                    for (Path file : files.filter(f -> f.endsWith(Path.of("lang", "en_us.json"))).toList()) {
                        JsonObject json = JsonParser.parseString(Files.readString(file)).getAsJsonObject();
                        json.keySet().forEach(k -> loaded.put(k, json.get(k).getAsString()));
                    }
                }
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        } catch (URISyntaxException e) {
            throw new IllegalStateException(e);
        }
        return loaded;
    }
}
