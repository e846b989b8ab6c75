package MISC;

import PriviLio.ActionTimer;
import PriviLio.CircularCollisionZone;
import PriviLio.DefaultGameObject;
import PriviLio.GameExtra.QuickSpark;
import PriviLio.GameObject;
import PriviLio.Geometry.Point;
import PriviLio.MovementModule;
import PriviLio.View;

import java.util.Collection;

public class Asteroid extends DefaultGameObject implements HealthModule.HealthSource
{
	protected HealthModule hModule = new HealthModule(this,10,3);

	/**Timer object that triggers a bit of dust to appear behind this object.*/
	protected ActionTimer trailTimer = new ActionTimer(.15f,true);

	/**The speed this object rotates around its center.*/
	protected float rotSpeed;

	/**Game that this object is being held in.*/
	protected final MISCGame ma;

	/**Creates an asteroid outside the view that moves toward a point near the view's center at the given speed.*/
	public Asteroid(MISCGame ma, float speed)
	{
		super(ma);
		this.ma=ma;
		this.setSolid(true);
		this.setVisible(true);
		this.checksCollision=true;
		
		this.colZone = new CircularCollisionZone(this,.035f);
		
		// Picks a random spin, both direction and speed, scaled by 180.
		this.rotSpeed=ranGen.nextFloat(-1, 1)*180;
		View bounds = ma.getBounds();

		float angle=ranGen.nextFloat(360);
		// Starts 1.5 from the view centre and aims at a random point within .5 of it, so paths
		// cross the view without all meeting at the centre.
		Point outerPoint = bounds.getCenter().getPolarOffset(angle, 1.5);
		
		float angle2=ranGen.nextFloat(360);

		Point center = bounds.getCenter();
		Point innerPoint = center.getPolarOffset(angle2, .5);

		this.setPos(outerPoint);

		angle = (float) outerPoint.angleToPoint(innerPoint);
		MovementModule.accelerate(this, angle, speed);
	}

	public Collection<Class> getCollisionClasses()
	{
		Collection<Class> col= super.getCollisionClasses();
		col.add(Ship.class);return col;
	}
	
	public void collision(GameObject ob2)
	{
		//Damage a ship that runs into this asteroid, then break apart.
		if(ob2 instanceof Ship)
		{
			Ship ship = (Ship)ob2;
			final float strength=2;
			// Damage scales with the asteroid's remaining health.
			ship.takeDamage(this, .25f*hModule.getHealth());

			// Sparks and flame appear at the midpoint between the two objects.
			Point middle = this.getPos().getPointSum(ob2.getPos()).getPointProduct(.5);
			int sparks = 10;
			for (int i=0;i<sparks;i++)
			{
				float radius = ranGen.nextFloat(.35f, .5f);
				float speed  = ranGen.nextFloat(.5f, 1f);
				QuickSpark spark = new QuickSpark(ga,middle,radius,speed,ga.getBounds());
				spark.setRelativeMovement(this,.5f);
				spark.updateAngle();
				spark.setType(0);
				ga.addObject(spark);
			}

			int flames= 1;
			for (int i=0;i<flames;i++)
			{
				float explosAngle = ranGen.nextFloat(360);
				float explosDist  = ranGen.nextFloat(.05f);
				float scale = .075f;
				float minSize = scale*.15f;
				float maxSize = scale*3.5f;
				// Asteroids with a bounding radius over .02 use explosion variant 1, smaller ones
				// variant 0.
				boolean blue = (getBoundingCircle().radius>.02f)?true:false;
				ga.addObject(new SimpleExplosion(ga,middle,minSize,scale,maxSize, MISCDrawer.YELLOW, false,blue?1:0));
			}
			
			// kill spawns the dust and parts, so a collision breaks the asteroid the same way as
			// being destroyed.
			this.kill();
		}
	}

	public HealthModule getHealthModule() {return this.hModule;}

	/**Creates some dust when this asteroid is cracked.*/
	public void crack(GameObject dealer)
	{
		createTrail(.1f);//create some demolition dust :).
	}

	public void destroy(GameObject dealer)
	{
		kill();
	}
	
	public void kill()
	{
		super.kill();
		int totalDust=6;
		for (int i=0;i<totalDust;i++)
			createTrail(.15f);
		
		// Four parts are created, indexed 0 to 3, on every kill.
		int dropAstroids = 4;
		for (int i=0;i<dropAstroids;i++)
			ma.addObject(new AsteroidPart(ma,this,i));
	}

	public void move(double delta)
	{
		super.move(delta);
		angle += rotSpeed*delta;
		
		//add in trail behind dust.
		if(trailTimer.step(delta) == true)
			createTrail(.05f);
		
		//Destroy astroid if it move beyond the game.
		if (this.distToPoint(Point.zero) > 2)
			this.markForRemoval();
	}
	
	protected void createTrail(float speed)
	{
		float offsetAngle = ranGen.nextFloat(360);
		float dustSpeed = ranGen.nextFloat(speed);
		// Dust starts .01 from the centre in the direction it is pushed.
		Point start = getPos().getPolarOffset(offsetAngle, (float)(1e-2));
		AsteroidDust toAdd = new AsteroidDust(ma,start,1,2.5f);
		toAdd.push(offsetAngle, dustSpeed);
		toAdd.setRotationSpeed(ranGen.nextFloat(1,1)*72);
		toAdd.setDrawDepth(.75f);
		ma.addObject(toAdd);
	}
}
