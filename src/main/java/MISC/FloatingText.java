/*
 * A visible, non-solid text object drawn at depth 1 that removes itself once its decay timer runs
 * out. getPercentLeft reports the timer's remaining fraction.
 */
package MISC;

import PriviLio.ActionTimer;
import PriviLio.Game;
import PriviLio.Geometry.Point;
import PriviLio.SimpleGameObject;

public class FloatingText extends SimpleGameObject
{
    protected final String text;
    protected final int type;
    protected final ActionTimer decayTimer;
    
    public FloatingText(Game ga, Point position, int type, String text, float decayTime)
    {
        super(ga, position);
        
        this.type = type;
        this.text = text;
        decayTimer = new ActionTimer(decayTime, false);
        
        drawDepth = 1.0f;
        
        setVisible(true);
        setSolid(false);
    }
        
    public void move(double etm)
    {
        super.move(etm);
        // The timer advances by the same etm each step, and the object is marked for removal on
        // the step where it expires.
        if (decayTimer.step(etm)) markForRemoval();
    }
    
    public int getType(){return type;}
    public String getText(){return text;}
    public double getPercentLeft(){return decayTimer.getPercentLeft();}
}
