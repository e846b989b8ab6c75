package PriviLio.Java2D;

import PriviLio.GameObject;
import PriviLio.Geometry.Circle;
import PriviLio.Geometry.DoubleDomain;
import PriviLio.Geometry.IntDomain;
import PriviLio.Geometry.Point;
import PriviLio.Geometry.PointInt;
import PriviLio.Geometry.Rectangle;
import PriviLio.Geometry.Shape;
import PriviLio.IdDispenser;
import PriviLio.View;

import java.awt.AlphaComposite;
import java.awt.Color;
import java.awt.Component;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.GraphicsConfiguration;
import java.awt.Image;
import java.awt.RenderingHints;
import java.awt.Transparency;
import java.awt.image.BufferedImage;
import java.awt.image.VolatileImage;
import java.net.MalformedURLException;
import java.util.LinkedList;

/**
 * Klasa odpowiedzialna za rysowanie obiektów w grze. Zamiast używać metody
 * paintComponent() do rysowania należy przesłonić metodę doPaint().
 * <p>
 * Klasa dostarcza ogólne metody do rysowania obiektów (np. do rysowania sprite w
 * danej pozycji).
 * @see Sprite
 */
public abstract class GameDrawer {
	/**
	 * Both lists are sized from spriteID.getLastId() when the constructor runs. Every sprite id
	 * must be dispensed before a GameDrawer is built, because ids handed out later fall outside
	 * spriteList and drawerList.
	 */
	protected static final IdDispenser	spriteID 		= new IdDispenser();
	protected static final IdDispenser	drawersID 		= new IdDispenser();

	/** Domyślny alpha dla przezroczystych kolorów. */
	public static final float TRANS_ALPHA	= 0.75f;
	/** Domyślny alpha dla niemal niewidzialnych kolorów. */
	public static final float INVIS_ALPHA		= 0.5f;
	
	/** Alpha TRANS_ALPHA i kolor niebieski. */
	public static final Color TRANSBLUE = new Color(0, 0, 1.f, TRANS_ALPHA);
	/** Alpha TRANS_ALPHA i kolor biały. */
	public static final Color TRANSWHITE = new Color(1f, 1f, 1f, TRANS_ALPHA);
	/** Alpha INVIS_ALPHA i kolor biały. */
	public static final Color INVISWHITE = new Color(1f, 1f, 1f, INVIS_ALPHA);
	/** Alpha TRANS_ALPHA i kolor czerwony. */
	public static final Color TRANSRED = new Color(1f, 0, 0, TRANS_ALPHA);
	/** Alpha INVIS_ALPHA i kolor czerwony. */
	public static final Color INVISRED = new Color(1f, 0, 0, INVIS_ALPHA);
	/** Alpha TRANS_ALPHA i kolor zielony. */
	public static final Color TRANSGREEN = new Color(0, 1f, 0, TRANS_ALPHA);
	/** Alpha INVIS_ALPHA i kolor zielony. */
	public static final Color INVISGREEN = new Color(0, 1f, 0, INVIS_ALPHA);
	/** Alpha TRANS_ALPHA i kolor szary. */
	public static final Color TRANSGRAY = new Color(.5f, .5f, .5f, TRANS_ALPHA);
	/** Alpha INVIS_ALPHA i kolor szary. */
	public static final Color INVISGRAY = new Color(.5f, .5f, .5f, INVIS_ALPHA);


	/** Kolor pomarańczowy. */
	public static final Color MYORANGE = new Color(1f, .5f, .0f);

	/** Jakość grafiki "maksymalna". */
	public static final int QUALITY_MAX = Transparency.TRANSLUCENT;
	/** Jakość grafiki "normalna". */
	public static final int QUALITY_NORM = Transparency.BITMASK;
	/** Jakość grafiki "minimalna". */
	public static final int QUALITY_MIN = Transparency.OPAQUE;
	
