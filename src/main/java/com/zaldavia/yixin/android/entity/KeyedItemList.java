/*
 * Keeps an ordered list of KeyedItem objects together with a HashMap from each item's getKey()
 * value to the item, so items can be read by position or by key. The add, set, remove, retain and
 * clear methods update both structures, while read-only methods and iteration go straight to the
 * list. Elements must be KeyedItem instances, because every adding path casts them. When two items
 * share a key, the map holds only the one that was put last.
 */
package com.zaldavia.yixin.android.entity;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;

public final class KeyedItemList implements List {
    /**
     * Keeps the element order, and is the source for size, contains, indexOf and iteration.
     */
    private ArrayList items;
    /**
     * Key-to-item index, read only by getItemByKey.
     */
    private HashMap itemsByKey;
    
    /* (non-Javadoc)
     * @see java.util.List#add(int, java.lang.Object)
     */
    @Override
    public final void add(int index, Object element) {
        insertItem(index, ((KeyedItem) element));
        return;
    }

    /* (non-Javadoc)
     * @see java.util.List#add(java.lang.Object)
     */
    @Override
    public final boolean add(Object element) {
        return addItem(((KeyedItem) element));
    }

    /* (non-Javadoc)
     * @see java.util.List#get(int)
     */
    @Override
    public final Object get(int index) {
        return getItem(index);
    }

    /* (non-Javadoc)
     * @see java.util.List#remove(int)
     */
    @Override
    public final Object remove(int index) {
        return removeItem(index);
    }

    /* (non-Javadoc)
     * @see java.util.List#set(int, java.lang.Object)
     */
    @Override
    public final Object set(int index, Object element) {
        KeyedItem newItem = (KeyedItem)element;
        // ArrayList.set checks the index first, so a bad index throws before the map is touched.
        // The old key is removed before the new one is put, so replacing an item with one of the
        // same key still leaves that key mapped.
        KeyedItem oldItem = (KeyedItem)(items.set(index, newItem));
        itemsByKey.remove(oldItem.getKey());
        itemsByKey.put(newItem.getKey(), newItem);
        return oldItem;
    }
    
    public KeyedItemList() {
        items = new ArrayList();
        itemsByKey = new HashMap();
    }
    
    /**
     * Pre-sizes both the list and the map with the same capacity.
     */
    public KeyedItemList(int calculatedCapacity) {
        items = new ArrayList(calculatedCapacity);
        itemsByKey = new HashMap(calculatedCapacity);
    }

    public final boolean addItem(KeyedItem item) {
        // The key is indexed before the list add. A later item with the same key replaces the
        // earlier one in the map, while both stay in the list.
        itemsByKey.put(item.getKey(), item);
        return items.add(item);
    }
    
    public final void insertItem(int index, KeyedItem item) {
        itemsByKey.put(item.getKey(), item);
        // The index must lie between 0 and size() inclusive, as ArrayList.add requires.
        items.add(index, item);
        return;
    }
    
    @Override
    public final boolean addAll(Collection collection) {
        Iterator iter = null;
        KeyedItem item = null;
        // Keys from the whole collection are indexed first, and then the collection is appended in
        // one ArrayList call. A non-KeyedItem element stops the loop with ClassCastException
        // before the list changes.
        iter = collection.iterator();
        while (iter.hasNext()) {
            item = (KeyedItem)iter.next();
            itemsByKey.put(item.getKey(), item);
        }
        return items.addAll(collection);
    }

    @Override
    public final boolean addAll(int index, Collection collection) {
        Iterator iter = null;
        KeyedItem item = null;
        // Same as addAll(Collection), but inserts the collection at index.
        iter = collection.iterator();
        while (iter.hasNext()) {
            item = (KeyedItem)iter.next();
            itemsByKey.put(item.getKey(), item);
        }
        return items.addAll(index, collection);
    }

    @Override
    public final void clear() {
        itemsByKey.clear();
        items.clear();
        return;
    }

    @Override
    public final boolean contains(Object object) {
        return items.contains(object);
    }

    @Override
    public final boolean containsAll(Collection collection) {
        return items.containsAll(collection);
    }

    public final KeyedItem getItem(int index) {
        // Casts the element back. A bad index throws IndexOutOfBoundsException, as ArrayList.get
        // does.
        return ((KeyedItem) items.get(index));
    }

    @Override
    public final int indexOf(Object object) {
        return items.indexOf(object);
    }

    @Override
    public final boolean isEmpty() {
        return items.isEmpty();
    }

    @Override
    public final Iterator iterator() {
        // Iterators, list iterators and subList views come straight from the backing ArrayList, so
        // changes made through them reach the list but not the key map.
        return items.iterator();
    }

    @Override
    public final int lastIndexOf(Object object) {
        return items.lastIndexOf(object);
    }

    @Override
    public final ListIterator listIterator() {
        return items.listIterator();
    }

    @Override
    public final ListIterator listIterator(int location) {
        return items.listIterator(location);
    }

    public final KeyedItem removeItem(int index) {
        // Removes by position first so the removed element's key is known, then drops that key
        // from the map.
        KeyedItem removed = (KeyedItem)(items.remove(index));
        itemsByKey.remove(removed.getKey());
        return removed;
    }
    
    @Override
    public final boolean remove(Object object) {
        // A null argument skips the map and is passed on to ArrayList.remove, which returns false
        // when no null element is present.
        if (object != null) {
            itemsByKey.remove(((KeyedItem)object).getKey());
        }
        return items.remove(object);
    }

    @Override
    public final boolean removeAll(Collection collection) {
        Iterator iter = null;
        KeyedItem item = null;
        iter = collection.iterator();
        while (iter.hasNext()) {
            item = (KeyedItem)iter.next();
            // Null elements in the argument are skipped for the map but are still passed to
            // ArrayList.removeAll.
            if (item != null) {
                itemsByKey.remove(item.getKey());
            }
        }
        return items.removeAll(collection);
    }

    @Override
    public final boolean retainAll(Collection collection) {
        Iterator iter = null;
        KeyedItem item = null;
        // The map is rebuilt from the surviving items rather than edited, so it again holds the
        // last surviving item for each key.
        boolean changed = items.retainAll(collection);
        itemsByKey.clear();
        iter = items.iterator();
        while (iter.hasNext()) {
            item = (KeyedItem)iter.next();
            itemsByKey.put(item.getKey(), item);
        }
        return changed;
    }

    @Override
    public final int size() {
        return items.size();
    }

    @Override
    public final List subList(int start, int end) {
        return items.subList(start, end);
    }

    @Override
    public final Object[] toArray() {
        return items.toArray();
    }

    @Override
    public final Object[] toArray(Object[] contents) {
        return items.toArray(contents);
    }
    
    public final KeyedItem getItemByKey(String key) {
        // Returns null when no item has this key. The lookup uses the key's equals and hashCode.
        return ((KeyedItem) (itemsByKey.get(key)));
    }
    
}
