package app.state;

/** Stand-in: the single-event LiveData under this name (see app.livedata.ConfigurationState). */
public class ConfigurationState extends app.livedata.ConfigurationState {
}
