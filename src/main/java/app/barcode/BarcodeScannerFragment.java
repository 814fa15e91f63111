/*
 * Sets up a camera barcode scanner screen and hands the decoded value back to the parent fragment
 * manager. onCreate reads the launch arguments and builds the scanner client from a bitmask of the
 * requested formats. onCreateView inflates and binds the views and loads the preferences.
 * onViewCreated then sizes the overlay cut-out and either starts the camera or asks for camera
 * permission. startCamera binds a camera to the view's lifecycle. deliverResult posts a ScanResult
 * under the request key, and onDestroy closes the scanner and its executor, so onCreate must have
 * built the scanner before destruction.
 */
package app.barcode;

import databinding.BarcodeScannerBinding;

import support.CameraFeatureCheck;
import support.PreferencesProvider;
import support.ViewFinder;

import kotlin.jvm.internal.Intrinsics;

import androidx.activity.result.contract.ActivityResultContracts;
import androidx.activity.result.ActivityResultLauncher;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.LifecycleOwner;

import android.app.AlertDialog;
import android.content.SharedPreferences;
import android.graphics.RectF;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import androidx.camera.view.PreviewView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import camera.CameraBinder;

import kotlin.collections.CollectionsKt;

import app.listeners.ClickHandler;

import options.ScanOptions;

import result.ScannedBarcode;

import scanning.BarcodeScannerClient;

import source.BarcodeSource;

import strings.CameraStateHelper;

