/*
 * Drives the game's top level: it owns the menus, jukebox, sound manager, stage controller, player
 * ship and a sorted list of parallax background stars, and moves between menu, key-setup and
 * in-game states. load adds the music tracks, sets up sound, calls resetGame (reset stage, fresh
 * state, main menu) and then fills the stars. startNewGame builds a new state, creates the player
 * and starts a mission with a briefing. Each frame, step advances stars, game age and the cursor
 * animation. postStep then updates the state and steps the stage controller only while isInGame is
 * set.
 */
package MISC;

import PriviLio.AbstractGame;
import PriviLio.Game;
import PriviLio.GameExtra.ImageDisplay2;
import PriviLio.GameExtra.ListMenu;
import PriviLio.GameObject;
import PriviLio.KeyboardController;
import PriviLio.MouseController;
import PriviLio.RandomGenerator;
import PriviLio.SoundManager;
import PriviLio.View;

import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Image;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.Transparency;
import java.awt.event.FocusEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.image.BufferedImage;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedList;

import javax.sound.sampled.Mixer;

public class MISCGame extends AbstractGame implements MouseListener, PriviLio.GameExtra.KeySetupController.KeyTarget {
	private PlayerShip player;
	private SoundManager sManager;
	/**
	 * Both menus are built once in the constructor; the display methods add these same instances
	 * again rather than new ones.
	 */
	private final ListMenu<ListMenu.TextItem> mainMenu, controlsMenu;
	private final StageController stageController;

	public StageController getStageController() {
		return this.stageController;
	}

	protected Image gridBuffer;

	private static final Color BASE_GRID_COLOR = new Color(64, 255, 64);
	/**
	 * Number of enemies destroyed thus far.
	 */
	protected int enemiesDestroyed = 0;

	/**
	 * Whether this game should display the mouse.
	 */
	public boolean displaysMouse() {
		return this.displayMouse;
	}

	/**
	 * Toggled by mouseEntered and mouseExited, which run because the constructor registers this
	 * game as the canvas's mouse listener.
	 */
	protected boolean displayMouse = false;
	protected int maxKills = 0;

	/**
	 * Set by printDebugInfo and cleared at the start of every step, so it stays true only until
	 * the next step.
	 */
	private boolean debugThisFrame = false;

	/**
	 * Shared by every instance; getBounds returns it, and the player and the centre star are
	 * placed at its centre.
	 */
	protected static final View bounds = new View(-1, -1, 1, 1);

	/**
	 * Returns the game's bounds.
	 * 
	 * @return Game-local bounds
	 */
	@Override
	public View getBounds() {
		return MISCGame.bounds;
	}

	/**
	 * Degrees, kept in [0, 360) by step; cursorScale is derived from it there, so its starting
	 * 0.75 lasts only until the first step.
	 */
	protected double cursorAngle = 0;
	protected double cursorScale = 0.75;

	public double getCursorAngle() {
		return this.cursorAngle;
	}

	public double getCursorScale() {
		return this.cursorScale;
	}

	/**
	 * Whether this game uses highscores.
	 */
	public static final boolean USING_HIGHSCORE = false;
	/**
	 * Whether this game uses world wrapping.
	 */
	public static final boolean WORLD_WRAP = false;
	/**
	 * Whether this game uses world colorization.
	 */
	public static final boolean WORLD_COL = true;
	/**
	 * Whether the background should be filled.
	 */
	public static final boolean DRAW_FILL = false;

	/**
	 * Whether the background Galaxy should be drawn.
	 */
	public static final boolean DRAW_GALAXY = true;

	/**
	 * Whether stars should be drawn.
	 */
	public static final boolean DRAW_STARS = true;

	/**
	 * Whether this game should draw a grid.
	 */
	public static final boolean DRAW_GRID = false;

	/**
	 * Whether the border should be drawn.
	 */
	public static final boolean DRAW_BORDER = true;

	/**
	 * Kept sorted by translate multiplier after load; load fills it inside a synchronized block on
	 * this list.
	 */
	protected LinkedList<ParallaxDust> stars = new LinkedList<ParallaxDust>();

	public LinkedList<ParallaxDust> getStars() {
		return this.stars;
	}

	private final Jukebox jBox;
	protected final Mixer mix;

	public Jukebox getJukebox()
	{
		return this.jBox;
	}

	/**
	 * Whether debug text should currently be drawn.
	 */
	protected boolean debugDisplay = false;

