/*
 * Builds the editor's side panel: a mouse-position label, a maze-name label, action buttons, radio
 * buttons that choose the cell type to paint, load/new/save controls and a colour legend. All
 * buttons share one ButtonAction built on the maze. The radio buttons report to the RadioAction
 * passed in, and Editor gives that same instance to DrawPanel's mouse controller. The panel
 * registers itself as a cursor observer here, and Editor also registers it on the maze. Either
 * notification runs update, which rebuilds both labels from current state and ignores the
 * arguments passed.
 */
package views;

import controllers.ButtonAction;
import controllers.RadioAction;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.SwingConstants;
import javax.swing.border.BevelBorder;

import models.Cell;
import models.Config;
import models.Cursor;
import models.Maze;

import utils.Observable;
import utils.Observer;

/**
 * 
 * ControlsPanel
 *
 */
public class ControlsPanel extends JPanel implements Observer {

    /**
     * Read by update: a getNum of -1 shows "Nouveau labyrinthe" instead of a number.
     */
    private Maze maze;
    private RadioAction radioAction;
    private ButtonAction buttonAction;
    /**
     * Source of the X/Y shown in lbMouse; this panel observes it from the constructor on.
     */
    private Cursor cursor;
    /**
     * Shows X:0 Y:0 until the first cursor or maze notification.
     */
    private JLabel lbMouse;
    private JLabel lbMaze;

