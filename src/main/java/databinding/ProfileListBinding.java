/*
 * Holds the list screen's views and a kind number, as given to the constructor.
 */
package databinding;

/**
 * View binding of the profile list (layout fragment_profile_list): root, add button, list, empty
 * text, progress bar; kind is 16.
 */
public final class ProfileListBinding {
    public final int kind;
    /**
     * Views are typed Object and are not final. Users must cast each one to its widget type, and
     * may replace a reference after construction.
     */
    public Object root;
    public Object addButton;
    public Object recyclerView;
    public Object emptyText;
    public Object progressBar;

    public ProfileListBinding(Object root, Object addButton, Object recyclerView, Object emptyText, Object progressBar, int kind) {
        this.kind = kind;
        this.root = root;
        this.addButton = addButton;
        this.recyclerView = recyclerView;
        this.emptyText = emptyText;
        this.progressBar = progressBar;
    }
}
