/*
 * Lays out and paints a tabbed item panel and the popups that describe a selected entry. The
 * constructor derives one cell size (wOneItem) and the sizes and positions of the frame, the inner
 * area, the money box and an optional right-hand info panel from the canvas size. It stores most
 * of these in static fields, so the last instance constructed sets the layout for every instance.
 * paintTab draws the background, the vertical tab strip, the frame and the panel.
 * paintPopupContent draws the caller-filled content fields (name, mContent, mPlusContent,
 * moreInfoconten, cmd): in the side panel when longwidth is positive, otherwise as a floating box
 * at xCon/yCon. update, through updateCMD, moves and fires the popup command that paintContent
 * positioned.
 */
package BraviVik;

import CLib.mFont;
import CLib.mGraphics;
import CLib.mImage;
import CLib.mSystem;
import CLib.mVector;

import GameObjects.Item;
import GameObjects.MainItem;
import GameObjects.PetItem;
import GameObjects.Player;

import GameScreen.GameScreen;
import GameScreen.LoginScreen;
import GameScreen.PaintInfoGameScreen;
import GameScreen.TabScreenNew;

import Main.GameCanvas;

import Model.AvMain;
import Model.InfocontenNew;
import Model.T;

public class MainTabNew extends AvMain
{
    /**
     * Tab kinds stored in typeTab; the value also picks the 16-pixel icon row in imgTab[3] inside
     * paintTab.
     */
    public static final byte
  
    TAB = 0,
    INFO = 1,
    MY_INFO = 2,
    SKILLS = 3,
    QUEST = 4,
    CHAT = 5,
    GOLD = 6,
    CONFIG = 7,
    SHOP = 8,
    CHEST = 9,//ruong db
    REBUILD = 10,// noi cat
    FUNCTION = 11,
    CLAN_INVENTORY =12,// kho cua phe
    PET_KEEPER=13,// nuoi pet
    IMFO_VANTIEU = 14,
    SELLITEM=15,
    INVEN_AND_STORE = 16;
    public static final byte OTHER_PLAYER_STORE = 17;
    /**
     * Shares the value 1 with INFO but belongs to a separate set of codes.
     */
    public static final byte EQUIP = 1;
    /**
     * Colour codes 0 to 8 match the switch cases in setTextColor and setTextColorName.
     */
    public static final byte COLOR_WHITE = 0;
    public static final byte COLOR_BLUE = 1;
    public static final byte COLOR_YELLOW = 2;
    public static final byte COLOR_VIOLET = 3;
    public static final byte COLOR_ORANGE = 4;
    public static final byte COLOR_GREEN = 5;
    public static final byte COLOR_RED = 6;
    public static final byte COLOR_BLACK = 7;
    public static final byte COLOR_GREY = 8;
    /**
     * On non-touch devices, paintTab draws the selection rectangle and moves the selected icon
     * only while this is 0.
     */
    public static byte Focus;
    
    /**
     * Highest typeTab that has an icon row; paintTab swaps any larger value for the painting
     * instance's own typeTab.
     */
    public static byte maxTypeTab=13;
    /**
     * Palette read by index: [0] for tab outlines and the dashed separator, [2] for the popup
     * fill, [3] for the focus rectangle and [10] for the popup's outer border.
     */
    public static int[] color={
            -5727870,
            -4543854,
            -477112,
            -1315861,
            -5859456,
            -3689060,
            -4807282,
            -9411756,
            -1845826,
            -5267575,
            -460632,
    };
    public static final byte INVENTORY=0;

    /**
     * Tallest popup height. The constructor sets it to the screen height minus two command bars,
     * and to hSmall - wOneItem - wOne5 on touch screens wider than 315.
     */
    public static int hMaxContent;
    
    /**
     * Number of 32-pixel background tiles needed to cover the canvas; the +1 covers a partial
     * tile.
     */
    public static int hbackground;
    public static int wbackground;
    
    /**
     * Size of the inner area, rounded down to whole cells.
     */
    public static int hblack;
    public static int wblack;

    /**
     * Defaults to 20. The constructor sets it to 26 on touch, 24 on non-touch screens at least 240
     * wide, and caps it at 24 when the height is under 240.
     */
    public static byte wOneItem=20; //ta do dai mot o theo Pixel
    public static byte wOne5; //mot phan nam do dai mot o
    /**
     * Top-left corner of the right info panel; longwidth is its width.
     */
    public static int xlongwidth;
    public static int ylongwidth;

    /**
     * Tiles and strips indexed by paintTab and the popups: 0 background, 1 frame and highlight, 2
     * inner area, 3 tab icons, 4 money icons, 12 info panel and popup.
     */
    public static mImage [] imgTab= new mImage[15];
    public static mImage img_arenaIcn;
    public static mImage img_pkIcn;
    public static mImage img_skIcn;
    /**
     * Zero means there is no side panel, so paintPopupContent uses the floating paintContent.
     */
    public static int longwidth=0;

    public static MainTabNew instance;
    public static int timeRequest=15;
    /**
     * Static and only ever set to true here, so it stays set for every later instance.
     */
    public static boolean is320 = false;
    
    /**
     * The single command of a popup; paintContent paints it and updateCMD moves and triggers it.
     */
    public iCommand cmd;
    iCommand cmdBack;
    mImage imgStarRebuild;
    public int colorName;
    public static int timePaintInfo;
    public String name;
    public String[] mContent;
    public int[] mPlusColor;
    public int[] mSubColor;
    public String[] mSubContent;
    public int[] mcolor;
    public byte typeTab;
    public int wContent;
    public int xCon, yCon; 
    int xBegin,yBegin;
    public boolean isClan = false;
     public boolean isPet = false;
    public String nameTab = "";
    public ListNew listContent=null;

  
    public boolean isSetpostCMD;
    public boolean isTabHopNguyenLieu;
    public boolean isUPgradeMedal;
    public boolean isCreate_medal = false;
    /**
     * Position of cmd recorded by the first paintContent; 0 in either coordinate means no position
     * yet.
     */
    public int xpos_cmd = 0, ypos_cmd = 0;
    /**
     * Painted in mPlusColor colours; when it is present, the moreInfoconten icons sit beside its
     * first line instead of taking a row of their own.
     */
    public String[] mPlusContent=null;// noi dung phu phia tren content
    
