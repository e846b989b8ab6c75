/*
 * Builds the game window: it sets the icon, records the caching, mixer, audio, swearing and test
 * options, then starts the application. createGame wires a mouse controller to both the frame and
 * the canvas and builds the MISCGame from the stored options. createGameDrawer builds the
 * MISCDrawer around that game, so the game must exist first. Pressing the Home key prints debug
 * info around a forced collection. Screenshots are rendered synchronously and written as numbered
 * PNG files on a background thread.
 */
package MISC;

import PriviLio.Java2D.AbstractGameApplication;
import PriviLio.Java2D.GameDrawer;
import PriviLio.SimpleMouseController;

import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;

import javax.imageio.ImageIO;
import javax.sound.sampled.Mixer;
import javax.swing.ImageIcon;

public class MISCApplication2 extends AbstractGameApplication implements
		MISCGame.GameUtility {
	protected MISCDrawer	drawer;
	protected MISCGame		game;
	/**
	 * All of these are assigned before startApp, the constructors' last step, because createGame
	 * passes them on to the new game.
	 */
	private final boolean	caching, sound, music, swearing, test;
	public final Mixer			mix;
	
	public MISCApplication2(final Dimension dim, final boolean caching,
			final Mixer mix, final boolean sound, final boolean music,
			final boolean swearing, final boolean test) {
		super(dim);
		setIcon();
		
		this.caching = caching;
		this.mix = mix;
		
		this.sound = sound;
		this.music = music;
		this.swearing = swearing;
		this.test = test;
		
		startApp();
	}
	
	public MISCApplication2(final float scale, final boolean caching,
			final Mixer mix, final boolean sound, final boolean music,
			final boolean swearing, final boolean test) {
		super(scale);
		setIcon();
		
		this.caching = caching;
		this.mix = mix;
		
		this.sound = sound;
		this.music = music;
		this.swearing = swearing;
		this.test = test;
		
		startApp();
	}
	
	private void setIcon() {
		f.setIconImage(new ImageIcon(getClass().getResource(
				"/Graphics/Ships/Enforcer08.png")).getImage());
	}
	
	// ================ Startup ===================
	
	protected void startApp() {
		
		try {
			init();
			// Home key prints debug info before and after a forced garbage
			// collection
			canvas.addKeyListener(new KeyListener() {
				public void keyPressed(KeyEvent ke) {
					if (ke.getKeyCode() == KeyEvent.VK_HOME) {
						game.printDebugInfo();
						// Collection and finalization run between the two debug prints, so
						// comparing the prints shows what a collection reclaims.
						Runtime.getRuntime().gc();
						Runtime.getRuntime().runFinalization();
						game.printDebugInfo();
					}
				}
				
				public void keyReleased(KeyEvent ke) {}
				
				public void keyTyped(KeyEvent ke) {}
			});
			
			runGame(game);
			game.waitForLoading();
		} catch (Exception exc) {
			exc.printStackTrace();
			System.out.println("Start up of application failed!");
			System.exit(-1);
			
		}
	}
	
	// ================ Miscellaneous ===================
	
	@Override
	public String getTitle() {
		return "Beyond Negotiation";
	}
	
	public File findScreenshotFile() {
		File file;
		final File folder = new File("Screenshots");
		// Returns the first unused index; if Screenshot0.png and Screenshot1.png exist, it returns
		// Screenshot2.png. The folder is relative to the working directory.
		for (int i = 0;; i++) {
			file = new File(folder, "Screenshot" + i + ".png");
			if (!file.exists()) {
				break;
			}
		}
		return file;
	}
	
	public void takeScreenshot() {
		final File screenFile = findScreenshotFile();
		final Dimension dim = canvas.getSize();
		// The image matches the canvas's current size and has no alpha. The frame is rendered here
		// on the caller's thread, so only the file writing runs in the background.
		final BufferedImage buffer =
				drawer.createCompatibleImageAdv(dim.width, dim.height,
						BufferedImage.TYPE_INT_RGB);
		final Graphics2D g = (Graphics2D) buffer.getGraphics();
		renderGame(g);
		g.dispose();
		
		// Save the image in the background
		Thread saver = new Thread() {
			@Override
			public void run() {
				saveScreenshot(buffer, screenFile);
				buffer.flush();
			}
		};
		// Minimum priority keeps PNG encoding from competing with the game's own threads.
		saver.setPriority(Thread.MIN_PRIORITY);
		saver.start();
	}
	
	public boolean saveScreenshot(BufferedImage buffer, File screenFile) {
		try {
			// The Screenshots folder is made if it does not exist yet. A failure to write throws
			// IOException, which is reported and returns false.
			screenFile.getParentFile().mkdirs();
			// createNewFile returns false if the file already exists; that result is ignored and
			// ImageIO.write writes the file either way.
			screenFile.createNewFile();
			ImageIO.write(buffer, "png", screenFile);
		} catch (IOException ioe) {
			System.out.println("Error writing screenshot file: " + screenFile);
			System.out.println("Error message: " + ioe.getMessage());
			return false;
		}
		
		System.out.println("Screenshot taken!");
		return true;
	}
	
	// ================ Game Setup ===================
	
	@Override
	public void createGame() {
		Dimension canvasDim = canvas.getSize();
		System.out.println("Canvas size: " + canvasDim);
		System.out.println("Frame size: " + f.getSize());
		
		SimpleMouseController mouseController = new SimpleMouseController();
		// The frame registration is given the canvas's location and the canvas registration the
		// origin, each with the canvas size.
		f.addMouseListener(mouseController);
		canvas.addMouseListener(mouseController);
		mouseController.listenForMotion(f, canvas.getLocation(), canvas.getSize());
		mouseController.listenForMotion(canvas, new Point(0, 0), canvas.getSize());
		
		// This application is passed twice, once as the owning application and once as the game's
		// GameUtility.
		game =
				new MISCGame(this, canvas, mouseController, canvasDim, mix,
						sound, music, swearing, this, test);
	}
	
	@Override
	public void createGameDrawer() {
		Dimension canvasDim = canvas.getSize();
		// The drawer is constructed around game, so createGame must already have run; initialize
		// is then called on the finished drawer.
		drawer = new MISCDrawer(game, canvas, canvasDim, caching);
		drawer.initialize();
	}
	
	@Override
	public GameDrawer getGameDrawer() {
		return drawer;
	}
}
