package stgr;

import java.awt.Color;
import java.awt.Component;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.Shape;

import javax.swing.JComponent;
import javax.swing.event.DocumentEvent;
import javax.swing.text.BadLocationException;
import javax.swing.text.Document;
import javax.swing.text.Element;
import javax.swing.text.Highlighter;
import javax.swing.text.JTextComponent;
import javax.swing.text.LayeredHighlighter;
import javax.swing.text.PlainView;
import javax.swing.text.Position;
import javax.swing.text.Segment;
import javax.swing.text.Utilities;
import javax.swing.text.ViewFactory;

/**
 * PlainView that wraps the whole document itself and chooses the smallest height at which all
 * wrapped lines fit the width.
 */
public abstract class TitleTextView2 extends PlainView
{
final int DEBUGOFFSET = 1;
final int MIN_HEIGHT = 20;

protected int m_MinWidth;
protected int m_CompWidth;
protected int m_CompHeight;
protected Insets m_CompMargins;
protected FontMetrics m_Metrics;
protected LineContainer m_RenderedLines = null; // by searchBestSize() computed lines
private int m_LastWidth, m_LastHeight;  // stored check values to prevent multipl recalculations



/****** CONSTRUCTOR *******/

/**
 * Creates an instance of TitleText.
 *
 * @param p_Elem the element this view is responsible for.
 */
public TitleTextView2(Element p_Elem)
{
super(p_Elem);

m_MinWidth = 100;

}



  // Return first all Elements and join it to one Segment
protected void getAllText(Segment p_Seg)
{
// The text is copied to a fresh array with offset 0, so array index equals document offset.
// Rendering and hit testing index p_Seg.array by document position. Tabs become spaces so
// per-character widths match.
Document l_Doc = getDocument();

try
{
l_Doc.getText(l_Doc.getStartPosition().getOffset(),
              l_Doc.getEndPosition().getOffset(), p_Seg);

char[] t_Chars = new char[p_Seg.count];

for(int t_Idx = 0; t_Idx < p_Seg.count; t_Idx++)
{
  t_Chars[t_Idx] = p_Seg.array[t_Idx + p_Seg.offset];

    // Tabs ersetzen, sonst Probleme bei der Zeichenberechnung
  if(t_Chars[t_Idx] == '\t')
    t_Chars[t_Idx] = ' ';
}

p_Seg.array = t_Chars;
p_Seg.offset = 0;
}
catch(BadLocationException e)
{
   e.printStackTrace();
  }
}



public void paint(Graphics p_GContext, Shape p_Shape)
{
JTextComponent l_Comp = (JTextComponent) getContainer();

p_GContext.setFont(l_Comp.getFont());
p_GContext.setColor(l_Comp.getForeground());

  // Aspekte mit Komponentgröße und v.ä. aktualisieren
updateAspect(l_Comp);

  // Rendering gemäss Aspekten durchführen
drawAspect(p_GContext, p_Shape);

  // Text auf Rendering-Vorgaben neu aufbauen und anzeigen
drawRenderdText(p_GContext, p_Shape, l_Comp);
}





  /**
   * Höhe des Objektumrisses berechnen und ggf anpassen
   */
public void drawAspect(Graphics p_GContext, Shape p_Shape)
{}



  /**
   * Grösse des Objektumrisses aktualisieren
   */
protected void updateAspect(JTextComponent p_Comp)
{}



