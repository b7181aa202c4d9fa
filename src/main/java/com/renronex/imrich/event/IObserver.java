package com.renronex.imrich.event;

/**
 * Receives the events that Client.notifyObservers sends, on the main thread.
 */
public interface IObserver {
	void handleEvent(int iEvent, int iResultCode, Object aData);
}
