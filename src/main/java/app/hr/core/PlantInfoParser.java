/*
 * Turns a plant-info JSON object into ValidationData. idImpianto and idUtente are required and go
 * into the constructor. Each further key overwrites its field only when present and not JSON null,
 * so absent keys keep the constructor values.
 */
package app.hr.core;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import app.model.ValidationData;
import kotlin.jvm.internal.Intrinsics;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class PlantInfoParser {

    public static ValidationData parsePlantInfo(JSONObject root) throws ParseException, JSONException {
        // getString throws JSONException when idImpianto or idUtente is missing, which fails the
        // whole parse.
        String impiantoId = root.getString("idImpianto");
        Intrinsics.checkNotNullExpressionValue(impiantoId, "getString(...)");
        String userId = root.getString("idUtente");
        Intrinsics.checkNotNullExpressionValue(userId, "getString(...)");
        ValidationData data = new ValidationData(impiantoId, userId, Integer.MAX_VALUE, false, Long.MAX_VALUE, 0, null, null, 0, null, null);

        if (root.has("VerMinAndroid") && !root.isNull("VerMinAndroid")) {
            // getInt also accepts a numeric string and throws JSONException on any other value.
            // The same applies to the other integer keys below.
            data.minimumVersion = root.getInt("VerMinAndroid");
        }

        if (root.has("UsaGPS") && !root.isNull("UsaGPS")) {
            data.locationData = root.getBoolean("UsaGPS");
        }

        if (root.has("ScadenzaPassword") && !root.isNull("ScadenzaPassword")) {
            // The timestamp has no zone and is read in the default locale and time zone, so the
            // stored millisecond value depends on the device's zone. Text that does not match the
            // pattern throws ParseException, while extra trailing text such as fractional seconds
            // is ignored.
            Locale local = Locale.getDefault();
            String pattern = "yyyy-MM-dd'T'HH:mm:ss";
            SimpleDateFormat format = new SimpleDateFormat(pattern, local);
            Date date = format.parse(root.getString("ScadenzaPassword"));
            if (date != null) {
                data.passwordExpiry = date.getTime();
            }
        }

        if (root.has("GiorniAvvisoScadenzaPassword") && !root.isNull("GiorniAvvisoScadenzaPassword")) {
            data.passwordExpiryWarningDays = root.getInt("GiorniAvvisoScadenzaPassword");
        }

        if (root.has("IdLinguaggio") && !root.isNull("IdLinguaggio")) {
            data.languageId = root.getString("IdLinguaggio");
        }

        if (root.has("VerPortale") && !root.isNull("VerPortale")) {
            data.portalVersion = root.getString("VerPortale");
        }

        if (root.has("VerPortaleInt") && !root.isNull("VerPortaleInt")) {
            data.portalVersionInt = root.getInt("VerPortaleInt");
        }

        if (root.has("IdToken") && !root.isNull("IdToken")) {
            data.tokenId = root.getString("IdToken");
        }

        if (root.has("urlImgProfiloUtente") && !root.isNull("urlImgProfiloUtente")) {
            data.userImageUrl = root.getString("urlImgProfiloUtente");
        }

        return data;
    }
}
