/*
 * Scripts three enemy waves of turrets, gun platforms and, in wave 3, fighters, all from the
 * bounds spawners. The waves are chained by ClearListener callbacks: init schedules wave 1 at 4.0,
 * each stageClear registers the next wave, and clearing wave 3 sets loaded to true.
 */
package MISC;

import PriviLio.Action;

public final class Stage6 extends SimpleStage{

	public Stage6(MISCGame game, StageController stageController){
		super(game,stageController, 175, Sector.Magma);

	}

	@Override
	public String getSimpleName(){
		return "Stage 6";
	}

	@Override
	public String getRealName(){
		return "Destruction";
	}

	@Override
	public void init(){
		super.init();

		displayStageName();

		addTimer(4.0f,new Action(){
			@Override
			public void performAction(){
				addWave1Timers();
			}
		});
	}

	@Override
	public int getTrackIndex(){
		return 2;
	}

	@Override
	public String getBriefingText(){
		return null;
	}

	private void addWave1Timers(){
		displayWaveText(1);

		float baseTime = 3.0f;

		// Spawns fall every 2.0: turrets at 3.0 and 5.0, a gun platform at 7.0, and turrets at 9.0
		// and 11.0.
		addTimer(baseTime + 0.0f,spawnBoundsTurret);
		addTimer(baseTime + 2.0f,spawnBoundsTurret);

		addTimer(baseTime + 4.0f,spawnBoundsGunPlatform);

		addTimer(baseTime + 6.0f,spawnBoundsTurret);
		addTimer(baseTime + 8.0f,spawnBoundsTurret);

		waitForWaveEnd(new ClearListener(){
			@Override
			public void stageClear(){
				addWave2Timers();
			}
		});
	}


	private void addWave2Timers(){
		displayWaveText(2);

		float baseTime = 3.0f;

		addTimer(baseTime + 0.0f,spawnBoundsTurret);
		addTimer(baseTime + 2.0f,spawnBoundsTurret);

		addTimer(baseTime + 4.0f,spawnBoundsGunPlatform);

		addTimer(baseTime + 6.0f,spawnBoundsTurret);
		addTimer(baseTime + 8.0f,spawnBoundsTurret);

		// Wave 2 extends the wave 1 pattern with a second platform at 13.0 and turrets at 15.0 and
		// 17.0.
		addTimer(baseTime + 10.0f,spawnBoundsGunPlatform);

		addTimer(baseTime + 12.0f,spawnBoundsTurret);
		addTimer(baseTime + 14.0f,spawnBoundsTurret);

		waitForWaveEnd(new ClearListener(){
			@Override
			public void stageClear(){
				addWave3Timers();
			}
		});
	}

	private void addWave3Timers(){
		displayWaveText(3);

		float baseTime = 3.0f;

		addTimer(baseTime + 0.0f,spawnBoundsFighter);
		addTimer(baseTime + 1.0f,spawnBoundsFighter);
		addTimer(baseTime + 2.0f,spawnBoundsFighter);


		// Registration order differs from time order here: this turret is at 8.0, while the next
		// platform is at 5.0, the same time as the third fighter.
		addTimer(baseTime + 5.0f,spawnBoundsTurret);
		addTimer(baseTime + 2.0f,spawnBoundsGunPlatform);

		addTimer(baseTime + 4.0f,spawnBoundsTurret);
		addTimer(baseTime + 6.0f,spawnBoundsGunPlatform);

		addTimer(baseTime + 8.0f,spawnBoundsTurret);
		addTimer(baseTime + 10.0f,spawnBoundsGunPlatform);

		addTimer(baseTime + 12.0f,spawnBoundsTurret);

		waitForWaveEnd(new ClearListener(){
			@Override
			public void stageClear(){
				loaded = true;
			}
		});
	}
}
