package app.backend;

import kotlinx.coroutines.CoroutineStart;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.Dispatchers;
import app.list.ActionCoroutine;

import app.model.AccountProfile;

import app.settings2.TypedHolder;

import it.brarivia.hr.oggetti.core.Azione;
import it.brarivia.hr.ui.main.MainActivity;
import it.brarivia.hr.ui.widget.lista.WidgetLista;
import it.brarivia.hr.ui.navigazioni_generiche.AppWebViewClient;
import it.brarivia.hr.ui.navigazioni_generiche.NavigazioneMapFragment;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.view.View;
import android.webkit.WebView;
import android.widget.CheckBox;

import androidx.fragment.app.FragmentManager;

import java.util.Arrays;

public final class DialogClickListener implements DialogInterface.OnClickListener {
    /**
     * Selects the branch of onClick: values 0 to 5 each have their own branch, and every other
     * value takes the default branch.
     */
    public final int kind;
    /**
     * Both objects are cast in onClick to the types the chosen kind expects, so a mismatch throws
     * ClassCastException at click time, not when the listener is built.
     */
    public final Object source;
    public final Object target;

    public DialogClickListener(Object source, int kind, Object target) {
        this.kind = kind;
        this.source = source;
        this.target = target;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        // Starts at 1, the GoogleMap normal type, so kind 3 falls back to it for any which other
        // than 1 or 2.
        int mapType = 1;
        Object targetObject = this.target;
        Object sourceObject = this.source;
        switch (this.kind) {
            case 0: {
                MainActivity mainActivity = (MainActivity) sourceObject;
                AccountProfile accountProfile = (AccountProfile) targetObject;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(accountProfile, "$it");
                // The session is cleared before the profile's server settings are saved, and its
                // state is reset only after the save.
                mainActivity.getViewModel().clearSession(true);
                TypedHolder typedHolder = mainActivity.impostazioni;
                if (typedHolder == null) {
                    kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("impostazioni");
                    throw null;
                }
                typedHolder.saveServerSettings(accountProfile);
                mainActivity.getViewModel().resetSessionState();
                return;
            }
            case 1: {
                MainActivity contextActivity = (MainActivity) sourceObject;
                MainActivity mainActivity = (MainActivity) targetObject;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(contextActivity, "$context");
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(mainActivity, "this$0");
                // The intent is built from the source activity but started by the target. NEW_TASK
                // with CLEAR_TOP removes activities above an existing MainActivity in its task,
                // and finish() then closes the target itself.
                Intent intent = new Intent(contextActivity, MainActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                mainActivity.startActivity(intent);
                mainActivity.finish();
                return;
            }
            case 2: {
                WidgetLista widgetLista = (WidgetLista) sourceObject;
                Azione azione = (Azione) targetObject;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(dialogInterface, "dialog");
                // The dialog is dismissed and the progress bar is shown before the launch, so
                // progress is visible while the coroutine runs.
                dialogInterface.dismiss();
                widgetLista.progressBar.setVisibility(View.VISIBLE);
                kotlinx.coroutines.CoroutineDispatcher dispatcher = Dispatchers.getDefault();
                // ActionCoroutine gets a new IO-dispatched scope of its own, and launch returns at
                // once without waiting for it.
                BuildersKt.launch(CoroutineScopeKt.CoroutineScope(Dispatchers.getIO()), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new ActionCoroutine(azione, widgetLista, null));
                return;
            }
            case 3: {
                com.google.android.gms.maps.GoogleMap map = (com.google.android.gms.maps.GoogleMap) sourceObject;
                NavigazioneMapFragment navigazioneMapFragment = (NavigazioneMapFragment) targetObject;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(map, "$it");
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(dialogInterface, "dialog");
                // which is the chosen item index. 1 gives map type 2 (satellite), 2 gives 4
                // (hybrid), and 0 or any other index keeps 1 (normal).
                if (which != 1) {
                    if (which == 2) {
                        mapType = 4;
                    }
                } else {
                    mapType = 2;
                }
                map.setMapType(mapType);
                TypedHolder typedHolder = navigazioneMapFragment.impostazioni;
                if (typedHolder == null) {
                    kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("impostazioni");
                    throw null;
                }
                ((SharedPreferences) typedHolder.target).edit().putInt("imp_tipo_mappa", which).apply();
                dialogInterface.dismiss();
                return;
            }
            case 4: {
                WebView webView = (WebView) sourceObject;
                FragmentManager fragmentManager = ((AppWebViewClient) targetObject).navigator;
                // Web history is consumed first, then the fragment back stack. When both are
                // empty, nothing happens.
                if (webView.canGoBack()) {
                    webView.goBack();
                    return;
                }
                if (fragmentManager.getBackStackEntryCount() > 0) {
                    fragmentManager.popBackStack();
                    return;
                }
                return;
            }
            case 5: {
                kotlin.jvm.internal.Ref.ObjectRef extension = (kotlin.jvm.internal.Ref.ObjectRef) sourceObject;
                Context context = (Context) targetObject;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(extension, "$estensione");
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(context, "$context");
                Intent intent = new Intent("android.intent.action.VIEW");
                // extension.element is formatted into a store search query.
                Uri uri = Uri.parse(String.format("market://search?q=%s&c=apps", Arrays.copyOf(new Object[]{extension.element}, 1)));
                intent.setData(uri);
                // resolveActivity returns null when no installed app handles the URI. The click
                // then does nothing instead of throwing ActivityNotFoundException.
                if (intent.resolveActivity(context.getPackageManager()) != null) {
                    context.startActivity(intent, null);
                    return;
                } else {
                    return;
                }
            }
            default: {
                CheckBox checkBox = (CheckBox) sourceObject;
                TypedHolder typedHolder = (TypedHolder) targetObject;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(checkBox, "$ckbNonChiederePiu");
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(typedHolder, "$impostazioni");
                // Only a checked box writes the flag. An unchecked box leaves any earlier value in
                // place, so this branch never sets the flag back to false.
                if (checkBox.isChecked()) {
                    ((SharedPreferences) typedHolder.target).edit().putBoolean("imp_alert_play_services_non_ricordare_piu", true).apply();
                    return;
                }
                return;
            }
        }
    }
}
