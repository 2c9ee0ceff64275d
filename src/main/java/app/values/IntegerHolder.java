/*
 * Wraps one Integer, possibly null, returned unchanged by getValue.
 */
package app.values;

public class IntegerHolder {
    Integer value;

    public IntegerHolder(Integer value) {
        this.value = value;
    }

    public Integer getValue() {
        return value;
    }
}
