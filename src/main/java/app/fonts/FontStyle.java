package app.fonts;

import android.graphics.Typeface;

/**
 * The fonts a view can name with its fontStyle attribute; value is the attribute's enum value and
 * fontName the asset file.
 */
public enum FontStyle {
    REGULAR(0, "Nunito-Regular.ttf"),
    BOLD(1, "Nunito-Bold.ttf");

    public final int value;
    public final String fontName;

    FontStyle(int value, String fontName) {
        this.value = value;
        this.fontName = fontName;
    }

    /**
     * Null for a value no style has.
     */
    public static FontStyle fromValue(int value) {
        for (FontStyle style : values()) {
            if (style.value == value) {
                return style;
            }
        }
        return null;
    }

    /**
     * The typeface of a search field that holds text.
     */
    public static Typeface getActiveTypeface() {
        return FontManager.getInstance().getTypeface(BOLD.fontName);
    }

    /**
     * The typeface of an empty search field, showing its hint.
     */
    public static Typeface getInactiveTypeface() {
        return FontManager.getInstance().getTypeface(REGULAR.fontName);
    }
}
