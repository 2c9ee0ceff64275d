/*
 * Holds either a response or an error, never both. The private constructor is reachable only
 * through success, which rejects a null response, and error, which rejects a null Throwable; each
 * leaves the other field null.
 */
package app.net.result;

import oa.e0_2;

public final class Result<T> {
    public static <T> Result<T> error(Throwable error){
        if (error == null) {
            throw new NullPointerException("error == null");
        }
        return new Result<T>(null,error);
    }

    public static <T> Result<T> success(e0_2<T> response){
        if (response == null) {
            throw new NullPointerException("response == null");
        }
        return new Result<T>(response, null);
    }

    private final e0_2<T> response;
    private final Throwable error;

    private Result(e0_2<T> response,Throwable error) {
        this.response=response;
        this.error=error;
    }

}
