/*
 * Maps ship controls onto the keyboard: W, A, S, D or the arrow keys steer and space fires, each
 * read from the controller's current pressed state on every call.
 */
package MISC;

import PriviLio.KeyboardController;

import java.awt.event.KeyEvent;

public class DefaultShipControls implements ShipControls {

	private KeyboardController kCon;

	public DefaultShipControls(KeyboardController kCon) {
		this.kCon = kCon;
	}

	public boolean isUpPressed() {
		return kCon.isKeyPressed(KeyEvent.VK_W)
				|| kCon.isKeyPressed(KeyEvent.VK_UP);
	}

	public boolean isDownPressed() {
		return kCon.isKeyPressed(KeyEvent.VK_S)
				|| kCon.isKeyPressed(KeyEvent.VK_DOWN);
	}

	public boolean isLeftPressed() {
		return kCon.isKeyPressed(KeyEvent.VK_A)
				|| kCon.isKeyPressed(KeyEvent.VK_LEFT);
	}

	public boolean isRightPressed() {
		return kCon.isKeyPressed(KeyEvent.VK_D)
				|| kCon.isKeyPressed(KeyEvent.VK_RIGHT);
	}

	public boolean isFirePressed() {
		return kCon.isKeyPressed(KeyEvent.VK_SPACE);
	}
}
