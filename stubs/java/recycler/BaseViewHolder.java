package recycler;

/** Stand-in: RecyclerView.ViewHolder under this name (see m1.h0_2). */
public abstract class BaseViewHolder extends m1.h0_2 {
    public BaseViewHolder(android.view.View itemView) {
        super(itemView);
    }
}
