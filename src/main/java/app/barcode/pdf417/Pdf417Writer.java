/*
 * Encodes text as a PDF417 symbol into a b_2 grid padded by margin cells. a validates the format
 * and feeds hints into an m5.e_2 encoder. encodeScaled encodes the text, rotates the result when
 * its orientation differs from the request, and picks a scale. buildBitMatrix copies every cell
 * equal to 1 into the output.
 */
package app.barcode.pdf417;

import com.google.zxing.WriterException;

import barcode.a_2;
import barcode.c_2;
import barcode.e_2;

import g5.b_2;

import java.nio.charset.Charset;
import java.util.Map;

import m5.d_2;

/**
 * 이 클래스는 PDF417 바코드를 비트 매트릭스로 생성합니다.
 * 요청된 크기의 방향과 바코드의 방향이 맞지 않으면 바코드를 회전합니다.
 */
public final class Pdf417Writer implements e_2 {

	/**
	 * The output is margin*2 larger each way: 5 rows by 10 columns with margin 30 gives
	 * constructor arguments 70 and 65. input needs at least one row, since input[0] sizes the
	 * output.
	 */
	private static b_2 buildBitMatrix(byte[][] input, int margin) {

		// 흑백으로 이루어진 비트 매트릭스
		b_2 output = new b_2(margin * 2 + input[0].length, margin * 2 + input.length);
		output.c();

		// yOutput counts down from f() - margin - 1, so input rows are written in reverse order,
		// offset by margin.
		for (int y = 0, yOutput = output.f() - margin - 1; y < input.length; y++, yOutput--) {
			byte[] inputY = input[y];
			for (int x = 0; x < input[0].length; x++) {
				// color save
				if (inputY[x] == 1) {
					output.h(x + margin, yOutput);
				}
			}
		}

		return output;
	}

	private static b_2 encodeScaled(final m5.e_2 pdf417, final String contents, final int ecLevel,
										  final int width, final int height, final int margin) throws WriterException {
		// 바코드를 생산합니다
		pdf417.e(contents, ecLevel);
		// 계산된 비트 매트릭스 정보를 생성된 원형 위에 불러옵니다
		byte[][] matrix = pdf417.f().b(1, 4);
		boolean rotated = false;
		// This rotates when a tall request (height > width) meets a wide matrix, or the reverse.
		// For example, width 100 and height 400 with a matrix of 20 rows by 60 columns gives true
		// != false. A square request counts as wide.
		if (height > width != matrix[0].length < matrix.length) {
			// 코드를 회전/변경합니다.
			matrix = rotate(matrix);
			rotated = true;
		}

		int matrixHeight = matrix.length;
		int matrixWidth = matrix[0].length;
		int scaleHeight = height / matrixHeight;
		int scaleWidth = width / matrixWidth;

		// The smaller ratio is taken so that both sides fit. After rotation to 60 rows by 20
		// columns, 400/60 = 6 and 100/20 = 5, giving 5. A ratio of 0 or 1 keeps the first matrix.
		if (scaleHeight >= scaleWidth) {
			scaleHeight = scaleWidth;
		}
		if (scaleHeight > 1) {
			// 세로 배율은 가로 배율의 4배입니다.
			byte[][] scaledMatrix = pdf417.f().b(scaleHeight, scaleHeight * 4);
			// The rescaled grid comes back from the encoder unrotated, so it is turned the same
			// way as before.
			if (rotated) {
				scaledMatrix = rotate(scaledMatrix);
			}
			return buildBitMatrix(scaledMatrix, margin);
		} else {
			return buildBitMatrix(matrix, margin);
		}
	}

	/**
	 * This is a quarter turn clockwise: a 2-row, 3-column input yields 3 rows by 2 columns, with
	 * input[0][2] landing at output[2][1].
	 */
	private static byte[][] rotate(byte[][] input) {
		byte[][] output = new byte[input[0].length][input.length];
		for (int y = 0; y < input.length; y++) {
			for (int x = 0; x < input[0].length; x++) {
				output[x][input.length - y - 1] = input[y][x];
			}
		}
		return output;
	}

	@Override
	public b_2 a(String contents, a_2 format, int width, int height, Map<c_2, ?> hints)
			throws WriterException {

		if (format != a_2.PDF_417) {
			throw new IllegalArgumentException("Can only encode PDF_417, but got " + format);
		}

		m5.e_2 encoder = new m5.e_2();
		// 기본 여백과 오류 정정 레벨
		int margin = 30;
		int errorCorrectionLevel = 2;

		// Hint values go through toString, so both strings and boxed values work. Unparsable
		// numbers and unknown enum or charset names throw. Null hints keep margin 30 and level 2.
		if (hints != null) {
			if (hints.containsKey(c_2.PDF417_COMPACT)) {
				encoder.h(Boolean.valueOf(hints.get(c_2.PDF417_COMPACT).toString()));
			}
			if (hints.containsKey(c_2.PDF417_COMPACTION)) {
				encoder.i(m5.c_2.valueOf(hints.get(c_2.PDF417_COMPACTION).toString()));
			}
			if (hints.containsKey(c_2.PDF417_DIMENSIONS)) {
				d_2 dimensions = (d_2) hints.get(c_2.PDF417_DIMENSIONS);
				encoder.j(dimensions.a(), dimensions.c(), dimensions.b(),
						dimensions.d());
			}
			if (hints.containsKey(c_2.MARGIN)) {
				margin = Integer.parseInt(hints.get(c_2.MARGIN).toString());
			}
			if (hints.containsKey(c_2.ERROR_CORRECTION)) {
				errorCorrectionLevel = Integer.parseInt(hints.get(c_2.ERROR_CORRECTION).toString());
			}
			if (hints.containsKey(c_2.CHARACTER_SET)) {
				encoder.k(Charset.forName(hints.get(c_2.CHARACTER_SET).toString()));
			}
		}
		return encodeScaled(encoder, contents, errorCorrectionLevel, width, height, margin);
	}

}
