/*
 * Replaces each {$key} placeholder in a template with a looked-up value and copies all other text
 * unchanged; formatMap feeds format from a Map through MapLookup, which throws on keys the map
 * lacks.
 */
package app.text.template;

import androidx.annotation.NonNull;

import java.util.Map;

/**
 * 数据格式化，就是拿定义好的字符模板，按照其规则（{$key}），将指定好的键值映射放在其中生成
 * 格式化的结果字符.
 */
public class TemplateFormatter {
    public static String formatMap(String template, @NonNull Map<String, ? extends Object> map) {
        return format(template, new TemplateFormatter.MapLookup(map));
    }

    /**
     * Example: "Hi {$name}!" with name mapped to "Ann" copies "Hi ", appends "Ann", then the
     * trailing "!", giving "Hi Ann!"; a null value is appended as "null".
     */
    public static String format(String template, TemplateFormatter.ValueLookup lookup) {
        StringBuilder builder = new StringBuilder(template.length());
        int openIndex = -2;
        int closeIndex = -1;

        // Each pass copies text from just after the last "}"; openIndex starts at -2 only to enter
        // the loop, and the loop leaves through the breaks once no "{$" or closing "}" remains, so
        // an unclosed "{$" lands in the literal tail below.
        while (openIndex < template.length()) {
            int textStart = closeIndex + 1;
            openIndex = template.indexOf("{$", textStart);
            if (openIndex == -1) {
                break;
            }

            int keyStart = openIndex + 2;
            int nextDelimIndex = template.indexOf("}", keyStart);
            if (nextDelimIndex == -1) {
                break;
            }
            closeIndex = nextDelimIndex;

            builder.append(template, textStart, openIndex);
            // The key runs up to the first "}" and is trimmed, so "{$ name }" looks up "name" and
            // "{$a{$b}" looks up "a{$b".
            builder.append(lookup.get(template.substring(keyStart, closeIndex).trim()));
        }

        // On an empty template restStart is 0, nothing is appended, and the result is "".
        int restStart = closeIndex + 1;
        if (restStart < template.length()) {
            builder.append(template, restStart, template.length());
        }

        return builder.toString();
    }

    private static class MapLookup implements TemplateFormatter.ValueLookup {
        public final Map<String, ? extends Object> map;

        public MapLookup(Map<String, ? extends Object> map) {
            this.map = map;
        }

        @Override
        public Object get(String key) {
            // A key that is present but mapped to null is returned rather than rejected.
            if (this.map.containsKey(key)) {
                return this.map.get(key);
            } else {
                throw new IllegalStateException("map中不包含指定的key：" + key + ", map = " + this.map);
            }
        }
    }

    public interface ValueLookup {
        Object get(String key);
    }
}
