/*
 * Sends a device-association request on a coroutine. It takes the server url and token from the
 * given JSON request and builds the association url from them plus the view model's device id and
 * the plant and user ids from its settings. It then fetches that url and posts the outcome to the
 * view model's loadState event as SUCCESS, or as ERROR carrying the exception. invoke creates a
 * fresh task holding the same request and view model and runs its body at once.
 */
package app.settings;

import kotlin.ResultKt;

import app.hr.core.ErrorParser;
import app.hr.core.ServiceUrls;

import kotlin.jvm.functions.Function2;

import network.HttpHelper;

import kotlinx.coroutines.CoroutineScope;

import kotlin.coroutines.Continuation;

import kotlin.Unit;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import errors.ErrorAnswerException;
import errors.ResourceException;

import kotlin.jvm.internal.Intrinsics;

import app.result.LoadResult;
import app.result.LoadState;
import livedata.SingleLiveEvent;

import org.json.JSONObject;

public final class SendRequestTask extends SuspendLambda implements Function2<Object, Object, Object> {
    public final ProfileViewModel viewModel;
    public final JSONObject request;

    public SendRequestTask(JSONObject request, ProfileViewModel viewModel, Continuation completion) {
        super(2, completion);
        this.viewModel = viewModel;
        this.request = request;
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        CoroutineScope coroutine = (CoroutineScope) scope;
        SendRequestTask task = (SendRequestTask) create(coroutine, (Continuation) continuation);
        Unit unit = Unit.INSTANCE;
        task.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Continuation create(Object scope, Continuation completion) {
        return new SendRequestTask(this.request, viewModel, completion);
    }

    @Override
    public final Object invokeSuspend(Object resource) {
        try {
            ResultKt.throwOnFailure(resource);
            try {
                // getString throws JSONException when "Url" or "Token" is absent, and that lands
                // in the catch below as an ERROR result instead of escaping.
                String url = request.getString("Url");
                Intrinsics.checkNotNullExpressionValue(url, "getString(...)");
                String token = request.getString("Token");
                Intrinsics.checkNotNullExpressionValue(token, "getString(...)");
                String associateDeviceUrl = ServiceUrls.buildAssociateDeviceUrl(url, token,
                        viewModel.deviceId, viewModel.impostazioni.getPlantId(), viewModel.impostazioni.getUserId());

                HttpHelper client = new HttpHelper();
                String result = client.fetch(associateDeviceUrl, true);

                JSONObject testo = new JSONObject(result);
                // A non-null "Errore" object marks a failed answer, and the answer text must
                // itself be a JSON object, otherwise the JSONObject constructor throws and the
                // catch posts ERROR.
                if (!testo.isNull("Errore")) {
                    int errorCode = ErrorAnswerException.ERROR_CODE;
                    JSONObject jSONObject = testo.getJSONObject("Errore");
                    Intrinsics.checkNotNullExpressionValue(jSONObject, "getJSONObject(...)");
                    Throwable th = ErrorParser.parse(jSONObject);
                    String message = th.getMessage();

                    // Two known message values are swapped for a ResourceException holding a
                    // string resource id, and any other parsed error is thrown unchanged; thrown
                    // values that are Exceptions reach the catch below and become the ERROR
                    // result.
                    if (Intrinsics.areEqual(message, "TOKEN_NON_VALIDO")) {
                        throw new ResourceException(null, 2131886176);
                    } else if (Intrinsics.areEqual(message, "OPERAZIONE_NON_GESTITA")) {
                        throw new ResourceException(null, 2131886433);
                    } else {
                        throw th;
                    }
                }
                ((SingleLiveEvent) viewModel.loadState.getValue()).postValue(new LoadResult(LoadState.SUCCESS, null, null));

            } catch (Exception exception) {
                exception.getLocalizedMessage();
                ((SingleLiveEvent) viewModel.loadState.getValue()).postValue(new LoadResult(LoadState.ERROR, null, exception));
            }
            return Unit.INSTANCE;
        } catch (Throwable thrown) {
            // Only throwables the inner catch does not handle get here, such as a failure passed
            // to throwOnFailure or a non-Exception Throwable from the error branch.
            throw rethrowUnchecked(thrown);
        }
    }

    // Rethrows any Throwable without declaring it as a checked exception
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        // The cast to T is erased and never checked, so the original throwable propagates as is;
        // the RuntimeException return type only lets callers write throw in front of the call.
        throw (T) thrown;
    }
}
