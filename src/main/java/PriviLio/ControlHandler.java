package PriviLio;

import java.util.LinkedList;

/**
 * The control stack: the Controller added last has control. It loses control when another is
 * added over it, and gains it back when that one is removed.
 */
public class ControlHandler {
	private final LinkedList<Controller> controllers = new LinkedList<Controller>();

	public void addController(Controller c) {
		if (!controllers.isEmpty())
			controllers.getLast().loseControl();
		controllers.add(c);
		c.gainControl();
	}

	/**
	 * Removing the one in control passes control to the one below it.
	 */
	public void removeController(Controller c) {
		if (hasControl(c)) {
			controllers.removeLast();
			c.loseControl();
			if (!controllers.isEmpty())
				controllers.getLast().gainControl();
		} else {
			controllers.remove(c);
		}
	}

	public boolean hasControl(Controller c) {
		return !controllers.isEmpty() && controllers.getLast() == c;
	}

	public void clear() {
		controllers.clear();
	}

	public void printStatus() {
		System.out.println("Controllers (" + controllers.size() + "), the last has control:");
		for (Controller c : controllers)
			System.out.println("|Controller| " + c);
	}
}
