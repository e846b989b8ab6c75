/*
 * Renders the game's frames with Java2D. Sprite images are loaded under integer IDs reserved from
 * spriteID, then wrapped in drawers. Each frame, doPaint paints the sector background, stars and
 * border, then walks the game's object list. drawObjectSpecial picks drawers for each object by
 * its runtime type, and doPaint then adds the HUD, debug text, pause box and cursor on top.
 * loadSpritesSpecial reads sprites that loadSprites registered and assigns the drawer fields every
 * draw path dereferences, so both must run before painting. Rendered text images are cached in a
 * small buffer keyed by font, colour and text, and the static helpers supply shadowed text, boxes,
 * buttons and a perspective projection around CAM_HEIGHT.
 */
package MISC;

import PriviLio.AbstractGame;
import PriviLio.GameExtra.Explosion;
import PriviLio.GameExtra.HealthBar;
import PriviLio.GameExtra.ImageDisplay2;
import PriviLio.GameExtra.LightningSpark;
import PriviLio.GameExtra.LineObject;
import PriviLio.GameExtra.ListMenu;
import PriviLio.GameExtra.QuickSpark;
import PriviLio.GameExtra.Scrap;
import PriviLio.GameObject;
import PriviLio.Geometry.DoubleDomain;
import PriviLio.Geometry.IntDomain;
import PriviLio.Geometry.Point;
import PriviLio.Geometry.PointInt;
import PriviLio.Geometry.Rectangle;
import PriviLio.Java2D.AdvancedObjectDrawer;
import PriviLio.Java2D.Buffer;
import PriviLio.Java2D.FormattedLine;
import PriviLio.Java2D.GameDrawer;
import PriviLio.Java2D.ObjectDrawer;
import PriviLio.Java2D.RandomizedBuffer;
import PriviLio.Java2D.SimpleObjectDrawer;
import PriviLio.Java2D.Sprite;
import PriviLio.TimerModule;
import PriviLio.View;

import java.awt.AlphaComposite;
import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Polygon;
import java.awt.RenderingHints;
import java.awt.Stroke;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

/**
 * Also listens for stage changes so the drawers in shipDrawers can drop their buffered images when
 * a new stage starts.
 */
public class MISCDrawer extends GameDrawer implements StageController.StageListener
{
    /**
     * doPaint adds each frame's duration in nanoseconds here, and the debug overlay prints the
     * running average as milliseconds.
     */
    public final TimerModule drawTimerModule = new TimerModule(100);
    public final static int splashSprite = spriteID.nextId();
    private static final boolean DRAW_COLLISIONCIRCLE = false;

    /**
     * TEXT_COLOR is the default fill for drawShadowedText, and DARK_TEXT_COLOR colours menu items
     * that are not selected.
     */
    public static final Color TEXT_COLOR = new Color(0, 192, 0, 255);
    public static final Color DARK_TEXT_COLOR = new Color(0, 128, 0, 255);

    /**
     * Camera height above the game plane used by the projection helpers. With z = 0, getScaleX
     * reduces to 2 * (w / 3) * 1.5 / w = 1, so flat points keep their position. At z = 0.75 the
     * factor is 0.5 and the point is pulled halfway toward the domain centre.
     */
    public static final float CAM_HEIGHT = 1.5f;

    public final static Color RED         = Color.RED;
    public final static Color RED_ORANGE  = new Color(0xff, 0x60, 0x00);
    public final static Color ORANGE      = new Color(0xff, 0x80, 0x00);
    public final static Color SOFT_GREEN  = Color.GREEN;
    public final static Color PINK        = new Color(255, 0, 144);
    public final static Color SOFT_BLUE   = new Color(128, 128, 255);
    public final static Color GRAY        = Color.GRAY;
    public final static Color YELLOW      = Color.YELLOW;
    /**
     * LIGHT_GREEN and SOFT_GREEN are the same Color.GREEN instance, so changing one constant does
     * not change the other's uses.
     */
    public final static Color LIGHT_GREEN = Color.GREEN;

    public static final Color[] TYPE_COLORS = new Color[]{SOFT_GREEN, RED_ORANGE, PINK, SOFT_BLUE, RED, GRAY};

    /**
     * Type codes for FloatingText: they choose the font in drawObjectSpecial and index
     * FLOATING_TEXT_COLORS directly. No constant names type 2, but drawObjectSpecial still treats
     * it as a screen-fixed type.
     */
    public static final int FLOATING_TEXT_DYNAMIC_POINTS = 0;
    public static final int FLOATING_TEXT_DYNAMIC_HEALTH = 1;
    public static final int FLOATING_TEXT_DYNAMIC_SWEAR = 3;
    public static final int FLOATING_TEXT_STATIC_POINTS = 4;
    /**
     * Indexed by the FloatingText type with no bounds check, so types 0 to 4 map to yellow, green,
     * soft blue, red and yellow. Any other type throws ArrayIndexOutOfBoundsException when the
     * text is drawn.
     */
    public static final Color[] FLOATING_TEXT_COLORS = {
            YELLOW, LIGHT_GREEN,
            SOFT_BLUE, RED, YELLOW
    };

    /**
     * Fully transparent black, which drawModel mixes half-and-half with the outline colour to get
     * a translucent fill.
     */
    private static final Color NO_ALPHA = new Color(0, 0, 0, 0);
    private static final Color FULL_ALPHA = new Color(255, 255, 255, 255);
    /**
     * Ship drawers whose first buffer is emptied on every stage change. Only loadSpritesSpecial
     * fills it, and the player ship, gun turret and main gun drawers are never added.
     */
    public final LinkedList<AdvancedObjectDrawer> shipDrawers = new LinkedList<>();

    @Override
    public void changeStage(Stage newStage) {
        // Runs on each stage switch and clears every listed drawer's first buffer. Before
        // loadSpritesSpecial has run the list is empty and nothing happens.
        for (AdvancedObjectDrawer drawer : shipDrawers)
            drawer.getFirstBuffer().clear();
    }

    /**
     * Each nextId or nextIds call reserves IDs from spriteID when the class is initialised. The
     * array fields hold as many IDs as requested; for example, cursorSprites gets five and
     * upgradeSprites ten. These IDs are the keys used by loadSprite, getSprite and spriteList.
     */
    public final static int quicksparkSprite = spriteID.nextId();
    public final static int[] cursorSprites = spriteID.nextIds(5);
    public final static int backSprite1 = spriteID.nextId();
    public final static int backSprite2 = spriteID.nextId();
    public final static int backSprite3 = spriteID.nextId();
    public final static int starPartSprites = spriteID.nextId();
    public final static int dustPartSprites = spriteID.nextId();
    public final static int[] powerupEnergySprites = spriteID.nextIds(4);
    public final static int[] powerupRepairSprites = spriteID.nextIds(1);
    public final static int powerupGlowSprite = spriteID.nextId();
    /**
     * planetSprites and backgroundSprites each hold six slots indexed by Stage.Sector index.
     * loadSprites fills the planet slots from files, while loadSpritesSpecial points the
     * background slots at the three loaded backgrounds.
     */
    public final static int[] planetSprites = spriteID.nextIds(6);
    public final static int[] backgroundSprites = spriteID.nextIds(6);
    public final static int explosionRingSprite = spriteID.nextId();
    public final static int playerShipSprite = spriteID.nextId();
    public final static int turretSprite = spriteID.nextId();
    public final static int fighterSprite = spriteID.nextId();
    public final static int destroyerSprite = spriteID.nextId();
    public final static int bomberSprite = spriteID.nextId();
    public final static int corvetteSprite = spriteID.nextId();
    public final static int interrupterSprite = spriteID.nextId();
    public final static int mineLayerSprite = spriteID.nextId();
    public final static int friendlyTurretSprite = spriteID.nextId();
    public final static int scrapSprite = spriteID.nextId();
    /**
     * These four slots are not loaded from files. loadSpritesSpecial fills them with the columns
     * cut out of the scrap sprite.
     */
    public final static int[] scrapPartSprites = spriteID.nextIds(4);
    public final static int gunTurretSprite1 = spriteID.nextId();
    public final static int gunTurretSprite2 = spriteID.nextId();
    public final static int mainGunSprite = spriteID.nextId();
    public final static int gunPlatformSprite = spriteID.nextId();
    public final static int keyScreenSprite = spriteID.nextId();
    public final static int creditsScreenSprite = spriteID.nextId();
    public final static int mineSprite = spriteID.nextId();
    public final static int shieldSprite = spriteID.nextId();
    public final static int powerupTurretSprite = spriteID.nextId();
    public final static int lightBlastSprite = spriteID.nextId();
    public final static int asteroidSprite = spriteID.nextId();
    public final static int asteroidPartSprite = spriteID.nextId();
    public final static int[] shotSprites = spriteID.nextIds(6);
    public final static int defaultPlayerShotSprite = spriteID.nextId();
    public final static int smallShotSprite = spriteID.nextId();
    public final static int bombShotSprite = spriteID.nextId();
    public final static int linkSprite = spriteID.nextId();
    public final static int[] explosionSprites = spriteID.nextIds(2);
    public final static int[] upgradeSprites = spriteID.nextIds(10);
    public final static int missionBriefingBackSprite = spriteID.nextId();
    public final static int upgradeMenuBackSprite = spriteID.nextId();
    public final static int mainMenuBackSprite = spriteID.nextId();
    public final static int hudSprite = spriteID.nextId();
    public final static int borderSprite = spriteID.nextId();

