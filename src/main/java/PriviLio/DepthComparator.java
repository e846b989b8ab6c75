package PriviLio;

import java.util.Comparator;

/**
 * Orders game objects by draw depth; the GameState keeps its objects in this order, so that the
 * deepest are drawn last, on top.
 */
public abstract class DepthComparator implements Comparator<GameObject> {
	/**
	 * Puts a new object before the objects of the same depth.
	 */
	public static final DepthComparator AddBeforeDepthComparator = new DepthComparator() {
		public int compare(GameObject a, GameObject b) {
			return Float.compare(a.getDrawDepth(), b.getDrawDepth());
		}
	};
}
