/*
 * Follows a Scrap and keeps leaving Dust behind it. The constructor registers the trail as an
 * attachment and fires the trail timer at once. updateAttachment moves the trail with its holder
 * and removes it when the holder dies.
 */
package MISC;

import PriviLio.Action;
import PriviLio.Attachment;
import PriviLio.Game;
import PriviLio.GameExtra.Scrap;
import PriviLio.HasAttachments;
import PriviLio.SimpleGameObject;

public class FireTrail extends SimpleGameObject implements Attachment
{
    protected Action defaultTrailTimer = new Action()
        {
            public void performAction()
            {
                double speed = target.getMoveSpeed();
                // The timer schedules itself again with an interval of 1/(12.5*speed). A speed of
                // 0.4 gives 0.2 seconds, so faster scrap leaves denser dust.
                timeline.addTimer(1.0/(12.5*speed), this);
                
                // Dust size follows the target's remaining fraction, so the puffs shrink as the
                // target runs down.
                float size = (float)(1.0*target.getPercentLeft());
                Dust dust = new Dust(ga, getPos(), size, 0.25f);
                double angle = target.getMoveAngle();
                // Each puff is pushed along the target's heading at a third of its speed.
                dust.push(angle, speed/3);
                dust.setType(Dust.TYPE_SHOT5);
                dust.setAngle(angle);
                ga.addObject(dust);
            }
        };
    
    protected final Scrap target;
    
    public FireTrail(Game ma, Scrap target)
    {
        super(ma);
        this.target = target;
        
        setSolid(false);
        setVisible(true);
        
        timeline.addTimer(0.0, defaultTrailTimer);
        target.addAttachment(this);
    }
    
    public void updateAttachment(HasAttachments holder, Event event)
    {
        if (event == Event.Moved) setPos(holder.getPos());
        if (event == Event.Death) markForRemoval();
    }
}