    /**
     * InfocontenNew entries painted as a row of material icons 15 pixels apart; setinfoContennew
     * appends to it and nothing here removes entries.
     */
    public mVector moreInfoconten=new mVector("MainTabNew moreInfoconten");
    /**
     * Width of the outer frame; like hSmall, it need not be a multiple of 32.
     */
    public int wSmall;
    public int hSmall;// ta do mang box that
    public int xTab, yTab;        
    /**
     * Number of whole 32-pixel tiles across and down the frame; paintTab loops 0..num inclusive
     * and snaps the last tile to the edge.
     */
    public int numWSmall;
    public int numHSmall;

    /**
     * Tile counts for the inner area, used the same way as numWSmall.
     */
    public int numWBlack;
    public int numHBlack;//ta do mang box ben trong +1
    /**
     * Top-left corner of the money box, which holds two lines at yMoney+3 and yMoney+18.
     */
    public int xMoney, yMoney;
    public int xChar, yChar;
    /**
     * The cell width plus its fifth, capped at one 32-pixel tile; 26+5 gives 31.
     */
    public int sizeFocus;
    
    /**
     * Creates the shared instance on the first call and returns the same object afterwards.
     */
    public static MainTabNew gI()   {
        if(instance==null) instance=new MainTabNew();
        return instance ;
    }
    
    public void init(){}

    @Override
    public void keypress(int keyCode){}

    /**
     * Computes all layout in a fixed order: cell size, cell counts, frame size, touch-width
     * overrides, tab position, inner area, money box and focus size. Later steps read values set
     * by earlier ones.
     */
    public MainTabNew(){
        if (GameCanvas.isTouch){
            wOneItem = 26;
        }
        else{
            if (GameCanvas.w >= 240){
                wOneItem = 24;
            }
        }
        // A wide cell on a short screen would leave too few rows, so the cell is kept at 24 pixels
        // or less.
        if (GameCanvas.h < 240 && wOneItem > 24){
            wOneItem = 24;
        }
        hMaxContent = GameCanvas.h - GameCanvas.hCommand*2;
        // Integer fifth of the cell: 26 gives 5, 24 and 20 give 4.
        wOne5 = (byte)(wOneItem/5);
        // For example, a 320-pixel width gives 10+1 = 11 tiles.
        wbackground = GameCanvas.w/32+1;
        hbackground = GameCanvas.h/32+1;
        // Number of cells across the screen, at most 9: width 240 with 24-pixel cells gives 10,
        // capped to 9.
        int cbox = (GameCanvas.w)/wOneItem;
        if (cbox > 9) cbox = 9;
        // Rows fit in four fifths of the height minus half a command bar; touch adds the half bar
        // back. Rows are capped at 8.
        int h5 = (GameCanvas.h/5)  * 4;
        h5 -= GameCanvas.hCommand/2;
        if(GameCanvas.isTouch) h5 += GameCanvas.hCommand/2;
        int rbox = h5 / wOneItem;
        if(rbox > 8) rbox = 8;
        
        // One cell column is taken by the tab strip. With cbox 9, wOneItem 24 and wOne5 4 the
        // width is 8*24-12 = 180.
        wSmall = (cbox-1)*wOneItem - wOne5*3;//do dai mang box that
        if (GameCanvas.isSmallScreen){
           wSmall += wOne5;
        }
        
        // Rows plus one fifth, made even: rbox 8, wOneItem 26 and wOne5 5 give 213, reduced to
        // 212.
        hSmall = rbox*wOneItem + wOne5;//chieu cao mang box that
        if(hSmall%2!=0) hSmall--;
      
        if(GameCanvas.isTouch){//cho dien thoai
            if (GameCanvas.w >= 380){//do rong man hinh >= 380
                longwidth=170;//do rong mang info
                timeRequest=5;
                hMaxContent= hSmall-wOneItem-wOne5;
                // Centres the tab strip, the cells and the 170-pixel panel together; the general
                // branch below recomputes xTab with the same formula.
                xTab = (GameCanvas.w-wOneItem*cbox-longwidth)/2;//lui sang ben phai
                xlongwidth=GameCanvas.w-xTab-longwidth;
                // yTab is still 0 here, so the panel starts one fifth of the way down, level with
                // the frame.
                ylongwidth=yTab+GameCanvas.h/5;
            }
            else if (GameCanvas.w > 315){ //do rong man hinh 320
                is320 = true;
                // Moves this login index from 1 to 2 only when it is 1.
                if(LoginScreen.indexInfoLogin == 1) LoginScreen.indexInfoLogin = 2;
                // Narrower screens get 8 cell columns, so the frame width is recomputed.
                cbox = 8;
                wSmall = (cbox-1)*wOneItem - wOne5*3;//do dai mang box that
                longwidth=130;//do rong mang info
                timeRequest=5;
                hMaxContent= hSmall-wOneItem-wOne5;
                xlongwidth=GameCanvas.w-xTab-longwidth+5;
                ylongwidth=yTab+GameCanvas.h/5;
            }
        }
        // In the 320 layout the tab strip starts 5 pixels off the left edge, and the panel starts
        // just after the frame and takes the rest of the width. With wOneItem 26 and wOne5 5:
        // wSmall = 167, xlongwidth = -5+167+26+10 = 198, longwidth = 122.
        if(is320){
            xTab = -5;
            xlongwidth = xTab + wSmall + wOneItem + wOne5*2;
            longwidth=GameCanvas.w-xlongwidth;
        }
        else
            xTab = (GameCanvas.w-cbox*wOneItem-longwidth)/2;
        yTab = 0;
        numWSmall = wSmall/32;
        numHSmall = hSmall/32;

        // The inner area keeps whole cells and one row fewer than the frame, leaving the frame's
        // top row for the title. hSmall 196 with 24-pixel cells gives (8-1)*24 = 168.
        wblack = (wSmall/wOneItem)*wOneItem;
        hblack = (hSmall/wOneItem-1)*wOneItem ;
        numWBlack = wblack/32;
        numHBlack = hblack/32;

        // Places the 72-pixel money box relative to the right edge and xTab; on touch it is
        // clamped to at least 112 pixels from the right edge.
        xMoney = GameCanvas.w - (xTab - 9) - 72;
        if(GameCanvas.isTouch && xMoney > GameCanvas.w - 112) xMoney = GameCanvas.w - 112;
        yMoney = 5;
        if(GameCanvas.isSmallScreen) yMoney = 2;
        xChar = 0;
        yChar = GameCanvas.h / 10 - 21;
        if(GameCanvas.isSmallScreen) yChar += 4;
		sizeFocus = wOne5+wOneItem;
        if(sizeFocus>32) {
			sizeFocus = 32;
		}
    }
    
