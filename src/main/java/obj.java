import java.awt.Rectangle;

//////////////////////////////////////////////////////////////////////
// icon container
//////////////////////////////////////////////////////////////////////
class obj {

  public static final int LINE = 1;
  int c;          // color index
  int x,y;        // loc
  String label;   // icon label
  boolean hilite;
  boolean update; // local flag for updating field
  boolean upsel=true;
  int shape;
  int width;
  int height;
  int menu;       // pulldown menu
  int joffset;
  /**
   * sel is left null by every constructor.
   */
  Rectangle sel;
  jicon j;
  
  /**
   * Only color, shape and position are set, so width, height, menu, label and icon keep their
   * defaults.
   */
  obj(int c0, int shape0, int x0, int y0) {
    // LINE:
    c = c0;
    x = x0;
    y = y0;
    shape = shape0;
  }
  
  obj(int c0, int x0, int y0, int shape0, int w, int h, 
      int m, String l, jicon icon, int joff) {
    c = c0;
    x = x0;
    y = y0;
    shape = shape0;
    width = w;
    height = h;
    menu = m;
    label = l;
    j=icon;
    joffset=joff;
  }

  // scaled copy; icon and offset are not carried over
  obj(obj lobj, float sc) {
    c = lobj.c;
    // only position scales; width and height keep their size
    x = (int)(lobj.x*sc);
    y = (int)(lobj.y*sc);
    shape = lobj.shape;
    width = lobj.width;
    height = lobj.height;
    menu = lobj.menu;
    label = lobj.label;
  }
                                                                                
}
