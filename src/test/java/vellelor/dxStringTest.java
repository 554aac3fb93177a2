/*
 * Pins the behaviour of dxString's helpers. split keeps empty fields and gives null on empty
 * input. getSubString and deleteSubString return error text instead of throwing. A trailing false
 * makes the matching ignore case.
 */
package vellelor;

import org.junit.Test;

import java.util.Vector;

import static org.junit.Assert.*;

public class dxStringTest {
    @Test
    public void stringHelpers() {
        Vector v = dxString.split("a,b,,c", ",");
        assertEquals("[a, b, , c]", v.toString());
        assertNull(dxString.split("", ","));

        assertEquals("1", dxString.getSubString("<key>1</key><END/>", "<key>", "</key>"));
        // The end tag is searched after the start tag, so the leading </key> is skipped.
        assertEquals("1", dxString.getSubString("</key><key>1</key>", "<key>", "</key>"));
        assertEquals("Ab", dxString.getSubString("x<KEY>Ab</key>", "<key>", "</KEY>", false));
        assertEquals("dxString.getSubString( <key>, </KEY> ) error",
                dxString.getSubString("x<KEY>Ab</key>", "<key>", "</KEY>"));
        assertEquals("dxString.getSubString 输入参数为空", dxString.getSubString("", "<key>", "</key>"));

        assertEquals("abcdef", dxString.deleteSubString("abc<b>x</b>def", "<b>", "</b>"));
        // The stray </b> before the first <b> is kept.
        assertEquals("a</b>c", dxString.deleteSubString("a</b><b>x</b>c", "<b>", "</b>"));
        assertEquals("aBc", dxString.deleteSubString("aB<B>x</b>c", "<b>", "</B>", false));
        assertEquals("dxString.deleteSubString( </b>, <b> ) error",
                dxString.deleteSubString("<b>x</b>", "</b>", "<b>"));

        assertEquals("aXb-c", dxString.replace("aXbxc", "x", "-"));
        // With 0, 1 and false, only the first match is replaced, and it is found regardless of
        // case.
        assertEquals("a-bxc", dxString.replace("aXbxc", "x", "-", 0, 1, false));
        // The search goes on after the inserted text, so this ends instead of looping.
        assertEquals("aaaa", dxString.replace("aa", "a", "aa"));

        assertEquals(4, dxString.indexOf("abcABC", "B"));
        assertEquals(1, dxString.indexOf("abcABC", "B", 0, false));
        // The search is case-sensitive and starts at index 2, so the b at 1 is missed.
        assertEquals(-1, dxString.indexOf("abcABC", "b", 2));
        assertEquals(-1, dxString.indexOf("", "b"));
    }
}