import it.brarivia.barcodescanner.ViewFinderOverlay;
import it.brarivia.hr.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Iterator;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class BarcodeScannerFragment extends Fragment {

    /**
     * Copied from the launch arguments in onCreate and defaults to false; it decides whether the
     * file-selection button is shown or GONE.
     */
    public boolean selectFromFile;

    /**
     * Built in onCreate from the combined format mask and closed by releaseScanner; reading it
     * before onCreate throws the uninitialized-property exception.
     */
    public BarcodeScannerClient barcodeScanner;

    /**
     * Assigned in onCreateView, so onViewCreated can read it only after the view has been created.
     */
    public SharedPreferences impostazioni;

    /**
     * Has no default, so deliverResult throws if the launch arguments did not supply a key.
     */
    public String requestKey;

    public boolean popBackStackOnResult;

    public BarcodeScannerBinding binding;

    /**
     * Starts at 1 and is then replaced by the stored camera preference in onViewCreated.
     */
    public int lensFacing = 1;

    /**
     * Required: onCreate throws if the arguments carry no format array.
     */
    public int[] formatiAbilitati;

    public boolean torchEnabled;

    /**
     * Single worker thread, shut down by releaseScanner when the fragment is destroyed.
     */
    public final ExecutorService executor = Executors.newSingleThreadExecutor();

    /**
     * Registered during field initialisation because activity-result launchers must be registered
     * before the fragment is created; the result goes to ImageUriListener with selector 0.
     */
    public final ActivityResultLauncher permissionLauncher = (ActivityResultLauncher) registerForActivityResult(new ActivityResultContracts.RequestPermission(), new ImageUriListener(this, 0));

    /**
     * Content picker whose result goes to ImageUriListener with selector 1.
     */
    public final ActivityResultLauncher filePickerLauncher = (ActivityResultLauncher) registerForActivityResult(new ActivityResultContracts.GetContent(), new ImageUriListener(this, 1));

    @Override
    public final void onDestroy() {
        // Runs before super.onDestroy and throws if onCreate never assigned the scanner.
        releaseScanner();
        super.onDestroy();
    }

    @Override
    public final void onViewCreated(View view, Bundle bundle) {
        Intrinsics.checkNotNullParameter(view, "view");
        Intrinsics.checkNotNullParameter("onViewCreated, savedInstanceState " + bundle, "messaggio");
        // binding is set in onCreateView, which runs before this method.
        BarcodeScannerBinding customTabHelper = this.binding;
        if (customTabHelper == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        // Once the overlay is laid out, its cut-out is a centred square, two thirds of its shorter side.
        ViewFinderOverlay overlay = (ViewFinderOverlay) customTabHelper.viewFinderOverlay;
        // Posting defers the sizing until after layout, when getWidth and getHeight hold real
        // sizes instead of 0.
        overlay.post(() -> {
            float side = Math.min(overlay.getWidth(), overlay.getHeight()) * 2f / 3f;
            // For a 900 by 1200 overlay the side is 600, giving the rect 150, 300, 750, 900.
            overlay.finderRect = new RectF((overlay.getWidth() - side) / 2, (overlay.getHeight() - side) / 2, (overlay.getWidth() + side) / 2, (overlay.getHeight() + side) / 2);
            // Forces a redraw so the new cut-out appears.
            overlay.invalidate();
        });
        SharedPreferences sharedPreferences = this.impostazioni;
        if (sharedPreferences == null) {
            Intrinsics.throwUninitializedPropertyAccessException("impostazioni");
            throw null;
        }
        // onCreateView read the same preference for the content description.
        this.lensFacing = sharedPreferences.getInt("imp_key_camera_id", 1);
        // A result of 0 is PERMISSION_GRANTED, so the camera starts without asking.
        if (ContextCompat.checkSelfPermission(requireContext(), "android.permission.CAMERA") == 0) {
            startCamera();
            return;
        }
        if (shouldShowRequestPermissionRationale("android.permission.CAMERA")) {
            // The dialog cannot be cancelled, so the user has to press OK, which
            // PermissionDialogListener with selector 1 handles.
            new AlertDialog.Builder(requireContext()).setTitle(2131886462).setMessage(2131886446).setPositiveButton(android.R.string.ok, new PermissionDialogListener(this, 1)).setCancelable(false).create().show();
        } else {
            // The answer arrives in the listener registered with permissionLauncher.
            this.permissionLauncher.launch("android.permission.CAMERA");
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup group, Bundle bundle) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        // Inflated without attaching, because the fragment manager attaches the returned root.
        View viewInflate = inflater.inflate(2131492926, group, false);
        // missingId always holds the ID of the lookup about to be tried, so the final exception
        // names the first view that was not found.
        int missingId = R.id.imgbutton_barcodescanner_flash;
        ImageButton imageButton = (ImageButton) ViewFinder.findChildViewById(viewInflate, R.id.imgbutton_barcodescanner_flash);
        if (imageButton != null) {
            missingId = R.id.preview_view;
            PreviewView previewView = (PreviewView) ViewFinder.findChildViewById(viewInflate, R.id.preview_view);
            if (previewView != null) {
                missingId = R.id.toolbar_barcodescanner_button_selezionafile;
                ImageButton imageButton2 = (ImageButton) ViewFinder.findChildViewById(viewInflate, R.id.toolbar_barcodescanner_button_selezionafile);
                if (imageButton2 != null) {
                    missingId = R.id.toolbar_barcodescanner_button_selezionatelecamera;
                    ImageButton imageButton3 = (ImageButton) ViewFinder.findChildViewById(viewInflate, R.id.toolbar_barcodescanner_button_selezionatelecamera);
                    if (imageButton3 != null) {
                        missingId = R.id.viewFinder_overlay;
                        ViewFinderOverlay viewFinderOverlay = (ViewFinderOverlay) ViewFinder.findChildViewById(viewInflate, R.id.viewFinder_overlay);
                        if (viewFinderOverlay != null) {
                            this.binding = new BarcodeScannerBinding((ConstraintLayout) viewInflate, imageButton, previewView, imageButton2, imageButton3, viewFinderOverlay);
                            // The file button's clicks go to ClickHandler with selector 10.
                            imageButton2.setOnClickListener(new ClickHandler(10, this));
                            // 0 is View.VISIBLE and 8 is View.GONE.
                            imageButton2.setVisibility(this.selectFromFile ? 0 : 8);
                            this.impostazioni = PreferencesProvider.get(requireContext());
                            // A stored 0 selects the first content description and any other value
                            // selects the second; with nothing stored the current lensFacing is
                            // used.
                            int currentCamera = this.impostazioni.getInt("imp_key_camera_id", this.lensFacing);
                            if (currentCamera == 0) {
                                BarcodeScannerBinding customTabHelper = this.binding;
                                if (customTabHelper == null) {
                                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                                    throw null;
                                }
                                ((ViewFinderOverlay) customTabHelper.viewFinderOverlay).setContentDescription(getString(2131886244));
                            } else {
                                BarcodeScannerBinding customTabHelper2 = this.binding;
                                if (customTabHelper2 == null) {
                                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                                    throw null;
                                }
                                ((ViewFinderOverlay) customTabHelper2.viewFinderOverlay).setContentDescription(getString(2131886247));
                            }
                            BarcodeScannerBinding customTabHelper3 = this.binding;
                            if (customTabHelper3 != null) {
                                ConstraintLayout rootLayout = (ConstraintLayout) customTabHelper3.root;
                                Intrinsics.checkNotNullExpressionValue(rootLayout, "getRoot(...)");
                                return rootLayout;
                            } else {
                                Intrinsics.throwUninitializedPropertyAccessException("binding");
                                throw null;
                            }
                        }
                    }
                }
            }
        }
        // Reached only when one of the lookups above returned null.
        throw new NullPointerException("Missing required view with ID: ".concat(viewInflate.getResources().getResourceName(missingId)));
    }

    public final void startCamera() {
        // Main-thread executor, so the readiness callback can touch the views.
        Executor mainExecutor = ContextCompat.getMainExecutor(requireContext());
        Intrinsics.checkNotNullExpressionValue(mainExecutor, "getMainExecutor(...)");
        CameraBinder cameraBinder = new CameraBinder(requireContext());
        // getViewLifecycleOwner throws if there is no view, so startCamera must run between
        // onCreateView and onDestroyView.
        LifecycleOwner lifecycleOwner = getViewLifecycleOwner();
        CameraFeatureCheck.check();
        cameraBinder.lifecycleOwner = lifecycleOwner;
        cameraBinder.start(null);
        CameraReadyCallback callbackTask = new CameraReadyCallback(cameraBinder, this, mainExecutor);
        // CameraReadyCallback runs on the main thread once the binder's initialisation future
        // completes.
        cameraBinder.initializationFuture.addListener(callbackTask, mainExecutor);
    }

    public final void deliverResult(ScannedBarcode scannedBarcode) {
        BarcodeSource barcode = scannedBarcode.barcode;
        // Once state is saved, posting a result or popping the back stack is not allowed, so the
        // scan is dropped.
        if (!isAdded() || getParentFragmentManager().isStateSaved()) {
            return;
        }
        Bundle bundle = new Bundle();
        int format = barcode.getFormat();
        // Zero and any value above 4096 are reported as -1; for example, 8192 becomes -1 while 256
        // is kept.
        if (format > 4096) {
            format = -1;
        }
        if (format == 0) {
            format = -1;
        }
        String value = barcode.getDisplayValue();
        // A barcode with no display value is reported with an empty string.
        if (value == null) {
            value = "";
        }
        bundle.putParcelable("bundle_key_barcode_scan_result", new ScanResult(value, format));
        Intrinsics.checkNotNullParameter("Result " + bundle, "messaggio");
        String key = this.requestKey;
        if (key == null) {
            Intrinsics.throwUninitializedPropertyAccessException("requestKey");
            throw null;
        }
        // A started listener gets the result at once, otherwise it is kept until one registers.
        getParentFragmentManager().setFragmentResult(key, bundle);
        // Popping after posting the result closes the scanner screen as soon as a code is read.
        if (this.popBackStackOnResult) {
            getParentFragmentManager().popBackStack();
        }
    }

    public final void releaseScanner() {
        BarcodeScannerClient scanner = this.barcodeScanner;
        // Throws if onCreate never built the scanner.
        if (scanner == null) {
            Intrinsics.throwUninitializedPropertyAccessException("barcodeScanner");
            throw null;
        }
        scanner.close();
        ExecutorService executorService = this.executor;
        // The guard skips shutdown when the executor has already been stopped.
        if (executorService.isTerminated() || executorService.isShutdown()) {
            return;
        }
        executorService.shutdown();
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        Bundle arguments = getArguments();
        // Without arguments every field keeps its default, and the format check below then throws.
        if (arguments != null) {
            String requestKey = arguments.getString("bundle_key_scanner_qrcode_request_key");
            if (requestKey != null) {
                this.requestKey = requestKey;
            }
            int[] formatiAbilitati = arguments.getIntArray("bundle_key_scanner_qrcode_formati");
            if (formatiAbilitati != null) {
                this.formatiAbilitati = formatiAbilitati;
            }
            // Missing boolean keys read as false.
            this.selectFromFile = arguments.getBoolean("bundle_key_scanner_qrcode_slezione_file");
            this.popBackStackOnResult = arguments.getBoolean("bundle_key_pop_backstack_on_result");
        }
        int[] formats = this.formatiAbilitati;
        if (formats == null) {
            Intrinsics.throwUninitializedPropertyAccessException("formatiAbilitati");
            throw null;
        }
        // The first format is combined with all listed formats into a single bitmask.
        int index = 0;
        // An empty format array throws here, because index 0 does not exist.
        int combinedFormats = formats[0];
        // count equals the array length, so the branch below copies the whole array into the
        // collection.
        int count = formats.length;
        if (count < 0) {
            count = 0;
        }
        Collection collection = CollectionsKt.emptyList();
        if (count < 0) {
            String message = CameraStateHelper.concat(count, "Requested element count ", " is less than zero.").toString();
            throw new IllegalArgumentException(message);
        }
        if (count != 0) {
            int size = formats.length;
            ArrayList list;
            if (count >= size) {
                if (formats.length != 0) {
                    if (formats.length != 1) {
                        list = new ArrayList<>(formats.length);
                        collection = list;
                        for (int format : formats) {
                            list.add(Integer.valueOf(format));
                        }
                    } else {
                        collection = CollectionsKt.listOf(combinedFormats);
                    }
                }
            } else if (count == 1) {
                collection = CollectionsKt.listOf(formats[size - 1]);
            } else {
                list = new ArrayList<>(count);
                collection = list;
                for (int i = size - count; i < size; i++) {
                    list.add(Integer.valueOf(formats[i]));
                }
            }
        }
        // The collection is unboxed back into a plain int array.
        int collectionSize = collection.size();
        int[] values = new int[collectionSize];
        Iterator iterator = collection.iterator();
        int position = 0;
        while (iterator.hasNext()) {
            values[position] = ((Number) iterator.next()).intValue();
            position++;
        }
        int[] valuesCopy = Arrays.copyOf(values, collectionSize);
        if (valuesCopy != null) {
            // Each format is OR-ed in; for {1, 256} the mask is 1 | 1 | 256 = 257, since OR-ing
            // the first value again changes nothing.
            for (; index < valuesCopy.length; index++) {
                combinedFormats |= valuesCopy[index];
            }
        }
        ScanOptions barcodeOptions = new ScanOptions(combinedFormats);
        // The client sees only the combined mask, not the original array.
        this.barcodeScanner = new BarcodeScannerClient(barcodeOptions);
    }
}
