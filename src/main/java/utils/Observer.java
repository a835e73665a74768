package utils;

/**
 * 
 * Observer
 *
 */
public interface Observer {

    /**
     * Appelée par l'observable pour signaler un changement
     * @param o Observable
     * @param arg Objet transmis par l'observable
     */
    public void update(Observable o, Object arg);
}
