/*
 * Runs one server-side profile deletion as a coroutine body: create rebuilds the job for a new
 * continuation and invoke starts invokeSuspend, which sends the delete request on the dispatcher
 * of the launching scope and reports the outcome. Both outcomes are posted rather than set on the
 * view model's profiles result, so the job can run off the main thread. The posted result always
 * carries the profile, so observers can name it or remove it from the list.
 */
package app.account;

import android.net.Uri;

import network.HttpHelper;

import org.json.JSONObject;

import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.CoroutineScope;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import app.hr.core.ErrorParser;
import kotlin.Unit;
import app.model.AccountProfile;
import app.result.LoadResult;
import app.result.LoadState;
import kotlin.ResultKt;

/**
 * Deletes one profile through the web service. Reports on the profiles result stream it shares
 * with DeleteLocalProfileJob.
 */
public final class DeleteProfileJob extends SuspendLambda implements Function2<Object, Object, Object> {
    public final AccountProfile profile;
    public final ProfileListViewModel viewModel;

    public DeleteProfileJob(ProfileListViewModel profileViewModel, Continuation continuation, AccountProfile accountProfile) {
        super(2, continuation);
        this.profile = accountProfile;
        this.viewModel = profileViewModel;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        // Each start gets a fresh instance carrying the same view model and profile, and
        // invokeSuspend runs on that instance.
        return new DeleteProfileJob(this.viewModel, continuation, this.profile);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((DeleteProfileJob) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        ProfileListViewModel profileViewModel = this.viewModel;
        AccountProfile accountProfile = this.profile;
        // Rethrows if the coroutine was resumed with a failure; invoke passes Unit on a first
        // start, so this passes then.
        ResultKt.throwOnFailure(obj);
        try {
            Intrinsics.checkNotNullParameter(accountProfile, "profiloAccount");
            Uri.Builder builderBuildUpon = Uri.parse("https://portal.example/APP/ws.aspx").buildUpon();
            Intrinsics.checkNotNullExpressionValue(builderBuildUpon, "buildUpon(...)");
            builderBuildUpon.appendQueryParameter("op", "ELIMINA_PROFILO_ACCOUNT");
            // For an accountId of 42 the appended query reads op=ELIMINA_PROFILO_ACCOUNT&id=42.
            builderBuildUpon.appendQueryParameter("id", String.valueOf(accountProfile.accountId));
            String string = builderBuildUpon.build().toString();
            Intrinsics.checkNotNullExpressionValue(string, "toString(...)");
            JSONObject jSONObject = new JSONObject(new HttpHelper().fetch(string, true));
            // isNull is true both when the key is absent and when it holds JSON null, so only a
            // real error object reaches the throw. The thrown exception lands in the catch below
            // like any network or parse failure.
            if (!jSONObject.isNull("Errore")) {
                JSONObject jSONObject2 = jSONObject.getJSONObject("Errore");
                Intrinsics.checkNotNullExpressionValue(jSONObject2, "getJSONObject(...)");
                throw ErrorParser.parse(jSONObject2);
            }
            profileViewModel.getProfilesResult().postValue(new LoadResult(LoadState.SUCCESS, accountProfile, null));
        } catch (Exception e) {
            // Any failure, including the service's own error object, ends here as ERROR together
            // with the profile, so the observer can say which deletion failed.
            profileViewModel.getProfilesResult().postValue(new LoadResult(LoadState.ERROR, accountProfile, e));
        }
        return Unit.INSTANCE;
    }
}
