/*
 * Lays out and paints the page view. A null-layout panel holds one StgrFrame at the top-left of
 * the print area, below the header line when that is shown. Three flags read from the properties
 * choose which backgrounds are painted. reapplyProperties rereads them and triggers a new layout,
 * because the header height moves the frame. Page and margin sizes in millimetres are converted
 * with MM2PIX and shifted by OFFSET from the panel edge.
 */
package gui;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.Rectangle;

import javax.swing.JPanel;

import settings.I_ReapplyProps;
import stgr.StgrArea;
import stgr.StgrFrame;
import utilities.PropertyName;
import utilities.StgrProperties;
import utilities.StgrResources;

/**
 * The drawing area: the printer page (PAGESIZE in mm, at 72 dpi as for printing) with the
 * structogram's frame inside its margins; behind it, as set, the page outline, a header line
 * and a grid.
 */
public class PagePanel extends JPanel implements I_ReapplyProps
{
    /**
     * 72 pixels per inch over 25.4 mm per inch, about 2.835 pixels per millimetre; 210 mm gives
     * 595 pixels.
     */
    private static final double MM2PIX      = 72.0 / 25.4;
    private static final int    OFFSET      = 10;               // Abstand der Seite zum Rand
    private static final Font   HDR_FONT    = Font.decode( Config.HDR_DEFFONT );

    private final StgrArea      m_Area;
    private final StgrFrame     m_Frame;
    private boolean             m_ShowPage;
    private boolean             m_ShowHeader;
    private boolean             m_ShowGrid;

    public PagePanel( StgrArea p_Area, StgrProperties p_Props )
    {
        // Null layout, so doLayout alone places the frame.
        super( null );
        setBackground( Color.WHITE );
        m_Area  = p_Area;
        m_Frame = new StgrFrame( p_Area );
        add( m_Frame );
        // Sets the flags before the first layout, because getHeaderHeight depends on them.
        reapplyProperties( p_Props );
    }

    public void reapplyProperties( StgrProperties p_Props )
    {
        m_ShowPage   = p_Props.getBoolean( PropertyName.PAGE_SHOW, true );
        m_ShowHeader = p_Props.getBoolean( PropertyName.PAGE_HEADER, true );
        m_ShowGrid   = p_Props.getBoolean( PropertyName.PAGE_GRID, true );
        // Revalidation is needed because switching the header moves the frame and so changes the
        // preferred size.
        revalidate();
        repaint();
    }

    private static int mm2Pix( int p_MM )
    {
        // Rounds to the nearest pixel: 20 mm is 56.69, which becomes 57.
        return (int) Math.round( p_MM * MM2PIX );
    }

    // Druckbereich innerhalb der Seitenränder
    private static Rectangle getPrintArea()
    {
        Insets l_Margins = Config.PAGEMARGINS;
        // Margins are subtracted in millimetres before converting, so each size is rounded once
        // rather than as a difference of two rounded values.
        return new Rectangle( OFFSET + mm2Pix( l_Margins.left ), OFFSET + mm2Pix( l_Margins.top ),
                              mm2Pix( Config.PAGESIZE[0] - l_Margins.left - l_Margins.right ),
                              mm2Pix( Config.PAGESIZE[1] - l_Margins.top - l_Margins.bottom ));
    }

    private int getHeaderHeight()
    {
        // The extra 4 pixels leave room for the rule that paintComponent draws one pixel below the
        // descent.
        return m_ShowHeader ? getFontMetrics( HDR_FONT ).getHeight() + 4 : 0;
    }

    @Override
    public void doLayout()
    {
        Rectangle l_Print = getPrintArea();
        m_Frame.setLocation( l_Print.x, l_Print.y + getHeaderHeight() );
        // The frame keeps its own preferred size and is not clipped to the print area.
        m_Frame.setSize( m_Frame.getPreferredSize() );
    }

