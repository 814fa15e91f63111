package app.account;

import kotlin.ResultKt;

import app.hr.core.ErrorParser;

import app.model.AccountProfile;

import kotlin.jvm.internal.Ref.ObjectRef;
import kotlin.jvm.internal.Ref.LongRef;

import network.HttpHelper;

import kotlinx.coroutines.CoroutineScope;

import org.json.JSONObject;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.jvm.functions.Function2;

import kotlin.Unit;

/**
 * Job started by ProfileListViewModel.refresh for each local profile. It passes the URL in
 * requestUrlHolder to HttpHelper.fetch. If the reply has no "Errore" object, it deletes the local copy of the
 * profile.
 */
public final class ProfileSyncCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final ObjectRef requestUrlHolder;
    public final ObjectRef errorHolder;
    public final AccountProfile profile;
    public final LongRef accountIdHolder;
    public final ProfileListViewModel viewModel;

    public ProfileSyncCoroutine(ObjectRef requestUrlHolder, ObjectRef errorHolder, AccountProfile accountProfile, LongRef accountIdHolder, ProfileListViewModel profileListViewModel, Continuation continuation) {
        // The 2 matches the two arguments that invoke receives: the scope and the continuation.
        super(2, continuation);
        this.requestUrlHolder = requestUrlHolder;
        this.errorHolder = errorHolder;
        this.profile = accountProfile;
        this.accountIdHolder = accountIdHolder;
        this.viewModel = profileListViewModel;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        CoroutineScope coroutineScope = (CoroutineScope) obj;
        ProfileSyncCoroutine coroutine = (ProfileSyncCoroutine) create(coroutineScope, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        // Runs the body right away on a fresh copy bound to the given continuation. The body never
        // suspends, so Unit is returned directly.
        coroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new ProfileSyncCoroutine(this.requestUrlHolder, this.errorHolder, this.profile, this.accountIdHolder, this.viewModel, continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        String response;
        ObjectRef errorRef = this.errorHolder;
        ResultKt.throwOnFailure(obj);
        try {
            response = new HttpHelper().fetch((String) this.requestUrlHolder.element, true);
            JSONObject jSONObject = new JSONObject(response);
            if (!jSONObject.isNull("Errore")) {
                throw ErrorParser.parseError(jSONObject.getJSONObject("Errore"));
            }
        } catch (Exception e) {
            errorRef.element = String.valueOf(e);
        }
        // An empty errorHolder means success. refresh starts it as "", and only the catch
        // block above fills it.
        if (((CharSequence) errorRef.element).length() == 0) {
            // accountIdHolder holds the profile's original accountId, captured before refresh set
            // it to -1. Restoring it makes the delete hit the existing local row.
            long accountId = this.accountIdHolder.element;
            AccountProfile accountProfile = this.profile;
            accountProfile.accountId = accountId;
            this.viewModel.repository.deleteAccount(accountProfile);
        }
        return Unit.INSTANCE;
    }
}
