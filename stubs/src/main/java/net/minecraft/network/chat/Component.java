// Stand-in for Minecraft 1.21.1: a chat text, literal or translated (with arguments) through the en_us language files.
package net.minecraft.network.chat;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import net.minecraft.ChatFormatting;

public class Component {
    private static final Pattern ARG = Pattern.compile("%(?:(\\d+)\\$)?([sd%])");
    private final String text;
    private final boolean translated;
    private final Object[] args;
    private final List<ChatFormatting> style = new ArrayList<>();
    private Component(String text, boolean translated, Object[] args) { this.text = text; this.translated = translated; this.args = args; }
    public static Component translatable(String key, Object... args) { return new Component(key, true, args); }
    public static Component literal(String text) { return new Component(text, false, new Object[0]); }
    public static Component empty() { return literal(""); }
    public Component withStyle(ChatFormatting format) { style.add(format); return this; }
    public String getString() {
        if (!translated) return text;
        String pattern = standin.Data.translation(text);
        if (pattern == null) return text;
        Matcher m = ARG.matcher(pattern);
        StringBuilder out = new StringBuilder();
        int next = 0;
        while (m.find()) {
            String value;
            if (m.group(2).equals("%")) value = "%";
            else {
                int i = m.group(1) != null ? Integer.parseInt(m.group(1)) - 1 : next++;
                // An index past the arguments gives an empty string in this stub, unlike
                // Minecraft, which treats it as a format error and shows the whole pattern
                // unfilled.
                Object arg = i >= 0 && i < args.length ? args[i] : "";
                value = arg instanceof Component c ? c.getString() : String.valueOf(arg);
            }
            m.appendReplacement(out, Matcher.quoteReplacement(value));
        }
        return m.appendTail(out).toString();
    }
    @Override public String toString() { return getString(); }
}
