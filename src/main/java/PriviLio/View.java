/*
 * Holds a fixed rectangle of world coordinates and answers queries against it: whether points or
 * objects fall inside, clamping to it, its centre and size, and mapping coordinates to fractions
 * of its width and height.
 */
package PriviLio;

import PriviLio.Geometry.DoubleDomain;
import PriviLio.Geometry.GeoCalcModule;
import PriviLio.Geometry.Point;
import PriviLio.Geometry.Rectangle;

/**
 * Represents a game's view/screen to the outside world.
 *
 */
public class View {

	protected final double xmin, ymin, xmax, ymax;
	public double getXMin() {
		return xmin;
	}
	public double getXMax() {
		return xmax;
	}
	public double getYMin() {
		return ymin;
	}
	public double getYMax() {
		return ymax;
	}
	
	public View(double xmin, double ymin, double xmax, double ymax) {
		this.xmin = xmin;
		this.ymin = ymin;
		this.xmax = xmax;
		this.ymax = ymax;
	}
	
	/**
	 * Creates a view.
	 * 
	 * @param center The center of the view.
	 * @param w The width of the view.
	 * @param h The height of the view.
	 */
	
	public View(Point center, double w, double h) {
		// For center (10, 20), w 4 and h 6 this gives xmin 8, ymin 17, xmax 12, ymax 23.
		xmin= center.x - w / 2;
		ymin= center.y - h / 2;
		xmax= xmin + w;
		ymax= ymin + h;
	}
	
	public boolean isPointInView(Point p) {
		return GeoCalcModule.pointWithinBox(p, xmin, ymin, xmax, ymax);
	}
	public boolean isPointInView(Point p, double off) {
		return isPointInView(p, off, off);
	}
	public boolean isPointInView(Point p, double xoff, double yoff) {
		// Widens the box by xoff on the left and right and by yoff on the top and bottom before
		// testing.
		return GeoCalcModule.pointWithinBox(p, xmin - xoff, ymin - yoff, xmax + xoff, ymax + yoff);
	}
	public boolean isObjectVisible(GameObject obj) {
		Rectangle r = obj.getCollisionZone().createZoneShape().getBoundingRect();
		// Testing the bounding-box centre against the view grown by half the box's size counts an
		// object as visible while any part of the box overlaps.
		return isPointInView(r.origin,
				r.width / 2, r.height / 2);
	}
	public  double boundX(double x) {
		// Clamps into the range xmin to xmax; e.g. with xmin 0 and xmax 10, -3 becomes 0 and 12
		// becomes 10.
		return Math.max(xmin, Math.min(xmax, x));
	}
	public  double boundY(double y) {
		return Math.max(ymin, Math.min(ymax, y));
	}
	public  Point getCenter() {
		return new Point(getCenterX(), getCenterY());
	}
	public  double getCenterX() {
		return (xmin + xmax) * .5f;
	}
	public  double getCenterY() {
		return (ymin + ymax) * .5f;
	}
	public  double getWidth() {
		return xmax - xmin;
	}
	public  double getHeight() {
		return ymax - ymin;
	}
	
	public String toString() {
		return "View [xmin: " + xmin + ", " +
				"xmax: " + xmax + ", " +
				"ymin: " + ymin + ", " +
				"ymax: " + ymax + ", " +
				"width: " + getWidth() + ", " +
				"height: " + getHeight() + "]";
	}

	public DoubleDomain asDomain() {
		return new DoubleDomain(xmin, ymin, xmax, ymax);
	}

	public double relativeX(double x) {
		// Maps xmin to 0 and xmax to 1; points outside the view give values below 0 or above 1.
		return (x - xmin) / getWidth();
	}
	public double relativeY(double y) {
		return (y - ymin) / getHeight();
	}

}
