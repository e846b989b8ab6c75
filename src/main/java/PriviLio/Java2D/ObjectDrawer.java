package PriviLio.Java2D;

import PriviLio.GameObject;
import PriviLio.Geometry.DoubleDomain;
import PriviLio.Geometry.IntDomain;

import java.awt.Graphics2D;

/**
 * Klasa implementująca ten interfejs rysuje wybrane obiekty (GameObject), np w
 * sposób charakterystyczny dla danego obiektu.
 */
public interface ObjectDrawer {
	
	/**
	 * Metoda rysująca dany obiekt na grafice g.
	 * @param obj obiekt do rysowania
	 * @param g grafika
	 * @param drawDom domena grafiki
	 * @param domain domena obiektu
	 */
	public abstract void drawObject(GameObject obj, Graphics2D g, IntDomain drawDom, DoubleDomain domain);

}