  /**
   * Änderungen an relevanten Objektaspekten prüfen
   */
protected boolean isAnyAspectChanged()
{
return false;
}



/**
 * Standard-PlainView: Load up a unique width to apply to the entire box.
 * We don't specialize this to allow flexibility in line break strategies.
 * Anders jedoch hier: Umbruch-Strategien = Ziel dieser Klasse.
 *
 * @param p_Width  the width &lt;= width.
 * @param p_Height the height &lt;= height
 */
public void setSize(float p_Width, float p_Height)
{
  // Ignore repaints if not even one of the dimensions changed.
int l_Width = Math.round(p_Width);
int l_Height = Math.round(p_Height);

// Layout is redone only when the rounded size changes or a subclass reports a changed aspect.
if(l_Width != m_LastWidth || l_Height != m_LastHeight || isAnyAspectChanged())
  {
  updateMetrics(null);

  m_LastHeight = l_Height;
  m_LastWidth = l_Width;
  }
}





public void insertUpdate(DocumentEvent p_Event, Shape p_Shape, ViewFactory p_View)
{
updateDamage(p_Event, p_Shape, p_View);
}



public void removeUpdate(DocumentEvent p_Event, Shape p_Shape, ViewFactory p_View)
{
updateDamage(p_Event, p_Shape, p_View);
}

public void changedUpdate(DocumentEvent p_Event, Shape p_Shape, ViewFactory p_View)
{
updateDamage(p_Event, p_Shape, p_View);
}


/**
 * This is called when if anything has changed as a result of
 * an editing action.  Determine the area of the host component
 * that needs to be repainted as a result.
 *
 * @param p_Event the DocumentEvent (null if none)
 * @param p_AvailableArea the current allocation of the box
 * @param p_View the view factory
 */
protected void updateDamage(DocumentEvent p_Event, Shape p_AvailableArea, ViewFactory p_View)
{
Component l_Host = getContainer();

  // Text-Rendering neu berechnen und Host-Component komplett neu anzeigen
updateMetrics((JTextComponent) l_Host);
// The whole host is repainted because an edit can rewrap every line.
l_Host.repaint();
}




/**
 * Update the metrics and the rendered lines of the host component.
 */
protected void updateMetrics()
{
updateMetrics(null);
}



protected void updateMetrics(JTextComponent p_Comp)
{
JTextComponent l_Comp = p_Comp;
if(l_Comp == null)
  l_Comp = (JTextComponent) getContainer();

m_Metrics = l_Comp.getFontMetrics(l_Comp.getFont());
m_CompWidth = l_Comp.getWidth();
m_CompHeight = l_Comp.getHeight();
m_CompMargins = l_Comp.getMargin();
m_MinWidth = l_Comp.getMinimumSize().width;

updateAspect(l_Comp);

// Without any width (component and minimum width 0) the previous lines are kept.
if(Math.max(m_CompWidth, m_MinWidth) > 0)
  m_RenderedLines = searchBestSize(m_CompWidth, m_CompHeight, m_CompMargins);

// revalidate lets the parent read the new spans.
l_Comp.revalidate();
}


/**
 * Erweiterte, eigentlich auch ausreichende Suche mit Vorverarbeitung und schnellrer HÅhensuche
 */
protected LineContainer searchBestSize(int p_CWidth, int p_CHeight, Insets p_Margins)
{
Element l_Root = getElement();
Segment l_Seg = getLineBuffer();
getAllText(l_Seg);

int l_Width = Math.max(p_CWidth, m_MinWidth);
int l_Height = calcStartHeight(l_Width, p_Margins, l_Seg, m_Metrics);
int l_DeltaH = 16;

LineContainer l_Lines;

  // zunächst mit schnellrem Anstieg Bereich aufstocken, um schneller an kritische Menge zu gelangen
  // Diese Phase muß so lange durchlaufen werden, bis der Text in die Höhe passt
do
  {
  l_Height += l_DeltaH;
  l_Lines = calcRenderingLines(l_Root, l_Seg, l_Width, l_Height);
  }
while(!l_Lines.m_Fit);

  // Nun wird die endg RenderhÄhe gesucht. Dies erfolgt in halbierten Schritten
  // bis hinunter zu 1er-Schritten
do
  {
  l_DeltaH = Math.max(l_DeltaH/2, 1);
  l_Height += (l_DeltaH * (l_Lines.m_Fit ? -1 : 1));

  l_Lines = calcRenderingLines(l_Root, l_Seg, l_Width, l_Height);
  }
while((l_DeltaH > 1) || !l_Lines.m_Fit);  // DO: Zeile so lange neu berechnen bis Wert stimmt

return l_Lines;
}



/**
 * Calculates a starting height to speed up the real calculation.
 *
 */
protected int calcStartHeight(int p_Width, Insets p_Margins, Segment p_Seg, FontMetrics p_Metrics)
{
  // Schätzung: Textbreite geteilt durch nutzbare Zeilenbreite ergibt die Zeilenzahl
int t_TextLen = p_Metrics.stringWidth(p_Seg.toString());
// Example: text 450 px wide, usable width 200, line height 15, margins 2 and 2: 450/200 is 2 in
// integer division, so 2*15+4 = 34.
int t_StartHeight = (int) ((t_TextLen / (p_Width - p_Margins.left - p_Margins.right)) + 0.99) * p_Metrics.getHeight() + p_Margins.top + p_Margins.bottom;

return Math.max(t_StartHeight, MIN_HEIGHT);
}



