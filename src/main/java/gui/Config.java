package gui;

import java.awt.Color;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;

import javax.swing.KeyStroke;

import utilities.StgrSettings;

// **************************************************************************************************
// *                                   C O N F I G S E T U P                                        *
// **************************************************************************************************

public class Config
{
//  von JAVA verwendete Anwendungsdaten
    public static final String     TITLE = "hus Struktogrammer";
    /**
     * Shown in the About dialog title panel as "Version: " followed by this value.
     */
    public static final String         APPLVERSION = "1.1a";           // Anwendungsversion
    public static final String         JVERSION    = "Java 8";         // Version nur zur Anzeige !!
    public static final String         TESTVERSION = null;             // null ohne testVersion
    
//  Programm-Optionen
    public static final boolean        SHOW_LOCPROP_ERR = true;        // Fehler bei den locale-Ressourcen anzeigen
    
//  Vereinbarungen für die verwendeten Farben
    public static final Color  COLOR_SELECTED  = Color.MAGENTA;        // Selected Border & LineRoad 
    public static final Color  COLOR_EDIT      = Color.YELLOW;         // Farbe beim Editieren
    public static final Color  BGC_STGRTITLE   = new Color( 211, 211, 211 );  // light grey
    public static final Color  BGC_STGRBASEELEM= Color.WHITE;          // Hintergrund der Struktogramm-Elemente
    /**
     * Alias of BGC_STGRBASEELEM, so changing the element background also changes the export
     * background.
     */
    public static final Color  BGC_EXPORT      = BGC_STGRBASEELEM;     // Hintergrund für Export
    public static final Color  COLOR_LINE      = Color.BLACK; 

//  Vereinbarungen für Grössen von Struktogramm-Elemente & Diagramm-Teile
    public static final int    SE_TEXTMARGIN   = 5;               // rechter linker TextAbstand Inhalt ab Elerandabstand
    public static final int    INITCASECOUNT   = 3;               // Anzahl Faelle bei Dialog für neues Case
    public static final int    MIN_TEXTW       = 75;              // Min.grösse der Elementbreite mit Textaufnahme
    public static final int    MIN_TITLEAREA   = 20;              // Mindestgrösse des Titelbereichs
 
//  Vereinbarungen für Schriften (mögliche Styles: 0=Plain, 1=Bold, 2=Italic)
    public static final String DEFFONT = "SansSerif-PLAIN-12";

//  Vereinbarungen für Frame-Grössen & Position
    public static final int FRAME_INIT_XPOS  = 10;          // Initial für DrawPanel
    public static final int FRAME_INIT_YPOS  = 10;          // Initial für DrawPanel
    public static final int FRAME_INIT_XSIZE = 50;          // Initial für DrawPanel
    public static final int FRAME_INIT_YSIZE = 50;          // Initial für DrawPanel

//  FileExtension
    public static final String DEFEXT = ".stgr";
    /**
     * Both extensions include the leading dot, so they can be appended directly to a base file
     * name.
     */
    public static final String PRJEXT = ".stgp";
    public static final boolean ASK_PRJ_SAVE = true;        // Abfrage für Save Project Ja-Nein-Abbrechen  

//  Vereinbarungen für Export
    public static final String STGRVERSION = "0.1-java";
    /**
     * Built once when the class loads; changing STGRVERSION changes this text too.
     */
    public static final String EXP_DESC = "Export aus hus-Struktogrammer v"+ STGRVERSION +" , www.diagram-tool.example";

//  weitere Optionen
    public static final boolean USECOMMENDS = false;        // Kommentar-Button in Toobar
    public static final boolean USEINDENT   = false;        // Befehle Erweitern und Verknappen in Toobar
    public static final boolean SEL_LAST_INSERT = true;     // nach neu Einfügen wird das Element direkt selektiert

    public static final char[] SPECIALCHARS = { '\u00b1','\u00b5','\u03a9','\u03c0','\u00b7','\u2022','\u2030','\u221e','\u2225','\u2221','\u2192','\u2245','\u2248','\u2259','\u2260','\u2264','\u2265','\u20ac','\u00f8' };

//  JAVA spezifische Vereinbarungen = Shortcuts oder andere Tastatur-Aktionen
    public static final KeyStroke POPUPKEY = KeyStroke.getKeyStroke(KeyEvent.VK_INSERT, InputEvent.CTRL_DOWN_MASK);   // Ctrl+Insert = Menu Popup
    
//  Anzahl für Undo unabhängig für Editlines und Struktogramm
    public static final int  MAXUNDO      = 20;             // Undos unabhängig für Struktogramm und Editline

//  weitere Java-Strukturen
    public static final String PROPS_PATH = ".husStruktogrammer";   // Verzeichnis für die Einstellungen
    /**
     * The file name is relative to the PROPS_PATH directory. PROPS_PATH starts with a dot, which
     * hides it on Unix-like systems.
     */
    public static final String PROPS_FILE = "settings.prefs";       // Datei für die Einstellungen
         
    public static final Rectangle   INIT_POSIZE      = new Rectangle(-1, 100, 671, 506);

//  Vereinbarungen für LAF = LookAndFeel
    public static final boolean LAF_SHOWERRORS  = true;     // Fehler beim LookAndFeel anzeigen
    public static final String  LAF_CHOICE      = "Default";  // Angabe des LookAndFeel
    
//  Settings für Programm
    public static final StgrSettings   s_GlobalSettings = new StgrSettings();      // GlobalSettings
    
//  Settings für Struktogramm / MRU-History
    public static final int         HISTORY_MAX     = 10;
    public static final boolean     HISTORY_CONFIRM = true;

//  Locale - ressource - Einstellungen
    public static final String LOCALES_LANG = "de-CH,en-US,en-GB";        // angeboten Sprachen-Auswahl

//  Drucker und Printfreigabe Einstellungen
    public static final Insets PAGEMARGINS  = new Insets( 8,15, 8, 10 );   // Ränder oben/links/unten/rechts 
    /**
     * Separates width and height when PAGESIZE is written as text, e.g. "210x297".
     */
    public static final String SEP_SIZE     = "x";          // Trennzeichen der PAGESIZE
    /**
     * Separates the four margins in top, left, bottom, right order, e.g. "8,15,8,10".
     */
    public static final String SEP_MARGINS  = ",";          // Trennzeichen der PAGEMARGINS
    
    /**
     * Index 0 is the width and index 1 is the height.
     */
    public static final int[] PAGESIZE = new int[] { 210, 297 }; // DIN-A4 Breite/Hoehe in mm als Vorgabe
    
//  Default für Page-Header-Elemente
    public static final String HDR_DEFFONT = "SansSerif-BOLDITALIC-16";

//  Verwendete URL´s
    public static final String URL_STGR  = "https://www.diagram-tool.example";        // Projekt Seite
    public static final String URL_WIKI  = "https://www.diagram-tool.example/Help.php";        // WikiHilfe
    public static final String URL_FORGE = "https://sourceforge.net/projects/struktogrammer/support";   // Forge

//  Grösse des Hilfefensters
    public static final int[]  HELPSIZE    = { 1100, 750 };
    
    //******** HIER steht die Konstruktor-DEKLARATION ******************************************************
    private Config()      // Konstruktor kann nicht aufgerufen werden !!
    {    
        // The private constructor keeps Config from being instantiated. All members are static.
        super();
    }

}
