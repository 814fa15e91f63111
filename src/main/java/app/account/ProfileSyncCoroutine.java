package app.account;

import app.common.ResultKt;

import app.hr.core.ErrorParser;

import app.model.AccountProfile;

import app.runtime.Ref1;
import app.runtime.Ref2;

import network.HttpHelper;

import app.coroutines.CoroutineScope;

import org.json.JSONObject;

import app.continuation.Continuation;

import app.suspend.ContinuationImpl;

import app.functions.SuspendFunction;

import app.lang.UnitValue;

/**
 * Job started by ProfileListViewModel.refresh for each local profile. It passes the URL in
 * responseHolder to HttpHelper.fetch. If the reply has no "Errore" object, it deletes the local copy of the
 * profile.
 */
public final class ProfileSyncCoroutine extends ContinuationImpl implements SuspendFunction {
    public final Ref1 responseHolder;
    public final Ref1 errorHolder;
    public final AccountProfile profile;
    public final Ref2 timestampHolder;
    public final ProfileListViewModel viewModel;

    public ProfileSyncCoroutine(Ref1 responseHolder, Ref1 errorHolder, AccountProfile accountProfile, Ref2 timestampHolder, ProfileListViewModel profileListViewModel, Continuation continuation) {
        // The 2 matches the two arguments that invoke receives: the scope and the continuation.
        super(2, continuation);
        this.responseHolder = responseHolder;
        this.errorHolder = errorHolder;
        this.profile = accountProfile;
        this.timestampHolder = timestampHolder;
        this.viewModel = profileListViewModel;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        CoroutineScope coroutineScope = (CoroutineScope) obj;
        ProfileSyncCoroutine coroutine = (ProfileSyncCoroutine) create((Continuation) obj2, coroutineScope);
        UnitValue unit = UnitValue.INSTANCE;
        // Runs the body right away on a fresh copy bound to the given continuation. The body never
        // suspends, so Unit is returned directly.
        coroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Continuation create(Continuation continuation, Object obj) {
        return new ProfileSyncCoroutine(this.responseHolder, this.errorHolder, this.profile, this.timestampHolder, this.viewModel, continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        String decryptPasswordValue;
        Ref1 errorRef = this.errorHolder;
        ResultKt.throwOnFailure(obj);
        try {
            decryptPasswordValue = new HttpHelper().fetch((String) this.responseHolder.element, true);
            JSONObject jSONObject = new JSONObject(decryptPasswordValue);
            if (!jSONObject.isNull("Errore")) {
                throw ErrorParser.parseError(jSONObject.getJSONObject("Errore"));
            }
        } catch (Exception e) {
            e.getLocalizedMessage();
            errorRef.element = String.valueOf(e);
        }
        // An empty errorHolder means success. refresh starts it as "", and only the catch
        // block above fills it.
        if (((CharSequence) errorRef.element).length() == 0) {
            // Despite its name, timestampHolder holds the profile's original accountId, captured
            // before refresh set it to -1. Restoring it makes the delete hit the existing
            // local row.
            long accountId = this.timestampHolder.element;
            AccountProfile accountProfile = this.profile;
            accountProfile.accountId = accountId;
            this.viewModel.repository.deleteAccount(accountProfile);
        }
        return UnitValue.INSTANCE;
    }
}
