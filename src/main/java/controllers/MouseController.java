package controllers;

import java.awt.event.InputEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import models.Cursor;
import models.Maze;

/**
 * Controleur qui applique les actions de souris
 */
public class MouseController extends MouseAdapter {

    private Maze maze;
    private RadioAction radioAction;
    private Cursor cursor;

    public MouseController(Maze maze, RadioAction action, Cursor cursor) {
        this.maze = maze;
        this.radioAction = action;
        this.cursor = cursor;
    }

    /**
     * Applique le type sélectionné sur la case pointée par le curseur
     */
    private void setCell() {
        maze.setCell(cursor.getX(), cursor.getY(), radioAction.getSelectedType());
    }

    /**
     * Actualise la position en (x, y) du curseur lorsque celui-ci se déplace
     * @param e MouseEvent
     */
    private void setMouseCoord(MouseEvent e) {
        // Each cell is 10 pixels square, so a point at (37, 124) maps to cell (3, 12).
        cursor.set(e.getX() / 10, e.getY() / 10);
    }


    @Override
    public void mouseMoved(MouseEvent e) {
        setMouseCoord(e);
    }

    @Override
    public void mouseClicked(MouseEvent e) {
        // Only left clicks paint.
        if (e.getButton() == MouseEvent.BUTTON1) {
            setMouseCoord(e);
            setCell();
        }
    }

    @Override
    public void mouseDragged(MouseEvent e) {
        // Exact comparison: painting happens only while the left button alone is held, with no
        // other buttons or modifier keys.
        if (e.getModifiersEx() == InputEvent.BUTTON1_DOWN_MASK) {
            setMouseCoord(e);
            setCell();
        }
    }
}
