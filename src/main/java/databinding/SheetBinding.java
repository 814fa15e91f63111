/*
 * Plain holder for the sheet's rows and texts, with no constructor of its own.
 */
package databinding;

import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;

/** View binding of the profile sheet (R.layout.sheet): its eight entry rows and three header texts. */
public final class SheetBinding {
    /**
     * Fields are neither final nor set here, so each stays null until the code filling the binding
     * assigns it.
     */
    public LinearLayoutCompat firstAction;
    public LinearLayoutCompat secondAction;
    public LinearLayoutCompat thirdAction;
    public LinearLayoutCompat fourthAction;
    public LinearLayoutCompat fifthAction;
    public LinearLayoutCompat sixthAction;
    public LinearLayoutCompat seventhAction;
    public LinearLayoutCompat eighthAction;
    public TextView firstText;
    public TextView secondText;
    public TextView thirdText;
}
