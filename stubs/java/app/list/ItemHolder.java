package app.list;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/** Stand-in: RecyclerView.ViewHolder under the name the code extends. */
public abstract class ItemHolder extends RecyclerView.ViewHolder {
    public ItemHolder(View itemView) {
        super(itemView);
    }
}
