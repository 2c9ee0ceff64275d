package app.ecc;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements Reed-Solomon encoding, as the name implies.
 */
public final class ReedSolomonEncoder {

  private final GaloisField field;
  private final List<GfPoly> generators;

  public ReedSolomonEncoder(GaloisField field) {
    this.field = field;
    generators = new ArrayList<GfPoly>();
    // Seeded with the constant polynomial 1, the degree-0 generator, so the cache is never empty
    // and extension always has a previous entry.
    generators.add(new GfPoly(field, new int[] { 1 }));    
  }

  // Returns the generator polynomial of the given degree, extending the cached ones as needed.
  private GfPoly buildGenerator(int degree) {
    if (degree >= generators.size()) {
      GfPoly lastGenerator = generators.get(generators.size() - 1);
      // Each degree d multiplies the previous generator by a factor built from exp(d - 1 +
      // generatorBase). With base 0, degree 2 uses exp(0) and then exp(1).
      for (int d = generators.size(); d <= degree; d++) {
        GfPoly nextGenerator = lastGenerator.multiply(
            new GfPoly(field, new int[] { 1, field.exp(d - 1 + field.getGeneratorBase()) }));
        generators.add(nextGenerator);
        lastGenerator = nextGenerator;
      }
    }
    return generators.get(degree);
  }
  
  /**
   * <p>Encode takes a block of values whose first part is the data and whose last
   * "eccPointCount" entries are filled with error correction values.</p>
   * 
   * @param toEncode data followed by room for the ECC values
   * @param eccPointCount number of ECC values at the end of toEncode
   */
  public void encode(int[] toEncode, int eccPointCount) {
    if (eccPointCount == 0) {
      throw new IllegalArgumentException("No error correction bytes");
    }
    
    int dataBytes = toEncode.length - eccPointCount;
    if (dataBytes <= 0) {
      throw new IllegalArgumentException("No data bytes provided");
    }
    GfPoly generator = buildGenerator(eccPointCount);

    // Generate the message we want to transmit.
    int[] infoCoefficients = new int[dataBytes];
    System.arraycopy(toEncode, 0, infoCoefficients, 0, dataBytes);
    GfPoly info = new GfPoly(field, infoCoefficients);
    
    // Shift the data by eccPointCount and take the remainder modulo the generator.
    info = info.multiplyByMonomial(eccPointCount, 1);
    GfPoly remainder = info.divide(generator)[1];
    int[] coefficients = remainder.getCoefficients();
    // The remainder can have fewer than eccPointCount coefficients, so zeros pad the front and the
    // ECC values end at the array's end. With 4 ECC points and 3 coefficients, one zero is written
    // first.
    int numZeroCoefficients = eccPointCount - coefficients.length;
    for (int i = 0; i < numZeroCoefficients; i++) {
      toEncode[dataBytes + i] = 0;
    }
    System.arraycopy(coefficients, 0, toEncode, dataBytes + numZeroCoefficients, coefficients.length);
  }

}
