/*
 * Draws the heads-up display (score, stage name and, during play, the lives count with a ship
 * icon) into a cached translucent volatile image and copies that image to the screen on every
 * call. draw reads the current score, stage, in-game flag and lives, then compares them with the
 * values it stored on the previous call. It repaints the cache through bufferDraw only when one of
 * those values changed or when the volatile image had to be recreated.
 */
package MISC;

import PriviLio.Geometry.DoubleDomain;
import PriviLio.Geometry.IntDomain;
import PriviLio.Geometry.Point;

import java.awt.AlphaComposite;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.Transparency;
import java.awt.image.VolatileImage;
import java.text.DecimalFormat;

public class HudImgBuffer {
	/**
	 * Stays null until the first draw call, which creates it lazily at the size of dim.
	 */
	public VolatileImage	bufferImg	= null;
	
	public final MISCDrawer	md;
	public final MISCGame	ma;
	
	public final Dimension	dim;
	public final Component	owner;
	
	// Used for determining when we should update the contents of the image
	// buffer
	private double			oldScore;
	/**
	 * Compared by reference in draw, so a different Stage object counts as a change even if it
	 * describes the same stage.
	 */
	private Stage			oldStage;
	private boolean			oldInGame;
	private int				oldLives;
	
	public HudImgBuffer(final MISCDrawer md, final MISCGame ma,
			final Component owner, final Dimension dim) {
		this.md = md;
		this.ma = ma;
		this.owner = owner;
		this.dim = dim;
	}
	
	public void draw(final Graphics2D g) {
		
		boolean refresh = false;
		
		// Recreate the buffer if it is missing or its contents were lost
		if (bufferImg == null || bufferImg.contentsLost()) {
			bufferImg = md.getDefaultGraphicsConfig()
					.createCompatibleVolatileImage(dim.width, dim.height,
							Transparency.TRANSLUCENT);
			// A freshly created volatile image has no HUD in it, so a repaint is forced even when
			// no tracked value changed.
			refresh |= true;
		}
		
		final StageController sc = ma.getStageController();
		
		final double score = sc.getScoreController().getPoints();
		final Stage stage = sc.getStage();
		final boolean inGame = ma.isInGame();
		// Lives are read from the player only while in game; otherwise they are pinned to 0, so
		// leaving the game also registers as a change when lives were non-zero.
		final int lives = inGame ? ma.getPlayer().getLivesLeft() : 0;
		// The score is compared as an exact double, so any fractional change triggers a full
		// repaint.
		refresh |= score != oldScore || stage != oldStage ||
				inGame != oldInGame || lives != oldLives;
		
		// Clear and redraw the buffer
		if (refresh) {
			Graphics2D bufferG = bufferImg.createGraphics();
			// The Clear composite makes every pixel fully transparent, so the previous HUD text
			// cannot show through the translucent image. A second Graphics is then created so that
			// drawing uses the default composite again.
			bufferG.setComposite(AlphaComposite.Clear);
			bufferG.fillRect(0, 0, dim.width, dim.height);
			bufferG.dispose();
			
			bufferG = bufferImg.createGraphics();
			md.setDefaultRendering(bufferG);
			
			bufferDraw(bufferG, score, stage, inGame, lives);
			bufferG.dispose();
		}
		
		// The cached image is drawn on every call, whether or not it was repainted.
		g.drawImage(bufferImg, 0, 0, null);
		
		// Update 'old' values
		oldScore = score;
		oldStage = stage;
		oldInGame = inGame;
		oldLives = lives;
	}
	
	private void bufferDraw(final Graphics2D g, final double score,
			final Stage stage, final boolean inGame, final int lives) {
		
		final Graphics2D bufferG = g;
		
		// Draw Hud
		md.getSprite(MISCDrawer.hudSprite).drawImage(bufferG, 0, 0);
		
		final float scale = md.getScale();
		final int editWidth = dim.width, editHeight = dim.height;
		
		// Draw text
		final Font origFont = bufferG.getFont();
		// Text scales with the drawer's scale; for example, a scale of 2 gives a 24-point font.
		float fontSize = 12F * scale;
		bufferG.setFont(origFont.deriveFont(Font.BOLD, fontSize));
		bufferG.setColor(new Color(0f, 0.5f, 0f, 0.5f));
		
		final DecimalFormat df = new DecimalFormat("##.00");
		// The "#" pattern prints the score with no decimals, rounded; for example, 1234.6 becomes
		// "1235".
		final String s = new DecimalFormat("#").format(score);
		
		// w1 is the left margin for the score, and w2 is how far the stage label starts from the
		// right edge. At scale 1 these are x = 8 and x = width - 128.
		final float w1 = 8f * scale, w2 = 128f * scale;
		
		// A negative offset places the baseline half a font size above the bottom edge; at scale 1
		// it sits at height - 6.
		final float y1 = -fontSize / 2F;
		
		bufferG.drawString("Score: " + s, 0 + w1, editHeight + y1);
		bufferG.drawString(stage.getSimpleName() + ": " + stage.getRealName(),
				editWidth - w2, editHeight + y1);
		
		// Draw how many lives left (if in game):
		if (inGame) {
			// Draw text
			fontSize = 20F * scale;
			bufferG.setFont(origFont.deriveFont(Font.BOLD, fontSize));
			
			// The baseline is set at the font size, so the lives text hangs just below the top
			// edge.
			bufferG.drawString(lives + " x ", 0 + w1, fontSize);
			
			// Draw image of ship
			final Point pos =
					new Point((1.5f + 0.5f) * 0.05f, 1f * 0.025f);
			
			// A unit draw domain is paired with the buffer's pixel domain, so pos (0.1, 0.025) is
			// given as fractions of the buffer rather than as world coordinates.
			final DoubleDomain drawDomain =
					new DoubleDomain(0, 0, 1, 1);
			final IntDomain detailDomain =
					new IntDomain(0, 0, editWidth, editHeight);
			md.getPlayerShipDrawer()
					.draw(bufferG, detailDomain, drawDomain, -90, 0.75,
							pos);
		}
	}
}
