/*
 * Stand-in for the WebRTC media engine (org.webrtc; the served AAR needs native libraries that do not
 * load on the JVM or under Robolectric). Writes the SDP text of offers and answers: audio only, with
 * opus, PCMU and PCMA, trickle ICE and rtcp-mux.
 */
package org.webrtc;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

final class SdpText {

    private static final String CRLF = "\r\n";
    private static final SecureRandom RANDOM = new SecureRandom();
    /** encoding name/clock rate (lower case) -> what the m-line's rtpmap says. */
    private static final Map<String, String> CODECS = new LinkedHashMap<>();

    static {
        CODECS.put("opus/48000", "opus/48000/2");
        CODECS.put("pcmu/8000", "PCMU/8000");
        CODECS.put("pcma/8000", "PCMA/8000");
    }

    /**
     * Only audio with these three codecs is offered, and there are no header extensions. Video or
     * data sections, which the library can offer, never appear.
     */
    private static final int[] OFFER_PAYLOAD_TYPES = {111, 0, 8};

    private SdpText() {
    }

    /** This side's session id, ICE credentials, certificate fingerprint, stream and port. */
    static final class Local {
        final long sessionId = Math.abs(RANDOM.nextLong() >> 2);
        final String ufrag = token(4);
        final String pwd = token(24);
        final String fingerprint = fingerprint();
        final String streamId = token(10);
        final long ssrc = RANDOM.nextInt() & 0xffffffffL;
        /**
         * The library's host candidate names a socket it has bound, but here the port is only a
         * random number from 49152 to 65535 (49152 + 0 through 49152 + 16383), and nothing listens
         * on it.
         */
        final int port = 49152 + RANDOM.nextInt(16384);
        int version = 1;

        String hostCandidate() {
            return "candidate:1 1 udp 2122260223 127.0.0.1 " + port + " typ host generation 0 ufrag " + ufrag;
        }
    }

    static String offer(Local local, List<MediaStreamTrack> tracks) {
        List<String> mids = new ArrayList<>();
        StringBuilder media = new StringBuilder();
        for (int i = 0; i < tracks.size(); i++) {
            String mid = String.valueOf(i);
            mids.add(mid);
            StringBuilder m = new StringBuilder("m=audio 9 UDP/TLS/RTP/SAVPF");
            for (int pt : OFFER_PAYLOAD_TYPES) {
                m.append(' ').append(pt);
            }
            media.append(m).append(CRLF);
            transport(media, local, "actpass", mid, "sendrecv", tracks.get(i));
            media.append("a=rtpmap:111 opus/48000/2").append(CRLF)
                    .append("a=fmtp:111 minptime=10;useinbandfec=1").append(CRLF)
                    .append("a=rtpmap:0 PCMU/8000").append(CRLF)
                    .append("a=rtpmap:8 PCMA/8000").append(CRLF);
            ssrc(media, local, tracks.get(i));
        }
        return session(local, mids) + media;
    }

    /** Null when the offer has no media section. */
    static String answer(Local local, List<MediaStreamTrack> tracks, String remoteOffer) {
        List<String> mids = new ArrayList<>();
        StringBuilder media = new StringBuilder();
        int sections = 0;
        int nextTrack = 0;
        // Any section that is not audio, has port 0 or shares no codec with the table is rejected
        // with port 0 and a=inactive. An offer with no m= section at all makes this return null,
        // which createAnswer reports as a failure.
        for (Section offered : parse(remoteOffer)) {
            sections++;
            List<String> payloadTypes = new ArrayList<>();
            List<String> rtpmaps = new ArrayList<>();
            if ("audio".equals(offered.media) && !"0".equals(offered.port)) {
                for (String pt : offered.formats) {
                    String codec = offered.codec(pt);
                    if (codec != null && CODECS.containsKey(codec)) {
                        payloadTypes.add(pt);
                        rtpmaps.add("a=rtpmap:" + pt + " " + CODECS.get(codec));
                        if (codec.startsWith("opus/")) {
                            rtpmaps.add("a=fmtp:" + pt + " minptime=10;useinbandfec=1");
                        }
                    }
                }
            }
            if (payloadTypes.isEmpty()) {
                // rejected: port 0, the offered formats kept as they are
                media.append("m=").append(offered.media).append(" 0 ").append(offered.proto);
                for (String pt : offered.formats) {
                    media.append(' ').append(pt);
                }
                media.append(CRLF).append("c=IN IP4 0.0.0.0").append(CRLF);
                if (offered.mid != null) {
                    media.append("a=mid:").append(offered.mid).append(CRLF);
                }
                media.append("a=inactive").append(CRLF);
                continue;
            }
            MediaStreamTrack track = nextTrack < tracks.size() ? tracks.get(nextTrack++) : null;
            String direction = answerDirection(offered.direction, track != null);
            if (offered.mid != null && remoteOffer.contains("a=group:BUNDLE")) {
                mids.add(offered.mid);
            }
            media.append("m=audio 9 ").append(offered.proto).append(' ').append(String.join(" ", payloadTypes)).append(CRLF);
            transport(media, local, "active", offered.mid, direction, track);
            for (String line : rtpmaps) {
                media.append(line).append(CRLF);
            }
            if (direction.startsWith("send")) {
                ssrc(media, local, track);
            }
        }
        return sections == 0 ? null : session(local, mids) + media;
    }

