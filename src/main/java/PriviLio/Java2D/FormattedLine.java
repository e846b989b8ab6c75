/*
 * Holds one piece of text with an optional font and color, and draws it plainly, centred or as an
 * outline onto a Graphics2D. A null font or color means the graphics object's current one is used,
 * and the draw methods restore only the settings they changed. Width and height are measured
 * through FontMetrics on first request and cached. The breaks flag is only stored and returned
 * here.
 */
package PriviLio.Java2D;

import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Shape;
import java.awt.font.FontRenderContext;
import java.awt.font.TextLayout;
import java.awt.geom.AffineTransform;

/**
 * This class allows you to render a string with certain font and color.
 */
public class FormattedLine
{
    protected Font font;
    protected Color color;
    protected String text;
    /**
     * -1 marks a size not yet measured; getWidth and getHeight fill it in on their first call.
     */
    protected int width = -1;
    protected int height = -1;
    protected boolean breaks;

    public FormattedLine(String s, Font f, Color c, boolean breaks)
    {
        this.font = f;
        this.color = c;
        this.text = s;
        this.breaks = breaks;
    }
    public FormattedLine(String s, Color c, boolean breaks)
    {
        this(s,null,c,breaks);
    }
    public FormattedLine(String s, Font f, boolean breaks)
    {
        this(s,f,null,breaks);
    }
    public FormattedLine(String s, boolean breaks)
    {
        this(s,null,null,breaks);
    }
    public boolean breaks()
    {
        return breaks;
    }
    public void setBreaks(boolean val)
    {
        breaks=val;
    }
    /**
     * Uses the graphics object's font render context, so the layout follows its transform and
     * rendering hints.
     */
    public TextLayout getTextLayout(Graphics2D g2d)
    {
        FontRenderContext frc = g2d.getFontRenderContext();
        Font f = (font == null?g2d.getFont():font);
        return new TextLayout(text,f,frc);
    }

    /**
     * The outline is placed by at; drawOutline passes a translation to (x, y), which puts the
     * start of the baseline there.
     */
    public Shape getTextShape(Graphics2D g2d,AffineTransform at)
    {
        FontRenderContext frc = g2d.getFontRenderContext();
        Font f = (font == null?g2d.getFont():font);
        return new TextLayout(text,f,frc).getOutline(at);
    }
    public void draw(Graphics2D g, int x, int y)
    {
        Color tempcolor = g.getColor();
        Font tempfont = g.getFont();
        if(this.color != null)
            g.setColor(this.color);
        if(this.font != null)
            g.setFont(this.font);

        g.drawString(text,x,y);
        if(this.color != null)
            g.setColor(tempcolor);
        if(this.font != null)
            g.setFont(tempfont);
    }

    public void drawCentered(Graphics2D g, int x, int y)
    {
        Color tempcolor = g.getColor();
        Font tempfont = g.getFont();
        if(this.color != null)
            g.setColor(this.color);
        if(this.font != null)
            g.setFont(this.font);

        // The width is re-measured here after the font is set, so a cached width from another font
        // is not used. x is the horizontal centre and y the baseline.
        g.drawString(text,x-(getWidth(g,true)/2),y);
        if(this.color != null)
            g.setColor(tempcolor);
        if(this.font != null)
            g.setFont(tempfont);
    }

    public void drawOutline(Graphics2D g, int x, int y)
    {
        AffineTransform at = new AffineTransform();
        at.translate(x,y);
        Shape s = this.getTextShape(g,at);
        Color tempcolor = g.getColor();
        if(this.color != null)
            g.setColor(this.color);
        g.draw(s);
        if(this.color != null)
            g.setColor(tempcolor);
    }
    public Color getColor()
    {
        return this.color;
    }
    public Font getFont()
    {
        return this.font;
    }
    public String getText()
    {
        return this.text;
    }
    /**
     * With force false, a cached value is returned even if g's font has changed since, which
     * matters when font is null.
     */
    public int getWidth(Graphics g, boolean force)
    {
        if(width == -1 || force == true)
        {
            Font f = font;
            if(font == null)
                f = g.getFont();
            width = g.getFontMetrics(f).stringWidth(text);
        }
        return width;
    }
    /**
     * Line height from FontMetrics, cached the same way as the width.
     */
    public int getHeight(Graphics g, boolean force)
    {
        if(height == -1 || force == true)
        {
            Font f = font;
            if(font == null)
                f = g.getFont();
            height = g.getFontMetrics(f).getHeight();
        }
        return height;
    }
    public FontMetrics getMetrics(Graphics g)
    {
        Font f = font;
        if(font == null)
            f = g.getFont();
        return g.getFontMetrics(f);
    }
}
