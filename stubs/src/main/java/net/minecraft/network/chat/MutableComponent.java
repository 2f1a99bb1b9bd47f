// Stand-in for net.minecraft.network.chat.MutableComponent (Minecraft 1.20.1 / Forge 47): a literal or
// translatable text; translations come from assets/<namespace>/lang/en_us.json on the class path
// (namespaces tried: each part of the key, then minecraft), else the key itself.
package net.minecraft.network.chat;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class MutableComponent implements Component {
    private static final Pattern ARG = Pattern.compile("%(?:(\\d+)\\$)?([sd%])");
    private static final Map<String, JsonObject> LANGS = new HashMap<>();
    private final String text;
    private final String key;
    private final Object[] args;

    MutableComponent(String text, String key, Object[] args) {
        this.text = text;
        this.key = key;
        this.args = args;
    }

    @Override
    public String getString() {
        if (key == null) return text;
        Matcher m = ARG.matcher(translate(key));
        StringBuilder out = new StringBuilder();
        int next = 0;
        while (m.find()) {
            String r = "%";
            // Fills in %d as well as %s. The game supports only %s and %%, and any other
            // conversion makes it show the translated pattern unformatted.
            if (!m.group(2).equals("%")) {
                int index = m.group(1) != null ? Integer.parseInt(m.group(1)) - 1 : next++;
                // An argument index past the end gives an empty string here. In that case the game
                // falls back to the unformatted pattern.
                Object a = index < args.length ? args[index] : "";
                r = a instanceof FormattedText f ? f.getString() : String.valueOf(a);
            }
            m.appendReplacement(out, Matcher.quoteReplacement(r));
        }
        m.appendTail(out);
        return out.toString();
    }

    private static synchronized String translate(String key) {
        String[] parts = key.split("\\.");
        String[] namespaces = Arrays.copyOf(parts, parts.length + 1);
        namespaces[parts.length] = "minecraft";
        for (String ns : namespaces) {
            JsonObject lang = LANGS.computeIfAbsent(ns, MutableComponent::load);
            if (lang.has(key)) return lang.get(key).getAsString();
        }
        return key;
    }

    private static JsonObject load(String namespace) {
        if (!namespace.matches("[a-z0-9_.-]+")) return new JsonObject();
        try (InputStream in = MutableComponent.class.getClassLoader().getResourceAsStream("assets/" + namespace + "/lang/en_us.json")) {
            return in == null ? new JsonObject() : JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (Exception e) {
            return new JsonObject();
        }
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof MutableComponent m && Objects.equals(m.text, text) && Objects.equals(m.key, key)
                && Arrays.equals(m.args, args);
    }

    @Override
    public int hashCode() {
        return Objects.hash(text, key, Arrays.hashCode(args));
    }

    @Override
    public String toString() {
        return getString();
    }
}
