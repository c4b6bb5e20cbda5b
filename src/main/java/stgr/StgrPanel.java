package stgr;

import gui.Config;
import gui.StgrMainAppl;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.event.MouseEvent;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import javax.swing.JComponent;
import javax.swing.JPanel;

import utilities.Debugging;
import utilities.OldFileReader;
import utilities.PropertyName;
import utilities.StgrColorEnum;
import utilities.StgrSettings;

/*=======================================================================*
 * Oberklasse für alle selektierbaren Komponenten; abstract              *
 *=======================================================================*/
public abstract class StgrPanel extends JPanel
{
	final int DEBUGOFFSET		= 1;

	protected StgrState	m_LState			= new StgrState();
	private Msg					m_InsertMessage	= Msg.INS_NONE;
	private boolean			m_HasFocus		= false;
	private StgrSettings	m_Settings		= null;

	private static Object s_AALineHint			= RenderingHints.VALUE_ANTIALIAS_DEFAULT;


	public
	StgrPanel()
	{
		setForeground(Config.COLOR_LINE);
		setBackground(Config.COLOR_SELECTED);
		// Panels are transparent until selected. showSelected switches opacity so the selection
		// background becomes visible.
		setOpaque(false);
	} // StgrPanel


	protected void
	setFocusState(boolean	p_NewState)
	{
		// The frame is notified only when the focus state actually changes.
		if (m_HasFocus != p_NewState)
		{
			m_HasFocus = p_NewState;
			sendToFrame(Msg.FOC_UPDATE, this);
		}
	} // setFocusState

	
	public void
	sendToFrame(Msg			p_Message,
							StgrPanel	p_Src)
	{
		// Zunächst wird geprüft, ob die Nachricht an der Frame gehen muss.
		// Ggf. korrekturbedürftig ...
		if (getParent() instanceof StgrFrame)
		{
			// Panel liegt direkt in der Frame: Meldung direkt schicken.
			((StgrFrame) getParent()).handleMessage(p_Message, p_Src);
		}
		else
		{
			if (getParent() instanceof StgrPanel)
			{
				// Panel ist nicht direkt in der Frame; weiterreichen:
				((StgrPanel) getParent()).sendToFrame(p_Message, p_Src);
			}
		}
	} // sendToFrame


	public String
	getFrameTitle()
	{
		String t_Name = "<unbekannt>";

		// Only a StgrArea supplies a title. Other panels ask their StgrPanel parent, and without
		// one the placeholder text is returned.
		if (this instanceof StgrArea)
		{
			// This ist eine StgrArea: dessen Name anfordern:
			t_Name = ((StgrArea) this).getTitle();
		}
		else
		{
			if (getParent() instanceof StgrPanel)
			{
				// Panel ist nicht direkt in der Frame; weiterreichen:
				t_Name = ((StgrPanel) getParent()).getFrameTitle();
			}
		}

		return t_Name;
	} // getFrameTitle


	public boolean	// return true, wenn Verarbeitung abgebrochen werden soll
	sendToChilds(Msg			p_Message,
							 StgrPanel	p_Src)
	{
		// Return codes: 1 stops the whole traversal, 2 skips this panel's children while siblings
		// still get the message, and 0 passes it down.
		int		l_Ret	= handleMessage(p_Message, p_Src);
		boolean l_Stop	= (l_Ret == 1);

		if (l_Ret == 2 || l_Stop)
		{
			// es ist wahrsch. Sinnvoll, die Meldung NICHT weiter an
			// eventuelle Childs weiterzureichen:
			return l_Stop;
		}

		int cmax = getComponentCount();
		// The traversal is depth-first. The first child returning true ends the loop, and true
		// propagates up to the caller.
		for (int cind = 0; cind < cmax && ! l_Stop; cind++)
		{
			Component c = getComponent(cind);
			if (c instanceof StgrPanel)
			{
				l_Stop = ((StgrPanel) c).sendToChilds(p_Message, p_Src);
			}
		}

		return l_Stop;
	} // sendToChilds


