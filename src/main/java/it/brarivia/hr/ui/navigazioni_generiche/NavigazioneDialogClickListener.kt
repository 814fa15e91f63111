/*
 * Handles clicks on the account settings screen, choosing a behaviour by the action number given
 * at construction. 0 and 1 open the barcode scanner, 2 asks before removing the authentication,
 * and 3 copies the shown code. Any other number validates the setup form. Every branch uses the
 * owning fragment's settings, binding or methods, so it only works while that fragment is attached
 * to an activity.
 */
package it.brarivia.hr.ui.navigazioni_generiche

class NavigazioneDialogClickListener(private val owner: it.brarivia.hr.ui.navigazioni_generiche.AccountSettingsFragment, private val action: Int) : android.view.View.OnClickListener {
    override fun onClick(view: android.view.View) {
        when (action) {
            0 -> {
                owner.openBarcodeScanner()
            }
            1 -> {
                owner.openBarcodeScanner()
            }
            2 -> {
                android.app.AlertDialog.Builder(owner.requireActivity())
                    .setTitle(it.brarivia.hr.R.string.info_eliminare_autenticazione)
                    .setMessage(owner.resources.getString(it.brarivia.hr.R.string.info_eliminare_autenticazione_test, (owner.settings.target as android.content.SharedPreferences).getString("imp_autenticazione_nome_account", "")))
                    .setIcon(android.R.drawable.ic_dialog_alert)
                    .setPositiveButton(android.R.string.ok, it.brarivia.hr.ui.navigazioni_generiche.DialogClickListener(0, owner))
                    .setNegativeButton(android.R.string.cancel, null).show()
            }
            3 -> {
                val context = owner.requireActivity()
                val clipboard = context.getSystemService(android.content.Context.CLIPBOARD_SERVICE) as android.content.ClipboardManager
                // The clip copies whatever the code view currently shows, so it matches what the
                // user sees rather than a freshly computed value.
                val clip = android.content.ClipData.newPlainText(owner.getString(it.brarivia.hr.R.string.info_auth_code), owner.binding.totpCode.text.toString())
                clipboard.setPrimaryClip(clip)
                android.widget.Toast.makeText(context, it.brarivia.hr.R.string.info_codice_copiato, android.widget.Toast.LENGTH_LONG).show()
            }
            else -> {
                val context = owner.requireActivity()

                with (owner.binding) {
                    // vcheck collects the result of both checks instead of returning early, so
                    // both fields show their error in one pass.
                    var vcheck = true
                    if (abbreviazioneAccount.text.isNullOrEmpty()) {
                        abbreviazioneAccount.error = context.getString(it.brarivia.hr.R.string.error_vuoto, owner.getString(it.brarivia.hr.R.string.info_abbreviazione))
                        vcheck = false
                    } else if (abbreviazioneAccount.text!!.isBlank()) {
                        abbreviazioneAccount.error = context.getString(it.brarivia.hr.R.string.error_vuoto, owner.getString(it.brarivia.hr.R.string.info_abbreviazione))
                        vcheck = false
                    } else
                        abbreviazioneAccount.error = null

                    if (authcodeKey.text.isNullOrEmpty()) {
                        authcodeKey.error = context.getString(it.brarivia.hr.R.string.error_vuoto, owner.getString(it.brarivia.hr.R.string.info_auth_code))
                        vcheck = false
                    } else if (authcodeKey.text!!.isBlank()) {
                        authcodeKey.error = context.getString(it.brarivia.hr.R.string.error_vuoto, owner.getString(it.brarivia.hr.R.string.info_auth_code))
                        vcheck = false
                    } else
                        authcodeKey.error = null

                    if (vcheck) {
                        progress.visibility = android.view.View.VISIBLE
                        // Both values are saved before the view refresh and the login check run,
                        // and the progress indicator is shown before either of them.
                        owner.settings.setAuthCodeKey(authcodeKey.text.toString())
                        owner.settings.setAccountName(abbreviazioneAccount.text.toString())
                        owner.updateAuthView()
                        owner.startLoginCheck()
                    } else
                        setupForm.announceForAccessibility(owner.getString(it.brarivia.hr.R.string.info_riempire_campi_vuoti))
                }
            }
        }
    }
}
