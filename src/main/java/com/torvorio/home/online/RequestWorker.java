/*
 * Runs a background loop that takes queued requests one at a time and fulfils them through the
 * agent taken from the dispatcher. The request's type picks the call: a string fetch, a POST, or
 * an image load. Each outcome is reported back through the request's result code and observers.
 * Callers add work with enqueue. They can check hasPendingWork, which reads the busy flag and the
 * queue, or drop waiting requests with cancel.
 */
package com.torvorio.home.online;

import android.graphics.Bitmap;

import java.net.SocketException;

import org.json.JSONException;

public class RequestWorker extends Thread {
	/**
	 * Taken once from the dispatcher at construction and shared by every request this thread
	 * handles.
	 */
	private NetworkServiceAgent loader = null;
	private SyncQueue queue = new SyncQueue();
	protected boolean running = true;
	/**
	 * Cleared before each dequeue and set once a request is taken, so hasPendingWork also counts
	 * the request now being processed.
	 */
	private boolean busy = false;

	protected boolean interrupted = false;

	public RequestWorker(RequestDispatcher dispatcher) {
		loader = dispatcher.getAgent();
	}

	public int size() {
		return queue.size();
	}

	public void enqueue(StatefulObservable request) {
		if (request != null)
			queue.enqueue(request);
	}

	// Result codes: 196610 on success, 196613 on failure.
	@Override
	public void run() {
		while (running) {
			try {
				StatefulObservable request;
				busy = false;
				// A null from the queue means nothing was taken, so the loop checks running again
				// and retries.
				if (null == (request = (StatefulObservable) queue.dequeue(0L))) {
					continue;
				}
				busy = true;
				// Reset for each request before the agent is called with this thread as its first
				// argument.
				interrupted = false;
				switch (request.getType()) {
				case 65536: {
					Object[] params=(Object[])request.getPayload();
					if (params!=null&&params.length==2) {
						try {
							String result=this.loader.fetchString(this,
									(String) params[0],(Long) params[1], false);
							// A null result is turned into a SocketException so it shares the
							// single failure path in the catch below.
							if (result == null)
								throw new SocketException();
							request.setResultCode(196610);
							request.notifyObservers(result);
						} catch (SocketException e) {
							request.setResultCode(196613);
							request.notifyObservers(null);
						}
					}else{
						request.setResultCode(196613);
						request.notifyObservers(null);
					}

					break;
				}
				case 65537:{
					// The payload layout is {String, Long, String}, and the call passes index 2
					// before index 1.
					Object[] params=(Object[])request.getPayload();
				
					if (params!=null&&params.length==3) {
						try {
							String result=this.loader.getJsonContentByPost(this,(String) params[0],(String) params[2], (Long) params[1], false);
						
							if (result== null)
								throw new SocketException();
							request.setResultCode(196610);
							request.notifyObservers(result);
						} catch (SocketException|JSONException e) {
							request.setResultCode(196613);
							request.notifyObservers(null);
						}
					}else{
						request.setResultCode(196613);
						request.notifyObservers(null);
					}
					break;
				}
				case 65538:{
					Object[] params=(Object[])request.getPayload();
					
					if (params!=null&&params.length==1) {
						try {
							Bitmap bitmap=this.loader.getImage(this,(String) params[0]);
							if (bitmap == null)
								throw new SocketException();
							request.setResultCode(196610);
							request.notifyObservers(bitmap);
						} catch (SocketException e) {
							request.setResultCode(196613);
							request.notifyObservers(null);
						}
					}else{

						request.setResultCode(196613);
						request.notifyObservers(null);
					}
					
					break;
				}
				case 65539: {
					Object[] params=(Object[])request.getPayload();
					if (params!=null&&params.length==4) {
						
						request.setResultCode(196610);
						request.notifyObservers(0);
					}else{
						request.setResultCode(196613);
						request.notifyObservers(null);
					}

					break;
				}
				}// switch
			} catch (InterruptedException e) {
				e.printStackTrace();
			}

		}
	}

	public boolean hasPendingWork() {
		// True while a request is being handled or while any request is still queued.
		return busy || !queue.isEmpty();
	}

	public void cancel() {
		// Only requests still waiting in the queue are dropped; one already taken by run carries
		// on to its end.
		if (!queue.isEmpty())
			queue.clear();
	}

}
