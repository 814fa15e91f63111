package app.list

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * Listener di scroll ([kind] 0): al cambio di stato dello scroll notifica
 * all'adapter ([target]) la modifica dell'ultima riga completamente visibile.
 */
class ListScrollListener(
    val kind: Int,
    val target: Any
) : RecyclerView.OnScrollListener() {

    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        if (kind == 0) {
            val manager = recyclerView.layoutManager as LinearLayoutManager
            val adapterPosition = manager.findLastCompletelyVisibleItemPosition()
            // When no child is fully visible there is no row to notify.
            if (adapterPosition != RecyclerView.NO_POSITION) (target as NavigazioneAdapter).notifyItemRangeChanged(adapterPosition, 1)
        }
    }
}
