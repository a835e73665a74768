/*
 * Opens a separate window for creating links between two portals, each given as X, Y and a maze
 * number, and for listing, showing or removing them. A LinkTableModel built on the maze's link
 * list backs the table. Button labels double as action commands, so actionPerformed dispatches on
 * the same constants used as text. Each action also updates the maze's selected link. Closing
 * disposes only this window.
 */
package views;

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

import models.Link;
import models.LinkTableModel;
import models.Maze;
import models.Portal;

import utils.SpecialForms;

/**
 * 
 * Proposer une fenêtre pour créer des liens entre les portails
 *
 */
public class PortalEditor extends JFrame implements ActionListener {

    private static final String ADD = "Ajouter le lien";
    private static final String REMOVE = "Supprimer le lien";
    private static final String SHOW = "Afficher le lien";

    private Maze maze;
    private LinkTableModel model;
    private JTable table;

    // Champs de l'ajout de liens
    private JTextField tfXA, tfYA, tfNA, tfXB, tfYB, tfNB;

    /**
     * Lier les portails entre eux ou avec une autre carte
     * @param maze Laby à traiter
     */
    public PortalEditor(Maze maze) {
        super("ZME - Portal links");
        this.maze = maze;
        // Registering the model as a maze observer lets it receive every maze notification while
        // it exists.
        this.model = new LinkTableModel(this.maze.getLinks());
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

        // Le côté ajout de liens
        JPanel addSide = new JPanel(new GridBagLayout());
        addSide.setBorder(BorderFactory.createTitledBorder("Créer un lien"));

        JPanel panelA = new JPanel(new GridBagLayout());
        JLabel lbA = new JLabel("Portail A:");
        JLabel lbXA = new JLabel("X:");
        tfXA = SpecialForms.createNumField();
        JLabel lbYA = new JLabel("Y: ");
        tfYA = SpecialForms.createNumField();
        JLabel lbNA = new JLabel("Num laby: ");
        tfNA = SpecialForms.createNumField();
        gb.gridwidth = 2;
        panelA.add(lbA, gb);
        gb.gridwidth = 1;
        gb.gridy++;
        panelA.add(lbXA, gb);
        gb.gridx++;
        panelA.add(tfXA, gb);
        gb.gridx++;
        panelA.add(lbYA, gb);
        gb.gridx++;
        panelA.add(tfYA, gb);
        gb.gridx++;
        panelA.add(lbNA, gb);
        gb.gridx++;
        panelA.add(tfNA, gb);

        // The column goes back to 0 for panel B while gridy keeps climbing; that only offsets rows
        // inside the new panel.
        gb.gridx = 0;
        gb.gridy++;

        JPanel panelB = new JPanel(new GridBagLayout());
        JLabel lbB = new JLabel("Portail B:");
        JLabel lbXB = new JLabel("X:");
        tfXB = SpecialForms.createNumField();
        JLabel lbYB = new JLabel("Y: ");
        tfYB = SpecialForms.createNumField();
        JLabel lbNB = new JLabel("Num laby: ");
        tfNB = SpecialForms.createNumField();
        gb.gridwidth = 2;
        panelB.add(lbB, gb);
        gb.gridwidth = 1;
        gb.gridy++;
        panelB.add(lbXB, gb);
        gb.gridx++;
        panelB.add(tfXB, gb);
        gb.gridx++;
        panelB.add(lbYB, gb);
        gb.gridx++;
        panelB.add(tfYB, gb);
        gb.gridx++;
        panelB.add(lbNB, gb);
        gb.gridx++;
        panelB.add(tfNB, gb);

        // gridx is still 5 here, so panels A and B stack in one column of addSide, ordered by
        // gridy.
        addSide.add(panelA, gb);
        gb.gridy++;
        addSide.add(panelB, gb);

        JButton btAdd = new JButton(ADD);
        btAdd.addActionListener(this);
        gb.gridy++;
        addSide.add(btAdd, gb);

        // Le côté liste des liens
        JPanel listSide = new JPanel(new GridBagLayout());
        this.table = new JTable(this.model);

        JButton btRemove = new JButton(REMOVE);
        btRemove.addActionListener(this);
        JButton btShow = new JButton(SHOW);
        btShow.addActionListener(this);

        // The table's scroll pane fills both ways and keeps weighty 1, so it takes spare height;
        // the button row below gets weighty 0.
        gb.fill = GridBagConstraints.BOTH;
        listSide.add(new JScrollPane(this.table), gb);
        JPanel btPanel = new JPanel();
        btPanel.add(btShow, gb);
        btPanel.add(btRemove, gb);
        gb.weighty = 0;
        gb.fill = GridBagConstraints.HORIZONTAL;
        gb.gridy++;
        listSide.add(btPanel, gb);

        // The add side gets no extra height and is anchored at the top. The list side, added next
        // with weighty 1, takes the rest of the 500 pixels.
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
                // Integer.parseInt throws NumberFormatException on blank or non-integer text, so
                // all six fields must hold integers before a link is made. Portal A reads the A
                // fields and portal B the B fields.
                Portal a = new Portal(Integer.parseInt(this.tfXA.getText()), Integer.parseInt(this.tfYA.getText()),
                        Integer.parseInt(this.tfNA.getText()));
                Portal b = new Portal(Integer.parseInt(this.tfXB.getText()), Integer.parseInt(this.tfYB.getText()),
                        Integer.parseInt(this.tfNB.getText()));
                // The new link goes into the table model and then becomes the maze's selected
                // link; after that the fields reset.
                Link link = new Link(a, b);
                this.model.addLink(link);
                this.maze.setSelectedLink(link);
                clearFields();
                break;

            case REMOVE:
                // Removes by the table's selected row index; the maze's selected link is then set
                // to null whatever that index was.
                this.model.removeLink(this.table.getSelectedRow());
                this.maze.setSelectedLink(null);
                break;

            case SHOW:
                // Selects by row index through the int overload of setSelectedLink; with no row
                // selected, -1 is passed.
                this.maze.setSelectedLink(this.table.getSelectedRow());
                break;
        }
    }

    private void clearFields() {
        // Fields reset to "0" rather than empty, so a second click on add parses cleanly and links
        // two portals at (0,0) of maze 0.
        this.tfXA.setText("0");
        this.tfYA.setText("0");
        this.tfNA.setText("0");
        this.tfXB.setText("0");
        this.tfYB.setText("0");
        this.tfNB.setText("0");
    }
}
