/*
 * Passes an anonymous TypeReference subclass and its class to a static method, returning the
 * result.
 */
package consent;

import p3.d_2;

public class TypeTokenFactory {
    public static d_2<?> create() {
        return d_2.i(new TypeReference(){}, TypeReference.class);
    }
}
