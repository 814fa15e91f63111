/*
 * Posts a calendar answer to the web view's UI thread, wrapped in a JsResponseRunnable with a
 * selector. Kind 1 maps to 0, and every other kind, including 2, maps to 1. The answer must be a
 * JSONObject, or the cast throws.
 */
package webbridge;

import it.brarivia.hr.ui.navigazioni_generiche.JsResponseRunnable;
import it.brarivia.hr.ui.navigazioni_generiche.WebViewFragment;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import org.json.JSONObject;

/**
 * Answer handler of the page's calendar requests: kind 1 (caricaEventi) hands the answer to the
 * page's processResponse, kind 2 (caricaDettaglioGiorno) to processResponseDettaglioGiorno.
 */
public final class CalendarResponseHandler implements Function1<Object, Unit> {
    public final int kind;

    public CalendarResponseHandler(int kind) {
        this.kind = kind;
    }

    @Override
    public final Unit invoke(Object risultato) {
        WebViewFragment.binding.webView.post(new JsResponseRunnable((JSONObject) risultato, this.kind == 1 ? 0 : 1));
        return Unit.INSTANCE;
    }
}
