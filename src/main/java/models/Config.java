package models;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import views.Editor;

/**
 * 
 * Fichier de configuration Config du répertoire de travail : une entrée laby par labyrinthe
 *
 */
public class Config {

    private static Config instance;

    private File file;
    private Document document;

    private Config() {
        this.file = new File(Editor.WORKING_DIR + "/Config");
        try {
            this.document = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(this.file);
        } catch (Exception e) {
            throw new IllegalStateException("Lecture impossible de " + this.file, e);
        }
    }

    /**
     * Lit la config du répertoire de travail au premier appel
     * @return Config
     */
    public static Config getInstance() {
        if (instance == null)
            instance = new Config();
        return instance;
    }

    public Document getXML() {
        return this.document;
    }

    /**
     * @param num Numéro du labyrinthe
     * @return L'élément laby de ce numéro, null s'il n'existe pas
     */
    public Element getLaby(int num) {
        NodeList labys = this.document.getElementsByTagName("laby");
        for (int i = 0; i < labys.getLength(); i++) {
            Element laby = (Element) labys.item(i);
            if (laby.getAttribute("id").equals("" + num))
                return laby;
        }
        return null;
    }

    /**
     * @return Un numéro qu'aucun laby n'utilise : le plus grand plus un
     */
    public int getNewID() {
        int id = 0;
        NodeList labys = this.document.getElementsByTagName("laby");
        for (int i = 0; i < labys.getLength(); i++)
            id = Math.max(id, Integer.parseInt(((Element) labys.item(i)).getAttribute("id")) + 1);
        return id;
    }

    public void addLaby(Element laby) {
        this.document.getDocumentElement().appendChild(laby);
    }

    /**
     * @return Les noms des labyrinthes sauvegardés : Maze suivi du numéro
     */
    public String[] getMazes() {
        List<String> mazes = new ArrayList<>();
        NodeList labys = this.document.getElementsByTagName("laby");
        for (int i = 0; i < labys.getLength(); i++)
            mazes.add("Maze" + ((Element) labys.item(i)).getAttribute("id"));
        return mazes.toArray(new String[0]);
    }

    /**
     * Crée l'élément <name>value</name>
     */
    public Element createElement(String name, int value) {
        Element element = this.document.createElement(name);
        element.setTextContent("" + value);
        return element;
    }

    /**
     * Réécrit le fichier Config
     */
    public void save() {
        try {
            TransformerFactory.newInstance().newTransformer().transform(new DOMSource(this.document), new StreamResult(this.file));
        } catch (TransformerException e) {
            e.printStackTrace();
        }
    }
}
