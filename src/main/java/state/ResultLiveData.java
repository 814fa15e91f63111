package state;

/** The app's single-event LiveData under this name (see app.livedata.ConfigurationState). */
public class ResultLiveData extends events.ConfigurationState {
}
