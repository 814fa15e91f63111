package recycler;

/** Stand-in: RecyclerView.ViewHolder under this name (see m1.h0_2). */
public abstract class RecyclerViewHolder extends m1.h0_2 {
    public RecyclerViewHolder(android.view.View itemView) {
        super(itemView);
    }
}