	protected Sprite[] spriteList;
	protected ObjectDrawer[] drawerList;

	/** Flaga czy nalezy uzywac prostych transformacji. */
	protected boolean transformSimple = false;

	/**
	 * Tworzy kolor o tej samej składowej Red, Green i Blue co podany, ale o innym
	 * kanale Alpha. Kanał Alpha jest liczony jako procent kanału oryginalnego
	 * podanego koloru.
	 * @param color kolor bazowy
	 * @param alpha procent kanału Alpha (w zakresie 0-255)
	 * @return nowy kolor
	 */
	public static Color createTransparentColor(Color color, int alpha) {
		int red = color.getRed();
		int green = color.getGreen();
		int blue = color.getBlue();
		// The given alpha scales the existing alpha, using integer division, and the result is
		// clamped to 0..255. For example, alpha 200 with alpha=128 gives 200*128/255 = 100.
		int newAlpha = Math.max(0, Math.min(255, color.getAlpha() * alpha / 255));
		return new Color(red, green, blue, newAlpha);
	}
	
	/**
	 * Tworzy kolor o tej samej składowej Red, Green i Blue co podany, ale o innym
	 * kanale Alpha. Kanał Alpha jest liczony jako procent kanału oryginalnego
	 * podanego koloru.
	 * @param color kolor bazowy
	 * @param alphaFactor mnożnik kanału Alpha (w zakresie 0-1)
	 * @return nowy kolor
	 */
	public static Color createTransparentColor(Color color, double alphaFactor) {
		// The factor is truncated to 0..255. For example, 0.5 gives (int)127.5 = 127, so a fully
		// opaque color ends up with alpha 127.
		return createTransparentColor(color, (int)(255*alphaFactor));
	}
	
	/**
	 * Zwieksza jasnosc kolorow (mnozy kazda skladowa przez podana wartosc).
	 * <p>NIEBEZPIECZNE: Nie sprawdza czy wynik nie wyszedl poza granice.
	 * @param color kolor do podjasnienia
	 * @param multiplier wspolczynnik
	 * @return nowy kolor
	 */
	public static Color multiplyColors(Color color, float multiplier) {
		int r		= (int) (color.getRed() * multiplier);
		int g		= (int) (color.getGreen() * multiplier);
		int b		= (int) (color.getBlue() * multiplier);
		int a		= color.getAlpha();
		return new Color(r, g, b, a);
	}
	
	/**
	 * Tworzy kolor miksowany z dwoch podanych.
	 * <p>Aktualny algorytm realizowany jest przez kolorator gradientow.
	 * @param color1 pierwszy kolor
	 * @param color2 drugi kolor
	 * @param t stosunek ilosciowy kolorow
	 * @return wymieszany kolor
	 */
	public static Color createColorMix(Color color1, Color color2, double t) {
		// t is the position between the stops 0 (color1) and 1 (color2).
		return new ColorBlender(new Color[]{color1, color2},
				new double[]{ 0, 1 }).getColor(t);
	}
	
	
	
	private boolean buffered = true;
	public void setUseBufferedDrawers(boolean value) {
		this.buffered = value;
	}
	
	public boolean useBufferedDrawers() {
		return this.buffered;
	}



	/** Flaga sygnalizujaca ze gdzies nastapil blad transformaty graficznej. */
	public void transformFailed() {
		this.transformSimple = true;
	}
	/** Flaga sygnalizujaca czy nalezy uzywac prostych transformacji. */
	public boolean isTransformSimple() {
		return this.transformSimple;
	}

	
	protected final float scaleX, scaleY;
	/**
	 * Bazowe skalowanie grafiki w osi X.
	 */
	public float getScaleX() {
		return this.scaleX;
	}
	/**
	 * Bazowe skalowanie grafiki w osi Y.
	 */
	public float getScaleY() {
		return this.scaleY;
	}
	
