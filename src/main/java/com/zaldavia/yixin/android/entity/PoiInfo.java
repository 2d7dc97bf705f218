package com.zaldavia.yixin.android.entity;

import java.io.Serializable;

/**
 * Serializable place entry. Two entries are equal when their keys are equal.
 */
public final class PoiInfo implements Serializable
{
    private String label;
    private String address;
    private double distance;
    private int category;
    private String key;
    
    /**
     * key is not reset here and stays null until setKey is called.
     */
    public PoiInfo()
    {
        label = null;
        address = null;
        distance = 0;
        category = 0;
    }
    
    /**
     * @return the key
     */
    public final String getKey()
    {
        return key;
    }

    /**
     * @param key the key to set
     */
    public final void setKey(String key)
    {
        this.key = key;
    }

    public final String getLabel()
    {
        return label;
    }

    public final void setLabel(String label)
    {
        this.label = label;
    }

    public final String getAddress()
    {
        return address;
    }

    public final void setAddress(String address)
    {
        this.address = address;
    }

    public final double getDistance()
    {
        return distance;
    }

    public final void setDistance(double distance)
    {
        this.distance = distance;
    }

    public final int getCategory()
    {
        return category;
    }

    public final void setCategory(int category)
    {
        this.category = category;
    }

    
    @Override
    public final boolean equals(Object o)
    {
        if(o instanceof PoiInfo)
        {
            PoiInfo poi = (PoiInfo)o;
            // Only key is compared, so entries with different label or distance but the same key
            // are equal. Either key may be null.
            return key == null ? poi.key == null : key.equals(poi.key);
        }
        return false;
    }
    
}
