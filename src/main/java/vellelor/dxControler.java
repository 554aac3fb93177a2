/*
 * Abstract MIDlet that keeps a stack of screens. newProcess pushes a screen and shows it;
 * killLastProcess shows the screen below and then pops. Popping the last screen runs endProgram,
 * which clears the stack and the shared vMem table and tells the platform the MIDlet is done.
 */
package vellelor;

import java.util.Hashtable;
import java.util.Stack;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.midlet.MIDlet;

// DX堆栈
// 物理逻辑逻辑交互体
public abstract class dxControler extends MIDlet {
    // 进程堆栈
    private Stack processStack = new Stack();
    /**
     * Table shared by all screens through the controller; endProgram clears it and sets it to
     * null.
     */
    public Hashtable vMem = new Hashtable();

    //UI Display
    private Display dp = Display.getDisplay(this);

    // 启动一个进程
    public void newProcess(Displayable p) {
        processStack.push(p);
        dp.setCurrent(p);
    }
    // 销毁当前进程，只剩一个时结束程序
    public void killLastProcess() {
        // Closing the only remaining screen ends the whole MIDlet instead of leaving an empty
        // display.
        if(processStack.size() <= 1) {
            endProgram();
        }else{
            // The screen below is shown before the top one is popped, so the display always has a
            // current screen.
            dp.setCurrent((Displayable)processStack.elementAt(processStack.size()-2));
            processStack.pop();
        }
    }
    public void endProgram() {
        try {
            processStack.removeAllElements();
            // The stack and vMem are null afterwards, so endProgram must be the last call made on
            // this controller.
            processStack = null;
            vMem.clear();
            vMem = null;
            this.destroyApp(true);
            this.notifyDestroyed();
        }catch(Exception e) {
            dxCommon.ODS(e.getMessage());
        }
    }
}
