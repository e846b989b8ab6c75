/*
 * Scripts a two-wave enemy encounter as a chain of callbacks. init schedules wave 1 through an
 * Action timer. Each wave method registers its spawn timers and then a ClearListener. That
 * listener either starts the next wave or, after the last wave, sets loaded to true.
 */
package MISC;

import PriviLio.Action;

public final class Stage3 extends SimpleStage{

	public Stage3(MISCGame game, StageController stageController){
		super(game,stageController, 100, Sector.Magma);

	}

	@Override
	public String getSimpleName(){
		return "Stage 3";
	}

	@Override
	public String getRealName(){
		return "Artillery";

	}


	@Override
	public void init(){
		super.init();

		displayStageName();

		// Wave 1 is registered only when this 5.0 timer fires, after the stage name is displayed.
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
		return "Warning! Enemy destroyers inbound! \n"
					+	"Our intelligense show that they are equipped with two large cannons for ripping "
					+ 	"stationary targets apart.\n"
					+ 	"However, they are quite slow and their weapon corverage is low.\n"
					+ 	"Take advantage of this vulnability and make their destruction swift.";
	}

	private void addWave1Timers(){
		displayWaveText(1);

		float baseTime = 3.0f;

		addTimer(baseTime + 1.0f,spawnBoundsTurret);
		addTimer(baseTime + 2.0f,spawnBoundsTurret);
		// This time is a literal, not built from baseTime, so changing baseTime does not move it:
		// with baseTime 3.0 the turrets fall at 4.0 and 5.0 and this destroyer at 5.5.
		addTimer(5.5f + 0.0f,spawnBoundsDestroyer);

		baseTime = 8.0f;

		addTimer(baseTime + 1.0f,spawnBoundsTurret);
		addTimer(baseTime + 2.0f,spawnBoundsTurret);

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
		addTimer(baseTime + 1.0f,spawnBoundsTurret);

		// baseTime steps from 3.0 to 5.0 to 8.0, giving fighters at 5.0 and 6.0, a destroyer at
		// 5.5, and turrets at 9.0 and 10.0.
		baseTime += 2.0f;

		addTimer(baseTime + 0.0f,spawnBoundsFighter);
		addTimer(baseTime + 0.5f,spawnBoundsDestroyer);
		addTimer(baseTime + 1.0f,spawnBoundsFighter);

		baseTime += 3.0f;

		addTimer(baseTime + 1.0f,spawnBoundsTurret);
		addTimer(baseTime + 2.0f,spawnBoundsTurret);
		// Like the wave 1 destroyer, this 10.5 is fixed and ignores baseTime.
		addTimer(10.5f + 0.0f,spawnBoundsDestroyer);

		waitForWaveEnd(new ClearListener(){
			@Override
			public void stageClear(){
				loaded = true;
			}
		});
	}
}
