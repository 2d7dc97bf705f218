/*
 * Public holder for one health index reading: a name, a description, a value kept as text, and its
 * HealthIndexType.
 */
package com.zaldavia.yixin.android.entity;

public final class IndexEntry
{
    public String name= null;
    
    public String description= null;
    
    public String value= null;

    public HealthIndexType type;
    
    public IndexEntry()
    {}
    
    /**
     * Stores all four values as given, with no checks. The no-argument constructor leaves every
     * field null.
     */
    public IndexEntry(String name, String description, String value, HealthIndexType type)
    {
        this.name = name;
        this.description = description;
        this.value = value;
        this.type = type;
    }

}
