/*
 * Plays whole games through a GameHarness: playing() clicks the main menu into a game and
 * dismisses the briefing with space. Tests then advance time with steps and read StageController,
 * the player ship and the object containers. Stages end directly through
 * completeStage(prepareNextStage()), and a step later the upgrade choice is up, which pickUpgrade
 * answers.
 */
package MISC;

import static org.junit.jupiter.api.Assertions.*;

import PriviLio.Geometry.Point;

import java.awt.event.KeyEvent;
import java.lang.reflect.Field;
import java.util.LinkedList;

import org.junit.jupiter.api.Test;

/**
 * Stages, upgrades, death and game over, through StageController and MISCGame as the program
 * joins them.
 */
public class StageTest {
	/** A harness in stage 1, its briefing dismissed. */
	private static GameHarness playing() {
		// The click must start a game, which the first assertion checks before the briefing is
		// dismissed.
		GameHarness h = new GameHarness();
		h.click(0.5, 0.5 - 4 / 24.0 + 0.5 / 12);
		assertTrue(h.game.isInGame());
		h.key(KeyEvent.VK_SPACE);
		h.steps(1);
		assertTrue(h.game.getStageController().isPlayingStage());
		return h;
	}

	/** Picks the middle upgrade offered. */
	private static void pickUpgrade(GameHarness h) {
		h.click(0.5, 0.575);
		h.steps(1);
	}

	/**
	 * Fingerprint of the ship's upgrades: max health, then every declared UpgradeModule field read
	 * by reflection, comma-joined, so comparing two strings shows whether any field changed
	 * without naming the fields.
	 */
	private static String upgrades(PlayerShip ship) throws IllegalAccessException {
		StringBuilder b = new StringBuilder(ship.getMaxHealth() + "");
		for (Field f : UpgradeModule.class.getDeclaredFields()) {
			f.setAccessible(true);
			b.append(',').append(f.get(ship.getUpgradeModule()));
		}
		return b.toString();
	}

	private static boolean present(GameHarness h, Class<?> type) {
		return !h.game.getClassContainer(type).getList().isEmpty();
	}

	@Test
	public void clearedStagesLeadToTheNextAndTheLastLoopsHarder() throws IllegalAccessException {
		GameHarness h = playing();
		StageController sc = h.game.getStageController();
		LinkedList<Class<?>> order = new LinkedList<Class<?>>();
		order.add(sc.getStage().getClass());
		// Runs getStagesNumber() - 1 times: the first stage is already recorded, and each pass
		// completes one stage and records the next, so the list ends with one class per stage.
		for (int i = 1; i < sc.getStagesNumber(); i++) {
			String before = upgrades(h.game.getPlayer());
			sc.completeStage(sc.prepareNextStage());
			h.steps(1);
			assertFalse(sc.isPlayingStage());
			pickUpgrade(h);
			assertNotEquals(before, upgrades(h.game.getPlayer()), "the upgrade changes the ship");
			assertTrue(sc.isPlayingStage());
			order.add(sc.getStage().getClass());
		}
		// Class.toString gives "class MISC.Stage1", so that prefix is stripped; the expected list
		// also pins the stage count at eight.
		assertEquals("[Stage1, Stage2, Stage3, Stage4, Stage5, Stage6, Stage7, Stage8]",
				order.toString().replace("class MISC.", ""));
		// Completing the last stage raises the multiplier to 1.5 and the loop count to 1, and
		// after the briefing the stage is Stage1 again.
		sc.completeStage(sc.prepareNextStage());
		assertEquals(1.5f, sc.getDifMultiplier());
		assertEquals(1, sc.getPlaysThrough());
		h.steps(1);
		// The congratulations briefing, then the name entry.
		h.click(0.5, 0.5);
		h.steps(1);
		assertTrue(present(h, TextInputBox.class));
		assertEquals(Stage1.class, sc.getStage().getClass());
	}

