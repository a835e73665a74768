import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.awt.Window;
import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

/**
 * Pilote les fenêtres du programme comme un utilisateur : trouve les composants affichés et
 * presse leurs boutons.
 */
final class Gui {

    static final int YES = 0, NO = 1, OK = 0;

    /** Les composants du type donné sous root, dans l'ordre de l'arbre */
    static <T> List<T> all(Container root, Class<T> type) {
        List<T> found = new ArrayList<>();
        for (Component c : root.getComponents()) {
            if (type.isInstance(c))
                found.add(type.cast(c));
            if (c instanceof Container)
                found.addAll(all((Container) c, type));
        }
        return found;
    }

    static AbstractButton button(Container root, String text) {
        for (AbstractButton b : all(root, AbstractButton.class))
            if (text.equals(b.getText()))
                return b;
        throw new AssertionError("Pas de bouton " + text);
    }

    /** Une fenêtre de ce type, créée par le programme */
    static <T extends Frame> T frame(Class<T> type) {
        for (Frame f : Frame.getFrames())
            if (type.isInstance(f))
                return type.cast(f);
        return null;
    }

    /** Attend qu'une fenêtre affichée contienne un composant du type donné */
    static <T> T waitFor(Class<T> type) throws InterruptedException {
        for (int i = 0; i < 200; i++) {
            for (Window w : Window.getWindows())
                if (w.isShowing() && !all(w, type).isEmpty())
                    return all(w, type).get(0);
            Thread.sleep(50);
        }
        throw new AssertionError("Aucune fenêtre avec " + type.getSimpleName());
    }

    /** Presse le bouton n (0 : Oui ou OK, 1 : Non) de la boîte de dialogue affichée */
    static void answer(int n) throws Exception {
        JOptionPane pane = waitFor(JOptionPane.class);
        onEdt(() -> all(pane, JButton.class).get(n).doClick());
        onEdt(() -> { });
    }

    /** Clique sans attendre, pour une action qui ouvre une boîte de dialogue */
    static void clickLater(AbstractButton b) {
        SwingUtilities.invokeLater(b::doClick);
    }

    static void click(AbstractButton b) throws Exception {
        onEdt(b::doClick);
    }

    static void onEdt(Runnable r) throws Exception {
        try {
            SwingUtilities.invokeAndWait(r);
        } catch (InvocationTargetException e) {
            throw (Exception) e.getCause();
        }
    }

    /** Lance Main et choisit le répertoire dans le sélecteur ; renvoie le fil de Main */
    static Thread start(File dir) throws Exception {
        Thread main = new Thread(() -> {
            try {
                Main.main(new String[0]);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        });
        main.start();
        JFileChooser chooser = waitFor(JFileChooser.class);
        onEdt(() -> {
            chooser.setSelectedFile(dir);
            chooser.approveSelection();
        });
        return main;
    }
}
