package models;

import org.w3c.dom.Element;

/**
 * 
 * Extrémité d'un lien, dans un labyrinthe donné
 *
 */
public class Portal {

    /** Identifiant suivant : unique pour toute la session, donc dans chaque entrée laby */
    private static int nextId = 0;

    private int id;
    private int x, y;
    private int numLaby;

    /**
     * @param x Colonne
     * @param y Ligne
     * @param numLaby Numéro du labyrinthe du portail
     */
    public Portal(int x, int y, int numLaby) {
        this.id = nextId++;
        this.x = x;
        this.y = y;
        this.numLaby = numLaby;
    }

    public int getId() {
        return this.id;
    }

    public int getX() {
        return this.x;
    }

    public int getY() {
        return this.y;
    }

    public int getNumLaby() {
        return this.numLaby;
    }

    /**
     * @return <portal id=".."><numlaby/><posx/><posy/></portal>
     */
    public Element getXML() {
        Config config = Config.getInstance();
        Element portal = config.getXML().createElement("portal");
        portal.setAttribute("id", "" + this.id);
        portal.appendChild(config.createElement("numlaby", this.numLaby));
        portal.appendChild(config.createElement("posx", this.x));
        portal.appendChild(config.createElement("posy", this.y));
        return portal;
    }
}
