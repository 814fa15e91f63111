/*
 * Handles two activity results behind the web view's file upload, chosen by kind. Kind 0 takes a
 * Boolean result and opens the fragment's file chooser. Any other kind turns the chooser's
 * ActivityResult into the Uri array that answers the pending WebView file path callback. That
 * callback is a static field of WebViewFragment, and the output file comes from the fragment's
 * fileSelection helper. The callback is answered once and then cleared.
 */
package it.brarivia.hr.ui.navigazioni_generiche;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.core.content.FileProvider;

import network.HttpHelper;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import it.brarivia.hr.BuildConfig;

import kotlin.jvm.internal.Intrinsics;

import java.io.File;

public final class FileChooserCallback implements ActivityResultCallback<Object> {
    /**
     * 0 selects the branch that opens the chooser; every other value selects the result branch.
     */
    public final int kind;
    public final WebViewFragment fragment;
    public FileChooserCallback(WebViewFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }
    @Override
    public final void onActivityResult(Object parameter) {
        switch (kind) {
            case 0:
                WebViewFragment fragment = this.fragment;
                ((Boolean) parameter).booleanValue();
                // The result is cast to Boolean, so any other type throws ClassCastException. Its
                // true or false value does not change the path: the chooser opens either way.
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                fragment.openFileChooser();
                return;
            default:
                fragment = this.fragment;
                ActivityResult result = (ActivityResult) parameter;
                // Without a pending callback the whole result is ignored.
                if (WebViewFragment.filePathCallback != null) {
                    HttpHelper selezioneFile = fragment.fileSelection;
                    if (selezioneFile == null) Intrinsics.throwUninitializedPropertyAccessException("selezioneFile");
                    Intrinsics.checkNotNull(result);
                    Context activity = (Activity) selezioneFile.Y;
                    File outputFile = new File((String) selezioneFile.Z);
                    Uri fileUri = null;
                    // There are three outcomes. OK with a URI in the intent uses that URI and
                    // deletes the output file. OK without a URI uses the output file if it exists,
                    // after asking the media scanner to index it. Any other result code deletes
                    // the output file and yields no URI.
                    if (result.getResultCode() == Activity.RESULT_OK) {
                        Intent data = result.getData();
                        if (data == null || data.getData() == null) {
                            if (outputFile.exists()) {
                                Intent scanIntent = new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE");
                                Uri uri = Uri.fromFile(outputFile);
                                scanIntent.setData(uri);
                                activity.sendBroadcast(scanIntent);
                                // The WebView gets a content URI under the app's FileProvider
                                // authority, not the file URI sent to the scanner. getUriForFile
                                // throws IllegalArgumentException for a file outside the
                                // provider's configured paths.
                                fileUri = FileProvider.getUriForFile(activity, BuildConfig.FILE_PROVIDER_AUTHORITY, outputFile);
                            }
                        } else {
                            if (outputFile.exists()) {
                                outputFile.delete();
                            }
                            fileUri = data.getData();
                        }
                    } else {
                        if (outputFile.exists()) {
                            outputFile.delete();
                        }
                    }
                    // A null array tells the WebView the selection was cancelled, so once past the
                    // check above the callback is answered on every path.
                    if (fileUri != null) {
                        Uri[] uris = {fileUri};
                        if (WebViewFragment.filePathCallback != null)
                            WebViewFragment.filePathCallback.onReceiveValue(uris);
                    } else if (WebViewFragment.filePathCallback != null) {
                        WebViewFragment.filePathCallback.onReceiveValue(null);
                    }
                    // Clearing the static field makes later results skip this branch until a new
                    // callback is stored.
                    WebViewFragment.filePathCallback = null;
                }
                return;
        }
    }
}
