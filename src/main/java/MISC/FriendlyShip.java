package MISC;

import PriviLio.GameExtra.HealthBar;
import PriviLio.Geometry.Point;

import java.awt.Color;

/**
 * Abstract base class for all friendly ships.
 * Defines the look and behaviors that all friendly
 * ships should have.
 */
public abstract class FriendlyShip extends Ship
{
    protected final MISCGame ma;
    
    public FriendlyShip(MISCGame ma, Point position, double size, float maxHealth)
    {
        super(ma, position, size, 3, maxHealth);
        
        this.ma = ma;
    }

    @Override
    public void onSpawn()
    {
        super.onSpawn();
        
        // The bar is three times the ship size wide and sits 1.5 sizes off the ship along y.
        HealthBar hb = new HealthBar(ma, this, getSize()*3, 0.01f);
        hb.setBackColor(new Color(0.0f, 0.0f, 0.0f, 0.1f));
        hb.setOffset(new Point(0, -size*1.5));
        hb.setColorBlender(hbBlenders[0]);
        // The border is the ship's first color at alpha 192 out of 255.
        hb.setBorderColor(MISCDrawer.createTransparentColor(getColor(0), 192));
        ga.addObject(hb);
    }
}
