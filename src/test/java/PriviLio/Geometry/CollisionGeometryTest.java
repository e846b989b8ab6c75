/*
 * Checks lineIntersects of a circle of radius 1 and a 2 x 2 rectangle, both built at the origin,
 * against segments that cross, touch, miss or stop short, and checks that getSides gives four
 * sides joined end to start.
 */
package PriviLio.Geometry;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

/**
 * The shape tests that SimpleGameObject's swept collision check makes along an object's path.
 */
public class CollisionGeometryTest {
	private final Circle circle = new Circle(new Point(0, 0), 1);
	private final Rectangle rect = new Rectangle(new Point(0, 0), 2, 2);

	private static LineSegment seg(double x1, double y1, double x2, double y2) {
		return new LineSegment(new Point(x1, y1), new Point(x2, y2));
	}

	@Test
	public void segmentCrossesTouchesAndMissesCircle() {
		assertTrue(circle.lineIntersects(seg(-3, 0.5, 3, 0.5)));
		// y = 1 only touches the circle of radius 1, and counts as a hit.
		assertTrue(circle.lineIntersects(seg(-3, 1, 3, 1)));
		assertFalse(circle.lineIntersects(seg(-3, 1.5, 3, 1.5)));
		// A path that ends before the circle misses it.
		assertFalse(circle.lineIntersects(seg(-5, 0, -2, 0)));
	}

	@Test
	public void segmentCrossesTouchesAndMissesRectangle() {
		assertTrue(rect.lineIntersects(seg(-3, 0.5, 3, 0.5)));
		assertTrue(rect.lineIntersects(seg(1, -3, 1, 3)));
		assertTrue(rect.lineIntersects(seg(2, 0, 1, 1)));
		assertFalse(rect.lineIntersects(seg(-3, 2, 3, 2)));
		assertFalse(rect.lineIntersects(seg(-5, 0, -2, 0)));
	}

	@Test
	public void rectangleSidesCloseTheOutline() {
		LineSegment[] sides = rect.getSides();
		assertEquals(4, sides.length);
		// Index 3 wraps to 0, so the last side must end where the first starts.
		for (int i = 0; i < 4; i++)
			assertEquals(sides[i].end, sides[(i + 1) % 4].start);
	}
}
