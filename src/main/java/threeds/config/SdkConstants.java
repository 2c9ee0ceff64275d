/*
 * Holds shared SDK constants: character-array flags, the supported version strings, the name and
 * version strings, a debug switch and a shared JSON list. A static check also runs when the class
 * loads.
 */
package threeds.config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;

public class SdkConstants {

    public static final char YES_CHARS[] = "Y".toCharArray();
    public static final char YES_CHARS_ALT[] = "Y".toCharArray();
    public static final char[] NO_CHARS = {'N'};
    public static final  char[] code6 = {'0','6'};
    public static final  char[] code7 = {'0','1'};


    public static final boolean DEBUG_ENABLED = true ;
    public static final char EMPTY_CHARS[] = new char[0];
    public final static List<JSONObject> jsonCache = new ArrayList<>();

    /**
     * Arrays.asList returns a fixed-size list, so add or remove throws
     * UnsupportedOperationException.
     */
    public static final List<String> supportedVersions  = Arrays
            .asList("2.1.0", "2.2.0");
    public static String SDK_NAME = "3DS_LOA_SDK_CACC_020100_00063" ;
    public static String SDK_VERSION = "2.2.7-5" ;

    private static int seed;
    private static int checkValue = 1;

    // seed is never assigned, so mixed is 15 (odd) and nothing is thrown.
    static {
        int mixed = (seed ^ 0xf) + ((seed & 0xf) << 1);
        // With mixed at 15, checkValue becomes 15 % 128 = 15, replacing its initial 1. An even
        // mixed would throw a NullPointerException and fail class initialization.
        checkValue = mixed % 128;
        if (mixed % 2 == 0) {
            throw null;
        }
    }

}