	/**
	 * Bazowe skalowanie grafiki.
	 * Jest to srednia ze skalowan w osi X i Y.
	 */
	public float getScale() {
		// For example, scaleX 1.0 and scaleY 2.0 give 1.5.
		return (getScaleX() + getScaleY()) / 2.f;
	}
	

	protected final GraphicsConfiguration gc;
	protected final Component owner;
		
	/**
	 * Tworzy obiekt GameDrawer dostosowany do danego komponentu i
	 * skalowania grafiki.
	 * @param owner komponent, na ktorym rysowana jest grafika
	 * @param scaleX bazowa wspolczynnik skalowania grafiki w osi X
	 * @param scaleY analogicznie JW. w osi Y
	 */
	public GameDrawer(Component owner, float scaleX, float scaleY) {
		// Both arrays have one slot per dispensed sprite id, so drawerList indices follow the same
		// range as sprite ids.
		this.spriteList = new Sprite[spriteID.getLastId()];
		this.drawerList = new ObjectDrawer[spriteID.getLastId()];
		this.gc = owner.getGraphicsConfiguration();
		this.owner = owner;
		this.scaleX = scaleX;
		this.scaleY = scaleY;
		// This must be created before loadSplashImage(), because loadSprite() appends to it.
		// Moving it later makes the first loadSprite() call throw NullPointerException. Subclass
		// fields are not initialized yet while this constructor calls the abstract method.
		spriteThreadList = new LinkedList<SpriteThread>();
		// The constructor does not return until every sprite queued by loadSplashImage() has
		// finished loading.
		synchronized (this) {
			this.loadSplashImage();
			this.waitForSprites();
		}
	}
	/** Tworzy obrazek, który bedzie pokazany podczas ladowania grafiki. */
	protected abstract void loadSplashImage();

	/**
	 * Dodaje sprite'y do GameDrawera.
	 */
	public void initialize() {
		// sprite'y laduja sie asynchronicznie, wiec trzeba jeszcze wszystko poczekac
		synchronized (this) {
			// loadSprites() only queues threads, and waitForSprites() starts them and blocks until
			// each one ends.
			this.loadSprites();
			this.waitForSprites(); // blokujemy
		}
	}

	protected abstract void loadSprites();

	/**
	 * Zwraca sprite oznaczony podanym indeksem.
	 * @param index indeks sprite'u
	 */
	public Sprite getSprite(int index) {
		// The result is null for an index whose load failed or was never queued. After clear(),
		// this throws NullPointerException.
		return spriteList[index];
	}
	
	/**
	 * Zwraca ObjectDrawer oznaczony podanym indeksem.
	 * @param index indeks drawera
	 */
	public ObjectDrawer getDrawer(int index) {
		return drawerList[index];
	}
	
	
	@Override
	protected void finalize() throws Throwable {
		this.clear();
		super.finalize();
	}
	/** Clears all strong references. */
	public void clear() {
		// After this, getSprite, getDrawer, addDrawer and drawSpriteBelow throw
		// NullPointerException.
		this.spriteList = null;
		this.drawerList = null;
	}
	


	/**
	 * Zwraca aktualna konfiguracje grafiki.
	 */
	public GraphicsConfiguration getDefaultGraphicsConfig() {
		// The owner is asked each time rather than using the gc captured in the constructor, so
		// the result follows the component's current device.
		return this.owner.getGraphicsConfiguration();
	}
	/**
	 * Creates efficient Image with specified width, height and quality
	 * (translucency), compatible with default system configuration.
	 * @param width szerokość obrazka
	 * @param height wysokość obrazka
	 * @param transparency przezroczyste?
	 * @see Transparency
	 */
	public Image createImageAdv(int width, int height, int transparency) {
		return createCompatibleImageAdv(width, height, transparency);
	}
	
