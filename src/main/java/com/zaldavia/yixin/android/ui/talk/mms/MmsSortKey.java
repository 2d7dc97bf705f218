/*
 * Sort key pairing a name with an index; keys marked as head sort before all others, and the rest
 * compare by name.
 */
package com.zaldavia.yixin.android.ui.talk.mms;

public final class MmsSortKey 
implements Comparable {
    private int index;
    private String name;
    private boolean enabled = true;
    private boolean head = false;

    @Override
    public final int compareTo(Object o) {
    	MmsSortKey another = (MmsSortKey)o;
        // Uses extreme values rather than -1 and 1; a head key compares as smallest even against
        // another head key.
        if(head) {
            return Integer.MIN_VALUE;
        } 
        else if(another.head) {
            return Integer.MAX_VALUE;
        }
        else {
            if(name == null) {
                // A non-head key without a name cannot be ordered.
                throw new IllegalArgumentException();
            } 
            else {
                return name.compareTo(another.name);
            }
        }
    }

    public MmsSortKey(String sName, int iIndex) {
        index = iIndex;
        name = sName;
    }

    public final String getName() {
        return name;
    }

    public final int getIndex() {
        return index;
    }

    public final void markHead() {
        head = true;
    }
}
