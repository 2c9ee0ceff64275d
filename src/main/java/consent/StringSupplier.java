package consent;

import com.google.android.gms.tasks.Task;

/**
 * Implementations return the string wrapped in a Task, not a plain String.
 */
public interface StringSupplier {

    Task<String> get();

}
