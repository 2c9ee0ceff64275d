/*
 * Holds an operating-system description as an immutable value. The constructor rejects a null
 * release or code name, and the getters, equals, hashCode and toString all use the same three
 * values. equals accepts any SystemInfo.OsInfo and reads it through its getters.
 */
package app.osinfo;

final class OsData extends SystemInfo.OsInfo {

    private final boolean rooted;

    private final String osCodeName;

    private final String osRelease;

    OsData(String osRelease, String osCodeName, boolean rooted) {
        // With both strings null the first check throws, so the message names osRelease.
        if (osRelease == null) {
            throw new NullPointerException("Null osRelease");
        }
        this.osRelease = osRelease;
        if (osCodeName == null) {
            throw new NullPointerException("Null osCodeName");
        }
        this.osCodeName = osCodeName;
        this.rooted = rooted;
    }

    @Override
    public boolean isRooted() {
        return rooted;
    }

    @Override public String getOsCodeName() {
        return osCodeName;
    }

    @Override public String getOsRelease() {
        return osRelease;
    }

    @Override public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (o instanceof SystemInfo.OsInfo) {
            SystemInfo.OsInfo that = (SystemInfo.OsInfo) o;
            return ((this.osRelease.equals(that.getOsRelease()))
                && (this.osCodeName.equals(that.getOsCodeName()))
                && (this.rooted == that.isRooted()));
        }
        return false;
    }

    /**
     * Starting at 1, each step multiplies by 1000003 and then XORs in one field. 1231 and 1237 are
     * the values Boolean.hashCode gives for true and false.
     */
    @Override public int hashCode() {
        int h = 1;
        h *= 1000003;
        h ^= this.osRelease.hashCode();
        h *= 1000003;
        h ^= this.osCodeName.hashCode();
        h *= 1000003;
        h ^= this.rooted ? 1231 : 1237;
        return h;
    }

    @Override public String toString() {
        return "OsData{"
                + "osRelease=" + osRelease + ", "
                + "osCodeName=" +osCodeName + ", "
                + "isRooted=" + rooted
                + "}";
    }
}
