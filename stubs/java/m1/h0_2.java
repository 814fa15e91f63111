package m1;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/** Stand-in: RecyclerView.ViewHolder under obfuscated member names (a itemView, b() the adapter position). */
public abstract class h0_2 extends RecyclerView.ViewHolder {
    public final View a;

    public h0_2(View itemView) {
        super(itemView);
        this.a = itemView;
    }

    public final int b() {
        return getAdapterPosition();
    }

    public final int getBoundPosition() {
        return getAdapterPosition();
    }
}
