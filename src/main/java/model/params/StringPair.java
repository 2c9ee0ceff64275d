/*
 * Holds two strings as final fields set once in the constructor.
 */
package model.params;

public class StringPair extends ParamsBase {

    private final String first, second;

    public StringPair(String first, String second) {
        this.first = first;
        this.second = second;
    }

}
