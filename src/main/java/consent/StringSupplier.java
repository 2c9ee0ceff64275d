package consent;

import f3.g_2;

/**
 * Implementations return the string wrapped in g_2, not a plain String.
 */
public interface StringSupplier {

    g_2<String> get();

}
