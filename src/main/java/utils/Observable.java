package utils;

import java.util.ArrayList;
import java.util.List;

/**
 * 
 * Observable
 *
 */
public class Observable {

    private List<Observer> observers = new ArrayList<>();
    private boolean changed = false;

    /**
     * Ajoute un observateur prévenu à chaque notification
     * @param o Observer
     */
    public void addObserver(Observer o) {
        this.observers.add(o);
    }

    /**
     * Marque l'objet comme modifié : la prochaine notification sera transmise
     */
    public void setChanged() {
        this.changed = true;
    }

    /**
     * Prévient les observateurs, seulement si l'objet a été marqué comme modifié
     */
    public void notifyObservers() {
        if (!this.changed)
            return;
        this.changed = false;
        for (Observer o : this.observers)
            o.update(this, null);
    }
}
