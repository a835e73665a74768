package views;

import controllers.RadioAction;

import java.awt.FlowLayout;

import javax.swing.JFrame;

import models.Cursor;
import models.Maze;

/**
 * 
 * Maze Maker
 *
 */
public class Editor extends JFrame {

    /** Répertoire de travail */
    public static String WORKING_DIR = "";

    /** Nombre de cellules en largeur */
    private static final int NB_WIDTH = 79;

    /** Nombre de cellules en hauteur */
    private static final int NB_HEIGHT = 59;

    private Maze maze;

    /**
     * Instance de l'éditeur de labyrinthes
     */
    public Editor(String dir) {
        super("Zeldiablo Maze Editor");
        // Stored statically so other classes can read the directory passed to the editor.
        WORKING_DIR = dir;
        this.maze = new Maze(NB_WIDTH, NB_HEIGHT);
        RadioAction action = new RadioAction();
        Cursor cursor = new Cursor();

        DrawPanel drawPan = new DrawPanel(this.maze, action, cursor);
        ControlsPanel controlPan = new ControlsPanel(this.maze, action, cursor);
        // Both panels observe the maze. The cursor is observed only by ControlsPanel, which
        // registers itself in its constructor.
        this.maze.addObserver(drawPan);
        this.maze.addObserver(controlPan);

        // Paramètres de la fenêtre
        setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
        setLayout(new FlowLayout());
        // The window keeps the packed preferred sizes of the two panels, which derive from the
        // grid size.
        setResizable(false);
        add(drawPan);
        add(controlPan);
        setVisible(true);
        pack();
    }
}
