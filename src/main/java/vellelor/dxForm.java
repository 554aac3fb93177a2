/*
 * Form base class that keeps the controller, so subclasses can push and pop screens.
 */
package vellelor;

import javax.microedition.lcdui.Form;

public abstract class dxForm extends Form {
    protected dxControler dxctrl;

    public dxForm(String title,dxControler C) {
        super(title);
        dxctrl = C;
    }

}