	protected void
	setLocalState(int p_NewState)
	{
		// The subclass hook runs only when setState reports a change.
		if (m_LState.setState(p_NewState))
		{
			// der Zustand wurde tatsächlich geändert:
			updateStateChanged(p_NewState);
		}
	} // setLocalState


	public Msg
	getLastInsertMsg()
	{
		return m_InsertMessage;
	} // getLastInsertMsg


	public void
	showSelected(boolean p_IsSelected)
	{
		setOpaque(p_IsSelected);
		repaint();
	} // showSelected


	/*---------------------------------------------------------------------*
	 * Hier werden die eingehenden Messages in Nachrichtengruppen eingeteilt,
	 * sodass die jeweilig gültigen früher erkannt werden und andere schneller
	 * ausgefiltert werden können.
	 *
	 * Generell muss drauf geachtet werden, dass überlegt wird ob und ab wo,
	 * wenn überhaupt, die Botschaft gar nicht mehr an die nächste Komponente
	 * weitergereicht wird!
	 *---------------------------------------------------------------------*/
	protected int	// return 1, wenn Meldung nicht weitergereicht werden soll
	handleMessage(Msg			p_Message,
							  StgrPanel	p_Src)
	{
		int l_Stop = 0;  // = 0 bedeutet: weiterleiten an alle Tochterebenen

		switch (p_Message.getGroup())
		{
			case 1:	// Modus geändert
				switch (p_Message)
				{
					case INS_NONE:
						// nur selektierte Objekte nehmen diese Meldung an -> weiterreichen
						setLocalState(0);
						break;

					case INS_TAG:
						// Text einsetzen
						setLocalState(2);
						break;

					// Modus "Clip" => Stgr. löschen
					case INS_CLIP:
						setLocalState(4);
						break;

					case INS_CLIPTAG:
						// Clip-Text einsetzen
						setLocalState(5);
						break;

					default:
						// alle anderen Messages werden nicht angenommen
						setLocalState(1);
						break;
				}
				// This is recorded for every group-1 message, including those that fall into state
				// 1.
				m_InsertMessage = p_Message;
				break;

			case 3:	// Selection: allgemeine Selektionsnachricht
				switch (p_Message)
				{
					case SEL_START:
						setSelected(true);
						break;

					case SEL_SHOW:
						showSelected(true);
						break;

					// Other selection messages only clear the highlight in state 0. A selected
					// panel (state 3) drops to 0 directly if the source is a StgrArea, otherwise
					// through setSelected(false), which also notifies the frame.
					default:
						// evtl. Selektion aufheben, wenn nicht auf INS_NONE
						if (m_LState.isState(0))
							showSelected(false);
						else
							if (m_LState.isState(3))
							{
								if (p_Src instanceof StgrArea)
								{
									// Meldung vom Parent (Frame oder Panel), dass die
									// Area abgewählt wurde (out of focus) -> Normal-Modus:
									setLocalState(0);
								}
								else
								{
									setSelected(false);
								}
							}
						break;
				}
				break;

			case 4:	// Debug
				switch (p_Message)
				{
					case DBG_SIZE:
						debugPrintSizeInfos(null);
						break;

					default:
						break;
				}
				break;

			case 6:	// Befehls-Gruppe
				// A selected panel answers commands with 2, so its children do not see them.
				// CMD_CLRSET resets this to 0 so it always reaches all descendants.
				boolean t_IsSelected = m_LState.isState(3);

				// Weiterreichen der Nachricht verbieten, wenn Selektiert ist
				// UND es sich um Objekt-extern wirkenden Befehl, wie z. B. Laden
				// oder Speichern handelt.
				l_Stop = t_IsSelected ?  2 : 0;

				switch (p_Message)
				{
					// Settings zurücksetzen in Kinder- und Enkelgenerationen
					case CMD_CLRSET:
						// Clearing the cache makes this panel inherit from its parent again.
						setSettings(null);
						l_Stop = 0;
						break;

					default:
						break;
				}
				break;

			case 7:	// Anfrage-Gruppe (von Kindern auszuwerten!)
				if (p_Message == Msg.REQ_ISSEL)	// Antwort auf Frage, ob Item selektiert ist oder NICHT
				{
					// Answering 1 makes sendToChilds return true, so the query tells whether any
					// panel in the tree is in state 3.
					l_Stop = m_LState.isState(3) ? 1 : 0;
				}
				break;

			default:
				System.err.println("StgrPanel: unbekannte Meldung => "
						+ p_Message.name());
				break;
		}

		return l_Stop;
	} // handleMessage


