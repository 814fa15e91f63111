/*
 * Wires a camera controller into the scanner fragment's views once, in this order: preview, lens,
 * torch observation, button listeners and finally frame analysis. Frames are handed to the
 * analyzer on the fragment's executor. The scanner's results are then handled on mainExecutor,
 * where the overlay is cleared and redrawn and the barcode is delivered.
 */
package app.barcode;

import androidx.lifecycle.MutableLiveData;

import app.listeners.ObserverWrapper;

import camera.CameraBinder;

import databinding.BarcodeScannerBinding;

import E.q_2;
import G.d0_2;

import java.util.LinkedHashSet;
import java.util.List;
import java.util.concurrent.Executor;

import listeners.SuccessListener;

import result.ScannedBarcode;

/**
 * Runs once the camera is ready: shows it in the preview, picks the lens stored in
 * imp_key_camera_id when the device has it, follows the torch (ScanCallback kind 0), wires the
 * torch and lens buttons, and reads each frame: the first barcode found is outlined and delivered.
 */
public final class CameraReadyCallback implements Runnable {
    public final CameraBinder camera;
    public final BarcodeScannerFragment fragment;
    public final Executor mainExecutor;

    public CameraReadyCallback(CameraBinder camera, BarcodeScannerFragment fragment, Executor mainExecutor) {
        this.camera = camera;
        this.fragment = fragment;
        this.mainExecutor = mainExecutor;
    }

    @Override
    public final void run() {
        BarcodeScannerBinding binding = fragment.binding;
        binding.previewView.setController(camera);
        LinkedHashSet filters = new LinkedHashSet();
        filters.add(new d0_2(fragment.lensFacing));
        q_2 selector = new q_2(filters);
        if (camera.i(selector)) {
            camera.k(selector);
        }
        // The observer is tied to the view lifecycle, so it stops with the fragment's view rather
        // than with the fragment.
        camera.getTorchState().observe(fragment.getViewLifecycleOwner(), new ObserverWrapper(new ScanCallback(fragment, 0), 5));
        // The torch and lens buttons get ClickListener built from the same two objects in opposite
        // order.
        binding.torchButton.setOnClickListener(new ClickListener(camera, fragment));
        binding.lensButton.setOnClickListener(new ClickListener(fragment, camera));
        camera.setImageAnalysisAnalyzer(fragment.executor, frame -> fragment.barcodeScanner.u(frame).e(mainExecutor, new SuccessListener(7, found -> {
            List barcodes = (List) found;
            // The overlay is cleared on every result, so an outline disappears as soon as a frame
            // finds nothing.
            binding.previewView.getOverlay().clear();
            if (!barcodes.isEmpty()) {
                // Only the first barcode is used, and with several in view the others are neither
                // drawn nor delivered. deliverResult can run again for every later frame that
                // finds a barcode.
                ScannedBarcode barcode = (ScannedBarcode) barcodes.get(0);
                binding.previewView.getOverlay().add(new BarcodeBoundsDrawable(barcode));
                fragment.deliverResult(barcode);
            }
            return kotlin.Unit.INSTANCE;
        })));
    }
}
