/*
 * Builds an SVG document in memory as a DOM tree and writes it to a file. The constructor creates
 * the root element and three groups: a background group for filled rectangles, a line group for
 * outlined paths and a text group for text elements. Callers then fill those groups through the
 * add methods, which place each element in the group that fits its kind. Line width, line colour,
 * text colour and font are set on the whole group, so they apply to all lines or all texts at
 * once. write2File serialises the tree, so it is called after all content has been added.
 */
package utilities;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Font;
import java.awt.Stroke;
import java.io.File;
import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Date;
import java.util.Locale;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

import gui.Config;
import stgr.StgrArea;

public class SVG_DocBuilder  {
    private static final String         NAMESPACE = "http://www.w3.org/2000/svg";

    /**
     * Unused switch, kept only as a constant.
     */
    @SuppressWarnings("unused")
    private static final boolean        USECOMMENDS = false;

    @SuppressWarnings("unused")
	private static final boolean        USEINDENT = false;

    /**
     * Owning document; every element created here comes from it and hangs below m_Root.
     */
    private Document                    m_XMLDoc;

    private Element                     m_Root;
    /**
     * Holds the background and line groups, so a stroke set on it is inherited by both.
     */
    private Element                     m_BasicGroup;
    private Element                     m_LineGroup;
    private Element                     m_TextGroup;
    private Element                     m_BackgroundGroup;
    /**
     * Stays null when the title-only constructor is used; getGraphics then returns null.
     */
    private SVG_Graphics2D              m_Graphics = null;
    /**
     * Remembers whether a text colour was already taken by the colour-aware addText.
     */
    private Color                       m_FontColor = null;

    /**
     * Formats numbers with up to twenty decimals, no trailing zeros and a '.' separator in every
     * locale, e.g. 2.0 -> "2", 1.25 -> "1.25".
     */
    private static DecimalFormat s_ScFmt = new DecimalFormat("#.####################", new DecimalFormatSymbols(Locale.US));
    
    public SVG_DocBuilder(String p_Title) throws ParserConfigurationException {
        
        m_XMLDoc = initDoc(p_Title);
    }

    /**
     * Output order matters: the document and its groups are created first, then the graphics
     * object gets the component data and the line width is set, and the component is printed into
     * m_Graphics last.
     */
    public SVG_DocBuilder(StgrArea p_Comp, double p_LineWidth, Color p_TitelBgnd) throws ParserConfigurationException {

        this(p_Comp.getTitle());
        m_Graphics = new SVG_Graphics2D(this);
        
        m_Graphics.addCompInfos(p_Comp, p_LineWidth, p_TitelBgnd);
        setLineWidth(p_LineWidth);

        p_Comp.print(m_Graphics);        
    }    
    
    private Document initDoc(String p_Title) throws ParserConfigurationException {
        
        DocumentBuilderFactory l_DocBuilderFactory = DocumentBuilderFactory.newInstance();
        DocumentBuilder l_DocBuilder = l_DocBuilderFactory.newDocumentBuilder();

        Document l_XMLDoc = l_DocBuilder.newDocument();
        m_Root = l_XMLDoc.createElementNS(NAMESPACE, "svg");
     
        l_XMLDoc.appendChild(m_Root);

        if (p_Title!=null){
            Element l_Title = l_XMLDoc.createElement("title");
            l_Title.setTextContent(p_Title);
            m_Root.appendChild(l_Title);
        }
        
        // The description text holds the program version and the export time in the default
        // locale's short format.
        Element l_Descr = l_XMLDoc.createElement("desc");
        l_Descr.setTextContent("Export aus Diagrammer v" + Config.STGRVERSION + " , www.diagram-tool.example , Date: " +
                               DateFormat.getDateTimeInstance(DateFormat.SHORT, DateFormat.SHORT).format(new Date()));
        m_Root.appendChild(l_Descr);

        m_BasicGroup = l_XMLDoc.createElement("g");
        m_Root.appendChild(m_BasicGroup);

        // Appended before the line group, so filled backgrounds are drawn first and lines are
        // painted over them.
        m_BackgroundGroup = l_XMLDoc.createElement("g");
            m_BackgroundGroup.setAttribute("fill-opacity", "1");
            m_BackgroundGroup.setAttribute("stroke", "none");

        m_BasicGroup.appendChild(m_BackgroundGroup);

        
        // Lines get no fill, so closed paths such as rectangles show only their outline.
        m_LineGroup = l_XMLDoc.createElement("g");
        m_LineGroup.setAttribute("stroke-width", "1");
        m_LineGroup.setAttribute("fill", "none");
        m_LineGroup.setAttribute("stroke-opacity", "1");
        m_LineGroup.setAttribute("stroke", "#000000");

        m_BasicGroup.appendChild(m_LineGroup);

        // Attached to the root after the basic group, so all text is drawn on top of backgrounds
        // and lines; xml:space=preserve keeps repeated blanks in the text.
        m_TextGroup = l_XMLDoc.createElement("g");
        m_TextGroup.setAttribute("xml:space", "preserve");
        m_TextGroup.setAttribute("fill", "#000000");
        m_TextGroup.setAttribute("stroke-opacity", "1");
        m_TextGroup.setAttribute("stroke", "none");
        
        
        m_Root.appendChild(m_TextGroup);
        
        // A default BasicStroke gives width 1, miter joins and square caps as the inherited
        // defaults.
        addStroke(m_BasicGroup, new BasicStroke());

        return l_XMLDoc;
    }

