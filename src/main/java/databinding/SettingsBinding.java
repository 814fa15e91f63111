/*
 * Holds the settings screen's views, handed in by whoever inflated the layout, so the code filling
 * the screen reads and writes them through fields. Most settings pair a row container with a
 * TextView for its value. The binding keeps each pair as two separate fields and links nothing
 * itself. It also holds a loading indicator, three radio buttons and a switch.
 */
package databinding;

import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

/** View binding of the settings screen (layout fragment_impostazioni): a row and a value for each setting. */
public final class SettingsBinding {
    public final ScrollView root;
    /**
     * This value text is declared and passed before its row. Every other value text comes after
     * all the rows.
     */
    public final TextView dataAttivazioneText;
    public final LinearLayout dataAttivazioneRow;
    public final LinearLayout idImpiantoRow;
    public final LinearLayout idUtenteRow;
    public final LinearLayout serverUrlRow;
    public final LinearLayout udidRow;
    public final LinearLayout usernameRow;
    public final LinearLayout versioneAppRow;
    public final LinearLayout versionePortaleRow;
    public final LinearLayout webviewInfoRow;
    /**
     * Unlike the other rows, this one is a RelativeLayout, so code that handles all rows as
     * LinearLayout must leave it out.
     */
    public final RelativeLayout debugLevelRow;
    public final TextView idImpiantoText;
    public final TextView idUtenteText;
    public final ProgressBar loadingView;
    public final TextView debugLevelText;
    /**
     * The three radio buttons are stored one by one; the binding itself does nothing to keep them
     * mutually exclusive.
     */
    public final RadioButton radioModeLight;
    public final RadioButton radioModeSystem;
    public final RadioButton radioModeDark;
    public final TextView serverUrlText;
    public final TextView udidText;
    public final TextView usernameText;
    public final SwitchCompat biometricSwitch;
    public final TextView versioneAppText;
    public final TextView versionePortaleText;
    public final TextView webviewInfoText;

    /**
     * There are twenty-six positional arguments with runs of one type: nine LinearLayouts in a
     * row, then TextViews split by the ProgressBar and the radio buttons. Swapping two of one type
     * compiles yet binds the wrong view, so the order must follow the parameter list exactly.
     */
    public SettingsBinding(ScrollView root, TextView dataAttivazioneText, LinearLayout dataAttivazioneRow, LinearLayout idImpiantoRow,
            LinearLayout idUtenteRow, LinearLayout serverUrlRow, LinearLayout udidRow, LinearLayout usernameRow, LinearLayout versioneAppRow,
            LinearLayout versionePortaleRow, LinearLayout webviewInfoRow, RelativeLayout debugLevelRow, TextView idImpiantoText,
            TextView idUtenteText, ProgressBar loadingView, TextView debugLevelText, RadioButton radioModeLight, RadioButton radioModeSystem,
            RadioButton radioModeDark, TextView serverUrlText, TextView udidText, TextView usernameText, SwitchCompat biometricSwitch,
            TextView versioneAppText, TextView versionePortaleText, TextView webviewInfoText) {
        this.root = root;
        this.dataAttivazioneText = dataAttivazioneText;
        this.dataAttivazioneRow = dataAttivazioneRow;
        this.idImpiantoRow = idImpiantoRow;
        this.idUtenteRow = idUtenteRow;
        this.serverUrlRow = serverUrlRow;
        this.udidRow = udidRow;
        this.usernameRow = usernameRow;
        this.versioneAppRow = versioneAppRow;
        this.versionePortaleRow = versionePortaleRow;
        this.webviewInfoRow = webviewInfoRow;
        this.debugLevelRow = debugLevelRow;
        this.idImpiantoText = idImpiantoText;
        this.idUtenteText = idUtenteText;
        this.loadingView = loadingView;
        this.debugLevelText = debugLevelText;
        this.radioModeLight = radioModeLight;
        this.radioModeSystem = radioModeSystem;
        this.radioModeDark = radioModeDark;
        this.serverUrlText = serverUrlText;
        this.udidText = udidText;
        this.usernameText = usernameText;
        this.biometricSwitch = biometricSwitch;
        this.versioneAppText = versioneAppText;
        this.versionePortaleText = versionePortaleText;
        this.webviewInfoText = webviewInfoText;
    }
}
