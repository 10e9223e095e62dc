/*
 * A scene element holds several action bindings keyed by id, one of them active, plus a position,
 * a frame and an optional custom view built by its group's factory. loadElement reads attributes
 * and child bindings from a config node and then starts the active animator. After that, the group
 * drives updateElement and drawElement each cycle. Both work through the active binding's
 * animator, and findAction switches the active binding by matching its data string.
 */
package unnamed;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

public class Element {

    // --------------------------------------------------------------------
    // MIEMBROS INTERNOS
    // --------------------------------------------------------------------
    protected String id;
    protected String data;
    protected int frame = 0;
    protected int posX = 0;
    protected int posY = 0;
    protected ElementView actor;
    /**
     * Maps binding id to ActionBinding; addAction keeps the first binding stored under each id.
     */
    protected Hashtable actions;
    protected ElementGroup group;
    /**
     * Id of the active binding; while it is null there is no active animator, so drawing does
     * nothing.
     */
    private String activeId;

    // --------------------------------------------------------------------
    // METODOS INTERNOS
    // --------------------------------------------------------------------
    public Element(ElementGroup el) {
        actions = new Hashtable();
        group = el;
    }

    /**
     * Logs and returns when no active binding exists, so an element loaded without a usable
     * binding only logs.
     */
    private void setDefaultAction(int data) {
        FrameAnimator actor = getActiveActor();
        if (actor == null) {
            DebugLog.logError("get default actor error!");
            return;
        }
        actor.play(-1, data);
    }

    // --------------------------------------------------------------------
    // METODOS PUBLICOS
    // --------------------------------------------------------------------
    public String getData() {
        return data;
    }

    public void setFrame(int value) {
        frame = value;
    }

    public void drawElement(Graphics g, float offsetX, float offsetY) {
        FrameAnimator actor = getActiveActor();
        if (actor != null) {
            int tx = (int) (posX + offsetX);
            int ty = (int) (posY + offsetY);
            // Si tenemos una vista custom la usamos, sino dibujamos el actor directamente
            if (this.actor != null) {
                // The view is rebound to the active animator on every draw, so it follows action
                // switches made by findAction.
                this.actor.setAnimator(actor);
                g.push();
                g.translate2D(tx, ty);
                this.actor.renderScaled(g, frame);
                g.pop();
            } else {
                actor.draw(g, tx, ty, frame);
            }
        }
    }

    public void loadElement(ConfigNode element) {
        id = element.getAttribute("id");
        data = element.getAttribute("data");
        // Integer.valueOf throws NumberFormatException when x or y is absent or not numeric, which
        // aborts this element's load.
        posX = Integer.valueOf(element.getAttribute("x")).intValue();
        posY = Integer.valueOf(element.getAttribute("y")).intValue();
        // Set before the bindings are added so that a named default is kept; when it is null,
        // addAction makes the first loaded binding active.
        setActiveId(element.getAttribute("default_element_id"));
        Vector vsActionBindings = element.getChildren();
        for (int i = 0; i < vsActionBindings.size(); i++) {
            ConfigNode ab = (ConfigNode) vsActionBindings.elementAt(i);
            ActionBinding action = new ActionBinding(this);
            action.loadBinding(ab);
            addAction(action);
        }
        // Creamos la vista custom en caso de estar disponible, sino nada
        ViewFactory f = group.getFactory();
        if (f != null) {
            if (data != null) {
                actor = f.createView(this, data);
            }
        }
        // Runs after the bindings exist so that the active animator can be found.
        setDefaultAction(-1);
    }

    public void setActiveId(String id) {
        activeId = id;
    }

    /**
     * Returns false for null or for an id already present, leaving the existing binding in place.
     */
    public boolean addAction(ActionBinding action) {
        boolean retValue = false;

        if (action != null) {
            if (actions.get(action.getId()) == null) {
                actions.put(action.getId(), action);
                if (activeId == null) {
                    activeId = action.getId();
                }
                retValue = true;
            }
        }
        return retValue;
    }

    public ElementView getActor() {
        return actor;
    }

    /**
     * Besides returning the match, this makes it the active binding. Hashtable enumeration order
     * is unspecified, so when several bindings share a data string, which one wins is not fixed. A
     * null argument matches nothing.
     */
    public ActionBinding findAction(String data) {
        for (Enumeration enumeration = actions.keys(); enumeration.hasMoreElements();) {
            String key = (String) enumeration.nextElement();
            ActionBinding ab = (ActionBinding) actions.get(key);
            if (ab.getData() != null) {
                if (ab.getData().equals(data)) {
                    activeId = key;
                    return ab;
                }
            }
        }

        return null;
    }

    public int getPosX() {
        return posX;
    }

    public int getPosY() {
        return posY;
    }

    public int getFrame() {
        return frame;
    }

    public boolean isActorReady() {
        FrameAnimator actor = getActiveActor();
        if (actor == null) {
            DebugLog.logError("get default actor error!");
            return false;
        }
        // Ready means the active animator reports that it is playing; with no active binding the
        // result is false.
        return actor.isPlaying();
    }

    public void stopActions() {
        for (Enumeration enumeration = actions.keys(); enumeration.hasMoreElements();) {
            String key = (String) enumeration.nextElement();
            ActionBinding ab = (ActionBinding) actions.get(key);
            // Bindings without a data string are skipped, and the loop ends early at the first
            // binding that has no animator.
            if (ab.getData() == null) {
                continue;
            }
            FrameAnimator actor = ab.getActor();
            if (actor == null) {
                DebugLog.logError("get default actor error!");
                return;
            }
            actor.reset();
        }
    }

    public FrameAnimator getActiveActor() {
        ActionBinding actionBinding = getActiveAction();
        if (actionBinding == null) return null;
        else {
            return actionBinding.getActor();
        }
    }

    public ActionBinding getActiveAction() {
        if (activeId == null) {
            return null;
        } else {
            return (ActionBinding) actions.get(activeId);
        }
    }

    /**
     * The custom view updates only while it is enabled; the active animator advances either way.
     */
    public void updateElement() {
        if (actor != null) {
            if (actor.isEnabled()) {
                actor.update();
            }
        }
        FrameAnimator animator = this.getActiveActor();
        if (animator != null) {
            animator.update();
        }
    }
}
