/*
 * A solid, visible object others can collide with; it runs no collision checks itself.
 */
package PriviLio;

import PriviLio.Geometry.Point;

public class TestObject extends DefaultGameObject {

	public TestObject(Game game, Point pos) {
		super(game, pos);
		this.setSolid(true);
		this.setVisible(true);
		checksCollision= false;
	}
	
}
