/*
 * Reacts to a selected Navigazione in one of two ways, set by the index. Index 0 fills the owner's
 * list widget with that navigation, and any other index asks the main view model to navigate to
 * it. When the list is filled, item clicks are wired to a new handler with index 1, so tapping an
 * item navigates instead of refilling the list. The widget's floating button, chips and action
 * container are then reset or rebuilt from the navigation's action, child limit and actions.
 */
package it.brarivia.hr.ui.navigazioni_generiche

import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import it.brarivia.hr.R
import it.brarivia.hr.oggetti.core.Navigazione
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import it.brarivia.hr.oggetti.core.Azione
import app.list.ActionClickListener
import app.list.LoadDataCoroutine
import app.backend.ViewClickListener
import app.model.NavigationType
import it.brarivia.hr.ui.widget.lista.WidgetLista

class NavigazioneResultHandler(private val owner: it.brarivia.hr.ui.navigazioni_generiche.NavigazioneListFragment, private val index: Int) : (Any?) -> Any? {
    override fun invoke(value: Any?): Any? {
        // A null value or a value of any other type throws here.
        val navigazione = value as Navigazione
        when (index) {
            0 -> (owner.binding.holder as WidgetLista).let { lista ->
                lista.onItemClick = NavigazioneResultHandler(owner, 1)
                lista.onAzioneComuneEseguita = RefreshAction(owner, 0)
                lista.onAzione = RefreshAction(owner, 1)
                with(lista) {
                    currentNavigazione = navigazione
                    limit = navigazione.childLimit
                    navigazione.action?.let { azione ->
                        fab?.run {
                            contentDescription = azione.title
                            visibility = View.VISIBLE
                            // The button opens a built web navigation with id -19. It takes its
                            // title and url from the action and its subtitle from the current
                            // navigation. When the navigation has no action, the button is left as
                            // it was.
                            val navigazioneOnClick = Navigazione(-19, NavigationType.WEB)
                            navigazioneOnClick.title = azione.title
                            navigazioneOnClick.subtitle = currentNavigazione!!.subtitle
                            navigazioneOnClick.url = azione.url
                            navigazioneOnClick.visibleToGuests = true
                            setOnClickListener(ViewClickListener(lista, navigazioneOnClick))
                        }
                    }

                    // Old chips are cleared before the load coroutine is launched on the IO
                    // dispatcher with the current navigation.
                    chipGroup.removeAllViews()
                    currentNavigazione?.let { current ->
                        coroutines.CoroutineLauncher.launch(CoroutineScope(Dispatchers.IO), null, LoadDataCoroutine(null, current, lista), 3)
                    }

                    with(container) {
                        currentNavigazione?.let { current ->
                            removeAllViews()
                            // The container is hidden when the navigation has no action list and
                            // shown otherwise, even when that list is empty.
                            visibility = if (current.actions == null) {
                                View.GONE
                            } else {
                                View.VISIBLE
                            }
                            current.actions?.let { actions ->
                                actions.forEach { azione -> azione as Azione
                                    LayoutInflater.from(lista.context).inflate(R.layout.button_azione, this, false).let { button ->
                                        with(button as Button) {
                                            text = context.getString(R.string.info_esegui_azione, azione.title)
                                            setOnClickListener(ActionClickListener(azione, button, lista, 4))
                                        }
                                        addView(button)
                                    }
                                }
                            }
                        }
                    }
                }
            }
            else -> owner.mainViewModel.navigate(navigazione)
        }
        // Unit is returned only to satisfy the function type.
        return Unit
    }
}
