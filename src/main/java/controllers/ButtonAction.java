/*
 * Turns button commands into operations on one shared Maze: clear, add a border, start a new maze,
 * save, load, and show the portal and trap editor windows. Saving writes the grid to a text file
 * named Maze plus the maze number in the working directory, and rebuilds that maze's laby element
 * in the Config XML. Loading reverses both steps, reading cells from the text file and portals,
 * links and traps from the config. The maze number ties the two stores together, and -1 marks a
 * maze that has no config entry yet.
 */
package controllers;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.HashMap;

import javax.swing.JOptionPane;

import models.Cell;
import models.Config;
import models.Link;
import models.Maze;
import models.Portal;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import views.Editor;
import views.PortalEditor;
import views.TrapEditor;

public class ButtonAction implements ActionListener {
    /**
     * A load command carries the file name after this separator: "Charger-Maze3" is split into
     * "Charger" and "Maze3".
     */
    public static final String SEPARATOR = "-";

    public static final String CLEAR = "Tout effacer";
    public static final String SAVE = "Save";
    public static final String LOAD = "Charger";
    public static final String BORDER = "Ajouter la bordure";
    public static final String OPEN_PORTAL_EDITOR = "Portails";
    public static final String OPEN_TRAP_EDITOR = "Pièges";
    public static final String NEW = "New";


    private Maze maze;
    private PortalEditor portalEditor;
    private TrapEditor trapEditor;

    /**
     * Both editor windows are built once here on the same maze; their buttons only make them
     * visible again.
     */
    public ButtonAction(Maze maze) {
        this.maze = maze;
        portalEditor = new PortalEditor(this.maze);
        trapEditor = new TrapEditor(this.maze);
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        // Commands are matched exactly first; anything left over is tested against the LOAD prefix
        // below, because load commands carry a file name.
        switch (e.getActionCommand()) {
            case CLEAR:
                clearMaze();
                return;
            case SAVE:
                saveToTxt();
                return;
            case BORDER:
                addBorderToCells();
                return;
            case OPEN_PORTAL_EDITOR:
                if(!portalEditor.isVisible())
                    portalEditor.setVisible(true);
                return;
            case OPEN_TRAP_EDITOR:
                if(!trapEditor.isVisible())
                    trapEditor.setVisible(true);
                return;
            // newMaze runs whatever the answer to the clear prompt was, so the maze number is
            // reset to -1 either way.
            case NEW:
                clearMaze();
                newMaze();
                return;
        }
        if (e.getActionCommand().startsWith(LOAD)) {
            int res = JOptionPane.showConfirmDialog(null, "Les modifications non sauvegardées jusqu'à maintenant vont être effacées. \nVoulez-vous continuer ?", "Attention !", JOptionPane.YES_NO_OPTION);
            // Element [1] is the text between the first and second separator.
            if(res == JOptionPane.YES_OPTION)
                loadMaze(e.getActionCommand().split(SEPARATOR)[1]);
        }
    }

    /**
     * Setting -1 makes the next save allocate a fresh config id. Observers are notified only when
     * the number actually changes.
     */
    private void newMaze() {
        if(maze.getNum() != -1) {
            maze.setNum(-1);
            maze.setChanged();
            maze.notifyObservers();
        }
    }

    /**
     * Charge un fichier texte, puis le stockage dans le modèle
     */
    private void loadMaze(String mazeName) {
        // If the file does not exist, the maze is left untouched and no message is shown.
        File file = new File(Editor.WORKING_DIR + "/" + mazeName);
        if (file.exists()) {
            this.maze.clear();
            try (FileReader in = new FileReader(file);
                    BufferedReader br = new BufferedReader(in)) {

                int y = 0;
                String line;
                // Each text line is row y and each character is column x. W, M and S become wall,
                // monster and player spawn, and any other character becomes Free. Traps are
                // restored later from the config.
                while ((line = br.readLine()) != null) {
                    for (int x = 0; x < line.length(); x++) {
                        switch (line.charAt(x)) {
                            case 'W':
                                this.maze.setCell(x, y, Cell.Type.Wall);
                                break;
                            case 'M':
                                this.maze.setCell(x, y, Cell.Type.Monster);
                                break;
                            case 'S':
                                this.maze.setCell(x, y, Cell.Type.PSpawn);
                                break;
                            default:
                                this.maze.setCell(x, y, Cell.Type.Free);
                                break;
                        }
                    }
                    y++;
                }
                br.close();
                in.close();

                // Charge les données du fichier de config
                int num = Integer.parseInt(mazeName, "Maze".length(), mazeName.length(), 10);
                // num comes from the characters after the four-letter Maze prefix, so "Maze12"
                // gives 12. It is stored before the config lookup so that a later save rewrites
                // this same laby entry.
                this.maze.setNum(num);

                Element laby = Config.getInstance().getLaby(num);

                NodeList portalNodes = laby.getElementsByTagName("portal");
                // All portals are read before any link, keyed by their id attribute, so a link's
                // p1 and p2 ids resolve whatever their order in the XML. An id with no portal
                // resolves to null.
                HashMap<Integer, Portal> portals = new HashMap<>();
                for(int i=0; i<portalNodes.getLength(); i++) {
                    Element portalNode = (Element) portalNodes.item(i);

                    // Each value is taken from the text of the first child element with that tag.
                    int id = Integer.parseInt(portalNode.getAttribute("id"));

                    int numLaby = Integer.parseInt(portalNode.getElementsByTagName("numlaby").item(0).getTextContent());
                    int posX = Integer.parseInt(portalNode.getElementsByTagName("posx").item(0).getTextContent());
                    int posY = Integer.parseInt(portalNode.getElementsByTagName("posy").item(0).getTextContent());

                    Portal portal = new Portal(posX, posY, numLaby);
                    portals.put(id, portal);
                }

                NodeList linkNodes = laby.getElementsByTagName("link");
                for(int i=0; i<linkNodes.getLength(); i++) {
                    Element linkNode = (Element) linkNodes.item(i);

                    int p1 = Integer.parseInt(linkNode.getElementsByTagName("p1").item(0).getTextContent());
                    int p2 = Integer.parseInt(linkNode.getElementsByTagName("p2").item(0).getTextContent());

                    this.maze.addLink(new Link(portals.get(p1), portals.get(p2)));
                }

                NodeList trapNodes = laby.getElementsByTagName("trap");
                for(int i=0; i<trapNodes.getLength(); i++) {
                    Element trapNode = (Element) trapNodes.item(i);

                    // Each trap gives a position and an angle taken from its posx, posy and angle
                    // children.
                    int posx = Integer.parseInt(trapNode.getElementsByTagName("posx").item(0).getTextContent());
                    int posy = Integer.parseInt(trapNode.getElementsByTagName("posy").item(0).getTextContent());
                    int angl = Integer.parseInt(trapNode.getElementsByTagName("angle").item(0).getTextContent());

                    maze.addTrap(posx, posy, angl);
                }
            } catch (IOException e) {
                // Only I/O failures reach this dialog. Parsing errors are not caught by this
                // handler.
                JOptionPane.showMessageDialog(null, "Une erreur s'est produite lors du chargement.", "Erreur", JOptionPane.WARNING_MESSAGE);
                e.printStackTrace();
            }
        }
    }

