package app.list;

import android.view.View;
import android.widget.CompoundButton;

import com.google.android.material.chip.Chip;

import app.bridge.TaggedDelegate;
import checks.Checks;
import chips.CheckableListener;
import chips.ChipSelector;
import it.brarivia.hr.ui.widget.lista.WidgetLista;

/**
 * Routes check changes by kind: 0 means the view is a WidgetLista, any other value means the view
 * is a Chip.
 */
public final class CheckedChangeHandler implements CompoundButton.OnCheckedChangeListener {
    public final int kind;
    public final View view;

    public CheckedChangeHandler(View view, int kind) {
        this.kind = kind;
        this.view = view;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        switch (this.kind) {
            case 0: {
                WidgetLista lista = (WidgetLista) this.view;
                int mode = WidgetLista.MODE;
                Checks.checkParameter("this$0", lista);
                // Only the newly checked button sets the filter. The uncheck event for the
                // previous button is ignored, so selectedFilter is never cleared here.
                if (isChecked) {
                    lista.selectedFilter = buttonView.getText().toString();
                    lista.refreshList();
                }
                return;
            }
            default: {
                Chip chip = (Chip) this.view;
                onChipCheckedChanged(chip, buttonView, isChecked);
                return;
            }
        }
    }

    /**
     * The group selector is updated before the chip's own listener runs, so that listener sees the
     * group's new state.
     */
    private static final void onChipCheckedChanged(Chip chip, CompoundButton button, boolean isChecked) {
        CheckableListener actChipS = chip.m0;
        if (actChipS != null) {
            ChipSelector chipSe = (ChipSelector) ((TaggedDelegate) actChipS).target;
            if (isChecked) {
                // notifyChanged runs only when check or uncheck reports that something changed.
                if (chipSe.check(chip)) {
                    chipSe.notifyChanged();
                }
            } else {
                if (chipSe.uncheck(chip, chipSe.selectionRequired)) {
                    chipSe.notifyChanged();
                }

            }

        }

        CompoundButton.OnCheckedChangeListener listener = chip.l0;
        if (listener != null) {
            listener.onCheckedChanged(button, isChecked);

        }

    }
}
