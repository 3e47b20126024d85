package com.mivivan.interfaces;

public interface OnItemClickCostom
{
    /**
     * Same signature as OnItemClickCustom: action code, position and an untyped object.
     */
    void onClick(int action, int position, Object object);

}
