/*
 * Keeps the cell type chosen by the last selected radio button, so the mouse controller can paint
 * with it through getSelectedType. Each constant is the action command of one button and maps to
 * one type. The initial state, the VIDE command and any unknown command all give Free.
 */
package controllers;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import models.Cell;

/**
 * Contrôleur qui définit les actions lors de la séléction d'un bouton-radio
 */
public class RadioAction implements ActionListener {

    // définit le type de case séléctionné
    private Cell.Type selectedType = Cell.Type.Free;

    public static final String VIDE = "Ajouter case vide";
    public static final String MUR = "Ajouter case mur";
    /**
     * This command selects the Cannon type.
     */
    public static final String CANON = "Ajouter case piège";
    public static final String MONSTRE = "Ajouter case monstre";
    public static final String PSPAWN = "Ajouter case joueur";


    @Override
    public void actionPerformed(ActionEvent e) {
        switch (e.getActionCommand()) {
            case VIDE:
                selectedType = Cell.Type.Free;
                break;
            case MUR:
                selectedType = Cell.Type.Wall;
                break;
            case CANON:
                selectedType = Cell.Type.Cannon;
                break;
            case MONSTRE:
                selectedType = Cell.Type.Monster;
                break;
            case PSPAWN:
                selectedType = Cell.Type.PSpawn;
                break;
            // Any unrecognised command falls back to Free instead of keeping the previous type.
            default:
                selectedType = Cell.Type.Free;
                break;
        }
    }

    public Cell.Type getSelectedType() {
        return selectedType;
    }
}
