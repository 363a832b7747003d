/*
 * Turns each occurrence of one chosen tag into colour and size spans over the text between its
 * opening and its closing. On opening, handleTag records the current text length and the element's
 * attributes on two stacks; on closing it pops both and styles the range in between. Calls for
 * other tag names return without effect.
 */
package com.qf.mika_kungfu.util;

import android.graphics.Color;
import android.text.Editable;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;

import org.xml.sax.Attributes;
import org.xml.sax.XMLReader;

import java.lang.reflect.Field;
import java.util.ArrayDeque;
import java.util.Deque;
import java.util.HashMap;
import java.util.Map;

/**
 * Html tag handler for one custom font tag, e.g. new MyHtmlTagHandler("myfont") for
 * {@code <myfont color='#979797' size='20px'>text</myfont>}: the text gets the colour and the
 * size (px, or dp/sp). Html.fromHtml gives a TagHandler no attributes, so they are read from the
 * HTML parser's current element.
 */
public class MyHtmlTagHandler implements Html.TagHandler {
    private final String tagName;
    // Start offsets and attributes of the open tags, innermost first.
    private final Deque<Integer> starts = new ArrayDeque<>();
    /**
     * Pushed and popped together with starts, so both stacks always have the same depth and nested
     * tags of this name each get their own range.
     */
    private final Deque<Map<String, String>> attributes = new ArrayDeque<>();

    public MyHtmlTagHandler(String tagName) {
        this.tagName = tagName;
    }

    @Override
    public void handleTag(boolean opening, String tag, Editable output, XMLReader xmlReader) {
        // The name match ignores case, so MYFONT and myfont are both handled.
        if (!tag.equalsIgnoreCase(tagName)) {
            return;
        }
        if (opening) {
            starts.push(output.length());
            attributes.push(readAttributes(xmlReader));
            return;
        }
        // A closing tag with no matching opening is ignored.
        if (starts.isEmpty()) {
            return;
        }
        int start = starts.pop();
        Map<String, String> attrs = attributes.pop();
        int end = output.length();
        // An empty element such as <myfont></myfont> gets no span, but its entries have still been
        // popped above, keeping the stacks in step.
        if (start >= end) {
            return;
        }
        String color = attrs.get("color");
        if (!TextUtils.isEmpty(color)) {
            try {
                output.setSpan(new ForegroundColorSpan(Color.parseColor(color)), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            } catch (IllegalArgumentException e) {
                // an unknown colour leaves the text colour as it is
            }
        }
        String size = attrs.get("size");
        if (!TextUtils.isEmpty(size)) {
            String value = size.trim().toLowerCase();
            // The unit picks the AbsoluteSizeSpan mode: dp, sp or dip make the size
            // density-independent, anything else counts as pixels.
            boolean dip = value.endsWith("dp") || value.endsWith("sp") || value.endsWith("dip");
            // Everything but digits and dots is stripped and the value truncated: '20px' gives 20
            // pixels, '14.5sp' gives 14 in dip units.
            String number = value.replaceAll("[^0-9.]", "");
            if (!number.isEmpty()) {
                int px = (int) Double.parseDouble(number);
                output.setSpan(new AbsoluteSizeSpan(px, dip), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
    }

    /**
     * The attributes of the element being opened, read from the parser (TagSoup keeps them in
     * theNewElement.theAtts). Empty when they cannot be read.
     */
    private static Map<String, String> readAttributes(XMLReader xmlReader) {
        Map<String, String> map = new HashMap<>();
        try {
            Field elementField = xmlReader.getClass().getDeclaredField("theNewElement");
            elementField.setAccessible(true);
            Object element = elementField.get(xmlReader);
            // No element means no attributes: the tag is still tracked, only left unstyled.
            if (element == null) {
                return map;
            }
            Field attsField = element.getClass().getDeclaredField("theAtts");
            attsField.setAccessible(true);
            Object atts = attsField.get(element);
            if (atts instanceof Attributes) {
                Attributes attributes = (Attributes) atts;
                for (int i = 0; i < attributes.getLength(); i++) {
                    // Names are lowercased so COLOR= and color= are both found by handleTag's
                    // lookups.
                    map.put(attributes.getLocalName(i).toLowerCase(), attributes.getValue(i));
                }
            }
        } catch (NoSuchFieldException | IllegalAccessException e) {
            // another parser: the text keeps its default style
        }
        return map;
    }
}
