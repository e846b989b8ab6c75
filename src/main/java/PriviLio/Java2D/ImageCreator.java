package PriviLio.Java2D;

/**
 * Klasa wykorzystywana przez AdvancedObjectDrawer do dostarczania obrazkow
 * obiektu do rysowania.
 */
public interface ImageCreator {

	/**
	 * Zwraca zbuforowany obraz dla podanych parametrow.
	 */
	public abstract BufferImage getImage(double scale, double scaleTolerance, double angle,
			double angleTolerance);
	
	/**
	 * Sprawdza czy obrazek jest poprawny dla podanych parametrow.
	 * @return true, jezeli obrazek moze byc uzyty dla tych parametrow
	 */
	public abstract boolean checkImage(BufferImage lastImg,
			double scale, double scaleTolerance, double angle, double angleTolerance);
	
	/**
	 * Ustawia tryb debugowania. Wylacznie wewnetrzne.
	 */
	public abstract void setDebugMode(boolean value);
	
	/** Czysci obiekty bufferujace itd. */
	public abstract void clear();
	
}
