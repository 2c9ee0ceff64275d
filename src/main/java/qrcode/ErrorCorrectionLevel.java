/*
 * Four levels, each storing a fixed two-bit code returned by getBits; FOR_BITS orders the levels
 * by that code.
 */
package qrcode;

public enum ErrorCorrectionLevel {

  L(0x01),
  M(0x00),
  Q(0x03),
  H(0x02);

  private static final ErrorCorrectionLevel[] FOR_BITS = {
    M, L, H, Q
  };

  private final int bits;

  ErrorCorrectionLevel(int bits) {
    this.bits = bits;
  }

  public int getBits() {
    return bits;
  }
}
