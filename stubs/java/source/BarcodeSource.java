package source;

/** Stand-in: ML Kit's barcode data: its format (ML Kit's bit value) and its text. */
public interface BarcodeSource {
    int getFormat();

    String getDisplayValue();
}
