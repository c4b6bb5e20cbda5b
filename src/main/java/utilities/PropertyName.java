package utilities;

public enum PropertyName {
    // Main ---------------------------------------------------------------------------------------

	XPOS            ("mainframe.xpos"),                 // Mainframe X Position
	YPOS 			("mainframe.ypos"), 
	WIDTH			("mainframe.width"), 
	HEIGHT			("mainframe.height"), 
    STGRFONT        ("font.stgr"),

    FONTCOLOR          ("color.font"),              // font color
    TITLECOLOR    ("color.TitleBackground"),              // title background color
    STGRCOLOR          ("color.StgrBackground"),                 // Diagram color
    LINECOLOR          ("color.Line"),                 // Line color

    FILEHISTORY     ("File."), 		// prefix of the file history entries

    LAFCHOICE       ("LaF.choice"),                     // Look & Feel choice
    LAFSHOWERROR    ("LaF.showErrors"),		// track on L&F Errors
    HISTORYMAX      ("history.max"                      ),      // Number of Histories
    HISTORYCONFIRM  ("history.confirm"),      // should be confirmed
    LOCALE          ("locale"    ),          // language resources
  
    DEFTEXT_SEQ    	("elem.DefText.Seq"		), 		// possible text in an element
    DEFTEXT_SUB    	("elem.DefText.Sub"		),
    DEFTEXT_CASE    	("elem.DefText.Case"    ),
    DEFTEXT_CASEELSE 	("elem.DefText.CaseElse"),
    DEFTEXT_WHILE    	("elem.DefText.While"   ),
    DEFTEXT_REPEAT    	("elem.DefText.Repeat"  ),
    DEFTEXT_IF       	("elem.DefText.If"      ),
    DEFTEXT_SWITCH	("elem.DefText.Switch"       ), 
    DEFTEXT_TITEL       ("elem.DefText.Title"        ),
        
    // special export
    EXPPNG_LINE     ("export.png.LineWidth"                 ),  // default line widh
    EXPPNG_TBKG        ("export.png.TitleBackgroundNr"                ),  // TitleBackground
    EXPPNG_RES        ("export.png.ResolutionFactor"          ),     // Resolution
        
    EXPSVG_LINE     ("export.svg.LineWidth"                 ),  // default line widh
    EXPSVG_TBKG        ("export.svg.TitleBackgroundNr"                ),  // TitleBackground
    
    PRINT_ORIENTATION  ("print.Orientation"       ),
    PRINT_FORMAT       ("print.Format"            ), 
    PRINT_PAGE         ("print.PageSizeMM"        ),
    PRINT_MARGIN       ("print.MarginsMM"         ),
    PAGE_SHOW          ("page.ShowIt"             ),
    PAGE_HEADER        ("page.ShowHeader"         ), // show a Header and Part number line
    PAGE_GRID          ("page.ShowGrid"           ),    // drawGrid Style
    PRINT_SCALE        ("print.ScaleFactor"       ), 
    
    NEWSTGR_WIDTH ("stgr.InitSize.width"), // InitSize of new stgr
    NEWSTGR_HEIGHT ("stgr.InitSize.height"),
        
    HELPDLG_SIZE   ("help.dlg.size"), // size of the help Window/dialog
        
    AA_LINE       ("stgr.AALine", new String[]{"on","off","default"} ),  // Antialiasing of lines of the stgr
    ;
    
    public final String    m_Key;        // property key
    
    public Object [] m_ValueSet =  null;
	    
    PropertyName(String p_Key) {
        m_Key = p_Key;
    }
    
    PropertyName(String p_Key, Object [] p_Values) {
        this(p_Key);
        m_ValueSet = p_Values;
    }
    
    public String getPrefix() {
    	int t_IdxPt = m_Key.indexOf(".");
    	return m_Key.substring(0, t_IdxPt + 1);
    }

    public String[] getStringSet() {

       String []  l_Set = null;
       if (m_ValueSet instanceof String[]) l_Set = (String[]) m_ValueSet;

       return l_Set;
    }    
}
