package unnamed;

interface SelectionListener {
    /**
     * id is null when the selection is cleared.
     */
    void selectionChanged(String id);
}
