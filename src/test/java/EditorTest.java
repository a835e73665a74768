/*
 * Drives one running editor session end to end, through the same buttons, dialogs and mouse events
 * a user would. It then checks the result by sampling painted pixels, reading table models and
 * re-parsing the Config file written to disk. Every test shares the static windows and the
 * temporary directory, so the grid, tables and Config carry over from one test to the next. For
 * that reason, most tests start with New or Charger to reach a known maze.
 */
import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Color;
import java.awt.Container;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.xml.parsers.DocumentBuilderFactory;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import views.ControlsPanel;
import views.DrawPanel;
import views.Editor;
import views.PortalEditor;
import views.TrapEditor;

/**
 * Les actions de l'éditeur, ouvert par Main sur un répertoire qui contient déjà Maze0 et Maze10.
 */
class EditorTest {

    /**
     * These colours must match Cell.getColor and Maze.PORTAL_COLOR, because assertions compare
     * them with the pixel sampled from a cell.
     */
    static final Color WALL = Color.DARK_GRAY, MONSTER = Color.ORANGE, SPAWN = Color.BLUE,
            CANNON = Color.RED, FREE = Color.WHITE, PORTAL = Color.MAGENTA;

    /**
     * The directory is static, so it is created once and shared by all tests, like the Config file
     * it holds.
     */
    @TempDir
    static Path dir;
    static DrawPanel grid;
    static ControlsPanel controls;
    static PortalEditor portals;
    static TrapEditor traps;

    @BeforeAll
    static void open() throws Exception {
        // Maze 0 has an empty entry. Maze 10 has portals 3 and 4, one link between them, and a
        // trap at (6,2) with angle 90, which loadBringsBackTheChosenMaze expects to see.
        Files.writeString(dir.resolve("Config"), "<?xml version=\"1.0\" encoding=\"UTF-8\"?><Labyrinthe>"
                + "<laby id=\"0\"/><laby id=\"10\">"
                + "<portal id=\"3\"><numlaby>10</numlaby><posx>4</posx><posy>5</posy></portal>"
                + "<portal id=\"4\"><numlaby>0</numlaby><posx>1</posx><posy>1</posy></portal>"
                + "<link><p1>3</p1><p2>4</p2></link>"
                + "<trap><posx>6</posx><posy>2</posy><angle>90</angle></trap></laby></Labyrinthe>");
        Files.writeString(dir.resolve("Maze0"), "M\n");
        Files.writeString(dir.resolve("Maze10"), "W.S\n");
        // This runs Main and picks the directory in its file chooser, then waits up to ten seconds
        // for Main's thread to end before the editor windows are looked up.
        Gui.start(dir.toFile()).join(10000);
        Editor editor = Gui.frame(Editor.class);
        grid = Gui.all(editor, DrawPanel.class).get(0);
        controls = Gui.all(editor, ControlsPanel.class).get(0);
        portals = Gui.frame(PortalEditor.class);
        traps = Gui.frame(TrapEditor.class);
    }

    /** Couleur peinte sur la case (x, y) */
    static Color color(int x, int y) throws Exception {
        // The grid is painted into an offscreen image on the event thread, and the centre of the
        // cell's 10-pixel square is read. For example, cell (2,3) is sampled at pixel (25,35).
        BufferedImage image = new BufferedImage(grid.getWidth(), grid.getHeight(), BufferedImage.TYPE_INT_RGB);
        Gui.onEdt(() -> grid.paint(image.getGraphics()));
        return new Color(image.getRGB(x * 10 + 5, y * 10 + 5));
    }

    static void mouse(int id, int modifiers, int px, int py) throws Exception {
        // The event is dispatched on the event thread. The modifiers carry BUTTON1_DOWN_MASK for
        // drags, and SHIFT_DOWN_MASK where a test needs it.
        MouseEvent e = new MouseEvent(grid, id, 0, modifiers, px, py, 1, false, MouseEvent.BUTTON1);
        Gui.onEdt(() -> grid.dispatchEvent(e));
    }

    /** Le texte des deux étiquettes du haut : position de la souris et labyrinthe */
    static String labels() {
        List<JLabel> labels = Gui.all(controls, JLabel.class);
        return labels.get(0).getText() + " " + labels.get(1).getText();
    }

