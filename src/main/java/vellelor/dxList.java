/*
 * IMPLICIT list base class: selecting an item sends the select command to the listener. It also
 * keeps the controller for changing screens.
 */
package vellelor;

import javax.microedition.lcdui.List;

public abstract class dxList extends List {
    protected dxControler dxctrl;

    public dxList(String title,dxControler C) {
        super(title, List.IMPLICIT);
        dxctrl = C;
    }

}
