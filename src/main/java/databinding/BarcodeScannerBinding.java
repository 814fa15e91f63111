/*
 * Gives the scanner screen's code typed access to its camera preview, overlay and three buttons.
 * The inflating code finds each of them before it is passed in.
 */
package databinding;

import android.widget.ImageButton;

import androidx.camera.view.PreviewView;
import androidx.constraintlayout.widget.ConstraintLayout;

import it.brarivia.barcodescanner.ViewFinderOverlay;

/** View binding of the barcode scanner (layout fragment_barcode_scanner). */
public final class BarcodeScannerBinding {
    public final ConstraintLayout root;
    public final ImageButton torchButton;
    public final PreviewView previewView;
    public final ImageButton fileButton;
    public final ImageButton lensButton;
    public final ViewFinderOverlay viewFinderOverlay;

    /**
     * The three ImageButton arguments are positional: torch second, then file and lens fourth and
     * fifth, with the preview between them. Crossing them compiles, yet each button's handler is
     * then wired to the wrong button.
     */
    public BarcodeScannerBinding(ConstraintLayout root, ImageButton torchButton, PreviewView previewView, ImageButton fileButton,
            ImageButton lensButton, ViewFinderOverlay viewFinderOverlay) {
        this.root = root;
        this.torchButton = torchButton;
        this.previewView = previewView;
        this.fileButton = fileButton;
        this.lensButton = lensButton;
        this.viewFinderOverlay = viewFinderOverlay;
    }
}
