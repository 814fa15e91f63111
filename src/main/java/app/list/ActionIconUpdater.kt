package app.list

import android.widget.Button
import app.hr.support.ImageHelper
import it.brarivia.hr.oggetti.core.Azione
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Aggiorna l'immagine associata a una singola azione: carica il nuovo drawable
 * dal payload e lo mette sul [Button].
 */
fun NavigazioneViewHolder.updateActionIcon(
    azione: Azione,
    button: Button
) = CoroutineScope(Dispatchers.Main).launch {
    val ctx = itemView.context
    val drawable = ImageHelper.loadImage(ctx, azione.payload ?: "")
    // The nulls clear any top, right or bottom drawable; only the left icon stays.
    button.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null)
}