     /**
      * Names that fit maxLength in the bold font are drawn on one line in the bold colour. Longer
      * names are split by getTextName into two lines, 6 pixels above and below ypaint, in the
      * regular font. The split is cached in nameCur/namePaint and redone only when the trimmed
      * name changes. Callers pass the midpoint as xpaint together with alignment 2.
      */
     public static void paintNameItem(mGraphics g, int xpaint, int ypaint, int maxLength, String name, int color){
        if(mFont.tahoma_7b_black.getWidth(name)<=maxLength)
            setTextColorName(color).drawString(g, name, xpaint, ypaint, 2,true);
        else{
            if(nameCur.compareTo(name.trim())!=0)
                getTextName(name);                  
            mFont font = setTextColor(color);
            font.drawString(g, namePaint[0], xpaint, ypaint-6, 2,true);
            font.drawString(g, namePaint[1], xpaint, ypaint+6, 2,true);                
        }
    }
    
    /**
     * Codes 20-29, 30-39 and 40-49 are reduced to their last digit, so 25 and 45 both give green.
     * Any result outside 0-8, including 10-19, falls to white.
     */
    public static mFont setTextColor(int color){
        switch(color>=20&&color<30?color-20:color>=30&&color<40?color-30:color>=40&&color<50?color-40:color){
            case 0:             
                return mFont.tahoma_7_white;
            case 1:
                return mFont.tahoma_7_blue;
            case 2:
                return mFont.tahoma_7_yellow;
            case 3:
                return mFont.tahoma_7_violet;
            case 4:
                return mFont.tahoma_7_orange;
            case 5:
                return mFont.tahoma_7_green;
            case 6:
                return mFont.tahoma_7_red;
            case 7:
                return mFont.tahoma_7_black;
            case 8:
                return mFont.tahoma_7_gray;
            default:
                return mFont.tahoma_7_white;         
        }          
    }
    /**
     * Bold counterpart of setTextColor, using the same folding of codes 20-49.
     */
    public static mFont setTextColorName(int color){
        switch(color>=20&&color<30?color-20:color>=30&&color<40?color-30:color>=40&&color<50?color-40:color){
            case 0:             
                return mFont.tahoma_7b_white;
            case 1:
                return mFont.tahoma_7b_blue;
            case 2:
                return mFont.tahoma_7b_yellow;
            case 3:
                return mFont.tahoma_7b_violet;
            case 4:
                return mFont.tahoma_7b_orange;
            case 5:
                return mFont.tahoma_7b_green;
            case 7:
                return mFont.tahoma_7b_black;
            case 8:
                return mFont.tahoma_7_gray;
            default:
                return mFont.tahoma_7b_white;           
        }          
    }

    /**
     * Always clears the sub camera. Only on touch devices does it also leave AllInfo, shopNpc or
     * foodPet for the screen recorded as lastScreen, falling back to the game screen.
     */
    public void backTab(){
        GameScreen.cameraSub.setAll(0, 0, 0, 0);
        if(GameCanvas.isTouch){
            if(GameCanvas.currentScreen == GameCanvas.AllInfo){
                // Returns to the game screen when lastScreen is null or is AllInfo or shopNpc, so
                // going back never moves from one of these two screens to the other.
                if(GameCanvas.AllInfo.lastScreen != null && GameCanvas.AllInfo.lastScreen != GameCanvas.AllInfo
                        && GameCanvas.AllInfo.lastScreen != GameCanvas.shopNpc)
                    GameCanvas.AllInfo.lastScreen.Show();
                else
                    GameCanvas.game.Show();
            }
            else if(GameCanvas.currentScreen == GameCanvas.shopNpc){
                if(GameCanvas.shopNpc.lastScreen != null && GameCanvas.shopNpc.lastScreen != GameCanvas.AllInfo
                        && GameCanvas.shopNpc.lastScreen != GameCanvas.shopNpc)
                    GameCanvas.shopNpc.lastScreen.Show();
                else
                    GameCanvas.game.Show();
            }
            else if(GameCanvas.currentScreen == GameCanvas.foodPet){
                if(GameCanvas.foodPet.lastScreen != null)
                    GameCanvas.foodPet.lastScreen.Show();
                else
                    GameCanvas.game.Show();
            }
        }
    }
    
     /**
      * Called every frame from update. Once paintContent has recorded a position, the command is
      * moved there with the fraButton frame.
      */
     public void updateCMD(){
        if (cmd!=null){
            if(xpos_cmd != 0 && ypos_cmd != 0) 
                cmd.setPos(xpos_cmd, ypos_cmd, PaintInfoGameScreen.fraButton, cmd.caption);
           if(!GameCanvas.isTouch){
                if (GameCanvas.keyMyPressed[5])
                {
                    // The key flag is cleared before perform, so one press fires the command once
                    // rather than every frame.
                    GameCanvas.keyMyPressed[5] = false;
                    cmd.perform();
                } 
            }else{
                cmd.updatePointer();
            }
        }
    }

    public void setYCon(MainItem i){}

