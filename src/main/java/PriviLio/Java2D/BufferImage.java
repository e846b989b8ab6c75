/*
 * Immutable record of one VolatileImage together with the rotation, scale, pixel size and quality
 * it was rendered at. isObsolete reports lost contents.
 */
package PriviLio.Java2D;

import java.awt.image.VolatileImage;

public final class BufferImage
{
    public final VolatileImage image;
    public final double rotation;
    public final double scale;
    public final int width;
    public final int height;
    public final int quality;
    public BufferImage(VolatileImage bi, double rotation, double scale, int width, int height, int quality )
    {
        this.image = bi;
        this.rotation = rotation;
        this.scale  = scale;
        this.width = width;
        this.height = height;
        this.quality = quality;
    }
    public boolean isObsolete()
    {
        return image.contentsLost();
    }
    /**
     * Releases the image's resources when the object is collected, as a fallback to explicit
     * flushing.
     */
    protected void finalize() throws Throwable // garbage collection - we spare if we can
    {
        image.flush();
    }
}
