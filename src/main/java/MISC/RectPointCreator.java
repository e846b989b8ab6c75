/*
 * Produces random points inside a rectangle that is shrunk by the border on every side. Each call
 * draws x and y separately from one generator shared by all instances.
 */
package MISC;

import PriviLio.Geometry.Point;
import PriviLio.RandomGenerator;
import PriviLio.View;

/**
 * Implements a PointCreator that creates points within a fixed area.
 *
 */

public class RectPointCreator implements PointCreator {
    private final Point upperLeft;
    private final Point lowerRight;
    private final float border;

    private static RandomGenerator ranGen = new RandomGenerator();

    public RectPointCreator(Point upperLeft, Point lowerRight, float border) {
        this.upperLeft = upperLeft;
        this.lowerRight = lowerRight;
        this.border = border;
    }

    /**
     * The view's minimum corner becomes upperLeft and its maximum corner becomes lowerRight.
     */
    public RectPointCreator(View v, float border) {
        this.upperLeft = new Point(v.getXMin(), v.getYMin());
        this.lowerRight = new Point(v.getXMax(), v.getYMax());
        this.border = border;
    }

    @Override
    public Point createPoint() {
        // For example, bounds from 0 to 1 with a border of 0.1 narrow the x range to 0.1 through
        // 0.9.
        double x = ranGen.nextDouble(upperLeft.x + border, lowerRight.x - border);
        double y = ranGen.nextDouble(upperLeft.y + border, lowerRight.y - border);
        return new Point(x, y);
    }
}
