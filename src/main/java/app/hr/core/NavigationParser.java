/*
 * Turns one JSON object into a Navigazione tree. Optional keys are copied only when present and
 * not JSON null. Actions under Azioni become Azione objects, with the INSERISCI one set apart.
 * Each entry of ListaNavigazioni is parsed by a recursive call into a child. Enum fields go
 * through valueOf and the date through SimpleDateFormat, so a bad value aborts the whole parse
 * with an exception.
 */
package app.hr.core;

import it.brarivia.hr.oggetti.core.Azione;
import it.brarivia.hr.oggetti.core.Navigazione;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Locale;

import app.model.ContentCategory;
import app.model.DialogAction;
import app.model.NavigationType;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class NavigationParser {
    /**
     * Throws JSONException for a missing Tipo or a value of the wrong type,
     * IllegalArgumentException for an unknown enum name, and ParseException for a bad Data string.
     * Any of these abandons the whole tree, children included.
     */
    public static Navigazione parseNavigation(final JSONObject object) throws JSONException {
        // A blank id string counts as no id, so the object gets id 0 rather than failing in
        // getInt.
        final boolean hasId = object.has("IdNavigazione") && !object.isNull("IdNavigazione") && !object.getString("IdNavigazione").equals("");
        int idNavigazione;
        if (hasId) {
            idNavigazione = object.getInt("IdNavigazione");
        } else {
            idNavigazione = 0;
        }
        // Tipo is the only required key: getString throws JSONException when it is missing or
        // null.
        final String tipo = object.getString("Tipo");
        final Navigazione navigazione = new Navigazione(idNavigazione, NavigationType.valueOf(tipo));
        // Each optional key below is skipped when absent or JSON null, so the field keeps the
        // value the Navigazione constructor gave it. The root id is read here, before the children
        // loop copies it down.
        if (object.has("idNavigazioneRoot") && !object.isNull("idNavigazioneRoot")) {
            navigazione.rootNavigationId = object.getInt("idNavigazioneRoot");
        }
        if (object.has("Titolo") && !object.isNull("Titolo")) {
            navigazione.title = object.getString("Titolo");
        }
        if (object.has("TitoloNavigazione") && !object.isNull("TitoloNavigazione")) {
            // Keys and fields do not line up by name: TitoloNavigazione fills subtitle, and
            // SottoTitolo fills description.
            navigazione.subtitle = object.getString("TitoloNavigazione");
        }
        if (object.has("SottoTitolo") && !object.isNull("SottoTitolo")) {
            navigazione.description = object.getString("SottoTitolo");
        }
        if (object.has("TipoWorkflow") && !object.isNull("TipoWorkflow")) {
            navigazione.workflowType = object.getString("TipoWorkflow");
        }
        if (object.has("Categoria") && !object.isNull("Categoria")) {
            // Categoria fills name, while Filtro further down fills category.
            navigazione.name = object.getString("Categoria");
        }
        if (object.has("NumeroNotifiche") && !object.isNull("NumeroNotifiche")) {
            navigazione.notificationCount = object.getInt("NumeroNotifiche");
        }
        if (object.has("Immagine") && !object.isNull("Immagine")) {
            navigazione.iconName = object.getString("Immagine");
        }
        if (object.has("Url") && !object.isNull("Url")) {
            navigazione.url = object.getString("Url");
        }
        if (object.has("NomeFile") && !object.isNull("NomeFile")) {
            navigazione.fileName = object.getString("NomeFile");
        }
        if (object.has("idSessione") && !object.isNull("idSessione")) {
            navigazione.sessionId = object.getString("idSessione");
        }
        if (object.has("Visualizzato") && !object.isNull("Visualizzato")) {
            navigazione.viewed = object.getBoolean("Visualizzato");
        }
        if (object.has("AutoStart") && !object.isNull("AutoStart")) {
            navigazione.autoStart = object.getBoolean("AutoStart");
        }
        if (object.has("Autore") && !object.isNull("Autore")) {
            navigazione.author = object.getString("Autore");
        }
        if (object.has("ImmagineAutore") && !object.isNull("ImmagineAutore")) {
            navigazione.authorImageUrl = object.getString("ImmagineAutore");
        }
        if (object.has("Abstract") && !object.isNull("Abstract")) {
            navigazione.summary = object.getString("Abstract");
        }
        if (object.has("TipoLayout") && !object.isNull("TipoLayout")) {
            final String tipoLayout = object.getString("TipoLayout");
            // valueOf is an exact, case-sensitive match and throws IllegalArgumentException for a
            // layout name not in ContentCategory.
            final ContentCategory layout = ContentCategory.valueOf(tipoLayout);
            navigazione.layoutType = layout;
        }
        if (object.has("TipoLayoutFigli") && !object.isNull("TipoLayoutFigli")) {
            final String tipoLayoutFigli = object.getString("TipoLayoutFigli");
            final ContentCategory childLayout = ContentCategory.valueOf(tipoLayoutFigli);
            navigazione.childLayoutType = childLayout;
        }
        if (object.has("Mensilita") && !object.isNull("Mensilita")) {
            // Mensilita is kept as a string in code.
            navigazione.code = object.getString("Mensilita");
        }
        if (object.has("Data") && !object.isNull("Data")) {
            try {
                // A new formatter is built on each call. The pattern has no zone, so the text is
                // read in the device's default time zone. parse(String) ignores anything after the
                // seconds, such as a fraction or an offset.
                navigazione.date = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.getDefault()).parse(object.getString("Data"));
            } catch (ParseException e) {
                // Passed on unchanged without being declared
                throw sneakyThrow(e);
            }
        }
        if (object.has("OrigineTemporale") && !object.isNull("OrigineTemporale")) {
            // OrigineTemporale is stored as tag.
            navigazione.tag = object.getString("OrigineTemporale");
        }
        if (object.has("Filtro") && !object.isNull("Filtro")) {
            navigazione.category = object.getString("Filtro");
        }
        if (object.has("Anno") && !object.isNull("Anno")) {
            navigazione.year = object.getString("Anno");
        }
        if (object.has("Azioni") && !object.isNull("Azioni")) {
            // Receives every action except one typed INSERISCI.
            final ArrayList actions = new ArrayList<>();
            for (int length = object.getJSONArray("Azioni").length(), i = 0; i < length; ++i) {
                final JSONObject jsonObject = object.getJSONArray("Azioni").getJSONObject(i);
                final Azione azione = new Azione();
                if (jsonObject.has("Tipo") && !jsonObject.isNull("Tipo")) {
                    final String tipoAzione = jsonObject.getString("Tipo");
                    // An unknown Tipo name throws IllegalArgumentException; an action without Tipo
                    // keeps whatever type a new Azione starts with.
                    final DialogAction actionType = DialogAction.valueOf(tipoAzione);
                    azione.type = actionType;
                }
                if (jsonObject.has("Titolo") && !jsonObject.isNull("Titolo")) {
                    final String titolo = jsonObject.getString("Titolo");
                    azione.title = titolo;
                }
                if (jsonObject.has("ColoreSfondo") && !jsonObject.isNull("ColoreSfondo")) {
                    final String coloreSfondo = jsonObject.getString("ColoreSfondo");
                    azione.backgroundColor = coloreSfondo;
                }
                if (jsonObject.has("ColoreTesto") && !jsonObject.isNull("ColoreTesto")) {
                    final String coloreTesto = jsonObject.getString("ColoreTesto");
                    azione.textColor = coloreTesto;
                }
                if (jsonObject.has("Url") && !jsonObject.isNull("Url")) {
                    final String url = jsonObject.getString("Url");
                    azione.url = url;
                }
                if (jsonObject.has("MessaggioConferma") && !jsonObject.isNull("MessaggioConferma")) {
                    // MessaggioConferma is stored in fallbackUrl, and Immagine, below, in payload.
                    azione.fallbackUrl = jsonObject.getString("MessaggioConferma");
                }
                if (jsonObject.has("Immagine") && !jsonObject.isNull("Immagine")) {
                    azione.payload = jsonObject.getString("Immagine");
                }
                // If several INSERISCI actions appear, the last one wins and the earlier ones are
                // dropped, since they never reach the list.
                if (azione.type == DialogAction.INSERISCI) {
                    navigazione.action = azione;
                }
                else {
                    actions.add(azione);
                }
            }
            // Set only when Azioni is present, so an empty array gives an empty list while a
            // missing key leaves the field untouched.
            navigazione.actions = actions;
        }
        if (object.has("ListaNavigazioni") && !object.isNull("ListaNavigazioni")) {
            final ArrayList children = new ArrayList<>();
            // Nesting depth is bounded only by the call stack.
            for (int length2 = object.getJSONArray("ListaNavigazioni").length(), k = 0; k < length2; ++k) {
                final JSONObject jsonObject2 = object.getJSONArray("ListaNavigazioni").getJSONObject(k);
                // Each child is parsed by these same rules, so its own children and actions are
                // filled in before it is added.
                final Navigazione child = parseNavigation(jsonObject2);
                // Overwrites any idNavigazioneRoot the child carried with this object's value.
                // Grandchildren already received the child's own value during the recursive call,
                // before this overwrite.
                child.rootNavigationId = navigazione.rootNavigationId;
                children.add(child);
            }
            navigazione.children = children;
        }
        if (object.has("Latitudine") && !object.isNull("Latitudine")) {
            navigazione.latitude = object.getDouble("Latitudine");
        }
        if (object.has("Longitudine") && !object.isNull("Longitudine")) {
            navigazione.longitude = object.getDouble("Longitudine");
        }
        if (object.has("Raggio") && !object.isNull("Raggio")) {
            navigazione.radius = object.getInt("Raggio");
        }
        if (object.has("RicaricaConfigurazioneAlRitorno") && !object.isNull("RicaricaConfigurazioneAlRitorno")) {
            navigazione.reloadConfigurationOnReturn = object.getBoolean("RicaricaConfigurazioneAlRitorno");
        }
        if (object.has("TitoloUltimoPost") && !object.isNull("TitoloUltimoPost")) {
            navigazione.lastPostTitle = object.getString("TitoloUltimoPost");
        }
        if (object.has("AutoreUltimoPost") && !object.isNull("AutoreUltimoPost")) {
            navigazione.lastPostAuthor = object.getString("AutoreUltimoPost");
        }
        return navigazione;
    }

    /**
     * T is inferred as RuntimeException at the call site and the cast is erased, so a checked
     * exception leaves without a throws clause. The return type only lets callers write throw so
     * the compiler sees the branch end; the method never returns.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(final Throwable thrown) throws T {
        throw (T) thrown;
    }
}
