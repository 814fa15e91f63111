/*
 * Gives the RecyclerView a grid layout manager that it creates itself and adjusts on every measure
 * pass. The column width is read once from XML at construction, and onMeasure divides the measured
 * width by it.
 */
package it.brarivia.hr.ui.widget.autofit_recycleview;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/** A grid whose column count follows its width: as many columns of columnWidth (android:columnWidth) as fit. */
public final class AutofitRecyclerView extends RecyclerView {
    private final GridLayoutManager manager;
    private final int columnWidth;

    public AutofitRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        android.content.res.TypedArray array = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.columnWidth});
        // Without the attribute, the width defaults to 100dp in pixels, for example 300 px at
        // density 3.
        columnWidth = array.getDimensionPixelSize(0, (int) (100 * context.getResources().getDisplayMetrics().density));
        array.recycle();
        // Starts with one column; the real count is set once the width is known.
        manager = new GridLayoutManager(context, 1);
        setLayoutManager(manager);
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        super.onMeasure(widthSpec, heightSpec);
        // Integer division rounds down, and max keeps at least one column. For example, 1080 px
        // over 300 px gives 3, and a 200 px width gives 1 instead of 0.
        manager.setSpanCount(Math.max(1, getMeasuredWidth() / columnWidth));
    }
}
