/*
 * Checks one profile against the server by requesting requestUrl, and reports pass or fail on the
 * edit view model's operation result, which ProfileEditFragment shows through ProfileStateObserver
 * kind 0. create copies the URL, view model and profile with a new continuation, and invoke runs
 * the body straight away.
 */
package app.account;

import kotlin.ResultKt;

import app.hr.core.ErrorParser;

import app.model.AccountProfile;

import androidx.lifecycle.MutableLiveData;

import network.HttpHelper;

import kotlinx.coroutines.CoroutineScope;

import org.json.JSONObject;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.jvm.functions.Function2;

import kotlin.Unit;

import app.result.LoadResult;
import app.result.LoadState;

public final class ProfileValidationCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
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
        ProfileValidationCoroutine coroutine = (ProfileValidationCoroutine) create(coroutineScope, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        coroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new ProfileValidationCoroutine(this.requestUrl, this.viewModel, this.profile, continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        ProfileEditViewModel editViewModel = this.viewModel;
        ResultKt.throwOnFailure(obj);
        try {
            // Blocking request made on whatever thread runs the coroutine.
            String response = new HttpHelper().fetch(this.requestUrl, true);
            JSONObject jSONObject = new JSONObject(response);
            // A non-null "Errore" object is parsed into an exception and thrown, which sends
            // control to the catch block and posts an ERROR result.
            if (!jSONObject.isNull("Errore")) {
                throw ErrorParser.parseError(jSONObject.getJSONObject("Errore"));
            }
            MutableLiveData operationResult = editViewModel.getOperationResult();
            // postValue is used because the body can run off the main thread. SUCCESS carries the
            // checked profile.
            operationResult.postValue(new LoadResult(LoadState.SUCCESS, this.profile, null));
        } catch (Exception e) {
            // Network failures, unparsable replies and server errors all end here as an ERROR
            // result carrying the exception and no profile.
            editViewModel.getOperationResult().postValue(new LoadResult(LoadState.ERROR, null, e));
        }
        return Unit.INSTANCE;
    }
}
