package PriviLio.Java2D;

import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.util.LinkedList;

/**A class capable of writing a string to the screen (as a set of FormattedLines) on the screen. */
public class TextWriter
{
    public enum vAlignType {Top,Middle,Bottom};
    public enum hAlignType {Left,Center,Right};
    
    /**
     * The max width, in pixels, of a line of text. If a line of text
     * exceeds this set-width, then it will be clipped (on a space),
     * and placed on the next line.
     */
    protected int maxWidth;
    
    /**
     * Determines the "y-align" of a line of text. That is, if a line of text is 100 pixels tall,
     * and is drawn to <x,y> then what does y represent?
     */
    protected vAlignType vAlign;

    /**
     * Determines the "x-align" of a line of text. That is, if a line of text is 100 pixels wide,
     * and is drawn to <x,y> then what does x represent?
     */
    protected hAlignType hAlign;

    /**Creates a new TextWriter that writes from points from the top relative to the y coordinates specified.*/
    public TextWriter() {this(vAlignType.Top,hAlignType.Left);}
    
    /**Creates a new TextWriter capable of writing text with the specified y align type.*/
    public TextWriter(vAlignType vAlign,hAlignType hAlign)
    {
        this.vAlign=vAlign;
        this.hAlign=hAlign;
    }

    /**Set the horizontal align type for this TextWriter.*/
    public void sethAlign(hAlignType type) {this.hAlign=type;}
    
    /**
     * Sets the width of a row. Any words outside this range of the rectangle will be clipped so that
     * they are visible.
     */
    public void setRowWidth(int newWidth) {this.maxWidth=newWidth;}
    
    
    /**Returns the current width of a row. */
    public int getRowWidth() {return this.maxWidth;}
    
    /**
     * Returns a collections.LinkedList of FormattedStrings that are not too long for the provided
     * draw range in the g istance provided.
     */
    public LinkedList<FormattedLine> clipText(Graphics g, String text)
    {
    	// Lines are split at newlines first, then into single words, so drawFormattedLines can
    	// wrap word by word.
    	LinkedList<FormattedLine> clipLines = this.createFormattedLines(g,text);
        return clipFormattedLines(g,clipLines);
    }
    
    /**
     * Creates formatted lines for each of the strings with their specified color, alpha and font using the provided
     * graphics.
     */
    public LinkedList<FormattedLine> createFormattedLines(Graphics g, String text)
    {
    	Color color = g.getColor();
        Font font = g.getFont();
        // split drops trailing empty strings, so "a\n\n" gives one line, while an empty text gives
        // a single empty line.
        String[] lines = text.split("\n");
        LinkedList<FormattedLine> orgLines = new LinkedList<FormattedLine>();
        for(String line : lines)
        {
        	// Each source line is marked as breaking, so a new row starts after its last word.
        	orgLines.add(new FormattedLine(line, font, color, true));
        }
        return orgLines;
    }
    
    /**
     * Returns the index in the provided line that is the begining of the first word in this line
     * that is cutoff by the provided width when the inputed line is drawn. If no words are cut off,
     * then the index of the last character is returned.
     */
    public int findClipOffset(Graphics g, FormattedLine line, float maxWidth)
    {
    	FontMetrics fm = line.getMetrics(g);
    	String curText = line.getText();
    	int curIndex = curText.length()-1;
  	    // Returns curText.length()-1 unchanged when the whole text fits, and 0 when no break point
  	    // fits.
  	    while(fm.stringWidth(curText)> maxWidth && curIndex >0)
  	    {
  	    	curIndex--;
  	        curText = curText.substring(0,curIndex);
  	        // Backs up to a space, hyphen or newline so the clip falls between words.
  	        while(!curText.endsWith(" ") && !curText.endsWith("-") && !curText.endsWith("\n") && curIndex>0)
  	        {
  	        	curIndex--;
  	            curText = curText.substring(0,curIndex);
  	        }
  	    }
  	    return curIndex;
    }
    
    /**
     * Splits lines of several words into lines of a single word.Returns a collection.linkedList of
     * the resulting lines
     */
    public static LinkedList<FormattedLine> clipFormattedLines(Graphics g, LinkedList<FormattedLine> orgLines)
    {
    	LinkedList<FormattedLine> newLines = new LinkedList<FormattedLine>();
        for(FormattedLine line : orgLines)
        {
        	Font font = line.getFont();
        	Color color = line.getColor();
        	boolean breaks = line.breaks();
            // Trailing spaces are dropped by split, which is why the original text is checked
            // again for the last word.
            String[] words = line.getText().split(" ");
            
            if (words.length > 1)
            {
            	FormattedLine curLine = null;
            	for (int i=0;i<words.length;i++)
            	{
            		String word = words[i];
	            	if (!word.endsWith(" "))
	            	{
	            		// Every word except the last gets its space back, so the widths of the
	            		// parts add up to the width of the original line.
	            		if (i == words.length-1)
	            		{
	            			if (line.getText().endsWith(" "))
	            				word = word + " ";
	            		}
	            		else
	            			word = word + " ";
	            	}
            		// Parts are created non-breaking. Only the last part inherits the original
            		// break, so the line still ends a row.
            		curLine = new FormattedLine(word,font, color, false);
            		newLines.add(curLine);
            	}
            	curLine.setBreaks(breaks);
            }
            else
            	newLines.add(line);
        }
        return newLines;
    }
  