  /**
   * Default-Methode, wird vererbt.
   */
protected int calcStartX(int p_YPos, int p_XTextLen)
{
return m_CompMargins.left;
}



  /**
   * Default-Methode für NORTH-Komponenten.
   */
protected int calcStartY(int p_ShapeHeight, FontMetrics p_Metrics, int p_TopMargin, boolean p_GetBaseLine)
{
return p_TopMargin + (p_GetBaseLine ? p_Metrics.getAscent() : 0);
}



  /**
   * Liefert die atkuelle Länge der Ausgabe-Zeile.
   */
protected int getLineLen(int p_Width, int p_Height/* not used */, int p_YPos/* not used */)
{
int t_Width = (p_Width > 0 ? p_Width : m_CompWidth);

int l_LineLen = t_Width - m_CompMargins.left - m_CompMargins.right;

return ((l_LineLen < 0)? 0 : l_LineLen);
}



  /**
   * Go through Element Structure and split to lines with fixed maximum width.
   * For already computed lines add no Text here. Enter the LineSegments without it,
   * because it's recompute by every Segmentposition on rendering (faster iterration by LineSeg's).
   * A line isn't a entire line, it is a part from a Paragraph.
   *
   * @return The lines to display this text and whether they fit into the given height.
   */
protected LineContainer calcRenderingLines(Element p_RootElem, Segment p_Segm, int p_Width, int p_Height)
{
int l_ElemCount = p_RootElem.getElementCount();
int l_LineHigh = m_Metrics.getHeight();
// The first line's top comes from calcStartY without the baseline. One line height is subtracted
// because the loop adds it before each line.
int l_YPos = calcStartY(p_Height - m_CompMargins.top - m_CompMargins.bottom, m_Metrics, m_CompMargins.top, false);

l_YPos -= l_LineHigh;

LineContainer l_Lines = new LineContainer(p_Width, p_Height);

for(int t_ElemIdx = 0; t_ElemIdx < l_ElemCount; t_ElemIdx++)
{
Element t_Line = p_RootElem.getElement(t_ElemIdx);
int l_StartPos = t_Line.getStartOffset();
// The minus 1 leaves out the paragraph's trailing newline. A paragraph holding only the newline
// becomes one empty LineSeg.
int l_EndPos = t_Line.getEndOffset() - 1;

if (l_StartPos < l_EndPos)
  {
  while(l_StartPos < l_EndPos)
    {
    p_Segm.offset = l_StartPos;
    p_Segm.count =  l_EndPos - l_StartPos;

      //................... Set Y postion for the next line (max 1 LF per Line)....................
    l_YPos += l_LineHigh;

    int l_LineLen = getLineLen(p_Width, p_Height, l_YPos);

    int l_BreakOffset = getTextBreakOffset(p_Segm, m_Metrics, l_LineLen, true, 3);
    // A row that would split a word stays empty while the next row is wider, as the top rows under
    // the slanted edge of a path text.
    if(l_BreakOffset < p_Segm.count
       && (l_BreakOffset <= 0  ||  !Character.isWhitespace(p_Segm.array[l_StartPos + l_BreakOffset - 1]))
       && getLineLen(p_Width, p_Height, l_YPos + l_LineHigh) > l_LineLen)
      {
      l_Lines.append(new LineSeg(l_StartPos, l_StartPos, 0));
      continue;
      }
    // At least one character per line, so the loop advances even when a single character is wider
    // than the line.
    l_BreakOffset = l_BreakOffset <= 0? 1 : l_BreakOffset;

    int l_CharCount = l_BreakOffset;

    // A trailing space is dropped from the stored end and width, but l_StartPos still moves past
    // it, so that space belongs to no line.
    if(p_Segm.array[l_StartPos + l_CharCount - 1] == ' '  &&  l_CharCount > 1)
      l_CharCount--;

    p_Segm.count = l_CharCount;

    int t_XLen = Utilities.getTabbedTextWidth(p_Segm, m_Metrics, 0, null, 0);
    l_Lines.append(new LineSeg(l_StartPos, l_StartPos + l_CharCount, t_XLen));

    l_StartPos += l_BreakOffset;
    }
  }
else
  {
  //................. Empty line ..........................
  l_Lines.append(new LineSeg(l_StartPos, l_StartPos, 0));
  l_YPos += l_LineHigh; // y-Position erhöhen
  }
}

// Is this Text filled in the given maximum Bounds?
l_Lines.m_Fit = l_Lines.m_LineCount * l_LineHigh + m_CompMargins.top + m_CompMargins.bottom  <= p_Height ? true : false;

return l_Lines;
}




/**
 * Render the lines.
 */
protected void drawRenderdText(Graphics p_GContext, Shape p_Shape, JTextComponent p_Comp)
{
Segment l_Seg = getLineBuffer();
getAllText(l_Seg);

p_GContext.setFont(p_Comp.getFont());

int l_YPos = calcStartY(p_Shape.getBounds().height, m_Metrics, m_CompMargins.top, true);

Highlighter l_Hlighter = p_Comp.getHighlighter();
// Without any highlights the layered painting is skipped.
LayeredHighlighter l_LHlighter =  l_Hlighter instanceof LayeredHighlighter  ?  (LayeredHighlighter) l_Hlighter  :  null;

if(l_LHlighter != null && l_LHlighter.getHighlights().length < 1)
  l_LHlighter = null;

int l_Sel0 = p_Comp.getSelectionStart();
int l_Sel1 = p_Comp.getSelectionEnd();
Color l_UnselColor = p_Comp.isEnabled()  ?  p_Comp.getForeground()  :  p_Comp.getDisabledTextColor();
// When the selection is hidden both colours are equal, which sends every line down the single-pass
// branch.
Color l_SelColor = p_Comp.getCaret().isSelectionVisible() && l_Hlighter != null  ?  p_Comp.getSelectedTextColor()  :  l_UnselColor;

// m_RenderedLines must already be built by updateMetrics; paint does not build it.
LineSeg l_Line = m_RenderedLines.m_First;

while(l_Line != null)
{
int l_XStart = calcStartX(l_YPos, l_Line.m_Len);


  // 1st draw the highlights of the LineSegment, then the text
if(l_LHlighter != null)
  {
  l_LHlighter.paintLayeredHighlights(p_GContext, l_Line.m_StartPos, l_Line.m_EndPos, p_Shape, p_Comp, this);
  }

if(l_Sel0 != l_Sel1  &&  l_SelColor != l_UnselColor  &&  l_Sel0 < l_Line.m_EndPos  &&  l_Sel1 >= l_Line.m_StartPos)
  {
    // We have a selection on screen
  if(l_Sel0 > l_Line.m_StartPos)
    {
    p_GContext.setColor(l_UnselColor);
    // Each part returns the x after its text, so the next part starts there.
    l_XStart = drawTextSegment(p_Comp, p_GContext, l_Seg, l_XStart, l_YPos, l_Line.m_StartPos, l_Sel0);
    }
  p_GContext.setColor(l_SelColor);
  l_XStart = drawTextSegment(p_Comp, p_GContext, l_Seg, l_XStart, l_YPos, Math.max(l_Sel0, l_Line.m_StartPos), Math.min(l_Sel1, l_Line.m_EndPos));

  if(l_Sel1 < l_Line.m_EndPos)
    {
    p_GContext.setColor(l_UnselColor);
    l_XStart = drawTextSegment(p_Comp, p_GContext, l_Seg, l_XStart, l_YPos, l_Sel1, l_Line.m_EndPos);
    }
  }
else
  {
    // Selektion ist nicht sichtbar, keine BeSonderheiten
  p_GContext.setColor(l_UnselColor);
  drawTextSegment(p_Comp, p_GContext, l_Seg, l_XStart, l_YPos, l_Line.m_StartPos, l_Line.m_EndPos);
  }

l_YPos += m_Metrics.getHeight();
l_Line = l_Line.m_Next;
}
}




protected int drawTextSegment(JComponent p_Host, Graphics p_GContext, Segment p_Segm, int p_XStart, int p_YStart, int p_TextStart, int p_TextEnd)
{
int l_Next = p_TextStart;

try
  {
  l_Next = drawUnselectedText(p_GContext, p_XStart, p_YStart, p_TextStart, p_TextEnd);
  }
catch(BadLocationException ex)
  {
  ex.printStackTrace();
  }

return l_Next;
}






/**
 * Searches the break point for one output line.
 *
 * @param p_Segm the logical text for the line
 * @param p_Metrics the metrics to use to do the measurement
 * @param p_LineLen lenth of one line
 * @param p_OnWhiteSpace Work on break position on Whitespace only?
 * @param p_MinChars Min. Zeichen vor einem Umbruch an Whitespace
 * @return the number of characters for the line.
 */
protected int getTextBreakOffset(Segment p_Segm, FontMetrics p_Metrics, int p_LineLen, boolean p_OnWhiteSpace, int p_MinChars)
{
// Returns the number of characters for the line, 0 when the line length is not positive. Widths
// are summed until the limit is reached, then the count shrinks until charsWidth fits. Then it
// scans back for whitespace at or after p_MinChars, and the break includes that whitespace.
int l_TxtCount = 0;

if(p_LineLen > 0)
{
int l_UsedLen = 0;
char[] l_Text = p_Segm.array;
int l_StartTxtOffset = p_Segm.offset;

l_TxtCount = p_Segm.count;

int l_MaxCnt = l_StartTxtOffset + l_TxtCount;
int l_Idx = l_StartTxtOffset;

for(; l_Idx < l_MaxCnt && l_UsedLen < p_LineLen; l_Idx++)
  {
  l_UsedLen += p_Metrics.charWidth(l_Text[l_Idx]);
  }

l_TxtCount = l_Idx - l_StartTxtOffset;


  // Wurde die Grenze überschritten ODER passen nicht alle Zeichen komplett auf eine Zeile?
if(l_UsedLen > p_LineLen  ||  l_Idx < l_MaxCnt)
  {
    // Zeichenzahl verringern, bis die Breite passt
  while(l_TxtCount > 0  &&  p_Metrics.charsWidth(l_Text, l_StartTxtOffset, l_TxtCount) > p_LineLen)
    l_TxtCount--;

    // Ausgehend von accurateOffset ein Whitespace ist nur sinnvoll, wenn nicht alle Text auf eine Line passen
  if(p_OnWhiteSpace && l_TxtCount < p_Segm.count)
    {
      // Gehe nun einzelnen Zeichen bis zu Whitespace nach accurateOffset durch
      // und hört spätestens vor dem MinimumChars-1 Zeichen auf !
      // Ausgangsposition zählen rückwärts
    l_Idx = l_StartTxtOffset + l_TxtCount;
    int t_CountOld = l_TxtCount;

    while(l_Idx >= l_StartTxtOffset + p_MinChars  &&  l_TxtCount == t_CountOld)
      {
      char t_Zeichen = l_Text[l_Idx];

        // Aufgrund von Fehlern müssen bestimmte Zahlen aus dem Zeichenbereich gefiltert werden
      if(t_Zeichen < 256  &&  Character.isWhitespace(t_Zeichen))
        l_TxtCount = l_Idx - l_StartTxtOffset + 1; // Position vor dem Whitespace einschieben

      l_Idx--;
      }
    }
  }
}

return l_TxtCount;
}





/**
 * Determines the minimum span for this view along the Y axis.
 *
 * @return     the minimum span the view can be rendered into
 */
protected float getMinYSpan()
{
// At least one line per paragraph and at least MIN_HEIGHT without margins. The rendered height
// without margins wins when larger.
float l_Span = Math.max(getElement().getElementCount() * m_Metrics.getHeight(), MIN_HEIGHT - m_CompMargins.top - m_CompMargins.bottom);
if(m_RenderedLines != null)
  l_Span = Math.max(m_RenderedLines.m_UsedHigh - m_CompMargins.top - m_CompMargins.bottom, l_Span);

return l_Span;
}



public float getMinimumSpan(int p_Axis)
{
float l_Span;

switch(p_Axis)
  {
  case Y_AXIS:
    l_Span = getMinYSpan();
    break;
  case X_AXIS:
    l_Span = m_MinWidth;

    if(m_RenderedLines != null)
      l_Span = Math.max(m_RenderedLines.m_UsedWidth - m_CompMargins.left - m_CompMargins.right, l_Span);
    break;
  default:
    throw new IllegalArgumentException("Invalid axis: " + p_Axis);
  }

return l_Span;
}



