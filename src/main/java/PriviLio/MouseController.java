package PriviLio;

/**
 * The mouse as the game reads it: positions are fractions of the game area, and the state of
 * the buttons is taken once a step by updateState().
 */
public interface MouseController {
	void updateState();

	float getMouseX();

	float getMouseY();

	boolean wasMousePressed(Integer button);

	void consumeMousePress(Integer button);

	void resetMouseStatus(Integer button);

	/**
	 * Whether the button is held down.
	 */
	boolean getCurrentStatus(Integer button);
}