    /**
     * Places commands along the bottom of the right info panel, where panelY is the panel's bottom
     * edge. One command is centred, two sit at one quarter and three quarters of the width, and
     * more fill two columns of rows. The 320 layout uses fraButton2 with offsets of 10 and 22
     * pixels; other layouts use no frame with offsets of 15 and 30.
     */
    public void setPosCmd(mVector cmd){        
        if(cmd == null ) return;
        int cmdSize = cmd.size();
        if(cmdSize==0) return;  
       int panelY = ylongwidth + hSmall;
        int panelX = xlongwidth;
         if (cmdSize == 1)
            {
            if(is320)((iCommand)cmd.elementAt(0)).setPos(panelX + longwidth / 2, panelY -10, PaintInfoGameScreen.fraButton2, ((iCommand)cmd.elementAt(0)).caption);
            else ((iCommand)cmd.elementAt(0)).setPos(panelX + longwidth / 2, panelY - 15, null, ((iCommand)cmd.elementAt(0)).caption);
        }
        else if (cmdSize == 2)
        {
            if(is320)((iCommand)cmd.elementAt(0)).setPos(panelX + (longwidth / 4), panelY -10, PaintInfoGameScreen.fraButton2, ((iCommand)cmd.elementAt(0)).caption);
            else ((iCommand)cmd.elementAt(0)).setPos(panelX + (longwidth / 4), panelY -15, null, ((iCommand)cmd.elementAt(0)).caption);
            if(is320)((iCommand)cmd.elementAt(1)).setPos(panelX + (longwidth / 4 * 3 + 2), panelY - 10, PaintInfoGameScreen.fraButton2, ((iCommand)cmd.elementAt(1)).caption);
            else ((iCommand)cmd.elementAt(1)).setPos(panelX + (longwidth / 4 * 3 + 2), panelY - 15, null, ((iCommand)cmd.elementAt(1)).caption);
        }else{
        // The block is lifted by (n-1)/2 rows. With 5 commands in the normal layout, rows start at
        // panelY-75: indices 0 and 1 at -75, 2 and 3 at -45, and 4 at -15.
        for (int i = 0; i < cmdSize; i++) {

            // When the count is odd, the last command takes a row alone, centred.
            if (i == cmdSize - 1 && cmdSize % 2 == 1) {
                if(is320)((iCommand) cmd.elementAt(i)).setPos(panelX + longwidth / 2, panelY -10 - (cmdSize - 1) / 2 * 22 + i / 2 * 22, PaintInfoGameScreen.fraButton2, ((iCommand) cmd.elementAt(i)).caption);
                else ((iCommand) cmd.elementAt(i)).setPos(panelX + longwidth / 2, panelY - 15 - (cmdSize - 1) / 2 * 30 + i / 2 * 30, null, ((iCommand) cmd.elementAt(i)).caption);
                continue;
            }
            if(is320)((iCommand) cmd.elementAt(i)).setPos(panelX + (longwidth / 4) + i % 2 * (longwidth / 2 + 2), panelY -10 - (cmdSize - 1) / 2 * 22 + i / 2 * 22, PaintInfoGameScreen.fraButton2, ((iCommand) cmd.elementAt(i)).caption);
            else ((iCommand) cmd.elementAt(i)).setPos(panelX + (longwidth / 4) + i % 2 * (longwidth / 2 + 2), panelY - 15 - (cmdSize - 1) / 2 * 30 + i / 2 * 30, null, ((iCommand) cmd.elementAt(i)).caption);
        }
        }
    }


    public void setPaintInfo(){
        
    }
    
    public void setNameCmd(String nameCmd){
        
    }
    
    /**
     * Adds one icon entry to the end of moreInfoconten; entries are painted in insertion order.
     */
    public void setinfoContennew(int id, int type){
        InfocontenNew in=new InfocontenNew(id, type);
        moreInfoconten.addElement(in);
        }
    
    /**
     * Flat fills used instead of tiles when lowGraphic is set: 0 the full screen, 1 the money box,
     * frame and selected tab, 2 the inner area, 4 the panel and popups.
     */
    static int[] colorLow={
        -2701394,
        -6517641,
        -9411756,
        -7832985,
        -11844807
    };
    
    /**
     * color must be 0 to 4, the length of colorLow.
     */
    public static void paintRectLowGraphic(mGraphics g, int x, int y, int w, int h, int color){
        g.setColor(colorLow[color]);
        g.fillRect(x, y, w, h,false);    
    }
    /**
     * Cache shared by all instances: the last name that was split, and its two lines.
     */
    static String nameCur="";
    static String[] namePaint=new String[2];