    /**
     * Colours used by drawBox. Alpha 127 makes the fill, top-left edges and bottom-right edges
     * about half transparent.
     */
    public final static Color boxHighlightColor = new Color(0, 255, 0, 127);
    public final static Color boxShadeColor    = new Color(0,   0, 0, 127);
    public final static Color boxFillColor     = new Color(0,  63, 0, 127);
    public final static Color boxShadowColor   = new Color(0,   0, 0,  63);

    /**
     * Built in loadSpritesSpecial and indexed like shotSprites, 0 to 5. Shot type 2 uses slot 5,
     * scrap trails use slot 4, QuickSpark type t uses slot t - 1, and Dust uses its type value as
     * the slot.
     */
    public AdvancedObjectDrawer[] shotDrawers;
    public AdvancedObjectDrawer defaultPlayerShotDrawer;
    public AdvancedObjectDrawer bombShotDrawer;
    public AdvancedObjectDrawer lightBlastDrawer;
    /**
     * Indexed by the game's cursor state in doPaint, so that state must stay within the five
     * loaded cursor images.
     */
    public AdvancedObjectDrawer[] cursorDrawers;
    public AdvancedObjectDrawer sparkDrawer;
    public AdvancedObjectDrawer dustDrawer;
    public AdvancedObjectDrawer[] asteroidPartDrawers;
    public AdvancedObjectDrawer powerupGlowDrawer;
    public AdvancedObjectDrawer[] powerupEnergyDrawers;
    public AdvancedObjectDrawer[] powerupRepairDrawers;
    public AdvancedObjectDrawer explosionRingDrawer;
    public AdvancedObjectDrawer smallShotDrawer;
    public AdvancedObjectDrawer playerShipDrawer;
    public AdvancedObjectDrawer turretDrawer;
    public AdvancedObjectDrawer fighterDrawer;
    public AdvancedObjectDrawer destroyerDrawer;
    public AdvancedObjectDrawer bomberDrawer;
    public AdvancedObjectDrawer corvetteDrawer;
    public AdvancedObjectDrawer interrupterDrawer;
    public AdvancedObjectDrawer mineLayerDrawer;
    public AdvancedObjectDrawer friendlyTurretDrawer;
    public AdvancedObjectDrawer gunTurretDrawer1;
    public AdvancedObjectDrawer gunTurretDrawer2;
    public AdvancedObjectDrawer mainGunDrawer;
    public AdvancedObjectDrawer asteroidDrawer;
    public AdvancedObjectDrawer mineDrawer;
    public AdvancedObjectDrawer gunPlatformDrawer;
    public AdvancedObjectDrawer[] scrapDrawers;
    public AdvancedObjectDrawer powerupTurretDrawer;

    /**
     * Number of frames each explosion sheet is split into, across one row. explosionDrawers[i]
     * gets exactly that many frame drawers.
     */
    public int[] explosionColumns = {4, 4};
    public ObjectDrawer[][] explosionDrawers = new ObjectDrawer[2][];
    public ObjectDrawer backDrawer;
    /**
     * The lengths of starDrawers and dustDrawers set how many columns the star and dust sheets are
     * cut into. They also set the ParallaxDust type ranges: 1 to 4 for stars and 5 to 8 for dust.
     */
    public ObjectDrawer[] starDrawers = new ObjectDrawer[4];
    public AdvancedObjectDrawer[] dustDrawers = new AdvancedObjectDrawer[4];

    /**
     * Game object this drawer reads each frame: its object list, stage, player, bounds, focus,
     * timing and mouse state.
     */
    protected final MISCGame ma;
    /**
     * Component size in pixels from the constructor. doPaint builds its pixel domain from it, and
     * the low-health warning and debug text are placed with it.
     */
    private final int width;
    private final int height;
    /**
     * Returned by useBufferedDrawers. It decides whether explosions use the split frame drawers or
     * their own default drawing, and whether ring explosions add the light-blast layers.
     */
    private final boolean buffered;

    /**
     * Drawn over the scene by doPaint only while the game reports it is in game.
     */
    private final HudImgBuffer hudBuffer;
    /**
     * Cache of rendered text images with room for ten entries. createStringImgBuffer inserts into
     * it and flushes the image of any entry that insert hands back.
     */
    private final RandomizedBuffer<StringImgBuffer> strImgBuffers = new RandomizedBuffer<>(10);

    public MISCDrawer(MISCGame ma, Component comp,Dimension dim,boolean buffered) {
        // The superclass gets scale factors relative to a 512-pixel reference, so a 1024 x 768
        // component gives 2.0 horizontally and 1.5 vertically.
        super(comp,dim.width / 512f,dim.height / 512f);
        setUseBufferedDrawers(true);
        this.width = dim.width;
        this.height = dim.height;
        this.ma = ma;
        this.buffered = buffered;
        // Created last so the HUD buffer receives a drawer whose size, game and buffering flag are
        // already set.
        this.hudBuffer = new HudImgBuffer(this,ma,comp,dim);
    }

    /**
     * Overridden to return the constructor flag, so the explosion branches in drawObjectSpecial
     * follow that flag.
     */
    @Override
    public boolean useBufferedDrawers() {
        return buffered;
    }

    /**
     * Left empty, so no splash image is loaded.
     */
    @Override public void loadSplashImage() {
    }

    /**
     * Runs the superclass setup first and then loadSpritesSpecial, which needs the sprites loaded
     * under their IDs.
     */
    @Override
    public void initialize() {
        super.initialize();
        loadSpritesSpecial();
    }

    /**
     * Only prints a message when the garbage collector finalises the drawer; it releases nothing.
     */
    @Override
    protected void finalize() throws Throwable {
        System.out.println("MISCDrawer was left all alone :_(");
    }

