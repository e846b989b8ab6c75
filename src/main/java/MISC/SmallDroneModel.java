/*
 * Builds a flat wireframe outline for small drones, chosen by type. createPoints places a center
 * point and two rings of eight points in the z=0 plane, at radius 1 (far) and .5 (close).
 * createVertices wraps every point in a vertex. createEdges joins the vertices of the type's
 * polygon into a closed loop. The constructor must call these three in that order, because each
 * step reads the arrays filled by the one before.
 */
package MISC;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public class SmallDroneModel extends ShipModel {

    // -- Vertices --
    protected Model.Point3D pCenter;
    protected Model.Vertex vCenter;
    protected static final int angles = 8;
    /**
     * The ring arrays share one index, so index i is the same angle on both rings.
     */
    protected Model.Point3D[] pCircleFar = new Model.Point3D[angles];
    protected Model.Vertex[] vCircleFar = new Model.Vertex[angles];
    protected Model.Point3D[] pCircleClose = new Model.Point3D[angles];
    protected Model.Vertex[] vCircleClose = new Model.Vertex[angles];
    // -- Constructor Method --
    protected final int type;
    protected final LinkedList<Model.Vertex> vertices = new LinkedList<>();
    protected final LinkedList<Model.Edge> edges = new LinkedList<>();

    /**
     * type selects a row in getVerticesForPolygon and getExhaustVertices, so only 0, 1 and 2 are
     * valid. Any other value throws ArrayIndexOutOfBoundsException while the edges are built.
     */
    public SmallDroneModel(int t) {
        type = t;
        createPoints();
        createVertices();
        createEdges();
    }

    protected void createPoints() {
        pCenter = new Model.Point3D(0, 0, 0);
        for (int i = 0; i < angles; i++) {
            // Angles step by 45 degrees. For example, i=2 gives 90 degrees, so the far point is
            // (0,1,0) and the close point is (0,.5,0).
            float ang = (i / (float)angles) * 360;
            pCircleFar[i] = new Model.Point3D((float)Math.cos(Math.toRadians(ang)), (float)Math.sin(Math.toRadians(ang)), 0);
            pCircleClose[i] = new Model.Point3D(.5f * (float)Math.cos(Math.toRadians(ang)), .5f * (float)Math.sin(Math.toRadians(ang)), 0);
        }
    }

    protected void createVertices() {
        // The list ends up with 17 vertices: the center, then the far and close vertex interleaved
        // for each angle.
        vertices.add(vCenter = new Model.Vertex(pCenter));
        for (int i = 0; i < angles; i++) {
            vertices.add(vCircleFar[i] = new Model.Vertex(pCircleFar[i]));
            vertices.add(vCircleClose[i] = new Model.Vertex(pCircleClose[i]));
        }
    }

    protected LinkedList<Model.Vertex> getVertices() {
        return vertices;
    }

    public Model.Vertex[] getVerticesForPolygon() {
        // Rows are outlines in drawing order: type 0 is a triangle of far points, type 1 is a
        // five-point shape through the center, and type 2 is a fourteen-point outline.
        Model.Vertex[][] ver = {
                new Model.Vertex[]{vCircleFar[0], vCircleFar[3], vCircleFar[5]},
                new Model.Vertex[]{vCircleFar[7], vCenter, vCircleFar[1], vCircleFar[3], vCircleFar[5],},
                new Model.Vertex[]{vCircleClose[5], vCircleFar[5], vCircleFar[6], vCircleFar[7], vCircleClose[6], vCircleClose[7], vCenter, vCircleClose[1], vCircleClose[2], vCircleFar[1], vCircleFar[2], vCircleFar[3], vCircleClose[3], vCircleFar[4],},};
        return ver[type];
    }

    public Model.Vertex[] getExhaustVertices() {
        Model.Vertex[][] ver = {
                new Model.Vertex[]{vCircleClose[4]},
                new Model.Vertex[]{vCircleClose[4]},
                new Model.Vertex[]{vCircleClose[3], vCircleClose[5]},};
        return ver[type];
    }

    protected void createEdges() {
        Model.Vertex[] ver = getVerticesForPolygon();
        int length = ver.length;
        // The modulo wraps the last vertex back to the first, so an n-vertex outline gives n
        // edges, for example 3 edges for type 0.
        for (int i = 0; i < length; i++)
            edges.add(new Model.Edge(ver[i], ver[(i + 1) % length]));
    }

    protected List<Model.Edge> getEdges() {
        return Collections.unmodifiableList(edges);
    }
}