  /**
   * Find the maximum span for this view along an
   * axis.
   *
   * @param p_Axis may be either <code>View.X_AXIS</code> or
   *   <code>View.Y_AXIS</code>
   */
public float getMaximumSpan(int p_Axis)
{
return super.getMaximumSpan(p_Axis);
}





/**
 * Determines the preferred span for this view along an axis.
 *
 * @param p_Axis may be either <code>X_AXIS</code> or
 *   <code>Y_AXIS</code>
 * @return     the span the view would like to be rendered into &gt;= 0.
 *             Typically the view is told to render into the span
 *             that is returned, although there is no guarantee.
 *             The parent may choose to resize or break the view.
 */
public float getPreferredSpan(int p_Axis)
{
float l_Span;

switch(p_Axis)
  {
  case Y_AXIS:
    l_Span = getMinYSpan();
    break;
  case X_AXIS:
    l_Span = m_MinWidth;

    if(m_RenderedLines != null)
      l_Span = Math.max(2*m_RenderedLines.m_UsedHigh, l_Span);
    break;
  default:
    throw new IllegalArgumentException("Invalid axis: " + p_Axis);
  }

return l_Span;
}





public Shape modelToView(int p_TextPos, Shape p_Shape, Position.Bias p_Bias) throws BadLocationException
{
Rectangle l_Clip = p_Shape.getBounds();

Rectangle l_Cursor = new Rectangle();
l_Cursor.height = m_Metrics.getHeight();
l_Cursor.width = 1;
Segment l_Seg;

if(m_RenderedLines != null)
  {
  // Backward bias puts a position at a line break on the earlier line. Without rendered lines an
  // empty rectangle at 0,0 is returned.
  LineSeg l_Line = m_RenderedLines.getLineSegWithTextPos(p_TextPos, p_Bias == Position.Bias.Backward);

  l_Seg = getLineBuffer();
  getAllText(l_Seg);

  l_Seg.count = p_TextPos - l_Line.m_StartPos;
  l_Seg.offset = l_Line.m_StartPos;

  int t_XLen = Utilities.getTabbedTextWidth(l_Seg, m_Metrics, 0, null, 0);

  l_Cursor.y = l_Line.m_Index * l_Cursor.height  +  calcStartY(l_Clip.height, m_Metrics, m_CompMargins.top, false);
  l_Cursor.x = calcStartX(l_Cursor.y + m_Metrics.getAscent(), l_Line.m_Len) + t_XLen;
  }

return l_Cursor;
}



/**
 * Translates a view position to a character position
 * in the associated element, using the rendered lines.
 *
 * @param p_ComX the X coordinate &gt;= 0
 * @param p_CompY the Y coordinate &gt;= 0
 * @param p_Shape the allocated region to render into
 * @param p_Bias either Position.Forward or Position.Backward
 * @return the location within the model that best represents the
 *  given point of view &gt;= 0
 */
public int viewToModel(float p_ComX, float p_CompY, Shape p_Shape, Position.Bias[] p_Bias)
{
Rectangle l_Clip = p_Shape.getBounds();
int l_CharPos = 0;
int l_YPos = calcStartY(l_Clip.height, m_Metrics, m_CompMargins.top, true);
// Baseline minus ascent is the top of the first line. Example: top 3, ascent 12, height 15: Y 40
// gives (40-3)/15 = 2, the third line.
int l_Zeile = (int)((p_CompY - (l_YPos - m_Metrics.getAscent())) / m_Metrics.getHeight());

if(l_Zeile < 0)
  l_Zeile = 0; // unter einer Zeile (kein Leerzeilenwert)

  // Zeile muß ermittelt werden, damit X kalkuliert werden kann
l_YPos += l_Zeile * m_Metrics.getHeight();

if(m_RenderedLines != null)
  {
    // auf die letzte gerenderte Zeile begrenzen
  l_Zeile = Math.min(l_Zeile, m_RenderedLines.m_LineCount - 1);

  LineSeg l_Line = m_RenderedLines.getLineSeg(l_Zeile);

  Segment l_Seg = getLineBuffer();
  getAllText(l_Seg);
  l_Seg.offset = l_Line.m_StartPos;
  l_Seg.count = l_Line.m_EndPos - l_Line.m_StartPos;

  int l_X0 = calcStartX(l_YPos, l_Line.m_Len);

  l_CharPos = Utilities.getTabbedTextOffset(l_Seg, m_Metrics, l_X0, (int) p_ComX, null, 0) + l_Line.m_StartPos;

  // Keeps the result inside this line even when x lies past its text.
  l_CharPos = Math.min(l_CharPos, l_Line.m_EndPos);
  }

return l_CharPos;
}






//--------------- Sub-Classes

class LineSeg
{
protected LineSeg m_Next = null;
protected int m_StartPos;
protected int m_EndPos;
protected int m_Len = 0;
protected int m_Index = -1;


LineSeg(int p_StartPos, int p_EndPos, int p_Len)
{
m_StartPos = p_StartPos;
m_EndPos = p_EndPos;
m_Len = p_Len;
}

void append(LineSeg p_Seg)
{
LineSeg l_Last = this;
while(l_Last.m_Next != null)
  l_Last = l_Last.m_Next;

l_Last.m_Next = p_Seg;
}

}




/**
 * Container for line segments. Each line contains
 * position, size, and length of the text in pixels.
 */
class LineContainer
  {
  protected LineSeg m_First = null;
  protected int m_LineCount = 0;
  protected int m_UsedWidth = 0;
  protected int m_UsedHigh = 0;
  protected boolean m_Fit = false;