    /**
     * Sizes are written in px, and the origin is fixed at 0/0.
     */
    public void addSize(int p_Width,int p_Height){

        m_Root.setAttribute("width",        Integer.toString(p_Width)+"px");
        m_Root.setAttribute("height",       Integer.toString(p_Height)+"px");
        m_Root.setAttribute("x",            "0px");
        m_Root.setAttribute("y",            "0px");
        
    }
    
    /**
     * Overrides the width inherited from the basic group, because the line group carries its own
     * stroke-width attribute.
     */
    public void setLineWidth(double p_Width) {

        m_LineGroup.setAttribute("stroke-width", s_ScFmt.format(p_Width));
    }
    
    public void setLineColor(Color p_Color) {

        m_LineGroup.setAttribute("stroke", getColorString(p_Color));
    }
    
    /**
     * Alpha is dropped; e.g. Color(255,128,0) gives "#ff8000".
     */
    private static String getColorString(Color p_Color) {

        return "#" + String.format("%02x%02x%02x", p_Color.getRed(), p_Color.getGreen(), p_Color.getBlue());
    }
    
    public void setTextColor(Color p_Color) {

        m_TextGroup.setAttribute("fill", getColorString(p_Color));
    }

    public void addLine(double p_X1, double p_Y1, double p_X2, double p_Y2) {
        Point2D[] l_Points = new Point2D[2];
        l_Points[0] = new Point2D(p_X1, p_Y1);
        l_Points[1] = new Point2D(p_X2, p_Y2);

        this.addLinePath(l_Points, false);
    }

    public void addLinePath(double[] p_X, double [] p_Y, boolean p_Close) {

        this.addLinePath(createPointArray(p_X, p_Y), p_Close);
    }

    public void addLinePath(Point2D[] p_Points, boolean p_Close) {

        m_LineGroup.appendChild(createPathElement(p_Points, p_Close));
    }

    /**
     * Builds an SVG path: a move to the first point and a line to each further point, e.g.
     * (0,0),(10,0),(10,5) closed gives "M 0 0 L 10 0 L 10 5 z". An empty array yields just "M".
     */
    private Element createPathElement(Point2D[] p_Points, boolean p_Close) {
        
        StringBuffer l_Path = new StringBuffer("M");

        for (int t_Idx = 0; t_Idx < p_Points.length; t_Idx++) {
          if (t_Idx > 0) l_Path.append(" L");
          l_Path.append(" "  + s_ScFmt.format(p_Points[t_Idx].getX()) +
                        " "  + s_ScFmt.format(p_Points[t_Idx].getY()));
        }

        if (p_Close) l_Path.append(" z");

        Element l_Elem = m_XMLDoc.createElement("path");

        l_Elem.setAttribute("d",l_Path.toString());

        return l_Elem;
    }
    
    /**
     * If the arrays differ in length, the extra values of the longer one are ignored.
     */
    private Point2D [] createPointArray(double[] p_X, double []p_Y) {
        
        int l_Len = Math.min(p_X.length, p_Y.length);
        Point2D [] l_Points = new Point2D[l_Len];
        
        for (int t_Idx = 0; t_Idx < l_Len; t_Idx++) {
            
            l_Points[t_Idx] = new Point2D(p_X[t_Idx], p_Y[t_Idx]);
        }
        
        return l_Points;
    }
    
    /**
     * Corners are listed clockwise in screen coordinates and the path is closed, so the outline
     * lands in the line group without fill.
     */
    public void addRectPath(double p_X, double p_Y, double p_Width, double p_Height) {
        
        Point2D [] l_Points = new Point2D[4];
        
        l_Points[0] = new Point2D(p_X          , p_Y);
        l_Points[1] = new Point2D(p_X+p_Width  , p_Y);
        l_Points[2] = new Point2D(p_X+p_Width  , p_Y+p_Height);
        l_Points[3] = new Point2D(p_X          , p_Y+p_Height);
        
        m_LineGroup.appendChild(createPathElement(l_Points, true));
    }

    /**
     * Integer overload: writes the coordinates as plain integers. The colour and font come from
     * the text group.
     */
    public void addText(String p_Text, int p_X, int p_Y) {

        Element l_Elem = m_XMLDoc.createElement("text");
        l_Elem.setAttribute("x", Integer.toString(p_X));
        l_Elem.setAttribute("y", Integer.toString(p_Y));
        
        l_Elem.setTextContent(p_Text);

        m_TextGroup.appendChild(l_Elem);
    }
    
