package com.mivivan.interfaces;

public interface OnItemClickCostom
{
    /**
     * Same signature as OnItemClickCustom: position, action code and an untyped object.
     */
    void onClick(int position, int action, Object object);

}