  /**
   * Create and empty line list.
   *
   * @param p_ForWidth The width the lines were created for.
   * @param p_ForHeight The height the lines were created for.
   */
  LineContainer(int p_ForWidth, int p_ForHeight)
    {
    // These hold the size the lines were made for, not the space they take.
    m_UsedWidth = p_ForWidth;
    m_UsedHigh = p_ForHeight;
    }



  /**
   * m_Index is found by walking the list, so it equals the position from 0. Each append costs time
   * in proportion to the list length.
   */
  void append(LineSeg p_Seg)
    {
    p_Seg.m_Index = 0;

    if(m_First != null)
      {
      LineSeg l_Last = m_First;
      p_Seg.m_Index++;

      while(l_Last.m_Next != null)
        {
        l_Last = l_Last.m_Next;
        p_Seg.m_Index++;
        }
      l_Last.m_Next = p_Seg;
      }
    else
      m_First = p_Seg;

    m_LineCount++;
    }





  /**
   * Uses the line index to find a line.  If the index is
   * past the end of the list, the last line found is returned.
   *
   * @param p_Index the index of the line to use &gt;= 0.
   */
  LineSeg getLineSeg(int p_Index)
    {
    // An index past the end gives the last line; an empty list gives null.
    LineSeg l_Line = m_First;

    while(p_Index > 0)
      {
      if(l_Line.m_Next == null)
        break;
      l_Line = l_Line.m_Next;
      p_Index--;
      }

    return l_Line;
    }



