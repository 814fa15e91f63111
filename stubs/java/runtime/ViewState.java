package runtime;

/** Stand-in: Kotlin's Ref.IntRef (a captured int variable; value). */
public class ViewState {
    public int value;
}
