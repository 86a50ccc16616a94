// Stand-in for Brigadier's StringReader (library not served here).
package com.mojang.brigadier;

public class StringReader {
    private final String string;
    private int cursor;

    public StringReader(String string, int cursor) {
        this.string = string;
        this.cursor = cursor;
    }

    public int getCursor() { return cursor; }

    /** Reads up to the next space, or with greedy all the rest. */
    public String read(boolean greedy) {
        int start = cursor;
        int space = string.indexOf(' ', cursor);
        cursor = greedy || space < 0 ? string.length() : space;
        return string.substring(start, cursor);
    }
}
