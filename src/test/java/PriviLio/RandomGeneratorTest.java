/*
 * Samples each range 1000 times: float, double and one-argument int ranges exclude their upper
 * bound, while nextInt(1, 4) includes it. Empty ranges return their bound.
 */
package PriviLio;

import static org.junit.jupiter.api.Assertions.*;

import java.util.Set;
import java.util.TreeSet;

import org.junit.jupiter.api.Test;

public class RandomGeneratorTest {
	private final RandomGenerator ranGen = new RandomGenerator();

	@Test
	public void rangesStayWithinTheirBounds() {
		Set<Integer> starTypes = new TreeSet<Integer>();
		for (int i = 0; i < 1000; i++) {
			float f = ranGen.nextFloat(-1, 1);
			// -1 may appear, 1 never.
			assertTrue(f >= -1 && f < 1);
			float g = ranGen.nextFloat(360);
			assertTrue(g >= 0 && g < 360);
			double d = ranGen.nextDouble(2, 5);
			assertTrue(d >= 2 && d < 5);
			// The two-argument form includes max: star types run from 1 to 4.
			starTypes.add(ranGen.nextInt(1, 4));
			int m = ranGen.nextInt(3);
			assertTrue(m >= 0 && m < 3);
		}
		// Equality also proves that nothing outside 1 to 4 was drawn.
		assertEquals(Set.of(1, 2, 3, 4), starTypes);
	}

	@Test
	public void emptyRangesGiveTheirBound() {
		// Callers ask for nextFloat(0) and nextFloat(1, 1).
		assertEquals(0f, ranGen.nextFloat(0));
		assertEquals(1f, ranGen.nextFloat(1, 1));
		assertEquals(0, ranGen.nextInt(1));
	}
}
