/*
 * Wraps one int set by the constructor and read through getNumber.
 */
package app.values;

public class IntHolder {
    int number;

    public IntHolder(int number) {
        this.number = number;
    }

    public int getNumber() {
        return number;
    }
}