  /**
   * @see LineContainer#getLineSegWithTextPos(int p_TextPos, boolean p_Backward)
   */
  LineSeg getLineSegWithTextPos(int p_TextPos)
    {
    return getLineSegWithTextPos(p_TextPos, true);
    }





  /**
   * Get the line segment that is responsible for a position.
   * If linebreak is found at p_TextPos and p_Backward is true the previous line is returned
   *
   * @param p_TextPos search position
   * @param p_Backward true: prefer the previous line at a line break
   *
   * @return the LineSeg containing the position
   */
  LineSeg getLineSegWithTextPos(int p_TextPos, boolean p_Backward)
    {
    LineSeg l_Line = m_First;
    LineSeg l_Before = m_First;

    if(l_Line != null)
      {
      while(p_TextPos >= l_Line.m_EndPos  &&  l_Line.m_Next != null)
        {
        l_Before = l_Line;
        l_Line = l_Line.m_Next;
        }

      // A position just past the last line's end still returns the last line.
      if(p_TextPos < l_Line.m_StartPos  ||
         (p_Backward  &&  p_TextPos == l_Line.m_StartPos  &&  p_TextPos == l_Before.m_EndPos))
        l_Line = l_Before;
      }

    return l_Line;
    }
  }






void printLineList()
{
}




public void forceRendering(JTextComponent p_Comp)
{
updateMetrics(p_Comp);
}




}  // Class