    static String firstMid(String sdp) {
        for (String line : sdp.split("\r?\n")) {
            if (line.startsWith("a=mid:")) {
                return line.substring(6).trim();
            }
        }
        return "0";
    }

    private static String session(Local local, List<String> bundleMids) {
        StringBuilder s = new StringBuilder();
        s.append("v=0").append(CRLF)
                .append("o=- ").append(local.sessionId).append(' ').append(local.version++).append(" IN IP4 127.0.0.1").append(CRLF)
                .append("s=-").append(CRLF)
                .append("t=0 0").append(CRLF);
        if (!bundleMids.isEmpty()) {
            s.append("a=group:BUNDLE ").append(String.join(" ", bundleMids)).append(CRLF);
        }
        s.append("a=msid-semantic: WMS ").append(local.streamId).append(CRLF);
        return s.toString();
    }

    private static void transport(StringBuilder m, Local local, String setup, String mid, String direction,
                                  MediaStreamTrack track) {
        m.append("c=IN IP4 0.0.0.0").append(CRLF)
                .append("a=rtcp:9 IN IP4 0.0.0.0").append(CRLF)
                .append("a=ice-ufrag:").append(local.ufrag).append(CRLF)
                .append("a=ice-pwd:").append(local.pwd).append(CRLF)
                .append("a=ice-options:trickle").append(CRLF)
                .append("a=fingerprint:sha-256 ").append(local.fingerprint).append(CRLF)
                .append("a=setup:").append(setup).append(CRLF);
        if (mid != null) {
            m.append("a=mid:").append(mid).append(CRLF);
        }
        m.append("a=").append(direction).append(CRLF);
        if (track != null && direction.startsWith("send")) {
            m.append("a=msid:").append(local.streamId).append(' ').append(track.id()).append(CRLF);
        }
        m.append("a=rtcp-mux").append(CRLF);
    }

    private static void ssrc(StringBuilder m, Local local, MediaStreamTrack track) {
        if (track != null) {
            m.append("a=ssrc:").append(local.ssrc).append(" cname:").append(local.streamId).append(CRLF);
        }
    }

    /** The answer's direction mirrors the offer's; without a local track nothing is sent. */
    private static String answerDirection(String offered, boolean canSend) {
        boolean remoteSends = "sendrecv".equals(offered) || "sendonly".equals(offered);
        boolean remoteReceives = "sendrecv".equals(offered) || "recvonly".equals(offered);
        boolean send = canSend && remoteReceives;
        if (send && remoteSends) {
            return "sendrecv";
        }
        return send ? "sendonly" : remoteSends ? "recvonly" : "inactive";
    }

    /** One m= section of a remote description. */
    private static final class Section {
        String media;
        String port;
        String proto;
        final List<String> formats = new ArrayList<>();
        final Map<String, String> rtpmap = new LinkedHashMap<>();
        String mid;
        String direction = "sendrecv";

        /** "name/clock" in lower case; the static payload types 0 and 8 need no rtpmap. */
        String codec(String pt) {
            String map = rtpmap.get(pt);
            if (map == null) {
                return "0".equals(pt) ? "pcmu/8000" : "8".equals(pt) ? "pcma/8000" : null;
            }
            String[] parts = map.toLowerCase(Locale.US).split("/");
            return parts.length >= 2 ? parts[0] + "/" + parts[1] : null;
        }
    }

    private static List<Section> parse(String sdp) {
        List<Section> sections = new ArrayList<>();
        Section current = null;
        for (String line : sdp.split("\r?\n")) {
            if (line.startsWith("m=")) {
                String[] parts = line.substring(2).trim().split("\\s+");
                if (parts.length < 3) {
                    continue;
                }
                current = new Section();
                current.media = parts[0];
                current.port = parts[1].split("/")[0];
                current.proto = parts[2];
                for (int i = 3; i < parts.length; i++) {
                    current.formats.add(parts[i]);
                }
                sections.add(current);
            } else if (current != null && line.startsWith("a=rtpmap:")) {
                String[] parts = line.substring(9).trim().split("\\s+", 2);
                if (parts.length == 2) {
                    current.rtpmap.put(parts[0], parts[1]);
                }
            } else if (current != null && line.startsWith("a=mid:")) {
                current.mid = line.substring(6).trim();
            } else if (current != null && (line.equals("a=sendrecv") || line.equals("a=sendonly")
                    || line.equals("a=recvonly") || line.equals("a=inactive"))) {
                current.direction = line.substring(2);
            }
        }
        return sections;
    }

    private static String token(int length) {
        String alphabet = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789";
        StringBuilder s = new StringBuilder(length);
        for (int i = 0; i < length; i++) {
            s.append(alphabet.charAt(RANDOM.nextInt(alphabet.length())));
        }
        return s.toString();
    }

    /** There is no DTLS certificate here: 32 random bytes in the fingerprint's format. */
    private static String fingerprint() {
        byte[] bytes = new byte[32];
        RANDOM.nextBytes(bytes);
        StringBuilder s = new StringBuilder();
        for (byte b : bytes) {
            if (s.length() > 0) {
                s.append(':');
            }
            s.append(String.format(Locale.US, "%02X", b & 0xff));
        }
        return s.toString();
    }
}
