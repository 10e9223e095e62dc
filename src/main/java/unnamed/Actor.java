/*
 * Holds the state every drawable object shares: a position vector, a depth and the enabled,
 * updatable and visible switches that containers and scenes test before they call update or
 * render. The prepare, update and render hooks do nothing here, and subclasses override them. The
 * coordinate setters write straight into the vector that getPosition returns.
 */
package unnamed;

public class Actor {

  protected Vector3 transform = new Vector3();
  protected float depth;
  protected boolean enabled;
  protected boolean updatable;
  protected boolean visible;

  /**
   * All three switches start on, so a new actor passes the enabled, updatable and visible checks
   * of its container at once.
   */
  public Actor() {
    this.enable();
    this.setUpdatable(true);
    this.setVisible(true);
  }

  /**
   * Returns the live vector, not a copy, so writing to it moves the actor.
   */
  public Vector3 getPosition() {
    return transform;
  }

  public float getX() {
    return transform.getX();
  }

  public float getY() {
    return transform.getY();
  }

  public float getZ() {
    return transform.getZ();
  }

  public float getDepth() {
    return depth;
  }

  public boolean isEnabled() {
    return enabled;
  }

  public boolean isUpdatable() {
    return updatable;
  }

  public boolean isVisible() {
    return visible;
  }

  public void prepare() {
  }

  public void update() {
  }

  public void render(Graphics graphic) {
  }

  public void setX(float x) {
    transform.setX(x);
  }

  public void enable() {
    enabled = true;
  }

  public void disable() {
    enabled = false;
  }

  public void setUpdatable(boolean b) {
    this.updatable = b;
  }

  public void setZ(float z) {
    transform.setZ(z);
  }

  public void setPosition(float x, float y) {
    transform.setX(x);
    transform.setY(y);
  }

  public void setVisible(boolean visible) {
    this.visible = visible;
  }

  public void setY(float y) {
    transform.setY(y);
  }

  public void setDepth(float depth) {
    this.depth = depth;
  }
}
