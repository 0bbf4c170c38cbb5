/*
 * Routes StatefulObservable requests by type to one of five RequestWorker instances, which are
 * started when the single dispatcher is first built. Each type has its own worker except 65538,
 * which workers 2 and 3 share. release stops all workers and the agent, but only when none of them
 * has pending work.
 */
package com.torvorio.home.online;

import android.content.Context;

public class RequestDispatcher {

    private static RequestDispatcher instance = null;
    
    private NetworkServiceAgent agent = null;

    private RequestWorker[] workers = new RequestWorker[5];
    
    public RequestDispatcher(Context c) {
    	agent = NetworkServiceAgent.getInstance(c);
        startWorkers();
    }

    public static RequestDispatcher getInstance(Context c) {
        if (instance == null) {
            instance = new RequestDispatcher(c.getApplicationContext());
        }
        return instance;
    }

    private void startWorkers() {
        // The check on the first slot keeps the workers from being created and started twice.
        if (workers[0] == null) {
            for (int i = 0; i < workers.length; i++) {
                workers[i] = new RequestWorker(this);
                workers[i].start();
            }
        }
    }

    @Override
    public void finalize() {
        release();
        try {
            super.finalize();
        } catch (Throwable e) {
        }
    }

    private void release() {
        // Release is skipped while any worker has queued work, which leaves the dispatcher and its
        // workers in place.
        if (instance == null || hasBusyWorker()) {
            return;
        }
        for (int i = 0; i < workers.length; i++) {
            workers[i].cancel();
            workers[i].running = false;
            workers[i].interrupted = true;
            workers[i].interrupt();
            workers[i] = null;
        }
        if (agent!= null) {
        	agent.release();
        	agent = null;
        }

        // Clearing the singleton lets the next getInstance call build a new dispatcher with fresh
        // workers.
        instance = null;
    }

    public boolean hasBusyWorker() {
        if (instance != null) {
            for (int i = 0; i < workers.length; i++) {
                if (workers[i].hasPendingWork()) {
                    return true;
                }
            }
            return false;
        }
        return false;
    }
    
    public NetworkServiceAgent getAgent() {
        return agent;
    }

    public void dispatch(StatefulObservable request) {
        if (request != null) {
            switch (request.getType()) {
                case 65536:
                    workers[0].enqueue(request);
                    break;
                case 65537:
                    workers[1].enqueue(request);
                    break;
                case 65538:
                    // Balance between the two general-purpose workers.
                    int backend = (workers[2].size() <= workers[3]
                            .size()) ? 2 : 3;
                    // Example: queue sizes 3 and 3 pick worker 2, while sizes 4 and 2 pick worker
                    // 3.
                    workers[backend].enqueue(request);
                    break;
                case 65539:
                    workers[4].enqueue(request);
                // Types other than the four listed are dropped without being queued.
                default:
                    break;
            }
        }

    }
}
