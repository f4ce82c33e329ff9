// Stand-in for Minecraft 1.20.1's net.minecraft.nbt.TagParser: reads SNBT text into a CompoundTag.
package net.minecraft.nbt;

import java.util.ArrayList;
import java.util.List;

public final class TagParser {
    private final String text;
    private int pos;

    private TagParser(String text) {
        this.text = text;
    }

    /** Throws IllegalArgumentException naming the place where the text is not SNBT. */
    public static CompoundTag parseTag(String text) {
        // The game's parser throws CommandSyntaxException instead.
        TagParser parser = new TagParser(text);
        CompoundTag tag = parser.compound();
        parser.skipSpace();
        if (parser.pos != text.length()) {
            throw parser.error("Unexpected trailing data");
        }
        return tag;
    }

    private CompoundTag compound() {
        expect('{');
        CompoundTag tag = new CompoundTag();
        if (!peek('}')) {
            do {
                String key = string();
                expect(':');
                tag.values.put(key, value());
            } while (accept(','));
        }
        expect('}');
        return tag;
    }

    private Object value() {
        if (peek('{')) {
            return compound();
        }
        // Only plain lists are read. Items of mixed types are accepted, where the game rejects
        // them. A typed array such as [I;1,2] stops at the ';' with Expected ']'.
        if (accept('[')) {
            List<Object> list = new ArrayList<>();
            if (!peek(']')) {
                do {
                    list.add(value());
                } while (accept(','));
            }
            expect(']');
            return list;
        }
        skipSpace();
        boolean quoted = pos < text.length() && (text.charAt(pos) == '"' || text.charAt(pos) == '\'');
        String word = string();
        return quoted ? word : number(word);
    }

    private static Object number(String word) {
        try {
            char suffix = Character.toLowerCase(word.charAt(word.length() - 1));
            String digits = word.substring(0, word.length() - 1);
            return switch (suffix) {
                case 'b' -> Byte.parseByte(digits);
                case 's' -> Short.parseShort(digits);
                case 'l' -> Long.parseLong(digits);
                case 'f' -> Float.parseFloat(digits);
                case 'd' -> Double.parseDouble(digits);
                default -> word.contains(".") ? (Object) Double.parseDouble(word) : (Object) Integer.parseInt(word);
            };
        } catch (NumberFormatException e) {
            return word.equals("true") ? (Object) (byte) 1 : word.equals("false") ? (Object) (byte) 0 : word;
        }
    }

    private String string() {
        skipSpace();
        if (pos >= text.length()) {
            throw error("Expected a value");
        }
        char quote = text.charAt(pos);
        StringBuilder out = new StringBuilder();
        if (quote == '"' || quote == '\'') {
            pos++;
            while (pos < text.length() && text.charAt(pos) != quote) {
                char c = text.charAt(pos++);
                out.append(c == '\\' && pos < text.length() ? text.charAt(pos++) : c);
            }
            expect(quote);
            return out.toString();
        }
        while (pos < text.length() && String.valueOf(text.charAt(pos)).matches("[A-Za-z0-9._+-]")) {
            out.append(text.charAt(pos++));
        }
        if (out.isEmpty()) {
            throw error("Expected a value");
        }
        return out.toString();
    }

    private void skipSpace() {
        while (pos < text.length() && Character.isWhitespace(text.charAt(pos))) {
            pos++;
        }
    }

    private boolean peek(char c) {
        skipSpace();
        return pos < text.length() && text.charAt(pos) == c;
    }

    private boolean accept(char c) {
        if (peek(c)) {
            pos++;
            return true;
        }
        return false;
    }

    private void expect(char c) {
        if (!accept(c)) {
            throw error("Expected '" + c + "'");
        }
    }

    private IllegalArgumentException error(String message) {
        return new IllegalArgumentException(message + " at position " + pos + ": " + text);
    }
}
