/*
 * Builds a flat wireframe in the z = 0 plane: a centre point, eight points on the unit circle and
 * eight on a circle of radius 0.5. The constructor has to run createPoints, createVertices and
 * createEdges in that order, because each step reads the arrays the previous one filled. Edges
 * join only the outer ring, into a closed octagon.
 */
package MISC;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public class TurretModel extends Model
{
	protected Point3D pCenter;
	protected Vertex vCenter;
	/**
	 * Eight points per ring, so the angle step is 45 degrees.
	 */
	protected static final int angles = 8;
	protected Point3D[] pCircleFar = new Point3D[angles];
	protected Vertex[] vCircleFar = new Vertex[angles];
	protected Point3D[] pCircleClose = new Point3D[angles];
	protected Vertex[] vCircleClose = new Vertex[angles];
	
	protected final LinkedList<Vertex> vertices = new LinkedList<Vertex>();
	protected final LinkedList<Edge> edges = new LinkedList<Edge>();

	public TurretModel()
	{
		// Create the points in 3D
		createPoints();
		
		// Create the display vertices
		createVertices();
		
		// Create the edges
		createEdges();
	}

	protected void createPoints()
	{
		pCenter = new Point3D(0, 0, 0);
		
		for (int i = 0; i < angles; i++)
		{
			// Example: i = 2 gives 90 degrees, so the far point is (0, 1) and the close point is
			// (0, 0.5).
			float anglef = 360f * (i / (float)angles);
			pCircleFar[i] = new Point3D(
					(float)Math.cos(Math.toRadians(anglef)),
					(float)Math.sin(Math.toRadians(anglef)),
					0);
			pCircleClose[i] = new Point3D(
					(float)Math.cos(Math.toRadians(anglef)) * 0.5f,
					(float)Math.sin(Math.toRadians(anglef)) * 0.5f,
					0);
		}
	}
		
	protected void createVertices()
	{
		// The list order is the centre first, then the far and close vertices interleaved for each
		// angle.
		vertices.add(vCenter =		new Vertex(pCenter));
		
		for (int i = 0; i < angles; i++)
		{
			vertices.add(vCircleFar[i] =	new Vertex(pCircleFar[i]));
			vertices.add(vCircleClose[i] =	new Vertex(pCircleClose[i]));
		}		
	}
	
	@Override
	protected LinkedList<Vertex> getVertices()
	{
		return vertices;
	}
	
	public Vertex[] getVerticesForPolygon()
	{
		return
		new Vertex[]
		{
				vCircleFar[0],
				vCircleFar[1],
				vCircleFar[2],
				vCircleFar[3],
				vCircleFar[4],
				vCircleFar[5],
				vCircleFar[6],
				vCircleFar[7]
		};
	}
	
	@Override
	protected void createEdges()
	{
		Vertex[] verts = getVerticesForPolygon();
		
		int l = verts.length;
		
		for (int i = 0; i < l; i++)
		{
			Vertex v1 = verts[i];
			// The modulo closes the loop: vertex 7 links back to vertex 0.
			Vertex v2 = verts[(i + 1) % l];
			edges.add(new Edge(v1, v2));
		}
		
	}
		
	@Override
	protected List<Edge> getEdges()
	{
		// Callers get a read-only view of the edge list.
		return Collections.unmodifiableList(edges);
	}	
}