	/**
	 * Whether debug text should currently be drawn.
	 * 
	 * @return the debugDisplay
	 */
	public boolean isDebuggingDisplay() {
		return this.debugDisplay;
	}

	/**
	 * Whether the game redraws automatically.
	 */
	@Override
	public boolean getAutomaticRedraw()
	{
		return super.getAutomaticRedraw();
	}

	/**
	 * False only during key setup, which makes Escape ignored; setControls sets it back to true.
	 */
	private boolean keysetComplete = true;
	private LinkedList<Integer> keyUsedList = new LinkedList<Integer>();

	protected static final int MAX_KEY_NUMBER = 6;

	/**
	 * Index order matches setKeys: 0 left, 1 right, 2 up, 3 down.
	 */
	public static final String[] KEY_NAMES = { "Left", "Right", "Up", "Down" };

	protected ShipControls controls;

	/**
	 * Also marks key setup as complete, so calling this re-enables Escape.
	 */
	public void setControls(final ShipControls controls) {
		this.controls = controls;
		this.keysetComplete = true;
	}

	protected boolean isGrid3D = false;
	protected final Dimension gridDim = new Dimension(32, 32);

	protected final Cursor hiddenCursor;

	private final boolean sound, music;

	private final GameUtility util;

	private final boolean swearing;

	@Override
	public void focusGained(final FocusEvent e) {
		super.focusGained(e);
		this.hideCursor();
	}

	@Override
	public void focusLost(final FocusEvent e) {
		super.focusLost(e);
		this.showCursor();
	}

	/**
	 * Uses the given key codes for left, right, up and down; space fires.
	 */
	public void setKeys(final int[] keys) {
		// The anonymous controls keep a reference to the keys array and read it on every poll, so
		// later changes to that array change the controls; fire is always bound to space.
		final KeyboardController kCon = this.getKeyboardController();
		this.setControls(new ShipControls() {
			public boolean isUpPressed() {
				return kCon.isKeyPressed(keys[2]);
			}

			public boolean isDownPressed() {
				return kCon.isKeyPressed(keys[3]);
			}

			public boolean isLeftPressed() {
				return kCon.isKeyPressed(keys[0]);
			}

			public boolean isRightPressed() {
				return kCon.isKeyPressed(keys[1]);
			}

			public boolean isFirePressed() {
				return kCon.isKeyPressed(KeyEvent.VK_SPACE);
			}
		});
		// Turning automatic redraw on also hides the cursor through the override below.
		this.setAutomaticRedraw(true);
		this.displayMainMenu();
	}

	public void displayCredits() {
		// Space or a left click fires; the click status is reset before firing, and fire returns
		// to the main menu.
		this.addObject(new ImageDisplay2(this, KeyEvent.VK_SPACE, 1, null, this.getBounds().getCenter()) {

			@Override
			public void fire() {
				super.fire();
				MISCGame.this.displayMainMenu();
			}

			@Override
			public void move(final double delta) {
				super.move(delta);

				final MouseController mouseController = MISCGame.this.getMouseController();
				if (mouseController.wasMousePressed(MouseEvent.BUTTON1)) {
					mouseController.resetMouseStatus(MouseEvent.BUTTON1);
					this.fire();
				}
			}
		});
	}

	public void displayMainMenu() {
		this.addObject(this.mainMenu);
	}

	public ListMenu<ListMenu.TextItem> getMainMenu() {
		return this.mainMenu;
	}

	public void displayControlsMenu() {
		this.addObject(this.controlsMenu);
	}

	public ListMenu<ListMenu.TextItem> getControlsMenu() {
		return this.controlsMenu;
	}

	/**
	 * Creates the game, hides the cursor and builds the menus, the jukebox and
	 * the stage controller.
	 */
	public MISCGame(final Game.Renderable renderer, final Component canvas, final MouseController mouseController, final Dimension canvasSize, final Mixer mix,
			final boolean sound, final boolean music, final boolean swearing, final GameUtility util, final boolean test) {

		super(renderer, canvas, mouseController, canvasSize, test);
		this.mix = mix;
		this.sound = sound;
		this.music = music;
		this.util = util;
		this.swearing = swearing;
		// The override shows the cursor here; it is hidden again at the next hideCursor call, once
		// hiddenCursor exists.
		this.setAutomaticRedraw(false);
		final Toolkit toolkit = Toolkit.getDefaultToolkit();
		// A blank 1x1 bitmask image serves as the invisible cursor, with its hotspot at the middle
		// of the toolkit's best cursor size.
		final BufferedImage cursorImage = canvas.getGraphicsConfiguration().createCompatibleImage(1, 1, Transparency.BITMASK);
		final Dimension cursorDim = toolkit.getBestCursorSize(0, 0);
		this.hiddenCursor = toolkit.createCustomCursor(cursorImage, new Point(cursorDim.width / 2, cursorDim.height / 2), "empty");

		this.hideCursor();

		// Default controls start in place, so keysetComplete is true and Escape works from the
		// start.
		this.setControls(new DefaultShipControls(this.getKeyboardController()));

		canvas.addMouseListener(this);

		this.isGrid3D = false;

		this.mainMenu = MenuFactory.createMainMenu(this);
		this.controlsMenu = MenuFactory.createControlsMenu(this);

		this.jBox = new Jukebox();
		this.stageController = new StageController(this);
	}

