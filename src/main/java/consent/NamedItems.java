/*
 * Pairs a name with a string list; create returns the AutoValue-generated implementation, which
 * compares instances by both values.
 */
package consent;

import com.google.auto.value.AutoValue;

import java.util.List;

@AutoValue
public abstract class NamedItems {

    public static NamedItems create(String name, List<String> items) {
        return new AutoValue_NamedItems(name, items);
    }

    public abstract String getName();

    public abstract List<String> getItems();

}
