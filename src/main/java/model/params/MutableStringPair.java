/*
 * Holds two strings as parameters in fields that are not final, unlike StringPair.
 */
package model.params;

public class MutableStringPair extends ParamsBase {

    private String first, second;

    public MutableStringPair(String first, String second) {
        this.first = first;
        this.second = second;
    }

}