	/**
	 * @return the swearing
	 */
	public boolean isSwearingEnabled() {
		return this.swearing;
	}

	public void hideCursor() {
		this.owner.setCursor(this.hiddenCursor);
	}

	public void showCursor() {
		// With null, AWT lets the component use its parent's cursor again.
		this.owner.setCursor(null);
	}

	public boolean isGrid3D() {
		return this.isGrid3D;
	}

	/**
	 * Returns the owner component.
	 */
	public Component getOwner() {
		return this.owner;
	}

	@Override
	public SoundManager getSoundManager() {
		return this.sManager;
	}

	@Override
	public void mouseClicked(final MouseEvent e) {
	}

	@Override
	public void mouseEntered(final MouseEvent e) {
		this.displayMouse = true;
	}

	@Override
	public void mouseExited(final MouseEvent e) {
		this.displayMouse = false;
	}

	@Override
	public void mousePressed(final MouseEvent e) {
	}

	@Override
	public void mouseReleased(final MouseEvent e) {
	}

	@Override
	public void destroy() {
		super.destroy();
		// After destroy, getSoundManager returns null, as it does before load.
		this.sManager = null;
	}

	@Override
	public void printDebugInfo() {
		super.printDebugInfo();
		this.debugDisplay = true;
		this.debugThisFrame = true;

		// Counts the asteroid dust whose position the default view reports as outside it, with 0.1
		// passed as the margin.
		final Collection<AsteroidDust> adList = this.getClassContainer(AsteroidDust.class).getList();
		int hiddenDustCounter = 0;
		for (final GameObject obj : adList) {
			if (!MISCDrawer.getDefaultView(this).isPointInView(obj.getPos(), 0.1f)) {
				++hiddenDustCounter;
			}
		}

		this.printDebugLn("AsteroidDust: " + adList.size() + " (" + hiddenDustCounter + " hidden)");

		// printAliveThreads can throw SecurityException; any exception is reported as one debug
		// line instead of aborting the debug output.
		try {
			this.printAliveThreads();
		}
		catch (final Exception ex) {
			this.printDebugLn("Failed printing all alive threads...");
		}

	}

	private void printAliveThreads() throws SecurityException {
		// print all alive threads
		final Thread[] array = new Thread[50];
		final int size = Thread.enumerate(array);
		for (int i = 0; i < size; i++) {
			this.printDebugLn("Name of alive thread: " + array[i]);

			// Thread.toString includes name, priority and group, so this stack dump matches only a
			// thread with exactly that name, priority and group.
			if ("Thread[AudioStreamer,1,main]".equals(array[i].toString())) {
				final StackTraceElement[] ste = array[i].getStackTrace();
				for (final StackTraceElement s : ste) {
					this.printDebugLn(s.toString());
				}
			}
		}
	}

