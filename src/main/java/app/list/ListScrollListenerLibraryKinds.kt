// Library internals taken out of ListScrollListener.kt: kind 1, RecyclerView's FastScroller.
// Nothing in the program creates these kinds and their types are missing, so they stay here, out of the
// build (see README), as they stood in the first commit; each block is headed by its first line there.

// ---- ListScrollListener.kt, line 5
import m1.S_2
import m1.V_2
import m1.q_2
import kotlin.math.min
// ---- ListScrollListener.kt, line 11
 * Listener di scroll con due usi, scelti da [kind]:
 *
 * - 0: al cambio di stato dello scroll notifica all'adapter ([target]) la
 *   modifica dell'ultima riga completamente visibile.
 * - 1: durante lo scroll aggiorna le dimensioni e la visibilita' della
 *   scrollbar ([target]).
// ---- ListScrollListener.kt, line 26
            val lastItem = manager.P0(
                manager.v() - 1,
                -1,
                true,
                false
            )
            // When no child is fully visible, NO_POSITION is still passed on to the adapter.
            val adapterPosition = if (lastItem != null) S_2.H(lastItem) else RecyclerView.NO_POSITION
            (target as SearchAdapter).X.d(adapterPosition, 1)
        }
    }

    override fun b(recyclerView: RecyclerView, dx: Int, dy: Int) {
        if (kind != 1) {
            return
        }
        val layout = target as q_2
        val offset = recyclerView.computeHorizontalScrollOffset()
        val offsetY = recyclerView.computeVerticalScrollOffset()
        val hDelta = layout.a
        val rangeY = layout.s.computeVerticalScrollRange()
        val heightY = layout.r
        // A vertical bar needs content taller than the viewport and a viewport at least hDelta
        // tall; range 3000 over height 1000 qualifies.
        layout.t = rangeY - heightY > 0 && heightY >= hDelta
        val rangeX = layout.s.computeHorizontalScrollRange()
        val widthX = layout.q
        layout.u = rangeX - widthX > 0 && widthX >= hDelta
        val markerVisible = layout.t || layout.u
        if (markerVisible) {
            if (layout.t) {
                val height = heightY.toFloat()
                // Example: height 1000, offset 500, range 4000 gives (500 + 500) * 1000 / 4000 =
                // 250.
                layout.l = ((height / 2.0f + offsetY) * height / rangeY).toInt()
                // Thumb length is height squared over range, capped at height: 1000 * 1000 / 4000
                // = 250.
                layout.k = min(
                    heightY,
                    heightY * heightY / rangeY
                )
            }
            if (layout.u) {
                val width = widthX.toFloat()
                layout.o = ((width / 2.0f + offset) * width / rangeX).toInt()
                layout.n = min(
                    widthX,
                    widthX * widthX / rangeX
                )
            }
            run {
                val state = layout.v
                // f(1) is called only from states 0 or 1; any other state is left unchanged.
                if (state == 0 || state == 1) {
                    layout.f(1)
                }
            }
        } else {
            if (layout.v != 0) {
                layout.f(0)
            }