    /**
     * Panel contenant les contrôles du logiciel
     * @param maze Labyrinthe
     * @param action Actions radios
     * @param c Curseur
     */
    public ControlsPanel(Maze maze, RadioAction action, Cursor c) {
        this.maze = maze;
        this.radioAction = action;
        this.cursor = c;
        cursor.addObserver(this);

        Cell[][] cells = this.maze.getCells();
        this.buttonAction = new ButtonAction(this.maze);
        // Width is fixed at 200 pixels; height follows the grid at 10 pixels per entry of its
        // first dimension, the same rule DrawPanel uses. A first dimension of 59 gives 590 pixels.
        int w = 200;
        int h = cells.length * 10;

        setPreferredSize(new Dimension(w,h));
        setBorder(BorderFactory.createBevelBorder(BevelBorder.LOWERED));
        setLayout(new GridBagLayout());
        // One constraints object serves every sub-panel and is never reset, so each add depends on
        // the gridx, gridy, gridwidth and insets left by earlier steps. GridBagLayout copies the
        // constraints on add, so later changes do not move components already placed.
        GridBagConstraints gb = new GridBagConstraints();

        gb.fill = GridBagConstraints.HORIZONTAL;
        gb.insets = new Insets(5, 5, 5, 5);
        gb.weightx = 1;
        gb.gridx = 0;
        gb.gridy = 0;
        this.lbMouse = new JLabel("X:0 Y:0");
        this.lbMouse.setHorizontalAlignment(SwingConstants.CENTER);
        this.lbMaze = new JLabel("Nouveau labyrinthe");
        this.lbMaze.setHorizontalAlignment(SwingConstants.CENTER);

        JPanel shortAction = new JPanel(new GridBagLayout());
        shortAction.setBorder(BorderFactory.createTitledBorder("Actions"));

        // These buttons set no action command, so each sends its label text to the shared
        // ButtonAction; renaming a label changes the command it sends.
        JButton btBorder = new JButton("Ajouter la bordure");
        btBorder.addActionListener(this.buttonAction);
        JButton btPortalEditor = new JButton("Portails");
        btPortalEditor.addActionListener(this.buttonAction);
        JButton btTrapEditor = new JButton("Pièges");
        btTrapEditor.addActionListener(this.buttonAction);
        // The border button spans both columns of its row; the portal and trap buttons share the
        // next row.
        gb.gridwidth = 2;
        shortAction.add(btBorder, gb);
        gb.gridy++;
        gb.gridwidth = 1;
        shortAction.add(btPortalEditor, gb);
        gb.gridx++;
        shortAction.add(btTrapEditor, gb);
        gb.gridwidth = 2;
        gb.gridx--;

        JPanel cellChoice = new JPanel(new GridBagLayout());
        ButtonGroup group = new ButtonGroup();

        cellChoice.setBorder(BorderFactory.createTitledBorder("Choisir une case à placer"));

        // The ButtonGroup allows one choice at a time. "Ajouter case vide" starts selected, and
        // that initial choice fires no action event.
        JRadioButton rbFree = new JRadioButton("Ajouter case vide", true);
        rbFree.addActionListener(this.radioAction);
        JRadioButton rbWall = new JRadioButton("Ajouter case mur");
        rbWall.addActionListener(this.radioAction);
        JRadioButton rbMonster = new JRadioButton("Ajouter case monstre");
        rbMonster.addActionListener(this.radioAction);
        JRadioButton rbPSpawn = new JRadioButton("Ajouter case joueur");
        rbPSpawn.addActionListener(this.radioAction);

        group.add(rbFree);
        group.add(rbWall);
        group.add(rbMonster);
        group.add(rbPSpawn);

        // Insets are changed in place on the shared object; components already added keep their
        // own copy.
        gb.insets.set(2, 10, 2, 5);
        cellChoice.add(rbFree, gb);
        gb.gridy++;
        cellChoice.add(rbWall, gb);
        gb.gridy++;
        cellChoice.add(rbMonster, gb);
        gb.gridy++;
        cellChoice.add(rbPSpawn, gb);

        JPanel actionPan = new JPanel(new GridBagLayout());
        JButton btClear = new JButton("Tout effacer");
        btClear.addActionListener(this.buttonAction);
        JComboBox<String> combo = new JComboBox<String>(Config.getInstance().getMazes());
        combo.setEditable(false);
        JButton btLoad = new JButton("Charger");
        btLoad.addActionListener(this.buttonAction);
        // The load command is "Charger-" followed by the selected maze name. It is set once here
        // and again on each combo change, so the button always carries the current selection.
        btLoad.setActionCommand("Charger-" + combo.getSelectedItem());
        combo.addActionListener(new ActionListener(){
            @Override
            public void actionPerformed(ActionEvent e) {
                btLoad.setActionCommand("Charger-" + combo.getSelectedItem());
            }
        });

        JButton btNew = new JButton("New");
        btNew.addActionListener(this.buttonAction);
        JButton btSave = new JButton("Save");
        btSave.addActionListener(this.buttonAction);

        gb.insets.set(5, 5, 5, 5);
        gb.gridwidth = 2;
        actionPan.add(btClear, gb);
        gb.gridy++;
        gb.gridwidth = 1;
        actionPan.add(combo, gb);
        gb.gridx++;
        actionPan.add(btLoad, gb);
        gb.gridy++;
        actionPan.add(btNew, gb);
        gb.gridx--;
        actionPan.add(btSave, gb);

        JPanel helpPanel = new JPanel(new GridBagLayout());
        helpPanel.setBorder(BorderFactory.createTitledBorder("Aide"));
        Dimension dim = new Dimension(25, 25);
        JPanel colorFree = new JPanel();
        colorFree.setSize(dim);
        // Each swatch takes its colour from a throwaway Cell of that type, so the legend follows
        // Cell.getColor.
        colorFree.setBackground(new Cell(0,0,Cell.Type.Free).getColor());
        JLabel lbFree = new JLabel("Case libre");
        JPanel colorWall = new JPanel();
        colorWall.setSize(dim);
        colorWall.setBackground(new Cell(0,0,Cell.Type.Wall).getColor());
        JLabel lbWall = new JLabel("Case mur");
        JPanel colorCannon = new JPanel();
        colorCannon.setSize(dim);
        colorCannon.setBackground(new Cell(0,0,Cell.Type.Cannon).getColor());
        JLabel lbCannon = new JLabel("Case piège");
        JPanel colorMonster = new JPanel();
        colorMonster.setSize(dim);
        colorMonster.setBackground(new Cell(0,0,Cell.Type.Monster).getColor());
        JLabel lbMonster = new JLabel("Case monstre");
        JPanel colorPSpawn = new JPanel();
        colorPSpawn.setSize(dim);
        colorPSpawn.setBackground(new Cell(0,0,Cell.Type.PSpawn).getColor());
        JLabel lbPSpawn = new JLabel("Case joueur");
        helpPanel.add(colorFree, gb);
        gb.gridx++;
        helpPanel.add(lbFree, gb);
        gb.gridy++;
        gb.gridx--;
        helpPanel.add(colorWall, gb);
        gb.gridx++;
        helpPanel.add(lbWall, gb);
        gb.gridy++;
        gb.gridx--;
        helpPanel.add(colorCannon, gb);
        gb.gridx++;
        helpPanel.add(lbCannon, gb);
        gb.gridy++;
        gb.gridx--;
        helpPanel.add(colorMonster, gb);
        gb.gridx++;
        helpPanel.add(lbMonster, gb);
        gb.gridy++;
        gb.gridx--;
        helpPanel.add(colorPSpawn, gb);
        gb.gridx++;
        helpPanel.add(lbPSpawn, gb);

        // Ajout au panel final
        add(this.lbMouse, gb);
        // The top-level rows continue from the gridy left by the legend, in column 1. Only their
        // order matters, because each is the only component in its row.
        gb.gridy++;
        add(this.lbMaze, gb);
        gb.gridy++;
        add(shortAction, gb);
        gb.gridy++;
        add(cellChoice, gb);
        gb.gridy++;
        add(actionPan, gb);
        gb.gridy++;
        add(helpPanel, gb);
    }

    @Override
    public void update(Observable o, Object arg) {
        // Coordinates come from the cursor, not from arg, so the label is correct whichever
        // observable fired.
        this.lbMouse.setText("X:" + this.cursor.getX() + " Y:" + this.cursor.getY());
        String str = "Nouveau labyrinthe";
        // Any number other than -1 is shown as "Maze n"; for example, 3 gives "Maze 3".
        if (this.maze.getNum() != -1)
            str = "Maze " + this.maze.getNum();
        this.lbMaze.setText(str);
    }
}