    /**
     * Registers each image resource under its reserved ID. Some calls pass an extra 1, 2 or 2f
     * argument that the loader interprets. Energy powerup slots 0 and 2 load the same image file.
     */
    @Override
    protected void loadSprites() {
        loadSprite(quicksparkSprite, "/Graphics/Particles/QuickSpark02.png");
        loadSprite(shotSprites[0], "/Graphics/Particles/Shot03_g.png");
        loadSprite(shotSprites[1], "/Graphics/Particles/Shot03_o.png");
        loadSprite(shotSprites[2], "/Graphics/Particles/Shot03_p.png");
        loadSprite(shotSprites[3], "/Graphics/Particles/Shot03_b.png");
        loadSprite(shotSprites[4], "/Graphics/Particles/Shot03_s.png");
        loadSprite(shotSprites[5], "/Graphics/Particles/FireryShot01.png");
        loadSprite(defaultPlayerShotSprite, "/Graphics/Particles/FireryShot01.png");
        loadSprite(lightBlastSprite, "/Graphics/Particles/LightBlastEffect01.png");
        loadSprite(explosionRingSprite, "/Graphics/Particles/ExplosionRing01.png");
        loadSprite(explosionSprites[0], "/Graphics/Particles/TestExplosion05.png", 2);
        loadSprite(explosionSprites[1], "/Graphics/Particles/TestExplosion04.png", 2);
        loadSprite(smallShotSprite, "/Graphics/Particles/SmallShot02.png");
        loadSprite(bombShotSprite, "/Graphics/Particles/BomberShot01.png");
        loadSprite(shieldSprite, "/Graphics/Particles/Shield01.png");
        loadSprite(scrapSprite, "/Graphics/Particles/Scrap02.png");
        loadSprite(asteroidSprite, "/Graphics/Ships/Asteroid04.png");
        loadSprite(asteroidPartSprite, "/Graphics/Ships/Asteroid02_Parts01.png");
        loadSprite(starPartSprites, "/Graphics/Particles/Stars01.png");
        loadSprite(dustPartSprites, "/Graphics/Particles/Dusts05.png");
        loadSprite(mineSprite, "/Graphics/Particles/Mine01.png");

        loadSprite(playerShipSprite, "/Graphics/Ships/Enforcer08.png", 2f);
        loadSprite(turretSprite, "/Graphics/Ships/Turret04.png");
        loadSprite(fighterSprite, "/Graphics/Ships/Interceptor05.png");
        loadSprite(destroyerSprite, "/Graphics/Ships/Destroyer09b2.png");
        loadSprite(bomberSprite, "/Graphics/Ships/Bomber02.png");
        loadSprite(corvetteSprite, "/Graphics/Ships/Corvette01b2.png");
        loadSprite(interrupterSprite, "/Graphics/Ships/Interrupter04.png");
        loadSprite(mineLayerSprite, "/Graphics/Ships/MineLayer02b2.png");
        loadSprite(gunTurretSprite1, "/Graphics/Ships/GunTurret01.png");
        loadSprite(gunTurretSprite2, "/Graphics/Ships/GunTurret02.png");
        loadSprite(mainGunSprite, "/Graphics/Ships/MainGun01.png");
        loadSprite(gunPlatformSprite, "/Graphics/Ships/TurretPlatform05NoGunsb2.png");
        loadSprite(friendlyTurretSprite, "/Graphics/Ships/StationaryTurret03.png");

        loadSprite(backSprite1, "/Graphics/Backgrounds/Background3_02.png", 1);
        loadSprite(backSprite2, "/Graphics/Backgrounds/Background4Purple.png", 1);
        loadSprite(backSprite3, "/Graphics/Backgrounds/Background6Green.png", 1);
        loadSprite(keyScreenSprite, "/Graphics/Backgrounds/ControlsOverview19.png", 1);
        loadSprite(creditsScreenSprite, "/Graphics/Backgrounds/CreditsScreen08b.png", 1);
        loadSprite(missionBriefingBackSprite, "/Graphics/Backgrounds/MissionBriefing03.png");
        loadSprite(upgradeMenuBackSprite, "/Graphics/Backgrounds/UpgradeMenu01.png");
        loadSprite(mainMenuBackSprite, "/Graphics/Backgrounds/MainMenu07.png");

        loadSprite(linkSprite, "/Graphics/Backgrounds/Link01.png");
        loadSprite(hudSprite, "/Graphics/Backgrounds/Hud05.png");
        loadSprite(borderSprite, "/Graphics/Backgrounds/Border01.png");

        loadSprite(cursorSprites[0], "/Graphics/Cursor02g.png");
        loadSprite(cursorSprites[1], "/Graphics/Cursor02o.png");
        loadSprite(cursorSprites[2], "/Graphics/Cursor02p.png");
        loadSprite(cursorSprites[3], "/Graphics/Cursor02b.png");
        loadSprite(cursorSprites[4], "/Graphics/Cursor02r.png");

        loadSprite(powerupEnergySprites[0], "/Graphics/Powerups/Powerup03b.png");
        loadSprite(powerupEnergySprites[1], "/Graphics/Powerups/Powerup03a.png");
        loadSprite(powerupEnergySprites[2], "/Graphics/Powerups/Powerup03b.png");
        loadSprite(powerupEnergySprites[3], "/Graphics/Powerups/Powerup03c.png");

        loadSprite(powerupRepairSprites[0], "/Graphics/Powerups/Repair03.png");
        loadSprite(powerupTurretSprite, "/Graphics/Powerups/Tower02.png");

        loadSprite(powerupGlowSprite, "/Graphics/Powerups/PowerupGlow01.png");

        // Planet images are stored by each sector's index value, so the order of the Sector
        // constants does not matter here. All six sectors must have an index below six.
        loadSprite(planetSprites[Stage.Sector.Earth.index], "/Graphics/Backgrounds/Planet04Earth.png", 2f);
        loadSprite(planetSprites[Stage.Sector.Water.index], "/Graphics/Backgrounds/Planet08Blue.png", 2f);
        loadSprite(planetSprites[Stage.Sector.Magma.index], "/Graphics/Backgrounds/Planet05Red.png", 2f);
        loadSprite(planetSprites[Stage.Sector.Forest.index], "/Graphics/Backgrounds/Planet05Green.png", 2f);
        loadSprite(planetSprites[Stage.Sector.Shadow.index], "/Graphics/Backgrounds/Planet07Black.png", 2f);
        loadSprite(planetSprites[Stage.Sector.Metal.index], "/Graphics/Backgrounds/Planet07Metal.png", 2f);

        // Upgrade images occupy slots 0 to 9 in this fixed order, and code that indexes
        // upgradeSprites relies on it.
        loadSprite(upgradeSprites[0], "/Graphics/Upgrades/Upgrades03_UNKNOWN.png");
        loadSprite(upgradeSprites[1], "/Graphics/Upgrades/Upgrades03_OVERLOAD.png");
        loadSprite(upgradeSprites[2], "/Graphics/Upgrades/Upgrades11_GUN.png");
        loadSprite(upgradeSprites[3], "/Graphics/Upgrades/Upgrades03_HEALTH.png");
        loadSprite(upgradeSprites[4], "/Graphics/Upgrades/Upgrades12_EMP.png");
        loadSprite(upgradeSprites[5], "/Graphics/Upgrades/Upgrades03_CLOAK.png");
        loadSprite(upgradeSprites[6], "/Graphics/Upgrades/Upgrades03_LASER.png");
        loadSprite(upgradeSprites[7], "/Graphics/Upgrades/Upgrades03_RADAR.png");
        loadSprite(upgradeSprites[8], "/Graphics/Upgrades/Upgrades03_TRACTOR.png");
        loadSprite(upgradeSprites[9], "/Graphics/Upgrades/Upgrades03_SALVAGING.png");
    }

    /**
     * Builds derived sprites and all drawer fields from sprites already loaded. Every draw path
     * dereferences these fields, so nothing can be painted before this method has finished.
     */
    public void loadSpritesSpecial() {
        int scrapCount = scrapPartSprites.length;
        int c = 0;
        scrapDrawers = new AdvancedObjectDrawer[scrapCount];
        // Cuts the scrap image into one row of scrapCount columns and stores each piece under its
        // scrapPartSprites ID. Each piece is also wrapped in a drawer whose index is the Scrap
        // variation used when drawing.
        for (Sprite sprite : getSprite(scrapSprite).split(scrapCount,1,this)) {
            spriteList[scrapPartSprites[c]] = sprite;
            scrapDrawers[c] = getAdvancedDrawer(sprite, 5f, 0.1f, 1);
            c++;
        }

        // For both explosion sheets, splits the image into explosionColumns[i] frames and wraps
        // each frame in a SimpleObjectDrawer. drawObjectSpecial later picks a frame from the
        // explosion's remaining life.
        for (int i = 0;i < 2;i++) {
            int columns = explosionColumns[i];
            explosionDrawers[i] = new ObjectDrawer[columns];
            Sprite[] sprites = getSprite(explosionSprites[i]).split(columns,1,this);
            for (int f = 0;f < columns;f++) {
                explosionDrawers[i][f] = new SimpleObjectDrawer(this,sprites[f],-1);
            }
        }

        // Star and dust sheets are split into as many columns as their drawer arrays hold, so
        // resizing those arrays changes both the split and the ParallaxDust type ranges.
        int starCount = starDrawers.length;
        Sprite[] starSprites = getSprite(starPartSprites).split(starCount,1,this);
        for (int i = 0;i < starCount;i++)
            starDrawers[i] = new SimpleObjectDrawer(this,starSprites[i],-1);

        int dustCount = dustDrawers.length;
        Sprite[] dustSprites = getSprite(dustPartSprites).split(dustCount,1,this);
        for (int i = 0;i < dustCount;i++)
            dustDrawers[i] = getAdvancedDrawer(dustSprites[i], 5f, 0.1f, 1);

        // getAdvancedDrawers returns one drawer per shotSprites entry, and the resulting array
        // keeps that index order.
        shotDrawers = new AdvancedObjectDrawer[shotSprites.length];
        for (int i = 0;i < shotDrawers.length;i++)
            shotDrawers = getAdvancedDrawers(shotSprites, 3.6f, 0.1f, 0.5f);

        defaultPlayerShotDrawer = getAdvancedDrawer(defaultPlayerShotSprite, 3.6f, 0.25f, 1.0f);
        smallShotDrawer = getAdvancedDrawer(smallShotSprite, 3.6f, 0.1f, 1.0f);
        bombShotDrawer = getAdvancedDrawer(bombShotSprite, 3.6f, 0.1f, 1.0f);
        sparkDrawer = getAdvancedDrawer(quicksparkSprite, 3.6f, 0.25f, 0.5f);

        // Cursor drawers are built the same way, one per cursor sprite, in cursorSprites order.
        cursorDrawers = new AdvancedObjectDrawer[cursorSprites.length];
        for (int i = 0;i < cursorSprites.length;i++)
            cursorDrawers = getAdvancedDrawers(cursorSprites, 3.6f, 0.025f, 1.5f);

        // Background slots reuse the three loaded backgrounds. Earth, Water and Metal show
        // backSprite1; Magma and Shadow show backSprite2; Forest shows backSprite3. clearBack
        // draws whichever slot matches the current sector.
        spriteList[backgroundSprites[Stage.Sector.Earth.index]] = getSprite(backSprite1);
        spriteList[backgroundSprites[Stage.Sector.Water.index]] = getSprite(backSprite1);
        spriteList[backgroundSprites[Stage.Sector.Magma.index]] = getSprite(backSprite2);
        spriteList[backgroundSprites[Stage.Sector.Forest.index]] = getSprite(backSprite3);
        spriteList[backgroundSprites[Stage.Sector.Shadow.index]] = getSprite(backSprite2);
        spriteList[backgroundSprites[Stage.Sector.Metal.index]] = getSprite(backSprite1);

        powerupGlowDrawer = getAdvancedDrawer(powerupGlowSprite, 3.6f, 0.1f, 1.5f);

        powerupEnergyDrawers = new AdvancedObjectDrawer[powerupEnergySprites.length];
        for (int i = 0;i < powerupEnergyDrawers.length;i++)
            powerupEnergyDrawers[i] = getAdvancedDrawer(powerupEnergySprites[i], 3.6f, 0.1f, 1.5f);

        powerupRepairDrawers = new AdvancedObjectDrawer[powerupRepairSprites.length];
        for (int i = 0;i < powerupRepairDrawers.length;i++)
            powerupRepairDrawers[i] = getAdvancedDrawer(powerupRepairSprites[i], 3.6f, 0.1f, 2.5f);

        powerupTurretDrawer = getAdvancedDrawer(powerupTurretSprite, 3.6f, 0.1f, 2.5f);

        // The asteroid-part sheet is split into a 2 x 2 grid. Part types 0 to 3 are then mapped to
        // split pieces 2, 0, 1 and 3, so an AsteroidPart of type 0 draws the third piece that
        // split returns.
        asteroidPartDrawers = new AdvancedObjectDrawer[4];
        Sprite[] sprites = getSprite(asteroidPartSprite).split(2,2,this);

        asteroidPartDrawers[0] = getAdvancedDrawer(sprites[2], 5f, 0.1f, 1);
        asteroidPartDrawers[1] = getAdvancedDrawer(sprites[0], 5f, 0.1f, 1);
        asteroidPartDrawers[2] = getAdvancedDrawer(sprites[1], 5f, 0.1f, 1);
        asteroidPartDrawers[3] = getAdvancedDrawer(sprites[3], 5f, 0.1f, 1);

        explosionRingDrawer = getAdvancedDrawer(explosionRingSprite, 360f, 0.25f, 15);

        playerShipDrawer = getAdvancedDrawer(playerShipSprite, 3.6f, 0.1f, 1.0f);

        asteroidDrawer = getAdvancedDrawer(asteroidSprite, 3.6f, 0.1f, 1.0f);

        mineDrawer = getAdvancedDrawer(mineSprite, 3.6f, 0.1f, 1.0f);

        turretDrawer = getAdvancedDrawer(turretSprite, 3.6f, 0.1f, 0.25f);
        turretDrawer.setMaxAngle(90.0);
        shipDrawers.add(turretDrawer);

        fighterDrawer = getAdvancedDrawer(fighterSprite, 3.6f, 0.1f, 1.0f);
        shipDrawers.add(fighterDrawer);

        destroyerDrawer = getAdvancedDrawer(destroyerSprite, 3.6f, 0.1f, .5f);
        shipDrawers.add(destroyerDrawer);

        bomberDrawer = getAdvancedDrawer(bomberSprite, 3.6f, 0.1f, .5f);
        shipDrawers.add(bomberDrawer);

        corvetteDrawer = getAdvancedDrawer(corvetteSprite, 3.6f, 0.1f, 1.0f);
        shipDrawers.add(corvetteDrawer);

        interrupterDrawer = getAdvancedDrawer(interrupterSprite, 3.6f, 0.1f, 1.0f);
        shipDrawers.add(interrupterDrawer);

        // The mine layer drawer is built through the constructor with the sprite ID and different
        // settings, not through getAdvancedDrawer like its neighbours.
        mineLayerDrawer = new AdvancedObjectDrawer(this, mineLayerSprite, 3.6f, 0.1f, 10, true);
        shipDrawers.add(mineLayerDrawer);

        friendlyTurretDrawer = getAdvancedDrawer(friendlyTurretSprite, 3.6f, 0.1f, 1.0f);
        shipDrawers.add(friendlyTurretDrawer);

        gunTurretDrawer1 = getAdvancedDrawer(gunTurretSprite1, 3.6f, 0.1f, 0.25f);
        gunTurretDrawer1.setMaxAngle(90.0);

        gunTurretDrawer2 = getAdvancedDrawer(gunTurretSprite2, 3.6f, 0.1f, 0.25f);
        gunTurretDrawer2.setMaxAngle(90.0);

        mainGunDrawer = getAdvancedDrawer(mainGunSprite, 3.6f, 0.1f, 1.0f);

        gunPlatformDrawer = getAdvancedDrawer(gunPlatformSprite, 3.6f, 0.1f, 0.25f);
        gunPlatformDrawer.setMaxAngle(90.0);

        // The gun platform joins shipDrawers, while gunTurretDrawer1, gunTurretDrawer2 and
        // mainGunDrawer do not, so their buffers survive stage changes.
        shipDrawers.add(gunPlatformDrawer);

        lightBlastDrawer = getAdvancedDrawer(lightBlastSprite, 3.6f, 0.25f, 0.5f);
    }

