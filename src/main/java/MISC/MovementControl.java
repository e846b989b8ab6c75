/*
 * Turns ShipControls direction presses into acceleration of a Moves owner, one step per call to
 * step(dt). Each subclass reads the presses in a different frame: the owner's facing, its velocity
 * heading, or fixed axes. One subclass instead turns with left and right and thrusts along its new
 * angle.
 */
package MISC;

import PriviLio.Geometry.GeoCalcModule;
import PriviLio.Geometry.Point;
import PriviLio.MovementModule;
import PriviLio.Moves;

public abstract class MovementControl
{
	protected final Moves owner;
	protected final ShipControls control;

	public MovementControl(Moves owner, ShipControls control)
	{
		super();
		this.owner = owner;
		this.control = control;
	}

	public abstract void step(double dt);

	public static final class strafeMove2 extends MovementControl
	{
		private final double maxAcc;

		public strafeMove2(
				Moves owner, ShipControls control, double maxAcc)
		{
			super(owner, control);
			this.maxAcc = maxAcc;
		}

		@Override
		public void step(double dt)
		{
			// Up adds 1 and down subtracts 1 here, the reverse of Absolute. Opposite presses
			// cancel, and with no net direction the step returns without accelerating.
			int strafeUpDownDirection = 0;
			int strafeLeftRightDirection = 0;

			if (control.isLeftPressed())
				strafeLeftRightDirection--;
			if (control.isRightPressed())
				strafeLeftRightDirection++;
			if (control.isUpPressed())
				strafeUpDownDirection++;
			if (control.isDownPressed())
				strafeUpDownDirection--;
			if (strafeUpDownDirection == 0 && strafeLeftRightDirection == 0)
				return;

			// The push grows with frame length: maxAcc 10 and dt 0.02 give 0.2.
			double ac = maxAcc*dt;
			// Arguments go in as (up/down, left/right), so the forward presses supply the first
			// coordinate. The angle found is then added to the owner's facing, making the push
			// relative to where the owner points.
			double givenAngle =
					GeoCalcModule.angleBetweenPoints
							(0, 0, strafeUpDownDirection, strafeLeftRightDirection);
			double angleMove = owner.getAngle() + givenAngle;

			MovementModule.accelerate(owner, angleMove, ac);
		}
	}

	public static final class Strafe extends MovementControl
	{
		private final double maxAcc;

		public Strafe(
				Moves owner, ShipControls control, double maxAcc)
		{
			super(owner, control);
			this.maxAcc = maxAcc;
		}

		@Override
		public void step(double dt)
		{
			double ac = maxAcc*dt;
			// The heading comes from the current velocity, not the owner's angle, and is read once
			// before any push, so every press this step uses the same heading.
			double angleHead =
					Point.zero.angleToPoint( owner.getVel() );

			if (control.isLeftPressed())
			{
				MovementModule.accelerate(owner, angleHead-90, ac );
			}
			if (control.isRightPressed())
			{
				MovementModule.accelerate(owner, angleHead+90, ac );
			}
			if (control.isUpPressed())
			{
				MovementModule.accelerate(owner, angleHead, ac );
			}
			if (control.isDownPressed())
			{
				// Down pushes with a negative magnitude along the heading instead of turning the
				// angle by 180.
				MovementModule.accelerate(owner, angleHead, -ac);
			}
		}
	}

	public static final class Absolute extends MovementControl
	{
		private final double maxAcc;

		public Absolute(Moves owner, ShipControls control, double maxAcc)
		{
			super(owner, control);
			this.maxAcc = maxAcc;
		}

		@Override
		public void step(double dt)
		{
			int upDownDirection = 0;
			int leftRightDirection = 0;

			if (control.isLeftPressed())
				leftRightDirection--;
			if (control.isRightPressed())
				leftRightDirection++;
			// Up subtracts here, the opposite of strafeMove2, so the second coordinate grows with
			// down presses.
			if (control.isUpPressed())
				upDownDirection--;
			if (control.isDownPressed())
				upDownDirection++;
			if (leftRightDirection == 0 && upDownDirection == 0)
				return;

			double ac = maxAcc*dt;
			double dirAngle =
					GeoCalcModule.angleBetweenPoints
							(0, 0, leftRightDirection, upDownDirection);

			MovementModule.accelerate(owner, dirAngle, ac);

			// After the push, the owner is turned to face its new velocity, so its facing follows
			// travel rather than input.
			double angle = Point.zero.angleToPoint( owner.getVel() );

			owner.setAngle(angle);
		}
	}

	public static final class RotMove extends MovementControl
	{
		private final double maxAcc;
		private final double rotSpeed;

		public RotMove(
				Moves owner, ShipControls control, double maxAcc,
				double rotSpeed)
		{
			super(owner, control);
			this.maxAcc = maxAcc;
			this.rotSpeed = rotSpeed;
		}

		@Override
		public void step(double dt)
		{
			// The rotation is stored before thrust, so thrust this step uses the new angle;
			// rotSpeed 180 with dt 0.1 turns 18 degrees per step.
			double newAngle = owner.getAngle();

			if (control.isLeftPressed())
				newAngle -= rotSpeed*dt;
			if (control.isRightPressed())
				newAngle += rotSpeed*dt;

			owner.setAngle(newAngle);

			double acc = maxAcc*dt;

			if (control.isUpPressed())
				MovementModule.accelerate(owner, newAngle, acc);
			if (control.isDownPressed())
				MovementModule.accelerate(owner, newAngle, -acc);
		}
	}
}