    /**
     * Splits the trimmed name at spaces. Words 0 to n/2 inclusive go on the first line and the
     * rest on the second. "Ancient Iron Long Sword" (n=4) gives "Ancient Iron Long" and "Sword". A
     * two-word name keeps both words on the first line and leaves the second line empty.
     */
    public static void getTextName(String s){
        nameCur=s.trim();
        namePaint=new String[2];
            for(int i=0;i<namePaint.length;i++)
                namePaint[i]="";
        String[] temp=mFont.split(nameCur," ");
        for(int i=0;i<temp.length;i++){
            // A space follows each first-line word except the last, word n/2.
            if(i<=temp.length/2){
                namePaint[0]+=temp[i];
                if(i<temp.length/2) namePaint[0]+=" ";
            }
            else {
                namePaint[1]+=temp[i];
                // Adds spaces only between words, so the second line has no trailing space.
                if(i<temp.length-1) namePaint[1]+=" ";
            }
        }    
    }
    /**
     * Paints in this order: background, money box, frame border, title, player info, money,
     * selected-tab highlight, tab icons, inner area, right panel and separator. Each element of
     * menuTab must be a MainTabNew, since it is cast to read typeTab.
     */
    public void paintTab(mGraphics g,String nameTab, int menuSelect,mVector menuTab,boolean isclan){
        int sizeBox = menuTab.size();
        if(GameCanvas.lowGraphic){
             paintRectLowGraphic(g, 0, 0, GameCanvas.w, GameCanvas.h, 0);
             paintRectLowGraphic(g, xMoney, yMoney, 66, 32, 1);
             paintRectLowGraphic(g, xTab + wOneItem + wOne5 * 2, yTab + GameCanvas.h/5, wSmall, hSmall, 1);
        }else{
        for(int i = 0; i < wbackground; i++){
            for(int j = 0; j < hbackground; j++){
             g.drawImage(imgTab[0], i*32 , j*32, 0, false);
            }
        }
        // Three tiles 22 pixels apart make the box about 66 pixels wide, the same width as the
        // low-graphics fill.
        for(int i = 0; i < 3; i++)
         g.drawImage(imgTab[1], (i*22)+xMoney, yMoney, 0, false);
        // Draws only border tiles. The last column and row are pulled back to wSmall-32 and
        // hSmall-32, so the frame ends exactly at its size: wSmall 180 puts tiles at 0..128 and
        // the last at 148.
        for(int i = 0; i <= numWSmall; i++){
            for(int j = 0; j <= numHSmall; j++){
                    if(i == 0 || i == numWSmall || j == numHSmall || j == 0){
                        if(i == numWSmall){
                            if(j == numHSmall)
                            g.drawImage(imgTab[1], (xTab + wOneItem + wOne5*2)+wSmall - 32, (yTab + GameCanvas.h/5) + hSmall - 32, 0,false);
                            else
                            g.drawImage(imgTab[1], (xTab + wOneItem + wOne5*2)+wSmall - 32, (yTab + GameCanvas.h/5) + j * 32, 0, false);
                        }
                        else if(j == numHSmall) {
                            g.drawImage(imgTab[1], (xTab + wOneItem + wOne5*2) + i * 32, (yTab + GameCanvas.h/5) + hSmall - 32, 0, false);
                        }
                        else{
                            g.drawImage(imgTab[1], (xTab + wOneItem + wOne5*2) + i * 32, (yTab + GameCanvas.h/5) + j * 32, 0, false);
                        }   
                    }

            }
        }
        }
        
        // Title centred in the frame's top cell row.
        Font3dWhite(g,nameTab,(xTab + wOneItem + wOne5*2)+wSmall/2,(yTab + GameCanvas.h/5) + wOneItem/2 - 6,2);
        // Small screens draw the player info with the black font.
        GameScreen.infoGame.paintInfoPlayer(g, 0, 0, !GameCanvas.isSmallScreen, (GameCanvas.isSmallScreen ? mFont.tahoma_7_black : mFont.tahoma_7_white));
        // Two 14-pixel icons from rows 0 and 14 of imgTab[4], beside the two money lines.
        g.drawRegion(imgTab[4], 0, 0, 14, 14, 0,xMoney+4 , yMoney+2, 0,false);
        g.drawRegion(imgTab[4], 0, 14, 14, 14, 0,xMoney+4 , yMoney + 17, 0,false);
        // Clan tabs show the clan's coin and gold plus an event frame; the amounts are skipped
        // when the player has no clan.
        if(isclan){
            PaintInfoGameScreen.fraEvent.drawFrame(10,xMoney-12,yMoney + 10, 0, 3, g);
            if(GameScreen.player.myClan != null){
            mFont.tahoma_7_white.drawString(g,MainItem.getDotNumber(GameScreen.player.myClan.coin),xMoney+19,yMoney+3,0,false);
            mFont.tahoma_7_white.drawString(g,MainItem.getDotNumber(GameScreen.player.myClan.gold),xMoney+19,yMoney+18,0,false);
            }
        }else{
            mFont.tahoma_7_white.drawString(g,MainItem.getDotNumber(GameScreen.player.coin),xMoney+19,yMoney+3,0,false);
            mFont.tahoma_7_white.drawString(g,MainItem.getDotNumber(GameScreen.player.gold),xMoney+19,yMoney+18,0,false);
        }
        // The selected tab cell is wOneItem+wOne5 wide. A tile region wider than 32 is drawn in
        // two pieces, the cell and then its fifth.
        if (GameCanvas.lowGraphic){
                paintRectLowGraphic(g,xTab + wOne5,yTab + GameCanvas.h/5 + (wOneItem*menuSelect),wOneItem + wOne5,wOneItem,1);
        }else{
            if((wOneItem+wOne5)>32){
            g.drawRegion(imgTab[1], 0, 0, (int)wOneItem, (int)wOneItem, 0, xTab + wOne5, yTab + GameCanvas.h/5 + wOneItem*(menuSelect), 0,false);
            g.drawRegion(imgTab[1], 0, 0, (int)wOne5, (int)wOneItem, 0, xTab + wOne5 + wOneItem, yTab + GameCanvas.h/5 + wOneItem*(menuSelect), 0,false);
            }else
                g.drawRegion(imgTab[1], 0, 0, (int)wOneItem+wOne5, (int)wOneItem, 0, xTab + wOne5, yTab + GameCanvas.h/5 + wOneItem*menuSelect, 0,false);
        }
        
    //begin paint box menu
        if(!GameCanvas.isTouch){
			// The keyboard focus outline is drawn only on non-touch devices while the tab strip
			// has focus.
			if(Focus == 0){
            g.setColor(color[3]);
            g.drawRect(xTab + wOne5 + 1,(yTab + GameCanvas.h/5) + wOneItem*menuSelect + 1, wOneItem+ wOne5 - 3, wOneItem - 5,false);
			}
        }
        g.setColor(color[0]);
        // Unselected tabs get an outline. The selected one has no outline, and its icon shifts by
        // (gameTick/2)%3-1: tick 4 gives +1, tick 6 gives -1.
        for (int i = 0; i < sizeBox; i++) {
                
            MainTabNew m = (MainTabNew)menuTab.elementAt(i);
            int addXsize=0;
            if(i!=menuSelect)
                g.drawRect(xTab + wOne5,yTab + GameCanvas.h/5 + (wOneItem*i),wOneItem + wOne5,wOneItem,false);
            else if(Focus==0||GameCanvas.isTouch)
                addXsize=(GameCanvas.gameTick/2)%3-1;
            
            // Out-of-range kinds use the painting instance's own typeTab as the icon row.
            byte typetab=m.typeTab;
            if(typetab>maxTypeTab) typetab=typeTab;
            
           
            
            g.drawRegion(imgTab[3], 0, typetab*16, 16, 16, 0, xTab + wOne5 + wOne5/2 + wOneItem/2 +addXsize, yTab + GameCanvas.h/5 + wOneItem/2 + wOneItem*i, 3,false);
            // A blinking badge alternates every 4 ticks: frames 0 and 1 on MY_INFO while potential
            // points remain, frames 2 and 3 on SKILLS while skill points remain.
            if(m.typeTab == MY_INFO && Player.diemTiemNang > 0){
                int index=(GameCanvas.gameTick/4)%2;
                PaintInfoGameScreen.fralevelup.drawFrame(index, xTab + wOne5 + wOne5/2 +  wOneItem + addXsize - 4, yTab + GameCanvas.h/5 + wOneItem + wOneItem*i - 6, 0, 3, g);
            }
            else if(m.typeTab == SKILLS && Player.diemKyNang > 0){
                int index=2+(GameCanvas.gameTick/4)%2;
                PaintInfoGameScreen.fralevelup.drawFrame(index, xTab + wOne5 + wOne5/2 +  wOneItem + addXsize - 4, yTab + GameCanvas.h/5 + wOneItem + wOneItem*i - 6, 0, 3, g);
            }
        }//end paint box menu

        // The inner area starts one cell below the frame top and one fifth further right. Its last
        // tiles are snapped to wblack and hblack like the frame's.
        if (GameCanvas.lowGraphic){
            paintRectLowGraphic(g, xTab + wOneItem + wOne5 * 3, yTab + GameCanvas.h/5 + wOneItem, wblack, hblack, 2);
        }else{
        
            for(int i = 0; i <= numWBlack; i++){ // begin painfPaint box
                for(int j = 0; j <= numHBlack; j++){
                    if(i == numWBlack){
                        if(j == numHBlack)
                        g.drawImage(imgTab[2], (xTab + wOneItem + wOne5*3) + wblack - 32, (yTab + GameCanvas.h/5) + wOneItem + hblack - 32, 0, false);
                        else
                        g.drawImage(imgTab[2], (xTab + wOneItem + wOne5*3) + wblack - 32, (yTab + GameCanvas.h/5) + wOneItem + j * 32, 0, false);
                    }
                    else if(j == numHBlack) {
                        g.drawImage(imgTab[2], (xTab + wOneItem + wOne5 * 3) + i * 32, (yTab + GameCanvas.h/5) + wOneItem + hblack - 32, 0, false);
                    }
                    else{
                        g.drawImage(imgTab[2], (xTab + wOneItem + wOne5 *3) + i * 32, (yTab + GameCanvas.h/5) + wOneItem + j * 32, 0, false);
                    }
                }
            } //end paint box

         }
        // The side panel is tiled entirely, not only at its border, and only when it exists.
        if(longwidth>0){
        GameCanvas.resetTrans(g);
        if(GameCanvas.lowGraphic){
            paintRectLowGraphic(g, xlongwidth, ylongwidth, longwidth, hSmall, 4); // image 12's colour, as in AvMain.paintDialog
        }else{
            for(int i = 0; i <= longwidth/32; i++){ // begin painfPaint box
                for(int j = 0; j <= hSmall/32; j++){
                    if(i == longwidth/32){
                        if(j == hSmall/32)
                        g.drawImage(imgTab[12], (xlongwidth)+longwidth - 32, (ylongwidth) + hSmall - 32, 0, false);
                        else
                        g.drawImage(imgTab[12], (xlongwidth)+longwidth - 32, (ylongwidth) + j * 32, 0, false);
                    }
                    else if(j == hSmall/32) {
                        g.drawImage(imgTab[12], (xlongwidth) + i * 32, (ylongwidth) + hSmall - 32, 0, false);
                    }
                    else{
                        g.drawImage(imgTab[12], (xlongwidth) + i * 32, (ylongwidth) + j * 32, 0, false);
                    }
                }
            }
        }
           
        }
        // A dashed line of 4-pixel dashes every 6 pixels, one cell below the panel top, drawn in
        // the colour set last. With no panel it draws nothing.
        for(int i=xlongwidth;i<xlongwidth+longwidth;i+=6){
            g.fillRect(i, ylongwidth+wOneItem, 4,1,false);
         }        
    }
    
