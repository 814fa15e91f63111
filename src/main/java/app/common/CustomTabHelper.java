package app.common;

/**
 * Holder whose role is chosen by kind. Kind 16: the profile list's view binding (root, add
 * button, list, empty text, progress bar).
 */
public final class CustomTabHelper {
    public final int kind;
    public Object root;
    public Object addButton;
    public Object recyclerView;
    public Object emptyText;
    public Object progressBar;

    public CustomTabHelper(Object root, Object addButton, Object recyclerView, Object emptyText, Object progressBar, int kind) {
        this.kind = kind;
        this.root = root;
        this.addButton = addButton;
        this.recyclerView = recyclerView;
        this.emptyText = emptyText;
        this.progressBar = progressBar;
    }
}
