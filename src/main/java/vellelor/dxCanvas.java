/*
 * Base canvas that stores the controller and screen size and computes a centred working area
 * (myWidth by myHeight). Subclasses draw inside that area and supply run for their repaint thread.
 */
package vellelor;

import javax.microedition.lcdui.Canvas;

public abstract class dxCanvas extends Canvas implements Runnable {
    protected dxControler dxctrl;
    protected int scrWidth;
    protected int scrHeight;
    //X坐标相对于屏幕宽度需要的居中补助
    protected int myLeft;
    //Y坐标相对于屏幕高度需要的居中补助
    protected int myTop;
    //X坐标相对于屏幕宽度右边需要的居中补助
    protected int myRight;
    //Y坐标相对于屏幕高度底边需要的居中补助
    protected int myBottom;
    //子类实现坐标有效范围的宽度、高度
    protected int myWidth;
    protected int myHeight;

    public dxCanvas(dxControler C){
        dxctrl = C;
        scrWidth = getWidth();
        scrHeight = getHeight();
        myWidth = 0;
        // Zeroing here makes setScreenWH fall back to the full screen size.
        myHeight = 0;
        setScreenWH();
    }
    /**
     * A zero width or height means the full screen. Otherwise the area is centred, e.g. screen 176
     * and myWidth 160 give myLeft 8 and myRight 167.
     */
    public void setScreenWH(){
        if(myWidth == 0 || myHeight == 0){
            myWidth = scrWidth;
            myHeight = scrHeight;
        }
        myLeft = ( scrWidth - myWidth ) / 2;
        myTop = ( scrHeight - myHeight ) / 2;
        myRight = myLeft + myWidth - 1;
        myBottom = myTop + myHeight - 1;
    }
    public abstract void run();

}
