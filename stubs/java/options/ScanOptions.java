package options;

/** Stand-in: ML Kit's BarcodeScannerOptions: the formats (ML Kit's bit values) the scanner accepts. */
public final class ScanOptions {
    public final int formats;

    public ScanOptions(int formats) {
        this.formats = formats;
    }
}
