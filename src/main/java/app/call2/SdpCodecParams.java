/*
 * Rewrites the fmtp parameters of one codec inside an SDP text. The payload number comes from the
 * codec's first a=rtpmap line. The first a=fmtp line for that number whose parameters start with
 * word=digits is replaced; if there is none, a new one is inserted just after the rtpmap line.
 */
package app.call2;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SdpCodecParams
{
    public static String injectFmtpParams(String codec, String sdpString, CallManager fmtpParams)
    {
        String[] lines = sdpString.split("\r\n");
        // For codec opus, the line a=rtpmap:111 opus/48000/2 yields payload id 111, and the rate
        // and channel parts match the repeated slash-digits group.
        String rmapRegExp = "^a=rtpmap:(\\d+) " + codec + "(/\\d+)+[\r]?$";
        Pattern pattarn = Pattern.compile(rmapRegExp);
        String rmapId = null;

        // Find rtpmap id for specific codec
        int rmapIndex = -1;
        for (int i = 0; i < lines.length; i++) {
            Matcher m = pattarn.matcher(lines[i]);
            if (m.matches()) {
                rmapId = m.group(1);
                rmapIndex = i;
                break;
            }
        }

        // The codec is not in the SDP, so the input comes back unchanged.
        if (rmapId == null) {
            return sdpString;
        }

        // Find fmtp line for the rmapId and replace params
        String fmtpRegExp = "^a=fmtp:" + rmapId + " \\w+=\\d+.*[\r]?$";
        Pattern fmtpPattern = Pattern.compile(fmtpRegExp);
        boolean fmtpFound = false;

        for (int i = 0; i < lines.length; i++) {
            Matcher m = fmtpPattern.matcher(lines[i]);
            if (m.matches()) {
                fmtpFound = true;
                lines[i] = "a=fmtp:" + rmapId + " " + fmtpParams.toString();
                break;
            }
        }

        // Every output line, the last included, is followed by CRLF.
        StringBuilder modifiedSdp = new StringBuilder();
        for (int i = 0; i < lines.length; i++) {
            modifiedSdp.append(lines[i]).append("\r\n");
            if (!fmtpFound && i == rmapIndex) {
                modifiedSdp.append("a=fmtp:" + rmapId + " " + fmtpParams.toString()).append("\r\n");
            }
        }

        return modifiedSdp.toString();
    }
}