	/**
	 * Tworzy obiekty AdvancedObjectDrawer dla spriteow identyfikowanych przez
	 * podane ID.
	 * @param spritesId tablica ID spriteow
	 * @param step stala wielkosc kroku (w stopniach) obrotu
	 * @param zoom wspolczynnik powiekszenia lub pomniejszenia tworzonych Image
	 * @param accuracy mnoznik liczby tworzonych obiektow Image
	 */
	public AdvancedObjectDrawer[] getAdvancedDrawers(int[] spritesId,
			float step, float zoom, float accuracy) {
		// Overload choice depends on the type of the last argument. A float takes the ceil-based
		// count from the float getAdvancedDrawer, and an int multiplies the step count exactly.
		AdvancedObjectDrawer[] advs = new AdvancedObjectDrawer[spritesId.length];
		for (int i = 0; i < advs.length; i++) {
			advs[i] = getAdvancedDrawer(spritesId[i], step, zoom, accuracy);
		}
		return advs;
	}
	/**
	 * Tworzy obiekty AdvancedObjectDrawer dla spriteow identyfikowanych przez
	 * podane ID.
	 * @see AdvancedObjectDrawer
	 * @param ids tablica ID spriteow
	 * @param initialAngleStep stala wielkosc kroku (w stopniach) obrotu
	 * @param scale wspolczynnik powiekszenia lub pomniejszenia tworzonych Image
	 * @param countFactor mnoznik liczby tworzonych obiektow Image
	 */
	public AdvancedObjectDrawer[] getAdvancedDrawers(int[] ids,
			float initialAngleStep, float scale, int countFactor) {
		AdvancedObjectDrawer[] advs = new AdvancedObjectDrawer[ids.length];
		for (int i = 0; i < advs.length; i++) {
			advs[i] = getAdvancedDrawer(ids[i], initialAngleStep, scale, countFactor);
		}
		return advs;
	}
	
	/**
	 * Tworzy obiekty AdvancedObjectDrawer dla podanych spriteow.
	 * @param sprites tablica spriteow
	 * @param step stala wielkosc kroku (w stopniach) obrotu
	 * @param zoom wspolczynnik powiekszenia lub pomniejszenia tworzonych Image
	 * @param accuracy mnoznik liczby tworzonych obiektow Image
	 */
	public AdvancedObjectDrawer[] getAdvancedDrawers(Sprite[] sprites,
			float step, float zoom, float accuracy) {
		AdvancedObjectDrawer[] advs = new AdvancedObjectDrawer[sprites.length];
		for (int i = 0; i < advs.length; i++) {
			advs[i] = getAdvancedDrawer(sprites[i], step, zoom, accuracy);
		}
		return advs;
	}

	/**
	 * Tworzy obiekty AdvancedObjectDrawer dla podanych spriteow.
	 * @see AdvancedObjectDrawer
	 * @param sprites tablica sprite'ów
	 * @param initialAngleStep stala wielkosc kroku (w stopniach) obrotu
	 * @param scale wspolczynnik powiekszenia lub pomniejszenia tworzonych Image
	 * @param countFactor mnoznik liczby tworzonych obiektow Image
	 */
	public AdvancedObjectDrawer[] getAdvancedDrawers(Sprite[] sprites,
			float initialAngleStep, float scale, int countFactor) {
		AdvancedObjectDrawer[] advs = new AdvancedObjectDrawer[sprites.length];
		for (int i = 0; i < advs.length; i++) {
			advs[i] = getAdvancedDrawer(sprites[i], initialAngleStep, scale, countFactor);
		}
		return advs;
	}

	/**
	 * Tworzy obiekt AdvancedObjectDrawer dla sprite'a o podanym indeksie.
	 * @param spriteId pozycja sprite'a w tablicy
	 * @param initialAngleStep wielkosc poczatkowego kroku obrotu (w stopniach)
	 * @param scale skalowanie
	 * @param count mnoznik liczby obiektów
	 * @return drawer tworzony przez count*(360/initialAngleStep) obiektow
	 */
	public AdvancedObjectDrawer getAdvancedDrawer(int spriteId, float initialAngleStep, float scale, int count) {
		return getAdvancedDrawer(getSprite(spriteId), initialAngleStep, scale, count);
	}

