/*
 * Abstract 3D model whose vertices each keep a starting point and a current point. Subclasses
 * build points, vertices and edges through the abstract create methods and expose them through the
 * getters. translate, zRotate and scale each replace every vertex's current point with a
 * transformed copy, so transforms compound until resetModel puts every vertex back at its starting
 * point.
 */
package MISC;

import PriviLio.Geometry.GeoCalcModule;
import PriviLio.Geometry.Point;

import java.util.LinkedList;
import java.util.List;

public abstract class Model
{
	//
	// MODEL LIFE CYCLE
	//

	protected abstract void createPoints();

	protected abstract void createVertices();

	protected abstract LinkedList<Vertex> getVertices();

	protected abstract void createEdges();

	protected abstract List<Edge> getEdges();

	/**
	 * Resets only the vertices returned by getVertices; all transforms since creation are
	 * discarded at once, not undone step by step.
	 */
	protected void resetModel()
	{
		List<Vertex> vertices = getVertices();

		for (Vertex vertex : vertices)
		{
			vertex.resetPoint();
		}
	}

	//
	// MODEL TRANSFORMATIONS
	//

	public void translate(double x, double y, double z)
	{
		// Example: translate(1,0,0) moves a vertex at (2,3,4) to (3,3,4).
		Point3D translation = new Point3D(x,y,z);

		for ( Vertex vertex : getVertices() )
		{
			Point3D oldPoint = vertex.getPoint();

			Point3D newPoint = translatePoint(oldPoint,translation);

			vertex.setPoint(newPoint);
		}
	}

	protected Point3D translatePoint(Point3D point, Point3D translation)
	{
		double x = point.x;
		double y = point.y;
		double z = point.z;

		return new Point3D(
				x+translation.x,
				y+translation.y,
				z+translation.z
		);
	}

	public void zRotate(double degrees)
	{
		for ( Vertex vertex : getVertices() )
		{
			Point3D oldPoint = vertex.getPoint();

			Point3D newPoint = zRotatePoint(oldPoint,degrees);

			vertex.setPoint(newPoint);
		}
	}

	protected Point3D zRotatePoint(Point3D point, double degrees)
	{
		double x = point.x;
		double y = point.y;
		double z = point.z;

		// The angle is in degrees, as the ship's angle is, so it is added to startAngle before
		// the conversion. z never changes.
		double startAngle =
				GeoCalcModule.angleBetweenPoints(0,0,x,y);
		// The distance from the z axis stays fixed, so the point moves on a circle of that radius;
		// for example (3,4,z) keeps radius 5.
		double distFromZAxis =
				Point.zero.distToPoint(new Point(x,y));

		// Cosine and sine are cast to float, so the new x and y carry float precision even though
		// Point3D stores doubles.
		double newX = (float)Math.cos( Math.toRadians(degrees + startAngle) )
				* distFromZAxis;
		double newY = (float)Math.sin( Math.toRadians(degrees + startAngle) )
				* distFromZAxis;

		return new Point3D(newX,newY,z);
	}

	/**
	 * Scaling is about the origin, not the model's centre: scale(2,2,1) takes (1,-3,5) to
	 * (2,-6,5).
	 */
	public void scale(double x, double y, double z)
	{
		Point3D scaling = new Point3D(x,y,z);

		for ( Vertex vertex : getVertices() )
		{
			Point3D oldPoint = vertex.getPoint();

			Point3D newPoint = scalePoint(oldPoint,scaling);

			vertex.setPoint(newPoint);
		}
	}

	protected Point3D scalePoint(Point3D point, Point3D scaling)
	{
		double x = point.x;
		double y = point.y;
		double z = point.z;

		return new Point3D(
				x*scaling.x,
				y*scaling.y,
				z*scaling.z
		);
	}

	public abstract Model.Vertex[] getVerticesForPolygon();

	//
	// MODEL CLASSES
	//

	public final class Point3D
	{
		//
		// CLASS PROPERTIES
		//

		public final double x, y, z;

		//
		// CONSTRUCTORS
		//

		public Point3D(double x, double y, double z)
		{
			this.x = x;
			this.y = y;
			this.z = z;
		}
	}

	/**
	 * An Edge holds references to the same Vertex objects, so transforming a vertex moves every
	 * edge that uses it.
	 */
	public final class Edge
	{
		//
		// CLASS PROPERTIES
		//

		public final Vertex start;
		public final Vertex end;

		//
		// CONSTRUCTORS
		//

		public Edge(Vertex start, Vertex end)
		{
			this.start = start;
			this.end = end;
		}
	}

	/**
	 * Vertex is an inner class, so each instance belongs to an enclosing Model; the accessors and
	 * every transform read and replace curPoint.
	 */
	public final class Vertex
	{
		//
		// CLASS PROPERTIES
		//

		public final Point3D startPoint;
		protected Point3D curPoint;

		//
		// CONSTRUCTORS
		//

		public Vertex(Point3D point)
		{
			// Both fields start as the same Point3D, whose fields are final; transforms replace
			// curPoint rather than changing it, so startPoint is never affected.
			this.startPoint = point;
			this.curPoint = point;
		}

		//
		// ACCESSORS
		//

		public void setPoint(Point3D point)
		{
			this.curPoint = point;
		}

		public Point3D getPoint()
		{
			return curPoint;
		}

		public double getX()
		{
			return getPoint().x;
		}

		public double getY()
		{
			return getPoint().y;
		}

		public double getZ()
		{
			return getPoint().z;
		}

		//
		// METHODS
		//

		public void resetPoint()
		{
			this.curPoint = startPoint;
		}

	}
}
