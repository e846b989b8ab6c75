/*
 * Builds a fixed flat shape at z = 0: a center, three points on the unit circle and three at half
 * radius, wrapped as vertices, with the outer three joined into a closed triangle of edges. The
 * constructor must run points, then vertices, then edges, since each step reads the arrays the
 * previous one filled.
 */
package MISC;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public class ArrowModel extends Model
{
	//hard-coded stuff.
	protected Point3D pCenter;
	protected Vertex vCenter;
	
	protected static final int angles= 3;
	protected Point3D[] pCircleFar = new Point3D[angles];
	protected Vertex[] vCircleFar = new Vertex[angles];
	protected Point3D[] pCircleClose = new Point3D[angles];
	protected Vertex[] vCircleClose = new Vertex[angles];
	
	protected final LinkedList<Vertex> vertices = new LinkedList<Vertex>();
	protected final LinkedList<Edge> edges	= new LinkedList<Edge>();
	
	public ArrowModel()
	{
		createPoints();
		createVertices();
		createEdges();
	}

	protected void createPoints() 
	{
		pCenter = new Point3D(0,0,0);
		for(int i=0;i<angles;i++)
		{
			// With angles = 3 this gives 0, 120 and 240 degrees, so the far points form an
			// equilateral triangle of radius 1.
			float angle = (360f*(i/(float)angles));
			//change from polar to cartesian coordinates.
			pCircleFar[i] = new Point3D((float)Math.cos(Math.toRadians(angle)),(float)Math.sin(Math.toRadians(angle)),0);
			pCircleClose[i] = new Point3D((float)Math.cos(Math.toRadians(angle))*.5f
					,(float)Math.sin(Math.toRadians(angle))*.5f,0);
		}
	}

	protected void createVertices() 
	{
		// Seven vertices result: center first, then each far vertex followed by its close one.
		vertices.add(vCenter = new Vertex(pCenter));
		for (int i=0;i<angles;i++)
		{
			vertices.add(vCircleFar[i]=new Vertex(pCircleFar[i]));
			vertices.add(vCircleClose[i]=new Vertex(pCircleClose[i]));
		}
	}

	protected LinkedList<Vertex> getVertices() {return vertices;}

	@Override
	public Vertex[] getVerticesForPolygon() 
	{
		return new Vertex[] {vCircleFar[0],vCircleFar[1],vCircleFar[2]};
	}

	protected void createEdges() 
	{
		Vertex[] verts = getVerticesForPolygon();
		int length=verts.length;
		for (int i=0;i<length;i++)
		{
			Vertex cur  = verts[i];
			// The modulo wraps index 3 back to 0, so three vertices give three edges closing the
			// triangle.
			Vertex next = verts[(i + 1) % length];
			edges.add(new Edge(cur,next));
		}
	}

	protected List<Edge> getEdges() {return Collections.unmodifiableList(edges);}
}
