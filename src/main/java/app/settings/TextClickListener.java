/*
 * Copies the bound TextView's current text to the system clipboard and confirms this with a short
 * toast.
 */
package app.settings;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

/**
 * A tap on one of the settings values (kind 0 the server, 1 the plant id, 2 the user id) copies
 * that value to the clipboard.
 */
public final class TextClickListener implements View.OnClickListener {
    public final int kind;
    public final SettingsFragment owner;
    public final TextView view;

    public TextClickListener(SettingsFragment owner, TextView view, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.view = view;
    }

    @Override
    public final void onClick(View clicked) {
        // requireContext throws IllegalStateException if the fragment is no longer attached.
        Context context = owner.requireContext();
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // The clip label is the kind as text, for example "1" for the plant id. The clicked view
        // is ignored; the bound TextView's text is copied as shown.
        clipboard.setPrimaryClip(ClipData.newPlainText(String.valueOf(kind), view.getText()));
        Toast.makeText(context, it.brarivia.hr.R.string.valore_copiato, Toast.LENGTH_SHORT).show();
    }
}