    @Override
    public Dimension getPreferredSize()
    {
        // Takes the larger of the page and the frame's far edge, plus OFFSET on both sides, so a
        // structogram wider or taller than the page can still be scrolled to. For example, a
        // 595-pixel page and a frame ending at 700 give 720.
        return new Dimension( Math.max( mm2Pix( Config.PAGESIZE[0] ), m_Frame.getX() + m_Frame.getWidth() ) + 2 * OFFSET,
                              Math.max( mm2Pix( Config.PAGESIZE[1] ), m_Frame.getY() + m_Frame.getHeight() ) + 2 * OFFSET );
    }

    @Override
    protected void paintComponent( Graphics p_GContext )
    {
        super.paintComponent( p_GContext );
        // Works on a copy so the font, colour and stroke set below don't carry over to the frame's
        // painting; the copy is disposed at the end.
        Graphics2D  l_G2D   = (Graphics2D) p_GContext.create();
        Rectangle   l_Print = getPrintArea();

        // Grid, then header, then outlines; all of this is background, because the frame child
        // paints after paintComponent.
        if( m_ShowGrid )
        {
            l_G2D.setColor( new Color( 225, 225, 240 ));
            // The step is 10 mm held as a double, so the 28.35-pixel spacing doesn't drift as it
            // would if rounded every step; only each drawn position is truncated.
            for( double t_X = l_Print.x; t_X <= l_Print.getMaxX(); t_X += 10 * MM2PIX )
                l_G2D.drawLine( (int) t_X, l_Print.y, (int) t_X, (int) l_Print.getMaxY() );
            for( double t_Y = l_Print.y; t_Y <= l_Print.getMaxY(); t_Y += 10 * MM2PIX )
                l_G2D.drawLine( l_Print.x, (int) t_Y, (int) l_Print.getMaxX(), (int) t_Y );
        }
        if( m_ShowHeader )
        {
            // The part number is fixed at 1 here.
            String      l_Part  = StgrResources.getMessage( "page.hdr.Part", 1 );
            FontMetrics l_FMet  = l_G2D.getFontMetrics( HDR_FONT );
            int         l_Base  = l_Print.y + l_FMet.getAscent();
            l_G2D.setFont( HDR_FONT );
            l_G2D.setColor( Color.BLACK );
            // The child context starts at the print area's corner and ends 10 pixels before the
            // part text, so the title is drawn at x 0 with its baseline at the ascent.
            Graphics    t_Title = l_G2D.create( l_Print.x, l_Print.y, l_Print.width - l_FMet.stringWidth( l_Part ) - 10, l_FMet.getHeight() );
                        t_Title.drawString( m_Area.getTitle(), 0, l_FMet.getAscent() );    // links vom Teil abgeschnitten
                        t_Title.dispose();
            // Right-aligned so the part text ends at the print area's right edge.
            l_G2D.drawString( l_Part, (int) l_Print.getMaxX() - l_FMet.stringWidth( l_Part ), l_Base );
            l_G2D.drawLine( l_Print.x, l_Base + l_FMet.getDescent() + 1, (int) l_Print.getMaxX(), l_Base + l_FMet.getDescent() + 1 );
        }
        if( m_ShowPage )
        {
            l_G2D.setColor( Color.GRAY );
            // The page outline starts at OFFSET and covers the full page size; the print area
            // inside it is dashed, 4 pixels on and 4 off.
            l_G2D.drawRect( OFFSET, OFFSET, mm2Pix( Config.PAGESIZE[0] ), mm2Pix( Config.PAGESIZE[1] ));
            l_G2D.setColor( Color.LIGHT_GRAY );
            l_G2D.setStroke( new BasicStroke( 1, BasicStroke.CAP_BUTT, BasicStroke.JOIN_MITER, 1, new float[] { 4, 4 }, 0 ));
            l_G2D.draw( l_Print );
        }
        l_G2D.dispose();
    }
}
