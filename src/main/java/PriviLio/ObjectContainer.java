package PriviLio;

import java.util.LinkedList;

/**
 * A list of the game objects of a GameState that belong together.
 */
public abstract class ObjectContainer {
	protected final LinkedList<GameObject> list = new LinkedList<GameObject>();

	/**
	 * The objects, typed as the caller reads them.
	 */
	@SuppressWarnings("unchecked")
	public <T extends GameObject> LinkedList<T> getList() {
		return (LinkedList<T>) list;
	}

	public void addGameObject(GameObject obj) {
		list.add(obj);
	}

	public abstract void removeGameObject(GameObject obj);
}
