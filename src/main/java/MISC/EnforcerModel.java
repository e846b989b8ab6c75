/*
 * Builds a flat wireframe ship shape: a centre point and two rings of eight points, with radius 1
 * and radius 0.5, all shifted by 0.2 along x. The constructor must call createPoints,
 * createVertices and createEdges in that order, because each step reads the arrays that the step
 * before it filled. The edges join the ten vertices of getVerticesForPolygon into one closed
 * outline, and two of those vertices also serve as exhaust points.
 */
package MISC;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public class EnforcerModel extends ShipModel
{
    protected Point3D pCenter;
    protected Vertex vCenter;
    
    /**
     * The ring arrays are sized from this value, but getVerticesForPolygon uses indices up to 7,
     * so any value below 8 would break it.
     */
    protected final static int angles = 8;
    protected Point3D[] pCircleFar = new Point3D[angles];
    protected Vertex[] vCircleFar = new Vertex[angles];
    protected Point3D[] pCircleClose = new Point3D[angles];
    protected Vertex[] vCircleClose = new Vertex[angles];

    protected final LinkedList<Vertex> vertices = new LinkedList<Vertex>();
    protected final LinkedList<Edge> edges = new LinkedList<Edge>();
    
    //========================================================================
    public EnforcerModel()
    {
        createPoints();
        createVertices();
        createEdges();
    }
    
    //========================================================================
    protected void createPoints()
    {
        float radius = 1.0f;
        // Every point is moved by (0.2, 0, 0), so the centre ends up at (0.2, 0, 0).
        float offsetX = radius*0.2f;
        Point3D middle = new Point3D(offsetX, 0, 0);
        // Center
        pCenter = new Point3D(0+middle.x, 0+middle.y, 0+middle.z);
        // Circle
        for (int i = 0; i < angles; i++)
        {
            // The angle is in degrees. For example, i = 3 gives 135.
            float angle = 360.0f*(i/(float)angles);
            // For example, i = 2 gives 90 degrees and the far point (0.2 + 0, 1, 0).
            pCircleFar[i] = new Point3D
                ((float)Math.cos(Math.toRadians(angle))*radius+middle.x,
                 (float)Math.sin(Math.toRadians(angle))*radius+middle.y, 0+middle.z);
            // The close ring uses half the radius, so i = 2 gives (0.2, 0.5, 0).
            pCircleClose[i] = new Point3D
                ((float)Math.cos(Math.toRadians(angle))*radius*0.5f+middle.x,
                 (float)Math.sin(Math.toRadians(angle))*radius*0.5f+middle.y, 0+middle.z);
        }
    }

    //========================================================================
    protected void createVertices()
    {
        // The list holds the centre first, then the far and close vertex for each angle in turn,
        // 17 entries in all.
        vertices.add(vCenter = new Vertex(pCenter));
        for (int i = 0; i < angles; i++)
        {
            vertices.add(vCircleFar[i] = new Vertex(pCircleFar[i]));
            vertices.add(vCircleClose[i] = new Vertex(pCircleClose[i]));
        }
    }
    
    //========================================================================
    protected LinkedList<Vertex> getVertices()
    {
        // Returns the live list itself, unlike getEdges, which wraps its list.
        return vertices;
    }
    
    /*   B O   V
     * A     W   I
     *   H       E   
     *     P  *  X
     *   S        Y 
     *  W         W
     * I           Z
     * N            P
    */

    //========================================================================
    public Vertex[] getVerticesForPolygon()
    {
        // The outline runs from the centre around the inner ring. It steps out to the far ring
        // only at indices 3 and 5, which are 135 and 225 degrees, and so forms two points.
        return new Vertex[]
            {vCenter,
             vCircleClose[1],
             vCircleClose[2],
             vCircleFar[3],
             vCircleClose[3],
             vCircleClose[4],
             vCircleClose[5],
             vCircleFar[5],
             vCircleClose[6],
             vCircleClose[7]};
    }
    
    //========================================================================
    public Vertex[] getExhaustVertices()
    {
        // These are the inner-ring vertices at 135 and 225 degrees, right next to the two far
        // points of the outline.
        return new Vertex[]{vCircleClose[3], vCircleClose[5]};
    }
    
    //========================================================================
    /* DESC: Connects the polygon vertices into a closed loop of edges.
     * RET:
     */
    protected void createEdges()
    {
        Vertex[] verticesArray = getVerticesForPolygon();
        int len = verticesArray.length;
        for (int i = 0; i < len; i++)
        {
            Vertex v1 = verticesArray[i];
            // The modulo closes the loop: with 10 vertices, i = 9 joins vCircleClose[7] back to
            // vCenter, giving 10 edges.
            Vertex v2 = verticesArray[(i+1)%len];
            edges.add(new Edge(v1, v2));
        }
    }
    
    //========================================================================
    protected List<Edge> getEdges()
    {
        // Callers get a read-only view of the edge list.
        return Collections.unmodifiableList(edges);
    }
}
