package models;

import java.util.List;

import javax.swing.table.AbstractTableModel;

import utils.Observable;
import utils.Observer;

/**
 * 
 * Table des liens du labyrinthe : une ligne par lien
 *
 */
public class LinkTableModel extends AbstractTableModel implements Observer {

    private static final String[] COLUMNS = { "Portail A", "Portail B" };

    /** La liste du labyrinthe elle-même */
    private List<Link> links;
    /** Nombre de lignes que la table affiche */
    private int rows;

    public LinkTableModel(List<Link> links) {
        this.links = links;
        this.rows = links.size();
    }

    public void addLink(Link link) {
        this.links.add(link);
        update(null, null);
    }

    /**
     * @param row Ligne sélectionnée, -1 : aucune, rien n'est supprimé
     */
    public void removeLink(int row) {
        if (row == -1)
            return;
        this.links.remove(row);
        update(null, null);
    }

    @Override
    public int getRowCount() {
        return this.links.size();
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
        Link link = this.links.get(row);
        Portal portal = column == 0 ? link.getA() : link.getB();
        return "X:" + portal.getX() + " Y:" + portal.getY() + " laby " + portal.getNumLaby();
    }

    /**
     * Le labyrinthe a changé : la table n'est rafraîchie que si le nombre de liens a changé, pour
     * garder la ligne sélectionnée
     */
    @Override
    public void update(Observable o, Object arg) {
        if (this.rows != this.links.size()) {
            this.rows = this.links.size();
            fireTableDataChanged();
        }
    }
}
