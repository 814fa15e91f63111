/*
 * Keeps the profile form's views as final references supplied by the inflating code; it reads no
 * input and validates nothing.
 */
package databinding;

import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

/**
 * View binding of fragment_profile_edit: button is the save button (id scan_button).
 */
public final class ProfileEditBinding {
    public final RelativeLayout root;
    public final TextInputLayout layout;
    public final TextInputEditText nameInput;
    public final TextInputEditText passwordInput;
    public final ProgressBar progressBar;
    public final Button button;
    public final TextInputEditText serverInput;
    public final TextInputEditText userInput;

    /**
     * The four TextInputEditText arguments are not adjacent: name and password come third and
     * fourth, server and user last. Matching them by position needs care, since crossing server
     * and user compiles yet binds each field to the other's input.
     */
    public ProfileEditBinding(RelativeLayout root, TextInputLayout layout, TextInputEditText nameInput, TextInputEditText passwordInput, ProgressBar progressBar, Button button, TextInputEditText serverInput, TextInputEditText userInput) {
        this.root = root;
        this.layout = layout;
        this.nameInput = nameInput;
        this.passwordInput = passwordInput;
        this.progressBar = progressBar;
        this.button = button;
        this.serverInput = serverInput;
        this.userInput = userInput;
    }
}
