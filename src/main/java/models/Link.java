/*
 * Pairs two portals as the two ends of one link, and writes the link into the Config document as
 * an XML element.
 */
package models;

import org.w3c.dom.Element;

/**
 * 
 * Lien entre deux portails
 *
 */
public class Link {

    private Portal a, b;

    public Link(Portal a, Portal b) {
        this.a = a;
        this.b = b;
    }

    public Portal getA() {
        return this.a;
    }

    public Portal getB() {
        return this.b;
    }

    /**
     * @return <link><p1/><p2/></link>, avec les identifiants des deux portails
     */
    public Element getXML() {
        Config config = Config.getInstance();
        Element link = config.getXML().createElement("link");
        // Only the portals' identifiers are written, so the matching portal elements must be saved
        // under the same laby entry for p1 and p2 to resolve.
        link.appendChild(config.createElement("p1", this.a.getId()));
        link.appendChild(config.createElement("p2", this.b.getId()));
        return link;
    }
}
