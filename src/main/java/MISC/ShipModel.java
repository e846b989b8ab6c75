/*
 * A ship model that also lists the vertices from which Ship.addTrail emits exhaust dust.
 */
package MISC;

public abstract class ShipModel extends Model {
	
	public abstract Vertex[] getExhaustVertices();
	
}
