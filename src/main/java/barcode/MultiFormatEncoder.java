/*
 * Sends each encode request to a new writer instance chosen by the format, and returns that
 * writer's BitMatrix unchanged. The contents, size and hints pass through untouched, so each
 * chosen writer does its own checks on them.
 */
package barcode;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;

import com.google.zxing.common.BitMatrix;
import barcode.datamatrix.DataMatrixWriter;
import barcode.linear.Code128Writer;
import barcode.linear.Code39Writer;
import barcode.linear.Code93Writer;
import barcode.linear.CodaBarWriter;
import barcode.linear.EAN13Writer;
import barcode.linear.EAN8Writer;
import barcode.linear.ITFWriter;
import barcode.linear.UPCAWriter;
import barcode.linear.UPCEWriter;
import barcode.qrcode.QRCodeWriter;

import app.barcode.pdf417.Pdf417Writer;
import barcode.aztec.AztecWriter;

import java.util.Map;

/**
 * Picks the encoder matching the requested barcode format and delegates to it.
 */
public final class MultiFormatEncoder implements Encoder {

    /**
     * A new writer is created on every call, so no writer state carries over between calls.
     */
    @Override
    public BitMatrix encode(String contents, BarcodeFormat format, int width, int height,
                            Map<EncodeHintType,?> hints) throws WriterException {
		Encoder encoder;
		// A null format makes this switch throw NullPointerException before any writer is chosen.
		switch (format) {
            case EAN_8:
                encoder = new EAN8Writer();
                break;
            case UPC_E:
                encoder = new UPCEWriter();
                break;
            case EAN_13:
                encoder = new EAN13Writer();
                break;
            case UPC_A:
                encoder = new UPCAWriter();
                break;
            case QR_CODE:
                encoder = new QRCodeWriter();
                break;
            case CODE_39:
                encoder = new Code39Writer();
                break;
            case CODE_93:
                encoder = new Code93Writer();
                break;
            case CODE_128:
                encoder = new Code128Writer();
                break;
            case ITF:
                encoder = new ITFWriter();
                break;
            case PDF_417:
                // PDF_417 is the only format whose writer comes from the app.barcode package; the
                // rest come from barcode subpackages.
                encoder = new Pdf417Writer();
                break;
            case CODABAR:
                encoder = new CodaBarWriter();
                break;
            case DATA_MATRIX:
                encoder = new DataMatrixWriter();
                break;
            case AZTEC:
                encoder = new AztecWriter();
                break;
            default:
                // BarcodeFormat values without a case here, such as MAXICODE or RSS_14, throw
                // IllegalArgumentException with the format's name in the message.
                throw new IllegalArgumentException("No encoder available for format ".concat(String.valueOf(format)));
        }
        // Any WriterException from the chosen writer reaches the caller as it is.
        return encoder.encode(contents, format, width, height, hints);
    }
    
}
