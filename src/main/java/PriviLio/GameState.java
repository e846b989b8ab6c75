package PriviLio;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.ListIterator;

/**
 * The objects of one state of the game, in draw-depth order, and a ClassObjectContainer for each
 * class asked for. Objects added come in, and marked objects leave, on the next updateState().
 */
public class GameState {
	/**
	 * Replaced by a new list in updateState, so a loop over the old one is never disturbed.
	 */
	private LinkedList<GameObject> objects = new LinkedList<GameObject>();

	private final LinkedList<Addition> toAdd = new LinkedList<Addition>();

	private final HashMap<Class, ClassObjectContainer> containers = new HashMap<Class, ClassObjectContainer>();

	/**
	 * Whether every object added gets a container of its own class.
	 */
	private final boolean addOwnContainer;

	private class Addition {
		final GameObject obj, ref;
		final DepthComparator comp;

		Addition(GameObject obj, GameObject ref, DepthComparator comp) {
			this.obj = obj;
			this.ref = ref;
			this.comp = comp;
		}
	}

	public GameState(boolean addOwnContainer) {
		this.addOwnContainer = addOwnContainer;
	}

	public LinkedList<GameObject> getObjects() {
		return objects;
	}

	/**
	 * Adds o on the next update, placed before the first object that comp does not order before
	 * ref.
	 */
	public synchronized void addObject(GameObject o, GameObject ref, DepthComparator comp) {
		o.onAdd();
		toAdd.add(new Addition(o, ref, comp));
	}

	public ClassObjectContainer getClassContainer(Class c) {
		ClassObjectContainer container = containers.get(c);
		if (container == null) {
			container = new ClassObjectContainer(c);
			for (GameObject o : objects)
				if (container.isOfType(o))
					container.addGameObject(o);
			containers.put(c, container);
		}
		return container;
	}

	/**
	 * Takes out the marked objects (onCleanup, then game.cleanup), then brings in the added ones
	 * that are neither in the game nor marked since (onSpawn), also those added meanwhile.
	 */
	public void updateState(Game game) {
		LinkedList<GameObject> list = new LinkedList<GameObject>();
		LinkedList<GameObject> removed = new LinkedList<GameObject>();
		for (GameObject o : objects)
			(o.isMarkedForRemoval() ? removed : list).add(o);
		objects = list;
		for (GameObject o : removed) {
			for (ClassObjectContainer container : containers.values())
				container.removeGameObject(o);
			o.onCleanup();
			game.cleanup(o);
		}
		while (true) {
			Addition a;
			synchronized (this) {
				if (toAdd.isEmpty())
					return;
				a = toAdd.removeFirst();
			}
			if (a.obj.isInGame() || a.obj.isMarkedForRemoval())
				continue;
			insert(list, a);
			if (addOwnContainer)
				getClassContainer(a.obj.getClass());
			for (ClassObjectContainer container : containers.values())
				if (container.isOfType(a.obj))
					container.addGameObject(a.obj);
			a.obj.onSpawn();
		}
	}

	private void insert(LinkedList<GameObject> list, Addition a) {
		ListIterator<GameObject> it = list.listIterator();
		while (it.hasNext()) {
			if (a.comp.compare(a.ref, it.next()) <= 0) {
				it.previous();
				break;
			}
		}
		it.add(a.obj);
	}

	public void printDebugInfo() {
		System.out.println("Objects: " + objects.size() + " (" + toAdd.size() + " to add)");
		for (ClassObjectContainer container : containers.values())
			System.out.println("|" + container.getName() + "| " + container.getList().size());
	}
}
