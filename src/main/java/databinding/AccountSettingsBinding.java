/*
 * Holds the authenticator screen's views as public final references, so code driving that screen
 * reaches each widget without a lookup. The binding neither inflates nor searches: whoever builds
 * it passes every view, already found in the inflated layout, and the constructor stores each one
 * once.
 */
package databinding;

import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.material.textfield.TextInputEditText;

/** View binding of the two-factor authenticator screen (layout fragment_autenticazione). */
public final class AccountSettingsBinding {
    public final RelativeLayout root;
    public final LinearLayout accountLayout;
    public final ImageButton editButton;
    public final TextInputEditText authcodeKey;
    public final TextView accountNameText;
    public final ImageButton scanButton;
    public final LinearLayout setupForm;
    public final LinearLayout setupLayout;
    public final LinearLayout resetLayout;
    public final TextInputEditText abbreviazioneAccount;
    public final TextView expiryText;
    public final ProgressBar progress;
    public final ImageButton infoButton;
    public final Button saveButton;
    public final TextView totpCode;

    /**
     * Arguments are positional and several share a type: four LinearLayouts, three ImageButtons,
     * two TextInputEditTexts and three TextViews. Swapping two of the same type compiles but binds
     * the wrong widget. No argument is checked for null, so a missing view only fails when its
     * field is used.
     */
    public AccountSettingsBinding(RelativeLayout root, LinearLayout accountLayout, ImageButton editButton, TextInputEditText authcodeKey,
            TextView accountNameText, ImageButton scanButton, LinearLayout setupForm, LinearLayout setupLayout, LinearLayout resetLayout,
            TextInputEditText abbreviazioneAccount, TextView expiryText, ProgressBar progress, ImageButton infoButton, Button saveButton,
            TextView totpCode) {
        this.root = root;
        this.accountLayout = accountLayout;
        this.editButton = editButton;
        this.authcodeKey = authcodeKey;
        this.accountNameText = accountNameText;
        this.scanButton = scanButton;
        this.setupForm = setupForm;
        this.setupLayout = setupLayout;
        this.resetLayout = resetLayout;
        this.abbreviazioneAccount = abbreviazioneAccount;
        this.expiryText = expiryText;
        this.progress = progress;
        this.infoButton = infoButton;
        this.saveButton = saveButton;
        this.totpCode = totpCode;
    }
}
