package app.list

import android.widget.Button
import app.hr.support.ImageHelper
import it.brarivia.hr.oggetti.core.Azione

/**
 * Aggiorna l'immagine associata a una singola azione: carica il nuovo drawable
 * dal payload e lo mette sul [Button].
 */
internal suspend fun NavigazioneViewHolder.updateActionIcon(
    azione: Azione,
    button: Button
) {
    val ctx = view.context
    val drawable = ImageHelper.instance.loadImage(ctx, azione.payload)
    // The nulls clear any top, right or bottom drawable; only the left icon stays.
    button.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null)
}
