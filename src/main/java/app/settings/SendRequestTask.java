package app.settings;

import util.ResultChecks;

import app.hr.core.ErrorParser;
import app.hr.core.ServiceUrls;

import functions.TwoArgFunction;

import network.HttpHelper;

import scopes.LaunchScope;

import continuations.TaskContinuation;

import values.UnitValue;

import coroutines.SuspendBlock;

import errors.ErrorAnswerException;
import errors.ResourceException;

import runtime.Checks;

import app.result.LoadResult;
import app.result.LoadState;
import livedata.SingleLiveEvent;

import org.json.JSONObject;

/**
 * Coroutine body that sends the device-association request built from request's "Url" and "Token"
 * and reports the outcome to loadState as SUCCESS or ERROR.
 */
public final class SendRequestTask extends SuspendBlock implements TwoArgFunction {
    public final ProfileViewModel viewModel;
    public final JSONObject request;

    public SendRequestTask(JSONObject request, ProfileViewModel viewModel, TaskContinuation completion) {
        super(2, completion);
        this.viewModel = viewModel;
        this.request = request;
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        LaunchScope coroutine = (LaunchScope) scope;
        SendRequestTask task = (SendRequestTask) create((TaskContinuation) continuation, coroutine);
        UnitValue unit = UnitValue.INSTANCE;
        task.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final TaskContinuation create(TaskContinuation completion, Object scope) {
        // The copy carries the same request and view model.
        return new SendRequestTask(this.request, viewModel, completion);
    }

    @Override
    public final Object invokeSuspend(Object resource) {
        try {
            // Outside the inner try, so a failed resume is rethrown instead of being posted as
            // ERROR.
            ResultChecks.throwOnFailure(resource);
            try {
                // getString throws if "Url" or "Token" is absent. The catch below turns that into
                // an ERROR result.
                String url = request.getString("Url");
                Checks.checkNotNullExpressionValue("getString(...)", url);
                String token = request.getString("Token");
                Checks.checkNotNullExpressionValue("getString(...)", token);
                String associateDeviceUrl = ServiceUrls.buildAssociateDeviceUrl(url, token,
                        viewModel.deviceId, viewModel.impostazioni.getPlantId(), viewModel.impostazioni.getUserId());

                HttpHelper client = new HttpHelper();
                // A response body that is not a JSON object makes the next line throw, which is
                // also reported as ERROR.
                String result = client.fetch(associateDeviceUrl, true);

                JSONObject testo = new JSONObject(result);
                // isNull is true both for a missing "Errore" key and for an explicit JSON null;
                // either counts as success.
                if (!testo.isNull("Errore")) {
                    int errorCode = ErrorAnswerException.ERROR_CODE;
                    JSONObject jSONObject = testo.getJSONObject("Errore");
                    Checks.checkNotNullExpressionValue("getJSONObject(...)", jSONObject);
                    Throwable th = ErrorParser.parse(jSONObject);
                    String message = th.getMessage();

                    // Two server messages are mapped to exceptions carrying string resources. Any
                    // other error is thrown as parsed.
                    if (Checks.areEqual(message, "TOKEN_NON_VALIDO")) {
                        throw new ResourceException(null, 2131886176);
                    } else if (Checks.areEqual(message, "OPERAZIONE_NON_GESTITA")) {
                        throw new ResourceException(null, 2131886433);
                    } else {
                        // A parsed Throwable that is not an Exception skips the catch below, so no
                        // ERROR is posted, and it leaves through the outer catch.
                        throw th;
                    }
                }
                ((SingleLiveEvent) viewModel.loadState.getValue()).postValue(new LoadResult(LoadState.SUCCESS, null, null));

            } catch (Exception exception) {
                // The exception travels inside the ERROR result so the observer can show its
                // message.
                exception.getLocalizedMessage();
                ((SingleLiveEvent) viewModel.loadState.getValue()).postValue(new LoadResult(LoadState.ERROR, null, exception));
            }
            return UnitValue.INSTANCE;
        } catch (Throwable thrown) {
            // Lets checked throwables pass through unwrapped, since invokeSuspend declares none.
            throw rethrowUnchecked(thrown);
        }
    }

    // Rethrows any Throwable without declaring it as a checked exception
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
