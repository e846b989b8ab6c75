package PriviLio;

/**
 * Hands out consecutive ids, starting at 0.
 */
public class IdDispenser {
	private int lastId = 0;

	public synchronized int nextId() {
		return lastId++;
	}

	/**
	 * Hands out n consecutive ids at once.
	 */
	public synchronized int[] nextIds(int n) {
		int[] ids = new int[n];
		for (int i = 0; i < n; i++)
			ids[i] = nextId();
		return ids;
	}

	/**
	 * The number of ids handed out so far, so every id handed out lies below it.
	 */
	public synchronized int getLastId() {
		return lastId;
	}
}
