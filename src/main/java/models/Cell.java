package models;

import java.awt.Color;

import org.w3c.dom.Element;

/**
 * 
 * Case du labyrinthe
 *
 */
public class Cell {

    /** Types de case ; un Cannon est un piège */
    public enum Type { Free, Wall, Cannon, Monster, PSpawn }

    private int x, y;
    private Type type;
    private int angle;

    /**
     * @param x Colonne
     * @param y Ligne
     * @param type Type de la case
     */
    public Cell(int x, int y, Type type) {
        this.x = x;
        this.y = y;
        this.type = type;
    }

    public int getX() {
        return this.x;
    }

    public int getY() {
        return this.y;
    }

    public void setType(Type type) {
        this.type = type;
    }

    public int getAngle() {
        return this.angle;
    }

    public void setAngle(int angle) {
        this.angle = angle;
    }

    /**
     * @return Couleur d'affichage du type de la case
     */
    public Color getColor() {
        switch (this.type) {
            case Wall:
                return Color.DARK_GRAY;
            case Cannon:
                return Color.RED;
            case Monster:
                return Color.ORANGE;
            case PSpawn:
                return Color.BLUE;
            default:
                return Color.WHITE;
        }
    }

    /**
     * Élément XML du piège, à placer dans l'entrée laby de la config
     * @return <trap><posx/><posy/><angle/></trap>
     */
    public Element getXML() {
        Config config = Config.getInstance();
        Element trap = config.getXML().createElement("trap");
        trap.appendChild(config.createElement("posx", this.x));
        trap.appendChild(config.createElement("posy", this.y));
        trap.appendChild(config.createElement("angle", this.angle));
        return trap;
    }

    /**
     * Caractère de la case dans le fichier du labyrinthe
     */
    @Override
    public String toString() {
        switch (this.type) {
            case Wall:
                return "W";
            case Monster:
                return "M";
            case PSpawn:
                return "S";
            case Cannon:
                return "C";
            default:
                return ".";
        }
    }
}
