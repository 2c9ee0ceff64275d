/*
 * Searches for a low-cost encoding of a byte array by carrying a set of candidate encoder states
 * forward through the input. encode takes one byte at a time, or two for the character pairs that
 * have a single punctuation code. It expands every live state into each latch, shift or
 * binary-extend move that can emit those bytes, then prunes any state another one dominates.
 * charCodes and shiftTable, built once in the static block, decide which moves exist, and the
 * cheapest surviving state is turned into bits.
 */
package aztec;

import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import bits.BitBuffer;

public final class AztecEncoder {

    /**
     * Indexed [from mode][to mode]. Any entry still -1 after the static block means no
     * single-character shift exists, and addCharTransitions offers a shift only when the entry is
     * 0 or more.
     */
    static final int[][] shiftTable;

    static final String[] modeNames = {"UPPER", "LOWER", "DIGIT", "MIXED", "PUNCT"};

    static final int[][] latchCosts = {
            {0, 5 << 16 | 28, 5 << 16 | 30, 5 << 16 | 29, 10 << 16 | 29 << 5 | 30}, // cost of going from UPPER
            {9 << 16 | 15 << 5 | 14, 0, 5 << 16 | 30, 5 << 16 | 29, 10 << 16 | 29 << 5 | 30}, // cost of going from LOWER
            {4 << 16 | 14, 9 << 16 | 14 << 5 | 28, 0, 9 << 16 | 14 << 5 | 29, 14 << 16 | 14 << 10 | 29 << 5 | 30}, // cost of going from DIGIT
            {5 << 16 | 29, 5 << 16 | 28, 10 << 16 | 29 << 5 | 30, 0, 5 << 16 | 30}, // cost of going from MIXED
            {5 << 16 | 31, 10 << 16 | 31 << 5 | 28, 10 << 16 | 31 << 5 | 30, 10 << 16 | 31 << 5 | 29, 0} // cost of going from PUNCT
    };

    private final byte[] input;

    /**
     * Indexed [mode][unsigned byte], with modes in modeNames order. A value above zero is the code
     * that mode emits for the character, and 0 means the mode cannot encode it.
     */
    private static final int[][] charCodes;

    static {
        charCodes = new int[5][256];
        charCodes[0][' '] = 1;

        for (int ch = 'A'; ch <= 'Z'; ch++) {
            // Letters start at 2 because 1 is taken by space; for example 'C' gets 2 + 2 = 4.
            charCodes[0][ch] = 2 + (ch - 'A');
        }

        charCodes[1][' '] = 1;

        for (int ch = 'a'; ch <= 'z'; ch++) {
            charCodes[1][ch] = 2 + (ch - 'a');
        }

        charCodes[2][' '] = 1;

        for (int ch = '0'; ch <= '9'; ch++) {
            charCodes[2][ch] = 2 + (ch - '0');
        }

        charCodes[2][','] = 12;
        charCodes[2]['.'] = 13;

        final int[] mixedTable = {
                '\0', ' ', '\1', '\2', '\3', '\4', '\5', '\6', '\7', '\b', '\t', '\n',
                '\13', '\f', '\r', '\33', '\34', '\35', '\36', '\37', '@', '\\', '^', '_',
                '`', '|', '~', '\177'
        };

        for (int i = 0; i < mixedTable.length; i++) {
            charCodes[3][mixedTable[i]] = i;
        }

        final int punctTable[] = {
                '\0', '\r', 0, 0, 0, 0, '!', '\'', '#', '$', '%', '&', '\'', '(', ')', '*', '+',
                ',', '-', '.', '/', ':', ';', '<', '=', '>', '?', '[', ']', '{', '}'
        };

        for (int i = 0; i < punctTable.length; i++) {
            final int punctCode = punctTable[i];

            // Zero entries are skipped. Positions 2 to 5 hold no single character because encode
            // passes them as the codes for the pairs CR LF, ". ", ", " and ": ".
            if (punctCode > 0) {
                charCodes[4][punctCode] = i;
            }
        }

        shiftTable = new int[6][6];

        // -1 means no shift from the first mode to the second; otherwise the shift code

        //All -1s
        for (int[] table : shiftTable) {
            for (int i = 0; i < table.length; i++) {
                Arrays.fill(table, -1);
            }
        }


        // These are the only shift targets: UPPER, LOWER, DIGIT and MIXED may shift to PUNCT, and
        // LOWER and DIGIT may also shift to UPPER.
        shiftTable[0][4] =  0;

        shiftTable[1][4] =  0;
        shiftTable[1][0] = 28;

        shiftTable[3][4] =  0;

        shiftTable[2][4] =  0;
        shiftTable[2][0] = 15;
    }

    public AztecEncoder(final byte[] bytes) {
        this.input = bytes;
    }

    /**
     * Each incoming state is dropped if an already kept state dominates it. Otherwise it evicts
     * the kept states it dominates and is appended, so the result is never empty when the input is
     * not.
     */
    private static Collection<EncoderState> pruneStates(final Iterable<EncoderState> states) {
        final List<EncoderState> retval = new LinkedList<>();
        Iterator<EncoderState> iter;

        for (final EncoderState inState : states) {
            boolean add = true;

            // remove any dominated states
            for (iter = retval.iterator(); iter.hasNext(); ) {
                final EncoderState cur = iter.next();

                if (cur.dominates(inState)) {
                    add = false;
                    break;
                } else if (inState.dominates(cur)) {
                    iter.remove();
                }
            }

            // add if not dominated by others
            if (add) {
                retval.add(inState);
            }

        }

        return retval;
    }