    /**
     * Creates a single formatted line for each of the strings with their specified color, alpha and font using the
     * provided graphics.
     */
    public FormattedLine createFormattedLine(Graphics g, String text, boolean newLine)
    {
    	Color color = g.getColor();
        Font font = g.getFont();
        return new FormattedLine(text, font, color, newLine);
    }
    
    /**Returns the maximum height of all of the provided formatted lines using the provided graphics, in pixels.*/
    public static int getFormattedLinesHeight(Graphics g, LinkedList<FormattedLine> lines)
    {
    	int maxHeight = 0;
    	for (FormattedLine line : lines)
    	{
    		maxHeight = Math.max(line.getHeight(g,false), maxHeight);
    	}
    	return maxHeight;
    }
    
    /**Returns the total width of all the formatted lines using the provided graphics, in pixels.*/
    public static int getFormattedLinesWidth(Graphics g, LinkedList<FormattedLine> lines)
    {
    	int totalWidth = 0;
    	for (FormattedLine line : lines)
    	{
    		totalWidth += line.getWidth(g,false);
    	}
    	return totalWidth;
    }
    
    /**
     * Draws the collection of formatted lines to the provided Graphics underlying this TextWriter. 
     * The y pixel coordinates set (excluding the height of  the first line) will apply to the top of the text
     * lines, or to the bottom, or the middle, depending on this drawer's y alignment type. 
     */
    public void drawFormattedLines(Graphics2D g, LinkedList<FormattedLine> lines, int x, int y)
    {
    	// Every row is spaced by the first line's font height, and an empty list makes getFirst
    	// throw NoSuchElementException.
    	int height = lines.getFirst().getMetrics(g).getHeight();
        // Bottom adds nothing, so y is the baseline of the first row. Top adds a full line height
        // and Middle adds half of one.
        if(vAlign == vAlignType.Top)
            y+=height;//start one line under the line to draw to.
        else if(vAlign == vAlignType.Middle)
            y+=height/2;
        
        int remainingWidth=this.maxWidth;
        LinkedList<LinkedList<FormattedLine>> rows = new LinkedList<LinkedList<FormattedLine>>();
        LinkedList<FormattedLine> curRow=new LinkedList<FormattedLine>();
        rows.add(curRow);
        for(FormattedLine line : lines)
        {
        	int width = line.getWidth(g,true);
            // A word that does not fit opens a new row, unless the current row is still empty, even
            // if it alone exceeds maxWidth. remainingWidth can then go negative, which pushes the
            // next word onto a new row too. With maxWidth 0, every word gets its own row.
            if(width<= remainingWidth)
            {
                remainingWidth-=width;
                curRow.add(line);
            }
            else 
            {
                // An empty row takes the word itself, so no blank row is left behind.
                if (!curRow.isEmpty())
                {
                    curRow =new LinkedList<FormattedLine>();
                    rows.add(curRow);
                }
                remainingWidth= this.maxWidth-width;
                curRow.add(line);
            }
            
            // A break after the last line leaves an empty row that draws nothing.
            if (line.breaks())
            {
                curRow = new LinkedList<FormattedLine>();
                rows.add(curRow);
                remainingWidth = this.maxWidth;
            }
        }

        //draw each of the rows to the specified location.
        int curYOffset=y;
        for (LinkedList<FormattedLine> row : rows)
        {
        	int curXOffset = x;
        	// Center rows are centred on x, and Right rows end at x.
        	curXOffset += getOffset(g,row,this.hAlign);
        	for (FormattedLine line : row)
        	{
        		line.draw(g, curXOffset, curYOffset);
        		curXOffset += line.getWidth(g,false);
        	}
        	curYOffset += height;
        }
    }
	
    /**
	 * Writes the collection of lines allotted by the provided g2d to the screen,
	 * starting at the specified location---relative to the virtual view bounds
	 * provided, if any. Note the x,y coordinates have different meaning depending
	 * on the text writers x,y align type. By default, all x,y measurements will
	 * represent upper left corner of the first row of text written to the screen.
	 * A collection of the rows of Strings displayed is returned.
	 */
    public LinkedList<FormattedLine> writeMultiLine(Graphics2D g, String str, int x, int y)
    {
		LinkedList<FormattedLine> lines = clipText(g, str);
		drawFormattedLines(g, lines, x, y);
		return lines;
	}

	/**Returns the x offset that the text will be written from based on the justification of this text writer.*/
    public int getOffset(Graphics g, LinkedList<FormattedLine> lines, hAlignType type)
    {
        // For 120 pixels of text, Center returns -60 and Right returns -120.
        if(this.hAlign == hAlignType.Center)
            return -getFormattedLinesWidth(g,lines)/2;
        else if(this.hAlign==TextWriter.hAlignType.Right)
            return -getFormattedLinesWidth(g,lines);
        else return 0;
    }
}
