/*
 * Image with a position. blit draws it shifted by a view offset plus one pixel, and
 * getMapX/getMapY turn the position into cell indices.
 */
package vellelor;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class dxSprite {
    public Image img = null;
    public int x;
    public int y = 0;

    public dxSprite() {
        x = 0;
    }
    public void blit(Graphics g,int offx,int offy) {
        g.drawImage(img,x - offx + 1,y - offy + 1,Graphics.TOP | Graphics.LEFT);
    }
    public int getMapX(int cellsW) {
        // Integer division gives the cell index, e.g. x 50 with cellsW 16 is cell 3.
        return x / cellsW;
    }
    public int getMapY(int cellsH) {
        return y / cellsH;
    }
}
