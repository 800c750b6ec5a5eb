package com.pellarix.parent.base.listener;

/**
 * RecyclerView item Click Interface
 */
public interface OnRecyclerViewClickListem<T> {
    /**
     * Receives the item that was clicked, typed by the list's element type T.
     */
    void onClick(T t);
}
