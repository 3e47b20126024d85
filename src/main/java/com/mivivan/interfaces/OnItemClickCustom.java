package com.mivivan.interfaces;

/**
 * Interface for on item click
 */

public interface OnItemClickCustom {
    /**
     * The object is untyped, so implementations must cast it to the type the caller sends.
     */
    void onClick(int action, int position, Object object);

}
