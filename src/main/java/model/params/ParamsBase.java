package model.params;

/**
 * Base of the request parameter holders in this package; they call nothing on it.
 */
public abstract class ParamsBase {
}
