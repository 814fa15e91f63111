/*
 * Receives results for the scanner fragment in two modes set by the constructor. Type 0 takes a
 * Boolean: true starts the camera, and false shows an explanatory dialog. Any other type takes a
 * Uri, decodes it to a bitmap, turns the bitmap according to its EXIF orientation and hands it to
 * the fragment's barcode scanner. Scan results go to a ScanCallback of type 1, wrapped in a
 * SuccessListener. Every throwable, checked or not, leaves a() unchanged through sneakyThrow.
 */
package app.barcode;

import Q2.j;
import Q2.p_2;

import callbacks.FileResultCallback;

import kotlin.jvm.internal.Intrinsics;

import android.app.AlertDialog;
import android.content.ContentResolver;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.SystemClock;
import android.provider.MediaStore;

import androidx.exifinterface.media.ExifInterface;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

import listeners.SuccessListener;

public final class ImageUriListener implements f.b_2 {

    /**
     * 0 expects a Boolean and every other value expects a nullable Uri; an object of the wrong
     * type fails with ClassCastException at the cast.
     */
    public final int type;

    public final BarcodeScannerFragment fragment;

    public ImageUriListener(BarcodeScannerFragment barcodeScannerFragment, int type) {
        this.type = type;
        this.fragment = barcodeScannerFragment;
    }

    @Override
    public final void a(Object obj) {
        try {
            switch (this.type) {
                case 0:
                    if (((Boolean) obj).booleanValue()) {
                        this.fragment.startCamera();
                        return;
                    }
                    // A refusal shows a dialog; confirming it runs PermissionDialogListener type 0.
                    BarcodeScannerFragment barcodeScannerFragment = this.fragment;
                    new AlertDialog.Builder(barcodeScannerFragment.requireContext()).setTitle(2131886448).setMessage(2131886447).setPositiveButton(android.R.string.ok, new PermissionDialogListener(this.fragment, 0)).create().show();
                    return;
                default:
                    // A null Uri returns at once, so no decoding, dialog or scan follows.
                    Uri uri = (Uri) obj;
                    if (uri != null) {
                        Intrinsics.checkNotNullParameter("Selezionato file " + uri, "messaggio");
                        BarcodeScannerFragment barcodeScannerFragment2 = this.fragment;
                        Context context = barcodeScannerFragment2.requireContext();
                        // The time is taken before decoding and is later passed to m5.a_2.c
                        // together with the final bitmap's height, width and byte count.
                        long elapsedRealtime = SystemClock.elapsedRealtime();
                        n5.b_2 imageUtils = n5.b_2.b;
                        ContentResolver contentResolver = context.getContentResolver();
                        imageUtils.getClass();
                        W3.c_2 logger = n5.b_2.a;
                        Bitmap bitmap;
                        try {
                            bitmap = MediaStore.Images.Media.getBitmap(contentResolver, uri);
                            if (bitmap == null) {
                                // This IOException is not logged; it reaches the outer catch and
                                // is rethrown from there.
                                throw new IOException("The image Uri could not be resolved.");
                            }
                            // 0 matches no case below, so an image is left untransformed when its
                            // URI is not content or file or its EXIF data could not be opened.
                            int orientation = 0;
                            // EXIF rotation data is only read for content and file URIs
                            if ("content".equals(uri.getScheme()) || "file".equals(uri.getScheme())) {
                                ExifInterface exif = null;
                                try (InputStream stream = contentResolver.openInputStream(uri)) {
                                    if (stream != null) {
                                        exif = new ExifInterface(stream);
                                    }
                                } catch (IOException e) {
                                    logger.a("MLKitImageUtils", "failed to open file to read rotation meta data: ".concat(String.valueOf(uri)), e);
                                }
                                if (exif != null) {
                                    // A missing Orientation tag defaults to 1, which also falls to
                                    // the default case and keeps the bitmap as decoded.
                                    orientation = exif.getAttributeInt("Orientation", 1);
                                }
                            }
                            // Rotate or flip the bitmap so that it matches the EXIF orientation
                            Matrix matrix = new Matrix();
                            int width = bitmap.getWidth();
                            int height = bitmap.getHeight();
                            // For example, orientation 6 rotates 90 degrees clockwise, and
                            // orientation 5 rotates 90 and then mirrors horizontally. The post
                            // calls apply in the order written, so swapping them gives a different
                            // result.
                            switch (orientation) {
                                case 2:
                                    matrix = new Matrix();
                                    matrix.postScale(-1.0f, 1.0f);
                                    break;
                                case 3:
                                    matrix.postRotate(180.0f);
                                    break;
                                case 4:
                                    matrix.postScale(1.0f, -1.0f);
                                    break;
                                case 5:
                                    matrix.postRotate(90.0f);
                                    matrix.postScale(-1.0f, 1.0f);
                                    break;
                                case 6:
                                    matrix.postRotate(90.0f);
                                    break;
                                case 7:
                                    matrix.postRotate(-90.0f);
                                    matrix.postScale(-1.0f, 1.0f);
                                    break;
                                case 8:
                                    matrix.postRotate(-90.0f);
                                    break;
                                default:
                                    matrix = null;
                                    break;
                            }
                            if (matrix != null) {
                                // createBitmap can return the source object itself, so the
                                // original is recycled only when a distinct bitmap came back;
                                // recycling the returned one would leave nothing usable.
                                Bitmap rotatedBitmap = Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, true);
                                if (bitmap != rotatedBitmap) {
                                    bitmap.recycle();
                                    bitmap = rotatedBitmap;
                                }
                            }
                        } catch (FileNotFoundException e) {
                            // A missing file is logged with its Uri before being rethrown to the
                            // outer handler.
                            logger.a("MLKitImageUtils", "Could not open file: ".concat(String.valueOf(uri)), e);
                            throw e;
                        }
                        m5.a_2 inputImage = new m5.a_2(bitmap);
                        m5.a_2.c(-1, 4, elapsedRealtime, bitmap.getHeight(), bitmap.getWidth(), bitmap.getAllocationByteCount(), 0);
                        // An unassigned barcodeScanner throws here, after the bitmap has already
                        // been decoded and transformed.
                        l5.e_2 barcodeScanner = barcodeScannerFragment2.barcodeScanner;
                        if (barcodeScanner == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("barcodeScanner");
                            throw null;
                        }
                        p_2 resultTask = barcodeScanner.u(inputImage);
                        J.f_2 executor = j.a;
                        ScanCallback scanCallback = new ScanCallback(barcodeScannerFragment2, 1);
                        // Both listeners run on executor j.a: e receives a SuccessListener that
                        // wraps ScanCallback type 1, and d receives FileResultCallback(22).
                        resultTask.e(executor, new SuccessListener(7, scanCallback));
                        resultTask.d(executor, new FileResultCallback(22));
                        return;
                    }
                    return;
            }
        } catch (Throwable thrown) {
            // Checked exceptions such as FileNotFoundException leave this method without being
            // declared or wrapped.
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows checked exceptions that the callback signature cannot declare
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so the original throwable object is what gets
        // thrown; the RuntimeException return type only lets callers write throw in front of the
        // call.
        throw (T) thrown;
    }
}
