package models;

import utils.Observable;

/**
 * 
 * Case du labyrinthe sous la souris
 *
 */
public class Cursor extends Observable {

    private int x, y;

    /**
     * Déplace le curseur sur la case (x, y) et prévient les observateurs
     * @param x Colonne
     * @param y Ligne
     */
    public void set(int x, int y) {
        this.x = x;
        this.y = y;
        setChanged();
        notifyObservers();
    }

    public int getX() {
        return this.x;
    }

    public int getY() {
        return this.y;
    }
}