    /**
     * The click is queued rather than waited on, because the action opens a modal dialog that
     * would block an invokeAndWait. The answer then presses the dialog's button.
     */
    static void command(String button, int answer) throws Exception {
        Gui.clickLater(Gui.button(controls, button));
        Gui.answer(answer);
    }

    static void fill(Container frame, String... values) throws Exception {
        // Fields are filled in tree order: x, y and angle for traps; x, y and laby of portal A,
        // then of portal B, for links.
        List<JTextField> fields = Gui.all(frame, JTextField.class);
        Gui.onEdt(() -> {
            for (int i = 0; i < values.length; i++)
                fields.get(i).setText(values[i]);
        });
    }

    static JTable table(Container frame) {
        return Gui.all(frame, JTable.class).get(0);
    }

    /** Compte les changements que la table apprend de son modèle */
    static AtomicInteger told(Container frame) {
        // The table model fires only when its row count changes, so a positive count means the
        // rows were really added or removed.
        AtomicInteger changes = new AtomicInteger();
        table(frame).getModel().addTableModelListener(e -> changes.incrementAndGet());
        return changes;
    }

    static void select(String maze) throws Exception {
        JComboBox<?> combo = Gui.all(controls, JComboBox.class).get(0);
        Gui.onEdt(() -> combo.setSelectedItem(maze));
    }

    static List<Element> labys() throws Exception {
        // Config is re-parsed from disk, so these checks see what Save wrote, not the editor's
        // in-memory document.
        NodeList nodes = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(dir.resolve("Config").toFile())
                .getElementsByTagName("laby");
        List<Element> labys = new ArrayList<>();
        for (int i = 0; i < nodes.getLength(); i++)
            labys.add((Element) nodes.item(i));
        return labys;
    }

    @Test
    void paintsTheChosenTypeWhereTheLeftButtonClicksOrDrags() throws Exception {
        Gui.click(Gui.button(controls, "Ajouter case mur"));
        // Pixel (25,35) divided by the 10-pixel cell size gives cell (2,3), which the label
        // reports as X:2 Y:3.
        mouse(MouseEvent.MOUSE_CLICKED, 0, 25, 35);
        assertEquals(WALL, color(2, 3));
        assertTrue(labels().startsWith("X:2 Y:3 "));

        Gui.click(Gui.button(controls, "Ajouter case monstre"));
        mouse(MouseEvent.MOUSE_DRAGGED, InputEvent.BUTTON1_DOWN_MASK, 35, 35);
        assertEquals(MONSTER, color(3, 3));
        // With Shift held during the drag, cell (4,3) is expected to stay white.
        mouse(MouseEvent.MOUSE_DRAGGED, InputEvent.BUTTON1_DOWN_MASK | InputEvent.SHIFT_DOWN_MASK, 45, 35);
        assertEquals(FREE, color(4, 3));
        // Un glissé au-delà du bord ne change rien
        mouse(MouseEvent.MOUSE_DRAGGED, InputEvent.BUTTON1_DOWN_MASK, -15, 35);
        mouse(MouseEvent.MOUSE_DRAGGED, InputEvent.BUTTON1_DOWN_MASK, 35, 9000);
        mouse(MouseEvent.MOUSE_MOVED, 0, 57, 12);
        assertTrue(labels().startsWith("X:5 Y:1 "));
        // The free type is restored, so later clicks in other tests do not paint walls or
        // monsters.
        Gui.click(Gui.button(controls, "Ajouter case vide"));
    }

    @Test
    void borderWallsEveryEdge() throws Exception {
        Gui.click(Gui.button(controls, "Ajouter la bordure"));
        // The corner (78,58) and the 59 lines checked in the save test imply a grid 79 cells wide
        // and 59 high. The border must cover all four corners and the middle of each edge.
        for (int[] cell : new int[][] { { 0, 0 }, { 78, 58 }, { 40, 0 }, { 0, 30 }, { 78, 30 }, { 40, 58 } })
            assertEquals(WALL, color(cell[0], cell[1]));
        assertEquals(FREE, color(40, 30));
    }

