/*
 * A mutable float x, y, z triple that starts at zero. Box keeps its position in one, and
 * InputEvent.getPoint returns one.
 */
package unnamed;

public class Vector3 {

  private float x = 0;
  private float y = 0;
  private float z = 0;

  public Vector3() {

  }

  public float getX() {
    return x;
  }

  public void setX(float x) {
    this.x = x;
  }

  /**设置点在X，Y轴的水平，垂直位置*/
  public void setXY(float x, float y) {
    this.x = x;
    this.y = y;
  }

  /**设置，获取点在Y轴的垂直位置*/
  public float getY() {
    return y;
  }

  public void setY(float y) {
    this.y = y;
  }
  
  /**设置，获取点在Z轴的的位置*/
  public float getZ() {
    return z;
  }

  public void setZ(float z) {
    this.z = z;
  }
}
