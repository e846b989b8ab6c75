/*
 * Holds a 3D wireframe whose vertices each keep a fixed start point and a current point.
 * Subclasses supply the vertex and edge lists through the abstract methods. The whole-model
 * transforms map each vertex's current point to a new immutable point, so successive transforms
 * compose in call order. resetModel restores every start point. Edges reference vertices rather
 * than coordinates, so they follow every transform without being updated.
 */
package PriviLio.GameExtra;

import PriviLio.Geometry.GeoCalcModule;

import java.util.LinkedList;

//TODO add methods for creating Models starting from a set of 3D co-ordinates
public abstract class Model {

	protected abstract void createPoints();

	protected abstract void createVertices();

	protected abstract LinkedList<Vertex> getVertices();

	protected abstract void createEdges();

	protected abstract LinkedList<Edge> getEdges();

	//Methods for translating, rotating and scaling the whole model
	public void resetModel() {
		// Undoes all translations, rotations and scalings at once, because startPoint is never
		// replaced.
		for (Vertex v : getVertices()) {
			v.resetPoint();
		}
	}

	public void translate(float x, float y, float z) {
		Point changeFactor = new Point(x, y, z);
		for (Vertex v : getVertices()) {
			Point curPoint = v.getPoint();
			// Adds the offset per axis, e.g. (1,2,3) translated by (1,0,-1) becomes (2,2,2).
			curPoint = translatePoint(curPoint, changeFactor);
			v.setPoint(curPoint);
		}
	}

	protected Point translatePoint(Point curPoint, Point changeFactor) {
		return new Point(curPoint.x + changeFactor.x, curPoint.y
				+ changeFactor.y, curPoint.z + changeFactor.z);
	}

	/**
	 * Rotates about the z axis through the origin, not the model's centre, so translating first
	 * moves the pivot.
	 */
	public void zRotate(float degrees) {
		for (Vertex v : getVertices()) {
			Point curPoint = v.getPoint();
			curPoint = zRotatePoint(curPoint, degrees);
			v.setPoint(curPoint);
		}
	}

	protected Point zRotatePoint(Point curPoint, float degrees) {
		float pointX = curPoint.x;
		float pointY = curPoint.y;
		double pointAngle = GeoCalcModule.angleBetweenPoints(0, 0, pointX,
				pointY);
		double pointDistFromOrigin = GeoCalcModule.pointPointDist(0, 0, pointX,
				pointY);
		// The angle from GeoCalcModule is added to the degrees before conversion to radians, so
		// both are in degrees. For example, (1,0) rotated by 90 gives roughly (0,1).
		float newPointX = (float) (Math.cos(Math.toRadians(degrees
				+ pointAngle)) * pointDistFromOrigin);
		float newPointY = (float) (Math.sin(Math.toRadians(degrees
				+ pointAngle)) * pointDistFromOrigin);
		// z is carried over unchanged.
		return new Point(newPointX, newPointY, curPoint.z);
	}

	public void scale(float x, float y, float z) {
		Point changeFactor = new Point(x, y, z);
		for (Vertex v : getVertices()) {
			Point curPoint = v.getPoint();
			curPoint = scalePoint(curPoint, changeFactor);
			v.setPoint(curPoint);
		}
	}

	protected Point scalePoint(Point curPoint, Point changeFactor) {
		// Multiplies per axis, e.g. (1,2,3) scaled by (2,1,1) gives (2,2,3); a zero factor
		// flattens that axis.
		return new Point(curPoint.x * changeFactor.x, curPoint.y
				* changeFactor.y, curPoint.z * changeFactor.z);
	}

	//Point, Edge and Vertex definitions inside of 3D model
	public class Point {

		/**
		 * Immutable, so a vertex's start point cannot be altered through a shared reference.
		 */
		public final float x, y, z;

		public Point(float x, float y, float z) {
			this.x = x;
			this.y = y;
			this.z = z;
		}

	}

	public class Edge {
		/**
		 * Holds the vertex objects themselves, so an edge always sees their current points.
		 */
		public final Vertex start, end;

		public Edge(Vertex start, Vertex end) {
			this.start = start;
			this.end = end;
		}
	}

	public class Vertex {
		public final Point startPoint;
		protected Point curPoint;

		public Vertex(Point startPoint) {
			this.startPoint = startPoint;
			// Current and start point begin as the same object; transforms replace curPoint rather
			// than modifying it.
			curPoint = startPoint;
		}

		public void setPoint(Point newPoint) {
			curPoint = newPoint;
		}

		public Point getPoint() {
			return curPoint;
		}

		public float getX() {
			return getPoint().x;
		}

		public float getY() {
			return getPoint().y;
		}

		public float getZ() {
			return getPoint().z;
		}

		public void resetPoint() {
			curPoint = startPoint;
		}
	}


}
