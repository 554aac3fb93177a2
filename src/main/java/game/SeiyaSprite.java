/*
 * Loads the sprite's image from a resource path and places it at x, y, only printing a load
 * failure; blit(g) draws with both extra arguments 0.
 */
package game;

import vellelor.dxSprite;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

//战斗精灵
public class SeiyaSprite extends dxSprite {
    public SeiyaSprite(String image, int x, int y) {
        try {
            img = Image.createImage(image);
        } catch (Exception e) {
            System.out.println(e.getMessage());
        }
        this.x = x;
        this.y = y;
    }
    public void blit(Graphics g) {
        blit(g, 0, 0);
    }
}