     /**
      * Previews the player's hair with the given head, centred horizontally near the top.
      */
     public void paintHairShop(mGraphics g, int head){
        GameCanvas.resetTrans(g);
        Player player = GameScreen.player;
        player.paintShowHairPlayer(g, GameCanvas.hw, GameCanvas.h/10 + 15, head);
    }
    
    /**
     * Popups go into the side panel when one exists; otherwise they float.
     */
    public void paintPopupContent(mGraphics g,boolean isBack){
        if(longwidth>0)
            paintContentNew(g, isBack);
        else
            paintContent(g, isBack);
    }
    
    /**
     * Floating popup. Its height counts rows: the mContent lines (1 if null), plus the
     * mPlusContent lines, plus one icon row when there are icons but no plus lines. hPopup =
     * (rows+1)*hText+8, capped at hMaxContent. For example, 5+2 rows with hText 12 give 104.
     */
    public void paintContent(mGraphics g,boolean isBack){
        TabScreenNew.timeRepaint = 10;
        // The full-screen clip is set and saved for the frame tiles, then restored before the
        // tighter content clip.
        g.setClip(-g.getTranslateX(), -g.getTranslateY(), GameCanvas.w, GameCanvas.h);
        mGraphics.resetTransAndroid(g);
        g.saveCanvas();
        g.ClipRec(-g.getTranslateX(), -g.getTranslateY(), GameCanvas.w, GameCanvas.h);
        // tinh toan chieu cao khung noi dung
        int temp = 1;
        if (mContent != null){
            temp = mContent.length;
        }
        if (mPlusContent != null){
            temp += mPlusContent.length;
        }
        if (moreInfoconten != null){
            if(moreInfoconten.size() > 0){
                if(mPlusContent == null) temp +=1;
            } 
        }
        int hPopup = (temp + 1) * GameCanvas.hText + 8;

        if (hPopup > MainTabNew.hMaxContent) hPopup= MainTabNew.hMaxContent;
        
        //*************** kiem tra xe sang ben phai
        if (xCon+wContent > GameCanvas.w) xCon = (GameCanvas.w/2 - wContent/2);
        // Above, xCon is re-centred and written back to the field when the box would pass the
        // right edge.
        int ycont=yCon; int hcont=hPopup;

        // A 1-pixel border in color[10], then the fill in color[2], then tiles on top unless
        // lowGraphic is set.
        g.setColor(color[10]);
        g.fillRect(xCon-1,ycont-1,wContent+2, hcont+2, true);
        g.setColor(color[2]);
        g.fillRect(xCon,ycont,wContent+1, hcont+1, true);
        // paint box
        if (GameCanvas.lowGraphic){
            paintRectLowGraphic(g, xCon, ycont, wContent, hcont, 4);
        }else{
            int wiCon=wContent/32, hiCon=hcont/32;
            for(int i = 0; i <= wiCon; i++){ // begin painfPaint box
                for(int j = 0; j <= hiCon; j++){
                    if(i == wiCon){
                        if(j == hiCon)
                        g.drawImage(imgTab[12], xCon + wContent - 32, ycont+hcont - 32, 0, true);
                        else
                        g.drawImage(imgTab[12], xCon +wContent - 32, ycont+(j * 32), 0, true);
                    }
                    else if(j == hiCon) {
                        g.drawImage(imgTab[12], xCon +i * 32, ycont+hcont - 32, 0, true);
                    }
                    else{
                        g.drawImage(imgTab[12], xCon +(i * 32), ycont + (j * 32), 0, true);
                    }
                }
            }
        }// end box 

        g.restoreCanvas();

        // Text is clipped 1 pixel inside the frame.
        g.setClip(xCon+1, ycont+1, wContent-2, hcont-2);
        if (!isBack)
        {
            // The name sits at the top; on J2ME it drops to 6 pixels when there are no content
            // lines.
            if (name != null){
                int cYY = 2;
                if (mContent == null){
                    if (mSystem.isj2me) {
                        cYY = 6;
                    }
                }
                paintNameItem(g, xCon + wContent / 2, ycont + cYY, wContent, name, this.colorName);
               
            }
        }
              
        g.saveCanvas();
        // The saved clip starts 13 pixels lower to leave the name row out.
        g.ClipRec(xCon+1, ycont+1+13, wContent-2, hcont-2-13);
        if (!isBack)
        {
            // A scrolling list clips below the first text row and shifts the content up by its
            // scroll offset cmx. resetTransAndroid and restoreCanvas at the end undo this.
            if (listContent!=null){
                g.setClip(xCon, GameCanvas.hText+ycont, wContent, MainTabNew.hMaxContent- GameCanvas.hText - 20);
                g.translate(0, -listContent.cmx);
            }
        }
        int cY = ycont;

        // Each plus line is one row lower; mPlusColor needs an entry for each line.
        if(mPlusContent != null){
            for (int i = 0; i < mPlusContent.length; i++) {
                cY += GameCanvas.hText;
                setTextColor(mPlusColor[i]).drawString(g, mPlusContent[i], xCon + 4, cY + 2, 0,true);
            }
        }
        // ymi is the base row for icons and content. Icons without plus lines take a row of their
        // own.
        int xmi=xCon + 4; int ymi=cY;
        if(mPlusContent == null) {
            if (moreInfoconten != null){
                if(moreInfoconten.size() > 0){
                    cY += GameCanvas.hText;
                    ymi=cY;
                }
            }
        }
        // With plus lines, icons start after the first plus line, estimated at 5 pixels per
        // character: "Upgrade" puts the first icon at xmi+38 and the next at +53. Without plus
        // lines they start at xmi+16.
        for(int i = 0; i < moreInfoconten.size(); i++){
            InfocontenNew c =(InfocontenNew)moreInfoconten.elementAt(i);
            if(c != null){
              if(mPlusContent != null)
                   Item.eff_UpLv.paintUpgradeEffect(xmi + 3 + (mPlusContent[0].length()*5) + i * 15, ymi - GameCanvas.hText/2  + (mPlusContent.length==1?GameCanvas.hText:0), 13, 13, g, 0);
              else 
                    Item.eff_UpLv.paintUpgradeEffect(xmi + 16 + i * 15, ymi+GameCanvas.hText - 8, 13, 13, g, 0);
              
               if (c.idimage != -1){
                   MainItem g2d = Item.getMaterial(c.idimage);
                   if (g2d != null){
                       if(mPlusContent == null|| mPlusContent[0] == null) 
                            g2d.paintItem_not_num(g, xmi + 16 + i * 15, ymi+GameCanvas.hText + 1 - 8, 21, 1, 0);
                       else
                            g2d.paintItem_not_num(g, xmi + 3 + (mPlusContent[0].length()*5) + i * 15 + 1, (ymi- GameCanvas.hText/2 + 1) + (mPlusContent.length==1?GameCanvas.hText:0), 21, 1, 0);
                   }
                   else {
                       // When the material is not loaded, put_Material is asked for it and
                       // getMaterial is tried again on the next paint.
                       Item.put_Material(c.idimage);
                   }
                }
            }
        }
        // Line i is drawn at ymi+2+hText*(i+1). mcolor, mSubContent and mSubColor are indexed in
        // step with mContent, and sub text starts 5 pixels after the main text.
        if (mContent != null){
            for (int i = 0; i < mContent.length; i++){
                if (mContent[i] != null){
                    mFont fontcolor = null;
                    if(mcolor != null) fontcolor = setTextColor(mcolor[i]);
                    else fontcolor = mFont.tahoma_7_white;
                    fontcolor.drawString(g, mContent[i], xCon + 4, ymi + 2 + GameCanvas.hText * (i+1), 0,true);
                    if (mSubContent != null){
                        int xSub =    fontcolor.getWidth(mContent[i]) + 5;
                        setTextColor(mSubColor[i]).drawString(g, mSubContent[i], xCon + xSub + 4, ymi + 2 + GameCanvas.hText * (i+1), 0,true);
                    }
                }
            }
        }else{
            // Without content lines the name is drawn in the content area instead; isBack uses a
            // quarter-row offset.
            if (!isBack){
                if (name != null){
                    int cYY = 2;
                    if (mContent == null){
                        if (mSystem.isj2me) {
                            cYY = 6;
                        }
                    }
                    paintNameItem(g, xCon + wContent / 2, ymi + cYY, wContent, name, this.colorName);
                    
                }
            }
            else {
                if (name != null){
                    int cYY = GameCanvas.hText/4;
                    paintNameItem(g, xCon + wContent / 2,  ymi + cYY, wContent, name, this.colorName);                   
                }
            }
        }


        // The command's horizontal centre is at the popup's right edge, its bottom at the popup's
        // bottom. The first position is kept for updateCMD.
        if (cmd != null) {
            int xsubcmd=cmd.wButtonCmd;
            xsubcmd=xsubcmd/2;
            cmd.paint(g, xCon + wContent-xsubcmd, ymi + hPopup - cmd.hButtonCmd);
            if(xpos_cmd == 0 || ypos_cmd == 0){
                xpos_cmd = xCon + wContent - xsubcmd;
                ypos_cmd = ymi + hPopup - cmd.hButtonCmd;
            } 
        }        
        // Undoes the list translation, the saved clip and the drawing offset in reverse order of
        // setup.
        mGraphics.resetTransAndroid(g);
        g.restoreCanvas();
        g.endClip();
        GameCanvas.resetTrans(g);
    }