	protected void
	updateStateChanged(int p_NewState)
	{
		// eigentlich Sache der abgeleiteten Klasse:
		showSelected(p_NewState == 3);
	} // updateStateChanged


	public void
	setSelected(boolean	p_SelectState)
	{
		// Vorher muss evtl. andere aktive Area deselektiert werden!
		sendToFrame(Msg.FOC_CATCH, this);
    setLocalState((p_SelectState ? 3
                                 : 0));
		// SEL_CHANGED is sent after the state change, so the frame sees the new state.
		sendToFrame(Msg.SEL_CHANGED, this);
	} // setSelected


	public void
	handleSelectMsg_OBSOLET(Msg	p_Message)
	{
		setOpaque((p_Message == Msg.SEL_START));
	} // handleSelectMsg_OBSOLET


	public StgrPanel
	searchFocusOwner()
	{
		// Only this panel is checked, not its children.
		return (m_HasFocus ? this : null);
	} // searchFocusOwner


	// Wenn STRG gedrückt ist, MouseEvent konsumieren, daher _nicht_ am
	// Kind-Element selektieren.
	@Override
	public void
	processMouseEvent(MouseEvent	p_MEvent)
	{
		// The base handler gets a translated copy. Consuming the copy does not consume the
		// original, so the check below copies that back.
		MouseEvent t_CloneEvent = getTranslatetEvent(p_MEvent);
		super.processMouseEvent(t_CloneEvent);

    if (   isOnlyCtrlDown(t_CloneEvent)
    	|| t_CloneEvent.isConsumed())
		{
			// auf die ursprüngliche Quelle anwenden!
			p_MEvent.consume();
		}
	} // processMouseEvent


	// Wenn STRG gedrückt ist, MouseMotionEvent konsumieren, daher _nicht_ am
	// Kind-Element selektieren.
	@Override
	public void
	processMouseMotionEvent(MouseEvent	p_MEvent)
	{
		MouseEvent t_CloneEvent = getTranslatetEvent(p_MEvent);
		super.processMouseMotionEvent(t_CloneEvent);

    if (   isOnlyCtrlDown(t_CloneEvent)
    	|| t_CloneEvent.isConsumed())
		{
			// auf die ursprüngliche Quelle anwenden!
			p_MEvent.consume();
		}
	} // processMouseMotionEvent


	// Übersetzt die Mausposition in die Koordinaten dieses Panels.
	private MouseEvent
	getTranslatetEvent(MouseEvent	p_MEvent)
	{
		MouseEvent t_CloneEvent = cloneMouseEvent(p_MEvent);

      // Events from a child carry coordinates relative to that child. Adding the child's bounds
      // origin converts them, e.g. (3,4) in a child at (10,20) becomes (13,24). Only one level is
      // translated.
      if (t_CloneEvent.getSource() != this)
      {
				Component t_Comp = t_CloneEvent.getComponent();
				if (t_Comp != null)
				{
	        Rectangle t_Rect = t_Comp.getBounds();
	        t_CloneEvent.translatePoint(t_Rect.x, t_Rect.y);
	      }
      }

		return t_CloneEvent;
	} // getTranslatetEvent