    public AdvancedObjectDrawer getPlayerShipDrawer() {
        return playerShipDrawer;
    }

    /**
     * Draws each object in iteration order, so later objects paint over earlier ones. Invisible
     * objects and objects marked for removal are skipped. Each object is drawn on its own
     * Graphics2D copy that is disposed afterwards, so colour, font, composite and transform
     * changes made while drawing one object never reach the next.
     */
    public void drawObjects(Graphics2D g,Collection<? extends GameObject> objects, IntDomain d, View view) {
        view.asDomain();

        g.setColor(Color.WHITE);

        for (GameObject go : objects) {
            if (!go.isVisible() || go.isMarkedForRemoval())
                continue;
            Graphics2D g2 = (Graphics2D)g.create();
            drawObjectSpecial(g2, go, d, view);
            g2.dispose();
        }
    }

    /**
     * Draws one object through a chain of mostly independent instanceof checks. An object matching
     * several types is drawn by each matching branch in turn, with later branches on top; only the
     * explosion branches form an else-if chain. The TextInputBox and HighscoreScreen branches
     * replace the view parameter, so later branches that call view.asDomain() see the replaced
     * view. vd keeps the original one.
     */
    public void drawObjectSpecial(Graphics2D g, GameObject go, IntDomain d, View view) {
        final DoubleDomain vd = view.asDomain();

        if (go instanceof HealthBar)
            ((HealthBar)go).drawDefault(g, d, vd);

        // Shot type 1 uses the bomb drawer and every unlisted type the small-shot drawer. Type 2
        // fades in: alpha = min(1, 0.5 + 12.5 * age), giving 0.5 at age 0, 0.75 at 0.02 and 1 from
        // 0.04 on. This alpha is left on shotDrawers[5], and the other branches using that slot
        // set their own alpha before drawing.
        if (go instanceof Shot) {
            switch (((Shot)go).getType()) {
                case 1:
                    bombShotDrawer.drawObject(go, g, d, vd);
                    break;
                case 2:
                    float alpha = (float)Math.min(1.0, 0.5 + 0.5 * (go.getAge() * 25));
                    AdvancedObjectDrawer drawer = shotDrawers[5];
                    drawer.setAlpha(alpha);
                    drawer.drawObject(go, g, d, vd);
                    break;
                default:
                    smallShotDrawer.drawObject(go, g, d, vd);
                    break;
            }
        }

        // Positions the box in a fixed (-1, -1, 1, 1) domain instead of the camera view. The info
        // text sits one text height above the centre, and the input one text height below it,
        // shown as ">" plus the text plus "_".
        if (go instanceof TextInputBox) {
            TextInputBox tib = (TextInputBox)go;
            view = new View(-1, -1, 1, 1);
            PointInt pt = toDrawDomain(view.asDomain(), go.getPos(), d);

            getSprite(mainMenuBackSprite).drawImageCentered(g, pt.x, pt.y);

            float textSize = 16 * getScale();
            Font f = g.getFont().deriveFont(Font.BOLD, textSize);
            Color textColor = TEXT_COLOR;

            FormattedLine titleLine = new FormattedLine(tib.getInfoText(), f, textColor, true);
            titleLine.drawCentered(g, pt.x, pt.y - (int)textSize);

            String text = tib.getInputText();
            FormattedLine textLine = new FormattedLine(">" + text + "_", f, textColor, true);
            textLine.drawCentered(g, pt.x, pt.y + (int)textSize);
        }

        // Fades the spark by its remaining life. Type 0 uses the spark drawer and type t above 0
        // uses shotDrawers[t - 1], so valid types are 0 to 6. Alpha is reset to 1 because these
        // drawers are shared with other branches.
        if (go instanceof QuickSpark) {
            QuickSpark spark = (QuickSpark)go;

            float alpha = (float)spark.getPercentLeft();
            double angle = go.getAngle();
            Point pos = go.getPos();

            AdvancedObjectDrawer drawer;

            int type = spark.getType();
            if (type == 0)
                drawer = sparkDrawer;
            else
                drawer = shotDrawers[type - 1];
            drawer.setAlpha(alpha);
            drawer.draw(g, d, vd, angle, 1.0, pos);
            drawer.setAlpha(1);
        }

        // Type 0 draws the planet of the current stage's sector. Types 1 to 4 select
        // starDrawers[type - 1] and types 5 to 8 select dustDrawers[type - 5]; for example, type 6
        // uses dustDrawers[1]. Types above 8 draw nothing.
        if (go instanceof ParallaxDust) {
            ParallaxDust dust = (ParallaxDust)go;
            PointInt pt = toDrawDomain(vd, go.getPos(), d);

            if (dust.getType() == 0) {
                int s = ma.getStageController().getStage().getSector().index;
                getSprite(planetSprites[s]).drawImageCentered(g, pt.x, pt.y);
            }

            // types 1..n are stars, the following range is dust
            int start = 1;
            if (dust.getType() >= start && dust.getType() < start + starDrawers.length) {
                starDrawers[dust.getType() - start].drawObject(go, g, d, vd);
            }

            start = 1 + starDrawers.length;
            if (dust.getType() >= start && dust.getType() < start + dustDrawers.length) {
                dustDrawers[dust.getType() - start].drawObject(go, g, d, vd);
            }
        }

        // ExplosionRing is tested first, so a ring is never drawn again by the SimpleExplosion or
        // generic Explosion branch. It is cast to Explosion, so it must extend it. The ring scale
        // is size / 0.0625; for example, size 0.125 gives scale 2. The ring fades with the
        // remaining life.
        if (go instanceof ExplosionRing) {
            Explosion explosion = (Explosion)go;
            float alpha = (float)explosion.getPercentLeft();
            double scale = (explosion.getSize() / 0.0625);

            explosionRingDrawer.setAlpha(alpha);
            explosionRingDrawer.draw(g, d, vd, 0, scale, explosion.getPos());

            // Without buffered drawers, two light-blast layers are added at scale 1, turning in
            // opposite directions. The first starts at 45 degrees and turns 90 degrees per second;
            // the second starts at 90 and turns back 120 per second.
            if (!useBufferedDrawers()) {
                scale = 1;
                lightBlastDrawer.setAlpha(alpha);
                double angle = 45 + (explosion.getAge() * 360) / 4;
                lightBlastDrawer.draw(g, d, vd, angle, scale, explosion.getPos());

                angle = 90 - (explosion.getAge() * 360) / 3;
                lightBlastDrawer.draw(g, d, vd, angle, scale, explosion.getPos());
            }
        }
        else if (go instanceof SimpleExplosion) {
            SimpleExplosion explosion = (SimpleExplosion)go;

            if (!useBufferedDrawers()) {
                explosion.drawDefault(g, d, view);
            }
            else {
                // The explosion type selects one of the two frame sets, so it must be 0 or 1. The
                // frame index is min(length - 1, (1 - p) * length), with p the remaining life
                // clamped to 0..1. With four frames, p = 1 gives 0, p = 0.6 gives 1, p = 0.1 gives
                // 3, and p = 0 gives 4, clamped to 3.
                ObjectDrawer[] exDrawers = explosionDrawers[explosion.getType()];
                int length = exDrawers.length;
                int index = (int)Math.min(length - 1, (1.0 - Math.max(0, Math.min(1, explosion.getPercentLeft()))) * length);
                exDrawers[index].drawObject(explosion, g, d, vd);
            }
        } else if (go instanceof Explosion) {
            ((Explosion)go).drawDefault(g, d, view);
        }

        if (go instanceof LightningSpark)
            ((LightningSpark)go).drawDefault(this, g, d, vd);

        if (go instanceof LineObject)
            ((LineObject)go).drawDefault(this, g, d, vd);

        // Key setup and continue dialogs are drawn in a fixed unit domain (0, 0, 1, 1),
        // independent of the camera.
        if (go instanceof KeySetupController)
            ((KeySetupController)go).drawDefault(this, g, d, new DoubleDomain(0, 0, 1, 1));

        // The text is rendered once into a cached image at 96 * scale bold and reused while the
        // cache holds it. The shift vector is zero, so the image stays centred on the object.
        // Opacity equals the remaining life. Only an accelerated image is also shrunk about its
        // centre by that fraction; otherwise it is drawn full size.
        if (go instanceof TextDisplay) {
            TextDisplay textDisplay = (TextDisplay)go;
            float textSize = 96 * getScale();
            Font f = g.getFont().deriveFont(Font.BOLD, textSize);
            Color textColor = SOFT_GREEN;

            StringImgBuffer strImgSource = createStringImgBuffer(strImgBuffers, f, textColor, textDisplay.getText(), null);

            double scale = textDisplay.getPercentLeft();

            Point shift = new Point(0, -0.0).getPointProduct(1-scale);
            Point drawPos = go.getPos().getPointSum(shift);
            PointInt pt = toDrawDomain(new DoubleDomain(-1.0, -1.0, 1, 1), drawPos, d);

            Graphics2D g2 = (Graphics2D)g.create();
            setTransparent(g2, scale);

            if (!strImgSource.image.getCapabilities().isAccelerated()) {
                g2.drawImage(strImgSource.image, pt.x - strImgSource.width / 2, pt.y - strImgSource.height / 2, null);
            }
            else {
                double tx = strImgSource.width;
                double ty = strImgSource.height;

                g2.translate(pt.x, pt.y);
                g2.scale(scale, scale);
                g2.translate(-tx / 2.0, -ty / 2.0);
                g2.drawImage(strImgSource.image, 0, 0, null);
            }
            g2.dispose();
        }

        if (go instanceof HyperspaceGate)
            ((HyperspaceGate)go).drawDefault(g, d, vd);

        if (go instanceof ContinueDialog)
            ((ContinueDialog)go).drawDefault(this, g, d, new DoubleDomain(0, 0, 1, 1));

        // The menu background is centred 0.425 along y from the menu position in MENU_DOMAIN, and
        // the menu then draws its own items over it.
        if (go instanceof UpgradeMenu) {
            UpgradeMenu um = (UpgradeMenu)go;

            PointInt pt = toDrawDomain(UpgradeMenu.MENU_DOMAIN, go.getPos().getPointSum(new Point(0, 0.425f)), d);
            getSprite(upgradeMenuBackSprite).drawImageCentered(g, pt.x, pt.y);

            um.drawDefault(this, g, d, view);
        }

        // Matched by identity with the game's main menu, not by type. After the background and
        // items, the link image fades in over the menu's first second; for example, menu age 0.3
        // gives alpha 0.3. It sits at (0.5, 0.90) in the unit domain.
        if (go == ma.getMainMenu()) {
            ListMenu menu = ma.getMainMenu();
            final DoubleDomain md = new DoubleDomain(0, 0, 1, 1);

            PointInt pt = toDrawDomain(md, go.getPos(), d);
            getSprite(mainMenuBackSprite).drawImageCentered(g, pt.x, pt.y);

            drawMenu(menu, g, d, md);

            Graphics2D g2 = (Graphics2D)g.create();
            double time = 1.00;
            if (menu.getAge() < time)
                g2.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, (float)Math.min(1.0, menu.getAge() / time)));

