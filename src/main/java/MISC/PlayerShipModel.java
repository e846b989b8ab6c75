/*
 * Builds a wireframe outline for a player ship: six evenly spaced points on a unit circle, six
 * more at half that radius, and a center point. Each point is wrapped in a vertex. The outline
 * polygon is a triangle made from every second outer vertex, and exhaust comes from the center.
 */
package MISC;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

/**
 * A ship model and outline class for a {@link MISC.PlayerShip}.
 *
 */
public class PlayerShipModel extends ShipModel {

	protected Point3D pCenter;	//center point
	protected Vertex vCenter;
	//circular points, outer circle
	protected final static int angles = 6;	//the number of points on each circle
	protected Point3D[] pCircleFar = new Point3D[angles];
	protected Vertex[] vCircleFar = new Vertex[angles];
	//circular points, inner circle
	protected Point3D[] pCircleClose = new Point3D[angles];
	protected Vertex[] vCircleClose = new Vertex[angles];
	
	protected final LinkedList<Vertex> vertices = new LinkedList<Vertex>();
	protected final LinkedList<Edge> edges = new LinkedList<Edge>();
	
	/**
	 * Creates a new ship model outline.
	 */
	public PlayerShipModel() {
		//call methods to fill lists
		createPoints();
		createVertices();
		createEdges();
	}
	
	@Override
	protected void createPoints() {
		pCenter =  new Point3D(0d, 0d, 0d);
		for(int i = 0; i < PlayerShipModel.angles; i++) {
			// With 6 angles, i runs 0..5 and gives 0, 60, 120, 180, 240 and 300 degrees.
			float a = 360f * (i / (float)PlayerShipModel.angles);	//angle
			pCircleFar[i] =  new Point3D((float) Math.cos(Math.toRadians(a)), (float) Math.sin(Math.toRadians(a)), 0);
			pCircleClose[i] =  new Point3D((float) Math.cos(Math.toRadians(a)) * 0.5f, (float) Math.sin(Math.toRadians(a)) * 0.5f, 0);
		}
	}

	@Override
	protected void createVertices() {
		vertices.add( vCenter = new Vertex(pCenter) );
		for(int i = 0; i < PlayerShipModel.angles; i++) {
			vertices.add( vCircleFar[i] = new Vertex(pCircleFar[i]) );
			vertices.add( vCircleClose[i] = new Vertex(pCircleClose[i]) );
		}
	}
	
	@Override
	protected LinkedList<Vertex> getVertices() { return vertices; }

	@Override
	public Vertex[] getVerticesForPolygon() {
		// Outer indices 0, 2 and 4 sit at 0, 120 and 240 degrees, which forms an equilateral
		// triangle.
		return new Vertex[] {
				vCircleFar[0], vCircleFar[2], vCircleFar[4]
		};
	}

	@Override
	public Vertex[] getExhaustVertices() {
		return new Vertex[] {
				vCenter
		};
	}
	@Override
	protected void createEdges() {
		Vertex[] points = getVerticesForPolygon();
		int l = points.length;
		for(int i = 0; i < l; i++) {
			Vertex v1 = points[i];
			// The modulo wraps the last vertex back to the first, so the triangle gets the closed
			// edges 0-2, 2-4 and 4-0.
			Vertex v2 = points[(i+1) % l];
			edges.add(new Edge(v1, v2));
		}
	}
	
	@Override
	protected List<Edge> getEdges() { return Collections.unmodifiableList(edges); }
}
