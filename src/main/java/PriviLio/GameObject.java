package PriviLio;

import PriviLio.Geometry.LineSegment;
import PriviLio.Geometry.Point;

/**
 * Everything that lives in a game: the GameState steps it, draws it in draw-depth order and
 * takes it out once it is marked for removal.
 */
public interface GameObject {
	void step(double delta);

	void postStep(double delta);

	Point getPos();

	Point getOldPos();

	double getX();

	double getY();

	void setX(double x);

	void setY(double y);

	double getAngle();

	boolean isSolid();

	boolean isVisible();

	float getDrawDepth();

	CollisionZone getCollisionZone();

	boolean lineIntersects(LineSegment seg);

	void markForRemoval();

	boolean isMarkedForRemoval();

	void kill();

	/**
	 * Called by the GameState when the object is added; a removal mark made after this stands.
	 */
	void onAdd();

	/**
	 * Called by the GameState when the object enters the game.
	 */
	void onSpawn();

	/**
	 * Called by the GameState when the object has left the game.
	 */
	void onCleanup();

	/**
	 * Seconds stepped since the object last entered the game.
	 */
	double getAge();

	boolean isInGame();
}
