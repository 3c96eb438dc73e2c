/*
 * Hands out list items in round-robin order to concurrent callers, keeping a shared position that
 * next and reload change, and a list that add and remove change, under the instance lock. The list
 * is held by reference, so add and remove change the caller's list too.
 */
package com.brivonex.weiboproxy.util;

import java.util.List;

/**
 * 数据切换器
 *  
 */
public class Switcher<T> {

    private List<T> items;
    private int index = 0;

    public Switcher(List<T> items) {
        this.items = items;
    }

    /**
     * Round robin starting after position 0: with a,b,c, calls return b, c, a, b.
     */
    public T next() {
        synchronized (this) {
            if (items.size() == 0) return null;
            if (items.size() == 1) return items.get(0);
            // After a remove shrinks the list, an index at or past the new end wraps to 0: with
            // a,b,c at index 2, removing c and calling next returns a.
            index = (index >= items.size() - 1) ? 0 : index + 1;
            return items.get(index);
        }
    }

    public synchronized void add(T item) {
        items.add(item);
    }

    public synchronized void remove(T item) {
        items.remove(item);
    }

    /**
     * Replaces the list and restarts at 0, so the next call returns the second item.
     */
    public synchronized void reload(List<T> items) {
        this.index = 0;
        this.items = items;
    }

    @Override
    public String toString() {
        return "Switcher [items=" + items + ", size=" + items.size() + ", index=" + index + "]";
    }

    public int size() {
        return items.size();
    }

    public List<T> elements() {
        return items;
    }

    public void resetIndex() {
        this.index = 0;
    }
}
