/*
 * Wraps one string set by the constructor and read through getText.
 */
package app.values;

public class StringHolder {
    String text;

    public StringHolder(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }
}
