/*
 * Gives the color at any position along a set of colors placed at chosen positions, as in a
 * gradient. getColor finds the nearest stop on each side and mixes red, green, blue and alpha
 * linearly by distance. Positions beyond every stop take the color of the nearest end stop. Stops
 * may be added in any order.
 */
package PriviLio.Java2D;

import java.awt.Color;
import java.util.LinkedList;

public class ColorBlender
{
    public ColorBlender()
    {

    }
    public ColorBlender(Color col, double pos)
    {
        addColor(col,pos);
    }
    /**
     * Colors and positions are paired by index, and extra entries in the longer array are ignored.
     */
    public ColorBlender(Color[] colors, double[] positions)
    {
        int listsize = Math.min(colors.length, positions.length);
        for (int i = 0; i < listsize; i++)
        {
            addColor(colors[i],positions[i]);
        }
    }
    public void addColor(Color col, double pos)
    {
        pcList.add(new PositionedColor(col,pos));
    }
    LinkedList<PositionedColor> pcList = new LinkedList<PositionedColor>();
    /**
     * Finds the stop with the largest position not above pos, or the smallest position of all if
     * every stop lies above pos. E.g. with stops 5, 1, 3 and pos 4, it starts at 5, drops to 1,
     * then rises to 3.
     */
    PositionedColor getPreviousColor(double pos)
    {
        PositionedColor prevPos = null;
        for (PositionedColor col : pcList)
        {
            if (prevPos == null)
                prevPos = col;
            else if (prevPos.getPosition() > pos)
            {
                if (col.getPosition() < prevPos.getPosition())
                    prevPos = col;
            }
            else if (col.getPosition() <= pos)
            {
                if (col.getPosition() > prevPos.getPosition())
                    prevPos = col;
            }
        }
        return prevPos;
    }
    /**
     * Mirror of getPreviousColor: the smallest position not below pos, or the largest of all if
     * every stop lies below.
     */
    PositionedColor getNextColor(double pos)
    {
        PositionedColor nextPos = null;
        for (PositionedColor col : pcList)
        {
            if (nextPos == null)
                nextPos = col;
            else if (nextPos.getPosition() < pos)
            {
                if (col.getPosition() > nextPos.getPosition())
                    nextPos = col;
            }
            else if (col.getPosition() >= pos)
            {
                if (col.getPosition() < nextPos.getPosition())
                    nextPos = col;
            }
        }
        return nextPos;
    }
    public Color getColor(double pos)
    {
        PositionedColor prevPos = getPreviousColor(pos);
        PositionedColor nextPos = getNextColor(pos);

        // Both sides give the same stop when pos sits on a stop or lies outside all stops, so no
        // mixing is needed.
        if(prevPos == nextPos)
            return prevPos.getColor();

        double prevDou = Math.abs(prevPos.getPosition()-pos);
        double nextDou = Math.abs(nextPos.getPosition()-pos);
        // Weight of the previous stop. Stops at 0 and 1 with pos 0.25 give 0.75 / (0.75 + 0.25) =
        // 0.75, so the result is three quarters the previous color.
        double newPos = nextDou / (nextDou+prevDou);
        Color pc = prevPos.getColor();
        Color nc = nextPos.getColor();
        double r = newPos*pc.getRed() + (1-newPos)*nc.getRed();
        double g = newPos*pc.getGreen() + (1-newPos)*nc.getGreen();
        double b = newPos*pc.getBlue() + (1-newPos)*nc.getBlue();
        double a = newPos*pc.getAlpha() + (1-newPos)*nc.getAlpha();
        // Channels are scaled into the 0 to 1 float range that this Color constructor takes.
        return new Color((float)r/255.0f,(float)g/255.0f,(float)b/255.0f,(float)a/255.0f);
    }
    private final class PositionedColor
    {
        private final double position;
        private final Color color;
        public PositionedColor(Color color, double position)
        {
            this.color = color;
            this.position = position;
        }
        public Color getColor()
        {
            return color;
        }
        public double getPosition()
        {
            return position;
        }
    }
}
