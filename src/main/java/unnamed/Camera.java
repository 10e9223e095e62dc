/*
 * Keeps a position clamped between zero and a maximum on each axis; Scene negates that position to
 * shift the world it draws.
 */
package unnamed;

public class Camera extends Actor {

  protected float maxX;
  protected float maxY;

  public Camera() {
  }

  public void setBounds(float maxWidth, float maxHeight) {
    // Negative bounds are raised to zero, which pins the camera at the origin on that axis.
    if (maxHeight < 0.0f) {
      maxHeight = 0.0f;
    }

    if (maxWidth < 0.0f) {
      maxWidth = 0.0f;
    }

    this.maxX = maxWidth;
    this.maxY = maxHeight;
  }

  @Override
  public void update() {
  }

  public void move(float deltaX, float deltaY) {
    setX(getX() + deltaX);
    // Example: with maxX 500, x 480 moved by 40 clamps to 500.
    if (getX() < 0.0f) {
      setX(0.0f);
    } else if (getX() > maxX) {
      setX(maxX);
    }

    setY(getY() + deltaY);
    if (getY() < 0.0f) {
      setY(0.0f);
    } else if (getY() > maxY) {
      setY(maxY);
    }

  }

  public float getScrollHeight() {
    return maxY + GameEngine.getInstance().getHeight();
  }
}