    @Test
    void clearEmptiesGridLinksAndTrapsOnlyAfterYes() throws Exception {
        fill(traps, "7", "7", "0");
        Gui.click(Gui.button(traps, "Ajouter le piège"));
        fill(portals, "1", "1", "0", "2", "2", "0");
        Gui.click(Gui.button(portals, "Ajouter le lien"));
        // Answering No must keep the trap cell and its table row.
        command("Tout effacer", Gui.NO);
        assertEquals(CANNON, color(7, 7));
        assertTrue(table(traps).getRowCount() > 0);

        // The listeners are attached after the No, so they count only the changes caused by the
        // Yes.
        AtomicInteger trapsTold = told(traps), linksTold = told(portals);
        command("Tout effacer", Gui.YES);
        assertTrue(trapsTold.get() > 0 && linksTold.get() > 0);
        assertEquals(FREE, color(7, 7));
        assertEquals(0, table(traps).getRowCount());
        assertEquals(0, table(portals).getRowCount());
    }

    @Test
    void newMakesTheMazeNewAgain() throws Exception {
        select("Maze0");
        // Maze0 holds the single character M, so cell (0,0) becomes a monster and the label names
        // Maze 0.
        command("Charger", Gui.YES);
        mouse(MouseEvent.MOUSE_MOVED, 0, 0, 0);
        assertEquals("X:0 Y:0 Maze 0", labels());
        assertEquals(MONSTER, color(0, 0));

        command("New", Gui.YES);
        assertEquals("X:0 Y:0 Nouveau labyrinthe", labels());
        assertEquals(FREE, color(0, 0));
    }

    @Test
    void saveWritesTheEntryAndTheFileThenOverwritesThem() throws Exception {
        // New resets the maze number to -1, so this Save must create a fresh laby entry with an
        // unused id rather than overwrite an old one.
        command("New", Gui.YES);
        fill(traps, "3", "2", "45");
        Gui.click(Gui.button(traps, "Ajouter le piège"));
        fill(portals, "1", "0", "8", "2", "0", "9");
        Gui.click(Gui.button(portals, "Ajouter le lien"));
        Gui.click(Gui.button(controls, "Ajouter case joueur"));
        // Pixel (15,5) is cell (1,0), which is why the first line of the saved file has S at index
        // 1.
        mouse(MouseEvent.MOUSE_CLICKED, 0, 15, 5);
        Gui.click(Gui.button(controls, "Ajouter case vide"));
        List<Element> before = labys();

        command("Save", Gui.OK);
        List<Element> labys = labys();
        assertEquals(before.size() + 1, labys.size());
        Element laby = labys.get(labys.size() - 1);
        String num = laby.getAttribute("id");
        for (Element old : before)
            assertNotEquals(num, old.getAttribute("id"));
        assertEquals(2, laby.getElementsByTagName("portal").getLength());
        assertEquals(1, laby.getElementsByTagName("link").getLength());
        assertEquals("45", ((Element) laby.getElementsByTagName("trap").item(0))
                .getElementsByTagName("angle").item(0).getTextContent());
        List<String> lines = Files.readAllLines(dir.resolve("Maze" + num));
        assertEquals(59, lines.size());
        assertEquals('S', lines.get(0).charAt(1));
        // Cell (3,2) holds the trap added above, so it must not be written as a wall.
        assertNotEquals('W', lines.get(2).charAt(3));
        mouse(MouseEvent.MOUSE_MOVED, 0, 0, 0);
        assertEquals("X:0 Y:0 Maze " + num, labels());

        // A second save of the same maze overwrites its entry. The count of laby entries stays the
        // same, and the link is not duplicated.
        command("Save", Gui.OK);
        assertEquals(before.size() + 1, labys().size());
        assertEquals(1, labys().get(before.size()).getElementsByTagName("link").getLength());
    }

