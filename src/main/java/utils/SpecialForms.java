package utils;

import javax.swing.JTextField;

/**
 * 
 * Champs de formulaire communs aux éditeurs
 *
 */
public class SpecialForms {

    /**
     * Champ court destiné à un nombre entier, vide au départ. Le texte saisi n'est pas filtré.
     * @return JTextField
     */
    public static JTextField createNumField() {
        return new JTextField(3);
    }
}