    @Override
    public void update(){
        updateCMD();
    }

    /**
     * Side-panel version of paintContent. Content is drawn inside the fixed panel at
     * xlongwidth/ylongwidth with no height calculation, clipped to the panel 1 pixel inside its
     * border.
     */
    public void paintContentNew(mGraphics g, boolean isBack){
        TabScreenNew.timeRepaint = 10;
        GameCanvas.resetTrans(g);
        int cXLong=xlongwidth;int ycXlong=ylongwidth;
        // vung clip mac dinh cua khung info
        int xClip=cXLong+1, yClip=ycXlong+1, wClip=longwidth-2, hClip=hSmall-2;
        boolean temp=false;
        // The name is centred in the panel's first cell row. With a list, the clip starts below
        // that row, takes hMaxContent for its height, and is scrolled by cmx.
        if (!isBack){
            paintNameItem(g, cXLong + (longwidth / 2), (ycXlong + wOneItem/2) -5, longwidth, name, colorName);
            if (listContent!=null){
                g.setClip(cXLong, ycXlong+wOneItem+2, longwidth, hMaxContent-wOneItem-2);
                wClip=longwidth;
                hClip=hMaxContent-wOneItem-2;
                yClip=ycXlong+wOneItem+2;
                xClip=cXLong;
                temp=true;
            }
            // Moves text below the dashed separator. With wOneItem 26 and hText 12 the start drops
            // 17 pixels, so the first line lands 31 pixels down, past the dash at 26.
            ycXlong+=wOneItem-GameCanvas.hText+GameCanvas.hText/4;
        }

        // The clip is applied through both setClip and the saved ClipRec region.
        g.setClip(xClip, yClip, wClip, hClip);
        g.saveCanvas();
        g.ClipRec(xClip, yClip, wClip, hClip);
        if (temp){
            g.translate(0, -listContent.cmx);
        }
        int cY=ycXlong;
        if(mPlusContent != null){
            for (int i = 0; i < mPlusContent.length; i++) {
                cY += GameCanvas.hText;
                setTextColor(mPlusColor[i]).drawString(g, mPlusContent[i], cXLong + 4, cY + 2, 0,true);
            }
        }
        int xmi=cXLong + 4; int ymi=cY;
        if(mPlusContent == null) {
            if (moreInfoconten != null){
                if(moreInfoconten.size() > 0){
                    cY += GameCanvas.hText;
                    ymi=cY;
                }
            }
        }        		
        // Icons are placed with the same rules as in paintContent.
        for(int i = 0; i < moreInfoconten.size(); i++){
            InfocontenNew c =(InfocontenNew)moreInfoconten.elementAt(i);
            if(c != null){
              if(mPlusColor != null){
                   Item.eff_UpLv.paintUpgradeEffect(xmi + 3 + (mPlusContent[0].length()*5) + i * 15, ymi - GameCanvas.hText/2  + (mPlusContent.length==1?GameCanvas.hText:0), 13, 13, g, 0);
              }else{
                   Item.eff_UpLv.paintUpgradeEffect(xmi + 16 + i * 15, ymi - GameCanvas.hText/2 + GameCanvas.hText, 13, 13, g, 0);
              }
               if (c.idimage != -1){
                   MainItem g2d = Item.getMaterial(c.idimage);
                   if (g2d != null){
                       if(mPlusContent == null|| mPlusContent[0] == null){
                            g2d.paintItem_not_num(g, xmi + 16 + i * 15, ymi- GameCanvas.hText/2 + GameCanvas.hText + 1, 21, 1, 0);
                       }else{
                            g2d.paintItem_not_num(g, xmi + 3 + (mPlusContent[0].length()*5) + i * 15 + 1, (ymi- GameCanvas.hText/2 + 1) + (mPlusContent.length==1?GameCanvas.hText:0), 21, 1, 0);
                       }
                   }
                   else {
                       Item.put_Material(c.idimage);
                   }
                }
            }
        }
        // A pet tab with MsgDialog.pet set shows that pet's statistics instead of mContent, but
        // mContent must still be non-null to reach this branch.
        if (mContent != null){
            PetItem pi = MsgDialog.pet;
            if (!isPet || pi == null){
                for (int i = 0; i < mContent.length; i++){
                    if (mContent[i] != null){
                        mFont fontcolor = null;
                        if(mcolor != null) fontcolor = setTextColor(mcolor[i]);
                        else fontcolor = mFont.tahoma_7_white;
                        fontcolor.drawString(g, mContent[i], cXLong + 4, ymi + 2 + GameCanvas.hText * (i+1), 0,true);
                        if (mSubContent != null){
                            int xSub =    fontcolor.getWidth(mContent[i]) + 5;
                            setTextColor(mSubColor[i]).drawString(g, mSubContent[i], xSub + cXLong + 4, ymi + 2 + GameCanvas.hText * (i+1), 0,true);
                        }
                    }
                }
            }else{
                ymi += GameCanvas.hText;
                // Experience is shown with one decimal: 457 gives "45,7%".
                mFont.tahoma_7_white.drawString(g, T.level+pi.LvItem+" + " + (pi.experience/10)+ ","+(pi.experience%10) +"%", cXLong + 4, ymi + 2, 0,true);
                ymi += GameCanvas.hText;
                // age is split by 24: age 50 gives h 2 and d 2, shown as "2d 2h".
                int h = pi.age / 24;
                int d = pi.age % 24;
                // timeDefaultItemFashion minus the elapsed milliseconds in minutes; the red line
                // appears only while the result is positive.
                int min = (int)(pi.timeDefaultItemFashion - pi.getTimeItemFashion()/60000L);
                if(min > 0){
                    mFont.tahoma_7_red.drawString(g, T.sudungsau+" " + PaintInfoGameScreen.getStringTime(min), cXLong + 4, ymi + 2, 0,true);
                    ymi += GameCanvas.hText;
                }
                mFont.tahoma_7_white.drawString(g, T.tuoi+h+"d "+d+"h", cXLong + 4, ymi + 2, 0,true);
                ymi += GameCanvas.hText;
				// The attack line is drawn only when petAttack exists, but the row advances either
				// way.
				if(pi.petAttack != null){
					setTextColor(Item.colorInfoItem[pi.petAttack.id]).drawString(g, Item.nameInfoItem[pi.petAttack.id] +": " +pi.petAttack.value+"-"+pi.petAttack.maxDam, cXLong + 4, ymi + 2, 0,true);
				}
				ymi += GameCanvas.hText;
                mFont.tahoma_7_white.drawString(g,T.choan+": " + pi.growpoint+"/"+pi.maxgrow, cXLong + 4, ymi + 2, 0,true);
                ymi += GameCanvas.hText;
                // One line per name in T.mKynangPet, with the pet's mvaluetiemnang read at the
                // same index.
                for(int j = 0; j < T.mKynangPet.length; j++){
                    mFont.tahoma_7_white.drawString(g,T.mKynangPet[j] +": " + pi.mvaluetiemnang[j]+"/"+pi.maxtiemnang, cXLong + 4, ymi + 2, 0,true);
                    ymi += GameCanvas.hText;
                }
                // Only info entries with id above 6 are listed; getPercent formats each value
                // using the isPercentInfoItem flag for that id.
                for(int j = 0; j < pi.mInfo.length; j++){
                    if(pi.mInfo[j].id > 6){
                        String s = Item.nameInfoItem[pi.mInfo[j].id] +": ";
                        s += MainItem.getPercent(PetItem.isPercentInfoItem[pi.mInfo[j].id], pi.mInfo[j].value);
                        setTextColor(Item.colorInfoItem[pi.mInfo[j].id]).drawString(g, s, cXLong + 4, ymi + 2, 0,true);
                        ymi += GameCanvas.hText;
                    }
                }
            }
        }else{
            // With no content and isBack set, only the name is drawn, centred in bold white.
            if (isBack){
                mFont.tahoma_7b_white.drawString(g, name, cXLong + (longwidth / 2), (ymi + wOneItem/2) - 5, 2,true);
            }
        }      
        // Same teardown as paintContent.
        mGraphics.resetTransAndroid(g);
        g.restoreCanvas();
        g.endClip();
        GameCanvas.resetTrans(g);
    }
	
}