    @Test
    void loadBringsBackTheChosenMaze() throws Exception {
        JComboBox<?> combo = Gui.all(controls, JComboBox.class).get(0);
        List<Object> names = new ArrayList<>();
        for (int i = 0; i < combo.getItemCount(); i++)
            names.add(combo.getItemAt(i));
        // The combo lists the laby entries of the Config written in open, in document order.
        assertArrayEquals(new Object[] { "Maze0", "Maze10" }, names.toArray());

        select("Maze10");
        // Answering No must leave the grid untouched, so (2,0) is not yet the spawn cell.
        command("Charger", Gui.NO);
        assertNotEquals(SPAWN, color(2, 0));
        AtomicInteger trapsTold = told(traps), linksTold = told(portals);
        command("Charger", Gui.YES);
        assertTrue(trapsTold.get() > 0 && linksTold.get() > 0);
        // Maze10 reads W.S, which gives a wall at (0,0) and a spawn at (2,0). The trap cell and
        // its angle of 90 come from the Config entry.
        assertEquals(WALL, color(0, 0));
        assertEquals(SPAWN, color(2, 0));
        assertEquals(CANNON, color(6, 2));
        assertEquals(90, table(traps).getValueAt(0, 2));
        assertEquals(1, table(portals).getRowCount());
    }

    @Test
    void portalsOfTheShownLinkAreMarkedInThisMazeOnly() throws Exception {
        command("New", Gui.YES);
        Gui.click(Gui.button(controls, "Portails"));
        assertTrue(portals.isShowing());
        // Portal A is in laby -1, the number of a new maze, so only A is marked. Portal B is in
        // laby 6 and is not drawn.
        fill(portals, "2", "3", "-1", "4", "5", "6");
        Gui.click(Gui.button(portals, "Ajouter le lien"));
        assertEquals(PORTAL, color(2, 3));
        assertEquals(FREE, color(4, 5));

        JTable table = table(portals);
        // With no row selected, removal is skipped. Showing the link with no selection clears the
        // mark.
        Gui.click(Gui.button(portals, "Supprimer le lien"));
        assertEquals(1, table.getRowCount());
        Gui.click(Gui.button(portals, "Afficher le lien"));
        assertEquals(FREE, color(2, 3));
        Gui.onEdt(() -> table.setRowSelectionInterval(0, 0));
        Gui.click(Gui.button(portals, "Afficher le lien"));
        assertEquals(PORTAL, color(2, 3));
        Gui.click(Gui.button(portals, "Supprimer le lien"));
        assertEquals(0, table.getRowCount());
        assertEquals(FREE, color(2, 3));
    }

    @Test
    void trapsNeedEveryFieldAndFreeTheirCellWhenRemoved() throws Exception {
        command("New", Gui.YES);
        Gui.click(Gui.button(controls, "Pièges"));
        assertTrue(traps.isShowing());
        JTable table = table(traps);
        // With an empty x field, the second label turns red and no trap is added.
        fill(traps, "", "4", "30");
        Gui.click(Gui.button(traps, "Ajouter le piège"));
        assertEquals(Color.RED, Gui.all(traps, JLabel.class).get(1).getForeground());
        assertEquals(0, table.getRowCount());

        fill(traps, "6", "4", "30");
        AtomicInteger told = told(traps);
        Gui.click(Gui.button(traps, "Ajouter le piège"));
        assertTrue(told.get() > 0);
        assertEquals(CANNON, color(6, 4));
        assertEquals(1, table.getRowCount());
        // Sans ligne choisie, rien n'est supprimé
        Gui.onEdt(table::clearSelection);
        Gui.click(Gui.button(traps, "Supprimer le piège"));
        assertEquals(1, table.getRowCount());
        Gui.onEdt(() -> table.setRowSelectionInterval(0, 0));
        // Removing the trap must turn its cell back to free, not only drop the table row.
        Gui.click(Gui.button(traps, "Supprimer le piège"));
        assertEquals(0, table.getRowCount());
        assertEquals(FREE, color(6, 4));
    }

    @Test
    void theLegendShowsEachCellColour() {
        List<JPanel> swatches = new ArrayList<>();
        for (JLabel label : Gui.all(controls, JLabel.class))
            if (label.getText().startsWith("Case "))
                swatches.add((JPanel) label.getParent().getComponent(label.getParent().getComponentZOrder(label) - 1));
        List<Color> colours = new ArrayList<>();
        for (JPanel swatch : swatches)
            colours.add(swatch.getBackground());
        assertEquals(List.of(FREE, WALL, CANNON, MONSTER, SPAWN), colours);
    }
}
