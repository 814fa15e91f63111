/*
 * Ignores the answer and always closes the page through the owner's EsciDaWebView. owner must be a
 * WebViewJsInterface, or the cast throws; kind is stored but not read here.
 */
package webbridge

import it.brarivia.hr.ui.navigazioni_generiche.WebViewJsInterface

/**
 * Answer handler of a request sent on a page's behalf. Kind 14 (the green-pass outcome, owner the
 * page's bridge): the server has recorded the outcome that the page showed, so the check is over
 * and the page is left as EsciDaWebView leaves it. An "Errore" answer never gets here: jsonRequest
 * shows it; any other failure (an unreachable server) arrives as an EVENTI error and leaves the page too.
 */
class GreenPassResultHandler(val kind: Int, val owner: Any?) : (Any?) -> Unit {
    override fun invoke(risposta: Any?) {
        (owner as WebViewJsInterface).EsciDaWebView()
    }
}
