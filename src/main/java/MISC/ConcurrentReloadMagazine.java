/*
 * Weapon magazine whose rounds reload one at a time in parallel: each shot queues its own reload
 * on the timeline that restores one round after reloadTime, while a separate delay timer blocks
 * firing for shotDelay. step must run each frame to advance both.
 */
package MISC;

import PriviLio.Action;
import PriviLio.ActionTimeline;
import PriviLio.ActionTimer;

public class ConcurrentReloadMagazine implements WeaponMagazine {

	protected final int maxClip;
	protected int clipLeft;
	protected ActionTimer delayTimer;
	protected ActionTimeline timeline = new ActionTimeline();

	protected final double reloadTime;
	protected final double shotDelay;

	public ConcurrentReloadMagazine(int maxClip, double shotDelay,
			double reloadTime) {
		this.maxClip = maxClip;
		this.clipLeft = maxClip;

		this.reloadTime = reloadTime;
		this.shotDelay = shotDelay;
	}

	public void step(double delta) {
		timeline.runTimers(delta);

		if (delayTimer != null && delayTimer.step(delta))
			delayTimer = null;
	}

	protected void startReload() {
		timeline.addTimer(reloadTime, new Action() {
			@Override
			public void performAction() {
				clipLeft++;
			}
		});
	}

	public boolean isReadyToFire() {
		return clipLeft > 0 && delayTimer == null;
	}

	/**
	 * Callers should check isReadyToFire first; firing while empty or during the shot delay
	 * throws.
	 */
	public void fire() {
		if (!isReadyToFire())
			throw new RuntimeException("Tried to fire empty weapon!");

		delayTimer = new ActionTimer(shotDelay, false);
		clipLeft--;

		startReload();
	}

	public double getPercentLeft() {
		// E.g. 2 of 5 rounds left gives 0.4.
		return (double) clipLeft / maxClip;
	}

	public void empty() {
		// The rounds go at once, with no shot delay between them.
		while (isReadyToFire()) {
			fire();
			delayTimer = null;
		}
	}
}
