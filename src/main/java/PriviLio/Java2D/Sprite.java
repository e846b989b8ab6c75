package PriviLio.Java2D;

import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.RenderingHints;
import java.awt.Transparency;
import java.awt.geom.AffineTransform;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;

import javax.imageio.ImageIO;

/**
 * Holds one pre-rendered image that is drawn as it is, so any scaling is paid once when the sprite
 * is built.
 */
public class Sprite
{
    private Image dbImage;
    //width and height of sprite.
    protected int width=-1,height=-1;
    /**
     * The transparency that the sprite's image was made with.
     */
    protected int transparency= Transparency.TRANSLUCENT;

    /**
     * Loads the specified sprite from the specified path. Alpha layers
     * are preserved.
     *
     * pre: compatible windows mode must be set before this is called. (i.e. the image must be
     *      able to be converted to a hardware accelerated image.
     * @param path The path where the sprite is located. Path must reference a file relative to the executable using
     *          this method.
     * @param transparency transparency color of image to draw.
     * @param scaleFactorX Determines the horizontal scale factor of the image.
     * @param scaleFactorY Determines the vertical scale factor of the image.
     */
    public Sprite(GameDrawer gd, String path, int transparency,float scaleFactorX, float scaleFactorY) throws MalformedURLException
    {
	    // Class.getResource resolves a path without a leading "/" against this class's package. A
	    // null result means the file was not found, and it is reported before ImageIO is called.
	    URL url = this.getClass().getResource(path);
        if (url == null)
            throw  new MalformedURLException("Could not locate: "+path);
        Image img = null;
        try
        {
            img = ImageIO.read(url);
        } catch(IOException io)
        {
            throw new RuntimeException("Could not locate image at "+url);
        }
        // Rounding up keeps a partial pixel. For example, a 33 pixel wide image at scale .5 gives
        // 16.5, which becomes a 17 pixel target.
        width = (int)Math.ceil(img.getWidth(null)*scaleFactorX);
        height = (int)Math.ceil(img.getHeight(null)*scaleFactorY);

        // now we have an image, lets put it into a BufferedImage that
        // we can draw into
        dbImage= gd.createImageAdv(width,height,transparency);
        this.transparency = transparency;

        Graphics2D g2d = (Graphics2D)dbImage.getGraphics();

        // At scale 1 no transform or interpolation hint is set, so the image is copied pixel for
        // pixel.
        if(scaleFactorX != 1 || scaleFactorY != 1)
        {
            AffineTransform at = AffineTransform.getScaleInstance(scaleFactorX,scaleFactorY);
            g2d.setRenderingHint(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BICUBIC);
            // The scale must be set before the drawImage call so the source is drawn shrunk or
            // stretched into the width by height target.
            g2d.setTransform(at);
        }
        g2d.drawImage(img, 0, 0, null);
        g2d.dispose();
        // Only the scaled copy is kept; the decoded source is released here.
        img.flush();img=null;
    }
    /**
 	 * Getter method that returns the transparency of the image (Includes vertex transparency).
 	 * @return transparency.
 	 * */
 	public int getTransparency() {
 		return transparency;
 	}

    /**Creates a sprite from the specified image. width, height, and transparency must be set manually.*/
    public Sprite(Image image, int width, int height, int transparency)
    {
        this.dbImage=image;
        this.width=width;
        this.height=height;
        this.transparency=transparency;
    }

    @Override
    protected void finalize() throws Throwable
    {
        dbImage.flush();
        super.finalize();
    }

    /**Determines the image that this sprite contains.*/
    public Image getImage() {return dbImage;}

