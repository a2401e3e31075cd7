// Stand-in for the dankito RichTextEditor: an EditText whose styled text (bold, italic, colour, font, size) is read and written as HTML.
package net.dankito.richtexteditor.android;

import android.content.Context;
import android.graphics.Typeface;
import android.text.Editable;
import android.text.InputType;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextWatcher;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.text.style.TypefaceSpan;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.EditText;

import net.dankito.richtexteditor.callback.DidHtmlChangeListener;
import net.dankito.utils.Color;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The text is held with spans; {@link #getHtml()} writes it as HTML ({@code <b>}, {@code <i>},
 * {@code <span style="color; font-family; font-size">}, {@code <br>}) and {@link #setHtml}
 * reads that (plus {@code <strong>}, {@code <em>}, {@code <font color face size>}, {@code <p>},
 * {@code <div>}). The formatting commands act on the selection; with no selection they set the
 * style of the text typed next. Listeners hear after each change whether the HTML differs from
 * what was last set.
 */
public class RichTextEditor extends EditText {
    /** Pixel sizes of the HTML font sizes 1..7. */
    private static final int[] FONT_SIZES = {10, 13, 16, 18, 24, 32, 48};

    private final List<DidHtmlChangeListener> htmlChangeListeners = new ArrayList<>();
    private String htmlAtLastSet = "";
    private boolean settingHtml;
    private boolean inputEnabled = true;
    private int pendingStart = -1, pendingEnd = -1;

    private Boolean typingBold;
    private Boolean typingItalic;
    private Integer typingColor;
    private String typingFontName;
    private Integer typingFontSize;

    public RichTextEditor(Context context) {
        this(context, null);
    }

    public RichTextEditor(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.editTextStyle);
    }

    /**
     * The library edits an HTML page in a WebView through JavaScript, but this stub is a plain
     * EditText whose spans carry the formatting. As a result, only bold, italic, colour, font
     * family and font size survive getHtml and setHtml.
     */
    public RichTextEditor(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE | InputType.TYPE_TEXT_FLAG_CAP_SENTENCES);
        setGravity(Gravity.TOP | Gravity.START);
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (!settingHtml && count > 0) {
                    pendingStart = start;
                    pendingEnd = start + count;
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (settingHtml) return;
                if (pendingStart >= 0 && pendingEnd <= s.length()) {
                    applyTypingStyle(s, pendingStart, pendingEnd);
                }
                pendingStart = pendingEnd = -1;
                notifyHtmlChanged();
            }
        });
    }

    // ---------------------------------------------------------------- editor settings

    public void setEditorFontSize(int fontSize) {
        setTextSize(TypedValue.COMPLEX_UNIT_DIP, fontSize);
    }

    public void setEditorFontColor(int color) {
        setTextColor(color);
    }

    public void setEditorFontFamily(String fontFamily) {
        setTypeface(Typeface.create(fontFamily, Typeface.NORMAL));
    }

    public void setEditorBackgroundColor(int color) {
        setBackgroundColor(color);
    }

    /** The same padding on all four sides, in pixels. */
    public void setPadding(int padding) {
        setPadding(padding, padding, padding, padding);
    }

    public void setPlaceholder(String placeholder) {
        setHint(placeholder);
    }

    public void setInputEnabled(boolean enabled) {
        inputEnabled = enabled;
        setFocusable(enabled);
        setFocusableInTouchMode(enabled);
        setCursorVisible(enabled);
        setLongClickable(enabled);
    }

    public boolean isInputEnabled() {
        return inputEnabled;
    }

    // ---------------------------------------------------------------- HTML

    public void addDidHtmlChangeListener(DidHtmlChangeListener listener) {
        htmlChangeListeners.add(listener);
    }

    public void removeDidHtmlChangeListener(DidHtmlChangeListener listener) {
        htmlChangeListeners.remove(listener);
    }

    /** True if the HTML differs from what was last given to setHtml (or from empty). */
    public boolean didHtmlChange() {
        return !getHtml().equals(htmlAtLastSet);
    }

    private void notifyHtmlChanged() {
        boolean changed = didHtmlChange();
        for (DidHtmlChangeListener l : new ArrayList<>(htmlChangeListeners)) l.didHtmlChange(changed);
    }

    /**
     * The library keeps the HTML that its web page last reported, but this stub builds the HTML
     * anew from the spans on each call, exactly as getHtml does.
     */
    public String getCachedHtml() {
        return getHtml();
    }

    public String getHtml() {
        return toHtml(getText());
    }

    /**
     * A WebView would render any HTML, but in this stub tags and CSS that fromHtml does not know
     * are dropped, and only their text is kept.
     */
    public void setHtml(String html) {
        settingHtml = true;
        try {
            setText(fromHtml(html == null ? "" : html), BufferType.EDITABLE);
            setSelection(getText().length());
        } finally {
            settingHtml = false;
        }
        htmlAtLastSet = getHtml();
        notifyHtmlChanged();
    }

    // ---------------------------------------------------------------- formatting commands

    public void setBold() {
        toggleStyle(Typeface.BOLD);
    }

    public void setItalic() {
        toggleStyle(Typeface.ITALIC);
    }

    public void setTextColor(Color color) {
        int argb = color.toArgb();
        if (!applyToSelection(ForegroundColorSpan.class, new ForegroundColorSpan(argb))) typingColor = argb;
    }

    public void setFontName(String fontName) {
        if (!applyToSelection(TypefaceSpan.class, new TypefaceSpan(fontName))) typingFontName = fontName;
    }

    /** @param fontSize an HTML font size from 1 (smallest) to 7 (largest) */
    public void setFontSize(int fontSize) {
        int px = FONT_SIZES[Math.max(1, Math.min(7, fontSize)) - 1];
        if (!applyToSelection(AbsoluteSizeSpan.class, new AbsoluteSizeSpan(px, true))) typingFontSize = px;
    }

    private void toggleStyle(int style) {
        Editable text = getText();
        int s = Math.min(getSelectionStart(), getSelectionEnd());
        int e = Math.max(getSelectionStart(), getSelectionEnd());
        if (s < 0) s = e = text.length();
        if (s == e) {
            Boolean current = style == Typeface.BOLD ? typingBold : typingItalic;
            boolean on = current != null ? current : (s > 0 && hasStyle(text, s - 1, s, style));
            if (style == Typeface.BOLD) typingBold = !on;
            else typingItalic = !on;
            return;
        }
        if (hasStyle(text, s, e, style)) {
            removeSpans(text, StyleSpan.class, s, e, style);
        } else {
            text.setSpan(new StyleSpan(style), s, e, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        notifyHtmlChanged();
    }

    /** Applies a span to the selected range; false when nothing is selected. */
    private boolean applyToSelection(Class<?> kind, Object span) {
        Editable text = getText();
        int s = Math.min(getSelectionStart(), getSelectionEnd());
        int e = Math.max(getSelectionStart(), getSelectionEnd());
        if (s < 0 || s == e) return false;
        removeSpans(text, kind, s, e, -1);
        text.setSpan(span, s, e, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        notifyHtmlChanged();
        return true;
    }

    private void applyTypingStyle(Editable text, int s, int e) {
        if (typingBold != null) {
            removeSpans(text, StyleSpan.class, s, e, Typeface.BOLD);
            if (typingBold) text.setSpan(new StyleSpan(Typeface.BOLD), s, e, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        if (typingItalic != null) {
            removeSpans(text, StyleSpan.class, s, e, Typeface.ITALIC);
            if (typingItalic) text.setSpan(new StyleSpan(Typeface.ITALIC), s, e, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        if (typingColor != null) {
            removeSpans(text, ForegroundColorSpan.class, s, e, -1);
            text.setSpan(new ForegroundColorSpan(typingColor), s, e, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        if (typingFontName != null) {
            removeSpans(text, TypefaceSpan.class, s, e, -1);
            text.setSpan(new TypefaceSpan(typingFontName), s, e, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        if (typingFontSize != null) {
            removeSpans(text, AbsoluteSizeSpan.class, s, e, -1);
            text.setSpan(new AbsoluteSizeSpan(typingFontSize, true), s, e, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
    }

    private static boolean styleMatches(StyleSpan span, int style) {
        return span.getStyle() == style || span.getStyle() == Typeface.BOLD_ITALIC;
    }

    /** True if every character in [s, e) carries the style. */
    private static boolean hasStyle(Spanned text, int s, int e, int style) {
        for (int i = s; i < e; i++) {
            boolean found = false;
            for (StyleSpan span : text.getSpans(i, i + 1, StyleSpan.class)) {
                if (styleMatches(span, style) && text.getSpanStart(span) <= i && text.getSpanEnd(span) > i) {
                    found = true;
                    break;
                }
            }
            if (!found) return false;
        }
        return e > s;
    }

    /** Takes spans of a kind off [s, e), keeping their parts outside the range. */
    private static void removeSpans(Spannable text, Class<?> kind, int s, int e, int style) {
        for (Object span : text.getSpans(s, e, kind)) {
            if (span instanceof StyleSpan && style >= 0 && !styleMatches((StyleSpan) span, style)) continue;
            int ss = text.getSpanStart(span), se = text.getSpanEnd(span);
            if (se <= s || ss >= e) continue;
            text.removeSpan(span);
            if (span instanceof StyleSpan && ((StyleSpan) span).getStyle() == Typeface.BOLD_ITALIC) {
                int other = style == Typeface.BOLD ? Typeface.ITALIC : Typeface.BOLD;
                text.setSpan(new StyleSpan(other), Math.max(ss, s), Math.min(se, e), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            if (ss < s) text.setSpan(copy(span), ss, s, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            if (se > e) text.setSpan(copy(span), e, se, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
    }

    private static Object copy(Object span) {
        if (span instanceof StyleSpan) return new StyleSpan(((StyleSpan) span).getStyle());
        if (span instanceof ForegroundColorSpan) return new ForegroundColorSpan(((ForegroundColorSpan) span).getForegroundColor());
        if (span instanceof TypefaceSpan) return new TypefaceSpan(((TypefaceSpan) span).getFamily());
        if (span instanceof AbsoluteSizeSpan) {
            AbsoluteSizeSpan a = (AbsoluteSizeSpan) span;
            return new AbsoluteSizeSpan(a.getSize(), a.getDip());
        }
        return span;
    }

    // ---------------------------------------------------------------- HTML writing

    private static final class Style {
        boolean bold, italic;
        Integer color;
        String face;
        Integer size;

        Style copy() {
            Style c = new Style();
            c.bold = bold;
            c.italic = italic;
            c.color = color;
            c.face = face;
            c.size = size;
            return c;
        }

        boolean same(Style o) {
            return bold == o.bold && italic == o.italic && Objects.equals(color, o.color)
                    && Objects.equals(face, o.face) && Objects.equals(size, o.size);
        }
    }

    private static Style styleAt(Spanned text, int i) {
        Style st = new Style();
        for (Object span : text.getSpans(i, i + 1, Object.class)) {
            if (text.getSpanStart(span) > i || text.getSpanEnd(span) <= i) continue;
            if (span instanceof StyleSpan) {
                int s = ((StyleSpan) span).getStyle();
                if (s == Typeface.BOLD || s == Typeface.BOLD_ITALIC) st.bold = true;
                if (s == Typeface.ITALIC || s == Typeface.BOLD_ITALIC) st.italic = true;
            } else if (span instanceof ForegroundColorSpan) {
                st.color = ((ForegroundColorSpan) span).getForegroundColor();
            } else if (span instanceof TypefaceSpan) {
                st.face = ((TypefaceSpan) span).getFamily();
            } else if (span instanceof AbsoluteSizeSpan) {
                st.size = ((AbsoluteSizeSpan) span).getSize();
            }
        }
        return st;
    }

    static String toHtml(CharSequence cs) {
        if (cs == null || cs.length() == 0) return "";
        Spanned text = cs instanceof Spanned ? (Spanned) cs : new SpannableStringBuilder(cs);
        StringBuilder html = new StringBuilder();
        int i = 0, n = text.length();
        while (i < n) {
            Style st = styleAt(text, i);
            int j = i + 1;
            while (j < n && styleAt(text, j).same(st)) j++;
            appendRun(html, text.subSequence(i, j).toString(), st);
            i = j;
        }
        return html.toString();
    }

    private static void appendRun(StringBuilder html, String run, Style st) {
        StringBuilder css = new StringBuilder();
        if (st.color != null) css.append(String.format("color: #%06x; ", st.color & 0xFFFFFF));
        if (st.face != null) css.append("font-family: ").append(st.face).append("; ");
        if (st.size != null) css.append("font-size: ").append(st.size).append("px; ");
        if (css.length() > 0) html.append("<span style=\"").append(css.toString().trim()).append("\">");
        if (st.bold) html.append("<b>");
        if (st.italic) html.append("<i>");
        for (char c : run.toCharArray()) {
            switch (c) {
                case '&': html.append("&amp;"); break;
                case '<': html.append("&lt;"); break;
                case '>': html.append("&gt;"); break;
                case '"': html.append("&quot;"); break;
                case '\n': html.append("<br>"); break;
                default: html.append(c);
            }
        }
        if (st.italic) html.append("</i>");
        if (st.bold) html.append("</b>");
        if (css.length() > 0) html.append("</span>");
    }

    // ---------------------------------------------------------------- HTML reading

    private static final Pattern TAG = Pattern.compile("<(/?)([a-zA-Z0-9]+)([^>]*)>");
    private static final Pattern ATTR = Pattern.compile("([a-zA-Z-]+)\\s*=\\s*(\"([^\"]*)\"|'([^']*)'|([^\\s>]+))");

    static SpannableStringBuilder fromHtml(String html) {
        SpannableStringBuilder out = new SpannableStringBuilder();
        List<String> tags = new ArrayList<>();
        List<Style> styles = new ArrayList<>();
        Style current = new Style();
        Matcher m = TAG.matcher(html);
        int pos = 0;
        while (true) {
            boolean found = m.find();
            int textEnd = found ? m.start() : html.length();
            if (textEnd > pos) appendText(out, decode(html.substring(pos, textEnd).replace('\n', ' ').replace('\r', ' ')), current);
            if (!found) break;
            pos = m.end();
            boolean closing = !m.group(1).isEmpty();
            String name = m.group(2).toLowerCase();
            String attrs = m.group(3);
            boolean selfClosing = attrs.trim().endsWith("/");
            if (name.equals("br")) {
                appendText(out, "\n", current);
                continue;
            }
            if (name.equals("p") || name.equals("div")) {
                if (!closing && out.length() > 0 && out.charAt(out.length() - 1) != '\n') out.append('\n');
            }
            if (closing) {
                int idx = tags.lastIndexOf(name);
                if (idx >= 0) {
                    current = styles.get(idx);
                    while (tags.size() > idx) {
                        tags.remove(tags.size() - 1);
                        styles.remove(styles.size() - 1);
                    }
                }
                continue;
            }
            if (selfClosing) continue;
            tags.add(name);
            styles.add(current);
            current = current.copy();
            switch (name) {
                case "b":
                case "strong":
                    current.bold = true;
                    break;
                case "i":
                case "em":
                    current.italic = true;
                    break;
                default:
                    break;
            }
            Matcher a = ATTR.matcher(attrs);
            while (a.find()) {
                String key = a.group(1).toLowerCase();
                String value = a.group(3) != null ? a.group(3) : a.group(4) != null ? a.group(4) : a.group(5);
                if (key.equals("style")) applyCss(current, value);
                else if (name.equals("font") && key.equals("color")) current.color = parseColor(value);
                else if (name.equals("font") && key.equals("face")) current.face = value.trim();
                else if (name.equals("font") && key.equals("size")) {
                    try {
                        current.size = FONT_SIZES[Math.max(1, Math.min(7, Integer.parseInt(value.trim()))) - 1];
                    } catch (NumberFormatException ignored) {
                        // keep size
                    }
                }
            }
        }
        return out;
    }

    private static void applyCss(Style st, String css) {
        for (String decl : css.split(";")) {
            int colon = decl.indexOf(':');
            if (colon < 0) continue;
            String key = decl.substring(0, colon).trim().toLowerCase();
            String value = decl.substring(colon + 1).trim();
            switch (key) {
                case "color":
                    Integer c = parseColor(value);
                    if (c != null) st.color = c;
                    break;
                case "font-family":
                    st.face = value.replace("\"", "").replace("'", "");
                    break;
                case "font-size":
                    try {
                        st.size = Math.round(Float.parseFloat(value.replaceAll("[^0-9.]", "")));
                    } catch (NumberFormatException ignored) {
                        // keep size
                    }
                    break;
                case "font-weight":
                    st.bold = value.equals("bold") || value.startsWith("7") || value.startsWith("8") || value.startsWith("9");
                    break;
                case "font-style":
                    st.italic = value.equals("italic");
                    break;
                default:
                    break;
            }
        }
    }

    private static Integer parseColor(String value) {
        String v = value.trim().toLowerCase();
        try {
            if (v.startsWith("rgb")) {
                String[] parts = v.replaceAll("[^0-9,]", "").split(",");
                return 0xFF000000 | (Integer.parseInt(parts[0]) << 16) | (Integer.parseInt(parts[1]) << 8) | Integer.parseInt(parts[2]);
            }
            if (v.matches("#[0-9a-f]{3}")) {
                v = "#" + v.charAt(1) + v.charAt(1) + v.charAt(2) + v.charAt(2) + v.charAt(3) + v.charAt(3);
            }
            return android.graphics.Color.parseColor(v);
        } catch (RuntimeException e) {
            return null;
        }
    }

    private static String decode(String s) {
        return s.replace("&nbsp;", " ").replace("&lt;", "<").replace("&gt;", ">")
                .replace("&quot;", "\"").replace("&#39;", "'").replace("&apos;", "'").replace("&amp;", "&");
    }

    private static void appendText(SpannableStringBuilder out, String text, Style st) {
        if (text.isEmpty()) return;
        int s = out.length();
        out.append(text);
        int e = out.length();
        if (st.bold) out.setSpan(new StyleSpan(Typeface.BOLD), s, e, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        if (st.italic) out.setSpan(new StyleSpan(Typeface.ITALIC), s, e, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        if (st.color != null) out.setSpan(new ForegroundColorSpan(st.color), s, e, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        if (st.face != null) out.setSpan(new TypefaceSpan(st.face), s, e, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        if (st.size != null) out.setSpan(new AbsoluteSizeSpan(st.size, true), s, e, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }
}
