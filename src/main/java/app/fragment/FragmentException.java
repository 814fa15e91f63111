/*
 * Unchecked exception that carries the Fragment it concerns, so a handler can read both the
 * message and that fragment.
 */
package app.fragment;

import fragments.Fragment;

/**
 * Eccezione {@link Fragment Fragment-specific}.
 */
public final class FragmentException extends RuntimeException {

    /**
     * Il frammento associato.
     */
    public final Fragment fragment;

    public FragmentException(Fragment fragment, String message) {
        super(message);

        this.fragment = fragment;
    }

}
