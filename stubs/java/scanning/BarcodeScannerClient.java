package scanning;

import android.graphics.Bitmap;
import android.graphics.Rect;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.ResultPoint;
import com.google.zxing.common.HybridBinarizer;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

import options.ScanOptions;
import result.ScannedBarcode;
import source.BarcodeSource;

/**
 * Stand-in: ML Kit's barcode scanner, handing the decoding on to ZXing. u(image) gives a finished
 * task with the barcodes found (none, or the one ZXing reads) whose format the options accept.
 */
public final class BarcodeScannerClient implements l5.e_2 {
    /** ZXing's formats in the order of ML Kit's bit values (1 CODE_128 ... 4096 AZTEC). */
    private static final BarcodeFormat[] FORMATS = {BarcodeFormat.CODE_128, BarcodeFormat.CODE_39, BarcodeFormat.CODE_93,
            BarcodeFormat.CODABAR, BarcodeFormat.DATA_MATRIX, BarcodeFormat.EAN_13, BarcodeFormat.EAN_8, BarcodeFormat.ITF,
            BarcodeFormat.QR_CODE, BarcodeFormat.UPC_A, BarcodeFormat.UPC_E, BarcodeFormat.PDF_417, BarcodeFormat.AZTEC};

    private final ScanOptions options;

    public BarcodeScannerClient(ScanOptions options) {
        this.options = options;
    }

    /**
     * Decodes at once on the calling thread and returns an already finished task holding at most
     * one barcode, whereas ML Kit processes the image asynchronously and can report several
     * barcodes in one image.
     */
    @Override
    public Q2.p_2 u(m5.a_2 image) {
        Bitmap bitmap = image.a;
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        List<BarcodeFormat> accepted = new ArrayList<>();
        for (int i = 0; i < FORMATS.length; i++) {
            if ((options.formats & (1 << i)) != 0) {
                accepted.add(FORMATS[i]);
            }
        }
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        hints.put(DecodeHintType.POSSIBLE_FORMATS, accepted);
        hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
        List<ScannedBarcode> barcodes = new ArrayList<>();
        try {
            Result found = new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(width, height, pixels))), hints);
            Rect bounds = new Rect();
            for (ResultPoint point : found.getResultPoints()) {
                bounds.union((int) point.getX(), (int) point.getY());
            }
            final int format = 1 << java.util.Arrays.asList(FORMATS).indexOf(found.getBarcodeFormat());
            final String text = found.getText();
            barcodes.add(new ScannedBarcode(new BarcodeSource() {
                @Override
                public int getFormat() {
                    return format;
                }

                @Override
                public String getDisplayValue() {
                    return text;
                }
            }, bounds));
        } catch (NotFoundException none) {
            // No barcode in the image: an empty list, as ML Kit gives.
        } catch (ReaderException e) {
            return new Q2.p_2(null, e);
        }
        return new Q2.p_2(barcodes, null);
    }

    /**
     * Does nothing here, whereas ML Kit's close releases the scanner's resources.
     */
    @Override
    public void close() {
    }
}