	@Override
	public void load() {

		// Tracks load only with a mixer and music on; an exception while adding one track skips
		// the tracks after it and is only printed.
		if (this.mix != null && this.music) {
			this.printDebugLn("Loading music...");

			try {
				this.jBox.addTrack(new OggAudioStream2(this.mix, "/Sound/BN1_edit.ogg"));
				this.jBox.addTrack(new OggAudioStream2(this.mix, "/Sound/BN2_edit.ogg"));
				this.jBox.addTrack(new OggAudioStream2(this.mix, "/Sound/BN3_edit.ogg"));
			}
			catch (final Exception e) {
				e.printStackTrace();
			}
		}

		// The sound manager always exists after load, but it plays and is initialized only when
		// there is a mixer and sound is enabled.
		this.sManager = new MISCSoundManager(this.mix);
		this.sManager.setPlaysSound(this.mix != null && this.sound);
		if (this.sManager.getPlaysSound()) {
			this.sManager.initializeManager();
		}

		// On first load the stars list is still empty here, so the star reset in newState has
		// nothing to move yet.
		this.resetGame();

		// The first draw can run while this loads, so both hold the stars list in turn.
		synchronized (this.stars) {
			final RandomGenerator rg = new RandomGenerator();
			// 100 random stars, each with a depth drawn from the range -1 to 0.25.
			for (int c = 0; c < 100; ++c) {
				this.createStars(rg.nextFloat(-1, 0.25f), rg);
			}

			// One extra dust at the centre with size 0 and depth -0.35.
			this.stars.add(new ParallaxDust(this, this.getBounds().getCenter(), 0, -0.35f));

			Collections.sort(this.stars, new Comparator<ParallaxDust>() {
				public int compare(final ParallaxDust arg0, final ParallaxDust arg1) {
					// signum keeps small gaps from truncating to zero: multipliers 0.6 and 0.3
					// differ by 0.3, which a plain int cast would turn into 0 (equal), while
					// signum gives 1.
					return (int) Math.signum(arg0.getTranslateMultiplier() - arg1.getTranslateMultiplier());
				}
			});
		}
	}

	public void createStars(final float depth, final RandomGenerator rg) {
		final View v = this.getBounds();
		final double xMin = v.getXMin() - 0;
		final double xMax = v.getYMax() + 0;
		final double yMin = v.getXMin() - 0;
		final double yMax = v.getYMax() + 0;

		final double randxPos = rg.nextDouble(xMin, xMax);
		final double randyPos = rg.nextDouble(yMin, yMax);

		// Stars at depth -0.5 or deeper get the small size range (1, 4); shallower ones get (5,
		// 8).
		final int dSize = depth <= -0.5f ? rg.nextInt(1, 4) : rg.nextInt(5, 8);

		this.stars.add(new ParallaxDust(this, new PriviLio.Geometry.Point(randxPos, randyPos), dSize, depth));
	}

	/**
	 * Does nothing.
	 */
	@Override
	public void startGame() {
	}

	public double gameAge = 0;

	public double getGameAge() {
		return this.gameAge;
	}

	public boolean isInGame = false;

	public boolean isInGame() {
		return this.isInGame;
	}

	/**
	 * Steps the background stars and advances the cursor animation.
	 */
	@Override
	public void step(final double delta) {
		// gameAge advances only in game; resetGame and startNewGame set it back to 0.
		if (this.isInGame())
			this.gameAge += delta;

		// Cleared before objects step, so a value set through setCursorState holds only until the
		// next step.
		this.cursorState = 0;

		this.debugThisFrame = false;

		for (final ParallaxDust ds : this.getStars()) {
			ds.step(delta);
		}
		super.step(delta);
		// The angle advances 180 degrees per unit of delta, and the scale follows 0.5 +
		// 0.5·sin(π·angle/360), staying between 0.5 and 1; for angle 90 that is 0.5 + 0.5·0.707 ≈
		// 0.854.
		this.cursorAngle = (this.cursorAngle + 180 * delta) % 360;
		this.cursorScale = (float) (0.5 + 0.5 * Math.sin(Math.PI * this.cursorAngle / 360));
	}

	public void setCursorState(final int cursorState) {
		this.cursorState = cursorState;
	}

	public int getCursorState() {
		return this.cursorState;
	}

	private int cursorState = 0;

	/**
	 * Escape returns to the main menu; in test mode the right mouse button
	 * takes a screenshot.
	 */
	@Override
	public void updateControllerStatus() {
		super.updateControllerStatus();
		final Integer key = this.getKeyboardController().getKeyPress();

		// Escape acts only after key setup is complete and resets only when the main menu lacks
		// control. In both cases the return also skips the screenshot check for that frame.
		if (key != null && this.keysetComplete && key == KeyEvent.VK_ESCAPE) {
			if (!this.getControlHandler().hasControl(this.mainMenu)) {
				this.printDebugLn("Escape to main menu!");
				this.resetGame();
			}
			return;
		}

		// Screenshots happen only in test mode, through the GameUtility passed to the constructor.
		if (this.test && this.getMouseController().wasMousePressed(MouseEvent.BUTTON3)) {
			this.util.takeScreenshot();
		}
	}

	/**
	 * Sets the automatic redraw and hides or shows the cursor accordingly.
	 * 
	 * @see AbstractGame#setAutomaticRedraw(boolean)
	 */
	@Override
	public void setAutomaticRedraw(final boolean automaticRedraw) {
		super.setAutomaticRedraw(automaticRedraw);
		if (automaticRedraw) {
			this.hideCursor();
		}
		else {
			this.showCursor();
		}
	}

