package models;

import java.awt.Color;
import java.awt.Graphics;
import java.util.ArrayList;
import java.util.List;

import utils.Observable;

/**
 * 
 * Labyrinthe : la grille, ses liens de portails et ses pièges
 *
 */
public class Maze extends Observable {

    /** Couleur des portails du lien sélectionné */
    private static final Color PORTAL_COLOR = Color.MAGENTA;

    private Cell[][] cells;
    /** -1 : nouveau labyrinthe, sans entrée dans la config */
    private int num = -1;
    private List<Link> links = new ArrayList<>();
    private List<Cell> traps = new ArrayList<>();
    private Link selectedLink;

    /**
     * @param width Nombre de cases en largeur
     * @param height Nombre de cases en hauteur
     */
    public Maze(int width, int height) {
        this.cells = new Cell[height][width];
        for (int y = 0; y < height; y++)
            for (int x = 0; x < width; x++)
                this.cells[y][x] = new Cell(x, y, Cell.Type.Free);
    }

    /**
     * @return Les cases, indexées [ligne][colonne]
     */
    public Cell[][] getCells() {
        return this.cells;
    }

    /**
     * Change le type de la case (x, y) ; une position hors de la grille ne change rien
     */
    public void setCell(int x, int y, Cell.Type type) {
        if (y < 0 || y >= this.cells.length || x < 0 || x >= this.cells[y].length)
            return;
        this.cells[y][x].setType(type);
        setChanged();
        notifyObservers();
    }

    /**
     * Vide la grille, les liens et les pièges. Les listes sont vidées sur place : les tables des
     * éditeurs les partagent.
     */
    public void clear() {
        for (Cell[] line : this.cells)
            for (Cell cell : line)
                cell.setType(Cell.Type.Free);
        this.links.clear();
        this.traps.clear();
        this.selectedLink = null;
        setChanged();
        notifyObservers();
    }

    public int getNum() {
        return this.num;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public List<Link> getLinks() {
        return this.links;
    }

    public List<Cell> getTraps() {
        return this.traps;
    }

    public void addLink(Link link) {
        this.links.add(link);
        setChanged();
        notifyObservers();
    }

    /**
     * La case (x, y) devient un piège orienté de angle
     */
    public void addTrap(int x, int y, int angle) {
        Cell trap = this.cells[y][x];
        trap.setType(Cell.Type.Cannon);
        trap.setAngle(angle);
        this.traps.add(trap);
        setChanged();
        notifyObservers();
    }

    public void setSelectedLink(Link link) {
        this.selectedLink = link;
        setChanged();
        notifyObservers();
    }

    /**
     * @param row Ligne de la table des liens, -1 : aucun lien
     */
    public void setSelectedLink(int row) {
        setSelectedLink(row == -1 ? null : this.links.get(row));
    }

    /**
     * Dessine chaque case en carré de 10 pixels, puis les portails du lien sélectionné qui sont
     * dans ce labyrinthe
     */
    public void draw(Graphics g) {
        for (Cell[] line : this.cells) {
            for (Cell cell : line) {
                g.setColor(cell.getColor());
                g.fillRect(cell.getX() * 10, cell.getY() * 10, 10, 10);
            }
        }
        if (this.selectedLink == null)
            return;
        g.setColor(PORTAL_COLOR);
        for (Portal portal : new Portal[] { this.selectedLink.getA(), this.selectedLink.getB() })
            if (portal.getNumLaby() == this.num)
                g.fillRect(portal.getX() * 10, portal.getY() * 10, 10, 10);
    }
}
