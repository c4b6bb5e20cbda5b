package utilities;

import java.awt.event.MouseEvent;

/* 
*<TT><B><BR>
* This class is only for Debugging 
*</B></TT>
*/
public class Debugging {
   
/** global marker if this module
 * is used or not
 */
   public static final boolean DEBUGON = false;

/** another debug marker. 
 */
   public static final boolean DEBUG64 = false;

   public static final boolean DEBUG65b = false;


/** WA64_V1 workaround marker
*/
    public static final boolean WA64_V1 = false;

/** WA64_V2 workaround marker
*/
    public static final boolean WA64_V2 = true;



/** printDebugText (object, text)
*   to print Debugging information on Screen
*
*/
public static void printDebugText(Object p_Obj, String p_Text, int p_Prior) {

   int Prior=3;

   if (p_Prior < Prior) System.out.println(p_Obj.getClass().getName()+": "+p_Text);

}

public static String toHexadecimal(byte[] p_Array){

   String l_Str = "";

   for (byte t_Byte:p_Array ) {
       String t_Hex = Integer.toHexString(t_Byte & 0xFF);
       l_Str += ((t_Hex.length()==1)?" $0":" $") + t_Hex;
   }

   return l_Str;
}

public static void printMouseEvent(MouseEvent p_MEvent, String p_Src) {
   System.out.println(p_Src+": PopupTrigger="+p_MEvent.isPopupTrigger()+" : "+p_MEvent.paramString());
}

public static String getMouseEventID(MouseEvent p_MEvent) {

   String []  l_Ids = {"clicked", "pressed", "released", "moved", "entered", "exited", "dragged","weel" };
   int t_Idx = p_MEvent.getID()-MouseEvent.MOUSE_FIRST;


   return l_Ids[t_Idx];
}

// ---------------------------------------------------------
   static  int s_Tab = 0;
   public static void printTabText(String p_Text, boolean p_TabPlus){
      int t_Cnt = s_Tab;
      while(t_Cnt>0) {System.out.print(". "); t_Cnt--;}
      System.out.println(p_Text);
      s_Tab = s_Tab + ((p_TabPlus)?1:-1);
      if (s_Tab<0) s_Tab=0;
    }
}
