package m1;

import android.view.ViewGroup;

import androidx.recyclerview.widget.AsyncDifferConfig;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;
import java.util.Objects;

/**
 * Stand-in: RecyclerView's ListAdapter under obfuscated member names: c getItemViewType, d onAttachedToRecyclerView,
 * e onBindViewHolder, f onCreateViewHolder (the subclasses override these), g getItem, h submitList; X notifies
 * (b() all changed, d(start, count) range changed, f(start, count) range removed). Items are compared with equals;
 * the diff runs on the calling thread and its result is posted to the main thread.
 */
public abstract class B_2 extends ListAdapter<Object, RecyclerView.ViewHolder> {
    public final Notifier X = new Notifier();

    protected B_2() {
        super(new AsyncDifferConfig.Builder<Object>(new DiffUtil.ItemCallback<Object>() {
            @Override
            public boolean areItemsTheSame(Object oldItem, Object newItem) {
                return Objects.equals(oldItem, newItem);
            }

            @Override
            public boolean areContentsTheSame(Object oldItem, Object newItem) {
                return Objects.equals(oldItem, newItem);
            }
        }).setBackgroundThreadExecutor(Runnable::run).build());
    }

    public int c(int position) {
        return super.getItemViewType(position);
    }

    public void d(RecyclerView recyclerView) {
    }

    public abstract void e(RecyclerView.ViewHolder holder, int position);

    public abstract RecyclerView.ViewHolder f(ViewGroup parent, int viewType);

    public final Object g(int position) {
        return getItem(position);
    }

    public final void h(List list) {
        submitList(list);
    }

    @Override
    public final int getItemViewType(int position) {
        return c(position);
    }

    @Override
    public final void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        d(recyclerView);
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        e(holder, position);
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return f(parent, viewType);
    }

    /** RecyclerView.AdapterDataObservable under obfuscated member names. */
    public final class Notifier {
        public void b() {
            notifyDataSetChanged();
        }

        public void d(int start, int count) {
            notifyItemRangeChanged(start, count);
        }

        public void f(int start, int count) {
            notifyItemRangeRemoved(start, count);
        }
    }
}