    /**
     * Splits the image loaded by this sprite into multiple sprites.
     *
     * Pre: Assumes that the image loaded can be split properly into
     * the numbers of columns and rows by this method,
     *
     * @param columns The number of columns of images placed in this model.
     * @param rows The number of rows of images placed in this model.
     * @param drawer The object that will be used to draw images. (for instance a TileDrawer);
     * @return An array of Sprites, that are different sections of the image associated with this Sprite.
     */
    public Sprite[] split(int columns,int rows, GameDrawer drawer)
    {
        // Cells are stored row by row, so cell (row i, column j) ends up at index i*columns+j.
        Sprite[] retVal = new Sprite[rows*columns];
        int curIndex=0;
        // Integer division drops leftover pixels. For example, width 100 with 3 columns gives 33
        // pixel cells, and the last pixel column is never copied.
        int w=width/columns,h=height/rows;
	    Image sprite=getImage();
        for(int i=0;i<rows;i++)
        {
            for(int j=0;j<columns;j++)
            {
            	int cornerX=w*j,cornerY=h*i;
            	Image img = drawer.createImageAdv(w,h,transparency);
            	Graphics g = img.getGraphics();
            	// Drawing at the negative corner shifts the wanted cell to the origin, and the
            	// cell-sized target clips everything else.
            	g.drawImage(sprite, -cornerX, -cornerY, null);
            	g.dispose();
            	retVal[curIndex]=new Sprite(img,w,h,transparency);
                curIndex++;
            }
        }

        return retVal;
    }

    /**Draws the image underlying this model so that the center of the drawn image is at the given location.*/
    public void drawImageCentered(Graphics g, int x, int y) {g.drawImage(getImage(), x - width / 2, y - height / 2, null);}
    /**Draws the image underlying this model so that the upper left corner of the drawn image is at the given location.*/
    public void drawImage(Graphics g, int x, int y) {g.drawImage(getImage(), x, y , null);}
    /**Calls drawImageIntOffset(g,x,y,w,h,0,0) */
    public void drawImage(Graphics g, double x, double y, int w, int h) {drawImageIntOffset(g, x, y, w, h, 0, 0);}
    /**
     * Draws an image centered at x and y, such that the image's scale is set at w and h. An additional float
     * offset is provided for who-ever is drawing this image to create things such as transition frames.
     * Note: The offset is applied after resizing the image.
     *
     * @param g The graphics to draw the image unto.
     * @param x The x position (in world coordinates) to draw at.
     * @param y the y postion to draw at.
     * @param w Relative scaling factor made to width of image.
     * @param h Relative scaling felt made to height of image.
     * @param offsetX The float offset from <x,y> to draw the image. Note: drawImage(x,y) + offset.x.
     * @param offsetY offset in y direction.
     */
    public void drawImageFloatOffset(Graphics g, double x, double y, int w, int h, float offsetX, float offsetY)
    {
        // The float offset is added in world coordinates, before conversion to pixels. The second
        // term centres the sprite on the point.
        int locX = GameDrawer.posToIntX(x+offsetX,w)-GameDrawer.posToIntX(.5,this.width);
        int locY = GameDrawer.posToIntY(y+offsetY,h)-GameDrawer.posToIntY(.5,this.height);
        g.drawImage(getImage(), locX,locY,null);
    }

    /**
     * Draws an image centered at x and y, such that the image's scale is set at w and h. An additional integer
     * offset is provided for who-ever is drawing this object to create things such as animation dances.
     * It is called intOffset, because it offsets based off of pixel coordinates, not world coordinates.
     *
     * Note: The offset is applied after resizing the image.
     *
     * @param g The graphics to draw the image unto.
     * @param x The x position (in world coordinates) to draw at.
     * @param y the y postion to draw at.
     * @param w Relative scaling factor made to width of image.
     * @param h Relative scaling felt made to height of image.
     * @param offsetX The int offset from <x,y> to draw the image. Note: drawImage(x,y) + offset.x.
     * @param offsetY offset in y direction.
     */
    public void drawImageIntOffset(Graphics g, double x, double y, int w, int h, int offsetX, int offsetY)
    {
        // The int offset is added in pixels, after conversion, so it does not scale with w and h.
        int locX = GameDrawer.posToIntX(x,w)-GameDrawer.posToIntX(.5,this.width)+offsetX;
        int locY = GameDrawer.posToIntY(y,h)-GameDrawer.posToIntY(.5,this.height)+offsetY;
        g.drawImage(getImage(), locX,locY,null);
    }

    /**Returns the width of this model.*/
    public int getWidth() {return this.width;}
    /**Returns the height of this model.*/
    public int getHeight() {return this.height;}
}
