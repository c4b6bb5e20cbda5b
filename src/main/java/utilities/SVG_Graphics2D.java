/*
 * Turns a structogram's painting into calls on an SVG document builder by acting as the Graphics2D
 * its paint code draws on. Every drawing call first maps its coordinates through the current
 * transform of the graphic context, so the builder gets positions in the whole structogram rather
 * than in the component being painted. draw flattens each shape into point lists and sends one
 * line path per subpath. fill reduces a shape to its bounding rectangle and swaps two screen
 * colours. drawString places text at the transformed baseline point. Copies made by create share
 * the builder and take the title colour current at that moment, so addCompInfos must run before
 * them.
 */
package utilities;

import gui.Config;

import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.GraphicsConfiguration;
import java.awt.Image;
import java.awt.Shape;
import java.awt.geom.PathIterator;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;
import java.awt.image.ImageObserver;
import java.awt.image.RenderedImage;
import java.awt.image.renderable.RenderableImage;
import java.text.AttributedCharacterIterator;
import java.util.ArrayList;
import java.util.List;

import org.apache.batik.ext.awt.g2d.AbstractGraphics2D;
import org.apache.batik.ext.awt.g2d.GraphicContext;

import stgr.StgrArea;

/**
 * Graphics2D that turns the paint calls of a structogram into the calls of its SVG_DocBuilder,
 * in the coordinates of the whole structogram: outlines become line paths, fills coloured
 * rectangles (cut to the clip; the title background in its export colour, the selection in
 * Config.BGC_EXPORT) and strings texts. Images are not exported.
 */
public class SVG_Graphics2D extends AbstractGraphics2D {

    // nur zum Ausmessen von Schriften
    private static final Graphics2D s_Measure = new BufferedImage(1, 1, BufferedImage.TYPE_INT_RGB).createGraphics();

    /**
     * Receives every output call; create hands the same builder to all copies, so children painted
     * through copies land in one document.
     */
    private SVG_DocBuilder  m_Builder;
    /**
     * Colour written in place of Config.BGC_STGRTITLE; until addCompInfos sets it, it is that same
     * colour, so title fills pass unchanged.
     */
    private Color           m_TitleBgnd = Config.BGC_STGRTITLE;

    /**
     * The root graphics gets a fresh GraphicContext, so its transform starts as identity and user
     * coordinates equal structogram coordinates until the painting code translates.
     */
    public SVG_Graphics2D(SVG_DocBuilder p_Builder) {
        super(false);
        gc = new GraphicContext();
        m_Builder = p_Builder;
    }

    /**
     * Copy for create: the superclass copy takes over the parent's graphic state, so a child's
     * translate or clip is not shared back, while builder and title colour are carried over.
     */
    private SVG_Graphics2D(SVG_Graphics2D p_Parent) {
        super(p_Parent);
        m_Builder = p_Parent.m_Builder;
        m_TitleBgnd = p_Parent.m_TitleBgnd;
    }

    /**
     * Takes size, line and text colour of the structogram; its title background is
     * exported in p_TitleBgnd. The builder sets the line width itself.
     */
    public void addCompInfos(StgrArea p_Comp, double p_LineWidth, Color p_TitleBgnd) {
        m_Builder.addSize(p_Comp.getWidth(), p_Comp.getHeight());
        m_Builder.setLineColor(p_Comp.getLineColor());
        m_Builder.setTextColor(p_Comp.getFontColor());
        // Copies created before this call keep the colour they were created with.
        m_TitleBgnd = p_TitleBgnd;
    }

    /**
     * Maps a shape from current user space into structogram coordinates; used for drawn shapes,
     * filled shapes and the clip alike.
     */
    private Shape toDocument(Shape p_Shape) {
        return gc.getTransform().createTransformedShape(p_Shape);
    }

    @Override
    public void draw(Shape p_Shape) {
        // Holds the points of the current subpath. Each MOVETO or CLOSE flushes them as one
        // builder path; a rectangle outline gives MOVETO, three LINETO, CLOSE, hence one closed
        // path of four points.
        List<Point2D> l_Points = new ArrayList<Point2D>();
        double[] l_Coords = new double[6];

        // The flattening iterator (flatness 0.5) turns curves into line segments, so only MOVETO,
        // LINETO and CLOSE occur and the default branch handles LINETO.
        for (PathIterator t_Iter = toDocument(p_Shape).getPathIterator(null, 0.5); !t_Iter.isDone(); t_Iter.next()) {
            switch (t_Iter.currentSegment(l_Coords)) {
                case PathIterator.SEG_MOVETO:
                    // A new subpath begins, so earlier points go out as an open path.
                    addLinePath(l_Points, false);
                    l_Points.add(new Point2D(l_Coords[0], l_Coords[1]));
                    break;
                case PathIterator.SEG_CLOSE:
                    addLinePath(l_Points, true);
                    break;
                default:
                    l_Points.add(new Point2D(l_Coords[0], l_Coords[1]));
                    break;
            }
        }
        // Emits the last subpath when it ended without CLOSE, as a single drawn line does.
        addLinePath(l_Points, false);
    }