	/**
	 * Tworzy obiekt AdvancedObjectDrawer dla sprite'a o podanym indeksie.
	 * @param spriteId pozycja sprite'a w tablicy
	 * @param initialAngleStep wielkosc poczatkowego kroku obrotu (w stopniach)
	 * @param scale skalowanie
	 * @param countFactor mnoznik liczby obiektów
	 * @return drawer tworzony przez countFactor*(360/initialAngleStep) obiektow
	 */
	public AdvancedObjectDrawer getAdvancedDrawer(int spriteId, float initialAngleStep, float scale, float countFactor) {
		return getAdvancedDrawer(getSprite(spriteId), initialAngleStep, scale, countFactor);
	}

	
	/**
	 * Tworzy obiekt AdvancedObjectDrawer dla podanego sprite'a.
	 * @param sprite sprite do rysowania
	 * @param initialAngleStep wielkosc poczatkowego kroku obrotu (w stopniach)
	 * @param scale skalowanie
	 * @param countFactor mnoznik liczby obiektów
	 * @return drawer tworzony przez countFactor*(360/initialAngleStep) obiektow
	 */
	public AdvancedObjectDrawer getAdvancedDrawer(Sprite sprite, float initialAngleStep,
			float scale, float countFactor) {
		// For example, a 7° step gives ceil(360/7) = 52 steps. With countFactor 1.5 the count is
		// ceil(78.0) = 78 images.
		int maxNumStep = (int) Math.ceil(360.f/initialAngleStep);
		int count = (int) Math.ceil((float)maxNumStep * countFactor);
		return new AdvancedObjectDrawer(this, sprite, initialAngleStep, scale, count, true);
	}

	/**
	 * Tworzy obiekt AdvancedObjectDrawer dla podanego sprite'a.
	 * @param sprite sprite do rysowania
	 * @param initialAngleStep wielkosc poczatkowego kroku obrotu (w stopniach)
	 * @param scale skalowanie
	 * @param count mnoznik liczby obiektów
	 * @return drawer tworzony przez count*(360/initialAngleStep) obiektow
	 */
	public AdvancedObjectDrawer getAdvancedDrawer(Sprite sprite, float initialAngleStep,
			float scale, int count) {
		// The count parameter is reused as the total. For example, a 10° step gives 36 steps, and
		// count 2 gives 72.
		int maxNumStep = (int) Math.ceil(360.f/initialAngleStep);
		count = maxNumStep * count;
		return new AdvancedObjectDrawer(this, sprite, initialAngleStep, scale, count, true);
	}
	

