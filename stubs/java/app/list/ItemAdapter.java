package app.list;

import androidx.recyclerview.widget.RecyclerView;

/** Stand-in: RecyclerView.Adapter under the name the code extends. */
public abstract class ItemAdapter extends RecyclerView.Adapter<ItemHolder> {
}
