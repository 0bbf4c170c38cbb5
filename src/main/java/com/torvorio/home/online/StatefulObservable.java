/*
 * An Observable that carries an id, a type, a result code and a payload. Its notifyObservers marks
 * itself changed before notifying, so every call reaches the observers.
 */
package com.torvorio.home.online;

import java.util.Observable;

public class StatefulObservable extends Observable {
	private boolean ready = true;
	private long id;
	private String errorMessage = null;
	private int resultCode;
	private Object payload;
	private int type;

	public StatefulObservable(long id, int type) {
		this.id = id;
		this.type = type;
	}

	public void setResultCode(int code) {
		this.resultCode = code;
	}

	public void setPayload(Object obj) {
		this.payload = obj;
	}

	public Object getPayload() {
		return payload;
	}

	public int getType() {
		return type;
	}

	@Override
	public void notifyObservers(Object data) {
		setChanged();
		super.notifyObservers(data);
	}
}
