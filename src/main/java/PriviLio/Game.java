package PriviLio;

import java.util.LinkedList;

/**
 * The game that objects live in, as they see it through their ga field.
 */
public interface Game {
	/**
	 * Something that draws the game, such as the window or its canvas.
	 */
	interface Renderable {
		void render();
	}

	void init();

	void start();

	void stop();

	void destroy();

	void addObject(GameObject o);

	LinkedList<GameObject> getObjects();

	ObjectContainer getClassContainer(Class c);

	/**
	 * Called by the GameState when an object has left the game.
	 */
	void cleanup(GameObject obj);

	View getBounds();

	ControlHandler getControlHandler();

	KeyboardController getKeyboardController();

	MouseController getMouseController();

	double getMouseX(View bounds);

	double getMouseY(View bounds);

	SoundManager getSoundManager();

	void requestRedraw();
}
