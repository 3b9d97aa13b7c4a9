package com.dalteza.fusionapplication.common.base.list;

import java.io.Serializable;

/**
 * Base list item object which provides hash code for viewTypeId which it linked to
 */
public abstract class BaseItem implements Serializable {

    /**
     * view type of the item, derived from the hash code of the item's class simple name
     */
    private final int viewType;

    /**
     * Set once from the runtime subclass, so all items of one class share a view type.
     */
    protected BaseItem(){
        this.viewType = viewType(this.getClass());
    }

    public int viewType(){
        return this.viewType;
    }

    /**
     * Classes with the same simple name in different packages get the same value.
     */
    public static int viewType(Class clazz){
        return clazz.getSimpleName().hashCode();
    }
}
