/*
 * Builds a flat eight-pointed star from two rings of eight points each, radius 1 and 0.5, around a
 * centre shifted 0.2 along x. The constructor must run createPoints, createVertices and
 * createEdges in that order. Vertices wrap the points, and edges join, in order, the vertices
 * returned by getVerticesForPolygon. The polygon alternates between the inner and outer ring at
 * every angle, which gives the star its eight points. Exhaust vertices are taken from the inner
 * ring.
 */
package MISC;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public class MineModel extends ShipModel {

    /** FIELDS */
       
    // Center point of the model
    protected Point3D
            pCenter;


    // Vertex created from the center point
    protected Vertex
            vCenter;
    
    /**
     * Points per ring; index i sits at 360 * i / 8 degrees, so neighbouring indices are 45 degrees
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

    public MineModel() {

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
        	// Example: i = 1 gives 45 degrees, so the far point is (0.707 + 0.2, 0.707) ≈ (0.907,
        	// 0.707); i = 2 gives 90 degrees and a close point of (0.2, 0.5).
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
		
		// The centre comes first, then far and close vertices alternate for each angle, 17 entries
		// in all; the arrays and the list hold the same Vertex objects.
		vertices.add( vCenter = new Vertex( pCenter ) );
		
		for ( int i = 0 ; i < angles ; i++ ) {
			vertices.add( vCircleFar[ i ] = new Vertex(  pCircleFar[ i ] ) );
			vertices.add( vCircleClose[ i ] = new Vertex(  pCircleClose[ i ] ) );
		}
				
	}

	@Override
	protected LinkedList<Vertex> getVertices() {
		
		return this.vertices;
		
	}

	@Override
	protected void createEdges() {
		
		Vertex[] verticesForPolygon = getVerticesForPolygon();
		
		// The modulo wraps the last index to 0, so eight vertices give eight edges, the last
		// running from the outer point at 7 back to the inner point at 0.
		for ( int i = 0, length = verticesForPolygon.length ; i < length ; i++ ) {

			Vertex v1 = verticesForPolygon[ i ];
			
			Vertex v2 = verticesForPolygon[ ( i + 1 ) % length ];
			
			edges.add( new Edge( v1, v2 ) ); 
		}
		
	}
	
	@Override
	protected List<Edge> getEdges() {
		
		// Read-only view; it still reflects the edges list.
		return Collections.unmodifiableList( edges );
		
	}
	
	/**
	 * @return The exhaust vertices are in positions 0 & 1, respectively.
	 */
	@Override
	public Vertex[] getExhaustVertices(){

		// These inner-ring points at indices 3 and 5 are in the vertex list but are not polygon
		// corners; the polygon uses the outer points at those indices.
		return new Vertex[] { vCircleClose[ 3 ], vCircleClose[ 5 ] };
	}

	@Override
	public Vertex[] getVerticesForPolygon() {
		
		// Even indices come from the inner ring and odd ones from the outer ring, so consecutive
		// corners alternate between radius 0.5 and 1.
		return new Vertex[] {		
				/*Bottom*/			vCircleClose[ 0 ] , 
				/*Bottom-Right*/	vCircleFar[ 1 ],
				/*Right*/			vCircleClose[ 2 ],
				/*Top-Right*/		vCircleFar[ 3 ],
				/*Top*/				vCircleClose[ 4 ],
				/*Top-Left*/		vCircleFar[ 5 ],
				/*Left*/			vCircleClose[ 6 ],
				/*Bottom-Left*/		vCircleFar[ 7 ]					
				};
	}


}