	@Test
	public void deathOffersARespawnWithTheSavedPointsThenGameOver() {
		GameHarness h = playing();
		StageController sc = h.game.getStageController();
		// 500 points are set before stage 1 ends, and each respawn below restores exactly that
		// value, not the 900 set during stage 2.
		sc.getScoreController().setPoints(500);
		sc.completeStage(sc.prepareNextStage());
		h.steps(1);
		pickUpgrade(h);
		sc.getScoreController().setPoints(900);
		// Runs livesLeft + 1 times: with 2 lives left, the passes at 2 and 1 respawn in Stage2 and
		// the pass at 0 ends the game.
		for (int lives = h.game.getPlayer().getLivesLeft(); lives >= 0; lives--) {
			h.game.getPlayer().takeDamage(null, 100);
			// The dialog takes input after 2.5 s.
			h.steps(3);
			assertTrue(present(h, ContinueDialog.class));
			h.click(0.5, 0.5);
			h.steps(0.5);
			if (lives > 0) {
				assertEquals(500, sc.getScoreController().getPoints());
				assertEquals(Stage2.class, sc.getStage().getClass());
				h.key(KeyEvent.VK_SPACE);
				h.steps(1);
				assertTrue(h.game.getPlayer().isInGame());
			}
		}
		// No lives left: "Game Over!" leads to the name entry.
		assertTrue(present(h, TextInputBox.class));
		// An interrupter beside the wreck stuns no one.
		double speed = h.game.getPlayer().getSpeedMultiplier();
		h.game.addObject(new EnemyInterrupter(h.game, h.game.getPlayer().getPos()));
		h.steps(1);
		assertEquals(speed, h.game.getPlayer().getSpeedMultiplier());
	}

	@Test
	public void aConditionalActionMayAddAnotherAndEachRunsOnce() {
		GameHarness h = playing();
		final AbstractStage stage = (AbstractStage) h.game.getStageController().getStage();
		final int[] runs = new int[2];
		stage.addConditionalAction(new AbstractStage.ConditionalAction() {
			public boolean checkCondition() {
				return true;
			}

			public void performAction() {
				runs[0]++;
				stage.addConditionalAction(new AbstractStage.ConditionalAction() {
					public boolean checkCondition() {
						return true;
					}

					public void performAction() {
						runs[1]++;
					}
				});
			}
		});
		// Both counts at 1 show that an action added from inside performAction is run, and that an
		// action whose condition stays true still runs only once.
		h.steps(0.5);
		assertArrayEquals(new int[] {1, 1}, runs);
	}

	@Test
	public void spawnPointsLieAroundTheirCenter() {
		Point center = new Point(3, 0);
		for (int i = 0; i < 100; i++)
			assertTrue(new CircularPointCreator(center, 0.5).createPoint().distToPoint(center) <= 0.5);
	}

	@Test
	public void emptyingAMagazineFiresEveryRoundAndStartsTheReload() {
		// After empty() and step(0.6) neither magazine can fire; a further step(0.5) readies the
		// full-reload one.
		WeaponMagazine full = new FullReloadMagazine(3, 3, 0.5f, 1), concurrent = new ConcurrentReloadMagazine(5, 0.25, 3.75);
		for (WeaponMagazine m : new WeaponMagazine[] {full, concurrent}) {
			m.empty();
			m.step(0.6);
			assertFalse(m.isReadyToFire());
		}
		full.step(0.5);
		assertTrue(full.isReadyToFire());
	}

	@Test
	public void holdingRightMovesTheShipRightAndLettingGoItGlidesToAStop() {
		GameHarness h = playing();
		PlayerShip ship = h.game.getPlayer();
		double x = ship.getX();
		h.hold(KeyEvent.VK_RIGHT, true);
		h.steps(1);
		h.hold(KeyEvent.VK_RIGHT, false);
		assertTrue(ship.getX() > x + 0.1, "moved right");
		double speed = ship.getMoveSpeed();
		h.steps(0.5);
		// Half a step later the ship must still move, but at under half the speed it had when the
		// key was let go.
		assertTrue(ship.getMoveSpeed() > 0 && ship.getMoveSpeed() < speed / 2, "slows down");
	}

	/** A shot that flies along with the enemy, on it. */
	private static PlayerShot shotAt(MISCGame game, EnemyShip enemy, float damage) {
		return new PlayerShot(game, enemy.getPos(), enemy.getMoveAngle(), enemy.getMoveSpeed(), 1, damage, 0);
	}

	@Test
	public void aPlayerShotDamagesAnEnemyAndAKillScores() {
		GameHarness h = playing();
		EnemyFighter enemy = new EnemyFighter(h.game, new Point(0.5, 0.5));
		h.game.addObject(enemy);
		h.steps(1);
		float health = enemy.getHealth();
		double points = h.game.getStageController().getScoreController().getPoints();
		h.game.addObject(shotAt(h.game, enemy, 0.01f));
		h.steps(0.2);
		assertTrue(enemy.getHealth() < health);
		// Shots of damage 1 until the enemy goes; if its health reached 0 while it stayed in the
		// game, the assertFalse below fails.
		while (enemy.isInGame() && enemy.getHealth() > 0) {
			h.game.addObject(shotAt(h.game, enemy, 1));
			h.steps(0.2);
		}
		assertFalse(enemy.isInGame());
		assertTrue(h.game.getStageController().getScoreController().getPoints() > points);
	}
}
