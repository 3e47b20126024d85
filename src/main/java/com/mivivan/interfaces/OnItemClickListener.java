package com.mivivan.interfaces;

/**
 * Interface for on item click
 */

public interface OnItemClickListener {
    /**
     * Carries only the position, with no action code or payload.
     */
    void onItemClick(int position);
}
