package app.list

import android.widget.Button
import app.hr.support.ImageHelper
import it.brarivia.hr.oggetti.core.Azione

/**
 * Carica e mostra nel [Button] dell'azione l'immagine indicata da `payload`.
 */
internal suspend fun NavigazioneViewHolder.loadActionIcon(
    azione: Azione,
    button: Button
) {
    val ctx = view.context
    val drawable = ImageHelper.instance.loadImage(ctx, azione.payload)
    // Left icon at intrinsic size; the other three sides are cleared by the nulls.
    button.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null)
}
