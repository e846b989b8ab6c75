/*
 * Builds a flat ship outline from two rings of eight points each, radius 1 and 0.5, around a
 * centre shifted 0.2 along x. The constructor runs createPoints, createVertices and createEdges in
 * that order: vertices wrap the points, and edges join the vertices chosen by
 * getVerticesForPolygon. The outline is a closed ten-vertex loop drawn mostly on the inner ring,
 * with two corners pushed out to the outer ring at indices 3 and 5. The inner-ring points at those
 * two indices are returned as exhaust vertices.
 */
package MISC;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public class MineLayerModel extends ShipModel {

    /** FIELDS */
       
    // Center point of the model
    protected Point3D
            pCenter;


    // Vertex created from the center point
    protected Vertex
            vCenter;
    
    /**
     * Points per ring; index i lies at 360 * i / 8 degrees, so neighbouring indices are 45 degrees
     * apart.
     */
    protected static final int angles = 8;    
    
    // Points and vertices on the outer and inner circle
    protected Point3D[] pCircleFar = new Point3D[ angles ],
              pCircleClose = new Point3D[ angles ];
    
    protected Vertex[] vCircleFar = new Vertex[ angles ], 
    				   vCircleClose = new Vertex[ angles ];
    

    // All vertices of the model
    protected final LinkedList<Vertex> vertices = new LinkedList<Vertex>();

    

    // The edges holding the Vertex objects as end-points.
    protected final LinkedList<Edge> edges = new LinkedList<Edge>();




/*****************************************************************
 * CONSTRUCTORS
 */

    public MineLayerModel() {

        createPoints();  
        createVertices();
        createEdges();

    }




/*****************************************************************
 * INITIALIZE
 */
    
    @Override
	protected void createPoints() {
    	
    	// Offset applied to the center and all circle points.
        Point3D offset = new Point3D( .2f, 0f, 0f  );

        pCenter = new Point3D( 0 + offset.x, 0 + offset.y, 0 + offset.z);

        for ( int i = 0 ; i < angles ; i++ ) {
        	// Example: i = 3 gives 135 degrees, so the far point is (cos 135 + 0.2, sin 135) ≈
        	// (-0.507, 0.707) and the close point ≈ (-0.154, 0.354).
        	float angle = ( 360f * ( (float) i / angles ) ) ;
            pCircleFar[ i ] = new Point3D( 1 * (float) Math.cos( Math.toRadians( angle ) ) + offset.x, 
                                  		   1 * (float) Math.sin( Math.toRadians( angle ) ) + offset.y, 
                                  		   0 + offset.z  );
            pCircleClose[ i ] = new Point3D( .5f * (float) Math.cos( Math.toRadians( angle ) ) + offset.x, 
                                  		   .5f * (float) Math.sin( Math.toRadians( angle ) ) + offset.y, 
                                  		   0 + offset.z  );
        }
        
	}

	@Override
	protected void createVertices() {
		
		// The centre comes first, then far and close vertices alternate for each angle, giving 17
		// entries; the arrays and the list share the same Vertex objects.
		vertices.add( vCenter = new Vertex( pCenter ) );
		
		for ( int i = 0 ; i < angles ; i++ ) {
			vertices.add( vCircleFar[ i ] = new Vertex(  pCircleFar[ i ] ) );
			vertices.add( vCircleClose[ i ] = new Vertex(  pCircleClose[ i ] ) );
		}
				
	}

	@Override
	protected LinkedList<Vertex> getVertices() {
		
		// Returns the live list, not a read-only view as getEdges does.
		return this.vertices;
		
	}

	@Override
	protected void createEdges() {
		
		Vertex[] verticesForPolygon = getVerticesForPolygon();
		
		// Joins each polygon vertex to the next, and through the modulo the last back to the
		// first, so ten vertices yield ten edges in a closed loop.
		for ( int i = 0, length = verticesForPolygon.length ; i < length ; i++ ) {
			Vertex v1 = verticesForPolygon[ i ];
			Vertex v2 = verticesForPolygon[ ( i + 1 ) % length ];
			edges.add( new Edge( v1, v2 ) ); 
		}
		
	}
	
	@Override
	protected List<Edge> getEdges() {
		
		// Callers get a read-only view that still reflects later changes to edges.
		return Collections.unmodifiableList( edges );
		
	}

	@Override
	public Vertex[] getVerticesForPolygon() {
		// createEdges connects neighbours in this order. The outer points at 3 and 5 stick out
		// between inner ones: close 2 to far 3 to close 3, and close 5 to far 5 to close 6.
		return new Vertex[] {				 
				vCircleClose[ 0 ] , 
				vCircleClose[ 1 ] ,	
				vCircleClose[ 2 ] ,			
				vCircleFar[ 3 ] ,
				vCircleClose[ 3 ] , 
				vCircleClose[ 4 ] ,	
				vCircleClose[ 5 ] ,			
				vCircleFar[ 5 ] ,
				vCircleClose[ 6 ] ,	
				vCircleClose[ 7 ] 	};		
	}
	
	@Override
	public Vertex[] getExhaustVertices(){

		// Both exhaust points are inner-ring vertices, each next to one of the two outer corners
		// in the polygon.
		return new Vertex[] { vCircleClose[ 3 ], vCircleClose[ 5 ] };
	}


}
