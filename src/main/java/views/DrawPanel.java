/*
 * Displays the maze grid and passes mouse clicks and motion on it to a MouseController, which
 * receives the same maze, cell-type choice and cursor. All drawing is left to Maze.draw. As a maze
 * observer (registered by Editor), the panel only schedules a repaint on each notification.
 */
package views;

import controllers.MouseController;
import controllers.RadioAction;

import java.awt.Dimension;
import java.awt.Graphics;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.border.BevelBorder;

import models.Cell;
import models.Cursor;
import models.Maze;

import utils.Observable;
import utils.Observer;

/**
 * 
 * DrawPanel
 *
 */
public class DrawPanel extends JPanel implements Observer {

    private MouseController mouse;
    private Maze maze;

    /**
     * Affichage du Zeldia Maze
     * @param maze Laby à afficher
     * @param action Vérififer la valeur du Radiobutton
     * @param cursor Connaitre l'emplacement de la souris
     */
    public DrawPanel(Maze maze, RadioAction action, Cursor cursor) {
        this.maze = maze;

        Cell[][] cells = this.maze.getCells();
        // Uses 10 pixels per cell, taking columns from the first row's length and rows from the
        // array length. Reading cells[0] needs at least one row.
        int w = cells[0].length * 10;
        int h = cells.length * 10;
        this.mouse = new MouseController(this.maze, action, cursor);

        setPreferredSize(new Dimension(w,h));
        setBorder(BorderFactory.createBevelBorder(BevelBorder.LOWERED));

        addMouseMotionListener(this.mouse);
        addMouseListener(this.mouse);
    }

    @Override
    public void paint(Graphics g) {
        this.maze.draw(g);
    }

    @Override
    public void update(Observable o, Object arg) {
        repaint();
    }
}