    /**
     * Fewer than two points make no line and are dropped; the list is cleared in every case so the
     * next subpath starts empty.
     */
    private void addLinePath(List<Point2D> p_Points, boolean p_Close) {
        if (p_Points.size() > 1) m_Builder.addLinePath(p_Points.toArray(new Point2D[0]), p_Close);
        p_Points.clear();
    }

    @Override
    public void fill(Shape p_Shape) {
        // Only the bounding box is kept, so a non-rectangular fill such as a triangle is exported
        // as its enclosing rectangle.
        Rectangle2D l_Rect = toDocument(p_Shape).getBounds2D();
        Shape       l_Clip = getClip();
        Color       l_Color = getColor();

        // The clip is transformed like the shape, and intersect writes into l_Rect: a 100×20 rect
        // at (0,0) with a 60×30 clip at (40,10) becomes 60×10 at (40,10).
        if (l_Clip != null) Rectangle2D.intersect(l_Rect, toDocument(l_Clip).getBounds2D(), l_Rect);
        if (Config.BGC_STGRTITLE.equals(l_Color)) l_Color = m_TitleBgnd;
        if (Config.COLOR_SELECTED.equals(l_Color)) l_Color = Config.BGC_EXPORT;     // keine Selektion im Export

        // A clip that misses the shape leaves a rectangle of negative size, which isEmpty rejects.
        if (!l_Rect.isEmpty())
            m_Builder.addColoredRect(l_Rect.getX(), l_Rect.getY(), l_Rect.getWidth(), l_Rect.getHeight(), l_Color);
    }

    @Override
    public void drawString(String p_Text, float p_X, float p_Y) {
        // Only the baseline start point is transformed; the font goes out as set, so a scaling
        // transform moves text but does not resize it.
        double[] l_Pos = { p_X, p_Y };
        gc.getTransform().transform(l_Pos, 0, l_Pos, 0, 1);

        m_Builder.addFont(getFont());
        m_Builder.addText(p_Text, l_Pos[0], l_Pos[1], getColor());
    }

    @Override
    public void drawString(AttributedCharacterIterator p_Iter, float p_X, float p_Y) {
        // Only the characters are kept; attribute runs are dropped and the whole string is drawn
        // with the current font and colour.
        StringBuilder l_Text = new StringBuilder();
        for (char t_Char = p_Iter.first(); t_Char != AttributedCharacterIterator.DONE; t_Char = p_Iter.next())
            l_Text.append(t_Char);
        drawString(l_Text.toString(), p_X, p_Y);
    }

    @Override
    public Graphics create() {
        return new SVG_Graphics2D(this);
    }

    /**
     * Copies hold nothing to release; the shared builder must stay usable after children are
     * disposed.
     */
    @Override
    public void dispose() {
    }

    /**
     * Fonts are measured on a 1×1 image graphics, since the builder has no device of its own.
     */
    @Override
    public FontMetrics getFontMetrics(Font p_Font) {
        return s_Measure.getFontMetrics(p_Font);
    }

    @Override
    public GraphicsConfiguration getDeviceConfiguration() {
        return s_Measure.getDeviceConfiguration();
    }

    // Bilder, XOR-Modus und Flächenkopien hat ein Struktogramm nicht: sie werden übergangen.
    @Override
    public boolean drawImage(Image p_Img, int p_X, int p_Y, ImageObserver p_Observer) {
        // Returning true reports the image as complete, so callers wait for no observer updates.
        return true;
    }

    @Override
    public boolean drawImage(Image p_Img, int p_X, int p_Y, int p_Width, int p_Height, ImageObserver p_Observer) {
        return true;
    }

    @Override
    public void drawRenderedImage(RenderedImage p_Img, java.awt.geom.AffineTransform p_Xform) {
    }

    @Override
    public void drawRenderableImage(RenderableImage p_Img, java.awt.geom.AffineTransform p_Xform) {
    }

    @Override
    public void setXORMode(Color p_Color) {
    }

    @Override
    public void copyArea(int p_X, int p_Y, int p_Width, int p_Height, int p_DX, int p_DY) {
    }
}
