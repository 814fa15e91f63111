package m1;

import androidx.recyclerview.widget.AsyncDifferConfig;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import java.util.Objects;

/**
 * Stand-in: RecyclerView's ListAdapter with the config its subclasses are built with, and g getItem under an
 * obfuscated name (public: the tests read items through it). Items are compared with equals; the diff runs on the
 * calling thread and its result is posted to the main thread.
 */
public abstract class B_2 extends ListAdapter<Object, RecyclerView.ViewHolder> {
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

    public final Object g(int position) {
        return getItem(position);
    }
}