    /**
     * Double overload: the coordinates go through the shared number format.
     */
    public void addText(String p_Text, double p_X, double p_Y) {
        
        Element l_Elem = m_XMLDoc.createElement("text");
        l_Elem.setAttribute("x", s_ScFmt.format(p_X));
        l_Elem.setAttribute("y", s_ScFmt.format(p_Y));
        
        l_Elem.setTextContent(p_Text);

        m_TextGroup.appendChild(l_Elem);
    }

    /**
     * Only the first non-null colour is applied, because the fill is set once for the whole text
     * group and later colours are ignored. The colour is taken even when the text is null or
     * empty, and only then is the element skipped.
     */
    public void addText(String p_Text, double p_X, double p_Y, Color p_Color) {
        
        if (m_FontColor==null&&p_Color!=null) {
            
            m_FontColor = p_Color;
            this.setTextColor(p_Color);
        }
        
        if (p_Text!=null && p_Text.length()>0)
              addText(p_Text, p_X, p_Y);
        
    }

    public void addStroke(Stroke p_Stroke) {

        addStroke(m_BasicGroup, p_Stroke);
    }

    /**
     * Only a BasicStroke is translated; any other Stroke leaves the element unchanged. Width, join
     * and cap are copied to matching SVG attributes.
     */
    public void addStroke(Element p_Elem, Stroke p_Stroke) {

        if (p_Stroke instanceof BasicStroke) {

            BasicStroke l_Stroke = (BasicStroke) p_Stroke;
           
            p_Elem.setAttribute("stroke-width", s_ScFmt.format(l_Stroke.getLineWidth()));

            switch (l_Stroke.getLineJoin()) {

              case BasicStroke.JOIN_MITER: {

                p_Elem.setAttribute("stroke-linejoin", "miter");
                break;
              }
              case BasicStroke.JOIN_ROUND: {
                  
                  p_Elem.setAttribute("stroke-linejoin", "round");
                  break;
              }
              case BasicStroke.JOIN_BEVEL: {
                  
                p_Elem.setAttribute("stroke-linejoin", "bevel");
                break;
              }
            }
            
            switch (l_Stroke.getEndCap()) {
                case BasicStroke.CAP_BUTT   : p_Elem.setAttribute("stroke-linecap", "butt");  break;
                case BasicStroke.CAP_ROUND  : p_Elem.setAttribute("stroke-linecap", "round"); break;
                case BasicStroke.CAP_SQUARE : p_Elem.setAttribute("stroke-linecap", "square"); break;
            }
        }
    }
    
    /**
     * Applies to every text element, because the attributes are set on the text group. The size is
     * written as a bare integer, e.g. 12 -> "12".
     */
    public void addFont(Font p_Font) {
        
        if (p_Font.isBold()) {

            m_TextGroup.setAttribute("font-weight", "bold");
        }
        else {
            m_TextGroup.setAttribute("font-weight", "normal");
        }
        
        if (p_Font.isItalic()) {
            
            m_TextGroup.setAttribute("font-style", "italic");
        }
        else {
            m_TextGroup.setAttribute("font-style", "normal");
        }

        m_TextGroup.setAttribute("font-family", p_Font.getFamily());
        m_TextGroup.setAttribute("font-size", Integer.toString(p_Font.getSize()));
    }
    
    /**
     * Each rectangle gets its own group carrying its fill colour. The background group's
     * stroke=none keeps it free of an outline.
     */
    public void addColoredRect(double p_X, double p_Y, double p_Width, double p_Height, Color p_Color) {
        
        Point2D [] l_Points = new Point2D[4];
        
        l_Points[0] = new Point2D(p_X          , p_Y);
        l_Points[1] = new Point2D(p_X+p_Width  , p_Y);
        l_Points[2] = new Point2D(p_X+p_Width  , p_Y+p_Height);
        l_Points[3] = new Point2D(p_X          , p_Y+p_Height);
        
        Element l_Group = m_XMLDoc.createElement("g");
        l_Group.setAttribute("fill", getColorString(p_Color));
        
        Element l_Path = createPathElement(l_Points, true);
        l_Group.appendChild(l_Path);

        m_BackgroundGroup.appendChild(l_Group);
    }
    
    public SVG_Graphics2D getGraphics() {
        return m_Graphics;
    }
    
    public void write2File(String p_FName) throws TransformerException {
       write2File(new File(p_FName)); 
    }
    
    /**
     * Serialises the whole DOM with UTF-8 encoding. No indent property is set, so the layout
     * depends on the default transformer.
     */
    public void write2File(File p_File) throws TransformerException {
        
        DOMSource l_Source = new DOMSource(m_XMLDoc);
        StreamResult l_Stream = new StreamResult(p_File);
        Transformer l_Trans = TransformerFactory.newInstance().newTransformer();
        l_Trans.setOutputProperty(OutputKeys.ENCODING, "UTF-8");
        l_Trans.transform(l_Source, l_Stream);
    }
}
