package com.renronex.imrich.ui.popup;

import java.util.LinkedList;

/**
 * Stack of open windows. The top is the head of mll, so iterating mll goes from the top down.
 */
public class MyStack<T> {
	public LinkedList<T> mll = new LinkedList<T>();

	public void push(T item) {
		mll.addFirst(item);
	}

	/**
	 * Removes and returns the top, or null when the stack is empty.
	 */
	public T pop() {
		if (mll.isEmpty()) {
			return null;
		}
		return mll.removeFirst();
	}

	/**
	 * Returns the top without removing it, or null when the stack is empty.
	 */
	public T peek() {
		if (mll.isEmpty()) {
			return null;
		}
		return mll.getFirst();
	}

	public boolean empty() {
		return mll.isEmpty();
	}
}
