/*
 * Turns the activation timestamp saved for the data binder's idImpianto and idUtente into display
 * text, running as a coroutine body. It reads the raw text from the view model's profile database,
 * parses it, and writes the formatted result back into the view model's data binder. invoke builds
 * a fresh task through create, which carries only the same view model, and runs its body at once.
 */
package app.settings;

import kotlin.ResultKt;

import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

import kotlin.coroutines.Continuation;

import kotlin.Unit;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.jvm.internal.Intrinsics;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Coroutine body that formats the stored activation timestamp into
 * viewModel.dataBinder.dataAttivazione.
 */
public final class DateParseTask extends SuspendLambda implements Function2<Object, Object, Object> {
    public final ProfileViewModel viewModel;

    public DateParseTask(ProfileViewModel viewModel, Continuation completion) {
        super(2, completion);
        this.viewModel = viewModel;
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        CoroutineScope coroutine = (CoroutineScope) scope;
        DateParseTask task = (DateParseTask) create(coroutine, (Continuation) continuation);
        Unit unit = Unit.INSTANCE;
        task.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Continuation create(Object scope, Continuation completion) {
        return new DateParseTask(viewModel, completion);
    }

    /**
     * Converts the stored "yyyy-MM-dd'T'HH:mm:ss" activation timestamp into a localized
     * full date followed by the "HH:mm:ss" time.
     */
    @Override
    public final Object invokeSuspend(Object resource) {
        // Rethrows if the coroutine resumed with a failure, so reading and parsing start only
        // after a successful resume.
        ResultKt.throwOnFailure(resource);
        try {
            // The pattern has no zone field, so the text is read as local time in the device's
            // default time zone.
            Date date = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.getDefault())
                    .parse(viewModel.profileDatabase.getActivationDate(viewModel.dataBinder.idImpianto, viewModel.dataBinder.idUtente));
            Intrinsics.checkNotNullExpressionValue(date, "parse(...)");

            DateFormat dfDate = DateFormat.getDateInstance(DateFormat.FULL);
            DateFormat dfTime = new SimpleDateFormat("HH:mm:ss", Locale.getDefault());
            // Date and time are formatted separately and joined by one space: the date part
            // follows the default locale's full style, while the time stays 24-hour, so 14:05:09
            // prints as "14:05:09" in every locale.
            viewModel.dataBinder.dataAttivazione = dfDate.format(date) + " " + dfTime.format(date);

        } catch (ParseException exception) {
            // A malformed timestamp ends here, so dataAttivazione keeps its earlier value and the
            // task still returns Unit.
            exception.getMessage();
        }
        return Unit.INSTANCE;
    }
}
