package app.list;

/**
 * Listener per lo stato di swipe della riga.
 */
public final class SwipeStateListener {
    /**
     * Holds only the holder. NavigazioneViewHolder creates one per holder and registers it on the
     * SwipeLayout.
     */
    public final NavigazioneViewHolder holder;

    public SwipeStateListener(NavigazioneViewHolder holder) {
        this.holder = holder;
    }
}
