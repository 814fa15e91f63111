package app.account;

import android.net.Uri;

import network.HttpHelper;

import org.json.JSONObject;

import app.checks.Checks;
import app.concurrent.CoroutineScope;
import app.coroutines.Continuation;
import app.coroutines.jvm.ContinuationImpl;
import errors.ErrorAnswerException;
import app.functions.SuspendFunction;
import app.hr.core.ErrorParser;
import app.lang.UnitValue;
import app.model.AccountProfile;
import app.result.LoadResult;
import app.result.LoadState;
import app.util.ResultKt;

/**
 * Deletes one profile through the web service. Reports on the profiles result stream it shares
 * with SaveProfileJob.
 */
public final class DeleteProfileJob extends ContinuationImpl implements SuspendFunction {
    public final AccountProfile profile;
    public final ProfileListViewModel viewModel;

    public DeleteProfileJob(ProfileListViewModel profileViewModel, Continuation continuation, AccountProfile accountProfile) {
        super(2, continuation);
        this.profile = accountProfile;
        this.viewModel = profileViewModel;
    }

    @Override
    public final Continuation create(Continuation continuation, Object obj) {
        return new DeleteProfileJob(this.viewModel, continuation, this.profile);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((DeleteProfileJob) create((Continuation) obj2, (CoroutineScope) obj)).invokeSuspend(UnitValue.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        ProfileListViewModel profileViewModel = this.viewModel;
        AccountProfile accountProfile = this.profile;
        ResultKt.throwOnFailure(obj);
        try {
            Checks.checkNotNullParameter("profiloAccount", accountProfile);
            Uri.Builder builderBuildUpon = Uri.parse("https://portal.example/APP/ws.aspx").buildUpon();
            Checks.checkNotNullExpressionValue("buildUpon(...)", builderBuildUpon);
            // appendQueryParameter encodes the values. The id is the profile's accountId as text.
            builderBuildUpon.appendQueryParameter("op", "ELIMINA_PROFILO_ACCOUNT");
            builderBuildUpon.appendQueryParameter("id", String.valueOf(accountProfile.accountId));
            String string = builderBuildUpon.build().toString();
            Checks.checkNotNullExpressionValue("toString(...)", string);
            JSONObject jSONObject = new JSONObject(new HttpHelper().fetch(string, true));
            // isNull is true both when "Errore" is absent and when it is JSON null. Only a present
            // value counts as an error.
            if (!jSONObject.isNull("Errore")) {
                // static read that makes sure the error class is initialised
                int errorCode = ErrorAnswerException.ERROR_CODE;
                JSONObject jSONObject2 = jSONObject.getJSONObject("Errore");
                Checks.checkNotNullExpressionValue("getJSONObject(...)", jSONObject2);
                // The parsed error is thrown only to be caught below and posted as ERROR, the same
                // as a network or JSON failure.
                throw ErrorParser.parse(jSONObject2);
            }
            // Success carries the deleted profile so the list handler can remove it.
            profileViewModel.getProfilesResult().k(new LoadResult(LoadState.SUCCESS, accountProfile, null));
        } catch (Exception e) {
            e.getLocalizedMessage();
            profileViewModel.getProfilesResult().k(new LoadResult(LoadState.ERROR, accountProfile, e));
        }
        return UnitValue.INSTANCE;
    }
}
