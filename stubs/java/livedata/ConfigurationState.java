package livedata;

/** Stand-in: the single-event LiveData under this name (see app.livedata.ConfigurationState). */
public class ConfigurationState extends state.ConfigurationState {
}
