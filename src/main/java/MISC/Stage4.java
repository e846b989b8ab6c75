/*
 * Scripts three enemy waves chained through ClearListener callbacks. A 5.0 timer in init starts
 * wave 1, each wave's stageClear registers the next wave, and clearing wave 3 sets loaded to true.
 * Most spawns use the center spawners, but wave 3 adds destroyers from the bounds spawner.
 */
package MISC;

import PriviLio.Action;

public final class Stage4 extends SimpleStage{

	public Stage4(MISCGame game, StageController stageController){
		super(game,stageController, 125, Sector.Forest);

	}

	@Override
	public String getSimpleName(){
		return "Stage 4";
	}

	@Override
	public String getRealName(){
		return "Cyclone";
	}

	@Override
	public void init(){
		super.init();

		displayStageName();

		addTimer(5.0f,new Action(){
			@Override
			public void performAction(){
				addWave1Timers();
			}
		});
	}

	@Override
	public int getTrackIndex(){
		return 1;
	}

	@Override
	public String getBriefingText(){
		return null;
	}

	private void addWave1Timers(){
		displayWaveText(1);

		float baseTime = 3.0f;

		addTimer(baseTime + 0.0f,spawnCenterTurret);
		addTimer(baseTime + 1.0f,spawnCenterTurret);
		addTimer(baseTime + 2.0f,spawnCenterTurret);

		// This time is absolute: turrets fall at 3.0, 4.0 and 5.0, this corvette at 8.0, then with
		// baseTime reset to 13.0 a turret, corvette and turret at 13.0, 14.0 and 15.0.
		addTimer(8.0f,spawnCenterCorvette);

		baseTime = 13.0f;

		addTimer(baseTime + 0.0f,spawnCenterTurret);
		addTimer(baseTime + 1.0f,spawnCenterCorvette);
		addTimer(baseTime + 2.0f,spawnCenterTurret);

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

		// Fighter and corvette pairs repeat every 3.0: 3.0/4.0, 6.0/7.0, 9.0/10.0 and 12.0/13.0.
		addTimer(baseTime + 0.0f,spawnCenterFighter);
		addTimer(baseTime + 1.0f,spawnCenterCorvette);

		addTimer(baseTime + 3.0f,spawnCenterFighter);
		addTimer(baseTime + 4.0f,spawnCenterCorvette);

		addTimer(baseTime + 6.0f,spawnCenterFighter);
		addTimer(baseTime + 7.0f,spawnCenterCorvette);

		addTimer(baseTime + 9.0f,spawnCenterFighter);
		addTimer(baseTime + 10.0f,spawnCenterCorvette);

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

		addTimer(baseTime + 0.0f,spawnCenterTurret);
		addTimer(baseTime + 1.0f,spawnCenterFighter);

		// baseTime goes 3.0, 8.0, 13.0, so each corvette-destroyer-corvette group covers offsets 0
		// to 2 of its step, for example 8.0, 9.0 and 10.0.
		baseTime += 5.0f;

		addTimer(baseTime + 0.0f,spawnCenterCorvette);
		addTimer(baseTime + 1.0f,spawnBoundsDestroyer);
		addTimer(baseTime + 2.0f,spawnCenterCorvette);

		baseTime += 5.0f;

		addTimer(baseTime + 0.0f,spawnCenterCorvette);
		addTimer(baseTime + 1.0f,spawnBoundsDestroyer);
		addTimer(baseTime + 2.0f,spawnCenterCorvette);

		waitForWaveEnd(new ClearListener(){
			@Override
			public void stageClear(){
				loaded = true;
			}
		});
	}
}