    private void addCharTransitions(final EncoderState state, final int idx,
                                    final Collection<EncoderState> outStates) {
        // Masking turns the signed byte into an index from 0 to 255 for charCodes.
        final char ch = (char) (input[idx] & 0x0FF);

        final int curCharcode = charCodes[state.mode()][ch];
        final boolean endOfShift = curCharcode > 0;
        EncoderState newState = null;

        // explore every mode that can encode this character
        for (int desired_mode = 0; desired_mode <= 4; desired_mode++) {
            final int emitted = charCodes[desired_mode][ch];

            if (emitted > 0) {
                if (newState == null) {
                    // beginAt is called at most once and shared by every latch and shift below,
                    // and only when some mode can encode the byte.
                    newState = state.beginAt(idx);
                }

                // latch only if the current mode lacks the character, staying in it, or going to digit mode
                final boolean needsMode = !endOfShift || (desired_mode == state.mode() || desired_mode == 2);
                if (needsMode) {
                    outStates.add(newState.latchTo(desired_mode, emitted));
                }

                // shift for a single character when the current mode lacks it
                if (!endOfShift && shiftTable[state.mode()][desired_mode] >= 0) {
                    outStates.add(newState.shiftTo(desired_mode, emitted));
                }
            }
        }

        // This branch guarantees every state a successor: a state whose mode has the character
        // always latches to its own mode above, and one whose mode lacks it always extends here.
        if (state.shiftCount() > 0 || charCodes[state.mode()][ch] == 0) {
            outStates.add(state.extend(idx));
        }
    }

    private static void addShiftTransitions(final EncoderState state, final int idx, final int whatChar,
                                            final Collection<EncoderState> outStates) {
        // whatChar is the pair code, 2 to 5, chosen in encode; the bytes at idx and idx + 1 are
        // consumed together.
        final EncoderState afterChar = state.beginAt(idx);

        // latch or shift to punctuation mode for the character pair
        outStates.add(afterChar.latchTo(4, whatChar));

        if (state.mode() != 4) {
            outStates.add(afterChar.shiftTo(4, whatChar));
        }

        // 16 - whatChar gives 13 for ". " and 12 for ", ", which are the digit-mode codes for
        // period and comma, and 1 then encodes the space.
        switch (whatChar) {
            case 3:
            case 4:
                // ". " and ", " can also be written in digit mode: the punctuation, then a space
                outStates.add(afterChar.latchTo(2, 16 - whatChar).latchTo(2, 1));
        }

        // or keep both bytes in the running binary shift
        if (state.shiftCount() > 0) {
            outStates.add(state.extend(idx).extend(idx + 1));
        }
    }

    private Collection<EncoderState> advanceStates(final Iterable<EncoderState> oldStates, final int idx) {
        final Collection<EncoderState> outStates = new LinkedList<>();

        for (final EncoderState state : oldStates) {
            addCharTransitions(state, idx, outStates);
        }

        return pruneStates(outStates);
    }


    private static Collection<EncoderState> advanceWithShift(final Iterable<EncoderState> oldStates, final int idx, final int whatChar) {
        final Collection<EncoderState> outStates = new LinkedList<>();

        for (final EncoderState state : oldStates) {
            addShiftTransitions(state, idx, whatChar, outStates);
        }

        return pruneStates(outStates);
    }

    public BitBuffer encode() {
        Collection<EncoderState> states = Collections.singletonList(EncoderState.INITIAL);

        for (int idx = 0; idx < input.length; idx++) {
            // Using 0 past the end means the last byte never starts a pair.
            final byte nextByte = idx + 1 < input.length ? input[idx + 1] : 0;
            int whatChar = 0;

            // CR LF, ". ", ", " and ": " each have a single punctuation code
            switch (input[idx]) {
                case '\r':
                    whatChar = nextByte == '\n' ? 2 : 0;
                    break;
                case '.':
                    whatChar = nextByte == ' ' ? 3 : 0;
                    break;
                case ',':
                    whatChar = nextByte == ' ' ? 4 : 0;
                    break;
                case ':':
                    whatChar = nextByte == ' ' ? 5 : 0;
                    break;
                default:
                    whatChar = 0;
            }

            if (whatChar > 0) {
                states = advanceWithShift(states, idx, whatChar);
                // Skips the pair's second byte, which advanceWithShift has consumed. For example,
                // in "a. b" idx 1 handles ". " and the loop resumes at idx 3 with 'b'.
                idx++;
            } else {
                states = advanceStates(states, idx);
            }
        }

        // The set is never empty here because every state yields a successor and pruning keeps at
        // least one, so Collections.min cannot fail. On empty input INITIAL itself is chosen.
        final EncoderState minState = Collections.min(states, new Comparator<EncoderState>() {
            @Override
            public int compare(final EncoderState a, final EncoderState b) {
                return a.cost() - b.cost();
            }
        });

        return minState.toBits(input);
    }
}
