package MISC;

import PriviLio.Geometry.Point;
import PriviLio.RandomGenerator;

public class CircularPointCreator implements PointCreator {

	private final double maxDist;
	private final Point center;

	private static RandomGenerator ranGen = new RandomGenerator();

	public CircularPointCreator(Point center, double maxDist) {
		this.center = center;
		this.maxDist = maxDist;
	}

	@Override
	public Point createPoint() {
		// A random angle up to 360 degrees and a random distance up to maxDist give a polar
		// offset from the center.
		double angle = ranGen.nextDouble(360);
		double dist = ranGen.nextDouble(maxDist);
		return center.getPolarOffset(angle, dist);
	}

}
