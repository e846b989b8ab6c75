/*
 * Builds a minimal AbstractGame before each test, with empty load and startGame, no sound manager
 * and a view from (-1, -1) to (1, 1), and calls init then waitForLoading so steps run on a loaded
 * game. Tests call step(dt) themselves and read the object list, the class containers, the
 * ControlHandler and the KeyboardController. Hitter is the collision probe: it checks collisions
 * against TestObject only and keeps every object it was told it hit.
 */
package PriviLio;

import static org.junit.jupiter.api.Assertions.*;

import PriviLio.GameExtra.MovingMenu;
import PriviLio.Geometry.Point;

import java.awt.Canvas;
import java.awt.Dimension;
import java.awt.event.KeyEvent;
import java.util.Collection;
import java.util.LinkedList;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * The state, the control stack, the keyboard and the collisions, as AbstractGame runs them.
 */
public class EngineTest {
	/**
	 * The same canvas serves as the source of the synthetic key events.
	 */
	private final Canvas canvas = new Canvas();
	private AbstractGame game;

	@BeforeEach
	public void createGame() {
		game = new AbstractGame(() -> {}, canvas, new SimpleMouseController(), new Dimension(100, 100), false) {
			public void load() {}

			public void startGame() {}

			public SoundManager getSoundManager() {
				return null;
			}

			@Override
			public View getBounds() {
				return new View(-1, -1, 1, 1);
			}
		};
		game.init();
		game.waitForLoading();
	}

	/** A collision checker that records what it hits. */
	private class Hitter extends DefaultGameObject {
		final LinkedList<GameObject> hits = new LinkedList<GameObject>();

		Hitter(Point pos, CollisionZone zone) {
			super(game, pos);
			// Without a zone given, a circle of radius 0.05 around the position.
			colZone = zone == null ? new CircularCollisionZone(this, 0.05) : zone;
			checksCollision = true;
		}

		@Override
		public Collection<Class> getCollisionClasses() {
			LinkedList<Class> col = new LinkedList<Class>();
			col.add(TestObject.class);
			return col;
		}

		@Override
		public void collision(GameObject that) {
			hits.add(that);
		}
	}

	@Test
	public void objectsComeInOnUpdateAndMarkedOnesLeave() {
		TestObject o = new TestObject(game, Point.zero);
		game.addObject(o);
		// addObject only queues; the object joins the list, the class container and isInGame on
		// the next step.
		assertFalse(game.getObjects().contains(o));
		game.step(0.01);
		assertTrue(game.getObjects().contains(o));
		assertTrue(o.isInGame());
		assertTrue(game.getClassContainer(TestObject.class).getList().contains(o));
		o.markForRemoval();
		game.step(0.01);
		assertFalse(game.getObjects().contains(o));
		assertFalse(game.getClassContainer(TestObject.class).getList().contains(o));
		assertFalse(o.isInGame());
		// Added and marked in the same step, it never enters.
		TestObject line = new TestObject(game, Point.zero);
		game.addObject(line);
		line.markForRemoval();
		game.step(0.01);
		assertFalse(game.getObjects().contains(line));
		assertFalse(line.isInGame());
	}

	@Test
	public void objectsAreKeptInDrawDepthOrder() {
		TestObject deep = new TestObject(game, Point.zero), flat = new TestObject(game, Point.zero);
		deep.drawDepth = 1.5f;
		flat.drawDepth = 0.25f;
		game.addObject(deep);
		game.addObject(flat);
		game.step(0.01);
		// The list is ordered by ascending drawDepth, whatever the adding order: 0.25 first, 1.5
		// last.
		assertEquals(flat, game.getObjects().getFirst());
		assertEquals(deep, game.getObjects().getLast());
	}

