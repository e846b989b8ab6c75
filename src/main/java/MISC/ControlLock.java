package MISC;

import PriviLio.Controller;

import java.util.LinkedList;

/**
 * A Controller that groups Controllers: it stands on the game's control stack for all of them,
 * and when it gains or loses control, all its members do.
 */
public class ControlLock implements Controller {
	private final LinkedList<Controller> members = new LinkedList<Controller>();

	/**
	 * Adding a member twice keeps it once.
	 */
	public void addController(Controller c) {
		if (!members.contains(c))
			members.add(c);
	}

	public void removeController(Controller c) {
		members.remove(c);
	}

	public void gainControl() {
		for (Controller c : new LinkedList<Controller>(members))
			c.gainControl();
	}

	public void loseControl() {
		for (Controller c : new LinkedList<Controller>(members))
			c.loseControl();
	}
}