	private MouseEvent
	cloneMouseEvent(MouseEvent	p_MEvent)
	{
		// Maus-Ereignis hat kein clone(), daher von Hand kopieren.

		// 1) hole den Ereignistyp:
		Component t_Source		= p_MEvent.getComponent();
		int       t_Id				= p_MEvent.getID();
		long      t_When			= p_MEvent.getWhen();
		// Old-style and extended modifier bits are combined into one value for the constructor.
		int       t_Modifiers = p_MEvent.getModifiers() | p_MEvent.getModifiersEx();
		Point				t_Pos				= p_MEvent.getPoint();
		Point				t_ScreenPos	= p_MEvent.getLocationOnScreen();
		int 			t_Clicks		= p_MEvent.getClickCount();
		boolean   t_PopUp			= p_MEvent.isPopupTrigger();
		int       t_Button		= p_MEvent.getButton();

		// 2) erzeuge ein neues Event des entspr. Typs
		MouseEvent l_CloneEvent =
				new MouseEvent(t_Source, t_Id, t_When, t_Modifiers,
											 t_Pos.x, t_Pos.y, t_ScreenPos.x, t_ScreenPos.y,
											 t_Clicks, t_PopUp, t_Button);
		return l_CloneEvent;
	} // cloneMouseEvent


	/*-----------------------------------------------------------------------*
	 * Prüft, ob von den Tasten Shift, Strg, Alt und AltGr nur Strg gedrückt *
	 * ist; Maustasten werden dabei nicht berücksichtigt.                     *
	 *-----------------------------------------------------------------------*/
	private boolean
	isOnlyCtrlDown(MouseEvent	p_MEvent)
	{
		final int l_Mask = (MouseEvent.CTRL_DOWN_MASK
									| MouseEvent.SHIFT_DOWN_MASK
									| MouseEvent.ALT_DOWN_MASK
									| MouseEvent.ALT_GRAPH_DOWN_MASK);
		// Ctrl alone passes, while Ctrl together with Shift, Alt or AltGr fails. Mouse-button bits
		// are outside the mask and do not matter.
		if ((p_MEvent.getModifiersEx() & l_Mask) == MouseEvent.CTRL_DOWN_MASK)
			return true;

		return false;
	} // isOnlyCtrlDown


	/**
	 * Schreibt die Daten aus diesem Objekt in den Output-Stream.
	 * Diese Methode wird von den abgeleiteten Klassen überschrieben.
	 *
	 * @param p_OutS				Output-Stream, der geschrieben werden soll
	 * @throws IOException	falls was schief ging
	 */
	public void
	writeData(DataOutputStream	p_OutS)
		throws IOException
	{
	} // writeData


	/**
	 * Liest die Daten vom Input-Stream in dieses Objekt.
	 * Diese Methode wird von den abgeleiteten Klassen überschrieben.
	 *
	 * @param p_InpStream		Input-Stream, aus dem gelesen werden soll
	 * @param p_FVersion		Version des File-Formats, das nun geladen wird
	 * @throws IOException	falls was schief ging
	 */
	public void
	readData(DataInputStream	p_InpStream,
					 byte							p_FVersion)
		throws IOException
	{
	} // readData


	public void
	setBounds(int x, int y, int width, int height)
	{
		super.setBounds(x, y, width, height);
	} // setBounds


	public void
	readOldFile(OldFileReader	p_OldReader)
		throws IOException
	{
		// (tue hier erstmal nix.)
	} // readOldFile


	protected void
	debugPrintSizeInfos(JComponent	p_Comp)
	{
		if (p_Comp == null)
			p_Comp = this;

		Rectangle t_Bounds = p_Comp.getBounds();
		Insets		t_Insets = p_Comp.getInsets();

		Debugging.printDebugText(p_Comp,
														 "{" + p_Comp.getName() + "}"
														 + " \tBounds[x,y,w,h]=[" + t_Bounds.x + "," + t_Bounds.y
														 + "," + t_Bounds.width + "," + t_Bounds.height + "]"
														 + "  \tInsets[l,r,t,b]=["
														 + t_Insets.left + "," + t_Insets.right + ","
														 + t_Insets.top + "," + t_Insets.bottom + "]", 1);
	} // debugPrintSizeInfos


