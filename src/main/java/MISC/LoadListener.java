package MISC;

/**
 * The {@code LoadListener} interface defines methods that are used to listen
 * for the completion of game loading.
 */
public interface LoadListener {
	/**
	 * Notifies the listening object that the game has been completely loaded.
	 */
	void gameLoaded();
}
