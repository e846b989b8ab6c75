/*
 * Keeps the game's score and adds points for destroyed enemy ships and for finishing a stage. Each
 * award also spawns floating text near where it was earned. The kill score is largest when the
 * enemy is freshly spawned and falls as the enemy ages. The stage timer counts up only while the
 * stage controller reports an active stage. Both reset and newStage set the timer back to zero and
 * the multiplier back to 1.
 */
package MISC;

import PriviLio.Geometry.Point;
import PriviLio.SimpleGameEntity;

public class ScoreController extends SimpleGameEntity {
	

	protected final MISCGame ma;

	protected double points = 0;

	protected double stageTimer = 0;
	
	
	protected double baseScoreMultiplier = 1;

	public ScoreController(final MISCGame ma) {
		this.ma = ma;
	}

	public void reset() {
		points = 0;

		baseScoreMultiplier = 1;

		stageTimer = 0;
	}

	public void newStage(final Stage s) {
		baseScoreMultiplier = 1;



		stageTimer = 0;
	}

	

	public void shipDestroyed(final Ship s) {
		// Kills earn nothing once the stage controller reports one or more play-throughs.
		if(ma.getStageController().getPlaysThrough() > 0) return;

		if(s instanceof EnemyShip) {
			final EnemyShip es = (EnemyShip) s;
			
			final double baseScore = es.getScore();

			// Tougher enemies get a larger age modifier, so their kill score falls more slowly
			// with age.
			final double ageModifier = 5 + es.getMaxHealth();

			// The age factor starts at 2 and falls toward 0 as the enemy ages. For example, with
			// base score 100 and max health 1 the modifier is 6: at age 0 the factor is 12/6=2
			// (200p), and at age 6 it is 12/12=1 (100p). The result is then scaled by the
			// multiplier and floored.
			final int killScore = (int) Math.floor(baseScore * ((2 * ageModifier) / (es.getAge() + ageModifier)) * getScoreMultiplier());

			points += killScore;
			
			
			final Point ptStart = new Point(0, -0.05f);

			final Point ptKill = s.getPos().getPointSum(ptStart);
			
			ma.addObject(new FloatingText(ma, ptKill, 0, "+"+killScore+"p", 0.75f));
			
			// The points are already added, so turning swearing off only skips the extra text.
			if(!ma.isSwearingEnabled()) return;

			final String[] sfxStrings = new String[] {"Cocks!", "Argh!", "Nooo...", "Arses!", "Wanker...", "OMG?!", "#\"\u00a4?%*!", "Ass-Droids!"};

			final String sfxString = sfxStrings[ranGen.nextInt(sfxStrings.length)];

			final Point ptSFX = new Point(0, 0);

			final Point ptSFXPos = s.getPos().getPointSum(ptSFX);
			
			ma.addObject(new FloatingText(ma, ptSFXPos, 3, sfxString, 1f));
		}
	}

	public void takeDamage(final Ship s, final float baseDamage) {
	}

	public void step(double stepSize) {
		super.step(stepSize);

		if(ma.getStageController().isPlayingStage()) { 
			stageTimer += stepSize; //Count up time if an active stage is running.
		}
	}

	public void awardEndStageBonus(final Stage s) {
		final PlayerShip ps = ma.getPlayer();

		// The bonus is the stage's maximum bonus scaled by the player's remaining health fraction,
		// truncated by the int cast. For example, health 0.5 of max 1 with a max bonus of 1000
		// gives 500p.
		final int healthBonus = (int) ((ps.getHealth() / ps.getMaxHealth()) * s.getMaxHealthBonus());

		points += healthBonus;
		
		final Point pt = new Point(0, -0.25);
		ma.addObject(new FloatingText(ma, pt, 4, "Hp Bonus: +"+healthBonus+"p", 1.5f));
	}


	public void setPoints(double points) {
		this.points = points;
	}

	public double getPoints() {
		return points;
	}
	
	public double getScoreMultiplier() {
		return baseScoreMultiplier;
	}

}