	@Test
	public void aMenuThatLeftCanBeAddedAgainAndControlPasses() {
		MovingMenu first = new MovingMenu(game) {}, menu = new MovingMenu(game) {};
		ControlHandler ch = game.getControlHandler();
		game.addObject(first);
		game.step(0.01);
		assertTrue(ch.hasControl(first));
		game.addObject(menu);
		game.step(0.01);
		assertTrue(menu.isInGame());
		assertTrue(ch.hasControl(menu));
		assertFalse(ch.hasControl(first));
		// Losing control slides it out to the right, where it takes itself out.
		ch.removeController(menu);
		assertTrue(ch.hasControl(first));
		// At most 100 steps of 0.05 for the menu to slide out.
		for (int i = 0; i < 100 && menu.isInGame(); i++)
			game.step(0.05);
		assertFalse(game.getObjects().contains(menu));
		game.addObject(menu);
		game.step(0.01);
		assertTrue(game.getObjects().contains(menu));
		assertTrue(ch.hasControl(menu));
		// It slides in again from the left.
		assertTrue(menu.getX() < MovingMenu.CENTER.x);
	}

	@Test
	public void aKeyPressIsSeenUntilConsumed() {
		KeyboardController kc = game.getKeyboardController();
		kc.keyPressed(new KeyEvent(canvas, KeyEvent.KEY_PRESSED, 0, 0, KeyEvent.VK_A, 'a'));
		// A press counts only after updateState has taken it in.
		kc.updateState();
		assertTrue(kc.isKeyPressed(KeyEvent.VK_A));
		assertEquals(KeyEvent.VK_A, kc.getKeyPress());
		kc.consumeKeyPress(KeyEvent.VK_A);
		assertFalse(kc.isKeyPressed(KeyEvent.VK_A));
		assertNull(kc.getKeyPress());
		// Still held, its auto-repeat arriving, but the press was consumed.
		kc.keyPressed(new KeyEvent(canvas, KeyEvent.KEY_PRESSED, 0, 0, KeyEvent.VK_A, 'a'));
		kc.updateState();
		assertFalse(kc.isKeyPressed(KeyEvent.VK_A));
		// A release followed by a new press gives a fresh press that is seen again.
		kc.keyReleased(new KeyEvent(canvas, KeyEvent.KEY_RELEASED, 0, 0, KeyEvent.VK_A, 'a'));
		kc.keyPressed(new KeyEvent(canvas, KeyEvent.KEY_PRESSED, 0, 0, KeyEvent.VK_A, 'a'));
		kc.updateState();
		assertTrue(kc.isKeyPressed(KeyEvent.VK_A));
	}

	@Test
	public void circlesAndRectanglesCollideAndFastObjectsAreCaughtOnTheirPath() {
		TestObject box = new TestObject(game, new Point(0.5, 0));
		box.colZone = new RectangularCollisionZone(box, 0.1, 0.1);
		// Circle edges: near reaches from 0.57 and far from 0.75, checked as a hit and a miss
		// against the box at 0.5.
		Hitter near = new Hitter(new Point(0.62, 0), null);
		Hitter far = new Hitter(new Point(0.8, 0), null);
		Hitter rect = new Hitter(new Point(0.5, 0.15), null);
		rect.colZone = new RectangularCollisionZone(rect, 0.1, 0.1);
		// Wholly inside the box, away from its center and its sides.
		Hitter inside = new Hitter(new Point(0.57, 0.07), null);
		inside.colZone = new CircularCollisionZone(inside, 0.01);
		// Moves from -0.5 to 1.5 in one step, through the box.
		Hitter fast = new Hitter(new Point(-0.5, 0), null);
		// 200 times 0.01 moves it 2 in one step, so only its path, not either end point, meets the
		// box.
		fast.setVel(new Point(200, 0));
		for (GameObject o : new GameObject[] {box, near, far, rect, inside, fast})
			game.addObject(o);
		game.step(0.01);
		// Each touching pair is reported once per step; fast's hits can hold only TestObjects, so
		// its first must be the box.
		assertEquals(1, near.hits.size());
		assertTrue(far.hits.isEmpty());
		assertEquals(1, rect.hits.size());
		assertEquals(1, inside.hits.size());
		assertEquals(box, fast.hits.getFirst());
	}
}
