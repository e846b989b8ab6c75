/*
 * Sets up an AWT Frame with one GraphicsCanvas, either full-screen with a canvas fitted to a fixed
 * width/height ratio or windowed at a fixed size, and passes each canvas paint to a GameDrawer
 * supplied by a subclass. Subclasses supply the title, the game and the drawer, and init builds
 * the game before the drawer. runGame starts the game on its own thread and makes closing the
 * window stop and destroy it and end the JVM. getTitle and createCanvas run inside this class's
 * constructor, so their overrides run before any subclass fields are set.
 */
package PriviLio.Java2D;

import PriviLio.Game;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.DisplayMode;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.Graphics2D;
import java.awt.GraphicsDevice;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.net.URL;

public abstract class AbstractGameApplication implements Game.Renderable
{
    /**
     * Assigned inside createFrame, so it is non-null only once the frame exists; render and
     * setDimensions depend on it.
     */
    protected GraphicsCanvas canvas;
    protected final float gameRatio;
    protected final Frame f;
    
    /**
     * Canvas size in pixels after fitting to gameRatio.
     */
    protected int width;
    protected int height;
    
    /**
     * Kontinuerlig opdatering
     */
    public void render()
    {
        canvas.render();
    }
    /**
     * The frame is made full-screen first, then the canvas is fitted to the frame's resulting
     * size.
     */
    public AbstractGameApplication(float gameRatio)
    {
        this.gameRatio = gameRatio;
        f = createFrame(true);
        setDimensions(gameRatio,f.getWidth(),f.getHeight());
        System.out.println("settingCanvas size: (" + width +"," + height+")");
        canvas.setSize(width,height);
        f.doLayout();
        f.validate();
        System.out.println("canvas loc: " + canvas.getLocation());
    }
    public AbstractGameApplication(Dimension d)
    {
        // Ratio taken from the requested size, e.g. 800 x 600 gives about 1.333.
        this.gameRatio = (float)d.width / (float)d.height;
        this.width = d.width;
        this.height = d.height;
        f = createFrame(false);
        d = new Dimension(width,height);
        canvas.setPreferredSize(d);
        canvas.setMinimumSize(d);
        canvas.setMaximumSize(d);
        canvas.setSize(d);
        f.validate();
        f.pack();
        f.setVisible(true);
        f.setLocationRelativeTo(null);
        canvas.setPreferredSize(d);
        canvas.setMinimumSize(d);
        canvas.setMaximumSize(d);
        canvas.setSize(d);
    }
    /**
     * createGame runs before createGameDrawer, so a drawer may use the game that was just made.
     */
    public void init()
    {
        createGame();
        createGameDrawer();
    }
    protected GraphicsCanvas createCanvas()
    {
        // Each paint of the canvas is routed to renderGame.
        return new GraphicsCanvas(){
            
            public void render(Graphics2D g)
            {
                renderGame(g);
            }
        };
    }
    public abstract GameDrawer getGameDrawer();
    protected abstract void createGame();
    public void renderGame(Graphics2D g)
    {
        // Default rendering settings go onto the same Graphics2D before every doPaint.
        getGameDrawer().setDefaultRendering(g);
        getGameDrawer().doPaint(g);
    }
    protected abstract String getTitle();
    protected abstract void createGameDrawer();
    /**
     * init and start run on a new thread, not the caller's. On window close the game is stopped
     * and destroyed, then the JVM exits with a nonzero status.
     */
    protected void runGame(final Game game)
    {
        new Thread()
        {
            public void run()
            {
                game.init();
                game.start();
            }
        }.start();
        f.addWindowListener(new WindowAdapter()
        {
            public void windowClosing(WindowEvent e)
            {
                game.stop();
                game.destroy();
                System.exit(1337);
            }
        });
    }
    protected URL loadPath()
    {
        URL url = null;
        try
        {
            // getClass is the runtime subclass, so the URL is that subclass's package directory.
            // The result stays null if the lookup throws.
            url = getClass().getResource("");
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        return url;
    }
    /**
     * Keeps gameRatio by fitting inside width x height. With ratio 4/3 and 1920 x 1080, 1.78 >
     * 1.33, so the height is kept and the width becomes 1440. With 1000 x 1000 the width is kept
     * and the height becomes 750.
     */
    public void setDimensions(float gameRatio, int width, int height)
    {
        if((float)width / (float)height > gameRatio) // height as basis
        {
            this.height = height;
            this.width  = (int)((float)this.height *gameRatio);
        }
        else
        {
            this.width = width;
            this.height = (int)((float)width/gameRatio);
        }
        canvas.setSize(this.width,this.height);
    }
    /**
     * The first mode at least minx x miny is taken, and a later one replaces it only if it is
     * smaller in both width and height. E.g. with a minimum of 640 x 480, modes 1024 x 768 then
     * 800 x 600 give 800 x 600. If no mode fits, only a warning is printed.
     */
    public void setDisplayMode(int minx,int miny)
    {
        GraphicsDevice gd =f.getGraphicsConfiguration().getDevice();
        System.out.println("Trying to find compatible display mode to (" + minx +"," + miny+")");
        DisplayMode selected = null;
        for(DisplayMode dm : gd.getDisplayModes())
        {
            int maxx = dm.getWidth();
            int maxy = dm.getHeight();
            System.out.println("DisplayMode: (" + maxx +"," + maxy +","+dm.getBitDepth()+")");
            if((maxx >= minx && maxy >= miny))
            {
                if(selected == null)
                    selected = dm;
                else
                {
                    if(maxx < selected.getWidth() && maxy < selected.getHeight())
                        selected = dm;
                }
            }
        }
        if(selected != null)
        {
            width = selected.getWidth();
            height = selected.getHeight();
            System.out.println("This DisplayMode was chosen: (" + width+","+height + ","+selected.getBitDepth()+")");
            gd.setDisplayMode(selected);
            // After switching, the canvas is refitted to the new mode at the game ratio.
            setDimensions(gameRatio,width,height);
            f.setVisible(true);
            f.invalidate();
            f.validate();
        }
        else
        {
            
            System.out.println("Warning: Could not find suitable displaymode!");

        }
        
    }
    /**
     * In full-screen mode a centred FlowLayout with zero gaps places the canvas in the middle with
     * no margin, the frame is undecorated, and the black background fills the space around a
     * letterboxed canvas.
     */
    private Frame createFrame(boolean fullscreen)
    {
        Frame frame = new Frame();
        frame.setBackground(Color.BLACK);
        frame.setTitle(getTitle());
        if(fullscreen)
        {
            FlowLayout fl = new FlowLayout(FlowLayout.CENTER);
            fl.setHgap(0);
            fl.setVgap(0);
            frame.setLayout(fl);
        }
        frame.setBackground(Color.BLACK);
        GraphicsDevice graphicsDevice = frame.getGraphicsConfiguration().getDevice();
        System.out.println("FullScreen support: " + graphicsDevice.isFullScreenSupported());
        System.out.println("Acc memory: " + graphicsDevice.getAvailableAcceleratedMemory());
        frame.setResizable(false);
        if(fullscreen)
            frame.setUndecorated(true);
        canvas = createCanvas();
        canvas.setBackground(Color.BLACK);
        frame.add(canvas);
        if(fullscreen)
        {
            graphicsDevice.setFullScreenWindow(frame);
            System.out.println("fullscreen size: " + frame.getSize());
        }
        return frame;
    }
    protected void setCursor(Cursor cur)
    {
        f.setCursor(cur);
    }
}
