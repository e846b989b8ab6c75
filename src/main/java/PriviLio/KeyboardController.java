package PriviLio;

import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.util.HashSet;
import java.util.LinkedList;

/**
 * Input is double-buffered as in SimpleMouseController: the listener callbacks write the live
 * fields, updateState copies them once a step, and the getters read only that copy. A press
 * that is consumed is not seen again until the key is released.
 */
public class KeyboardController implements KeyListener {
	private final HashSet<Integer> held = new HashSet<Integer>(), tempHeld = new HashSet<Integer>();
	private final LinkedList<Integer> pressed = new LinkedList<Integer>(), tempPressed = new LinkedList<Integer>();
	private final HashSet<Integer> consumed = new HashSet<Integer>();

	public synchronized void updateState() {
		tempHeld.clear();
		tempHeld.addAll(held);
		tempPressed.clear();
		tempPressed.addAll(pressed);
		pressed.clear();
		// A consumed key counts again once it has been released and pressed anew.
		consumed.retainAll(tempHeld);
		consumed.removeAll(tempPressed);
	}

	/**
	 * Whether the key is down, or was pressed since the last step, and its press not consumed.
	 */
	public boolean isKeyPressed(int code) {
		Integer key = code;
		return (tempHeld.contains(key) || tempPressed.contains(key)) && !consumed.contains(key);
	}

	/**
	 * The first key pressed since the last step whose press is not consumed, or null.
	 */
	public Integer getKeyPress() {
		for (Integer key : tempPressed)
			if (!consumed.contains(key))
				return key;
		return null;
	}

	public void consumeKeyPress(int code) {
		consumed.add(code);
	}

	public synchronized void keyPressed(KeyEvent e) {
		Integer key = e.getKeyCode();
		// The auto-repeats of a key already held are no new press.
		if (held.add(key) && !pressed.contains(key))
			pressed.add(key);
	}

	public synchronized void keyReleased(KeyEvent e) {
		held.remove(e.getKeyCode());
	}

	public void keyTyped(KeyEvent e) {}
}
