/*
 * Checks that starting on a folder without Config depends on the answer: after NO the started
 * thread ends with no Config and no Editor window, after YES Config is written as XML and the
 * Editor shows.
 */
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;

import javax.xml.parsers.DocumentBuilderFactory;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import views.Editor;

class StartTest {

    @TempDir
    Path dir;

    @Test
    void aFolderWithoutConfigIsUsedOnlyAfterYes() throws Exception {
        File no = Files.createDirectory(this.dir.resolve("no")).toFile();
        Thread main = Gui.start(no);
        Gui.answer(Gui.NO);
        // Waits at most ten seconds, so a hung start fails the isAlive check instead of blocking.
        main.join(10000);
        assertFalse(main.isAlive());
        assertFalse(new File(no, "Config").exists());
        assertNull(Gui.frame(Editor.class));

        // The temp root also lacks Config, since only the "no" subfolder was created.
        main = Gui.start(this.dir.toFile());
        Gui.answer(Gui.YES);
        main.join(10000);
        File config = this.dir.resolve("Config").toFile();
        assertEquals("Labyrinthe", DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(config)
                .getDocumentElement().getTagName());
        assertTrue(Gui.frame(Editor.class).isShowing());
    }
}