	public void setDefaultRendering(Graphics g) {
		// Graphics that is not a Graphics2D has no rendering hints, so it is left untouched.
		if (!(g instanceof Graphics2D)) {
			return;
		}
		Graphics2D g2d = (Graphics2D) g;
		g2d.setRenderingHint(RenderingHints.KEY_INTERPOLATION,
				RenderingHints.VALUE_INTERPOLATION_BILINEAR);
		g2d.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING,
				RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
		g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING,
				RenderingHints.VALUE_ANTIALIAS_ON);
	}

	public VolatileImage createVolatileImageAdv(int width, int height, int attr) {
		GraphicsConfiguration gc = this.getDefaultGraphicsConfig();
		VolatileImage buffer = gc.createCompatibleVolatileImage(width, height, attr);
		Graphics2D g2d = buffer.createGraphics();
		// AlphaComposite.Clear sets every pixel to fully transparent, so the image starts empty
		// before the caller draws into it.
		g2d.setComposite(AlphaComposite.Clear);
		g2d.fillRect(0, 0, width, height);
		g2d.dispose();
		return buffer;
	}

	public BufferedImage createCompatibleImageAdv(int width, int height, int attr) {
		GraphicsConfiguration gc = this.getDefaultGraphicsConfig();
		return gc.createCompatibleImage(width, height, attr);
	}
	
	
	
	/**
	 * Each sprite is loaded in its own thread. The thread is only started by waitForSprites().
	 */
	private class SpriteThread extends Thread {
		private final String file;
		private final int index;
		private final int transparency;
		private final float baseScale;
		public SpriteThread(int index, String file, int transparency, float baseScale) {
			super();
			this.index = index;
			this.file = file;
			this.transparency = transparency;
			this.baseScale = baseScale;
		}
		@Override
		public void run() {
			try {
				// The drawer scale is divided by baseScale. For example, scaleX 1.0 with baseScale
				// 2 loads the sprite at 0.5.
				Sprite s = new Sprite(GameDrawer.this, file, transparency,
						GameDrawer.this.scaleX / baseScale,
						GameDrawer.this.scaleY / baseScale);
				// Writes to the shared array are guarded by locking the array itself.
				synchronized (GameDrawer.this.spriteList) {
					// A repeated index replaces the earlier sprite. Because waitForSprites() runs
					// the threads one after another, the one queued last wins.
					if (GameDrawer.this.spriteList[this.index] != null) {
						System.out.println("Warning: Overwritting previous loaded sprite!");
					}
					GameDrawer.this.spriteList[this.index] = s;
				}
			} catch (MalformedURLException e) {
				// This ends only the loading thread. join() in waitForSprites() still returns, and
				// the slot stays null.
				throw new RuntimeException(e);
			} catch (OutOfMemoryError error) {
				// TERMINATE!
				GameDrawer.this.spriteList = null;
				System.out.println("Loading Sprite " + this.file +
						" failed! Terminating game!");
				System.out.println("Memory status: ");
				System.out.println("free:  " + Runtime.getRuntime().freeMemory());
				System.out.println("max:   " + Runtime.getRuntime().maxMemory());
				System.out.println("total: " + Runtime.getRuntime().totalMemory());
				throw error;
			}
		}

	}
	protected LinkedList<SpriteThread> spriteThreadList;
	
	/**
	 * Planuje zaladowanie sprite'a; ladowanie nastepuje w waitForSprites().
	 * @param index indeks w tablicy sprite'ow GameDrawer'a
	 * @param file nazwa pliku
	 * @param transp przezroczystosc obrazka
	 */
	protected void loadSprite(int index, String file, int transp) {
		this.loadSprite(index, file, transp, 1);
	}

	/**
	 * Planuje zaladowanie sprite'a; ladowanie nastepuje w waitForSprites().
	 * @param index indeks w tablicy sprite'ow GameDrawer'a
	 * @param file nazwa pliku
	 */
	protected void loadSprite(int index, String file) {
		loadSprite(index, file, Transparency.TRANSLUCENT, 1);
	}
	
	/**
	 * Planuje zaladowanie sprite'a; ladowanie nastepuje w waitForSprites().
	 * @param index indeks w tablicy sprite'ow GameDrawer'a
	 * @param file nazwa pliku
	 * @param baseScale skala bazowa, przez ktora dzielone jest skalowanie
	 */
	protected void loadSprite(int index, String file, float baseScale) {
		loadSprite(index, file, Transparency.TRANSLUCENT, baseScale);
	}
	
	/**
	 * Planuje zaladowanie sprite'a; ladowanie nastepuje w waitForSprites().
	 * @param index indeks w tablicy sprite'ow GameDrawer'a
	 * @param file nazwa pliku
	 * @param transp przezroczystosc obrazka
	 * @param baseScale skala bazowa, przez ktora dzielone jest skalowanie
	 */
	protected void loadSprite(int index, String file, int transp, float baseScale) {
		// asynch loading
		SpriteThread t = new SpriteThread(index, file, transp, baseScale);
		// The thread is only queued here, not started.
		this.spriteThreadList.add(t);
	}
	
	protected void addDrawer(int index, ObjectDrawer drawer) {
		// There is no bounds check. The index must be below spriteID.getLastId() at construction
		// time.
		this.drawerList[index] = drawer;
	}
	
	protected void waitForSprites() {
		// Each thread is started and joined before the next one starts, so loading is sequential.
		// Threads that were already started are only joined.
		for (SpriteThread t : this.spriteThreadList) {
			if (t.getState() == Thread.State.NEW) t.start();
			try {
				t.join();
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
		// The list is emptied so the next call does not join finished threads again.
		this.spriteThreadList.clear();
	}



	// rysowanie
	
	/**
	 * Konwertuje wartosc wspolrzednej X punktu z przestrzeni wlasnej widoku na wartosc
	 * skali dla szerokosci, na danym widoku.
	 */
	public static int xToDrawDomain(View view, double x, int width) {
		return posToIntX(view.relativeX(x), width);
			
	}
	public static int yToDrawDomain(View view, double y, int height) {
		return posToIntY(view.relativeY(y), height);
			
	}
	
	public static PointInt toDrawDomain(DoubleDomain src, Point dp, IntDomain dst) {
		return dst.toDomain(src.fromDomain(dp));
	}
	
	public static PointInt toDrawDomain(View v, Point p, PointInt dim) {
		DoubleDomain dd = v.asDomain();
		IntDomain id = new IntDomain(0, 0, dim.x, dim.y);
		return id.toDomain(dd.fromDomain(p));
	}
	public static PointInt toDrawDomain(View v, Point p, int dx, int dy) {
		return new PointInt(xToDrawDomain(v, p.x, dx), yToDrawDomain(v, p.y, dy));
	}
	
	/**
	 * A fraction times the size is rounded to the nearest pixel. For example, 0.25 * 800 = 200.
	 */
	public static int posToIntX(double pos, int width) {
		return (int)Math.round(pos * width);
	}
	public static int posToIntY(double pos, int height) {
		return (int)Math.round(pos * height);
	}
	public static int posToIntX(double pos, int width, double off) {
		// The offset is added before rounding. For example, 0.5 * 101 + 0.3 = 50.8, which becomes
		// 51.
		return (int)Math.round(pos * width + off);
	}
	public static int posToIntY(double pos, int height, double off) {
		return (int)Math.round(pos * height + off);
	}
	
	
	/** Rysuje tekst wycentrowany wzgledem punktu (x, y). */
	public static void drawTextCentered(Graphics g, int x, int y, String text) {
		FontMetrics fontMetrics = g.getFontMetrics(g.getFont());
		int h = fontMetrics.getHeight();
		// x is shifted left by half the text width, and the baseline is moved down by half the
		// font height.
		g.drawString(text, x - fontMetrics.stringWidth(text) / 2, y + h / 2);
	}
	
	/** Rysuje tekst od punktu (x, y), wycentrowany w pionie. */
	public static void drawText(Graphics g, int x, int y, String text) {
		FontMetrics fontMetrics = g.getFontMetrics(g.getFont());
		int h = fontMetrics.getHeight();
		g.drawString(text, x, y + h / 2);
	}

	public static void fillColor(Graphics g, Color c, IntDomain dom) {
		// A null color keeps the current color of g.
		if (c != null) g.setColor(c);
		g.fillRect(dom.getXMin(), dom.getYMin(), dom.getWidth(),
				dom.getHeight());
	}

	/**
	 * Rysuje sprite 'index' przesuniety o polowe wysokosci, tak by znajdowal
	 * sie pod punktem x, y.
	 */
	public void drawSpriteBelow(Graphics g, int index, float x, float y, int offX, int offY) {
		Sprite source = this.spriteList[index];
		// The sprite is drawn with an extra vertical offset of half its height.
		source.drawImageIntOffset(g, x, y, offX, offY, 0, source.getHeight()/2);
	}


	
	/**
	 * Funkcja rysująca obszar kolizyjny obiektu.
	 * @param object obiekt, którego strefa kolizji ma być wyrysowana
	 * @param g grafika
	 * @param domain domena geometryczna (rozmiar i pozycja widoku)
	 * @param drawDom domena punktów grafiki
	 * @param fill czy wypelnic obszar
	 */
	public void drawCollisionZone(GameObject object, Graphics2D g,
			DoubleDomain domain, IntDomain drawDom, boolean fill) {
		// Only Circle and Rectangle zones are drawn, and any other shape draws nothing. Corners 1
		// and 3 of the bounding rectangle are used as the top-left and bottom-right in pixel
		// space.
		Shape area = object.getCollisionZone().createZoneShape();
		if (area instanceof Circle) {
			Rectangle ca = area.getBoundingRect();
			Point[] boundary = ca.getCorners();
			PointInt leftTop = toDrawDomain(domain, boundary[1], drawDom);
			PointInt rightBottom = toDrawDomain(domain, boundary[3], drawDom);
			g.getComposite();
			if (fill) {
				// The circle is drawn as an oval inside its mapped bounding box, so unequal X and
				// Y scaling stretches it.
				g.fillOval(
						leftTop.x, leftTop.y,
						rightBottom.x - leftTop.x, rightBottom.y - leftTop.y
				);
			} else {
				g.drawOval(
					leftTop.x, leftTop.y, 
					rightBottom.x - leftTop.x, rightBottom.y - leftTop.y
				);
			}
		}
		if (area instanceof Rectangle) {
			Rectangle ca = area.getBoundingRect();
			Point[] boundary = ca.getCorners();
			PointInt leftTop = toDrawDomain(domain, boundary[1], drawDom);
			PointInt rightBottom = toDrawDomain(domain, boundary[3], drawDom);
			if (fill) {
				g.fillRect(
						leftTop.x, leftTop.y,
						rightBottom.x - leftTop.x, rightBottom.y - leftTop.y
				);
			} else {
				g.drawRect(
					leftTop.x, leftTop.y, 
					rightBottom.x - leftTop.x, rightBottom.y - leftTop.y
				);
			}
		}
	}


	
	
	/**
	 * Rysuje wieloliniowy tekst, zawijajac linie szersze niz width - 2*x.
	 * @param g grafika
	 * @param str tekst
	 * @param x lewy margines w px
	 * @param y gorna pozycja tekstu w px
	 * @param width szerokosc obszaru w px
	 */
	@Deprecated
	public void drawMultiLineText(Graphics g, String str, int x, int y, int width) {
		FontMetrics f = g.getFontMetrics(g.getFont());
		int h = f.getHeight();
		int from = 0;
		int c = 1;
		// The usable width subtracts the left margin twice. For example, width 640 with x 20 gives
		// 600 px.
		int allow = width - x*2;
		while (from < str.length()) {
			int to = str.indexOf("\n", from+1);
			if (to == -1) {
				to = str.length();
			}
			if (from == to) {
				System.out.println("Equal!");
			}
			String str2 = str.substring(from, to);
			// A line that is too wide is shortened until it ends with a space or a hyphen, or else
			// until it fits, and the rest starts the next line.
			while (f.stringWidth(str2) > allow) {
				to--;
				str2 = str.substring(from, to);
				int cut = to;
				while (!str2.endsWith(" ") && !str2.endsWith("-") && to > from + 1) {
					to--;
					str2 = str.substring(from, to);
				}
				// With no space or hyphen to break at, the line is cut inside the word instead.
				if (!str2.endsWith(" ") && !str2.endsWith("-")) {
					to = cut;
					str2 = str.substring(from, to);
				}
			}
			g.drawString(str2, x, y + h*c);
			from = to;
			c++;
		}
	}

	
	// abstract
	
	public abstract void doPaint(Graphics2D g);
	
}
