package models;

import java.util.List;

import javax.swing.table.AbstractTableModel;

import utils.Observable;
import utils.Observer;

/**
 * 
 * Table des pièges du labyrinthe : une ligne par piège
 *
 */
public class TrapTableModel extends AbstractTableModel implements Observer {

    private static final String[] COLUMNS = { "X", "Y", "Angle" };

    /** La liste du labyrinthe elle-même */
    private List<Cell> traps;
    /** Nombre de lignes que la table affiche */
    private int rows;

    public TrapTableModel(List<Cell> traps) {
        this.traps = traps;
        this.rows = traps.size();
    }

    /**
     * @param row Ligne sélectionnée
     * @return La case du piège supprimé
     */
    public Cell removeTrap(int row) {
        Cell trap = this.traps.remove(row);
        update(null, null);
        return trap;
    }

    @Override
    public int getRowCount() {
        return this.traps.size();
    }

    @Override
    public int getColumnCount() {
        return COLUMNS.length;
    }

    @Override
    public String getColumnName(int column) {
        return COLUMNS[column];
    }

    @Override
    public Object getValueAt(int row, int column) {
        Cell trap = this.traps.get(row);
        switch (column) {
            case 0:
                return trap.getX();
            case 1:
                return trap.getY();
            default:
                return trap.getAngle();
        }
    }

    /**
     * Le labyrinthe a changé : la table n'est rafraîchie que si le nombre de pièges a changé, pour
     * garder la ligne sélectionnée
     */
    @Override
    public void update(Observable o, Object arg) {
        if (this.rows != this.traps.size()) {
            this.rows = this.traps.size();
            fireTableDataChanged();
        }
    }
}
