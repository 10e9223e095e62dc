/*
 * Holds a rectangle as an x, y position kept in a Vector3 plus a width and height; the constructor
 * zeroes all four through setBounds, and getX and getY read the vector.
 */
package unnamed;

public class Box {

  private float width, height;
  private Vector3 position;

  public Box() {
    position = new Vector3();
    setBounds(0, 0, 0, 0);
  }

  public float getX() {
    return position.getX();
  }

  public void setBounds(float x, float y, float width, float height) {
    position.setX(x);
    position.setY(y);
    this.width = width;
    this.height = height;
  }

  public float getY() {
    return position.getY();
  }

  public float getWidth() {
    return width;
  }
  
  public float getHeight() {
    return height;
  }

}