	/**
	 * Updates the game state and, while in game, steps the stage controller.
	 * 
	 * @param delta
	 *            Time passed since last frame.
	 */
	@Override
	public void postStep(final double delta) {
		super.postStep(delta);

		// The state updates every frame, in menus as well as in game.
		this.state.updateState(this);

		if (this.isInGame()) {
			this.getStageController().step(delta);
		}
	}

	/**
	 * Starts a fresh state in which the ship's keys are set up anew.
	 */
	public void resetKeyStatus() {
		// Clearing isInGame stops stage stepping in postStep and freezes gameAge. keysetComplete
		// stays false until setControls is called, so Escape cannot leave key setup.
		this.createNewState(true);
		this.state.updateState(this);
		this.keysetComplete = false;
		this.isInGame = false;
		this.keyUsedList.clear();
		this.createNewState(true);
		// This game is passed both as the game and as the key target that receives the chosen
		// keys.
		this.addObject(new KeySetupController(this, this, MISCGame.KEY_NAMES));
		this.requestRedraw();
		// Turning redraw off shows the cursor, and requestRedraw still draws the setup screen
		// once.
		this.setAutomaticRedraw(false);
	}

	public PlayerShip getPlayer() {
		return this.player;
	}

	/**
	 * Acquires the game speed. The base game speed is multiplied with the
	 * stage's difficulty multiplier.
	 * 
	 * @return Modified time speed
	 */
	@Override
	public double getGameSpeed() {
		// For example, a base speed of 1.0 and a difficulty multiplier of 1.5 give 1.5.
		return super.getGameSpeed() * this.getStageController().getDifMultiplier();
	}

	/**
	 * Resets the stars and controls and starts a new game state with automatic
	 * redraw.
	 */
	public void newState() {
		for (final ParallaxDust ds : this.stars) {
			ds.resetPosition();
		}

		// Clearing the control handler makes objects that held control, such as menus, lose it
		// before the fresh state is built.
		this.getControlHandler().clear();
		this.createNewState(true);
		this.setAutomaticRedraw(true);
		// The kill counter restarts with every new state, including a return to the main menu.
		this.enemiesDestroyed = 0;

		this.state.updateState(this);

		this.addObject(new ObjectTranslator(this));
	}

	public void resetGame() {
		this.printDebugLn("reset game!");
		this.getStageController().reset();
		this.newState();
		this.displayMainMenu();
		// isInGame is cleared here, so stage stepping and gameAge stop at once.
		this.isInGame = false;
		this.gameAge = 0;
	}

	public void setDefaultControls() {
		this.addObject(new ImageDisplay2(this, KeyEvent.VK_SPACE, 0, null, this.getBounds().getCenter()) {

			@Override
			public void fire() {
				super.fire();
				// load controller
				MISCGame.this.setControls(new DefaultShipControls(MISCGame.this.getKeyboardController()));
				// resetGame follows setControls, so the new controls are in place before the main
				// menu shows.
				MISCGame.this.resetGame();
			}

			@Override
			public void move(final double delta) {
				super.move(delta);

				if (this.ga.getMouseController().wasMousePressed(MouseEvent.BUTTON1)) {
					// The press is consumed, so the main menu that follows never reads it.
					this.ga.getMouseController().consumeMousePress(MouseEvent.BUTTON1);
					this.fire();
				}
			}
		});
	}

	public void setCustomControls() {
		this.resetKeyStatus();
	}

	public void startNewGame() {
		printDebugLn("start new game!");
		this.isInGame = true;
		gameAge = 0;

		this.newState();
		// The stage reset comes after newState here, the reverse of resetGame's order.
		this.getStageController().reset();

		new ControlLock();
		this.player = new PlayerShip(this, MISCGame.bounds.getCenter());
		// The player keeps the controls it gets here; setControls on the game changes only the
		// controls the next startNewGame passes on.
		this.player.setControls(this.controls);

		// Runs last, once the state and the player exist.
		this.getStageController().startMissionWithBriefing();
	}

	public float getAverageStepTime() {
		// Returns bufferedStepTime, which this class never sets itself.
		return this.bufferedStepTime;
	}

	public String getVersionString() {
		return "0.28";
	}

	/**
	 * Supplied by the constructor's caller; takeScreenshot is called only in test mode on a right
	 * click.
	 */
	public interface GameUtility {
		void takeScreenshot();
	}
}