	// Liefert den gemerkten Settings-Wert, bzw. erfragt diesen von
	// der Parent-Komponente
	protected StgrSettings
	getSettings()
	{
		StgrSettings l_Settings = m_Settings;

		// The first non-null parent settings are cached. A null result is not cached, so the
		// parent is asked again on the next call.
		if (m_Settings == null)
		{
			l_Settings = getParentSettings();

			if (l_Settings != null)
			{
				setSettings(l_Settings);
			}
		}

		return l_Settings;
	} // getSettings


	// Erfragt den Settings-Wert von der Parent-Komponente
	protected StgrSettings
	getParentSettings()
	{
		StgrSettings l_Settings = null;
		Container t_Comp = getParent();

		if (t_Comp instanceof StgrPanel)
		{
			StgrPanel l_Stgr = (StgrPanel) t_Comp;
			l_Settings = l_Stgr.getSettings();
		}

		return l_Settings;
	} // getParentSettings


	// Hier wird generell der Settings-Wert gemerkt.
	protected void
	setSettings(StgrSettings	p_Settings)
	{
		m_Settings = p_Settings;
	} // setSettings


	public Color
	getLineColor()
	{
		return getStgrColor(StgrColorEnum.LINECOLOR);
	} // getLineColor


	public Color
	getStgrBackgroundColor()
	{
		return getStgrColor(StgrColorEnum.BKGCOLOR);
	} // getStgrBackgroundColor


	public Color
	getFontColor()
	{
		return getStgrColor(StgrColorEnum.TEXTCOLOR);
	} // getFontColor


	// Zunächst wird hier das eigene Setting angefragt.
	// Hat das keins gespeichert, dann wird das evtl.
	// vom Parent abgefordert.
	protected Color
	getStgrColor(StgrColorEnum	p_ColorID)
	{
		// The enum's default color applies only when neither this panel nor any ancestor has
		// settings.
		Color l_Color = p_ColorID.getDefaultColor();

		StgrSettings l_Settings = getSettings();
		if (l_Settings != null)
		{
			l_Color = l_Settings.getColor(p_ColorID);
		}

		return l_Color;
	} // getStgrColor


	public static void
	loadAAProperty()
	{
		String t_Entry = StgrMainAppl.s_Appl.getApplProperties()
					.getProperty(PropertyName.AA_LINE.m_Key);

		if (t_Entry == null)
		{
			s_AALineHint = RenderingHints.VALUE_ANTIALIAS_DEFAULT;
		}
		else
		{
			// Matching is case-insensitive. A missing or unrecognised value falls back to the
			// default hint.
			if (   t_Entry.compareToIgnoreCase("true") == 0
				  || t_Entry.compareToIgnoreCase("on") == 0)
			{
				s_AALineHint = RenderingHints.VALUE_ANTIALIAS_ON;
			}
			else
			{
				if (   t_Entry.compareToIgnoreCase("false") == 0
					  || t_Entry.compareToIgnoreCase("off") == 0)
				{
					s_AALineHint = RenderingHints.VALUE_ANTIALIAS_OFF;
				}
				else
				{
					s_AALineHint = RenderingHints.VALUE_ANTIALIAS_DEFAULT;
				}
			}
		}
	}

	
	protected void
	applyLineAA(Graphics	p_GContext)
	{
		Graphics2D gg;

		// Contexts that are not Graphics2D are left unchanged.
		if (p_GContext instanceof Graphics2D)
		{
			gg = (Graphics2D) p_GContext;

			gg.setRenderingHint(
					RenderingHints.KEY_ANTIALIASING,
					s_AALineHint);
		}
	}

} // StgrPanel

// EOF
