package PriviLio;

/**
 * Something that takes input while it is on top of the ControlHandler's stack.
 */
public interface Controller {
	void gainControl();

	void loseControl();
}
