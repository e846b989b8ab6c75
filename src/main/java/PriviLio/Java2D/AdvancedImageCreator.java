package PriviLio.Java2D;

import java.awt.Graphics2D;
import java.awt.geom.AffineTransform;
import java.awt.image.VolatileImage;
import java.util.Collection;
import java.util.List;

/**
 * Two-level image cache. It looks in the local buffer, then asks backBuffer, and otherwise renders
 * a new rotated and scaled copy of the back buffer's image into the local buffer.
 */
public class AdvancedImageCreator
   implements ImageCreator
{
    protected final ImageCreator backBuffer;
    protected final Buffer<BufferImage> localBuffer;
    protected GameDrawer gd;
    private boolean debug = false;
    public AdvancedImageCreator(ImageCreator backBuffer, int size, GameDrawer gd)
    {
        this.gd = gd;
        this.backBuffer = backBuffer;
        localBuffer = new RandomizedBuffer<BufferImage>(size);
    }
    /**
     * Both tolerances are strict. The angle difference wraps around the circle: 350 against 10
     * gives 340, taken as 20. An image whose video memory was lost never matches.
     */
    public boolean checkImage(BufferImage bi, double scale, double scaleTolerance, double addA, double angleTolerance)
    {
	boolean scaleBool = Math.abs(bi.scale - scale) < scaleTolerance;
	double diffAngle = Math.abs(bi.rotation - addA);
	if(diffAngle > 180)
	    diffAngle = 360-diffAngle;
	boolean angleBool = diffAngle < angleTolerance;
	boolean obsolete  = bi.isObsolete();
	return scaleBool && angleBool && !obsolete;
    }
    /**
     * Returns the first match in list order, not the closest one; null if none match.
     */
    private BufferImage findImage(double scale, double scaleTolerance, double addA, double angleTolerance)
    {
        final List<BufferImage> bufferList = localBuffer.getList();
        for(BufferImage bi : bufferList)
	    if(checkImage(bi,scale,scaleTolerance,addA,angleTolerance))
	        return bi;
	return null;
    }

    public void setDebugMode(boolean val)
    {
        this.debug = val;
    }
    public void clear()
    {
        Collection<BufferImage> cols = localBuffer.clear();
        for(BufferImage bi : cols)
            bi.image.flush();

    }
    public BufferImage getImage(double scale, double scaleTolerance, double addA, double angleTolerance)
    {
        // Zero passes this check, but it yields a 0-pixel size below and so null.
        if(scale < 0)
            throw new IllegalArgumentException("Scale (" + scale +") cannot be < 0");
	//first we find out if we have an unused bufferimage in possession.
	final BufferImage existingImage = findImage(scale,scaleTolerance,addA,angleTolerance);

	if(existingImage != null)
	{
            if(debug)
                System.out.println("Existing image found in buffer!");
	    return existingImage; // we return it then.
	}
	// if not - we get it from the backbuffer
	final BufferImage backBufferImage = backBuffer.getImage(scale,scaleTolerance,addA,angleTolerance);
        // something went wrong in backbuffer
        if(backBufferImage == null)
            return null; // return null
        // A back-buffer image within tolerance is returned as is and not copied into the local
        // buffer.
        if(checkImage(backBufferImage,scale,scaleTolerance,addA,angleTolerance))
        {
            if(debug)
                System.out.println("Existing image found in back buffer!");

            return backBufferImage; // return backbuffer images
        }
        // create a new image from the back buffer image

        final VolatileImage currImage = backBufferImage.image; // "basis image"
        final double sx =  scale; // scale
        final double sy = scale;
        final double w1 = (double)backBufferImage.width;
        final double h1 = (double)backBufferImage.height;
        final double scaleW = Math.abs(sx*w1);
        final double scaleH = Math.abs(sy*h1);
        // The canvas holds the whole rotated image: 20 x 10 at 45 degrees needs about 21.2 x 21.2.
        final double rad = Math.toRadians(addA);
        final double rotW = Math.abs(scaleW*Math.cos(rad)) + Math.abs(scaleH*Math.sin(rad));
        final double rotH = Math.abs(scaleW*Math.sin(rad)) + Math.abs(scaleH*Math.cos(rad));

        // Rounded up so no scaled pixel is cut off, e.g. 0.5 * 33 = 16.5 becomes 17. The small
        // margin keeps the rounding error of cos and sin at 90 degrees from adding a pixel.
        final int width =  (int)Math.ceil(rotW - 1e-9);
        final int height = (int)Math.ceil(rotH - 1e-9);
	if(width == 0 || height == 0)
	{
	    return null; // return null
	}
        if(debug)
            System.out.println("No existing image found. Creating new!");


        int quality   = backBufferImage.quality;
        VolatileImage vi = gd.createVolatileImageAdv(width,height,quality);

        AffineTransform atx = new AffineTransform();
        // Transforms compose so points are scaled first, then rotated about the centre of the
        // scaled size, then moved to the centre of the canvas.
        atx.translate((width - scaleW)/2.0, (height - scaleH)/2.0);
        atx.rotate(rad, scaleW/2.0,scaleH/2.0);
        atx.scale(sx,sy);

        Graphics2D g = vi.createGraphics();
        gd.setDefaultRendering(g);
        g.setTransform(atx);
        g.drawImage(currImage,0,0,null);
        g.dispose();
        BufferImage newBi = new BufferImage(vi,addA,scale,width,height,quality);
        this.insertInBuffer(newBi);
        return newBi;
    }
    /**
     * The evicted image is flushed so its video memory is released straight away.
     */
    private void insertInBuffer(BufferImage vi)
    {
        BufferImage rem = localBuffer.insert(vi);
        if(rem != null)
        {
            rem.image.flush();
        }
    }
}
