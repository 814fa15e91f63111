package app.account;

import app.common.ResultKt;

import app.hr.core.ErrorParser;

import app.model.AccountProfile;

import androidx.lifecycle.D_2;

import network.HttpHelper;

import app.coroutines.CoroutineScope;

import org.json.JSONObject;

import app.continuation.Continuation;

import app.suspend.ContinuationImpl;

import app.functions.SuspendFunction;

import app.lang.UnitValue;

import app.result.LoadResult;
import app.result.LoadState;

/**
 * Validates a profile against requestUrl. Any exception, including one parsed from an "Errore"
 * object, becomes an ERROR result carrying that exception. Otherwise a SUCCESS result carries the
 * unchanged profile.
 */
public final class ProfileValidationCoroutine extends ContinuationImpl implements SuspendFunction {
    public final String requestUrl;
    public final ProfileEditViewModel viewModel;
    public final AccountProfile profile;

    public ProfileValidationCoroutine(String requestUrl, ProfileEditViewModel profileEditViewModel, AccountProfile accountProfile, Continuation continuation) {
        super(2, continuation);
        this.requestUrl = requestUrl;
        this.viewModel = profileEditViewModel;
        this.profile = accountProfile;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        CoroutineScope coroutineScope = (CoroutineScope) obj;
        ProfileValidationCoroutine coroutine = (ProfileValidationCoroutine) create((Continuation) obj2, coroutineScope);
        UnitValue unit = UnitValue.INSTANCE;
        // The body never suspends, so it runs to completion here and Unit is returned.
        coroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Continuation create(Continuation continuation, Object obj) {
        return new ProfileValidationCoroutine(this.requestUrl, this.viewModel, this.profile, continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        ProfileEditViewModel appViewModel = this.viewModel;
        ResultKt.throwOnFailure(obj);
        try {
            String decryptPasswordValue = new HttpHelper().fetch(this.requestUrl, true);
            JSONObject jSONObject = new JSONObject(decryptPasswordValue);
            if (!jSONObject.isNull("Errore")) {
                throw ErrorParser.parseError(jSONObject.getJSONObject("Errore"));
            }
            // Reached only when the reply has no "Errore" entry.
            D_2 operationResult = appViewModel.getOperationResult();
            operationResult.k(new LoadResult(LoadState.SUCCESS, this.profile, null));
        } catch (Exception e) {
            e.getLocalizedMessage();
            // The ERROR result carries no profile, only the exception.
            appViewModel.getOperationResult().k(new LoadResult(LoadState.ERROR, null, e));
        }
        return UnitValue.INSTANCE;
    }
}
