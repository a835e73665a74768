/*
 * Opens a separate window for adding traps by X, Y and angle and for removing them from a table. A
 * TrapTableModel built on the maze's trap list backs the table and is registered as a maze
 * observer. Adding checks the three fields in order, marks the label of the first blank one red
 * and stops; otherwise it calls Maze.addTrap. Removing takes the row out of the model and turns
 * that grid position back into a free cell. Closing disposes only this window.
 */
package views;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;

import models.Cell;
import models.Maze;
import models.TrapTableModel;

import utils.SpecialForms;

/**
 * 
 * Proposer une fenêtre pour ajouter des pièges
 *
 */
public class TrapEditor extends JFrame implements ActionListener {

    private static final String ADD = "Ajouter le piège";
    private static final String REMOVE = "Supprimer le piège";

    private Maze maze;
    private TrapTableModel model;
    private JTable table;

    // Champs de l'ajout de pièges
    private JLabel lbX, lbY, lbAn;
    /**
     * Read by actionPerformed; their labels above are kept as fields so the blank check can
     * recolour them.
     */
    private JTextField tfX, tfY, tfA;

    /**
     * Ajout des pièges
     * @param maze Laby à traiter
     */
    public TrapEditor(Maze maze) {
        super("ZME - Trap Editor");
        this.maze = maze;
        this.model = new TrapTableModel(this.maze.getTraps());
        this.maze.addObserver(this.model);

        // Paramètres de la fenêtre
        setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
        setPreferredSize(new Dimension(300, 500));
        setLayout(new GridBagLayout());
        setResizable(false);
        GridBagConstraints gb = new GridBagConstraints();

        gb.fill = GridBagConstraints.HORIZONTAL;
        gb.insets = new Insets(5, 5, 5, 5);
        gb.weightx = 1;
        gb.weighty = 1;
        gb.gridx = 0;
        gb.gridy = 0;

        // Le côté ajout de pièges
        JPanel addSide = new JPanel(new GridBagLayout());
        addSide.setBorder(BorderFactory.createTitledBorder("Créer un piège"));

        JPanel panelA = new JPanel(new GridBagLayout());
        JLabel lbA = new JLabel("Piège:");
        this.lbX = new JLabel("X:");
        this.tfX = SpecialForms.createNumField();
        this.lbY = new JLabel("Y: ");
        this.tfY = SpecialForms.createNumField();
        this.lbAn = new JLabel("Angle: ");
        this.tfA = SpecialForms.createNumField();

        gb.gridwidth = 2;
        panelA.add(lbA, gb);
        gb.gridwidth = 1;
        gb.gridy++;
        panelA.add(this.lbX, gb);
        gb.gridx++;
        panelA.add(this.tfX, gb);
        gb.gridx++;
        panelA.add(this.lbY, gb);
        gb.gridx++;
        panelA.add(this.tfY, gb);
        gb.gridx++;
        panelA.add(this.lbAn, gb);
        gb.gridx++;
        panelA.add(this.tfA, gb);

        addSide.add(panelA, gb);

        JButton btAdd = new JButton(ADD);
        btAdd.addActionListener(this);
        gb.gridy++;
        addSide.add(btAdd, gb);

        // Le côté liste des pièges
        JPanel listSide = new JPanel(new GridBagLayout());
        this.table = new JTable(this.model);

        JButton btRemove = new JButton(REMOVE);
        btRemove.addActionListener(this);

        // The scroll pane fills both ways with weighty still 1, so the table takes spare height.
        gb.fill = GridBagConstraints.BOTH;
        listSide.add(new JScrollPane(this.table), gb);
        JPanel btPanel = new JPanel();

        gb.fill = GridBagConstraints.HORIZONTAL;
        btPanel.add(btRemove, gb);
        // The remove-button row gets no extra height.
        gb.weighty = 0;
        gb.gridy++;
        listSide.add(btPanel, gb);

        // The add side stays at the top with no extra height; the list side, added after it with
        // weighty 1, takes the rest.
        gb.anchor = GridBagConstraints.NORTH;
        gb.weighty = 0;
        add(addSide, gb);
        gb.gridy++;
        gb.fill = GridBagConstraints.BOTH;
        gb.weighty = 1;
        add(listSide, gb);

        pack();
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        switch (e.getActionCommand()) {
            case ADD:
                // Only the first blank field in the order X, Y, Angle is flagged. With X filled
                // and Y and Angle empty, only Y turns red. Text made only of whitespace counts as
                // blank. The break leaves the switch, so no trap is added.
                if (this.tfX.getText().isBlank()) {
                    this.lbX.setForeground(Color.RED);
                    this.lbY.setForeground(Color.BLACK);
                    this.lbAn.setForeground(Color.BLACK);
                    break;
                }
                else if (this.tfY.getText().isBlank()) {
                    this.lbX.setForeground(Color.BLACK);
                    this.lbY.setForeground(Color.RED);
                    this.lbAn.setForeground(Color.BLACK);
                    break;
                }
                else if (this.tfA.getText().isBlank()) {
                    this.lbX.setForeground(Color.BLACK);
                    this.lbY.setForeground(Color.BLACK);
                    this.lbAn.setForeground(Color.RED);
                    break;
                }

                // isBlank does not check for digits, so Integer.parseInt throws
                // NumberFormatException on any non-integer text that reaches here.
                this.maze.addTrap(Integer.parseInt(this.tfX.getText()), Integer.parseInt(this.tfY.getText()),
                        Integer.parseInt(this.tfA.getText()));
                // All three labels return to black after a successful add, clearing any earlier
                // red mark.
                this.lbX.setForeground(Color.BLACK);
                this.lbY.setForeground(Color.BLACK);
                this.lbAn.setForeground(Color.BLACK);
                clearFields();
                break;

            case REMOVE:
                // removeTrap returns the removed cell, so its position can be set back to Free on
                // the grid. Removal has to come first to get the coordinates. With no row
                // selected, getSelectedRow gives -1 and nothing is removed.
                if (this.table.getSelectedRow() == -1)
                    break;
                Cell trap = this.model.removeTrap(this.table.getSelectedRow());
                this.maze.setCell(trap.getX(), trap.getY(), Cell.Type.Free);
                break;
        }
    }

    private void clearFields() {
        // Reset to "0" rather than empty, so the fields pass the blank check; clicking add again
        // places a trap at (0,0) with angle 0.
        this.tfX.setText("0");
        this.tfY.setText("0");
        this.tfA.setText("0");
    }
}
