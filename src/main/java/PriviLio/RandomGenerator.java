package PriviLio;

import java.util.Random;

/**
 * The random source of the engine. Ranges run from min (inclusive) to max (exclusive), but those
 * of nextInt(min, max) include max; an empty float or double range returns its min.
 */
public class RandomGenerator {
	private final Random random = new Random();

	public Random getRandomSource() {
		return random;
	}

	public boolean nextBoolean() {
		return random.nextBoolean();
	}

	public float nextFloat() {
		return random.nextFloat();
	}

	public float nextFloat(float max) {
		return nextFloat(0, max);
	}

	public float nextFloat(float min, float max) {
		return min + random.nextFloat() * (max - min);
	}

	public double nextDouble(double max) {
		return nextDouble(0, max);
	}

	public double nextDouble(double min, double max) {
		return min + random.nextDouble() * (max - min);
	}

	public int nextInt(int n) {
		return random.nextInt(n);
	}

	public int nextInt(int min, int max) {
		return min + random.nextInt(max - min + 1);
	}
}
