/*
 * After the briefing's own cleanup, and only if the display was activated, reinitializes the stage
 * and respawns the player.
 */
package MISC;

class BriefingCleanupDisplay extends MissionBriefingDisplay {

	@Override
	public void onCleanup() {
		super.onCleanup();
		if (this.activated) {
			this.ma.getStageController().initStage();
			this.ma.getPlayer().respawn();
		}
	}

	BriefingCleanupDisplay(MISCGame game, ControlLock lock, boolean activeDefault, Stage stage) {
		super(game, lock, activeDefault, stage);
	}

}
