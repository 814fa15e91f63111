/*
 * Loads the image named by an action's payload on the main dispatcher and sets it as the button's
 * left drawable.
 */
package app.list

import android.widget.Button
import app.hr.support.ImageHelper
import it.brarivia.hr.oggetti.core.Azione
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Carica e mostra nel [Button] dell'azione l'immagine indicata da `payload`.
 */
fun NavigazioneViewHolder.loadActionIcon(
    azione: Azione,
    button: Button
) = CoroutineScope(Dispatchers.Main).launch {
    val ctx = itemView.context
    // A null payload is passed to loadImage as an empty string rather than skipping the load.
    val drawable = ImageHelper.loadImage(ctx, azione.payload ?: "")
    button.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null)
}
