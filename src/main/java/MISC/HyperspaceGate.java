package MISC;

import PriviLio.ActionTimer;
import PriviLio.CircularCollisionZone;
import PriviLio.DefaultGameObject;
import PriviLio.Geometry.DoubleDomain;
import PriviLio.Geometry.IntDomain;
import PriviLio.Geometry.Point;
import PriviLio.Geometry.PointInt;
import PriviLio.Java2D.ColorBlender;
import PriviLio.Java2D.GameDrawer;

import java.awt.Color;
import java.awt.Graphics2D;

/**
 * The {@code HyperspaceGate} class defines a {@link GameObject} that can create
 * other {@code GameObject}s when it is fully spawned.
 */
public class HyperspaceGate extends DefaultGameObject {
	/**
	 * The {@code State} enumeration defines the states of the gate.
	 */
	private static enum State {
		/**
		 * States only advance Spawning, then Alive, then Decaying. Each lasts 0.25 time units, and
		 * each timer's action switches to the next phase.
		 */
		Spawning,
		Alive,
		Decaying;
	}
	
	// The current state of the gate
	private State	state	= State.Spawning;
	
	// The type of gate
	protected final int								type;
	
	// Different timers, which tracks the different stages of the gate
	private static final float						SPAWN_TIME		= 0.25f;
	private static final float						ALIVE_TIME		= 0.25f;
	private static final float						DECAY_TIME		= 0.25f;
	private ActionTimer								spawnTimer	= new ActionTimer(
																		SPAWN_TIME,
																		false) {
																		@Override
																		public void action() {
																			finishSpawning();
																		}
																	};
	private ActionTimer								aliveTimer	= new ActionTimer(
																		ALIVE_TIME,
																		false) {
																		@Override
																		public void action() {
																			startDecay();
																		}
																	};
	private ActionTimer								decayTimer	= new ActionTimer(
																		DECAY_TIME,
																		false) {
																		@Override
																		public void action() {
																			markForRemoval();
																		}
																	};
	/**
	 * Only this timer is stepped. finishSpawning and startDecay reassign it, chaining the three phases
	 * until removal.
	 */
	private ActionTimer								curTimer	= spawnTimer;
	
	protected final MISCGame	ma;
	protected final double				size;
	
	public HyperspaceGate(final MISCGame ma, final Point pos,
			final int type, final double size) {
		super(ma, pos);
		this.ma = ma;
		this.type = type;
		this.size = size;
		
		colZone = new CircularCollisionZone(this, size);
		
		this.drawDepth = 0.35f;
		
		setVisible(true);
		setSolid(false);
	}
	
	@Override
	public final void onSpawn() {
		super.onSpawn();
		ma.getSoundManager().playSound(MISCSoundManager.hyperspaceInitSound);
	}
	
	@Override
	public final void move(final double time) {
		// The angle advances 180 per time unit and wraps at 720.
		angle = (angle + time * 180) % 720;
		
		// Step the current timer
		if (curTimer != null) {
			curTimer.step(time);
		}
	}
	
	public final int getType() {
		return type;
	}
	
	public final double getAlpha() {
		switch (state) {
			case Spawning:
				// Alpha grows as the spawn timer runs out
				return 1d - curTimer.getPercentLeft();
			case Alive:
				// Alpha is 1
				return 1d;
			case Decaying:
				// Alpha is proportional to time left
				return curTimer.getPercentLeft();
			default:
				// Should never happen
				throw new java.lang.RuntimeException();
		}
	}
	
	/**
	 * Hook for subclasses. It is called once, when the spawn timer ends and before the completion
	 * sound plays.
	 */
	public void spawnObjects() {}
	
	private void finishSpawning() {
		spawnObjects();
		
		ma.getSoundManager().playSound(
				MISCSoundManager.hyperspaceCompleteSound);
		
		// The gate is now alive:
		curTimer = aliveTimer;
		state = State.Alive;
	}
	
	private void startDecay() {
		// Attachments are dropped as soon as decay begins, not at removal.
		removeAllAttachments();
		curTimer = decayTimer;
		state = State.Decaying;
	}
	
	// Color constants
	private static final Color				NO_ALPHA	=
			new Color(0, 0, 0, 0);
	private static final Color				FULL_ALPHA	= new Color(255, 255,
																255, 255);
	
	/**
	 * One blender per type color, so type must be a valid index into TYPE_COLORS or drawDefault
	 * throws. The stops are transparent at 0.5, the type color at 1 and opaque white at 1.25. The
	 * body color at 0.75 lies between the first two stops.
	 */
	private static final ColorBlender[]	cbs			=
			new ColorBlender[MISCDrawer.TYPE_COLORS.length];
	static {
		for (int i = 0; i < cbs.length; i++) {
			cbs[i] =
					new ColorBlender(new Color[] { NO_ALPHA,
							MISCDrawer.TYPE_COLORS[i],
							FULL_ALPHA }, new double[] {
							0.5, 1, 1.25 });
		}
	}
	
	// Draws the gate as a filled rectangle in the gate type's color, with an
	// outline; its height grows and shrinks with the gate's alpha
	public final void drawDefault(final Graphics2D g,
			final IntDomain detailDomain, final DoubleDomain drawDomain) {
		PointInt drawDim =
				GameDrawer.toDrawDomain(new DoubleDomain(0, 0, 1, 1),
						new Point(size, size), detailDomain);
		PointInt drawOrigin =
				GameDrawer.toDrawDomain(drawDomain, getPos(), detailDomain);
		
		// Height scales with alpha, so the gate opens and closes vertically while its width stays
		// fixed.
		int h = (int) (drawDim.y * getAlpha());
		int w = drawDim.x;
		
		// Draw main body
		g.setColor(GameDrawer.createTransparentColor(cbs[type]
				.getColor(0.75), 255));
		g.fillRect(drawOrigin.x - w / 2, drawOrigin.y - h / 2, w, h);
		
		g.setColor(cbs[type].getColor(1));
		// The outline is shifted one pixel up and left of the body.
		g.drawRect(drawOrigin.x - w / 2 - 1, drawOrigin.y - h / 2 - 1, w, h);
	}
}
