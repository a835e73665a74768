/*
 * Lets the user pick a working directory, makes sure it holds a Config file, then opens the editor
 * on that directory. If Config is missing, the user confirms first: yes writes a skeleton XML file
 * with an empty Labyrinthe root, and no ends main without opening any editor.
 */
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.PrintWriter;

import javax.swing.JFileChooser;
import javax.swing.JOptionPane;

import views.Editor;

public class Main {

    public static void main(String[] args) throws IOException {
        // Choisir le répertoire de travail
        JFileChooser fileChooser = new JFileChooser();
        fileChooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
        fileChooser.setDialogTitle("Choisir un répertoire de travail");
        fileChooser.setVisible(true);

        // Cancelling or closing the chooser gives a result other than APPROVE_OPTION, so main ends
        // and nothing opens.
        if (fileChooser.showOpenDialog(null) == JFileChooser.APPROVE_OPTION) {
            String path = fileChooser.getSelectedFile().getPath();
            File file = new File(path + "/Config");
            if(!file.exists()) {
                int res = JOptionPane.showConfirmDialog(null, "Aucun fichier de configuration n'est présent dans ce répertoire. \nVoulez-vous l'utiliser comme nouveau répertoire de travail ?", "Nouveau repertoire", JOptionPane.YES_NO_OPTION);
                if(res == JOptionPane.YES_OPTION)
                    createConfig(file);
                else
                    return;
            }

            new Editor(fileChooser.getSelectedFile().getPath());
        }
    }

    /**
     * createNewFile does nothing if the file already exists, and the PrintWriter then truncates it
     * anyway; errors are only printed, so main still goes on to open the Editor.
     */
    private static void createConfig(File file) {
        try {
            file.createNewFile();
            PrintWriter printWriter = new PrintWriter(file);
            printWriter.println("<?xml version=\"1.0\" encoding=\"UTF-8\"?>");
            printWriter.println("<Labyrinthe>");
            printWriter.println("</Labyrinthe>");
            printWriter.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