            PointInt linkPos = toDrawDomain(md, new Point(0.5, 0.90), d);
            getSprite(linkSprite).drawImageCentered(g2, linkPos.x, linkPos.y);
            g2.dispose();
        }

        // Draws the menu background in a fixed unit view and then a message for the submission
        // state; states other than the three handled show only the background. In this block,
        // width and height are locals that hide the pixel-size fields.
        if (go instanceof HighscoreScreen) {
            HighscoreController hc = ((HighscoreScreen)go).getHighscoreController();

            view = new View(0, 0, 1, 1);
            PointInt pt = toDrawDomain(view.asDomain(), go.getPos(), d);
            getSprite(mainMenuBackSprite).drawImageCentered(g, pt.x, pt.y);

            if (hc.getState() == HighscoreController.SubmissionState.Waiting) {
                drawShadowedText(g, pt.x, pt.y, "Submitting Highscore.");
            }
            if (hc.getState() == HighscoreController.SubmissionState.Failed) {
                drawShadowedText(g, pt.x, pt.y, "Submitting Failed!");
            }
            // Returned results are laid out in a box 224 by 160 units times the scale. Row i has
            // its baseline at top + (i + 1) * (height / n); with four lines and unscaled height
            // 160 the rows fall 40, 80, 120 and 160 below the top. An empty result skips the loop,
            // so there is no division by zero.
            if (hc.getState() == HighscoreController.SubmissionState.Returned) {
                int width = (int)(224 * getScale());
                int height = (int)(160 * getScale());

                String[] linesRaw = hc.getResult().toArray(new String[0]);

                for (int i = 0;i < linesRaw.length;i++) {
                    int x = pt.x - width / 2;
                    int y = pt.y - height / 2 + (i + 1) * (height / linesRaw.length);
                    String line = linesRaw[i];
                    // Each result line must hold at least four ':'-separated fields; otherwise
                    // fields[3] throws. The columns start at 4, 30, 136 and 178 units from the left
                    // edge.
                    String[] fields = line.split(":");
                    g.setColor(SOFT_GREEN);
                    // Colour and font are set straight on g. That is the per-object copy from
                    // drawObjects, so the change lasts only for this object.
                    g.setFont(g.getFont().deriveFont(Font.BOLD, 16 * getScale()));
                    g.drawString(fields[0], x + (int)(4 * getScale()), y);
                    g.drawString(fields[1], x + (int)(30 * getScale()), y);
                    g.drawString(fields[2], x + (int)(136 * getScale()), y);
                    g.drawString(fields[3], x + (int)(178 * getScale()), y);
                }
            }
        }

        if (go == ma.getControlsMenu()) {
            ListMenu menu = ma.getControlsMenu();
            final DoubleDomain md = new DoubleDomain(0, 0, 1, 1);
            PointInt pt = toDrawDomain(md, go.getPos(), d);
            getSprite(mainMenuBackSprite).drawImageCentered(g, pt.x, pt.y);

            drawMenu(menu, g, d, md);
        }

        // A cloaked ship draws at half alpha, which drawShip multiplies by the spawn alpha. With
        // any gun-turret level the second gun turret sprite spins on top, adding 360 degrees per
        // second of age to the ship's angle.
        if (go instanceof PlayerShip)
        {
            PlayerShip ship = (PlayerShip)go;

            float cloakAlpha = (ship.getUpgradeModule().isCloaked() ? 0.5f : 1);

            drawShip(ship, playerShipDrawer, g, d, vd, cloakAlpha);
            ship.drawArrows(this, g, d, vd);

            if (ship.getUpgradeModule().getGunTurretLevel() > 0)
            {
                double angle = ship.getAngle() + 360 * ship.getAge();
                gunTurretDrawer2.draw(g, d, vd, angle, 1.0f, ship.getPos());
            }

            // At or below one third of max health, a warning pulses at the bottom centre of the
            // screen in pixel coordinates. Its alpha |sin(0.5 * pi * age)| peaks at age 1 and
            // reaches zero at age 2, a two-second cycle.
            if (ship.getHealth() / ship.getMaxHealth() <= (1 / 3f)) {
                float alpha = Math.max(0, Math.min(1, (float)Math.abs(Math.sin(0.5 * ship.getAge() * Math.PI))));
                Color warningColor = new Color(1f, 0f, 0f, alpha);
                float size = 16 * getScale();

                Font f = g.getFont().deriveFont(Font.BOLD, size);
                new FormattedLine("WARNING: Low Health!", f, warningColor, true).drawCentered(g, width / 2, height - (int)size - 12);
            }

            // Within 0.25 s after damage, a shield image flashes. A value of -1 means no damage
            // has been recorded. Opacity is 0.75 * (1 - t / 0.25), so t = 0 gives 0.75 and t =
            // 0.125 gives 0.375.
            if (ship.getTimeSinceDamage() < 0.25f && (ship.getTimeSinceDamage() != -1)) {
                Graphics2D g2 = (Graphics2D)g.create();
                setTransparent(g2, 0.75 * (1 - ship.getTimeSinceDamage() / 0.25));
                PointInt pt = toDrawDomain(vd, ship.getPos(), d);
                getSprite(shieldSprite).drawImageCentered(g2, pt.x, pt.y);
                g2.dispose();
            }

        }

        // Type SWEAR gets italic 18, STATIC_POINTS bold 32 and every other type bold 24, all times
        // the scale. The cached text image rises as it fades: its offset is (0, -0.05) * (1 - p),
        // so at p = 0.5 it has moved -0.025 along y. Opacity equals p.
        if (go instanceof FloatingText) {
            FloatingText ft = (FloatingText)go;
            int type = ft.getType();

            Font f;
            switch (type) {
                case FLOATING_TEXT_DYNAMIC_SWEAR:
                    f = g.getFont().deriveFont(Font.ITALIC, 18 * getScale());
                    break;
                case FLOATING_TEXT_STATIC_POINTS:
                    f = g.getFont().deriveFont(Font.BOLD, 32 * getScale());
                    break;
                default:
                    f = g.getFont().deriveFont(Font.BOLD, 24 * getScale());
                    break;
            }
            Color textColor = FLOATING_TEXT_COLORS[type];
            StringImgBuffer strImgSource = createStringImgBuffer(strImgBuffers, f, textColor, ft.getText(), null);

            double scale = ft.getPercentLeft();

            Point shift = new Point(0, -0.05f).getPointProduct(1 - scale);
            Point drawPos = go.getPos().getPointSum(shift);

            DoubleDomain dx;
            // Type 2 and STATIC_POINTS are placed in the fixed (-1, -1, 1, 1) domain and stay put
            // on screen. All other types follow the view's domain.
            switch (type) {
                case 2:
                case FLOATING_TEXT_STATIC_POINTS:
                    dx = new DoubleDomain(-1, -1, 1, 1);
                    break;
                default:
                    dx = view.asDomain();
                    break;
            }
            PointInt pt = toDrawDomain(dx, drawPos, d);

            Graphics2D g2 = (Graphics2D)g.create();

            setTransparent(g2, scale);
            g2.drawImage(strImgSource.image, pt.x - strImgSource.width / 2, pt.y - strImgSource.height / 2, null);

            g2.dispose();
        }

        // Weapon modules draw the first gun turret sprite spinning at 360 degrees per second on
        // top of their own angle.
        if (go instanceof SimpleWeaponModule) {
            double angle = go.getAngle() + 360 * go.getAge();
            gunTurretDrawer1.draw(g, d, vd, angle, 1.0f, go.getPos());
        }

        // Drawn only while the position lies within the view, using a 0.1 margin. The dust image
        // is chosen by hashCode() % 4, and its alpha comes from the particle.
        if (go instanceof AsteroidDust) {
            AsteroidDust px = (AsteroidDust)go;

            if (view.isPointInView(go.getPos(), 0.1f)) {
                int index = go.hashCode() % 4;
                AdvancedObjectDrawer drawer = dustDrawers[index];
                drawer.setAlpha((float)px.getAlpha());
                drawer.draw(g, d, vd, go.getAngle(), 1.0, go.getPos());
            }
        }

        // The part type indexes asteroidPartDrawers directly and must be 0 to 3. The part fades
        // out with its remaining life.
        if (go instanceof AsteroidPart)
        {
            AsteroidPart part = (AsteroidPart)go;
            int type = part.getType();

            AdvancedObjectDrawer drawer = asteroidPartDrawers[type];

            drawer.setAlpha((float)part.getPercentLeft());
            drawer.draw(g, d, vd, go.getAngle(), 1.0, go.getPos());
        }

        if (go instanceof Asteroid)
        {
            asteroidDrawer.drawObject(go, g, d, vd);
        }

        // Enemy ships and the friendly turret pass alpha 1, so only their spawn alpha affects
        // their opacity.
        if (go instanceof EnemyTurret)
            drawShip((EnemyTurret)go,turretDrawer,g,d,vd,1.0f);

        if (go instanceof EnemyGunPlatform)
            drawShip((EnemyGunPlatform)go,gunPlatformDrawer,g,d,vd,1.0f);

        if (go instanceof EnemyFighter)
            drawShip((EnemyFighter)go, fighterDrawer, g, d, vd, 1.0f);

        if (go instanceof EnemyDestroyer)
            drawShip((EnemyDestroyer)go, destroyerDrawer, g, d, vd, 1.0f);

        if (go instanceof EnemyBomber)
            drawShip((EnemyBomber)go, bomberDrawer, g, d, vd, 1.0f);

        if (go instanceof EnemyCorvette)
            drawShip((EnemyCorvette)go, corvetteDrawer, g, d, vd, 1.0f);

        if (go instanceof EnemyInterrupter)
            drawShip((EnemyInterrupter)go, interrupterDrawer, g, d, vd, 1.0f);

        if (go instanceof EnemyMine) {
            mineDrawer.drawObject(go, g, d, vd);
        }

        if (go instanceof EnemyMineLayer)
            drawShip((EnemyMineLayer)go, mineLayerDrawer, g, d, vd, 1.0f);

        if (go instanceof FriendlyTurret) {
            drawShip((FriendlyTurret)go, friendlyTurretDrawer, g, d, vd, 1.0f);
        }

        // TYPE_SIMPLESHOT uses the small-shot drawer and TYPE_DEFAULT the first dust drawer. Any
        // other type value indexes shotDrawers directly, so it must be 0 to 5. Alpha is reset to 1
        // afterwards because these drawers are shared.
        if (go instanceof Dust) {
            Dust px = (Dust)go;
            AdvancedObjectDrawer contDrawer = null;
            int type = px.getType();
            if (type == Dust.TYPE_SIMPLESHOT)
                contDrawer = smallShotDrawer;
            else if (type == Dust.TYPE_DEFAULT)
                contDrawer = dustDrawers[0];
            else
                contDrawer = shotDrawers[type];
            double angle = go.getAngle();
            contDrawer.setAlpha((float)px.getAlpha());
            contDrawer.draw(g, d, vd, angle, 1.0, go.getPos());
            contDrawer.setAlpha(1);
        }

        if (go instanceof Scrap) {
            Scrap scrap = (Scrap)go;

            // Type 2 scrap leaves a glow along its move direction at 0.75 scale. Its alpha is 0.5
            // * min(1, 0.5 + 4p): 0.25 at p = 0 and the full 0.5 from p = 0.125 on.
            if (scrap.getType() == 2) {
                double angle = scrap.getMoveAngle();
                AdvancedObjectDrawer contDrawer = shotDrawers[4];
                float scale = 0.75f;
                contDrawer.setAlpha(0.5f * (float)Math.min(1.0, 0.5 + 4 * scrap.getPercentLeft()));
                contDrawer.draw(g, d, vd, angle, scale, scrap.getPos());
                contDrawer.setAlpha(1);
            }

            // The variation selects the scrap piece. Alpha min(1, 4p) fades the piece only in its
            // last quarter of life; for example, p = 0.1 gives 0.4. The piece turns by
            // rotationSpeed * 15 degrees per second of age.
            AdvancedObjectDrawer contDrawer = scrapDrawers[scrap.getVariation()];
            contDrawer.setAlpha((float)Math.min(1.0, 4 * scrap.getPercentLeft()));
            contDrawer.draw(g, d, vd, scrap.getRotationSpeed() * 15 * scrap.getAge(), 1.0f, scrap.getPos());
            contDrawer.setAlpha(1);
        }

        if (go instanceof MissionBriefingDisplay) {
            MissionBriefingDisplay display = (MissionBriefingDisplay)go;

            // The briefing background is centred 0.5 below the display position on y in
            // MENU_DOMAIN, before the display draws its own content.
            PointInt pt = toDrawDomain(MissionBriefingDisplay.MENU_DOMAIN, go.getPos().getPointSum(new Point(0, -0.5)), d);
            getSprite(missionBriefingBackSprite).drawImageCentered(g, pt.x, pt.y);

            display.drawDefault(this, g, d, view);
        }

        // Type 0 shows the controls screen and type 1 the credits screen. Other types draw
        // nothing.
        if (go instanceof ImageDisplay2) {
            ImageDisplay2 image = (ImageDisplay2)go;
            PointInt pt = toDrawDomain(view.asDomain(), go.getPos(), d);
            if (image.getType() == 0)
                getSprite(keyScreenSprite).drawImageCentered(g, pt.x, pt.y);
            if (image.getType() == 1)
                getSprite(creditsScreenSprite).drawImageCentered(g, pt.x, pt.y);
        }

        // Fades in over half a second (age 0.25 gives alpha 0.5) and turns at 120 degrees per
        // second. Its scale is 0.5 + 0.5 * powerup scale, so scale 0 draws at half size and 1 at
        // full size. The glow is 1.5 times larger, and its alpha pulses between 0.5 and 1.0 once
        // per second.
        if (go instanceof Powerup) {
            Powerup powerup = (Powerup)go;

            float alpha = (float)Math.min(1, go.getAge() / 0.5);

            int type = powerup.getType();

            double angle = 120 * go.getAge();

            float scale = 0.5f + 0.5f * powerup.getScale();

            float glowScale = scale * 1.5f;
            float glowAlpha = 0.75f + (float)Math.sin(2 * Math.PI * go.getAge()) * 0.25f;

            AdvancedObjectDrawer drawer = powerupGlowDrawer;
            drawer.setAlpha(alpha * glowAlpha);
            drawer.draw(g, d, vd, 0, glowScale, go.getPos());

            // Type 0 cycles repair frames at ten per second; with one repair sprite the frame is
            // always 0. Type 1 draws the turret icon unrotated. Other types show only the glow.
            if (type == 0) {
                AdvancedObjectDrawer[] repairDrawers = powerupRepairDrawers;
                int repairFrame = (int)(go.getAge() * 10) % repairDrawers.length;

                repairDrawers[repairFrame].setAlpha(alpha);
                repairDrawers[repairFrame].draw(g, d, vd, angle, scale, go.getPos());
                repairDrawers[repairFrame].setAlpha(1);
            }
            else if (type == 1) {
                AdvancedObjectDrawer turretDrawer = powerupTurretDrawer;

                turretDrawer.setAlpha(alpha);
                turretDrawer.draw(g, d, vd, 0, scale, go.getPos());
                turretDrawer.setAlpha(1);
            }
        }
    }

    /**
     * Looks up a rendered text image by its source key. When no key is given, one is built from
     * font, colour and text, so identical text in another font or colour gets its own image. On a
     * miss the text is rendered and inserted, and any entry the buffer returns has its image
     * flushed. With a null buffer, a new image is rendered on every call.
     */
    public StringImgBuffer createStringImgBuffer(Buffer<StringImgBuffer> sourceBuffer, Font f, Color c, String text, Object source) {
        if (source == null)
            source = new StringImgBuffer.SimpleSource(f, c, text);
        StringImgBuffer strImgSource = null;
        if (sourceBuffer != null)
            strImgSource = findStringImgBuffer(sourceBuffer, source);
        if (strImgSource == null) {
            strImgSource = StringImgBuffer.createStringBuffer(this, f, c, text, source);
            if (sourceBuffer != null) {
                StringImgBuffer old = sourceBuffer.insert(strImgSource);
                if (old != null)
                    old.image.flush();
            }
        }
        return strImgSource;
    }

    /**
     * AlphaComposite rejects alpha values outside 0.0 to 1.0 with an IllegalArgumentException, so
     * callers must pass a fraction in that range.
     */
    public static void setTransparent(Graphics2D g, double alpha) {
        g.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, (float)alpha));
    }

    /**
     * Scans the whole list and removes null entries and entries whose image contents were lost, so
     * the caller renders those again. The scan does not stop at a match, so when several entries
     * equal the source, the last one is returned; null means no match.
     */
    public static StringImgBuffer findStringImgBuffer(Buffer<StringImgBuffer> buffer, Object source) {
        StringImgBuffer result = null;
        Iterator<StringImgBuffer> iterator = buffer.getList().iterator();
        while (iterator.hasNext()) {
            StringImgBuffer entry = iterator.next();
            if (entry == null) {
                System.out.println("null buffer!");
                iterator.remove();
                continue;
            }
            if (entry.image.contentsLost()) {
                System.out.println("invalid buffer!");
                iterator.remove();
                continue;
            }
            if (source.equals(entry.src)) {
                result = entry;
            }
        }
        return result;
    }

    /**
     * Stacks items centred on the menu position. Item i sits at i * step + step / 2 - h / 2; for
     * three items with step 0.1 and height 0.3, that gives -0.1, 0 and 0.1. The colour chosen here
     * reaches drawMenuItem through g's current colour.
     */
    public void drawMenu(ListMenu<ListMenu.TextItem> menu, Graphics2D g, IntDomain d, DoubleDomain md) {
        Rectangle bounds = menu.getBoundingRect();
        double h = bounds.height;

        Color deactiveColor = DARK_TEXT_COLOR;
        Color activeColor = SOFT_GREEN;

        List<ListMenu.TextItem> items = menu.getItems();
        double step = menu.getItemHeight();
        for (int i = 0;i < items.size();i++) {
            double y = i * step + step / 2 - h / 2;

            ListMenu.TextItem item = items.get(i);

            boolean selected = (i == menu.getSelectedIndex());

            if (selected)
                g.setColor(activeColor);
            else
                g.setColor(deactiveColor);

            drawMenuItem(item, selected, menu.getPos().getPointSum(new Point(0, 0 + y)), g, d, md);
        }
    }

    /**
     * Draws the item in bold at 22 * scale with a black shadow offset one pixel down-right and no
     * upper highlight, then restores the previous font. The baseline is lowered by half the font
     * size.
     */
    public void drawMenuItem(ListMenu.TextItem item, boolean selected, Point pos, Graphics2D g, IntDomain d, DoubleDomain md) {
        Font oldFont = g.getFont();
        FormattedLine line = new FormattedLine(item.getText(), true);

        float size = 22 * getScale();

        g.setFont(oldFont.deriveFont(Font.BOLD, size));

        PointInt pt = toDrawDomain(md, pos, d);
        drawShadowedText(g, pt.x, pt.y + (int)(size / 2), line, null, g.getColor(), Color.BLACK);

        g.setFont(oldFont);
    }

    /**
     * The caller's alpha is multiplied by the ship's spawn alpha. It is reset to 1 afterwards
     * because each drawer is shared by every ship of that type.
     */
    public void drawShip(Ship ship,AdvancedObjectDrawer drawer,Graphics2D g,IntDomain d,DoubleDomain vd,float alpha) {
        drawer.setAlpha((float)(alpha * ship.getSpawnAlpha()));
        drawer.drawObject(ship,g,d,vd);
        drawer.setAlpha(1);
    }

    /**
     * Projects every vertex through transformX and transformY using its z, then maps it to pixels.
     * The same domain is used for projection and for mapping.
     */
    public static Polygon getModelPolygon(Model model, IntDomain d, DoubleDomain vd) {
        Polygon polygon = new Polygon();

        for (Model.Vertex v : model.getVerticesForPolygon()) {
            double x = transformX(vd, v.getX(), v.getZ());
            double y = transformY(vd, v.getY(), v.getZ());

            PointInt pt = toDrawDomain(vd, new Point(x, y), d);
            polygon.addPoint(pt.x, pt.y);
        }
        return polygon;
    }

    @Override
    public boolean isTransformSimple() {
        return true;
    }

    /**
     * Applies bilinear image interpolation, text and shape antialiasing, and a base font of 12
     * times the scale.
     */
    @Override
    public void setDefaultRendering(Graphics graphics) {
        Graphics2D g = (Graphics2D) graphics;
        g.setRenderingHint(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BILINEAR);
        g.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING,RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
        g.setRenderingHint(RenderingHints.KEY_ANTIALIASING,RenderingHints.VALUE_ANTIALIAS_ON);
        g.setFont(graphics.getFont().deriveFont(12*getScale()));
    }

    /**
     * Draws the background of the current stage's sector with its corner at pixel (0, 0).
     */
    public void clearBack(Graphics2D g, IntDomain d, DoubleDomain md) {
        int s = ma.getStageController().getStage().getSector().index;
        getSprite(backgroundSprites[s]).drawImage(g, 0, 0);
    }

    /**
     * Centres the border image on the given game point after mapping it through the domain.
     */
    public void drawBorder(Graphics2D g, Point gameMinMax, IntDomain d, DoubleDomain md) {
        PointInt pt = toDrawDomain(md, gameMinMax, d);
        getSprite(borderSprite).drawImageCentered(g, pt.x, pt.y);
    }

    public void clearBack(Graphics2D g, int w, int h) {

    }

    /**
     * Draws a box with half-extents 0.075 by 0.0375, then an arrow triangle inside it. Align 0 to
     * 3 points the tip at 180, 0, 270 or 90 degrees. The other two corners lie 125 degrees to each
     * side, all at radius 0.03. Align 4 or above throws a RuntimeException, and a negative align
     * fails on the angle array.
     */
    public static void drawButton(Graphics2D g, IntDomain d, int align, Point pos, DoubleDomain md) {
        if (align < 4) {
            drawBox(g, new Point(0.075, 0.0375), pos, d, md);

            float a1 = new float[]{180, 0, 270, 90}[align];
            float a2 = 125;
            float radius = 0.03f;

            Point p1 = pos.getPolarOffset(a1, radius);
            Point p2 = pos.getPolarOffset(a1 + a2, radius);
            Point p3 = pos.getPolarOffset(a1 - a2, radius);

            Polygon polygon = new Polygon();
            addPointToPolygon(polygon, p1, md, d);
            addPointToPolygon(polygon, p2, md, d);
            addPointToPolygon(polygon, p3, md, d);

            g.setColor(Color.GREEN);
            g.draw(polygon);
            g.setColor(new Color(0, 127, 0, 127));
            g.fill(polygon);
        }
        else
            throw new RuntimeException();
    }

    /**
     * Maps a game-space point through the domain to pixels and appends it as the next polygon
     * vertex.
     */
    protected static void addPointToPolygon(Polygon polygon, Point p, DoubleDomain md, IntDomain d) {
        PointInt pt = toDrawDomain(md, p, d);
        polygon.addPoint(pt.x, pt.y);
    }

    /**
     * Draws the text centred three times: color1 one pixel up-left, color3 one pixel down-right,
     * then color2 on top. A null color1 or color3 skips that layer. The colour the Graphics had on
     * entry is restored at the end.
     */
    public static void drawShadowedText(Graphics2D g, int x, int y, FormattedLine fl, Color color1, Color color2, Color color3) {
        Color oldColor = g.getColor();
        if (color1 != null) {
            g.setColor(color1);
            fl.drawCentered(g, x - 1, y - 1);
        }
        if (color3 != null) {
            g.setColor(color3);
            fl.drawCentered(g, x + 1, y + 1);
        }
        g.setColor(color2);
        fl.drawCentered(g, x, y);
        g.setColor(oldColor);
    }

    public static void drawShadowedText(Graphics2D g, int x, int y, String text, Color color1, Color color2, Color color3) {
        FormattedLine fl = new FormattedLine(text, true);
        drawShadowedText(g, x, y, fl, color1, color2, color3);
    }

    /**
     * Shorthand that draws TEXT_COLOR only, with neither shadow layer.
     */
    public static void drawShadowedText(Graphics2D g, int x, int y, String text) {
        drawShadowedText(g, x, y, text, null, TEXT_COLOR, null);
    }

    /**
     * size is a half-extent, so the corners are pos - size and pos + size. For example, size
     * (0.25, 0.1) at (0.5, 0.5) spans 0.25 to 0.75 by 0.4 to 0.6. After the fill, the two edges
     * meeting at the first corner get the highlight colour and the two meeting at the second
     * corner the shade colour.
     */
    public static void drawBox(Graphics2D g, Point size, Point pos, IntDomain d, DoubleDomain md) {
        PointInt p1 = toDrawDomain(md, pos.getPointSum(size.getPointProduct(-1)), d);
        PointInt p2 = toDrawDomain(md, pos.getPointSum(size.getPointProduct(1)), d);
        PointInt size2 = new PointInt(p2.x - p1.x, p2.y - p1.y);

        int w = size2.x;
        int h = size2.y;

        g.setColor(boxFillColor);
        g.fillRect(p1.x, p1.y, w, h);

        g.setColor(boxHighlightColor);
        g.drawLine(p1.x, p1.y, p2.x, p1.y);
        g.drawLine(p1.x, p1.y, p1.x, p2.y);
        g.setColor(boxShadeColor);
        g.drawLine(p1.x, p2.y, p2.x, p2.y);
        g.drawLine(p2.x, p1.y, p2.x, p2.y);
    }

    /**
     * Paints one frame in a fixed order, each layer over the previous one: background, stars and
     * border, then objects, HUD, debug text, pause overlay and cursor. The elapsed time is
     * recorded at the end.
     */
    @Override
    public void doPaint(Graphics2D g) {
        AbstractGame.TimeTag time = ma.getTimeTag();


        IntDomain d = new IntDomain(0, 0, width, height);
        ma.getBounds();
        View view = getDefaultView(ma);

        drawBack(g);
        drawObjects(g, ma.getObjects(), d, view);

        // During the first 0.25 s of game age the HUD fades in on its own Graphics copy; for
        // example, age 0.1 gives alpha 0.4.
        if (ma.isInGame()) {
            Graphics2D g2 = (Graphics2D)g.create();

            double time2 = 0.25;
            if (ma.getGameAge() < time2) {
                g2.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, (float)Math.min(1.0, ma.getGameAge() / time2)));
            }

            hudBuffer.draw(g2);
            g2.dispose();
        }

        if (ma.isDebuggingDisplay() && ma.getAutomaticRedraw()) {
            Graphics2D g2 = (Graphics2D)g.create();
            g2.setFont(g2.getFont().deriveFont(12.0f));
            g2.setColor(new Color(1, 1, 1, 0.5f));
            // Averages are in nanoseconds and are shown as milliseconds with three decimals:
            // 4,567,890 ns rounds to 4568 and prints as 4.568.
            g2.drawString("DrawTime: " + Math.round(drawTimerModule.getAverageTime() / 1000f) / 1000f, width - 96, 12);
            g2.drawString("StepTime: " + Math.round(ma.getAverageStepTime() / 1000f) / 1000f, width - 96, 24);

            g2.drawString("Version: " + ma.getVersionString(), width - 96, 36);
            g2.dispose();
        }

        if (!ma.hasFocus()) {
            fillColor(g, new Color(0, 0, 0, 64), d);
            DoubleDomain gd2 = new DoubleDomain(0, 0, 1, 1);
            drawBox(g, new Point(0.25, 0.1f), new Point(0.5, 0.5), d, gd2);
            Font f = g.getFont();
            g.setFont(f.deriveFont(20 * getScale()));
            int centerX = posToIntX(0.5, width);
            int centerY = posToIntY(0.5, height);
            drawShadowedText(g, centerX, centerY - 16, "Game Paused");
            drawShadowedText(g, centerX, centerY + 16, "Click to continue...");
            g.setFont(f);
        }

        // The cursor state selects one of the five cursor drawers. The mouse position is mapped
        // through the game bounds rather than the camera view.
        if (ma.getAutomaticRedraw() && ma.displaysMouse()) {
            int index = ma.getCursorState();
            Point cursorPos = new Point(ma.getMouseX(), ma.getMouseY());
            AdvancedObjectDrawer cursorDrawer = cursorDrawers[index];
            cursorDrawer.draw(g, d, ma.getBounds().asDomain(), ma.getCursorAngle(), ma.getCursorScale(), cursorPos);
        }

        // The int cast keeps the frame duration in nanoseconds for the timer module.
        long duration = ma.getTimeTag().nanosSince(time);
        drawTimerModule.addTime((int)duration);
    }

    public void drawBack(Graphics2D g) {
        IntDomain d = new IntDomain(0, 0, width, height);
        clearBack(g, d, getDefaultView(ma).asDomain());
        // Holds the star collection's monitor while drawing it. This excludes only other code that
        // synchronizes on the same collection.
        synchronized (ma.getStars()) {
            drawObjects(g, ma.getStars(), d, getDefaultView(ma));
        }

        drawBorder(g, ma.getBounds().getCenter(), d, getDefaultView(ma).asDomain());
    }

    /**
     * A one-by-one view centred on the centre of the game bounds, independent of the player.
     */
    public static View getSimpleDefaultView(MISCGame ma) {
        return new View(ma.getBounds().getCenter(), 1, 1);
    }

    /**
     * While in game with a player present, the camera follows the player's relative view; menus
     * and screens without a player use the fixed centred view.
     */
    public static View getDefaultView(MISCGame ma) {
        if (ma.getPlayer() != null && ma.isInGame())
            return ma.getPlayer().getRelativeView();
        else
            return getSimpleDefaultView(ma);
    }

    /**
     * Measures the planar offset from the view centre in view widths and heights, then combines it
     * with the height CAM_HEIGHT + z. A point at the view centre with z = 0 is therefore 1.5 away.
     * The result passes through a float cast.
     */
    public static double camDistToPoint(View view, double x, double y, double z) {
        double pos2D = Math.hypot((view.getCenterX() - x) / view.getWidth(), (view.getCenterY() - y) / view.getHeight());
        return (float)Math.hypot(pos2D, CAM_HEIGHT + z);
    }

    /**
     * The domain width cancels out, so the factor depends only on z: 2 * (1.5 - z) / 3. That is 1
     * at z = 0 and 0.5 at z = 0.75, with float casts adding rounding. The x argument does not
     * affect the result.
     */
    public static double getScaleX(double x, double z, DoubleDomain gameDom) {
        double halfAngle = (float)Math.atan(gameDom.getWidth() / (2 * CAM_HEIGHT));
        double width = gameDom.getWidth();
        double verticalGap = CAM_HEIGHT - z;
        return 2 * ((float)Math.tan(halfAngle) * verticalGap / width);
    }

    /**
     * Scales the distance from the domain centre by getScaleX. With centre 0.5, posX 0.9 and z
     * 0.75, the result is 0.5 + 0.4 * 0.5 = 0.7.
     */
    public static double transformX(DoubleDomain gd, double posX, double z) {
        return (posX - gd.getCenter().x) * getScaleX(posX, z, gd) + gd.getCenter().x;
    }

    /**
     * Same factor as getScaleX, computed from the height without the float casts.
     */
    public static double getScaleY(double y, double z, DoubleDomain gameDom) {
        double halfAngle = Math.atan(gameDom.getHeight() / (2 * CAM_HEIGHT));
        double height = gameDom.getHeight();
        double verticalGap = CAM_HEIGHT - z;
        return 2 * (Math.tan(halfAngle) * verticalGap / height);
    }

    public static double transformY(DoubleDomain gd, double posY, double z) {
        return (posY - gd.getCenter().y) * getScaleY(posY, z, gd) + gd.getCenter().y;
    }

    /**
     * Fills the projected polygon with the colour mixed half-and-half with NO_ALPHA, then outlines
     * it in the full colour with a stroke of 1.5 times the scale. The previous stroke is restored,
     * but g's colour is left set to the outline colour.
     */
    public static void drawModel(Model model,GameDrawer drawer,Graphics2D g,IntDomain d,DoubleDomain vd,Color color) {
        Polygon polygon = getModelPolygon(model,d,vd);

        Stroke oldStroke = g.getStroke();
        g.setStroke(new BasicStroke(1.5f * drawer.getScale()));

        g.setColor(GameDrawer.createColorMix(color, NO_ALPHA, 0.5));
        g.fill(polygon);

        g.setColor(color);
        g.draw(polygon);

        g.setStroke(oldStroke);
    }
}
