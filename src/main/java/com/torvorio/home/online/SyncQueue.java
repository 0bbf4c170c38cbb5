/*
 * A synchronized FIFO queue: enqueue appends an item and wakes one waiting thread, and dequeue
 * blocks until an item is present.
 */
package com.torvorio.home.online;

import java.util.LinkedList;

public class SyncQueue {

    private LinkedList items = new LinkedList();

    public synchronized boolean isEmpty() {
        return items.size() == 0;
    }

    public synchronized int size() {
        return items.size();
    }
    
    public synchronized void clear() {
    	items.clear();
    }

    public synchronized void enqueue(Object item) {
        items.addLast(item);
        notify();
    }

    public synchronized Object dequeue(long timeout) throws InterruptedException {
        // The loop checks again after each wakeup, since another thread may have taken the item
        // first.
        while (items.size() <= 0) {
            wait();
        }
        return items.removeFirst();
    }

}