    /**
     * Tout effacer
     */
    private void clearMaze() {
        // The maze is cleared only on an explicit yes; any other answer leaves it unchanged.
        int res = JOptionPane.showConfirmDialog(null, "Vous êtes sur le point de tout effacer. \nVoulez-vous continuer ?", "Attention !", JOptionPane.YES_NO_OPTION);
        if(res == JOptionPane.YES_OPTION)
            maze.clear();
    }

    /**
     * Sauvegarde dans un fichier texte
     */
    private void saveToTxt() {
        // The config must be updated first: for a new maze it assigns the number used in the file
        // name below.
        addToConfig();

        File file = new File(Editor.WORKING_DIR + "/Maze" + maze.getNum());
        try {
            file.createNewFile();
            PrintWriter printWriter = new PrintWriter(file);
            // Rows of getCells are written one per line, each cell through its string form, in the
            // same row and column order that loadMaze reads.
            for (Cell[] line : maze.getCells()) {
                for (Cell cell : line) {
                    printWriter.print(cell);
                }
                printWriter.print("\n");
            }
            printWriter.close();
            JOptionPane.showMessageDialog(null, "Labyrinthe sauvegardé avec succés.", "Succés", JOptionPane.INFORMATION_MESSAGE);
        } catch (IOException e) {
            JOptionPane.showMessageDialog(null, "Une erreur s'est produite lors de la sauvegarde.", "Erreur", JOptionPane.WARNING_MESSAGE);
            e.printStackTrace();
        }
    }

    /**
     * Rebuilds this maze's laby element from scratch, then saves the whole config. An existing
     * entry is emptied; a new one gets an id from getNewID. Portals are written only as endpoints
     * of links, each link writing both portals before itself.
     */
    private void addToConfig() {
        Document document = Config.getInstance().getXML();

        Element laby;

        if(maze.getNum() != -1) {
            laby = Config.getInstance().getLaby(maze.getNum());

            // la liste des enfants est vivante : on supprime depuis la fin
            NodeList children = laby.getChildNodes();
            // The child list is live, so removal goes from the end; a forward loop with a rising
            // index would skip every other node.
            for(int i=children.getLength()-1; i>=0; i--)
                laby.removeChild(children.item(i));
        }
        else {
            laby = document.createElement("laby");
            // The number is stored on the maze first so that the id attribute and the later file
            // name both use it.
            maze.setNum(Config.getInstance().getNewID());
            laby.setAttribute("id", ""+maze.getNum());

            Config.getInstance().addLaby(laby);
            System.out.println("Nouveau laby");
        }

        for(Link link: maze.getLinks()) {
            laby.appendChild(link.getA().getXML());
            laby.appendChild(link.getB().getXML());
            laby.appendChild(link.getXML());
        }

        for(Cell trap: maze.getTraps())
            laby.appendChild(trap.getXML());

        Config.getInstance().save();
    }

    /**
     * Ajoute les bordures au labyrinthe
     */
    private void addBorderToCells() {
        // The grid is indexed cells[row][column] and needs at least one row. The top and bottom
        // rows are filled completely, and the side loop covers only the rows between them. For a
        // 3×4 grid, rows 0 and 2 are filled and only row 1 gets its two ends.
        Cell[][] cells = maze.getCells();

        int nbX = cells[0].length, nbY = cells.length;

        for (int i = 0; i < nbX; i++) {
            cells[0][i].setType(Cell.Type.Wall);
            cells[nbY - 1][i].setType(Cell.Type.Wall);
        }
        for (int j = 1; j < nbY - 1; j++) {
            cells[j][0].setType(Cell.Type.Wall);
            cells[j][nbX - 1].setType(Cell.Type.Wall);
        }

        // The cells are edited in place, so the change is flagged and observers are notified here.
        maze.setChanged();
        maze.notifyObservers();
    }
}
