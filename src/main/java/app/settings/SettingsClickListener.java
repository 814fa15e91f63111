/*
 * Turns a tap into either a biometric prompt or a new theme value on the view model's
 * configurationState, which its observers then act on.
 */
package app.settings;

import android.view.View;

import androidx.lifecycle.MutableLiveData;

/**
 * The settings controls: kind 0 the biometric switch (asks for the biometric prompt, whose answer
 * reaches ActionHandler kind 0), 1 to 3 the light, system and dark radios (AppCompat's night modes
 * 1, -1 and 2, applied and stored by SettingsObserver kind 2).
 */
public final class SettingsClickListener implements View.OnClickListener {
    public final int kind;
    public final SettingsFragment owner;

    public SettingsClickListener(SettingsFragment owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        if (kind == 0) {
            owner.biometricHelper.authenticate();
            return;
        }
        // Kind 1 gives 1, kind 2 gives -1, and every other kind, 3 included, falls to 2; setValue
        // is fine here because clicks arrive on the main thread.
        int mode = kind == 1 ? 1 : kind == 2 ? -1 : 2;
        ((MutableLiveData) owner.viewModel.configurationState.getValue()).setValue(mode);
    }
}
